/*
 * Response wrapper whose body data is a single ConfigModel.
 */
package com.evterio.jinriyangcheng.model;

import com.evterio.base.model.BaseBodyDataModel;

public class ConfigResult  extends BaseBodyDataModel<ConfigModel> {
}
