/*
 * Formats a millisecond timestamp as a message time string through one shared instance. The holder
 * class creates that instance on the first getInstance call, and JVM class initialization makes
 * sure it is created only once. formatMsgTime chooses a pattern by style code and builds a new
 * SimpleDateFormat on each call, so no formatter is shared between threads.
 */
package com.evmerel.theme.utils;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class MsgTimeFormatter {
    private MsgTimeFormatter() {
    }

    public static MsgTimeFormatter getInstance() {
        return InstanceHolder.instance;
    }

    /**
     * Non-positive times give "". Style 1 gives hour and minute, 2 adds month and day, 4 gives
     * only the date, and every other value uses the date-time pattern in the default branch. The
     * default locale and time zone apply, and any formatting exception is printed and "" is
     * returned.
     */
    public String formatMsgTime(long j6, int i6) {
        String strFormat = "";
        if (j6 <= 0) {
            return "";
        }
        try {
            SimpleDateFormat simpleDateFormat = null;
            switch (i6) {
                case 1:
                    simpleDateFormat = new SimpleDateFormat("HH:mm", Locale.getDefault());
                    break;
                case 2:
                    simpleDateFormat = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
                    break;
                default:
                    simpleDateFormat = new SimpleDateFormat("yyy-MM-dd HH:mm", Locale.getDefault());
                    break;
                case 4:
                    simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
                    break;
            }
            strFormat = simpleDateFormat.format(Long.valueOf(j6));
        } catch (Exception e6) {
            e6.printStackTrace();
        }
        return strFormat;
    }

    public static class InstanceHolder {
        public static final MsgTimeFormatter instance = new MsgTimeFormatter();
    }
}
