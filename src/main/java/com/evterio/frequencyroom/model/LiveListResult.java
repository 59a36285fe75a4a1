package com.evterio.frequencyroom.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Answer of queryLiveByModuleType.
 */
public class LiveListResult extends BaseBodyDataModel<LiveListModel> {
}
