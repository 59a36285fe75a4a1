package com.evterio.base.service.chat;

/**
 * Outcome of a chat login: exactly one of the two is called.
 */
public interface ChatLoginStatusListener {
    void onSuccess();
    /**
     * code and message describe why the login failed.
     */
    void onFailed(int code, String message);
}
