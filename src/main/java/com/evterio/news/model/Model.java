/*
 * Holds one row of a channel list as bound from the server's JSON. Only the payload fields that
 * match a row's type are filled, and the rest stay null, so a reader checks type and src first and
 * then reads the matching payload. Rows can nest: subModels holds further Model rows, each with
 * its own type and payload, read the same way as the outer row. NewBannerInfo, TopicInfoModel,
 * LiveInfoModel, ArticleInfo and MediaNumInfo from this package, and SkipData, DynamicInfo and
 * ShortVideoInfoModel from the base module, make up the payloads.
 */
package com.evterio.news.model;

import com.evterio.base.business.model.DynamicInfo;
import com.evterio.base.business.model.ShortVideoInfoModel;
import com.evterio.base.model.SkipData;

import java.util.List;

/**
 * One row of a channel list. type (0-17) picks the row view and which payload it reads; src tells
 * what kind of content the row holds ("1" article or short video, "2" live, "3" topic, "4"
 * column, "5" media number). Rows of types 8 and 17 hold their tiles in subModels. channelName is
 * set by the app.
 */
public class Model {
    /**
     * An int, so a row without a type binds as 0, which is itself one of the row types in the 0-17
     * range.
     */
    private int type;
    /**
     * A string code, compared as text such as "1", not as a number.
     */
    private String src;
    private String channelName;
    /**
     * banners, scrollNoticeArticleModel, topicModel and liveModel wrap their items in a results
     * list. A reader therefore goes one level deeper, e.g. getBanners().getResults(), and either
     * level may be null.
     */
    private ArticlesListModel banners;
    /** Type 1: the picture (imageUrl) and where a tap leads. */
    private SkipData customPicModel;
    private ArticlesListModel scrollNoticeArticleModel;
    /** Type 2 with a src other than "1": the custom notice texts. */
    private List<String> scrollNoticeTextModel;
    private TopicListModel topicModel;
    private LiveInfoListModel liveModel;
    private TopicInfoModel topicInfoModel;
    /**
     * topicInfoModel, liveInfoModel, articleModel, shortVideoInfoModel and mediaNumInfo each
     * describe a single item. The list payloads describe several tiles of one row.
     */
    private LiveInfoModel liveInfoModel;
    private ArticleInfo articleModel;
    private ShortVideoInfoModel shortVideoInfoModel;
    /**
     * picsCollectionInfo and dynamicInfo share the DynamicInfo type but are separate keys, so
     * filling one leaves the other null.
     */
    private DynamicInfo picsCollectionInfo;
    /**
     * A plain list with no results wrapper. Each NewBannerInfo carries its own src, so the banners
     * of one row can open different kinds of content.
     */
    private List<NewBannerInfo> newBannerInfos;
    /**
     * Same type as articleModel but bound from a different key, so a reader must use the field
     * that matches the row's type.
     */
    private ArticleInfo articlesListInfo;
    private int viewCount;
    /**
     * Each entry is a full Model with its own type and payload. Nothing here limits how deep rows
     * nest, and the list is null when the server sends none.
     */
    private List<Model> subModels;
    private DynamicInfo dynamicInfo;
    private MediaNumInfo mediaNumInfo;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public String getChannelName() {
        return channelName;
    }

    public void setChannelName(String channelName) {
        this.channelName = channelName;
    }

    public ArticlesListModel getBanners() {
        return banners;
    }

    public void setBanners(ArticlesListModel banners) {
        this.banners = banners;
    }

    public SkipData getCustomPicModel() {
        return customPicModel;
    }

    public void setCustomPicModel(SkipData customPicModel) {
        this.customPicModel = customPicModel;
    }

    public ArticlesListModel getScrollNoticeArticleModel() {
        return scrollNoticeArticleModel;
    }

    public void setScrollNoticeArticleModel(ArticlesListModel scrollNoticeArticleModel) {
        this.scrollNoticeArticleModel = scrollNoticeArticleModel;
    }

    public List<String> getScrollNoticeTextModel() {
        return scrollNoticeTextModel;
    }

    public void setScrollNoticeTextModel(List<String> scrollNoticeTextModel) {
        this.scrollNoticeTextModel = scrollNoticeTextModel;
    }

    public TopicListModel getTopicModel() {
        return topicModel;
    }

    public void setTopicModel(TopicListModel topicModel) {
        this.topicModel = topicModel;
    }

    public LiveInfoListModel getLiveModel() {
        return liveModel;
    }

    public void setLiveModel(LiveInfoListModel liveModel) {
        this.liveModel = liveModel;
    }

    public TopicInfoModel getTopicInfoModel() {
        return topicInfoModel;
    }

    public void setTopicInfoModel(TopicInfoModel topicInfoModel) {
        this.topicInfoModel = topicInfoModel;
    }

    public LiveInfoModel getLiveInfoModel() {
        return liveInfoModel;
    }

    public void setLiveInfoModel(LiveInfoModel liveInfoModel) {
        this.liveInfoModel = liveInfoModel;
    }

    public ArticleInfo getArticleModel() {
        return articleModel;
    }

    public void setArticleModel(ArticleInfo articleModel) {
        this.articleModel = articleModel;
    }

    public ShortVideoInfoModel getShortVideoInfoModel() {
        return shortVideoInfoModel;
    }

    public void setShortVideoInfoModel(ShortVideoInfoModel shortVideoInfoModel) {
        this.shortVideoInfoModel = shortVideoInfoModel;
    }

    public DynamicInfo getPicsCollectionInfo() {
        return picsCollectionInfo;
    }

    public void setPicsCollectionInfo(DynamicInfo picsCollectionInfo) {
        this.picsCollectionInfo = picsCollectionInfo;
    }

    public List<NewBannerInfo> getNewBannerInfos() {
        return newBannerInfos;
    }

    public void setNewBannerInfos(List<NewBannerInfo> newBannerInfos) {
        this.newBannerInfos = newBannerInfos;
    }

    public ArticleInfo getArticlesListInfo() {
        return articlesListInfo;
    }

    public void setArticlesListInfo(ArticleInfo articlesListInfo) {
        this.articlesListInfo = articlesListInfo;
    }

    public void setViewCount(int viewCount) {
        this.viewCount = viewCount;
    }

    public List<Model> getSubModels() {
        return subModels;
    }

    public void setSubModels(List<Model> subModels) {
        this.subModels = subModels;
    }

    public DynamicInfo getDynamicInfo() {
        return dynamicInfo;
    }

    public void setDynamicInfo(DynamicInfo dynamicInfo) {
        this.dynamicInfo = dynamicInfo;
    }

    public MediaNumInfo getMediaNumInfo() {
        return mediaNumInfo;
    }

    public void setMediaNumInfo(MediaNumInfo mediaNumInfo) {
        this.mediaNumInfo = mediaNumInfo;
    }
}
