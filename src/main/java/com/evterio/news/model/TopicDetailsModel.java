package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Answer of getTopicContent and getWordMarkContent: one topic.
 */
public class TopicDetailsModel extends BaseBodyDataModel<TopicInfoModel> {
}
