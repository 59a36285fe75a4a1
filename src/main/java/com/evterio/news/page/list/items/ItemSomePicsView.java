/*
 * Builds a vertical white row with 12dp padding showing an article's title, its source and a strip
 * of up to three pictures. setData rebuilds the strip on every bind, and a tap on the row opens
 * the stored article through RowActions.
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
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;

import java.util.List;

/**
 * Article row with up to three pictures (type 7); a tap opens the article.
 */
public class ItemSomePicsView extends LinearLayout {
    private final TextView title;
    private final TextView source;
    private final LinearLayout pictures;
    /**
     * Set by setData and read when the row is tapped.
     */
    private ArticleInfo article;

    public ItemSomePicsView(Context context) {
        super(context);
        setOrientation(VERTICAL);
        setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        int padding = DPUtils.dp2px(12);
        setPadding(padding, padding, padding, padding);
        setBackgroundColor(context.getResources().getColor(R.color.white));
        inflate(context, R.layout.fehome_commonlist_item_somepics, this);
        title = findViewById(R.id.itemTitle);
        source = findViewById(R.id.author);
        pictures = findViewById(R.id.horiPicsContent);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                RowActions.openArticle(v.getContext(), article);
            }
        });
    }

    public void setData(ArticleInfo article) {
        this.article = article;
        title.setText(article.getTitle());
        title.setTextSize(RippleApi.getInstance().getCurrentFontSize());
        source.setText(article.getSource());
        // Removing the old pictures first keeps a rebound row from piling up images.
        pictures.removeAllViews();
        List<String> images = article.getImages();
        // Five images show as three, two images show as two halves of the strip, and a null or
        // empty list shows none.
        for (int i = 0; images != null && i < images.size() && i < 3; i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // Zero width with weight 1 gives each picture an equal share of the strip's width.
            LayoutParams params = new LayoutParams(0, LayoutParams.MATCH_PARENT, 1);
            // Only pictures after the first get the 4dp left gap.
            params.leftMargin = i == 0 ? 0 : DPUtils.dp2px(4);
            pictures.addView(image, params);
            ImageBinder.bind(image, images.get(i), R.drawable.default_img);
        }
    }
}
