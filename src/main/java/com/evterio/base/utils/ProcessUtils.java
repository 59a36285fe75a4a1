/*
 * Tells whether the current process is the app's main one by finding its own pid among the running
 * app processes and comparing that entry's name.
 */
package com.evterio.base.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Process;

import com.evterio.base.RippleApi;

public class ProcessUtils {

    /** True in the app's main process, whose name is the package name. Needs RippleApi.init. */
    public static boolean isMainProcess() {
        Context context = RippleApi.getInstance().getContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        int pid = Process.myPid();
        // Only the entry with this pid matters; the main process is named after the package, and
        // any other process has a different name.
        for (ActivityManager.RunningAppProcessInfo info : am.getRunningAppProcesses()) {
            if (info.pid == pid) {
                return context.getPackageName().equals(info.processName);
            }
        }
        // False when no running entry has this pid.
        return false;
    }
}
