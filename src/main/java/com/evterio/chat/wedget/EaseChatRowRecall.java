/*
 * Chat row shown in place of a recalled message. It inflates its layout, finds the text view and
 * then picks one of two strings depending on who sent the message.
 */
package com.evterio.chat.wedget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evterio.chat.R;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Row in place of a recalled message: "you recalled" for your own message, else who recalled it.
 */
public class EaseChatRowRecall extends EaseChatRow {

    private TextView contentView;

    public EaseChatRowRecall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_row_recall, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.chat_recall_text);
    }

    @Override
    protected void onSetUpView() {
        // Compares the sender with the user logged in to the chat client, so a message sent from
        // the same account counts as one's own.
        if (message.getFrom().equals(EMClient.getInstance().getCurrentUser())) {
            contentView.setText(R.string.chat_recall_by_self);
        } else {
            // The sender's username fills the placeholder in the string resource.
            contentView.setText(context.getString(R.string.chat_recall_by_user, message.getFrom()));
        }
    }
}
