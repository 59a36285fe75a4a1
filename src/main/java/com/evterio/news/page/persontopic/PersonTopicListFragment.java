/*
 * Loads a topic's articles page by page into a recycler. requestData sends id, currentPage and a
 * page size of 10 to the special document list endpoint. It wraps each returned ArticleInfo in a
 * Model of type 13 and passes the batch to loadSuccess. A null result, a non-zero code or a
 * network error goes to loadFailed. Page 1 replaces what is shown and later pages add to it. An
 * empty or failed first page clears the list and shows the empty or network-error state.
 */
package com.evterio.news.page.persontopic;

import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.model.ArticleInfo;
import com.evterio.news.model.ArticlesListModel;
import com.evterio.news.model.Model;
import com.evterio.news.model.TopicItemResult;
import com.evterio.news.network.Api;
import com.evterio.news.page.list.CommonListAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonTopicListFragment extends BaseRecyclerViewFragment {

    private static final String TOPIC_ID = "TOPIC_ID";
    /**
     * Only accessed through this constant, so the key text is what matters.
     */
    private static final String TOPIC_COMPNYID = "TOPIC_COMPANYID";
    private CommonListAdapter mAdapter;
    private String topicId;
    private String companyId;
    /**
     * One buffer reused for every response. It is cleared before each fill, so it holds only the
     * latest batch.
     */
    private List<Model> itemDatas;

    public static PersonTopicListFragment newInstance(String topicId,String companyId) {
        PersonTopicListFragment fragment = new PersonTopicListFragment();
        Bundle args = new Bundle();
        args.putString(TOPIC_ID, topicId);
        args.putString(TOPIC_COMPNYID, companyId);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    public void getDataFromBundle() {
        topicId = getArguments().getString(TOPIC_ID);
        companyId = getArguments().getString(TOPIC_COMPNYID);
        // Created here, before any request, because handleResponse clears it.
        itemDatas = new ArrayList<>();
    }

    @Override
    public void requestData(final int page) {
        Map<String, String> params = new HashMap<>();
        String url = Api.querySpecialDocList();
        params.put("id", topicId);
        params.put("currentPage", String.valueOf(page));
        // Ten items per page. currentPage is the page number given by the base fragment.
        params.put("pageNum", String.valueOf(10));
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                // A null parse result or any code other than 0 counts as a failure for this page.
                TopicItemResult topicItemResult = JSON.parseObject(response, TopicItemResult.class);
                if (topicItemResult != null && topicItemResult.getCode() == 0) {
                    ArticlesListModel data = (ArticlesListModel) topicItemResult.getData();
                    List<ArticleInfo> articleInfoList = data.getResults();
                    // Cleared even when the results are empty, so loadSuccess then receives an
                    // empty list and takes its empty branch.
                    itemDatas.clear();
                    if (articleInfoList != null && articleInfoList.size() > 0) {
                        for (ArticleInfo articleInfo : articleInfoList) {
                            Model model = new Model();
                            model.setType(13);
                            model.setArticlesListInfo(articleInfo);
                            itemDatas.add(model);
                        }
                    }
                    loadSuccess(page, itemDatas);
                } else {
                    loadFailed(page);
                }
            }

            @Override
            public void onResponseError(Throwable e) {
                // The error is logged and then handled like a bad code, using the same page
                // number.
                Log.e("TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                loadFailed(page);
            }

        });
    }


    /**
     * 加载头部首页数据成功的处理
     *
     * @param pageNum
     * @param itemBeanList
     */
    private void loadSuccess(int pageNum, List<Model> itemBeanList) {
        // itemCount and lastItemCount are the adapter sizes before and after setModels, and their
        // difference is announced as inserted at itemCount. For example, with 5 models before and
        // 15 after, 10 rows are inserted starting at position 5.
        if (itemBeanList != null && itemBeanList.size() > 0) {
            if (pageNum == 1) {
                // On page 1, the old models are cleared and refreshed before the new batch is
                // counted, so itemCount starts at 0.
                requestComplete();
                mAdapter.getModels().clear();
                mAdapter.notifyDataSetChanged();
            }
            // Receives the batch size for this page, while an empty later page passes 0 instead.
            parsePageDataHome(itemBeanList.size(), pageNum);
            int itemCount = 0;
            if (mAdapter.getModels().size() > 0) {
                itemCount = mAdapter.getModels().size();
            }
            mAdapter.setModels(itemBeanList);
            int lastItemCount = 0;
            if (mAdapter.getModels().size() > 0) {
                lastItemCount = mAdapter.getModels().size();
            }
            if (lastItemCount > 0) {
                mAdapter.notifyItemRangeInserted(itemCount, lastItemCount - itemCount);
            } else {
                // If the adapter is still empty after setModels, it falls back to a full refresh.
                mAdapter.notifyDataSetChanged();
            }

        } else if (!(itemBeanList != null && itemBeanList.size() > 0)) {
            // On page 1 an empty batch shows the empty state, and on later pages it reports zero
            // items while keeping the rows already shown.
            if (pageNum == 1) {
                mAdapter.getModels().clear();
                mAdapter.notifyDataSetChanged();
                requestEmpty();
            } else {
                parsePageDataHome(0, pageNum);
            }
        }
    }


    /**
     * 加载数据失败的处理
     */
    private void loadFailed(int page) {
        // A failed first page empties the adapter and shows the network error. A failed later page
        // keeps what is shown and reports zero items, the same as an empty later page.
        if (page == 1) {
            mAdapter.getModels().clear();
            mAdapter.clearModels();
            mAdapter.notifyDataSetChanged();

            requestNetError();
        } else {
            parsePageDataHome(0, page);
        }
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // The instance kept in mAdapter is the one that both load handlers clear, fill and notify.
        mAdapter = new CommonListAdapter();
        return mAdapter;
    }
}
