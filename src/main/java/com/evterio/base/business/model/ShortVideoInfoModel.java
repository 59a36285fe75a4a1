package com.evterio.base.business.model;

/**
 * A short video of a channel list: the content plus the row's follow, like and comment state
 * ("yes"/"no" for isFollow and isPushUp), which the list patches after a detail screen.
 */
public class ShortVideoInfoModel extends DynamicInfo {
    /**
     * Extends DynamicInfo, so fastjson fills the content and the row state from one object.
     */
    private String isFollow;
    private String isPushUp;
    /**
     * 0 when the JSON omits it.
     */
    private int commentNum;

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public void setIsPushUp(String isPushUp) {
        this.isPushUp = isPushUp;
    }

    public void setCommentNum(int commentNum) {
        this.commentNum = commentNum;
    }
}
