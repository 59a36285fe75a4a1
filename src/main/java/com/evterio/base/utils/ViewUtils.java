package com.evterio.base.utils;

import android.os.SystemClock;
import android.view.View;

public class ViewUtils {

    /** Taps closer together than this are dropped. */
    private static final long CLICK_INTERVAL = 500;

    public interface SingleOnClicklistener {
        void onClick(View v);
    }

    /** Sets a click listener on root's child id that ignores repeated taps within CLICK_INTERVAL. */
    public static void bindSingleClick(View root, int id, final SingleOnClicklistener listener) {
        // Each call makes its own listener, so each view keeps its own interval.
        root.findViewById(id).setOnClickListener(new View.OnClickListener() {
            // Starting one interval back lets the very first tap through.
            private long lastClick = -CLICK_INTERVAL;

            @Override
            public void onClick(View v) {
                // elapsedRealtime ignores wall-clock changes, so setting the clock cannot block
                // taps.
                long now = SystemClock.elapsedRealtime();
                // Dropped taps leave lastClick alone; the interval counts from the last accepted
                // tap.
                if (now - lastClick < CLICK_INTERVAL) {
                    return;
                }
                lastClick = now;
                listener.onClick(v);
            }
        });
    }

    public static void setVisibility(View root, int id, int visibility) {
        root.findViewById(id).setVisibility(visibility);
    }
}
