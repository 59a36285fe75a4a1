// Stand-in for Hyphenate's com.hyphenate.chat.EMMessage (chat SDK): a text message with its sender,
// the part the app's chat rows read. Only text bodies are stood in.
package com.hyphenate.chat;

public class EMMessage {

    private String from;
    private EMTextMessageBody body;

    private EMMessage() {
    }

    public String getFrom() {
        return from;
    }

    public EMTextMessageBody getBody() {
        return body;
    }
}
