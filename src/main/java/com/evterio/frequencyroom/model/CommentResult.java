package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.CommentInfo;
import com.evterio.base.model.BaseListModel;

/**
 * Answer of queryComments: the comments of one page.
 */
public class CommentResult extends BaseListModel<CommentInfo> {
}
