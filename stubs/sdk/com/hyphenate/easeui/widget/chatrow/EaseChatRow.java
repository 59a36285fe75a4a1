// Stand-in for EaseUI's com.hyphenate.easeui.widget.chatrow.EaseChatRow (Hyphenate's chat UI kit, not
// served for android.support): one row of a chat list. The constructor inflates, finds and binds the
// row through the hooks each row type implements.
package com.hyphenate.easeui.widget.chatrow;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;

import com.hyphenate.chat.EMMessage;

public abstract class EaseChatRow extends LinearLayout {

    protected final LayoutInflater inflater;
    protected final Context context;
    protected final BaseAdapter adapter;
    protected final EMMessage message;
    protected final int position;

    public EaseChatRow(Context context, EMMessage message, int position, BaseAdapter adapter) {
        super(context);
        this.context = context;
        this.message = message;
        this.position = position;
        this.adapter = adapter;
        inflater = LayoutInflater.from(context);
        onInflateView();
        onFindViewById();
        onSetUpView();
    }

    /** Inflates the row's layout into this view. */
    protected abstract void onInflateView();

    /** Looks up the views the row binds. */
    protected abstract void onFindViewById();

    /** Shows {@link #message} in the row's views. */
    protected abstract void onSetUpView();
}
