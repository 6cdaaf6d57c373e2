/*
 * Maps each named boolean resource to an integer identifier, giving code elsewhere a symbolic
 * handle for a resources lookup; the class only holds these values.
 */
package com.evmerel.theme.richui;

public final class R$bool {
    /**
     * Identifiers start at 0x7f050000 and rise by one per field to 0x7f050011 at
     * set_pad_enable_flag, 17 above the first, so the 18 fields share no value; unlike the array
     * class, field order here is not alphabetical.
     */
    public static int abc_action_bar_embed_tabs=0x7f050000;
    public static int abc_config_actionMenuItemAllCaps=0x7f050001;
    public static int cold_start_capture_enable=0x7f050002;
    public static int config_materialPreferenceIconSpaceReserved=0x7f050003;
    public static int enable_point_widget=0x7f050004;
    public static int is_apk_independent=0x7f050005;
    public static int mtrl_btn_textappearance_all_caps=0x7f050006;
    public static int torviria_vcoordinatorlayout_appbarlayout_fitsSystemWindows_rom14_0=0x7f050007;
    public static int torviria_vcoordinatorlayout_fitsSystemWindows_rom14_0=0x7f050008;
    public static int torviria_vtablayout_collapsing_rom15_0=0x7f050009;
    public static int torviria_vtablayout_collapsing_rom16_0=0x7f05000a;
    public static int torviria_vtablayout_collapsing_vos5_0=0x7f05000b;
    public static int torviria_vtablayout_collapsing_vos7_0=0x7f05000c;
    public static int torviria_vtablayout_full_width_vos5_0=0x7f05000d;
    public static int torviria_vtablayout_full_width_vos7_0=0x7f05000e;
    public static int torviria_vtoolbar_drawInEdit_rom13_5=0x7f05000f;
    public static int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5=0x7f050010;
    public static int set_pad_enable_flag=0x7f050011;

    /**
     * Private constructor keeps this static holder from being instantiated.
     */
    private R$bool() {
    }
}
