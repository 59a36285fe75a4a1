package com.evterio.news.model;

import java.util.List;

/**
 * The topics of a horizontal picture row.
 */
public class TopicListModel {
    /**
     * Null when the answer carries no results; check before iterating.
     */
    private List<TopicInfoModel> results;

    public List<TopicInfoModel> getResults() {
        return results;
    }

    public void setResults(List<TopicInfoModel> results) {
        this.results = results;
    }
}
