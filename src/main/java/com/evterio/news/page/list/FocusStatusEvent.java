package com.evterio.news.page.list;

/**
 * Asks the channel lists to re-apply follow changes; refresh 1 means "do it".
 */
public class FocusStatusEvent {
    /**
     * Defaults to 0, so the sender must set 1 to ask for the refresh.
     */
    public int refresh;
}
