package com.evterio.base.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Times as the server writes them ("yyyy-MM-dd HH:mm:ss"), and how long ago they were.
 */
public class RelativeDateFormat {

    /**
     * 30 * DAY is 2,592,000,000 ms, beyond int range, so these units are long.
     */
    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * "刚刚" under a minute ago (or in the future), then "x分钟前", "x小时前", "昨天" (24 to 48
     * hours), "x天前" up to 30 days, and the date ("yyyy-MM-dd") beyond. A time that does not
     * parse is returned as it is.
     */
    public static String format(String time) {
        Date date;
        try {
            date = parse(time);
        } catch (ParseException e) {
            return time;
        }
        // Negative for a time in the future, which then falls into the first branch.
        long ago = System.currentTimeMillis() - date.getTime();
        if (ago < MINUTE) {
            return "刚刚";
        } else if (ago < HOUR) {
            // Integer division floors: 119 seconds ago gives "1分钟前".
            return ago / MINUTE + "分钟前";
        } else if (ago < DAY) {
            return ago / HOUR + "小时前";
        } else if (ago < 2 * DAY) {
            return "昨天";
        } else if (ago < 30 * DAY) {
            // Starts at 2: exactly 48 hours ago gives "2天前", 72 hours "3天前".
            return ago / DAY + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
    }

    /** The full date and time of millis, "yyyy-MM-dd HH:mm:ss". */
    public static String formatAll(long millis) {
        return dateTimeFormat().format(new Date(millis));
    }

    static Date parse(String time) throws ParseException {
        return dateTimeFormat().parse(time);
    }

    /**
     * A fresh instance each call, because a SimpleDateFormat must not be shared across threads.
     */
    private static SimpleDateFormat dateTimeFormat() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
    }
}
