/*
 * Extends the live sideways row so that it can also show topics. setTopicData maps each topic onto
 * a LiveInfoModel carrying only a name and an image, builds the tiles with setLiveData, and then
 * tags each child of horiPicsContent with its topic. onClick decides by the tile's tag: a topic
 * opens through JumpUtils using src, a live room opens through RowActions, and both report under
 * the channel name and the row position.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.frequencyroom.page.livelist.items.ItemLiveHoriPicsView;
import com.evterio.news.R;
import com.evterio.news.model.LiveInfoModel;
import com.evterio.news.model.TopicInfoModel;
import com.evterio.news.utils.JumpUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Sideways row of live rooms or topics (type 3); a tile opens its room or topic.
 */
public class ItemHoriPicsView extends ItemLiveHoriPicsView {
    /**
     * Passed to JumpUtils when a topic tile is tapped; set through setSrc.
     */
    private String src;
    private String channelName;
    private int position;

    public ItemHoriPicsView(Context context) {
        super(context);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /** Topic tiles look like live tiles: setLiveData builds them, then each is tagged with its topic. */
    public void setTopicData(List<TopicInfoModel> topics) {
        List<LiveInfoModel> tiles = new ArrayList<>();
        for (TopicInfoModel topic : topics) {
            LiveInfoModel tile = new LiveInfoModel();
            tile.setRoomName(topic.getName());
            tile.setListImg(topic.getThumbnailUrl());
            tiles.add(tile);
        }
        setLiveData(tiles);
        // The i-th child is tagged with the i-th topic, so this needs at least as many children as
        // there are topics once setLiveData has run.
        ViewGroup content = findViewById(R.id.horiPicsContent);
        for (int i = 0; i < topics.size(); i++) {
            content.getChildAt(i).setTag(topics.get(i));
        }
        ((TextView) findViewById(R.id.typeName)).setText("专题");
    }

    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }

    @Override
    public void onClick(View v) {
        // The tag, not the tile's position, decides what opens; a tile tagged with anything else
        // does nothing here.
        Object tag = v.getTag();
        if (tag instanceof TopicInfoModel) {
            TopicInfoModel topic = (TopicInfoModel) tag;
            JumpUtils.jumpTopic(v.getContext(), topic, src);
            RowActions.report(channelName, topic.getName(), position);
        } else if (tag instanceof LiveInfoModel) {
            LiveInfoModel live = (LiveInfoModel) tag;
            RowActions.openLive(v.getContext(), live);
            // A live tile reports its desc, while a topic tile reports its name.
            RowActions.report(channelName, live.getDesc(), position);
        }
    }
}
