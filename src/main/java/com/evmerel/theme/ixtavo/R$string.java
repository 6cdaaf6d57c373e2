/*
 * Declares one int per named string resource, each holding a 32-bit ID in Android's resource
 * layout 0xPPTTEEEE: package byte 0x7f, type byte 0x10 and a 16-bit entry index. Nothing here
 * loads or formats text; the class is only a table from names to numbers of the kind Android's
 * Resources.getString(int) accepts. Every field is public, static and not final, so its value is
 * read from this class at run time rather than folded into callers as a constant, and any code in
 * the process could reassign it, changing every later read.
 */
package com.evmerel.theme.ixtavo;

/**
 * Final and holding only static fields, so it is never subclassed and needs no instance; each read
 * goes through the class itself. The dollar sign is a legal Java identifier character, and a
 * top-level class named R$string has the same binary name the JVM gives a nested class string
 * inside a class R in this package.
 */
public final class R$string {
	/**
	 * Entry zero of the string type: 0x7f100000 splits into package 0x7f, type 0x10 and entry
	 * 0x0000, and as a signed int it is 2131755008, positive because the top bit of 0x7f is clear.
	 * Every value below shares the 0x7f10 prefix, so comparing only the low 16 bits is enough to
	 * order them.
	 */
	public static int EnterThePanel=0x7f100000;
	public static int Install_apps_get_free_text=0x7f100001;
	public static int Ocean=0x7f100002;
	public static int Seashore=0x7f100003;
	/**
	 * Listed in name order but numbered 0x38, which falls between abnormal_wallpaper_dialog_msg at
	 * 0x37 and about_privacy_update_notice at 0x39 further down; declaration order and numeric
	 * order therefore differ, so a field's position in this class must not be read as its entry
	 * index.
	 */
	public static int about_n_text=0x7f100038;
	/**
	 * Numbering resumes after Seashore's 0x03 with entry 0x04; from here through
	 * abc_toolbar_collapse_description each field is one above the last, 27 fields covering 0x04
	 * to 0x1e, since (0x1e − 0x04) + 1 = 27.
	 */
	public static int abc_action_bar_home_description=0x7f100004;
	public static int abc_action_bar_up_description=0x7f100005;
	public static int abc_action_menu_overflow_description=0x7f100006;
	public static int abc_action_mode_done=0x7f100007;
	public static int abc_activity_chooser_view_see_all=0x7f100008;
	public static int abc_activitychooserview_choose_application=0x7f100009;
	/**
	 * Hex digits past 9 start here: 0x7f10000a is entry 10 and the next field, 0x7f10000b, is
	 * entry 11, so any comparison written with decimal numbers has to convert the low 16 bits
	 * first.
	 */
	public static int abc_capital_off=0x7f10000a;
	public static int abc_capital_on=0x7f10000b;
	public static int abc_menu_alt_shortcut_label=0x7f10000c;
	public static int abc_menu_ctrl_shortcut_label=0x7f10000d;
	public static int abc_menu_delete_shortcut_label=0x7f10000e;
	public static int abc_menu_enter_shortcut_label=0x7f10000f;
	/**
	 * Entry 0x0f on the line above rolls over to 0x10 here, decimal 15 to 16; the carry stays
	 * inside the low 16 bits and leaves the 0x10 type byte above them unchanged.
	 */
	public static int abc_menu_function_shortcut_label=0x7f100010;
	public static int abc_menu_meta_shortcut_label=0x7f100011;
	public static int abc_menu_shift_shortcut_label=0x7f100012;
	public static int abc_menu_space_shortcut_label=0x7f100013;
	public static int abc_menu_sym_shortcut_label=0x7f100014;
	public static int abc_prepend_shortcut_label=0x7f100015;
	public static int abc_search_hint=0x7f100016;
	public static int abc_searchview_description_clear=0x7f100017;
	public static int abc_searchview_description_query=0x7f100018;
	public static int abc_searchview_description_search=0x7f100019;
	public static int abc_searchview_description_submit=0x7f10001a;
	public static int abc_searchview_description_voice=0x7f10001b;
	public static int abc_shareactionprovider_share_with=0x7f10001c;
	public static int abc_shareactionprovider_share_with_application=0x7f10001d;
	public static int abc_toolbar_collapse_description=0x7f10001e;
	/**
	 * Starts a block of 25 fields numbered 0x1f through 0x37 with no value skipped; (0x37 − 0x1f)
	 * + 1 = 25 matches the number of declarations in the block.
	 */
	public static int abnormal_behavior_wallpaper_dialog_msg=0x7f10001f;
	public static int abnormal_deformer_wallpaper_dialog_msg=0x7f100020;
	public static int abnormal_live_wallpaper_allscreen_desktop_dialog_msg=0x7f100021;
	public static int abnormal_live_wallpaper_allscreen_desktop_dialog_msg_new=0x7f100022;
	public static int abnormal_live_wallpaper_allscreen_dialog_msg=0x7f100023;
	public static int abnormal_live_wallpaper_allscreen_dialog_msg_2=0x7f100024;
	public static int abnormal_live_wallpaper_allscreen_dialog_msg_2_new=0x7f100025;
	public static int abnormal_live_wallpaper_allscreen_lock_dialog_msg=0x7f100026;
	public static int abnormal_live_wallpaper_allscreen_lock_dialog_msg_new=0x7f100027;
	public static int abnormal_live_wallpaper_innerscreen_desktop_dialog_msg=0x7f100028;
	public static int abnormal_live_wallpaper_innerscreen_desktop_dialog_msg_new=0x7f100029;
	public static int abnormal_live_wallpaper_innerscreen_dialog_msg=0x7f10002a;
	public static int abnormal_live_wallpaper_innerscreen_dialog_msg_2=0x7f10002b;
	public static int abnormal_live_wallpaper_innerscreen_dialog_msg_2_new=0x7f10002c;
	public static int abnormal_live_wallpaper_innerscreen_lock_dialog_msg=0x7f10002d;
	public static int abnormal_live_wallpaper_innerscreen_lock_dialog_msg_new=0x7f10002e;
	public static int abnormal_live_wallpaper_outscreen_desktop_dialog_msg=0x7f10002f;
	public static int abnormal_live_wallpaper_outscreen_desktop_dialog_msg_new=0x7f100030;
	public static int abnormal_live_wallpaper_outscreen_dialog_msg=0x7f100031;
	public static int abnormal_live_wallpaper_outscreen_dialog_msg_2=0x7f100032;
	public static int abnormal_live_wallpaper_outscreen_dialog_msg_2_new=0x7f100033;
	public static int abnormal_live_wallpaper_outscreen_lock_dialog_msg=0x7f100034;
	public static int abnormal_live_wallpaper_outscreen_lock_dialog_msg_new=0x7f100035;
	public static int abnormal_third_wallpaper_dialog_msg=0x7f100036;
	public static int abnormal_wallpaper_dialog_msg=0x7f100037;
	/**
	 * Continues at 0x39 because 0x38 is already held by about_n_text, declared near the top of the
	 * class.
	 */
	public static int about_privacy_update_notice=0x7f100039;
	public static int about_tag_str=0x7f10003a;
	public static int access_device_status_information=0x7f10003b;
	public static int access_device_status_information_detail=0x7f10003c;
	public static int access_request_data=0x7f10003d;
	public static int access_request_manage_files_component=0x7f10003e;
	public static int access_request_manage_files_os_6_0=0x7f10003f;
	public static int account_activity_title=0x7f100040;
	public static int account_manage_and_security=0x7f100041;
	public static int account_manage_and_security_new=0x7f100042;
	public static int account_manager_title=0x7f100043;
	public static int account_normal=0x7f100044;
	public static int account_not_new_account=0x7f100045;
	public static int account_vip=0x7f100046;
	/**
	 * Jumps from account_vip at 0x46 to 0x49, a step of three, so neighbouring fields do not
	 * always differ by one and an ID cannot be derived by adding an offset to another field. From
	 * here to aigc_dialog_storage_content_title_common the run is unbroken again: 50 fields, (0x7a
	 * − 0x49) + 1 = 50.
	 */
	public static int add=0x7f100049;
	public static int add_background=0x7f10004a;
	public static int add_image=0x7f10004b;
	public static int add_now=0x7f10004c;
	public static int add_shortcuts_dialog_content_font=0x7f10004d;
	public static int add_shortcuts_dialog_content_live_wallpaper=0x7f10004e;
	public static int add_shortcuts_dialog_content_wallpaper=0x7f10004f;
	public static int add_shortcuts_dialog_content_widget=0x7f100050;
	public static int add_shortcuts_dialog_info=0x7f100051;
	public static int add_shortcuts_dialog_info_font=0x7f100052;
	public static int add_shortcuts_dialog_info_live_wallpaper=0x7f100053;
	public static int add_shortcuts_dialog_info_wallpaper=0x7f100054;
	public static int add_shortcuts_dialog_info_widget=0x7f100055;
	public static int add_sticker=0x7f100056;
	public static int add_sticker_desc=0x7f100057;
	public static int add_sticker_error_tip=0x7f100058;
	public static int add_to_desktop=0x7f100059;
	public static int add_to_smart_desktop=0x7f10005a;
	public static int add_widget_ing=0x7f10005b;
	public static int added_fail=0x7f10005c;
	public static int added_successfully=0x7f10005d;
	public static int added_successfully_new=0x7f10005e;
	public static int adjust_the_insertion_position=0x7f10005f;
	public static int adjust_the_output_position=0x7f100060;
	public static int after_discount=0x7f100061;
	public static int agree=0x7f100062;
	public static int agreement_policy=0x7f100063;
	public static int ai_effects_processing_capabilities=0x7f100064;
	public static int ai_font=0x7f100065;
	public static int ai_font_right_digest=0x7f100066;
	public static int ai_font_tips=0x7f100067;
	public static int ai_font_trial_writing_open_vip_dialog_title=0x7f100068;
	public static int ai_has_subject_dialog=0x7f100069;
	public static int ai_image_cutout=0x7f10006a;
	public static int ai_image_cutout_fail=0x7f10006b;
	public static int ai_image_cutout_ing=0x7f10006c;
	public static int ai_painter=0x7f10006d;
	public static int aigc_change_notification_content_dialog_msg_os_6_0=0x7f10006e;
	public static int aigc_community_desc_str=0x7f10006f;
	public static int aigc_community_name_str=0x7f100070;
	public static int aigc_current_screen_resolution=0x7f100071;
	public static int aigc_dialog_camera_bt_prohibited=0x7f100072;
	public static int aigc_dialog_camera_content=0x7f100073;
	public static int aigc_dialog_camera_content_new=0x7f100074;
	public static int aigc_dialog_camera_content_sub_new_os_6_0=0x7f100075;
	public static int aigc_dialog_camera_disable_content_new_sub_os_6_0=0x7f100076;
	public static int aigc_dialog_camera_disable_content_os4_sub_os_6_0=0x7f100077;
	public static int aigc_dialog_camera_disable_content_sub=0x7f100078;
	public static int aigc_dialog_storage_content_sub_common_os_6_0=0x7f100079;
	public static int aigc_dialog_storage_content_title_common=0x7f10007a;
	/**
	 * Picks up at 0x86 after 0x7a on the previous line, a gap of twelve numbers; the next steps
	 * are uneven too: this field through the one numbered 0x89 form a run of four, then 0x8c to
	 * 0x8f, then single fields at 0x91 and 0x97.
	 */
	public static int aigc_image_file_is_not_exist=0x7f100086;
	public static int aigc_image_not_set_error_info=0x7f100087;
	public static int aigc_image_not_supported_this_format=0x7f100088;
	public static int aigc_image_not_supported_this_format_new=0x7f100089;
	public static int aigc_server_exception=0x7f10008c;
	public static int aigc_settings_search_keyword_image_gen=0x7f10008d;
	public static int aigc_settings_search_keyword_wallpaper_gen=0x7f10008e;
	public static int aigc_settings_search_title=0x7f10008f;
	public static int aigc_text_image_generate=0x7f100091;
	public static int aigc_toast_save_gallery=0x7f100097;
	/**
	 * Begins a run of 12 fields from 0x99 to 0xa4 on the field named am, checked by (0xa4 − 0x99)
	 * + 1 = 12.
	 */
	public static int all_content_downloaded=0x7f100099;
	public static int all_download=0x7f10009a;
	public static int all_label=0x7f10009b;
	public static int all_screen=0x7f10009c;
	public static int all_screen_desk=0x7f10009d;
	public static int all_screen_lock=0x7f10009e;
	public static int all_system_themes=0x7f10009f;
	public static int all_system_wallpapers=0x7f1000a0;
	public static int allow=0x7f1000a1;
	public static int allow_locate_permission=0x7f1000a2;
	public static int already_used=0x7f1000a3;
	public static int am=0x7f1000a4;
	/**
	 * Numbered 0xa6, one past the end of the previous run, and followed by 0xa9, so no field in
	 * this class holds 0xa5, 0xa7 or 0xa8.
	 */
	public static int animated_sticker_desc=0x7f1000a6;
	/**
	 * Starts six consecutive values, 0xa9 through appId at 0xae, before the next field steps by
	 * two to 0xb0.
	 */
	public static int aod_need_update_tips=0x7f1000a9;
	public static int aod_switch_to_full=0x7f1000aa;
	public static int aod_switch_to_part=0x7f1000ab;
	public static int apk_installing=0x7f1000ac;
	public static int apk_installing_hint=0x7f1000ad;
	public static int appId=0x7f1000ae;
	public static int app_name=0x7f1000b0;
	public static int app_name_theme_os_6_0=0x7f1000b1;
	/**
	 * Numbered 0xb3 after app_name_theme_os_6_0 at 0xb1; from here to blue_input_skin at 0x115, 99
	 * fields run without a skipped value, since (0x115 − 0xb3) + 1 = 99.
	 */
	public static int app_store_update_open_tips=0x7f1000b3;
	public static int app_store_update_tips=0x7f1000b4;
	public static int appbar_scrolling_view_behavior=0x7f1000b5;
	public static int application_of_failure=0x7f1000b6;
	public static int applied_not_support_replacing_alone_are_you_sure_apply_theme_to_also=0x7f1000b7;
	public static int applied_wallpapers_not_support_individual_replacement=0x7f1000b8;
	public static int apply=0x7f1000b9;
	public static int apply_all_msg=0x7f1000ba;
	public static int apply_all_title=0x7f1000bb;
	public static int apply_classic=0x7f1000bc;
	public static int apply_confirm_msg=0x7f1000bd;
	public static int apply_confirm_msg_56=0x7f1000be;
	public static int apply_control_center_merged_tips=0x7f1000bf;
	public static int apply_in_useing=0x7f1000c0;
	public static int apply_launcher_msg=0x7f1000c1;
	public static int apply_launcher_title=0x7f1000c2;
	public static int apply_lock_and_launcher_msg=0x7f1000c3;
	public static int apply_lock_and_launcher_msg_1=0x7f1000c4;
	public static int apply_lock_and_launcher_title=0x7f1000c5;
	public static int apply_lockscreen_msg=0x7f1000c6;
	public static int apply_preserve_current_selected_static_wallpaper=0x7f1000c7;
	public static int apply_replace_official_clock_and_wallpaper_effect=0x7f1000c8;
	public static int apply_theme_mismatch_56_desktop_56=0x7f1000c9;
	public static int apply_to_all=0x7f1000ca;
	public static int apply_to_ring=0x7f1000cb;
	public static int apply_to_wallpaper=0x7f1000cc;
	public static int apply_video_ring_success=0x7f1000cd;
	public static int apply_video_ring_success_new=0x7f1000ce;
	public static int apply_wallpaper_os5_0=0x7f1000cf;
	public static int apply_wallpaper_success=0x7f1000d0;
	public static int applying=0x7f1000d1;
	public static int apr=0x7f1000d2;
	public static int attendance=0x7f1000d3;
	public static int attendance_error_chinese_only=0x7f1000d4;
	public static int attendance_error_empty=0x7f1000d5;
	public static int audio_duration_exceed_limit=0x7f1000d6;
	public static int audio_prefix=0x7f1000d7;
	public static int aug=0x7f1000d8;
	public static int author_tips=0x7f1000d9;
	public static int authorize=0x7f1000da;
	public static int auto_change_holiday_wallpaper=0x7f1000db;
	public static int average_comment_score=0x7f1000dc;
	public static int back_text=0x7f1000dd;
	public static int back_to_preview_activity=0x7f1000de;
	public static int background=0x7f1000df;
	public static int background_color=0x7f1000e0;
	public static int background_material=0x7f1000e1;
	public static int background_prefix=0x7f1000e2;
	public static int baidu_custom_skin=0x7f1000e3;
	public static int baidu_input=0x7f1000e4;
	public static int baidu_input_new=0x7f1000e5;
	public static int baidu_syribex_custome_name=0x7f1000e6;
	public static int balance_is_not_enough=0x7f1000e7;
	public static int banner_cpd_close_text=0x7f1000e8;
	public static int banner_cpd_not_interested_text=0x7f1000e9;
	public static int banner_cpd_not_interested_text_new=0x7f1000ea;
	public static int banner_cpd_not_interested_toast=0x7f1000eb;
	public static int banner_cpd_reduce_recommendation_text=0x7f1000ec;
	public static int banner_cpd_reduce_recommendation_text_new=0x7f1000ed;
	public static int banner_cpd_reduce_recommendation_toast=0x7f1000ee;
	public static int barrier_download_complete=0x7f1000ef;
	public static int barrier_free_audio_applying=0x7f1000f0;
	public static int barrier_free_audio_double_click=0x7f1000f1;
	public static int barrier_free_audio_double_show_more=0x7f1000f2;
	public static int barrier_free_audio_download_number=0x7f1000f3;
	public static int barrier_free_audio_fix_current=0x7f1000f4;
	public static int barrier_free_audio_pause=0x7f1000f5;
	public static int barrier_free_audio_scroll_change_state=0x7f1000f6;
	public static int barrier_free_audio_size_display=0x7f1000f7;
	public static int barrier_free_audio_slide=0x7f1000f8;
	public static int barrier_free_audio_switch=0x7f1000f9;
	public static int barrier_resitem_checked=0x7f1000fa;
	public static int barrier_resitem_unchecked=0x7f1000fb;
	public static int basic_service=0x7f1000fc;
	public static int basic_service_introductions=0x7f1000fd;
	public static int basic_service_introductions_new=0x7f1000fe;
	public static int beautify_mobile_phone_system_msg=0x7f1000ff;
	/**
	 * Entry 0x100, decimal 256, follows 0xff on the line above; the entry index is 16 bits wide,
	 * so it grows into a third hex digit while the type byte stays 0x10, which holds for any entry
	 * up to 0xffff.
	 */
	public static int beautify_mobile_phone_system_title=0x7f100100;
	public static int behavior_enery_wallpaper=0x7f100101;
	public static int behavior_flower_wallpaper=0x7f100102;
	public static int behavior_stone_wallpaper=0x7f100103;
	public static int behavior_support_apply_to_home=0x7f100104;
	public static int behavior_support_apply_to_lock=0x7f100105;
	public static int behavior_wallpaper=0x7f100106;
	public static int behavior_wallpaper_height_permission_tips=0x7f100107;
	public static int behavior_wallpaper_step_height_permission_tips=0x7f100108;
	public static int behavior_wallpaper_step_permission_tips=0x7f100109;
	public static int behavior_wallpaper_tips=0x7f10010a;
	public static int behavior_wallpaper_type_name_5=0x7f10010b;
	public static int benefit_try_activity_expired_toast=0x7f10010c;
	public static int benefit_try_all_resources_has_bought=0x7f10010d;
	public static int benefit_try_connect_network_toast=0x7f10010e;
	public static int benefit_try_give_up=0x7f10010f;
	public static int benefit_try_give_up_toast=0x7f100110;
	public static int benefit_try_resource_expired_toast=0x7f100111;
	public static int benefit_try_time_expired_toast=0x7f100112;
	public static int bg_edit=0x7f100113;
	public static int billion_label=0x7f100114;
	public static int blue_input_skin=0x7f100115;
	/**
	 * Numbered 0x117 after blue_input_skin at 0x115; the next bottom_menu fields step unevenly to
	 * 0x11b, 0x123 and 0x126.
	 */
	public static int both_setting=0x7f100117;
	public static int bottom_menu_buble_can_not_edit=0x7f10011b;
	public static int bottom_menu_decoration_unlock=0x7f100123;
	/**
	 * Starts the longest unbroken run after 0xb3: from 0x126 here to cancel at 0x15b there are 54
	 * fields, matching (0x15b − 0x126) + 1 = 54, so within this block a field's offset from this
	 * one equals its entry difference.
	 */
	public static int bottom_menu_select_wallpaper=0x7f100126;
	public static int bottom_sheet_behavior=0x7f100127;
	public static int bottom_wallpaper_os5_update_tips=0x7f100128;
	public static int bottomsheet_action_collapse=0x7f100129;
	public static int bottomsheet_action_expand=0x7f10012a;
	public static int bottomsheet_action_expand_halfway=0x7f10012b;
	public static int bottomsheet_drag_handle_clicked=0x7f10012c;
	public static int bottomsheet_drag_handle_content_description=0x7f10012d;
	public static int boutique_recommendation=0x7f10012e;
	public static int broken_pic_hint=0x7f10012f;
	public static int browsing_history_today=0x7f100130;
	public static int btn_check_network=0x7f100131;
	public static int btn_download_more=0x7f100132;
	public static int btn_locking=0x7f100133;
	public static int bug_vip_guide=0x7f100134;
	public static int build_share_res=0x7f100135;
	public static int build_share_res_fail=0x7f100136;
	public static int buy_activity_tips=0x7f100137;
	public static int buy_activity_tips_count=0x7f100138;
	public static int buy_dialog_buy_btn_text=0x7f100139;
	public static int buy_dialog_buy_res_text=0x7f10013a;
	public static int buy_dialog_lable_text=0x7f10013b;
	public static int buy_dialog_monthly_subscription_text=0x7f10013c;
	public static int buy_dialog_monthly_text=0x7f10013d;
	public static int buy_dialog_open_vip_equity_1_text=0x7f10013e;
	public static int buy_dialog_open_vip_equity_2_text=0x7f10013f;
	public static int buy_dialog_open_vip_text=0x7f100140;
	public static int buy_popup_title=0x7f100141;
	public static int buy_right_now=0x7f100142;
	public static int buy_right_now_and_exchange=0x7f100143;
	public static int buy_right_now_payment_unit_pre_plural=0x7f100144;
	public static int buy_right_now_payment_unit_pre_singular=0x7f100145;
	public static int buy_separately=0x7f100146;
	public static int buy_today=0x7f100147;
	public static int buy_undercarriage_res=0x7f100148;
	public static int buy_undercarriage_res_new=0x7f100149;
	public static int buy_vip_msg=0x7f10014a;
	public static int buying=0x7f10014b;
	public static int byteShort=0x7f10014c;
	/**
	 * Seven consecutive call_notification fields occupy 0x14d through 0x153, (0x153 − 0x14d) + 1 =
	 * 7.
	 */
	public static int call_notification_answer_action=0x7f10014d;
	public static int call_notification_answer_video_action=0x7f10014e;
	public static int call_notification_decline_action=0x7f10014f;
	public static int call_notification_hang_up_action=0x7f100150;
	public static int call_notification_incoming_text=0x7f100151;
	public static int call_notification_ongoing_text=0x7f100152;
	public static int call_notification_screening_text=0x7f100153;
	public static int can_change=0x7f100154;
	public static int can_choose_basic_service=0x7f100155;
	public static int can_multiple_selection=0x7f100156;
	public static int can_not_launcher_only_tips=0x7f100157;
	public static int can_not_lock_only_tips=0x7f100158;
	public static int can_not_play_video=0x7f100159;
	public static int can_use_basic_service=0x7f10015a;
	public static int cancel=0x7f10015b;
	/**
	 * Follows cancel at 0x15b with 0x15d; from here to check_new_version_new at 0x17e the run has
	 * 34 fields, (0x17e − 0x15d) + 1 = 34.
	 */
	public static int cant_get_aod_wallpaper_preview=0x7f10015d;
	public static int cash_deduction=0x7f10015e;
	public static int cash_deduction1=0x7f10015f;
	public static int change_apply_range_OS5_0=0x7f100160;
	public static int change_background_of_pages=0x7f100161;
	public static int change_batch=0x7f100162;
	public static int change_decoration_style=0x7f100163;
	public static int change_desktop_icon_style=0x7f100164;
	public static int change_desktop_icons_and_page_backgrounds=0x7f100165;
	public static int change_desktop_lockscreen_wallpaper_msg=0x7f100166;
	public static int change_desktop_wallpaper_msg=0x7f100167;
	public static int change_external_screen_style=0x7f100168;
	public static int change_for_56=0x7f100169;
	public static int change_icon_style_OS5_0=0x7f10016a;
	public static int change_launcher_style_OS5_0=0x7f10016b;
	public static int change_layout=0x7f10016c;
	public static int change_lock_screen_style=0x7f10016d;
	public static int change_lockscreen_style_OS5_0=0x7f10016e;
	public static int change_lockscreen_wallpaper_msg=0x7f10016f;
	public static int change_others_style_OS5_0=0x7f100170;
	public static int change_to_classic_theme=0x7f100171;
	public static int change_vip_res=0x7f100172;
	public static int change_vip_save_clock_dialog_msg=0x7f100173;
	public static int change_vip_save_dialog_msg=0x7f100174;
	public static int change_vip_save_dialog_remark=0x7f100175;
	public static int change_vip_save_font_dialog_msg=0x7f100176;
	public static int change_vip_save_icon_dialog_msg=0x7f100177;
	public static int change_vip_save_theme_dialog_msg=0x7f100178;
	public static int character_counter_content_description=0x7f100179;
	public static int character_counter_overflowed_content_description=0x7f10017a;
	public static int character_counter_pattern=0x7f10017b;
	public static int charge_confirm_msg=0x7f10017c;
	public static int check_new_version=0x7f10017d;
	public static int check_new_version_new=0x7f10017e;
	/**
	 * Numbered 0x180 after 0x17e above; six consecutive values follow through clear_title_str at
	 * 0x188 only after another step, since clear_content_str at 0x185 is followed by 0x187.
	 */
	public static int choose_resources=0x7f100180;
	public static int choose_wallpaper_to_create_a_new_match=0x7f100181;
	public static int classic=0x7f100182;
	public static int classic_font=0x7f100183;
	public static int clear_btn_str=0x7f100184;
	public static int clear_content_str=0x7f100185;
	/**
	 * Numbered 0x187, two past clear_content_str at 0x185; eight fields run from here to
	 * click_to_try_again at 0x18e.
	 */
	public static int clear_text_end_icon_content_description=0x7f100187;
	public static int clear_title_str=0x7f100188;
	public static int click_continue=0x7f100189;
	public static int click_experience_3d_space_wallpaper_effect=0x7f10018a;
	public static int click_preview_lsr_effect=0x7f10018b;
	public static int click_tips=0x7f10018c;
	public static int click_to_collect_res=0x7f10018d;
	public static int click_to_try_again=0x7f10018e;
	/**
	 * Numbered 0x190 after 0x18e; from here to close_sheet at 0x1a3 there are 20 consecutive
	 * values, (0x1a3 − 0x190) + 1 = 20.
	 */
	public static int click_twice_switch_preview_content=0x7f100190;
	public static int click_twice_to_select=0x7f100191;
	public static int click_you_like_content=0x7f100192;
	/**
	 * Thirteen clock fields run from 0x193 to 0x19f without a gap, (0x19f − 0x193) + 1 = 13,
	 * inside the larger run that started at 0x190.
	 */
	public static int clock_catergory=0x7f100193;
	public static int clock_confirm=0x7f100194;
	public static int clock_name=0x7f100195;
	public static int clock_online=0x7f100196;
	public static int clock_str=0x7f100197;
	public static int clock_tips=0x7f100198;
	public static int clock_update_msg=0x7f100199;
	public static int clock_update_sure=0x7f10019a;
	public static int clock_update_title=0x7f10019b;
	public static int clock_updating=0x7f10019c;
	public static int clock_updating_failed=0x7f10019d;
	public static int clock_updating_size=0x7f10019e;
	public static int clock_updating_toast=0x7f10019f;
	public static int close=0x7f1001a0;
	public static int close_drawer=0x7f1001a1;
	public static int close_push_notification_str=0x7f1001a2;
	public static int close_sheet=0x7f1001a3;
	/**
	 * Numbered 0x1a5 after close_sheet at 0x1a3; four fields follow one another up to collect_num
	 * at 0x1a8.
	 */
	public static int collapse=0x7f1001a5;
	public static int collect_click_guide_bubble=0x7f1001a6;
	public static int collect_guide_bubble=0x7f1001a7;
	public static int collect_num=0x7f1001a8;
	/**
	 * Numbered 0x1aa after collect_num at 0x1a8; the last eight fields of the class run from here
	 * to 0x1b1 one value apart.
	 */
	public static int colon=0x7f1001aa;
	public static int color=0x7f1001ab;
	public static int comment=0x7f1001ac;
	public static int comment_commit_failed=0x7f1001ad;
	public static int comment_content_invalid=0x7f1001ae;
	public static int comment_content_length_max=0x7f1001af;
	public static int comment_date_format_month_day=0x7f1001b0;
	/**
	 * Highest value in the class: entry 0x1b1 = 1·256 + 11·16 + 1 = 433, yet 388 fields are
	 * declared from the first field to this one, so an array sized by field count would be too
	 * short to index by entry number; lookups have to go by each field's value.
	 */
	public static int comment_date_format_year_month_day=0x7f1001b1;
}
