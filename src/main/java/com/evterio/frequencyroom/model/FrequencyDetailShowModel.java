/*
 * One row of a post's detail list. The type decides which field carries the row's data: postModel
 * for the header row (0), and commentInfo for a comment row (1).
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.business.model.PostModel;

/**
 * A row of a post's detail: type 0 is the post header (postModel), 1 a comment.
 */
public class FrequencyDetailShowModel {
    /**
     * The adapter should read only the field that matches this value.
     */
    private int type;
    private CommentInfo commentInfo;
    private PostModel postModel;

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

    public PostModel getPostModel() {
        return postModel;
    }

    public void setPostModel(PostModel postModel) {
        this.postModel = postModel;
    }
}
