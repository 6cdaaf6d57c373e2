package com.evmerel.theme.cuteui;

/**
 * Class containing all the non source code files of this package.
 * Used for referencing the various non source files from within source code.
 */
public final class R {
    private R() {}

    /**
     * Non source animation files
     */
    public static final class anim {

        private anim() {}

        public static int abc_fade_in = 2130771968;

        public static int abc_fade_out = 2130771969;

        public static int abc_grow_fade_in_from_bottom = 2130771970;

        public static int abc_popup_enter = 2130771971;

        public static int abc_popup_exit = 2130771972;

        public static int abc_shrink_fade_out_from_bottom = 2130771973;

        public static int abc_slide_in_bottom = 2130771974;

        public static int abc_slide_in_top = 2130771975;

        public static int abc_slide_out_bottom = 2130771976;

        public static int abc_slide_out_top = 2130771977;

        public static int abc_tooltip_enter = 2130771978;

        public static int abc_tooltip_exit = 2130771979;

        public static int activity_switch_animation_in = 2130771982;

        public static int activity_switch_animation_out = 2130771983;

        public static int activity_switch_interpolator = 2130771984;

        public static int alpha_anim_touch_down_interpolator = 2130771985;

        public static int alpha_anim_touch_up_interpolator = 2130771986;

        public static int apply_dialog_in = 2130771987;

        public static int apply_dialog_out = 2130771988;

        public static int apply_in_scale_interpolator = 2130771989;

        public static int apply_interpolator = 2130771990;

        public static int btn_checkbox_to_checked_box_inner_merged_animation = 2130771991;

        public static int btn_checkbox_to_checked_box_outer_merged_animation = 2130771992;

        public static int btn_checkbox_to_checked_icon_null_animation = 2130771993;

        public static int btn_checkbox_to_unchecked_box_inner_merged_animation = 2130771994;

        public static int btn_checkbox_to_unchecked_check_path_merged_animation = 2130771995;

        public static int btn_checkbox_to_unchecked_icon_null_animation = 2130771996;

        public static int btn_radio_to_off_mtrl_dot_group_animation = 2130771997;

        public static int btn_radio_to_off_mtrl_ring_outer_animation = 2130771998;

        public static int btn_radio_to_off_mtrl_ring_outer_path_animation = 2130771999;

        public static int btn_radio_to_on_mtrl_dot_group_animation = 2130772000;

        public static int btn_radio_to_on_mtrl_ring_outer_animation = 2130772001;

        public static int btn_radio_to_on_mtrl_ring_outer_path_animation = 2130772002;

        public static int cute_vigour_activity_open_enter = 2130772005;

        public static int cute_vigour_activity_open_exit = 2130772006;

        public static int decelerate_quad = 2130772007;

        public static int design_bottom_sheet_slide_in = 2130772008;

        public static int design_bottom_sheet_slide_out = 2130772009;

        public static int design_snackbar_in = 2130772010;

        public static int design_snackbar_out = 2130772011;

        public static int enter_right = 2130772016;

        public static int exit_left = 2130772017;

        public static int fade_in = 2130772018;

        public static int fade_out = 2130772019;

        public static int fast_fade_in = 2130772020;

        public static int finish_enter_left = 2130772021;

        public static int finish_exit_right = 2130772022;

        public static int fragment_fast_out_extra_slow_in = 2130772023;

        public static int hint_switch_alpha_interpolator = 2130772034;

        public static int hint_switch_enter_anim = 2130772035;

        public static int hint_switch_out_anim = 2130772036;

        public static int hint_switch_translate_interpolator = 2130772037;

        public static int interpolator_025_010_025_100 = 2130772038;

        public static int interpolator_025_045_030_100 = 2130772039;

        public static int interpolator_030_100_25_45 = 2130772040;

        public static int linear_indeterminate_line1_head_interpolator = 2130772043;

        public static int linear_indeterminate_line1_tail_interpolator = 2130772044;

        public static int linear_indeterminate_line2_head_interpolator = 2130772045;

        public static int linear_indeterminate_line2_tail_interpolator = 2130772046;

        public static int live_layer_alpha_interpolator = 2130772047;

        public static int live_layer_clock_alpha_in = 2130772049;

        public static int live_layer_clock_alpha_out = 2130772050;

        public static int live_layer_dark_alpha_in = 2130772051;

        public static int live_layer_dark_alpha_out = 2130772052;

        public static int live_layer_desktop_alpha_in = 2130772053;

        public static int live_layer_desktop_alpha_out = 2130772054;

        public static int live_layer_lock_alpha_in = 2130772055;

        public static int live_layer_lock_alpha_in_no_offset = 2130772056;

        public static int live_layer_lock_alpha_out = 2130772057;

        public static int live_preivew_loading_in = 2130772058;

        public static int mtrl_bottom_sheet_slide_in = 2130772072;

        public static int mtrl_bottom_sheet_slide_out = 2130772073;

        public static int mtrl_card_lowers_interpolator = 2130772074;

        public static int new_activity_exit_anim = 2130772075;

        public static int torviria_anim_fab_down_rom14_0 = 2130772076;

        public static int torviria_anim_fab_up_rom14_0 = 2130772077;

        public static int torviria_anim_touch_down_interpolator_rom13_0 = 2130772078;

        public static int torviria_anim_touch_up_interpolator_rom13_0 = 2130772079;

        public static int torviria_dialog_center_window_enter_interpolator_rom13_5 = 2130772080;

        public static int torviria_dialog_center_window_enter_interpolator_rom13_5_loading = 2130772081;

        public static int torviria_dialog_center_window_enter_interpolator_second_rom13_5 = 2130772082;

        public static int torviria_dialog_center_window_enter_rom_13_5 = 2130772083;

        public static int torviria_dialog_center_window_enter_rom_13_5_loading = 2130772084;

        public static int torviria_dialog_center_window_exit_interpolator_rom13_5 = 2130772085;

        public static int torviria_dialog_center_window_exit_rom13_5 = 2130772086;

        public static int torviria_dialog_center_window_exit_rom13_5_loading = 2130772087;

        public static int torviria_dialog_center_window_interpolator_rom13_5 = 2130772088;

        public static int torviria_dialog_menu_enter_interpolator_rom13_5 = 2130772089;

        public static int torviria_dialog_menu_enter_interpolator_rom14_0_ime = 2130772090;

        public static int torviria_dialog_menu_exit_interpolator_rom13_5 = 2130772091;

        public static int torviria_dialog_menu_exit_interpolator_rom14_0 = 2130772092;

        public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime = 2130772093;

        public static int torviria_dialog_menu_exit_interpolator_rom14_0_ime_alpha = 2130772094;

        public static int torviria_dialog_menu_window_enter_rom13_5 = 2130772095;

        public static int torviria_dialog_menu_window_enter_rom14_0_ime = 2130772096;

        public static int torviria_dialog_menu_window_enter_special = 2130772097;

        public static int torviria_dialog_menu_window_enter_spring_back_interpolator_rom13_5 = 2130772098;

        public static int torviria_dialog_menu_window_exit_rom13_5 = 2130772099;

        public static int torviria_dialog_menu_window_exit_rom14_0 = 2130772100;

        public static int torviria_dialog_menu_window_exit_rom14_0_ime = 2130772101;

        public static int torviria_dialog_menu_window_exit_special = 2130772102;

        public static int torviria_dialog_menu_window_exit_spring_back_interpolator_rom13_5 = 2130772103;

        public static int torviria_seekbar_popup_dismiss_rom14_0 = 2130772104;

        public static int torviria_seekbar_popup_interpolator_rom14_0 = 2130772105;

        public static int torviria_seekbar_popup_show_rom14_0 = 2130772106;

        public static int torviria_seekbar_popup_view_dismiss_rom14_0 = 2130772107;

        public static int torviria_seekbar_popup_view_show_rom14_0 = 2130772108;

        public static int torviria_seekbar_shrink_interpolator_rom13_5 = 2130772109;

        public static int torviria_seekbar_strengthen_interpolator_rom13_5 = 2130772110;

        public static int torviria_seekbar_thumb_pressed_to_unpressed_thumb_animation = 2130772111;

        public static int torviria_seekbar_thumb_unpressed_to_pressed_thumb_0_animation = 2130772112;

        public static int torviria_seekbar_translate_interpolar_rom14_0 = 2130772113;

        public static int originui_vcheckbox_013_046_024_10_interpolator = 2130772114;

        public static int originui_vcheckbox_013_0_0833_10_interpolator = 2130772115;

        public static int originui_vcheckbox_0167_0167_0833_0833_interpolator = 2130772116;

        public static int originui_vcheckbox_0167_0167_0833_10_interpolator = 2130772117;

        public static int originui_vcheckbox_0167_0167_083_10_interpolator = 2130772118;

        public static int originui_vcheckbox_0167_0_024_10_interpolator = 2130772119;

        public static int originui_vcheckbox_0167_0_025_10_interpolator = 2130772120;

        public static int originui_vcheckbox_0167_0_0833_10_interpolator = 2130772121;

        public static int originui_vcheckbox_017_0_025_10_interpolator = 2130772122;

        public static int originui_vcheckbox_017_0_0833_0793_interpolator = 2130772123;

        public static int originui_vcheckbox_017_0_0833_0833_interpolator = 2130772124;

        public static int originui_vcheckbox_017_0_0833_10_interpolator = 2130772125;

        public static int originui_vcheckbox_017_0_083_10_interpolator = 2130772126;

        public static int originui_vcheckbox_01_0001_0714_10_interpolator = 2130772127;

        public static int originui_vcheckbox_0248_0_0232_10_interpolator = 2130772128;

        public static int originui_vcheckbox_025_0173_025_10_interpolator = 2130772129;

        public static int originui_vcheckbox_028_04_02_10_interpolator = 2130772130;

        public static int originui_vcheckbox_028_0_024_10_interpolator = 2130772131;

        public static int originui_vcheckbox_033_0_025_10_interpolator = 2130772132;

        public static int originui_vcheckbox_033_0_067_10_interpolator = 2130772133;

        public static int originui_vcheckbox_0_0_062_10_interpolator = 2130772134;

        public static int torviria_telrirel_anim_layout_touch_down_interpolator_rom13_5 = 2130772135;

        public static int torviria_telrirel_anim_layout_touch_up_interpolator_rom13_5 = 2130772136;

        public static int torviria_vlistpopupwindow_window_enter_anim_up_center_anim_rom13_0 = 2130772137;

        public static int torviria_vlistpopupwindow_window_enter_anim_up_left_anim_rom13_0 = 2130772138;

        public static int torviria_vlistpopupwindow_window_enter_anim_up_right_anim_rom13_0 = 2130772139;

        public static int torviria_vlistpopupwindow_window_enter_down_center_anim_rom13_0 = 2130772140;

        public static int torviria_vlistpopupwindow_window_enter_down_left_anim_rom13_0 = 2130772141;

        public static int torviria_vlistpopupwindow_window_enter_down_right_anim_rom13_0 = 2130772142;

        public static int torviria_vlistpopupwindow_window_exit_anim_up_center_anim_rom13_0 = 2130772143;

        public static int torviria_vlistpopupwindow_window_exit_anim_up_left_anim_rom13_0 = 2130772144;

        public static int torviria_vlistpopupwindow_window_exit_anim_up_right_anim_rom13_0 = 2130772145;

        public static int torviria_vlistpopupwindow_window_exit_down_center_anim_rom13_0 = 2130772146;

        public static int torviria_vlistpopupwindow_window_exit_down_left_anim_rom13_0 = 2130772147;

        public static int torviria_vlistpopupwindow_window_exit_down_right_anim_rom13_0 = 2130772148;

        public static int torviria_vlistpopupwindow_window_interpolator_enter_alpha_rom13_0 = 2130772149;

        public static int torviria_vlistpopupwindow_window_interpolator_enter_scale_rom13_0 = 2130772150;

        public static int torviria_vlistpopupwindow_window_interpolator_enter_spring_scale_rom13_0 = 2130772151;

        public static int torviria_vlistpopupwindow_window_interpolator_exit_alpha_scale_rom13_0 = 2130772152;

        public static int pop_alpha_in = 2130772157;

        public static int pop_alpha_out = 2130772158;

        public static int pop_in_alpha_interpolator = 2130772159;

        public static int pop_out_alpha_interpolator = 2130772160;

        public static int rxui_split_default_activity_open_enter = 2130772163;

        public static int search_key_bottom_in = 2130772164;

        public static int search_key_bottom_out = 2130772165;

        public static int search_key_interpolator = 2130772166;

        public static int search_view_in = 2130772167;

        public static int search_view_out = 2130772168;

        public static int setting_walpaper_loading_alpha_in = 2130772169;

        public static int setting_walpaper_loading_pathinterpolator = 2130772170;

        public static int slide_in_right = 2130772171;

        public static int slide_out_right = 2130772172;

        public static int systemui_vigour_menu_window_enter_interpolator = 2130772173;

        public static int systemui_vigour_menu_window_exit_interpolator = 2130772174;

        public static int using_dialog_interpolator = 2130772175;

        public static int vigour_accelerate_decelerate_interpolator = 2130772176;

        public static int vigour_activity_open_enter = 2130772177;

        public static int vigour_activity_open_exit = 2130772178;

        public static int vigour_anim_layout_touch_down_interpolator = 2130772179;

        public static int vigour_anim_layout_touch_up_interpolator = 2130772180;

        public static int vigour_btn_check_interpolater1 = 2130772181;

        public static int vigour_btn_check_interpolater2 = 2130772182;

        public static int vigour_btn_check_interpolater3 = 2130772183;

        public static int vigour_btn_uncheck_interpolater1 = 2130772184;

        public static int vigour_btn_uncheck_interpolater2 = 2130772185;

        public static int vigour_btn_uncheck_interpolater3 = 2130772186;

        public static int vigour_btn_uncheck_interpolater4 = 2130772187;

        public static int vigour_button_touch_down_interpolator = 2130772188;

        public static int vigour_button_touch_up_interpolator = 2130772189;

        public static int vigour_dialog_input_enter_interpolator = 2130772190;

        public static int vigour_dialog_input_exit_interpolator = 2130772191;

        public static int vigour_dialog_input_exit_interpolator_alpha = 2130772192;

        public static int vigour_dialog_input_window_enter = 2130772193;

        public static int vigour_dialog_input_window_exit = 2130772194;

        public static int vigour_global_action_dialog_in = 2130772195;

        public static int vigour_global_action_dialog_out = 2130772196;

        public static int vigour_imageicon_touch_down_interpolator = 2130772197;

        public static int vigour_imageicon_touch_up_interpolator = 2130772198;

        public static int vigour_list_popwindow_scale_enter_interpolator = 2130772199;

        public static int vigour_list_popwindow_scale_enter_spring_interpolator = 2130772200;

        public static int vigour_list_popwindow_scale_exit_interpolator = 2130772201;

        public static int vigour_menu_enter_interpolator = 2130772202;

        public static int vigour_menu_exit_interpolator = 2130772203;

        public static int vigour_menu_pad_alpha_enter_interpolator = 2130772204;

        public static int vigour_menu_pad_alpha_exit_interpolator = 2130772205;

        public static int vigour_menu_pad_scale_zoom_in_enter_interpolator = 2130772206;

        public static int vigour_menu_pad_scale_zoom_in_exit_interpolator = 2130772207;

        public static int vigour_menu_pad_scale_zoom_out_enter_interpolator = 2130772208;

        public static int vigour_menu_scale_zoom_in_enter_interpolator = 2130772209;

        public static int vigour_menu_scale_zoom_in_exit_interpolator = 2130772210;

        public static int vigour_menu_scale_zoom_out_enter_interpolator = 2130772211;

        public static int vigour_menu_window_enter = 2130772212;

        public static int vigour_menu_window_enter_pad = 2130772214;

        public static int vigour_menu_window_enter_springback_interpolator = 2130772215;

        public static int vigour_menu_window_exit = 2130772216;

        public static int vigour_menu_window_exit_pad = 2130772218;

        public static int vigour_menu_window_exit_springback_interpolator = 2130772219;

        public static int vigour_menu_window_pd2236_enter = 2130772220;

        public static int vigour_menu_window_pd2236_exit = 2130772221;

        public static int vigour_move_button_interpolator = 2130772222;

        public static int vigour_open_enter_interpolator = 2130772223;

        public static int vigour_open_exit_alpha_interpolator = 2130772224;

        public static int vigour_popup_window_enter_alpha_anim_interpolator = 2130772225;

        public static int vigour_popup_window_enter_anim_interpolator = 2130772226;

        public static int vigour_popup_window_exit_alpha_anim = 2130772227;

        public static int vigour_popup_window_exit_anim_interpolator = 2130772228;

        public static int vigour_progressbar_accelerate_decelerate_interpolator = 2130772229;
    }
}
