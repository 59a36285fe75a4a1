package com.evterio.base.service.userdata;

/**
 * The signed-in user. Getters return "" rather than null when no one is signed in.
 */
public interface IUserData {

    String getUserId();

    String getNickName();

    String getUserHead();

    String getPhoneNum();

    String getSexy();

    /**
     * Check this before using the getters, which give no user when no one is signed in.
     */
    boolean isLogined();

    /** Asks the backend whether the user may comment; the answer arrives on the main thread. */
    void querySpeakStatus(CallBack callBack);
}
