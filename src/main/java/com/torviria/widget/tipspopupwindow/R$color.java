/*
 * Maps color resource names for the tips popup window to integer resource ids, kept as static
 * constants in a class that cannot be instantiated.
 */
package com.torviria.widget.tipspopupwindow;

public final class R$color {
    public static final int torviria_vtipspopupwindow_background_color_dark_rom13_5 = 2131100351;
    public static final int torviria_vtipspopupwindow_background_color_rom13_5;
    public static final int torviria_vtipspopupwindow_help_background_color_rom14_0;
    public static final int torviria_vtipspopupwindow_help_btn_color_rom14_0;
    public static final int torviria_vtipspopupwindow_help_close_color_rom14_0 = 2131100355;
    public static final int torviria_vtipspopupwindow_help_stroke_color_rom_14_0;
    public static final int torviria_vtipspopupwindow_help_text_color_rom14_0 = 2131100357;
    public static final int torviria_vtipspopupwindow_text_color_rom13_5 = 2131100358;
    public static final int torviria_vtipspopupwindow_tool_background_color_rom14_0;
    public static final int torviria_vtipspopupwindow_tool_close_color_rom14_0 = 2131100360;
    public static final int torviria_vtipspopupwindow_tool_shadow_color_rom_14_0;
    public static final int torviria_vtipspopupwindow_tool_text_color_rom14_0;

    /**
     * Private so the class is used only through its static fields.
     */
    private R$color() {
    }

    static {
        // Fields assigned here, unlike those with inline initializers, are not constant variables.
        // Code reading them loads the field at runtime and triggers this class's initialization
        // instead of copying the value. Together the ids run consecutively from 2131100351 to
        // 2131100362 in name order.
        torviria_vtipspopupwindow_background_color_rom13_5 = 2131100352;
        torviria_vtipspopupwindow_help_background_color_rom14_0 = 2131100353;
        torviria_vtipspopupwindow_help_btn_color_rom14_0 = 2131100354;
        torviria_vtipspopupwindow_help_stroke_color_rom_14_0 = 2131100356;
        torviria_vtipspopupwindow_tool_background_color_rom14_0 = 2131100359;
        torviria_vtipspopupwindow_tool_shadow_color_rom_14_0 = 2131100361;
        torviria_vtipspopupwindow_tool_text_color_rom14_0 = 2131100362;
    }
}
