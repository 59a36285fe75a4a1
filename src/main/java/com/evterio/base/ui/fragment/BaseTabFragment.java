/*
 * Base for a page fragment that shows a tab strip bound to a ViewPager. onCreateView only inflates
 * the layout. Looking up the views, applying title and channel-control visibility and wiring the
 * adapter all wait until onPageInit. The subclass supplies the pager adapter, which is given
 * pageShowNotify. Through it the child page being shown is stored in currentPage, and show and
 * hide events reach the overridable hooks. The style methods pass straight through to Tab.
 */
package com.evterio.base.ui.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.evterio.base.R;
import com.evterio.base.ui.tabs.Tab;
import com.evterio.base.ui.view.StateFrameLayout;

public abstract class BaseTabFragment extends BasePageFragment {

    protected ViewGroup rootView;

    protected RelativeLayout commonTitle;
    protected ImageView channelControl;
    protected StateFrameLayout stateFrameLayout;

    protected ImageView publishIcon;
    protected ViewPager pager;
    protected ImageView ivJoinRanking;
    protected Tab tab;
    protected LinearLayout indecatorLayout;
    protected FrameLayout indecatorLayoutMain;
    protected void onChildPageShow(BasePageFragment child) {
    }

    protected void onChildPageHide(BasePageFragment child) {
    }


    protected void normalStyle() {
        tab.normalStyle();
    }

    protected void resetStyle() {
        tab.resetStyle(getActivity());
    }

    protected BasePageFragment currentPage;
    /**
     * Handed to the pager adapter in initAdapter. currentPage is set only on show, so after a hide
     * it still points at the last child that was shown.
     */
    protected PageShowNotify pageShowNotify = new PageShowNotify() {
        @Override
        public void onPageShow(BasePageFragment fragment) {
            currentPage = fragment;
            onChildPageShow(fragment);
        }

        @Override
        public void onPageHide(BasePageFragment fragment) {
            onChildPageHide(fragment);
        }
    };

    protected int getLayoutResId() {
        return R.layout.febase_main_fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * The view fields stay null until onPageInit calls this, after onCreateView has filled
     * rootView. setJoinRankigVisible runs last, so an override can already use ivJoinRanking.
     */
    protected void getLayoutView(View layoutView) {
        tab = layoutView.findViewById(R.id.rip2_tab);
        pager = layoutView.findViewById(R.id.rip2_pager);
        commonTitle = layoutView.findViewById(R.id.commonTitle);
        channelControl = layoutView.findViewById(R.id.channelControl);
        publishIcon = layoutView.findViewById(R.id.publishIcon);
        indecatorLayout = layoutView.findViewById(R.id.indecatorLayout);
        indecatorLayoutMain = layoutView.findViewById(R.id.indecatorLayoutMain);
        stateFrameLayout = layoutView.findViewById(R.id.febase_tab_state_layout);
        ivJoinRanking = layoutView.findViewById(R.id.iv_join_ranking);
        tab.setTabTextSize(17);
        setJoinRankigVisible();
    }

    protected void setJoinRankigVisible(){

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment attaches the returned view to the container
        // itself.
        rootView = (ViewGroup) inflater.inflate(getLayoutResId(), container, false);
        return rootView;
    }

    protected abstract BasePagerAdapter getPagerAdapter();

    /**
     * 设置头部 visible
     */
    public int getTitleVisible() {
        // onPageInit passes the result straight to setVisibility, so overrides must return
        // View.VISIBLE, View.INVISIBLE or View.GONE.
        return View.GONE;
    }

    public int getChennelControlVisible() {
        return View.GONE;
    }



    protected void changeTabStyle( int colorNormal, int colorSelected) {
        tab.setTabColors(colorNormal, colorSelected);
    }


    /**
     * Needs pager and tab from getLayoutView. handleTabLocation runs after tab.findViewPager, so
     * an override sees the tab already bound to the pager.
     */
    private void initAdapter() {
        BasePagerAdapter adapter = getPagerAdapter();
        adapter.setPageShowNotify(pageShowNotify);
        pager.setAdapter(adapter);
        tab.findViewPager(pager);
        handleTabLocation();
    }

    protected void handleTabLocation(){

    }

    @Override
    protected void onPageInit() {
        super.onPageInit();
        Log.e("BaseFragment","BaseHomeFragment onPageInit");
        // Order matters here: the views are looked up first, then visibility is applied to
        // commonTitle and channelControl, and only then does initAdapter use pager and tab.
        getLayoutView(rootView);
        commonTitle.setVisibility(getTitleVisible());
        channelControl.setVisibility(getChennelControlVisible());
        initAdapter();
    }

    @Override
    public void onPageShow() {
        super.onPageShow();
        Log.e("BaseFragment","BaseHomeFragment onPageShow");
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
        Log.e("BaseFragment","BaseHomeFragment onPageHide");
    }

}
