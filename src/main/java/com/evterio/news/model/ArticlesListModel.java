package com.evterio.news.model;

import java.util.List;

/**
 * A list of articles: a topic's page, banners and scroll notices.
 */
public class ArticlesListModel {
    /**
     * Null when the answer carries no results; check before iterating.
     */
    private List<ArticleInfo> results;

    public List<ArticleInfo> getResults() {
        return results;
    }

    public void setResults(List<ArticleInfo> results) {
        this.results = results;
    }
}
