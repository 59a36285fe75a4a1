/*
 * Builds the endpoint URLs the app calls, each as a new string that joins OnAirConsts.publicUrl(),
 * a fixed path under api/xy and an app-code suffix. Nothing is cached, so every call reflects
 * whatever OnAirConsts returns at that moment. Two suffixes are in use: faBuAppCode() for the
 * config, pv, clip, content and support endpoints, and appCode() for the action-log, menu and
 * speak-status endpoints. Moving a method from one suffix to the other changes the tail of the URL
 * it produces.
 */
package com.evterio.jinriyangcheng.network;

import com.evterio.base.onair.OnAirConsts;

public class Api {
    /**
     * 获取配置
     */
    public static String queryConfig() {
        // The path has no leading slash, so publicUrl() must end with one; otherwise the host and
        // the path run together.
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/queryConfig" + OnAirConsts.faBuAppCode();
    }
    /**
     * 添加pv
     */
    public static String addPv() {

        return OnAirConsts.publicUrl()+"api/xy/toc/v1/addPv" + OnAirConsts.faBuAppCode();
    }
    /**
     * 添加pv
     */
    public static String addPvNew() {

        // This is the same path as addPv, but under v2 instead of v1, and both methods remain
        // callable.
        return OnAirConsts.publicUrl()+"api/xy/toc/v2/addPv" + OnAirConsts.faBuAppCode();
    }

    /**
     * 生成视频片段
     */
    public static String createVideoClips(){
        return OnAirConsts.publicUrl()+"api/xy/fb/v1/createVideoClips" + OnAirConsts.faBuAppCode();
    }

    /**
     * 添加 pv
     */
    public static String addActionLogByPv(String module) {
        // module is inserted unchanged between toc/ and /v1; for example, "news" gives
        // api/xy/toc/news/v1/addActionLogByPv. A null module becomes the text "null" through
        // string concatenation.
        return OnAirConsts.publicUrl()+"api/xy/toc/"+ module +"/v1/addActionLogByPv"+OnAirConsts.appCode();
    }


    /**
     * 添加分享
     */
    public static String addActionLogByShare(String module) {
        return OnAirConsts.publicUrl()+"api/xy/toc/"+ module +"/v1/addActionLogByShare"+OnAirConsts.appCode();
    }


    /**
     * 添加登录
     */
    public static String addActionLogByLogin() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/addActionLogByLogin"+OnAirConsts.appCode();
    }

    /**
     * 添加关注
     */
    public static String addActionLogByAttention() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/addActionLogByAttention"+OnAirConsts.appCode();
    }


    /**
     * 添加评论
     */
    public static String addActionLogByComment() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/addActionLogByComment"+OnAirConsts.appCode();
    }


    /**
     * 添加点赞
     */
    public static String addActionLogByLike() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/addActionLogByLike"+OnAirConsts.appCode();
    }


    /**
     * 添加收藏
     */
    public static String addActionLogByKeep() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/addActionLogByKeep"+OnAirConsts.appCode();
    }


    /**
     * 添加推荐
     */
    public static String addActionLogByRecommend() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/addActionLogByRecommend"+OnAirConsts.appCode();
    }

    /**
     * 通过产品ID获取菜单基本信息
     */
    public static String queryMenusBaseInfoByProductId() {
        return OnAirConsts.publicUrl()+"api/xy/toc/v1/queryMenusBaseInfoByProductId"+OnAirConsts.appCode();
    }

    public static String createReport() {
        // Unlike most paths here, this one targets the content/v1 group rather than toc.
        return OnAirConsts.publicUrl() + "api/xy/content/v1/create" + OnAirConsts.faBuAppCode();
    }

    /**
     * 点赞
     */
    public static String addSupport() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/addSupport" + OnAirConsts.faBuAppCode();
    }

    /**
     * 取消点赞
     */
    public static String cancelSupport() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/cancelSupport" + OnAirConsts.faBuAppCode();
    }

    /**
     * 查询点赞
     */
    public static String checkSupport() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/checkSupport" + OnAirConsts.faBuAppCode();
    }

    /**
     * 查询用户是否可以发言
     */
    public static String querySpeakStatus() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/querySpeakStatus" + OnAirConsts.appCode();
    }
}
