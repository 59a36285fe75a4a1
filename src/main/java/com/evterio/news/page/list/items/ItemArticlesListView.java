package com.evterio.news.page.list.items;

import android.content.Context;

/**
 * Article row of a topic's list (type 13), shown as the left-text row.
 */
public class ItemArticlesListView extends ItemLeftTextRightPicView {

    /**
     * Same layout, binding and taps as ItemLeftTextRightPicView.
     */
    public ItemArticlesListView(Context context) {
        super(context);
    }
}
