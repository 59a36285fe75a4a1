/*
 * Copies text to the system clipboard as a plain-text clip.
 */
package com.evterio.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtils {

    /** Puts text on the clipboard. */
    public static void copy(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The clip carries the label "text", and the new clip replaces whatever the primary
        // clipboard held before.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }
}
