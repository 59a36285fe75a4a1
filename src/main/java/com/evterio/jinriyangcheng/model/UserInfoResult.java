/*
 * Response wrapper whose body data is a single UserInfoModel.
 */
package com.evterio.jinriyangcheng.model;

import com.evterio.base.model.BaseBodyDataModel;

public class UserInfoResult extends BaseBodyDataModel<UserInfoModel> {
}
