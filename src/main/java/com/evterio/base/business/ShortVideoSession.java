package com.evterio.base.business;

import com.evterio.base.business.model.DynamicInfo;

import java.util.List;

/**
 * Hands a list's short videos to the short-video screen: the list to play and the position to
 * start from.
 */
public class ShortVideoSession {
    /**
     * Hands data over in memory instead of through an Intent.
     */
    private static final ShortVideoSession INSTANCE = new ShortVideoSession();

    private List<DynamicInfo> playList;
    private int currentPosition;

    private ShortVideoSession() {
    }

    public static ShortVideoSession getInstance() {
        return INSTANCE;
    }

    public void setPlayList(List<DynamicInfo> playList) {
        // The list is kept by reference, not copied, so later changes to it show on the
        // short-video screen.
        this.playList = playList;
    }

    public void setCurrentPosition(int currentPosition) {
        // This index is the item in playList to start from.
        this.currentPosition = currentPosition;
    }
}
