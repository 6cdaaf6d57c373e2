/*
 * Maps string resource names to integer IDs in static, non-final fields, sorted by ascending ID.
 * The ints are IDs, not text; the text comes from resolving them, for example with
 * Context.getString. A block of livetext_ names takes consecutive IDs, and a few other names sit
 * below and above that block.
 */
package com.vivo.livetextsdk;

/**
 * These fields are not final, so they are fetched at run time and cannot be used as case labels.
 */
public final class R$string {
    /**
     * The six fields before the livetext_ block, from add_sticker to detect_text, have lower IDs
     * because their names sort before livetext_ in ASCII.
     */
    public static int add_sticker = 2131755094;
    public static int cancel_rise = 2131755356;
    public static int clear_text = 2131755398;
    public static int click_twice_long_to_select_text = 2131755407;
    public static int close_tip = 2131755428;
    public static int detect_text = 2131755758;
    /**
     * The livetext_ block is consecutive from 2131756490 here to 2131756711 at livetext_website.
     * That is 222 fields, one ID each, with no value skipped.
     */
    public static int livetext_barcod_on_screen = 2131756490;
    public static int livetext_browser_nouses = 2131756491;
    /**
     * The livetext_btn_ strings take 2131756492 to 2131756508. A label and its _hint companion are
     * separate strings, such as livetext_btn_select and livetext_btn_select_hint.
     */
    public static int livetext_btn = 2131756492;
    public static int livetext_btn_click_copy_hint = 2131756493;
    public static int livetext_btn_click_search_hint = 2131756494;
    public static int livetext_btn_click_select_all_hint = 2131756495;
    public static int livetext_btn_click_share_hint = 2131756496;
    public static int livetext_btn_click_translate_hint = 2131756497;
    public static int livetext_btn_close_hint = 2131756498;
    public static int livetext_btn_copy_hint = 2131756499;
    public static int livetext_btn_insert_hint = 2131756500;
    public static int livetext_btn_not_select = 2131756501;
    public static int livetext_btn_not_select_hint = 2131756502;
    public static int livetext_btn_search_hint = 2131756503;
    public static int livetext_btn_select = 2131756504;
    public static int livetext_btn_select_all_hint = 2131756505;
    public static int livetext_btn_select_hint = 2131756506;
    public static int livetext_btn_share_hint = 2131756507;
    public static int livetext_btn_translate_hint = 2131756508;
    /**
     * The livetext_camera_ strings take 2131756509 to 2131756517. The four btn hints come first,
     * followed by the five tip strings.
     */
    public static int livetext_camera_btn_click_not_select_hint = 2131756509;
    public static int livetext_camera_btn_click_select_hint = 2131756510;
    public static int livetext_camera_btn_not_select_hint = 2131756511;
    public static int livetext_camera_btn_select_hint = 2131756512;
    public static int livetext_camera_tip_choose = 2131756513;
    public static int livetext_camera_tip_find = 2131756514;
    public static int livetext_camera_tip_select = 2131756515;
    public static int livetext_camera_tip_slow = 2131756516;
    public static int livetext_camera_tip_to_select = 2131756517;
    public static int livetext_can_not_recognized_photo = 2131756518;
    public static int livetext_cancel = 2131756519;
    public static int livetext_cancel_extra_text = 2131756520;
    /**
     * livetext_card_text_copy and the four livetext_card_wlan_ strings occupy 2131756521 to
     * 2131756525.
     */
    public static int livetext_card_text_copy = 2131756521;
    public static int livetext_card_wlan_content_encryption = 2131756522;
    public static int livetext_card_wlan_content_password = 2131756523;
    public static int livetext_card_wlan_content_ssid = 2131756524;
    public static int livetext_card_wlan_title = 2131756525;
    /**
     * livetext_click (2131756526) and the five livetext_click_ strings after it are six separate
     * entries up to 2131756531.
     */
    public static int livetext_click = 2131756526;
    public static int livetext_click_can_select_to_text = 2131756527;
    public static int livetext_click_cancel_click = 2131756528;
    public static int livetext_click_cancel_selected = 2131756529;
    public static int livetext_click_pic = 2131756530;
    public static int livetext_click_this_can_select_to_text = 2131756531;
    public static int livetext_click_to_extract_text = 2131756532;
    public static int livetext_close = 2131756533;
    /**
     * The livetext_cm_ strings are twenty-four consecutive IDs, 2131756534 to 2131756557, from
     * livetext_cm_cancel to livetext_cm_website_unable_identify_security.
     */
    public static int livetext_cm_cancel = 2131756534;
    public static int livetext_cm_choose_map_app = 2131756535;
    public static int livetext_cm_continue_visit = 2131756536;
    public static int livetext_cm_continued_may_property_damage = 2131756537;
    public static int livetext_cm_copy = 2131756538;
    public static int livetext_cm_copy_pic = 2131756539;
    public static int livetext_cm_dial = 2131756540;
    public static int livetext_cm_insert = 2131756541;
    public static int livetext_cm_lookup = 2131756542;
    public static int livetext_cm_mail = 2131756543;
    /**
     * Four entries about website safety are interleaved by name order with other livetext_cm_
     * strings: livetext_cm_make_sure_website_is_secure and the three livetext_cm_malicious_url
     * entries here, and livetext_cm_website_checking onward further down.
     */
    public static int livetext_cm_make_sure_website_is_secure = 2131756544;
    public static int livetext_cm_malicious_url = 2131756545;
    public static int livetext_cm_malicious_url_careful_operation = 2131756546;
    public static int livetext_cm_nav = 2131756547;
    public static int livetext_cm_pc_suite_not_support_tips = 2131756548;
    public static int livetext_cm_reselect_recognition_area = 2131756549;
    public static int livetext_cm_save_pic = 2131756550;
    public static int livetext_cm_select = 2131756551;
    public static int livetext_cm_share = 2131756552;
    public static int livetext_cm_translate = 2131756553;
    public static int livetext_cm_vision_recognition_picture = 2131756554;
    public static int livetext_cm_website_checking = 2131756555;
    public static int livetext_cm_website_no_risk_detected = 2131756556;
    public static int livetext_cm_website_unable_identify_security = 2131756557;
    /**
     * The three livetext_code_type_ strings take 2131756558 to 2131756560.
     */
    public static int livetext_code_type_fc = 2131756558;
    public static int livetext_code_type_ofo = 2131756559;
    public static int livetext_code_type_polymer = 2131756560;
    /**
     * The livetext_common_ strings take nine consecutive IDs, 2131756561 to 2131756569.
     */
    public static int livetext_common_check_express = 2131756561;
    public static int livetext_common_courier_number = 2131756562;
    public static int livetext_common_inquire = 2131756563;
    public static int livetext_common_no_query_result_please_check = 2131756564;
    public static int livetext_common_phone_number = 2131756565;
    public static int livetext_common_please_confirm_the_courier_number = 2131756566;
    public static int livetext_common_querying = 2131756567;
    public static int livetext_common_sender_or_recipient_phone = 2131756568;
    public static int livetext_common_sf_express_needs_to_information = 2131756569;
    public static int livetext_connect_wlan = 2131756570;
    public static int livetext_continue_now = 2131756571;
    public static int livetext_copy_result = 2131756572;
    public static int livetext_copy_text = 2131756573;
    public static int livetext_cs_scan_no_display = 2131756574;
    public static int livetext_cs_scan_wechat_no_support_tip = 2131756575;
    public static int livetext_cs_scan_wechat_ok = 2131756576;
    /**
     * livetext_cursor_end precedes livetext_cursor_start because e sorts before s, so the end
     * string has the lower ID, 2131756577.
     */
    public static int livetext_cursor_end = 2131756577;
    public static int livetext_cursor_start = 2131756578;
    public static int livetext_cutout_has_exited_toast = 2131756579;
    public static int livetext_data_hint_to_active = 2131756580;
    /**
     * The ten livetext_delivery_ strings take 2131756581 to 2131756590 in name order.
     */
    public static int livetext_delivery_baishi = 2131756581;
    public static int livetext_delivery_ems = 2131756582;
    public static int livetext_delivery_jingdong = 2131756583;
    public static int livetext_delivery_shentong = 2131756584;
    public static int livetext_delivery_shunfeng = 2131756585;
    public static int livetext_delivery_tiantian = 2131756586;
    public static int livetext_delivery_yuantong = 2131756587;
    public static int livetext_delivery_yunda = 2131756588;
    public static int livetext_delivery_zhaijisong = 2131756589;
    public static int livetext_delivery_zhongtong = 2131756590;
    public static int livetext_email = 2131756591;
    public static int livetext_expand_select = 2131756592;
    public static int livetext_expand_select_hint = 2131756593;
    public static int livetext_has_copy = 2131756594;
    public static int livetext_has_exited_toast = 2131756595;
    /**
     * livetext_has_expand_section and livetext_has_expand_sentence are adjacent but distinct,
     * 2131756596 and 2131756597.
     */
    public static int livetext_has_expand_section = 2131756596;
    public static int livetext_has_expand_sentence = 2131756597;
    /**
     * livetext_hava_selected (2131756598) and livetext_have_extra_text (2131756599) are distinct
     * fields, and each is referenced by its own exact name.
     */
    public static int livetext_hava_selected = 2131756598;
    public static int livetext_have_extra_text = 2131756599;
    public static int livetext_ignore = 2131756600;
    public static int livetext_insert_text = 2131756601;
    public static int livetext_install_app_message_alipay = 2131756602;
    public static int livetext_jump_to_qrcode = 2131756603;
    public static int livetext_make_call = 2131756604;
    public static int livetext_makecall_hint = 2131756605;
    public static int livetext_ner_window_title = 2131756606;
    public static int livetext_network_error = 2131756607;
    public static int livetext_new_contact = 2131756608;
    /**
     * livetext_next_pager and livetext_previous_pager are separate strings, 2131756609 and
     * 2131756620, and livetext_pager_active at 2131756619 lies between them.
     */
    public static int livetext_next_pager = 2131756609;
    public static int livetext_no_text_to_extract = 2131756610;
    public static int livetext_no_word = 2131756611;
    public static int livetext_normal_error_toast = 2131756612;
    /**
     * The open strings for barcode, program code, QR code and website take 2131756613 to
     * 2131756616. The _on_screen strings for these code types are scattered elsewhere by name.
     */
    public static int livetext_open_barcode = 2131756613;
    public static int livetext_open_programcode = 2131756614;
    public static int livetext_open_qrcode = 2131756615;
    public static int livetext_open_website = 2131756616;
    public static int livetext_openwebsite_hint = 2131756617;
    public static int livetext_ori_text = 2131756618;
    public static int livetext_pager_active = 2131756619;
    public static int livetext_previous_pager = 2131756620;
    public static int livetext_programcode_on_screen = 2131756621;
    /**
     * The three livetext_ps_delivery_status_ strings take 2131756622 to 2131756624.
     */
    public static int livetext_ps_delivery_status_arrive_confirmed = 2131756622;
    public static int livetext_ps_delivery_status_in_delivery = 2131756623;
    public static int livetext_ps_delivery_status_in_transit = 2131756624;
    public static int livetext_qrcode_on_screen = 2131756625;
    public static int livetext_retake_photo = 2131756626;
    /**
     * The livetext_rp_ strings take six IDs, 2131756627 to 2131756632.
     * livetext_rp_no_logistics_information_1 and livetext_rp_no_logistics_information_2 are two
     * separate strings.
     */
    public static int livetext_rp_no_logistics_information_1 = 2131756627;
    public static int livetext_rp_no_logistics_information_2 = 2131756628;
    public static int livetext_rp_scan_userchoose_open_with_alipay = 2131756629;
    public static int livetext_rp_scan_userchoose_open_with_browser = 2131756630;
    public static int livetext_rp_scan_userchoose_open_with_weixin = 2131756631;
    public static int livetext_rp_unknown_delivery = 2131756632;
    /**
     * The five save-related strings run from livetext_save_cutout_pic_toast to
     * livetext_save_pic_toast, at 2131756633 to 2131756637.
     */
    public static int livetext_save_cutout_pic_toast = 2131756633;
    public static int livetext_save_hide_cutout_ic_toast = 2131756634;
    public static int livetext_save_hide_pic_toast = 2131756635;
    public static int livetext_save_pic = 2131756636;
    public static int livetext_save_pic_toast = 2131756637;
    public static int livetext_scan_insert_text = 2131756638;
    public static int livetext_scan_missing_message = 2131756639;
    public static int livetext_scan_wechat_ok = 2131756640;
    public static int livetext_select_pic = 2131756641;
    /**
     * The send strings take livetext_send_mail and livetext_send_msg, then their _hint forms
     * livetext_sendemail_hint and livetext_sendmsg_hint, then livetext_sendmsg_newcontact, at
     * 2131756642 to 2131756646.
     */
    public static int livetext_send_mail = 2131756642;
    public static int livetext_send_msg = 2131756643;
    public static int livetext_sendemail_hint = 2131756644;
    public static int livetext_sendmsg_hint = 2131756645;
    public static int livetext_sendmsg_newcontact = 2131756646;
    public static int livetext_summary = 2131756647;
    public static int livetext_text_insert = 2131756648;
    public static int livetext_tip = 2131756649;
    public static int livetext_tran_text = 2131756650;
    /**
     * livetext_translat (2131756651) and livetext_translate (2131756652) are two different fields
     * with adjacent IDs, and each must be referenced by its own exact name.
     */
    public static int livetext_translat = 2131756651;
    public static int livetext_translate = 2131756652;
    /**
     * The livetext_translate_ strings take fifteen consecutive IDs, 2131756653 to 2131756667.
     * Labels are paired with _hint forms, and _2 forms are separate strings, for example
     * livetext_translate_close and livetext_translate_close_2.
     */
    public static int livetext_translate_cancel = 2131756653;
    public static int livetext_translate_change = 2131756654;
    public static int livetext_translate_change_hint = 2131756655;
    public static int livetext_translate_close = 2131756656;
    public static int livetext_translate_close_2 = 2131756657;
    public static int livetext_translate_close_2_hint = 2131756658;
    public static int livetext_translate_confirm = 2131756659;
    public static int livetext_translate_expand = 2131756660;
    public static int livetext_translate_expand_hint = 2131756661;
    public static int livetext_translate_fail = 2131756662;
    public static int livetext_translate_select_ori = 2131756663;
    public static int livetext_translate_select_target = 2131756664;
    public static int livetext_translate_select_target_2 = 2131756665;
    public static int livetext_translate_src = 2131756666;
    public static int livetext_translate_target = 2131756667;
    /**
     * The livetext_update_ strings take six IDs, 2131756668 to 2131756673.
     */
    public static int livetext_update_app_message_alipay = 2131756668;
    public static int livetext_update_app_message_app_name = 2131756669;
    public static int livetext_update_app_message_mobike = 2131756670;
    public static int livetext_update_now = 2131756671;
    public static int livetext_update_time_message = 2131756672;
    public static int livetext_update_time_title = 2131756673;
    /**
     * The livetext_vision_ strings run from 2131756674 to 2131756710, in name order.
     */
    public static int livetext_vision_app_label_google_map = 2131756674;
    public static int livetext_vision_baidu_map = 2131756675;
    public static int livetext_vision_card_change_destination = 2131756676;
    public static int livetext_vision_card_refresh = 2131756677;
    public static int livetext_vision_confirm = 2131756678;
    public static int livetext_vision_consumer_hotline = 2131756679;
    public static int livetext_vision_create_contact = 2131756680;
    public static int livetext_vision_express_delivery = 2131756681;
    public static int livetext_vision_favorite_default_name = 2131756682;
    public static int livetext_vision_gaode_map = 2131756683;
    public static int livetext_vision_join_jovi = 2131756684;
    public static int livetext_vision_jovi_name = 2131756685;
    /**
     * The language strings are fifteen consecutive IDs, 2131756686 to 2131756700.
     * livetext_vision_language_auto comes first, and the named languages follow in alphabetical
     * order.
     */
    public static int livetext_vision_language_auto = 2131756686;
    public static int livetext_vision_language_chinese = 2131756687;
    public static int livetext_vision_language_english = 2131756688;
    public static int livetext_vision_language_french = 2131756689;
    public static int livetext_vision_language_german = 2131756690;
    public static int livetext_vision_language_hindi = 2131756691;
    public static int livetext_vision_language_indonesian = 2131756692;
    public static int livetext_vision_language_italian = 2131756693;
    public static int livetext_vision_language_japanese = 2131756694;
    public static int livetext_vision_language_korean = 2131756695;
    public static int livetext_vision_language_portuguese = 2131756696;
    public static int livetext_vision_language_russian = 2131756697;
    public static int livetext_vision_language_spanish = 2131756698;
    public static int livetext_vision_language_thai = 2131756699;
    public static int livetext_vision_language_vietnamese = 2131756700;
    public static int livetext_vision_notes_default_name = 2131756701;
    public static int livetext_vision_phone_number = 2131756702;
    public static int livetext_vision_retry = 2131756703;
    public static int livetext_vision_see_details = 2131756704;
    public static int livetext_vision_set_up_the_network = 2131756705;
    public static int livetext_vision_text_extraction = 2131756706;
    public static int livetext_vision_the_content_not_recognized = 2131756707;
    public static int livetext_vision_the_network_error = 2131756708;
    public static int livetext_vision_touchscan_add_jovi_favourite = 2131756709;
    public static int livetext_vision_tracking_number = 2131756710;
    public static int livetext_website = 2131756711;
    /**
     * The six fields after the livetext_ block, from long_press_to_select_text to
     * vision_the_network_not_connected, have higher IDs because their names sort after livetext_.
     */
    public static int long_press_to_select_text = 2131756784;
    public static int magic_move = 2131756859;
    public static int please_focus_text = 2131757451;
    public static int pure_text = 2131757501;
    public static int update_text = 2131758425;
    /**
     * This field holds the largest string ID here, 2131758558.
     */
    public static int vision_the_network_not_connected = 2131758558;

    /**
     * The private constructor keeps this holder uninstantiable.
     */
    private R$string() {
    }
}
