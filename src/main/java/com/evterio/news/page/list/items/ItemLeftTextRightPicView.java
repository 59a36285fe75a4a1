/*
 * Builds a full-width white row with 12dp padding from the leftpic layout and keeps references to
 * its title, source, view-count, time and picture views. setData fills them from an ArticleInfo;
 * setChannelName supplies the name and position that a tap reports after opening the article
 * through RowActions. Subclasses reuse this row for other article types.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.RippleApi;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.utils.DPUtils;
import com.evterio.base.utils.RelativeDateFormat;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;

/**
 * Article row with the text on the left and the picture on the right (type 5); a tap opens the
 * article. Other article rows extend it.
 */
public class ItemLeftTextRightPicView extends LinearLayout {
    private final TextView title;
    private final TextView source;
    private final TextView viewCount;
    private final TextView time;
    private final ImageView picture;
    /**
     * Set by setData; the click handler reads it, so a tap before binding has no article to open.
     */
    private ArticleInfo article;
    /**
     * Read only by the click handler when it reports; set through setChannelName.
     */
    private String channelName;
    private int position;

    public ItemLeftTextRightPicView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DPUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.fehome_commonlist_item_leftpic, this);
        title = findViewById(R.id.itemTitle);
        source = findViewById(R.id.author);
        viewCount = findViewById(R.id.viewCount);
        time = findViewById(R.id.time);
        picture = findViewById(R.id.bigPicImage);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RowActions.openArticle(v.getContext(), article);
                RowActions.report(channelName, article.getTitle(), position);
            }
        });
    }

    /**
     * The font size is read from RippleApi on each bind, so a rebound row picks up a changed size.
     * A view count of 25 shows as "25阅读". The position argument is not stored here, because
     * setChannelName supplies the reported position.
     */
    public void setData(ArticleInfo article, int position) {
        this.article = article;
        title.setText(article.getTitle());
        title.setTextSize(RippleApi.getInstance().getCurrentFontSize());
        source.setText(article.getSource());
        viewCount.setText(article.getViewCount() + "阅读");
        time.setText(RelativeDateFormat.format(article.getPushtime()));
        ImageBinder.bind(picture, article.getThumbnail(), R.drawable.default_img);
    }

    public void setChannelName(String channelName, int position) {
        this.channelName = channelName;
        this.position = position;
    }

    /**
     * setData never makes the time view visible again, so once hidden it stays hidden on this
     * view.
     */
    public void setHideTime() {
        time.setVisibility(GONE);
    }
}
