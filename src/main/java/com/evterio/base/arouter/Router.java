package com.evterio.base.arouter;

import android.os.Bundle;

import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Opens pages registered with ARouter by their route path.
 */
public class Router {

    public static void startActivity(String path, Bundle extras) {
        // The bundle's entries are added to the navigation for the page registered at path.
        ARouter.getInstance().build(path).with(extras).navigation();
    }
}
