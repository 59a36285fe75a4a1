/*
 * Implements IChat by forwarding every call to the Chat singleton, and exists as a single instance
 * itself.
 */
package com.evterio.jinriyangcheng.service.chat;

import com.evterio.base.RippleApi;
import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;
import com.evterio.chat.Chat;

public class ChatImpl implements IChat {

    private ChatImpl() {

    }

    public static ChatImpl getInstance() {
        return ChatImpl.ChatImplHolder.INSTANCE;
    }

    /**
     * The holder class is initialized only when getInstance first reads INSTANCE, and JVM class
     * initialization ensures that creation happens once, even across threads.
     */
    private static class ChatImplHolder {
        public static final ChatImpl INSTANCE = new ChatImpl();
    }

    @Override
    public boolean isLogined() {
        return Chat.getInstance().isLogined();
    }

    @Override
    public void init() {
        Chat.getInstance().init(RippleApi.getInstance().getContext());
    }

    @Override
    public void loginIn(String username, String password, ChatLoginStatusListener listener) {
        Chat.getInstance().loginIn(username,password,listener);
    }

    @Override
    public void loginOut() {
        Chat.getInstance().loginOut(true);
    }

}
