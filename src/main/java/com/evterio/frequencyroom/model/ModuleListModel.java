/*
 * The results field holds the radio modules of one page of the answer.
 */
package com.evterio.frequencyroom.model;

import com.evterio.base.business.model.ModuleModel;

import java.util.List;

/**
 * One page of radio modules.
 */
public class ModuleListModel {
    private List<ModuleModel> results;

    public List<ModuleModel> getResults() {
        return results;
    }

    public void setResults(List<ModuleModel> results) {
        this.results = results;
    }
}
