package com.vivo.vcard.utils;

// Stands in for com.vivo.vcard.utils.TimeUtils of the vendor SDK, which the build lacks.
public class TimeUtils {
    public static long getFirstDayOfNextMonth() { return 0L; }
    public static boolean isWithinTwoMonths(long p0) { return false; }
    public static boolean isSameYearMonthDay(boolean p0, long p1) { return false; }
}
