// Stand-in for LitePal's org.litepal.LitePal (SQLite ORM, not served): the app only initialises it, and
// nothing here reads or writes through it, so it just keeps the context.
package org.litepal;

import android.content.Context;

public class LitePal {

    private static Context context;

    public static void initialize(Context context) {
        LitePal.context = context.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
