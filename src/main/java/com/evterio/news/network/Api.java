package com.evterio.news.network;

import com.evterio.base.onair.OnAirConsts;

/**
 * URLs of the news endpoints: the public base, a fixed path and the app code.
 */
public class Api {
    public static String querySpecialDocList() {
        return url("querySpecialDocList");
    }

    public static String queryReleaseContent() {
        return url("queryReleaseContent");
    }

    public static String queryPvUvNumBatch() {
        return url("queryPvUvNumBatch");
    }

    public static String getTopicContent() {
        return url("getTopicContent");
    }

    public static String getWordMarkContent() {
        return url("getWordMarkContent");
    }

    public static String queryCommonList() {
        return url("queryCommonList");
    }

    public static String queryRelatedContent() {
        return url("queryRelatedContent");
    }

    private static String url(String name) {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/" + name + OnAirConsts.faBuAppCode();
    }
}
