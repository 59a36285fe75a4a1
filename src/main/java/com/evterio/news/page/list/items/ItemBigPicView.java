/*
 * Reuses the topic big-picture layout for two kinds of card and keeps its own copies of src and
 * both data objects for the click handler. The picture's click opens the topic when src is "3";
 * any other src, null included, opens the live room through RowActions. setLiveData fills the same
 * title, view-count, time and picture views with the room's name, status, start time and image,
 * and it does not call the parent.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.base.ui.image.ImageBinder;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.utils.JumpUtils;

/**
 * Big picture row (type 4): the topic card, or with src other than "3" a live room card that
 * shows the room's status and opens the room.
 */
public class ItemBigPicView extends ItemTopicBigPicView {
    /**
     * Copied here in setSrc, because the click handler reads it.
     */
    private String src;
    private TopicInfoModel topicData;
    private LiveInfoModel liveData;

    public ItemBigPicView(Context context) {
        super(context);
        findViewById(R.id.bigPicImage).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the exact string "3" selects the topic path; every other value opens
                // liveData.
                if ("3".equals(src)) {
                    JumpUtils.jumpTopic(v.getContext(), topicData, src);
                } else {
                    RowActions.openLive(v.getContext(), liveData);
                }
            }
        });
    }

    @Override
    public void setSrc(String src) {
        super.setSrc(src);
        this.src = src;
    }

    @Override
    public void setTopicData(TopicInfoModel topicData, int position) {
        super.setTopicData(topicData, position);
        this.topicData = topicData;
    }

    /**
     * Does not call the parent; it writes straight into the inherited views. The status text comes
     * from RowActions.liveStatus, and position is not used.
     */
    public void setLiveData(LiveInfoModel liveData, int position) {
        this.liveData = liveData;
        ((TextView) findViewById(R.id.itemTitle)).setText(liveData.getRoomName());
        ((TextView) findViewById(R.id.viewCount)).setText(RowActions.liveStatus(liveData));
        ((TextView) findViewById(R.id.time)).setText(liveData.getStartTime());
        ImageBinder.bind((ImageView) findViewById(R.id.bigPicImage), liveData.getListImg(), R.drawable.default_img);
    }
}
