/*
 * Maps each animator resource name used by this library to the integer ID that Android resource
 * calls take when loading that animator. The class carries no logic: every member is a static int
 * field, and no instance is ever created, so code reaches the IDs only as R$animator.name. The IDs
 * are plain values, not animations; the animation definitions live in the packaged resources and
 * are looked up through the ID.
 */
package com.test.baselib;

/**
 * Declared final with a private constructor, so it can be neither subclassed nor instantiated; it
 * serves only as a namespace for the static fields below.
 */
public final class R$animator {
    /**
     * The fields are static but not final, so Java does not treat them as compile-time constants:
     * each use reads the field at run time instead of copying the literal into the calling class,
     * and none of them can appear as a switch case label. If a field is reassigned, every later
     * read sees the new ID.
     */
    public static int activity_close_enter = 0x7f020018;
    public static int activity_close_exit = 0x7f020019;
    public static int activity_open_enter = 0x7f02001a;
    public static int activity_open_exit = 0x7f02001b;
    public static int anim_drag_icon_alpha = 0x7f02001c;
    public static int anim_drag_icon_color = 0x7f02001d;
    public static int design_appbar_state_list_animator = 0x7f02001e;
    public static int design_fab_hide_motion_spec = 0x7f02001f;
    public static int design_fab_show_motion_spec = 0x7f020020;
    public static int fragment_close_enter = 0x7f020021;
    public static int fragment_close_exit = 0x7f020022;
    public static int fragment_fade_enter = 0x7f020023;
    public static int fragment_fade_exit = 0x7f020024;
    public static int fragment_open_enter = 0x7f020025;
    public static int fragment_open_exit = 0x7f020026;

    /**
     * All IDs here share the high half 0x7f02 and are listed in ascending order; only the low half
     * tells two animators apart, so each literal must stay unique in the class, or two names would
     * load the same resource.
     */
    public static int ic_change_translatex_animator = 0x7f020027;
    public static int m3_btn_elevated_btn_state_list_anim = 0x7f020029;
    public static int m3_btn_state_list_anim = 0x7f02002a;
    public static int m3_card_elevated_state_list_anim = 0x7f02002b;
    public static int m3_card_state_list_anim = 0x7f02002c;
    public static int m3_chip_state_list_anim = 0x7f02002d;
    public static int m3_elevated_chip_state_list_anim = 0x7f02002e;
    public static int m3_extended_fab_hide_motion_spec = 0x7f02002f;
    public static int m3_extended_fab_show_motion_spec = 0x7f020030;
    public static int m3_extended_fab_state_list_animator = 0x7f020031;
    public static int mtrl_btn_state_list_anim = 0x7f020032;
    public static int mtrl_btn_unelevated_state_list_anim = 0x7f020033;
    public static int mtrl_card_state_list_anim = 0x7f020034;
    public static int mtrl_chip_state_list_anim = 0x7f020035;
    public static int mtrl_extended_fab_change_size_collapse_motion_spec = 0x7f020036;
    public static int mtrl_extended_fab_change_size_expand_motion_spec = 0x7f020037;
    public static int mtrl_extended_fab_hide_motion_spec = 0x7f020038;
    public static int mtrl_extended_fab_show_motion_spec = 0x7f020039;
    public static int mtrl_extended_fab_state_list_animator = 0x7f02003a;
    public static int mtrl_fab_hide_motion_spec = 0x7f02003b;
    public static int mtrl_fab_show_motion_spec = 0x7f02003c;
    public static int mtrl_fab_transformation_sheet_collapse_spec = 0x7f02003d;
    public static int mtrl_fab_transformation_sheet_expand_spec = 0x7f02003e;

    /**
     * Each originui_vcheckbox entry is one resource with its own ID; the numbers and rom suffixes
     * are part of the names only, and nothing in this class links these entries or picks one over
     * another.
     */
    public static int originui_vcheckbox_bg_path_data_150_100_rom14_0 = 0x7f02003f;
    public static int originui_vcheckbox_bg_path_data_200_133_rom13_5 = 0x7f020040;
    public static int originui_vcheckbox_fill_alpha_17_100_0_1_rom14_0 = 0x7f020041;
    public static int originui_vcheckbox_fill_alpha_17_117_1_0_rom13_5 = 0x7f020042;
    public static int originui_vcheckbox_fill_alpha_17_133_0_1_rom13_5 = 0x7f020043;
    public static int originui_vcheckbox_fill_alpha_17_133_1_0_rom13_5 = 0x7f020044;
    public static int originui_vcheckbox_fill_alpha_17_83_1_001_rom14_0 = 0x7f020045;
    public static int originui_vcheckbox_fill_alpha_33_100_001_1_rom14_0 = 0x7f020046;
    public static int originui_vcheckbox_fill_alpha_33_133_0_1_rom13_5 = 0x7f020047;
    public static int originui_vcheckbox_fill_color_100_0_bg_frame_rom14_0 = 0x7f020048;
    public static int originui_vcheckbox_fill_color_100_0_frame_bg_rom14_0 = 0x7f020049;
    public static int originui_vcheckbox_fill_color_167_133_tick_tick_rom13_5 = 0x7f02004a;
    public static int originui_vcheckbox_fill_color_200_0_e0_ff_rom14_0 = 0x7f02004b;
    public static int originui_vcheckbox_fill_color_200_0_ff_e0_rom14_0 = 0x7f02004c;
    public static int originui_vcheckbox_fill_color_300_0_bg_frame_rom13_5 = 0x7f02004d;
    public static int originui_vcheckbox_fill_color_300_0_frame_bg_rom13_5 = 0x7f02004e;
    public static int originui_vcheckbox_frame_path_data_100_0_rom14_0 = 0x7f02004f;
    public static int originui_vcheckbox_frame_path_data_133_0_rom13_5 = 0x7f020050;
    public static int originui_vcheckbox_picture_bg_path_data_150_100_rom14_0 = 0x7f020051;
    public static int originui_vcheckbox_scalexy_100_0_100_0_rom14_0 = 0x7f020052;
    public static int originui_vcheckbox_scalexy_100_0_scalexy_150_100_rom14_0 = 0x7f020053;
    public static int originui_vcheckbox_scalexy_133_0_133_0_rom13_5 = 0x7f020054;
    public static int originui_vcheckbox_scalexy_133_0_scalexy_200_133_rom13_5 = 0x7f020055;
    public static int originui_vcheckbox_scalexy_133_117_scalexy_200_250_rom13_5 = 0x7f020056;
    public static int originui_vcheckbox_scalexy_133_17_scalexy_200_150_rom13_5 = 0x7f020057;
    public static int originui_vcheckbox_scalexy_150_100_150_100_rom14_0 = 0x7f020058;
    public static int originui_vcheckbox_scalexy_167_133_167_133_rom13_5 = 0x7f020059;
    public static int originui_vcheckbox_scalexy_200_133_200_133_rom13_5 = 0x7f02005a;
    public static int originui_vcheckbox_tick_path_data_100_0_33_100_rom13_5 = 0x7f02005b;
    public static int originui_vcheckbox_tick_path_data_133_0_rom13_5 = 0x7f02005c;
    public static int originui_vcheckbox_tick_path_data_200_133_rom13_5 = 0x7f02005d;
    public static int originui_vcheckbox_tick_path_data_33_100_117_133_rom14_0 = 0x7f02005e;
    public static int originui_vcheckbox_tick_path_data_33_133_167_167_rom13_5 = 0x7f02005f;
    public static int originui_vcheckbox_tick_path_data_67_0_33_67_rom14_0 = 0x7f020060;
    public static int originui_vcheckbox_translatex_283_0_0_1_rom14_0 = 0x7f020061;
    public static int originui_vcheckbox_translatex_350_0_0_1_rom13_5 = 0x7f020062;
    public static int originui_vcheckbox_translatex_383_0_0_1_rom13_5 = 0x7f020063;
    public static int originui_vcheckbox_translatex_567_0_0_1_rom13_5 = 0x7f020064;
    /**
     * Several torviria_vprogress_light entries have a _reverse counterpart with its own ID. For
     * example, trimpathend_rom13_5 is 0x7f020074 and trimpathend_reverse_rom13_5 is 0x7f020073, so
     * switching direction means reading a different field, not changing a value.
     */
    public static int torviria_vprogress_light_anim_rom12 = 0x7f020065;
    public static int torviria_vprogress_light_first_half_visibility = 0x7f020066;
    public static int torviria_vprogress_light_pathdata_reverse_rom13_5 = 0x7f020067;
    public static int torviria_vprogress_light_pathdata_rom13_5 = 0x7f020068;
    public static int torviria_vprogress_light_rotation_1_rom13_5 = 0x7f020069;
    public static int torviria_vprogress_light_rotation_rom13_5 = 0x7f02006a;
    public static int torviria_vprogress_light_scale_reverse_rom13_5 = 0x7f02006b;
    public static int torviria_vprogress_light_scale_rom13_5 = 0x7f02006c;
    public static int torviria_vprogress_light_second_half_visibility = 0x7f02006d;
    public static int torviria_vprogress_light_strokewidth_reverse_rom13_5 = 0x7f02006e;
    public static int torviria_vprogress_light_strokewidth_rom13_5 = 0x7f02006f;
    public static int torviria_vprogress_light_translatex_rom13_5 = 0x7f020070;
    public static int torviria_vprogress_light_trimpathend_1_reverse_rom13_5 = 0x7f020071;
    public static int torviria_vprogress_light_trimpathend_1_rom13_5 = 0x7f020072;
    public static int torviria_vprogress_light_trimpathend_reverse_rom13_5 = 0x7f020073;
    public static int torviria_vprogress_light_trimpathend_rom13_5 = 0x7f020074;
    public static int torviria_vprogress_light_trimpathstart_1_reverse_rom13_5 = 0x7f020075;
    public static int torviria_vprogress_light_trimpathstart_1_rom13_5 = 0x7f020076;
    public static int torviria_vprogress_light_trimpathstart_reverse_rom13_5 = 0x7f020077;
    public static int torviria_vprogress_light_trimpathstart_rom13_5 = 0x7f020078;
    /**
     * The four slide_ entries follow the torviria group without a gap: slide_left_in takes
     * 0x7f020079, one above the last torviria ID 0x7f020078.
     */
    public static int slide_left_in = 0x7f020079;
    public static int slide_left_out = 0x7f02007a;
    public static int slide_right_in = 0x7f02007b;
    public static int slide_right_out = 0x7f02007c;
    public static int vdesign_appbar_state_list_animator = 0x7f02007d;
    /**
     * The vigour_btn_check_change_1 to _7 IDs run consecutively from 0x7f02007e to 0x7f020084, and
     * the matching uncheck series runs from 0x7f020085 to 0x7f02008b. Within each series, suffix n
     * sits at the series' first ID plus n minus 1; for example vigour_btn_check_change_4 is
     * 0x7f02007e + 3 = 0x7f020081.
     */
    public static int vigour_btn_check_change_1 = 0x7f02007e;
    public static int vigour_btn_check_change_2 = 0x7f02007f;
    public static int vigour_btn_check_change_3 = 0x7f020080;
    public static int vigour_btn_check_change_4 = 0x7f020081;
    public static int vigour_btn_check_change_5 = 0x7f020082;
    public static int vigour_btn_check_change_6 = 0x7f020083;
    public static int vigour_btn_check_change_7 = 0x7f020084;
    public static int vigour_btn_uncheck_change_1 = 0x7f020085;
    public static int vigour_btn_uncheck_change_2 = 0x7f020086;
    public static int vigour_btn_uncheck_change_3 = 0x7f020087;
    public static int vigour_btn_uncheck_change_4 = 0x7f020088;
    public static int vigour_btn_uncheck_change_5 = 0x7f020089;
    public static int vigour_btn_uncheck_change_6 = 0x7f02008a;
    public static int vigour_btn_uncheck_change_7 = 0x7f02008b;
    /**
     * vigour_check_change_1 and vigour_uncheck_change_1 are single entries with their own IDs,
     * separate from the seven-step vigour_btn series above.
     */
    public static int vigour_check_change_1 = 0x7f02008c;
    public static int vigour_uncheck_change_1 = 0x7f02008d;

    /**
     * Empty private constructor: code outside the class cannot call it, and nothing inside does.
     */
    private R$animator() {
    }
}
