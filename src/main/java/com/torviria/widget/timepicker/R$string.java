/*
 * Stores static int ids for the timepicker's string resources: per-unit labels for year, month,
 * day, hour and minute, a leap month label, and selected and unselected strings. Each field is a
 * resource id, not the text itself.
 */
package com.torviria.widget.timepicker;

public final class R$string {
    public static int torviria_timepicker_classname = 2131757321;
    public static int torviria_timepicker_geli_word = 2131757322;
    public static int torviria_timepicker_lunar_word = 2131757323;
    public static int torviria_timepicker_per_day = 2131757324;
    public static int torviria_timepicker_per_hour = 2131757325;
    public static int torviria_timepicker_per_leapmonth = 2131757326;
    public static int torviria_timepicker_per_min = 2131757327;
    public static int torviria_timepicker_per_month = 2131757328;
    public static int torviria_timepicker_per_year = 2131757329;
    public static int torviria_timepicker_selected = 2131757330;
    public static int torviria_timepicker_unselected = 2131757331;
    public static int torviria_vtimepicker_select = 2131757342;

    private R$string() {
    }
}
