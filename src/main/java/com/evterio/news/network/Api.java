/*
 * Builds each news endpoint URL by joining OnAirConsts.publicUrl(), a fixed path under
 * api/xy/toc/v1/, and OnAirConsts.faBuAppCode(), with no separator added between the parts. Each
 * method differs only in its path segment.
 */
package com.evterio.news.network;

import com.evterio.base.onair.OnAirConsts;

/**
 * URLs of the news endpoints: the public base, a fixed path and the app code.
 */
public class Api {
    /**
     * 专题文章列表
     */
    public static String querySpecialDocList() {
        // Both OnAirConsts values are read on every call rather than cached, so a changed base
        // reaches the next request. No slash is inserted before api, so publicUrl() has to end
        // with one for the path to be well formed.
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySpecialDocList" + OnAirConsts.faBuAppCode();
    }

    /**
     * 栏目文章列表
     */
    public static String queryReleaseContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryReleaseContent" + OnAirConsts.faBuAppCode();
    }

    /**
     * 批量查询阅读数
     */
    public static String queryPvUvNumBatch() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryPvUvNumBatch" + OnAirConsts.faBuAppCode();
    }

    /**
     * 专题详情
     */
    public static String getTopicContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getTopicContent" + OnAirConsts.faBuAppCode();
    }

    /**
     * 栏目详情
     */
    public static String getWordMarkContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getWordMarkContent" + OnAirConsts.faBuAppCode();
    }

    /**
     * 频道列表
     */
    public static String queryCommonList() {
        // A new endpoint is added as another method of the same shape, with only the path segment
        // changed.
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryCommonList" + OnAirConsts.faBuAppCode();
    }

    /**
     * 相关文章
     */
    public static String queryRelatedContent() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryRelatedContent" + OnAirConsts.faBuAppCode();
    }
}
