/*
 * Turns a flat list of Model entries into RecyclerView rows by picking a custom item view for each
 * entry's numeric type and then feeding that view the part of the model it uses. getItemViewType
 * reads each model's type, onCreateViewHolder builds the matching view, and onBindViewHolder casts
 * the holder's view back to that class and hands it data, the channel name and usually the row
 * position. Data arrives page by page through setModels, which appends. The owner empties the list
 * through getModels and flags the clear with clearModels. The isFour flag switches type 9 between
 * two view classes, so creation and binding must see the same value.
 */
package com.evterio.news.page.list;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evterio.news.R;
import com.evterio.news.model.ArticlesListModel;
import com.evterio.news.model.Model;
import com.evterio.news.page.list.items.ItemArticlesListView;
import com.evterio.news.page.list.items.ItemBanner;
import com.evterio.news.page.list.items.ItemBigPicView;
import com.evterio.news.page.list.items.ItemCustomPicView;
import com.evterio.news.page.list.items.ItemH5LinkView;
import com.evterio.news.page.list.items.ItemHoriPicsView;
import com.evterio.news.page.list.items.ItemLeftTextRightPicView;
import com.evterio.news.page.list.items.ItemMediaNumberView;
import com.evterio.news.page.list.items.ItemNewBanner;
import com.evterio.news.page.list.items.ItemPicsCollectionView;
import com.evterio.news.page.list.items.ItemScrollNoticeView;
import com.evterio.news.page.list.items.ItemShortVideoView;
import com.evterio.news.page.list.items.ItemSmallPicsGovernmentView;
import com.evterio.news.page.list.items.ItemSmallPicsView;
import com.evterio.news.page.list.items.ItemSomePicsView;
import com.evterio.news.page.list.items.ItemWaterFallView;

import java.util.ArrayList;
import java.util.List;

public class CommonListAdapter extends RecyclerView.Adapter<CommonListAdapter.ViewHolder> {
    /**
     * Backing list for all rows; it is null until the first setModels or getModels call, and
     * getItemCount reports 0 while it is null.
     */
    private List<Model> models;
    /**
     * Chooses the view class for type 9 and is read in both onCreateViewHolder and
     * onBindViewHolder, so it must not change once type 9 holders exist, or the cast in binding
     * would no longer match the created view.
     */
    private boolean isFour;
    /**
     * Set by clearModels and reset by the next setModels; its only reader is the waterfall row
     * (type 17), which receives it as a hint that the list was just cleared.
     */
    private boolean isClear = false;

    /**
     * Creates an empty list on demand so callers can always clear or iterate it; the returned list
     * is the live backing list, so clearing it empties the adapter once a notify call follows.
     */
    public List<Model> getModels() {
        if (models == null) {
            models = new ArrayList<>();
        }
        return models;
    }

    /**
     * Appends a page: the first call adopts the given list object itself as the backing list, and
     * later calls add its elements to the end. Example: a 10-item page 1 followed by an 8-item
     * page 2 leaves 18 rows. It also resets isClear, and notifying is left to the caller.
     */
    public void setModels(List<Model> models) {
        this.isClear = false;
        if (this.models == null) {
            this.models = models;
        } else {
            this.models.addAll(models);
        }
    }

    /**
     * Only records that a clear happened; the list itself is emptied separately through
     * getModels().clear().
     */
    public void clearModels() {
        this.isClear = true;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = null;
        // Each type maps to one view class; types 6 and 12 share the short video view, and types
        // 10 and 11 share the picture collection view.
        switch (viewType) {
            case 0:
                v = new ItemBanner(parent.getContext());
                break;
            case 1:
                v = new ItemCustomPicView(parent.getContext());
                break;
            case 2:
                v = new ItemScrollNoticeView(parent.getContext());
                break;
            case 3:
                v = new ItemHoriPicsView(parent.getContext());
                break;
            case 4:
                v = new ItemBigPicView(parent.getContext());
                break;
            case 5:
                v = new ItemLeftTextRightPicView(parent.getContext());
                break;
            case 6:
                v = new ItemShortVideoView(parent.getContext());
                break;
            case 7:
                v = new ItemSomePicsView(parent.getContext());
                break;
            case 8:
                v = new ItemSmallPicsView(parent.getContext());
                break;
            case 9:
                // Type 9 is the only type whose view depends on adapter state rather than on the
                // model alone.
                if (isFour) {
                    v = new ItemSmallPicsGovernmentView(parent.getContext());
                } else {
                    v = new ItemMediaNumberView(parent.getContext());
                }
                break;
            case 10:
            case 11:
                v = new ItemPicsCollectionView(parent.getContext());
                break;
            case 15:
                v = new ItemH5LinkView(parent.getContext());
                break;
            case 16:
                v = new ItemNewBanner(parent.getContext());
                break;
            case 13:
                v = new ItemArticlesListView(parent.getContext());
                break;
            case 12:
                v = new ItemShortVideoView(parent.getContext());
                break;
            case 17:
                v = new ItemWaterFallView(parent.getContext());
                break;
            default:
                // Any other type, including 14 and the -1 that getItemViewType can return, gets a
                // placeholder layout; onBindViewHolder has no case for these, so such rows are
                // never bound.
                v = View.inflate(parent.getContext(), R.layout.fehome_commonlist_item_none, null);
                break;
        }

        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // models is non-null here because RecyclerView only binds positions below getItemCount.
        // Each case casts itemView to the class onCreateViewHolder built for the same type, so the
        // two switches must be kept in step.
        Model model = models.get(position);
        String src = model.getSrc();
        String channelName = model.getChannelName();
        switch (holder.getItemViewType()) {
            case 0://banner图
                ArticlesListModel articleInfoModels = model.getBanners();
                ItemBanner itemBanner = (ItemBanner) holder.itemView;
                if (articleInfoModels != null) {
                    itemBanner.loadData(articleInfoModels.getResults());
                    itemBanner.setChannelName(channelName);
                }
                break;
            case 1://自定义图片容器
                ItemCustomPicView itemCustomPicView = (ItemCustomPicView) holder.itemView;
                itemCustomPicView.setCustomPic(model.getCustomPicModel(), position);
                itemCustomPicView.setChannelName(channelName);
                break;
            case 2://文字通知
                ItemScrollNoticeView mScrollNoticeView = (ItemScrollNoticeView) holder.itemView;
                mScrollNoticeView.setSrc(src);
                // A src of "1" takes the notices from the article list; any other src, including
                // null, uses the custom text notices.
                if ("1".equals(src)) {
                    mScrollNoticeView.setNotices(model.getScrollNoticeArticleModel().getResults());
                } else {
                    mScrollNoticeView.setNotices(model.getScrollNoticeTextModel());//自定义滚动数据
                }
                mScrollNoticeView.setChannelName(channelName, position);

                break;
            case 3://横滑图文
                ItemHoriPicsView itemHoriPicsView = (ItemHoriPicsView) holder.itemView;
                itemHoriPicsView.setSrc(src);
                // A src of "3" selects topic data and any other value selects live data; the big
                // picture case below follows the same rule.
                if ("3".equals(src)) {
                    itemHoriPicsView.setTopicData(model.getTopicModel().getResults());
                } else {
                    itemHoriPicsView.setLiveData(model.getLiveModel().getResults());
                }
                itemHoriPicsView.setChannelName(channelName, position);
                break;
            case 4://大图文
                ItemBigPicView itemBigPicView = (ItemBigPicView) holder.itemView;
                itemBigPicView.setSrc(src);
                if ("3".equals(src)) {
                    itemBigPicView.setTopicData(model.getTopicInfoModel(), position);
                } else {
                    itemBigPicView.setLiveData(model.getLiveInfoModel(), position);
                }
                break;
            case 5://文图(右)
                ItemLeftTextRightPicView itemLeftTextRightPicView = (ItemLeftTextRightPicView) holder.itemView;
                itemLeftTextRightPicView.setData(model.getArticleModel(), position);
                itemLeftTextRightPicView.setChannelName(channelName, position);
                break;
            case 6://短视频
            // Type 12 is bound exactly like type 6, into the same short video view.
            case 12:
                ItemShortVideoView itemShortVideoView = (ItemShortVideoView) holder.itemView;
                itemShortVideoView.setData(model.getShortVideoInfoModel(), position);
                itemShortVideoView.setChannelName(channelName, position);
                break;
            case 8://三小图
                ItemSmallPicsView smallPicsView = (ItemSmallPicsView) holder.itemView;
                // Unlike most rows, this one receives the whole model rather than one of its
                // parts.
                smallPicsView.setData(model);
                break;
            case 7://多图
                ItemSomePicsView itemSomePicsView = (ItemSomePicsView) holder.itemView;
                itemSomePicsView.setData(model.getArticleModel());
                break;
            case 9://政务号
                // Must take the same branch that onCreateViewHolder took for this holder, or the
                // cast fails.
                if (isFour) {
                    ItemSmallPicsGovernmentView itemSmallPicsGovernmentView = (ItemSmallPicsGovernmentView) holder.itemView;
                    itemSmallPicsGovernmentView.setData(model);
                } else {
                    ItemMediaNumberView itemMediaNumberView = (ItemMediaNumberView) holder.itemView;
                    itemMediaNumberView.setData(model, position);
                }
                break;
            case 10://图集
            case 11://横滚图集
                ItemPicsCollectionView itemPicsCollectionView = (ItemPicsCollectionView) holder.itemView;
                itemPicsCollectionView.setData(model.getPicsCollectionInfo(), position);
                itemPicsCollectionView.setChannelName(channelName, position);
                break;
            case 15:
                ItemH5LinkView itemH5LinkView = (ItemH5LinkView) holder.itemView;
                itemH5LinkView.setData(model);
                break;
            case 16:
                ItemNewBanner itemNewBanner = (ItemNewBanner) holder.itemView;
                itemNewBanner.loadData(model.getNewBannerInfos());
                break;
            case 13:
                ItemArticlesListView itemArticlesListView = (ItemArticlesListView) holder.itemView;
                itemArticlesListView.setData(model.getArticlesListInfo(), position);
                break;
            case 17://瀑布流
                ItemWaterFallView itemWaterFallView = (ItemWaterFallView) holder.itemView;
                itemWaterFallView.setSrc(model.getSrc());
                // The waterfall view gets the isClear flag so it can tell a freshly cleared list
                // from an appended page.
                itemWaterFallView.setData(model, isClear);
                break;
        }
    }

    @Override
    public int getItemViewType(int position) {
        // Returns the model's own type code, which drives both switches. It returns -1 only when
        // no list exists, and getItemCount then reports zero rows.
        if (models != null) {
            return models.get(position).getType();
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return models == null ? 0 : models.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Must be called before the RecyclerView creates any holders; the fragment calls it right
     * after constructing the adapter.
     */
    public void setIsFour(boolean isFour) {
        this.isFour = isFour;
    }
}
