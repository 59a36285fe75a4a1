/*
 * fastjson bean for the moduleMap of a ModuleDetailModel, holding a room's id, name, picture, text
 * and stream address.
 */
package com.evterio.base.business.model;

/**
 * A radio module (frequency room). remark holds its stream address.
 */
public class ModuleModel {
    /**
     * The underscore in the field, getter and setter keeps the property name equal to the JSON key
     * _id.
     */
    private String _id;
    private String name;
    private String thumbnailUrl;
    private String describe;
    /**
     * PostModel keeps a copy of this value in its own remark field.
     */
    private String remark;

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

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getDescribe() {
        return describe;
    }

    public void setDescribe(String describe) {
        this.describe = describe;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }
}
