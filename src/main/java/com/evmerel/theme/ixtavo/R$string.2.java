/*
 * Maps each string name to a fixed int, held in public static fields of a final class that cannot
 * be built from outside. Callers read a field such as R$string.tips by name and pass the number
 * on. The class runs no logic of its own: its only work is done when the JVM initializes it and
 * runs the field initializers in source order. Values rise strictly from 2131758256 to 2131758772
 * down the file, so no two fields share a number. Names follow ASCII order except for the three
 * solbedor fields. No field is final, so none is a compile-time constant, and any code can
 * reassign one.
 */
package com.evmerel.theme.ixtavo;

/**
 * Declared final so it cannot be subclassed. The dollar sign is a legal Java identifier character,
 * so this is a top-level class named R$string, and imports and references must spell it that way.
 * Every member is static, so callers never need an instance.
 */
public final class R$string {
    /**
     * The private constructor stops other classes from constructing this one. With no other
     * constructor, only code inside this class could make an instance, and none does.
     */
    private R$string() {}

    /**
     * First field and smallest value, 2131758256. The next seventeen fields each add one, up to
     * tips_of_decorate_function_new at 2131758273. A non-final static field is not a constant
     * variable, so its read is not inlined into the caller. The first read of this field or any
     * other from outside therefore triggers initialization of this class.
     */
    public static int tip_of_clock_has_own_background=2131758256;
    /**
     * Because no field here is final, a switch statement cannot use one as a case label and an
     * annotation cannot use one as an element value. Callers have to compare with if-else chains
     * or a map lookup instead.
     */
    public static int tip_of_close_aod_live=2131758257;
    /**
     * Public and non-final, so any code can overwrite this value at runtime, and later readers
     * then see the new number. Nothing in this class ever resets it. A caller that copied the
     * value into its own local or field keeps the old number.
     */
    public static int tip_of_close_lock_and_aod_live=2131758258;
    public static int tip_of_close_lock_live=2131758259;
    public static int tip_of_close_night_mode=2131758260;
    /**
     * The values written by the initializers are visible to every thread once class initialization
     * finishes. A later reassignment from one thread carries no such guarantee, because the field
     * is not volatile and this class does no synchronization.
     */
    public static int tip_of_input_resource_not_support=2131758261;
    public static int tip_of_lock_and_aod_may_changed=2131758262;
    public static int tip_of_lock_may_changed=2131758263;
    public static int tip_of_multiple_download_baidu_input=2131758264;
    public static int tip_of_only_adapt_input=2131758265;
    public static int tip_of_preview_input=2131758266;
    public static int tip_of_switch_input=2131758267;
    public static int tip_of_switch_input_success=2131758268;
    public static int tip_of_switch_jovime_input_method=2131758269;
    public static int tip_of_update_store_title=2131758270;
    /**
     * tips comes after every tip_ name because ASCII puts '_' (95) below 's' (115). It comes
     * before the tips_ names because a shorter name that is a prefix of a longer one sorts first.
     */
    public static int tips=2131758271;
    public static int tips_of_decorate_function=2131758272;
    public static int tips_of_decorate_function_new=2131758273;
    /**
     * The ascending run breaks here: the value jumps by 45, from 2131758273 to 2131758318. No
     * field in this class holds 2131758274 through 2131758317, so a reverse lookup from one of
     * those numbers finds no name here.
     */
    public static int title_dialog_doodle_exit=2131758318;
    /**
     * 2131758319 and 2131758320 belong to no field, so title_of_need_change_style is 3 above
     * title_dialog_doodle_exit.
     */
    public static int title_of_need_change_style=2131758321;
    public static int title_of_not_support_live_on_lock=2131758322;
    public static int title_of_not_support_live_on_lock_and_aod=2131758323;
    public static int title_of_not_support_live_style=2131758324;
    public static int title_setting_font=2131758325;
    public static int title_setting_font_no_trans=2131758326;
    public static int title_setting_unlock=2131758327;
    public static int title_setting_unlock_download=2131758328;
    public static int title_str_discount_end=2131758329;
    public static int title_unlock_emulation=2131758330;
    /**
     * 2131758331 is skipped between title_unlock_emulation and to_change. Single-value holes like
     * this recur through the file. Code relying on these fields can count on each value being
     * distinct, but not on the values being contiguous.
     */
    public static int to_change=2131758332;
    public static int to_see=2131758333;
    public static int to_set_permission=2131758334;
    public static int toast_apply_fail=2131758335;
    public static int toast_apply_success=2131758336;
    public static int toast_apply_success_new=2131758337;
    public static int toast_apply_success_to_lock_and_home_str=2131758338;
    public static int toast_cancel_collect_fail=2131758339;
    public static int toast_cancel_collect_success=2131758340;
    public static int toast_collect_fail=2131758341;
    public static int toast_collect_limited=2131758342;
    public static int toast_collect_success=2131758343;
    public static int toast_download_not_cpd=2131758344;
    public static int toast_tip_recheck_vip_status=2131758345;
    /**
     * too_many_ names come before tooltip_ names because '_' (95) sorts below 'l' (108). This
     * confirms the names follow plain ASCII ordering.
     */
    public static int too_many_stickers_are_generated_try_again_later=2131758346;
    public static int too_many_viewers_try_later=2131758347;
    public static int tooltip_description=2131758348;
    public static int tooltip_label=2131758349;
    public static int towards_the_left=2131758350;
    public static int towards_the_right=2131758351;
    public static int track=2131758352;
    /**
     * Each initializer is a plain int literal and none refers to another field. Running them in
     * textual order during class initialization therefore changes no value.
     */
    public static int traffic_alert=2131758353;
    public static int traffic_consumption_reminder=2131758354;
    public static int transcoding_desc=2131758355;
    public static int transcoding_title=2131758356;
    /**
     * 2131758357 has no field, so try_current is 2 above transcoding_title.
     */
    public static int try_current=2131758358;
    public static int try_end_price=2131758359;
    public static int try_new_input_skin_hint=2131758360;
    public static int try_now=2131758361;
    public static int try_to_use=2131758362;
    public static int try_to_use_right_now=2131758363;
    public static int try_to_write=2131758364;
    public static int try_use_item_end=2131758365;
    public static int try_use_tips=2131758366;
    public static int try_vip_now=2131758367;
    /**
     * tryuse_ names follow every try_ name because '_' (95) sorts below 'u' (117). Their values
     * run without a hole from 2131758368 through 2131758384: seventeen fields for seventeen
     * numbers.
     */
    public static int tryuse_clock_bought_toast=2131758368;
    public static int tryuse_end=2131758369;
    public static int tryuse_end_clock_title=2131758370;
    public static int tryuse_end_control_center_title=2131758371;
    public static int tryuse_end_font_title=2131758372;
    public static int tryuse_end_icons_title=2131758373;
    public static int tryuse_end_msg=2131758374;
    public static int tryuse_end_theme_title=2131758375;
    public static int tryuse_end_unlock_title=2131758376;
    public static int tryuse_font_bought_toast=2131758377;
    public static int tryuse_install=2131758378;
    public static int tryuse_install_configurable=2131758379;
    public static int tryuse_install_configurable_new=2131758380;
    public static int tryuse_install_configurable_with_hour_float=2131758381;
    public static int tryuse_theme_bought_toast=2131758382;
    public static int tryuse_thirty_mins_install=2131758383;
    public static int tryuse_unlock_bought_toast=2131758384;
    public static int tue=2131758385;
    public static int turn_off_apply_permission_prompt=2131758386;
    public static int turn_off_dark_mode=2131758387;
    public static int turn_off_dark_mode_detail_tip=2131758388;
    public static int turn_off_personalized_recommendations=2131758389;
    public static int turn_on_desktop_icon_content=2131758390;
    public static int turn_on_desktop_icon_title=2131758391;
    public static int turn_on_personalization_for_recommend=2131758392;
    public static int turn_on_sensor_permission_prompt=2131758393;
    public static int turn_on_str=2131758394;
    public static int type_audio=2131758395;
    public static int type_background=2131758396;
    public static int type_click_feedback=2131758397;
    public static int type_image_change=2131758398;
    public static int type_lamination_effect=2131758399;
    public static int type_text_edit=2131758400;
    public static int udisk_1=2131758401;
    public static int udisk_2=2131758402;
    public static int udisk_pad_1=2131758403;
    /**
     * 2131758404 is held by no field here; it sits between udisk_pad_1 and this field.
     */
    public static int unable_apply_skin_on_this_phone=2131758405;
    public static int unable_download=2131758406;
    public static int unable_to_check=2131758407;
    public static int understand_deepth=2131758408;
    public static int uninstall_end_try_dialog_msg_os_6_0=2131758409;
    public static int uninstall_theme_content_with_kit_os_6_0=2131758410;
    /**
     * Since the values are strictly ascending, each maps back to exactly one name. A map from
     * value to field name built over this class therefore has no collisions.
     */
    public static int unknown=2131758411;
    public static int unlock_catergory=2131758412;
    public static int unlock_confirm=2131758413;
    public static int unlock_rank=2131758414;
    public static int unlock_str=2131758415;
    public static int unlock_style_apply_fail=2131758416;
    public static int unlockservice_uninstalled=2131758417;
    public static int unsubscribe=2131758418;
    public static int update_all=2131758419;
    public static int update_and_apply=2131758420;
    public static int update_later_using_wifi=2131758421;
    public static int update_message=2131758422;
    public static int update_now=2131758423;
    public static int update_store_btn_pos_msg=2131758424;
    /**
     * Holes at 2131758425, 2131758429 and 2131758434 fall in this stretch, so neighbouring values
     * here differ by either 1 or 2.
     */
    public static int update_usage_reminder_continue_data=2131758426;
    public static int update_usage_reminder_immediately_data=2131758427;
    public static int usage_introductions=2131758428;
    public static int usage_reminder_continue_data=2131758430;
    public static int usage_reminder_immediately_data=2131758431;
    public static int usage_reminder_immediately_data_not_file_size=2131758432;
    public static int usage_reminder_title=2131758433;
    /**
     * Reflection through getDeclaredFields returns these fields in no guaranteed order. Code that
     * needs them in ascending order must sort by the values it reads, not rely on source order.
     */
    public static int usb_test_delete=2131758435;
    public static int usb_test_tryuse_end=2131758436;
    public static int usb_test_tryuse_start=2131758437;
    public static int use_at_least=2131758438;
    public static int use_basic_service=2131758439;
    public static int use_cannot_be_deleted=2131758440;
    public static int use_continue=2131758441;
    public static int use_gold_coins_redeem=2131758442;
    public static int use_integrity_service=2131758443;
    public static int use_more_resource=2131758444;
    public static int use_theme_str_os_6_0=2131758445;
    public static int used_wallpaper_is_bind_tips=2131758446;
    public static int useinstructions_process=2131758447;
    public static int user_info_click_back=2131758448;
    public static int user_notice_and_privacy_policy_sub_message=2131758449;
    public static int user_notice_and_privacy_policy_title=2131758450;
    public static int user_service_agreement=2131758451;
    public static int user_style_btn_disable=2131758452;
    public static int user_style_tips=2131758453;
    public static int user_style_title=2131758454;
    /**
     * 2131758455 is skipped between user_style_title and usertips_title.
     */
    public static int usertips_title=2131758456;
    /**
     * v7_preference_ names sort before valid_before because '7' (55) is below 'a' (97) in ASCII.
     */
    public static int v7_preference_off=2131758457;
    public static int v7_preference_on=2131758458;
    public static int valid_before=2131758459;
    public static int values_xx=2131758460;
    public static int vcard_data_traffic_tips=2131758461;
    public static int vcard_download_msg=2131758462;
    public static int vcard_download_no_network_msg=2131758463;
    public static int vcard_download_size_msg=2131758464;
    public static int vcard_tips=2131758465;
    public static int vector_path_food_payed=2131758466;
    public static int vector_screen_curr_solid=2131758467;
    public static int vector_screen_curr_stroke=2131758468;
    public static int vector_screen_solid_left=2131758469;
    public static int vector_screen_solid_right=2131758470;
    public static int vector_screen_stroke_left=2131758471;
    public static int vector_screen_stroke_right=2131758472;
    /**
     * Subtracting any two values in this class stays inside int range. All of them lie between
     * 2131758256 and 2131758772, a spread of 516.
     */
    public static int vfans_card_summary=2131758473;
    public static int vfans_card_title=2131758474;
    public static int video_editor_not_init=2131758475;
    public static int video_image_click_stop=2131758476;
    public static int video_image_click_stop_start=2131758477;
    public static int video_resolution_too_high=2131758478;
    public static int video_ring_tips=2131758479;
    public static int video_ringtone_rank=2131758480;
    public static int video_ringtone_tips=2131758481;
    public static int video_unsupport_crop=2131758482;
    /**
     * The double underscore in this name and the next one is part of the identifier.
     * solbedor__apply_all and solbedor_apply are separate fields with separate values,
     * 2131758483 and 2131758485.
     */
    public static int solbedor__apply_all=2131758483;
    /**
     * This field takes 2131758484, the number between the two fields described above. The three
     * solbedor fields therefore hold three consecutive numbers.
     */
    public static int solbedor__set_as_phone=2131758484;
    /**
     * These three names break ASCII order, since 's' belongs before 't'. Their values, 2131758483
     * to 2131758485, still fit exactly between video_unsupport_crop at 2131758482 and
     * view_system_themes at 2131758486. That keeps the whole file in strictly ascending value
     * order.
     */
    public static int solbedor_apply=2131758485;
    public static int view_system_themes=2131758486;
    public static int view_system_wallpapers=2131758487;
    public static int view_work=2131758488;
    /**
     * The vip_ fields span 2131758489 through 2131758557 with no holes: sixty-nine fields on
     * consecutive lines for sixty-nine numbers.
     */
    public static int vip_area=2131758489;
    public static int vip_can_generate=2131758490;
    public static int vip_day_feed_back=2131758491;
    public static int vip_exchange=2131758492;
    public static int vip_exchange_duration_success=2131758493;
    public static int vip_exchange_success=2131758494;
    public static int vip_exclusive=2131758495;
    public static int vip_expired_to_renew=2131758496;
    public static int vip_first_month=2131758497;
    public static int vip_first_month_ori_price=2131758498;
    public static int vip_free=2131758499;
    public static int vip_free_download=2131758500;
    public static int vip_free_exchange=2131758501;
    public static int vip_free_info=2131758502;
    public static int vip_free_message=2131758503;
    public static int vip_free_no_translate=2131758504;
    public static int vip_free_resource=2131758505;
    public static int vip_free_resource_no_network=2131758506;
    public static int vip_free_use=2131758507;
    public static int vip_free_use_not_diy_text=2131758508;
    public static int vip_free_use_res=2131758509;
    public static int vip_has_expired=2131758510;
    public static int vip_know=2131758511;
    public static int vip_logging_in=2131758512;
    public static int vip_login_again=2131758513;
    public static int vip_login_again_failed=2131758514;
    public static int vip_login_member_again=2131758515;
    public static int vip_login_to_another_device=2131758516;
    public static int vip_member_confirmation=2131758517;
    public static int vip_member_device_logout=2131758518;
    public static int vip_member_login_on_new_device=2131758519;
    public static int vip_no_custom_fonts=2131758520;
    public static int vip_non_member_font_trial_writing=2131758521;
    public static int vip_non_member_font_trial_writing_dialog_title=2131758522;
    public static int vip_open_free_use=2131758523;
    public static int vip_open_member=2131758524;
    public static int vip_open_price_text=2131758525;
    public static int vip_open_text=2131758526;
    public static int vip_other_buy=2131758527;
    public static int vip_preview_lable_text=2131758528;
    public static int vip_renew_price_text=2131758529;
    public static int vip_renew_text=2131758530;
    public static int vip_res_expired_detail_tip_kit_os_6_0=2131758531;
    public static int vip_res_expired_os_6_0=2131758532;
    public static int vip_res_failure=2131758533;
    public static int vip_res_failure_1=2131758534;
    public static int vip_res_failure_detail_tip_os_6_0=2131758535;
    public static int vip_resource_appointment=2131758536;
    /**
     * Adding a field means choosing a number that no field here already holds. Placing it so the
     * values stay ascending keeps the no-duplicate rule checkable by reading down the file.
     */
    public static int vip_retain_dialog_subtitle=2131758537;
    public static int vip_retain_expired_dialog_count_down=2131758538;
    public static int vip_retain_expired_dialog_no_notification=2131758539;
    public static int vip_retain_expired_dialog_subtitle=2131758540;
    public static int vip_retain_expired_dialog_title=2131758541;
    public static int vip_retain_expired_global_dialog_subtitle=2131758542;
    public static int vip_retain_expired_global_dialog_title=2131758543;
    public static int vip_retain_expiring_dialog_count_down=2131758544;
    public static int vip_retain_expiring_dialog_title=2131758545;
    public static int vip_retain_will_expire_dialog_title=2131758546;
    public static int vip_same_discount=2131758547;
    public static int vip_seven_fold=2131758548;
    public static int vip_tips=2131758549;
    public static int vip_to_cancel=2131758550;
    public static int vip_to_continue_renew=2131758551;
    public static int vip_to_open=2131758552;
    public static int vip_to_open_up=2131758553;
    public static int vip_to_renew=2131758554;
    public static int vip_to_renew_new=2131758555;
    public static int vip_to_toRenew=2131758556;
    public static int vip_try_to_write=2131758557;
    /**
     * 2131758558 is skipped between vip_try_to_write and this field.
     */
    public static int vivo_account_web_ssl_error_content=2131758559;
    public static int vivo_account_web_ssl_error_continue=2131758560;
    public static int vivo_account_web_ssl_error_exit=2131758561;
    public static int vivo_account_web_ssl_error_title=2131758562;
    public static int vivo_ad_sdk_splash_skip=2131758563;
    public static int vivo_ad_sdk_wifi_loaded=2131758564;
    public static int vivo_interface_color=2131758565;
    public static int vivo_interface_color_no_trans=2131758566;
    public static int vivo_interface_color_os6_no_trans=2131758567;
    public static int vivo_keyguard_customized_settings_title=2131758568;
    public static int vivo_keyguard_info_dialog_first_surface_title=2131758569;
    public static int vivo_keyguard_quick_tools_left_panel_title=2131758570;
    public static int vivo_keyguard_quick_tools_right_panel_title=2131758571;
    public static int vivo_qihei_fontname=2131758572;
    public static int vivo_sans_font=2131758573;
    public static int vivo_sans_thai_looped_font=2131758574;
    public static int vivo_sans_thai_loopless_font=2131758575;
    /**
     * The value jumps by 21 from 2131758575 on the previous line. Through 2131758668, the steps
     * between neighbours then vary from 1 to 10, so in this stretch no two adjacent fields can be
     * assumed to differ by one.
     */
    public static int vivo_upgrade_apk_deleted_before_install=2131758596;
    public static int vivo_upgrade_app_down_complete=2131758598;
    public static int vivo_upgrade_app_local_new_version=2131758601;
    public static int vivo_upgrade_cancel_download=2131758605;
    public static int vivo_upgrade_click_install=2131758606;
    public static int vivo_upgrade_download_background=2131758609;
    public static int vivo_upgrade_download_file_check_error=2131758610;
    public static int vivo_upgrade_download_file_error_disk_not_enough=2131758612;
    public static int vivo_upgrade_download_file_error_impossible=2131758613;
    public static int vivo_upgrade_download_notification_check_failed_text=2131758616;
    public static int vivo_upgrade_download_notification_download_failed_text=2131758618;
    public static int vivo_upgrade_download_notification_sdcard_failed_text=2131758619;
    /**
     * The step of 5 from 2131758619 to 2131758624 is one of several uneven steps in this run. Each
     * field still holds its own distinct number.
     */
    public static int vivo_upgrade_install_later=2131758624;
    public static int vivo_upgrade_install_now=2131758625;
    public static int vivo_upgrade_is_updating=2131758627;
    public static int vivo_upgrade_msg_latest_version=2131758630;
    public static int vivo_upgrade_network_unconnected=2131758633;
    public static int vivo_upgrade_next_time=2131758635;
    public static int vivo_upgrade_no_notice_in_seven=2131758636;
    public static int vivo_upgrade_notification_channel_category=2131758638;
    public static int vivo_upgrade_notification_channel_name=2131758639;
    public static int vivo_upgrade_notification_time_now=2131758640;
    public static int vivo_upgrade_notification_time_passed=2131758641;
    public static int vivo_upgrade_package_force_update=2131758643;
    public static int vivo_upgrade_query_failed=2131758646;
    public static int vivo_upgrade_query_protected=2131758648;
    public static int vivo_upgrade_redownload=2131758649;
    public static int vivo_upgrade_retry_download=2131758650;
    /**
     * The step of 10, from 2131758650 to 2131758660, is the largest in this stretch.
     */
    public static int vivo_upgrade_system_new_version=2131758660;
    public static int vivo_upgrade_update_ignore=2131758664;
    public static int vivo_upgrade_update_now=2131758665;
    public static int vivo_upgrade_v_fun_download=2131758668;
    /**
     * A jump of 6 from 2131758668 lands here. Steps of one then resume, running through
     * wallpaper3d_effect at 2131758681.
     */
    public static int voice_capture_wakeup_word_cheese=2131758674;
    public static int voice_capture_wakeup_word_paizhao=2131758675;
    public static int voice_capture_wakeup_word_qiezi=2131758676;
    public static int wait=2131758677;
    public static int wait_network=2131758678;
    public static int wait_to_download=2131758679;
    public static int wallpaper=2131758680;
    /**
     * wallpaper3d_effect follows wallpaper and precedes every wallpaper_ name because '3' (51)
     * sorts below '_' (95).
     */
    public static int wallpaper3d_effect=2131758681;
    /**
     * 2131758682 is skipped here.
     */
    public static int wallpaper_app_jump_fail=2131758683;
    /**
     * From here through wan_label at 2131758740 the values are contiguous: fifty-seven fields for
     * fifty-seven numbers.
     */
    public static int wallpaper_apply_all_screen=2131758684;
    public static int wallpaper_can_crop_hint=2131758685;
    public static int wallpaper_can_not_crop_hint=2131758686;
    public static int wallpaper_can_not_launcher_only_tips=2131758687;
    public static int wallpaper_can_not_lock_only_tips=2131758688;
    public static int wallpaper_can_rotate_hint=2131758689;
    public static int wallpaper_can_scale_or_move_hint=2131758690;
    /**
     * The trailing 1 makes this a separate field with its own value, 2131758691. It sits right
     * after its base name because a longer name sharing a prefix sorts after the shorter one.
     */
    public static int wallpaper_can_scale_or_move_hint1=2131758691;
    public static int wallpaper_catergory=2131758692;
    public static int wallpaper_change_clock_style_tips=2131758693;
    public static int wallpaper_change_lockbg_msg=2131758694;
    public static int wallpaper_change_lockbg_title=2131758695;
    public static int wallpaper_crop=2131758696;
    public static int wallpaper_crop_video=2131758697;
    public static int wallpaper_data_dialog_introduce_des=2131758698;
    public static int wallpaper_delete_msg=2131758699;
    public static int wallpaper_delete_now=2131758700;
    public static int wallpaper_gallery=2131758701;
    public static int wallpaper_network_err=2131758702;
    public static int wallpaper_no_wallpaper=2131758703;
    public static int wallpaper_nodata=2131758704;
    public static int wallpaper_of_not_support_live_on_lock=2131758705;
    public static int wallpaper_of_not_support_live_on_lock_and_aod=2131758706;
    public static int wallpaper_of_not_support_live_on_lock_pad=2131758707;
    public static int wallpaper_onlie=2131758708;
    public static int wallpaper_onlie_no_more=2131758709;
    public static int wallpaper_only_apply_inner_screen=2131758710;
    public static int wallpaper_only_apply_out_screen=2131758711;
    public static int wallpaper_preview_delete_cancel=2131758712;
    public static int wallpaper_preview_delete_conform=2131758713;
    public static int wallpaper_preview_detail=2131758714;
    public static int wallpaper_preview_pic=2131758715;
    public static int wallpaper_scrolls_with_desktop=2131758716;
    public static int wallpaper_set_all=2131758717;
    public static int wallpaper_set_aod_lock_and_destop=2131758718;
    public static int wallpaper_set_as_aod_lock_and_destop=2131758719;
    public static int wallpaper_set_as_lock_and_destop=2131758720;
    public static int wallpaper_set_as_lockscreen=2131758721;
    public static int wallpaper_set_as_multylock_and_destop=2131758722;
    public static int wallpaper_set_as_music_off=2131758723;
    public static int wallpaper_set_as_music_on=2131758724;
    public static int wallpaper_set_as_single_desktop=2131758725;
    public static int wallpaper_set_lock_and_destop=2131758726;
    public static int wallpaper_set_oneshot_aod_lock_and_destop=2131758727;
    public static int wallpaper_set_only_support_desk=2131758728;
    public static int wallpaper_setting_forbidden=2131758729;
    public static int wallpaper_str=2131758730;
    public static int wallpaper_top_hot=2131758731;
    public static int wallpaper_top_hot_overseas=2131758732;
    public static int wallpaper_top_new=2131758733;
    public static int wallpaper_top_new_overseas=2131758734;
    public static int wallpaper_unavailable=2131758735;
    public static int wallpaper_unavailable_go_detail=2131758736;
    public static int wallpaper_unavailable_tips=2131758737;
    public static int wallpaper_video_crop=2131758738;
    public static int wallpaper_view=2131758739;
    public static int wan_label=2131758740;
    /**
     * 2131758741 is skipped between wan_label and this field.
     */
    public static int way_experience_application=2131758742;
    public static int way_gold_exchange=2131758743;
    public static int web_process=2131758744;
    public static int wed=2131758745;
    public static int welfare_center=2131758746;
    public static int widescreen_wallpaper_can_not_crop_hint=2131758747;
    public static int widget_effect_engine_apk_install_tip=2131758748;
    public static int widget_local_title_from_kits_jump_os_6_0=2131758749;
    public static int widget_name=2131758750;
    public static int widget_name_cannot_empty=2131758751;
    public static int widget_set_wallpaper=2131758752;
    public static int will_reduce_similar_resources=2131758753;
    public static int windows_wallpaper=2131758754;
    public static int wlan_auto_update=2131758755;
    public static int wlan_book_download=2131758756;
    public static int wlan_disconnected=2131758757;
    public static int wlan_tips=2131758758;
    public static int write_comment=2131758759;
    public static int write_external_storage=2131758760;
    public static int write_external_storage_detail=2131758761;
    public static int writing_ai_font_member_reminder=2131758762;
    public static int writing_five_character_prompts=2131758763;
    public static int writing_is_complete=2131758764;
    /**
     * This name precedes your_vip_expire because uppercase 'V' (86) sorts below lowercase 'v'
     * (118). Java treats case as significant in names, so the spelling here must be matched
     * exactly.
     */
    public static int your_VIP_is_valid_until=2131758765;
    public static int your_vip_expire=2131758766;
    /**
     * 2131758767 is the last value skipped in the file.
     */
    public static int yue_tu_carousel=2131758768;
    public static int yue_tu_editer_created=2131758769;
    public static int yue_tu_editer_desc_create=2131758770;
    public static int yue_tu_new_edit=2131758771;
    /**
     * Last field and largest value, 2131758772. It stays 15724875 below Integer.MAX_VALUE
     * (2147483647), so every value here is a positive int with no overflow.
     */
    public static int yue_tu_set_carousel=2131758772;
}
