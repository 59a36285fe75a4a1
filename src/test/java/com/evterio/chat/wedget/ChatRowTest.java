/*
 * Signs in through the IChat taken from the IService registry, builds rows with the voice-call and
 * recall presenters, and checks the texts each row shows before signing out again. The test calls
 * init before loginIn, and reads isLogined once after login and once after loginOut.
 */
package com.evterio.chat.wedget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.evterio.AppTestBase;
import com.evterio.base.service.IService;
import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;
import com.evterio.chat.R;
import com.hyphenate.chat.EMMessage;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/**
 * Chat signs in and out through the app's IChat, and the chat list hands each message to a
 * presenter, which makes the row that shows it.
 */
public class ChatRowTest extends AppTestBase {

    @Test
    public void signsInAndRowsShowTheCallTextAndWhoRecalled() {
        Context context = RuntimeEnvironment.getApplication();
        IChat chat = IService.getService(IChat.class);
        chat.init();
        // The assert right after loginIn reads this builder, so it passes only if the listener
        // runs before loginIn returns.
        StringBuilder outcome = new StringBuilder();
        chat.loginIn("alice", "secret", new ChatLoginStatusListener() {
            @Override
            public void onSuccess() {
                outcome.append("ok");
            }

            @Override
            public void onFailed(int code, String message) {
                // A failure leaves the error code here, so the assertion message shows the code
                // instead of "ok".
                outcome.append(code);
            }
        });
        assertEquals("ok", outcome.toString());
        assertTrue(chat.isLogined());

        EMMessage call = EMMessage.createTxtSendMessage("通话时长 00:42", "bob");
        // The call row shows exactly one text, the message body unchanged.
        assertEquals("[通话时长 00:42]", texts(new EaseChatVoiceCallPresenter().onCreateChatRow(context, call, 0, null)).toString());

        EaseChatRecallPresenter recall = new EaseChatRecallPresenter();
        EMMessage own = EMMessage.createTxtSendMessage("hi", "bob");
        assertEquals("[" + context.getString(R.string.chat_recall_by_self) + "]",
                texts(recall.onCreateChatRow(context, own, 1, null)).toString());
        // setFrom makes someone other than the signed-in user the sender, so the recall row names
        // that sender through chat_recall_by_user.
        EMMessage other = EMMessage.createTxtSendMessage("hi", "alice");
        other.setFrom("bob");
        assertEquals("[" + context.getString(R.string.chat_recall_by_user, "bob") + "]",
                texts(recall.onCreateChatRow(context, other, 2, null)).toString());
        chat.loginOut();
        assertFalse(chat.isLogined());
    }
}
