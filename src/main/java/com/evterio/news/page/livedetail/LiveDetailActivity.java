package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.BaseActivity;

/**
 * Live detail: a screen of a module outside this slice. Receives "LIVE_ID" (and "LIVE_POSITION" from
 * Router.launchLiveDetailActivity).
 */
public class LiveDetailActivity extends BaseActivity {

    /**
     * Puts only LIVE_ID, with no LIVE_POSITION.
     */
    public static void launch(Context context, String liveId) {
        context.startActivity(new Intent(context, LiveDetailActivity.class).putExtra("LIVE_ID", liveId));
    }
}
