/*
 * Shows one banner slide per article thumbnail and keeps the article list, so that a slide's
 * position indexes straight into it. On a slide change it shows that article's title at the
 * current font size and a counter; a tap opens the article and reports it under the channel name.
 */
package com.evterio.news.page.list.items;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.evterio.base.RippleApi;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.widget.BannerView;

import java.util.List;

/**
 * Banner row of articles (type 0); a tap opens the article shown.
 */
public class ItemBanner extends BannerView implements BannerView.BannerListener {
    private List<ArticleInfo> articles;
    private String channelName;

    public ItemBanner(Context context) {
        super(context, null);
        setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        setListener(this);
    }

    /**
     * Builds the thumbnail array in the same order as the articles; an empty list yields an empty
     * array.
     */
    public void loadData(List<ArticleInfo> articles) {
        this.articles = articles;
        String[] imgUrls = new String[articles.size()];
        for (int i = 0; i < imgUrls.length; i++) {
            imgUrls[i] = articles.get(i).getThumbnail();
        }
        setBannerData(imgUrls);
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    @Override
    public void itemOnClick(int position) {
        // position is the banner slide index, which matches the article index because loadData
        // keeps the same order.
        ArticleInfo article = articles.get(position);
        RowActions.openArticle(getContext(), article);
        RowActions.report(channelName, article.getTitle(), position);
    }

    @Override
    public void currentSelect(int position) {
        bannerDesc.setText(articles.get(position).getTitle());
        bannerDesc.setTextSize(RippleApi.getInstance().getCurrentFontSize());
        // position is zero-based, so the first slide shows "1/" followed by size.
        indecatorText.setText((position + 1) + "/" + size);
    }
}
