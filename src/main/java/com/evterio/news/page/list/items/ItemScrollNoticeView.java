/*
 * Fills a ViewFlipper with one single-line dark TextView per notice. src decides how the notices
 * are read: with "1" each notice is cast to an ArticleInfo whose title is shown, and a tap opens
 * it and reports it; otherwise each notice is cast to a String and shown as plain text with no
 * click. The channel name and position are read when a tap happens, so setChannelName can come
 * before or after setNotices.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.evterio.base.utils.DPUtils;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;

import java.util.List;

/**
 * Scrolling notice row (type 2). Notices are articles, which open on a tap, or plain texts.
 */
public class ItemScrollNoticeView extends LinearLayout {
    private final ViewFlipper flipper;
    /**
     * Read while setNotices builds the rows, so setSrc has to be called before it.
     */
    private String src;
    private String channelName;
    private int position;

    public ItemScrollNoticeView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DPUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.fehome_commonlist_item_scrollnotice, this);
        flipper = findViewById(R.id.noticeFlipper);
    }

    public void setSrc(String src) {
        this.src = src;
    }

    /**
     * Articles (ArticleInfo) when src is "1", otherwise texts (String); one method takes both, as
     * two overloads on List would clash.
     */
    public void setNotices(List<?> notices) {
        // Clears the notices of a previous bind, so that rebinding replaces them rather than
        // adding to them.
        flipper.removeAllViews();
        for (Object notice : notices) {
            TextView text = new TextView(getContext());
            text.setSingleLine(true);
            text.setTextColor(getResources().getColor(R.color.mc_color_1A1A1A));
            if ("1".equals(src)) {
                // With src "1", an element that is not an ArticleInfo throws a ClassCastException
                // here.
                final ArticleInfo article = (ArticleInfo) notice;
                text.setText(article.getTitle());
                text.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RowActions.openArticle(v.getContext(), article);
                        RowActions.report(channelName, article.getTitle(), position);
                    }
                });
            } else {
                // With any other src, each element has to be a String, or this cast throws.
                text.setText((String) notice);
            }
            flipper.addView(text);
        }
    }

    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }
}
