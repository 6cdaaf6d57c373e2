/*
 * Holds a table of named int values that other code reads as static fields; for example, reading
 * R$string.permission yields 2131757401. The class has no methods and no logic. Every member is a
 * public static int that gets its value once, in declaration order, when the class is first
 * initialised. Because no field is final, each read fetches the current value at run time rather
 * than a copy folded into the caller. Any code that can see the class may also overwrite any
 * value.
 */
package com.evmerel.theme.behavior;

/**
 * Declared final, so no subclass can add or shadow members. No constructor is declared, so the
 * compiler supplies a public no-argument one, and instances can be created. Such an instance
 * carries no state of its own, because every field is static and shared by all readers.
 */
public final class R$string {

    /**
     * Opens the first run of values, which rises from 2131757401 in the same order as the names
     * sort: permission is 2131757401, then permission_basic_click_introduce is 2131757402. The
     * field is public static and not final, so a write from anywhere changes what every later
     * reader gets. Nothing synchronises those writes, so another thread is not guaranteed to see a
     * new value. The field is also not a constant expression, so it cannot serve as a case label
     * in a switch statement.
     */
    public static int permission = 2131757401;
    public static int permission_basic_click_introduce = 2131757402;
    public static int permission_basic_introduce_before_10_cpd_20241107_os_6_0 = 2131757403;
    public static int permission_basic_introduce_before_10_cpd_os_6_0 = 2131757404;
    public static int permission_basic_introduce_cpd_20241107_os_6_0 = 2131757405;
    public static int permission_basic_introduce_cpd_os_6_0 = 2131757406;
    public static int permission_basic_introduce_pad_20241107_os_6_0 = 2131757407;
    public static int permission_basic_introduce_pad_os_6_0 = 2131757408;
    public static int permission_dialog_basic_introduce_text = 2131757409;
    public static int permission_dialog_integrity_introduce_text = 2131757410;
    public static int permission_dialog_introduce_text = 2131757411;
    /**
     * This name contains a doubled underscore and is a different identifier from any
     * single-underscore spelling. Code must reference it exactly as declared. Its value,
     * 2131757412, is one above the entry before it.
     */
    public static int permission_integrity_introduce__os_6_0 = 2131757412;
    public static int permission_integrity_introduce_before_10__os_6_0 = 2131757413;
    public static int permission_integrity_introduce_pad_os_5_0_20241107_os_6_0 = 2131757414;
    public static int permission_introduce__os_6_0 = 2131757415;
    public static int permission_introduce_before_10__os_6_0 = 2131757416;
    public static int permission_introduce_pad_20241107_os_6_0 = 2131757417;
    public static int permission_request_title = 2131757418;
    /**
     * The five fields that start with permission_usage_introductions run from 2131757419 to
     * 2131757426, one apart. Each of them is still a separate value, so changing one leaves its
     * neighbours untouched.
     */
    public static int permission_usage_introductions = 2131757419;
    public static int permission_usage_introductions_file_documents = 2131757420;
    public static int permission_usage_introductions_file_documents_content = 2131757421;
    public static int permission_usage_introductions_music_audio = 2131757422;
    public static int permission_usage_introductions_music_audio_content = 2131757423;
    public static int permission_usage_introductions_music_audio_content_os_5_0 = 2131757424;
    public static int permission_usage_introductions_picture_video = 2131757425;
    public static int permission_usage_introductions_picture_video_content = 2131757426;
    /**
     * Here the value jumps by two, from 2131757426 on the line before to 2131757428, and the next
     * line jumps by three, to 2131757431. A field's value therefore cannot be worked out as a
     * neighbour's value plus a fixed offset; read each field by its name.
     */
    public static int personal_information_collection_checklist = 2131757428;
    public static int personalise_request_user_agreement_text_updata = 2131757431;
    public static int personalise_splash_permission_dialog_privacy_policy_text = 2131757432;
    public static int personalise_splash_permission_dialog_title = 2131757433;
    public static int personalise_splash_permission_user_agreement = 2131757434;
    public static int personalise_theme_need_permission = 2131757435;
    public static int personalise_theme_need_permission_for_os_4 = 2131757436;
    public static int personality_icon = 2131757437;
    public static int personalize_recommend_title = 2131757438;
    public static int personalized_recommendation_dialog_text = 2131757439;
    /**
     * This is one of the few names with mixed case. Java identifiers are case-sensitive, so any
     * lookup, whether direct or by reflection with a string, must match petabyteShort letter for
     * letter.
     */
    public static int petabyteShort = 2131757440;
    public static int phone_authority_details_text = 2131757441;
    public static int phone_is_not_supported = 2131757442;
    public static int phone_theme_permission_hint = 2131757446;
    public static int photo_album_editing = 2131757447;
    public static int pinch_to_zoom_to_crop = 2131757448;
    /**
     * Ends the first run at 2131757449. The run that follows in the file starts lower, at
     * 2131757367, so the fields are not laid out in ascending numeric order across the whole
     * class.
     */
    public static int placeholder = 2131757449;

    /**
     * This run sits below the previous one in value, from 2131757367 to 2131757399, even though it
     * comes after it in the file. Code that walks the fields, for example through reflection, and
     * expects rising values would see the order break here. Reflection does not promise
     * declaration order for fields in any case, so no caller should rely on position.
     */
    public static int pay_for_theme_mismatch_56_layout_desktop_56 = 2131757367;
    /**
     * The value steps from 2131757367 to 2131757378, a gap of eleven, then rises by one per field
     * through payment_unit_pre_new.
     */
    public static int payed_list_title = 2131757378;
    public static int payment_authorize = 2131757379;
    public static int payment_authorize_fail_toast = 2131757380;
    public static int payment_begin_dialog_msg = 2131757381;
    public static int payment_begin_dialog_msg_overseas = 2131757382;
    public static int payment_begin_dialog_title = 2131757383;
    public static int payment_creating_order = 2131757384;
    public static int payment_creating_order_fail = 2131757385;
    public static int payment_creating_order_wait = 2131757386;
    public static int payment_end_dialog_msg = 2131757387;
    public static int payment_end_dialog_title = 2131757388;
    public static int payment_end_diy_close_nightmode_dialog_msg = 2131757389;
    public static int payment_end_diy_dialog_msg = 2131757390;
    public static int payment_free = 2131757391;
    public static int payment_free_limit = 2131757392;
    public static int payment_purchase_font = 2131757393;
    public static int payment_purchase_theme = 2131757394;
    public static int payment_purchase_unlock = 2131757395;
    public static int payment_unit = 2131757396;
    public static int payment_unit_ignorediamond = 2131757397;
    public static int payment_unit_pre = 2131757398;
    /**
     * Closes this run at 2131757399. The next field in the file,
     * please_connect_to_WLAN_or_data_network_to_get_data, is 2131757450, one above placeholder at
     * 2131757449. Apart from this inserted payment range, the first three runs together therefore
     * read in rising order.
     */
    public static int payment_unit_pre_new = 2131757399;

    /**
     * The uppercase segment is part of the identifier as written and must be kept in any
     * reference. The next field, please_install_qq, is 2131757452, a step of two.
     */
    public static int please_connect_to_WLAN_or_data_network_to_get_data = 2131757450;
    public static int please_install_qq = 2131757452;
    public static int please_look_forword = 2131757453;
    public static int please_relogin_account = 2131757454;
    public static int pm = 2131757455;
    public static int point_deduction = 2131757456;
    public static int point_not_login_tips = 2131757457;
    public static int point_widget_description = 2131757458;
    public static int point_widget_earn_more_button = 2131757459;
    public static int point_widget_popwindow_content = 2131757460;
    public static int point_widget_popwindow_description = 2131757461;
    public static int point_widget_popwindow_title = 2131757462;
    public static int point_widget_subtitle = 2131757463;
    public static int point_widget_unauthorized_button = 2131757464;
    /**
     * The trailing digits in power_percent84 belong to the name only and have no relation to the
     * value. The value, 2131757472, comes eight above point_widget_unauthorized_button at
     * 2131757464, another place where the step between neighbours is larger than one.
     */
    public static int power_percent84 = 2131757472;
    public static int preference_copied = 2131757473;
    public static int preview_author_other_tip = 2131757474;
    public static int preview_current = 2131757475;
    public static int preview_guide_bubble = 2131757476;
    public static int preview_recommend_tip = 2131757477;
    public static int preview_recommend_tip_new = 2131757478;
    public static int preview_when_not_download = 2131757479;
    public static int preview_when_not_download_content = 2131757480;
    public static int preview_when_not_download_content1 = 2131757481;
    public static int preview_when_not_download_title = 2131757482;
    public static int preview_when_not_download_title2 = 2131757483;
    public static int preview_when_not_download_title3 = 2131757484;
    public static int price_after_discount = 2131757485;
    public static int privacy_policy_title = 2131757486;
    public static int privacy_switch_text = 2131757487;
    public static int privacy_text = 2131757488;
    public static int privacy_title = 2131757489;
    public static int progress_dialog_msg_res_install = 2131757490;
    public static int prompt_dialog_description = 2131757491;
    public static int prompt_dialog_open = 2131757492;
    public static int provided_mix_discount = 2131757493;
    public static int provider_process = 2131757494;
    public static int publish_comment_content_commit_tips = 2131757495;
    public static int publish_comment_edit_text_hint = 2131757496;
    public static int publish_comment_page_title = 2131757497;
    public static int publish_comment_sore_title = 2131757498;
    public static int pull_to_refresh_pull_label = 2131757499;
    public static int purchase_before_write_comment = 2131757500;
    /**
     * push_message_notification at 2131757502 follows purchase_before_write_comment at 2131757500,
     * a step of two. From power_percent84 to this point every other step is one.
     */
    public static int push_message_notification = 2131757502;
    public static int push_notification = 2131757503;

    /**
     * quick_buy stands alone at 2131757515, twelve above push_notification at 2131757503.
     */
    public static int quick_buy = 2131757515;

    /**
     * radio_button is 2131757516, exactly one above quick_buy, even though a blank line separates
     * them. Blank lines in this file carry no meaning about the values.
     */
    public static int radio_button = 2131757516;
    public static int range_end = 2131757517;
    public static int range_start = 2131757518;
    public static int rank_pay_tab = 2131757519;
    public static int rank_recent_tab = 2131757520;
    public static int rank_update_time = 2131757521;

    /**
     * raster_theme_description is 2131757528, seven above rank_update_time at 2131757521.
     */
    public static int raster_theme_description = 2131757528;
    /**
     * From re_login at 2131757530 through rules_for_free_collection at 2131757741, the values rise
     * by exactly one per field, across the blank line before right, for 212 fields in all. Within
     * that stretch, a field's distance from re_login equals its position. For example,
     * res_applying_change_to_delete_new comes 71 fields later and holds 2131757530 + 71 =
     * 2131757601. This holds only while no field in the run is reassigned.
     */
    public static int re_login = 2131757530;
    public static int re_login_vip_msg = 2131757531;
    public static int reach_max_count_text = 2131757532;
    public static int read_costume_resources = 2131757533;
    public static int read_external_storage = 2131757534;
    public static int read_external_storage_detail = 2131757535;
    public static int read_media_aural_permission_introductions = 2131757536;
    public static int read_media_visual_permission_introductions = 2131757537;
    public static int read_phone_permission_introductions_new = 2131757538;
    public static int read_phone_permission_introductions_new2 = 2131757539;
    public static int read_phone_permission_introductions_pad = 2131757540;
    public static int reapply_button = 2131757541;
    public static int rebuy_begin_dialog_btn1 = 2131757542;
    public static int rebuy_begin_dialog_msg = 2131757543;
    public static int rebuy_begin_dialog_title = 2131757544;
    public static int receive = 2131757545;
    public static int receive_coupon = 2131757546;
    public static int recommend_gift_font = 2131757547;
    public static int recommend_gift_receive = 2131757548;
    public static int recommend_gift_theme = 2131757549;
    public static int recommend_gift_title = 2131757550;
    public static int recommend_title = 2131757551;
    public static int recommend_title_clock = 2131757552;
    public static int recommend_title_font = 2131757553;
    public static int recommend_title_ring = 2131757554;
    public static int recommend_title_theme = 2131757555;
    public static int recommend_title_unlock = 2131757556;
    public static int recommend_title_wallpaper = 2131757557;
    public static int recommended_combinations = 2131757558;
    public static int recover_dialog_msg_os_6_0 = 2131757559;
    public static int recover_dialog_res_msg_os_6_0 = 2131757560;
    public static int recover_dialog_tip = 2131757561;
    public static int recover_install_msg = 2131757562;
    public static int recover_install_os_6_0 = 2131757563;
    public static int recover_theme_dialog_title_os_6_0 = 2131757564;
    public static int recover_theme_os_6_0 = 2131757565;
    public static int redeem_coupon = 2131757566;
    public static int redeem_resources = 2131757567;
    public static int ree_pick_continue_gold = 2131757568;
    public static int ree_pick_dialog_text = 2131757569;
    public static int ree_pick_gold_continue_gold = 2131757570;
    public static int ree_pick_gold_dialog_cancel_btn = 2131757571;
    public static int ree_pick_gold_dialog_exchange_btn = 2131757572;
    public static int ree_pick_gold_dialog_exchange_down_btn = 2131757573;
    public static int ree_pick_gold_dialog_title = 2131757574;
    public static int ree_pick_gold_goto_exchange = 2131757575;
    public static int ree_pick_gold_main_text = 2131757576;
    public static int ree_pick_gold_need_main_text = 2131757577;
    public static int ree_pick_gold_only_text = 2131757578;
    public static int ree_pick_gold_pay_text = 2131757579;
    public static int ree_pick_gold_text = 2131757580;
    public static int ree_pick_rule_text = 2131757581;
    public static int refresh_resource_msg_current_page_str = 2131757582;
    public static int refresh_resource_msg_not_current_page_str = 2131757583;
    public static int refresh_resource_title_str = 2131757584;
    public static int registration_number = 2131757585;
    public static int registration_number_msg = 2131757586;
    public static int remind_background = 2131757587;
    public static int remind_position = 2131757588;
    public static int remind_style = 2131757589;
    public static int rename = 2131757590;
    public static int rename_make_font_button = 2131757591;
    public static int renew_vip_msg = 2131757592;
    public static int repetition_frequency = 2131757593;
    public static int replaced = 2131757594;
    public static int request_fail_toast = 2131757595;
    public static int request_manage_all_file_permission = 2131757596;
    public static int request_permission = 2131757597;
    public static int request_user_agreement_text_new_os_6_0 = 2131757598;
    public static int required_completion_reminder = 2131757599;
    public static int required_words_complete_content = 2131757600;
    /**
     * 2131757601 is the worked example given at re_login: 71 positions after 2131757530.
     */
    public static int res_applying_change_to_delete_new = 2131757601;
    public static int res_are_you_sure_to_continue = 2131757602;
    public static int res_can_not_apply = 2131757603;
    public static int res_class = 2131757604;
    public static int res_cpd_app_installed = 2131757605;
    public static int res_cpd_app_opened = 2131757606;
    public static int res_cpd_app_waiting = 2131757607;
    public static int res_cpd_free_get_downloading_tips = 2131757608;
    public static int res_cpd_free_get_no_download_tips = 2131757609;
    public static int res_cpd_get_all_app_down = 2131757610;
    public static int res_cpd_get_app = 2131757611;
    public static int res_cpd_get_app_get_res = 2131757612;
    public static int res_cpd_get_app_get_res_new = 2131757613;
    public static int res_cpd_get_app_install = 2131757614;
    public static int res_cpd_get_app_open = 2131757615;
    public static int res_cpd_get_app_resources = 2131757616;
    public static int res_cpd_get_app_success = 2131757617;
    public static int res_cpd_get_app_waiting_down = 2131757618;
    public static int res_cpd_get_app_waiting_install = 2131757619;
    public static int res_cpd_get_been_installed = 2131757620;
    public static int res_cpd_get_completed_receive_res = 2131757621;
    public static int res_cpd_get_detail = 2131757622;
    public static int res_cpd_get_has_task = 2131757623;
    public static int res_cpd_get_has_tasks = 2131757624;
    public static int res_cpd_get_introduce = 2131757625;
    public static int res_cpd_get_introduce_completed = 2131757626;
    public static int res_cpd_get_introduce_new = 2131757627;
    public static int res_cpd_get_introduce_open = 2131757628;
    public static int res_cpd_get_introduce_received = 2131757629;
    public static int res_cpd_get_manage = 2131757630;
    public static int res_cpd_get_reach_limit = 2131757631;
    public static int res_cpd_get_rule_description = 2131757632;
    public static int res_cpd_get_rule_four = 2131757633;
    public static int res_cpd_get_rule_four_new = 2131757634;
    public static int res_cpd_get_rule_one = 2131757635;
    public static int res_cpd_get_rule_one_new = 2131757636;
    public static int res_cpd_get_rule_three = 2131757637;
    public static int res_cpd_get_rule_three_new = 2131757638;
    public static int res_cpd_get_rule_two = 2131757639;
    public static int res_cpd_get_rule_two_new = 2131757640;
    public static int res_cpd_get_rules_fifth_os_6_0 = 2131757641;
    public static int res_cpd_get_rules_first_os_6_0 = 2131757642;
    public static int res_cpd_get_rules_four_new = 2131757643;
    public static int res_cpd_get_rules_fourth = 2131757644;
    public static int res_cpd_get_rules_one_new = 2131757645;
    public static int res_cpd_get_rules_third = 2131757646;
    public static int res_cpd_get_sure_continue = 2131757647;
    public static int res_cpd_get_sure_continue_btn = 2131757648;
    public static int res_cpd_get_task_detail = 2131757649;
    public static int res_cpd_get_tasks_detail = 2131757650;
    public static int res_cpd_install_free_get = 2131757651;
    public static int res_cpd_open_app_down = 2131757652;
    public static int res_data_dialog_introduce_des = 2131757653;
    public static int res_data_dialog_remind_title = 2131757654;
    /**
     * Names that are alike but not identical all hold separate values. res_default_baidu_name at
     * 2131757655 has no link to res_data_dialog_remind_title at 2131757654 beyond being next in
     * the run.
     */
    public static int res_default_baidu_name = 2131757655;
    public static int res_has_drop_off = 2131757656;
    public static int res_has_pay = 2131757657;
    public static int res_is_not_support_to_buy = 2131757658;
    public static int res_label = 2131757659;
    public static int res_limit_discounts = 2131757660;
    public static int res_not_free_get = 2131757661;
    public static int res_not_support_local_set = 2131757662;
    public static int res_not_support_to_buy = 2131757663;
    public static int res_payed_not_found_message_first = 2131757664;
    public static int res_payed_not_found_message_second = 2131757665;
    public static int res_payed_not_found_message_three_new = 2131757666;
    public static int res_payed_not_found_title = 2131757667;
    public static int res_picture = 2131757668;
    public static int res_preview_author_fan = 2131757669;
    public static int res_preview_author_fanned = 2131757670;
    public static int res_preview_author_flow = 2131757671;
    public static int res_preview_author_tips = 2131757672;
    public static int res_preview_free_tryuse = 2131757673;
    public static int res_preview_free_tryuse_day = 2131757674;
    public static int res_preview_free_tryuse_day_multy = 2131757675;
    public static int res_preview_free_tryuse_hour = 2131757676;
    public static int res_preview_free_tryuse_hour_multy = 2131757677;
    public static int res_preview_free_tryuse_minute = 2131757678;
    public static int res_preview_free_tryuse_minute_multy = 2131757679;
    public static int res_preview_limit_time = 2131757680;
    public static int res_preview_member_price = 2131757681;
    public static int res_rank = 2131757682;
    public static int res_successfully_applied_new = 2131757683;
    public static int res_try_use_notification_chronometer_hint = 2131757684;
    public static int res_try_use_notification_content = 2131757685;
    public static int res_tryuse_end_msg = 2131757686;
    public static int res_tryuse_ending_alert_text = 2131757687;
    public static int res_wifi_auto_update = 2131757688;
    public static int reselect_video_clips_tips = 2131757689;
    public static int reset = 2131757690;
    public static int resource_details = 2131757691;
    public static int resource_exchange = 2131757692;
    public static int resource_gift_certificate = 2131757693;
    public static int resource_has_been_obtained = 2131757694;
    /**
     * The four resource_not_56_launcher fields hold 2131757695 to 2131757698. The digits inside
     * the names do not match any part of the values.
     */
    public static int resource_not_56_launcher_is_56_apply = 2131757695;
    public static int resource_not_56_launcher_is_56_buy = 2131757696;
    public static int resource_not_56_launcher_not_56_apply = 2131757697;
    public static int resource_not_56_launcher_not_56_buy_title = 2131757698;
    public static int resource_not_support = 2131757699;
    public static int resource_offshelves_tips = 2131757700;
    public static int resources_acquired = 2131757701;
    public static int resources_acquired_buy_data = 2131757702;
    public static int resources_acquired_exchange_data = 2131757703;
    public static int resources_acquired_get_data = 2131757704;
    public static int resources_are_downloading = 2131757705;
    public static int resources_updating = 2131757706;
    public static int restore = 2131757707;
    public static int restore_theme_toast_new = 2131757708;
    public static int restore_theme_toast_os_6_0 = 2131757709;

    /**
     * right is 2131757710, one above restore_theme_toast_os_6_0 at 2131757709. The unbroken run
     * that began at re_login continues here despite the blank line.
     */
    public static int right = 2131757710;
    public static int right_shortcut_label = 2131757711;
    public static int ring_catergory = 2131757712;
    public static int ring_durtion = 2131757713;
    public static int ring_play_net_exception_toast = 2131757714;
    public static int ring_rank_hot = 2131757715;
    public static int ring_rank_new = 2131757716;
    public static int ring_set_all = 2131757717;
    public static int ring_set_as_alarm = 2131757718;
    public static int ring_set_as_calendar_notification = 2131757719;
    public static int ring_set_as_calendar_reminder = 2131757720;
    public static int ring_set_as_canlendar = 2131757721;
    public static int ring_set_as_contact = 2131757722;
    /**
     * ring_set_as_phone, ring_set_as_phone_for_sim1 and ring_set_as_phone_for_sim2 follow at
     * 2131757724, 2131757725 and 2131757726. Each value appears only once among the shown fields,
     * so a value read from one of them identifies which of the three supplied it. That stays true
     * only until some code assigns a duplicate.
     */
    public static int ring_set_as_notification = 2131757723;
    public static int ring_set_as_phone = 2131757724;
    public static int ring_set_as_phone_for_sim1 = 2131757725;
    public static int ring_set_as_phone_for_sim2 = 2131757726;
    public static int ring_set_as_sms = 2131757727;
    public static int ring_set_as_sms_for_sim1 = 2131757728;
    public static int ring_set_as_sms_for_sim2 = 2131757729;
    public static int ring_setting_btn_text = 2131757730;
    public static int ring_setting_right_btn_text = 2131757731;
    public static int ring_tip_as_calendar = 2131757732;
    public static int ring_tip_as_calendar_notification = 2131757733;
    public static int ring_tip_as_calendar_reminder = 2131757734;
    public static int ring_tip_as_contact = 2131757735;
    public static int ring_tip_as_notification = 2131757736;
    public static int ring_tip_as_phone = 2131757737;
    public static int ring_tip_as_sms = 2131757738;
    public static int ringback_music = 2131757739;
    public static int ringtone_rank = 2131757740;
    /**
     * rules_for_free_collection at 2131757741 ends the unbroken run that started at re_login. The
     * next field, sat, is 2131757744, a step of three.
     */
    public static int rules_for_free_collection = 2131757741;

    /**
     * From sat at 2131757744 through sdcard_not_enough at 2131757760, the values again rise by one
     * per field, 17 fields in all.
     */
    public static int sat = 2131757744;
    public static int save = 2131757745;
    public static int saving = 2131757746;
    public static int scene_desktop = 2131757747;
    public static int scene_myhouse_name = 2131757748;
    public static int scene_xpace_name = 2131757749;
    public static int score_percentage_text = 2131757750;
    public static int screen_font_buttom_toast = 2131757751;
    public static int screen_left_title = 2131757752;
    public static int screen_lock_or_wallpaper_is_sound_str = 2131757753;
    /**
     * The lowercase os_6_0 suffix here is a different spelling from the uppercase OS_4_0 used in
     * some search fields further down. Because names are case-sensitive, the two spellings can
     * never refer to the same field.
     */
    public static int screen_lock_or_wallpaper_is_sound_tips_os_6_0 = 2131757754;
    public static int screen_off_remind_title = 2131757755;
    public static int screen_off_style = 2131757756;
    public static int screen_roll_switch_close = 2131757757;
    public static int screen_roll_switch_open = 2131757758;
    public static int sdcard_absent = 2131757759;
    public static int sdcard_not_enough = 2131757760;

    /**
     * search_classic_style is 2131757762, two above sdcard_not_enough, and search_custom_style
     * follows at 2131757763.
     */
    public static int search_classic_style = 2131757762;
    public static int search_custom_style = 2131757763;

    /**
     * search_empty_sub_text_OS_4_0 is 2131757766, three above search_custom_style. This name and
     * search_empty_text_OS_4_0 keep their uppercase segment, so lookups must spell it the same
     * way. From here through search_hot_text at 2131757774 the values rise by one.
     */
    public static int search_empty_sub_text_OS_4_0 = 2131757766;
    public static int search_empty_text = 2131757767;
    public static int search_empty_text_OS_4_0 = 2131757768;
    public static int search_history = 2131757769;
    public static int search_history_delete_all = 2131757770;
    public static int search_hot_exchange = 2131757771;
    public static int search_hot_exchange_refreshing = 2131757772;
    public static int search_hot_recommend_title = 2131757773;
    public static int search_hot_text = 2131757774;

    /**
     * search_menu_title stands alone at 2131757777, three above search_hot_text at 2131757774.
     */
    public static int search_menu_title = 2131757777;

    /**
     * search_network_not_available, search_res_maybe_like_recommend and search_res_recommend hold
     * 2131757779 to 2131757781, two above search_menu_title at the start.
     */
    public static int search_network_not_available = 2131757779;
    public static int search_res_maybe_like_recommend = 2131757780;
    public static int search_res_recommend = 2131757781;

    /**
     * search_text is 2131757787, six above search_res_recommend. From here through
     * search_title_towm at 2131757807, 21 fields rise by one each. Similar names such as
     * search_title_flower and search_title_flowers, or search_title_meet and
     * search_title_meet_the_light, are separate fields with adjacent values.
     */
    public static int search_text = 2131757787;
    public static int search_title_city = 2131757788;
    public static int search_title_climb_to_the_top = 2131757789;
    public static int search_title_cube = 2131757790;
    public static int search_title_energy = 2131757791;
    public static int search_title_energy_block = 2131757792;
    public static int search_title_flower = 2131757793;
    public static int search_title_flowers = 2131757794;
    public static int search_title_garden = 2131757795;
    public static int search_title_light = 2131757796;
    public static int search_title_light_encounter = 2131757797;
    public static int search_title_live_wallpaper = 2131757798;
    public static int search_title_meet = 2131757799;
    public static int search_title_meet_the_light = 2131757800;
    public static int search_title_mountain = 2131757801;
    public static int search_title_mountain_peak = 2131757802;
    public static int search_title_reach_the_top = 2131757803;
    public static int search_title_static_wallpaper = 2131757804;
    public static int search_title_stroll = 2131757805;
    public static int search_title_tomorrow = 2131757806;
    public static int search_title_towm = 2131757807;

    /**
     * see_more is 2131757809, two above search_title_towm. The values then rise by one per field
     * through the end of the class.
     */
    public static int see_more = 2131757809;
    public static int select_and_preview = 2131757810;
    public static int select_components = 2131757811;
    public static int select_desktop_wallpaper = 2131757812;
    public static int select_image_edit = 2131757813;
    public static int select_lock_wallpaper = 2131757814;
    public static int select_repetition_frequency = 2131757815;
    public static int select_target_times = 2131757816;
    public static int select_wallpaper_confirm = 2131757817;
    public static int selected = 2131757818;
    /**
     * Names that mix cases, such as selected_wallpaper_is_Deformer_tips, must keep the capital
     * letter in every reference. Its value, 2131757819, is one above selected.
     */
    public static int selected_wallpaper_is_Deformer_tips = 2131757819;
    public static int selected_wallpaper_is_bind_tips = 2131757820;
    public static int selected_wallpaper_is_bind_tips_1 = 2131757821;
    /**
     * The name sep holds 2131757822. Like every field here, it is a plain mutable int with no
     * behaviour attached.
     */
    public static int sep = 2131757822;
    public static int series_includes_more_wallpaper = 2131757823;
    /**
     * The last and highest shown value is 2131757824. All shown values are positive and lie
     * between 2131757367 and 2131757824, so they fit comfortably in an int. The headroom to
     * Integer.MAX_VALUE, 2147483647, is 2147483647 - 2131757824 = 15725823. Adding more than that
     * to this value in int arithmetic wraps around to a negative number, so offsets computed from
     * these values must stay below that amount.
     */
    public static int series_multiple_themes = 2131757824;
}
