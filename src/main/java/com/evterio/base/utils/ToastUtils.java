package com.evterio.base.utils;

import android.widget.Toast;

import com.evterio.base.RippleApi;

public class ToastUtils {

    /** A short toast; call on the main thread. */
    public static void show(String msg) {
        // The context comes from RippleApi, which must be set up first.
        Toast.makeText(RippleApi.getInstance().getContext(), msg, Toast.LENGTH_SHORT).show();
    }
}
