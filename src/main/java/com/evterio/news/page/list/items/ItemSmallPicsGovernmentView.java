package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.evterio.news.R;

/**
 * The "政务" channel's grid of media numbers (type 9): the small-picture grid in four columns.
 */
public class ItemSmallPicsGovernmentView extends ItemSmallPicsView {

    public ItemSmallPicsGovernmentView(Context context) {
        super(context);
        // Relies on the parent's recyclerView id and on its gap decoration being at index 0.
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        // Replaces the parent's layout manager.
        recyclerView.setLayoutManager(new GridLayoutManager(context, 4));
        // The two-column gaps of the parent do not fit four columns.
        recyclerView.removeItemDecorationAt(0);
    }
}
