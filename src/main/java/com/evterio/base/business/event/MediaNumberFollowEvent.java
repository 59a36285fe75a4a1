package com.evterio.base.business.event;

/**
 * A follow change on a media-number row; isFollow is "yes" or "no".
 */
public class MediaNumberFollowEvent {

    /**
     * Final, and taken as given; the constructor does not check for "yes" or "no".
     */
    private final String isFollow;

    public MediaNumberFollowEvent(String isFollow) {
        this.isFollow = isFollow;
    }

    public String getIsFollow() {
        return isFollow;
    }
}
