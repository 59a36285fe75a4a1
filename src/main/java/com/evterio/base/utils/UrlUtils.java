package com.evterio.base.utils;

import java.util.Locale;

public class UrlUtils {

    /** True when the path of url ends in ".gif"; false for null. */
    public static boolean isGif(String url) {
        // Drops the query first: "a.GIF?x=1" counts, "a.png?f=.gif" does not.
        return url != null && url.split("\\?")[0].toLowerCase(Locale.ROOT).endsWith(".gif");
    }
}
