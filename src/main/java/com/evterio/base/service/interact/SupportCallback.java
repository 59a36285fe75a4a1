package com.evterio.base.service.interact;

/**
 * Results of IInteract's like calls; each add or cancel ends in exactly one of its three last
 * methods.
 */
public interface SupportCallback {

    void supportStatus(boolean liked, int likeNum);

    void addSupportSuccess(int likeNum);

    void cancelSupportSuccess(int likeNum);

    /**
     * isAdd tells whether the failed call was an add or a cancel.
     */
    void failed(boolean isAdd);
}
