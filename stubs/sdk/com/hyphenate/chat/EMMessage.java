// Stand-in for Hyphenate's com.hyphenate.chat.EMMessage (chat SDK): a text message with its sender,
// the part the app's chat rows read. Only text bodies are stood in.
package com.hyphenate.chat;

public class EMMessage {

    private String from;
    private EMTextMessageBody body;

    private EMMessage() {
    }

    /** A text message from the signed-in user; with no delivery here the receiver username is not kept. */
    public static EMMessage createTxtSendMessage(String content, String username) {
        EMMessage message = new EMMessage();
        message.from = EMClient.getInstance().getCurrentUser();
        message.body = new EMTextMessageBody(content);
        return message;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
