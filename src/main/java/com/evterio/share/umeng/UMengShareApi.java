package com.evterio.share.umeng;

import com.umeng.socialize.PlatformConfig;

/**
 * Sets up UMeng sharing: the app keys of the platforms the share panel offers.
 */
public class UMengShareApi {

    private static final UMengShareApi INSTANCE = new UMengShareApi();

    /**
     * Runs once, when getInstance first loads the class; that is when the platforms are
     * registered.
     */
    private UMengShareApi() {
        PlatformConfig.setWeixin("wx0000000000000000", "00000000000000000000000000000000");
        PlatformConfig.setQQZone("100000000", "00000000000000000000000000000000");
        PlatformConfig.setSinaWeibo("1000000000", "00000000000000000000000000000000", "http://sns.whalecloud.com");
    }

    public static UMengShareApi getInstance() {
        return INSTANCE;
    }
}
