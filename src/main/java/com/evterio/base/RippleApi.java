package com.evterio.base;

import android.content.Context;

import com.evterio.base.musicplay.PlayService;

/**
 * App-wide state shared by the modules: the application context, the reading font size, the
 * visible home tab and the one audio player.
 */
public class RippleApi {

    /**
     * Created eagerly with the class, so every module gets the same instance.
     */
    private static final RippleApi INSTANCE = new RippleApi();

    /**
     * One player for the whole process, created with the singleton, so all screens control the
     * same playback.
     */
    private final PlayService playService = new PlayService();
    private Context context;
    /** Text size in sp; the detail page maps 15, 17, 19 and 21 to its zoom levels. */
    private int currentFontSize = 17;
    /**
     * Stays set until someone calls setFontSizeChange(false).
     */
    private boolean fontSizeChange;
    /**
     * Starts at 0, the first tab.
     */
    private int tabPosition;

    private RippleApi() {
    }

    public static RippleApi getInstance() {
        return INSTANCE;
    }

    /**
     * Runs first in every process; keeps the application context for the helpers that take none.
     *
     * @param appName the app's directory name (APP_DIR)
     */
    public void init(Context context, String appName) {
        // Only the application context is kept, so no activity outlives its screen through this
        // field.
        this.context = context.getApplicationContext();
    }

    public Context getContext() {
        return context;
    }

    public int getCurrentFontSize() {
        return currentFontSize;
    }

    public boolean isFontSizeChange() {
        return fontSizeChange;
    }

    public void setFontSizeChange(boolean fontSizeChange) {
        this.fontSizeChange = fontSizeChange;
    }

    /** The home tab on screen; lists compare it with their own index. */
    public int getTabPosition() {
        return tabPosition;
    }

    public void setTabPosition(int tabPosition) {
        this.tabPosition = tabPosition;
    }

    public PlayService getPlayService() {
        return playService;
    }
}
