// Stand-in for JPush's cn.jpush.android.api.JPushInterface (push SDK, not served). No push service is
// rebuilt: init only records in the log that it ran.
package cn.jpush.android.api;

import android.content.Context;
import android.util.Log;

public class JPushInterface {

    private static final String TAG = "JPush";

    public static void init(Context context) {
        Log.i(TAG, "init " + context.getPackageName() + ": no push service here");
    }
}
