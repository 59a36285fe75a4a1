package com.evterio.news.page.list.items;

import android.content.Context;

import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.medianumber.ShortVideoView;

/**
 * Short video row (types 6 and 12): the media-number video item.
 */
public class ItemShortVideoView extends ShortVideoView {

    public ItemShortVideoView(Context context) {
        super(context);
    }

    /**
     * The position is dropped. The parent binds from the model alone.
     */
    public void setData(ShortVideoInfoModel model, int position) {
        setData(model);
    }

    /** Taps on this row are not reported for the channel. */
    public void setChannelName(String channelName, int position) {
    }
}
