/*
 * Plain data of one list item, filled by fastjson through the setters from the item's JSON. The
 * nested static classes map the nested JSON values: images and videos are arrays of objects,
 * statistic a single object. It is not Parcelable, so lists of it are handed on in memory, as
 * ShortVideoSession does. ShortVideoInfoModel extends it with the row's follow, like and comment
 * state.
 */
package com.evterio.base.business.model;

import java.util.List;

/**
 * A content item of the media-number and short-video lists (short video or picture collection).
 * Times are strings "yyyy-MM-dd HH:mm:ss"; statistic holds whether the current user liked it and
 * may be missing.
 */
public class DynamicInfo {
    private String docid;
    private String title;
    private String thumbnail;
    private String author;
    private String authorThumbnail;
    private String contentType;
    private String userid;
    private String source;
    private String companyid;
    /**
     * Kept as the server's text; nothing here parses it, so a bad format only fails where a caller
     * parses it.
     */
    private String pushtime;
    /**
     * The int counters stay 0 when their key is missing from the JSON, so 0 can mean either none
     * or not sent.
     */
    private int viewCount;
    private int likeNum;
    private int imageCount;
    private int pv;
    /**
     * Null when the JSON has no images key, so callers must check before iterating.
     */
    private List<Image> images;
    /**
     * Null when absent, like images; each entry is one video file.
     */
    private List<VideosBean> videos;
    /**
     * Null when the statistic object is missing, so check getStatistic() for null before calling
     * isCheckFlag().
     */
    private StatisticBean statistic;

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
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

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getAuthorThumbnail() {
        return authorThumbnail;
    }

    public void setAuthorThumbnail(String authorThumbnail) {
        this.authorThumbnail = authorThumbnail;
    }

    public String getContentType() {
        return contentType;
    }

    public void setContentType(String contentType) {
        this.contentType = contentType;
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

    public String getCompanyid() {
        return companyid;
    }

    public void setCompanyid(String companyid) {
        this.companyid = companyid;
    }

    public String getPushtime() {
        return pushtime;
    }

    public void setPushtime(String pushtime) {
        this.pushtime = pushtime;
    }

    public int getViewCount() {
        return viewCount;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public int getLikeNum() {
        return likeNum;
    }

    public void setLikeNum(int likeNum) {
        this.likeNum = likeNum;
    }

    public int getImageCount() {
        return imageCount;
    }

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public int getPv() {
        return pv;
    }

    public void setPv(int pv) {
        this.pv = pv;
    }

    /**
     * Returns the stored list, not a copy.
     */
    public List<Image> getImages() {
        return images;
    }

    public void setImages(List<Image> images) {
        this.images = images;
    }

    public List<VideosBean> getVideos() {
        return videos;
    }

    public void setVideos(List<VideosBean> videos) {
        this.videos = videos;
    }

    public StatisticBean getStatistic() {
        return statistic;
    }

    public void setStatistic(StatisticBean statistic) {
        this.statistic = statistic;
    }

    /**
     * One picture of a collection with its caption.
     */
    public static class Image {
        private String iurl;
        private String describe;

        public String getIurl() {
            return iurl;
        }

        public void setIurl(String iurl) {
            this.iurl = iurl;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    /**
     * One video file; width and height are 0 when unknown.
     */
    public static class VideosBean {
        private String vurl;
        /**
         * With width and height both 0 for an unknown size, a caller computing an aspect ratio
         * such as 720/1280 must check for 0 before dividing.
         */
        private int width;
        private int height;

        public String getVurl() {
            return vurl;
        }

        public void setVurl(String vurl) {
            this.vurl = vurl;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * The current user's like state (key "checkFlag").
     */
    public static class StatisticBean {
        /**
         * A boolean defaults to false, so a statistic object without checkFlag reads as not liked.
         */
        private boolean checkFlag;

        public boolean isCheckFlag() {
            return checkFlag;
        }

        public void setCheckFlag(boolean checkFlag) {
            this.checkFlag = checkFlag;
        }
    }
}
