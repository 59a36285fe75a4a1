/*
 * Supplies the EaseUI chat list with ChatRowVoiceCall rows, building one from the context,
 * message, list position and adapter each time the framework asks this presenter for a row.
 */
package com.evterio.chat.wedget;

import android.content.Context;
import android.widget.BaseAdapter;

import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.hyphenate.easeui.widget.presenter.EaseChatRowPresenter;

public class EaseChatVoiceCallPresenter extends EaseChatRowPresenter {

	@Override
	protected EaseChatRow onCreateChatRow(Context cxt, EMMessage message, int position, BaseAdapter adapter) {
		return new ChatRowVoiceCall(cxt, message, position, adapter);
	}

}
