package com.evterio.base.business;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.evterio.base.R;

/**
 * The app's theme colour, for title bars, strokes and selected tabs.
 */
public class MainColorUtils {

    /**
     * Read from the context's resources on every call.
     */
    public static int getMainColor(Context context) {
        return ContextCompat.getColor(context, R.color.base_main_color);
    }

    /**
     * Selected tabs use the theme colour unchanged.
     */
    public static int getMainTabColor(Context context) {
        return getMainColor(context);
    }
}
