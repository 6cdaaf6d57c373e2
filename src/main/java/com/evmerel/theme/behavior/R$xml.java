/*
 * Maps names of XML resources to ids of the form 0x7f13NNNN; a caller passes one to a lookup such
 * as Resources.getXml to obtain a parser over that resource.
 */
package com.evmerel.theme.behavior;

public final class R$xml {
    /**
     * Entries start at index 0x0002 and later jump from 0x0009 to 0x0012 and from 0x0017 to
     * 0x0019, so ids cannot be computed from field order.
     */
    public static int file_paths = 0x7f130002;
    public static int global_theme_color = 0x7f130003;
    public static int network_security_config = 0x7f130004;
    public static int torviria_vbadage_drawable_default_rom13_5 = 0x7f130005;
    public static int torviria_vbadage_drawable_type_icon_num_16dp_rom13_5 = 0x7f130006;
    public static int torviria_vbadage_drawable_type_icon_num_18dp_rom13_5 = 0x7f130007;
    public static int torviria_vbadage_drawable_type_important_rom13_5 = 0x7f130008;
    public static int torviria_vbadage_drawable_type_normal_rom13_5 = 0x7f130009;
    public static int resmap_isolate_button = 0x7f130012;
    public static int resmap_isolate_search = 0x7f130013;
    public static int resmap_isolate_search_history = 0x7f130014;
    public static int resmap_isolate_sheet = 0x7f130015;
    public static int resmap_isolate_vblank = 0x7f130016;
    public static int resmap_scroller_isolate = 0x7f130017;
    public static int upgrade_file_paths = 0x7f130019;
    public static int vbanner_tip_global_theme_color = 0x7f13001a;
    public static int vtips_card_global_theme_color = 0x7f13001b;

    private R$xml() {
    }
}
