package com.evmerel.theme.cuteui;

public final class R {

    public static final class bool {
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

        private bool() {
        }
    }

    public static final class array {
        public static int VScrollArrayDefault = 2130903041;
        public static int Week_name = 2130903042;
        public static int blacklist_live_wallpapers = 2130903043;
        public static int clock_config = 2130903044;
        public static int clock_config_common = 2130903045;
        public static int day_name = 2130903046;
        public static int diyring_domain = 2130903047;
        public static int domains_3d_support_country = 2130903048;
        public static int early_system_live_wallpaper = 2130903049;
        public static int early_system_live_wallpaper_id = 2130903050;
        public static int entryvalues_font_size_global = 2130903051;
        public static int entryvalues_font_size_global_rom115 = 2130903052;
        public static int entryvalues_super_font_size_global = 2130903053;
        public static int entryvalues_super_font_size_global_new = 2130903054;
        public static int font_preview_title_color_array = 2130903055;
        public static int hot_words_label_bg_color = 2130903056;
        public static int hot_words_label_tv_color = 2130903057;
        public static int hotword_default_clock = 2130903058;
        public static int hotword_default_clock_overseas = 2130903059;
        public static int hotword_default_font = 2130903060;
        public static int hotword_default_font_overseas = 2130903061;
        public static int hotword_default_icons_overseas = 2130903062;
        public static int hotword_default_live_wallpaper = 2130903063;
        public static int hotword_default_ring = 2130903064;
        public static int hotword_default_theme = 2130903065;
        public static int hotword_default_theme_overseas = 2130903066;
        public static int hotword_default_unlock = 2130903067;
        public static int hotword_default_unlock_overseas = 2130903068;
        public static int hotword_default_wallpaper = 2130903069;
        public static int hotword_default_wallpaper_overseas = 2130903070;
        public static int indicator_anim_dark = 2130903071;
        public static int indicator_anim_light = 2130903072;
        public static int invisible_live_wallpapers = 2130903073;
        public static int kill_list_third_party_apps = 2130903074;
        public static int kill_list_third_party_apps_oversea = 2130903075;
        public static int linearview_item_space = 2130903076;
        public static int linearview_padding_end = 2130903077;
        public static int linearview_padding_start = 2130903078;
        public static int list_restart_after_font_changed = 2130903079;
        public static int list_stop_after_font_changed = 2130903080;
        public static int list_stop_after_font_changed_overseas = 2130903081;
        public static int lockshot = 2130903082;
        public static int month_name = 2130903083;
        public static int not_support_lock_live_list = 2130903084;
        public static int pannel_animation_adapt_model = 2130903085;
        public static int preview_label_color_array = 2130903086;
        public static int preview_label_text_color_array = 2130903087;
        public static int support_jump_onlinestyles = 2130903088;
        public static int system_live_wallpaper = 2130903089;
        public static int system_live_wallpaper_id = 2130903090;
        public static int wall = 2130903091;
        public static int wall_config = 2130903092;
        public static int white_list_third_party_apps = 2130903093;
        public static int year_name = 2130903094;

        private array() {
        }
    }

    public static final class animator {
        public static int activity_close_enter = 2130837528;
        public static int activity_close_exit = 2130837529;
        public static int activity_open_enter = 2130837530;
        public static int activity_open_exit = 2130837531;
        public static int anim_drag_icon_alpha = 2130837532;
        public static int anim_drag_icon_color = 2130837533;
        public static int design_appbar_state_list_animator = 2130837534;
        public static int design_fab_hide_motion_spec = 2130837535;
        public static int design_fab_show_motion_spec = 2130837536;
        public static int fragment_close_enter = 2130837537;
        public static int fragment_close_exit = 2130837538;
        public static int fragment_fade_enter = 2130837539;
        public static int fragment_fade_exit = 2130837540;
        public static int fragment_open_enter = 2130837541;
        public static int fragment_open_exit = 2130837542;
        public static int ic_change_translatex_animator = 2130837543;
        public static int m3_btn_elevated_btn_state_list_anim = 2130837545;
        public static int m3_btn_state_list_anim = 2130837546;
        public static int m3_card_elevated_state_list_anim = 2130837547;
        public static int m3_card_state_list_anim = 2130837548;
        public static int m3_chip_state_list_anim = 2130837549;
        public static int m3_elevated_chip_state_list_anim = 2130837550;
        public static int m3_extended_fab_hide_motion_spec = 2130837551;
        public static int m3_extended_fab_show_motion_spec = 2130837552;
        public static int m3_extended_fab_state_list_animator = 2130837553;
        public static int mtrl_btn_state_list_anim = 2130837554;
        public static int mtrl_btn_unelevated_state_list_anim = 2130837555;
        public static int mtrl_card_state_list_anim = 2130837556;
        public static int mtrl_chip_state_list_anim = 2130837557;
        public static int mtrl_extended_fab_change_size_collapse_motion_spec = 2130837558;
        public static int mtrl_extended_fab_change_size_expand_motion_spec = 2130837559;
        public static int mtrl_extended_fab_hide_motion_spec = 2130837560;
        public static int mtrl_extended_fab_show_motion_spec = 2130837561;
        public static int mtrl_extended_fab_state_list_animator = 2130837562;
        public static int mtrl_fab_hide_motion_spec = 2130837563;
        public static int mtrl_fab_show_motion_spec = 2130837564;
        public static int mtrl_fab_transformation_sheet_collapse_spec = 2130837565;
        public static int mtrl_fab_transformation_sheet_expand_spec = 2130837566;
        public static int originui_vcheckbox_bg_path_data_150_100_rom14_0 = 2130837567;
        public static int originui_vcheckbox_bg_path_data_200_133_rom13_5 = 2130837568;
        public static int originui_vcheckbox_fill_alpha_17_100_0_1_rom14_0 = 2130837569;
        public static int originui_vcheckbox_fill_alpha_17_117_1_0_rom13_5 = 2130837570;
        public static int originui_vcheckbox_fill_alpha_17_133_0_1_rom13_5 = 2130837571;
        public static int originui_vcheckbox_fill_alpha_17_133_1_0_rom13_5 = 2130837572;
        public static int originui_vcheckbox_fill_alpha_17_83_1_001_rom14_0 = 2130837573;
        public static int originui_vcheckbox_fill_alpha_33_100_001_1_rom14_0 = 2130837574;
        public static int originui_vcheckbox_fill_alpha_33_133_0_1_rom13_5 = 2130837575;
        public static int originui_vcheckbox_fill_color_100_0_bg_frame_rom14_0 = 2130837576;
        public static int originui_vcheckbox_fill_color_100_0_frame_bg_rom14_0 = 2130837577;
        public static int originui_vcheckbox_fill_color_167_133_tick_tick_rom13_5 = 2130837578;
        public static int originui_vcheckbox_fill_color_200_0_e0_ff_rom14_0 = 2130837579;
        public static int originui_vcheckbox_fill_color_200_0_ff_e0_rom14_0 = 2130837580;
        public static int originui_vcheckbox_fill_color_300_0_bg_frame_rom13_5 = 2130837581;
        public static int originui_vcheckbox_fill_color_300_0_frame_bg_rom13_5 = 2130837582;
        public static int originui_vcheckbox_frame_path_data_100_0_rom14_0 = 2130837583;
        public static int originui_vcheckbox_frame_path_data_133_0_rom13_5 = 2130837584;
        public static int originui_vcheckbox_picture_bg_path_data_150_100_rom14_0 = 2130837585;
        public static int originui_vcheckbox_scalexy_100_0_100_0_rom14_0 = 2130837586;
        public static int originui_vcheckbox_scalexy_100_0_scalexy_150_100_rom14_0 = 2130837587;
        public static int originui_vcheckbox_scalexy_133_0_133_0_rom13_5 = 2130837588;
        public static int originui_vcheckbox_scalexy_133_0_scalexy_200_133_rom13_5 = 2130837589;
        public static int originui_vcheckbox_scalexy_133_117_scalexy_200_250_rom13_5 = 2130837590;
        public static int originui_vcheckbox_scalexy_133_17_scalexy_200_150_rom13_5 = 2130837591;
        public static int originui_vcheckbox_scalexy_150_100_150_100_rom14_0 = 2130837592;
        public static int originui_vcheckbox_scalexy_167_133_167_133_rom13_5 = 2130837593;
        public static int originui_vcheckbox_scalexy_200_133_200_133_rom13_5 = 2130837594;
        public static int originui_vcheckbox_tick_path_data_100_0_33_100_rom13_5 = 2130837595;
        public static int originui_vcheckbox_tick_path_data_133_0_rom13_5 = 2130837596;
        public static int originui_vcheckbox_tick_path_data_200_133_rom13_5 = 2130837597;
        public static int originui_vcheckbox_tick_path_data_33_100_117_133_rom14_0 = 2130837598;
        public static int originui_vcheckbox_tick_path_data_33_133_167_167_rom13_5 = 2130837599;
        public static int originui_vcheckbox_tick_path_data_67_0_33_67_rom14_0 = 2130837600;
        public static int originui_vcheckbox_translatex_283_0_0_1_rom14_0 = 2130837601;
        public static int originui_vcheckbox_translatex_350_0_0_1_rom13_5 = 2130837602;
        public static int originui_vcheckbox_translatex_383_0_0_1_rom13_5 = 2130837603;
        public static int originui_vcheckbox_translatex_567_0_0_1_rom13_5 = 2130837604;
        public static int torviria_vprogress_light_anim_rom12 = 2130837605;
        public static int torviria_vprogress_light_first_half_visibility = 2130837606;
        public static int torviria_vprogress_light_pathdata_reverse_rom13_5 = 2130837607;
        public static int torviria_vprogress_light_pathdata_rom13_5 = 2130837608;
        public static int torviria_vprogress_light_rotation_1_rom13_5 = 2130837609;
        public static int torviria_vprogress_light_rotation_rom13_5 = 2130837610;
        public static int torviria_vprogress_light_scale_reverse_rom13_5 = 2130837611;
        public static int torviria_vprogress_light_scale_rom13_5 = 2130837612;
        public static int torviria_vprogress_light_second_half_visibility = 2130837613;
        public static int torviria_vprogress_light_strokewidth_reverse_rom13_5 = 2130837614;
        public static int torviria_vprogress_light_strokewidth_rom13_5 = 2130837615;
        public static int torviria_vprogress_light_translatex_rom13_5 = 2130837616;
        public static int torviria_vprogress_light_trimpathend_1_reverse_rom13_5 = 2130837617;
        public static int torviria_vprogress_light_trimpathend_1_rom13_5 = 2130837618;
        public static int torviria_vprogress_light_trimpathend_reverse_rom13_5 = 2130837619;
        public static int torviria_vprogress_light_trimpathend_rom13_5 = 2130837620;
        public static int torviria_vprogress_light_trimpathstart_1_reverse_rom13_5 = 2130837621;
        public static int torviria_vprogress_light_trimpathstart_1_rom13_5 = 2130837622;
        public static int torviria_vprogress_light_trimpathstart_reverse_rom13_5 = 2130837623;
        public static int torviria_vprogress_light_trimpathstart_rom13_5 = 2130837624;
        public static int slide_left_in = 2130837625;
        public static int slide_left_out = 2130837626;
        public static int slide_right_in = 2130837627;
        public static int slide_right_out = 2130837628;
        public static int vdesign_appbar_state_list_animator = 2130837629;
        public static int vigour_btn_check_change_1 = 2130837630;
        public static int vigour_btn_check_change_2 = 2130837631;
        public static int vigour_btn_check_change_3 = 2130837632;
        public static int vigour_btn_check_change_4 = 2130837633;
        public static int vigour_btn_check_change_5 = 2130837634;
        public static int vigour_btn_check_change_6 = 2130837635;
        public static int vigour_btn_check_change_7 = 2130837636;
        public static int vigour_btn_uncheck_change_1 = 2130837637;
        public static int vigour_btn_uncheck_change_2 = 2130837638;
        public static int vigour_btn_uncheck_change_3 = 2130837639;
        public static int vigour_btn_uncheck_change_4 = 2130837640;
        public static int vigour_btn_uncheck_change_5 = 2130837641;
        public static int vigour_btn_uncheck_change_6 = 2130837642;
        public static int vigour_btn_uncheck_change_7 = 2130837643;
        public static int vigour_check_change_1 = 2130837644;
        public static int vigour_uncheck_change_1 = 2130837645;

        private animator() {
        }
    }

    private R() {
    }
}
