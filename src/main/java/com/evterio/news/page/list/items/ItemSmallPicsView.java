/*
 * Shows a row whose sub-models appear as a two-column grid of small pictures. The constructor
 * inflates the layout and builds the grid, its spacing and the adapter once. Later, setData
 * replaces the adapter's rows with those of the next model.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.graphics.Rect;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.adapter.SmallPicsAdapter;

public class ItemSmallPicsView extends LinearLayout {


    private RecyclerView recyclerView;
    private SmallPicsAdapter adapter;


    public ItemSmallPicsView(Context context) {
        this(context, null);
    }

    public ItemSmallPicsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        View.inflate(context, R.layout.fehome_commonlist_item_smallpics, this);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        initViews();
    }

    private void initViews() {
        recyclerView = findViewById(R.id.recyclerView);
        // Two spans and no span-size lookup, so each item takes one cell and its adapter position
        // decides its column.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 2);
        recyclerView.setLayoutManager(manager);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                // Even positions sit in the left column and odd ones in the right. For example,
                // position 0 gets a 6dp right inset and position 1 a 6dp left inset, leaving a
                // 12dp gap between the columns and no extra space at the outer edges.
                int position = parent.getLayoutManager().getPosition(view);
                if (position % 2 == 0) {
                    outRect.right = DPUtils.dp2px(6f);
                    outRect.left = 0;
                } else {
                    outRect.left = DPUtils.dp2px(6f);
                    outRect.right = 0;
                }
            }
        });
        adapter = new SmallPicsAdapter();
        recyclerView.setAdapter(adapter);
    }

    /**
     * The model's sub-models become the whole content of the grid, and rows from the previous
     * model are dropped.
     */
    public void setData(Model model) {
        adapter.getModels().clear();
        // Notifying after the clear makes the list drop the old rows before the new list is set.
        adapter.notifyDataSetChanged();
        // Throws if model is null. The adapter copies the rows of getSubModels into its own list.
        adapter.setModels(model.getSubModels());
        // A second notify is needed because setModels alone does not refresh the RecyclerView.
        adapter.notifyDataSetChanged();
    }
}
