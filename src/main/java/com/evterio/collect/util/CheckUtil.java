package com.evterio.collect.util;

public class CheckUtil {

    /** True when the text is neither null nor empty. */
    public static boolean checkNotNull(String text) {
        // Whitespace counts as content: " " passes this check.
        return text != null && !text.isEmpty();
    }
}
