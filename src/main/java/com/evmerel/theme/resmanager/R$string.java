/*
 * Maps 407 names to int values, one public static int field per name, with no methods and no
 * logic. Other code reads a value by naming its field, as in R$string.copy; the class itself never
 * reads or writes any field. The names run in String.compareTo order, and the values rise strictly
 * from 0x7f1001b2 to 0x7f100361, so no two fields share a value and each value leads back to
 * exactly one name. The fields are not final, so every read fetches the current value at run time,
 * and any code may reassign one, which changes what every later reader sees.
 */
package com.evmerel.theme.resmanager;

/**
 * The class is final, so it cannot be subclassed. It declares no constructor, so Java gives it a
 * public no-argument one. An instance would carry no state, because every member is static. None
 * of the fields is a constant variable in the Java sense, since none is final. As a result they
 * cannot serve as switch case labels or annotation element values; code that branches on these
 * values has to use if/else comparisons against the fields instead.
 */
public final class R$string {
        /**
         * This is the smallest value in the class. 0x7f1001b2 equals 2131755442 in decimal. Its
         * top bit is clear, so it is positive as a Java int. Every field below holds a larger
         * value, so every value here is positive and no sign handling is needed when these ints
         * are compared or stored.
         */
        public static int comment_detail_page_title=0x7f1001b2;
        /**
         * This holds its own value, one above comment_detail_page_title. The two fields are
         * independent: reassigning one leaves the other unchanged. Code that wants this variant
         * must name this field directly, because nothing in the class picks between the plain and
         * _new forms.
         */
        public static int comment_detail_page_title_new=0x7f1001b3;
        public static int comment_no_data_tips=0x7f1001b4;
        public static int comment_realname_auth=0x7f1001b5;
        public static int comment_realname_checkstate=0x7f1001b6;
        public static int comment_realname_content=0x7f1001b7;
        public static int comment_realname_title=0x7f1001b8;
        public static int comment_score_invalid=0x7f1001b9;
        public static int commit_comment_button_text=0x7f1001ba;
        public static int commit_comment_forbid_toast_text=0x7f1001bb;
        public static int commit_comment_success_toast_text=0x7f1001bc;
        public static int complete=0x7f1001bd;
        public static int compliance_integrity_service_introductions=0x7f1001be;
        public static int compliance_integrity_service_introductions_noimei=0x7f1001bf;
        public static int component_bg=0x7f1001c0;
        public static int component_setting=0x7f1001c1;
        public static int compressing=0x7f1001c2;
        /**
         * The value jumps here from 0x7f1001c2 (compressing) to 0x7f1001c4, so no field holds
         * 0x7f1001c3. Neighbouring values are not always one apart, which means an ID must never
         * be computed by adding or subtracting one from another field's value.
         */
        public static int confirm=0x7f1001c4;
        public static int confirm_buy_theme=0x7f1001c5;
        /**
         * This is another skip: confirm_buy_theme holds 0x7f1001c5 and this field holds
         * 0x7f1001c7, so no field holds 0x7f1001c6.
         */
        public static int confirm_livewallpaper=0x7f1001c7;
        public static int confirm_login_member=0x7f1001c8;
        public static int confirm_ring_delete=0x7f1001c9;
        public static int confirm_switch=0x7f1001ca;
        public static int confirm_switch_vip_retain=0x7f1001cb;
        public static int confirm_to_close=0x7f1001cc;
        public static int connec_network_user_tips=0x7f1001cd;
        public static int connect_to_network_btn_continue=0x7f1001ce;
        public static int connect_to_network_msg_os_6_0=0x7f1001cf;
        public static int connect_to_network_sub_msg=0x7f1001d0;
        public static int connect_to_network_sub_msg_download_more=0x7f1001d1;
        public static int connect_to_network_sub_msg_overseas=0x7f1001d2;
        public static int contact_information=0x7f1001d3;
        public static int contact_permission_introductions=0x7f1001d4;
        public static int contact_permission_short=0x7f1001d5;
        public static int contact_request_hint=0x7f1001d6;
        public static int contact_service=0x7f1001d7;
        /**
         * No field holds 0x7f1001d8, since contact_service ends at 0x7f1001d7. content2_ sorts
         * ahead of content_ because the character '2' (0x32) comes before '_' (0x5F) in code point
         * order. That is why both content2_ fields sit above the content_ fields in the listing
         * and hold smaller values.
         */
        public static int content2_wallpaper_functions_are_not_unavailable_fold_os_6_0=0x7f1001d9;
        public static int content2_wallpaper_functions_are_not_unavailable_pad_os_6_0=0x7f1001da;
        /**
         * The values skip two here, 0x7f1001db and 0x7f1001dc: the field above holds 0x7f1001da
         * and this one holds 0x7f1001dd.
         */
        public static int content_not_compliant_does_not_support_ai_generation=0x7f1001dd;
        public static int content_not_compliant_generation_fails=0x7f1001de;
        public static int content_wallpaper_functions_are_not_unavailable_1_os_6_0=0x7f1001df;
        public static int content_wallpaper_functions_are_not_unavailable_os_6_0=0x7f1001e0;
        public static int content_wallpaper_functions_are_not_unavailable_pad_os_6_0=0x7f1001e1;
        public static int continue_aggree=0x7f1001e2;
        public static int continue_download=0x7f1001e3;
        public static int continue_download_traffic_reminder=0x7f1001e4;
        public static int continue_now=0x7f1001e5;
        public static int continue_select=0x7f1001e6;
        public static int continue_to_apply_theme_title=0x7f1001e7;
        public static int continue_update=0x7f1001e8;
        public static int continue_use=0x7f1001e9;
        public static int control_center=0x7f1001ea;
        public static int copy=0x7f1001eb;
        public static int corrected_search_dot_text=0x7f1001ec;
        public static int corrected_search_text=0x7f1001ed;
        /**
         * count_down_day and countdown_day_str differ only by an underscore, yet they are
         * unrelated fields with separate values. count_down_ sorts first because '_' (0x5F) comes
         * before 'd' (0x64), so 0x7f1001ee is below 0x7f1001ef.
         */
        public static int count_down_day=0x7f1001ee;
        public static int countdown_day_str=0x7f1001ef;
        public static int countdown_days_str=0x7f1001f0;
        public static int countdown_list_day_str=0x7f1001f1;
        public static int countdown_str=0x7f1001f2;
        public static int coupon=0x7f1001f3;
        public static int coupon_description=0x7f1001f4;
        public static int coupon_expire_date=0x7f1001f5;
        public static int coupon_expire_no_login=0x7f1001f6;
        public static int coupon_expire_num=0x7f1001f7;
        public static int coupon_expire_soon=0x7f1001f8;
        public static int coupon_expire_today=0x7f1001f9;
        public static int coupon_item_expiresoon=0x7f1001fa;
        public static int coupon_limit_amount=0x7f1001fb;
        public static int coupon_new_item_expiresoon=0x7f1001fc;
        public static int coupon_new_received=0x7f1001fd;
        public static int coupon_notification_title=0x7f1001fe;
        public static int coupon_resource_title=0x7f1001ff;
        public static int coupon_type_discount=0x7f100200;
        public static int coupon_unit=0x7f100201;
        /**
         * Each of the three numbered threshold fields and the _one and _two fields holds a
         * separate value. Digits sort before letters, so coupon_use_threshold_3 (0x7f100204) comes
         * just before coupon_use_threshold_one (0x7f100205), even though both spell out a count.
         */
        public static int coupon_use_threshold_1=0x7f100202;
        public static int coupon_use_threshold_2=0x7f100203;
        public static int coupon_use_threshold_3=0x7f100204;
        public static int coupon_use_threshold_one=0x7f100205;
        public static int coupon_use_threshold_two=0x7f100206;
        public static int coupon_valid_period=0x7f100207;
        /**
         * This field sorts after coupon_valid_period because the two names first differ at 's'
         * versus '_', and '_' is smaller. So the plural prefix lands after every coupon_ field and
         * gets the larger value 0x7f100208.
         */
        public static int coupons_are_sold_out=0x7f100208;
        public static int cpd_accurate_alarm_clock=0x7f100209;
        public static int cpd_app_install_fail_retry=0x7f10020a;
        public static int cpd_button_download_all=0x7f10020b;
        public static int cpd_button_install_all=0x7f10020c;
        public static int cpd_button_install_manager=0x7f10020d;
        public static int cpd_download_completed=0x7f10020e;
        public static int cpd_exchange_res_delete_subtitle=0x7f10020f;
        public static int cpd_permission=0x7f100210;
        public static int cpd_privacy=0x7f100211;
        public static int cpd_see_permission=0x7f100212;
        public static int cpd_see_privacy=0x7f100213;
        public static int cpd_size=0x7f100214;
        public static int cpd_switch_dialog_keep_open_text=0x7f100215;
        public static int cpd_switch_dialog_message_text_os_6_0=0x7f100216;
        public static int cpd_switch_dialog_title_text=0x7f100217;
        public static int cpd_switch_text=0x7f100218;
        public static int cpd_task_browse_resources_guide_text=0x7f100219;
        public static int cpd_task_browse_resources_task_text=0x7f10021a;
        public static int cpd_task_browse_resources_text=0x7f10021b;
        public static int cpd_task_collection_resources_guide_text=0x7f10021c;
        public static int cpd_task_collection_resources_guide_tips_text=0x7f10021d;
        public static int cpd_task_collection_resources_text=0x7f10021e;
        public static int cpd_task_on_trial_resources_guide_text=0x7f10021f;
        public static int cpd_task_on_trial_resources_text=0x7f100220;
        public static int cpd_task_purchase_resources_guide_text=0x7f100221;
        public static int cpd_task_purchase_resources_text=0x7f100222;
        public static int cpd_task_receive_text=0x7f100223;
        public static int cpd_task_sun_shines_task_text=0x7f100224;
        public static int cpd_task_tips_text=0x7f100225;
        public static int cpd_version=0x7f100226;
        public static int create_edit_theme=0x7f100227;
        public static int create_font=0x7f100228;
        public static int create_font_detail=0x7f100229;
        public static int create_new_editer_cant_over_width=0x7f10022a;
        public static int crop_capturing_video=0x7f10022b;
        public static int crop_click_desktop_or_lockscreen=0x7f10022c;
        public static int crop_enable_inner_wallpaper_desktop_scroll_tips=0x7f10022d;
        public static int crop_enable_out_wallpaper_desktop_scroll_tips=0x7f10022e;
        public static int crop_enable_wallpaper_desktop_scroll_tips=0x7f10022f;
        public static int crop_preview_area=0x7f100230;
        public static int crop_un_enable_wallpaper_desktop_scroll_tips=0x7f100231;
        public static int crop_unable_inner_wallpaper_desktop_scroll_tips=0x7f100232;
        public static int crop_unable_out_wallpaper_desktop_scroll_tips=0x7f100233;
        public static int crop_video=0x7f100234;
        public static int crop_wallpaper_os5_0=0x7f100235;
        public static int cropping=0x7f100236;
        public static int crossed_monthly_money=0x7f100237;
        public static int current_device_login_member=0x7f100238;
        public static int current_device_vip_logout_tip=0x7f100239;
        public static int current_screen=0x7f10023a;
        public static int current_version=0x7f10023b;
        public static int current_version_new=0x7f10023c;
        public static int current_wallpaper_not_support_set_live_wallpaper=0x7f10023d;
        public static int current_wallpaper_not_support_set_live_wallpaper1=0x7f10023e;
        public static int custom_audio=0x7f10023f;
        public static int custom_audio_music=0x7f100240;
        public static int custom_audio_record=0x7f100241;
        public static int custom_background=0x7f100242;
        /**
         * The value skips 0x7f100243: custom_background holds 0x7f100242 and this field holds
         * 0x7f100244.
         */
        public static int custom_collocation=0x7f100244;
        /**
         * The value skips 0x7f100245 as well, so custom_collocation and custom_mashup are two
         * apart, not adjacent.
         */
        public static int custom_mashup=0x7f100246;
        public static int custom_mashups_not_affected_by_this_switch=0x7f100247;
        public static int custom_picture=0x7f100248;
        public static int custom_selection_resource_application_scope=0x7f100249;
        public static int custom_skin=0x7f10024a;
        /**
         * custome_ sorts after custom_skin because 'e' (0x65) is greater than '_' (0x5F). It sorts
         * before customize because 'e' is less than 'i'.
         */
        public static int custome_solbedor_title=0x7f10024b;
        public static int customize=0x7f10024c;
        public static int cute_downloaded_style=0x7f10024d;
        public static int cute_exquisite_icon_style=0x7f10024e;
        public static int cute_exquisite_icon_style_local=0x7f10024f;
        public static int cute_exquisite_open_icon_style=0x7f100250;
        public static int cute_exquisite_open_icon_style_local=0x7f100251;
        public static int cute_icon_style=0x7f100252;
        public static int cute_more_icon_style=0x7f100253;
        public static int cute_simple_icon_style=0x7f100254;
        public static int cute_simple_icon_style_local=0x7f100255;
        public static int cute_simple_open_icon_style=0x7f100256;
        public static int cute_simple_open_icon_style_local=0x7f100257;
        public static int cute_system_icon_style=0x7f100258;
        public static int cute_texture_icon_style=0x7f100259;
        public static int cute_texture_icon_style_local=0x7f10025a;
        public static int cute_texture_open_icon_style=0x7f10025b;
        public static int cute_texture_open_icon_style_local=0x7f10025c;
        public static int cutout_success=0x7f10025d;
        public static int daily_album=0x7f10025e;
        public static int date=0x7f10025f;
        public static int dec=0x7f100260;
        public static int decorate_change_clock_style_tips=0x7f100261;
        /**
         * decorate_change_clock_style_tips holds 0x7f100261 and this field holds 0x7f100263, so no
         * field holds 0x7f100262.
         */
        public static int decorate_film_full_picture=0x7f100263;
        public static int decorate_film_no_subject=0x7f100264;
        /**
         * This is the widest skip in the class. The difference from 0x7f100264 to 0x7f100272 is
         * 14, so the 13 values 0x7f100265 through 0x7f100271 belong to no field. def_fonttype also
         * sorts before every default_ name, because '_' is smaller than 'a'.
         */
        public static int def_fonttype=0x7f100272;
        public static int default_author=0x7f100273;
        public static int default_author_iqoo=0x7f100274;
        public static int default_author_jovi=0x7f100275;
        public static int default_error_message=0x7f100276;
        public static int default_input_skin=0x7f100277;
        public static int default_light_fashion=0x7f100278;
        public static int default_net_tips=0x7f100279;
        public static int default_origin_unlock=0x7f10027a;
        public static int default_popup_window_title=0x7f10027b;
        public static int default_prize=0x7f10027c;
        public static int default_theme=0x7f10027d;
        public static int deformer_can_not_crop_hint=0x7f10027e;
        public static int del_all_msg=0x7f10027f;
        public static int del_all_msg_new=0x7f100280;
        public static int del_move_msg=0x7f100281;
        public static int del_move_msg_new=0x7f100282;
        public static int del_records_all_tips=0x7f100283;
        public static int del_records_single_tips=0x7f100284;
        public static int del_records_tips=0x7f100285;
        public static int del_res_not_support=0x7f100286;
        public static int del_res_select_mashup_tips=0x7f100287;
        public static int del_res_select_none=0x7f100288;
        public static int del_res_select_tips=0x7f100289;
        public static int del_single_msg=0x7f10028a;
        public static int del_single_msg_new=0x7f10028b;
        public static int delete=0x7f10028c;
        public static int delete_cloud_data=0x7f10028d;
        public static int delete_cloud_data_desc=0x7f10028e;
        public static int delete_download_zip=0x7f10028f;
        public static int delete_file_not_find=0x7f100290;
        public static int delete_local_and_network_message=0x7f100291;
        public static int delete_local_and_network_title=0x7f100292;
        public static int delete_make_font_message=0x7f100293;
        public static int delete_single_word=0x7f100294;
        public static int delete_sticker_desc=0x7f100295;
        public static int delete_theme_dialog_title=0x7f100296;
        public static int delete_this_series_topic=0x7f100297;
        public static int delete_this_topic=0x7f100298;
        public static int delete_title=0x7f100299;
        public static int desc_action_play=0x7f10029a;
        public static int desc_author_icon=0x7f10029b;
        public static int desc_author_page=0x7f10029c;
        public static int desc_double_tap_cancel_collect=0x7f10029d;
        public static int desc_double_tap_cancel_follow=0x7f10029e;
        public static int desc_double_tap_collect=0x7f10029f;
        public static int desc_double_tap_follow=0x7f1002a0;
        public static int desc_double_tap_select=0x7f1002a1;
        public static int desc_downloading_progress=0x7f1002a2;
        public static int desc_flash_card_emulation=0x7f1002a3;
        public static int desc_input=0x7f1002a4;
        public static int desc_italics=0x7f1002a5;
        public static int desc_item_num_count=0x7f1002a6;
        public static int desc_liquit_space_emulation=0x7f1002a7;
        public static int desc_long_click_more=0x7f1002a8;
        public static int desc_mellow=0x7f1002a9;
        public static int desc_num=0x7f1002aa;
        public static int desc_page_count=0x7f1002ab;
        public static int desc_paper_count=0x7f1002ac;
        public static int desc_pause=0x7f1002ad;
        public static int desc_pop_window=0x7f1002ae;
        public static int desc_rank=0x7f1002af;
        public static int desc_ring_play=0x7f1002b0;
        public static int desc_ring_user_count=0x7f1002b1;
        public static int desc_search_setting=0x7f1002b2;
        public static int desc_standard=0x7f1002b3;
        public static int desc_style=0x7f1002b4;
        public static int desc_style_index=0x7f1002b5;
        public static int desc_style_preview=0x7f1002b6;
        public static int description_3d_wallpaper=0x7f1002b7;
        public static int description_flash_card_1=0x7f1002b8;
        public static int description_flash_card_2=0x7f1002b9;
        public static int description_liquit_space_1=0x7f1002ba;
        public static int description_liquit_space_2=0x7f1002bb;
        public static int description_livewallpaper_preview=0x7f1002bc;
        public static int description_of_online_wallpaper_permissions=0x7f1002bd;
        public static int description_of_online_wallpaper_permissions2=0x7f1002be;
        public static int description_text_applied_to=0x7f1002bf;
        public static int description_text_custom_wallpaper=0x7f1002c0;
        public static int description_text_desktop_preview_effect=0x7f1002c1;
        public static int description_text_download_paused=0x7f1002c2;
        public static int description_text_downloading=0x7f1002c3;
        public static int description_text_lock_screen_preview_effect=0x7f1002c4;
        public static int description_text_not_downloaded=0x7f1002c5;
        public static int description_text_pause_download=0x7f1002c6;
        public static int description_text_screen_animation=0x7f1002c7;
        public static int description_text_selected=0x7f1002c8;
        public static int description_text_switch=0x7f1002c9;
        public static int description_text_tap_to_wallpaper_select=0x7f1002ca;
        public static int description_text_toggle_desktop_preview_effect=0x7f1002cb;
        public static int description_text_toggle_wallpaper_preview_effect=0x7f1002cc;
        public static int description_text_traffic_mb=0x7f1002cd;
        public static int description_text_turn_off=0x7f1002ce;
        public static int description_text_waiting_wlan_downloading=0x7f1002cf;
        public static int description_text_wallpaper_style=0x7f1002d0;
        public static int description_text_wallpaper_type=0x7f1002d1;
        public static int description_twice_to_proceed=0x7f1002d2;
        public static int designer=0x7f1002d3;
        public static int desktop_add_shortcut=0x7f1002d4;
        public static int desktop_corner_mark_authorizated=0x7f1002d5;
        public static int desktop_corner_mark_authorization_text=0x7f1002d6;
        public static int desktop_corner_mark_authorization_text_new=0x7f1002d7;
        public static int desktop_icon_corner_mark=0x7f1002d8;
        public static int desktop_shortcut_removed=0x7f1002d9;
        public static int desktopicon_dialog_ok=0x7f1002da;
        public static int detail=0x7f1002db;
        public static int detail_comment_num=0x7f1002dc;
        /**
         * detail_comment_num and its _plural and _singular forms hold three separate values
         * (0x7f1002dc, 0x7f1002dd, 0x7f1002de). Nothing in this class maps a count to one of them,
         * so the caller must choose the field itself.
         */
        public static int detail_comment_num_new_plural=0x7f1002dd;
        public static int detail_comment_num_new_singular=0x7f1002de;
        public static int detail_coupon_description=0x7f1002df;
        public static int detail_coupon_snackbar=0x7f1002e0;
        public static int detail_coupon_snackbar_discount_new=0x7f1002e1;
        public static int detail_coupon_snackbar_new=0x7f1002e2;
        public static int detail_coupon_snackbar_one=0x7f1002e3;
        public static int detail_coupon_snackbar_two=0x7f1002e4;
        public static int detail_coupontag_description=0x7f1002e5;
        public static int detail_coupontag_description_new=0x7f1002e6;
        public static int detail_default_text=0x7f1002e7;
        public static int detail_download_size=0x7f1002e8;
        public static int detail_fen=0x7f1002e9;
        public static int detail_online_btn_text=0x7f1002ea;
        public static int detail_pointtag_description=0x7f1002eb;
        public static int detail_snack_recommend=0x7f1002ec;
        public static int detail_snackbar_coupon_new=0x7f1002ed;
        /**
         * The values skip 0x7f1002ee and 0x7f1002ef: detail_snackbar_coupon_new holds 0x7f1002ed
         * and this field holds 0x7f1002f0.
         */
        public static int dialog_apply_title_text=0x7f1002f0;
        public static int dialog_b_type_title=0x7f1002f1;
        public static int dialog_content_exchange=0x7f1002f2;
        public static int dialog_coupon_price_tip=0x7f1002f3;
        public static int dialog_dont_save=0x7f1002f4;
        public static int dialog_goit_btn=0x7f1002f5;
        public static int dialog_gold_tip=0x7f1002f6;
        public static int dialog_skip_ensure=0x7f1002f7;
        public static int dialog_skip_gift_tips=0x7f1002f8;
        public static int dialog_title_exchange=0x7f1002f9;
        public static int dialog_title_text=0x7f1002fa;
        public static int dialog_wallpaper_apply_before_screen_bind=0x7f1002fb;
        public static int dialog_wallpaper_apply_being_replaced_message_after_apply_new_1=0x7f1002fc;
        public static int dialog_wallpaper_apply_being_replaced_message_after_choose_2_fold=0x7f1002fd;
        public static int dialog_wallpaper_apply_being_replaced_message_after_choose_new_2=0x7f1002fe;
        public static int dialog_wallpaper_apply_range_notice_message_condition_1_fold=0x7f1002ff;
        public static int dialog_wallpaper_apply_range_notice_message_condition_1_new=0x7f100300;
        public static int dialog_wallpaper_apply_range_notice_message_condition_2_new=0x7f100301;
        public static int dialog_wallpaper_apply_range_notice_message_condition_3_fold=0x7f100302;
        public static int dialog_wallpaper_apply_range_notice_message_condition_3_new=0x7f100303;
        public static int dialog_wallpaper_apply_range_notice_message_condition_4_new=0x7f100304;
        public static int direct_application=0x7f100305;
        public static int direct_purchase_and_use=0x7f100306;
        /**
         * disagree holds 0x7f100308 and direct_purchase_and_use holds 0x7f100306, so no field
         * holds 0x7f100307.
         */
        public static int disagree=0x7f100308;
        public static int diy_autosave_tips=0x7f100309;
        public static int diy_back_title=0x7f10030a;
        public static int diy_content_funtouch=0x7f10030b;
        public static int diy_content_icons=0x7f10030c;
        public static int diy_def_name=0x7f10030d;
        public static int diy_def_name_overseas=0x7f10030e;
        public static int diy_default_hint=0x7f10030f;
        public static int diy_define_name=0x7f100310;
        public static int diy_delete_confirm=0x7f100311;
        public static int diy_delete_tips=0x7f100312;
        public static int diy_empty_tips=0x7f100313;
        public static int diy_modify_enter=0x7f100314;
        public static int diy_more_resource=0x7f100315;
        public static int diy_multi_delete_tips=0x7f100316;
        public static int diy_name=0x7f100317;
        public static int diy_name_repeated=0x7f100318;
        public static int diy_payment_check_apply=0x7f100319;
        public static int diy_payment_end_dialog_msg=0x7f10031a;
        public static int diy_payment_end_some_close_nightmode_dialog_msg=0x7f10031b;
        public static int diy_payment_end_some_dialog_msg=0x7f10031c;
        public static int diy_replace_toast=0x7f10031d;
        public static int diy_replace_toast2=0x7f10031e;
        public static int diy_return_back=0x7f10031f;
        public static int diy_save_success=0x7f100320;
        public static int diy_save_tips=0x7f100321;
        public static int diy_shopping_car_dialog_msg=0x7f100322;
        public static int diy_shopping_car_dialog_total=0x7f100323;
        public static int diy_single_delete_tips=0x7f100324;
        public static int dm_chanel_common=0x7f100325;
        public static int dm_chanel_suspend=0x7f100326;
        /**
         * Java identifiers are case-sensitive, so the capital N is part of this name exactly as
         * written. Uppercase 'N' (0x4E) sorts before lowercase 'c' (0x63), which puts this field
         * ahead of dm_noti_download_complete and gives it the smaller value.
         */
        public static int dm_noti_download_N=0x7f100327;
        public static int dm_noti_download_complete=0x7f100328;
        public static int dm_noti_download_default=0x7f100329;
        public static int dm_noti_download_failed=0x7f10032a;
        public static int dm_noti_download_paused=0x7f10032b;
        public static int dm_noti_unknown_title=0x7f10032c;
        public static int dm_noti_wlan_disconnected=0x7f10032d;
        public static int do_missions_to_earn_more=0x7f10032e;
        public static int do_tasks_to_get_coins=0x7f10032f;
        public static int double_click_to_change=0x7f100330;
        public static int double_finger_move_scale_crop=0x7f100331;
        public static int double_screen_off_style=0x7f100332;
        public static int down_witch_size=0x7f100333;
        public static int download=0x7f100334;
        public static int download_and_apply=0x7f100335;
        public static int download_before_write_comment=0x7f100336;
        public static int download_book_when_net_disconnect=0x7f100337;
        public static int download_booking=0x7f100338;
        public static int download_complete=0x7f100339;
        public static int download_directly=0x7f10033a;
        public static int download_failed=0x7f10033b;
        public static int download_failed_msg_os_6_0=0x7f10033c;
        public static int download_later_using_wifi=0x7f10033d;
        /**
         * download_nums_label, download_nums_label_plural and download_nums_label_singular hold
         * three consecutive but independent values. Reassigning one does not touch the others, and
         * the class offers no rule for choosing among them.
         */
        public static int download_nums_label=0x7f10033e;
        public static int download_nums_label_plural=0x7f10033f;
        public static int download_nums_label_singular=0x7f100340;
        public static int download_percent=0x7f100341;
        public static int download_progress=0x7f100342;
        public static int download_to_preview_wallpaper_desc=0x7f100343;
        public static int download_unknown_title=0x7f100344;
        public static int download_wallpaper_confirm=0x7f100345;
        public static int download_with_mobile_net_no_size_tips=0x7f100346;
        public static int download_with_mobile_net_tips=0x7f100347;
        public static int download_without_wlan_no_size_tips=0x7f100348;
        public static int download_without_wlan_tips=0x7f100349;
        /**
         * downloaded follows every download_ name because 'e' (0x65) is greater than '_' (0x5F) at
         * the first differing position. For example, download_without_wlan_tips holds 0x7f100349
         * and this field holds 0x7f10034a.
         */
        public static int downloaded=0x7f10034a;
        public static int downloaded_tobeupdate=0x7f10034b;
        /**
         * downloading comes after downloaded_tobeupdate because the names first differ at 'i'
         * versus 'e', and 'i' is greater.
         */
        public static int downloading=0x7f10034c;
        public static int downloading_continue=0x7f10034d;
        public static int downloading_pause=0x7f10034e;
        public static int downloading_pause_with_progress=0x7f10034f;
        public static int downloading_wait_wifi=0x7f100350;
        public static int dropdown_menu=0x7f100351;
        public static int dynamicIcon_enable=0x7f100352;
        public static int dynamicIcon_explain=0x7f100353;
        public static int dynamic_switch_close=0x7f100354;
        public static int dynamic_switch_open=0x7f100355;
        public static int earn_gold_coins_for_free_text=0x7f100356;
        public static int earn_gold_exchange=0x7f100357;
        public static int edit=0x7f100358;
        public static int edit_input_digits=0x7f100359;
        public static int edit_theme_collocation=0x7f10035a;
        public static int edit_theme_continue=0x7f10035b;
        public static int edit_theme_count_limit_dialog_go2manage_page=0x7f10035c;
        public static int edit_theme_count_limit_dialog_title=0x7f10035d;
        /**
         * edit_theme_count_limit_dialog_title holds 0x7f10035d and this field holds 0x7f10035f, so
         * no field holds 0x7f10035e.
         */
        public static int edit_theme_guide_description=0x7f10035f;
        public static int edit_theme_guide_title=0x7f100360;
        /**
         * This is the largest value in the class. 0x7f100361 equals 2131755873 in decimal. The 407
         * fields span 432 possible values from 0x7f1001b2 to here, and 25 of those values belong
         * to no field, spread over 11 skips. A new field inserted in name order therefore cannot
         * always take the value one above its neighbour without colliding with the next field.
         */
        public static int edit_theme_local_description=0x7f100361;

    }
