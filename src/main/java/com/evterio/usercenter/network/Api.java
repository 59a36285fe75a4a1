package com.evterio.usercenter.network;

import com.evterio.base.onair.OnAirConsts;

/**
 * Endpoints of the user center; each URL joins the public base, the path and the app code.
 */
public class Api {
    /** Sends a verification code: POST {accessToken, timeStamp, phone} with signed headers; data {codeKey}. */
    public static String getYzm() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/getYzm" + OnAirConsts.appCode();
    }

    /** Registers a phone with its code: answers a UserInfo, message "处理成功" on success. */
    public static String regist() {
        return OnAirConsts.publicUrl() + "api/xy/toc/v1/regist" + OnAirConsts.appCode();
    }
}
