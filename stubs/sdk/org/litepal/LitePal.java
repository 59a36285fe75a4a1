// Stand-in for LitePal's org.litepal.LitePal (SQLite ORM, not served): the app only initialises it, and
// nothing here reads or writes through it, so initialising does nothing.
package org.litepal;

import android.content.Context;

public class LitePal {

    public static void initialize(Context context) {
    }
}
