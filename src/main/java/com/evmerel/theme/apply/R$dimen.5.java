/*
 * Holds int constants, one for each named dimension resource, which view and layout code hands to
 * the resource system to look up a size at runtime instead of hard-coding it. The class has no
 * state and no behaviour. Each field is a compile-time constant, the private constructor blocks
 * instances, and the final modifier blocks subclasses. Names run in character-code order and the
 * values rise with them, mostly one step at a time, so a field's place in the list matches its
 * place in numeric order.
 */
package com.evmerel.theme.apply;

/**
 * Because every field is a static final int set from a literal, javac copies the value into each
 * class that reads it. A changed value here reaches those callers only when they are recompiled as
 * well.
 */
public final class R$dimen {
    /**
     * The value is an identifier, not a size in pixels or dp. Passing it where a measurement is
     * expected still compiles but gives a meaningless number. Neighbouring names differ by one:
     * 0x7f0709bc here, 0x7f0709bd on the next line.
     */
    public static final int text_generate_image_width = 0x7f0709bc;
    public static final int theme_edit_text_cursor_height = 0x7f0709bd;
    public static final int theme_guide_empty_bottom = 0x7f0709be;
    public static final int theme_guide_empty_side = 0x7f0709bf;
    public static final int theme_guide_empty_top = 0x7f0709c0;
    /**
     * Ten height constants for the dpd2305, pad_1 and pad_2 forms follow. Each land or port entry
     * is directly followed by its _setting partner, whose value is one higher, as 0x7f0709c1 is
     * followed by 0x7f0709c2.
     */
    public static final int theme_height_dpd2305_port = 0x7f0709c1;
    public static final int theme_height_dpd2305_port_setting = 0x7f0709c2;
    public static final int theme_height_pad_1_land = 0x7f0709c3;
    public static final int theme_height_pad_1_land_setting = 0x7f0709c4;
    public static final int theme_height_pad_1_port = 0x7f0709c5;
    public static final int theme_height_pad_1_port_setting = 0x7f0709c6;
    public static final int theme_height_pad_2_land = 0x7f0709c7;
    public static final int theme_height_pad_2_land_setting = 0x7f0709c8;
    public static final int theme_height_pad_2_port = 0x7f0709c9;
    public static final int theme_height_pad_2_port_setting = 0x7f0709ca;
    /**
     * The width set repeats the ten height entries above in the same order, so each width value is
     * exactly 0xa above its height partner. For example, theme_height_pad_1_land is 0x7f0709c3 and
     * theme_width_pad_1_land is 0x7f0709cd.
     */
    public static final int theme_width_dpd2305_port = 0x7f0709cb;
    public static final int theme_width_dpd2305_port_setting = 0x7f0709cc;
    public static final int theme_width_pad_1_land = 0x7f0709cd;
    public static final int theme_width_pad_1_land_setting = 0x7f0709ce;
    public static final int theme_width_pad_1_port = 0x7f0709cf;
    public static final int theme_width_pad_1_port_setting = 0x7f0709d0;
    public static final int theme_width_pad_2_land = 0x7f0709d1;
    public static final int theme_width_pad_2_land_setting = 0x7f0709d2;
    public static final int theme_width_pad_2_port = 0x7f0709d3;
    public static final int theme_width_pad_2_port_setting = 0x7f0709d4;
    public static final int thumb_flag_bg_padding = 0x7f0709d5;
    public static final int thumb_flag_text_size = 0x7f0709d6;
    public static final int thumbnail_baseline = 0x7f0709d7;
    public static final int tips_move_margin_bottom = 0x7f0709d8;
    /**
     * The mixed case is part of the resource name, and Java names are case-sensitive, so every
     * reference must match it exactly. It sorts ahead of title_back_btn_margin_start because 'B'
     * has a lower character code than '_'.
     */
    public static final int titleBarDefaultHeight = 0x7f0709d9;
    public static final int title_back_btn_margin_start = 0x7f0709da;
    public static final int title_font_size_title_start = 0x7f0709db;
    public static final int title_image_btn_size = 0x7f0709dc;
    public static final int title_image_touch_area_padding = 0x7f0709dd;
    public static final int title_margin_icon = 0x7f0709de;
    public static final int title_margin_top = 0x7f0709df;
    /**
     * The digits in the name belong to the name only. The constant's value is 0x7f0709e0, not 15,
     * and it must be resolved through resources to get a size.
     */
    public static final int title_right_text_15_sp = 0x7f0709e0;
    public static final int title_search_icon_height = 0x7f0709e1;
    public static final int title_search_icon_width = 0x7f0709e2;
    public static final int title_tab_left_margin = 0x7f0709e3;
    public static final int title_tab_text_size = 0x7f0709e4;
    public static final int title_tab_width = 0x7f0709e5;
    public static final int title_tab_width_mid = 0x7f0709e6;
    public static final int title_texture_width = 0x7f0709e7;
    public static final int title_view_height = 0x7f0709e8;
    public static final int titleview_image_padding_outer = 0x7f0709e9;
    public static final int titleview_leftbutton_height = 0x7f0709ea;
    public static final int titleview_tablayout_margin = 0x7f0709eb;
    public static final int titleview_text_padding_inner = 0x7f0709ec;
    public static final int titleview_text_padding_outer = 0x7f0709ed;
    public static final int titleview_text_padding_outer_nightpearl = 0x7f0709ee;
    public static final int titleview_text_width_max = 0x7f0709ef;
    public static final int titleview_translucent_scroll_max = 0x7f0709f0;
    /**
     * A name that extends another, as this one extends the line above, sorts straight after it.
     * The two remain separate identifiers, 0x7f0709f0 and 0x7f0709f1.
     */
    public static final int titleview_translucent_scroll_max_List = 0x7f0709f1;
    public static final int tool_bar_bottom_margin = 0x7f0709f2;
    public static final int tool_bar_height = 0x7f0709f3;
    public static final int tool_bar_top_margin = 0x7f0709f4;
    public static final int tooltip_corner_radius = 0x7f0709f5;
    public static final int tooltip_horizontal_padding = 0x7f0709f6;
    public static final int tooltip_margin = 0x7f0709f7;
    public static final int tooltip_precise_anchor_extra_offset = 0x7f0709f8;
    public static final int tooltip_precise_anchor_threshold = 0x7f0709f9;
    public static final int tooltip_vertical_padding = 0x7f0709fa;
    public static final int tooltip_y_offset_non_touch = 0x7f0709fb;
    public static final int tooltip_y_offset_touch = 0x7f0709fc;
    public static final int top_img_margin_start = 0x7f0709fd;
    public static final int top_tablayout_margin_end = 0x7f0709fe;
    public static final int top_tablayout_margin_start = 0x7f0709ff;
    /**
     * The count carries into the next byte here: 0x7f0709ff is followed by 0x7f070a00, and the
     * step is still exactly one.
     */
    public static final int top_tablayout_padding_bottom = 0x7f070a00;
    public static final int top_toolbar_horizon_margin = 0x7f070a01;
    public static final int top_vip_member = 0x7f070a02;
    public static final int topic_banner_height = 0x7f070a03;
    public static final int topic_banner_margin_end = 0x7f070a04;
    public static final int topic_banner_two_left_icon_height = 0x7f070a05;
    public static final int topic_banner_two_left_icon_width = 0x7f070a06;
    public static final int topic_banner_two_right_icon_height = 0x7f070a07;
    public static final int topic_banner_two_right_icon_width = 0x7f070a08;
    public static final int topic_banner_width = 0x7f070a09;
    public static final int topimgtext_layout_height = 0x7f070a0a;
    public static final int topimgtext_text_margin_bottom = 0x7f070a0b;
    public static final int topimgtext_text_margin_left = 0x7f070a0c;
    public static final int topimgtext_text_margin_top = 0x7f070a0d;
    public static final int touch_area_min_height = 0x7f070a0e;
    public static final int touch_area_min_width = 0x7f070a0f;
    public static final int tv_class_type_name_margin_bottom = 0x7f070a10;
    public static final int tv_style_next_min_height = 0x7f070a11;
    public static final int tv_style_next_top_margion = 0x7f070a12;
    public static final int tv_style_next_width = 0x7f070a13;
    public static final int tv_user_style_title_margin_top = 0x7f070a14;
    public static final int tv_vip_tag_maxWidth = 0x7f070a15;
    public static final int update_dot_margin = 0x7f070a16;
    public static final int update_dot_margin_end = 0x7f070a17;
    public static final int update_dot_margin_top = 0x7f070a18;
    public static final int user_instruction_margin_left = 0x7f070a19;
    public static final int user_instruction_margin_right = 0x7f070a1a;
    public static final int user_instruction_margin_top = 0x7f070a1b;
    public static final int user_instruction_padding_top = 0x7f070a1c;
    public static final int user_instruction_text_size = 0x7f070a1d;
    public static final int user_name_margin = 0x7f070a1e;
    public static final int user_num_margin_top = 0x7f070a1f;
    public static final int user_style_icon_width = 0x7f070a20;
    public static final int user_style_item_margin = 0x7f070a21;
    public static final int user_style_list_margin = 0x7f070a22;
    public static final int user_style_list_margin_bottom = 0x7f070a23;
    public static final int user_style_load_margin = 0x7f070a24;
    public static final int user_style_loading_height = 0x7f070a25;
    public static final int user_style_margin = 0x7f070a26;
    public static final int user_style_name_height = 0x7f070a27;
    public static final int user_style_name_text_size = 0x7f070a28;
    public static final int user_style_next_margin = 0x7f070a29;
    public static final int user_style_next_width = 0x7f070a2a;
    public static final int user_style_title_margin = 0x7f070a2b;
    public static final int user_style_title_size = 0x7f070a2c;
    public static final int vfastscroll_min_touch_target_size = 0x7f070a2d;
    public static final int vfastscroll_popupview_margin_end = 0x7f070a2e;
    public static final int vfastscroll_popupview_minheight_size = 0x7f070a2f;
    public static final int vfastscroll_popupview_minwidth_size = 0x7f070a30;
    public static final int vfastscroll_popupview_text_size = 0x7f070a31;
    public static final int video_ringtone_three_btn_width = 0x7f070a32;
    public static final int vigour_alert_background_end = 0x7f070a33;
    public static final int vigour_alert_background_start = 0x7f070a34;
    public static final int vigour_alert_background_stroke = 0x7f070a35;
    public static final int vigour_alert_hightlight_background_corner_radius = 0x7f070a36;
    /**
     * This entry sorts ahead of vigour_boolbutton_bottompadding because '_' (code 95) is lower
     * than 'b' (code 98) at the first character where the names differ.
     */
    public static final int vigour_bool_btn_hand_maxwidth_not_adapt_whole_theme = 0x7f070a37;
    public static final int vigour_boolbutton_bottompadding = 0x7f070a38;
    public static final int vigour_boolbutton_toppadding = 0x7f070a39;
    public static final int vigour_btn_background_corner_radius = 0x7f070a3a;
    public static final int vigour_btn_normal_text_size = 0x7f070a3b;
    public static final int vigour_btn_noti_usb_help_margin_right = 0x7f070a3c;
    public static final int vigour_btn_text_font_weight = 0x7f070a3d;
    public static final int vigour_btn_usb_noti_usb_btn_frame_height = 0x7f070a3e;
    public static final int vigour_btn_usb_noti_usb_btn_frame_width = 0x7f070a3f;
    public static final int vigour_btn_usb_noti_usb_help_height = 0x7f070a40;
    public static final int vigour_btn_usb_noti_usb_help_width = 0x7f070a41;
    public static final int vigour_check_dialog_height = 0x7f070a42;
    public static final int vigour_check_dialog_touch_height = 0x7f070a43;
    public static final int vigour_check_dialog_touch_width = 0x7f070a44;
    public static final int vigour_check_dialog_width = 0x7f070a45;
    public static final int vigour_dialog_min_width_major = 0x7f070a46;
    public static final int vigour_dialog_title_bottom_margin = 0x7f070a47;
    public static final int vigour_dialog_title_top_margin = 0x7f070a48;
    public static final int vigour_disabled_alpha = 0x7f070a49;
    public static final int vigour_edit_pointer_height = 0x7f070a4a;
    public static final int vigour_edit_pointer_width = 0x7f070a4b;
    public static final int vigour_edittext_text_size = 0x7f070a4c;
    public static final int vigour_img_noti_usb_margin_left = 0x7f070a4d;
    public static final int vigour_layout_corner_Radius = 0x7f070a4e;
    public static final int vigour_layout_noti_usb_margin_left = 0x7f070a4f;
    public static final int vigour_layout_usb_btn_margin_left = 0x7f070a50;
    public static final int vigour_pointer_radius = 0x7f070a51;
    public static final int vigour_preference_category_divider_height = 0x7f070a52;
    public static final int vigour_preference_category_minHeight = 0x7f070a53;
    public static final int vigour_preference_category_text_size = 0x7f070a54;
    public static final int vigour_preference_dialog_content_padding_bottom = 0x7f070a55;
    public static final int vigour_preference_dialog_content_padding_end = 0x7f070a56;
    public static final int vigour_preference_dialog_content_padding_start = 0x7f070a57;
    public static final int vigour_preference_dialog_content_padding_top = 0x7f070a58;
    public static final int vigour_preference_edit_text_size = 0x7f070a59;
    public static final int vigour_preference_height = 0x7f070a5a;
    public static final int vigour_preference_margin_end = 0x7f070a5b;
    public static final int vigour_preference_margin_start = 0x7f070a5c;
    public static final int vigour_preference_multi_line_padding = 0x7f070a5d;
    public static final int vigour_preference_single_line_height = 0x7f070a5e;
    public static final int vigour_preference_single_line_padding = 0x7f070a5f;
    public static final int vigour_preference_single_line_with_icon_height = 0x7f070a60;
    public static final int vigour_preference_subtitle_text_size = 0x7f070a61;
    public static final int vigour_preference_summary_text_size = 0x7f070a62;
    public static final int vigour_preference_title_text_size = 0x7f070a63;
    public static final int vigour_pressed_alpha = 0x7f070a64;
    public static final int vigour_searchview_gap_len = 0x7f070a65;
    public static final int vigour_stroke_corner_fillet = 0x7f070a66;
    public static final int vigour_stroke_corner_radius = 0x7f070a67;
    public static final int vigour_tips_arrow_height = 0x7f070a68;
    public static final int vigour_tips_arrow_width = 0x7f070a69;
    public static final int vigour_tips_row_angle = 0x7f070a6a;
    public static final int vigour_tips_row_minimum_height = 0x7f070a6b;
    public static final int vigour_tips_row_minimum_width = 0x7f070a6c;
    public static final int vigour_tips_text_paddingBottom = 0x7f070a6d;
    public static final int vigour_tips_text_paddingEnd = 0x7f070a6e;
    public static final int vigour_tips_text_paddingStart = 0x7f070a6f;
    public static final int vigour_tips_text_paddingTop = 0x7f070a70;
    public static final int vigour_tips_text_size = 0x7f070a71;
    public static final int vigour_usb_connect_width = 0x7f070a72;
    public static final int vigour_usb_function_margin = 0x7f070a73;
    public static final int vigour_usb_noti_connect_info_tv = 0x7f070a74;
    public static final int vigour_usb_noti_connect_tv = 0x7f070a75;
    public static final int vigour_usb_noti_usb_function_tv = 0x7f070a76;
    public static final int vigour_usb_noti_usb_help_tv = 0x7f070a77;
    public static final int vigour_vertical_offset = 0x7f070a78;
    public static final int vip_benefit_item_width_and_height = 0x7f070a79;
    public static final int vip_login_again_width = 0x7f070a7a;
    public static final int vip_member_card_height = 0x7f070a7b;
    public static final int vip_member_card_item_height = 0x7f070a7c;
    public static final int vip_member_card_item_width = 0x7f070a7d;
    public static final int vip_retain_dialog_margin_horizontal = 0x7f070a7e;
    public static final int vip_to_open_width = 0x7f070a7f;
    public static final int vip_to_renew_width = 0x7f070a80;
    public static final int vip_user_name_maxWidth = 0x7f070a81;
    public static final int virus_scan_progress_marginLeft = 0x7f070a82;
    public static final int virus_scan_text_paddingLeft = 0x7f070a83;
    public static final int virus_scan_text_textSize = 0x7f070a84;
    public static final int virus_scan_zone_height = 0x7f070a85;
    /**
     * This camel-case name sorts ahead of the lower-case entries that share its first four
     * letters, because 'D' has a lower code than '_'. References must keep its exact spelling and
     * case.
     */
    public static final int vivoDailogItemTextSize = 0x7f070a86;
    public static final int vivo_ad_sdk_banner_tag_height = 0x7f070a87;
    public static final int vivo_ad_sdk_banner_tag_padding = 0x7f070a88;
    public static final int vivo_ad_sdk_banner_tag_textSize = 0x7f070a89;
    public static final int vivo_ad_sdk_splash_skip_btn_height = 0x7f070a8a;
    public static final int vivo_ad_sdk_splash_skip_btn_marginBottom = 0x7f070a8b;
    public static final int vivo_ad_sdk_splash_skip_btn_marginEnd = 0x7f070a8c;
    public static final int vivo_ad_sdk_splash_skip_btn_marginRight = 0x7f070a8d;
    public static final int vivo_ad_sdk_splash_skip_btn_marginTop = 0x7f070a8e;
    public static final int vivo_ad_sdk_splash_skip_btn_padding = 0x7f070a8f;
    public static final int vivo_ad_sdk_splash_skip_btn_width = 0x7f070a90;
    public static final int vivo_ad_sdk_splash_skip_countdown_marginStart = 0x7f070a91;
    public static final int vivo_ad_sdk_splash_skip_countdown_textSize = 0x7f070a92;
    public static final int vivo_ad_sdk_splash_skip_text_tag_textSize = 0x7f070a93;
    public static final int vivo_ad_sdk_splash_tag_height = 0x7f070a94;
    public static final int vivo_ad_sdk_splash_tag_padding = 0x7f070a95;
    public static final int vivo_ad_sdk_splash_tag_textSize = 0x7f070a96;
    public static final int vivo_ad_sdk_splash_wifi_loaded_marginEnd = 0x7f070a97;
    public static final int vivo_ad_sdk_splash_wifi_loaded_marginStart = 0x7f070a98;
    public static final int vivo_ad_sdk_splash_wifi_loaded_marginTop = 0x7f070a99;
    public static final int vivo_ad_sdk_splash_wifi_loaded_textSize = 0x7f070a9a;
    public static final int vivo_bottom_bar_height = 0x7f070a9b;
    public static final int vivo_bottom_bar_height_new = 0x7f070a9c;
    public static final int vivo_context_list_item_text_size = 0x7f070a9d;
    public static final int vivo_context_list_title_text_size = 0x7f070a9e;
    public static final int vivo_global_dialog_btn_margin_left = 0x7f070a9f;
    public static final int vivo_global_dialog_btn_margin_left_horiz = 0x7f070aa0;
    public static final int vivo_global_dialog_btn_margin_top = 0x7f070aa1;
    public static final int vivo_global_dialog_btn_margin_top_horiz = 0x7f070aa2;
    public static final int vivo_global_dialog_btn_radius = 0x7f070aa3;
    public static final int vivo_global_dialog_btn_text_padding = 0x7f070aa4;
    public static final int vivo_global_dialog_btn_text_size = 0x7f070aa5;
    public static final int vivo_perm_item_padding_top_bottom = 0x7f070aa6;
    public static final int vivo_perm_trust_padding_top_bottom = 0x7f070aa7;
    public static final int vivo_permission_label_padding = 0x7f070aa8;
    public static final int vivo_preference_divider_height = 0x7f070aa9;
    public static final int vivo_progress_dialog_progress_margin_start_end = 0x7f070aaa;
    public static final int vivo_progress_full_window_margin = 0x7f070aab;
    public static final int vivo_progress_full_window_progressbar_hight = 0x7f070aac;
    public static final int vivo_progress_full_window_progressbar_margin_bottom = 0x7f070aad;
    public static final int vivo_progress_full_window_text_margin_progressbar = 0x7f070aae;
    public static final int vivo_progress_full_window_text_size = 0x7f070aaf;
    public static final int vivo_tab_bar_height = 0x7f070ab0;
    /**
     * The trailing 52 is only text in the name. The constant is the identifier 0x7f070ab1, one
     * above vivo_tab_bar_height.
     */
    public static final int vivo_tab_bar_height_52 = 0x7f070ab1;
    public static final int vivo_tabwidget_text_size = 0x7f070ab2;
    /**
     * The values jump here, from 0x7f070ab2 on the line above to 0x7f070b3a, a step of 0x88 (136).
     * An identifier therefore cannot be worked out by counting lines or adding an offset to
     * another field; each must be read from its own constant.
     */
    public static final int vivo_virus_Delete_width = 0x7f070b3a;
    public static final int wallpaper_bottom_masking_height = 0x7f070b3b;
    public static final int wallpaper_category_text_height = 0x7f070b3c;
    public static final int wallpaper_category_text_size = 0x7f070b3d;
    public static final int wallpaper_class_item_height = 0x7f070b3e;
    public static final int wallpaper_class_item_image_height = 0x7f070b3f;
    public static final int wallpaper_class_item_text_size = 0x7f070b40;
    public static final int wallpaper_foot_bottom_margin = 0x7f070b41;
    public static final int wallpaper_foot_text_size = 0x7f070b42;
    public static final int wallpaper_foot_view_height = 0x7f070b43;
    public static final int wallpaper_foot_view_text_size = 0x7f070b44;
    public static final int wallpaper_markupview_layout_height = 0x7f070b45;
    public static final int wallpaper_markupview_move_height = 0x7f070b46;
    public static final int wallpaper_markupview_toggle_offset = 0x7f070b47;
    public static final int wallpaper_name_layout_height = 0x7f070b48;
    public static final int wallpaper_preview_fragment_description_height = 0x7f070b49;
    public static final int wallpaper_preview_fragment_navi_bar_height = 0x7f070b4a;
    public static final int wallpaper_preview_img_width = 0x7f070b4b;
    public static final int wallpaper_preview_markupview_textsize = 0x7f070b4c;
    public static final int wallpaper_preview_viewpaper_height = 0x7f070b4d;
    public static final int wallpaper_slider_height = 0x7f070b4e;
    public static final int wallpaper_slider_margin_bottom = 0x7f070b4f;
    public static final int wallpaper_slider_thumb_height = 0x7f070b50;
    public static final int wallpaper_slider_thumb_width = 0x7f070b51;
    public static final int wallpaper_slider_width = 0x7f070b52;
    public static final int wallpaper_title_center_view_margin_start = 0x7f070b53;
    public static final int wallpaper_title_margin_start = 0x7f070b54;
    public static final int wallpaper_viewpaper_center_padding = 0x7f070b55;
    public static final int wallpaper_viewpaper_first_left_padding = 0x7f070b56;
    public static final int wallpaper_viewpaper_first_right_padding = 0x7f070b57;
    public static final int wallpaper_viewpaper_last_left_padding = 0x7f070b58;
    public static final int wallpaper_viewpaper_last_right_padding = 0x7f070b59;
    public static final int water_cpd_task_imageview_left_margin = 0x7f070b5a;
    public static final int water_item_download_radius = 0x7f070b5b;
    public static final int water_small_title_cpd_task_imageview_bottom_margin = 0x7f070b5c;
    public static final int waterfall_two_item_image_height_input_skin = 0x7f070b5d;
    public static final int webview_sdk_invalid_url_img_width_height = 0x7f070b5e;
    public static final int webview_sdk_invalid_url_text_height = 0x7f070b5f;
    public static final int webview_sdk_invalid_url_text_size = 0x7f070b60;
    public static final int webview_sdk_invalid_url_text_width = 0x7f070b61;
    public static final int webview_sdk_invalid_url_urlsize = 0x7f070b62;
    public static final int webview_sdk_news_detail_activity_network_error_text_max_width = 0x7f070b63;
    public static final int webview_sdk_news_detail_activity_network_error_text_size = 0x7f070b64;
    public static final int webview_sdk_news_detail_activity_network_setting_text_margin_top = 0x7f070b65;
    public static final int webview_sdk_news_detail_activity_network_setting_text_size = 0x7f070b66;
    public static final int webview_sdk_news_detail_activity_news_refresh_text_margin_start = 0x7f070b67;
    public static final int webview_sdk_news_detail_activity_request_settings_text_height = 0x7f070b68;
    public static final int webview_sdk_news_detail_activity_request_settings_text_min_width = 0x7f070b69;
    public static final int webview_sdk_search_card_edit_box_padding_bottom = 0x7f070b6a;
    public static final int webview_sdk_search_card_edit_box_padding_top = 0x7f070b6b;
    public static final int webview_sdk_search_card_edit_layout_height = 0x7f070b6c;
    public static final int webview_sdk_search_card_edit_text_margin_start = 0x7f070b6d;
    public static final int webview_sdk_search_card_edit_text_size = 0x7f070b6e;
    public static final int webview_sdk_setting_drag_divider_height = 0x7f070b6f;
    public static final int webview_sdk_share_title_right = 0x7f070b70;
    public static final int webview_sdk_title_back_icon_margin_left = 0x7f070b71;
    public static final int webview_sdk_title_back_icon_width = 0x7f070b72;
    public static final int webview_sdk_window_title_height = 0x7f070b73;
    public static final int white_list_lock_height = 0x7f070b74;
    public static final int white_list_lock_width = 0x7f070b75;
    /**
     * width_180 sorts before width_88 because names are compared character by character ('1' comes
     * before '8'), not by the numbers they contain. The values 0x7f070b76 and 0x7f070b77 follow
     * that text order, and neither one equals 180 or 88.
     */
    public static final int width_180 = 0x7f070b76;
    public static final int width_88 = 0x7f070b77;
    public static final int width_local_wallpaper_behavior = 0x7f070b78;
    public static final int width_local_wallpaper_behavior_more = 0x7f070b79;
    public static final int width_local_wallpaper_little = 0x7f070b7a;
    public static final int window_title_height = 0x7f070b7b;
    public static final int window_title_height_new = 0x7f070b7c;
    public static final int window_title_height_wallpaper = 0x7f070b7d;
    public static final int workspace_cell_height = 0x7f070b7e;
    public static final int workspace_cell_width = 0x7f070b7f;
    public static final int workspace_height = 0x7f070b80;
    public static final int workspace_layer_cache_height = 0x7f070b81;
    public static final int workspace_max_gap = 0x7f070b82;
    /**
     * These ten wrapper heights use the same form suffixes and the same land, port and _setting
     * order as the theme_height set, with values running from 0x7f070b83 to 0x7f070b8c.
     */
    public static final int wrapper_height_dpd2305_port = 0x7f070b83;
    public static final int wrapper_height_dpd2305_port_setting = 0x7f070b84;
    public static final int wrapper_height_pad_1_land = 0x7f070b85;
    public static final int wrapper_height_pad_1_land_setting = 0x7f070b86;
    public static final int wrapper_height_pad_1_port = 0x7f070b87;
    public static final int wrapper_height_pad_1_port_setting = 0x7f070b88;
    public static final int wrapper_height_pad_2_land = 0x7f070b89;
    public static final int wrapper_height_pad_2_land_setting = 0x7f070b8a;
    public static final int wrapper_height_pad_2_port = 0x7f070b8b;
    public static final int wrapper_height_pad_2_port_setting = 0x7f070b8c;
    public static final int writingImageWidth = 0x7f070b8d;
    public static final int yellow_bg_txview_height = 0x7f070b8e;
    public static final int yellow_bg_txview_layout_height = 0x7f070b8f;
    public static final int yellow_bg_txview_margin = 0x7f070b90;
    public static final int yellow_bg_txview_width = 0x7f070b91;

    /**
     * The constructor is private and empty so the class can never be instantiated. It serves only
     * as a namespace for the constants, and nothing in it creates an instance.
     */
    private R$dimen() {
    }
}
