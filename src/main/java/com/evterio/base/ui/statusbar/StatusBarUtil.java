package com.evterio.base.ui.statusbar;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    /** Dark status-bar text and icons, for a light status bar. */
    public static void darkMode(Activity activity) {
        View decor = activity.getWindow().getDecorView();
        // ORs the flag in, so other system-UI flags already on the decor view are kept.
        decor.setSystemUiVisibility(decor.getSystemUiVisibility() | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
