package com.evterio.base.business;

import android.text.TextUtils;

/**
 * Thumbnail addresses: asks the image server for a copy resized to the width of a size level.
 */
public class ImageSizeUtils {

    /** Widths in px of levels 1 (small), 2 (list thumbnail) and 3 (full-width picture). */
    private static final int[] WIDTHS = {0, 200, 400, 750};

    /**
     * sizeLevel must be in 0..3, or the array lookup throws. A null or empty url is returned as
     * is.
     */
    public static String getLoadedImageSize(String url, int sizeLevel) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        // "a.jpg" at level 2 gives "a.jpg?x-oss-process=image/resize,w_400", and "a.jpg?v=1" gives
        // "a.jpg?v=1&x-oss-process=…".
        return url + (url.contains("?") ? "&" : "?") + "x-oss-process=image/resize,w_" + WIDTHS[sizeLevel];
    }
}
