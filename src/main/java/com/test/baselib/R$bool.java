/*
 * Maps each boolean resource name to its integer ID; the 18 values run consecutively from
 * 2131034112 to 2131034129. The fields are ints, not booleans: the true or false value is read at
 * run time through Android's Resources.getBoolean with this ID and can differ by device
 * configuration.
 */
package com.test.baselib;

public final class R$bool {

    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int cold_start_capture_enable = 2131034114;
    public static int config_materialPreferenceIconSpaceReserved = 2131034115;
    public static int enable_point_widget = 2131034116;
    public static int is_apk_independent = 2131034117;
    public static int mtrl_btn_textappearance_all_caps = 2131034118;
    public static int torviria_vcoordinatorlayout_appbarlayout_fitsSystemWindows_rom14_0 = 2131034119;
    public static int torviria_vcoordinatorlayout_fitsSystemWindows_rom14_0 = 2131034120;
    public static int torviria_vtablayout_collapsing_rom15_0 = 2131034121;
    public static int torviria_vtablayout_collapsing_rom16_0 = 2131034122;
    public static int torviria_vtablayout_collapsing_vos5_0 = 2131034123;
    public static int torviria_vtablayout_collapsing_vos7_0 = 2131034124;
    public static int torviria_vtablayout_full_width_vos5_0 = 2131034125;
    public static int torviria_vtablayout_full_width_vos7_0 = 2131034126;
    public static int torviria_vtoolbar_drawInEdit_rom13_5 = 2131034127;
    public static int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5 = 2131034128;
    public static int set_pad_enable_flag = 2131034129;

    /**
     * Private constructor, so the class exists only as a holder for these static fields.
     */
    private R$bool() {
    }
}
