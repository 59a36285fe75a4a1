/*
 * List response model whose items are BottomMenuInfo entries.
 */
package com.evterio.jinriyangcheng.model;

import com.evterio.base.model.BaseListModel;

public class BottomMenusResult extends BaseListModel<BottomMenuInfo> {
}
