package com.evterio.news.model;

import java.util.List;

/**
 * The live rooms of a horizontal picture row.
 */
public class LiveInfoListModel {
    /**
     * Null when the answer carries no results; check before iterating.
     */
    private List<LiveInfoModel> results;

    public List<LiveInfoModel> getResults() {
        return results;
    }

    public void setResults(List<LiveInfoModel> results) {
        this.results = results;
    }
}
