package com.evterio.base.ui.smartrefreshlayout.api;

import android.view.View;

/**
 * The header a SmartRefreshLayout shows above its content while it is pulled down or refreshing.
 */
public interface RefreshHeader {

    /** Pulled less than the header height: letting go springs back. */
    int STATE_PULL = 0;
    /** Pulled past the header height: letting go refreshes. */
    int STATE_RELEASE = 1;
    /**
     * Sent by autoRefresh or by letting go past the header height, and held until finishRefresh.
     */
    int STATE_REFRESHING = 2;
    /**
     * Sent by finishRefresh while the header slides back up.
     */
    int STATE_FINISHED = 3;

    View getView();

    void onStateChanged(RefreshLayout layout, int state);
}
