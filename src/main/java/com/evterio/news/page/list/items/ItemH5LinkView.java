package com.evterio.news.page.list.items;

import android.content.Context;

import com.evterio.news.model.Model;

/**
 * H5 link row (type 15): an article row whose srclink opens the page.
 */
public class ItemH5LinkView extends ItemLeftTextRightPicView {

    public ItemH5LinkView(Context context) {
        super(context);
    }

    public void setData(Model model) {
        // Unwraps the row's article. setData does not store its position, so passing 0 changes
        // nothing.
        setData(model.getArticleModel(), 0);
    }
}
