package com.evterio.base.manager.sp;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Typed values in the app's SharedPreferences; init runs once in the main process.
 */
public class SpManager {

    private static SpManager instance;

    private final SharedPreferences preferences;

    private SpManager(Context context) {
        preferences = context.getSharedPreferences("sp_manager", Context.MODE_PRIVATE);
    }

    public static void init(Context context) {
        // The application context keeps no activity alive. A second init replaces the instance.
        instance = new SpManager(context.getApplicationContext());
    }

    public static SpManager getInstance() {
        // Null until init has run.
        return instance;
    }

    /** Stores a Boolean, Long or String. */
    public void set(String key, Object value) {
        SharedPreferences.Editor editor = preferences.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Any other value is cast to String, so it must be a String or null.
            editor.putString(key, (String) value);
        }
        // apply() updates memory at once and writes to disk later, so reads through this instance
        // see the value immediately.
        editor.apply();
    }

    /** Reads the value stored under key, of the default's type (Boolean, Long or String). */
    @SuppressWarnings("unchecked")
    public <T> T get(String key, T defaultValue) {
        Object value;
        if (defaultValue instanceof Boolean) {
            value = preferences.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Long) {
            value = preferences.getLong(key, (Long) defaultValue);
        } else {
            // Any other default, null included, reads a String. SharedPreferences throws
            // ClassCastException when the key holds another type.
            value = preferences.getString(key, (String) defaultValue);
        }
        // Unchecked cast: T must match the default's type, or the caller's assignment throws
        // ClassCastException.
        return (T) value;
    }
}
