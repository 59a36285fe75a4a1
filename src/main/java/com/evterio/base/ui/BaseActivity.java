package com.evterio.base.ui;

import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * Base of the app's activities.
 */
public class BaseActivity extends AppCompatActivity {

    /**
     * Colours the status bar. When immersive is true the content is also laid out under it.
     */
    protected void setImmersiveStatusBar(boolean immersive, int color) {
        Window window = getWindow();
        // With the translucent flag set, the colour set below would not show on the status bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
        if (immersive) {
            View decor = window.getDecorView();
            // Flags are only ever added, so a later call with false does not undo them.
            // LAYOUT_STABLE keeps the insets fixed, and callers pad content for the bar
            // themselves.
            decor.setSystemUiVisibility(decor.getSystemUiVisibility()
                    | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        }
    }
}
