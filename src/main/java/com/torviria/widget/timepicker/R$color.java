/*
 * Provides static int ids for the timepicker's color resources, one field per color. Several
 * colors come in variants that differ only by a suffix such as rom13_5, vos6_0 or vos7_0, so code
 * picking a color must use the field for the variant it wants.
 */
package com.torviria.widget.timepicker;

public final class R$color {
    public static int torviria_timepicker_boolbuttondatedialog_lunartext_color_rom14_0 = 2131101002;
    public static int torviria_timepicker_tabselector_text_color_rom13_5 = 2131101003;
    public static int torviria_vtimepicker_curtain_color_rom13_5 = 2131101339;
    public static int torviria_vtimepicker_indicator_color_rom13_5 = 2131101340;
    public static int torviria_vtimepicker_item_text_color_rom13_5 = 2131101341;
    /**
     * The item text color has six suffixed variants, while the selected item text color has five.
     * rom15_0 and vos5_0 exist only for item text, and ramless_vos6_0 exists only for selected
     * text.
     */
    public static int torviria_vtimepicker_item_text_color_rom15_0 = 2131101342;
    public static int torviria_vtimepicker_item_text_color_rom16_0 = 2131101343;
    public static int torviria_vtimepicker_item_text_color_vos5_0 = 2131101344;
    public static int torviria_vtimepicker_item_text_color_vos6_0 = 2131101345;
    public static int torviria_vtimepicker_item_text_color_vos7_0 = 2131101346;
    public static int torviria_vtimepicker_selected_item_text_color_ramless_vos6_0 = 2131101347;
    public static int torviria_vtimepicker_selected_item_text_color_rom13_5 = 2131101348;
    public static int torviria_vtimepicker_selected_item_text_color_rom16_0 = 2131101349;
    public static int torviria_vtimepicker_selected_item_text_color_vos6_0 = 2131101350;
    public static int torviria_vtimepicker_selected_item_text_color_vos7_0 = 2131101351;
    public static int torviria_vtimepicker_tabindicator_background_color_rom14_0 = 2131101352;
    public static int torviria_vtimepicker_tabindicator_text_selected_rom14_0 = 2131101353;
    public static int torviria_vtimepicker_tabindicator_text_unselected_rom14_0 = 2131101354;

    private R$color() {
    }
}
