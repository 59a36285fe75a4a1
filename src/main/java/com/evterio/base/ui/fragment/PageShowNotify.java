package com.evterio.base.ui.fragment;

/**
 * Told when a page of a BasePagerAdapter is shown or hidden.
 */
public interface PageShowNotify {

    /**
     * Called on each hidden-to-shown change, after onPageInit on the first one.
     */
    void onPageShow(BasePageFragment fragment);

    void onPageHide(BasePageFragment fragment);
}
