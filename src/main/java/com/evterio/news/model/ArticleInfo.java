/*
 * Holds one article as the server sends it, with a getter and setter per field for JSON binding.
 * Nothing is derived or checked here.
 */
package com.evterio.news.model;

import java.util.List;

/**
 * An article as listed in channels and topics. srclink, when set, is opened instead of the native
 * detail; images are the pictures of a multi-picture row. Times are strings.
 */
public class ArticleInfo {
    private String docid;
    /**
     * userid and source are stored as sent; nothing in this class ties them to other models.
     */
    private String userid;
    private String source;
    /**
     * An int, so an article with no view count binds as 0, not null.
     */
    private int viewCount;
    private String title;
    private String thumbnail;
    /**
     * The push time is kept as the server's string; no date format is parsed here.
     */
    private String pushtime;
    private String srclink;
    /**
     * Nothing initializes the list, so it stays null when the field is absent, and any loop over
     * it must check for null first.
     */
    private List<String> images;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getUserid() {
        return userid;
    }

    public void setUserid(String userid) {
        this.userid = userid;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }
}
