package com.evterio.news.model;

import com.evterio.base.model.BaseBodyDataModel;

/**
 * Answer of querySpecialDocList and queryReleaseContent: one page of articles.
 */
public class TopicItemResult extends BaseBodyDataModel<ArticlesListModel> {
}
