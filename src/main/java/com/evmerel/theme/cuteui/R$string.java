/*
 * Maps each string resource name to a fixed int id, which Android code passes to resource lookups
 * such as getString to fetch the text for the current configuration. The class has no methods and
 * no logic of its own. Every member is a public static int that its initializer sets once, when
 * the class is loaded. Callers read a field and hand the number on, and nothing here checks that
 * an id is present in the packaged resources. The values rise by one per line, except where a
 * number is skipped.
 */
package com.evmerel.theme.cuteui;

// This file is an excerpt of a larger generated resource class. It lists the string resource
// identifiers from more_video_ring through pay, and the rest of the class holds the other ids.
public final class R$string {
    /**
     * Ids follow Android's 0xPPTTEEEE resource layout: 0x7f is the package byte, 0x10 is the type
     * byte shared by every field here, and the low 16 bits are the entry index. For 0x7f1007af
     * that index is 0x07af, which is 7*256 + 10*16 + 15 = 1967. The fields are static but not
     * final, so javac does not inline them as compile-time constants. Each use reads the field at
     * run time, they cannot serve as switch case labels, and assigning to one would change the id
     * every later reader sees.
     */
    public static int more_video_ring=0x7f1007af;
    public static int more_wallpaper=0x7f1007b0;
    public static int mp4_to_gif_in_progress=0x7f1007b1;
    public static int msg_apply_part_aod_wallpaper=0x7f1007b2;
    public static int msg_box_see_details=0x7f1007b3;
    public static int msg_box_see_now=0x7f1007b4;
    public static int msg_coupons_expired=0x7f1007b5;
    public static int msg_coupons_to_expire=0x7f1007b6;
    public static int msg_latest_version=0x7f1007b7;
    public static int msg_picture=0x7f1007b8;
    public static int msgbox_confirm_delete=0x7f1007b9;
    /**
     * The countdown day, hour and minute ids happen to be consecutive (0x7f1007ba to 0x7f1007bc),
     * but code should still name each field rather than add an offset to the first one, because
     * the sequence in this class has gaps further down.
     */
    public static int msgbox_countdown_day=0x7f1007ba;
    public static int msgbox_countdown_hour=0x7f1007bb;
    public static int msgbox_countdown_minute=0x7f1007bc;
    public static int msgbox_coupons_expiring_soon_title=0x7f1007bd;
    public static int msgbox_coupons_remind_title=0x7f1007be;
    public static int msgbox_coupons_title=0x7f1007bf;
    public static int msgbox_coupons_unit=0x7f1007c0;
    public static int msgbox_date_def_format=0x7f1007c1;
    public static int msgbox_date_gift_format=0x7f1007c2;
    public static int msgbox_date_sameday_format=0x7f1007c3;
    public static int msgbox_date_sameyear_format=0x7f1007c4;
    public static int msgbox_get_coupons_title=0x7f1007c5;
    public static int msgbox_msg_end=0x7f1007c6;
    public static int msgbox_msg_goingon=0x7f1007c7;
    public static int msgbox_msg_prestart=0x7f1007c8;
    public static int msgbox_msg_prestartinfo=0x7f1007c9;
    public static int msgbox_nomsg=0x7f1007ca;
    /**
     * Field names are case-sensitive identifiers and must be referenced exactly as written, mixed
     * case included. A lower-case spelling such as msgbox_pleaseselectitems would not compile
     * against this class.
     */
    public static int msgbox_pleaseSelectItems=0x7f1007cb;
    public static int msgbox_select=0x7f1007cc;
    public static int msgbox_selectall=0x7f1007cd;
    public static int msgbox_selectedItems=0x7f1007ce;
    public static int msgbox_title=0x7f1007cf;
    public static int msgbox_unread_title=0x7f1007d0;
    public static int msgbox_unselectall=0x7f1007d1;
    public static int msgitem_autoupdate_context=0x7f1007d2;
    public static int msgitem_autoupdate_title=0x7f1007d3;
    public static int msgitem_autoupdate_title_clock=0x7f1007d4;
    public static int msgitem_autoupdate_title_control_center=0x7f1007d5;
    public static int msgitem_autoupdate_title_font=0x7f1007d6;
    public static int msgitem_autoupdate_title_input_skin=0x7f1007d7;
    public static int msgitem_autoupdate_title_ions=0x7f1007d8;
    public static int msgitem_autoupdate_title_live_wallpaper=0x7f1007d9;
    public static int msgitem_autoupdate_title_theme=0x7f1007da;
    public static int msgitem_autoupdate_title_unlock=0x7f1007db;
    public static int msgitem_autoupdate_title_video_ringtone=0x7f1007dc;
    public static int msgitem_autoupdate_title_widget=0x7f1007dd;
    public static int msgitem_gift_info_os_6_0=0x7f1007de;
    public static int msgitem_gift_time=0x7f1007df;
    public static int msgitem_gift_title=0x7f1007e0;
    public static int msgitem_gift_vinfo=0x7f1007e1;
    public static int msgitem_ring_info=0x7f1007e2;
    public static int msgitem_ring_subinfo=0x7f1007e3;
    public static int msgitem_ring_title=0x7f1007e4;
    public static int msgitem_tobeupdate_button_text=0x7f1007e5;
    public static int msgitem_tobeupdate_context=0x7f1007e6;
    public static int msgitem_tobeupdate_title_clock=0x7f1007e7;
    public static int msgitem_tobeupdate_title_control_center=0x7f1007e8;
    public static int msgitem_tobeupdate_title_font=0x7f1007e9;
    public static int msgitem_tobeupdate_title_icons=0x7f1007ea;
    public static int msgitem_tobeupdate_title_input_skin=0x7f1007eb;
    public static int msgitem_tobeupdate_title_live_wallpaper=0x7f1007ec;
    public static int msgitem_tobeupdate_title_theme=0x7f1007ed;
    public static int msgitem_tobeupdate_title_unlock=0x7f1007ee;
    public static int msgitem_tobeupdate_title_video_ringtone=0x7f1007ef;
    public static int msgitem_tobeupdate_title_widget=0x7f1007f0;
    /**
     * The mtrl_ names carry the same type byte 0x10 as every other field here, so their prefix
     * does not change how they are resolved. The entry index simply continues from 0x07f0 on the
     * line above to 0x07f1.
     */
    public static int mtrl_badge_numberless_content_description=0x7f1007f1;
    public static int mtrl_checkbox_button_icon_path_checked=0x7f1007f2;
    public static int mtrl_checkbox_button_icon_path_group_name=0x7f1007f3;
    public static int mtrl_checkbox_button_icon_path_indeterminate=0x7f1007f4;
    public static int mtrl_checkbox_button_icon_path_name=0x7f1007f5;
    public static int mtrl_checkbox_button_path_checked=0x7f1007f6;
    public static int mtrl_checkbox_button_path_group_name=0x7f1007f7;
    public static int mtrl_checkbox_button_path_name=0x7f1007f8;
    public static int mtrl_checkbox_button_path_unchecked=0x7f1007f9;
    public static int mtrl_checkbox_state_description_checked=0x7f1007fa;
    public static int mtrl_checkbox_state_description_indeterminate=0x7f1007fb;
    public static int mtrl_checkbox_state_description_unchecked=0x7f1007fc;
    public static int mtrl_chip_close_icon_content_description=0x7f1007fd;
    public static int mtrl_exceed_max_badge_number_content_description=0x7f1007fe;
    public static int mtrl_exceed_max_badge_number_suffix=0x7f1007ff;
    /**
     * The entry index crosses from 0x07ff (2047) on the line above to 0x0800 (2048) here. The
     * carry stays inside the low 16 bits, so the package byte 0x7f and type byte 0x10 are
     * unchanged.
     */
    public static int mtrl_picker_a11y_next_month=0x7f100800;
    public static int mtrl_picker_a11y_prev_month=0x7f100801;
    public static int mtrl_picker_announce_current_selection=0x7f100802;
    public static int mtrl_picker_cancel=0x7f100803;
    public static int mtrl_picker_confirm=0x7f100804;
    public static int mtrl_picker_date_header_selected=0x7f100805;
    public static int mtrl_picker_date_header_title=0x7f100806;
    public static int mtrl_picker_date_header_unselected=0x7f100807;
    public static int mtrl_picker_day_of_week_column_header=0x7f100808;
    public static int mtrl_picker_invalid_format=0x7f100809;
    public static int mtrl_picker_invalid_format_example=0x7f10080a;
    public static int mtrl_picker_invalid_format_use=0x7f10080b;
    public static int mtrl_picker_invalid_range=0x7f10080c;
    public static int mtrl_picker_navigate_to_year_description=0x7f10080d;
    public static int mtrl_picker_out_of_range=0x7f10080e;
    public static int mtrl_picker_range_header_only_end_selected=0x7f10080f;
    public static int mtrl_picker_range_header_only_start_selected=0x7f100810;
    public static int mtrl_picker_range_header_selected=0x7f100811;
    public static int mtrl_picker_range_header_title=0x7f100812;
    public static int mtrl_picker_range_header_unselected=0x7f100813;
    public static int mtrl_picker_save=0x7f100814;
    public static int mtrl_picker_text_input_date_hint=0x7f100815;
    public static int mtrl_picker_text_input_date_range_end_hint=0x7f100816;
    public static int mtrl_picker_text_input_date_range_start_hint=0x7f100817;
    public static int mtrl_picker_text_input_day_abbr=0x7f100818;
    public static int mtrl_picker_text_input_month_abbr=0x7f100819;
    public static int mtrl_picker_text_input_year_abbr=0x7f10081a;
    public static int mtrl_picker_toggle_to_calendar_input_mode=0x7f10081b;
    public static int mtrl_picker_toggle_to_day_selection=0x7f10081c;
    public static int mtrl_picker_toggle_to_text_input_mode=0x7f10081d;
    public static int mtrl_picker_toggle_to_year_selection=0x7f10081e;
    public static int mtrl_switch_thumb_group_name=0x7f10081f;
    public static int mtrl_switch_thumb_path_checked=0x7f100820;
    public static int mtrl_switch_thumb_path_morphing=0x7f100821;
    public static int mtrl_switch_thumb_path_name=0x7f100822;
    public static int mtrl_switch_thumb_path_pressed=0x7f100823;
    public static int mtrl_switch_thumb_path_unchecked=0x7f100824;
    public static int mtrl_switch_track_decoration_path=0x7f100825;
    public static int mtrl_switch_track_path=0x7f100826;
    public static int mtrl_timepicker_cancel=0x7f100827;
    public static int mtrl_timepicker_confirm=0x7f100828;
    /**
     * The id jumps from 0x7f100828 on the line above to 0x7f10082a, leaving 0x7f100829 unassigned
     * in this listing. That is why an id must never be computed as a neighbour's value plus one.
     */
    public static int multicolor_photograph_no_trans=0x7f10082a;
    public static int must_be_completed=0x7f10082b;
    public static int must_write=0x7f10082c;
    public static int must_write_title=0x7f10082d;
    public static int my_control_center=0x7f10082e;
    public static int my_font_new=0x7f10082f;
    public static int my_gold_text=0x7f100830;
    public static int my_icons=0x7f100831;
    public static int my_input_skin=0x7f100832;
    public static int my_kit=0x7f100833;
    public static int my_lock_screen_style=0x7f100834;
    public static int my_rights=0x7f100835;
    /**
     * Here the id skips 0x7f100836: my_rights holds 0x7f100835 and this field 0x7f100837.
     */
    public static int my_screen_off_style=0x7f100837;
    public static int my_service=0x7f100838;
    public static int my_theme=0x7f100839;
    public static int my_video_ringtone=0x7f10083a;
    public static int navigation_menu=0x7f10083b;
    public static int net_header_failed=0x7f10083c;
    public static int network_err=0x7f10083d;
    public static int network_err_click=0x7f10083e;
    /**
     * Another single skip: network_err_click is 0x7f10083e and this field is 0x7f100840, so
     * 0x7f10083f has no field here.
     */
    public static int network_mobile_connected_toast=0x7f100840;
    public static int network_msg_error=0x7f100841;
    public static int new_apply=0x7f100842;
    public static int new_buy_right_now=0x7f100843;
    public static int new_desktop_corner_mark_authorization_text=0x7f100844;
    public static int new_empty_network_anomaly_text=0x7f100845;
    public static int new_empty_network_not_connected_text=0x7f100846;
    public static int new_hint_str_no_bought=0x7f100847;
    public static int new_hint_str_no_collection=0x7f100848;
    public static int new_hint_str_payed_bottom=0x7f100849;
    public static int new_live_need_mate_unlock=0x7f10084a;
    public static int new_live_need_origin_unlock=0x7f10084b;
    public static int new_make_font_network_anomaly_toast=0x7f10084c;
    public static int new_pair_apply_success=0x7f10084d;
    public static int new_res_preview_author_fan=0x7f10084e;
    public static int new_resource_has_pay=0x7f10084f;
    public static int new_sign_in_h5_title=0x7f100850;
    public static int new_user_dialog_annual_auto_renewal=0x7f100851;
    public static int new_user_dialog_count_down=0x7f100852;
    public static int new_user_dialog_quarterly_auto_renewal=0x7f100853;
    public static int new_user_dialog_single_month=0x7f100854;
    public static int new_user_dialog_single_season=0x7f100855;
    public static int new_user_dialog_single_week=0x7f100856;
    public static int new_user_dialog_single_year=0x7f100857;
    public static int new_user_dialog_subtitle=0x7f100858;
    public static int new_user_dialog_title=0x7f100859;
    public static int new_user_dialog_type_b_count_down=0x7f10085a;
    public static int new_user_paid_local=0x7f10085b;
    public static int new_user_receive_exception=0x7f10085c;
    public static int new_user_receive_exception_tips=0x7f10085d;
    public static int new_user_receive_fail=0x7f10085e;
    public static int new_user_receive_success=0x7f10085f;
    public static int new_user_receive_success_tips=0x7f100860;
    public static int new_version=0x7f100861;
    public static int new_version_guide_01=0x7f100862;
    public static int new_version_guide_02=0x7f100863;
    public static int new_version_guide_03=0x7f100864;
    public static int new_version_guide_04=0x7f100865;
    public static int new_version_guide_05=0x7f100866;
    public static int new_version_guide_06=0x7f100867;
    public static int new_version_guide_07=0x7f100868;
    public static int new_version_guide_08=0x7f100869;
    public static int night_pearl_guide_bubble=0x7f10086a;
    public static int night_remind=0x7f10086b;
    public static int night_remind_duration_tip=0x7f10086c;
    public static int night_remind_title=0x7f10086d;
    public static int night_res_default_baidu_name=0x7f10086e;
    public static int nightpear_settings=0x7f10086f;
    public static int nightpearl_online=0x7f100870;
    public static int nightpearl_setting=0x7f100871;
    public static int no_browse_records=0x7f100872;
    /**
     * This is a separate field from no_browse_records, with its own id 0x7f100873 one above it.
     * Choosing between the two must be done by naming the field, not by arithmetic on the base id.
     */
    public static int no_browse_records_OS_4_0=0x7f100873;
    public static int no_convertible_resources=0x7f100874;
    public static int no_cpd=0x7f100875;
    /**
     * The id skips 0x7f100876 between no_cpd (0x7f100875) and this field (0x7f100877).
     */
    public static int no_exchange_res=0x7f100877;
    public static int no_exchange_resources_goto_another_model=0x7f100878;
    public static int no_fonts_customization=0x7f100879;
    public static int no_fonts_customization_OS_4_0=0x7f10087a;
    public static int no_have_ai_font=0x7f10087b;
    /**
     * Two numbers are skipped here: no_have_ai_font ends at 0x7f10087b and this field starts at
     * 0x7f10087e, so 0x7f10087c and 0x7f10087d are unused in this listing.
     */
    public static int no_lock_screen_style=0x7f10087e;
    public static int no_match_res_take_new_try=0x7f10087f;
    public static int no_matching_combinations=0x7f100880;
    public static int no_mix_and_match=0x7f100881;
    public static int no_more_content=0x7f100882;
    public static int no_more_resources=0x7f100883;
    public static int no_more_warning=0x7f100884;
    public static int no_network_msg=0x7f100885;
    public static int no_network_title=0x7f100886;
    public static int no_recommended_content=0x7f100887;
    public static int no_res_vip_retain_dialog_subtitle=0x7f100888;
    public static int no_resource_coupon=0x7f100889;
    public static int no_screen_off_style=0x7f10088a;
    public static int no_select=0x7f10088b;
    public static int no_subject_toast=0x7f10088c;
    public static int no_translate_vip_login_again=0x7f10088d;
    public static int no_translate_vip_open_text=0x7f10088e;
    public static int no_translate_vip_price=0x7f10088f;
    public static int no_translate_vip_renew_text=0x7f100890;
    public static int no_transparency=0x7f100891;
    public static int no_wifi_info=0x7f100892;
    public static int none=0x7f100893;
    public static int none_audio=0x7f100894;
    /**
     * The id skips 0x7f100895, going from none_audio at 0x7f100894 to 0x7f100896 here.
     */
    public static int normal_coupon_snackbar_1_os_6_0=0x7f100896;
    public static int normal_coupon_snackbar_2_os_6_0=0x7f100897;
    public static int not_in_effective_time=0x7f100898;
    public static int not_required_to_write=0x7f100899;
    public static int not_required_to_write_title=0x7f10089a;
    public static int not_selected=0x7f10089b;
    public static int not_set=0x7f10089c;
    public static int not_use_service=0x7f10089d;
    public static int noti_channel_name=0x7f10089e;
    public static int notification_content_collect_discount=0x7f10089f;
    public static int notification_download_complete=0x7f1008a0;
    public static int notification_download_failed=0x7f1008a1;
    public static int notification_download_paused=0x7f1008a2;
    public static int notification_download_paused_msg=0x7f1008a3;
    public static int notification_filename_extras=0x7f1008a4;
    public static int notification_filename_separator=0x7f1008a5;
    public static int notification_need_wifi_for_size=0x7f1008a6;
    public static int notification_title_collect_discount=0x7f1008a7;
    public static int notify_new_version_os_6_0=0x7f1008a8;
    public static int nov=0x7f1008a9;
    public static int now_download_text=0x7f1008aa;
    public static int now_download_traffic_reminder=0x7f1008ab;
    public static int now_update=0x7f1008ac;
    public static int number=0x7f1008ad;
    /**
     * Two numbers are skipped: number holds 0x7f1008ad and this field 0x7f1008b0, leaving
     * 0x7f1008ae and 0x7f1008af unassigned here.
     */
    public static int obtain_design_work_msg=0x7f1008b0;
    public static int obtain_design_work_title=0x7f1008b1;
    public static int oct=0x7f1008b2;
    public static int off_screen_open_tips=0x7f1008b3;
    public static int off_screen_rank=0x7f1008b4;
    public static int offical_online_wallpaper=0x7f1008b5;
    public static int official_theme=0x7f1008b6;
    public static int official_wallpaper_matching=0x7f1008b7;
    public static int offset_fund=0x7f1008b8;
    /**
     * As a worked example of the layout, 0x7f1008b9 splits into package 0x7f, type 0x10 and entry
     * 0x08b9. The entry is 8*256 + 11*16 + 9 = 2233.
     */
    public static int ok=0x7f1008b9;
    public static int on_matting=0x7f1008ba;
    public static int one_click_installation=0x7f1008bb;
    public static int online_behavior_paper=0x7f1008bc;
    public static int online_content_dialog_keep_open=0x7f1008bd;
    public static int online_content_dialog_open=0x7f1008be;
    public static int online_content_dialog_text_close_os_6_0=0x7f1008bf;
    public static int online_content_dialog_text_open_new_os_6_0=0x7f1008c0;
    public static int online_content_dialog_title_close=0x7f1008c1;
    public static int online_content_dialog_title_open=0x7f1008c2;
    public static int online_content_switch_text=0x7f1008c3;
    public static int online_livepaper_apk_install_tips=0x7f1008c4;
    public static int online_official_recommended=0x7f1008c5;
    public static int online_wallpaper_need_download=0x7f1008c6;
    public static int online_wallpaper_need_download_with_wlan=0x7f1008c7;
    public static int only_apply_in_all_screen=0x7f1008c8;
    public static int only_apply_wallpaper=0x7f1008c9;
    public static int only_buy_cur_res=0x7f1008ca;
    public static int only_need=0x7f1008cb;
    public static int only_read_phone_des=0x7f1008cc;
    public static int only_support_bbk_font=0x7f1008cd;
    /**
     * The widest skip in this class comes here. The id goes from 0x7f1008cd on the line above to
     * 0x7f1008d1, so 0x7f1008ce, 0x7f1008cf and 0x7f1008d0 (three numbers) have no field.
     */
    public static int open_member_free_use_res=0x7f1008d1;
    public static int open_member_guide=0x7f1008d2;
    public static int open_membership_to_use_full_functions=0x7f1008d3;
    public static int open_now=0x7f1008d4;
    public static int open_source_software_claims_text=0x7f1008d5;
    public static int open_vip_0_yuan=0x7f1008d6;
    public static int open_vip_free_use_res=0x7f1008d7;
    public static int open_vip_send_cur_res=0x7f1008d8;
    public static int opening=0x7f1008d9;
    public static int operator_name_cmcc_c=0x7f1008da;
    public static int operator_name_cmcc_e=0x7f1008db;
    public static int operator_name_telecom_c=0x7f1008dc;
    public static int operator_name_telecom_e=0x7f1008dd;
    public static int operator_name_unicom_c=0x7f1008de;
    public static int operator_name_unicom_e=0x7f1008df;
    public static int order_is_progress=0x7f1008e0;
    public static int origin_main_screen_fobid_theme_prompt=0x7f1008e1;
    public static int origin_privacy_dialog_radio_button_name_rom13_5=0x7f1008e2;
    public static int original_price=0x7f1008e3;
    /**
     * Ids follow the listing order rather than strict name order. The torviria_ fields take
     * 0x7f1008e4 to 0x7f100921 directly after original_price and before os4_0_default, so sorting
     * the names alphabetically does not reproduce the numeric order.
     */
    public static int torviria_accessibility_button_name=0x7f1008e4;
    public static int torviria_accessibility_download_complete=0x7f1008e5;
    public static int torviria_accessibility_download_pause_talkback=0x7f1008e6;
    public static int torviria_accessibility_download_resume_talkback=0x7f1008e7;
    public static int torviria_accessibility_download_state=0x7f1008e8;
    public static int torviria_accessibility_downloading=0x7f1008e9;
    public static int torviria_accessibility_selection_select_state=0x7f1008ea;
    public static int torviria_accessibility_selection_select_talkback=0x7f1008eb;
    public static int torviria_accessibility_selection_switch_talkback=0x7f1008ec;
    public static int torviria_accessibility_selection_unselect=0x7f1008ed;
    public static int torviria_accessibility_selection_unselect_state=0x7f1008ee;
    public static int torviria_bottom_navigation_not_selected=0x7f1008ef;
    public static int torviria_bottom_navigation_selected=0x7f1008f0;
    public static int torviria_checkbox_accessibility_all_selected_rom13_0=0x7f1008f1;
    public static int torviria_checkbox_accessibility_part_rom13_0=0x7f1008f2;
    public static int torviria_page_indicator_accessibility_click=0x7f1008f3;
    public static int torviria_page_indicator_accessibility_name=0x7f1008f4;
    public static int torviria_search_history_close=0x7f1008f5;
    public static int torviria_search_history_delete=0x7f1008f6;
    public static int torviria_search_history_delete_all=0x7f1008f7;
    public static int torviria_search_history_open=0x7f1008f8;
    public static int torviria_search_recommend_more=0x7f1008f9;
    /**
     * The rom13_5, rom14_0 and rom16_0 suffixes are part of the field names as they stand and must
     * be written in full. Each suffixed field has its own id in the running sequence, here
     * 0x7f1008fa.
     */
    public static int torviria_seekbar_string_percent_rom13_5=0x7f1008fa;
    public static int torviria_seekbar_string_selected_rom13_5=0x7f1008fb;
    public static int torviria_seekbar_string_slide_description_rom13_5=0x7f1008fc;
    public static int torviria_seekbar_string_slide_thumb_rom13_5=0x7f1008fd;
    public static int torviria_seekbar_string_sliding_bar_rom_13_5=0x7f1008fe;
    public static int torviria_seekbar_string_switched_to_percent_rom13_5=0x7f1008ff;
    public static int torviria_seekbar_string_switched_to_rom13_5=0x7f100900;
    public static int torviria_sheet_behaviors_rom14_0=0x7f100901;
    public static int torviria_sheet_collapse_state_rom14_0=0x7f100902;
    public static int torviria_sheet_drag_view_roledescription_rom14_0=0x7f100903;
    public static int torviria_sheet_expand_state_rom14_0=0x7f100904;
    public static int torviria_sheet_half_expand_state_rom14_0=0x7f100905;
    public static int torviria_sheet_state_change_to_collapse_rom14_0=0x7f100906;
    public static int torviria_sheet_state_change_to_expan_rom14_0=0x7f100907;
    public static int torviria_sheet_state_change_to_half_expan_rom14_0=0x7f100908;
    public static int torviria_timepicker_classname=0x7f100909;
    public static int torviria_timepicker_geli_word=0x7f10090a;
    public static int torviria_timepicker_lunar_word=0x7f10090b;
    public static int torviria_timepicker_per_day=0x7f10090c;
    public static int torviria_timepicker_per_hour=0x7f10090d;
    public static int torviria_timepicker_per_leapmonth=0x7f10090e;
    public static int torviria_timepicker_per_min=0x7f10090f;
    public static int torviria_timepicker_per_month=0x7f100910;
    public static int torviria_timepicker_per_year=0x7f100911;
    public static int torviria_timepicker_selected=0x7f100912;
    public static int torviria_timepicker_unselected=0x7f100913;
    /**
     * This field's id, 0x7f100914, is still in the same 0x7f10 range as the rest of the class.
     * Nothing in these torviria_ names changes the package or type bytes.
     */
    public static int torviria_vbadgedrawable_max_number_suffix_rom14_0=0x7f100914;
    public static int torviria_vcoordinatorlayout_behavior_bottomsheet_rom14_0=0x7f100915;
    public static int torviria_vcoordinatorlayout_behavior_scrollingview_parent_rom14_0=0x7f100916;
    public static int torviria_vcoordinatorlayout_behavior_vappbarlayout_rom14_0=0x7f100917;
    public static int torviria_vfeedback_menu_selected_rom16_0=0x7f100918;
    public static int torviria_vsearchview_accessibility_edit_rom13_0=0x7f100919;
    public static int torviria_vsearchview_accessibility_empty_rom13_0=0x7f10091a;
    public static int torviria_vtablayout_item_long_click=0x7f10091b;
    public static int torviria_vtablayout_item_select=0x7f10091c;
    public static int torviria_vtablayout_item_unselect=0x7f10091d;
    public static int torviria_vtimepicker_select=0x7f10091e;
    public static int torviria_vtipspopupwindow_dismiss_action_rom14_0=0x7f10091f;
    public static int torviria_vtoolbar_accessibility_back_rom14_0=0x7f100920;
    public static int torviria_vtoolbar_accessibility_more_rom14_0=0x7f100921;
    /**
     * Numbering resumes right after the torviria_ block: its last field holds 0x7f100921 and this
     * one holds 0x7f100922, with no skip at the boundary.
     */
    public static int os4_0_default=0x7f100922;
    /**
     * The id skips 0x7f100923, going from 0x7f100922 on the line above to 0x7f100924 here.
     */
    public static int other=0x7f100924;
    public static int other_setting_title=0x7f100925;
    public static int other_styles=0x7f100926;
    /**
     * The id skips 0x7f100927: other_styles is 0x7f100926 and this field is 0x7f100928.
     */
    public static int out_screen=0x7f100928;
    public static int out_screen_desk=0x7f100929;
    public static int out_screen_lock=0x7f10092a;
    /**
     * Two numbers are skipped: out_screen_lock holds 0x7f10092a and this field 0x7f10092d, so
     * 0x7f10092b and 0x7f10092c are unassigned here.
     */
    public static int paid_wallpaper_unavailable=0x7f10092d;
    public static int paid_wallpaper_unavailable_tips=0x7f10092e;
    public static int parent_dir=0x7f10092f;
    public static int parent_dir_eng=0x7f100930;
    public static int password_toggle_content_description=0x7f100931;
    public static int path_password_eye=0x7f100932;
    public static int path_password_eye_mask_strike_through=0x7f100933;
    public static int path_password_eye_mask_visible=0x7f100934;
    public static int path_password_strike_through=0x7f100935;
    /**
     * This is the highest id in the class, with entry index 0x0936 = 2358. From 1967 up to 2358
     * there are 392 possible values, but the class declares 376 fields. The 16 unused numbers are
     * exactly the skips noted above, so an index can be checked against that list before it is
     * assumed to belong to a field here.
     */
    public static int pay=0x7f100936;

}
