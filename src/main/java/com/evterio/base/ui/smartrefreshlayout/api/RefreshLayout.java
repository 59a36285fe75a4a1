package com.evterio.base.ui.smartrefreshlayout.api;

/**
 * A pull-to-refresh layout, as its listeners see it.
 */
public interface RefreshLayout {

    /** Starts a refresh from code, as a pull past the header would. */
    void autoRefresh();

    /** Ends the running refresh and hides the header. */
    void finishRefresh();
}
