/*
 * Carries one radio-room post from the postList of a ModuleDetailModel to other screens. fastjson
 * fills it through the no-argument constructor and setters; the Parcel constructor and
 * writeToParcel rebuild it on the other side. Both Parcel methods handle the same twelve fields in
 * the same order, with status as the only int, so a field added to one must be added to the other
 * at the same place.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A post of a radio room (fastjson bean and Parcelable, deliberately not Serializable so that
 * Intent.putExtra stays unambiguous). status 2 means the post has ended. remark (the module's
 * stream address) and moduleId are set on the client and travel in the parcel too.
 */
public class PostModel implements Parcelable {
    private String postId;
    private String type;
    /**
     * An int, so a missing key gives 0, which is not the ended value 2.
     */
    private int status;
    private String status_zh;
    private String releaseName;
    private String releasePortrait;
    private String content;
    private String userId;
    /**
     * Both lists may be null when the JSON lacks them; the parcel keeps null as null.
     */
    private List<String> images;
    private List<String> parents;
    private String remark;
    private String moduleId;

    /**
     * Needed because the Parcel constructor removes the implicit default constructor that fastjson
     * uses.
     */
    public PostModel() {
    }

    protected PostModel(Parcel in) {
        postId = in.readString();
        type = in.readString();
        // Read as an int at the same position it is written; a mismatch shifts every following
        // field.
        status = in.readInt();
        status_zh = in.readString();
        releaseName = in.readString();
        releasePortrait = in.readString();
        content = in.readString();
        userId = in.readString();
        images = in.createStringArrayList();
        parents = in.createStringArrayList();
        // remark and moduleId come last in both methods, so values set on the client are read back
        // exactly where they were written.
        remark = in.readString();
        moduleId = in.readString();
    }

    public String getPostId() {
        return postId;
    }

    public void setPostId(String postId) {
        this.postId = postId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getStatus_zh() {
        return status_zh;
    }

    public void setStatus_zh(String status_zh) {
        this.status_zh = status_zh;
    }

    public String getReleaseName() {
        return releaseName;
    }

    public void setReleaseName(String releaseName) {
        this.releaseName = releaseName;
    }

    public String getReleasePortrait() {
        return releasePortrait;
    }

    public void setReleasePortrait(String releasePortrait) {
        this.releasePortrait = releasePortrait;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<String> getParents() {
        return parents;
    }

    public void setParents(List<String> parents) {
        this.parents = parents;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getModuleId() {
        return moduleId;
    }

    public void setModuleId(String moduleId) {
        this.moduleId = moduleId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(postId);
        dest.writeString(type);
        dest.writeInt(status);
        dest.writeString(status_zh);
        dest.writeString(releaseName);
        dest.writeString(releasePortrait);
        dest.writeString(content);
        dest.writeString(userId);
        dest.writeStringList(images);
        dest.writeStringList(parents);
        dest.writeString(remark);
        dest.writeString(moduleId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild a PostModel from a Parcel;
     * newArray backs typed arrays.
     */
    public static final Creator<PostModel> CREATOR = new Creator<PostModel>() {
        @Override
        public PostModel createFromParcel(Parcel in) {
            return new PostModel(in);
        }

        @Override
        public PostModel[] newArray(int size) {
            return new PostModel[size];
        }
    };
}
