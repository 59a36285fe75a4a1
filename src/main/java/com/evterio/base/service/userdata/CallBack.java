package com.evterio.base.service.userdata;

/**
 * Answer of IUserData.querySpeakStatus.
 */
public interface CallBack {

    /**
     * canSpeak is true when the user may comment.
     */
    void status(boolean canSpeak);
}
