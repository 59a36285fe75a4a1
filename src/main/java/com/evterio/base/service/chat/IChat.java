package com.evterio.base.service.chat;

/**
 * Chat sign-in; init runs before the first login.
 */
public interface IChat {
    boolean isLogined();
    void init();
    /**
     * init() must have run first. The result arrives on the listener.
     */
    void loginIn(String username, String password, ChatLoginStatusListener listener);
    void loginOut();
}
