/*
 * Declares static int ids for views inside the timepicker's layouts, so code can look up pickers,
 * their parent containers, spacers and the lunar toggle through a fixed field. The four ids from
 * FOS_CALENDAR_VOS_CALENDAR to WHOLE_SCROLL share their names with entries in R$integer and
 * R$style, yet each class holds a separate value. The fields are mutable statics, so an assignment
 * anywhere changes the id that every later lookup uses.
 */
package com.torviria.widget.timepicker;

public final class R$id {
    public static int DatePickerLayout = 2131296267;
    public static int FOS_CALENDAR_VOS_CALENDAR = 2131296268;
    public static int FOS_SCROLL_VOS_CALENDAR = 2131296269;
    public static int FOS_SCROLL_VOS_SCROLL = 2131296270;
    public static int WHOLE_SCROLL = 2131296299;
    public static int ampm_parent = 2131296426;
    /**
     * The bbk fields name the per-unit picker views, and the matching _parent fields name their
     * containers. The two sets are separate ids and must not be swapped.
     */
    public static int bbk_ampm = 2131296541;
    public static int bbk_day = 2131296542;
    public static int bbk_hour = 2131296543;
    public static int bbk_minute = 2131296544;
    public static int bbk_month = 2131296545;
    public static int bbk_year = 2131296547;
    public static int bbkdatePicker = 2131296548;
    public static int bbkgelidatePicker = 2131296549;
    public static int bbktimePicker = 2131296550;
    public static int bottomContent = 2131296593;
    public static int center = 2131296702;
    public static int day_parent = 2131296947;
    public static int hour_parent = 2131297455;
    public static int left = 2131297783;
    public static int lunarMoveBoolButton = 2131297968;
    public static int lunarTextView = 2131297969;
    public static int minute_parent = 2131298073;
    public static int month_parent = 2131298081;
    public static int parentContainer = 2131298358;
    public static int right = 2131298710;
    public static int scrollView = 2131298839;
    public static int separator = 2131298954;
    public static int separator_parent = 2131298955;
    public static int tab_selector = 2131299261;
    public static int vdatepicker_left_space = 2131299784;
    public static int vdatepicker_month_space = 2131299785;
    public static int vdatepicker_parent = 2131299786;
    public static int vdatepicker_right_space = 2131299787;
    public static int vdatepicker_year_space = 2131299788;
    public static int vlunardatepicker_parent = 2131299959;
    public static int vtimepicker_parent = 2131299970;
    public static int year_parent = 2131300020;

    private R$id() {
    }
}
