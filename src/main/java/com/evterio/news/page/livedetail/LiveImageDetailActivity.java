package com.evterio.news.page.livedetail;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.BaseActivity;

/**
 * Image-text live (图文直播): a screen of a module outside this slice. Receives "LIVE_ID".
 */
public class LiveImageDetailActivity extends BaseActivity {

    /**
     * No new-task flag is added, so context should be an Activity.
     */
    public static void launch(Context context, String liveId) {
        context.startActivity(new Intent(context, LiveImageDetailActivity.class).putExtra("LIVE_ID", liveId));
    }
}
