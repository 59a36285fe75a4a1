/*
 * Chat row for a voice-call record. EaseChatRow drives three hooks: inflate the layout, then find
 * the text view, then fill it from the message body.
 */
package com.evterio.chat.wedget;

import android.content.Context;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.evterio.chat.R;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

/**
 * Row of a voice call record: shows the text the message carries (e.g. the call's length).
 */
public class ChatRowVoiceCall extends EaseChatRow {

    /**
     * Set in onFindViewById and read in onSetUpView.
     */
    private TextView contentView;

    public ChatRowVoiceCall(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context, message, position, adapter);
    }

    @Override
    protected void onInflateView() {
        inflater.inflate(R.layout.chat_row_voice_call, this);
    }

    @Override
    protected void onFindViewById() {
        contentView = findViewById(R.id.chat_voice_call_text);
    }

    @Override
    protected void onSetUpView() {
        // This relies on onFindViewById having already run, or contentView would still be null
        // here.
        contentView.setText(message.getBody().getMessage());
    }
}
