package com.evterio.base.service.share;

import android.app.Activity;

/**
 * The share panel. Listeners are added before each share; every added listener hears the result.
 */
public interface IShare {

    void addShareListener(IShareListener listener);

    void addActionListener(IActionListener listener);

    void share(Activity activity, ShareInfo info);

    /** Where a share goes; COPY is the panel's copy-link item. */
    enum Platform {
        /**
         * The lower-cased names are logged as share channels, so renaming a constant changes the
         * logged value.
         */
        WEIXIN, WEIXIN_CIRCLE, QQ, QZONE, SINA, COPY
    }

    interface IShareListener {
        /** A platform was chosen. */
        void start(Platform platform);

        void onSuccess(Platform platform, ShareInfo info);

        void onCancel();

        void onError();
    }

    interface IActionListener {
        /** The copy-link item was tapped. */
        void copy();
    }
}
