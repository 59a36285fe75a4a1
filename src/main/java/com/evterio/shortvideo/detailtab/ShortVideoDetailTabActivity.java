package com.evterio.shortvideo.detailtab;

import android.content.Context;
import android.content.Intent;

import com.evterio.base.ui.BaseActivity;

/**
 * Short-video player: a screen of a module outside this slice. Receives "USER_ID"; the videos and
 * the start position come from ShortVideoSession.
 */
public class ShortVideoDetailTabActivity extends BaseActivity {

    public static void launch(Context context, String userId) {
        // Unlike TopicDetailActivity.launch, no NEW_TASK flag is added, so context should be an
        // activity.
        context.startActivity(new Intent(context, ShortVideoDetailTabActivity.class).putExtra("USER_ID", userId));
    }
}
