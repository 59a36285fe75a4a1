/*
 * Shows a topic's header and a paged list of its articles, and lets the user share the topic.
 * onCreateView reads the arguments that newInstance stored, then initViews sets up the list, the
 * paging control and the listeners, and loads page 1. Each page response is wrapped into list
 * models. A second request then fetches view counts for those article ids, and the page is handed
 * to the adapter and the paging control whether or not that count request succeeds.
 * Pull-to-refresh reloads page 1 and clears the adapter first. The share path reports start,
 * success and copy events to the log, collect and interaction services.
 */
package com.evterio.news.page.topic;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evterio.base.business.CommonApi;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpCallback;
import com.evterio.base.http.retrofit.defaultimp.DefaultHttpManager;
import com.evterio.base.onair.OnAirConsts;
import com.evterio.base.service.IService;
import com.evterio.base.service.collect.CollectInfo;
import com.evterio.base.service.collect.ICollect;
import com.evterio.base.service.interact.IInteract;
import com.evterio.base.service.interact.SupportInfo;
import com.evterio.base.service.log.ILog;
import com.evterio.base.service.log.StatisticsInfo;
import com.evterio.base.service.share.IShare;
import com.evterio.base.service.share.ShareInfo;
import com.evterio.base.service.userdata.IUserData;
import com.evterio.base.ui.image.ImageBinder;
import com.evterio.base.ui.recyclerextension.HFRecyclerControl;
import com.evterio.base.ui.recyclerextension.NextPageControl;
import com.evterio.base.ui.smartrefreshlayout.SmartRefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshHeader;
import com.evterio.base.ui.smartrefreshlayout.api.RefreshLayout;
import com.evterio.base.ui.smartrefreshlayout.listener.SimpleMultiPurposeListener;
import com.evterio.base.utils.CopyUtils;
import com.evterio.base.utils.Logger;
import com.evterio.base.utils.ToastUtils;
import com.evterio.base.utils.UtilsTools;
import com.evterio.news.R;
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
import java.util.Set;

/**
 * Acts as the NextPageControl listener, so the paging control calls requestNextPageData with the
 * page number it wants. Page 1 is also requested directly on setup and on refresh.
 */
public class TopicDetailFragment extends Fragment implements NextPageControl.Listener {

    private CommonListAdapter adapter;
    private HFRecyclerControl hfRecyclerControl;
    private NextPageControl nextPageControl;
    /**
     * Holds the models of the most recently loaded page only. It is replaced on each non-empty
     * response, and the indexes stored in queryPvUvIds point into it.
     */
    private List<Model> itemDatas;
    private RecyclerView recyclerView;
    private Toolbar toolbar;
    private TextView title;
    private ImageView topicImage;
    private ImageView ivShare;
    private TextView topicName;
    protected SmartRefreshLayout refreshLayout;
    /**
     * Sent as the list query id, under either "id" or "cbid" depending on isTopic. It is also
     * appended to the share, copy and collect URLs.
     */
    private String topicId;
    private String titleStr;
    private String descStr;
    private String imageUrl;
    /**
     * Taken from the first article of the latest non-empty page and sent with share statistics. It
     * stays null until such a page arrives.
     */
    private String userId;
    private String userName;

    private static final String TOPIC_ID = "TOPIC_ID";
    private static final String TOPIC_TITLE = "TOPIC_TITLE";
    private static final String TOPIC_DESC = "TOPIC_DESC";
    private static final String TOPIC_IMAGE = "TOPIC_IMAGE";
    private static final String IS_TOPIC = "IS_TOPIC";

    /**
     * Maps each article's doc id on the current page to its index in itemDatas. If a doc id
     * appears twice, only its last index is kept.
     */
    private Map<String, Integer> queryPvUvIds;
    /**
     * Chooses between the two list endpoints. onCreateView overwrites this default from the
     * arguments, and a missing flag reads as false there.
     */
    private boolean isTopic = true;


    /**
     * The values go into a Bundle set as arguments rather than into fields, so they are restored
     * whenever the framework recreates the fragment.
     */
    public static TopicDetailFragment newInstance(String topicId, String title, String desc, String image, boolean isTopic) {
        Bundle bundle = new Bundle();
        TopicDetailFragment fragment = new TopicDetailFragment();
        bundle.putString(TOPIC_ID, topicId);
        bundle.putString(TOPIC_TITLE, title);
        bundle.putString(TOPIC_DESC, desc);
        bundle.putString(TOPIC_IMAGE, image);
        bundle.putBoolean(IS_TOPIC, isTopic);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fehome_fragment_topic_detail_layout, container, false);
        // These reads must come before initViews, which sends the first request with topicId and
        // isTopic and binds titleStr and imageUrl.
        topicId = getArguments().getString(TOPIC_ID);
        titleStr = getArguments().getString(TOPIC_TITLE);
        descStr = getArguments().getString(TOPIC_DESC);
        imageUrl = getArguments().getString(TOPIC_IMAGE);
        isTopic = getArguments().getBoolean(IS_TOPIC);
        initViews(view);
        return view;
    }

    private void initViews(View view) {
        refreshLayout = view.findViewById(com.evterio.base.R.id.list_root);
        topicName = view.findViewById(R.id.topicName);
        toolbar = view.findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getActivity().getColor(R.color.white));
        title = view.findViewById(R.id.title);
        topicImage = view.findViewById(R.id.topicImage);
        ivShare = view.findViewById(R.id.iv_share);
        recyclerView = view.findViewById(R.id.recyclerView);
        adapter = new CommonListAdapter();
        recyclerView.setAdapter(adapter);
        LinearLayoutManager layoutManager = new LinearLayoutManager((getActivity()));
        recyclerView.setLayoutManager(layoutManager);
        hfRecyclerControl = new HFRecyclerControl();
        hfRecyclerControl.setAdapter(recyclerView, adapter);
        nextPageControl = new NextPageControl();
        nextPageControl.setupWithRecyclerView(recyclerView);
        nextPageControl.linkHFRecycler(hfRecyclerControl);
        nextPageControl.setListener(this);
        // Loads the first page as soon as the list is ready. Its response calls finishRefresh even
        // though no pull started it.
        requestNextPageData(1);
        topicName.setText(titleStr);
        ImageBinder.bind(topicImage, imageUrl, R.drawable.default_img);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        // Only onRefresh does real work. A pull reloads page 1, whose response clears the adapter
        // and ends the refresh state.
        refreshLayout.setOnMultiPurposeListener(new SimpleMultiPurposeListener() {
            @Override
            public void onHeaderPulling(RefreshHeader header, float percent, int offset, int headerHeight, int extendHeight) {
                super.onHeaderPulling(header, percent, offset, headerHeight, extendHeight);
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                super.onRefresh(refreshlayout);
                requestNextPageData(1);
            }
        });
        ivShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doShare(v);
            }
        });
    }

    @Override
    public void requestNextPageData(int pageNo) {
        Map<String, String> params = new HashMap<>();
        String url;
        // Topic lists use the special-doc endpoint with "id". Otherwise the release-content
        // endpoint receives the same value as "cbid".
        if (isTopic) {
            url = Api.querySpecialDocList();
            params.put("id", topicId);
        } else {
            url = Api.queryReleaseContent();
            params.put("cbid", topicId);
        }
        params.put("currentPage", String.valueOf(pageNo));
        // The page size is fixed at 10 per request. currentPage is the page number handed in by
        // the caller, with 1 as the first page.
        params.put("pageNum", String.valueOf(10));
        DefaultHttpManager.getInstance().callForStringData(1, url, params, new DefaultHttpCallback<String>() {
            @Override
            public void handleResponse(String response) {
                TopicItemResult topicItemResult = JSON.parseObject(response, TopicItemResult.class);
                Log.d("TAG", "dddd:" + response);
                // Page 1 is the load started by setup and by pull-to-refresh, so the refresh state
                // is ended for it whatever the outcome below.
                if (pageNo == 1) refreshLayout.finishRefresh();
                // A null result or a nonzero code is dropped without touching the list; a later
                // page offers a retry.
                if (topicItemResult == null || topicItemResult.getCode() != 0) {
                    if (pageNo > 1) nextPageControl.error();
                    return;
                }
                List<ArticleInfo> articleList = ((ArticlesListModel) topicItemResult.getData()).getResults();
                if (articleList != null && articleList.size() > 0) {
                    // The first article's user id and source become the document-owner fields sent
                    // with share statistics.
                    userId = articleList.get(0).getUserid();
                    userName = articleList.get(0).getSource();
                    // Both collections are rebuilt for each page, so stored indexes are positions
                    // within this page. For example, the third article of page 2 is stored as
                    // index 2.
                    queryPvUvIds = new HashMap<>();
                    itemDatas = new ArrayList<>();
                    // On page 1 the adapter is cleared here, before the view-count step, which is
                    // where the new items are handed over.
                    requestEmptyDatas(pageNo);
                    for (ArticleInfo articleInfo : articleList) {
                        Model model = new Model();
                        model.setType(13);
                        model.setArticlesListInfo(articleInfo);
                        itemDatas.add(model);
                        // Calling size() - 1 right after add gives the new model's index.
                        queryPvUvIds.put(articleInfo.getDocid(), itemDatas.size() - 1);
                    }
                    // Passes itemDatas itself, so counts written into it by setViewCount appear in
                    // the list given to the adapter.
                    queryViewCount(pageNo, itemDatas);
                } else {
                    requestEmptyDatas(pageNo);
                    // An empty page still clears the list when it is page 1, and reports zero
                    // items for this page number to the paging control.
                    nextPageControl.parsePageData(0, pageNo);
                }

            }

            @Override
            public void onResponseError(Throwable e) {
                Log.e("TAG", String.valueOf(e.getMessage()));
                e.printStackTrace();
                // A network failure ends the refresh for page 1 and marks later pages as failed in
                // the paging control. The current list is left as it was.
                if (pageNo == 1) refreshLayout.finishRefresh();
                else nextPageControl.error();
            }
        });
    }
    /**
     * Clears only on page 1, so later pages never remove earlier rows here.
     */
    private void requestEmptyDatas(int pageNo) {
        if (pageNo == 1) {
            adapter.getModels().clear();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Joins the doc ids with commas and drops the last character: ids a and b give "a,b," and then
     * "a,b". An empty map appends a lone comma, so the trim yields an empty string. The order
     * follows HashMap iteration, not list order.
     */
    private String buildIds() {
        StringBuilder str = new StringBuilder();
        Set<Map.Entry<String, Integer>> entrySet = queryPvUvIds.entrySet();
        if (entrySet != null && entrySet.size() > 0) {
            for (Map.Entry<String, Integer> entry : entrySet) {
                str.append(entry.getKey());
                str.append(",");
            }
        } else {
            str.append(",");
        }

        return str.toString().substring(0, str.toString().length() - 1);
    }

    /**
     * Publishes a page only after trying to fetch its view counts. Every branch ends with the same
     * three steps, so a failed count query still shows the page, just without counts.
     */
    private void queryViewCount(final int pageNo, final List<Model> results) {
        String url = Api.queryPvUvNumBatch();
        Map<String, String> param = new HashMap<>();
        param.put("token", "TOKEN");
        String ids = buildIds();
        param.put("beCountIds", ids);
        // With no ids there is nothing to count, so the page is published directly without a
        // request.
        if (TextUtils.isEmpty(ids)) {
            nextPageControl.parsePageData(results.size(), pageNo);
            adapter.setModels(results);
            adapter.notifyDataSetChanged();
        } else {
            DefaultHttpManager.getInstance().callForStringData(1, url, param, new DefaultHttpCallback<String>() {
                @Override
                public void handleResponse(String response) {
                    Log.d("TAG", "pv uv: " + response);
                    JSONObject object = JSON.parseObject(response);
                    if (object != null) {
                        // Counts are applied only when the code is 0. Any other code still
                        // publishes the page with its counts unchanged.
                        if (object.getInteger("code") == 0) {
                            JSONObject data = object.getJSONObject("data");
                            setViewCount(data);
                        }
                        // parsePageData runs before setModels, giving the paging control this
                        // page's item count and page number.
                        nextPageControl.parsePageData(results.size(), pageNo);
                        adapter.setModels(results);
                        adapter.notifyDataSetChanged();
                    } else {
                        Log.e("TAG", "query pv uv failed ");
                        nextPageControl.parsePageData(results.size(), pageNo);
                        adapter.setModels(results);
                        adapter.notifyDataSetChanged();

                    }
                }

                @Override
                public void onResponseError(Throwable e) {
                    Log.e("TAG", "query pv uv error:" + e.getMessage());
                    e.printStackTrace();
                    nextPageControl.parsePageData(results.size(), pageNo);
                    adapter.setModels(results);
                    adapter.notifyDataSetChanged();
                }
            });
        }

    }
    /**
     * Writes each returned page-view count into both the article and its model, at the index
     * recorded in queryPvUvIds. Ids missing from pvResults keep their values. For example,
     * pvResults {"d1":42} with d1 at index 0 sets the view count of itemDatas[0] to 42.
     */
    public void setViewCount(JSONObject object) {
        Set<Map.Entry<String, Integer>> entrySet = queryPvUvIds.entrySet();
        if (entrySet != null && entrySet.size() > 0) {
            JSONObject pvObj = object.getJSONObject("pvResults");
            for (Map.Entry<String, Integer> entry : entrySet) {
                String key = entry.getKey();
                if (pvObj.containsKey(key)) {
                    int pv = pvObj.getInteger(key);
                    int pos = entry.getValue();
                    Model info = itemDatas.get(pos);
                    ArticleInfo articlesListInfo = info.getArticlesListInfo();
                    articlesListInfo.setViewCount(pv);
                    info.setArticlesListInfo(articlesListInfo);
                    info.setViewCount(pv);
                    itemDatas.set(pos, info);
                }
            }

        }

    }

    /**
     * Builds the share payload from the fragment arguments and registers listeners for outcome and
     * copy events before starting the share.
     */
    private void doShare(View view) {
        ShareInfo info = new ShareInfo();
        info.isTopic = true;
        info.imgUrl = imageUrl;
        info.copyShow = true;
        info.reportShow = false;
        info.title = titleStr;
        // The description is converted from HTML to plain text for sharing, while collectInfo
        // sends descStr unchanged.
        info.description = UtilsTools.Html2Text(descStr);
        // The share link is the H5 topic URL with topicId appended, and the copy action copies the
        // same link.
        info.pathUrl = CommonApi.getH5TopicUrl() + topicId;
        Logger.e("----share", "title:" + titleStr + ";;;;des：" + descStr);
        IService.getService(IShare.class).addShareListener(new IShare.IShareListener() {
            @Override
            public void start(IShare.Platform platform) {
                // Statistics are logged from start, so they do not depend on the share succeeding.
                shareUploadLog(platform);
            }

            @Override
            public void onSuccess(IShare.Platform platform, ShareInfo info) {
                // Only a successful share publishes the collect event and adds one to the topic's
                // share count.
                collectInfo(platform, "share");
                addShareCount();
                ToastUtils.show("分享成功！");
            }

            @Override
            public void onError() {
                ToastUtils.show("分享失败！");
            }

            @Override
            public void onCancel() {
                ToastUtils.show("取消分享！");
            }
        });
        IService.getService(IShare.class).addActionListener(new IShare.IActionListener() {
            @Override
            public void copy() {
                String pathUrl = CommonApi.getH5TopicUrl() + topicId;
                CopyUtils.copy(getActivity(), pathUrl);
                ToastUtils.show("复制成功");
                // Copying is logged as a share on the COPY channel.
                shareUploadLog(IShare.Platform.COPY);
            }
        });
        IService.getService(IShare.class).share(getActivity(), info);
    }

    /**
     * Publishes a collect event for the topic. A null platform gives an empty share destination.
     */
    private void collectInfo(IShare.Platform platform, String eventType) {
        CollectInfo info = new CollectInfo();
        info.eventType = eventType;
        info.domain = OnAirConsts.H5_HOST;
        info.docid = topicId;
        info.url = CommonApi.getH5MNUrl() + topicId + "&isNew=yes";
        info.content = descStr;
        info.title = titleStr;
        info.shareDest = (platform != null) ? platform.toString() : "";
        IService.getService(ICollect.class).publishEvent(info);
    }

    /**
     * Adds one to the topic's share count through the interaction service, with no callback.
     */
    private void addShareCount() {
        SupportInfo infoSupport = new SupportInfo();
        infoSupport.id = topicId;
        infoSupport.name = titleStr;
        infoSupport.type = "content";
        infoSupport.countType = "share";
        infoSupport.sid = "";
        infoSupport.ACTION = 2;
        IService.getService(IInteract.class).addOneCount(infoSupport, 1, null);
    }

    /**
     * Assembles share statistics for the topic. The viewer's id comes from user data, while
     * docUserId and userName come from the first article of the last non-empty page and stay null
     * before one loads.
     */
    private StatisticsInfo getInfo() {
        StatisticsInfo info = new StatisticsInfo();
        info.docId = topicId;
        info.source = "dazzle";
        info.userId = IService.getService(IUserData.class).getUserId();
        info.docCompanyId = OnAirConsts.COMPANY_ID;
        info.docType = StatisticsInfo.getDocType(StatisticsInfo.DOC_TYPE_SPECIAL);
        info.title = titleStr;
        info.type = "special";
        info.pageId = "specialList";
        info.docUserId = userId;
        info.userName = userName;
        return info;
    }

    /**
     * Adds the share channel derived from the platform to the base statistics and sends them as a
     * share action log.
     */
    private void shareUploadLog(IShare.Platform platform) {
        StatisticsInfo info = getInfo();
        info.shareChannel = StatisticsInfo.getShareChannel(platform);
        IService.getService(ILog.class).addActionLogByShare(info);
    }
}
