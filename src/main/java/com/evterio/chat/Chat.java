package com.evterio.chat;

import android.content.Context;

import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

/**
 * The app's entry to the Hyphenate chat client: setup, login, logout and login state.
 */
public class Chat {

    /**
     * The instance holds no state; the client itself lives in EMClient.
     */
    private static final Chat INSTANCE = new Chat();

    private Chat() {
    }

    public static Chat getInstance() {
        return INSTANCE;
    }

    /**
     * Must run before login or any other EMClient call.
     */
    public void init(Context context) {
        EMClient.getInstance().init(context);
    }

    /**
     * listener gets onSuccess, or onFailed with the SDK's error code and text.
     */
    public void loginIn(String username, String password, final ChatLoginStatusListener listener) {
        EMClient.getInstance().login(username, password, new EMCallBack() {
            @Override
            public void onSuccess() {
                listener.onSuccess();
            }

            @Override
            public void onError(int code, String error) {
                listener.onFailed(code, error);
            }
        });
    }

    /**
     * @param unbindToken also unbinds the device's push token from the account
     */
    public void loginOut(boolean unbindToken) {
        EMClient.getInstance().logout(unbindToken);
    }

    public boolean isLogined() {
        // True also when a login from an earlier session is remembered.
        return EMClient.getInstance().isLoggedInBefore();
    }
}
