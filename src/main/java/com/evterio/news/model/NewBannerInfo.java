package com.evterio.news.model;

/**
 * One picture of the new banner row. src tells what a tap opens: "1" an article (docid or
 * srclink), "2" a live room (_id, type "stream"/"H5"/"imgText", h5url), "3" a topic (the topic
 * fields, or outerUrl), "9" the web page outerUrl. The topic fields are TopicInfoModel's.
 */
public class NewBannerInfo extends TopicInfoModel {
    /**
     * The banner picture; a separate field from the inherited thumbnailUrl.
     */
    private String thumbnail;
    /**
     * Only "1", "2", "3" and "9" are given a meaning above; other values and null have none.
     */
    private String src;
    private String srclink;
    /**
     * The banner's own title, apart from the inherited topic name.
     */
    private String title;
    private String docid;
    /**
     * Names the live room kind for src "2"; it is not the inherited specialType.
     */
    private String type;
    private String h5url;

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getSrclink() {
        return srclink;
    }

    public void setSrclink(String srclink) {
        this.srclink = srclink;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDocid() {
        return docid;
    }

    public void setDocid(String docid) {
        this.docid = docid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getH5url() {
        return h5url;
    }

    public void setH5url(String h5url) {
        this.h5url = h5url;
    }
}
