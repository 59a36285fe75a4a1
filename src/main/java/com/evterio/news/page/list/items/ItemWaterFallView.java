/*
 * Hosts a nested two-column staggered grid. Its adapter is replaced with the sub-models of a row
 * model on each setData call. setSrc sets the grid's padding by column type and, for any type
 * other than "3", adds a shared spacing decoration. A scroll listener recomputes span assignments
 * once scrolling settles near the top. This helps keep the columns from being left uneven after
 * items above change height.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.ItemWaterFallAdapter;

/**
 * Waterfall row. It hosts a nested two-column staggered grid of sub-items.
 *
 * @描述 瀑布流view
 */

public class ItemWaterFallView extends LinearLayout {
    /**
     * Kept so that setSrc can convert dp values against this view's context.
     */
    private Context context;
    private ItemWaterFallAdapter mAdapter;
    private RecyclerView mRecyclerView;
    /**
     * Created lazily and then reused, so that the remove and add calls in setSrc refer to the same
     * object.
     */
    RecyclerView.ItemDecoration itemDecoration = null;

    public ItemWaterFallView(Context context) {
        this(context, null);
    }

    public ItemWaterFallView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setOrientation(LinearLayout.VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_water_fall, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        mRecyclerView = findViewById(R.id.rv_item_water_fall);
        initView(context);
    }

    private void initView(Context context) {
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                // Two entries, one per span. Each receives the first fully visible position in
                // that column.
                int[] positions = new int[2];
                layoutManager.findFirstCompletelyVisibleItemPositions(positions);
                // This runs only when the grid is idle and position 1 is the first fully visible
                // item in either column. That means the user has scrolled back to the top. Spans
                // are then reassigned and the layout is redone.
                if (newState == RecyclerView.SCROLL_STATE_IDLE && (positions[0] == 1 || positions[1] == 1)) {
                    layoutManager.invalidateSpanAssignments();
                }
            }
        });
        mRecyclerView.setLayoutManager(layoutManager);
        // Keeps the nested list from taking focus inside the outer list.
        mRecyclerView.setFocusable(false);
        mAdapter = new ItemWaterFallAdapter();
        mRecyclerView.setAdapter(mAdapter);
    }

    /**
     * interval is used only on the first call. Later calls return the cached decoration whatever
     * value is passed, so the first spacing value applies for the life of this view.
     */
    public RecyclerView.ItemDecoration getItemDecoration(final int interval) {
        if (itemDecoration == null) {
            itemDecoration  = new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                    StaggeredGridLayoutManager.LayoutParams lParams = (StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams();
                    int spanIndex = lParams.getSpanIndex();
                    // Items in the left span get a right inset of interval, and right-span items
                    // get none. With interval at 2dp, this leaves a 2dp gap between the columns.
                    // Every item also gets 2dp below it.
                    if (spanIndex % 2 == 0) {
                        outRect.right = interval;
                    } else {
                        outRect.right = 0;
                    }
                    outRect.bottom = interval;
                }
            };
        }
        return itemDecoration;
    }

    /**
     * With isClear false, the old models are not cleared first. setModels always replaces the
     * adapter's list with this row's sub-models.
     */
    public void setData(Model model,boolean isClear) {
        // Clearing and notifying first makes the grid drop the old rows before the new list is
        // set.
        if (isClear) {
            mAdapter.getModels().clear();
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.setModels(model.getSubModels());
        mAdapter.notifyDataSetChanged();
    }

    public void setSrc(String src) {
        // 16dp of top padding for the grid and 12dp of side padding, used only for type "3".
        int padding_item = DPUtils.dp2px(context,16f);
        int interval = DPUtils.dp2px(context,12f);
        // Type "3" gets 12dp padding on both sides and no spacing decoration from this method.
        if ("3".equals(src)) {
            mRecyclerView.setPadding(interval, padding_item, interval, 0);
        } else {
            mRecyclerView.setPadding(0,padding_item,0,0);
            // The decoration is removed before it is added, so repeated setSrc calls leave at most
            // one copy attached and do not stack the insets.
            mRecyclerView.removeItemDecoration(getItemDecoration(DPUtils.dp2px(2f)));
            mRecyclerView.addItemDecoration(getItemDecoration(DPUtils.dp2px(2f)));
        }
    }
}
