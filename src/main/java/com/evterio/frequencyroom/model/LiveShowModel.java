/*
 * One row of the live bar, where the type decides which field holds the data. The module strip
 * reads moduleModels, the TV strip reads liveInfoModels, a live room reads liveInfoModel, and the
 * title row reads none of them.
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.news.model.LiveInfoModel;

import java.util.List;

/**
 * A row of the live bar: type 0 the module strip (moduleModels), 1 the TV strip (liveInfoModels),
 * 2 one live room (liveInfoModel), 3 the title.
 */
public class LiveShowModel {
    /**
     * Values run from 0 to 3 as in the class comment; any other value matches no field.
     */
    private int type;
    /**
     * A whole list for the TV strip, unlike liveInfoModel, which holds a single room.
     */
    private List<LiveInfoModel> liveInfoModels;
    private LiveInfoModel liveInfoModel;
    private List<ModuleModel> moduleModels;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public List<LiveInfoModel> getLiveInfoModels() {
        return liveInfoModels;
    }

    public void setLiveInfoModels(List<LiveInfoModel> liveInfoModels) {
        this.liveInfoModels = liveInfoModels;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public List<ModuleModel> getModuleModels() {
        return moduleModels;
    }

    public void setModuleModels(List<ModuleModel> moduleModels) {
        this.moduleModels = moduleModels;
    }
}
