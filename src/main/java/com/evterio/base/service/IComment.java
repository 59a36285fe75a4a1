package com.evterio.base.service;

/**
 * Comments of the current user.
 */
public interface IComment {

    /** Deletes a comment; paramsJson is {"sid", "commentId"}. The callback runs on the main thread. */
    void deleteComment(String paramsJson, CommentDeleteCallback callback);

    interface CommentDeleteCallback {
        /**
         * Only success or failure is reported, with no error detail.
         */
        void onDelete(boolean success);
    }
}
