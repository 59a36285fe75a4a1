package com.evterio.push;

import com.evterio.base.RippleApi;
import com.evterio.base.service.push.IPush;

import cn.jpush.android.api.JPushInterface;

/**
 * Push through JPush, set up with the application context RippleApi keeps.
 */
public class JPushManager implements IPush {

    @Override
    public void init() {
        // Uses the application context that RippleApi holds rather than any activity.
        JPushInterface.init(RippleApi.getInstance().getContext());
    }
}
