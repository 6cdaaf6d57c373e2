/*
 * Resource ids kept as static int fields of a class with only a private constructor.
 */
package com.torviria.widget.bririvo;

public final class R$id {
    private R$id() {
    }

    /**
     * Not final, so a view id must be compared against these with an if-else chain rather than a
     * switch, since case labels must be constants; every value here is distinct, so == identifies
     * one entry.
     */
    public static int bririvo_arrow_right_type = 2131296517;
    public static int bririvo_blur_material16 = 2131296518;
    public static int bririvo_blur_material18 = 2131296519;
    public static int bririvo_close_type = 2131296520;
    public static int bririvo_custom_type = 2131296521;
    public static int bririvo_icon_size_24 = 2131296522;
    public static int bririvo_icon_size_30 = 2131296523;
    public static int bririvo_icon_size_36 = 2131296524;
    public static int bririvo_icon_size_48 = 2131296525;
    public static int bririvo_icon_size_64 = 2131296526;
    public static int bririvo_none_type = 2131296527;
    public static int torviria_vbannertip_arrowview_rom14_0 = 2131298275;
    public static int torviria_vbannertip_closeview_rom14_0 = 2131298276;
    public static int torviria_vbannertip_customwidget_rom14_0 = 2131298277;
    public static int torviria_vbannertip_hide_bannerview_animator_rom14_0 = 2131298278;
    public static int torviria_vbannertip_iconview_rom14_0 = 2131298279;
    public static int torviria_vbannertip_show_bannerview_animator_rom14_0 = 2131298280;
    public static int torviria_vbannertip_titleview_rom14_0 = 2131298281;
    public static int torviria_vbannertip_titleview_scrollview_rom16_0 = 2131298282;
}
