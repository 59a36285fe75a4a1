// Stand-in for EaseUI's com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter (Hyphenate's chat UI
// kit, not served for android.support): makes the row for one kind of message.
package com.hyphenate.easeui.widget.presenter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;

public abstract class EaseChatRowPresenter {

    /** Makes the row of a message at a list position; EaseUI's chat list calls it. */
    protected abstract EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter);
}
