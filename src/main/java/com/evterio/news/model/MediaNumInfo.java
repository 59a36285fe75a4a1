/*
 * Holds one media number of the grid row as the server sends it: id, nickname, avatar picture and
 * fans id, each with a plain getter and setter.
 */
package com.evterio.news.model;

/**
 * A media number (自媒体号) of the grid row.
 */
public class MediaNumInfo {
    private String _id;
    private String nickname;
    private String thumbnail;
    /**
     * Kept as its own string beside _id; neither value is derived from the other here.
     */
    private String fansId;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getFansId() {
        return fansId;
    }

    public void setFansId(String fansId) {
        this.fansId = fansId;
    }
}
