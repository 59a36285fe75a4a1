package com.evterio.base.service.share;

/**
 * What to share, and which extra items the panel shows.
 */
public class ShareInfo {
    /**
     * No defaults are set: strings start null and flags start false, so the extra items show only
     * when set.
     */
    public String imgUrl;
    public String title;
    public String description;
    /** the shared link */
    public String pathUrl;
    public boolean isWebShare;
    /** show the copy-link item */
    public boolean copyShow;
    /** show the report item */
    public boolean reportShow;
    public boolean isTopic;
}
