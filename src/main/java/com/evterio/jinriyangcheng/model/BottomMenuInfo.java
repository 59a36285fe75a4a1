package com.evterio.jinriyangcheng.model;

/**
 * One bottom menu of the app: its name, its type ("live" for the live bar) and the id of the
 * page it shows.
 */
public class BottomMenuInfo {
    private String name;
    /**
     * Every field stays null until its setter runs, so readers must allow a missing name, type or
     * page id.
     */
    private String type;
    private String pageId;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPageId() {
        return pageId;
    }

    public void setPageId(String pageId) {
        this.pageId = pageId;
    }
}
