package com.evterio.base.ui.smartrefreshlayout.listener;

import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;

/**
 * Listener of SmartRefreshLayout. onHeaderPulling comes only from finger drags, never from the
 * animations that open or close the header.
 */
public interface OnMultiPurposeListener {

    /**
     * The header is being dragged: percent is offset / headerHeight, extendHeight how far it may
     * go past headerHeight.
     */
    void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight);

    /** A refresh started: load the data, then call finishRefresh. */
    void onRefresh(RefreshLayout refreshLayout);
}
