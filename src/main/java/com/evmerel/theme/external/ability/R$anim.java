/*
 * Holds a flat table of animation and interpolator resource identifiers as int constants, one per
 * name, for other code to pass wherever an animation resource ID is expected. Nothing is computed
 * at run time: every field is a compile-time constant, so Java copies its value into each class
 * that reads it, and a changed value only takes effect once those readers are rebuilt. The 281
 * values all share the high half 0x7f01. They rise by one per field in declaration order and skip
 * one run of fifteen numbers partway down. The class keeps no state beyond these constants and
 * cannot be instantiated.
 */
package com.evmerel.theme.external.ability;

/**
 * Declared final and given only a private constructor, so it acts purely as a namespace for
 * constants; a subclass or an instance would add nothing, since every member is static.
 */
public final class R$anim {
    /**
     * Numbering starts at 0x7f010000 and each following field is exactly one higher, so up to the
     * gap further down a field's zero-based position in this list equals its low bits;
     * abc_fade_out, at position 1, holds 0x7f010001.
     */
    public static final int abc_fade_in = 0x7f010000;
    public static final int abc_fade_out = 0x7f010001;
    public static final int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static final int abc_popup_enter = 0x7f010003;
    public static final int abc_popup_exit = 0x7f010004;
    public static final int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static final int abc_slide_in_bottom = 0x7f010006;
    public static final int abc_slide_in_top = 0x7f010007;
    public static final int abc_slide_out_bottom = 0x7f010008;
    public static final int abc_slide_out_top = 0x7f010009;
    public static final int abc_tooltip_enter = 0x7f01000a;
    public static final int abc_tooltip_exit = 0x7f01000b;
    /**
     * Each value must stay unique within this class, because two fields sharing a number would
     * resolve to the same animation resource and the compiler would not flag the clash.
     */
    public static final int apply_dialog_in = 0x7f01000c;
    public static final int apply_dialog_out = 0x7f01000d;
    public static final int apply_in_scale_interpolator = 0x7f01000e;
    public static final int apply_interpolator = 0x7f01000f;
    public static final int avd_collect_interpolator1 = 0x7f010010;
    public static final int avd_collect_interpolator2 = 0x7f010011;
    /**
     * The btn_checkbox and btn_radio fields come in sets for both directions of a state change
     * (to_checked and to_unchecked, to_off and to_on). Their values are consecutive like
     * everywhere else, but nothing here links one direction to the other, so code has to pick each
     * constant by name.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010012;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010013;
    public static final int btn_checkbox_to_checked_icon_null_animation = 0x7f010014;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f010015;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f010016;
    public static final int btn_checkbox_to_unchecked_icon_null_animation = 0x7f010017;
    public static final int btn_radio_to_off_mtrl_dot_group_animation = 0x7f010018;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f010019;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001a;
    public static final int btn_radio_to_on_mtrl_dot_group_animation = 0x7f01001b;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f01001c;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f01001d;
    public static final int decelerate_quad = 0x7f01001e;
    public static final int design_bottom_sheet_slide_in = 0x7f01001f;
    public static final int design_bottom_sheet_slide_out = 0x7f010020;
    public static final int design_snackbar_in = 0x7f010021;
    public static final int design_snackbar_out = 0x7f010022;
    public static final int fast_fade_in = 0x7f010023;
    public static final int fragment_fast_out_extra_slow_in = 0x7f010024;
    public static final int ic_collect_interpolator1 = 0x7f010025;
    /**
     * Numeric suffixes are ordered as text, not as numbers: ic_collect_interpolator1 is
     * 0x7f010025, then 10 at 0x7f010026 and 11 at 0x7f010027, and only then 2 at 0x7f010028. An ID
     * therefore cannot be reached by arithmetic such as a base value plus the suffix.
     */
    public static final int ic_collect_interpolator10 = 0x7f010026;
    public static final int ic_collect_interpolator11 = 0x7f010027;
    public static final int ic_collect_interpolator2 = 0x7f010028;
    public static final int ic_collect_interpolator3 = 0x7f010029;
    public static final int ic_collect_interpolator4 = 0x7f01002a;
    public static final int ic_collect_interpolator5 = 0x7f01002b;
    public static final int ic_collect_interpolator6 = 0x7f01002c;
    public static final int ic_collect_interpolator7 = 0x7f01002d;
    public static final int ic_collect_interpolator8 = 0x7f01002e;
    public static final int ic_collect_interpolator9 = 0x7f01002f;
    /**
     * The ic_local, ic_recommend and ic_theme families are spelled interpolater, unlike ic_collect
     * above; a reference spelled interpolator will not compile against these fields, so copy names
     * exactly as they stand.
     */
    public static final int ic_local_interpolater1 = 0x7f010030;
    public static final int ic_local_interpolater2 = 0x7f010031;
    public static final int ic_local_interpolater3 = 0x7f010032;
    public static final int ic_recommend_interpolater1 = 0x7f010033;
    public static final int ic_recommend_interpolater2 = 0x7f010034;
    public static final int ic_recommend_interpolater3 = 0x7f010035;
    public static final int ic_theme_interpolater1 = 0x7f010036;
    public static final int ic_theme_interpolater2 = 0x7f010037;
    public static final int ic_theme_interpolater3 = 0x7f010038;
    public static final int ic_theme_interpolater4 = 0x7f010039;
    public static final int ic_theme_interpolater5 = 0x7f01003a;
    public static final int ic_theme_interpolater6 = 0x7f01003b;
    public static final int ic_theme_interpolater7 = 0x7f01003c;
    /**
     * Numbering jumps here: ic_theme_interpolater7 above holds 0x7f01003c and this field holds
     * 0x7f01004c, sixteen higher, so the fifteen values 0x7f01003d through 0x7f01004b belong to no
     * field in this class. From this field on, a value equals its zero-based position plus 15;
     * this one sits at position 61 (0x3d), and 0x3d + 0xf = 0x4c.
     */
    public static final int mtrl_bottom_sheet_slide_in = 0x7f01004c;
    public static final int mtrl_bottom_sheet_slide_out = 0x7f01004d;
    public static final int mtrl_card_lowers_interpolator = 0x7f01004e;
    public static final int new_activity_exit_anim = 0x7f01004f;
    /**
     * Several torviria fields differ only in a suffix such as rom13_0, rom13_5 or rom14_0. Each is
     * a separate constant with its own value, and nothing here chooses among them, so any code
     * that needs one per case must make that choice itself.
     */
    public static final int torviria_anim_fab_down_rom14_0 = 0x7f010050;
    public static final int torviria_anim_fab_up_rom14_0 = 0x7f010051;
    public static final int torviria_anim_touch_down_interpolator_rom13_0 = 0x7f010052;
    public static final int torviria_anim_touch_up_interpolator_rom13_0 = 0x7f010053;
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5 = 0x7f010054;
    /**
     * This _loading field and the one above it hold consecutive values, 0x7f010054 and 0x7f010055,
     * but name separate resources; swapping one for the other still compiles, so a mix-up only
     * shows when the animation runs.
     */
    public static final int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 0x7f010055;
    public static final int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 0x7f010056;
    public static final int torviria_dialog_center_window_enter_rom_13_5 = 0x7f010057;
    public static final int torviria_dialog_center_window_enter_rom_13_5_loading = 0x7f010058;
    public static final int torviria_dialog_center_window_exit_interpolator_rom13_5 = 0x7f010059;
    public static final int torviria_dialog_center_window_exit_rom13_5 = 0x7f01005a;
    public static final int torviria_dialog_center_window_exit_rom13_5_loading = 0x7f01005b;
    public static final int torviria_dialog_center_window_interpolator_rom13_5 = 0x7f01005c;
    public static final int torviria_dialog_menu_enter_interpolator_rom13_5 = 0x7f01005d;
    public static final int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 0x7f01005e;
    public static final int torviria_dialog_menu_exit_interpolator_rom13_5 = 0x7f01005f;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0 = 0x7f010060;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 0x7f010061;
    public static final int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 0x7f010062;
    public static final int torviria_dialog_menu_window_enter_rom13_5 = 0x7f010063;
    public static final int torviria_dialog_menu_window_enter_rom14_0_ime = 0x7f010064;
    public static final int torviria_dialog_menu_window_enter_special = 0x7f010065;
    public static final int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 0x7f010066;
    public static final int torviria_dialog_menu_window_exit_rom13_5 = 0x7f010067;
    public static final int torviria_dialog_menu_window_exit_rom14_0 = 0x7f010068;
    public static final int torviria_dialog_menu_window_exit_rom14_0_ime = 0x7f010069;
    public static final int torviria_dialog_menu_window_exit_special = 0x7f01006a;
    public static final int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 0x7f01006b;
    /**
     * The digit runs inside these originui_vcheckbox names are simply part of each identifier and
     * are not read by any code here, so treat every name as an opaque key and refer to it in full.
     */
    public static final int originui_vcheckbox_013_046_024_10_interpolator = 0x7f01006c;
    public static final int originui_vcheckbox_013_0_0833_10_interpolator = 0x7f01006d;
    public static final int originui_vcheckbox_0167_0167_0833_0833_interpolator = 0x7f01006e;
    public static final int originui_vcheckbox_0167_0167_0833_10_interpolator = 0x7f01006f;
    public static final int originui_vcheckbox_0167_0167_083_10_interpolator = 0x7f010070;
    public static final int originui_vcheckbox_0167_0_024_10_interpolator = 0x7f010071;
    public static final int originui_vcheckbox_0167_0_025_10_interpolator = 0x7f010072;
    public static final int originui_vcheckbox_0167_0_0833_10_interpolator = 0x7f010073;
    public static final int originui_vcheckbox_017_0_025_10_interpolator = 0x7f010074;
    public static final int originui_vcheckbox_017_0_0833_0793_interpolator = 0x7f010075;
    public static final int originui_vcheckbox_017_0_0833_0833_interpolator = 0x7f010076;
    public static final int originui_vcheckbox_017_0_0833_10_interpolator = 0x7f010077;
    public static final int originui_vcheckbox_017_0_083_10_interpolator = 0x7f010078;
    public static final int originui_vcheckbox_01_0001_0714_10_interpolator = 0x7f010079;
    public static final int originui_vcheckbox_0248_0_0232_10_interpolator = 0x7f01007a;
    public static final int originui_vcheckbox_025_0173_025_10_interpolator = 0x7f01007b;
    public static final int originui_vcheckbox_028_04_02_10_interpolator = 0x7f01007c;
    public static final int originui_vcheckbox_028_0_024_10_interpolator = 0x7f01007d;
    public static final int originui_vcheckbox_033_0_025_10_interpolator = 0x7f01007e;
    public static final int originui_vcheckbox_033_0_067_10_interpolator = 0x7f01007f;
    public static final int originui_vcheckbox_0_0_062_10_interpolator = 0x7f010080;
    /**
     * This torviria_telrirel pair sits after the originui block rather than beside the other
     * torviria fields, so the list is not fully alphabetical; find a constant by its name, not by
     * where it would be expected to fall.
     */
    public static final int torviria_telrirel_anim_layout_touch_down_interpolator_rom13_5 = 0x7f010081;
    public static final int torviria_telrirel_anim_layout_touch_up_interpolator_rom13_5 = 0x7f010082;
    /**
     * Twelve vlistpopupwindow enter and exit fields cover up and down with left, center and right.
     * The up variants carry an extra anim_ in the name (enter_anim_up_center_anim) while the down
     * ones do not (enter_down_center_anim), so these names cannot be built by joining direction
     * and side strings.
     */
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 0x7f010083;
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 0x7f010084;
    public static final int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 0x7f010085;
    public static final int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 0x7f010086;
    public static final int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 0x7f010087;
    public static final int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 0x7f010088;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 0x7f010089;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 0x7f01008a;
    public static final int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 0x7f01008b;
    public static final int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 0x7f01008c;
    public static final int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 0x7f01008d;
    public static final int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 0x7f01008e;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 0x7f01008f;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 0x7f010090;
    public static final int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 0x7f010091;
    public static final int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 0x7f010092;
    public static final int galvezo_anim_clicktoast_in = 0x7f010093;
    public static final int galvezo_anim_clicktoast_out = 0x7f010094;
    public static final int galvezo_anim_snackbar_in = 0x7f010095;
    public static final int galvezo_anim_snackbar_out = 0x7f010096;
    public static final int pop_alpha_in = 0x7f010097;
    public static final int pop_alpha_out = 0x7f010098;
    public static final int pop_in_alpha_interpolator = 0x7f010099;
    public static final int pop_out_alpha_interpolator = 0x7f01009a;
    public static final int popup_bottom_enter_anim = 0x7f01009b;
    public static final int popup_bottom_exit_anim = 0x7f01009c;
    public static final int search_key_bottom_in = 0x7f01009d;
    public static final int search_key_bottom_out = 0x7f01009e;
    public static final int search_key_interpolator = 0x7f01009f;
    /**
     * There are three share_sdk bottom enter fields (large, middle and small) but a single
     * share_sdk_dialog_bottom_exit_anim, and nothing in this class ties a size to any condition,
     * so the caller picks which enter constant applies.
     */
    public static final int share_sdk_dialog_bottom_enter_interpolator = 0x7f0100a0;
    public static final int share_sdk_dialog_bottom_enter_large_anim = 0x7f0100a1;
    public static final int share_sdk_dialog_bottom_enter_middle_anim = 0x7f0100a2;
    public static final int share_sdk_dialog_bottom_enter_small_anim = 0x7f0100a3;
    public static final int share_sdk_dialog_bottom_exit_anim = 0x7f0100a4;
    public static final int share_sdk_dialog_bottom_exit_interpolator = 0x7f0100a5;
    public static final int share_sdk_pop_translate_exit_interpolator = 0x7f0100a6;
    public static final int share_sdk_popup_enter = 0x7f0100a7;
    public static final int share_sdk_popup_exit = 0x7f0100a8;
    public static final int slide_in_right = 0x7f0100a9;
    public static final int slide_out_right = 0x7f0100aa;
    public static final int systemui_vigour_menu_window_enter = 0x7f0100ab;
    public static final int systemui_vigour_menu_window_enter_interpolator = 0x7f0100ac;
    public static final int systemui_vigour_menu_window_exit = 0x7f0100ad;
    public static final int systemui_vigour_menu_window_exit_interpolator = 0x7f0100ae;
    public static final int theme_guide_enter_interpolator = 0x7f0100af;
    public static final int theme_guide_enter_launcher = 0x7f0100b0;
    public static final int theme_guide_launcher_enter = 0x7f0100b1;
    public static final int using_dialog_interpolator = 0x7f0100b2;
    /**
     * The vigour group starting here is the longest run of one prefix in the class, and its values
     * continue one by one from 0x7f0100b3 with no further gaps.
     */
    public static final int vigour_accelerate_decelerate_interpolator = 0x7f0100b3;
    public static final int vigour_accelerate_interpolator = 0x7f0100b4;
    public static final int vigour_activity_close_enter = 0x7f0100b5;
    public static final int vigour_activity_close_exit = 0x7f0100b6;
    public static final int vigour_activity_open_enter = 0x7f0100b7;
    public static final int vigour_activity_open_exit = 0x7f0100b8;
    public static final int vigour_anim_layout_touch_down_interpolator = 0x7f0100b9;
    public static final int vigour_anim_layout_touch_up_interpolator = 0x7f0100ba;
    /**
     * Nine smartmultiwindow transition constants follow, named with words such as default, long,
     * mediummax and tiny. This class holds only their IDs, so no duration or ordering between them
     * can be read from here.
     */
    public static final int vigour_anim_smartmultiwindow_transition_default = 0x7f0100bb;
    public static final int vigour_anim_smartmultiwindow_transition_long = 0x7f0100bc;
    public static final int vigour_anim_smartmultiwindow_transition_mediummax = 0x7f0100bd;
    public static final int vigour_anim_smartmultiwindow_transition_mediummin = 0x7f0100be;
    public static final int vigour_anim_smartmultiwindow_transition_midmax = 0x7f0100bf;
    public static final int vigour_anim_smartmultiwindow_transition_midmin = 0x7f0100c0;
    public static final int vigour_anim_smartmultiwindow_transition_shortmax = 0x7f0100c1;
    public static final int vigour_anim_smartmultiwindow_transition_shortmin = 0x7f0100c2;
    public static final int vigour_anim_smartmultiwindow_transition_tiny = 0x7f0100c3;
    public static final int vigour_btn_check_interpolater1 = 0x7f0100c4;
    public static final int vigour_btn_check_interpolater2 = 0x7f0100c5;
    public static final int vigour_btn_check_interpolater3 = 0x7f0100c6;
    public static final int vigour_btn_uncheck_interpolater1 = 0x7f0100c7;
    public static final int vigour_btn_uncheck_interpolater2 = 0x7f0100c8;
    public static final int vigour_btn_uncheck_interpolater3 = 0x7f0100c9;
    public static final int vigour_btn_uncheck_interpolater4 = 0x7f0100ca;
    public static final int vigour_button_touch_down_interpolator = 0x7f0100cb;
    public static final int vigour_button_touch_up_interpolator = 0x7f0100cc;
    public static final int vigour_close_enter_alpha_interpolator = 0x7f0100cd;
    public static final int vigour_close_enter_interpolator = 0x7f0100ce;
    public static final int vigour_close_exit_alpha_interpolator = 0x7f0100cf;
    public static final int vigour_close_exit_interpolator = 0x7f0100d0;
    public static final int vigour_context_menu_popup_window_enter_down_left_anim = 0x7f0100d1;
    public static final int vigour_context_menu_popup_window_enter_down_right_anim = 0x7f0100d2;
    public static final int vigour_context_menu_popup_window_enter_up_left_anim = 0x7f0100d3;
    public static final int vigour_context_menu_popup_window_enter_up_right_anim = 0x7f0100d4;
    public static final int vigour_context_menu_popup_window_exit_down_left_anim = 0x7f0100d5;
    public static final int vigour_context_menu_popup_window_exit_down_right_anim = 0x7f0100d6;
    public static final int vigour_context_menu_popup_window_exit_up_left_anim = 0x7f0100d7;
    public static final int vigour_context_menu_popup_window_exit_up_right_anim = 0x7f0100d8;
    public static final int vigour_decelerate_interpolator = 0x7f0100d9;
    public static final int vigour_dialog_input_enter_interpolator = 0x7f0100da;
    public static final int vigour_dialog_input_exit_interpolator = 0x7f0100db;
    public static final int vigour_dialog_input_exit_interpolator_alpha = 0x7f0100dc;
    public static final int vigour_dialog_input_window_enter = 0x7f0100dd;
    public static final int vigour_dialog_input_window_exit = 0x7f0100de;
    public static final int vigour_dock_nav_enter_fade = 0x7f0100df;
    public static final int vigour_dock_nav_exit_fade = 0x7f0100e0;
    public static final int vigour_dock_top_enter = 0x7f0100e1;
    public static final int vigour_dock_top_enter_fade = 0x7f0100e2;
    public static final int vigour_dock_top_exit = 0x7f0100e3;
    public static final int vigour_dock_top_exit_fade = 0x7f0100e4;
    public static final int vigour_editor_close_enter = 0x7f0100e5;
    public static final int vigour_editor_close_exit = 0x7f0100e6;
    public static final int vigour_editor_open_enter = 0x7f0100e7;
    public static final int vigour_editor_open_exit = 0x7f0100e8;
    public static final int vigour_floating_btn_view_in = 0x7f0100e9;
    public static final int vigour_floating_btn_view_out = 0x7f0100ea;
    public static final int vigour_floating_main_view_in = 0x7f0100eb;
    public static final int vigour_floating_main_view_out = 0x7f0100ec;
    public static final int vigour_freeform_task_open_enter = 0x7f0100ed;
    public static final int vigour_freeform_window_exit = 0x7f0100ee;
    public static final int vigour_global_action_dialog_in = 0x7f0100ef;
    public static final int vigour_global_action_dialog_out = 0x7f0100f0;
    public static final int vigour_imageicon_touch_down_interpolator = 0x7f0100f1;
    public static final int vigour_imageicon_touch_up_interpolator = 0x7f0100f2;
    public static final int vigour_incall_close_exit = 0x7f0100f3;
    public static final int vigour_incall_open_enter = 0x7f0100f4;
    public static final int vigour_list_popwindow_alpha_enter_interpolator = 0x7f0100f5;
    public static final int vigour_list_popwindow_alpha_exit_interpolator = 0x7f0100f6;
    public static final int vigour_list_popwindow_anim_in = 0x7f0100f7;
    public static final int vigour_list_popwindow_anim_out = 0x7f0100f8;
    public static final int vigour_list_popwindow_scale_enter_interpolator = 0x7f0100f9;
    public static final int vigour_list_popwindow_scale_enter_spring_interpolator = 0x7f0100fa;
    public static final int vigour_list_popwindow_scale_exit_interpolator = 0x7f0100fb;
    public static final int vigour_menu_alpha_enter_interpolator = 0x7f0100fc;
    public static final int vigour_menu_bg_alpha_enter_interpolator = 0x7f0100fd;
    public static final int vigour_menu_center_window_enter = 0x7f0100fe;
    public static final int vigour_menu_center_window_exit = 0x7f0100ff;
    public static final int vigour_menu_enter_interpolator = 0x7f010100;
    public static final int vigour_menu_exit_interpolator = 0x7f010101;
    public static final int vigour_menu_exit_interpolator_alpha = 0x7f010102;
    public static final int vigour_menu_pad_alpha_enter_interpolator = 0x7f010103;
    public static final int vigour_menu_pad_alpha_exit_interpolator = 0x7f010104;
    public static final int vigour_menu_pad_scale_zoom_in_enter_interpolator = 0x7f010105;
    public static final int vigour_menu_pad_scale_zoom_in_exit_interpolator = 0x7f010106;
    public static final int vigour_menu_pad_scale_zoom_out_enter_interpolator = 0x7f010107;
    public static final int vigour_menu_scale_zoom_in_enter_interpolator = 0x7f010108;
    public static final int vigour_menu_scale_zoom_in_exit_interpolator = 0x7f010109;
    public static final int vigour_menu_scale_zoom_out_enter_interpolator = 0x7f01010a;
    public static final int vigour_menu_window_enter = 0x7f01010b;
    public static final int vigour_menu_window_enter_ex = 0x7f01010c;
    public static final int vigour_menu_window_enter_pad = 0x7f01010d;
    public static final int vigour_menu_window_enter_springback_interpolator = 0x7f01010e;
    public static final int vigour_menu_window_exit = 0x7f01010f;
    public static final int vigour_menu_window_exit_ex = 0x7f010110;
    /**
     * exit_ex and exit_exf are adjacent, differ by one letter, and hold values one apart
     * (0x7f010110 and 0x7f010111), so using one in place of the other is not caught by the
     * compiler.
     */
    public static final int vigour_menu_window_exit_exf = 0x7f010111;
    public static final int vigour_menu_window_exit_pad = 0x7f010112;
    public static final int vigour_menu_window_exit_springback_interpolator = 0x7f010113;
    public static final int vigour_menu_window_pd2236_enter = 0x7f010114;
    public static final int vigour_menu_window_pd2236_exit = 0x7f010115;
    public static final int vigour_move_button_interpolator = 0x7f010116;
    public static final int vigour_navbar_exit = 0x7f010117;
    public static final int vigour_open_enter_interpolator = 0x7f010118;
    public static final int vigour_open_exit_alpha_interpolator = 0x7f010119;
    public static final int vigour_open_exit_interpolator = 0x7f01011a;
    public static final int vigour_popup_window_enter_alpha_anim_interpolator = 0x7f01011b;
    public static final int vigour_popup_window_enter_anim_interpolator = 0x7f01011c;
    public static final int vigour_popup_window_exit_alpha_anim = 0x7f01011d;
    public static final int vigour_popup_window_exit_anim_interpolator = 0x7f01011e;
    public static final int vigour_press_in_interpolator = 0x7f01011f;
    public static final int vigour_press_out_interpolator = 0x7f010120;
    public static final int vigour_progressbar_accelerate_decelerate_interpolator = 0x7f010121;
    public static final int vigour_seek_shrink_interpolator = 0x7f010122;
    public static final int vigour_seek_strengthen_interpolator = 0x7f010123;
    /**
     * Spelled cancle; any reference must match this spelling to compile.
     */
    public static final int vigour_slipitem_cancle_interpolator = 0x7f010124;
    public static final int vigour_spinner_popup_window_enter_anim = 0x7f010125;
    public static final int vigour_spinner_popup_window_exit_anim = 0x7f010126;
    /**
     * Highest value in the class, 0x7f010127. Starting from 0x7f010000, 281 fields plus the
     * fifteen skipped numbers give 0x7f010000 + 281 + 15 - 1 = 0x7f010127, which confirms that no
     * second gap and no repeated value occur anywhere in the list.
     */
    public static final int vivo_dock_top_exit = 0x7f010127;

    /**
     * Private and empty, so no code outside this class can create an instance; every use goes
     * through the static fields above.
     */
    private R$anim() {}
}
