package com.evterio.base.business;

/**
 * The last follow-state change made on another screen (which user, followed or not), so that
 * lists can patch their rows.
 */
public class FocusStateChageUtil {

    private static final FocusStateChageUtil INSTANCE = new FocusStateChageUtil();

    /**
     * True only while a change is waiting to be applied. reset() clears it along with the other
     * fields.
     */
    private boolean focusStateChange;
    private String userId;
    private boolean currentFocusState;

    private FocusStateChageUtil() {
    }

    public static FocusStateChageUtil getInstance() {
        return INSTANCE;
    }

    /**
     * Call once a list has applied the change, so the same change is not applied again.
     */
    public void reset() {
        focusStateChange = false;
        userId = null;
        currentFocusState = false;
    }

    public boolean isFocusStateChange() {
        return focusStateChange;
    }

    public String getUserId() {
        return userId;
    }

    /** True when the user is now followed. */
    public boolean isCurrentFocusState() {
        return currentFocusState;
    }
}
