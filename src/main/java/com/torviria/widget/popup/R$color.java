/*
 * Holds int constants named for the popup list window's colours (item text, backgrounds, divider,
 * mark, shadow, scrollbar thumb) and one spinner tick colour. As static final int literals their
 * values are copied into the classes that use them.
 */
package com.torviria.widget.popup;

public final class R$color {
    public static final int torviria_padtablet_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100260;

    public static final int torviria_vlistpopupwindow_group_divider_color_rom13_0 = 2131100324;

    public static final int torviria_vlistpopupwindow_item_background_selector_color_noglobaltheme_rom13_0 = 2131100325;

    public static final int torviria_vlistpopupwindow_item_background_selector_color_rom13_0 = 2131100326;

    public static final int torviria_vlistpopupwindow_item_mark_color_rom13_5 = 2131100327;

    public static final int torviria_vlistpopupwindow_item_normal_text_color_light_rom13_0 = 2131100328;

    public static final int torviria_vlistpopupwindow_menu_background_rom13_0 = 2131100329;

    public static final int torviria_vlistpopupwindow_popup_background_shadow_color_rom13_0 = 2131100330;

    public static final int torviria_vlistpopupwindow_scrollbar_thumbDrawable_color_rom13_5 = 2131100331;

    public static final int torviria_vspinner_tick_color_rom13_0 = 2131100344;

    /**
     * Private so that this constant holder cannot be instantiated.
     */
    private R$color() {
    }
}
