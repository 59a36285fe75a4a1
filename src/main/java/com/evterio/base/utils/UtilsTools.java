package com.evterio.base.utils;

import android.net.Uri;
import android.text.Html;

import java.text.ParseException;

public class UtilsTools {

    /**
     * The value of a query parameter of url: the text after "key=" up to the next '&', URL-decoded.
     * The key may be given with or without its '='. Null when url has no such parameter.
     */
    public static String decodeUrlInfo(String url, String key) {
        // With "id" or "id=" the match is on "id=", so a "pid=3" part does not match.
        String name = key.endsWith("=") ? key : key + "=";
        // The text before '?' is a part too; the first matching part wins.
        for (String part : url.split("[?&]")) {
            if (part.startsWith(name)) {
                // Uri.decode turns "%20" into a space; "key=" with nothing after gives "".
                return Uri.decode(part.substring(name.length()));
            }
        }
        return null;
    }

    /** Now, in the server's format "yyyy-MM-dd HH:mm:ss". */
    public static String getCurrentTime() {
        return RelativeDateFormat.formatAll(System.currentTimeMillis());
    }

    /** True when time a is earlier than time b (both "yyyy-MM-dd HH:mm:ss"); false if either does not parse. */
    public static boolean compareTwoTime(String a, String b) {
        try {
            // Equal times give false.
            return RelativeDateFormat.parse(a).before(RelativeDateFormat.parse(b));
        } catch (ParseException e) {
            return false;
        }
    }

    /** The text of an HTML fragment, without tags and with entities decoded; "" for null. */
    @SuppressWarnings("deprecation")
    public static String Html2Text(String html) {
        // trim drops the line breaks that block tags such as <p> leave at the ends.
        return html == null ? "" : Html.fromHtml(html).toString().trim();
    }
}
