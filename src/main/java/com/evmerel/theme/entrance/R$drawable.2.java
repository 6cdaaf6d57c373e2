/*
 * Holds int identifiers for drawable resources as public static final fields of a class that
 * cannot be instantiated, so other code names each drawable by field instead of by a number. Most
 * fields get a hexadecimal literal in their declaration, which makes them compile-time constants
 * that the Java compiler copies into every class that reads them. Seven theme and setting card
 * fields are blank finals that the static initializer at the end assigns. Readers fetch those at
 * run time, and the first such read triggers initialization of this class. No field changes after
 * class initialization.
 */
package com.evmerel.theme.entrance;

// This file is an excerpt of a larger generated class. It declares drawable resource
// identifiers, from the vigour and vip entries through the webview and white entries,
// and assigns the theme and setting card identifiers in a static block.
public final class R$drawable
{
	/**
	 * This field and the six after it have no initializer, so they are blank finals. The static
	 * block at the end must assign each one exactly once, or the class does not compile. They are
	 * not constant variables, so unlike the literal-initialized fields below they cannot serve as
	 * switch case labels or annotation element values.
	 */
	public static final int official_theme_dark;
	public static final int official_theme_default;
	public static final int official_theme_other;
	/**
	 * The static block gives this field 2131233736, which is 0x7f080bc8. The three fields after it
	 * get 0x7f080bca through 0x7f080bcc, two and more above it, so the declaration order here does
	 * not follow value order.
	 */
	public static final int setting_card_clock_default_bg;
	public static final int setting_card_has_screenoff_theme_bg;
	public static final int setting_card_no_screenoff_theme_bg;
	public static final int setting_card_not_clock_default_bg;
	/**
	 * Each literal-initialized field is a constant variable, so a class reading it holds a copy of
	 * the number rather than a reference. Changing a value here without recompiling those readers
	 * leaves them using the old number. The 29 frames run consecutively from 0x7f080ea4 for frame
	 * 01 to 0x7f080ec0 for frame 29 (0xea4 plus 28 is 0xec0), so within this run frame n has the
	 * id of frame 01 plus n minus one.
	 */
	public static final int vigour_progress_anim_white_01 = 0x7f080ea4;
	public static final int vigour_progress_anim_white_02 = 0x7f080ea5;
	public static final int vigour_progress_anim_white_03 = 0x7f080ea6;
	public static final int vigour_progress_anim_white_04 = 0x7f080ea7;
	public static final int vigour_progress_anim_white_05 = 0x7f080ea8;
	public static final int vigour_progress_anim_white_06 = 0x7f080ea9;
	public static final int vigour_progress_anim_white_07 = 0x7f080eaa;
	public static final int vigour_progress_anim_white_08 = 0x7f080eab;
	public static final int vigour_progress_anim_white_09 = 0x7f080eac;
	public static final int vigour_progress_anim_white_10 = 0x7f080ead;
	public static final int vigour_progress_anim_white_11 = 0x7f080eae;
	public static final int vigour_progress_anim_white_12 = 0x7f080eaf;
	public static final int vigour_progress_anim_white_13 = 0x7f080eb0;
	public static final int vigour_progress_anim_white_14 = 0x7f080eb1;
	public static final int vigour_progress_anim_white_15 = 0x7f080eb2;
	public static final int vigour_progress_anim_white_16 = 0x7f080eb3;
	public static final int vigour_progress_anim_white_17 = 0x7f080eb4;
	public static final int vigour_progress_anim_white_18 = 0x7f080eb5;
	public static final int vigour_progress_anim_white_19 = 0x7f080eb6;
	public static final int vigour_progress_anim_white_20 = 0x7f080eb7;
	public static final int vigour_progress_anim_white_21 = 0x7f080eb8;
	public static final int vigour_progress_anim_white_22 = 0x7f080eb9;
	public static final int vigour_progress_anim_white_23 = 0x7f080eba;
	public static final int vigour_progress_anim_white_24 = 0x7f080ebb;
	public static final int vigour_progress_anim_white_25 = 0x7f080ebc;
	public static final int vigour_progress_anim_white_26 = 0x7f080ebd;
	public static final int vigour_progress_anim_white_27 = 0x7f080ebe;
	public static final int vigour_progress_anim_white_28 = 0x7f080ebf;
	public static final int vigour_progress_anim_white_29 = 0x7f080ec0;
	/**
	 * Values continue one past the last frame, at 0x7f080ec1, and rise by exactly one per field in
	 * declaration order up to vip_look_bg at 0x7f080eff.
	 */
	public static final int vigour_progress_dialog_bar = 0x7f080ec1;
	public static final int vigour_progress_dialog_bar_bg = 0x7f080ec2;
	public static final int vigour_progress_horizontal_background_bg_light = 0x7f080ec3;
	public static final int vigour_progress_horizontal_light = 0x7f080ec4;
	public static final int vigour_progress_horizontal_light_new = 0x7f080ec5;
	public static final int vigour_progress_horizontal_progress_bg_light = 0x7f080ec6;
	public static final int vigour_progress_horizontal_secondery_bg_light = 0x7f080ec7;
	public static final int vigour_progress_light = 0x7f080ec8;
	public static final int vigour_progress_white = 0x7f080ec9;
	public static final int vigour_scrollbar_handle_horizontal = 0x7f080eca;
	public static final int vigour_scrollbar_handle_vertical = 0x7f080ecb;
	public static final int vigour_seek_thumb_dark = 0x7f080ecc;
	public static final int vigour_seek_thumb_light = 0x7f080ecd;
	public static final int vigour_seek_thumb_light_new = 0x7f080ece;
	public static final int vigour_seek_thumb_normal_dark = 0x7f080ecf;
	public static final int vigour_seek_thumb_normal_light = 0x7f080ed0;
	public static final int vigour_seek_thumb_normal_light_disable = 0x7f080ed1;
	public static final int vigour_seek_thumb_normal_light_disable_new = 0x7f080ed2;
	public static final int vigour_seek_thumb_normal_light_enable = 0x7f080ed3;
	public static final int vigour_seek_thumb_normal_light_enable_new = 0x7f080ed4;
	public static final int vigour_seek_thumb_normal_light_new = 0x7f080ed5;
	public static final int vigour_seek_thumb_pressed_light = 0x7f080ed6;
	public static final int vigour_seek_thumb_selected_dark = 0x7f080ed7;
	public static final int vigour_seek_thumb_selected_light = 0x7f080ed8;
	public static final int vigour_seekbar_displaysize_progressdrawable = 0x7f080ed9;
	public static final int vigour_seekbar_fontadapt_progressdrawable = 0x7f080eda;
	public static final int vigour_seekbar_horizontal = 0x7f080edb;
	public static final int vigour_seekbar_level_horizontal_light = 0x7f080edc;
	public static final int vigour_seekbar_level_horizontal_light_os2_5 = 0x7f080edd;
	public static final int vigour_seekbar_level_thumb_light = 0x7f080ede;
	public static final int vigour_seekbar_level_thumb_normal_light = 0x7f080edf;
	public static final int vigour_seekbar_level_thumb_os25 = 0x7f080ee0;
	public static final int vigour_seekbar_level_tick_mark = 0x7f080ee1;
	public static final int vigour_seekbar_level_tick_mark_os2_5 = 0x7f080ee2;
	/**
	 * These switch fields keep the one-step pattern: 0x7f080ee3 here through 0x7f080eef for the
	 * on-state track, thirteen consecutive ids.
	 */
	public static final int vigour_switch_state_check_ainm_os2_0 = 0x7f080ee3;
	public static final int vigour_switch_state_check_disable_os2_0 = 0x7f080ee4;
	public static final int vigour_switch_state_check_os2_0 = 0x7f080ee5;
	public static final int vigour_switch_state_uncheck_anim_os2_0 = 0x7f080ee6;
	public static final int vigour_switch_state_uncheck_disable_os2_0 = 0x7f080ee7;
	public static final int vigour_switch_state_uncheck_os2_0 = 0x7f080ee8;
	public static final int vigour_switch_thumb_os2_0 = 0x7f080ee9;
	public static final int vigour_switch_thumb_state_off_os2_0 = 0x7f080eea;
	public static final int vigour_switch_thumb_state_on_os2_0 = 0x7f080eeb;
	public static final int vigour_switch_track_os2_0 = 0x7f080eec;
	public static final int vigour_switch_track_state_disable_light_os2_0 = 0x7f080eed;
	public static final int vigour_switch_track_state_off_light_os2_0 = 0x7f080eee;
	public static final int vigour_switch_track_state_on_light_os2_0 = 0x7f080eef;
	/**
	 * The text, tips, title, toolbar, uncheck and window fields continue the same run, 0x7f080ef0
	 * through 0x7f080efc, before the vip group starts at 0x7f080efd.
	 */
	public static final int vigour_text_cursor = 0x7f080ef0;
	public static final int vigour_textfield_default_fullscreen = 0x7f080ef1;
	public static final int vigour_textfield_disabled_light = 0x7f080ef2;
	public static final int vigour_textfield_normal_light = 0x7f080ef3;
	public static final int vigour_textfield_selected_light = 0x7f080ef4;
	public static final int vigour_tips_background = 0x7f080ef5;
	public static final int vigour_title_back_white_light = 0x7f080ef6;
	public static final int vigour_toolbar_background = 0x7f080ef7;
	public static final int vigour_uncheck = 0x7f080ef8;
	public static final int vigour_uncheck_vector = 0x7f080ef9;
	public static final int vigour_wallpaper_title_back_center_white_light = 0x7f080efa;
	public static final int vigour_wallpaper_title_right_white_light = 0x7f080efb;
	public static final int vigour_window_bg_light = 0x7f080efc;
	public static final int vip_area_tab_bg = 0x7f080efd;
	public static final int vip_bg = 0x7f080efe;
	public static final int vip_look_bg = 0x7f080eff;
	/**
	 * The value jumps from 0x7f080eff on the preceding field to 0x7f080f02 here. Adjacent names
	 * therefore do not guarantee adjacent values, so code should read an identifier from its field
	 * and never compute it as an offset from a neighbour.
	 */
	public static final int vip_retain_card_bottom_half = 0x7f080f02;
	public static final int vip_retain_card_top_half = 0x7f080f03;
	public static final int vip_retain_renew_btn_bg = 0x7f080f04;
	/**
	 * The six radio button fields take 0x7f080f05 through 0x7f080f0a in the order anim off, anim
	 * on, off disabled, off normal, on disabled, on normal, which is alphabetical rather than
	 * grouped by state.
	 */
	public static final int vip_select_vigour_btn_radio_light_anim_off_os_2_0 = 0x7f080f05;
	public static final int vip_select_vigour_btn_radio_light_anim_on_os_2_0 = 0x7f080f06;
	public static final int vip_select_vigour_btn_radio_off_disable_light_os_2_0 = 0x7f080f07;
	public static final int vip_select_vigour_btn_radio_off_normal_light_os_2_0 = 0x7f080f08;
	public static final int vip_select_vigour_btn_radio_on_disable_light_os_2_0 = 0x7f080f09;
	public static final int vip_select_vigour_btn_radio_on_normal_light_os_2_0 = 0x7f080f0a;
	public static final int vip_service_type_select_icon = 0x7f080f0b;
	public static final int vip_seven_fold_label_background = 0x7f080f0c;
	/**
	 * The vivo_ad fields form one unbroken run from 0x7f080f0d here to 0x7f080f48 for the webview
	 * progress entry. Within it, each plain, day and night triple, such as the bottom label,
	 * popular and tag entries, sits on three consecutive values.
	 */
	public static final int vivo_ad_barrage_text_drawable = 0x7f080f0d;
	public static final int vivo_ad_big_button_background_drawable = 0x7f080f0e;
	public static final int vivo_ad_bottom_button_wipes = 0x7f080f0f;
	public static final int vivo_ad_close = 0x7f080f10;
	public static final int vivo_ad_download_progress = 0x7f080f11;
	public static final int vivo_ad_ending_button_download_drawable = 0x7f080f12;
	public static final int vivo_ad_ending_replay = 0x7f080f13;
	public static final int vivo_ad_ending_replay_drawable = 0x7f080f14;
	public static final int vivo_ad_feed_big_no_image_background_dark_mode_drawable = 0x7f080f15;
	public static final int vivo_ad_feed_big_no_image_background_drawable = 0x7f080f16;
	public static final int vivo_ad_feed_no_image_background_drawable = 0x7f080f17;
	public static final int vivo_ad_goto_download = 0x7f080f18;
	public static final int vivo_ad_labe_bottoml_drawable = 0x7f080f19;
	public static final int vivo_ad_labe_bottoml_drawable_day = 0x7f080f1a;
	public static final int vivo_ad_labe_bottoml_drawable_night = 0x7f080f1b;
	public static final int vivo_ad_label_drawable = 0x7f080f1c;
	public static final int vivo_ad_list_big_no_image_background_dark_mode_drawable = 0x7f080f1d;
	public static final int vivo_ad_list_big_no_image_background_drawable = 0x7f080f1e;
	public static final int vivo_ad_list_dislike_dark_icon = 0x7f080f1f;
	public static final int vivo_ad_list_dislike_icon = 0x7f080f20;
	public static final int vivo_ad_list_dsp_name_border = 0x7f080f21;
	public static final int vivo_ad_list_dsp_name_dark_mode_border = 0x7f080f22;
	public static final int vivo_ad_list_ending_button_download_drawable = 0x7f080f23;
	public static final int vivo_ad_list_no_silent_icon = 0x7f080f24;
	public static final int vivo_ad_list_silent_icon = 0x7f080f25;
	public static final int vivo_ad_list_small_no_image_background_dark_mode_drawable = 0x7f080f26;
	public static final int vivo_ad_list_small_no_image_background_drawable = 0x7f080f27;
	public static final int vivo_ad_list_video_rectangle = 0x7f080f28;
	public static final int vivo_ad_load_native_video_progress = 0x7f080f29;
	public static final int vivo_ad_load_video_progress = 0x7f080f2a;
	public static final int vivo_ad_loading = 0x7f080f2b;
	public static final int vivo_ad_loading_video = 0x7f080f2c;
	public static final int vivo_ad_logo_img = 0x7f080f2d;
	public static final int vivo_ad_no_net_drawable = 0x7f080f2e;
	public static final int vivo_ad_no_network_drawable = 0x7f080f2f;
	public static final int vivo_ad_pause = 0x7f080f30;
	public static final int vivo_ad_pkg_default_icon = 0x7f080f31;
	public static final int vivo_ad_play = 0x7f080f32;
	public static final int vivo_ad_point_description_background_drawable = 0x7f080f33;
	public static final int vivo_ad_popular = 0x7f080f34;
	public static final int vivo_ad_popular_day = 0x7f080f35;
	public static final int vivo_ad_popular_night = 0x7f080f36;
	public static final int vivo_ad_rating_dark_new = 0x7f080f37;
	public static final int vivo_ad_rating_light_new = 0x7f080f38;
	public static final int vivo_ad_replay = 0x7f080f39;
	public static final int vivo_ad_scaling = 0x7f080f3a;
	public static final int vivo_ad_sdk_skip_btn_click = 0x7f080f3b;
	public static final int vivo_ad_sdk_skip_btn_normal = 0x7f080f3c;
	public static final int vivo_ad_sdk_skip_btn_selector = 0x7f080f3d;
	public static final int vivo_ad_shape_round_6 = 0x7f080f3e;
	public static final int vivo_ad_small_button_download_drawable = 0x7f080f3f;
	public static final int vivo_ad_small_button_wipes = 0x7f080f40;
	public static final int vivo_ad_tag_drawable = 0x7f080f41;
	public static final int vivo_ad_tag_drawable_day = 0x7f080f42;
	public static final int vivo_ad_tag_drawable_night = 0x7f080f43;
	public static final int vivo_ad_total_time_drawable = 0x7f080f44;
	public static final int vivo_ad_vbarrage_text_drawable = 0x7f080f45;
	public static final int vivo_ad_video_btn_round_bg = 0x7f080f46;
	public static final int vivo_ad_video_pause = 0x7f080f47;
	public static final int vivo_ad_webview_progress = 0x7f080f48;
	/**
	 * The button, dialog, divider, goto and list search fields continue one step at a time from
	 * 0x7f080f49 to the list selector at 0x7f080f5b.
	 */
	public static final int vivo_btn_default_small = 0x7f080f49;
	public static final int vivo_btn_default_small_normal = 0x7f080f4a;
	public static final int vivo_btn_default_small_normal_disable = 0x7f080f4b;
	public static final int vivo_btn_default_small_pressed = 0x7f080f4c;
	public static final int vivo_btn_title_tab_right_orange_normal = 0x7f080f4d;
	public static final int vivo_btn_title_tab_right_orange_pressed = 0x7f080f4e;
	public static final int vivo_button_orange_background = 0x7f080f4f;
	public static final int vivo_button_orange_rounded_corners_background = 0x7f080f50;
	public static final int vivo_dialog_black = 0x7f080f51;
	public static final int vivo_divider_horizontal_light = 0x7f080f52;
	public static final int vivo_goto_download = 0x7f080f53;
	public static final int vivo_goto_eye = 0x7f080f54;
	public static final int vivo_goto_grid = 0x7f080f55;
	public static final int vivo_goto_web = 0x7f080f56;
	public static final int vivo_list_search_bar_bg = 0x7f080f57;
	public static final int vivo_list_search_delete_image = 0x7f080f58;
	public static final int vivo_list_search_edit_bg = 0x7f080f59;
	public static final int vivo_list_search_image = 0x7f080f5a;
	public static final int vivo_list_selector_background_transition = 0x7f080f5b;
	/**
	 * The five ard80 frames take 0x7f080f5c through 0x7f080f60, one per frame number from 0 to 4.
	 */
	public static final int vivo_noti_download_anim_0_ard80 = 0x7f080f5c;
	public static final int vivo_noti_download_anim_1_ard80 = 0x7f080f5d;
	public static final int vivo_noti_download_anim_2_ard80 = 0x7f080f5e;
	public static final int vivo_noti_download_anim_3_ard80 = 0x7f080f5f;
	public static final int vivo_noti_download_anim_4_ard80 = 0x7f080f60;
	/**
	 * From here each base frame is followed directly by its rom3 form, so the two interleave.
	 * Color frame n is at 0x7f080f61 plus 2n, and its rom3 form is one above; for example color_4
	 * is 0x7f080f61 plus 8, which is 0x7f080f69.
	 */
	public static final int vivo_noti_download_anim_color_0 = 0x7f080f61;
	public static final int vivo_noti_download_anim_color_0_rom3 = 0x7f080f62;
	public static final int vivo_noti_download_anim_color_1 = 0x7f080f63;
	public static final int vivo_noti_download_anim_color_1_rom3 = 0x7f080f64;
	public static final int vivo_noti_download_anim_color_2 = 0x7f080f65;
	public static final int vivo_noti_download_anim_color_2_rom3 = 0x7f080f66;
	public static final int vivo_noti_download_anim_color_3 = 0x7f080f67;
	public static final int vivo_noti_download_anim_color_3_rom3 = 0x7f080f68;
	public static final int vivo_noti_download_anim_color_4 = 0x7f080f69;
	public static final int vivo_noti_download_anim_color_4_rom3 = 0x7f080f6a;
	/**
	 * The white frames repeat the same interleaving from 0x7f080f6b. White frame n is at
	 * 0x7f080f6b plus 2n, so white_4 is 0x7f080f73 and white_4_rom3 is 0x7f080f74.
	 */
	public static final int vivo_noti_download_anim_white_0 = 0x7f080f6b;
	public static final int vivo_noti_download_anim_white_0_rom3 = 0x7f080f6c;
	public static final int vivo_noti_download_anim_white_1 = 0x7f080f6d;
	public static final int vivo_noti_download_anim_white_1_rom3 = 0x7f080f6e;
	public static final int vivo_noti_download_anim_white_2 = 0x7f080f6f;
	public static final int vivo_noti_download_anim_white_2_rom3 = 0x7f080f70;
	public static final int vivo_noti_download_anim_white_3 = 0x7f080f71;
	public static final int vivo_noti_download_anim_white_3_rom3 = 0x7f080f72;
	public static final int vivo_noti_download_anim_white_4 = 0x7f080f73;
	public static final int vivo_noti_download_anim_white_4_rom3 = 0x7f080f74;
	/**
	 * The popup, preference, push, ring and titlebar fields run consecutively from 0x7f080f75 to
	 * 0x7f080f86. Within the push group, the ard8, ard9, rom25 and rom3 icon and notify-icon pairs
	 * each take two adjacent values.
	 */
	public static final int vivo_popup_inline_error_above = 0x7f080f75;
	public static final int vivo_popup_inline_error_above_am = 0x7f080f76;
	public static final int vivo_preference_background_color = 0x7f080f77;
	public static final int vivo_push_ard8_icon = 0x7f080f78;
	public static final int vivo_push_ard8_notifyicon = 0x7f080f79;
	public static final int vivo_push_ard9_icon = 0x7f080f7a;
	public static final int vivo_push_ard9_notifyicon = 0x7f080f7b;
	public static final int vivo_push_icon = 0x7f080f7c;
	public static final int vivo_push_icon_ard8 = 0x7f080f7d;
	public static final int vivo_push_icon_black_ard8 = 0x7f080f7e;
	public static final int vivo_push_icon_white_ard8 = 0x7f080f7f;
	public static final int vivo_push_notifyicon = 0x7f080f80;
	public static final int vivo_push_rom25_icon = 0x7f080f81;
	public static final int vivo_push_rom25_notifyicon = 0x7f080f82;
	public static final int vivo_push_rom3_icon = 0x7f080f83;
	public static final int vivo_push_rom3_notifyicon = 0x7f080f84;
	public static final int vivo_ring_download_normal = 0x7f080f85;
	public static final int vivo_titlebar_right = 0x7f080f86;

	/**
	 * The value resumes at 0x7f080f88, two above the titlebar field's 0x7f080f86, and the checkbox
	 * pair is consecutive.
	 */
	public static final int vivo_upgrade_checkbox_normal = 0x7f080f88;
	public static final int vivo_upgrade_checkbox_press = 0x7f080f89;

	/**
	 * The dialog cancel and ok fields take 0x7f080f94 through 0x7f080f97, a jump of eleven from
	 * the checkbox press value 0x7f080f89.
	 */
	public static final int vivo_upgrade_dialog_cancel_normal = 0x7f080f94;
	public static final int vivo_upgrade_dialog_cancel_press = 0x7f080f95;
	public static final int vivo_upgrade_dialog_ok_normal = 0x7f080f96;
	public static final int vivo_upgrade_dialog_ok_press = 0x7f080f97;

	/**
	 * The two notification icon fields are consecutive at 0x7f080f9d and 0x7f080f9e.
	 */
	public static final int vivo_upgrade_download_notification_icon = 0x7f080f9d;
	public static final int vivo_upgrade_download_notification_icon_1 = 0x7f080f9e;

	/**
	 * The black and image variants take 0x7f080fa0 and 0x7f080fa1, two above the preceding
	 * 0x7f080f9e.
	 */
	public static final int vivo_upgrade_download_notification_icon_black = 0x7f080fa0;
	public static final int vivo_upgrade_download_notification_icon_image = 0x7f080fa1;

	/**
	 * The value is 0x7f080fa3, two above the image variant's 0x7f080fa1.
	 */
	public static final int vivo_upgrade_download_notification_icon_white = 0x7f080fa3;

	/**
	 * The three indeterminate frames take consecutive values 0x7f080fb8 to 0x7f080fba, and the
	 * android8 entry directly follows at 0x7f080fbb.
	 */
	public static final int vivo_upgrade_progressbar_indeterminate1 = 0x7f080fb8;
	public static final int vivo_upgrade_progressbar_indeterminate2 = 0x7f080fb9;
	public static final int vivo_upgrade_progressbar_indeterminate3 = 0x7f080fba;
	public static final int vivo_upgrade_stat_sys_download_android8 = 0x7f080fbb;
	/**
	 * The wallpaper fields start at 0x7f080fc1, six above 0x7f080fbb, and from here the values
	 * rise by one each through waterfall_item_img_stroke at 0x7f080fe7.
	 */
	public static final int wallpaper_bbkstyle_bg = 0x7f080fc1;
	public static final int wallpaper_bottom_bg = 0x7f080fc2;
	public static final int wallpaper_bottom_mask_bg = 0x7f080fc3;
	public static final int wallpaper_category_cover = 0x7f080fc4;
	public static final int wallpaper_category_live = 0x7f080fc5;
	public static final int wallpaper_cover_preview_default = 0x7f080fc6;
	public static final int wallpaper_foot_view_bg = 0x7f080fc7;
	public static final int wallpaper_foot_view_black_bg = 0x7f080fc8;
	public static final int wallpaper_foot_view_left_bg = 0x7f080fc9;
	public static final int wallpaper_foot_view_left_black_bg = 0x7f080fca;
	public static final int wallpaper_foot_view_right_bg = 0x7f080fcb;
	public static final int wallpaper_foot_view_right_black_bg = 0x7f080fcc;
	public static final int wallpaper_makupview_bottom_bg = 0x7f080fcd;
	/**
	 * The markup fields take 0x7f080fce through 0x7f080fdc. Each plain entry with a black form,
	 * such as cancel, delete, notcollect and preview, sits directly before that form.
	 */
	public static final int wallpaper_markup_apply = 0x7f080fce;
	public static final int wallpaper_markup_cancel = 0x7f080fcf;
	public static final int wallpaper_markup_cancel_black = 0x7f080fd0;
	public static final int wallpaper_markup_collected = 0x7f080fd1;
	public static final int wallpaper_markup_continue = 0x7f080fd2;
	public static final int wallpaper_markup_delete = 0x7f080fd3;
	public static final int wallpaper_markup_delete_black = 0x7f080fd4;
	public static final int wallpaper_markup_download = 0x7f080fd5;
	public static final int wallpaper_markup_download_cancel = 0x7f080fd6;
	public static final int wallpaper_markup_notcollect = 0x7f080fd7;
	public static final int wallpaper_markup_notcollect_black = 0x7f080fd8;
	public static final int wallpaper_markup_pause = 0x7f080fd9;
	public static final int wallpaper_markup_preview = 0x7f080fda;
	public static final int wallpaper_markup_preview_black = 0x7f080fdb;
	public static final int wallpaper_markup_update = 0x7f080fdc;
	public static final int wallpaper_price_tag_background = 0x7f080fdd;
	public static final int wallpaper_slider = 0x7f080fde;
	public static final int wallpaper_slider_bg = 0x7f080fdf;
	public static final int wallpaper_slider_n = 0x7f080fe0;
	public static final int wallpaper_slider_p = 0x7f080fe1;
	public static final int wallpaper_title_background = 0x7f080fe2;
	public static final int wallpaper_title_bg = 0x7f080fe3;
	public static final int wallpaper_vip_seven_fold_label_background = 0x7f080fe4;
	public static final int wallpaper_voucher_label_background = 0x7f080fe5;
	public static final int water_dark_mode_clock_frame = 0x7f080fe6;
	public static final int waterfall_item_img_stroke = 0x7f080fe7;

	/**
	 * The webview_sdk fields begin at 0x7f080fe9, two above 0x7f080fe7, and run one step at a time
	 * to the progress tail at 0x7f080ffa.
	 */
	public static final int webview_sdk_default_icon = 0x7f080fe9;
	public static final int webview_sdk_error_blue_textview_bg_pressed = 0x7f080fea;
	public static final int webview_sdk_error_blue_textview_round_border_selector = 0x7f080feb;
	public static final int webview_sdk_ic_invalid_url = 0x7f080fec;
	public static final int webview_sdk_ic_title_back_arrow_white = 0x7f080fed;
	public static final int webview_sdk_network_abnormal_status_error_image = 0x7f080fee;
	public static final int webview_sdk_network_abnormal_status_slow_image = 0x7f080fef;
	public static final int webview_sdk_network_abnormal_status_wlan_not_confirm_image = 0x7f080ff0;
	public static final int webview_sdk_network_abnormal_status_wlan_not_work_image = 0x7f080ff1;
	public static final int webview_sdk_network_abnormal_status_wlan_signal_weak_image = 0x7f080ff2;
	public static final int webview_sdk_network_error_svg = 0x7f080ff3;
	public static final int webview_sdk_news_detail_error_blue_textview_bg = 0x7f080ff4;
	public static final int webview_sdk_round_both_end_bg_blue = 0x7f080ff5;
	public static final int webview_sdk_share = 0x7f080ff6;
	public static final int webview_sdk_share_icon = 0x7f080ff7;
	public static final int webview_sdk_webprogress_head = 0x7f080ff8;
	public static final int webview_sdk_webprogress_highlight = 0x7f080ff9;
	public static final int webview_sdk_webprogress_tail = 0x7f080ffa;
	/**
	 * At 0x7f080ffb this has the highest value among the hexadecimal literals. All the literals
	 * are below 0x80000000, so every one is a positive int.
	 */
	public static final int white_rounded_background = 0x7f080ffb;
	/**
	 * The constructor is private and empty, so no code outside this class can create an instance.
	 * All members are static and are reached through the class name.
	 */
	private R$drawable() {}
	/**
	 * This block runs once during class initialization, and the JVM finishes it before any other
	 * class can see the seven blank finals. It assigns them in a different order from their
	 * declarations, which is harmless because no statement here reads another field.
	 */
	static
	{
		// Decimal 2131233266 equals 0x7f0809f2, so these values share the 0x7f08 high bits of the
		// hexadecimal literals above. The three official theme ids are consecutive: 0x7f0809f2,
		// 0x7f0809f3 and 0x7f0809f4.
		official_theme_dark = 2131233266;
		official_theme_default = 2131233267;
		official_theme_other = 2131233268;
		// 2131233738, 2131233739 and 2131233740 are 0x7f080bca, 0x7f080bcb and 0x7f080bcc, three
		// consecutive ids assigned in their declaration order.
		setting_card_has_screenoff_theme_bg = 2131233738;
		setting_card_no_screenoff_theme_bg = 2131233739;
		setting_card_not_clock_default_bg = 2131233740;
		// 2131233736 is 0x7f080bc8, two below the has_screenoff value. Being assigned last changes
		// no other field, because each blank final gets its own single assignment.
		setting_card_clock_default_bg = 2131233736;
	}
}
