/*
 * Keeps static int ids for the timepicker's layout resources, covering date, lunar date and time
 * pickers and their dialogs. The time picker layout exists in rom13_5 and vos7_0 variants, so
 * callers choose between two distinct ids.
 */
package com.torviria.widget.timepicker;

public final class R$layout {
    public static int torviria_timepicker_date_picker2_rom13_5 = 2131493467;
    public static int torviria_timepicker_date_picker_rom13_5 = 2131493468;
    public static int torviria_timepicker_lunar_date_picker_rom13_5 = 2131493469;
    public static int torviria_timepicker_lunardate_picker_dialog_rom13_5 = 2131493470;
    public static int torviria_timepicker_time_picker_dialog_rom13_5 = 2131493471;
    public static int torviria_timepicker_time_picker_rom13_5 = 2131493472;
    public static int torviria_timepicker_time_picker_vos7_0 = 2131493473;
    public static int torviria_vtimepicker_boolbuttondatedialog_lunarboolbutton_rom_14_0 = 2131493508;

    private R$layout() {
    }
}
