/*
 * Holds one page of live listings in two separate lists: TV rooms in tvList and live rooms in
 * liveList.
 */
package com.evterio.frequencyroom.model;

import com.evterio.news.model.LiveInfoModel;

import java.util.List;

/**
 * One page of queryLiveByModuleType: the TV rooms and the live rooms.
 */
public class LiveListModel {
    /**
     * Rooms shown in the TV strip, as opposed to the single live rooms in liveList.
     */
    private List<LiveInfoModel> tvList;
    private List<LiveInfoModel> liveList;

    public List<LiveInfoModel> getTvList() {
        return tvList;
    }

    public void setTvList(List<LiveInfoModel> tvList) {
        this.tvList = tvList;
    }

    public List<LiveInfoModel> getLiveList() {
        return liveList;
    }

    public void setLiveList(List<LiveInfoModel> liveList) {
        this.liveList = liveList;
    }
}
