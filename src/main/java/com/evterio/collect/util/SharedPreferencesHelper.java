/*
 * Reads and writes strings in a private SharedPreferences file chosen by name. Each getInstance
 * call makes a new wrapper, and wrappers for the same name see the same stored data.
 */
package com.evterio.collect.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Strings kept in one named SharedPreferences file.
 */
public class SharedPreferencesHelper {

    private final SharedPreferences preferences;

    private SharedPreferencesHelper(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    public static SharedPreferencesHelper getInstance(Context context, String name) {
        return new SharedPreferencesHelper(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    /** The stored string, or "" when there is none. */
    public String getString(String key) {
        return preferences.getString(key, "");
    }

    public void putString(String key, String value) {
        // apply writes to disk in the background, while the new value can be read from memory at
        // once.
        preferences.edit().putString(key, value).apply();
    }
}
