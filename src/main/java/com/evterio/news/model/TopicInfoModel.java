/*
 * Holds one topic as sent by the server. It is also the base class of NewBannerInfo, so every
 * banner picture carries these topic fields as well. TopicDetailsModel wraps one topic as its body
 * data, and TopicListModel holds a list of them for a picture row. The fields are plain strings
 * and two ints with accessors for JSON binding; no value is checked or derived here.
 */
package com.evterio.news.model;

/**
 * A topic (专题); specialType "person" marks a person topic, described by the person* fields.
 * outerUrl, when set, is opened as a web page instead. uuserName and userName are two separate
 * fields of the server. thumbnailWidth and thumbnailHeight are 0 when unknown.
 */
public class TopicInfoModel {
    /**
     * get_id and set_id keep the bound property named _id, the same as the server key.
     */
    private String _id;
    private String name;
    private String remark;
    private String thumbnailUrl;
    /**
     * Only "person" is given a meaning. The field is null when the server omits it, so comparing
     * "person".equals(specialType) avoids calling a method on null.
     */
    private String specialType;
    private String outerUrl;
    private String companyId;
    /**
     * The four person fields have no initializer, so they stay null for topics whose JSON leaves
     * them out.
     */
    private String personName;
    private String personHead;
    private String personBiography;
    private String personDescription;
    /**
     * uuserName, userName and cuserId are stored as sent and never combined or compared in this
     * class.
     */
    private String uuserName;
    private String userName;
    private String cuserId;
    /**
     * The update time stays a string; no date format is parsed.
     */
    private String utime;
    /**
     * ints, so an absent size binds as 0, the value that marks it unknown. A ratio such as 640 /
     * 360 only makes sense when both values are non-zero.
     */
    private int thumbnailWidth;
    private int thumbnailHeight;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getSpecialType() {
        return specialType;
    }

    public void setSpecialType(String specialType) {
        this.specialType = specialType;
    }

    public String getOuterUrl() {
        return outerUrl;
    }

    public void setOuterUrl(String outerUrl) {
        this.outerUrl = outerUrl;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }

    public String getPersonName() {
        return personName;
    }

    public void setPersonName(String personName) {
        this.personName = personName;
    }

    public String getPersonHead() {
        return personHead;
    }

    public void setPersonHead(String personHead) {
        this.personHead = personHead;
    }

    public String getPersonBiography() {
        return personBiography;
    }

    public void setPersonBiography(String personBiography) {
        this.personBiography = personBiography;
    }

    public String getPersonDescription() {
        return personDescription;
    }

    public void setPersonDescription(String personDescription) {
        this.personDescription = personDescription;
    }

    public String getUuserName() {
        return uuserName;
    }

    public void setUuserName(String uuserName) {
        this.uuserName = uuserName;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getCuserId() {
        return cuserId;
    }

    public void setCuserId(String cuserId) {
        this.cuserId = cuserId;
    }

    public String getUtime() {
        return utime;
    }

    public void setUtime(String utime) {
        this.utime = utime;
    }

    public int getThumbnailWidth() {
        return thumbnailWidth;
    }

    public void setThumbnailWidth(int thumbnailWidth) {
        this.thumbnailWidth = thumbnailWidth;
    }

    public int getThumbnailHeight() {
        return thumbnailHeight;
    }

    public void setThumbnailHeight(int thumbnailHeight) {
        this.thumbnailHeight = thumbnailHeight;
    }
}
