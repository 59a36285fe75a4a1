package com.evterio.usercenter.login;

import android.app.Activity;
import android.content.Intent;

import com.evterio.base.ui.BaseActivity;

/**
 * The login screen (outside the slice).
 */
public class LoginActivity extends BaseActivity {

    /** Starts the screen; flags are intent flags (e.g. 0x10000, FLAG_ACTIVITY_NO_ANIMATION). */
    public static void launch(Activity activity, int flags) {
        Intent intent = new Intent(activity, LoginActivity.class);
        // addFlags ORs the flags into the intent, so passing 0 starts the screen with none added.
        intent.addFlags(flags);
        activity.startActivity(intent);
    }
}
