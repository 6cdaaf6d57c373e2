/*
 * Maps each drawable resource name to a numeric ID held in a public static int field, so Java code
 * can name a drawable and pass the number to Android resource lookups. The class has no methods
 * and no logic, and its only state is these fields, set when the class is first initialized. The
 * values rise by exactly one from 0x7f080c01 to 0x7f080d63 in the character-by-character order of
 * the field names, giving 355 entries with no gaps and no repeats. Because the fields are not
 * final, they are not constant expressions: Java reads each value at run time instead of inlining
 * it, and none of them can serve as a switch case label.
 */
package com.evmerel.theme.app;

// Static integer identifiers for drawable resources.
public final class R$drawable {
      /**
       * This entry opens the run at 0x7f080c01, and each later field holds the previous value plus
       * one. A field's value is therefore 0x7f080c01 plus its zero-based position in the list. For
       * example, ring_rank_num_1 is the 41st field, so its offset is 40 (0x28), and its value is
       * 0x7f080c29.
       */
      public static int res_preview_center_footer_bg_inner=0x7f080c01;
      public static int res_preview_center_footer_bg_inner_new_left=0x7f080c02;
      public static int res_preview_center_footer_bg_inner_new_right=0x7f080c03;
      public static int res_preview_center_footer_bg_monster=0x7f080c04;
      /**
       * Each value is only a lookup key and holds no drawable data. If no drawable with this ID
       * exists in the loaded resources, platform calls such as Resources.getDrawable throw
       * Resources.NotFoundException instead of returning null.
       */
      public static int res_preview_delete=0x7f080c05;
      public static int res_preview_delete_black=0x7f080c06;
      public static int res_preview_delete_black_old=0x7f080c07;
      public static int res_preview_delete_fill=0x7f080c08;
      public static int res_preview_delete_white=0x7f080c09;
      /**
       * The hex digits continue past 9 into a through f. The previous field holds 0x7f080c09 and
       * this one holds 0x7f080c0a, which is still a step of one, not a jump of ten.
       */
      public static int res_preview_delete_white_15=0x7f080c0a;
      public static int res_preview_exchange_gold_coin_icon=0x7f080c0b;
      public static int res_preview_left_footer_bg_monster=0x7f080c0c;
      public static int res_preview_limit_layout_default_bg=0x7f080c0d;
      public static int res_preview_limit_layout_press_bg=0x7f080c0e;
      public static int res_preview_limit_layout_selector=0x7f080c0f;
      /**
       * Going from 0x7f080c0f to 0x7f080c10 is a carry in hex, and it is again a step of one. The
       * ordering follows the numeric value, not how the digits look when read as decimal.
       */
      public static int res_preview_point_deduction_default_bg=0x7f080c10;
      public static int res_preview_point_deduction_press_bg=0x7f080c11;
      public static int res_preview_point_deduction_selector=0x7f080c12;
      public static int res_preview_right_footer_bg=0x7f080c13;
      public static int res_preview_right_footer_bg_monster=0x7f080c14;
      public static int res_preview_vip_bottom_tag_bg=0x7f080c15;
      public static int res_preview_vip_tag_bg=0x7f080c16;
      public static int res_recommend_reason_img=0x7f080c17;
      public static int res_third_bottom_bg=0x7f080c18;
      public static int res_use_preview_delete=0x7f080c19;
      public static int res_use_preview_delete_white=0x7f080c1a;
      public static int res_view_bg=0x7f080c1b;
      /**
       * Names are compared character by character, so every res_ name comes before this resp name.
       * After the shared "res", the underscore (code 95) sorts before the letter p (code 112).
       * That is why 0x7f080c1c comes right after res_view_bg at 0x7f080c1b.
       */
      public static int respreview_vip_open_lable_tv_bg=0x7f080c1c;
      public static int retain_vip_res_type_bg=0x7f080c1d;
      /**
       * right_up sorts before the ring entries because their first differing letters are g and n,
       * and g comes first. This entry and the next one take 0x7f080c1e and 0x7f080c1f, and the
       * ring group begins at 0x7f080c20.
       */
      public static int right_up=0x7f080c1e;
      public static int right_up_live_wallpaper=0x7f080c1f;
      public static int ring_delete_layout_bg=0x7f080c20;
      public static int ring_item_bg_mask=0x7f080c21;
      public static int ring_list_selector_bg=0x7f080c22;
      public static int ring_list_selector_in_lite_bg=0x7f080c23;
      public static int ring_more=0x7f080c24;
      public static int ring_open_icon=0x7f080c25;
      public static int ring_play_bg=0x7f080c26;
      public static int ring_prepare=0x7f080c27;
      public static int ring_progress_icon=0x7f080c28;
      /**
       * These three numbered entries hold the adjacent values 0x7f080c29, 0x7f080c2a and
       * 0x7f080c2b. Adding an offset to the first one reaches the others only while no name sorts
       * between them. Naming each field directly keeps working even when the values shift.
       */
      public static int ring_rank_num_1=0x7f080c29;
      public static int ring_rank_num_2=0x7f080c2a;
      public static int ring_rank_num_3=0x7f080c2b;
      public static int ring_setting_btn_bg=0x7f080c2c;
      public static int room_rating_bar=0x7f080c2d;
      public static int round_rect_background=0x7f080c2e;
      public static int rounded_button=0x7f080c2f;
      /**
       * This entry sits after rounded_button because o sorts before p. The next entry,
       * rtl_right_up, follows it because p sorts before t, so it takes 0x7f080c31.
       */
      public static int rp_card_offline=0x7f080c30;
      public static int rtl_right_up=0x7f080c31;
      public static int sale_line_bg=0x7f080c32;
      public static int sale_line_bg_selector=0x7f080c33;
      public static int scroll_banner_item_img_stroke=0x7f080c34;
      /**
       * This name has no underscore after "scroll", yet it still comes after
       * scroll_banner_item_img_stroke. The reason is that at the seventh character, underscore
       * (95) sorts before b (98).
       */
      public static int scrollbardrawable=0x7f080c35;
      public static int search_author_image_stroke=0x7f080c36;
      public static int search_auto_list_bg=0x7f080c37;
      public static int search_back_icon=0x7f080c38;
      public static int search_background=0x7f080c39;
      public static int search_history_dele_list=0x7f080c3a;
      public static int search_hot_rv_bg=0x7f080c3b;
      public static int search_icon_bg=0x7f080c3c;
      public static int search_icon_invisible_normal=0x7f080c3d;
      public static int search_icon_invisible_press=0x7f080c3e;
      public static int search_invisible=0x7f080c3f;
      public static int search_key_delete=0x7f080c40;
      public static int search_new_icon_visible_normal=0x7f080c41;
      public static int search_new_icon_visible_press=0x7f080c42;
      public static int search_resoult_bg_light=0x7f080c43;
      public static int search_visible=0x7f080c44;
      public static int searchbox_edit_background=0x7f080c45;
      public static int searchbox_edit_background_monster=0x7f080c46;
      public static int searchbox_list_background=0x7f080c47;
      public static int seek_bar_bg=0x7f080c48;
      public static int seek_bar_monstere_normal_bg=0x7f080c49;
      public static int seek_bar_monstere_presed_bg=0x7f080c4a;
      public static int seek_bg=0x7f080c4b;
      /**
       * The selection_ entries come before the selector_ entries because "selecti" sorts before
       * "selecto". That is why the five selection_ values, 0x7f080c4c to 0x7f080c50, precede
       * 0x7f080c51.
       */
      public static int selection_controls_dynamic_font=0x7f080c4c;
      public static int selection_controls_for_theme_font=0x7f080c4d;
      public static int selection_controls_for_theme_font_for_highlight=0x7f080c4e;
      public static int selection_controls_vos=0x7f080c4f;
      public static int selection_controls_vos_font=0x7f080c50;
      public static int selector_all_screen_icon=0x7f080c51;
      public static int selector_image_ring_shape=0x7f080c52;
      public static int selector_inner_screen_icon=0x7f080c53;
      public static int selector_out_screen_icon=0x7f080c54;
      public static int selector_ring_shape=0x7f080c55;
      public static int selector_theme_all_screen_icon=0x7f080c56;
      public static int selector_theme_inner_screen_icon=0x7f080c57;
      public static int selector_theme_out_screen_icon=0x7f080c58;
      public static int service_type_select_icon=0x7f080c59;
      public static int service_type_unselect_icon=0x7f080c5a;
      public static int set_bluetooth_icon=0x7f080c5b;
      public static int set_computer_icon=0x7f080c5c;
      public static int set_switch_icon=0x7f080c5d;
      public static int set_wlan_icon=0x7f080c5e;
      public static int setting_card_clock_default_bg=0x7f080c5f;
      public static int setting_card_clock_inner_default_bg=0x7f080c60;
      public static int setting_card_fold_screenoff_theme_bg=0x7f080c61;
      public static int setting_card_has_screenoff_theme_bg=0x7f080c62;
      public static int setting_card_no_screenoff_theme_bg=0x7f080c63;
      public static int setting_card_not_clock_default_bg=0x7f080c64;
      public static int setting_card_not_clock_pad_default_bg=0x7f080c65;
      public static int sex_jump_default_bg=0x7f080c66;
      public static int sex_jump_press_bg=0x7f080c67;
      public static int sex_man_default=0x7f080c68;
      public static int sex_man_mask=0x7f080c69;
      /**
       * The numeric suffixes are sorted as text, not as numbers. sex_style_1 is followed by
       * sex_style_10, 11 and 12, and only then by sex_style_2. So sex_style_10 holds 0x7f080c6b,
       * while sex_style_2 holds the larger value 0x7f080c6e. Adding 1 to this field's value gives
       * sex_style_10, not sex_style_2.
       */
      public static int sex_style_1=0x7f080c6a;
      public static int sex_style_10=0x7f080c6b;
      public static int sex_style_11=0x7f080c6c;
      public static int sex_style_12=0x7f080c6d;
      /**
       * This entry has the value 0x7f080c6e, three above sex_style_1's 0x7f080c6a. The three
       * two-digit styles sort between them, so style n cannot be computed as sex_style_1 plus n
       * minus one.
       */
      public static int sex_style_2=0x7f080c6e;
      public static int sex_style_3=0x7f080c6f;
      public static int sex_style_4=0x7f080c70;
      public static int sex_style_5=0x7f080c71;
      public static int sex_style_6=0x7f080c72;
      public static int sex_style_7=0x7f080c73;
      public static int sex_style_8=0x7f080c74;
      public static int sex_style_9=0x7f080c75;
      public static int sex_woman_default=0x7f080c76;
      public static int sex_woman_mask=0x7f080c77;
      public static int shape_background_ffffff=0x7f080c78;
      public static int shape_compon_dash_divider=0x7f080c79;
      public static int shape_fold_inner_outer_selected_bg=0x7f080c7a;
      public static int shape_fold_inner_outer_switcher_bg=0x7f080c7b;
      public static int shape_my_flag_line=0x7f080c7c;
      public static int shape_rectangle_splash_big_map=0x7f080c7d;
      public static int shape_rectangle_splash_icon=0x7f080c7e;
      public static int shape_round_corner=0x7f080c7f;
      /**
       * A name made of another name plus a suffix sorts directly after it when nothing else shares
       * that prefix. Here 0x7f080c80 follows shape_round_corner at 0x7f080c7f.
       */
      public static int shape_round_corner_disable=0x7f080c80;
      public static int shape_tag_tab_change=0x7f080c81;
      public static int shape_tag_tab_checked=0x7f080c82;
      public static int shape_tag_tab_normal=0x7f080c83;
      public static int shape_video_time_bg=0x7f080c84;
      public static int share_ai_font_img_stroke=0x7f080c85;
      public static int share_app_icon_station=0x7f080c86;
      public static int share_image_shadow=0x7f080c87;
      public static int share_img_station=0x7f080c88;
      public static int share_view_bg=0x7f080c89;
      public static int side_animated_drag_icon=0x7f080c8a;
      public static int sign_cion=0x7f080c8b;
      public static int sign_dot=0x7f080c8c;
      public static int sign_gift=0x7f080c8d;
      public static int sign_gift_grey=0x7f080c8e;
      public static int sign_gift_with_boom=0x7f080c8f;
      public static int sign_hook=0x7f080c90;
      public static int sign_img=0x7f080c91;
      public static int sign_layout_bg=0x7f080c92;
      public static int sign_recommend_img_bg=0x7f080c93;
      public static int snack_detail_close=0x7f080c94;
      public static int special_follow_followed_bg_gray=0x7f080c95;
      /**
       * The bare name sorts before every name that extends it with an underscore, so this entry
       * takes 0x7f080c96. The next twelve entries that begin with splash_ follow it, up to
       * 0x7f080ca0.
       */
      public static int splash=0x7f080c96;
      public static int splash_arrow=0x7f080c97;
      public static int splash_btn_bg=0x7f080c98;
      public static int splash_btn_bg_monster=0x7f080c99;
      public static int splash_btn_disenable_bg=0x7f080c9a;
      public static int splash_btn_press_bg=0x7f080c9b;
      public static int splash_btn_selector=0x7f080c9c;
      public static int splash_permission_dialog_agree=0x7f080c9d;
      public static int splash_permission_dialog_cancel=0x7f080c9e;
      public static int splash_view_jump_bg=0x7f080c9f;
      public static int splash_view_jump_tip_bg=0x7f080ca0;
      public static int split_animated_drag_icon=0x7f080ca1;
      public static int star_preview_empty=0x7f080ca2;
      public static int star_preview_full=0x7f080ca3;
      public static int star_splash=0x7f080ca4;
      public static int stat_sys_download=0x7f080ca5;
      /**
       * The plain frames and the white frames alternate. anim0 is 0x7f080ca6, anim0_white is
       * 0x7f080ca7 and anim1 is 0x7f080ca8. Consecutive plain frames are therefore two apart, and
       * stepping from frame k to frame k+1 of the same colour means adding 2. For example, anim3
       * is 0x7f080ca6 plus 6, which is 0x7f080cac.
       */
      public static int stat_sys_download_anim0=0x7f080ca6;
      public static int stat_sys_download_anim0_white=0x7f080ca7;
      public static int stat_sys_download_anim1=0x7f080ca8;
      public static int stat_sys_download_anim1_white=0x7f080ca9;
      public static int stat_sys_download_anim2=0x7f080caa;
      public static int stat_sys_download_anim2_white=0x7f080cab;
      public static int stat_sys_download_anim3=0x7f080cac;
      public static int stat_sys_download_anim3_white=0x7f080cad;
      public static int stat_sys_download_anim4=0x7f080cae;
      public static int stat_sys_download_anim4_white=0x7f080caf;
      public static int stat_sys_download_anim5=0x7f080cb0;
      public static int stat_sys_download_anim5_white=0x7f080cb1;
      /**
       * The base name comes first, then the _ard80 variant, then the _rom30 variant, because a
       * sorts before r. The same three-way pattern, base then ard80 then rom30, repeats for the
       * icon entries below and for the upgrade icons further on.
       */
      public static int stat_sys_download_default_failed=0x7f080cb2;
      public static int stat_sys_download_default_failed_ard80=0x7f080cb3;
      public static int stat_sys_download_default_failed_rom30=0x7f080cb4;
      public static int stat_sys_download_default_icon=0x7f080cb5;
      public static int stat_sys_download_default_icon_ard80=0x7f080cb6;
      public static int stat_sys_download_default_icon_rom30=0x7f080cb7;
      public static int stat_sys_download_failed=0x7f080cb8;
      public static int stat_sys_download_failed_white=0x7f080cb9;
      public static int stat_sys_download_white=0x7f080cba;
      public static int stat_sys_warning=0x7f080cbb;
      public static int stat_sys_warning_white=0x7f080cbc;
      public static int stroke_ccffffff_1_5_c15=0x7f080cbd;
      public static int stroke_fff_1_5_c15=0x7f080cbe;
      public static int subtitle_img_rank=0x7f080cbf;
      public static int svg_ai_font_share=0x7f080cc0;
      public static int svg_aigc_hint_icon=0x7f080cc1;
      public static int svg_diy_mask_new=0x7f080cc2;
      public static int svg_input_skin_download_normal=0x7f080cc3;
      public static int svg_input_skin_download_pressed=0x7f080cc4;
      /**
       * Because underscore sorts before s, all ten entries that begin with tab_ come before
       * tabs_bar_bg. That places tabs_bar_bg at 0x7f080cce, right after the last tab_ value.
       */
      public static int tab_indicator=0x7f080cc5;
      public static int tab_indicator_text_button=0x7f080cc6;
      public static int tab_item_head_stroke=0x7f080cc7;
      public static int tab_layout_item_image_src=0x7f080cc8;
      public static int tab_line_div=0x7f080cc9;
      public static int tab_line_div_monster=0x7f080cca;
      public static int tab_list_head_img_bg=0x7f080ccb;
      public static int tab_list_head_img_stroke_bg=0x7f080ccc;
      public static int tab_titlebar_update_dot=0x7f080ccd;
      public static int tabs_bar_bg=0x7f080cce;
      /**
       * The digits 0 to 9 (codes 48 to 57) sort before lowercase letters. So tag_rank_1, 2 and 3
       * take 0x7f080ccf to 0x7f080cd1, and tag_rank_n comes last at 0x7f080cd2.
       */
      public static int tag_rank_1=0x7f080ccf;
      public static int tag_rank_2=0x7f080cd0;
      public static int tag_rank_3=0x7f080cd1;
      public static int tag_rank_n=0x7f080cd2;
      /**
       * test_ sorts before text_ because s comes before x at their fourth letter. This gives
       * 0x7f080cd3 here and 0x7f080cd4 next.
       */
      public static int test_level_drawable=0x7f080cd3;
      public static int text_bottom_round_bg=0x7f080cd4;
      public static int text_cursor_mtrl_alpha=0x7f080cd5;
      public static int theme_edit_frame_bg=0x7f080cd6;
      public static int theme_edit_frame_selected=0x7f080cd7;
      public static int theme_edit_image_carousel=0x7f080cd8;
      public static int theme_edit_text_cursor=0x7f080cd9;
      public static int theme_edit_zalvidor_bg_one_shape=0x7f080cda;
      public static int theme_edit_zalvidor_bg_two_shape=0x7f080cdb;
      public static int theme_guide_title_back=0x7f080cdc;
      public static int theme_icon_os6_0=0x7f080cdd;
      public static int theme_point_widget_bg=0x7f080cde;
      public static int theme_point_widget_bg_before_os_1=0x7f080cdf;
      public static int theme_unlock_entry=0x7f080ce0;
      public static int theme_wallpaper_entry=0x7f080ce1;
      public static int third_app_livewallpaper_default=0x7f080ce2;
      public static int thumb_flag_bg=0x7f080ce3;
      public static int thumb_loading_bg=0x7f080ce4;
      public static int thumb_loading_bg_for_list=0x7f080ce5;
      public static int thumb_pay_loading_bg=0x7f080ce6;
      public static int thumbnail_price_bg=0x7f080ce7;
      /**
       * tian and its two thumb variants come before ticketing_icon because their third letters are
       * a and c. tian is the bare prefix, so it sorts before tian_thumb, and tian_thumb sorts
       * before tian_thumb_1.
       */
      public static int tian=0x7f080ce8;
      public static int tian_thumb=0x7f080ce9;
      public static int tian_thumb_1=0x7f080cea;
      public static int ticketing_icon=0x7f080ceb;
      /**
       * tip_background sorts before every tips_ name because underscore comes before s, so it
       * takes 0x7f080cec.
       */
      public static int tip_background=0x7f080cec;
      public static int tips_card_help_guide_bg=0x7f080ced;
      public static int tips_card_help_guide_bg_rom_15_0=0x7f080cee;
      public static int tips_sdk_bg_network_exception_tv=0x7f080cef;
      public static int tips_sdk_bg_network_exception_tv_os=0x7f080cf0;
      public static int tips_sdk_common_title_back_selector=0x7f080cf1;
      public static int tips_sdk_feedback_input_bg=0x7f080cf2;
      public static int tips_sdk_feedback_input_warn_bg=0x7f080cf3;
      public static int tips_sdk_icon_net_no_connect=0x7f080cf4;
      public static int tips_sdk_icon_network_exception_os=0x7f080cf5;
      public static int tips_sdk_icon_no_content=0x7f080cf6;
      public static int tips_sdk_shape_button_bg=0x7f080cf7;
      public static int tips_sdk_tips_common_back=0x7f080cf8;
      /**
       * The four title_ names come before titlebar_back because underscore (95) sorts before b
       * (98). Within the title_ group, ic, refresh, under and view follow alphabetical order.
       */
      public static int title_ic_more_arrow=0x7f080cf9;
      public static int title_refresh_icon=0x7f080cfa;
      public static int title_refresh_nor=0x7f080cfb;
      public static int title_under_line=0x7f080cfc;
      public static int title_under_line_light=0x7f080cfd;
      public static int title_under_line_local_live_wallpaper=0x7f080cfe;
      public static int title_view_close_white_icon=0x7f080cff;
      /**
       * The step from 0x7f080cff to 0x7f080d00 is still +1, with a carry into the next hex digit.
       * From this entry onward the values start with 0x7f080d. A check that every ID here begins
       * with 0x7f080c holds only for the entries above this one.
       */
      public static int titlebar_back=0x7f080d00;
      public static int titleview_back_white=0x7f080d01;
      public static int titleview_back_white_new=0x7f080d02;
      public static int titleview_back_white_normal=0x7f080d03;
      public static int titleview_back_white_normal_alpha=0x7f080d04;
      public static int titleview_close_back_with_bg=0x7f080d05;
      public static int to_open_bg=0x7f080d06;
      public static int toast_view_bg=0x7f080d07;
      public static int tooltip_frame_dark=0x7f080d08;
      public static int tooltip_frame_light=0x7f080d09;
      public static int top_board_music=0x7f080d0a;
      /**
       * The four numbered entries are consecutive, 0x7f080d0b to 0x7f080d0e. Each suffix is a
       * single digit, so their text order matches their numeric order.
       */
      public static int top_icon_1=0x7f080d0b;
      public static int top_icon_2=0x7f080d0c;
      public static int top_icon_3=0x7f080d0d;
      public static int top_icon_4=0x7f080d0e;
      public static int top_vip_member=0x7f080d0f;
      public static int transparent_mask_img=0x7f080d10;
      public static int try_out_flag=0x7f080d11;
      public static int tv_free_orange_fold=0x7f080d12;
      public static int txt_more=0x7f080d13;
      public static int unlock_edit_card_bg=0x7f080d14;
      public static int unlock_edit_title_button_bg=0x7f080d15;
      /**
       * The base name comes first, followed by the _ard80 and _rom30 variants, at 0x7f080d16 to
       * 0x7f080d18. The notification icon entries below repeat the same three-step pattern.
       */
      public static int upgrade_big_icon=0x7f080d16;
      public static int upgrade_big_icon_ard80=0x7f080d17;
      public static int upgrade_big_icon_rom30=0x7f080d18;
      public static int upgrade_icon_black=0x7f080d19;
      public static int upgrade_icon_light=0x7f080d1a;
      public static int upgrade_notification_icon=0x7f080d1b;
      public static int upgrade_notification_icon_ard80=0x7f080d1c;
      public static int upgrade_notification_icon_rom30=0x7f080d1d;
      public static int upgrade_progress_horizontal=0x7f080d1e;
      public static int user_style_select=0x7f080d1f;
      public static int video_bg_circle=0x7f080d20;
      public static int video_error_bg=0x7f080d21;
      /**
       * Every name from here to the end begins with vigour_. These 66 entries fill 0x7f080d22
       * through 0x7f080d63, which is 0x42 values counting both ends.
       */
      public static int vigour_activity_title_bar_bg_light=0x7f080d22;
      public static int vigour_activity_title_bar_bg_noline=0x7f080d23;
      /**
       * These nine entries form three states: background, then normal, then pressed. Within each
       * state the actions appear as cancel, del, ok, because c, d and o sort in that order. So the
       * ok ID of any state is its cancel ID plus 2. For example, normal_ok is 0x7f080d27 plus 2,
       * which is 0x7f080d29.
       */
      public static int vigour_alert_dialog_btn_background_cancel=0x7f080d24;
      public static int vigour_alert_dialog_btn_background_del=0x7f080d25;
      public static int vigour_alert_dialog_btn_background_ok=0x7f080d26;
      public static int vigour_alert_dialog_btn_normal_cancel=0x7f080d27;
      public static int vigour_alert_dialog_btn_normal_del=0x7f080d28;
      public static int vigour_alert_dialog_btn_normal_ok=0x7f080d29;
      public static int vigour_alert_dialog_btn_pressed_cancel=0x7f080d2a;
      public static int vigour_alert_dialog_btn_pressed_del=0x7f080d2b;
      public static int vigour_alert_dialog_btn_pressed_ok=0x7f080d2c;
      /**
       * These suffixes are zero-padded to two digits, so their text order matches their numeric
       * order, unlike the sex_style entries. Frame k of the dark set is 0x7f080d2d plus (k minus
       * 1), so dark_05 is 0x7f080d31. The light set follows at 0x7f080d36 right after dark_09.
       */
      public static int vigour_arrow_dark_01=0x7f080d2d;
      public static int vigour_arrow_dark_02=0x7f080d2e;
      public static int vigour_arrow_dark_03=0x7f080d2f;
      public static int vigour_arrow_dark_04=0x7f080d30;
      public static int vigour_arrow_dark_05=0x7f080d31;
      public static int vigour_arrow_dark_06=0x7f080d32;
      public static int vigour_arrow_dark_07=0x7f080d33;
      public static int vigour_arrow_dark_08=0x7f080d34;
      public static int vigour_arrow_dark_09=0x7f080d35;
      public static int vigour_arrow_light_01=0x7f080d36;
      public static int vigour_arrow_light_02=0x7f080d37;
      public static int vigour_arrow_light_03=0x7f080d38;
      public static int vigour_arrow_light_04=0x7f080d39;
      public static int vigour_arrow_light_05=0x7f080d3a;
      public static int vigour_arrow_light_06=0x7f080d3b;
      public static int vigour_arrow_light_07=0x7f080d3c;
      public static int vigour_arrow_light_08=0x7f080d3d;
      public static int vigour_arrow_light_09=0x7f080d3e;
      /**
       * vigour_bool_btn_bg is the bare prefix of the four bg_ variants, so it takes the lowest
       * value of the group, 0x7f080d3f. The hand, off and on entries follow in alphabetical order.
       */
      public static int vigour_bool_btn_bg=0x7f080d3f;
      public static int vigour_bool_btn_bg_normal=0x7f080d40;
      public static int vigour_bool_btn_bg_off_light=0x7f080d41;
      public static int vigour_bool_btn_bg_on_light=0x7f080d42;
      public static int vigour_bool_btn_bg_press=0x7f080d43;
      public static int vigour_bool_btn_hand_disabled_light=0x7f080d44;
      /**
       * The _os9 variant sorts directly after its base name, so each base and its variant form an
       * adjacent pair: 0x7f080d44 and 0x7f080d45 here, and 0x7f080d46 and 0x7f080d47 next.
       */
      public static int vigour_bool_btn_hand_disabled_light_os9=0x7f080d45;
      public static int vigour_bool_btn_hand_normal_light=0x7f080d46;
      public static int vigour_bool_btn_hand_normal_light_os9=0x7f080d47;
      public static int vigour_bool_btn_handleft_disabled_light=0x7f080d48;
      public static int vigour_bool_btn_handleft_normal_light=0x7f080d49;
      public static int vigour_bool_btn_handright_disabled_light=0x7f080d4a;
      public static int vigour_bool_btn_handright_normal_light=0x7f080d4b;
      public static int vigour_bool_btn_off_disable_light=0x7f080d4c;
      public static int vigour_bool_btn_off_light=0x7f080d4d;
      public static int vigour_bool_btn_on_disable_light=0x7f080d4e;
      public static int vigour_bool_btn_on_light=0x7f080d4f;
      public static int vigour_bottom_bar_bg_light=0x7f080d50;
      /**
       * vigour_btn_check is a prefix of every name after it, so it takes 0x7f080d51. The names
       * that extend it then follow in character order through the end of the list.
       */
      public static int vigour_btn_check=0x7f080d51;
      public static int vigour_btn_check_all_none_picture_light=0x7f080d52;
      public static int vigour_btn_check_all_none_picture_light_anim_off=0x7f080d53;
      public static int vigour_btn_check_all_none_picture_light_anim_on=0x7f080d54;
      public static int vigour_btn_check_all_none_picture_off_normal_light=0x7f080d55;
      public static int vigour_btn_check_all_none_picture_on_normal_light=0x7f080d56;
      public static int vigour_btn_check_dialog_light=0x7f080d57;
      public static int vigour_btn_check_dialog_light_anim_off=0x7f080d58;
      public static int vigour_btn_check_dialog_light_anim_on=0x7f080d59;
      public static int vigour_btn_check_icon=0x7f080d5a;
      public static int vigour_btn_check_light=0x7f080d5b;
      public static int vigour_btn_check_light_anim_off_flip=0x7f080d5c;
      public static int vigour_btn_check_light_anim_off_theme=0x7f080d5d;
      public static int vigour_btn_check_light_anim_on_flip=0x7f080d5e;
      public static int vigour_btn_check_light_anim_on_theme=0x7f080d5f;
      public static int vigour_btn_check_light_unchecked_custom_mashup=0x7f080d60;
      public static int vigour_btn_check_off_disable_dark=0x7f080d61;
      public static int vigour_btn_check_off_disable_light=0x7f080d62;
      /**
       * This last field holds 0x7f080d63, which is 0x7f080c01 plus 354. That confirms 355 fields,
       * each one step above the previous.
       */
      public static int vigour_btn_check_off_disable_light_flip=0x7f080d63;
}
