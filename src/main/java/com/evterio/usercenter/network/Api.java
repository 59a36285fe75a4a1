package com.evterio.usercenter.network;

import com.evterio.base.onair.OnAirConsts;

/**
 * Endpoints of the user center; each URL joins the public base, the path and the app code.
 */
public class Api {
    /**
     * 获取验证码
     */
    public static String getYzm() {
        // The path is joined with no separators, so publicUrl must end in "/" and appCode must
        // carry its own.
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getYzm" + OnAirConsts.appCode();
    }

    /**
     * 注册
     */
    public static String regist() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/regist" + OnAirConsts.appCode();
    }

    /**
     * 删除评论
     */
    public static String deleteComment() {
        // Unlike getYzm and regist, this URL ends in faBuAppCode rather than appCode.
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/deleteComment" + OnAirConsts.faBuAppCode();
    }
}
