/*
 * Maps 345 color names to int identifiers, one public static field per name, with no methods and
 * no logic of its own. The values form one unbroken run from 0x7f06084d to 0x7f0609a5, each field
 * exactly one above the field declared before it, so 0x7f0609a5 minus 0x7f06084d gives 0x158, or
 * 344 steps, and therefore 345 distinct values. Callers read a field by name and pass the int on;
 * nothing here reads or changes the values. Because no field is final, the values are shared
 * mutable static state, read at run time by any code that reaches this class.
 */
package com.evmerel.theme.app;

/**
 * Declared final, so it cannot be subclassed; with no constructor written, Java supplies a public
 * no-argument one, though an instance carries nothing, since every member is static. Because the
 * fields are not final, the compiler does not copy them into other classes as constants: each read
 * fetches the current value, and a field cannot serve as a switch case label.
 */
public final class R$color {

    /**
     * First value of the run. Any field's value is 0x7f06084d plus its position counted from zero.
     * For example, splash_vp_item_title1 is the tenth field, so it holds 0x7f06084d + 9 =
     * 0x7f060856. The ten splash_ fields fill 0x7f06084d through 0x7f060856 with no gaps.
     */
    public static int splash_exit_default_color = 0x7f06084d;
    public static int splash_gift_btn_text_color = 0x7f06084e;
    public static int splash_indicator_normal = 0x7f06084f;
    public static int splash_new_user_gift_description_color = 0x7f060850;
    public static int splash_permission_dialog_agree_press = 0x7f060851;
    public static int splash_permission_dialog_cancel_press = 0x7f060852;
    public static int splash_tips_default_color = 0x7f060853;
    public static int splash_title_color = 0x7f060854;
    public static int splash_view_jump_bg_color = 0x7f060855;
    public static int splash_vp_item_title1 = 0x7f060856;
    /**
     * The three split_drag_ fields take 0x7f060857 through 0x7f060859. Like every field here, each
     * is a plain mutable int. An assignment made anywhere, such as setting
     * split_drag_icon_handler_color to 0, is seen by every later reader and breaks the one-step
     * pattern relative to its neighbours.
     */
    public static int split_drag_icon_bg_active_color = 0x7f060857;
    public static int split_drag_icon_bg_default_color = 0x7f060858;
    public static int split_drag_icon_handler_color = 0x7f060859;
    /**
     * The only camel-case name in this stretch still follows the run: it is 13 steps after the
     * first field, and 0x84d + 0xd = 0x85a. The field vigour_stroke_color further down holds
     * 0x7f06095d, a different value, so the two names cannot stand in for each other.
     */
    public static int strokeColor = 0x7f06085a;
    /**
     * The eight sub_ fields span 0x7f06085b to 0x7f060862. The _ex, 1 and _from_editor variants
     * each get their own identifier rather than sharing the base name's value.
     */
    public static int sub_more_button_text_color = 0x7f06085b;
    public static int sub_title_text_color = 0x7f06085c;
    public static int sub_title_text_color1 = 0x7f06085d;
    public static int sub_title_text_color1_ex = 0x7f06085e;
    public static int sub_title_text_color_ex = 0x7f06085f;
    public static int sub_title_text_color_from_editor = 0x7f060860;
    public static int subtitle_right_icon_bg_color = 0x7f060861;
    public static int subtitle_right_icon_bg_color_press = 0x7f060862;
    /**
     * The eighteen switch_ fields span 0x7f060863 to 0x7f060874. They are separate from the
     * vigour_switch_ group below, which holds 0x7f06095e to 0x7f06096e, even where the names
     * differ only by casing or underscores. For example, switch_bg_beginColor is 0x7f060863, while
     * vigour_switch_bg_begin_color is 0x7f06095e.
     */
    public static int switch_bg_beginColor = 0x7f060863;
    public static int switch_bg_beginColor_uncheck = 0x7f060864;
    public static int switch_bg_endColor = 0x7f060865;
    public static int switch_ring_beginColor = 0x7f060866;
    public static int switch_ring_beginColor_disable = 0x7f060867;
    public static int switch_ring_endColor = 0x7f060868;
    public static int switch_ring_endColor_disable = 0x7f060869;
    public static int switch_thumb_beginColor = 0x7f06086a;
    public static int switch_thumb_beginColor_uncheck = 0x7f06086b;
    public static int switch_thumb_disabled_material_dark = 0x7f06086c;
    public static int switch_thumb_disabled_material_light = 0x7f06086d;
    public static int switch_thumb_endColor = 0x7f06086e;
    public static int switch_thumb_endColor_anim = 0x7f06086f;
    public static int switch_thumb_endColor_disable = 0x7f060870;
    public static int switch_thumb_material_dark = 0x7f060871;
    public static int switch_thumb_material_light = 0x7f060872;
    public static int switch_thumb_normal_material_dark = 0x7f060873;
    public static int switch_thumb_normal_material_light = 0x7f060874;
    /**
     * The nine symbol_ fields fill 0x7f060875 to 0x7f06087d. The open, close and close_fold
     * collection names are three distinct values, 0x7f060879, 0x7f060877 and 0x7f060878. Their
     * declared order is alphabetical, not open-then-close.
     */
    public static int symbol_black_footer_icon_color = 0x7f060875;
    public static int symbol_black_icon_color = 0x7f060876;
    public static int symbol_collection_icon_color_close = 0x7f060877;
    public static int symbol_collection_icon_color_close_fold = 0x7f060878;
    public static int symbol_collection_icon_color_open = 0x7f060879;
    public static int symbol_feedback_icon_color = 0x7f06087a;
    public static int symbol_system_guid_icon_color = 0x7f06087b;
    public static int symbol_white_footer_icon_color = 0x7f06087c;
    public static int symbol_white_icon_color = 0x7f06087d;
    public static int system_color = 0x7f06087e;
    /**
     * The eighteen tab-prefixed fields span 0x7f06087f to 0x7f060890. Java identifiers are
     * case-sensitive, so tabLayout_item_normal_bg (0x7f06087f) and tablayout_text_normal
     * (0x7f06088d) are unrelated fields. A lookup must match the declared casing exactly.
     */
    public static int tabLayout_item_normal_bg = 0x7f06087f;
    public static int tabLayout_item_select_bg = 0x7f060880;
    public static int tab_filter_tags_bg_color = 0x7f060881;
    public static int tab_filter_tags_checked_bg = 0x7f060882;
    public static int tab_filter_tags_text_color = 0x7f060883;
    public static int tab_filter_tags_unchecked_bg = 0x7f060884;
    public static int tab_indicator_persional_center = 0x7f060885;
    public static int tab_indicator_persional_center_monster = 0x7f060886;
    public static int tab_indicator_persional_center_primary = 0x7f060887;
    public static int tab_text_filter_tags_tv_unchecked_color = 0x7f060888;
    public static int tabcolor_select = 0x7f060889;
    public static int tabcolor_select_buttomlinetext = 0x7f06088a;
    public static int tablayout_text_buttom_line_normal = 0x7f06088b;
    public static int tablayout_text_buttom_line_selected = 0x7f06088c;
    public static int tablayout_text_normal = 0x7f06088d;
    public static int tablayout_text_selected = 0x7f06088e;
    public static int tabview_gradient_1 = 0x7f06088f;
    public static int tabview_gradient_2 = 0x7f060890;
    /**
     * This stretch of single names runs from 0x7f060891 to 0x7f060897, continuing the run without
     * a gap into the theme_ block that starts at 0x7f060898.
     */
    public static int template_card_button_text_color = 0x7f060891;
    public static int text_menu_color = 0x7f060892;
    public static int text_normal_color = 0x7f060893;
    public static int text_second_normal_color = 0x7f060894;
    public static int text_shadow_layer_color = 0x7f060895;
    public static int textcolor_ner = 0x7f060896;
    public static int textcolor_ner_item = 0x7f060897;
    /**
     * The 38 theme_ fields fill 0x7f060898 through 0x7f0608bd. That is 0x25, or 37 steps, from
     * first to last, matching the 38 declarations.
     */
    public static int theme_app_style_btn_color = 0x7f060898;
    public static int theme_apply_unselected_color = 0x7f060899;
    public static int theme_base_color = 0x7f06089a;
    public static int theme_black_four_seven_color = 0x7f06089b;
    public static int theme_black_three_zero_color = 0x7f06089c;
    public static int theme_blue_color = 0x7f06089d;
    public static int theme_blue_disabled = 0x7f06089e;
    public static int theme_blue_night_color = 0x7f06089f;
    public static int theme_color = 0x7f0608a0;
    /**
     * The 99 and CC endings are part of the names only and do not appear in the values. These two
     * fields hold 0x7f0608a1 and 0x7f0608a2, the next two steps after theme_color at 0x7f0608a0.
     */
    public static int theme_color_99 = 0x7f0608a1;
    public static int theme_color_CC = 0x7f0608a2;
    public static int theme_color_black_and_white_night_mode = 0x7f0608a3;
    public static int theme_color_lucency = 0x7f0608a4;
    public static int theme_color_white_no_night = 0x7f0608a5;
    public static int theme_editor_bottom_button_bg = 0x7f0608a6;
    public static int theme_editor_bottom_button_disable_bg = 0x7f0608a7;
    public static int theme_editor_bottom_button_stroke_blue = 0x7f0608a8;
    public static int theme_editor_bottom_change_aod_button_bg = 0x7f0608a9;
    public static int theme_editor_bottom_panel_template_name = 0x7f0608aa;
    public static int theme_empty_text_color = 0x7f0608ab;
    public static int theme_empty_text_color_sub = 0x7f0608ac;
    public static int theme_footer_view_background_color = 0x7f0608ad;
    public static int theme_footer_view_text_color = 0x7f0608ae;
    public static int theme_item_stroke_color = 0x7f0608af;
    public static int theme_name_text_color = 0x7f0608b0;
    public static int theme_navigation_bg_color = 0x7f0608b1;
    public static int theme_navigation_half_transparent_bg_color = 0x7f0608b2;
    public static int theme_navigation_search_bg_color = 0x7f0608b3;
    public static int theme_newprice_textcolor_selector = 0x7f0608b4;
    public static int theme_newprize_text_color = 0x7f0608b5;
    public static int theme_normal_text_color = 0x7f0608b6;
    public static int theme_oldprice_textcolor_selector = 0x7f0608b7;
    /**
     * These two names sit out of alphabetical order between theme_oldprice_textcolor_selector and
     * theme_prize_text_color. Their values, 0x7f0608b8 and 0x7f0608b9, still follow line position,
     * not name order. The numbers in the name endings have no bearing on the stored ints.
     */
    public static int theme_torviria_vtoolbar_divider_color_rom13_0 = 0x7f0608b8;
    public static int theme_torviria_vtoolbar_divider_color_rom15_0 = 0x7f0608b9;
    public static int theme_prize_text_color = 0x7f0608ba;
    public static int theme_red_color = 0x7f0608bb;
    public static int theme_setting_loginout_fill_color = 0x7f0608bc;
    public static int theme_settings_bg_color = 0x7f0608bd;
    public static int tip_manage_color = 0x7f0608be;
    /**
     * The 29 tips_sdk_ fields span 0x7f0608bf to 0x7f0608db, the second-largest block sharing one
     * prefix. Normal and pressed variants, such as tips_sdk_dialog_continue_btn_bg_color and its
     * _pressed_ twin, are distinct values one or two steps apart.
     */
    public static int tips_sdk_author_homepage_article_bgcolor = 0x7f0608bf;
    public static int tips_sdk_button_color = 0x7f0608c0;
    public static int tips_sdk_dialog_bg_color = 0x7f0608c1;
    public static int tips_sdk_dialog_continue_btn_bg_color = 0x7f0608c2;
    public static int tips_sdk_dialog_continue_btn_color = 0x7f0608c3;
    public static int tips_sdk_dialog_continue_btn_pressed_bg_color = 0x7f0608c4;
    public static int tips_sdk_dialog_continue_btn_pressed_color = 0x7f0608c5;
    public static int tips_sdk_dialog_know_more_color = 0x7f0608c6;
    public static int tips_sdk_dialog_know_more_pressed_color = 0x7f0608c7;
    public static int tips_sdk_dialog_title_color = 0x7f0608c8;
    public static int tips_sdk_divide_line_bg = 0x7f0608c9;
    public static int tips_sdk_feedback_item_bg = 0x7f0608ca;
    public static int tips_sdk_feedback_item_bg_pressed = 0x7f0608cb;
    public static int tips_sdk_feedback_item_color = 0x7f0608cc;
    public static int tips_sdk_feedback_item_color_presss = 0x7f0608cd;
    public static int tips_sdk_item_content_color = 0x7f0608ce;
    public static int tips_sdk_item_title_color = 0x7f0608cf;
    public static int tips_sdk_load_more_color = 0x7f0608d0;
    public static int tips_sdk_more_title_color = 0x7f0608d1;
    public static int tips_sdk_more_title_color_os = 0x7f0608d2;
    public static int tips_sdk_navigationBar_bgcolor = 0x7f0608d3;
    public static int tips_sdk_net_exception_tip_color = 0x7f0608d4;
    public static int tips_sdk_night_mode_nav_color = 0x7f0608d5;
    public static int tips_sdk_pm_bgcolor = 0x7f0608d6;
    public static int tips_sdk_primary_color = 0x7f0608d7;
    public static int tips_sdk_tips_title_color = 0x7f0608d8;
    public static int tips_sdk_title_bg = 0x7f0608d9;
    public static int tips_sdk_transparent = 0x7f0608da;
    public static int tips_sdk_white = 0x7f0608db;
    /**
     * The thirteen title_ fields span 0x7f0608dc to 0x7f0608e8. The dark, light, normal and
     * pressed button-text names form four consecutive values, 0x7f0608dd through 0x7f0608e0.
     */
    public static int title_black = 0x7f0608dc;
    public static int title_btn_text_defualt_normal_dark = 0x7f0608dd;
    public static int title_btn_text_defualt_normal_light = 0x7f0608de;
    public static int title_btn_text_defualt_pressed_dark = 0x7f0608df;
    public static int title_btn_text_defualt_pressed_light = 0x7f0608e0;
    public static int title_click_color = 0x7f0608e1;
    public static int title_font_size_textcolor = 0x7f0608e2;
    public static int title_interspersed_list_color = 0x7f0608e3;
    public static int title_local_color = 0x7f0608e4;
    public static int title_right_btn_icon_color = 0x7f0608e5;
    public static int title_under_line_color = 0x7f0608e6;
    public static int title_under_line_local_live_wallpaper_color = 0x7f0608e7;
    public static int title_view_bg_color = 0x7f0608e8;
    public static int toast_view_bg = 0x7f0608e9;
    public static int tooltip_background_dark = 0x7f0608ea;
    public static int tooltip_background_light = 0x7f0608eb;
    /**
     * Worked check of the run: 0x7f0608ec minus 0x7f06084d is 0x9f, which is 159. That makes this
     * the 160th field, the same as its position counted from the first declaration.
     */
    public static int transparent = 0x7f0608ec;
    public static int try_end_text_color = 0x7f0608ed;
    public static int try_res_end_msg = 0x7f0608ee;
    public static int try_res_end_title = 0x7f0608ef;
    public static int tryuse_dialog_bg_color = 0x7f0608f0;
    public static int tv_multiple_choice = 0x7f0608f1;
    public static int tv_preview_price_limit_time_color = 0x7f0608f2;
    public static int unlock_edit_card_stroke_color = 0x7f0608f3;
    public static int unlock_edit_title_button_color = 0x7f0608f4;
    public static int use_black = 0x7f0608f5;
    public static int use_white = 0x7f0608f6;
    public static int user_style_title_color = 0x7f0608f7;
    public static int vector_tint_color = 0x7f0608f8;
    public static int vector_tint_theme_color = 0x7f0608f9;
    /**
     * The fourteen video_ fields cover 0x7f0608fa to 0x7f060907. Between video_crop_duration_bg
     * (0x7f0608ff) and video_crop_line_stroke_color (0x7f060900), the low byte wraps from ff to 00
     * and the next byte rises by one. The top sixteen bits stay 0x7f06 throughout the class.
     */
    public static int video_color_time_bg = 0x7f0608fa;
    public static int video_content_bg = 0x7f0608fb;
    public static int video_controller_bg_color = 0x7f0608fc;
    public static int video_crop_content_bg = 0x7f0608fd;
    public static int video_crop_content_selected_bg = 0x7f0608fe;
    public static int video_crop_duration_bg = 0x7f0608ff;
    public static int video_crop_line_stroke_color = 0x7f060900;
    public static int video_crop_progress_color = 0x7f060901;
    public static int video_crop_rect_color = 0x7f060902;
    public static int video_crop_text_color_n = 0x7f060903;
    public static int video_crop_text_color_s = 0x7f060904;
    public static int video_crop_time_total = 0x7f060905;
    public static int video_crop_time_unselect_color = 0x7f060906;
    public static int video_export_progress_color = 0x7f060907;
    /**
     * The seven view_ fields take 0x7f060908 to 0x7f06090e. The os5 and os5_night names are
     * separate identifiers, 0x7f06090b and 0x7f06090c, not one value switched by mode.
     */
    public static int view_bg_color_080_26f = 0x7f060908;
    public static int view_line_bg = 0x7f060909;
    public static int view_line_bg_exported = 0x7f06090a;
    public static int view_line_bg_os5 = 0x7f06090b;
    public static int view_line_bg_os5_night = 0x7f06090c;
    public static int view_system_resource_entry_bg_color = 0x7f06090d;
    public static int view_system_resource_entry_text_color = 0x7f06090e;
    /**
     * The vigour block holds 126 fields, from 0x7f06090f to 0x7f06098c. That is 0x7d, or 125
     * steps, and it makes up over a third of the class. Its first entry is camel-case and sorts
     * ahead of the underscore names because uppercase B precedes the underscore character.
     */
    public static int vigourBootDailogTextColorLight = 0x7f06090f;
    public static int vigour_alert_dialog_btn_cancel = 0x7f060910;
    public static int vigour_alert_dialog_btn_cancel_pressed = 0x7f060911;
    public static int vigour_alert_dialog_btn_del = 0x7f060912;
    public static int vigour_alert_dialog_btn_del_pressed = 0x7f060913;
    public static int vigour_alert_dialog_btn_ok = 0x7f060914;
    public static int vigour_alert_dialog_btn_ok_pressed = 0x7f060915;
    public static int vigour_alert_dialog_btn_text_cancel = 0x7f060916;
    public static int vigour_alert_dialog_btn_text_del = 0x7f060917;
    public static int vigour_alert_dialog_btn_text_ok = 0x7f060918;
    public static int vigour_btn_hightlight_text = 0x7f060919;
    public static int vigour_btn_normal_text = 0x7f06091a;
    public static int vigour_checkbox_part_color = 0x7f06091b;
    public static int vigour_checkbox_part_color_flip = 0x7f06091c;
    public static int vigour_checkbox_part_color_os_2_0 = 0x7f06091d;
    public static int vigour_checkbox_part_color_theme = 0x7f06091e;
    public static int vigour_checkbox_partandselected_color = 0x7f06091f;
    public static int vigour_checkbox_partandselectedforpicture_color = 0x7f060920;
    public static int vigour_checkbox_partforpicture_color = 0x7f060921;
    public static int vigour_color_btn_background = 0x7f060922;
    public static int vigour_color_btn_hightlight_background = 0x7f060923;
    public static int vigour_color_btn_hightlight_background_pressed = 0x7f060924;
    public static int vigour_color_btn_hightlight_text = 0x7f060925;
    public static int vigour_color_btn_hightlight_text_pressed = 0x7f060926;
    public static int vigour_color_btn_normal_background = 0x7f060927;
    public static int vigour_color_btn_normal_text = 0x7f060928;
    public static int vigour_color_btn_normal_text_pressed = 0x7f060929;
    public static int vigour_color_button_background = 0x7f06092a;
    public static int vigour_color_edittext_hint_text = 0x7f06092b;
    public static int vigour_color_edittext_line = 0x7f06092c;
    public static int vigour_color_edittext_text = 0x7f06092d;
    public static int vigour_color_preference_subtitle = 0x7f06092e;
    public static int vigour_color_preference_subtitle_dark = 0x7f06092f;
    public static int vigour_color_preference_summary = 0x7f060930;
    public static int vigour_color_preference_summary_dark = 0x7f060931;
    public static int vigour_color_preference_title = 0x7f060932;
    public static int vigour_color_preference_title_dark = 0x7f060933;
    /**
     * Suffixes such as OS2_5 here, and os_2_0 on the checkbox names above, are literal parts of
     * each identifier. vigour_color_seekbar_thumb is 0x7f060936, while
     * vigour_color_seekbar_thumb_OS2_5 is 0x7f060937, so choosing between them is up to the
     * caller.
     */
    public static int vigour_color_seekbar_level_background = 0x7f060934;
    public static int vigour_color_seekbar_progress = 0x7f060935;
    public static int vigour_color_seekbar_thumb = 0x7f060936;
    public static int vigour_color_seekbar_thumb_OS2_5 = 0x7f060937;
    public static int vigour_color_seekbar_tick_mark = 0x7f060938;
    public static int vigour_color_seekbar_tick_mark_OS2_5 = 0x7f060939;
    public static int vigour_contextmenu_item_text_dark = 0x7f06093a;
    public static int vigour_contextmenu_item_text_light = 0x7f06093b;
    public static int vigour_contextmenu_item_text_more_dark = 0x7f06093c;
    public static int vigour_contextmenu_item_text_more_light = 0x7f06093d;
    public static int vigour_contextmenu_item_text_more_light_monster = 0x7f06093e;
    public static int vigour_dialog_btn_text_dark = 0x7f06093f;
    public static int vigour_dialog_btn_text_light = 0x7f060940;
    public static int vigour_dialog_btn_text_light_monster = 0x7f060941;
    public static int vigour_foot_payed_text_color = 0x7f060942;
    public static int vigour_markup_view_text_dark = 0x7f060943;
    public static int vigour_markup_view_text_light = 0x7f060944;
    /**
     * The nineteen vigour_preference_ fields span 0x7f060945 to 0x7f060957. Each text-color family
     * comes in four values: plain, dark, dark_disabled and disabled. For example, the title family
     * occupies 0x7f060954 through 0x7f060957. Dark and disabled variants are never derived from
     * the base value, so every variant must be looked up by its own name.
     */
    public static int vigour_preference_category_divider_color_dark = 0x7f060945;
    public static int vigour_preference_category_divider_color_light = 0x7f060946;
    public static int vigour_preference_category_text_color_dark = 0x7f060947;
    public static int vigour_preference_category_text_color_light = 0x7f060948;
    public static int vigour_preference_dialog_message_text_color = 0x7f060949;
    public static int vigour_preference_edit_text_cursor_color = 0x7f06094a;
    public static int vigour_preference_edit_text_hint_color_light = 0x7f06094b;
    public static int vigour_preference_subtitle_text_color = 0x7f06094c;
    public static int vigour_preference_subtitle_text_color_dark = 0x7f06094d;
    public static int vigour_preference_subtitle_text_color_dark_disabled = 0x7f06094e;
    public static int vigour_preference_subtitle_text_color_disabled = 0x7f06094f;
    public static int vigour_preference_summary_text_color = 0x7f060950;
    public static int vigour_preference_summary_text_color_dark = 0x7f060951;
    public static int vigour_preference_summary_text_color_dark_disabled = 0x7f060952;
    public static int vigour_preference_summary_text_color_disabled = 0x7f060953;
    public static int vigour_preference_title_text_color = 0x7f060954;
    public static int vigour_preference_title_text_color_dark = 0x7f060955;
    public static int vigour_preference_title_text_color_dark_disabled = 0x7f060956;
    public static int vigour_preference_title_text_color_disabled = 0x7f060957;
    public static int vigour_primary_text_bright_disable_only_dark = 0x7f060958;
    public static int vigour_primary_text_bright_disable_only_light = 0x7f060959;
    public static int vigour_progressloading_check_on_enable_focused_light = 0x7f06095a;
    public static int vigour_shadow_dark_background = 0x7f06095b;
    public static int vigour_shadow_light_background = 0x7f06095c;
    public static int vigour_stroke_color = 0x7f06095d;
    /**
     * The seventeen vigour_switch_ fields span 0x7f06095e to 0x7f06096e. Begin and end values come
     * in plain, blue and dark forms, while vigour_switch_high_ligh_color (0x7f060964) has no
     * variants.
     */
    public static int vigour_switch_bg_begin_color = 0x7f06095e;
    public static int vigour_switch_bg_begin_color_blue = 0x7f06095f;
    public static int vigour_switch_bg_begin_color_dark = 0x7f060960;
    public static int vigour_switch_bg_end_color = 0x7f060961;
    public static int vigour_switch_bg_end_color_blue = 0x7f060962;
    public static int vigour_switch_bg_end_color_dark = 0x7f060963;
    public static int vigour_switch_high_ligh_color = 0x7f060964;
    public static int vigour_switch_ring_begin_color = 0x7f060965;
    public static int vigour_switch_ring_begin_color_blue = 0x7f060966;
    public static int vigour_switch_ring_begin_color_dark = 0x7f060967;
    public static int vigour_switch_ring_end_color = 0x7f060968;
    public static int vigour_switch_ring_end_color_blue = 0x7f060969;
    public static int vigour_switch_ring_end_color_dark = 0x7f06096a;
    public static int vigour_switch_thumb_begin_color = 0x7f06096b;
    public static int vigour_switch_thumb_begin_color_dark = 0x7f06096c;
    public static int vigour_switch_thumb_end_color = 0x7f06096d;
    public static int vigour_switch_thumb_end_color_dark = 0x7f06096e;
    /**
     * The nine vigour_tab_indicator_ fields take 0x7f06096f to 0x7f060977. Only the plain text
     * name, vigour_tab_indicator_text_light, lacks a dark counterpart in this group.
     */
    public static int vigour_tab_indicator_text_contact_dark = 0x7f06096f;
    public static int vigour_tab_indicator_text_contact_light = 0x7f060970;
    public static int vigour_tab_indicator_text_internet_dark = 0x7f060971;
    public static int vigour_tab_indicator_text_internet_light = 0x7f060972;
    public static int vigour_tab_indicator_text_light = 0x7f060973;
    public static int vigour_tab_indicator_text_media_dark = 0x7f060974;
    public static int vigour_tab_indicator_text_media_light = 0x7f060975;
    public static int vigour_tab_indicator_text_person_dark = 0x7f060976;
    public static int vigour_tab_indicator_text_person_light = 0x7f060977;
    /**
     * The twelve vigour_text_color_ fields run from 0x7f060978 to 0x7f060983, in groups of four
     * per role: dark, inverse_dark, inverse_light and light. Because of that alphabetical
     * ordering, the dark and light values of one role are not adjacent. For example,
     * highlight_dark is 0x7f060978 and highlight_light is 0x7f06097b.
     */
    public static int vigour_text_color_highlight_dark = 0x7f060978;
    public static int vigour_text_color_highlight_inverse_dark = 0x7f060979;
    public static int vigour_text_color_highlight_inverse_light = 0x7f06097a;
    public static int vigour_text_color_highlight_light = 0x7f06097b;
    public static int vigour_text_color_primary_dark = 0x7f06097c;
    public static int vigour_text_color_primary_inverse_dark = 0x7f06097d;
    public static int vigour_text_color_primary_inverse_light = 0x7f06097e;
    public static int vigour_text_color_primary_light = 0x7f06097f;
    public static int vigour_text_color_secondary_dark = 0x7f060980;
    public static int vigour_text_color_secondary_inverse_dark = 0x7f060981;
    public static int vigour_text_color_secondary_inverse_light = 0x7f060982;
    public static int vigour_text_color_secondary_light = 0x7f060983;
    public static int vigour_text_primary_dark = 0x7f060984;
    public static int vigour_text_primary_light = 0x7f060985;
    public static int vigour_tips_background_color = 0x7f060986;
    public static int vigour_tips_text_color = 0x7f060987;
    public static int vigour_title_btn_text_default_dark = 0x7f060988;
    public static int vigour_title_btn_text_default_light = 0x7f060989;
    public static int vigour_title_btn_text_personal_dark = 0x7f06098a;
    public static int vigour_title_btn_text_personal_light = 0x7f06098b;
    public static int vigour_title_btn_text_personal_white = 0x7f06098c;
    /**
     * The fifteen vip_ fields span 0x7f06098d to 0x7f06099b.
     * vip_select_vigour_checkbox_part_color_os_2_0 (0x7f06099a) is a separate value from
     * vigour_checkbox_part_color_os_2_0 (0x7f06091d) above, despite the shared name ending.
     */
    public static int vip_check_box_color = 0x7f06098d;
    public static int vip_check_box_frame_color = 0x7f06098e;
    public static int vip_free_download_background = 0x7f06098f;
    public static int vip_make_font_footer_btn_disable_color = 0x7f060990;
    public static int vip_make_font_footer_btn_enable_color = 0x7f060991;
    public static int vip_price_color = 0x7f060992;
    public static int vip_price_info_color = 0x7f060993;
    public static int vip_price_open_color = 0x7f060994;
    public static int vip_progress_bar_color = 0x7f060995;
    public static int vip_redemption_icon = 0x7f060996;
    public static int vip_res_orange_text_enable_color = 0x7f060997;
    public static int vip_res_orange_text_end_color = 0x7f060998;
    public static int vip_retain_tip_color = 0x7f060999;
    public static int vip_select_vigour_checkbox_part_color_os_2_0 = 0x7f06099a;
    public static int vip_text_color = 0x7f06099b;
    /**
     * The final ten fields run from 0x7f06099c to 0x7f0609a5. The three camel-case names sort
     * before the underscore names that follow because uppercase letters precede the underscore
     * character.
     */
    public static int vivoPreferenceCatetoryColorDark = 0x7f06099c;
    public static int vivoPreferenceCatetoryColorLight = 0x7f06099d;
    public static int vivoPreferenceExplainColorLight = 0x7f06099e;
    public static int vivo_ad_barrage_text_color = 0x7f06099f;
    public static int vivo_ad_big_button_background_color = 0x7f0609a0;
    public static int vivo_ad_bottom_view_background = 0x7f0609a1;
    public static int vivo_ad_bottom_view_text_color = 0x7f0609a2;
    /**
     * The hex-like endings on these three card_bg names are part of the identifiers only. The
     * stored values are unrelated to them: the field ending in bdbdbd holds 0x7f0609a4, just one
     * step after its neighbour.
     */
    public static int vivo_ad_card_bg_99a4a4a4 = 0x7f0609a3;
    public static int vivo_ad_card_bg_bdbdbd = 0x7f0609a4;
    /**
     * This is the highest value in the class and closes the run at 0x7f06084d + 344. Every value
     * strictly increases from line to line, so no two fields share an identifier. A new field
     * given a value already in this range would give one identifier two names.
     */
    public static int vivo_ad_card_bg_d7d7d7 = 0x7f0609a5;
}
