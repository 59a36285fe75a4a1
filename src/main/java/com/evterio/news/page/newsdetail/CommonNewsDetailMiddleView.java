package com.evterio.news.page.newsdetail;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;

/**
 * The row between the article and its related articles: their heading, hidden when the
 * adapter's rows below the article are not to be shown.
 */
public class CommonNewsDetailMiddleView extends TextView {

    public CommonNewsDetailMiddleView(Context context) {
        super(context);
        // RecyclerView params, because this view is a row of the detail list.
        setLayoutParams(new RecyclerView.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, RecyclerView.LayoutParams.WRAP_CONTENT));
        int padding = DPUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setText("相关推荐");
        setTextSize(16);
        setTextColor(context.getResources().getColor(R.color.mc_color_1A1A1A));
    }

    /**
     * GONE rather than INVISIBLE, so a hidden heading takes no space.
     */
    public void setShow(boolean show) {
        setVisibility(show ? VISIBLE : GONE);
    }
}
