/*
 * Builds an explicit intent from a hard-coded activity class name plus the given extras, and
 * starts it. Each public method fixes one target, and some also take isReplace. All of them go
 * through launch, which adds a new task for non-activity callers. A wrong or moved class name only
 * shows up at run time, as an ActivityNotFoundException from startActivity.
 */
package com.evterio.base.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Opens the screens of other modules by class name, so that base does not depend on them. The
 * bundle becomes the intent's extras; isReplace finishes the calling activity.
 */
public class Router {

    /** Set while a login is started from an action page; that page resets it. */
    public static boolean ACTION_LOGIN_TYPE = false;

    public static void launchPersonTopicDetailsActivity(Context context, Bundle args) {
        launch(context, "com.evterio.news.page.persontopic.PersonTopicDetailsActivity", args, false);
    }

    public static void launchFrequencyActivity(Context context, Bundle args) {
        launch(context, "com.evterio.frequencyroom.page.room.FrequencyRoomActivity", args, false);
    }

    /**
     * With isReplace true and an Activity caller, the caller finishes once the web page is
     * started, so back skips it.
     */
    public static void launchWebViewActivity(Context context, Bundle args, boolean isReplace) {
        launch(context, "com.evterio.news.page.htmlcontent.WebViewActivity", args, isReplace);
    }

    public static void launchLiveDetailActivity(Context context, Bundle args) {
        launch(context, "com.evterio.news.page.livedetail.LiveDetailActivity", args, false);
    }

    public static void launchMediaNumNewsActivity(Context context, Bundle args, boolean isReplace) {
        launch(context, "com.evterio.news.page.newsdetail.NewsDetailActivity", args, isReplace);
    }

    public static void launchPicsCollectionActivity(Context context, Bundle args, boolean isReplace) {
        launch(context, "com.evterio.medianumber.PicsCollectionActivity", args, isReplace);
    }

    public static void launchVideodetailActivity(Context context, Bundle args, boolean isReplace) {
        launch(context, "com.evterio.medianumber.VideodetailActivity", args, isReplace);
    }

    /**
     * Unlike the other media-number screens, this one never replaces the caller.
     */
    public static void launchUserMediaNumDetailActivity(Context context, Bundle args) {
        launch(context, "com.evterio.medianumber.UserMediaNumDetailActivity", args, false);
    }

    public static void launchUgcCreateActivity(Context context, Bundle args) {
        launch(context, "com.evterio.ugc.UgcCreateActivity", args, false);
    }

    private static void launch(Context context, String className, Bundle args, boolean isReplace) {
        Intent intent = new Intent();
        // The context's package is used with the class name, so the target activity has to be in
        // this app's package and manifest.
        intent.setClassName(context, className);
        intent.putExtras(args);
        // An application or service context has no task to add the activity to, so startActivity
        // needs NEW_TASK there and would throw without it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
        // Finishing after startActivity keeps the new screen on top. For a non-activity context,
        // isReplace has no effect.
        if (isReplace && context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
