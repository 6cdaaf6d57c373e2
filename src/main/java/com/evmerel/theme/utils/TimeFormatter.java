/*
 * Formats millisecond timestamps as text using the default locale and time zone, and checks
 * whether a timestamp falls on today's local date.
 */
package com.evmerel.theme.utils;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

public final class TimeFormatter {

    public static TimeFormatter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * A time of zero or less gives an empty string. Type 1 gives the time only, 2 gives month-day
     * and time, 4 gives the date only, and any other type uses the first pattern.
     */
    public String formatMsgTime(long time, int type) {
        if (time <= 0) {
            return "";
        }
        String str = "yyy-MM-dd HH:mm";
        if (type == 1) {
            str = "HH:mm";
        } else if (type == 2) {
            str = "MM-dd HH:mm";
        } else if (type == 4) {
            str = "yyyy-MM-dd";
        }
        String format = "";
        try {
            format = new SimpleDateFormat(str, Locale.getDefault()).format(Long.valueOf(time));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return format;
    }

    public boolean isToday(long timeMillis) {
        return Instant.ofEpochMilli(timeMillis).atZone(ZoneId.systemDefault()).toLocalDate().isEqual(LocalDate.now());
    }
}
