/*
 * Color resource identifiers for the about view, grouped by element and by variant suffix such as
 * rom13_5, rom15_0, rom16_0 and vos7_0.
 */
package com.torviria.widget.about;

public final class R$color {
    /**
     * Only the app info group has an accessibility variant, and backgrounds have just two
     * suffixes.
     */
    public static int torviria_vabout_app_info_accessibilityhightext_vos_7_0 = 2131101004;
    public static int torviria_vabout_app_info_text_color_rom13_5 = 2131101005;
    public static int torviria_vabout_app_info_text_color_rom15_0 = 2131101006;
    public static int torviria_vabout_app_info_text_color_rom16_0 = 2131101007;
    public static int torviria_vabout_app_info_text_color_vos7_0 = 2131101008;
    public static int torviria_vabout_app_name_text_color_rom13_5 = 2131101009;
    public static int torviria_vabout_app_name_text_color_rom15_0 = 2131101010;
    public static int torviria_vabout_app_name_text_color_rom16_0 = 2131101011;
    public static int torviria_vabout_app_name_text_color_vos7_0 = 2131101012;
    /**
     * AboutThemeColorHandler.setViewDefaultColor reads this background color for both the root
     * view and the toolbar.
     */
    public static int torviria_vabout_background_color_rom13_5 = 2131101013;
    public static int torviria_vabout_background_color_rom15_0 = 2131101014;
    public static int torviria_vabout_copy_right_text_color_rom13_5 = 2131101015;
    public static int torviria_vabout_copy_right_text_color_rom15_0 = 2131101016;
    public static int torviria_vabout_copy_right_text_color_rom16_0 = 2131101017;
    public static int torviria_vabout_copy_right_text_color_vos7_0 = 2131101018;

    private R$color() {
    }
}
