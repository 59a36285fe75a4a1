// Stand-in for the UMeng share SDK's com.umeng.socialize.ShareAction (not served). No social platform
// app can be had here, so a share answers onError ("not installed"), as the SDK does on a device
// without the platform's app; only a test's own call to setResultForTest makes shares succeed.
package com.umeng.socialize;

import android.app.Activity;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    /** What share() answers. */
    public enum Result {
        NOT_INSTALLED, SUCCESS
    }

    private static Result result = Result.NOT_INSTALLED;

    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMWeb web;
    private UMShareListener callback;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: the answer of every later share. */
    public static void setResultForTest(Result answer) {
        result = answer;
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction withMedia(UMWeb web) {
        this.web = web;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public void share() {
        callback.onStart(platform);
        if (result == Result.SUCCESS) {
            callback.onResult(platform);
        } else {
            callback.onError(platform, new Throwable(platform + " is not installed"));
        }
    }
}
