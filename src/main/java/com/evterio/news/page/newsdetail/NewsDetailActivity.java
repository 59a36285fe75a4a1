/*
 * Shows a news article as an H5 page above a list of related articles. onCreate reads DOC_ID and
 * WEB_TITLE, loads the page by appending the doc id to CommonApi's H5 base URL, attaches the
 * adapter, and starts queryRelated. That request always ends in showRelated, with the articles or
 * with null, and showRelated rebuilds the adapter's rows each time. onDestroy destroys the web
 * view before the activity's own teardown.
 */
package com.evterio.news.page.newsdetail;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.BaseActivity;
import com.evterio.news.R;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.CommonDetailShowModel;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.network.Api;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A news article (Router.launchMediaNumNewsActivity; extras DOC_ID and WEB_TITLE): its H5 page,
 * then the middle row and the related articles.
 */
public class NewsDetailActivity extends BaseActivity {

    private NewDetailWebView webView;
    /**
     * Created with the activity, so it can be attached in onCreate before any data has arrived.
     */
    private final CommonNewsDetailAdapter adapter = new CommonNewsDetailAdapter();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fehome_activity_news_detail_layout);
        String docId = getIntent().getStringExtra("DOC_ID");
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra("WEB_TITLE"));
        ((Toolbar) findViewById(R.id.toolbar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        webView = findViewById(R.id.newsWebView);
        // The doc id is appended as-is to the base URL; a missing extra appends the string "null".
        webView.load(CommonApi.getH5MNUrl() + docId);
        RecyclerView list = findViewById(R.id.recyclerView);
        list.setLayoutManager(new LinearLayoutManager(this));
        list.setAdapter(adapter);
        queryRelated(docId);
    }

    private void queryRelated(String docId) {
        Map<String, String> params = new HashMap<>();
        params.put("docid", docId);
        // Posts the doc id under "docid"; both a success and an error end in showRelated, so the
        // list is always filled once.
        DefaultHttpManager.getInstance().callForStringData(1, Api.queryRelatedContent(), params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                TopicItemResult result = JSON.parseObject(response, TopicItemResult.class);
                // Any of a null parse, a non-zero code or missing data counts as no related
                // articles.
                boolean ok = result != null && result.getCode() == 0 && result.getData() != null;
                showRelated(ok ? result.getData().getResults() : null);
            }

            @Override
            public void onResponseError(Throwable e) {
                showRelated(null);
            }
        });
    }

    /** The middle row, then one row per related article, or the "暂无数据" row when there are none. */
    private void showRelated(List<ArticleInfo> articles) {
        List<CommonDetailShowModel> rows = new ArrayList<>();
        rows.add(row(CommonDetailShowModel.TYPE_MIDDLE, null));
        // null is treated as an empty list, so a failed request yields the same rows as an empty
        // result.
        for (ArticleInfo article : articles == null ? Collections.<ArticleInfo>emptyList() : articles) {
            rows.add(row(CommonDetailShowModel.TYPE_RELATED_ARTICLE, article));
        }
        // Only the middle row is present, meaning there were no articles. For example, three
        // articles give four rows, while null gives two: the middle row and a type 0 row.
        if (rows.size() == 1) {
            rows.add(row(0, null));
        }
        // Replaces the adapter's rows and redraws the whole list.
        adapter.setShowModels(rows);
        adapter.notifyDataSetChanged();
    }

    /**
     * Builds one adapter row; the article is null for the middle row and the empty row.
     */
    private static CommonDetailShowModel row(int type, ArticleInfo article) {
        CommonDetailShowModel model = new CommonDetailShowModel();
        model.setType(type);
        model.setArticleModel(article);
        return model;
    }

    @Override
    protected void onDestroy() {
        // Destroys the web view before super.onDestroy.
        webView.destroy();
        super.onDestroy();
    }
}
