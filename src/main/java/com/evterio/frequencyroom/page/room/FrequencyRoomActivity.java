/*
 * Screen that hosts FrequencyRoomFragment for one module. The module id is read from the
 * "MODULE_ID" intent extra and handed to the fragment in its arguments. When the screen is
 * destroyed, any stream still playing in the shared play service is stopped and its notification
 * removed.
 */
package com.evterio.frequencyroom.page.room;

import android.os.Bundle;

import com.evterio.base.RippleApi;
import com.evterio.base.business.MainColorUtils;
import com.evterio.base.musicplay.Music;
import com.evterio.base.musicplay.Notifier;
import com.evterio.base.ui.BaseActivity;
import com.evterio.frequencyroom.R;

/**
 * 电台
 */
public class FrequencyRoomActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // May be null when there is no intent or no extras; the fragment gets the null id as is.
        String id = handleIntent();
        setContentView(R.layout.fr_activity_frequencyroom_layout);
        setImmersiveStatusBar(false, MainColorUtils.getMainColor(this));
        // A recreated screen keeps the fragment restored from its saved state.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.container, FrequencyRoomFragment.newInstance(id))
                    .commitAllowingStateLoss();
        }
    }

    /**
     * Returns the "MODULE_ID" string extra, or null if the intent or its extras are missing.
     */
    private String handleIntent(){
        if (getIntent() == null){
            return null;
        }
        Bundle bundle = getIntent().getExtras();
        if (bundle != null){
            return bundle.getString("MODULE_ID");
        }
        return null;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Only an actively playing track is stopped here. A paused one is left in the service, and
        // its notification stays.
        Music music = RippleApi.getInstance().getPlayService().getPlayingMusic();
        if (music != null && music.isPlaying()) {
            RippleApi.getInstance().getPlayService().stop();
            //清除通知
            Notifier.cancel();
        }
    }
}
