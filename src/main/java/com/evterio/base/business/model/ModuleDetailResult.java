package com.evterio.base.business.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Answer of queryPostByModuleId.
 */
public class ModuleDetailResult extends BaseBodyDataModel<ModuleDetailModel> {
}
