/*
 * Gives each string resource a name as a public static int field whose value is its Android
 * resource ID, so code can pass a name to a resource lookup instead of holding the text itself.
 * There are no methods and no shared logic: each of the 414 fields stands alone and gets its value
 * when the class is initialised. Values rise with the names in character-code order, from
 * 0x7f100aff to 0x7f100cae, and some steps between neighbours are larger than one.
 */
package com.evmerel.theme.external.ability;

// This file is one fragment of a larger generated resource-ID class. It holds a run of
// string resource ID constants; the other fragments of the class hold the remaining members.
public final class R$string {

        /**
         * The fields are static but not final, so none of them is a compile-time constant. A
         * caller therefore reads the value from this class at run time instead of having the
         * number copied into its own code. For the same reason, these names cannot serve as case
         * labels in a switch statement, which the language restricts to constant expressions.
         */
        public static int series_includes_more_wallpaper=0x7f100aff;

        /**
         * This value continues the count from the line above without a jump. The low 16 bits hold
         * a single entry counter, so 0x0aff (2815) is followed by 0x0b00 (2816). The low byte
         * wraps from ff to 00, and the carry goes into the next byte.
         */
        public static int series_multiple_themes=0x7f100b00;

        public static int series_usage_reminder_continue_data=0x7f100b01;

        public static int series_usage_reminder_immediately_data=0x7f100b02;

        /**
         * Each value packs three fields. The top byte is the package (0x7f, the usual byte for an
         * app's own resources), the next byte is the resource type, and the low 16 bits are the
         * entry index. Every value here shares the type byte 0x10. For example, 0x7f100b03 splits
         * into 0x7f, 0x10 and entry 2819.
         */
        public static int server_error_retry=0x7f100b03;

        public static int service_call=0x7f100b04;

        public static int service_qq=0x7f100b05;

        /**
         * The top byte is 0x7f, so the sign bit of the int stays clear and every value here is
         * positive. Printed in decimal, as a log line or debugger would show it, the first field's
         * 0x7f100aff becomes 2131757823.
         */
        public static int set_as_large_clock=0x7f100b06;

        public static int set_as_primary_lockscreen=0x7f100b07;

        public static int set_as_secondary_lockscreen=0x7f100b08;

        public static int set_as_small_clock=0x7f100b09;

        public static int set_to_wallpaper=0x7f100b0a;

        public static int set_wallpaper=0x7f100b0b;

        /**
         * A name that is a prefix of another sorts first. That is why set_wallpaper gets
         * 0x7f100b0b and set_wallpaper_success gets the next value, 0x7f100b0c.
         */
        public static int set_wallpaper_success=0x7f100b0c;

        /**
         * Because the value is only an int, concatenating it into a String or passing it to
         * String.valueOf gives digits such as 2131757837, not the text. The text comes only from a
         * resource lookup such as Resources.getString with this ID.
         */
        public static int setting_advice_content_new=0x7f100b0d;

        public static int setting_advice_content_new_flip=0x7f100b0e;

        public static int setting_entrance_title=0x7f100b0f;

        public static int setting_launcher_summary=0x7f100b10;

        public static int setting_launcher_summary_new=0x7f100b11;

        public static int setting_lockscreen_summary=0x7f100b12;

        /**
         * Every setting_ name comes before every settings_ name because the underscore (0x5F)
         * sorts below a lowercase s (0x73). So setting_lockscreen_summary holds 0x7f100b12 and
         * this field holds the next value, 0x7f100b13.
         */
        public static int settings_download_details_text_os_6_0=0x7f100b13;

        public static int settings_more_behavior_details_text_os_6_0=0x7f100b14;

        public static int settings_recommend_details_text_os_6_0=0x7f100b15;

        public static int setup_connection=0x7f100b16;

        public static int sex_man=0x7f100b17;

        public static int sex_tips=0x7f100b18;

        public static int sex_tips_content=0x7f100b19;

        public static int sex_tips_title=0x7f100b1a;

        public static int sex_woman=0x7f100b1b;

        /**
         * None of these values is 0. Android treats 0 as meaning no resource (Resources.ID_NULL),
         * so an int still at its default can always be told apart from any field in this class.
         */
        public static int share=0x7f100b1c;

        public static int share_ai_theme_title=0x7f100b1d;

        public static int share_jump_exception_prompt=0x7f100b1e;

        public static int share_q_q_title=0x7f100b1f;

        public static int share_save_pic_title=0x7f100b20;

        public static int share_save_pic_toast=0x7f100b21;

        public static int share_theme_title_os_6_0=0x7f100b22;

        public static int share_v_chat_title=0x7f100b23;

        public static int share_w_chat_friend_title=0x7f100b24;

        public static int share_w_chat_title=0x7f100b25;

        public static int share_wei_bo_title=0x7f100b26;

        /**
         * Each value here is distinct, so the mapping from name to ID is one to one within this
         * class. Looking up the field that holds a given ID finds at most one name.
         */
        public static int shopping_car_dialog_msg_tips=0x7f100b27;

        public static int shopping_car_dialog_point_deduct=0x7f100b28;

        public static int shopping_car_dialog_point_deduct_notenough=0x7f100b29;

        public static int shopping_car_dialog_point_notsuppot=0x7f100b2a;

        public static int shopping_car_dialog_point_tips=0x7f100b2b;

        public static int shortcut_explain=0x7f100b2c;

        public static int shortcuts_add_success=0x7f100b2d;

        public static int shorten=0x7f100b2e;

        public static int show_local_tips=0x7f100b2f;

        public static int show_lock_and_launcher_tips=0x7f100b30;

        public static int show_support_transition_animation_tips=0x7f100b31;

        public static int side_button_content_description_pack=0x7f100b32;

        public static int side_button_content_description_unfold=0x7f100b33;

        public static int side_button_state_pack=0x7f100b34;

        public static int side_button_state_unfold=0x7f100b35;

        public static int side_control_name=0x7f100b36;

        public static int sign_furture_info_gift_str=0x7f100b37;

        public static int sign_furture_info_normal_str=0x7f100b38;

        public static int sign_in_courtesy=0x7f100b39;

        public static int sign_in_done=0x7f100b3a;

        public static int sign_instruction_info_str=0x7f100b3b;

        public static int sign_num_str=0x7f100b3c;

        public static int sign_point_account_in_blacklist_str=0x7f100b3d;

        public static int sign_success_normal_str=0x7f100b3e;

        public static int sign_success_top_prize_str=0x7f100b3f;

        public static int sign_value_str=0x7f100b40;

        /**
         * The value skips one here, from sign_value_str at 0x7f100b40 straight to 0x7f100b42. Code
         * that derives an ID by adding an offset to a neighbouring field would therefore land on a
         * value that no field in this class holds.
         */
        public static int simulant_input_skin=0x7f100b42;

        public static int size_number_flow=0x7f100b43;

        public static int skin_description_suffix=0x7f100b44;

        public static int sky_light_permission_msg=0x7f100b45;

        public static int sky_light_permission_tips=0x7f100b46;

        public static int sky_light_phone_permission_purpose=0x7f100b47;

        public static int sky_light_storage_permission_purpose=0x7f100b48;

        public static int slide_down_to_switch_resources=0x7f100b49;

        public static int sliding_screen_animation=0x7f100b4a;

        public static int small_immersive_ads_reset=0x7f100b4b;

        public static int small_window_button_close=0x7f100b4c;

        public static int small_window_complete_task_done=0x7f100b4d;

        public static int small_winow_time_pause_toast=0x7f100b4e;

        public static int smart_on_or_off_screen=0x7f100b4f;

        public static int smart_on_or_off_screen_no_trans=0x7f100b50;

        public static int snackbar_sub_count_down_title=0x7f100b51;

        public static int snackbar_subtitle=0x7f100b52;

        public static int snackbar_title=0x7f100b53;

        public static int sound_mode_text=0x7f100b54;

        public static int source_is_off=0x7f100b55;

        public static int span_open_now_tips=0x7f100b56;

        /**
         * The value skips one again, from span_open_now_tips at 0x7f100b56 to 0x7f100b58.
         */
        public static int speech_click_twice_to_enter_label_selection=0x7f100b58;

        public static int speech_click_twice_to_view_cancel=0x7f100b59;

        public static int speech_click_twice_to_view_details=0x7f100b5a;

        public static int speech_downloading_continue=0x7f100b5b;

        public static int speech_downloading_paused=0x7f100b5c;

        public static int speech_edittext_input=0x7f100b5d;

        /**
         * This step and the next are both two, from 0x7f100b5d to 0x7f100b5f and then to
         * 0x7f100b61. As a result, three neighbouring names span five entry indices.
         */
        public static int speech_icon_no_trans=0x7f100b5f;

        public static int speech_pop_window_count=0x7f100b61;

        public static int speech_style_count=0x7f100b62;

        /**
         * The capital D (0x44) sorts below every lowercase letter, so this name precedes
         * speech_text_activate at 0x7f100b64. A case-insensitive sort of the names would place it
         * among the d entries, and that order would no longer match the ID order.
         */
        public static int speech_text_Drag_four_corners_to_crop=0x7f100b63;

        public static int speech_text_activate=0x7f100b64;

        public static int speech_text_ai_font=0x7f100b65;

        public static int speech_text_block_up=0x7f100b66;

        public static int speech_text_button=0x7f100b67;

        public static int speech_text_checkbox=0x7f100b68;

        public static int speech_text_close=0x7f100b69;

        public static int speech_text_collectt=0x7f100b6a;

        public static int speech_text_dialog=0x7f100b6b;

        public static int speech_text_down=0x7f100b6c;

        public static int speech_text_edittext=0x7f100b6d;

        public static int speech_text_img_advertisement=0x7f100b6e;

        public static int speech_text_input=0x7f100b6f;

        public static int speech_text_new_message=0x7f100b70;

        public static int speech_text_no_open_vip=0x7f100b71;

        public static int speech_text_no_selected=0x7f100b72;

        public static int speech_text_open=0x7f100b73;

        public static int speech_text_open_vip=0x7f100b74;

        public static int speech_text_prefecture=0x7f100b75;

        public static int speech_text_pull_down_list=0x7f100b76;

        public static int speech_text_res_list_downloading_text=0x7f100b77;

        public static int speech_text_scroll_screen_switch_off=0x7f100b78;

        public static int speech_text_scroll_screen_switch_on=0x7f100b79;

        public static int speech_text_select=0x7f100b7a;

        public static int speech_text_selected=0x7f100b7b;

        public static int speech_text_sound_and_vibration=0x7f100b7c;

        public static int speech_text_style=0x7f100b7d;

        public static int speech_text_tap_to_drag=0x7f100b7e;

        public static int speech_text_tap_to_slide=0x7f100b7f;

        public static int speech_text_tap_to_unfold=0x7f100b80;

        public static int speech_text_up=0x7f100b81;

        public static int speech_text_video_selector=0x7f100b82;

        public static int speech_text_vip_permission=0x7f100b83;

        public static int speech_text_wallpaper_already_apply=0x7f100b84;

        public static int splash_description_str=0x7f100b85;

        public static int splash_download_tip=0x7f100b86;

        public static int splash_jump_click_tip=0x7f100b87;

        public static int splash_permission_dialog_introduce_text_new_os_6_0=0x7f100b88;

        public static int splash_permission_dialog_introduce_text_new_pad_os_6_0=0x7f100b89;

        public static int splash_permission_dialog_notice_text=0x7f100b8a;

        public static int splash_permission_dialog_notice_to_users_text_os_6_0=0x7f100b8b;

        public static int splash_permission_dialog_privacy_policy_text_os_6_0=0x7f100b8c;

        public static int splash_sign_move_tip=0x7f100b8d;

        public static int srl_component_falsify=0x7f100b8e;

        public static int srl_content_empty=0x7f100b8f;

        /**
         * The srl_footer_ names run from 0x7f100b90 to 0x7f100b96 and the srl_header_ names from
         * 0x7f100b97 to 0x7f100b9e, with no skipped values. Any offset arithmetic across these
         * groups still holds only for the values as written in this class.
         */
        public static int srl_footer_failed=0x7f100b90;

        public static int srl_footer_finish=0x7f100b91;

        public static int srl_footer_loading=0x7f100b92;

        public static int srl_footer_nothing=0x7f100b93;

        public static int srl_footer_pulling=0x7f100b94;

        public static int srl_footer_refreshing=0x7f100b95;

        public static int srl_footer_release=0x7f100b96;

        public static int srl_header_failed=0x7f100b97;

        public static int srl_header_finish=0x7f100b98;

        public static int srl_header_loading=0x7f100b99;

        public static int srl_header_pulling=0x7f100b9a;

        public static int srl_header_refreshing=0x7f100b9b;

        public static int srl_header_release=0x7f100b9c;

        public static int srl_header_secondary=0x7f100b9d;

        public static int srl_header_update=0x7f100b9e;

        /**
         * start_time and start_use both come before starting_qq because an underscore sorts below
         * i. That gives the run 0x7f100b9f to 0x7f100ba3 in the order shown.
         */
        public static int start_playing=0x7f100b9f;

        public static int start_time=0x7f100ba0;

        public static int start_use=0x7f100ba1;

        public static int start_using=0x7f100ba2;

        public static int starting_qq=0x7f100ba3;

        public static int state_empty=0x7f100ba4;

        public static int state_off=0x7f100ba5;

        public static int state_on=0x7f100ba6;

        public static int statement_and_terms_certification_twza=0x7f100ba7;

        public static int static_wallpaper_rank=0x7f100ba8;

        public static int status_bar_notification_info_overflow=0x7f100ba9;

        public static int sticker_add_success=0x7f100baa;

        public static int sticker_empty_hint=0x7f100bab;

        public static int sticker_has_reached_limit_and_can_added_after_deletion=0x7f100bac;

        public static int sticker_manage_toast_system=0x7f100bad;

        public static int sticker_menu_delete=0x7f100bae;

        public static int sticker_menu_effect_edit=0x7f100baf;

        public static int sticker_menu_manage=0x7f100bb0;

        public static int sticker_menu_remove=0x7f100bb1;

        public static int sticker_panel_done=0x7f100bb2;

        public static int sticker_panel_tab_custom=0x7f100bb3;

        public static int sticker_panel_tab_recent=0x7f100bb4;

        public static int sticker_panel_tab_system=0x7f100bb5;

        public static int sticker_panel_title=0x7f100bb6;

        public static int sticker_recently_used_empty_hint=0x7f100bb7;

        public static int still_wallpaper=0x7f100bb8;

        public static int still_wallpaper_local=0x7f100bb9;

        public static int still_wallpaper_online=0x7f100bba;

        public static int storage_authority_details_text=0x7f100bbb;

        public static int storage_manage_files_str=0x7f100bbc;

        public static int storage_permission_introductions=0x7f100bbd;

        public static int storage_permission_introductions_picture_video=0x7f100bbe;

        public static int storage_permission_introductions_picture_video_pad=0x7f100bbf;

        public static int storage_permission_manage_files_introductions=0x7f100bc0;

        public static int storage_permission_picture_video=0x7f100bc1;

        /**
         * storage_str (0x7f100bc2) precedes store_permission_content_os_6_0 (0x7f100bc3). The
         * strings storag and store first differ at the sixth character, where a sorts below e.
         */
        public static int storage_str=0x7f100bc2;

        public static int store_permission_content_os_6_0=0x7f100bc3;

        public static int str_all=0x7f100bc4;

        public static int str_click_to_login=0x7f100bc5;

        public static int str_click_to_login_new=0x7f100bc6;

        public static int str_collect=0x7f100bc7;

        public static int str_collect_wallpaper=0x7f100bc8;

        public static int str_column_title=0x7f100bc9;

        public static int str_coupon_available_num=0x7f100bca;

        public static int str_coupon_foot=0x7f100bcb;

        public static int str_coupon_icon=0x7f100bcc;

        public static int str_coupon_introduction=0x7f100bcd;

        public static int str_coupon_no_coupon=0x7f100bce;

        public static int str_coupon_no_resources_coupon_OS_4_0=0x7f100bcf;

        public static int str_coupon_no_vip_coupon_OS_4_0=0x7f100bd0;

        public static int str_coupon_title=0x7f100bd1;

        public static int str_coupon_use=0x7f100bd2;

        public static int str_empty=0x7f100bd3;

        public static int str_expand=0x7f100bd4;

        public static int str_faq_risk=0x7f100bd5;

        public static int str_local_bought_icon=0x7f100bd6;

        public static int str_local_message_icon=0x7f100bd7;

        public static int str_local_point_icon=0x7f100bd8;

        public static int str_local_ring_summary=0x7f100bd9;

        public static int str_local_summary_prefix=0x7f100bda;

        public static int str_local_theme_summary=0x7f100bdb;

        public static int str_local_update_suffix=0x7f100bdc;

        public static int str_local_wallpaper_summary=0x7f100bdd;

        public static int str_login=0x7f100bde;

        public static int str_login_text=0x7f100bdf;

        public static int str_more=0x7f100be0;

        public static int str_new_coupon_use=0x7f100be1;

        public static int str_no_page_layout=0x7f100be2;

        public static int str_remove_collect=0x7f100be3;

        public static int str_vivo_account_slogan=0x7f100be4;

        public static int str_vivo_account_slogan_new=0x7f100be5;

        public static int style_border=0x7f100be6;

        public static int style_classic=0x7f100be7;

        public static int style_double=0x7f100be8;

        public static int style_film_filter=0x7f100be9;

        public static int style_film_filter_no_trans=0x7f100bea;

        public static int style_frame=0x7f100beb;

        public static int style_photo_frames=0x7f100bec;

        public static int style_stroke=0x7f100bed;

        public static int sub_no_fonts_customization_OS_4_0=0x7f100bee;

        public static int subject_recognition=0x7f100bef;

        public static int subject_recognition_dialog_desc=0x7f100bf0;

        public static int subject_recognition_dialog_title=0x7f100bf1;

        public static int subject_recognition_failed=0x7f100bf2;

        public static int subject_recognition_timeout=0x7f100bf3;

        public static int success_payment=0x7f100bf4;

        public static int success_theme=0x7f100bf5;

        public static int successful_trial=0x7f100bf6;

        public static int successful_trial_new=0x7f100bf7;

        /**
         * This is the largest step in this class. The value jumps by six, from
         * successful_trial_new at 0x7f100bf7 to 0x7f100bfd. The digit 1 also sorts below the
         * underscore, so depth1 comes before depth_new.
         */
        public static int suggestions_to_use_depth1=0x7f100bfd;

        public static int suggestions_to_use_depth_new=0x7f100bfe;

        public static int suggestions_to_use_text_depth=0x7f100bff;

        /**
         * Here the entry counter carries into the next byte, from 0x0bff (3071) to 0x0c00 (3072).
         * The step is still one.
         */
        public static int suggestions_to_use_text_depth1=0x7f100c00;

        public static int summary_collapsed_preference_list=0x7f100c01;

        public static int sun=0x7f100c02;

        public static int super_member=0x7f100c03;

        public static int super_power_save_not_allowed=0x7f100c04;

        public static int sure=0x7f100c05;

        public static int swipe_down_switch_resources=0x7f100c06;

        public static int swipe_left_to_view=0x7f100c07;

        public static int swipe_next_resources=0x7f100c08;

        public static int swipe_to_see_more_resources=0x7f100c09;

        public static int swipe_up_to_switch_resources=0x7f100c0a;

        /**
         * The value skips one here, from 0x7f100c0a to 0x7f100c0c.
         */
        public static int switch_and_full_apply=0x7f100c0c;

        public static int switch_input=0x7f100c0d;

        public static int switch_jovime_input_str=0x7f100c0e;

        public static int switch_notice=0x7f100c0f;

        public static int switch_notice_content=0x7f100c10;

        public static int switch_notice_content_new=0x7f100c11;

        public static int switch_role=0x7f100c12;

        public static int switching_back_to_original=0x7f100c13;

        public static int system_beautification_info=0x7f100c14;

        public static int system_beautification_info_new=0x7f100c15;

        public static int system_beautification_service_description=0x7f100c16;

        public static int system_beautification_user_privacy_policy=0x7f100c17;

        public static int system_beautification_user_privacy_policy_new=0x7f100c18;

        public static int system_beautification_user_service_info=0x7f100c19;

        public static int system_built_in=0x7f100c1a;

        public static int system_clock=0x7f100c1b;

        public static int system_clock_wallpaper=0x7f100c1c;

        public static int system_default=0x7f100c1d;

        public static int system_font_first=0x7f100c1e;

        public static int system_font_first_half_of_capital=0x7f100c1f;

        public static int system_font_first_line_zh=0x7f100c20;

        public static int system_font_lower_case_first_half=0x7f100c21;

        public static int system_font_number=0x7f100c22;

        public static int system_image=0x7f100c23;

        public static int system_not_enough=0x7f100c24;

        public static int system_recommend_title=0x7f100c25;

        public static int system_resource_title=0x7f100c26;

        public static int system_ring_item_text=0x7f100c27;

        public static int system_str=0x7f100c28;

        /**
         * t_coins_unit sorts before every tab name because an underscore is lower than a. It
         * therefore follows system_str (0x7f100c28) directly, with the value 0x7f100c29.
         */
        public static int t_coins_unit=0x7f100c29;

        public static int tab=0x7f100c2a;

        public static int tab_aod=0x7f100c2b;

        public static int tab_aod_no_trans=0x7f100c2c;

        public static int tab_clock_short_no_translatable=0x7f100c2d;

        public static int tab_control_center_short_no_translatable=0x7f100c2e;

        public static int tab_discovery=0x7f100c2f;

        public static int tab_feature=0x7f100c30;

        public static int tab_font=0x7f100c31;

        public static int tab_font_no_translatable=0x7f100c32;

        public static int tab_icons_short_no_translatable=0x7f100c33;

        public static int tab_input_skin=0x7f100c34;

        public static int tab_input_skin_new=0x7f100c35;

        public static int tab_input_skin_short_no_translatable=0x7f100c36;

        public static int tab_kit=0x7f100c37;

        public static int tab_live_wallpaper_short_no_translatable=0x7f100c38;

        public static int tab_local=0x7f100c39;

        public static int tab_lock_screen_no_trans=0x7f100c3a;

        public static int tab_recommend=0x7f100c3b;

        public static int tab_ring=0x7f100c3c;

        public static int tab_ring_local=0x7f100c3d;

        public static int tab_theme=0x7f100c3e;

        public static int tab_theme_local=0x7f100c3f;

        public static int tab_theme_no_trans=0x7f100c40;

        public static int tab_theme_no_translatable=0x7f100c41;

        public static int tab_unlock=0x7f100c42;

        public static int tab_unlock_no_translatable=0x7f100c43;

        /**
         * tab_video_ring_tone sorts before tab_video_ringtone_short_no_translatable because, after
         * the shared prefix, an underscore sorts below t. Their values are 0x7f100c44 and
         * 0x7f100c45.
         */
        public static int tab_video_ring_tone=0x7f100c44;

        public static int tab_video_ringtone_short_no_translatable=0x7f100c45;

        public static int tab_wallpaper=0x7f100c46;

        public static int tab_wallpaper_no_trans=0x7f100c47;

        public static int tab_wallpaper_short_no_translatable=0x7f100c48;

        public static int tab_widget_no_translatable=0x7f100c49;

        public static int tag_interactive=0x7f100c4a;

        public static int talkback_crop_area_line_time_line=0x7f100c4b;

        public static int talkback_crop_area_line_time_line_long=0x7f100c4c;

        public static int talkback_crop_area_line_time_line_move_left=0x7f100c4d;

        public static int talkback_crop_area_line_time_line_move_right=0x7f100c4e;

        public static int talkback_crop_area_line_time_line_short=0x7f100c4f;

        public static int talkback_crop_area_video_end_time=0x7f100c50;

        public static int talkback_crop_area_video_end_time_tip=0x7f100c51;

        public static int talkback_crop_area_video_start_time=0x7f100c52;

        public static int talkback_crop_area_video_start_time_tip=0x7f100c53;

        public static int talkback_enter_preview=0x7f100c54;

        public static int talkback_page_indicator=0x7f100c55;

        public static int talkback_paused=0x7f100c56;

        public static int talkback_play=0x7f100c57;

        public static int talkback_preview_picture=0x7f100c58;

        public static int talkback_start_play=0x7f100c59;

        public static int talkback_still_wallpaper_preview=0x7f100c5a;

        public static int talkback_title=0x7f100c5b;

        public static int talkback_wallpaper_video=0x7f100c5c;

        public static int target_date=0x7f100c5d;

        public static int target_times=0x7f100c5e;

        public static int task_logic_description_device_three=0x7f100c5f;

        public static int task_logic_description_three=0x7f100c60;

        public static int task_logic_description_three_new=0x7f100c61;

        public static int task_logic_description_tow=0x7f100c62;

        public static int task_logic_description_tow_new=0x7f100c63;

        public static int tcoin_deduction_failed_message=0x7f100c64;

        public static int tcoin_deduction_failed_title_1=0x7f100c65;

        /**
         * The value skips one here, from tcoin_deduction_failed_title_1 at 0x7f100c65 to
         * 0x7f100c67.
         */
        public static int temp_title_placeholder=0x7f100c67;

        public static int template_percent=0x7f100c68;

        public static int ten_thousand_followers_count=0x7f100c69;

        public static int ten_thousand_label=0x7f100c6a;

        /**
         * Java identifiers are case-sensitive, so callers must write this mixed-case field name
         * exactly as declared. It sorts after ten_thousand_label because n is lower than r.
         */
        public static int terabyteShort=0x7f100c6b;

        public static int terminate_vip_use_message_tip_os_6_0=0x7f100c6c;

        public static int terms_service=0x7f100c6d;

        /**
         * The value skips one here, from terms_service at 0x7f100c6d to 0x7f100c6f.
         */
        public static int text_sticker_no_trans=0x7f100c6f;

        public static int thailand_symbol=0x7f100c70;

        public static int theme_account_permission=0x7f100c71;

        public static int theme_account_permission_new=0x7f100c72;

        public static int theme_apply_exchange=0x7f100c73;

        public static int theme_apply_outside_screen_content=0x7f100c74;

        public static int theme_apply_outside_screen_content_new=0x7f100c75;

        public static int theme_apply_outside_screen_title=0x7f100c76;

        public static int theme_applying=0x7f100c77;

        public static int theme_catergory=0x7f100c78;

        public static int theme_coin_center_component_os_6_0=0x7f100c79;

        /**
         * The step is four here, from 0x7f100c79 to 0x7f100c7d. The next two steps are three (to
         * 0x7f100c80) and two (to 0x7f100c85 after theme_introduced at 0x7f100c83).
         */
        public static int theme_editer_cancel_with_new_edit_msg_1=0x7f100c7d;

        public static int theme_guide_enter_os=0x7f100c80;

        public static int theme_guide_new_name=0x7f100c81;

        public static int theme_guide_title=0x7f100c82;

        public static int theme_introduced=0x7f100c83;

        public static int theme_lottie_fill_path_name_1=0x7f100c85;

        public static int theme_lottie_fill_path_name_2=0x7f100c86;

        public static int theme_lottie_fill_path_name_3=0x7f100c87;

        public static int theme_lottie_fill_path_name_no_file_1=0x7f100c88;

        public static int theme_lottie_fill_path_name_no_file_2=0x7f100c89;

        public static int theme_lottie_fill_path_name_no_file_3=0x7f100c8a;

        public static int theme_mismatch_56_desktop_non_56=0x7f100c8b;

        public static int theme_name_captain=0x7f100c8c;

        public static int theme_name_default=0x7f100c8d;

        public static int theme_need_permission_for_os_6_0=0x7f100c8e;

        public static int theme_need_permission_os_6_0=0x7f100c8f;

        public static int theme_permission_back=0x7f100c90;

        public static int theme_permission_for_overseas_os_6_0=0x7f100c91;

        public static int theme_permission_hint=0x7f100c92;

        /**
         * Within these theme_permission_os names, the digit 1 sorts below 9 and both sort below
         * the underscore. So os10 takes 0x7f100c93, os92 takes 0x7f100c94 and os_6_0 takes
         * 0x7f100c95.
         */
        public static int theme_permission_os10_new_os_6_0=0x7f100c93;

        public static int theme_permission_os92_os_6_0=0x7f100c94;

        public static int theme_permission_os_6_0=0x7f100c95;

        public static int theme_permission_vos20_new_os_6_0=0x7f100c96;

        public static int theme_phonestate_permission=0x7f100c97;

        public static int theme_phonestate_permission_new=0x7f100c98;

        public static int theme_privacy_policy_os_6_0=0x7f100c99;

        public static int theme_privacy_terms_os_6_0=0x7f100c9a;

        public static int theme_rank=0x7f100c9b;

        public static int theme_search_lottie_fill_path_name=0x7f100c9c;

        public static int theme_search_lottie_fill_path_name2=0x7f100c9d;

        public static int theme_search_lottie_fill_path_name_night=0x7f100c9e;

        public static int theme_service_agreement_os_6_0=0x7f100c9f;

        public static int theme_setting_entry_title=0x7f100ca0;

        /**
         * theme_setting_entry_title (0x7f100ca0) precedes theme_settings (0x7f100ca1) for the same
         * reason that setting_ names precede settings_ names earlier in this class.
         */
        public static int theme_settings=0x7f100ca1;

        public static int theme_settings_about=0x7f100ca2;

        public static int theme_storage_permission=0x7f100ca3;

        public static int theme_tab_layout_lottie_fill_path_name=0x7f100ca4;

        public static int theme_uninstall_disable_content_os_6_0=0x7f100ca5;

        public static int theme_use_instructions_os_6_0=0x7f100ca6;

        public static int theme_vip_has_expired_os_6_0=0x7f100ca7;

        public static int theme_vivo_copyright=0x7f100ca8;

        public static int third_party_sharing_list_of_personal_information=0x7f100ca9;

        public static int thousand_label=0x7f100caa;

        public static int thu=0x7f100cab;

        public static int thumb_empty=0x7f100cac;

        public static int time_limit=0x7f100cad;

        /**
         * This is the highest value here, 0x7f100cae, which is entry 3246. The fields span entries
         * 2815 through 3246, or 432 index slots. The 18 skipped values counted across the steps
         * above leave exactly the 414 declared fields.
         */
        public static int time_limited_collection=0x7f100cae;

    }
