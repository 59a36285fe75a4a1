/*
 * Carries one comment record between the comments endpoint, the list rows and other screens.
 * fastjson builds it through the no-argument constructor and the setters, and the Parcel
 * constructor with writeToParcel rebuilds it when it is passed as a Parcelable. The two Parcel
 * methods must read and write the twelve fields in the same order and with the same types, because
 * a Parcel holds no field names. NoteItemView reads the author, time, text and images of a built
 * instance.
 */
package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * A comment or reply (fastjson bean and Parcelable). sid is the commented post or the root
 * comment of a thread; a pid other than sid marks an answer to another reply, whose author is
 * beCommentedName.
 * doComment* is the author; identity 1 is an admin.
 */
public class CommentInfo implements Parcelable {
    private String commentId;
    private String sid;
    private String pid;
    private String scid;
    private String content;
    private String beCommentedName;
    private String doCommentId;
    private String doCommentName;
    private String doCommentPortrait;
    /**
     * Stays 0 when the JSON has no identity key, which is not the admin value 1.
     */
    private int identity;
    private String ctime;
    /**
     * May be null; NoteItemView then hides its image row, as it also does for an empty list.
     */
    private List<String> images;

    /**
     * Needed because the Parcel constructor removes Java's implicit default one, and fastjson
     * needs a no-argument constructor to create the bean.
     */
    public CommentInfo() {
    }

    protected CommentInfo(Parcel in) {
        commentId = in.readString();
        sid = in.readString();
        pid = in.readString();
        scid = in.readString();
        content = in.readString();
        beCommentedName = in.readString();
        doCommentId = in.readString();
        doCommentName = in.readString();
        doCommentPortrait = in.readString();
        // The one int sits between strings, so reading the wrong kind here would shift every later
        // field.
        identity = in.readInt();
        ctime = in.readString();
        // A null list written by writeStringList comes back as null, not as an empty list.
        images = in.createStringArrayList();
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getSid() {
        return sid;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getScid() {
        return scid;
    }

    public void setScid(String scid) {
        this.scid = scid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getBeCommentedName() {
        return beCommentedName;
    }

    public void setBeCommentedName(String beCommentedName) {
        this.beCommentedName = beCommentedName;
    }

    public String getDoCommentId() {
        return doCommentId;
    }

    public void setDoCommentId(String doCommentId) {
        this.doCommentId = doCommentId;
    }

    public String getDoCommentName() {
        return doCommentName;
    }

    public void setDoCommentName(String doCommentName) {
        this.doCommentName = doCommentName;
    }

    public String getDoCommentPortrait() {
        return doCommentPortrait;
    }

    public void setDoCommentPortrait(String doCommentPortrait) {
        this.doCommentPortrait = doCommentPortrait;
    }

    public int getIdentity() {
        return identity;
    }

    public void setIdentity(int identity) {
        this.identity = identity;
    }

    public String getCtime() {
        return ctime;
    }

    public void setCtime(String ctime) {
        this.ctime = ctime;
    }

    /**
     * Returns the stored list itself, so a caller that changes it changes this comment.
     */
    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Same order as the Parcel constructor; a new field must go in at the same place in both.
        dest.writeString(commentId);
        dest.writeString(sid);
        dest.writeString(pid);
        dest.writeString(scid);
        dest.writeString(content);
        dest.writeString(beCommentedName);
        dest.writeString(doCommentId);
        dest.writeString(doCommentName);
        dest.writeString(doCommentPortrait);
        dest.writeInt(identity);
        dest.writeString(ctime);
        dest.writeStringList(images);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field by name to rebuild instances from a Parcel;
     * newArray backs typed arrays.
     */
    public static final Creator<CommentInfo> CREATOR = new Creator<CommentInfo>() {
        @Override
        public CommentInfo createFromParcel(Parcel in) {
            return new CommentInfo(in);
        }

        @Override
        public CommentInfo[] newArray(int size) {
            return new CommentInfo[size];
        }
    };
}
