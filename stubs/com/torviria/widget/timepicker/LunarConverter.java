// Stands in for the UI library's lunar-calendar converter of the time picker (vendor code that no
// registry serves); the lunar date comes from ICU's Chinese calendar.
package com.torviria.widget.timepicker;

import android.content.Context;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;

public class LunarConverter {
    private static final String[] MONTHS = {"正", "二", "三", "四", "五", "六", "七", "八", "九", "十", "冬", "腊"};
    private static final String[] DIGITS = {"一", "二", "三", "四", "五", "六", "七", "八", "九", "十"};

    public final Context context;

    public LunarConverter(Context context) {
        this.context = context;
    }

    /** The lunar date of a solar date; month is 0-based as in java.util.Calendar. */
    public LunarDate toLunar(int year, int month, int day) {
        ChineseCalendar chinese = new ChineseCalendar(new GregorianCalendar(year, month, day).getTime());
        LunarDate date = new LunarDate();
        date.year = chinese.get(ChineseCalendar.EXTENDED_YEAR) - 2637;
        date.month = chinese.get(ChineseCalendar.MONTH) + 1;
        date.day = chinese.get(ChineseCalendar.DAY_OF_MONTH);
        date.leap = chinese.get(ChineseCalendar.IS_LEAP_MONTH) == 1;
        date.text = (date.leap ? "闰" : "") + MONTHS[date.month - 1] + "月" + dayName(date.day);
        return date;
    }

    private static String dayName(int day) {
        if (day <= 10) {
            return "初" + DIGITS[day - 1];
        }
        if (day < 20) {
            return "十" + DIGITS[day - 11];
        }
        if (day == 20 || day == 30) {
            return day == 20 ? "二十" : "三十";
        }
        return "廿" + DIGITS[day - 21];
    }

    /** A lunar date: its text (month and day names), year, month (1-12), day and leap-month flag. */
    public static class LunarDate {
        public String text;
        public int year;
        public int month;
        public int day;
        public boolean leap;
    }
}
