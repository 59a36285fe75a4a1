package com.evterio.news.page.list.items;

import android.content.Context;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.medianumber.PicsCollectionView;

/**
 * Picture collection row (types 10 and 11): the media-number gallery item.
 */
public class ItemPicsCollectionView extends PicsCollectionView {

    public ItemPicsCollectionView(Context context) {
        super(context);
    }

    /**
     * The position is not used, because this row reports nothing with it.
     */
    public void setData(DynamicInfo info, int position) {
        setPicsColl(info);
    }

    /** Taps on this row are not reported for the channel. */
    public void setChannelName(String channelName, int position) {
    }
}
