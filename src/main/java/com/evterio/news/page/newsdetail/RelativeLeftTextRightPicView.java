package com.evterio.news.page.newsdetail;

import android.content.Context;

import com.evterio.news.page.list.items.ItemLeftTextRightPicView;

/**
 * A related article below a news detail: the channel list's article row, which
 * CommonNewsDetailAdapter binds and shows without its time.
 */
public class RelativeLeftTextRightPicView extends ItemLeftTextRightPicView {

    /**
     * Adds nothing to the row: the layout and the binding are the parent's.
     */
    public RelativeLeftTextRightPicView(Context context) {
        super(context);
    }
}
