/*
 * Maps string entry names to int resource ids, with one public static field per entry and no
 * methods or other state. Every value lies between 2131756975 and 2131757366, so all values share
 * the high sixteen bits 0x7F10 of Android's packed id layout and differ only in the low
 * sixteen-bit entry index. The fields sit in two blocks. obtain_design_work_msg through pay hold
 * 2131757232 to 2131757366, then more_video_ring through number hold 2131756975 to 2131757229, so
 * source order is not id order. The fields are not final, so each read returns the field's current
 * value rather than a constant inlined at compile time.
 */
package com.evmerel.theme.basecute;

// Resource identifiers of string entries.
public final class R$string {

    /**
     * Opens the higher block at 2131757232, which is 0x7F1008B0. Subtracting the shared base
     * 0x7F100000 (2131755008) leaves entry 2224, or 0x08B0. From here, ids rise by one per field
     * except where a skipped id is noted below.
     */
    public static int obtain_design_work_msg                     = 2131757232;
    /**
     * None of these fields is final, so none is a constant expression and Java rejects them as
     * case labels in a switch. Code that branches on a resource id has to compare against the
     * field with == in if statements instead.
     */
    public static int obtain_design_work_title                   = 2131757233;
    public static int oct                                        = 2131757234;
    /**
     * Each field is static, so every reader shares one value. Assigning to any field changes the
     * id that all later reads see.
     */
    public static int off_screen_open_tips                       = 2131757235;
    public static int off_screen_rank                            = 2131757236;
    /**
     * All values are positive because the top byte 0x7F leaves the int sign bit clear. For
     * example, 2131757237 is still below Integer.MAX_VALUE (2147483647), so no id here wraps
     * negative.
     */
    public static int offical_online_wallpaper                   = 2131757237;
    public static int official_theme                             = 2131757238;
    public static int official_wallpaper_matching                = 2131757239;
    public static int offset_fund                                = 2131757240;
    /**
     * A short name is still only an id. 2131757241 minus the first field's 2131757232 is 9, which
     * matches this field's place nine fields after it in this gap-free stretch.
     */
    public static int ok                                         = 2131757241;
    public static int on_matting                                 = 2131757242;
    public static int one_click_installation                     = 2131757243;
    public static int online_behavior_paper                      = 2131757244;
    public static int online_content_dialog_keep_open            = 2131757245;
    public static int online_content_dialog_open                 = 2131757246;
    public static int online_content_dialog_text_close_os_6_0    = 2131757247;
    public static int online_content_dialog_text_open_new_os_6_0 = 2131757248;
    public static int online_content_dialog_title_close          = 2131757249;
    public static int online_content_dialog_title_open           = 2131757250;
    public static int online_content_switch_text                 = 2131757251;
    public static int online_livepaper_apk_install_tips          = 2131757252;
    public static int online_official_recommended                = 2131757253;
    public static int online_wallpaper_need_download             = 2131757254;
    public static int online_wallpaper_need_download_with_wlan   = 2131757255;
    public static int only_apply_in_all_screen                   = 2131757256;
    public static int only_apply_wallpaper                       = 2131757257;
    public static int only_buy_cur_res                           = 2131757258;
    public static int only_need                                  = 2131757259;
    public static int only_read_phone_des                        = 2131757260;
    public static int only_support_bbk_font                      = 2131757261;
    /**
     * Ids 2131757262, 2131757263 and 2131757264 are unused before this field, so it holds
     * 2131757265, four above the field before it. Adding an offset to a neighbour's id across this
     * point would land on an unused value.
     */
    public static int open_member_free_use_res                   = 2131757265;
    public static int open_member_guide                          = 2131757266;
    public static int open_membership_to_use_full_functions      = 2131757267;
    public static int open_now                                   = 2131757268;
    public static int open_source_software_claims_text           = 2131757269;
    public static int open_vip_0_yuan                            = 2131757270;
    public static int open_vip_free_use_res                      = 2131757271;
    public static int open_vip_send_cur_res                      = 2131757272;
    public static int opening                                    = 2131757273;
    /**
     * The six operator_name fields come in pairs ending _c and _e and take consecutive ids
     * 2131757274 to 2131757279. Each is a separate entry, so picking one of a pair means picking
     * the field, not adjusting the neighbouring id.
     */
    public static int operator_name_cmcc_c                       = 2131757274;
    public static int operator_name_cmcc_e                       = 2131757275;
    public static int operator_name_telecom_c                    = 2131757276;
    public static int operator_name_telecom_e                    = 2131757277;
    public static int operator_name_unicom_c                     = 2131757278;
    public static int operator_name_unicom_e                     = 2131757279;
    public static int order_is_progress                          = 2131757280;
    public static int origin_main_screen_fobid_theme_prompt      = 2131757281;
    /**
     * Suffixes such as rom13_5 are part of the field name exactly as written. Java code refers to
     * this id by that exact name, so renaming the field changes every reference to it.
     */
    public static int origin_privacy_dialog_radio_button_name_rom13_5 = 2131757282;
    public static int original_price                             = 2131757283;
    /**
     * The torviria block starts here at 2131757284 (entry 2276, 0x08E4) and runs gap-free through
     * 2131757345, 62 fields in all. Its ids carry on directly from original_price at 2131757283
     * even though the names break alphabetical order, so neither name order nor declaration order
     * predicts an id.
     */
    public static int torviria_accessibility_button_name         = 2131757284;
    public static int torviria_accessibility_download_complete   = 2131757285;
    public static int torviria_accessibility_download_pause_talkback = 2131757286;
    public static int torviria_accessibility_download_resume_talkback = 2131757287;
    public static int torviria_accessibility_download_state      = 2131757288;
    public static int torviria_accessibility_downloading         = 2131757289;
    public static int torviria_accessibility_selection_select_state = 2131757290;
    public static int torviria_accessibility_selection_select_talkback = 2131757291;
    public static int torviria_accessibility_selection_switch_talkback = 2131757292;
    public static int torviria_accessibility_selection_unselect  = 2131757293;
    public static int torviria_accessibility_selection_unselect_state = 2131757294;
    public static int torviria_bottom_navigation_not_selected    = 2131757295;
    public static int torviria_bottom_navigation_selected        = 2131757296;
    public static int torviria_checkbox_accessibility_all_selected_rom13_0 = 2131757297;
    public static int torviria_checkbox_accessibility_part_rom13_0 = 2131757298;
    public static int torviria_page_indicator_accessibility_click = 2131757299;
    public static int torviria_page_indicator_accessibility_name = 2131757300;
    public static int torviria_search_history_close              = 2131757301;
    public static int torviria_search_history_delete             = 2131757302;
    public static int torviria_search_history_delete_all         = 2131757303;
    public static int torviria_search_history_open               = 2131757304;
    public static int torviria_search_recommend_more             = 2131757305;
    public static int torviria_seekbar_string_percent_rom13_5    = 2131757306;
    public static int torviria_seekbar_string_selected_rom13_5   = 2131757307;
    public static int torviria_seekbar_string_slide_description_rom13_5 = 2131757308;
    public static int torviria_seekbar_string_slide_thumb_rom13_5 = 2131757309;
    public static int torviria_seekbar_string_sliding_bar_rom_13_5 = 2131757310;
    public static int torviria_seekbar_string_switched_to_percent_rom13_5 = 2131757311;
    public static int torviria_seekbar_string_switched_to_rom13_5 = 2131757312;
    /**
     * The eight sheet fields take 2131757313 to 2131757320 in one run. They sit between the
     * seekbar group, which ends at 2131757312, and the timepicker group, which starts at
     * 2131757321.
     */
    public static int torviria_sheet_behaviors_rom14_0           = 2131757313;
    public static int torviria_sheet_collapse_state_rom14_0      = 2131757314;
    public static int torviria_sheet_drag_view_roledescription_rom14_0 = 2131757315;
    public static int torviria_sheet_expand_state_rom14_0        = 2131757316;
    public static int torviria_sheet_half_expand_state_rom14_0   = 2131757317;
    public static int torviria_sheet_state_change_to_collapse_rom14_0 = 2131757318;
    public static int torviria_sheet_state_change_to_expan_rom14_0 = 2131757319;
    public static int torviria_sheet_state_change_to_half_expan_rom14_0 = 2131757320;
    /**
     * The timepicker group has eleven fields, 2131757321 to 2131757331. The vtimepicker field
     * further down is its own entry at 2131757342 and not part of this run.
     */
    public static int torviria_timepicker_classname              = 2131757321;
    public static int torviria_timepicker_geli_word              = 2131757322;
    public static int torviria_timepicker_lunar_word             = 2131757323;
    public static int torviria_timepicker_per_day                = 2131757324;
    public static int torviria_timepicker_per_hour               = 2131757325;
    public static int torviria_timepicker_per_leapmonth          = 2131757326;
    public static int torviria_timepicker_per_min                = 2131757327;
    public static int torviria_timepicker_per_month              = 2131757328;
    public static int torviria_timepicker_per_year               = 2131757329;
    public static int torviria_timepicker_selected               = 2131757330;
    public static int torviria_timepicker_unselected             = 2131757331;
    public static int torviria_vbadgedrawable_max_number_suffix_rom14_0 = 2131757332;
    public static int torviria_vcoordinatorlayout_behavior_bottomsheet_rom14_0 = 2131757333;
    public static int torviria_vcoordinatorlayout_behavior_scrollingview_parent_rom14_0 = 2131757334;
    public static int torviria_vcoordinatorlayout_behavior_vappbarlayout_rom14_0 = 2131757335;
    public static int torviria_vfeedback_menu_selected_rom16_0   = 2131757336;
    public static int torviria_vsearchview_accessibility_edit_rom13_0 = 2131757337;
    public static int torviria_vsearchview_accessibility_empty_rom13_0 = 2131757338;
    public static int torviria_vtablayout_item_long_click         = 2131757339;
    public static int torviria_vtablayout_item_select            = 2131757340;
    public static int torviria_vtablayout_item_unselect          = 2131757341;
    public static int torviria_vtimepicker_select                = 2131757342;
    public static int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131757343;
    public static int torviria_vtoolbar_accessibility_back_rom14_0 = 2131757344;
    /**
     * This is the last id of the torviria block, 2131757345. The next field continues at
     * 2131757346 with an ordinary name.
     */
    public static int torviria_vtoolbar_accessibility_more_rom14_0 = 2131757345;
    public static int os4_0_default                              = 2131757346;
    /**
     * 2131757347 is unused, so this field sits two above os4_0_default rather than one.
     */
    public static int other                                      = 2131757348;
    public static int other_setting_title                        = 2131757349;
    public static int other_styles                               = 2131757350;
    /**
     * A single id, 2131757351, is skipped before this field.
     */
    public static int out_screen                                 = 2131757352;
    public static int out_screen_desk                            = 2131757353;
    public static int out_screen_lock                            = 2131757354;
    /**
     * Two ids, 2131757355 and 2131757356, are skipped here. Counting all gaps, the higher block
     * spans 135 ids (2131757232 to 2131757366) but declares 128 fields, which leaves seven values
     * unused.
     */
    public static int paid_wallpaper_unavailable                 = 2131757357;
    public static int paid_wallpaper_unavailable_tips            = 2131757358;
    public static int parent_dir                                 = 2131757359;
    public static int parent_dir_eng                             = 2131757360;
    public static int password_toggle_content_description        = 2131757361;
    public static int path_password_eye                          = 2131757362;
    public static int path_password_eye_mask_strike_through      = 2131757363;
    public static int path_password_eye_mask_visible             = 2131757364;
    public static int path_password_strike_through               = 2131757365;
    /**
     * pay holds 2131757366 (0x7F100936, entry 2358), the largest id in the class, so the entry
     * indexes used here run from 1967 to 2358.
     */
    public static int pay                                        = 2131757366;
    /**
     * Declaration order drops back here. more_video_ring holds 2131756975 (0x7F1007AF, entry
     * 1967), the smallest id in the class and 391 below pay just above it. Ids rise again from
     * here to number, so walking the fields in source order does not yield sorted ids.
     */
    public static int more_video_ring                            = 2131756975;
    public static int more_wallpaper                             = 2131756976;
    public static int mp4_to_gif_in_progress                     = 2131756977;
    public static int msg_apply_part_aod_wallpaper               = 2131756978;
    public static int msg_box_see_details                        = 2131756979;
    public static int msg_box_see_now                            = 2131756980;
    public static int msg_coupons_expired                        = 2131756981;
    public static int msg_coupons_to_expire                      = 2131756982;
    public static int msg_latest_version                         = 2131756983;
    public static int msg_picture                                = 2131756984;
    public static int msgbox_confirm_delete                      = 2131756985;
    /**
     * The three countdown fields for day, hour and minute are separate entries with consecutive
     * ids 2131756986 to 2131756988. Choosing the unit means choosing the field.
     */
    public static int msgbox_countdown_day                       = 2131756986;
    public static int msgbox_countdown_hour                      = 2131756987;
    public static int msgbox_countdown_minute                    = 2131756988;
    public static int msgbox_coupons_expiring_soon_title         = 2131756989;
    public static int msgbox_coupons_remind_title                = 2131756990;
    public static int msgbox_coupons_title                       = 2131756991;
    public static int msgbox_coupons_unit                        = 2131756992;
    /**
     * The four msgbox_date fields, 2131756993 to 2131756996, are independent entries, and this
     * class holds no rule for choosing between them.
     */
    public static int msgbox_date_def_format                     = 2131756993;
    public static int msgbox_date_gift_format                    = 2131756994;
    public static int msgbox_date_sameday_format                 = 2131756995;
    public static int msgbox_date_sameyear_format                = 2131756996;
    public static int msgbox_get_coupons_title                   = 2131756997;
    public static int msgbox_msg_end                             = 2131756998;
    public static int msgbox_msg_goingon                         = 2131756999;
    public static int msgbox_msg_prestart                        = 2131757000;
    public static int msgbox_msg_prestartinfo                    = 2131757001;
    public static int msgbox_nomsg                               = 2131757002;
    public static int msgbox_pleaseSelectItems                   = 2131757003;
    public static int msgbox_select                              = 2131757004;
    public static int msgbox_selectall                           = 2131757005;
    public static int msgbox_selectedItems                       = 2131757006;
    public static int msgbox_title                               = 2131757007;
    public static int msgbox_unread_title                        = 2131757008;
    public static int msgbox_unselectall                         = 2131757009;
    public static int msgitem_autoupdate_context                 = 2131757010;
    public static int msgitem_autoupdate_title                   = 2131757011;
    public static int msgitem_autoupdate_title_clock             = 2131757012;
    public static int msgitem_autoupdate_title_control_center    = 2131757013;
    public static int msgitem_autoupdate_title_font              = 2131757014;
    public static int msgitem_autoupdate_title_input_skin        = 2131757015;
    public static int msgitem_autoupdate_title_ions              = 2131757016;
    public static int msgitem_autoupdate_title_live_wallpaper     = 2131757017;
    public static int msgitem_autoupdate_title_theme             = 2131757018;
    public static int msgitem_autoupdate_title_unlock            = 2131757019;
    public static int msgitem_autoupdate_title_video_ringtone    = 2131757020;
    public static int msgitem_autoupdate_title_widget            = 2131757021;
    public static int msgitem_gift_info_os_6_0                   = 2131757022;
    public static int msgitem_gift_time                          = 2131757023;
    public static int msgitem_gift_title                         = 2131757024;
    public static int msgitem_gift_vinfo                         = 2131757025;
    public static int msgitem_ring_info                          = 2131757026;
    public static int msgitem_ring_subinfo                       = 2131757027;
    public static int msgitem_ring_title                         = 2131757028;
    public static int msgitem_tobeupdate_button_text             = 2131757029;
    public static int msgitem_tobeupdate_context                 = 2131757030;
    /**
     * The ten tobeupdate titles (2131757031 to 2131757040) and the eleven autoupdate titles above
     * (2131757011 to 2131757021) do not pair up by a fixed offset. For example, clock differs by
     * 19 (2131757012 and 2131757031), but input_skin differs by 20 (2131757015 and 2131757035).
     */
    public static int msgitem_tobeupdate_title_clock             = 2131757031;
    public static int msgitem_tobeupdate_title_control_center    = 2131757032;
    public static int msgitem_tobeupdate_title_font              = 2131757033;
    public static int msgitem_tobeupdate_title_icons             = 2131757034;
    public static int msgitem_tobeupdate_title_input_skin        = 2131757035;
    public static int msgitem_tobeupdate_title_live_wallpaper     = 2131757036;
    public static int msgitem_tobeupdate_title_theme             = 2131757037;
    public static int msgitem_tobeupdate_title_unlock            = 2131757038;
    public static int msgitem_tobeupdate_title_video_ringtone    = 2131757039;
    public static int msgitem_tobeupdate_title_widget            = 2131757040;
    /**
     * The mtrl block runs gap-free from 2131757041 (entry 2033, 0x07F1) to 2131757096, 56 fields
     * in all.
     */
    public static int mtrl_badge_numberless_content_description  = 2131757041;
    public static int mtrl_checkbox_button_icon_path_checked     = 2131757042;
    public static int mtrl_checkbox_button_icon_path_group_name   = 2131757043;
    public static int mtrl_checkbox_button_icon_path_indeterminate = 2131757044;
    public static int mtrl_checkbox_button_icon_path_name        = 2131757045;
    public static int mtrl_checkbox_button_path_checked          = 2131757046;
    public static int mtrl_checkbox_button_path_group_name       = 2131757047;
    public static int mtrl_checkbox_button_path_name             = 2131757048;
    public static int mtrl_checkbox_button_path_unchecked        = 2131757049;
    public static int mtrl_checkbox_state_description_checked    = 2131757050;
    public static int mtrl_checkbox_state_description_indeterminate = 2131757051;
    public static int mtrl_checkbox_state_description_unchecked   = 2131757052;
    public static int mtrl_chip_close_icon_content_description   = 2131757053;
    public static int mtrl_exceed_max_badge_number_content_description = 2131757054;
    public static int mtrl_exceed_max_badge_number_suffix        = 2131757055;
    /**
     * The picker group inside the mtrl block spans 2131757056 to 2131757086, 31 consecutive
     * fields.
     */
    public static int mtrl_picker_a11y_next_month                = 2131757056;
    public static int mtrl_picker_a11y_prev_month                = 2131757057;
    public static int mtrl_picker_announce_current_selection      = 2131757058;
    public static int mtrl_picker_cancel                         = 2131757059;
    public static int mtrl_picker_confirm                        = 2131757060;
    public static int mtrl_picker_date_header_selected           = 2131757061;
    public static int mtrl_picker_date_header_title              = 2131757062;
    public static int mtrl_picker_date_header_unselected         = 2131757063;
    public static int mtrl_picker_day_of_week_column_header      = 2131757064;
    public static int mtrl_picker_invalid_format                 = 2131757065;
    public static int mtrl_picker_invalid_format_example         = 2131757066;
    public static int mtrl_picker_invalid_format_use             = 2131757067;
    public static int mtrl_picker_invalid_range                  = 2131757068;
    public static int mtrl_picker_navigate_to_year_description    = 2131757069;
    public static int mtrl_picker_out_of_range                   = 2131757070;
    public static int mtrl_picker_range_header_only_end_selected  = 2131757071;
    public static int mtrl_picker_range_header_only_start_selected = 2131757072;
    public static int mtrl_picker_range_header_selected          = 2131757073;
    public static int mtrl_picker_range_header_title             = 2131757074;
    public static int mtrl_picker_range_header_unselected        = 2131757075;
    public static int mtrl_picker_save                           = 2131757076;
    public static int mtrl_picker_text_input_date_hint           = 2131757077;
    public static int mtrl_picker_text_input_date_range_end_hint  = 2131757078;
    public static int mtrl_picker_text_input_date_range_start_hint = 2131757079;
    public static int mtrl_picker_text_input_day_abbr            = 2131757080;
    public static int mtrl_picker_text_input_month_abbr          = 2131757081;
    public static int mtrl_picker_text_input_year_abbr           = 2131757082;
    public static int mtrl_picker_toggle_to_calendar_input_mode   = 2131757083;
    public static int mtrl_picker_toggle_to_day_selection         = 2131757084;
    public static int mtrl_picker_toggle_to_text_input_mode       = 2131757085;
    public static int mtrl_picker_toggle_to_year_selection        = 2131757086;
    public static int mtrl_switch_thumb_group_name               = 2131757087;
    public static int mtrl_switch_thumb_path_checked             = 2131757088;
    public static int mtrl_switch_thumb_path_morphing             = 2131757089;
    public static int mtrl_switch_thumb_path_name               = 2131757090;
    public static int mtrl_switch_thumb_path_pressed             = 2131757091;
    public static int mtrl_switch_thumb_path_unchecked           = 2131757092;
    public static int mtrl_switch_track_decoration_path          = 2131757093;
    public static int mtrl_switch_track_path                     = 2131757094;
    public static int mtrl_timepicker_cancel                     = 2131757095;
    public static int mtrl_timepicker_confirm                    = 2131757096;
    /**
     * 2131757097 is unused, so this field follows the last mtrl id (2131757096) by two.
     */
    public static int multicolor_photograph_no_trans               = 2131757098;
    public static int must_be_completed                          = 2131757099;
    public static int must_write                                 = 2131757100;
    public static int must_write_title                           = 2131757101;
    public static int my_control_center                          = 2131757102;
    public static int my_font_new                                = 2131757103;
    public static int my_gold_text                               = 2131757104;
    public static int my_icons                                   = 2131757105;
    public static int my_input_skin                              = 2131757106;
    public static int my_kit                                     = 2131757107;
    public static int my_lock_screen_style                       = 2131757108;
    public static int my_rights                                  = 2131757109;
    /**
     * 2131757110 is skipped before this field.
     */
    public static int my_screen_off_style                        = 2131757111;
    public static int my_service                                 = 2131757112;
    public static int my_theme                                   = 2131757113;
    public static int my_video_ringtone                          = 2131757114;
    public static int navigation_menu                            = 2131757115;
    public static int net_header_failed                          = 2131757116;
    public static int network_err                                = 2131757117;
    public static int network_err_click                          = 2131757118;
    /**
     * 2131757119 is skipped before this field.
     */
    public static int network_mobile_connected_toast             = 2131757120;
    public static int network_msg_error                          = 2131757121;
    public static int new_apply                                  = 2131757122;
    public static int new_buy_right_now                          = 2131757123;
    public static int new_desktop_corner_mark_authorization_text   = 2131757124;
    public static int new_empty_network_anomaly_text              = 2131757125;
    public static int new_empty_network_not_connected_text        = 2131757126;
    public static int new_hint_str_no_bought                     = 2131757127;
    public static int new_hint_str_no_collection                 = 2131757128;
    public static int new_hint_str_payed_bottom                  = 2131757129;
    public static int new_live_need_mate_unlock                  = 2131757130;
    public static int new_live_need_origin_unlock                = 2131757131;
    public static int new_make_font_network_anomaly_toast          = 2131757132;
    public static int new_pair_apply_success                     = 2131757133;
    public static int new_res_preview_author_fan                 = 2131757134;
    public static int new_resource_has_pay                     = 2131757135;
    public static int new_sign_in_h5_title                       = 2131757136;
    /**
     * The new_user_dialog fields take 2131757137 to 2131757146, ten consecutive ids. The new_user
     * receive fields that follow continue without a gap.
     */
    public static int new_user_dialog_annual_auto_renewal         = 2131757137;
    public static int new_user_dialog_count_down                  = 2131757138;
    public static int new_user_dialog_quarterly_auto_renewal      = 2131757139;
    public static int new_user_dialog_single_month                = 2131757140;
    public static int new_user_dialog_single_season               = 2131757141;
    public static int new_user_dialog_single_week                 = 2131757142;
    public static int new_user_dialog_single_year                 = 2131757143;
    public static int new_user_dialog_subtitle                    = 2131757144;
    public static int new_user_dialog_title                       = 2131757145;
    public static int new_user_dialog_type_b_count_down            = 2131757146;
    public static int new_user_paid_local                         = 2131757147;
    public static int new_user_receive_exception                  = 2131757148;
    public static int new_user_receive_exception_tips              = 2131757149;
    public static int new_user_receive_fail                       = 2131757150;
    public static int new_user_receive_success                    = 2131757151;
    public static int new_user_receive_success_tips                = 2131757152;
    public static int new_version                                 = 2131757153;
    /**
     * The guide fields numbered 01 to 08 hold 2131757154 to 2131757161, so in this layout guide n
     * equals 2131757153 plus n; for example, 05 gives 2131757158. That link holds only while these
     * eight fields stay consecutive.
     */
    public static int new_version_guide_01                       = 2131757154;
    public static int new_version_guide_02                       = 2131757155;
    public static int new_version_guide_03                       = 2131757156;
    public static int new_version_guide_04                       = 2131757157;
    public static int new_version_guide_05                       = 2131757158;
    public static int new_version_guide_06                       = 2131757159;
    public static int new_version_guide_07                       = 2131757160;
    public static int new_version_guide_08                       = 2131757161;
    public static int night_pearl_guide_bubble                   = 2131757162;
    public static int night_remind                              = 2131757163;
    public static int night_remind_duration_tip                 = 2131757164;
    public static int night_remind_title                        = 2131757165;
    public static int night_res_default_baidu_name               = 2131757166;
    public static int nightpear_settings                        = 2131757167;
    public static int nightpearl_online                         = 2131757168;
    public static int nightpearl_setting                        = 2131757169;
    public static int no_browse_records                         = 2131757170;
    public static int no_browse_records_OS_4_0                   = 2131757171;
    public static int no_convertible_resources                    = 2131757172;
    public static int no_cpd                                   = 2131757173;
    /**
     * 2131757174 is skipped before this field.
     */
    public static int no_exchange_res                          = 2131757175;
    public static int no_exchange_resources_goto_another_model    = 2131757176;
    public static int no_fonts_customization                    = 2131757177;
    public static int no_fonts_customization_OS_4_0              = 2131757178;
    public static int no_have_ai_font                           = 2131757179;
    /**
     * Two ids, 2131757180 and 2131757181, are skipped before this field.
     */
    public static int no_lock_screen_style                       = 2131757182;
    public static int no_match_res_take_new_try                   = 2131757183;
    public static int no_matching_combinations                    = 2131757184;
    public static int no_mix_and_match                          = 2131757185;
    public static int no_more_content                           = 2131757186;
    public static int no_more_resources                         = 2131757187;
    public static int no_more_warning                           = 2131757188;
    public static int no_network_msg                            = 2131757189;
    public static int no_network_title                          = 2131757190;
    public static int no_recommended_content                     = 2131757191;
    public static int no_res_vip_retain_dialog_subtitle           = 2131757192;
    public static int no_resource_coupon                        = 2131757193;
    public static int no_screen_off_style                       = 2131757194;
    public static int no_select                                 = 2131757195;
    public static int no_subject_toast                          = 2131757196;
    public static int no_translate_vip_login_again                = 2131757197;
    public static int no_translate_vip_open_text                   = 2131757198;
    public static int no_translate_vip_price                        = 2131757199;
    public static int no_translate_vip_renew_text                    = 2131757200;
    public static int no_transparency                                = 2131757201;
    public static int no_wifi_info                                   = 2131757202;
    /**
     * none holds 2131757203, which is entry 2195 or 0x0893. It is an ordinary entry id like its
     * neighbours, not zero and not a marker for absence.
     */
    public static int none                                     = 2131757203;
    public static int none_audio                                = 2131757204;
    /**
     * 2131757205 is skipped before this field.
     */
    public static int normal_coupon_snackbar_1_os_6_0            = 2131757206;
    public static int normal_coupon_snackbar_2_os_6_0            = 2131757207;
    public static int not_in_effective_time                        = 2131757208;
    public static int not_required_to_write                           = 2131757209;
    public static int not_required_to_write_title                      = 2131757210;
    public static int not_selected                                  = 2131757211;
    public static int not_set                                    = 2131757212;
    public static int not_use_service                             = 2131757213;
    public static int noti_channel_name                          = 2131757214;
    public static int notification_content_collect_discount      = 2131757215;
    public static int notification_download_complete             = 2131757216;
    public static int notification_download_failed               = 2131757217;
    public static int notification_download_paused               = 2131757218;
    public static int notification_download_paused_msg           = 2131757219;
    public static int notification_filename_extras               = 2131757220;
    public static int notification_filename_separator            = 2131757221;
    public static int notification_need_wifi_for_size            = 2131757222;
    public static int notification_title_collect_discount        = 2131757223;
    public static int notify_new_version_os_6_0                  = 2131757224;
    /**
     * nov at 2131757225 and oct at 2131757234 are separate entries in different blocks. Their ids
     * differ by 9 and carry no month ordering.
     */
    public static int nov                                       = 2131757225;
    public static int now_download_text                         = 2131757226;
    public static int now_download_traffic_reminder               = 2131757227;
    public static int now_update                                = 2131757228;
    /**
     * number holds 2131757229 (0x7F1008AD, entry 2221) and ends the lower block, which spans 255
     * ids with 248 fields and seven unused values. 2131757230 and 2131757231 are also unused, and
     * the higher block declared above starts at 2131757232.
     */
    public static int number                                   = 2131757229;
}
