package com.evterio.recorder;

import android.app.Application;

/**
 * Holds the application for the recorder's later use; the app calls init once at start.
 */
public class BaseApplication {

    private static Application application;

    public static void init(Application application) {
        BaseApplication.application = application;
    }
}
