package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.ViewGroup;

/**
 * A FragmentPagerAdapter whose pages come from getPage; pages that are BasePageFragments report
 * their show and hide events to the PageShowNotify set here. Plain Fragments are allowed too.
 */
public abstract class BasePagerAdapter extends FragmentPagerAdapter {

    /**
     * Each BasePageFragment gets this value when it is instantiated. Pages already instantiated
     * keep the value they were given, so set it before the pager builds its pages.
     */
    private PageShowNotify pageShowNotify;

    public BasePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setPageShowNotify(PageShowNotify pageShowNotify) {
        this.pageShowNotify = pageShowNotify;
    }

    /**
     * Called only when the fragment manager holds no fragment for this position, so it must return
     * a new fragment.
     */
    protected abstract Fragment getPage(int position);

    @Override
    public Fragment getItem(int position) {
        return getPage(position);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Also reached for pages the fragment manager restored, which getItem never sees.
        Object page = super.instantiateItem(container, position);
        // Plain fragments pass through untouched.
        if (page instanceof BasePageFragment) {
            ((BasePageFragment) page).setPageShowNotify(pageShowNotify);
        }
        return page;
    }
}
