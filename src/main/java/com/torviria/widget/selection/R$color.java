/*
 * Color resource IDs for the checkbox and radio button parts and their text, which callers look up
 * by field name.
 */
package com.torviria.widget.selection;

public final class R$color {
    /**
     * Each name pairs a widget part (background, frame, tick or text) with a ROM style suffix; the
     * frame colors come in three suffixed variants per widget, while the other parts have one
     * each.
     */
    public static int torviria_selection_checkbox_background_color_rom13_5 = 2131100964;
    public static int torviria_selection_checkbox_frame_color_rom13_5 = 2131100965;
    public static int torviria_selection_checkbox_frame_color_rom15_0 = 2131100966;
    public static int torviria_selection_checkbox_frame_color_rom16_0 = 2131100967;
    /**
     * For the tick, only this suffix has a night variant; no other entry here is marked night.
     */
    public static int torviria_selection_checkbox_tick_color_night_rom14_0 = 2131100968;
    public static int torviria_selection_checkbox_tick_color_rom13_5 = 2131100969;
    public static int torviria_selection_disable_text_color_rom13_5 = 2131100970;
    public static int torviria_selection_radio_background_color_rom13_5 = 2131100971;
    public static int torviria_selection_radio_frame_color_rom13_5 = 2131100972;
    public static int torviria_selection_radio_frame_color_rom15_0 = 2131100973;
    public static int torviria_selection_radio_frame_color_rom16_0 = 2131100974;
    /**
     * The text colors for the normal, selected and disabled states share the same suffix.
     */
    public static int torviria_selection_text_color_rom13_5 = 2131100975;
    public static int torviria_selection_text_color_select_rom13_5 = 2131100976;

    /**
     * Private constructor, because the class only holds static IDs.
     */
    private R$color() {}
}
