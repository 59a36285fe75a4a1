// Stand-in for Hyphenate's com.hyphenate.chat.EMClient (chat SDK). No chat server or sign-in is rebuilt:
// login keeps the signed-in user and answers at once through the callback.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

public class EMClient {

    private static final EMClient INSTANCE = new EMClient();

    private String currentUser;

    private EMClient() {
    }

    public static EMClient getInstance() {
        return INSTANCE;
    }

    /** The SDK connects its native client here; with no server there is nothing to set up. */
    public void init(Context context) {
    }

    public void login(String username, String password, EMCallBack callback) {
        currentUser = username;
        callback.onSuccess();
    }

    /** With no push service here, unbindToken changes nothing. */
    public void logout(boolean unbindToken) {
        currentUser = null;
    }

    public boolean isLoggedInBefore() {
        return currentUser != null;
    }

    /** The signed-in user, or null. */
    public String getCurrentUser() {
        return currentUser;
    }
}
