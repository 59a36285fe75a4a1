/*
 * Hands UMConfigure.init a fixed app key and channel and declares the device a phone, so the UMeng
 * SDK can start collecting statistics.
 */
package com.evterio.base.umeng.analytics;

import android.content.Context;

import com.umeng.commonsdk.UMConfigure;

/**
 * Starts UMeng statistics.
 */
public class UMengAnalyticsApi {

    private static final String APP_KEY = "5f0000000000000000000000";
    private static final String CHANNEL = "jinriyangcheng";

    public static void initUmengSDK(Context context) {
        UMConfigure.init(context, APP_KEY, CHANNEL, UMConfigure.DEVICE_TYPE_PHONE, null);
    }
}
