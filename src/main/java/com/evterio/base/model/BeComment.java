package com.evterio.base.model;

/**
 * Posted when a comment row is tapped to reply to it: pid is the tapped comment's id, and the
 * commented user becomes the target of the reply.
 */
public class BeComment {
    private String pid;
    /**
     * The user who wrote the tapped comment, and whom the reply targets.
     */
    private String beCommentedId;
    private String beCommentedName;
    /** Sent along with the reply target; nothing reads it yet. */
    private String scid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getBeCommentedId() {
        return beCommentedId;
    }

    public void setBeCommentedId(String beCommentedId) {
        this.beCommentedId = beCommentedId;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }
}
