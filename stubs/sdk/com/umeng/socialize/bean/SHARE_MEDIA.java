// Stand-in for the UMeng share SDK's com.umeng.socialize.bean.SHARE_MEDIA (not served): the platforms
// the app shares to.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    /**
     * The SDK's enum lists many more platforms.
     */
    WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA
}
