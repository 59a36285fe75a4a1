package com.evterio.recorder;

import android.app.Application;

/**
 * The recorder's set-up; the app calls init once at start. No recorder screen is in the slice, so
 * there is nothing to set up.
 */
public class BaseApplication {

    /**
     * Empty, so a call has no effect whatever application is passed.
     */
    public static void init(Application application) {
    }
}
