package com.evterio.base.business.model;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One channel tab of the news list: its name (shown, and "政务" switches the grid layout) and
 * the id of the page whose rows the channel loads.
 */
public class ChannelItem implements Parcelable {
    private String name;
    private String pageId;

    public ChannelItem(String name, String pageId) {
        this.name = name;
        this.pageId = pageId;
    }

    /**
     * Reads the fields in the order writeToParcel writes them. Keep the two in step, or the values
     * swap.
     */
    protected ChannelItem(Parcel in) {
        name = in.readString();
        pageId = in.readString();
    }

    public String getName() {
        return name;
    }

    public String getPageId() {
        return pageId;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(pageId);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcelable needs this to rebuild items from a parcel, for example from Intent extras.
     */
    public static final Creator<ChannelItem> CREATOR = new Creator<ChannelItem>() {
        @Override
        public ChannelItem createFromParcel(Parcel in) {
            return new ChannelItem(in);
        }

        @Override
        public ChannelItem[] newArray(int size) {
            return new ChannelItem[size];
        }
    };
}
