/*
 * Color resource ids kept as static int fields of a class that cannot be instantiated; callers
 * pass a field to a resources lookup to get the color itself.
 */
package com.torviria.widget.bririvo;

public final class R$color {
    private R$color() {
    }

    /**
     * These fields are not final, so they cannot be switch case labels, and assigning one changes
     * the id for every later reader.
     */
    public static int torviria_vbannertip_background_color = 2131101019;
    public static int torviria_vbannertip_background_color_card_rom14_0 = 2131101020;
    public static int torviria_vbannertip_background_color_rom14_0 = 2131101021;
    public static int torviria_vbannertip_clickable_drawable_color_rom14_0 = 2131101022;
    public static int torviria_vbannertip_customwidget_color_material18_rom14_0 = 2131101023;
    public static int torviria_vbannertip_customwidget_color_rom14_0 = 2131101024;
    public static int torviria_vbannertip_customwidget_color_rom16_0 = 2131101025;
    public static int torviria_vbannertip_link_text_color_rom14_0 = 2131101026;
    public static int torviria_vbannertip_scroll_thumb_color_rom16_0 = 2131101027;
    public static int torviria_vbannertip_title_text_color_rom14_0 = 2131101028;
    public static int torviria_vbannertip_title_text_color_rom16_0 = 2131101029;
}
