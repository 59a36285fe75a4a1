package com.evterio.base.ui.recyclerextension;

import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evterio.base.R;
import com.evterio.base.utils.DPUtils;

/**
 * Load-more control: each page reports how many rows it brought (parsePageData); while that is
 * above 0 a "loading" footer shows, and reaching the end of the list asks the Listener for the next
 * page. 0 ends paging: an end footer after page 1, no footer on page 1.
 */
public class NextPageControl {

    public interface Listener {
        void requestNextPageData(int nextPageNo);
    }

    /**
     * Only STATE_NONE hides the footer; every other state shows it with that state's text.
     */
    private static final int STATE_NONE = 0;
    /** More pages: the next one is asked for at the end of the list. */
    private static final int STATE_MORE = 1;
    private static final int STATE_LOADING = 2;
    private static final int STATE_ERROR = 3;
    private static final int STATE_END = 4;

    private RecyclerView recyclerView;
    private HFRecyclerControl hfRecyclerControl;
    private Listener listener;
    private TextView footer;
    private int state = STATE_NONE;
    /**
     * The last page passed to parsePageData; the next request asks for pageNo + 1. After
     * parsePageData(20, 3), reaching the end asks for page 4.
     */
    private int pageNo = 1;

    public void setupWithRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        // Also called with 0, 0 after a layout that changed the visible rows, so a list shorter
        // than the screen goes on loading.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                // canScrollVertically(1) false means the bottom is reached. requestNextPage
                // switches to LOADING at once, so later scroll calls ask nothing until
                // parsePageData or error.
                if (state == STATE_MORE && !recyclerView.canScrollVertically(1)) {
                    requestNextPage();
                }
            }
        });
    }

    /** Gives the footer to hfRecyclerControl; call after setupWithRecyclerView. */
    public void linkHFRecycler(HFRecyclerControl hfRecyclerControl) {
        this.hfRecyclerControl = hfRecyclerControl;
        footer = new TextView(recyclerView.getContext());
        footer.setGravity(Gravity.CENTER);
        footer.setTextColor(footer.getResources().getColor(R.color.main_gray_color));
        footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DPUtils.dp2px(44)));
        footer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap retries only after an error; while loading or at the end it does nothing.
                if (state == STATE_ERROR) {
                    requestNextPage();
                }
            }
        });
        hfRecyclerControl.setFooterView(footer);
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /** Page pageNo brought itemCount rows; 0 means there are no more pages. */
    public void parsePageData(int itemCount, int pageNo) {
        // pageNo is kept even when paging ends. parsePageData(0, 1) hides the footer, and
        // parsePageData(0, 4) shows the end footer.
        this.pageNo = pageNo;
        if (itemCount > 0) {
            setState(STATE_MORE);
        } else {
            setState(pageNo > 1 ? STATE_END : STATE_NONE);
        }
    }

    /** The same as parsePageData: (rows this page brought, page number). */
    public void parsePageDataHome(int itemCount, int pageNo) {
        parsePageData(itemCount, pageNo);
    }

    /** The next page failed: a footer offers a retry. */
    public void error() {
        setState(STATE_ERROR);
    }

    /**
     * Hides only the end footer; a loading or error footer stays.
     */
    public void hideEndLayout() {
        if (state == STATE_END) {
            setState(STATE_NONE);
        }
    }

    /** Hides the footer and stops paging until the next parsePageData. */
    public void hideLayout() {
        setState(STATE_NONE);
    }

    private void requestNextPage() {
        setState(STATE_LOADING);
        // Posted: this may run inside a layout pass, where the adapter must not change.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The Listener must be set by the time the list first reaches its end.
                listener.requestNextPageData(pageNo + 1);
            }
        });
    }

    /**
     * Needs linkHFRecycler to have run, since it writes the footer text and tells
     * hfRecyclerControl.
     */
    private void setState(int state) {
        this.state = state;
        if (state == STATE_ERROR) {
            footer.setText("加载失败，点击重试");
        } else if (state == STATE_END) {
            footer.setText("没有更多了");
        } else {
            footer.setText("正在加载…");
        }
        // Moving between shown states only changes the text, because setFooterShown ignores an
        // unchanged value.
        hfRecyclerControl.setFooterShown(state != STATE_NONE);
    }
}
