package com.evterio.base.business;

/**
 * What happened on a detail screen opened from a list row, so that the list can patch that row
 * when it shows again. -1 means "none" for the numbers.
 */
public class ViewCountApi {

    private static final ViewCountApi INSTANCE = new ViewCountApi();

    /** 12: a short video was opened; 9: a follow change on a media-number row. */
    private int actionType = -1;
    /**
     * This index is the row of the list that opened the detail screen, or -1 when none.
     */
    private int itemPosition = -1;
    private String docId;
    private boolean refreshItem;
    private boolean liked;
    private int viewCount;
    /**
     * -1 means there is no new view count to show.
     */
    private int refreshViewCount = -1;
    private boolean comment;
    /**
     * -1 means there is no new comment count to show.
     */
    private int commentNum = -1;
    /** "yes" or "no". */
    private String isFollow;

    private ViewCountApi() {
    }

    public static ViewCountApi getInstance() {
        return INSTANCE;
    }

    /**
     * Call after the list has patched its row. viewCount returns to 0, while the other numbers
     * return to -1.
     */
    public void reset() {
        actionType = -1;
        itemPosition = -1;
        docId = null;
        refreshItem = false;
        liked = false;
        viewCount = 0;
        refreshViewCount = -1;
        comment = false;
        commentNum = -1;
        isFollow = null;
    }

    public int getActionType() {
        return actionType;
    }

    public int getItemPosition() {
        return itemPosition;
    }

    public String getDocId() {
        return docId;
    }

    public boolean isRefreshItem() {
        return refreshItem;
    }

    public boolean isLiked() {
        return liked;
    }

    public int getViewCount() {
        return viewCount;
    }

    public int getRefreshViewCount() {
        return refreshViewCount;
    }

    public boolean isComment() {
        return comment;
    }

    public int getCommentNum() {
        return commentNum;
    }

    public String getIsFollow() {
        return isFollow;
    }
}
