package com.evterio.base.ui.fragment;

import android.support.v4.app.Fragment;

/**
 * A fragment that knows when it is seen: it is shown while it is resumed, not hidden and, inside a
 * pager, the selected page. onPageInit runs once per view, on its first show; onPageShow and
 * onPageHide follow every change and are passed on to the adapter's PageShowNotify. Works the same
 * for a fragment added by a plain transaction.
 */
public class BasePageFragment extends Fragment {

    /**
     * Set by BasePagerAdapter. It stays null for a fragment outside one, and then show and hide
     * only reach subclass code.
     */
    private PageShowNotify pageShowNotify;
    private boolean resumed;
    private boolean shown;
    private boolean inited;

    void setPageShowNotify(PageShowNotify pageShowNotify) {
        this.pageShowNotify = pageShowNotify;
    }

    /** Runs once, on the first show after the view was created. */
    protected void onPageInit() {
    }

    /**
     * Subclasses overriding this or onPageHide must call super, or the PageShowNotify is not told.
     */
    public void onPageShow() {
        if (pageShowNotify != null) {
            pageShowNotify.onPageShow(this);
        }
    }

    protected void onPageHide() {
        if (pageShowNotify != null) {
            pageShowNotify.onPageHide(this);
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // A pager may set the hint before the fragment resumes; resumed is still false then, so
        // the show waits for onResume.
        super.setUserVisibleHint(isVisibleToUser);
        updateShown();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        updateShown();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Set before updateShown reads it, so resuming the selected, unhidden page counts as a
        // show.
        resumed = true;
        updateShown();
    }

    @Override
    public void onPause() {
        super.onPause();
        resumed = false;
        updateShown();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A new view (a pager may destroy and rebuild it) is initialised again on its next show.
        inited = false;
    }

    /**
     * Acts only when the combined state changes. A hint and a resume in either order give one
     * show, and a pause then a hint change give one hide.
     */
    private void updateShown() {
        boolean visible = resumed && !isHidden() && getUserVisibleHint();
        if (visible == shown) {
            return;
        }
        shown = visible;
        if (visible) {
            // onPageInit always runs before the onPageShow of the same show.
            if (!inited) {
                inited = true;
                onPageInit();
            }
            onPageShow();
        } else {
            onPageHide();
        }
    }
}
