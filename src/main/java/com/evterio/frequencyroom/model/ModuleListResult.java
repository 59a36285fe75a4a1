package com.evterio.frequencyroom.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Answer of queryAppModule4page.
 */
public class ModuleListResult extends BaseBodyDataModel<ModuleListModel> {
}
