package com.evterio.news.page.list.items;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.medianumber.ShortVideoView;
import com.evterio.news.R;

/**
 * Short video row (types 6 and 12): the media-number video item, whose taps on the info bar
 * (which opens the video's detail) are reported for the channel.
 */
public class ItemShortVideoView extends ShortVideoView {
    private ShortVideoInfoModel model;
    private String channelName;
    private int position;

    public ItemShortVideoView(Context context) {
        super(context);
        findViewById(R.id.infoLayout).setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                // performClick sends this after the view's own click listener has run.
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    RowActions.report(channelName, model.getTitle(), position);
                }
            }
        });
    }

    public void setData(ShortVideoInfoModel model, int position) {
        this.model = model;
        setData(model);
    }

    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }
}
