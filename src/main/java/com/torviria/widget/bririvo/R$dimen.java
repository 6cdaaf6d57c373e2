/*
 * Dimension resource ids kept as static int fields of a non-instantiable class; each value is an
 * id to resolve through the resources, not a size in pixels.
 */
package com.torviria.widget.bririvo;

public final class R$dimen {
    /**
     * Private, so no instance can be created and only the static fields are used.
     */
    private R$dimen() {
    }

    /**
     * The fields are not final, so assigning one changes the id every later reader sees, and none
     * can be a switch case label.
     */
    public static int torviria_vbannertip_close_icon_size_rom14_0 = 2131168141;
    public static int torviria_vbannertip_close_icon_size_rom16_0 = 2131168142;
    public static int torviria_vbannertip_icon_size_pad_vos7_0 = 2131168143;
    public static int torviria_vbannertip_icon_size_rom14_0 = 2131168144;
    public static int torviria_vbannertip_icon_title_margin_pad_vos7_0 = 2131168145;
    public static int torviria_vbannertip_icon_title_margin_rom14_0 = 2131168146;
    public static int torviria_vbannertip_maximum_height_rom16_0 = 2131168147;
    public static int torviria_vbannertip_middle_margin_rom14_0 = 2131168148;
    public static int torviria_vbannertip_minimum_height_rom14_0 = 2131168149;
    public static int torviria_vbannertip_multiLine_padding_rom14_0 = 2131168150;
    public static int torviria_vbannertip_multiLine_padding_rom16_0 = 2131168151;
    public static int torviria_vbannertip_scroller_radius_rom16_0 = 2131168152;
    public static int torviria_vbannertip_scroller_size_rom16_0 = 2131168153;
    public static int torviria_vbannertip_start_end_margin_rom14_0 = 2131168154;
    public static int torviria_vbannertip_title_size_pad_rom14_0 = 2131168155;
    public static int torviria_vbannertip_title_size_pad_vos7_0 = 2131168156;
    public static int torviria_vbannertip_title_size_rom14_0 = 2131168157;
}
