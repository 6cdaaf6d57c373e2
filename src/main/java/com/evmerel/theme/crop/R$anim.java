/*
 * Holds one public static int per named animation or interpolator entry, so code can pass a name
 * such as fade_in wherever Android expects an anim resource ID instead of a raw number. The class
 * carries no logic: every member is a field with a fixed hex initializer, plus a private
 * constructor. Values rise strictly from top to bottom, so no two names share an ID. The fields
 * are not final, so they form shared mutable state: any assignment is seen by every later reader
 * in the process.
 */
package com.evmerel.theme.crop;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated, and its fields can only be reached statically, as R$anim.name.
 */
public final class R$anim {
    /**
     * Because these fields are static but not final, they are not Java constant expressions. Other
     * classes therefore read the field at run time instead of copying the number into their own
     * code, and none of these names can be used as a case label in a switch; compare with if or
     * equals-style checks instead.
     */
    public static int abc_fade_in = 0x7f010000;
    public static int abc_fade_out = 0x7f010001;
    public static int abc_grow_fade_in_from_bottom = 0x7f010002;
    public static int abc_popup_enter = 0x7f010003;
    public static int abc_popup_exit = 0x7f010004;
    public static int abc_shrink_fade_out_from_bottom = 0x7f010005;
    public static int abc_slide_in_bottom = 0x7f010006;
    public static int abc_slide_in_top = 0x7f010007;
    public static int abc_slide_out_bottom = 0x7f010008;
    public static int abc_slide_out_top = 0x7f010009;
    public static int abc_tooltip_enter = 0x7f01000a;
    public static int abc_tooltip_exit = 0x7f01000b;
    /**
     * Values do not run in an unbroken sequence, for example 0x7f01000b is followed by 0x7f01000e
     * here, so no code should derive one ID by adding an offset to another; always refer to the
     * named field.
     */
    public static int activity_switch_animation_in = 0x7f01000e;
    public static int activity_switch_animation_out = 0x7f01000f;
    public static int activity_switch_interpolator = 0x7f010010;
    public static int alpha_anim_touch_down_interpolator = 0x7f010011;
    public static int alpha_anim_touch_up_interpolator = 0x7f010012;
    public static int apply_dialog_in = 0x7f010013;
    public static int apply_dialog_out = 0x7f010014;
    public static int apply_in_scale_interpolator = 0x7f010015;
    public static int apply_interpolator = 0x7f010016;
    /**
     * Each checkbox and radio transition below is split into several fields with separate IDs. A
     * caller that drives one visual change, such as checking a box, has to pick the matching set
     * of names; the type system does not group them.
     */
    public static int btn_checkbox_to_checked_box_inner_merged_animation = 0x7f010017;
    public static int btn_checkbox_to_checked_box_outer_merged_animation = 0x7f010018;
    public static int btn_checkbox_to_checked_icon_null_animation = 0x7f010019;
    public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 0x7f01001a;
    public static int btn_checkbox_to_unchecked_check_path_merged_animation = 0x7f01001b;
    public static int btn_checkbox_to_unchecked_icon_null_animation = 0x7f01001c;
    public static int btn_radio_to_off_mtrl_dot_group_animation = 0x7f01001d;
    public static int btn_radio_to_off_mtrl_ring_outer_animation = 0x7f01001e;
    public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 0x7f01001f;
    public static int btn_radio_to_on_mtrl_dot_group_animation = 0x7f010020;
    public static int btn_radio_to_on_mtrl_ring_outer_animation = 0x7f010021;
    public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 0x7f010022;
    /**
     * Open enter and open exit entries come in adjacent pairs with consecutive values, but nothing
     * in the code ties the two together, so a change to one name leaves its partner untouched.
     */
    public static int cute_vigour_activity_open_enter = 0x7f010025;
    public static int cute_vigour_activity_open_exit = 0x7f010026;
    public static int decelerate_quad = 0x7f010027;
    public static int design_bottom_sheet_slide_in = 0x7f010028;
    public static int design_bottom_sheet_slide_out = 0x7f010029;
    public static int design_snackbar_in = 0x7f01002a;
    public static int design_snackbar_out = 0x7f01002b;
    /**
     * Entries whose names say enter and exit, or in and out, are just ints like every other field.
     * Java typing does not distinguish an animation ID from an interpolator ID, so passing one
     * where the other is expected still compiles.
     */
    public static int enter_right = 0x7f010030;
    public static int exit_left = 0x7f010031;
    public static int fade_in = 0x7f010032;
    public static int fade_out = 0x7f010033;
    public static int fast_fade_in = 0x7f010034;
    public static int finish_enter_left = 0x7f010035;
    public static int finish_exit_right = 0x7f010036;
    public static int fragment_fast_out_extra_slow_in = 0x7f010037;
    public static int hint_switch_alpha_interpolator = 0x7f010042;
    public static int hint_switch_enter_anim = 0x7f010043;
    public static int hint_switch_out_anim = 0x7f010044;
    public static int hint_switch_translate_interpolator = 0x7f010045;
    /**
     * The digits in these names are part of the identifier as written; refer to each field by its
     * exact name, since numbers that look alike in the name map to different IDs.
     */
    public static int interpolator_025_010_025_100 = 0x7f010046;
    public static int interpolator_025_045_030_100 = 0x7f010047;
    public static int interpolator_030_100_25_45 = 0x7f010048;
    public static int launcher_activity_open_enter = 0x7f010049;
    public static int launcher_activity_open_exit = 0x7f01004a;
    /**
     * The four linear_indeterminate fields are separate entries with consecutive IDs; code that
     * needs the head and tail of both lines must reference all four by name.
     */
    public static int linear_indeterminate_line1_head_interpolator = 0x7f01004b;
    public static int linear_indeterminate_line1_tail_interpolator = 0x7f01004c;
    public static int linear_indeterminate_line2_head_interpolator = 0x7f01004d;
    public static int linear_indeterminate_line2_tail_interpolator = 0x7f01004e;
    public static int live_layer_alpha_interpolator = 0x7f01004f;
    /**
     * Each live_layer layer has its own in and out entry, and the lock layer has an extra
     * no_offset variant with its own distinct ID, so choosing between the two is up to the caller.
     */
    public static int live_layer_clock_alpha_in = 0x7f010051;
    public static int live_layer_clock_alpha_out = 0x7f010052;
    public static int live_layer_dark_alpha_in = 0x7f010053;
    public static int live_layer_dark_alpha_out = 0x7f010054;
    public static int live_layer_desktop_alpha_in = 0x7f010055;
    public static int live_layer_desktop_alpha_out = 0x7f010056;
    public static int live_layer_lock_alpha_in = 0x7f010057;
    public static int live_layer_lock_alpha_in_no_offset = 0x7f010058;
    public static int live_layer_lock_alpha_out = 0x7f010059;
    /**
     * Field names must be spelled exactly as declared, including this one, because a reference by
     * a different spelling will not compile.
     */
    public static int live_preivew_loading_in = 0x7f01005a;
    /**
     * The mtrl bottom-sheet pair is distinct from the design bottom-sheet pair above; they hold
     * different values, so swapping one name for the other changes which entry is loaded.
     */
    public static int mtrl_bottom_sheet_slide_in = 0x7f010068;
    public static int mtrl_bottom_sheet_slide_out = 0x7f010069;
    public static int mtrl_card_lowers_interpolator = 0x7f01006a;
    public static int new_activity_exit_anim = 0x7f01006b;
    /**
     * The rom13_0, rom13_5 and rom14_0 suffixes make otherwise similar names into separate fields
     * with separate IDs; nothing here selects among them, so the calling code decides which one
     * applies.
     */
    public static int torviria_anim_fab_down_rom14_0 = 0x7f01006c;
    public static int torviria_anim_fab_up_rom14_0 = 0x7f01006d;
    public static int torviria_anim_touch_down_interpolator_rom13_0 = 0x7f01006e;
    public static int torviria_anim_touch_up_interpolator_rom13_0 = 0x7f01006f;
    public static int torviria_dialog_center_window_enter_interpolator_rom13_5 = 0x7f010070;
    /**
     * The _loading variants sit right after their base entries and have their own IDs; using the
     * base name where the loading one is meant silently picks the other entry.
     */
    public static int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 0x7f010071;
    public static int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 0x7f010072;
    public static int torviria_dialog_center_window_enter_rom_13_5 = 0x7f010073;
    public static int torviria_dialog_center_window_enter_rom_13_5_loading = 0x7f010074;
    public static int torviria_dialog_center_window_exit_interpolator_rom13_5 = 0x7f010075;
    public static int torviria_dialog_center_window_exit_rom13_5 = 0x7f010076;
    public static int torviria_dialog_center_window_exit_rom13_5_loading = 0x7f010077;
    public static int torviria_dialog_center_window_interpolator_rom13_5 = 0x7f010078;
    public static int torviria_dialog_menu_enter_interpolator_rom13_5 = 0x7f010079;
    public static int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 0x7f01007a;
    public static int torviria_dialog_menu_exit_interpolator_rom13_5 = 0x7f01007b;
    public static int torviria_dialog_menu_exit_interpolator_rom14_0 = 0x7f01007c;
    public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 0x7f01007d;
    public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 0x7f01007e;
    public static int torviria_dialog_menu_window_enter_rom13_5 = 0x7f01007f;
    public static int torviria_dialog_menu_window_enter_rom14_0_ime = 0x7f010080;
    public static int torviria_dialog_menu_window_enter_special = 0x7f010081;
    public static int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 0x7f010082;
    public static int torviria_dialog_menu_window_exit_rom13_5 = 0x7f010083;
    public static int torviria_dialog_menu_window_exit_rom14_0 = 0x7f010084;
    public static int torviria_dialog_menu_window_exit_rom14_0_ime = 0x7f010085;
    public static int torviria_dialog_menu_window_exit_special = 0x7f010086;
    public static int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 0x7f010087;
    public static int torviria_seekbar_popup_dismiss_rom14_0 = 0x7f010088;
    public static int torviria_seekbar_popup_interpolator_rom14_0 = 0x7f010089;
    public static int torviria_seekbar_popup_show_rom14_0 = 0x7f01008a;
    public static int torviria_seekbar_popup_view_dismiss_rom14_0 = 0x7f01008b;
    public static int torviria_seekbar_popup_view_show_rom14_0 = 0x7f01008c;
    public static int torviria_seekbar_shrink_interpolator_rom13_5 = 0x7f01008d;
    public static int torviria_seekbar_strengthen_interpolator_rom13_5 = 0x7f01008e;
    public static int torviria_seekbar_thumb_pressed_to_unpressed_thumb_animation = 0x7f01008f;
    public static int torviria_seekbar_thumb_unpressed_to_pressed_thumb_0_animation = 0x7f010090;
    public static int torviria_seekbar_translate_interpolar_rom14_0 = 0x7f010091;
    /**
     * The originui_vcheckbox fields below differ only by their digit groups, and each still maps
     * to its own value, so copy the full name when referring to one.
     */
    public static int originui_vcheckbox_013_046_024_10_interpolator = 0x7f010092;
    public static int originui_vcheckbox_013_0_0833_10_interpolator = 0x7f010093;
    public static int originui_vcheckbox_0167_0167_0833_0833_interpolator = 0x7f010094;
    public static int originui_vcheckbox_0167_0167_0833_10_interpolator = 0x7f010095;
    public static int originui_vcheckbox_0167_0167_083_10_interpolator = 0x7f010096;
    public static int originui_vcheckbox_0167_0_024_10_interpolator = 0x7f010097;
    public static int originui_vcheckbox_0167_0_025_10_interpolator = 0x7f010098;
    public static int originui_vcheckbox_0167_0_0833_10_interpolator = 0x7f010099;
    public static int originui_vcheckbox_017_0_025_10_interpolator = 0x7f01009a;
    public static int originui_vcheckbox_017_0_0833_0793_interpolator = 0x7f01009b;
    public static int originui_vcheckbox_017_0_0833_0833_interpolator = 0x7f01009c;
    public static int originui_vcheckbox_017_0_0833_10_interpolator = 0x7f01009d;
    public static int originui_vcheckbox_017_0_083_10_interpolator = 0x7f01009e;
    public static int originui_vcheckbox_01_0001_0714_10_interpolator = 0x7f01009f;
    public static int originui_vcheckbox_0248_0_0232_10_interpolator = 0x7f0100a0;
    public static int originui_vcheckbox_025_0173_025_10_interpolator = 0x7f0100a1;
    public static int originui_vcheckbox_028_04_02_10_interpolator = 0x7f0100a2;
    public static int originui_vcheckbox_028_0_024_10_interpolator = 0x7f0100a3;
    public static int originui_vcheckbox_033_0_025_10_interpolator = 0x7f0100a4;
    public static int originui_vcheckbox_033_0_067_10_interpolator = 0x7f0100a5;
    public static int originui_vcheckbox_0_0_062_10_interpolator = 0x7f0100a6;
    /**
     * These two touch entries carry a second prefix after torviria and are separate from the touch
     * entries named torviria_anim above, even though the wording is similar.
     */
    public static int torviria_telrirel_anim_layout_touch_down_interpolator_rom13_5 = 0x7f0100a7;
    public static int torviria_telrirel_anim_layout_touch_up_interpolator_rom13_5 = 0x7f0100a8;
    /**
     * The popup-window entries cover up and down placements crossed with left, center and right,
     * for both enter and exit, giving twelve window fields, followed by four interpolator fields;
     * each combination has its own ID.
     */
    public static int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 0x7f0100a9;
    public static int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 0x7f0100aa;
    public static int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 0x7f0100ab;
    public static int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 0x7f0100ac;
    public static int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 0x7f0100ad;
    public static int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 0x7f0100ae;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 0x7f0100af;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 0x7f0100b0;
    public static int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 0x7f0100b1;
    public static int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 0x7f0100b2;
    public static int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 0x7f0100b3;
    public static int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 0x7f0100b4;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 0x7f0100b5;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 0x7f0100b6;
    public static int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 0x7f0100b7;
    public static int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 0x7f0100b8;
    /**
     * The pop fields are separate from the vigour_popup_window fields near the end of the list
     * despite the similar names.
     */
    public static int pop_alpha_in = 0x7f0100bd;
    public static int pop_alpha_out = 0x7f0100be;
    public static int pop_in_alpha_interpolator = 0x7f0100bf;
    public static int pop_out_alpha_interpolator = 0x7f0100c0;
    /**
     * Several names here use the word interpolator and others do not; the naming is the only hint
     * to what kind of entry each value refers to, since every field has the same int type.
     */
    public static int rxui_split_default_activity_open_enter = 0x7f0100c3;
    public static int search_key_bottom_in = 0x7f0100c4;
    public static int search_key_bottom_out = 0x7f0100c5;
    public static int search_key_interpolator = 0x7f0100c6;
    public static int search_view_in = 0x7f0100c7;
    public static int search_view_out = 0x7f0100c8;
    /**
     * Names must be used as spelled here, walpaper included, since the field name is the only link
     * from calling code to the value.
     */
    public static int setting_walpaper_loading_alpha_in = 0x7f0100c9;
    public static int setting_walpaper_loading_pathinterpolator = 0x7f0100ca;
    public static int slide_in_right = 0x7f0100cb;
    public static int slide_out_right = 0x7f0100cc;
    /**
     * The systemui_vigour menu interpolators are separate from the vigour_menu interpolators
     * further down; they have different values, so one cannot stand in for the other.
     */
    public static int systemui_vigour_menu_window_enter_interpolator = 0x7f0100cd;
    public static int systemui_vigour_menu_window_exit_interpolator = 0x7f0100ce;
    public static int using_dialog_interpolator = 0x7f0100cf;
    public static int vigour_accelerate_decelerate_interpolator = 0x7f0100d0;
    public static int vigour_activity_open_enter = 0x7f0100d1;
    public static int vigour_activity_open_exit = 0x7f0100d2;
    public static int vigour_anim_layout_touch_down_interpolator = 0x7f0100d3;
    public static int vigour_anim_layout_touch_up_interpolator = 0x7f0100d4;
    /**
     * The check entries are numbered 1 to 3 and the uncheck entries 1 to 4, so the two sets are
     * not symmetric; code that pairs them by number has no uncheck counterpart missing from the
     * check set to rely on beyond 3.
     */
    public static int vigour_btn_check_interpolater1 = 0x7f0100d5;
    public static int vigour_btn_check_interpolater2 = 0x7f0100d6;
    public static int vigour_btn_check_interpolater3 = 0x7f0100d7;
    public static int vigour_btn_uncheck_interpolater1 = 0x7f0100d8;
    public static int vigour_btn_uncheck_interpolater2 = 0x7f0100d9;
    public static int vigour_btn_uncheck_interpolater3 = 0x7f0100da;
    public static int vigour_btn_uncheck_interpolater4 = 0x7f0100db;
    public static int vigour_button_touch_down_interpolator = 0x7f0100dc;
    public static int vigour_button_touch_up_interpolator = 0x7f0100dd;
    public static int vigour_dialog_input_enter_interpolator = 0x7f0100de;
    public static int vigour_dialog_input_exit_interpolator = 0x7f0100df;
    public static int vigour_dialog_input_exit_interpolator_alpha = 0x7f0100e0;
    public static int vigour_dialog_input_window_enter = 0x7f0100e1;
    public static int vigour_dialog_input_window_exit = 0x7f0100e2;
    public static int vigour_global_action_dialog_in = 0x7f0100e3;
    public static int vigour_global_action_dialog_out = 0x7f0100e4;
    public static int vigour_imageicon_touch_down_interpolator = 0x7f0100e5;
    public static int vigour_imageicon_touch_up_interpolator = 0x7f0100e6;
    /**
     * The list_popwindow entries are separate from the torviria_vlistpopupwindow entries above,
     * each with its own value.
     */
    public static int vigour_list_popwindow_scale_enter_interpolator = 0x7f0100e7;
    public static int vigour_list_popwindow_scale_enter_spring_interpolator = 0x7f0100e8;
    public static int vigour_list_popwindow_scale_exit_interpolator = 0x7f0100e9;
    public static int vigour_menu_enter_interpolator = 0x7f0100ea;
    public static int vigour_menu_exit_interpolator = 0x7f0100eb;
    public static int vigour_menu_pad_alpha_enter_interpolator = 0x7f0100ec;
    public static int vigour_menu_pad_alpha_exit_interpolator = 0x7f0100ed;
    public static int vigour_menu_pad_scale_zoom_in_enter_interpolator = 0x7f0100ee;
    public static int vigour_menu_pad_scale_zoom_in_exit_interpolator = 0x7f0100ef;
    public static int vigour_menu_pad_scale_zoom_out_enter_interpolator = 0x7f0100f0;
    public static int vigour_menu_scale_zoom_in_enter_interpolator = 0x7f0100f1;
    public static int vigour_menu_scale_zoom_in_exit_interpolator = 0x7f0100f2;
    public static int vigour_menu_scale_zoom_out_enter_interpolator = 0x7f0100f3;
    /**
     * After the vigour_menu_window_enter entry the values skip over one number, and the same
     * happens after vigour_menu_window_exit, which again shows that IDs cannot be computed from
     * neighbouring fields.
     */
    public static int vigour_menu_window_enter = 0x7f0100f4;
    public static int vigour_menu_window_enter_pad = 0x7f0100f6;
    public static int vigour_menu_window_enter_springback_interpolator = 0x7f0100f7;
    public static int vigour_menu_window_exit = 0x7f0100f8;
    public static int vigour_menu_window_exit_pad = 0x7f0100fa;
    public static int vigour_menu_window_exit_springback_interpolator = 0x7f0100fb;
    /**
     * The pd2236 enter and exit pair is a distinct set from the plain and pad menu window entries
     * above; the caller chooses among the three sets.
     */
    public static int vigour_menu_window_pd2236_enter = 0x7f0100fc;
    public static int vigour_menu_window_pd2236_exit = 0x7f0100fd;
    public static int vigour_move_button_interpolator = 0x7f0100fe;
    public static int vigour_open_enter_interpolator = 0x7f0100ff;
    public static int vigour_open_exit_alpha_interpolator = 0x7f010100;
    public static int vigour_popup_window_enter_alpha_anim_interpolator = 0x7f010101;
    public static int vigour_popup_window_enter_anim_interpolator = 0x7f010102;
    /**
     * Unlike its neighbours, this exit alpha entry has no interpolator suffix, so it is not a
     * drop-in counterpart of the enter alpha interpolator just above it.
     */
    public static int vigour_popup_window_exit_alpha_anim = 0x7f010103;
    public static int vigour_popup_window_exit_anim_interpolator = 0x7f010104;
    /**
     * This is the highest value in the class; a new entry added after it needs its own distinct
     * value so that the strictly rising, duplicate-free order holds.
     */
    public static int vigour_progressbar_accelerate_decelerate_interpolator = 0x7f010105;

    /**
     * Declared private so no instance can be created; the class exists only to hold the static
     * fields above.
     */
    private R$anim() {}
}
