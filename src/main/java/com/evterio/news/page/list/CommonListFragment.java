/*
 * Shows one news channel tab as a paged RecyclerView list backed by CommonListAdapter. newInstance
 * stores the channel and tab index in the arguments. getDataFromBundle reads them into a
 * CommonListApi, whose load callbacks fill or clear the adapter page by page, and getAdapter
 * builds the adapter with the isFour flag taken from the channel name. While resumed it listens on
 * EventBus for refresh, like and follow events, and onResume copies state left in shared
 * singletons (font size, follow state, view counts) back into the rows. Detaching a row that holds
 * the currently playing video releases playback.
 */
package com.evterio.news.page.list;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import cn.jzvd.JZMediaManager;
import cn.jzvd.JZVideoPlayer;

import com.evterio.base.RippleApi;
import com.evterio.base.business.FocusStateChageUtil;
import com.evterio.base.business.ViewCountApi;
import com.evterio.base.business.event.AddLikeEvent;
import com.evterio.base.business.event.MediaNumberFollowEvent;
import com.evterio.base.business.event.RefreshEvent;
import com.evterio.base.business.model.ChannelItem;
import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.base.ui.player.VideoPlayerStandard;
import com.evterio.base.ui.recyclerextension.BaseRecyclerViewFragment;
import com.evterio.news.R;
import com.evterio.news.model.Model;
import com.evterio.news.network.CommonListApi;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CommonListFragment extends BaseRecyclerViewFragment implements CommonListApi.GetDataListener {
    private static final String TAB_MODEL = "tab_model";
    private static final String TAB_POSITION = "tab_position";
    private static final String TAG = "CommonListFragment";
    /**
     * Index of this tab; events and pending counters apply only when it equals the tab index
     * RippleApi reports as current.
     */
    private int position;

    private CommonListAdapter adapter;
    private CommonListApi commonListApi;
    /**
     * True when the channel name matches one fixed value; it changes the type 9 row view and turns
     * off item decoration.
     */
    private boolean isFour = false;

    public CommonListFragment() {
    }

    /**
     * The channel and tab index go into the arguments Bundle so they survive fragment recreation;
     * getDataFromBundle reads them back.
     */
    public static CommonListFragment newInstance(ChannelItem channelItem, int position) {

        CommonListFragment fragment = new CommonListFragment();
        Bundle args = new Bundle();
        args.putParcelable(TAB_MODEL, channelItem);
        args.putInt(TAB_POSITION, position);
        fragment.setArguments(args);
        return fragment;
    }


    @Override
    protected void addAction() {
        recyclerView.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(@NonNull View view) {

            }

            @Override
            public void onChildViewDetachedFromWindow(@NonNull View view) {
                // A row's player, if it has one, keeps its sources as an array whose first entry
                // is a map. That map's default URL is compared with the source the shared media
                // manager is currently playing.
                VideoPlayerStandard jzvdStd = view.findViewById(R.id.jz_video);
                Object[] dataSources = null;
                if (jzvdStd != null) dataSources = jzvdStd.dataSourceObjects;
                LinkedHashMap linkedHashMap = null;
                if (dataSources != null) {
                    linkedHashMap = (LinkedHashMap) dataSources[0];
                }
                String path = "";
                if (linkedHashMap != null) {
                    path = (String) linkedHashMap.get("URL_KEY_DEFAULT");
                }
                String pearTag = (String) JZMediaManager.getCurrentDataSource();
                // All videos are released only when the detached row's URL contains the current
                // source, so scrolling other rows away leaves playback running. When there is no
                // current source, a fixed substring is used instead.
                if (jzvdStd != null && !TextUtils.isEmpty(path) && path.contains(TextUtils.isEmpty(pearTag) ? "111" : pearTag)) {
                    JZVideoPlayer.releaseAllVideos();
                }
            }
        });
    }


    @Override
    public void getDataFromBundle() {
        // The arguments are expected to hold the channel from newInstance, and isFour must be
        // settled here, before getAdapter reads it.
        ChannelItem channelItem = getArguments().getParcelable(TAB_MODEL);
        if ("\u653f\u52a1".equals(channelItem.getName())) {
            isFour = true;
        }
        position = getArguments().getInt(TAB_POSITION);
        commonListApi = new CommonListApi(channelItem);
        commonListApi.setListener(this);
    }


    @Override
    public void requestData(int pageNum) {
        FocusStateChageUtil.getInstance().reset();
        commonListApi.requestData(pageNum);
    }

    @Override
    public RecyclerView.Adapter getAdapter() {
        // Each call builds a new adapter; the field keeps the latest one, which all load callbacks
        // and event handlers use.
        adapter = new CommonListAdapter();
        adapter.setIsFour(isFour);
        return adapter;
    }

    @Override
    public void loadFailed(int pageNum) {
        // A failed first page empties the list and shows the empty state; a failed later page
        // keeps the existing rows and reports zero new items to the base class.
        if (pageNum == 1) {//第一页加载失败
            adapter.getModels().clear();
            adapter.clearModels();
            adapter.notifyDataSetChanged();
            requestEmpty();
        } else {
            parsePageDataHome(0, pageNum);
        }
    }

    @Override
    public void loadSucceeded(int pageNum, ArrayList<Model> listModels) {
        if (listModels != null && listModels.size() > 0) {
            // Page 1 replaces everything: the list is emptied and flagged through clearModels
            // before the new page is appended. Pages 2 and up are appended to the existing rows.
            // Example: page 1 with 10 items gives 10 rows, and then page 2 with 8 items gives 18.
            if (pageNum == 1) {//第一页
                requestComplete();
                adapter.getModels().clear();
                adapter.clearModels();
                adapter.notifyDataSetChanged();
            }
            // Reports how many items arrived so the base class can track paging.
            parsePageDataHome(listModels.size(), pageNum);
            adapter.setModels(listModels);
            adapter.notifyDataSetChanged();
        } else {
            // An empty result is handled like a failure: page 1 shows the empty state, and a later
            // page reports zero items.
            if (pageNum == 1) {//第一页数据为空
                adapter.getModels().clear();
                adapter.clearModels();
                adapter.notifyDataSetChanged();
                requestEmpty(); //empty页面
            } else {
                parsePageDataHome(0, pageNum);
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        //文字大小切换的时候刷新一下数据
        EventBus.getDefault().unregister(this);
        EventBus.getDefault().register(this);
        // A font size change redraws every row, then clears the flag so later resumes skip the
        // redraw.
        if (RippleApi.getInstance().isFontSizeChange()) {
            adapter.notifyDataSetChanged();
            RippleApi.getInstance().setFontSizeChange(false);
        }
        // Copies a follow change made elsewhere into every short video row by the same user. Each
        // changed row is notified with an attention payload, and then the whole list is redrawn.
        // Because the adapter does not override the payload form of onBindViewHolder, a payload
        // still triggers a full bind of that row.
        if (FocusStateChageUtil.getInstance().isFocusStateChange() && !TextUtils.isEmpty(FocusStateChageUtil.getInstance().getUserId())) {
            for (int i = 0; i < adapter.getModels().size(); i++) {
                ShortVideoInfoModel shortVideoInfoModel = adapter.getModels().get(i).getShortVideoInfoModel();
                if (shortVideoInfoModel != null && FocusStateChageUtil.getInstance().getUserId().equals(shortVideoInfoModel.getUserid())) {
                    shortVideoInfoModel.setIsFollow(FocusStateChageUtil.getInstance().isCurrentFocusState() ? "yes" : "no");
                    adapter.notifyItemChanged(i, "attention");
                }

            }
            adapter.notifyDataSetChanged();
        }
        // Type 12 means a short video was opened from this tab; an itemPosition outside the list
        // (reloaded since) is skipped.
        if (ViewCountApi.getInstance().getActionType() == 12 && ViewCountApi.getInstance().getItemPosition() > -1 && ViewCountApi.getInstance().getItemPosition() < adapter.getModels().size() && position == RippleApi.getInstance().getTabPosition()) {
            int itemPosition = ViewCountApi.getInstance().getItemPosition();
            ShortVideoInfoModel shortVideoInfoModel = adapter.getModels().get(itemPosition).getShortVideoInfoModel();
            // Counts are applied only when the row still shows the same document; otherwise the
            // pending values stay, because reset runs only on a match.
            if (shortVideoInfoModel != null && shortVideoInfoModel.getDocid().equals(ViewCountApi.getInstance().getDocId())) {
                if (ViewCountApi.getInstance().isRefreshItem()) {
                    boolean isPushUp = ViewCountApi.getInstance().isLiked();
                    shortVideoInfoModel.setLikeNum(ViewCountApi.getInstance().getViewCount());
                    shortVideoInfoModel.setIsPushUp(isPushUp ? "yes" : "no");
                }
                // A value of -1 means no new view count was recorded.
                if (ViewCountApi.getInstance().getRefreshViewCount() != -1) {
                    shortVideoInfoModel.setViewCount(ViewCountApi.getInstance().getRefreshViewCount());
                }
                if (ViewCountApi.getInstance().isComment() && ViewCountApi.getInstance().getCommentNum() > -1) {//评论数是否增加
                    shortVideoInfoModel.setCommentNum(ViewCountApi.getInstance().getCommentNum());
                }
                adapter.notifyItemChanged(itemPosition, "like");
                ViewCountApi.getInstance().reset();
            }

        }
        // Type 9 forwards a recorded follow result as an event, and the counters are reset even
        // when no document id was recorded.
        if (ViewCountApi.getInstance().getActionType() == 9 && ViewCountApi.getInstance().getItemPosition() > -1 && position == RippleApi.getInstance().getTabPosition()) {
            if (!TextUtils.isEmpty(ViewCountApi.getInstance().getDocId())) {
                EventBus.getDefault().post(new MediaNumberFollowEvent(ViewCountApi.getInstance().getIsFollow()));
            }
            ViewCountApi.getInstance().reset();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Pairs with the registration in onResume, so stopped tabs receive no events.
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onRefresh(RefreshEvent event) {
        // Only the visible tab reacts: it jumps to the top when it has rows and then starts a
        // refresh.
        if (position == RippleApi.getInstance().getTabPosition()) {
            if (recyclerView != null && adapter.getItemCount() > 0) {
                recyclerView.scrollToPosition(0);
            }
            startRefresh();
        }
    }

    @Override
    public boolean isNeedItemDecoration() {
        return isFour ? false : super.isNeedItemDecoration();
    }

    @Subscribe
    public void onLikeAnimPlay(AddLikeEvent event) {
        // The like animation plays only when the event's add value is 1.
        if (event.add == 1) {
            showLikeAnim();
        }
    }

    @Subscribe
    public void refreshList(FocusStatusEvent event) {
        // Applies the same follow-state sync as onResume, triggered by an event; here the full
        // redraw runs whenever refresh is 1, even when no follow change is pending.
        if (event.refresh == 1) {
            if (FocusStateChageUtil.getInstance().isFocusStateChange() && !TextUtils.isEmpty(FocusStateChageUtil.getInstance().getUserId())) {
                for (int i = 0; i < adapter.getModels().size(); i++) {
                    ShortVideoInfoModel shortVideoInfoModel = adapter.getModels().get(i).getShortVideoInfoModel();
                    if (shortVideoInfoModel != null && FocusStateChageUtil.getInstance().getUserId().equals(shortVideoInfoModel.getUserid())) {
                        shortVideoInfoModel.setIsFollow(FocusStateChageUtil.getInstance().isCurrentFocusState() ? "yes" : "no");
                        adapter.notifyItemChanged(i, "attention");
                    }
                }
            }
            adapter.notifyDataSetChanged();

        }
    }
}
