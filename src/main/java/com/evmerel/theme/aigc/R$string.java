/*
 * Defines one public static final int per named entry, so callers pass these numbers around and
 * compare them instead of writing literals. The class has no state, no methods and no behaviour
 * besides the constants. Its private constructor means no instance is ever created. Values start
 * at 2131755008 with the first field and rise through to 2131757532 with the last, so the order of
 * the file follows the numbers, not strict alphabetical order of the names. The numbers are not
 * dense: several runs skip values, and each gap is marked where it occurs.
 */
package com.evmerel.theme.aigc;

/**
 * Final, with only compile-time constant fields, so javac copies each value into every class that
 * reads it. Changing a number here leaves already compiled callers holding the old value until
 * they are rebuilt. Because each field is a constant expression, it can also serve as a case label
 * in a switch over an int.
 */
public final class R$string {
    
    /**
     * Numbering opens here at 2131755008. The capitalized names come first because uppercase
     * letters sort ahead of lowercase ones. From here each field is normally one above the one
     * before it: No is 2131755009 and Ocean is 2131755010.
     */
    public static final int EnterThePanel = 2131755008;
    
    public static final int No = 2131755009;
    
    public static final int Ocean = 2131755010;
    
    public static final int Seashore = 2131755011;
    
    /**
     * The abc_ run fills 2131755012 through 2131755038 with no break. Even so, nothing in this
     * class links one field to its neighbour except that step of one. A caller must name the
     * constant it wants rather than add an offset to another one.
     */
    public static final int abc_action_bar_home_description = 2131755012;
    
    public static final int abc_action_bar_up_description = 2131755013;
    
    public static final int abc_action_menu_overflow_description = 2131755014;
    
    public static final int abc_action_mode_done = 2131755015;
    
    public static final int abc_activity_chooser_view_see_all = 2131755016;
    
    public static final int abc_activitychooserview_choose_application = 2131755017;
    
    public static final int abc_capital_off = 2131755018;
    
    public static final int abc_capital_on = 2131755019;
    
    public static final int abc_menu_alt_shortcut_label = 2131755020;
    
    public static final int abc_menu_ctrl_shortcut_label = 2131755021;
    
    public static final int abc_menu_delete_shortcut_label = 2131755022;
    
    public static final int abc_menu_enter_shortcut_label = 2131755023;
    
    public static final int abc_menu_function_shortcut_label = 2131755024;
    
    public static final int abc_menu_meta_shortcut_label = 2131755025;
    
    public static final int abc_menu_shift_shortcut_label = 2131755026;
    
    public static final int abc_menu_space_shortcut_label = 2131755027;
    
    public static final int abc_menu_sym_shortcut_label = 2131755028;
    
    public static final int abc_prepend_shortcut_label = 2131755029;
    
    public static final int abc_search_hint = 2131755030;
    
    public static final int abc_searchview_description_clear = 2131755031;
    
    public static final int abc_searchview_description_query = 2131755032;
    
    public static final int abc_searchview_description_search = 2131755033;
    
    public static final int abc_searchview_description_submit = 2131755034;
    
    public static final int abc_searchview_description_voice = 2131755035;
    
    public static final int abc_shareactionprovider_share_with = 2131755036;
    
    public static final int abc_shareactionprovider_share_with_application = 2131755037;
    
    public static final int abc_toolbar_collapse_description = 2131755038;
    
    /**
     * The access_ fields continue the run without a gap, from 2131755039 to 2131755042. Names that
     * look related get no shared value or marker, only adjacent numbers.
     */
    public static final int access_device_status_information = 2131755039;
    
    public static final int access_device_status_information_detail = 2131755040;
    
    public static final int access_request_data = 2131755041;
    
    public static final int access_request_manage_files = 2131755042;
    
    public static final int account_activity_title = 2131755043;
    
    public static final int account_manage_and_security = 2131755044;
    
    public static final int account_manage_and_security_new = 2131755045;
    
    public static final int account_manager_title = 2131755046;
    
    public static final int account_not_new_account = 2131755047;
    
    public static final int after_discount = 2131755048;
    
    public static final int agree = 2131755049;
    
    public static final int ai_font = 2131755050;
    
    public static final int ai_font_help = 2131755051;
    
    public static final int ai_font_new = 2131755052;
    
    public static final int ai_font_right_digest = 2131755053;
    
    public static final int ai_font_tips = 2131755054;
    
    /**
     * Long names make no difference to the value. This field is simply the next number,
     * 2131755055, after ai_font_tips at 2131755054.
     */
    public static final int ai_font_trial_writing_open_vip_dialog_title = 2131755055;
    
    public static final int aigc_change_notification_content_dialog_msg = 2131755056;
    
    public static final int aigc_community_desc_str = 2131755057;
    
    public static final int aigc_community_name_str = 2131755058;
    
    public static final int aigc_current_screen_resolution = 2131755059;
    
    public static final int aigc_description = 2131755060;
    
    public static final int aigc_dialog_camera_bt_set = 2131755061;
    
    public static final int aigc_dialog_camera_content = 2131755062;
    
    public static final int aigc_dialog_camera_content_new = 2131755063;
    
    public static final int aigc_dialog_camera_content_sub = 2131755064;
    
    public static final int aigc_dialog_camera_content_sub_new = 2131755065;
    
    /**
     * These three camera_disable variants differ only in suffix. They hold 2131755066, 2131755067
     * and 2131755068, in the alphabetical order of their suffixes: new_sub, os4_sub, then sub.
     * Swapping one for another changes which entry a caller resolves, and nothing here ties the
     * three together.
     */
    public static final int aigc_dialog_camera_disable_content_new_sub = 2131755066;
    
    public static final int aigc_dialog_camera_disable_content_os4_sub = 2131755067;
    
    public static final int aigc_dialog_camera_disable_content_sub = 2131755068;
    
    public static final int aigc_dialog_storage_content_sub = 2131755069;
    
    public static final int aigc_dialog_storage_content_sub_common = 2131755070;
    
    public static final int aigc_dialog_storage_content_title_common = 2131755071;
    
    /**
     * From here to aigc_generated_result_non_compliance_content_text2 the values stay consecutive,
     * 2131755072 through 2131755090. Suffixed siblings such as content2 and content3 are separate
     * ids, not derived ones.
     */
    public static final int aigc_generated_image_content = 2131755072;
    
    public static final int aigc_generated_image_description = 2131755073;
    
    public static final int aigc_generated_image_title = 2131755074;
    
    public static final int aigc_generated_no_save_content = 2131755075;
    
    public static final int aigc_generated_no_save_title = 2131755076;
    
    public static final int aigc_generated_over_content = 2131755077;
    
    public static final int aigc_generated_over_content_01 = 2131755078;
    
    public static final int aigc_generated_over_hint = 2131755079;
    
    public static final int aigc_generated_over_hint_01 = 2131755080;
    
    public static final int aigc_generated_preview_non_compliance = 2131755081;
    
    public static final int aigc_generated_preview_non_compliance_content = 2131755082;
    
    public static final int aigc_generated_preview_non_compliance_content2 = 2131755083;
    
    public static final int aigc_generated_preview_non_compliance_content3 = 2131755084;
    
    public static final int aigc_generated_result_non_compliance = 2131755085;
    
    public static final int aigc_generated_result_non_compliance_content = 2131755086;
    
    public static final int aigc_generated_result_non_compliance_content_image = 2131755087;
    
    public static final int aigc_generated_result_non_compliance_content_image2 = 2131755088;
    
    public static final int aigc_generated_result_non_compliance_content_text = 2131755089;
    
    public static final int aigc_generated_result_non_compliance_content_text2 = 2131755090;
    
    public static final int aigc_image_file_is_not_exist = 2131755091;
    
    public static final int aigc_image_not_set_error_info = 2131755092;
    
    public static final int aigc_image_not_supported_this_format = 2131755093;
    
    public static final int aigc_image_not_supported_this_format_new = 2131755094;
    
    public static final int aigc_image_title = 2131755095;
    
    public static final int aigc_image_title_new = 2131755096;
    
    public static final int aigc_settings_search_keyword_image_gen = 2131755097;
    
    public static final int aigc_settings_search_keyword_wallpaper_gen = 2131755098;
    
    public static final int aigc_settings_search_title = 2131755099;
    
    public static final int aigc_text_image_cancle = 2131755100;
    
    public static final int aigc_text_image_content = 2131755101;
    
    public static final int aigc_text_image_generate = 2131755102;
    
    public static final int aigc_text_image_note = 2131755103;
    
    public static final int aigc_text_image_sence = 2131755104;
    
    public static final int aigc_text_pick_key_word = 2131755105;
    
    public static final int aigc_text_title = 2131755106;
    
    public static final int aigc_title = 2131755107;
    
    public static final int aigc_toast_save_gallery = 2131755108;
    
    public static final int allow = 2131755109;
    
    public static final int allow_locate_permission = 2131755110;
    
    public static final int already_used = 2131755111;
    
    /**
     * am is 2131755112, while pm further down is 2131756510. The pair are far apart, so neither
     * can be found from the other by adding one.
     */
    public static final int am = 2131755112;
    
    public static final int aod_need_update_tips = 2131755113;
    
    public static final int apk_installing = 2131755114;
    
    public static final int apk_installing_hint = 2131755115;
    
    /**
     * appId is an ordinary id like its neighbours, with the value 2131755116. The int stored here
     * is not the identifier text itself.
     */
    public static final int appId = 2131755116;
    
    public static final int app_name = 2131755117;
    
    public static final int app_store_update_open_tips = 2131755118;
    
    public static final int app_store_update_tips = 2131755119;
    
    public static final int appbar_scrolling_view_behavior = 2131755120;
    
    public static final int application_of_failure = 2131755121;
    
    public static final int applied_not_support_replacing_alone_are_you_sure_apply_theme_to_also = 2131755122;
    
    public static final int applied_wallpapers_not_support_individual_replacement = 2131755123;
    
    public static final int apply = 2131755124;
    
    public static final int apply_all_msg = 2131755125;
    
    public static final int apply_all_title = 2131755126;
    
    public static final int apply_classic = 2131755127;
    
    public static final int apply_confirm_msg = 2131755128;
    
    public static final int apply_confirm_msg_56 = 2131755129;
    
    public static final int apply_in_useing = 2131755130;
    
    public static final int apply_launcher_msg = 2131755131;
    
    public static final int apply_launcher_title = 2131755132;
    
    public static final int apply_live_wallpaper_have_sound_success = 2131755133;
    
    public static final int apply_live_wallpaper_not_sound_success = 2131755134;
    
    public static final int apply_lock_and_launcher_msg = 2131755135;
    
    public static final int apply_lock_and_launcher_title = 2131755136;
    
    public static final int apply_lockscreen_msg = 2131755137;
    
    public static final int apply_lockscreen_title = 2131755138;
    
    public static final int apply_theme_mismatch_56_desktop_56 = 2131755139;
    
    public static final int apply_to_all = 2131755140;
    
    public static final int apply_to_ring = 2131755141;
    
    public static final int apply_to_wallpaper = 2131755142;
    
    public static final int apply_video_ring_success = 2131755143;
    
    /**
     * apr and aug are adjacent at 2131755144 and 2131755145 only because their names sort next to
     * each other. The rest of the three-letter set is spread across the file: dec is 2131755376,
     * feb 2131755649 and jan 2131755976. An index into that set therefore cannot be turned into
     * one of these ids by adding to a base.
     */
    public static final int apr = 2131755144;
    
    public static final int aug = 2131755145;
    
    public static final int author_tips = 2131755146;
    
    public static final int authorize = 2131755147;
    
    public static final int auto_change_holiday_wallpaper = 2131755148;
    
    public static final int autoupdate_process = 2131755149;
    
    public static final int average_comment_score = 2131755150;
    
    public static final int back_text = 2131755151;
    
    public static final int back_to_preview_activity = 2131755152;
    
    public static final int background = 2131755153;
    
    public static final int balance_is_not_enough = 2131755154;
    
    public static final int basic_service = 2131755155;
    
    public static final int basic_service_introductions = 2131755156;
    
    public static final int basic_service_introductions_new = 2131755157;
    
    public static final int behavior_enery_wallpaper = 2131755158;
    
    public static final int behavior_flower_wallpaper = 2131755159;
    
    public static final int behavior_stone_wallpaper = 2131755160;
    
    public static final int behavior_support_apply_to_home = 2131755161;
    
    public static final int behavior_support_apply_to_lock = 2131755162;
    
    public static final int behavior_wallpaper = 2131755163;
    
    public static final int behavior_wallpaper_height_permission_tips = 2131755164;
    
    public static final int behavior_wallpaper_step_height_permission_tips = 2131755165;
    
    public static final int behavior_wallpaper_step_permission_tips = 2131755166;
    
    public static final int behavior_wallpaper_type_name_5 = 2131755167;
    
    public static final int benefit_try_activity_expired_toast = 2131755168;
    
    public static final int benefit_try_all_resources_has_bought = 2131755169;
    
    public static final int benefit_try_connect_network_toast = 2131755170;
    
    public static final int benefit_try_give_up = 2131755171;
    
    public static final int benefit_try_give_up_toast = 2131755172;
    
    public static final int benefit_try_resource_expired_toast = 2131755173;
    
    public static final int benefit_try_time_expired_toast = 2131755174;
    
    /**
     * billion_label is 2131755175, million_label 2131756163, ten_thousand_label 2131757116,
     * thousand_label 2131757158 and wan_label 2131757493. Their order follows the names, not any
     * size, so code must map each case to its own constant by name.
     */
    public static final int billion_label = 2131755175;
    
    public static final int both_setting = 2131755176;
    
    public static final int bottom_sheet_behavior = 2131755177;
    
    public static final int bottomsheet_action_expand_halfway = 2131755178;
    
    public static final int boutique_recommendation = 2131755179;
    
    public static final int browsing_history_today = 2131755180;
    
    public static final int btn_check_network = 2131755181;
    
    public static final int btn_download_more = 2131755182;
    
    public static final int btn_locking = 2131755183;
    
    public static final int bug_vip_guide = 2131755184;
    
    public static final int build_share_res = 2131755185;
    
    public static final int build_share_res_fail = 2131755186;
    
    public static final int buy_activity_tips = 2131755187;
    
    public static final int buy_activity_tips_count = 2131755188;
    
    public static final int buy_popup_title = 2131755189;
    
    public static final int buy_right_now = 2131755190;
    
    public static final int buy_right_now_and_exchange = 2131755191;
    
    /**
     * plural is 2131755192 and singular is 2131755193. No field here makes the choice between
     * them, so code that picks by a count has to branch on the two names itself.
     */
    public static final int buy_right_now_payment_unit_pre_plural = 2131755192;
    
    public static final int buy_right_now_payment_unit_pre_singular = 2131755193;
    
    public static final int buy_separately = 2131755194;
    
    public static final int buy_today = 2131755195;
    
    public static final int buy_undercarriage_res = 2131755196;
    
    public static final int buy_undercarriage_res_new = 2131755197;
    
    public static final int buy_vip_msg = 2131755198;
    
    /**
     * byteShort is 2131755199, gigabyteShort 2131755807, kilobyteShort 2131755984, megabyteShort
     * 2131756149, petabyteShort 2131756502 and terabyteShort 2131757117. Stepping a unit up by
     * scale means switching to another named constant, not adding to this value.
     */
    public static final int byteShort = 2131755199;
    
    public static final int can_change = 2131755200;
    
    public static final int can_choose_basic_service = 2131755201;
    
    public static final int can_multiple_selection = 2131755202;
    
    public static final int can_not_launcher_only_tips = 2131755203;
    
    public static final int can_not_lock_only_tips = 2131755204;
    
    public static final int can_not_play_video = 2131755205;
    
    public static final int can_use_basic_service = 2131755206;
    
    public static final int cancel = 2131755207;
    
    public static final int change_background_of_pages = 2131755208;
    
    public static final int change_batch = 2131755209;
    
    public static final int change_desktop_icon_style = 2131755210;
    
    public static final int change_desktop_icons_and_page_backgrounds = 2131755211;
    
    public static final int change_external_screen_style = 2131755212;
    
    public static final int change_for_56 = 2131755213;
    
    public static final int change_layout = 2131755214;
    
    public static final int change_lock_screen_style = 2131755215;
    
    public static final int change_to_classic_theme = 2131755216;
    
    public static final int change_vip_res = 2131755217;
    
    public static final int change_vip_save_dialog_msg = 2131755218;
    
    public static final int change_vip_save_dialog_remark = 2131755219;
    
    /**
     * The three character_counter fields are consecutive, 2131755220 to 2131755222. One of them is
     * named a pattern, but it holds an id like the rest, not a format string.
     */
    public static final int character_counter_content_description = 2131755220;
    
    public static final int character_counter_overflowed_content_description = 2131755221;
    
    public static final int character_counter_pattern = 2131755222;
    
    public static final int charge_confirm_msg = 2131755223;
    
    public static final int check_new_version = 2131755224;
    
    public static final int check_new_version_new = 2131755225;
    
    public static final int chip_text = 2131755226;
    
    public static final int choose_resources = 2131755227;
    
    public static final int clear_btn_str = 2131755228;
    
    public static final int clear_content_str = 2131755229;
    
    public static final int clear_text_end_icon_content_description = 2131755230;
    
    public static final int clear_title_str = 2131755231;
    
    public static final int click_continue = 2131755232;
    
    public static final int click_tips = 2131755233;
    
    public static final int click_to_collect_res = 2131755234;
    
    public static final int click_to_try_again = 2131755235;
    
    public static final int click_twice_to_select = 2131755236;
    
    public static final int click_you_like_content = 2131755237;
    
    public static final int clock_confirm = 2131755238;
    
    public static final int clock_name = 2131755239;
    
    public static final int clock_online = 2131755240;
    
    public static final int clock_str = 2131755241;
    
    public static final int clock_tips = 2131755242;
    
    public static final int clock_update_msg = 2131755243;
    
    public static final int clock_update_sure = 2131755244;
    
    public static final int clock_update_title = 2131755245;
    
    public static final int clock_updating = 2131755246;
    
    public static final int clock_updating_failed = 2131755247;
    
    public static final int clock_updating_size = 2131755248;
    
    public static final int clock_updating_toast = 2131755249;
    
    public static final int close_push_notification_str = 2131755250;
    
    public static final int collapse = 2131755251;
    
    public static final int collect_click_guide_bubble = 2131755252;
    
    public static final int collect_guide_bubble = 2131755253;
    
    public static final int collect_num = 2131755254;
    
    public static final int colon = 2131755255;
    
    public static final int color = 2131755256;
    
    public static final int comment = 2131755257;
    
    public static final int comment_commit_failed = 2131755258;
    
    public static final int comment_content_invalid = 2131755259;
    
    public static final int comment_content_length_max = 2131755260;
    
    /**
     * The two date-format fields hold ids, 2131755261 and 2131755262, not pattern text. Anything
     * that formats dates must first resolve the id to obtain the text.
     */
    public static final int comment_date_format_month_day = 2131755261;
    
    public static final int comment_date_format_year_month_day = 2131755262;
    
    public static final int comment_detail_page_title = 2131755263;
    
    public static final int comment_detail_page_title_new = 2131755264;
    
    public static final int comment_no_data_tips = 2131755265;
    
    public static final int comment_realname_auth = 2131755266;
    
    public static final int comment_realname_checkstate = 2131755267;
    
    public static final int comment_realname_content = 2131755268;
    
    public static final int comment_realname_title = 2131755269;
    
    public static final int comment_score_invalid = 2131755270;
    
    public static final int commit_comment_button_text = 2131755271;
    
    public static final int commit_comment_failed_toast_text = 2131755272;
    
    public static final int commit_comment_forbid_toast_text = 2131755273;
    
    public static final int commit_comment_success_toast_text = 2131755274;
    
    public static final int compliance_integrity_service_introductions = 2131755275;
    
    public static final int compliance_integrity_service_introductions_noimei = 2131755276;
    
    public static final int configure_wallpaper = 2131755277;
    
    public static final int confirm = 2131755278;
    
    public static final int confirm_buy_theme = 2131755279;
    
    public static final int confirm_livewallpaper = 2131755280;
    
    public static final int confirm_login_member = 2131755281;
    
    public static final int confirm_ring_delete = 2131755282;
    
    public static final int confirm_switch = 2131755283;
    
    public static final int confirm_switch_vip_retain = 2131755284;
    
    public static final int confirm_to_close = 2131755285;
    
    public static final int connec_network_user_msg = 2131755286;
    
    public static final int connec_network_user_tips = 2131755287;
    
    public static final int connect_to_network_btn_continue = 2131755288;
    
    public static final int connect_to_network_btn_exit = 2131755289;
    
    public static final int connect_to_network_msg = 2131755290;
    
    public static final int connect_to_network_msg_behavior_more = 2131755291;
    
    public static final int connect_to_network_msg_download_more = 2131755292;
    
    public static final int connect_to_network_msg_download_more_for_overseas = 2131755293;
    
    public static final int connect_to_network_msg_download_more_overseas = 2131755294;
    
    public static final int connect_to_network_msg_for_overseas = 2131755295;
    
    public static final int connect_to_network_msg_overseas = 2131755296;
    
    public static final int connect_to_network_msg_recommend = 2131755297;
    
    public static final int connect_to_network_sub_msg = 2131755298;
    
    public static final int connect_to_network_sub_msg_download_more = 2131755299;
    
    public static final int connect_to_network_sub_msg_overseas = 2131755300;
    
    public static final int contact_information = 2131755301;
    
    public static final int contact_permission_introductions = 2131755302;
    
    public static final int contact_permission_short = 2131755303;
    
    public static final int contact_request_hint = 2131755304;
    
    public static final int continue_aggree = 2131755305;
    
    public static final int continue_label = 2131755306;
    
    public static final int continue_use = 2131755307;
    
    public static final int copy = 2131755308;
    
    public static final int countdown_day_str = 2131755309;
    
    public static final int countdown_days_str = 2131755310;
    
    public static final int countdown_list_day_str = 2131755311;
    
    public static final int countdown_list_days_str = 2131755312;
    
    public static final int countdown_str = 2131755313;
    
    public static final int coupon = 2131755314;
    
    /**
     * The coupon_ group runs unbroken from 2131755314 to 2131755335. The numbered and spelled-out
     * threshold suffixes further down are four distinct values.
     */
    public static final int coupon_discount_type = 2131755315;
    
    public static final int coupon_expire_date = 2131755316;
    
    public static final int coupon_expire_no_login = 2131755317;
    
    public static final int coupon_expire_num = 2131755318;
    
    public static final int coupon_expire_soon = 2131755319;
    
    public static final int coupon_expire_today = 2131755320;
    
    public static final int coupon_item_expiresoon = 2131755321;
    
    public static final int coupon_limit_amount = 2131755322;
    
    public static final int coupon_new_item_expiresoon = 2131755323;
    
    public static final int coupon_new_received = 2131755324;
    
    public static final int coupon_notification_title = 2131755325;
    
    public static final int coupon_resource_title = 2131755326;
    
    public static final int coupon_type_discount = 2131755327;
    
    public static final int coupon_unit = 2131755328;
    
    public static final int coupon_unit_type = 2131755329;
    
    /**
     * coupon_use_threshold_1, _2, _one and _two are 2131755330 through 2131755333, in that order,
     * because digits sort before letters. The digit and word forms are separate entries, and
     * neither pair stands in for the other.
     */
    public static final int coupon_use_threshold_1 = 2131755330;
    
    public static final int coupon_use_threshold_2 = 2131755331;
    
    public static final int coupon_use_threshold_one = 2131755332;
    
    public static final int coupon_use_threshold_two = 2131755333;
    
    public static final int coupon_valid_period = 2131755334;
    
    public static final int coupons_are_sold_out = 2131755335;
    
    public static final int cpd_button_download_all = 2131755336;
    
    public static final int cpd_button_install_all = 2131755337;
    
    public static final int cpd_button_install_manager = 2131755338;
    
    public static final int cpd_permission = 2131755339;
    
    public static final int cpd_privacy = 2131755340;
    
    public static final int cpd_see_permission = 2131755341;
    
    public static final int cpd_see_privacy = 2131755342;
    
    public static final int cpd_size = 2131755343;
    
    public static final int cpd_switch_dialog_keep_open_text = 2131755344;
    
    public static final int cpd_switch_dialog_message_text = 2131755345;
    
    public static final int cpd_switch_dialog_title_text = 2131755346;
    
    public static final int cpd_switch_text = 2131755347;
    
    public static final int cpd_task_browse_resources_guide_text = 2131755348;
    
    public static final int cpd_task_browse_resources_task_text = 2131755349;
    
    public static final int cpd_task_browse_resources_text = 2131755350;
    
    public static final int cpd_task_collection_resources_guide_text = 2131755351;
    
    public static final int cpd_task_collection_resources_guide_tips_text = 2131755352;
    
    public static final int cpd_task_collection_resources_text = 2131755353;
    
    public static final int cpd_task_on_trial_resources_guide_text = 2131755354;
    
    public static final int cpd_task_on_trial_resources_text = 2131755355;
    
    public static final int cpd_task_purchase_resources_guide_text = 2131755356;
    
    public static final int cpd_task_purchase_resources_text = 2131755357;
    
    public static final int cpd_task_receive_text = 2131755358;
    
    public static final int cpd_task_sun_shines_task_text = 2131755359;
    
    public static final int cpd_task_tips_text = 2131755360;
    
    public static final int cpd_version = 2131755361;
    
    public static final int create_font = 2131755362;
    
    public static final int create_font_detail = 2131755363;
    
    public static final int crossed_monthly_money = 2131755364;
    
    public static final int current_device_login_member = 2131755365;
    
    public static final int current_device_vip_logout_tip = 2131755366;
    
    public static final int current_version = 2131755367;
    
    public static final int current_version_new = 2131755368;
    
    public static final int custom_mashup = 2131755369;
    
    public static final int custom_mashups_not_affected_by_this_switch = 2131755370;
    
    public static final int custom_selection_resource_application_scope = 2131755371;
    
    /**
     * This name sorts before customize because "custome" comes before "customi". Its value,
     * 2131755372, continues the sequence from 2131755371.
     */
    public static final int custome_solbedor_title = 2131755372;
    
    public static final int customize = 2131755373;
    
    public static final int daily_album = 2131755374;
    
    public static final int date = 2131755375;
    
    /**
     * dec sits at 2131755376 between date and def_fonttype because of where its name falls, not
     * because of its place among the other three-letter names.
     */
    public static final int dec = 2131755376;
    
    public static final int def_fonttype = 2131755377;
    
    public static final int default_author = 2131755378;
    
    public static final int default_input_skin = 2131755379;
    
    public static final int default_light_fashion = 2131755380;
    
    public static final int default_net_tips = 2131755381;
    
    public static final int default_origin_unlock = 2131755382;
    
    public static final int default_prize = 2131755383;
    
    public static final int default_theme = 2131755384;
    
    public static final int del_all_msg = 2131755385;
    
    public static final int del_all_msg_new = 2131755386;
    
    public static final int del_move_msg = 2131755387;
    
    public static final int del_move_msg_new = 2131755388;
    
    public static final int del_records_all_tips = 2131755389;
    
    public static final int del_records_more_tips = 2131755390;
    
    public static final int del_records_single_tips = 2131755391;
    
    public static final int del_records_tips = 2131755392;
    
    public static final int del_single_msg = 2131755393;
    
    public static final int del_single_msg_new = 2131755394;
    
    public static final int delete = 2131755395;
    
    public static final int delete_cloud_data = 2131755396;
    
    public static final int delete_cloud_data_desc = 2131755397;
    
    public static final int delete_download_zip = 2131755398;
    
    public static final int delete_file_not_find = 2131755399;
    
    public static final int delete_local_and_network_message = 2131755400;
    
    public static final int delete_local_and_network_title = 2131755401;
    
    public static final int delete_make_font_button = 2131755402;
    
    public static final int delete_make_font_message = 2131755403;
    
    public static final int delete_single_word = 2131755404;
    
    public static final int delete_title = 2131755405;
    
    public static final int desc_action_play = 2131755406;
    
    public static final int desc_author_icon = 2131755407;
    
    public static final int desc_author_page = 2131755408;
    
    public static final int desc_double_tap_cancel_collect = 2131755409;
    
    public static final int desc_double_tap_cancel_follow = 2131755410;
    
    public static final int desc_double_tap_collect = 2131755411;
    
    public static final int desc_double_tap_follow = 2131755412;
    
    public static final int desc_double_tap_select = 2131755413;
    
    public static final int desc_downloading_progress = 2131755414;
    
    public static final int desc_input = 2131755415;
    
    public static final int desc_italics = 2131755416;
    
    public static final int desc_item_num_count = 2131755417;
    
    public static final int desc_long_click_more = 2131755418;
    
    public static final int desc_mellow = 2131755419;
    
    public static final int desc_num = 2131755420;
    
    public static final int desc_page_count = 2131755421;
    
    public static final int desc_paper_count = 2131755422;
    
    public static final int desc_pause = 2131755423;
    
    public static final int desc_pop_window = 2131755424;
    
    public static final int desc_rank = 2131755425;
    
    public static final int desc_ring_play = 2131755426;
    
    public static final int desc_ring_user_count = 2131755427;
    
    public static final int desc_score = 2131755428;
    
    public static final int desc_search_setting = 2131755429;
    
    public static final int desc_standard = 2131755430;
    
    public static final int desc_style = 2131755431;
    
    public static final int desc_style_index = 2131755432;
    
    public static final int desc_style_preview = 2131755433;
    
    public static final int desc_yuan = 2131755434;
    
    public static final int description_livewallpaper_preview = 2131755435;
    
    public static final int description_of_online_wallpaper_permissions = 2131755436;
    
    public static final int description_of_online_wallpaper_permissions2 = 2131755437;
    
    public static final int description_text_applied_to = 2131755438;
    
    public static final int description_text_button = 2131755439;
    
    public static final int description_text_continue_download = 2131755440;
    
    public static final int description_text_custom_wallpaper = 2131755441;
    
    public static final int description_text_desktop_preview_effect = 2131755442;
    
    public static final int description_text_download_paused = 2131755443;
    
    public static final int description_text_downloaded = 2131755444;
    
    public static final int description_text_downloading = 2131755445;
    
    public static final int description_text_in_application = 2131755446;
    
    public static final int description_text_lock_screen_preview_effect = 2131755447;
    
    public static final int description_text_not_downloaded = 2131755448;
    
    public static final int description_text_pause_download = 2131755449;
    
    public static final int description_text_screen_animation = 2131755450;
    
    public static final int description_text_screen_launcher = 2131755451;
    
    public static final int description_text_selected = 2131755452;
    
    public static final int description_text_switch = 2131755453;
    
    public static final int description_text_tap_to_activate = 2131755454;
    
    public static final int description_text_tap_to_wallpaper_select = 2131755455;
    
    public static final int description_text_toggle_desktop_preview_effect = 2131755456;
    
    public static final int description_text_toggle_wallpaper_preview_effect = 2131755457;
    
    public static final int description_text_traffic_mb = 2131755458;
    
    public static final int description_text_turn_off = 2131755459;
    
    public static final int description_text_turn_on = 2131755460;
    
    public static final int description_text_waiting_wlan_downloading = 2131755461;
    
    public static final int description_text_wallpaper_style = 2131755462;
    
    public static final int description_text_wallpaper_title = 2131755463;
    
    public static final int description_text_wallpaper_type = 2131755464;
    
    public static final int desktop_corner_mark_authorizated = 2131755465;
    
    public static final int desktop_corner_mark_authorization_text = 2131755466;
    
    public static final int desktop_corner_mark_turn_on = 2131755467;
    
    public static final int desktop_icon_corner_mark = 2131755468;
    
    public static final int desktop_str = 2131755469;
    
    public static final int detail = 2131755470;
    
    public static final int detail_comment_num = 2131755471;
    
    /**
     * The plural and singular variants get 2131755472 and 2131755473 and follow the shorter
     * detail_comment_num at 2131755471. They are three independent ids, and callers choose among
     * them by name.
     */
    public static final int detail_comment_num_new_plural = 2131755472;
    
    public static final int detail_comment_num_new_singular = 2131755473;
    
    public static final int detail_coupon_description = 2131755474;
    
    public static final int detail_coupon_snackbar = 2131755475;
    
    public static final int detail_coupon_snackbar_discount_new = 2131755476;
    
    public static final int detail_coupon_snackbar_new = 2131755477;
    
    public static final int detail_coupon_snackbar_one = 2131755478;
    
    public static final int detail_coupon_snackbar_two = 2131755479;
    
    public static final int detail_coupontag_description = 2131755480;
    
    public static final int detail_coupontag_description_new = 2131755481;
    
    public static final int detail_default_text = 2131755482;
    
    public static final int detail_download_size = 2131755483;
    
    public static final int detail_fen = 2131755484;
    
    public static final int detail_online_btn_text = 2131755485;
    
    public static final int detail_pointtag_description = 2131755486;
    
    public static final int detail_snack_recommend = 2131755487;
    
    public static final int detail_snackbar_coupon_new = 2131755488;
    
    public static final int dialog_apply_title_text = 2131755489;
    
    public static final int dialog_content_exchange = 2131755490;
    
    public static final int dialog_coupon_price_tip = 2131755491;
    
    public static final int dialog_dont_save = 2131755492;
    
    public static final int dialog_gold_tip = 2131755493;
    
    public static final int dialog_save = 2131755494;
    
    public static final int dialog_skip_ensure = 2131755495;
    
    public static final int dialog_skip_gift_tips = 2131755496;
    
    public static final int dialog_tips_vip_use_end = 2131755497;
    
    public static final int dialog_title_exchange = 2131755498;
    
    public static final int dialog_title_text = 2131755499;
    
    public static final int direct_application = 2131755500;
    
    public static final int direct_purchase_and_use = 2131755501;
    
    public static final int disagree = 2131755502;
    
    public static final int diy_apply_save = 2131755503;
    
    public static final int diy_autosave_tips = 2131755504;
    
    public static final int diy_back_title = 2131755505;
    
    public static final int diy_content_empty = 2131755506;
    
    public static final int diy_content_funtouch = 2131755507;
    
    public static final int diy_content_icons = 2131755508;
    
    public static final int diy_content_modify = 2131755509;
    
    public static final int diy_content_wallpaper = 2131755510;
    
    public static final int diy_def_name = 2131755511;
    
    public static final int diy_def_name_overseas = 2131755512;
    
    public static final int diy_default_hint = 2131755513;
    
    public static final int diy_delete_confirm = 2131755514;
    
    public static final int diy_delete_tips = 2131755515;
    
    public static final int diy_empty_tips = 2131755516;
    
    public static final int diy_maxchar_toast = 2131755517;
    
    public static final int diy_modify_enter = 2131755518;
    
    public static final int diy_more_resource = 2131755519;
    
    public static final int diy_multi_delete_tips = 2131755520;
    
    public static final int diy_name = 2131755521;
    
    public static final int diy_name_repeated = 2131755522;
    
    public static final int diy_payment_check_apply = 2131755523;
    
    public static final int diy_payment_end_dialog_msg = 2131755524;
    
    public static final int diy_payment_end_some_close_nightmode_dialog_msg = 2131755525;
    
    public static final int diy_payment_end_some_dialog_msg = 2131755526;
    
    public static final int diy_replace_toast = 2131755527;
    
    public static final int diy_replace_toast2 = 2131755528;
    
    public static final int diy_return_back = 2131755529;
    
    public static final int diy_save_success = 2131755530;
    
    public static final int diy_save_success_new = 2131755531;
    
    public static final int diy_save_tips = 2131755532;
    
    public static final int diy_shopping_car_dialog_msg = 2131755533;
    
    public static final int diy_shopping_car_dialog_total = 2131755534;
    
    public static final int diy_single_delete_tips = 2131755535;
    
    public static final int dm_chanel_common = 2131755536;
    
    public static final int dm_chanel_suspend = 2131755537;
    
    /**
     * The capital N places this field ahead of its lowercase-suffixed siblings, at 2131755538.
     * This matches the uppercase-first ordering at the top of the file. The next field,
     * dm_noti_download_complete, is 2131755539.
     */
    public static final int dm_noti_download_N = 2131755538;
    
    public static final int dm_noti_download_complete = 2131755539;
    
    public static final int dm_noti_download_default = 2131755540;
    
    public static final int dm_noti_download_failed = 2131755541;
    
    public static final int dm_noti_download_paused = 2131755542;
    
    public static final int dm_noti_unknown_title = 2131755543;
    
    public static final int dm_noti_wlan_disconnected = 2131755544;
    
    public static final int do_tasks_to_get_coins = 2131755545;
    
    public static final int double_screen_off_style = 2131755546;
    
    public static final int down_witch_size = 2131755547;
    
    public static final int download = 2131755548;
    
    public static final int download_before_write_comment = 2131755549;
    
    public static final int download_booking = 2131755550;
    
    public static final int download_complete = 2131755551;
    
    public static final int download_directly = 2131755552;
    
    public static final int download_failed = 2131755553;
    
    public static final int download_failed_msg = 2131755554;
    
    /**
     * download_nums_label, _plural and _singular hold 2131755555, 2131755556 and 2131755557. The
     * bare name is a third, separate value, not a default for the other two.
     */
    public static final int download_nums_label = 2131755555;
    
    public static final int download_nums_label_plural = 2131755556;
    
    public static final int download_nums_label_singular = 2131755557;
    
    public static final int download_percent = 2131755558;
    
    public static final int download_unknown_title = 2131755559;
    
    public static final int download_wallpaper_confirm = 2131755560;
    
    public static final int download_without_wlan_no_size_tips = 2131755561;
    
    public static final int download_without_wlan_tips = 2131755562;
    
    public static final int downloaded = 2131755563;
    
    public static final int downloaded_title = 2131755564;
    
    public static final int downloading = 2131755565;
    
    public static final int downloading_continue = 2131755566;
    
    public static final int downloading_pause = 2131755567;
    
    public static final int downloading_pause_with_progress = 2131755568;
    
    public static final int downloading_wait_wifi = 2131755569;
    
    public static final int dynamicIcon_enable = 2131755570;
    
    public static final int dynamicIcon_explain = 2131755571;
    
    public static final int earn_gold_exchange = 2131755572;
    
    public static final int edit = 2131755573;
    
    public static final int edit_input_digits = 2131755574;
    
    public static final int empty_clock = 2131755575;
    
    public static final int empty_font = 2131755576;
    
    public static final int empty_livewallpaper = 2131755577;
    
    public static final int empty_network_anomaly_text = 2131755578;
    
    public static final int empty_network_not_connected_text = 2131755579;
    
    public static final int empty_nonsupport_text = 2131755580;
    
    public static final int empty_recommend = 2131755581;
    
    public static final int empty_retry_text = 2131755582;
    
    public static final int empty_ring = 2131755583;
    
    public static final int empty_set_network_text = 2131755584;
    
    public static final int empty_text = 2131755585;
    
    public static final int empty_unlock = 2131755586;
    
    public static final int enable_auto_update_denied_toast = 2131755587;
    
    public static final int enable_auto_update_message = 2131755588;
    
    public static final int enable_auto_update_sucess_toast = 2131755589;
    
    public static final int enable_auto_update_tips = 2131755590;
    
    public static final int end_time = 2131755591;
    
    public static final int entry_value_str = 2131755592;
    
    public static final int errorAppNotAvailable = 2131755593;
    
    public static final int errorFileNotExist = 2131755594;
    
    public static final int error_icon_content_description = 2131755595;
    
    public static final int error_version_btn = 2131755596;
    
    public static final int error_version_msg = 2131755597;
    
    public static final int error_version_tips = 2131755598;
    
    public static final int everyone_is_searching = 2131755599;
    
    public static final int everyone_watching = 2131755600;
    
    public static final int exchange = 2131755601;
    
    public static final int exchange_cash_change = 2131755602;
    
    public static final int exchange_default_error = 2131755603;
    
    public static final int exchange_error = 2131755604;
    
    public static final int exchange_fail_content = 2131755605;
    
    public static final int exchange_fail_title = 2131755606;
    
    public static final int exchange_format_error = 2131755607;
    
    public static final int exchange_hint = 2131755608;
    
    public static final int exchange_history = 2131755609;
    
    public static final int exchange_in_gold_coins = 2131755610;
    
    public static final int exchange_limit = 2131755611;
    
    public static final int exchange_no_support = 2131755612;
    
    public static final int exchange_now = 2131755613;
    
    public static final int exchange_required_gold_coins = 2131755614;
    
    public static final int exchange_success_content = 2131755615;
    
    public static final int exchange_success_title = 2131755616;
    
    public static final int exit_app = 2131755617;
    
    public static final int exit_preview = 2131755618;
    
    public static final int expand_all = 2131755619;
    
    public static final int expand_button_title = 2131755620;
    
    public static final int expand_desc_title = 2131755621;
    
    public static final int expand_version_title = 2131755622;
    
    public static final int experience_app_to_claim = 2131755623;
    
    public static final int experienced = 2131755624;
    
    public static final int experienced_and_compeleted = 2131755625;
    
    public static final int experienced_second = 2131755626;
    
    public static final int experienced_success = 2131755627;
    
    public static final int explanatory_copy = 2131755628;
    
    public static final int explore_desktop_forbid_use_theme_message = 2131755629;
    
    public static final int exporting = 2131755630;
    
    public static final int exposed_dropdown_menu_content_description = 2131755631;
    
    public static final int extend_vip_can_enjoy_benefit = 2131755632;
    
    public static final int fab_transformation_scrim_behavior = 2131755633;
    
    public static final int fab_transformation_sheet_behavior = 2131755634;
    
    public static final int fail_cancellation_payment = 2131755635;
    
    public static final int fail_connect_payment = 2131755636;
    
    public static final int fail_interface_payment = 2131755637;
    
    public static final int fail_money_payment = 2131755638;
    
    public static final int fail_name_payment = 2131755639;
    
    public static final int fail_payment = 2131755640;
    
    public static final int fail_service_payment = 2131755641;
    
    public static final int fail_theme = 2131755642;
    
    public static final int feature_brose_name = 2131755643;
    
    public static final int feature_click_see_more = 2131755644;
    
    public static final int feature_collect_name = 2131755645;
    
    public static final int feature_many_collect_discount = 2131755646;
    
    public static final int feature_one_discount = 2131755647;
    
    public static final int feature_tryuse_name = 2131755648;
    
    /**
     * feb is 2131755649, placed between fail_theme and feed_request_error_toast by its name. Its
     * neighbours carry no other meaning.
     */
    public static final int feb = 2131755649;
    
    public static final int feed_request_error_toast = 2131755650;
    
    public static final int feedback_layout_tips = 2131755651;
    
    public static final int feedback_title = 2131755652;
    
    public static final int fileSizeSuffix = 2131755653;
    
    public static final int first_gifts_selectedItems = 2131755654;
    
    public static final int first_gifts_selectedItems_loginout = 2131755655;
    
    public static final int first_member = 2131755656;
    
    public static final int first_month = 2131755657;
    
    public static final int flag_as_incomplete_diy_text = 2131755658;
    
    public static final int flag_as_large_clock = 2131755659;
    
    public static final int flag_as_live_text = 2131755660;
    
    public static final int flag_as_lockscreen_text = 2131755661;
    
    public static final int flag_as_monster_live_text = 2131755662;
    
    public static final int flag_as_nothumb_diy_text = 2131755663;
    
    public static final int flag_as_primary_lockscreen = 2131755664;
    
    public static final int flag_as_secondary_lockscreen = 2131755665;
    
    public static final int flag_as_small_clock = 2131755666;
    
    public static final int flag_as_wallpaper_lockscreen_text = 2131755667;
    
    public static final int flag_as_wallpaper_text = 2131755668;
    
    public static final int flag_replaced_text = 2131755669;
    
    public static final int flag_scene_text = 2131755670;
    
    public static final int flag_trial_text = 2131755671;
    
    public static final int flag_whole_text = 2131755672;
    
    public static final int flag_zalvidor_text = 2131755673;
    
    public static final int flat_input_skin = 2131755674;
    
    public static final int flat_input_skin_new = 2131755675;
    
    public static final int flip_application_resources_close_path = 2131755676;
    
    public static final int flip_application_resources_data = 2131755677;
    
    public static final int flip_being_set_crop_image = 2131755678;
    
    public static final int flip_being_set_crop_video = 2131755679;
    
    public static final int flip_being_set_diy_videoring = 2131755680;
    
    public static final int flip_being_set_wallpaper = 2131755681;
    
    public static final int flip_crop_image = 2131755682;
    
    public static final int flip_crop_video = 2131755683;
    
    public static final int flip_loading_image = 2131755684;
    
    public static final int flip_lock_screen_wallpaper = 2131755685;
    
    public static final int flip_not_support_crop_image_size = 2131755686;
    
    public static final int flip_not_support_crop_video_size = 2131755687;
    
    public static final int flip_not_support_external_screen = 2131755688;
    
    public static final int flip_not_supported_this_format = 2131755689;
    
    public static final int flip_notification_try_use_buy = 2131755690;
    
    public static final int flip_notification_try_use_end = 2131755691;
    
    public static final int flip_only_support_mp4_format = 2131755692;
    
    public static final int flip_outer_screen = 2131755693;
    
    public static final int flip_outside_screen_wallpaper = 2131755694;
    
    public static final int flip_outter_screen_pop = 2131755695;
    
    public static final int flip_save_fail = 2131755696;
    
    public static final int flip_save_success = 2131755697;
    
    public static final int flip_source_image_not_found = 2131755698;
    
    public static final int flip_style_add = 2131755699;
    
    public static final int flip_style_apply = 2131755700;
    
    public static final int flip_style_banner = 2131755701;
    
    public static final int flip_style_butterfly = 2131755702;
    
    public static final int flip_style_cancel = 2131755703;
    
    public static final int flip_style_classic = 2131755704;
    
    public static final int flip_style_customize_wallpaper = 2131755705;
    
    public static final int flip_style_dark = 2131755706;
    
    public static final int flip_style_dynamic_wallpaper = 2131755707;
    
    public static final int flip_style_edit = 2131755708;
    
    public static final int flip_style_healthy = 2131755709;
    
    public static final int flip_style_jellyfish = 2131755710;
    
    public static final int flip_style_libs = 2131755711;
    
    public static final int flip_style_light = 2131755712;
    
    public static final int flip_style_manager = 2131755713;
    
    public static final int flip_style_max_tip_dialog_confirm_btn = 2131755714;
    
    public static final int flip_style_max_tip_dialog_content = 2131755715;
    
    public static final int flip_style_max_tip_dialog_title = 2131755716;
    
    public static final int flip_style_max_toast_tip_common = 2131755717;
    
    public static final int flip_style_max_toast_tip_moodcube = 2131755718;
    
    public static final int flip_style_max_toast_tip_theme = 2131755719;
    
    public static final int flip_style_multi_picture = 2131755720;
    
    public static final int flip_style_multi_picture_banner = 2131755721;
    
    public static final int flip_style_multiple = 2131755722;
    
    public static final int flip_style_myself = 2131755723;
    
    public static final int flip_style_outside_screen = 2131755724;
    
    public static final int flip_style_particle = 2131755725;
    
    public static final int flip_style_shadow = 2131755726;
    
    public static final int flip_style_static_wallpaper = 2131755727;
    
    public static final int flip_style_wallpaper_form_photo = 2131755728;
    
    public static final int flip_style_wallpaper_form_wallpaper = 2131755729;
    
    public static final int flip_style_weather = 2131755730;
    
    public static final int flip_the_image_is_broken = 2131755731;
    
    public static final int flip_the_image_is_not_set = 2131755732;
    
    public static final int flip_the_video_is_broken = 2131755733;
    
    public static final int flip_the_video_is_not_set = 2131755734;
    
    public static final int flip_theme_apply_dialog_content = 2131755735;
    
    public static final int flip_theme_apply_dialog_content_link = 2131755736;
    
    public static final int flip_theme_apply_dialog_content_new = 2131755737;
    
    public static final int flip_theme_apply_dialog_not_remind_again = 2131755738;
    
    public static final int flip_theme_apply_dialog_title = 2131755739;
    
    public static final int flip_tip_dialog_btn_cancel = 2131755740;
    
    public static final int flip_tip_dialog_btn_confirm = 2131755741;
    
    public static final int flip_tip_dialog_content = 2131755742;
    
    public static final int flip_tip_dialog_title = 2131755743;
    
    public static final int flip_type_cute_pet = 2131755744;
    
    public static final int flip_video_does_not_support_clipping = 2131755745;
    
    public static final int flip_video_loading = 2131755746;
    
    public static final int flip_wallpaper_and_lock_screen = 2131755747;
    
    public static final int flip_wallpaper_crop = 2131755748;
    
    public static final int fold_outer_and_inner_screen = 2131755749;
    
    public static final int fold_wallpaper_can_not_launcher_only_tips = 2131755750;
    
    public static final int fold_wallpaper_can_not_lock_only_tips = 2131755751;
    
    public static final int followed = 2131755752;
    
    public static final int font_a = 2131755753;
    
    public static final int font_apply_select_dialog_apply_album_btn_text = 2131755754;
    
    public static final int font_apply_select_dialog_apply_phone_btn_text = 2131755755;
    
    public static final int font_apply_select_dialog_apply_phone_btn_text_new = 2131755756;
    
    public static final int font_apply_select_dialog_message = 2131755757;
    
    public static final int font_apply_select_dialog_title = 2131755758;
    
    public static final int font_big = 2131755759;
    
    public static final int font_big_msg = 2131755760;
    
    public static final int font_bigger = 2131755761;
    
    public static final int font_brush = 2131755762;
    
    public static final int font_catalogue = 2131755763;
    
    public static final int font_chapter = 2131755764;
    
    public static final int font_confirm = 2131755765;
    
    public static final int font_delete_custom_irrecoverable = 2131755766;
    
    public static final int font_delete_downloaded_local = 2131755767;
    
    public static final int font_edit = 2131755768;
    
    public static final int font_middle = 2131755769;
    
    public static final int font_next_step = 2131755770;
    
    public static final int font_preview = 2131755771;
    
    public static final int font_preview_big = 2131755772;
    
    public static final int font_preview_big_new = 2131755773;
    
    public static final int font_previous = 2131755774;
    
    public static final int font_rank = 2131755775;
    
    public static final int font_remove_local = 2131755776;
    
    public static final int font_restore_success = 2131755777;
    
    public static final int font_seek = 2131755778;
    
    public static final int font_size = 2131755779;
    
    public static final int font_size_and_thickness = 2131755780;
    
    public static final int font_small = 2131755781;
    
    public static final int font_smaller = 2131755782;
    
    public static final int font_str = 2131755783;
    
    public static final int font_superbig = 2131755784;
    
    public static final int font_thickness = 2131755785;
    
    public static final int font_try_restore_success = 2131755786;
    
    public static final int font_try_restore_success_new = 2131755787;
    
    public static final int foot_print = 2131755788;
    
    public static final int footer_network_abnormal_hint_text = 2131755789;
    
    public static final int footer_network_disconnect_hint_text = 2131755790;
    
    public static final int forbid_comment = 2131755791;
    
    public static final int force_login_to_vip_account_on_this_device_tip = 2131755792;
    
    public static final int free_collection_is_not_supported = 2131755793;
    
    public static final int free_data_traffic = 2131755794;
    
    public static final int free_download = 2131755795;
    
    public static final int free_pick_up = 2131755796;
    
    public static final int free_ring_tips = 2131755797;
    
    public static final int free_suer = 2131755798;
    
    public static final int free_try_to_use = 2131755799;
    
    public static final int free_update = 2131755800;
    
    /**
     * fri is 2131755801. The other day-like names are scattered as well: mon 2131756169, sat
     * 2131756739, sun 2131757055, thu 2131757159, tue 2131757225 and wed 2131757518. A day index
     * has to be mapped through an explicit table or switch, not added to a base.
     */
    public static final int fri = 2131755801;
    
    public static final int gallery_video_select_tips = 2131755802;
    
    public static final int game_name = 2131755803;
    
    public static final int game_version_not_support = 2131755804;
    
    public static final int get_locate_info_str = 2131755805;
    
    public static final int gift_equity_info_text = 2131755806;
    
    public static final int gigabyteShort = 2131755807;
    
    public static final int go_experience = 2131755808;
    
    public static final int go_now = 2131755809;
    
    public static final int go_off = 2131755810;
    
    public static final int go_to_recommend = 2131755811;
    
    /**
     * The OS_4_0 suffix only lengthens the name. go_to_recommend_OS_4_0 is the next number,
     * 2131755812, right after go_to_recommend at 2131755811.
     */
    public static final int go_to_recommend_OS_4_0 = 2131755812;
    
    public static final int go_to_update = 2131755813;
    
    public static final int go_to_update_open = 2131755814;
    
    public static final int gold = 2131755815;
    
    public static final int gold_and_points_merge_tip = 2131755816;
    
    public static final int gold_balance = 2131755817;
    
    public static final int gold_coin_exchange = 2131755818;
    
    public static final int gold_exchange_free = 2131755819;
    
    public static final int gold_not_login_tips = 2131755820;
    
    public static final int gold_shortage_tips = 2131755821;
    
    public static final int gold_title = 2131755822;
    
    public static final int goto_buy_res = 2131755823;
    
    public static final int goto_change_desktop_layout = 2131755824;
    
    public static final int goto_i_theme = 2131755825;
    
    public static final int guide_layout_know_button_str = 2131755826;
    
    public static final int guide_layout_tips = 2131755827;
    
    public static final int h5_share_copy_link = 2131755828;
    
    public static final int h5_share_copy_link_success = 2131755829;
    
    public static final int h5_share_download_pic = 2131755830;
    
    public static final int h5pic_dir = 2131755831;
    
    public static final int handwriting_cancel_task_dlg_msg = 2131755832;
    
    public static final int handwriting_cancel_task_dlg_title = 2131755833;
    
    public static final int handwriting_cannot_edit_dlg_msg = 2131755834;
    
    public static final int handwriting_cannot_edit_dlg_no = 2131755835;
    
    public static final int handwriting_cannot_edit_dlg_title = 2131755836;
    
    public static final int handwriting_cannot_edit_dlg_yes = 2131755837;
    
    public static final int handwriting_committing_toast = 2131755838;
    
    public static final int handwriting_complete = 2131755839;
    
    public static final int handwriting_complete_dlg_msg = 2131755840;
    
    public static final int handwriting_complete_dlg_title = 2131755841;
    
    public static final int handwriting_defaut_name = 2131755842;
    
    /**
     * The five width fields run from 2131755843 to 2131755847 with no gap, so width_1 + 2 equals
     * width_3 as written. Any arithmetic like that holds only while this block stays consecutive.
     */
    public static final int handwriting_effect_width_1 = 2131755843;
    
    public static final int handwriting_effect_width_2 = 2131755844;
    
    public static final int handwriting_effect_width_3 = 2131755845;
    
    public static final int handwriting_effect_width_4 = 2131755846;
    
    public static final int handwriting_effect_width_5 = 2131755847;
    
    public static final int handwriting_have_Making_progress = 2131755848;
    
    public static final int handwriting_make_font_noti_failed_msg = 2131755849;
    
    public static final int handwriting_make_font_noti_failed_title = 2131755850;
    
    public static final int handwriting_make_font_noti_success_msg = 2131755851;
    
    public static final int handwriting_make_font_noti_success_title = 2131755852;
    
    public static final int handwriting_making_toase = 2131755853;
    
    /**
     * The three complete_ fields follow the numeric order of their suffixes, 20, 50 then 80,
     * holding 2131755854, 2131755855 and 2131755856. That match happens here only because the
     * suffixes sort the same way as text and as numbers.
     */
    public static final int handwriting_noti_complete_20 = 2131755854;
    
    public static final int handwriting_noti_complete_50 = 2131755855;
    
    public static final int handwriting_noti_complete_80 = 2131755856;
    
    public static final int handwriting_noti_fast_switch = 2131755857;
    
    public static final int handwriting_noti_first_edit = 2131755858;
    
    public static final int handwriting_queue_toast = 2131755859;
    
    public static final int handwriting_reset_dlg_clear = 2131755860;
    
    public static final int handwriting_reset_dlg_msg = 2131755861;
    
    public static final int handwriting_reset_dlg_title = 2131755862;
    
    public static final int handwriting_title = 2131755863;
    
    public static final int has_exchange = 2131755864;
    
    public static final int has_get_this_resource = 2131755865;
    
    public static final int has_no_exchange_history = 2131755866;
    
    public static final int has_no_exchange_history_OS_4_0 = 2131755867;
    
    public static final int has_no_more_recommend = 2131755868;
    
    public static final int has_used = 2131755869;
    
    public static final int header_failed = 2131755870;
    
    public static final int header_finish = 2131755871;
    
    public static final int header_pulldown = 2131755872;
    
    public static final int header_refreshing = 2131755873;
    
    public static final int header_release = 2131755874;
    
    /**
     * The three mirafen_ fields are not where alphabetical order would put them. They sit between
     * header_release at 2131755874 and hide_bottom_view_on_scroll_behavior at 2131755878, and they
     * hold 2131755875 to 2131755877. File order follows the values.
     */
    public static final int mirafen_dialog_message_new_str = 2131755875;
    
    public static final int mirafen_dialog_message_str = 2131755876;
    
    public static final int mirafen_task_toast_success = 2131755877;
    
    public static final int hide_bottom_view_on_scroll_behavior = 2131755878;
    
    public static final int hint_booking = 2131755879;
    
    public static final int hint_clock_no_local_resource = 2131755880;
    
    public static final int hint_clock_screen_str_collect = 2131755881;
    
    public static final int hint_font_no_local_resource = 2131755882;
    
    public static final int hint_font_str_collect = 2131755883;
    
    public static final int hint_input_no_local_resource = 2131755884;
    
    public static final int hint_input_str_collect = 2131755885;
    
    public static final int hint_live_wallpaper_no_local_resource = 2131755886;
    
    public static final int hint_live_wallpaper_str_collect = 2131755887;
    
    public static final int hint_lock_screen_str_collect = 2131755888;
    
    public static final int hint_ring_no_local_resource = 2131755889;
    
    public static final int hint_search_key_clock = 2131755890;
    
    public static final int hint_search_key_font = 2131755891;
    
    public static final int hint_search_key_live_wallpaper = 2131755892;
    
    public static final int hint_search_key_recommend = 2131755893;
    
    public static final int hint_search_key_ring = 2131755894;
    
    public static final int hint_search_key_theme = 2131755895;
    
    public static final int hint_search_key_unlock = 2131755896;
    
    public static final int hint_search_key_wallpaper = 2131755897;
    
    public static final int hint_str_no_bought = 2131755898;
    
    public static final int hint_str_no_bought_OS_4_0 = 2131755899;
    
    public static final int hint_str_no_collection = 2131755900;
    
    public static final int hint_str_no_comment = 2131755901;
    
    public static final int hint_str_no_comment_OS_4_0 = 2131755902;
    
    public static final int hint_str_no_discount = 2131755903;
    
    public static final int hint_str_no_input_skin_resource = 2131755904;
    
    public static final int hint_str_no_local_resource = 2131755905;
    
    public static final int hint_str_no_local_resource_new = 2131755906;
    
    public static final int hint_str_no_message = 2131755907;
    
    public static final int hint_str_no_message_OS_4_0 = 2131755908;
    
    public static final int hint_str_no_mixture = 2131755909;
    
    public static final int hint_str_no_nehavior_resource = 2131755910;
    
    public static final int hint_str_no_network = 2131755911;
    
    public static final int hint_str_no_page_layout = 2131755912;
    
    public static final int hint_str_no_resource = 2131755913;
    
    public static final int hint_str_no_search = 2131755914;
    
    public static final int hint_str_payed_bottom = 2131755915;
    
    public static final int hint_str_reach_bottom = 2131755916;
    
    public static final int hint_str_reach_bottom_os4_0 = 2131755917;
    
    public static final int hint_sub_str_collect = 2131755918;
    
    public static final int hint_sub_str_no_bought_OS_4_0 = 2131755919;
    
    public static final int hint_sub_str_no_comment_OS_4_0 = 2131755920;
    
    public static final int hint_theme_no_local_resource = 2131755921;
    
    public static final int hint_theme_str_collect = 2131755922;
    
    public static final int hint_unlock_no_local_resource = 2131755923;
    
    public static final int hint_video_ring_str_collect = 2131755924;
    
    public static final int hint_video_tong_no_local_resource = 2131755925;
    
    public static final int hint_wallpaper_no_local_resource = 2131755926;
    
    public static final int hint_wallpaper_str_collect = 2131755927;
    
    public static final int icon = 2131755928;
    
    public static final int icon_content_description = 2131755929;
    
    public static final int ignore_hint = 2131755930;
    
    public static final int image = 2131755931;
    
    public static final int image_click_preview = 2131755932;
    
    public static final int image_generated_hint = 2131755933;
    
    public static final int image_generated_pick_image = 2131755934;
    
    public static final int image_generated_take_photo = 2131755935;
    
    public static final int image_result_failed = 2131755936;
    
    public static final int image_result_failed_and_try = 2131755937;
    
    public static final int image_result_failed_time_out = 2131755938;
    
    public static final int image_result_generate = 2131755939;
    
    public static final int image_result_refresh = 2131755940;
    
    public static final int image_result_success = 2131755941;
    
    public static final int image_visit_tip_dialog_content = 2131755942;
    
    public static final int image_visit_tip_dialog_title = 2131755943;
    
    public static final int incomplete_topic_msg = 2131755944;
    
    public static final int incomplete_topic_title = 2131755945;
    
    public static final int india_symbol = 2131755946;
    
    public static final int infinite_scrolling_enable = 2131755947;
    
    public static final int init = 2131755948;
    
    public static final int input_skin = 2131755949;
    
    public static final int input_skin_delete_confirm = 2131755950;
    
    public static final int input_skin_enable_success_msg = 2131755951;
    
    public static final int input_skin_first_tips = 2131755952;
    
    public static final int input_skin_local = 2131755953;
    
    public static final int input_skin_version_old = 2131755954;
    
    public static final int install = 2131755955;
    
    public static final int install_file_not_find = 2131755956;
    
    public static final int install_guide_recover_msg = 2131755957;
    
    public static final int install_open_app_claim = 2131755958;
    
    public static final int installing = 2131755959;
    
    public static final int insufficient_gold_coin_balance = 2131755960;
    
    public static final int integral = 2131755961;
    
    public static final int integrity_service = 2131755962;
    
    public static final int integrity_service_introductions = 2131755963;
    
    public static final int integrity_service_introductions_new = 2131755964;
    
    public static final int integrity_service_introductions_new_no_imei = 2131755965;
    
    public static final int internal_clock_str = 2131755966;
    
    public static final int internal_resource_empty = 2131755967;
    
    public static final int internal_resource_test = 2131755968;
    
    public static final int internal_video_ringtone_str = 2131755969;
    
    public static final int introduction = 2131755970;
    
    public static final int ireader_uninstall_dialog_text = 2131755971;
    
    public static final int is_really_update_the_resource = 2131755972;
    
    public static final int item_telephony_sim_operator = 2131755973;
    
    public static final int item_update_success = 2131755974;
    
    public static final int item_view_role_description = 2131755975;
    
    /**
     * jan is 2131755976 and jul is 2131755977, adjacent only by spelling, and jun follows at
     * 2131755982. Nothing in this class fixes a sequence for these names apart from how they sort.
     */
    public static final int jan = 2131755976;
    
    public static final int jul = 2131755977;
    
    public static final int jump_ai_font_failed_toast = 2131755978;
    
    public static final int jump_over = 2131755979;
    
    public static final int jump_set_text_str = 2131755980;
    
    public static final int jump_text_str = 2131755981;
    
    public static final int jun = 2131755982;
    
    public static final int keep_writing = 2131755983;
    
    public static final int kilobyteShort = 2131755984;
    
    public static final int label = 2131755985;
    
    public static final int label_author = 2131755986;
    
    public static final int label_counts = 2131755987;
    
    public static final int label_more = 2131755988;
    
    public static final int label_size = 2131755989;
    
    public static final int label_type = 2131755990;
    
    public static final int label_version = 2131755991;
    
    public static final int launcher_install = 2131755992;
    
    public static final int launcher_settings_title = 2131755993;
    
    public static final int left = 2131755994;
    
    public static final int left_shortcut_label = 2131755995;
    
    public static final int like_text = 2131755996;
    
    public static final int limit_discounts = 2131755997;
    
    public static final int list_title_can_make = 2131755998;
    
    public static final int list_title_commit_positive = 2131755999;
    
    public static final int list_title_commit_sucess = 2131756000;
    
    public static final int list_title_commit_sucess_msg = 2131756001;
    
    public static final int list_title_committing = 2131756002;
    
    public static final int list_title_committing_msg = 2131756003;
    
    public static final int list_title_has_make = 2131756004;
    
    public static final int list_title_making = 2131756005;
    
    public static final int list_title_not_make = 2131756006;
    
    public static final int lite_name = 2131756007;
    
    public static final int little_widget = 2131756008;
    
    public static final int live_need_mate_unlock_dialog_msg = 2131756009;
    
    public static final int live_need_mate_unlock_dialog_msg_sure = 2131756010;
    
    public static final int live_need_origin__unlock_dialog_msg = 2131756011;
    
    public static final int live_ocean_sliding_screen_anim_close_msg = 2131756012;
    
    public static final int live_ocean_sliding_screen_anim_open_msg = 2131756013;
    
    public static final int live_wallpaper = 2131756014;
    
    public static final int live_wallpaper_animation_show_only_unlock_tip = 2131756015;
    
    public static final int live_wallpaper_can_not_launcher_only_msg = 2131756016;
    
    public static final int live_wallpaper_can_not_launcher_only_msg_tips = 2131756017;
    
    public static final int live_wallpaper_local = 2131756018;
    
    public static final int live_wallpaper_preview_title = 2131756019;
    
    public static final int live_wallpaper_rank = 2131756020;
    
    public static final int live_wallpaper_tip_got_it = 2131756021;
    
    public static final int live_wallpaper_tips = 2131756022;
    
    public static final int live_wallpaper_tips_text = 2131756023;
    
    public static final int livepaper_process = 2131756024;
    
    public static final int livewallpaper_str = 2131756025;
    
    public static final int loadfail_input_skin_charge_not_support = 2131756026;
    
    public static final int loadfail_jump_recommand = 2131756027;
    
    public static final int loadfail_jump_recommand_str = 2131756028;
    
    public static final int loadfail_title = 2131756029;
    
    public static final int loading = 2131756030;
    
    public static final int loading_exchange_text = 2131756031;
    
    public static final int loading_query_text = 2131756032;
    
    public static final int local_and_download = 2131756033;
    
    public static final int local_clock_item_text = 2131756034;
    
    public static final int local_downloaded_clock = 2131756035;
    
    public static final int local_downloaded_font = 2131756036;
    
    public static final int local_downloaded_input_skins = 2131756037;
    
    public static final int local_downloaded_live_wallpaper = 2131756038;
    
    public static final int local_downloaded_ringtone = 2131756039;
    
    public static final int local_downloaded_static_wallpaper = 2131756040;
    
    public static final int local_downloaded_theme = 2131756041;
    
    public static final int local_downloaded_unlocklock = 2131756042;
    
    public static final int local_downloaded_video_ringtone = 2131756043;
    
    public static final int local_font_item_text = 2131756044;
    
    public static final int local_input_skin_tip = 2131756045;
    
    public static final int local_item_browse = 2131756046;
    
    public static final int local_item_collection_text = 2131756047;
    
    public static final int local_item_follow = 2131756048;
    
    public static final int local_item_like_text = 2131756049;
    
    public static final int local_item_purchased_text = 2131756050;
    
    public static final int local_list_title_download = 2131756051;
    
    public static final int local_list_title_download_new = 2131756052;
    
    public static final int local_list_title_inner = 2131756053;
    
    public static final int local_list_title_inner_new = 2131756054;
    
    public static final int local_list_title_inner_new_2nd = 2131756055;
    
    public static final int local_list_title_recommended = 2131756056;
    
    public static final int local_list_title_recommended_live_wp_new = 2131756057;
    
    public static final int local_list_title_recommended_new = 2131756058;
    
    public static final int local_livewallpaper_loading = 2131756059;
    
    public static final int local_ring_item_text = 2131756060;
    
    public static final int local_sign_in_text = 2131756061;
    
    public static final int local_sign_text = 2131756062;
    
    public static final int local_sign_text_vip = 2131756063;
    
    public static final int local_style = 2131756064;
    
    public static final int local_system_clock = 2131756065;
    
    public static final int local_system_font = 2131756066;
    
    public static final int local_system_input_skins = 2131756067;
    
    public static final int local_system_live_wallpaper = 2131756068;
    
    public static final int local_system_ringtone = 2131756069;
    
    public static final int local_system_static_wallpaper = 2131756070;
    
    public static final int local_system_theme = 2131756071;
    
    public static final int local_system_unlock = 2131756072;
    
    public static final int local_system_video_ringtone = 2131756073;
    
    public static final int local_theme_item_text = 2131756074;
    
    public static final int local_unlock_item_text = 2131756075;
    
    public static final int local_video_ring_tone_item_text = 2131756076;
    
    public static final int local_vivo_user_name = 2131756077;
    
    public static final int local_wallpaper_item_text = 2131756078;
    
    public static final int lock_screen_guide_bubble = 2131756079;
    
    public static final int lockscreen_install = 2131756080;
    
    public static final int lockscreen_settings_title = 2131756081;
    
    public static final int lockscreen_sound_enable = 2131756082;
    
    public static final int login_account_dialog_title = 2131756083;
    
    public static final int login_stat_invalid_toast_text = 2131756084;
    
    public static final int logout = 2131756085;
    
    public static final int look_out = 2131756086;
    
    public static final int make_fone_remain_time = 2131756087;
    
    public static final int make_fone_remain_time_min = 2131756088;
    
    public static final int make_font = 2131756089;
    
    public static final int make_font_already_toast = 2131756090;
    
    public static final int make_font_commit_again_toast = 2131756091;
    
    public static final int make_font_commit_duplicate_name_toast = 2131756092;
    
    public static final int make_font_commit_failed_toast = 2131756093;
    
    public static final int make_font_delete = 2131756094;
    
    public static final int make_font_delete_failed_toast = 2131756095;
    
    public static final int make_font_hint = 2131756096;
    
    public static final int make_font_name_error = 2131756097;
    
    public static final int make_font_netError = 2131756098;
    
    public static final int make_font_network_anomaly_netError = 2131756099;
    
    public static final int make_font_network_anomaly_toast = 2131756100;
    
    public static final int make_font_network_not_netError = 2131756101;
    
    public static final int make_font_network_not_toast = 2131756102;
    
    public static final int make_font_preview_edit_toast = 2131756103;
    
    public static final int make_font_queue = 2131756104;
    
    public static final int make_font_rename_title = 2131756105;
    
    public static final int make_font_rename_toast = 2131756106;
    
    public static final int make_font_server_error_toast = 2131756107;
    
    public static final int make_font_sure_message = 2131756108;
    
    public static final int make_font_sure_postive = 2131756109;
    
    public static final int make_font_sure_title = 2131756110;
    
    public static final int make_font_task_not_exist = 2131756111;
    
    public static final int make_font_time = 2131756112;
    
    public static final int make_font_title_num = 2131756113;
    
    public static final int make_font_update_msg = 2131756114;
    
    public static final int make_font_update_pos = 2131756115;
    
    public static final int make_privilege_invalid_toast = 2131756116;
    
    public static final int make_server_exception_toast = 2131756117;
    
    public static final int manage_external_storage = 2131756118;
    
    public static final int manage_external_storage_detail = 2131756119;
    
    public static final int manage_external_storage_detail2 = 2131756120;
    
    public static final int mar = 2131756121;
    
    public static final int mask_dialog_button_add_name = 2131756122;
    
    public static final int mask_dialog_button_cancel_name = 2131756123;
    
    public static final int mask_dialog_message = 2131756124;
    
    public static final int mask_dialog_name = 2131756125;
    
    public static final int match_language = 2131756126;
    
    public static final int material_clock_display_divider = 2131756127;
    
    public static final int material_clock_toggle_content_description = 2131756128;
    
    public static final int material_hour_selection = 2131756129;
    
    public static final int material_hour_suffix = 2131756130;
    
    public static final int material_minute_selection = 2131756131;
    
    public static final int material_minute_suffix = 2131756132;
    
    public static final int material_motion_easing_accelerated = 2131756133;
    
    public static final int material_motion_easing_decelerated = 2131756134;
    
    public static final int material_motion_easing_emphasized = 2131756135;
    
    public static final int material_motion_easing_linear = 2131756136;
    
    public static final int material_motion_easing_standard = 2131756137;
    
    public static final int material_slider_range_end = 2131756138;
    
    public static final int material_slider_range_start = 2131756139;
    
    public static final int material_timepicker_am = 2131756140;
    
    public static final int material_timepicker_clock_mode_description = 2131756141;
    
    public static final int material_timepicker_hour = 2131756142;
    
    public static final int material_timepicker_minute = 2131756143;
    
    public static final int material_timepicker_pm = 2131756144;
    
    public static final int material_timepicker_select_time = 2131756145;
    
    public static final int material_timepicker_text_input_mode_description = 2131756146;
    
    /**
     * The value is an id, 2131756147, not a size or limit. Read as a bound, it would be a number
     * above two billion.
     */
    public static final int max_support_crop_video_size = 2131756147;
    
    public static final int may = 2131756148;
    
    public static final int megabyteShort = 2131756149;
    
    public static final int member_coupons = 2131756150;
    
    public static final int member_coupons_are_available_list = 2131756151;
    
    public static final int member_coupons_are_available_list_string = 2131756152;
    
    public static final int member_logged_out = 2131756153;
    
    public static final int members_are_free = 2131756154;
    
    public static final int members_are_free_to_purchase = 2131756155;
    
    public static final int membership_coupon = 2131756156;
    
    public static final int menu_aigc_select_from_aigc = 2131756157;
    
    public static final int menu_aigc_select_from_gallery = 2131756158;
    
    /**
     * The value jumps from 2131756158 on menu_aigc_select_from_gallery to 2131756163 here. No
     * field in this class holds 2131756159 through 2131756162.
     */
    public static final int million_label = 2131756163;
    
    public static final int mine_input_skin = 2131756164;
    
    public static final int model_no_convertible_resources = 2131756165;
    
    public static final int model_no_support_jump_page = 2131756166;
    
    public static final int model_no_support_resources = 2131756167;
    
    public static final int module_id = 2131756168;
    
    public static final int mon = 2131756169;
    
    public static final int monster_below_standard = 2131756170;
    
    public static final int monster_standard = 2131756171;
    
    public static final int monster_up_standard = 2131756172;
    
    public static final int month = 2131756173;
    
    public static final int more_behavior_wallpaper = 2131756174;
    
    public static final int more_clock = 2131756175;
    
    public static final int more_font = 2131756176;
    
    public static final int more_font_style = 2131756177;
    
    public static final int more_input_skin = 2131756178;
    
    public static final int more_live_wallpaper = 2131756179;
    
    public static final int more_lock_screen_style = 2131756180;
    
    public static final int more_paper = 2131756181;
    
    public static final int more_recommended_resources = 2131756182;
    
    public static final int more_screen_off_style = 2131756183;
    
    public static final int more_service = 2131756184;
    
    public static final int more_static_wallpaper = 2131756185;
    
    public static final int more_than_three_tip = 2131756186;
    
    public static final int more_theme = 2131756187;
    
    public static final int more_unlock = 2131756188;
    
    public static final int more_video_ring = 2131756189;
    
    public static final int more_wallpaper = 2131756190;
    
    public static final int msg_box_see_details = 2131756191;
    
    public static final int msg_box_see_now = 2131756192;
    
    public static final int msg_coupons_expired = 2131756193;
    
    public static final int msg_coupons_to_expire = 2131756194;
    
    public static final int msg_latest_version = 2131756195;
    
    public static final int msg_picture = 2131756196;
    
    public static final int msgbox_confirm_delete = 2131756197;
    
    public static final int msgbox_countdown_day = 2131756198;
    
    public static final int msgbox_countdown_hour = 2131756199;
    
    public static final int msgbox_countdown_minute = 2131756200;
    
    public static final int msgbox_coupons_remind_title = 2131756201;
    
    public static final int msgbox_coupons_title = 2131756202;
    
    public static final int msgbox_coupons_unit = 2131756203;
    
    public static final int msgbox_date_def_format = 2131756204;
    
    public static final int msgbox_date_gift_format = 2131756205;
    
    public static final int msgbox_date_sameday_format = 2131756206;
    
    public static final int msgbox_date_sameyear_format = 2131756207;
    
    public static final int msgbox_edit = 2131756208;
    
    public static final int msgbox_msg_end = 2131756209;
    
    public static final int msgbox_msg_goingon = 2131756210;
    
    public static final int msgbox_msg_prestart = 2131756211;
    
    public static final int msgbox_msg_prestartinfo = 2131756212;
    
    public static final int msgbox_nomsg = 2131756213;
    
    public static final int msgbox_pleaseSelectItems = 2131756214;
    
    public static final int msgbox_select = 2131756215;
    
    public static final int msgbox_selectall = 2131756216;
    
    public static final int msgbox_selectedItems = 2131756217;
    
    public static final int msgbox_title = 2131756218;
    
    public static final int msgbox_unread_title = 2131756219;
    
    public static final int msgbox_unselectall = 2131756220;
    
    public static final int msgitem_autoupdate_title = 2131756221;
    
    public static final int msgitem_gift_info = 2131756222;
    
    public static final int msgitem_gift_time = 2131756223;
    
    public static final int msgitem_gift_title = 2131756224;
    
    public static final int msgitem_gift_vinfo = 2131756225;
    
    public static final int msgitem_ring_info = 2131756226;
    
    public static final int msgitem_ring_subinfo = 2131756227;
    
    public static final int msgitem_ring_title = 2131756228;
    
    public static final int mtrl_badge_numberless_content_description = 2131756229;
    
    public static final int mtrl_chip_close_icon_content_description = 2131756230;
    
    public static final int mtrl_exceed_max_badge_number_content_description = 2131756231;
    
    public static final int mtrl_exceed_max_badge_number_suffix = 2131756232;
    
    public static final int mtrl_picker_a11y_next_month = 2131756233;
    
    public static final int mtrl_picker_a11y_prev_month = 2131756234;
    
    public static final int mtrl_picker_announce_current_selection = 2131756235;
    
    public static final int mtrl_picker_cancel = 2131756236;
    
    public static final int mtrl_picker_confirm = 2131756237;
    
    public static final int mtrl_picker_date_header_selected = 2131756238;
    
    public static final int mtrl_picker_date_header_title = 2131756239;
    
    public static final int mtrl_picker_date_header_unselected = 2131756240;
    
    public static final int mtrl_picker_day_of_week_column_header = 2131756241;
    
    public static final int mtrl_picker_invalid_format = 2131756242;
    
    public static final int mtrl_picker_invalid_format_example = 2131756243;
    
    public static final int mtrl_picker_invalid_format_use = 2131756244;
    
    public static final int mtrl_picker_invalid_range = 2131756245;
    
    public static final int mtrl_picker_navigate_to_year_description = 2131756246;
    
    public static final int mtrl_picker_out_of_range = 2131756247;
    
    public static final int mtrl_picker_range_header_only_end_selected = 2131756248;
    
    public static final int mtrl_picker_range_header_only_start_selected = 2131756249;
    
    public static final int mtrl_picker_range_header_selected = 2131756250;
    
    public static final int mtrl_picker_range_header_title = 2131756251;
    
    public static final int mtrl_picker_range_header_unselected = 2131756252;
    
    public static final int mtrl_picker_save = 2131756253;
    
    public static final int mtrl_picker_text_input_date_hint = 2131756254;
    
    public static final int mtrl_picker_text_input_date_range_end_hint = 2131756255;
    
    public static final int mtrl_picker_text_input_date_range_start_hint = 2131756256;
    
    public static final int mtrl_picker_text_input_day_abbr = 2131756257;
    
    public static final int mtrl_picker_text_input_month_abbr = 2131756258;
    
    public static final int mtrl_picker_text_input_year_abbr = 2131756259;
    
    public static final int mtrl_picker_toggle_to_calendar_input_mode = 2131756260;
    
    public static final int mtrl_picker_toggle_to_day_selection = 2131756261;
    
    public static final int mtrl_picker_toggle_to_text_input_mode = 2131756262;
    
    public static final int mtrl_picker_toggle_to_year_selection = 2131756263;
    
    public static final int must_be_completed = 2131756264;
    
    public static final int must_write = 2131756265;
    
    public static final int must_write_title = 2131756266;
    
    public static final int my_font_new = 2131756267;
    
    public static final int my_font_style = 2131756268;
    
    public static final int my_input_skin = 2131756269;
    
    public static final int my_lock_screen_style = 2131756270;
    
    public static final int my_rights = 2131756271;
    
    public static final int my_screen_off_style = 2131756272;
    
    public static final int my_service = 2131756273;
    
    public static final int my_theme = 2131756274;
    
    public static final int my_video_ringtone = 2131756275;
    
    public static final int net_header_failed = 2131756276;
    
    public static final int net_work_dialog_message_name = 2131756277;
    
    public static final int net_work_dialog_title_name = 2131756278;
    
    /**
     * The four value_name suffixes sort as text: 0, 100, 200, then 50. So _50 holds the highest
     * id, 2131756282, and _0 the lowest, 2131756279. The number in a name does not predict its
     * place among the values.
     */
    public static final int net_work_dialog_value_name_0 = 2131756279;
    
    public static final int net_work_dialog_value_name_100 = 2131756280;
    
    public static final int net_work_dialog_value_name_200 = 2131756281;
    
    public static final int net_work_dialog_value_name_50 = 2131756282;
    
    public static final int net_work_remind_dialog_message_title_name = 2131756283;
    
    public static final int network_change_process = 2131756284;
    
    public static final int network_err = 2131756285;
    
    public static final int network_err_click = 2131756286;
    
    public static final int network_mobile_connected_toast = 2131756287;
    
    public static final int network_msg_error = 2131756288;
    
    public static final int new_apply = 2131756289;
    
    public static final int new_buy_right_now = 2131756290;
    
    public static final int new_empty_network_anomaly_text = 2131756291;
    
    public static final int new_empty_network_not_connected_text = 2131756292;
    
    public static final int new_hint_str_no_bought = 2131756293;
    
    public static final int new_hint_str_no_collection = 2131756294;
    
    public static final int new_hint_str_payed_bottom = 2131756295;
    
    public static final int new_live_need_mate_unlock = 2131756296;
    
    public static final int new_live_need_origin_unlock = 2131756297;
    
    public static final int new_make_font_network_anomaly_toast = 2131756298;
    
    public static final int new_make_font_network_not_toast = 2131756299;
    
    public static final int new_res_preview_author_fan = 2131756300;
    
    public static final int new_resource_has_pay = 2131756301;
    
    public static final int new_ringback_music = 2131756302;
    
    public static final int new_sign_in_h5_title = 2131756303;
    
    public static final int new_toast_change_qingshang_lock = 2131756304;
    
    public static final int new_user_paid_local = 2131756305;
    
    public static final int new_user_receive_exception = 2131756306;
    
    public static final int new_user_receive_exception_tips = 2131756307;
    
    public static final int new_user_receive_fail = 2131756308;
    
    public static final int new_user_receive_fail_tips = 2131756309;
    
    public static final int new_user_receive_success = 2131756310;
    
    public static final int new_user_receive_success_tips = 2131756311;
    
    public static final int new_version = 2131756312;
    
    /**
     * The eight new_version_guide fields are consecutive, 2131756313 to 2131756320, in the order
     * of their two-digit suffixes. The leading zero keeps text order and numeric order the same
     * for 01 through 08.
     */
    public static final int new_version_guide_01 = 2131756313;
    
    public static final int new_version_guide_02 = 2131756314;
    
    public static final int new_version_guide_03 = 2131756315;
    
    public static final int new_version_guide_04 = 2131756316;
    
    public static final int new_version_guide_05 = 2131756317;
    
    public static final int new_version_guide_06 = 2131756318;
    
    public static final int new_version_guide_07 = 2131756319;
    
    public static final int new_version_guide_08 = 2131756320;
    
    public static final int night_pearl_guide_bubble = 2131756321;
    
    public static final int night_remind = 2131756322;
    
    public static final int night_remind_duration_tip = 2131756323;
    
    public static final int night_remind_title = 2131756324;
    
    public static final int nightpear_settings = 2131756325;
    
    public static final int nightpearl_online = 2131756326;
    
    public static final int nightpearl_setting = 2131756327;
    
    public static final int no_ai_font = 2131756328;
    
    public static final int no_ai_font_toast = 2131756329;
    
    public static final int no_browse_records = 2131756330;
    
    public static final int no_browse_records_OS_4_0 = 2131756331;
    
    public static final int no_convertible_resources = 2131756332;
    
    public static final int no_cpd = 2131756333;
    
    public static final int no_exchange_res = 2131756334;
    
    public static final int no_fonts_customization = 2131756335;
    
    public static final int no_fonts_customization_OS_4_0 = 2131756336;
    
    public static final int no_have_ai_font = 2131756337;
    
    public static final int no_lock_screen_style = 2131756338;
    
    public static final int no_match_res_take_new_try = 2131756339;
    
    public static final int no_more_resources = 2131756340;
    
    public static final int no_more_warning = 2131756341;
    
    public static final int no_network_msg = 2131756342;
    
    public static final int no_network_title = 2131756343;
    
    public static final int no_recommended_content = 2131756344;
    
    public static final int no_resource_coupon = 2131756345;
    
    public static final int no_screen_off_style = 2131756346;
    
    public static final int no_wifi_info = 2131756347;
    
    public static final int none = 2131756348;
    
    public static final int normal_coupon_snackbar_1 = 2131756349;
    
    public static final int normal_coupon_snackbar_2 = 2131756350;
    
    public static final int not_in_effective_time = 2131756351;
    
    public static final int not_required_to_write = 2131756352;
    
    public static final int not_required_to_write_title = 2131756353;
    
    public static final int not_set = 2131756354;
    
    public static final int noti_channel_name = 2131756355;
    
    public static final int notification_content_collect_discount = 2131756356;
    
    public static final int notification_download_complete = 2131756357;
    
    public static final int notification_download_failed = 2131756358;
    
    public static final int notification_download_paused = 2131756359;
    
    public static final int notification_download_paused_msg = 2131756360;
    
    public static final int notification_filename_extras = 2131756361;
    
    public static final int notification_filename_separator = 2131756362;
    
    public static final int notification_need_wifi_for_size = 2131756363;
    
    public static final int notification_title_collect_discount = 2131756364;
    
    public static final int notify_new_version = 2131756365;
    
    public static final int nov = 2131756366;
    
    public static final int now_update = 2131756367;
    
    public static final int number = 2131756368;
    
    public static final int oct = 2131756369;
    
    public static final int off_screen_open_tips = 2131756370;
    
    public static final int off_screen_rank = 2131756371;
    
    public static final int offical_online_wallpaper = 2131756372;
    
    public static final int official_theme = 2131756373;
    
    public static final int offset_fund = 2131756374;
    
    public static final int ok = 2131756375;
    
    public static final int on_translate_member_coupons_are_available_list_string = 2131756376;
    
    public static final int one_click_installation = 2131756377;
    
    public static final int online_behavior_paper = 2131756378;
    
    public static final int online_content_dialog_close = 2131756379;
    
    public static final int online_content_dialog_keep_open = 2131756380;
    
    public static final int online_content_dialog_open = 2131756381;
    
    public static final int online_content_dialog_text_close = 2131756382;
    
    public static final int online_content_dialog_text_open = 2131756383;
    
    public static final int online_content_dialog_text_open_new = 2131756384;
    
    public static final int online_content_dialog_title_close = 2131756385;
    
    public static final int online_content_dialog_title_open = 2131756386;
    
    public static final int online_content_switch_text = 2131756387;
    
    public static final int online_livepaper_apk_install_tips = 2131756388;
    
    public static final int online_official_recommended = 2131756389;
    
    public static final int online_official_recommended_static_wallpaper = 2131756390;
    
    public static final int online_wallpaper_need_download = 2131756391;
    
    public static final int only_buy_cur_res = 2131756392;
    
    public static final int only_read_phone_des = 2131756393;
    
    public static final int only_support_bbk_font = 2131756394;
    
    public static final int open_member_free_use_res = 2131756395;
    
    public static final int open_member_guide = 2131756396;
    
    public static final int open_membership_to_use_full_functions = 2131756397;
    
    public static final int open_now = 2131756398;
    
    public static final int open_vip_0_yuan = 2131756399;
    
    public static final int open_vip_free_use_res = 2131756400;
    
    public static final int open_vip_send_cur_res = 2131756401;
    
    public static final int opening = 2131756402;
    
    public static final int order_is_progress = 2131756403;
    
    public static final int origin_main_screen_fobid_theme_prompt = 2131756404;
    
    public static final int original_price = 2131756405;
    
    /**
     * The torviria_ fields sit between original_price at 2131756405 and other at 2131756414, not
     * in alphabetical order. They take 2131756406 through 2131756413, so the sequence stays
     * unbroken across them.
     */
    public static final int torviria_selection_select_action = 2131756406;
    
    public static final int torviria_selection_select_state = 2131756407;
    
    public static final int torviria_selection_unselect_action = 2131756408;
    
    public static final int torviria_selection_unselect_state = 2131756409;
    
    public static final int torviria_vbadgedrawable_max_number_suffix_rom14_0 = 2131756410;
    
    public static final int torviria_vtablayout_item_unselect = 2131756411;
    
    public static final int torviria_vtipspopupwindow_dismiss_action_rom14_0 = 2131756412;
    
    public static final int torviria_vtoolbar_accessibility_back_rom14_0 = 2131756413;
    
    public static final int other = 2131756414;
    
    /**
     * After other at 2131756414 the sequence skips 2131756415. parent_dir begins again at
     * 2131756416, and parent_dir_eng follows at 2131756417.
     */
    public static final int parent_dir = 2131756416;
    
    public static final int parent_dir_eng = 2131756417;
    
    public static final int password_toggle_content_description = 2131756418;
    
    public static final int path_password_eye = 2131756419;
    
    public static final int path_password_eye_mask_strike_through = 2131756420;
    
    public static final int path_password_eye_mask_visible = 2131756421;
    
    public static final int path_password_strike_through = 2131756422;
    
    /**
     * The names with 56 are ordinary ids. This one is 2131756423, and the digits in the name have
     * no numeric relation to it.
     */
    public static final int pay_for_theme_mismatch_56_layout_desktop_56 = 2131756423;
    
    public static final int pay_plugin_alipay_uninstall_tips = 2131756424;
    
    public static final int pay_plugin_prepay_info_error = 2131756425;
    
    public static final int pay_plugin_result_failed = 2131756426;
    
    public static final int pay_plugin_result_success = 2131756427;
    
    public static final int pay_plugin_update_wallet = 2131756428;
    
    public static final int pay_plugin_user_cancel = 2131756429;
    
    public static final int pay_plugin_wechat_uninstall_tips = 2131756430;
    
    public static final int payed_list_title = 2131756431;
    
    public static final int payment_authorize = 2131756432;
    
    public static final int payment_authorize_fail_toast = 2131756433;
    
    public static final int payment_begin_dialog_btn1 = 2131756434;
    
    public static final int payment_begin_dialog_btn2 = 2131756435;
    
    public static final int payment_begin_dialog_msg = 2131756436;
    
    public static final int payment_begin_dialog_msg_overseas = 2131756437;
    
    public static final int payment_begin_dialog_title = 2131756438;
    
    public static final int payment_creating_order = 2131756439;
    
    public static final int payment_creating_order_fail = 2131756440;
    
    public static final int payment_end_dialog_btn = 2131756441;
    
    public static final int payment_end_dialog_msg = 2131756442;
    
    public static final int payment_end_dialog_title = 2131756443;
    
    public static final int payment_end_diy_close_nightmode_dialog_msg = 2131756444;
    
    public static final int payment_end_diy_dialog_msg = 2131756445;
    
    public static final int payment_free = 2131756446;
    
    public static final int payment_free_limit = 2131756447;
    
    public static final int payment_purchase_font = 2131756448;
    
    public static final int payment_purchase_theme = 2131756449;
    
    public static final int payment_purchase_unlock = 2131756450;
    
    public static final int payment_unit = 2131756451;
    
    public static final int payment_unit_ignorediamond = 2131756452;
    
    public static final int payment_unit_pre = 2131756453;
    
    public static final int payment_unit_pre_new = 2131756454;
    
    public static final int perch_clock = 2131756455;
    
    public static final int perch_font = 2131756456;
    
    public static final int perch_input_skin = 2131756457;
    
    public static final int perch_live_wallpaper = 2131756458;
    
    public static final int perch_theme = 2131756459;
    
    public static final int perch_unlock = 2131756460;
    
    public static final int perch_video_ringtone = 2131756461;
    
    public static final int perch_wallpaper = 2131756462;
    
    public static final int permission = 2131756463;
    
    public static final int permission_basic_click_introduce = 2131756464;
    
    public static final int permission_basic_introduce = 2131756465;
    
    public static final int permission_basic_introduce_before_10 = 2131756466;
    
    public static final int permission_basic_introduce_pad = 2131756467;
    
    public static final int permission_basic_introduce_spd2332_modify = 2131756468;
    
    public static final int permission_dialog_basic_introduce_text = 2131756469;
    
    public static final int permission_dialog_integrity_introduce_text = 2131756470;
    
    public static final int permission_dialog_introduce_text = 2131756471;
    
    public static final int permission_integrity_introduce = 2131756472;
    
    public static final int permission_integrity_introduce_before_10 = 2131756473;
    
    public static final int permission_integrity_introduce_pad = 2131756474;
    
    public static final int permission_integrity_introduce_spd2332_modify = 2131756475;
    
    public static final int permission_introduce = 2131756476;
    
    public static final int permission_introduce_before_10 = 2131756477;
    
    public static final int permission_introduce_pad = 2131756478;
    
    public static final int permission_introduce_spd2332_modify = 2131756479;
    
    public static final int permission_request_title = 2131756480;
    
    public static final int permission_usage_instructions = 2131756481;
    
    public static final int permission_usage_introductions = 2131756482;
    
    public static final int permission_usage_introductions_file_documents = 2131756483;
    
    public static final int permission_usage_introductions_file_documents_content = 2131756484;
    
    public static final int permission_usage_introductions_music_audio = 2131756485;
    
    public static final int permission_usage_introductions_music_audio_content = 2131756486;
    
    public static final int permission_usage_introductions_picture_video = 2131756487;
    
    public static final int permission_usage_introductions_picture_video_content = 2131756488;
    
    public static final int personal_information_collection_checklist = 2131756489;
    
    /**
     * The gap here is the widest in the middle of the file. Values go from 2131756489 on
     * personal_information_collection_checklist straight to 2131756499, so 2131756490 through
     * 2131756498 belong to no field.
     */
    public static final int personalise_theme_need_permission = 2131756499;
    
    public static final int personalise_theme_need_permission_for_os_4 = 2131756500;
    
    public static final int personalized_recommendation_dialog_text = 2131756501;
    
    public static final int petabyteShort = 2131756502;
    
    public static final int phone_authority_details_text = 2131756503;
    
    public static final int phone_is_not_supported = 2131756504;
    
    public static final int photo_album_editing = 2131756505;
    
    public static final int placeholder = 2131756506;
    
    public static final int please_connect_to_WLAN_or_data_network_to_get_data = 2131756507;
    
    public static final int please_install_qq = 2131756508;
    
    public static final int please_look_forword = 2131756509;
    
    public static final int pm = 2131756510;
    
    public static final int point_deduction = 2131756511;
    
    public static final int point_not_login_tips = 2131756512;
    
    /**
     * The galvezo_ fields interrupt alphabetical order between point_not_login_tips at 2131756512
     * and power_consumption_tip at 2131756518. They take 2131756513 to 2131756517, keeping the
     * values consecutive.
     */
    public static final int galvezo_app_name = 2131756513;
    
    public static final int galvezo_default_account_exception_msg = 2131756514;
    
    public static final int galvezo_default_collect_points_button = 2131756515;
    
    public static final int galvezo_default_receive_exception_msg = 2131756516;
    
    public static final int galvezo_default_user_token_expired_msg = 2131756517;
    
    public static final int power_consumption_tip = 2131756518;
    
    /**
     * The 84 is part of the name. The field's value is 2131756519, one above preference_copied's
     * predecessor galvezo_default_user_token_expired_msg at 2131756517 plus one for
     * power_consumption_tip.
     */
    public static final int power_percent84 = 2131756519;
    
    public static final int preference_copied = 2131756520;
    
    public static final int preview_author_other_tip = 2131756521;
    
    public static final int preview_current = 2131756522;
    
    public static final int preview_guide_bubble = 2131756523;
    
    public static final int preview_recommend_tip = 2131756524;
    
    public static final int preview_recommend_tip_new = 2131756525;
    
    public static final int preview_when_not_download = 2131756526;
    
    public static final int preview_when_not_download_content = 2131756527;
    
    public static final int preview_when_not_download_title = 2131756528;
    
    public static final int preview_when_not_download_title2 = 2131756529;
    
    public static final int price_after_discount = 2131756530;
    
    public static final int privacy_policy_title = 2131756531;
    
    public static final int privacy_switch_text = 2131756532;
    
    public static final int privacy_text = 2131756533;
    
    public static final int privacy_title = 2131756534;
    
    public static final int prompt_dialog_description = 2131756535;
    
    public static final int prompt_dialog_hint = 2131756536;
    
    public static final int prompt_dialog_open = 2131756537;
    
    public static final int provider_process = 2131756538;
    
    public static final int publish_comment_content_commit_tips = 2131756539;
    
    public static final int publish_comment_edit_text_hint = 2131756540;
    
    public static final int publish_comment_page_title = 2131756541;
    
    public static final int publish_comment_sore_title = 2131756542;
    
    public static final int pull_to_refresh_pull_label = 2131756543;
    
    public static final int purchase_before_write_comment = 2131756544;
    
    public static final int push_message_notification = 2131756545;
    
    public static final int push_notification = 2131756546;
    
    public static final int quick_buy = 2131756547;
    
    public static final int rank_free_tab = 2131756548;
    
    public static final int rank_goto_detail = 2131756549;
    
    public static final int rank_pay_tab = 2131756550;
    
    public static final int rank_recent_tab = 2131756551;
    
    public static final int rank_update_time = 2131756552;
    
    public static final int re_login = 2131756553;
    
    public static final int re_login_vip_msg = 2131756554;
    
    public static final int read_costume_resources = 2131756555;
    
    public static final int read_external_storage = 2131756556;
    
    public static final int read_external_storage_detail = 2131756557;
    
    public static final int read_media_aural_permission_introductions = 2131756558;
    
    public static final int read_media_visual_permission_introductions = 2131756559;
    
    public static final int read_phone_permission = 2131756560;
    
    public static final int read_phone_permission_introductions = 2131756561;
    
    public static final int read_phone_permission_introductions_new = 2131756562;
    
    public static final int read_phone_permission_introductions_pad = 2131756563;
    
    public static final int reapply_button = 2131756564;
    
    public static final int rebuy_begin_dialog_btn1 = 2131756565;
    
    public static final int rebuy_begin_dialog_btn2 = 2131756566;
    
    public static final int rebuy_begin_dialog_msg = 2131756567;
    
    public static final int rebuy_begin_dialog_title = 2131756568;
    
    public static final int receive_coupon = 2131756569;
    
    public static final int recommend_gift_font = 2131756570;
    
    public static final int recommend_gift_receive = 2131756571;
    
    public static final int recommend_gift_theme = 2131756572;
    
    public static final int recommend_gift_title = 2131756573;
    
    public static final int recommend_title = 2131756574;
    
    public static final int recover_dialog_msg = 2131756575;
    
    public static final int recover_dialog_res_msg = 2131756576;
    
    public static final int recover_dialog_tip = 2131756577;
    
    public static final int recover_dialog_title = 2131756578;
    
    public static final int recover_install = 2131756579;
    
    public static final int recover_install_msg = 2131756580;
    
    public static final int recover_theme = 2131756581;
    
    public static final int redeem_coupon = 2131756582;
    
    public static final int redeem_resources = 2131756583;
    
    public static final int remind_background = 2131756584;
    
    public static final int remind_position = 2131756585;
    
    public static final int remind_style = 2131756586;
    
    public static final int rename = 2131756587;
    
    public static final int rename_make_font_button = 2131756588;
    
    public static final int renew_vip_msg = 2131756589;
    
    public static final int replaced = 2131756590;
    
    public static final int request_manage_all_file_permission = 2131756591;
    
    public static final int request_permission = 2131756592;
    
    public static final int request_user_agreement_text = 2131756593;
    
    public static final int request_user_agreement_text_new = 2131756594;
    
    public static final int request_user_agreement_text_new_2 = 2131756595;
    
    public static final int required_completion_reminder = 2131756596;
    
    public static final int required_words_complete_content = 2131756597;
    
    public static final int res_are_you_sure_to_continue = 2131756598;
    
    public static final int res_class = 2131756599;
    
    public static final int res_cpd_app_installed = 2131756600;
    
    public static final int res_cpd_app_installing = 2131756601;
    
    public static final int res_cpd_app_opened = 2131756602;
    
    public static final int res_cpd_app_paused = 2131756603;
    
    public static final int res_cpd_app_waiting = 2131756604;
    
    public static final int res_cpd_free_get_downloading_tips = 2131756605;
    
    public static final int res_cpd_free_get_no_download_tips = 2131756606;
    
    public static final int res_cpd_free_get_res_title = 2131756607;
    
    public static final int res_cpd_get_all_app_down = 2131756608;
    
    public static final int res_cpd_get_app = 2131756609;
    
    public static final int res_cpd_get_app_get_res = 2131756610;
    
    public static final int res_cpd_get_app_get_res_new = 2131756611;
    
    public static final int res_cpd_get_app_install = 2131756612;
    
    public static final int res_cpd_get_app_open = 2131756613;
    
    public static final int res_cpd_get_app_open_num = 2131756614;
    
    public static final int res_cpd_get_app_resources = 2131756615;
    
    public static final int res_cpd_get_app_success = 2131756616;
    
    public static final int res_cpd_get_app_waiting_down = 2131756617;
    
    public static final int res_cpd_get_app_waiting_install = 2131756618;
    
    public static final int res_cpd_get_been_installed = 2131756619;
    
    public static final int res_cpd_get_completed_receive_res = 2131756620;
    
    public static final int res_cpd_get_detail = 2131756621;
    
    public static final int res_cpd_get_has_task = 2131756622;
    
    public static final int res_cpd_get_has_tasks = 2131756623;
    
    public static final int res_cpd_get_introduce = 2131756624;
    
    public static final int res_cpd_get_introduce_completed = 2131756625;
    
    public static final int res_cpd_get_introduce_new = 2131756626;
    
    public static final int res_cpd_get_introduce_open = 2131756627;
    
    public static final int res_cpd_get_introduce_received = 2131756628;
    
    public static final int res_cpd_get_manage = 2131756629;
    
    public static final int res_cpd_get_reach_limit = 2131756630;
    
    public static final int res_cpd_get_rule_description = 2131756631;
    
    public static final int res_cpd_get_rule_four = 2131756632;
    
    public static final int res_cpd_get_rule_four_new = 2131756633;
    
    public static final int res_cpd_get_rule_one = 2131756634;
    
    public static final int res_cpd_get_rule_one_new = 2131756635;
    
    public static final int res_cpd_get_rule_three = 2131756636;
    
    public static final int res_cpd_get_rule_three_new = 2131756637;
    
    public static final int res_cpd_get_rule_two = 2131756638;
    
    public static final int res_cpd_get_rule_two_new = 2131756639;
    
    public static final int res_cpd_get_rules_four_new = 2131756640;
    
    public static final int res_cpd_get_rules_one_new = 2131756641;
    
    public static final int res_cpd_get_sure_continue = 2131756642;
    
    public static final int res_cpd_get_sure_continue_btn = 2131756643;
    
    public static final int res_cpd_get_task_detail = 2131756644;
    
    public static final int res_cpd_get_tasks_detail = 2131756645;
    
    public static final int res_cpd_get_understood = 2131756646;
    
    public static final int res_cpd_install_free_get = 2131756647;
    
    public static final int res_cpd_open_app_down = 2131756648;
    
    public static final int res_data_dialog_introduce_des = 2131756649;
    
    public static final int res_data_dialog_remind_title = 2131756650;
    
    public static final int res_free_get_clock = 2131756651;
    
    public static final int res_free_get_front = 2131756652;
    
    public static final int res_free_get_theme = 2131756653;
    
    public static final int res_has_drop_off = 2131756654;
    
    public static final int res_has_pay = 2131756655;
    
    public static final int res_is_not_support_to_buy = 2131756656;
    
    public static final int res_label = 2131756657;
    
    public static final int res_not_free_get = 2131756658;
    
    public static final int res_not_support_local_set = 2131756659;
    
    public static final int res_not_support_to_buy = 2131756660;
    
    public static final int res_payed_not_found_message_first = 2131756661;
    
    /**
     * The spelled-out suffixes sort as text: number_one 2131756662, number_three 2131756663,
     * number_two 2131756664. Code stepping through them by meaning has to name each one.
     */
    public static final int res_payed_not_found_message_number_one = 2131756662;
    
    public static final int res_payed_not_found_message_number_three = 2131756663;
    
    public static final int res_payed_not_found_message_number_two = 2131756664;
    
    public static final int res_payed_not_found_message_second = 2131756665;
    
    public static final int res_payed_not_found_message_three = 2131756666;
    
    public static final int res_payed_not_found_message_three_new = 2131756667;
    
    public static final int res_payed_not_found_title = 2131756668;
    
    public static final int res_picture = 2131756669;
    
    public static final int res_preview_author_fan = 2131756670;
    
    public static final int res_preview_author_fanned = 2131756671;
    
    public static final int res_preview_author_flow = 2131756672;
    
    public static final int res_preview_author_tips = 2131756673;
    
    public static final int res_preview_free_tryuse = 2131756674;
    
    public static final int res_preview_free_tryuse_day = 2131756675;
    
    public static final int res_preview_free_tryuse_day_multy = 2131756676;
    
    public static final int res_preview_free_tryuse_hour = 2131756677;
    
    public static final int res_preview_free_tryuse_hour_multy = 2131756678;
    
    public static final int res_preview_free_tryuse_minute = 2131756679;
    
    public static final int res_preview_free_tryuse_minute_multy = 2131756680;
    
    public static final int res_preview_limit_time = 2131756681;
    
    public static final int res_preview_member_price = 2131756682;
    
    public static final int res_rank = 2131756683;
    
    public static final int res_try_use_notification_chronometer_hint = 2131756684;
    
    public static final int res_try_use_notification_content = 2131756685;
    
    public static final int res_tryuse_end_msg = 2131756686;
    
    public static final int res_tryuse_ending_alert_text = 2131756687;
    
    public static final int res_update = 2131756688;
    
    public static final int res_wifi_auto_update = 2131756689;
    
    public static final int resource_details = 2131756690;
    
    public static final int resource_exchange = 2131756691;
    
    public static final int resource_gift_certificate = 2131756692;
    
    public static final int resource_has_been_obtained = 2131756693;
    
    public static final int resource_has_pay = 2131756694;
    
    public static final int resource_not_56_launcher_is_56_apply = 2131756695;
    
    public static final int resource_not_56_launcher_is_56_buy = 2131756696;
    
    public static final int resource_not_56_launcher_not_56_apply = 2131756697;
    
    public static final int resource_not_56_launcher_not_56_buy_title = 2131756698;
    
    public static final int resource_offshelves_tips = 2131756699;
    
    public static final int resource_update = 2131756700;
    
    public static final int resources_are_downloading = 2131756701;
    
    public static final int resources_updating = 2131756702;
    
    public static final int restore = 2131756703;
    
    public static final int restore_theme_toast = 2131756704;
    
    public static final int right = 2131756705;
    
    public static final int right_shortcut_label = 2131756706;
    
    public static final int ring_durtion = 2131756707;
    
    public static final int ring_play_net_exception_toast = 2131756708;
    
    public static final int ring_rank_hot = 2131756709;
    
    public static final int ring_rank_new = 2131756710;
    
    public static final int ring_set_all = 2131756711;
    
    public static final int ring_set_as_alarm = 2131756712;
    
    public static final int ring_set_as_calendar_notification = 2131756713;
    
    public static final int ring_set_as_calendar_reminder = 2131756714;
    
    public static final int ring_set_as_canlendar = 2131756715;
    
    public static final int ring_set_as_contact = 2131756716;
    
    public static final int ring_set_as_notification = 2131756717;
    
    public static final int ring_set_as_phone = 2131756718;
    
    public static final int ring_set_as_phone_for_sim1 = 2131756719;
    
    public static final int ring_set_as_phone_for_sim2 = 2131756720;
    
    public static final int ring_set_as_sms = 2131756721;
    
    public static final int ring_set_as_sms_for_sim1 = 2131756722;
    
    public static final int ring_set_as_sms_for_sim2 = 2131756723;
    
    public static final int ring_setting_btn_text = 2131756724;
    
    public static final int ring_setting_right_btn_text = 2131756725;
    
    public static final int ring_str = 2131756726;
    
    public static final int ring_tip_as_calendar = 2131756727;
    
    public static final int ring_tip_as_calendar_notification = 2131756728;
    
    public static final int ring_tip_as_calendar_reminder = 2131756729;
    
    public static final int ring_tip_as_contact = 2131756730;
    
    public static final int ring_tip_as_notification = 2131756731;
    
    public static final int ring_tip_as_phone = 2131756732;
    
    public static final int ring_tip_as_sms = 2131756733;
    
    public static final int ringback_music = 2131756734;
    
    public static final int ringtone_rank = 2131756735;
    
    public static final int rules_for_free_collection = 2131756736;
    
    /**
     * sat jumps to 2131756739 from rules_for_free_collection at 2131756736. 2131756737 and
     * 2131756738 are unassigned here.
     */
    public static final int sat = 2131756739;
    
    public static final int save = 2131756740;
    
    public static final int saving = 2131756741;
    
    public static final int scene_desktop = 2131756742;
    
    public static final int scene_myhouse_name = 2131756743;
    
    public static final int scene_xpace_name = 2131756744;
    
    public static final int score_percentage_text = 2131756745;
    
    public static final int screen_font_buttom_toast = 2131756746;
    
    public static final int screen_left_title = 2131756747;
    
    public static final int screen_lock_or_wallpaper_is_sound_str = 2131756748;
    
    public static final int screen_lock_or_wallpaper_is_sound_tips = 2131756749;
    
    public static final int screen_off_remind = 2131756750;
    
    public static final int screen_off_remind_title = 2131756751;
    
    public static final int screen_off_style = 2131756752;
    
    public static final int sdcard_absent = 2131756753;
    
    public static final int sdcard_not_enough = 2131756754;
    
    /**
     * Another gap: sdcard_not_enough is 2131756754 and this field is 2131756756, so 2131756755 has
     * no field.
     */
    public static final int search_classic_style = 2131756756;
    
    /**
     * 2131756757 is skipped between search_classic_style and search_custom_style. The search_
     * block is full of such holes.
     */
    public static final int search_custom_style = 2131756758;
    
    /**
     * After search_custom_style at 2131756758 the values jump to 2131756762, leaving 2131756759
     * through 2131756761 unused by this class.
     */
    public static final int search_empty_sub_text_OS_4_0 = 2131756762;
    
    public static final int search_empty_text = 2131756763;
    
    public static final int search_empty_text_OS_4_0 = 2131756764;
    
    /**
     * search_empty_text_OS_4_0 ends at 2131756764 and search_history starts at 2131756766,
     * skipping one value.
     */
    public static final int search_history = 2131756766;
    
    public static final int search_history_delete_all = 2131756767;
    
    public static final int search_hot_exchange = 2131756768;
    
    public static final int search_hot_exchange_refreshing = 2131756769;
    
    public static final int search_hot_recommend_title = 2131756770;
    
    public static final int search_hot_text = 2131756771;
    
    /**
     * search_hot_text is 2131756771 and search_menu_title 2131756776, so four values, 2131756772
     * to 2131756775, lie between them.
     */
    public static final int search_menu_title = 2131756776;
    
    /**
     * One more single skip: 2131756777 lies between search_menu_title and this field at
     * 2131756778.
     */
    public static final int search_network_not_available = 2131756778;
    
    public static final int search_res_maybe_like_recommend = 2131756779;
    
    public static final int search_res_recommend = 2131756780;
    
    /**
     * search_res_recommend ends at 2131756780 and search_text is 2131756789. The eight values
     * between have no field here.
     */
    public static final int search_text = 2131756789;
    
    public static final int search_title_city = 2131756790;
    
    public static final int search_title_climb_to_the_top = 2131756791;
    
    public static final int search_title_cube = 2131756792;
    
    public static final int search_title_energy = 2131756793;
    
    public static final int search_title_energy_block = 2131756794;
    
    public static final int search_title_flower = 2131756795;
    
    public static final int search_title_flowers = 2131756796;
    
    public static final int search_title_garden = 2131756797;
    
    public static final int search_title_light = 2131756798;
    
    public static final int search_title_light_encounter = 2131756799;
    
    public static final int search_title_live_wallpaper = 2131756800;
    
    public static final int search_title_meet = 2131756801;
    
    public static final int search_title_meet_the_light = 2131756802;
    
    public static final int search_title_mountain = 2131756803;
    
    public static final int search_title_mountain_peak = 2131756804;
    
    public static final int search_title_reach_the_top = 2131756805;
    
    public static final int search_title_static_wallpaper = 2131756806;
    
    public static final int search_title_stroll = 2131756807;
    
    public static final int search_title_tomorrow = 2131756808;
    
    public static final int search_title_towm = 2131756809;
    
    /**
     * search_title_towm is 2131756809 and see_more is 2131756812, leaving 2131756810 and
     * 2131756811 empty.
     */
    public static final int see_more = 2131756812;
    
    public static final int select_and_preview = 2131756813;
    
    public static final int select_lock_wallpaper = 2131756814;
    
    public static final int select_wallpaper_confirm = 2131756815;
    
    /**
     * The capital D puts this name before selected_wallpaper_is_bind_tips. It holds 2131756816,
     * and the bind variant holds 2131756817.
     */
    public static final int selected_wallpaper_is_Deformer_tips = 2131756816;
    
    public static final int selected_wallpaper_is_bind_tips = 2131756817;
    
    public static final int sep = 2131756818;
    
    public static final int server_error_retry = 2131756819;
    
    public static final int service_call = 2131756820;
    
    public static final int service_call_num = 2131756821;
    
    public static final int service_qq = 2131756822;
    
    public static final int service_qq_num = 2131756823;
    
    public static final int set_as_large_clock = 2131756824;
    
    public static final int set_as_primary_lockscreen = 2131756825;
    
    public static final int set_as_secondary_lockscreen = 2131756826;
    
    public static final int set_as_small_clock = 2131756827;
    
    public static final int set_permission = 2131756828;
    
    public static final int set_wallpaper = 2131756829;
    
    public static final int set_wallpaper_success = 2131756830;
    
    /**
     * set_wallpaper_success is 2131756830 and this field is 2131756832, one past a skipped
     * 2131756831.
     */
    public static final int setting_advice_content_new = 2131756832;
    
    public static final int setting_advice_content_new_flip = 2131756833;
    
    /**
     * After the flip variant at 2131756833 the values resume at 2131756836, so 2131756834 and
     * 2131756835 are unassigned.
     */
    public static final int setting_launcher_summary = 2131756836;
    
    public static final int setting_launcher_summary_new = 2131756837;
    
    public static final int setting_lockscreen_summary = 2131756838;
    
    public static final int settings = 2131756839;
    
    public static final int settings_download_details_text = 2131756840;
    
    public static final int settings_more_behavior_details_text = 2131756841;
    
    public static final int settings_recommend_details_text = 2131756842;
    
    public static final int settings_version_update = 2131756843;
    
    public static final int setup_connection = 2131756844;
    
    public static final int sex_man = 2131756845;
    
    public static final int sex_tips = 2131756846;
    
    public static final int sex_tips_content = 2131756847;
    
    public static final int sex_tips_title = 2131756848;
    
    public static final int sex_woman = 2131756849;
    
    public static final int share = 2131756850;
    
    public static final int share_ai_theme_title = 2131756851;
    
    public static final int share_jump_exception_prompt = 2131756852;
    
    public static final int share_more_title = 2131756853;
    
    public static final int share_q_q_title = 2131756854;
    
    public static final int share_save_pic_title = 2131756855;
    
    public static final int share_save_pic_toast = 2131756856;
    
    public static final int share_sdk_copy_link = 2131756857;
    
    public static final int share_sdk_copy_link_tips = 2131756858;
    
    public static final int share_sdk_more = 2131756859;
    
    public static final int share_sdk_share = 2131756860;
    
    public static final int share_sdk_share_to_qq = 2131756861;
    
    public static final int share_sdk_share_to_qqZone = 2131756862;
    
    public static final int share_sdk_share_to_weibo = 2131756863;
    
    public static final int share_sdk_share_to_weixin = 2131756864;
    
    public static final int share_sdk_share_to_weixin_friend = 2131756865;
    
    public static final int share_sdk_share_with_no_net = 2131756866;
    
    public static final int share_theme_title = 2131756867;
    
    public static final int share_v_chat_title = 2131756868;
    
    public static final int share_w_chat_friend_title = 2131756869;
    
    public static final int share_w_chat_title = 2131756870;
    
    public static final int share_wei_bo_title = 2131756871;
    
    public static final int shopping_car_dialog_msg_tips = 2131756872;
    
    public static final int shopping_car_dialog_point_deduct = 2131756873;
    
    public static final int shopping_car_dialog_point_deduct_notenough = 2131756874;
    
    public static final int shopping_car_dialog_point_notsuppot = 2131756875;
    
    public static final int shopping_car_dialog_point_tips = 2131756876;
    
    public static final int shortcut_explain = 2131756877;
    
    public static final int show_local_tips = 2131756878;
    
    public static final int show_lock_and_launcher_tips = 2131756879;
    
    public static final int show_support_transition_animation_tips = 2131756880;
    
    public static final int sign_completed_str = 2131756881;
    
    public static final int sign_furture_info_gift_str = 2131756882;
    
    public static final int sign_furture_info_normal_str = 2131756883;
    
    public static final int sign_in_done = 2131756884;
    
    public static final int sign_instruction_info_str = 2131756885;
    
    public static final int sign_num_str = 2131756886;
    
    public static final int sign_point_account_in_blacklist_str = 2131756887;
    
    public static final int sign_success_normal_str = 2131756888;
    
    public static final int sign_success_top_prize_str = 2131756889;
    
    public static final int sign_value_str = 2131756890;
    
    public static final int simulant_input_skin = 2131756891;
    
    public static final int single_download_less_than = 2131756892;
    
    public static final int skin_description_suffix = 2131756893;
    
    public static final int skin_description_suffix_local = 2131756894;
    
    public static final int sky_light_permission_msg = 2131756895;
    
    public static final int sky_light_permission_tips = 2131756896;
    
    public static final int sky_light_phone_permission_purpose = 2131756897;
    
    public static final int sky_light_storage_permission_purpose = 2131756898;
    
    public static final int slide_down_to_switch_resources = 2131756899;
    
    public static final int sliding_screen_animation = 2131756900;
    
    public static final int source_is_off = 2131756901;
    
    public static final int span_open_now_tips = 2131756902;
    
    /**
     * span_open_now_tips is 2131756902. The speech_ group opens at 2131756904, skipping
     * 2131756903.
     */
    public static final int speech_click_twice_to_enter_label_selection = 2131756904;
    
    public static final int speech_click_twice_to_view_cancel = 2131756905;
    
    public static final int speech_click_twice_to_view_details = 2131756906;
    
    /**
     * speech_click_twice_to_view_details is 2131756906 and this field is 2131756908. The speech_
     * group has several single-value holes like this one.
     */
    public static final int speech_downloading_continue = 2131756908;
    
    public static final int speech_downloading_paused = 2131756909;
    
    public static final int speech_edittext_input = 2131756910;
    
    /**
     * The values jump from speech_edittext_input at 2131756910 to 2131756914 here, leaving three
     * values unused.
     */
    public static final int speech_pop_window_count = 2131756914;
    
    public static final int speech_style_count = 2131756915;
    
    /**
     * The capital D again sorts this name ahead of speech_text_activate. The values run 2131756916
     * then 2131756917.
     */
    public static final int speech_text_Drag_four_corners_to_crop = 2131756916;
    
    public static final int speech_text_activate = 2131756917;
    
    public static final int speech_text_ai_font = 2131756918;
    
    public static final int speech_text_applied = 2131756919;
    
    public static final int speech_text_block_up = 2131756920;
    
    public static final int speech_text_button = 2131756921;
    
    public static final int speech_text_checkbox = 2131756922;
    
    public static final int speech_text_close = 2131756923;
    
    public static final int speech_text_collectt = 2131756924;
    
    public static final int speech_text_comment = 2131756925;
    
    public static final int speech_text_dialog = 2131756926;
    
    public static final int speech_text_down = 2131756927;
    
    public static final int speech_text_edittext = 2131756928;
    
    public static final int speech_text_gold_number = 2131756929;
    
    public static final int speech_text_img_advertisement = 2131756930;
    
    public static final int speech_text_input = 2131756931;
    
    public static final int speech_text_label = 2131756932;
    
    public static final int speech_text_live_ocean_sliding_screen_anim = 2131756933;
    
    public static final int speech_text_new_message = 2131756934;
    
    public static final int speech_text_no_open_vip = 2131756935;
    
    public static final int speech_text_no_selected = 2131756936;
    
    public static final int speech_text_open = 2131756937;
    
    public static final int speech_text_open_vip = 2131756938;
    
    public static final int speech_text_picture = 2131756939;
    
    public static final int speech_text_prefecture = 2131756940;
    
    public static final int speech_text_pull_down_list = 2131756941;
    
    public static final int speech_text_res_list_downloading_text = 2131756942;
    
    public static final int speech_text_scroll_screen_switch_off = 2131756943;
    
    public static final int speech_text_scroll_screen_switch_on = 2131756944;
    
    public static final int speech_text_select = 2131756945;
    
    public static final int speech_text_selected = 2131756946;
    
    public static final int speech_text_share = 2131756947;
    
    public static final int speech_text_sound_and_vibration = 2131756948;
    
    public static final int speech_text_tap_to_crop = 2131756949;
    
    public static final int speech_text_tap_to_drag = 2131756950;
    
    public static final int speech_text_tap_to_slide = 2131756951;
    
    public static final int speech_text_tap_to_unfold = 2131756952;
    
    public static final int speech_text_up = 2131756953;
    
    public static final int speech_text_video_selector = 2131756954;
    
    public static final int speech_text_vip_permission = 2131756955;
    
    public static final int speech_text_wallpaper_already_apply = 2131756956;
    
    public static final int splash_description_str = 2131756957;
    
    public static final int splash_download_tip = 2131756958;
    
    public static final int splash_jump_click_tip = 2131756959;
    
    public static final int splash_permission_dialog_introduce_text = 2131756960;
    
    public static final int splash_permission_dialog_introduce_text_new = 2131756961;
    
    public static final int splash_permission_dialog_introduce_text_new_pad = 2131756962;
    
    public static final int splash_permission_dialog_link_text = 2131756963;
    
    public static final int splash_permission_dialog_notice_text = 2131756964;
    
    public static final int splash_permission_dialog_notice_to_users_text = 2131756965;
    
    public static final int splash_permission_dialog_privacy_policy_text = 2131756966;
    
    public static final int splash_permission_introduce_text = 2131756967;
    
    public static final int splash_permission_introduce_text_new = 2131756968;
    
    public static final int splash_permission_introduce_text_new_rule = 2131756969;
    
    public static final int splash_permission_introduce_text_new_rule_2 = 2131756970;
    
    public static final int splash_permission_introduce_text_pad_used = 2131756971;
    
    public static final int splash_permission_user_agreement = 2131756972;
    
    public static final int splash_sign_move_tip = 2131756973;
    
    /**
     * From srl_component_falsify through srl_header_update the values are continuous, 2131756974
     * to 2131756990. Footer and header fields each form an unbroken run.
     */
    public static final int srl_component_falsify = 2131756974;
    
    public static final int srl_content_empty = 2131756975;
    
    public static final int srl_footer_failed = 2131756976;
    
    public static final int srl_footer_finish = 2131756977;
    
    public static final int srl_footer_loading = 2131756978;
    
    public static final int srl_footer_nothing = 2131756979;
    
    public static final int srl_footer_pulling = 2131756980;
    
    public static final int srl_footer_refreshing = 2131756981;
    
    public static final int srl_footer_release = 2131756982;
    
    /**
     * The srl_header_ run starts at 2131756983 and ends at 2131756990 with srl_header_update. The
     * header and footer fields share no value, and each state has its own id.
     */
    public static final int srl_header_failed = 2131756983;
    
    public static final int srl_header_finish = 2131756984;
    
    public static final int srl_header_loading = 2131756985;
    
    public static final int srl_header_pulling = 2131756986;
    
    public static final int srl_header_refreshing = 2131756987;
    
    public static final int srl_header_release = 2131756988;
    
    public static final int srl_header_secondary = 2131756989;
    
    public static final int srl_header_update = 2131756990;
    
    public static final int start_time = 2131756991;
    
    public static final int start_use = 2131756992;
    
    public static final int start_using = 2131756993;
    
    public static final int starting_qq = 2131756994;
    
    public static final int statement_and_terms_certification_twza = 2131756995;
    
    public static final int static_wallpaper_rank = 2131756996;
    
    public static final int status_bar_notification_info_overflow = 2131756997;
    
    public static final int still_wallpaper = 2131756998;
    
    public static final int still_wallpaper_local = 2131756999;
    
    public static final int still_wallpaper_local_new = 2131757000;
    
    public static final int still_wallpaper_online = 2131757001;
    
    public static final int storage_authority_details_text = 2131757002;
    
    public static final int storage_manage_files_str = 2131757003;
    
    public static final int storage_permission_introductions = 2131757004;
    
    public static final int storage_permission_introductions_picture_video = 2131757005;
    
    public static final int storage_permission_introductions_picture_video_pad = 2131757006;
    
    public static final int storage_permission_manage_files_introductions = 2131757007;
    
    public static final int storage_permission_picture_video = 2131757008;
    
    public static final int storage_str = 2131757009;
    
    public static final int store_permission_content = 2131757010;
    
    public static final int str_add_collect = 2131757011;
    
    public static final int str_all = 2131757012;
    
    public static final int str_click_to_login = 2131757013;
    
    public static final int str_click_to_login_new = 2131757014;
    
    public static final int str_collect = 2131757015;
    
    public static final int str_collect_clock = 2131757016;
    
    public static final int str_collect_font = 2131757017;
    
    public static final int str_collect_theme = 2131757018;
    
    public static final int str_collect_unlock = 2131757019;
    
    public static final int str_collect_wallpaper = 2131757020;
    
    public static final int str_column_title = 2131757021;
    
    public static final int str_coupon_available_num = 2131757022;
    
    public static final int str_coupon_foot = 2131757023;
    
    public static final int str_coupon_icon = 2131757024;
    
    public static final int str_coupon_introduction = 2131757025;
    
    public static final int str_coupon_no_coupon = 2131757026;
    
    public static final int str_coupon_no_resources_coupon_OS_4_0 = 2131757027;
    
    public static final int str_coupon_no_vip_coupon_OS_4_0 = 2131757028;
    
    public static final int str_coupon_title = 2131757029;
    
    public static final int str_coupon_use = 2131757030;
    
    public static final int str_empty = 2131757031;
    
    public static final int str_expand = 2131757032;
    
    public static final int str_expand_new = 2131757033;
    
    public static final int str_local_bought_icon = 2131757034;
    
    public static final int str_local_message_icon = 2131757035;
    
    public static final int str_local_point_icon = 2131757036;
    
    public static final int str_local_ring_summary = 2131757037;
    
    public static final int str_local_summary_prefix = 2131757038;
    
    public static final int str_local_theme_summary = 2131757039;
    
    public static final int str_local_update_suffix = 2131757040;
    
    public static final int str_local_wallpaper_summary = 2131757041;
    
    public static final int str_login = 2131757042;
    
    public static final int str_login_text = 2131757043;
    
    public static final int str_more = 2131757044;
    
    public static final int str_new_coupon_use = 2131757045;
    
    public static final int str_no_page_layout = 2131757046;
    
    public static final int str_remove_collect = 2131757047;
    
    public static final int str_vivo_account_slogan = 2131757048;
    
    public static final int str_vivo_account_slogan_new = 2131757049;
    
    public static final int sub_no_fonts_customization_OS_4_0 = 2131757050;
    
    public static final int success_payment = 2131757051;
    
    public static final int success_theme = 2131757052;
    
    public static final int successful_trial = 2131757053;
    
    public static final int summary_collapsed_preference_list = 2131757054;
    
    public static final int sun = 2131757055;
    
    public static final int super_member = 2131757056;
    
    public static final int super_power_save_not_allowed = 2131757057;
    
    public static final int sure = 2131757058;
    
    public static final int swipe_down_switch_resources = 2131757059;
    
    public static final int swipe_left_to_view = 2131757060;
    
    public static final int swipe_next_resources = 2131757061;
    
    public static final int swipe_up_to_switch_resources = 2131757062;
    
    public static final int switch_jovime_input_str = 2131757063;
    
    public static final int switch_notice = 2131757064;
    
    public static final int switch_notice_content = 2131757065;
    
    public static final int switch_notice_content_new = 2131757066;
    
    public static final int switching_back_to_original = 2131757067;
    
    public static final int system_beautification_info = 2131757068;
    
    public static final int system_beautification_info_new = 2131757069;
    
    public static final int system_beautification_service_description = 2131757070;
    
    public static final int system_beautification_user_privacy_policy = 2131757071;
    
    public static final int system_beautification_user_privacy_policy_new = 2131757072;
    
    public static final int system_beautification_user_service_info = 2131757073;
    
    public static final int system_clock = 2131757074;
    
    public static final int system_clock_wallpaper = 2131757075;
    
    public static final int system_image = 2131757076;
    
    public static final int system_not_enough = 2131757077;
    
    public static final int system_recommend_title = 2131757078;
    
    public static final int system_resource_title = 2131757079;
    
    public static final int system_ring_item_text = 2131757080;
    
    public static final int system_str = 2131757081;
    
    public static final int tab_class = 2131757082;
    
    public static final int tab_clock = 2131757083;
    
    public static final int tab_clock_short = 2131757084;
    
    public static final int tab_clock_short_local = 2131757085;
    
    public static final int tab_clock_short_no_translatable = 2131757086;
    
    public static final int tab_discovery = 2131757087;
    
    public static final int tab_feature = 2131757088;
    
    public static final int tab_font = 2131757089;
    
    public static final int tab_font_local = 2131757090;
    
    public static final int tab_font_no_translatable = 2131757091;
    
    public static final int tab_input_skin = 2131757092;
    
    public static final int tab_input_skin_new = 2131757093;
    
    public static final int tab_input_skin_new_local = 2131757094;
    
    public static final int tab_input_skin_short_no_translatable = 2131757095;
    
    public static final int tab_live_wallpaper_short_no_translatable = 2131757096;
    
    public static final int tab_local = 2131757097;
    
    public static final int tab_recommend = 2131757098;
    
    public static final int tab_ring = 2131757099;
    
    public static final int tab_ring_local = 2131757100;
    
    public static final int tab_theme = 2131757101;
    
    public static final int tab_theme_local = 2131757102;
    
    public static final int tab_theme_no_translatable = 2131757103;
    
    public static final int tab_unlock = 2131757104;
    
    public static final int tab_unlock_local = 2131757105;
    
    public static final int tab_unlock_no_translatable = 2131757106;
    
    public static final int tab_video_ring_tone = 2131757107;
    
    public static final int tab_video_ring_tone_local = 2131757108;
    
    public static final int tab_video_ringtone_short_no_translatable = 2131757109;
    
    public static final int tab_wallpaper = 2131757110;
    
    public static final int talkback_collect_cancelled = 2131757111;
    
    public static final int talkback_download_paused = 2131757112;
    
    public static final int talkback_enter_preview = 2131757113;
    
    public static final int talkback_title = 2131757114;
    
    public static final int talkback_wallpaper_video = 2131757115;
    
    /**
     * ten_thousand_label is 2131757116 and thousand_label, a few fields below, is 2131757158. The
     * larger magnitude gets the smaller id, because placement follows spelling.
     */
    public static final int ten_thousand_label = 2131757116;
    
    public static final int terabyteShort = 2131757117;
    
    public static final int terms_service = 2131757118;
    
    public static final int text_cyberpunk = 2131757119;
    
    public static final int text_seal = 2131757120;
    
    public static final int text_seaside = 2131757121;
    
    public static final int thailand_symbol = 2131757122;
    
    public static final int theme_account_permission = 2131757123;
    
    public static final int theme_account_permission_new = 2131757124;
    
    public static final int theme_apply_exchange = 2131757125;
    
    public static final int theme_apply_outside_screen_content = 2131757126;
    
    public static final int theme_apply_outside_screen_content_new = 2131757127;
    
    public static final int theme_apply_outside_screen_title = 2131757128;
    
    /**
     * theme_apply_outside_screen_title ends at 2131757128. This field is 2131757131, so 2131757129
     * and 2131757130 are not held by any field.
     */
    public static final int theme_guide_classic_name = 2131757131;
    
    public static final int theme_guide_enter_os = 2131757132;
    
    public static final int theme_guide_new_name = 2131757133;
    
    public static final int theme_guide_title = 2131757134;
    
    public static final int theme_introduced = 2131757135;
    
    public static final int theme_mismatch_56_desktop_non_56 = 2131757136;
    
    public static final int theme_name_captain = 2131757137;
    
    public static final int theme_name_default = 2131757138;
    
    public static final int theme_need_permission = 2131757139;
    
    public static final int theme_need_permission_for_os_4 = 2131757140;
    
    public static final int theme_permission = 2131757141;
    
    public static final int theme_permission_back = 2131757142;
    
    public static final int theme_permission_hint = 2131757143;
    
    public static final int theme_permission_new = 2131757144;
    
    public static final int theme_phonestate_permission = 2131757145;
    
    public static final int theme_phonestate_permission_new = 2131757146;
    
    public static final int theme_rank = 2131757147;
    
    public static final int theme_setting_entry_title = 2131757148;
    
    public static final int theme_settings = 2131757149;
    
    public static final int theme_storage_permission = 2131757150;
    
    public static final int theme_str = 2131757151;
    
    public static final int theme_uninstall_content = 2131757152;
    
    public static final int theme_uninstall_content_fold = 2131757153;
    
    public static final int theme_uninstall_disable_content = 2131757154;
    
    public static final int theme_uninstall_disable_content_fold = 2131757155;
    
    public static final int theme_uninstall_hint = 2131757156;
    
    public static final int third_party_sharing_list_of_personal_information = 2131757157;
    
    public static final int thousand_label = 2131757158;
    
    public static final int thu = 2131757159;
    
    public static final int thumb_empty = 2131757160;
    
    public static final int time_limit = 2131757161;
    
    public static final int time_limited_collection = 2131757162;
    
    public static final int time_limited_collection_new = 2131757163;
    
    public static final int tip_of_clock_has_own_background = 2131757164;
    
    public static final int tip_of_close_aod_live = 2131757165;
    
    public static final int tip_of_close_lock_and_aod_live = 2131757166;
    
    public static final int tip_of_close_lock_live = 2131757167;
    
    public static final int tip_of_close_night_mode = 2131757168;
    
    public static final int tip_of_jovime_input = 2131757169;
    
    public static final int tip_of_lock_and_aod_may_changed = 2131757170;
    
    public static final int tip_of_lock_may_changed = 2131757171;
    
    public static final int tip_of_not_support_live_style = 2131757172;
    
    public static final int tip_of_switch_jovime_input_method = 2131757173;
    
    public static final int tip_res_no_more = 2131757174;
    
    public static final int tips = 2131757175;
    
    public static final int title_of_need_change_style = 2131757176;
    
    public static final int title_of_not_support_live_on_lock = 2131757177;
    
    public static final int title_of_not_support_live_on_lock_and_aod = 2131757178;
    
    public static final int title_of_not_support_live_style = 2131757179;
    
    public static final int title_setting_font = 2131757180;
    
    public static final int title_setting_unlock = 2131757181;
    
    public static final int title_str_discount_end = 2131757182;
    
    public static final int to_see = 2131757183;
    
    public static final int to_set_permission = 2131757184;
    
    public static final int toast_apply_fail = 2131757185;
    
    public static final int toast_apply_success = 2131757186;
    
    public static final int toast_apply_success_to_all_str = 2131757187;
    
    public static final int toast_apply_success_to_lock_and_home_str = 2131757188;
    
    public static final int toast_cancel_collect_fail = 2131757189;
    
    public static final int toast_cancel_collect_success = 2131757190;
    
    public static final int toast_change_qingshang_lock = 2131757191;
    
    public static final int toast_collect_fail = 2131757192;
    
    public static final int toast_collect_limited = 2131757193;
    
    public static final int toast_collect_success = 2131757194;
    
    public static final int toast_tip_recheck_vip_status = 2131757195;
    
    public static final int too_many_viewers_try_later = 2131757196;
    
    public static final int try_current = 2131757197;
    
    public static final int try_end_price = 2131757198;
    
    public static final int try_new_input_skin_hint = 2131757199;
    
    public static final int try_to_use = 2131757200;
    
    public static final int try_to_use_right_now = 2131757201;
    
    public static final int try_to_write = 2131757202;
    
    public static final int try_use_item_buy = 2131757203;
    
    public static final int try_use_item_buy_notificaation = 2131757204;
    
    public static final int try_use_item_end = 2131757205;
    
    public static final int try_use_item_end_notification = 2131757206;
    
    public static final int tryuse_buyclock = 2131757207;
    
    public static final int tryuse_buyfont = 2131757208;
    
    public static final int tryuse_buytheme = 2131757209;
    
    public static final int tryuse_buyunlock = 2131757210;
    
    public static final int tryuse_clock_bought_toast = 2131757211;
    
    public static final int tryuse_end = 2131757212;
    
    public static final int tryuse_end_clock_title = 2131757213;
    
    public static final int tryuse_end_font_title = 2131757214;
    
    public static final int tryuse_end_msg = 2131757215;
    
    public static final int tryuse_end_theme_title = 2131757216;
    
    public static final int tryuse_end_unlock_title = 2131757217;
    
    public static final int tryuse_font_bought_toast = 2131757218;
    
    public static final int tryuse_install = 2131757219;
    
    public static final int tryuse_install_configurable = 2131757220;
    
    public static final int tryuse_install_configurable_new = 2131757221;
    
    public static final int tryuse_install_configurable_with_hour_float = 2131757222;
    
    public static final int tryuse_theme_bought_toast = 2131757223;
    
    public static final int tryuse_unlock_bought_toast = 2131757224;
    
    public static final int tue = 2131757225;
    
    public static final int turn_off_dark_mode = 2131757226;
    
    public static final int turn_off_dark_mode_detail_tip = 2131757227;
    
    public static final int turn_off_personalized_recommendations = 2131757228;
    
    public static final int turn_on = 2131757229;
    
    public static final int turn_on_str = 2131757230;
    
    /**
     * udisk_1 and udisk_2 are 2131757231 and 2131757232. udisk_pad_1 follows at 2131757233 because
     * "pad" sorts after the digits.
     */
    public static final int udisk_1 = 2131757231;
    
    public static final int udisk_2 = 2131757232;
    
    public static final int udisk_pad_1 = 2131757233;
    
    public static final int unable_to_check = 2131757234;
    
    public static final int uninstall_end_try_dialog_msg = 2131757235;
    
    public static final int uninstall_theme_content = 2131757236;
    
    public static final int unknown = 2131757237;
    
    public static final int unlock_confirm = 2131757238;
    
    public static final int unlock_rank = 2131757239;
    
    public static final int unlock_str = 2131757240;
    
    public static final int unlock_style_apply_fail = 2131757241;
    
    public static final int unlockservice_uninstalled = 2131757242;
    
    public static final int unsubscribe = 2131757243;
    
    public static final int update_all = 2131757244;
    
    public static final int update_and_apply = 2131757245;
    
    public static final int update_message = 2131757246;
    
    public static final int update_now = 2131757247;
    
    public static final int usage_introductions = 2131757248;
    
    public static final int usb_test_delete = 2131757249;
    
    public static final int usb_test_tryuse_end = 2131757250;
    
    public static final int usb_test_tryuse_start = 2131757251;
    
    public static final int use_at_least = 2131757252;
    
    public static final int use_basic_service = 2131757253;
    
    public static final int use_cannot_be_deleted = 2131757254;
    
    public static final int use_continue = 2131757255;
    
    public static final int use_gold_coins_redeem = 2131757256;
    
    public static final int use_integrity_service = 2131757257;
    
    public static final int use_mobile_title = 2131757258;
    
    public static final int use_more_resource = 2131757259;
    
    public static final int use_theme_str = 2131757260;
    
    public static final int used_wallpaper_is_bind_tips = 2131757261;
    
    public static final int useinstructions_process = 2131757262;
    
    public static final int user_info_click_back = 2131757263;
    
    public static final int user_notice_and_privacy_policy_sub_message = 2131757264;
    
    public static final int user_notice_and_privacy_policy_title = 2131757265;
    
    public static final int user_service_agreement = 2131757266;
    
    public static final int user_style_btn_disable = 2131757267;
    
    public static final int user_style_tips = 2131757268;
    
    public static final int user_style_title = 2131757269;
    
    public static final int usertips_title = 2131757270;
    
    /**
     * off comes before on by spelling, at 2131757271 and 2131757272. A boolean mapped to these ids
     * needs an explicit choice, not an offset.
     */
    public static final int v7_preference_off = 2131757271;
    
    public static final int v7_preference_on = 2131757272;
    
    public static final int valid_before = 2131757273;
    
    public static final int values_xx = 2131757274;
    
    public static final int vcard_data_traffic_tips = 2131757275;
    
    public static final int vcard_download_msg = 2131757276;
    
    public static final int vcard_download_no_network_msg = 2131757277;
    
    public static final int vcard_download_size_msg = 2131757278;
    
    public static final int vcard_tips = 2131757279;
    
    public static final int vector_path_food_payed = 2131757280;
    
    public static final int vfans_card_summary = 2131757281;
    
    public static final int vfans_card_title = 2131757282;
    
    public static final int video_image_click_stop = 2131757283;
    
    public static final int video_image_click_stop_start = 2131757284;
    
    public static final int video_resolution_too_high = 2131757285;
    
    public static final int video_ring_preview_tips = 2131757286;
    
    public static final int video_ring_tips = 2131757287;
    
    public static final int video_ringtone_rank = 2131757288;
    
    public static final int video_ringtone_tips = 2131757289;
    
    public static final int video_unsupport_crop = 2131757290;
    
    /**
     * The solbedor fields break alphabetical order between video_unsupport_crop at 2131757290 and
     * view_work at 2131757294. They take 2131757291 to 2131757293, keeping the sequence
     * continuous.
     */
    public static final int solbedor__apply_all = 2131757291;
    
    public static final int solbedor__set_as_phone = 2131757292;
    
    public static final int solbedor_apply = 2131757293;
    
    public static final int view_work = 2131757294;
    
    public static final int vip_area = 2131757295;
    
    public static final int vip_can_generate = 2131757296;
    
    public static final int vip_details_seven_fold_label = 2131757297;
    
    public static final int vip_exchange = 2131757298;
    
    public static final int vip_exclusive = 2131757299;
    
    public static final int vip_free = 2131757300;
    
    public static final int vip_free_download = 2131757301;
    
    public static final int vip_free_info = 2131757302;
    
    public static final int vip_free_resource = 2131757303;
    
    public static final int vip_free_use = 2131757304;
    
    public static final int vip_free_use_res = 2131757305;
    
    public static final int vip_has_expired = 2131757306;
    
    public static final int vip_know = 2131757307;
    
    public static final int vip_logging_in = 2131757308;
    
    public static final int vip_login_again = 2131757309;
    
    public static final int vip_login_again_failed = 2131757310;
    
    public static final int vip_login_member_again = 2131757311;
    
    public static final int vip_login_to_another_device = 2131757312;
    
    public static final int vip_member_cancellation = 2131757313;
    
    public static final int vip_member_confirmation = 2131757314;
    
    public static final int vip_member_device_logout = 2131757315;
    
    public static final int vip_member_login_on_new_device = 2131757316;
    
    public static final int vip_no_custom_fonts = 2131757317;
    
    public static final int vip_non_member_font_trial_writing = 2131757318;
    
    public static final int vip_non_member_font_trial_writing_dialog_title = 2131757319;
    
    public static final int vip_open_free_use = 2131757320;
    
    public static final int vip_open_member = 2131757321;
    
    public static final int vip_res_failure = 2131757322;
    
    public static final int vip_res_failure_1 = 2131757323;
    
    public static final int vip_res_failure_detail_tip = 2131757324;
    
    public static final int vip_res_failure_detail_tip_1 = 2131757325;
    
    public static final int vip_resource_appointment = 2131757326;
    
    public static final int vip_seven_fold = 2131757327;
    
    public static final int vip_seven_fold_label = 2131757328;
    
    public static final int vip_subject_member_resource_failure = 2131757329;
    
    public static final int vip_tips = 2131757330;
    
    public static final int vip_to_open = 2131757331;
    
    public static final int vip_to_renew = 2131757332;
    
    public static final int vip_to_toRenew = 2131757333;
    
    public static final int vip_try_to_write = 2131757334;
    
    public static final int vivo_account_web_ssl_error_content = 2131757335;
    
    public static final int vivo_account_web_ssl_error_continue = 2131757336;
    
    public static final int vivo_account_web_ssl_error_exit = 2131757337;
    
    public static final int vivo_account_web_ssl_error_title = 2131757338;
    
    public static final int vivo_ad_sdk_splash_skip = 2131757339;
    
    public static final int vivo_ad_sdk_wifi_loaded = 2131757340;
    
    public static final int vivo_download_style_jump_from_clock = 2131757341;
    
    public static final int vivo_qihei_fontname = 2131757342;
    
    /**
     * The widest jump in the file: the previous field is 2131757342 and this one is 2131757363, so
     * the twenty values from 2131757343 to 2131757362 have no field in this class. The upgrade
     * group below keeps skipping values.
     */
    public static final int vivo_upgrade_apk_deleted_before_install = 2131757363;
    
    /**
     * Only 2131757364 lies between the previous field and this one at 2131757365. The next field
     * then jumps again, to 2131757368.
     */
    public static final int vivo_upgrade_app_down_complete = 2131757365;
    
    public static final int vivo_upgrade_app_local_new_version = 2131757368;
    
    public static final int vivo_upgrade_app_new_version = 2131757369;
    
    /**
     * 2131757370 is skipped before this field. From here, 2131757371, 2131757372 and 2131757373
     * run consecutively.
     */
    public static final int vivo_upgrade_cancel = 2131757371;
    
    public static final int vivo_upgrade_cancel_download = 2131757372;
    
    public static final int vivo_upgrade_click_install = 2131757373;
    
    /**
     * After 2131757373 the values resume at 2131757376, so 2131757374 and 2131757375 are not
     * assigned.
     */
    public static final int vivo_upgrade_download_background = 2131757376;
    
    public static final int vivo_upgrade_download_file_check_error = 2131757377;
    
    /**
     * 2131757378 lies unused between 2131757377 and this field at 2131757379.
     */
    public static final int vivo_upgrade_download_file_error_disk_not_enough = 2131757379;
    
    public static final int vivo_upgrade_download_file_error_impossible = 2131757380;
    
    /**
     * Values jump from 2131757380 to 2131757383, skipping two.
     */
    public static final int vivo_upgrade_download_notification_check_failed_text = 2131757383;
    
    public static final int vivo_upgrade_download_notification_download_failed_text = 2131757385;
    
    public static final int vivo_upgrade_download_notification_sdcard_failed_text = 2131757386;
    
    public static final int vivo_upgrade_exit_app = 2131757387;
    
    /**
     * After exit_app's value, 2131757387, the next field is 2131757390, leaving 2131757388 and
     * 2131757389 unassigned.
     */
    public static final int vivo_upgrade_install_app = 2131757390;
    
    public static final int vivo_upgrade_install_later = 2131757391;
    
    public static final int vivo_upgrade_install_now = 2131757392;
    
    public static final int vivo_upgrade_is_updating = 2131757394;
    
    /**
     * The last field was 2131757394 and this one is 2131757397, so two values are skipped again.
     */
    public static final int vivo_upgrade_msg_latest_version = 2131757397;
    
    /**
     * Three values, 2131757398 through 2131757400, lie between the previous field and this one at
     * 2131757401.
     */
    public static final int vivo_upgrade_network_unconnected = 2131757401;
    
    public static final int vivo_upgrade_next_time = 2131757403;
    
    public static final int vivo_upgrade_no_notice_in_seven = 2131757404;
    
    /**
     * 2131757405 is skipped. This field and the next several run consecutively from 2131757406 to
     * 2131757412.
     */
    public static final int vivo_upgrade_notification_channel_category = 2131757406;
    
    public static final int vivo_upgrade_notification_channel_name = 2131757407;
    
    public static final int vivo_upgrade_notification_time_now = 2131757408;
    
    public static final int vivo_upgrade_notification_time_passed = 2131757409;
    
    public static final int vivo_upgrade_ok = 2131757410;
    
    public static final int vivo_upgrade_package_force_update = 2131757411;
    
    public static final int vivo_upgrade_package_update = 2131757412;
    
    /**
     * 2131757413 is unused. This field is 2131757414, and the next one jumps again to 2131757416.
     */
    public static final int vivo_upgrade_query_failed = 2131757414;
    
    public static final int vivo_upgrade_query_protected = 2131757416;
    
    public static final int vivo_upgrade_redownload = 2131757417;
    
    public static final int vivo_upgrade_retry_download = 2131757418;
    
    /**
     * Values jump from 2131757418 to 2131757426, so the seven values between them belong to no
     * field.
     */
    public static final int vivo_upgrade_system_cancel = 2131757426;
    
    public static final int vivo_upgrade_system_install = 2131757427;
    
    public static final int vivo_upgrade_system_new_version = 2131757428;
    
    /**
     * After 2131757428 the sequence resumes at 2131757432, skipping three values.
     */
    public static final int vivo_upgrade_update_ignore = 2131757432;
    
    public static final int vivo_upgrade_update_now = 2131757433;
    
    /**
     * 2131757434 and 2131757435 are skipped before this field at 2131757436.
     */
    public static final int vivo_upgrade_v_fun_download = 2131757436;
    
    /**
     * The upgrade group ends at 2131757436, and wait_to_download starts at 2131757442. Ordinary
     * consecutive numbering resumes from here to the end of the file.
     */
    public static final int wait_to_download = 2131757442;
    
    public static final int wallpaper = 2131757443;
    
    public static final int wallpaper_app_jump_fail = 2131757444;
    
    public static final int wallpaper_apply = 2131757445;
    
    public static final int wallpaper_apply_finish = 2131757446;
    
    public static final int wallpaper_can_not_launcher_only_tips = 2131757447;
    
    public static final int wallpaper_can_not_lock_only_tips = 2131757448;
    
    public static final int wallpaper_cancel = 2131757449;
    
    public static final int wallpaper_change_lockbg_check = 2131757450;
    
    public static final int wallpaper_change_lockbg_msg = 2131757451;
    
    public static final int wallpaper_change_lockbg_title = 2131757452;
    
    public static final int wallpaper_crop = 2131757453;
    
    public static final int wallpaper_data_dialog_introduce_des = 2131757454;
    
    public static final int wallpaper_delete = 2131757455;
    
    public static final int wallpaper_delete_msg = 2131757456;
    
    public static final int wallpaper_download = 2131757457;
    
    public static final int wallpaper_gallery = 2131757458;
    
    public static final int wallpaper_loading = 2131757459;
    
    public static final int wallpaper_network_err = 2131757460;
    
    public static final int wallpaper_no_sdcard = 2131757461;
    
    public static final int wallpaper_no_wallpaper = 2131757462;
    
    public static final int wallpaper_nodata = 2131757463;
    
    public static final int wallpaper_of_not_support_live_on_lock = 2131757464;
    
    public static final int wallpaper_of_not_support_live_on_lock_and_aod = 2131757465;
    
    public static final int wallpaper_of_not_support_live_on_lock_pad = 2131757466;
    
    public static final int wallpaper_ok = 2131757467;
    
    public static final int wallpaper_onlie = 2131757468;
    
    public static final int wallpaper_onlie_no_more = 2131757469;
    
    public static final int wallpaper_preview_detail = 2131757470;
    
    /**
     * Despite their similar names, the wallpaper_set_ fields are separate consecutive values from
     * 2131757471 to 2131757483. Each has to be named on its own.
     */
    public static final int wallpaper_set_all = 2131757471;
    
    public static final int wallpaper_set_aod_lock_and_destop = 2131757472;
    
    public static final int wallpaper_set_as_aod_lock_and_destop = 2131757473;
    
    public static final int wallpaper_set_as_lock_and_destop = 2131757474;
    
    public static final int wallpaper_set_as_lockscreen = 2131757475;
    
    public static final int wallpaper_set_as_multylock_and_destop = 2131757476;
    
    public static final int wallpaper_set_as_music_off = 2131757477;
    
    public static final int wallpaper_set_as_music_on = 2131757478;
    
    public static final int wallpaper_set_as_single_desktop = 2131757479;
    
    public static final int wallpaper_set_lock_and_destop = 2131757480;
    
    public static final int wallpaper_set_oneshot_aod_lock_and_destop = 2131757481;
    
    public static final int wallpaper_set_only_support_desk = 2131757482;
    
    public static final int wallpaper_setting_forbidden = 2131757483;
    
    public static final int wallpaper_str = 2131757484;
    
    public static final int wallpaper_top_hot = 2131757485;
    
    public static final int wallpaper_top_hot_overseas = 2131757486;
    
    public static final int wallpaper_top_new = 2131757487;
    
    public static final int wallpaper_top_new_overseas = 2131757488;
    
    public static final int wallpaper_unavailable = 2131757489;
    
    public static final int wallpaper_unavailable_go_detail = 2131757490;
    
    public static final int wallpaper_unavailable_tips = 2131757491;
    
    public static final int wallpaper_view = 2131757492;
    
    /**
     * wan_label is 2131757493 and sits with the w names. Its spelling, not any magnitude, sets its
     * place among the label fields.
     */
    public static final int wan_label = 2131757493;
    
    public static final int way_experience_application = 2131757494;
    
    public static final int way_gold_exchange = 2131757495;
    
    public static final int web_process = 2131757496;
    
    public static final int webview_sdk_first_collect_tip = 2131757497;
    
    public static final int webview_sdk_important = 2131757498;
    
    public static final int webview_sdk_invalid_url_layout_close_btn = 2131757499;
    
    public static final int webview_sdk_invalid_url_text = 2131757500;
    
    public static final int webview_sdk_network_abnormal_check_connections = 2131757501;
    
    public static final int webview_sdk_network_abnormal_check_setting = 2131757502;
    
    public static final int webview_sdk_network_abnormal_connect_network = 2131757503;
    
    public static final int webview_sdk_network_abnormal_status_bg_download_text = 2131757504;
    
    public static final int webview_sdk_network_abnormal_status_default_text = 2131757505;
    
    public static final int webview_sdk_network_abnormal_status_limit_speed_text = 2131757506;
    
    public static final int webview_sdk_network_abnormal_status_not_confirm_text = 2131757507;
    
    public static final int webview_sdk_network_abnormal_status_signal_strength_text = 2131757508;
    
    public static final int webview_sdk_network_abnormal_status_unstable_text = 2131757509;
    
    public static final int webview_sdk_network_abnormal_status_wlan_not_work_text = 2131757510;
    
    public static final int webview_sdk_network_abnormal_status_wlan_weak_text = 2131757511;
    
    public static final int webview_sdk_network_abnormal_try_refresh = 2131757512;
    
    public static final int webview_sdk_network_abnormal_try_refresh_or_check_setting = 2131757513;
    
    public static final int webview_sdk_network_error_news_already_delete = 2131757514;
    
    public static final int webview_sdk_not_connected_to_network = 2131757515;
    
    public static final int webview_sdk_not_connected_to_network_to_try = 2131757516;
    
    public static final int webview_sdk_response = 2131757517;
    
    public static final int wed = 2131757518;
    
    public static final int welfare_center = 2131757519;
    
    public static final int widget_set_wallpaper = 2131757520;
    
    public static final int windows_wallpaper = 2131757521;
    
    public static final int wlan_auto_update = 2131757522;
    
    public static final int wlan_disconnected = 2131757523;
    
    public static final int wlan_tips = 2131757524;
    
    public static final int write_comment = 2131757525;
    
    public static final int write_external_storage = 2131757526;
    
    public static final int write_external_storage_detail = 2131757527;
    
    public static final int writing_ai_font_member_reminder = 2131757528;
    
    public static final int writing_five_character_prompts = 2131757529;
    
    public static final int writing_is_complete = 2131757530;
    
    /**
     * The uppercase VIP sorts ahead of the lowercase your_vip_expire, so this field is 2131757531
     * and the other is 2131757532.
     */
    public static final int your_VIP_is_valid_until = 2131757531;
    
    /**
     * This is the highest value in the class, 2131757532. It lies 2524 above the first value,
     * 2131755008, but the gaps mean there are fewer than 2525 fields.
     */
    public static final int your_vip_expire = 2131757532;
    
    /**
     * Private and empty, so only code inside this class could call it, and none does. The
     * constants are always read statically.
     */
    private R$string() {}
}
