package com.evterio.news.page.list.items;

import android.content.Context;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.medianumber.PicsCollectionView;
import com.evterio.news.R;

/**
 * Picture collection row (types 10 and 11): the media-number gallery item, whose taps on the
 * picture (which opens the gallery) are reported for the channel.
 */
public class ItemPicsCollectionView extends PicsCollectionView {
    private DynamicInfo info;
    private String channelName;
    private int position;

    public ItemPicsCollectionView(Context context) {
        super(context);
        findViewById(R.id.bigPicImage).setAccessibilityDelegate(new AccessibilityDelegate() {
            @Override
            public void sendAccessibilityEvent(View host, int eventType) {
                super.sendAccessibilityEvent(host, eventType);
                // performClick sends this after the view's own click listener has run.
                if (eventType == AccessibilityEvent.TYPE_VIEW_CLICKED) {
                    RowActions.report(channelName, info.getTitle(), position);
                }
            }
        });
    }

    public void setData(DynamicInfo info, int position) {
        this.info = info;
        setPicsColl(info);
    }

    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }
}
