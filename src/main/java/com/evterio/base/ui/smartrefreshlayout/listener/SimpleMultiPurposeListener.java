/*
 * Gives both callbacks empty bodies, so a subclass overrides only the one it needs.
 */
package com.evterio.base.ui.smartrefreshlayout.listener;

import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;

/**
 * An OnMultiPurposeListener that does nothing; override what you need.
 */
public class SimpleMultiPurposeListener implements OnMultiPurposeListener {

    @Override
    public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
    }

    /**
     * Left empty, a started refresh never ends unless finishRefresh is called from elsewhere.
     */
    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
    }
}
