package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.CommentInfo;

/**
 * A row of a comment thread: type 1 is the root comment header, 2 a reply.
 */
public class DetailItemModel {
    /**
     * commentInfo is set for both types; only type tells header from reply.
     */
    private int type;
    private CommentInfo commentInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public CommentInfo getCommentInfo() {
        return commentInfo;
    }

    public void setCommentInfo(CommentInfo commentInfo) {
        this.commentInfo = commentInfo;
    }
}
