/*
 * Holds a flat table of named int values, one per public static field of R$string, for callers to
 * read by name. There are no methods and no logic: the only code that runs is the static
 * initialisation that stores each literal when the class is first used, and a private constructor
 * that stops instances. The values rise strictly from the first field to the last, so no two
 * fields share a number, and an equality test against one field picks out exactly one entry. Most
 * neighbours differ by one, but some steps are larger, so no value can be worked out from another
 * by arithmetic.
 */
package com.evmerel.theme.external.ability;

/**
 * The class is final and its constructor is private, so it can be neither subclassed nor
 * instantiated, and every field is read as R$string.name. The dollar sign is an ordinary
 * identifier character in Java. No field is final, so none is a compile-time constant: each value
 * is stored when the class is initialised. A switch statement cannot use these fields as case
 * labels, so callers that branch on them must compare with == in if chains.
 */
public final class R$string {
    /**
     * Holds 2131758255, the smallest value in the class; each later field is greater than the one
     * above it, so ordering the fields by value gives the same order as reading them top to
     * bottom. Being public, static and non-final, the field can be reassigned by any code, and the
     * new value would then be what every later reader in the same class loader sees.
     */
    static public int time_limited_collection_new = 2131758255;
    static public int tip_of_clock_has_own_background = 2131758256;
    static public int tip_of_close_aod_live = 2131758257;
    static public int tip_of_close_lock_and_aod_live = 2131758258;
    static public int tip_of_close_lock_live = 2131758259;
    static public int tip_of_close_night_mode = 2131758260;
    static public int tip_of_input_resource_not_support = 2131758261;
    static public int tip_of_lock_and_aod_may_changed = 2131758262;
    static public int tip_of_lock_may_changed = 2131758263;
    static public int tip_of_multiple_download_baidu_input = 2131758264;
    static public int tip_of_only_adapt_input = 2131758265;
    static public int tip_of_preview_input = 2131758266;
    static public int tip_of_switch_input = 2131758267;
    static public int tip_of_switch_input_success = 2131758268;
    static public int tip_of_switch_jovime_input_method = 2131758269;
    static public int tip_of_update_store_title = 2131758270;
    /**
     * From time_limited_collection_new down to here each step is exactly one, so this entry is
     * 2131758255 + 16 = 2131758271. Inside such a run, counting rows gives the value, but the run
     * ends at tips_of_decorate_function_new, and the next step is much larger.
     */
    static public int tips = 2131758271;
    static public int tips_of_decorate_function = 2131758272;
    static public int tips_of_decorate_function_new = 2131758273;
    /**
     * The step from 2131758273 to 2131758318 is 45, so the 44 values in between match no field of
     * this class. Code that maps an int back to a field must treat such a value as unknown rather
     * than rounding it to a neighbour.
     */
    static public int title_dialog_doodle_exit = 2131758318;
    /**
     * Sits at 2131758321, three above title_dialog_doodle_exit at 2131758318, so 2131758319 and
     * 2131758320 match no field; from here to title_unlock_emulation at 2131758330 the steps are
     * one again.
     */
    static public int title_of_need_change_style = 2131758321;
    static public int title_of_not_support_live_on_lock = 2131758322;
    static public int title_of_not_support_live_on_lock_and_aod = 2131758323;
    static public int title_of_not_support_live_style = 2131758324;
    static public int title_setting_font = 2131758325;
    static public int title_setting_font_no_trans = 2131758326;
    static public int title_setting_unlock = 2131758327;
    static public int title_setting_unlock_download = 2131758328;
    static public int title_str_discount_end = 2131758329;
    static public int title_unlock_emulation = 2131758330;
    /**
     * to_change is 2131758332 while title_unlock_emulation above it is 2131758330, so 2131758331
     * equals no field; a reverse lookup has to allow for values with no match.
     */
    static public int to_change = 2131758332;
    static public int to_see = 2131758333;
    static public int to_set_permission = 2131758334;
    static public int toast_apply_fail = 2131758335;
    static public int toast_apply_success = 2131758336;
    static public int toast_apply_success_new = 2131758337;
    static public int toast_apply_success_to_lock_and_home_str = 2131758338;
    static public int toast_cancel_collect_fail = 2131758339;
    static public int toast_cancel_collect_success = 2131758340;
    static public int toast_collect_fail = 2131758341;
    static public int toast_collect_limited = 2131758342;
    static public int toast_collect_success = 2131758343;
    static public int toast_download_not_cpd = 2131758344;
    static public int toast_tip_recheck_vip_status = 2131758345;
    static public int too_many_stickers_are_generated_try_again_later = 2131758346;
    static public int too_many_viewers_try_later = 2131758347;
    static public int tooltip_description = 2131758348;
    static public int tooltip_label = 2131758349;
    static public int towards_the_left = 2131758350;
    static public int towards_the_right = 2131758351;
    static public int track = 2131758352;
    static public int traffic_alert = 2131758353;
    static public int traffic_consumption_reminder = 2131758354;
    static public int transcoding_desc = 2131758355;
    static public int transcoding_title = 2131758356;
    /**
     * try_current is 2131758358 and transcoding_title above it is 2131758356, another step of two,
     * so adding one to transcoding_title does not give this entry.
     */
    static public int try_current = 2131758358;
    static public int try_end_price = 2131758359;
    static public int try_new_input_skin_hint = 2131758360;
    static public int try_now = 2131758361;
    static public int try_to_use = 2131758362;
    static public int try_to_use_right_now = 2131758363;
    static public int try_to_write = 2131758364;
    static public int try_use_item_end = 2131758365;
    static public int try_use_tips = 2131758366;
    static public int try_vip_now = 2131758367;
    static public int tryuse_clock_bought_toast = 2131758368;
    static public int tryuse_end = 2131758369;
    static public int tryuse_end_clock_title = 2131758370;
    static public int tryuse_end_control_center_title = 2131758371;
    static public int tryuse_end_font_title = 2131758372;
    static public int tryuse_end_icons_title = 2131758373;
    static public int tryuse_end_msg = 2131758374;
    static public int tryuse_end_theme_title = 2131758375;
    static public int tryuse_end_unlock_title = 2131758376;
    static public int tryuse_font_bought_toast = 2131758377;
    static public int tryuse_install = 2131758378;
    static public int tryuse_install_configurable = 2131758379;
    static public int tryuse_install_configurable_new = 2131758380;
    static public int tryuse_install_configurable_with_hour_float = 2131758381;
    static public int tryuse_theme_bought_toast = 2131758382;
    static public int tryuse_thirty_mins_install = 2131758383;
    static public int tryuse_unlock_bought_toast = 2131758384;
    static public int tue = 2131758385;
    static public int turn_off_apply_permission_prompt = 2131758386;
    static public int turn_off_dark_mode = 2131758387;
    static public int turn_off_dark_mode_detail_tip = 2131758388;
    static public int turn_off_personalized_recommendations = 2131758389;
    static public int turn_on_desktop_icon_content = 2131758390;
    static public int turn_on_desktop_icon_title = 2131758391;
    static public int turn_on_personalization_for_recommend = 2131758392;
    static public int turn_on_sensor_permission_prompt = 2131758393;
    static public int turn_on_str = 2131758394;
    static public int type_audio = 2131758395;
    static public int type_background = 2131758396;
    static public int type_click_feedback = 2131758397;
    static public int type_image_change = 2131758398;
    static public int type_lamination_effect = 2131758399;
    static public int type_text_edit = 2131758400;
    static public int udisk_1 = 2131758401;
    static public int udisk_2 = 2131758402;
    static public int udisk_pad_1 = 2131758403;
    /**
     * udisk_pad_1 above holds 2131758403 and this field holds 2131758405, so 2131758404 has no
     * name here. The three udisk fields before it are consecutive: 2131758401, 2131758402 and
     * 2131758403.
     */
    static public int unable_apply_skin_on_this_phone = 2131758405;
    static public int unable_download = 2131758406;
    static public int unable_to_check = 2131758407;
    static public int understand_deepth = 2131758408;
    static public int uninstall_end_try_dialog_msg_os_6_0 = 2131758409;
    static public int uninstall_theme_content_with_kit_os_6_0 = 2131758410;
    static public int unknown = 2131758411;
    static public int unlock_catergory = 2131758412;
    static public int unlock_confirm = 2131758413;
    static public int unlock_rank = 2131758414;
    static public int unlock_str = 2131758415;
    static public int unlock_style_apply_fail = 2131758416;
    static public int unlockservice_uninstalled = 2131758417;
    static public int unsubscribe = 2131758418;
    static public int update_all = 2131758419;
    static public int update_and_apply = 2131758420;
    static public int update_later_using_wifi = 2131758421;
    static public int update_message = 2131758422;
    static public int update_now = 2131758423;
    static public int update_store_btn_pos_msg = 2131758424;
    /**
     * The value jumps from 2131758424 on update_store_btn_pos_msg to 2131758426 here, leaving
     * 2131758425 unnamed; update_usage_reminder_immediately_data then follows at 2131758427.
     */
    static public int update_usage_reminder_continue_data = 2131758426;
    static public int update_usage_reminder_immediately_data = 2131758427;
    static public int usage_introductions = 2131758428;
    /**
     * usage_introductions holds 2131758428 and this field holds 2131758430, so the reminder fields
     * here do not continue straight on from the update_usage_reminder fields above them.
     */
    static public int usage_reminder_continue_data = 2131758430;
    static public int usage_reminder_immediately_data = 2131758431;
    static public int usage_reminder_immediately_data_not_file_size = 2131758432;
    static public int usage_reminder_title = 2131758433;
    /**
     * usb_test_delete starts at 2131758435, two above usage_reminder_title at 2131758433; the
     * three usb_test fields then run 2131758435, 2131758436 and 2131758437 without a gap.
     */
    static public int usb_test_delete = 2131758435;
    static public int usb_test_tryuse_end = 2131758436;
    static public int usb_test_tryuse_start = 2131758437;
    static public int use_at_least = 2131758438;
    static public int use_basic_service = 2131758439;
    static public int use_cannot_be_deleted = 2131758440;
    static public int use_continue = 2131758441;
    static public int use_gold_coins_redeem = 2131758442;
    static public int use_integrity_service = 2131758443;
    static public int use_more_resource = 2131758444;
    static public int use_theme_str_os_6_0 = 2131758445;
    static public int used_wallpaper_is_bind_tips = 2131758446;
    static public int useinstructions_process = 2131758447;
    static public int user_info_click_back = 2131758448;
    static public int user_notice_and_privacy_policy_sub_message = 2131758449;
    static public int user_notice_and_privacy_policy_title = 2131758450;
    static public int user_service_agreement = 2131758451;
    static public int user_style_btn_disable = 2131758452;
    static public int user_style_tips = 2131758453;
    static public int user_style_title = 2131758454;
    /**
     * usertips_title is 2131758456, two past user_style_title at 2131758454. From here the values
     * climb by one per field all the way to vip_try_to_write.
     */
    static public int usertips_title = 2131758456;
    static public int v7_preference_off = 2131758457;
    static public int v7_preference_on = 2131758458;
    static public int valid_before = 2131758459;
    static public int values_xx = 2131758460;
    static public int vcard_data_traffic_tips = 2131758461;
    static public int vcard_download_msg = 2131758462;
    static public int vcard_download_no_network_msg = 2131758463;
    static public int vcard_download_size_msg = 2131758464;
    static public int vcard_tips = 2131758465;
    static public int vector_path_food_payed = 2131758466;
    static public int vector_screen_curr_solid = 2131758467;
    static public int vector_screen_curr_stroke = 2131758468;
    static public int vector_screen_solid_left = 2131758469;
    static public int vector_screen_solid_right = 2131758470;
    static public int vector_screen_stroke_left = 2131758471;
    static public int vector_screen_stroke_right = 2131758472;
    static public int vfans_card_summary = 2131758473;
    static public int vfans_card_title = 2131758474;
    static public int video_editor_not_init = 2131758475;
    static public int video_image_click_stop = 2131758476;
    static public int video_image_click_stop_start = 2131758477;
    static public int video_resolution_too_high = 2131758478;
    static public int video_ring_tips = 2131758479;
    static public int video_ringtone_rank = 2131758480;
    static public int video_ringtone_tips = 2131758481;
    static public int video_unsupport_crop = 2131758482;
    /**
     * The double underscore in solbedor__apply_all and solbedor__set_as_phone is part of
     * the field name. A single-underscore spelling would name a field that does not exist here and
     * would fail to compile.
     */
    static public int solbedor__apply_all = 2131758483;
    /**
     * Exactly one above solbedor__apply_all, at 2131758484. The three solbedor fields sit between
     * video_unsupport_crop and view_system_themes, even though names starting with s would sort
     * earlier, so the order in this class follows the values rather than the spelling.
     */
    static public int solbedor__set_as_phone = 2131758484;
    /**
     * solbedor_apply, with one underscore, is a separate field holding 2131758485. It is not
     * another name for solbedor__apply_all, which holds 2131758483, so swapping one for the other
     * in a reference changes which value is read.
     */
    static public int solbedor_apply = 2131758485;
    static public int view_system_themes = 2131758486;
    static public int view_system_wallpapers = 2131758487;
    static public int view_work = 2131758488;
    static public int vip_area = 2131758489;
    static public int vip_can_generate = 2131758490;
    static public int vip_day_feed_back = 2131758491;
    static public int vip_exchange = 2131758492;
    static public int vip_exchange_duration_success = 2131758493;
    static public int vip_exchange_success = 2131758494;
    static public int vip_exclusive = 2131758495;
    static public int vip_expired_to_renew = 2131758496;
    static public int vip_first_month = 2131758497;
    static public int vip_first_month_ori_price = 2131758498;
    static public int vip_free = 2131758499;
    static public int vip_free_download = 2131758500;
    static public int vip_free_exchange = 2131758501;
    static public int vip_free_info = 2131758502;
    static public int vip_free_message = 2131758503;
    static public int vip_free_no_translate = 2131758504;
    static public int vip_free_resource = 2131758505;
    static public int vip_free_resource_no_network = 2131758506;
    static public int vip_free_use = 2131758507;
    static public int vip_free_use_not_diy_text = 2131758508;
    static public int vip_free_use_res = 2131758509;
    static public int vip_has_expired = 2131758510;
    static public int vip_know = 2131758511;
    static public int vip_logging_in = 2131758512;
    static public int vip_login_again = 2131758513;
    static public int vip_login_again_failed = 2131758514;
    static public int vip_login_member_again = 2131758515;
    static public int vip_login_to_another_device = 2131758516;
    static public int vip_member_confirmation = 2131758517;
    static public int vip_member_device_logout = 2131758518;
    static public int vip_member_login_on_new_device = 2131758519;
    static public int vip_no_custom_fonts = 2131758520;
    static public int vip_non_member_font_trial_writing = 2131758521;
    static public int vip_non_member_font_trial_writing_dialog_title = 2131758522;
    static public int vip_open_free_use = 2131758523;
    static public int vip_open_member = 2131758524;
    static public int vip_open_price_text = 2131758525;
    static public int vip_open_text = 2131758526;
    static public int vip_other_buy = 2131758527;
    static public int vip_preview_lable_text = 2131758528;
    static public int vip_renew_price_text = 2131758529;
    static public int vip_renew_text = 2131758530;
    static public int vip_res_expired_detail_tip_kit_os_6_0 = 2131758531;
    static public int vip_res_expired_os_6_0 = 2131758532;
    static public int vip_res_failure = 2131758533;
    static public int vip_res_failure_1 = 2131758534;
    static public int vip_res_failure_detail_tip_os_6_0 = 2131758535;
    static public int vip_resource_appointment = 2131758536;
    static public int vip_retain_dialog_subtitle = 2131758537;
    static public int vip_retain_expired_dialog_count_down = 2131758538;
    static public int vip_retain_expired_dialog_no_notification = 2131758539;
    static public int vip_retain_expired_dialog_subtitle = 2131758540;
    static public int vip_retain_expired_dialog_title = 2131758541;
    static public int vip_retain_expired_global_dialog_subtitle = 2131758542;
    static public int vip_retain_expired_global_dialog_title = 2131758543;
    static public int vip_retain_expiring_dialog_count_down = 2131758544;
    static public int vip_retain_expiring_dialog_title = 2131758545;
    static public int vip_retain_will_expire_dialog_title = 2131758546;
    static public int vip_same_discount = 2131758547;
    static public int vip_seven_fold = 2131758548;
    static public int vip_tips = 2131758549;
    static public int vip_to_cancel = 2131758550;
    static public int vip_to_continue_renew = 2131758551;
    static public int vip_to_open = 2131758552;
    static public int vip_to_open_up = 2131758553;
    static public int vip_to_renew = 2131758554;
    static public int vip_to_renew_new = 2131758555;
    static public int vip_to_toRenew = 2131758556;
    /**
     * vip_try_to_write is 2131758557. From vip_area at 2131758489 the values rise by one per
     * field, 68 steps over 68 rows, so within the vip fields a value minus 2131758489 gives the
     * field's position after vip_area.
     */
    static public int vip_try_to_write = 2131758557;
    /**
     * Starts at 2131758559, two above vip_try_to_write at 2131758557, so 2131758558 matches no
     * field; the four fields from here run on without gaps to 2131758562.
     */
    static public int vivo_account_web_ssl_error_content = 2131758559;
    static public int vivo_account_web_ssl_error_continue = 2131758560;
    static public int vivo_account_web_ssl_error_exit = 2131758561;
    static public int vivo_account_web_ssl_error_title = 2131758562;
    static public int vivo_ad_sdk_splash_skip = 2131758563;
    static public int vivo_ad_sdk_wifi_loaded = 2131758564;
    static public int vivo_interface_color = 2131758565;
    static public int vivo_interface_color_no_trans = 2131758566;
    static public int vivo_interface_color_os6_no_trans = 2131758567;
    static public int vivo_keyguard_customized_settings_title = 2131758568;
    static public int vivo_keyguard_info_dialog_first_surface_title = 2131758569;
    static public int vivo_keyguard_quick_tools_left_panel_title = 2131758570;
    static public int vivo_keyguard_quick_tools_right_panel_title = 2131758571;
    static public int vivo_qihei_fontname = 2131758572;
    static public int vivo_sans_font = 2131758573;
    static public int vivo_sans_thai_looped_font = 2131758574;
    static public int vivo_sans_thai_loopless_font = 2131758575;
    /**
     * The step from vivo_sans_thai_loopless_font at 2131758575 to this field at 2131758596 is 21.
     * From here down to voice_capture_wakeup_word_cheese the steps vary from one to ten, so within
     * this block neither row counting nor fixed offsets give a field's value.
     */
    static public int vivo_upgrade_apk_deleted_before_install = 2131758596;
    static public int vivo_upgrade_app_down_complete = 2131758598;
    static public int vivo_upgrade_app_local_new_version = 2131758601;
    static public int vivo_upgrade_cancel_download = 2131758605;
    static public int vivo_upgrade_click_install = 2131758606;
    /**
     * Holds 2131758609, three above vivo_upgrade_click_install at 2131758606; the next field is
     * 2131758610, only one higher, which shows how irregular the steps in this block are.
     */
    static public int vivo_upgrade_download_background = 2131758609;
    static public int vivo_upgrade_download_file_check_error = 2131758610;
    static public int vivo_upgrade_download_file_error_disk_not_enough = 2131758612;
    static public int vivo_upgrade_download_file_error_impossible = 2131758613;
    static public int vivo_upgrade_download_notification_check_failed_text = 2131758616;
    static public int vivo_upgrade_download_notification_download_failed_text = 2131758618;
    static public int vivo_upgrade_download_notification_sdcard_failed_text = 2131758619;
    /**
     * Jumps from 2131758619 to 2131758624, a step of five, and vivo_upgrade_install_now then
     * follows at 2131758625, a step of one.
     */
    static public int vivo_upgrade_install_later = 2131758624;
    static public int vivo_upgrade_install_now = 2131758625;
    static public int vivo_upgrade_is_updating = 2131758627;
    static public int vivo_upgrade_msg_latest_version = 2131758630;
    static public int vivo_upgrade_network_unconnected = 2131758633;
    static public int vivo_upgrade_next_time = 2131758635;
    static public int vivo_upgrade_no_notice_in_seven = 2131758636;
    static public int vivo_upgrade_notification_channel_category = 2131758638;
    static public int vivo_upgrade_notification_channel_name = 2131758639;
    static public int vivo_upgrade_notification_time_now = 2131758640;
    static public int vivo_upgrade_notification_time_passed = 2131758641;
    static public int vivo_upgrade_package_force_update = 2131758643;
    static public int vivo_upgrade_query_failed = 2131758646;
    static public int vivo_upgrade_query_protected = 2131758648;
    static public int vivo_upgrade_redownload = 2131758649;
    static public int vivo_upgrade_retry_download = 2131758650;
    /**
     * The step from vivo_upgrade_retry_download at 2131758650 to this field at 2131758660 is ten,
     * the largest inside this block; the next two steps are four and one.
     */
    static public int vivo_upgrade_system_new_version = 2131758660;
    static public int vivo_upgrade_update_ignore = 2131758664;
    static public int vivo_upgrade_update_now = 2131758665;
    static public int vivo_upgrade_v_fun_download = 2131758668;
    /**
     * Holds 2131758674, six above vivo_upgrade_v_fun_download at 2131758668. From here to
     * wallpaper3d_effect at 2131758681 the values rise by one per field again.
     */
    static public int voice_capture_wakeup_word_cheese = 2131758674;
    static public int voice_capture_wakeup_word_paizhao = 2131758675;
    static public int voice_capture_wakeup_word_qiezi = 2131758676;
    static public int wait = 2131758677;
    static public int wait_network = 2131758678;
    static public int wait_to_download = 2131758679;
    static public int wallpaper = 2131758680;
    static public int wallpaper3d_effect = 2131758681;
    /**
     * wallpaper_app_jump_fail is 2131758683 and wallpaper3d_effect above it is 2131758681, so
     * 2131758682 has no field. The wallpaper fields that follow run by ones up to wallpaper_view
     * at 2131758739.
     */
    static public int wallpaper_app_jump_fail = 2131758683;
    static public int wallpaper_apply_all_screen = 2131758684;
    static public int wallpaper_can_crop_hint = 2131758685;
    static public int wallpaper_can_not_crop_hint = 2131758686;
    static public int wallpaper_can_not_launcher_only_tips = 2131758687;
    static public int wallpaper_can_not_lock_only_tips = 2131758688;
    static public int wallpaper_can_rotate_hint = 2131758689;
    static public int wallpaper_can_scale_or_move_hint = 2131758690;
    static public int wallpaper_can_scale_or_move_hint1 = 2131758691;
    static public int wallpaper_catergory = 2131758692;
    static public int wallpaper_change_clock_style_tips = 2131758693;
    static public int wallpaper_change_lockbg_msg = 2131758694;
    static public int wallpaper_change_lockbg_title = 2131758695;
    static public int wallpaper_crop = 2131758696;
    static public int wallpaper_crop_video = 2131758697;
    static public int wallpaper_data_dialog_introduce_des = 2131758698;
    static public int wallpaper_delete_msg = 2131758699;
    static public int wallpaper_delete_now = 2131758700;
    static public int wallpaper_gallery = 2131758701;
    static public int wallpaper_network_err = 2131758702;
    static public int wallpaper_no_wallpaper = 2131758703;
    static public int wallpaper_nodata = 2131758704;
    static public int wallpaper_of_not_support_live_on_lock = 2131758705;
    static public int wallpaper_of_not_support_live_on_lock_and_aod = 2131758706;
    static public int wallpaper_of_not_support_live_on_lock_pad = 2131758707;
    static public int wallpaper_onlie = 2131758708;
    static public int wallpaper_onlie_no_more = 2131758709;
    static public int wallpaper_only_apply_inner_screen = 2131758710;
    static public int wallpaper_only_apply_out_screen = 2131758711;
    static public int wallpaper_preview_delete_cancel = 2131758712;
    static public int wallpaper_preview_delete_conform = 2131758713;
    static public int wallpaper_preview_detail = 2131758714;
    static public int wallpaper_preview_pic = 2131758715;
    static public int wallpaper_scrolls_with_desktop = 2131758716;
    static public int wallpaper_set_all = 2131758717;
    static public int wallpaper_set_aod_lock_and_destop = 2131758718;
    static public int wallpaper_set_as_aod_lock_and_destop = 2131758719;
    static public int wallpaper_set_as_lock_and_destop = 2131758720;
    static public int wallpaper_set_as_lockscreen = 2131758721;
    static public int wallpaper_set_as_multylock_and_destop = 2131758722;
    static public int wallpaper_set_as_music_off = 2131758723;
    static public int wallpaper_set_as_music_on = 2131758724;
    static public int wallpaper_set_as_single_desktop = 2131758725;
    static public int wallpaper_set_lock_and_destop = 2131758726;
    static public int wallpaper_set_oneshot_aod_lock_and_destop = 2131758727;
    static public int wallpaper_set_only_support_desk = 2131758728;
    static public int wallpaper_setting_forbidden = 2131758729;
    static public int wallpaper_str = 2131758730;
    static public int wallpaper_top_hot = 2131758731;
    static public int wallpaper_top_hot_overseas = 2131758732;
    static public int wallpaper_top_new = 2131758733;
    static public int wallpaper_top_new_overseas = 2131758734;
    static public int wallpaper_unavailable = 2131758735;
    static public int wallpaper_unavailable_go_detail = 2131758736;
    static public int wallpaper_unavailable_tips = 2131758737;
    static public int wallpaper_video_crop = 2131758738;
    static public int wallpaper_view = 2131758739;
    static public int wan_label = 2131758740;
    /**
     * Holds 2131758742, two above wan_label at 2131758740. From here the steps are one again up to
     * your_vip_expire at 2131758766.
     */
    static public int way_experience_application = 2131758742;
    static public int way_gold_exchange = 2131758743;
    static public int web_process = 2131758744;
    static public int wed = 2131758745;
    static public int welfare_center = 2131758746;
    static public int widescreen_wallpaper_can_not_crop_hint = 2131758747;
    static public int widget_effect_engine_apk_install_tip = 2131758748;
    static public int widget_local_title_from_kits_jump_os_6_0 = 2131758749;
    static public int widget_name = 2131758750;
    static public int widget_name_cannot_empty = 2131758751;
    static public int widget_set_wallpaper = 2131758752;
    static public int will_reduce_similar_resources = 2131758753;
    static public int windows_wallpaper = 2131758754;
    static public int wlan_auto_update = 2131758755;
    static public int wlan_book_download = 2131758756;
    static public int wlan_disconnected = 2131758757;
    static public int wlan_tips = 2131758758;
    static public int write_comment = 2131758759;
    static public int write_external_storage = 2131758760;
    static public int write_external_storage_detail = 2131758761;
    static public int writing_ai_font_member_reminder = 2131758762;
    static public int writing_five_character_prompts = 2131758763;
    static public int writing_is_complete = 2131758764;
    /**
     * The only field name here with capital letters. Java names are case-sensitive, so
     * your_VIP_is_valid_until (2131758765) and your_vip_expire (2131758766) are distinct fields,
     * and a reference spelled your_vip_is_valid_until would not compile.
     */
    static public int your_VIP_is_valid_until = 2131758765;
    static public int your_vip_expire = 2131758766;
    /**
     * Holds 2131758768, two above your_vip_expire at 2131758766, so 2131758767 matches no field;
     * the yue_tu fields then run by ones from 2131758768 to 2131758772.
     */
    static public int yue_tu_carousel = 2131758768;
    static public int yue_tu_editer_created = 2131758769;
    static public int yue_tu_editer_desc_create = 2131758770;
    static public int yue_tu_new_edit = 2131758771;
    /**
     * Holds 2131758772, the largest value in the class. Because the values rise strictly, any int
     * above this or below 2131758255 cannot match any field, and a range check against these two
     * ends rejects it before any comparison.
     */
    static public int yue_tu_set_carousel = 2131758772;

    /**
     * Private and empty, so no code outside the class can create an R$string. No instance is ever
     * needed, since every other member is a static field with its own initialiser.
     */
    private R$string() {
    }
}
