/*
 * Holds 17 named int values that strictly rise from 0x7f130002 to 0x7f13001d in three one-step
 * runs: 0x7f130002 through 0x7f130009, 0x7f130014 through 0x7f130019, and 0x7f13001b through
 * 0x7f13001d. Each field is a non-final static read at run time.
 */
package com.evmerel.theme.external.ability;

public final class R$xml {
    public static int file_paths = 0x7f130002;
    public static int global_theme_color = 0x7f130003;
    public static int network_security_config = 0x7f130004;
    /**
     * Five torviria_vbadage fields take 0x7f130005 through 0x7f130009, one per badge variant in
     * the name.
     */
    public static int torviria_vbadage_drawable_default_rom13_5 = 0x7f130005;
    public static int torviria_vbadage_drawable_type_icon_num_16dp_rom13_5 = 0x7f130006;
    public static int torviria_vbadage_drawable_type_icon_num_18dp_rom13_5 = 0x7f130007;
    public static int torviria_vbadage_drawable_type_important_rom13_5 = 0x7f130008;
    public static int torviria_vbadage_drawable_type_normal_rom13_5 = 0x7f130009;
    public static int resmap_isolate_button = 0x7f130014;
    public static int resmap_isolate_search = 0x7f130015;
    public static int resmap_isolate_search_history = 0x7f130016;
    public static int resmap_isolate_sheet = 0x7f130017;
    public static int resmap_isolate_vblank = 0x7f130018;
    public static int resmap_scroller_isolate = 0x7f130019;
    public static int upgrade_file_paths = 0x7f13001b;
    public static int vbanner_tip_global_theme_color = 0x7f13001c;
    public static int vtips_card_global_theme_color = 0x7f13001d;

    private R$xml() {
    }
}
