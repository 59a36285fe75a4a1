/*
 * Base for a paged list fragment with pull-to-refresh, a RecyclerView and overlays for loading,
 * empty, empty-follow and network-error states, all built in onCreateView along with the first
 * load. Subclasses supply the adapter and requestData(page). They report each result through
 * requestComplete, requestEmpty, requestFollowEmpty or requestNetError, and report paging through
 * hasMoreData or loadMoreError. NextPageControl watches the list and asks for further pages via
 * requestNextPageData, which forwards to requestData. When init returns true, every reload runs
 * extraAction instead of requestData(1), and resumeRefresh moves the load into onResume.
 */
package com.evterio.base.ui.recyclerextension;

import android.animation.Animator;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.evterio.base.R;
import com.evterio.base.ui.firsteyerefresh.DefaultRefreshView;
import com.evterio.base.ui.fragment.BasePageFragment;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.ViewUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public abstract class BaseRecyclerViewFragment extends BasePageFragment implements NextPageControl.Listener {

    protected View rootView;

    private LinearLayout empty_view;
    protected FrameLayout baseLikeAnimLayout;
    protected LottieAnimationView lottieView;
    private LinearLayout net_error_view;
    private RelativeLayout rip2_loading_layout;
    protected RecyclerView recyclerView;

    protected SmartRefreshLayout refreshLayout;
    private HFRecyclerControl hfRecyclerControl;
    protected DefaultRefreshView headerView;
    protected RelativeLayout commonTitle;
    protected Toolbar toolbar;
    protected RecyclerView.LayoutManager linearLayoutManager;
    private boolean needItemDecoration = false;
    private boolean hasExtraAction = false;
    private NextPageControl nextPageControl;
    private LinearLayout empty_follow_view;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Runs before inflating and before init, so subclasses can read their arguments before any
        // view or adapter is built.
        getDataFromBundle();
        rootView = inflater.inflate(R.layout.febase_list_fragment, container, false);
        // This result is fixed for the fragment's life. It decides whether the first load,
        // pull-to-refresh, the empty-view click and retry call requestData(1) or extraAction. init
        // runs before initViews, so the view fields are still null inside it.
        hasExtraAction = init();
        initViews();
        commonTitle.setVisibility(getTitleVisible());
        addAction();
        return rootView;
    }

    private void initViews() {
        empty_view = (LinearLayout) rootView.findViewById(R.id.empty_view);
        baseLikeAnimLayout = (FrameLayout) rootView.findViewById(R.id.baseLikeAnimLayout);
        lottieView = (LottieAnimationView) rootView.findViewById(R.id.lottieView);
        commonTitle = (RelativeLayout) rootView.findViewById(R.id.commonTitle);
        toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        net_error_view = (LinearLayout) rootView.findViewById(R.id.net_error_view);
        empty_follow_view = (LinearLayout) rootView.findViewById(R.id.empty_follow_view);
        rip2_loading_layout = (RelativeLayout) rootView.findViewById(R.id.rip2_loading_layout);
        refreshLayout = (SmartRefreshLayout) rootView.findViewById(R.id.list_root);
        headerView = buildRefreshHeader();
        refreshLayout.setRefreshHeader(headerView);
        // These settings control how far and how fast the header can be pulled.
        // setDisableContentWhenRefresh(false) keeps the list touchable while a refresh runs.
        refreshLayout.setHeaderMaxDragRate(1.5F);
        refreshLayout.setHeaderHeight(50F);
        refreshLayout.setDragRate(1F);
        refreshLayout.setDisableContentWhenRefresh(false);
        refreshLayout.setEnableOverScrollBounce(false);
        recyclerView = (RecyclerView) rootView.findViewById(R.id.recycler_view);
        ViewGroup.LayoutParams params = recyclerView.getLayoutParams();
        // Forces the list width to the screen width in pixels. The requestLayout call below
        // applies the changed params.
        params.width = getResources().getDisplayMetrics().widthPixels;
        if (isNeedItemDecoration()) {
            recyclerView.addItemDecoration(getItemDecoration());
        }
        recyclerView.requestLayout();
        recyclerView.setItemViewCacheSize(2);
        linearLayoutManager = getLayoutManager();
        recyclerView.setLayoutManager(linearLayoutManager);
        // A null item animator turns off RecyclerView's add, remove and change animations.
        recyclerView.setItemAnimator(null);
        RecyclerView.Adapter adapter = getAdapter();
        // The subclass adapter reaches the RecyclerView through HFRecyclerControl. NextPageControl
        // is linked to that control and calls back into this fragment as its listener.
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                // Makes the header visible as soon as a pull starts.
                headerView.setVisibility(View.VISIBLE);
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
            }
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                super.onRefresh(refreshLayout);
                if (!hasExtraAction) {
                    requestData(1);
                } else {
                    extraAction();
                }
            }
        });
        // Tapping the empty view shows the loading overlay, hides itself and reloads page 1 the
        // same way a pull-to-refresh does.
        ViewUtils.bindSingleClick(rootView, R.id.empty_view, new ViewUtils.SingleOnClicklistener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                rip2_loading_layout.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(rootView, R.id.empty_view, View.GONE);
                if (!hasExtraAction) {
                    requestData(1);
                } else {
                    extraAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The click is bound to btn_retry inside net_error_view. It hides the error view and
        // reloads page 1, or runs extraAction.
        ViewUtils.bindSingleClick(rootView.findViewById(R.id.net_error_view), R.id.btn_retry, new ViewUtils.SingleOnClicklistener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                rip2_loading_layout.setVisibility(View.VISIBLE);
                ViewUtils.setVisibility(rootView, R.id.net_error_view, View.GONE);
                if (!hasExtraAction) {
                    requestData(1);
                } else {
                    extraAction();
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The loading overlay stays up until one of the request* result methods hides it.
        rip2_loading_layout.setVisibility(View.VISIBLE);
        // If resumeRefresh is true, the first load, requestData or extraAction, is left to onResume,
        // so the data is not requested twice.
        if (!resumeRefresh()) {
            if (!hasExtraAction) {
                requestData(1);
            } else {
                extraAction();
            }
        }
        lottieView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Hides the like overlay that showLikeAnim made visible once the animation ends.
                baseLikeAnimLayout.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }

    public abstract void requestData(int page);

    public void startRefresh() {
        // refreshLayout is assigned only in onCreateView, so before that this call does nothing.
        if (refreshLayout != null) {
            refreshLayout.autoRefresh();
        }
    }

    public void noDownRefresh() {
        refreshLayout.setEnableRefresh(false);
    }


    /**
     * net_error_view is not touched here; only the retry click hides it.
     */
    public void requestComplete() {
        refreshLayout.finishRefresh();
        rip2_loading_layout.setVisibility(View.GONE);
        empty_follow_view.setVisibility(View.GONE);
        empty_view.setVisibility(View.GONE);
    }

    public void requestEmpty() {
        refreshLayout.finishRefresh();
        rip2_loading_layout.setVisibility(View.GONE);
        empty_view.setVisibility(View.VISIBLE);
    }

    public void requestFollowEmpty() {
        refreshLayout.finishRefresh();
        rip2_loading_layout.setVisibility(View.GONE);
        empty_follow_view.setVisibility(View.VISIBLE);
    }

    public void hideEndLayout() {
        nextPageControl.hideEndLayout();
    }

    public void requestNetError() {
        refreshLayout.finishRefresh();
        rip2_loading_layout.setVisibility(View.GONE);
        net_error_view.setVisibility(View.VISIBLE);
    }

    /**
     * Hands the rows this page brought and its page number to NextPageControl, which decides
     * whether to keep offering the next page.
     */
    public void hasMoreData(int itemCount, int pageNo) {
        // hasMoreData: hands the row count of this page and its page number to
        // NextPageControl.parsePageData.
        nextPageControl.parsePageData(itemCount, pageNo);
    }

    /**
     * The same as hasMoreData: it is given how many rows this page brought and the page number.
     */
    public void parsePageDataHome(int itemCount, int pageNo) {
        nextPageControl.parsePageDataHome(itemCount, pageNo);
    }
    public void loadMoreError() {
        nextPageControl.error();
    }

    public DefaultRefreshView buildRefreshHeader() {
        // Called from initViews after refreshLayout is assigned, so the header receives that
        // layout.
        return new DefaultRefreshView(getContext(), refreshLayout);
    }

    /**
     * NextPageControl calls this with the page to fetch, so requestData must handle page 1 and
     * every later page.
     */
    @Override
    public void requestNextPageData(int nextPageNo) {
        requestData(nextPageNo);
    }

    public void hideBottomLayout() {
        nextPageControl.hideLayout();
    }


    /**
     * 初始化的之前，提取参数
     */
    public void getDataFromBundle() {

    }

    @Override
    public void onPageShow() {
        super.onPageShow();
    }

    @Override
    protected void onPageHide() {
        super.onPageHide();
    }

    /**
     * 设置头部 visible
     */
    public int getTitleVisible() {
        return View.GONE;
    }

    public abstract RecyclerView.Adapter getAdapter();

    /**
     * needItemDecoration is always false in this class, so a decoration is added only when a
     * subclass overrides this method.
     */
    public boolean isNeedItemDecoration() {
        return needItemDecoration;
    }

    public RecyclerView.ItemDecoration getItemDecoration() {
        return new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets no offset, while positions 1, 2 and on each get 5dp above them.
                // The result is a gap between rows but none at the top of the list. A view without
                // an adapter position (-1) also gets the gap.
                int pos = parent.getChildAdapterPosition(view);
                if (pos != 0){
                    outRect.top = DPUtils.dp2px(5);
                }
            }
        };
    }

    /**
     * Called once from initViews, and the result is stored in linearLayoutManager.
     */
    protected RecyclerView.LayoutManager getLayoutManager() {
        return new LinearLayoutManager(getContext());
    }


    protected boolean init() {
        return false;
    }

    protected void extraAction() {

    }

    protected void setNavigationOnClickListener(View.OnClickListener listener) {
        // toolbar is assigned in initViews, so this works only after onCreateView.
        toolbar.setNavigationOnClickListener(listener);
    }

    /**
     * Returning true reloads page 1 (or runs extraAction when init returned true) on every onResume
     * instead of loading once from initViews.
     */
    public boolean resumeRefresh() {
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // When resumeRefresh is true, this runs on every resume, including the first one after
        // creation, in place of the load in initViews.
        if (resumeRefresh()) {
            if (!hasExtraAction) {
                requestData(1);
            } else {
                extraAction();
            }
        }
    }

    protected void showLikeAnim() {
        // Makes the overlay visible before playing. The listener added in initViews hides it again
        // when the animation ends.
        baseLikeAnimLayout.setVisibility(View.VISIBLE);
        lottieView.playAnimation();
    }


    protected void addAction() {

    }

}
