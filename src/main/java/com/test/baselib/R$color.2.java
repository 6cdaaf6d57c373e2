/*
 * Holds a flat table of named int constants for colour entries; the class has no logic of its own.
 * Each value is assigned once when the class is initialised, in declaration order, and callers
 * only read the fields by name. The values rise strictly from the first field to the last, so no
 * two fields share a number, but they are not one contiguous run. Because every field is a
 * non-final static, a write from anywhere would change the value every later reader sees, and
 * reads are not folded into callers at compile time.
 */
package com.test.baselib;

/**
 * The class is final and its only constructor is private, so it cannot be subclassed or
 * instantiated from outside. It declares no instance members, so an instance would have nothing to
 * hold. Every use goes through the static fields.
 */
public final class R$color {
    /**
     * The empty private constructor stops the compiler from adding a public no-argument one. It is
     * the only way an instance could be made, and only code inside this class could call it.
     */
    private R$color() {
    }

    /**
     * This field opens the ascending sequence at 2131101753. Each later field holds a larger
     * value, and callers that need an ordering or a uniqueness check can rely on that. The fields
     * are not final, so they are not compile-time constants: they cannot serve as switch case
     * labels, and each read loads the current static value.
     */
    public static int sheet_bg_color = 2131101753;
    public static int sheet_content_bg_color = 2131101754;
    public static int sheet_dialog_close_button_color = 2131101755;
    public static int shop_secondary_line_light = 2131101756;
    public static int shop_secondary_text_normal_light = 2131101757;
    public static int sign_recommend_img_bg = 2131101758;
    public static int sign_record_detail_line_color = 2131101759;
    public static int slide_to_see = 2131101760;
    public static int slide_to_see_bg = 2131101761;
    public static int small_content_null_color_light = 2131101762;
    public static int snackbar_member_retain_bg = 2131101763;
    public static int snackbar_member_retain_price = 2131101764;
    public static int snackbar_member_retain_subtitle = 2131101765;
    public static int snackbar_member_retain_title = 2131101766;
    /**
     * This name is camelCase among snake_case neighbours. It still sits in the consecutive run
     * that begins at the first field: 2131101767 is 14 past 2131101753, the same as its position
     * after that field. Any lookup by name must use the spelling exactly as written.
     */
    public static int solidColor = 2131101767;
    public static int space_system_wallpaper_apply_color = 2131101768;
    public static int space_system_wallpaper_apply_color6_0 = 2131101769;
    public static int space_system_wallpaper_edit_theme_color6_0 = 2131101770;
    public static int splash_description_color = 2131101771;
    public static int splash_exit_btn_bg_color = 2131101772;
    public static int splash_exit_default_color = 2131101773;
    public static int splash_gift_btn_text_color = 2131101774;
    public static int splash_indicator_normal = 2131101775;
    public static int splash_new_user_gift_description_color = 2131101776;
    public static int splash_permission_dialog_agree_press = 2131101777;
    public static int splash_permission_dialog_cancel_press = 2131101778;
    public static int splash_tips_default_color = 2131101779;
    public static int splash_title_color = 2131101780;
    public static int splash_view_jump_bg_color = 2131101781;
    public static int splash_vp_item_title1 = 2131101782;
    public static int split_drag_icon_bg_active_color = 2131101783;
    public static int split_drag_icon_bg_default_color = 2131101784;
    public static int split_drag_icon_handler_color = 2131101785;
    public static int strokeColor = 2131101786;
    public static int sub_more_button_text_color = 2131101787;
    public static int sub_title_text_color = 2131101788;
    public static int sub_title_text_color1 = 2131101789;
    public static int sub_title_text_color1_ex = 2131101790;
    public static int sub_title_text_color_ex = 2131101791;
    public static int sub_title_text_color_from_editor = 2131101792;
    public static int subtitle_right_icon_bg_color = 2131101793;
    public static int subtitle_right_icon_bg_color_press = 2131101794;
    /**
     * The switch_bg, switch_ring and switch_thumb names, with their begin, end, uncheck and
     * disable variants, are all separate ints. Nothing in this class ties one to another, so
     * changing one value leaves its look-alike siblings untouched.
     */
    public static int switch_bg_beginColor = 2131101795;
    public static int switch_bg_beginColor_uncheck = 2131101796;
    public static int switch_bg_endColor = 2131101797;
    public static int switch_ring_beginColor = 2131101798;
    public static int switch_ring_beginColor_disable = 2131101799;
    public static int switch_ring_endColor = 2131101800;
    public static int switch_ring_endColor_disable = 2131101801;
    public static int switch_thumb_beginColor = 2131101802;
    public static int switch_thumb_beginColor_uncheck = 2131101803;
    public static int switch_thumb_disabled_material_dark = 2131101804;
    public static int switch_thumb_disabled_material_light = 2131101805;
    public static int switch_thumb_endColor = 2131101806;
    public static int switch_thumb_endColor_anim = 2131101807;
    public static int switch_thumb_endColor_disable = 2131101808;
    public static int switch_thumb_material_dark = 2131101809;
    public static int switch_thumb_material_light = 2131101810;
    public static int switch_thumb_normal_material_dark = 2131101811;
    public static int switch_thumb_normal_material_light = 2131101812;
    public static int symbol_black_footer_icon_color = 2131101813;
    public static int symbol_black_icon_color = 2131101814;
    public static int symbol_collection_icon_color_close = 2131101815;
    public static int symbol_collection_icon_color_close_fold = 2131101816;
    public static int symbol_collection_icon_color_open = 2131101817;
    public static int symbol_feedback_icon_color = 2131101818;
    public static int symbol_system_guid_icon_color = 2131101819;
    public static int symbol_white_footer_icon_color = 2131101820;
    public static int symbol_white_icon_color = 2131101821;
    public static int system_color = 2131101822;
    public static int tabLayout_item_normal_bg = 2131101823;
    public static int tabLayout_item_select_bg = 2131101824;
    public static int tab_filter_tags_bg_color = 2131101825;
    public static int tab_filter_tags_checked_bg = 2131101826;
    public static int tab_filter_tags_text_color = 2131101827;
    public static int tab_filter_tags_unchecked_bg = 2131101828;
    public static int tab_indicator_persional_center = 2131101829;
    public static int tab_indicator_persional_center_monster = 2131101830;
    public static int tab_indicator_persional_center_primary = 2131101831;
    public static int tab_text_filter_tags_tv_unchecked_color = 2131101832;
    public static int tabcolor_select = 2131101833;
    public static int tabcolor_select_buttomlinetext = 2131101834;
    public static int tablayout_text_buttom_line_normal = 2131101835;
    public static int tablayout_text_buttom_line_selected = 2131101836;
    public static int tablayout_text_normal = 2131101837;
    public static int tablayout_text_selected = 2131101838;
    public static int tabview_gradient_1 = 2131101839;
    public static int tabview_gradient_2 = 2131101840;
    /**
     * The values skip a number here: the previous field holds 2131101840 and this one holds
     * 2131101842. Adding 1 to a field's value is therefore not a reliable way to reach the next
     * declared field.
     */
    public static int text_menu_color = 2131101842;
    public static int text_normal_color = 2131101843;
    public static int text_second_normal_color = 2131101844;
    public static int text_shadow_layer_color = 2131101845;
    /**
     * The sequence jumps again, from 2131101845 to 2131101848, a step of 3. Code must reference
     * each field by name rather than by offset from a neighbour.
     */
    public static int theme_app_style_btn_color = 2131101848;
    public static int theme_apply_unselected_color = 2131101849;
    public static int theme_base_color = 2131101850;
    public static int theme_black_four_seven_color = 2131101851;
    public static int theme_black_three_zero_color = 2131101852;
    public static int theme_blue_color = 2131101853;
    /**
     * The step here is 3, from 2131101853 to 2131101856. theme_color, theme_color_99 and
     * theme_color_CC then run consecutively through 2131101858.
     */
    public static int theme_color = 2131101856;
    public static int theme_color_99 = 2131101857;
    public static int theme_color_CC = 2131101858;
    public static int theme_color_black_and_white_night_mode = 2131101859;
    public static int theme_color_lucency = 2131101860;
    public static int theme_color_white_no_night = 2131101861;
    /**
     * The sequence jumps by 6, from 2131101861 to 2131101867. The theme_empty_text_color group
     * then runs consecutively to 2131101886.
     */
    public static int theme_empty_text_color = 2131101867;
    public static int theme_empty_text_color_sub = 2131101868;
    public static int theme_footer_view_background_color = 2131101869;
    public static int theme_footer_view_text_color = 2131101870;
    public static int theme_item_stroke_color = 2131101871;
    public static int theme_name_text_color = 2131101872;
    public static int theme_navigation_bg_color = 2131101873;
    public static int theme_navigation_half_transparent_bg_color = 2131101874;
    public static int theme_navigation_search_bg_color = 2131101875;
    public static int theme_newprice_textcolor_selector = 2131101876;
    public static int theme_newprize_text_color = 2131101877;
    public static int theme_normal_text_color = 2131101878;
    public static int theme_oldprice_textcolor_selector = 2131101879;
    public static int theme_torviria_vtoolbar_divider_color_rom13_0 = 2131101880;
    public static int theme_torviria_vtoolbar_divider_color_rom15_0 = 2131101881;
    public static int theme_prize_text_color = 2131101882;
    public static int theme_red_color = 2131101883;
    public static int theme_setting_loginout_fill_color = 2131101884;
    public static int theme_settings_bg_color = 2131101885;
    public static int tip_manage_color = 2131101886;
    /**
     * This is one of the larger jumps in the table: 2131101886 to 2131101917 is a step of 31.
     * Field order still follows value order here.
     */
    public static int title_btn_text_defualt_normal_dark = 2131101917;
    public static int title_btn_text_defualt_normal_light = 2131101918;
    public static int title_btn_text_defualt_pressed_dark = 2131101919;
    public static int title_btn_text_defualt_pressed_light = 2131101920;
    /**
     * The step is 2, from 2131101920 to 2131101922. The field two lines on steps by 2 again, from
     * 2131101923 to 2131101925.
     */
    public static int title_font_size_textcolor = 2131101922;
    public static int title_interspersed_list_color = 2131101923;
    public static int title_right_btn_icon_color = 2131101925;
    public static int title_under_line_color = 2131101926;
    public static int title_under_line_local_live_wallpaper_color = 2131101927;
    public static int title_view_bg_color = 2131101928;
    public static int toast_view_bg = 2131101929;
    public static int tooltip_background_dark = 2131101930;
    public static int tooltip_background_light = 2131101931;
    public static int transparent = 2131101932;
    public static int try_end_text_color = 2131101933;
    public static int try_res_end_msg = 2131101934;
    public static int try_res_end_title = 2131101935;
    public static int tryuse_dialog_bg_color = 2131101936;
    public static int tv_multiple_choice = 2131101937;
    public static int tv_preview_price_limit_time_color = 2131101938;
    /**
     * The sequence skips from 2131101938 to 2131101941. The use_black and use_white pair are
     * adjacent (2131101941 and 2131101942).
     */
    public static int use_black = 2131101941;
    public static int use_white = 2131101942;
    public static int user_style_title_color = 2131101943;
    /**
     * This field is 17 past the previous one (2131101943 to 2131101960). The next field steps by
     * 5, to 2131101965.
     */
    public static int view_bg_color_080_26f = 2131101960;
    /**
     * From 2131101965 onward the values rise by exactly 1 per field for a long run, up to
     * 2131102092 at title_btn_text_personal_white. That is 127 steps across 127 following lines.
     * Inserting a field in this stretch would break that one-per-line pattern.
     */
    public static int view_system_resource_entry_bg_color = 2131101965;
    public static int view_system_resource_entry_text_color = 2131101966;
    public static int vigourBootDailogTextColorLight = 2131101967;
    public static int vigour_alert_dialog_btn_cancel = 2131101968;
    public static int vigour_alert_dialog_btn_cancel_pressed = 2131101969;
    public static int vigour_alert_dialog_btn_del = 2131101970;
    public static int vigour_alert_dialog_btn_del_pressed = 2131101971;
    public static int vigour_alert_dialog_btn_ok = 2131101972;
    public static int vigour_alert_dialog_btn_ok_pressed = 2131101973;
    public static int vigour_alert_dialog_btn_text_cancel = 2131101974;
    public static int vigour_alert_dialog_btn_text_del = 2131101975;
    public static int vigour_alert_dialog_btn_text_ok = 2131101976;
    public static int vigour_btn_hightlight_text = 2131101977;
    public static int vigour_btn_normal_text = 2131101978;
    public static int vigour_checkbox_part_color = 2131101979;
    public static int vigour_checkbox_part_color_flip = 2131101980;
    public static int vigour_checkbox_part_color_os_2_0 = 2131101981;
    public static int vigour_checkbox_part_color_theme = 2131101982;
    public static int vigour_checkbox_partandselected_color = 2131101983;
    public static int vigour_checkbox_partandselectedforpicture_color = 2131101984;
    public static int vigour_checkbox_partforpicture_color = 2131101985;
    public static int vigour_color_btn_background = 2131101986;
    public static int vigour_color_btn_hightlight_background = 2131101987;
    public static int vigour_color_btn_hightlight_background_pressed = 2131101988;
    public static int vigour_color_btn_hightlight_text = 2131101989;
    public static int vigour_color_btn_hightlight_text_pressed = 2131101990;
    public static int vigour_color_btn_normal_background = 2131101991;
    public static int vigour_color_btn_normal_text = 2131101992;
    public static int vigour_color_btn_normal_text_pressed = 2131101993;
    public static int vigour_color_button_background = 2131101994;
    public static int vigour_color_edittext_hint_text = 2131101995;
    public static int vigour_color_edittext_line = 2131101996;
    public static int vigour_color_edittext_text = 2131101997;
    public static int vigour_color_preference_subtitle = 2131101998;
    public static int vigour_color_preference_subtitle_dark = 2131101999;
    public static int vigour_color_preference_summary = 2131102000;
    public static int vigour_color_preference_summary_dark = 2131102001;
    public static int vigour_color_preference_title = 2131102002;
    public static int vigour_color_preference_title_dark = 2131102003;
    public static int vigour_color_seekbar_level_background = 2131102004;
    public static int vigour_color_seekbar_progress = 2131102005;
    public static int vigour_color_seekbar_thumb = 2131102006;
    public static int vigour_color_seekbar_thumb_OS2_5 = 2131102007;
    public static int vigour_color_seekbar_tick_mark = 2131102008;
    public static int vigour_color_seekbar_tick_mark_OS2_5 = 2131102009;
    public static int vigour_contextmenu_item_text_dark = 2131102010;
    public static int vigour_contextmenu_item_text_light = 2131102011;
    public static int vigour_contextmenu_item_text_more_dark = 2131102012;
    public static int vigour_contextmenu_item_text_more_light = 2131102013;
    public static int vigour_contextmenu_item_text_more_light_monster = 2131102014;
    public static int vigour_dialog_btn_text_dark = 2131102015;
    public static int vigour_dialog_btn_text_light = 2131102016;
    public static int vigour_dialog_btn_text_light_monster = 2131102017;
    public static int vigour_foot_payed_text_color = 2131102018;
    public static int vigour_markup_view_text_dark = 2131102019;
    public static int vigour_markup_view_text_light = 2131102020;
    public static int vigour_preference_category_divider_color_dark = 2131102021;
    public static int vigour_preference_category_divider_color_light = 2131102022;
    public static int vigour_preference_category_text_color_dark = 2131102023;
    public static int vigour_preference_category_text_color_light = 2131102024;
    public static int vigour_preference_dialog_message_text_color = 2131102025;
    public static int vigour_preference_edit_text_cursor_color = 2131102026;
    public static int vigour_preference_edit_text_hint_color_light = 2131102027;
    public static int vigour_preference_subtitle_text_color = 2131102028;
    public static int vigour_preference_subtitle_text_color_dark = 2131102029;
    public static int vigour_preference_subtitle_text_color_dark_disabled = 2131102030;
    public static int vigour_preference_subtitle_text_color_disabled = 2131102031;
    public static int vigour_preference_summary_text_color = 2131102032;
    public static int vigour_preference_summary_text_color_dark = 2131102033;
    public static int vigour_preference_summary_text_color_dark_disabled = 2131102034;
    public static int vigour_preference_summary_text_color_disabled = 2131102035;
    public static int vigour_preference_title_text_color = 2131102036;
    public static int vigour_preference_title_text_color_dark = 2131102037;
    public static int vigour_preference_title_text_color_dark_disabled = 2131102038;
    public static int vigour_preference_title_text_color_disabled = 2131102039;
    public static int vigour_primary_text_bright_disable_only_dark = 2131102040;
    public static int vigour_primary_text_bright_disable_only_light = 2131102041;
    public static int vigour_progressloading_check_on_enable_focused_light = 2131102042;
    public static int vigour_shadow_dark_background = 2131102043;
    public static int vigour_shadow_light_background = 2131102044;
    public static int vigour_stroke_color = 2131102045;
    public static int vigour_switch_bg_begin_color = 2131102046;
    public static int vigour_switch_bg_begin_color_blue = 2131102047;
    public static int vigour_switch_bg_begin_color_dark = 2131102048;
    public static int vigour_switch_bg_end_color = 2131102049;
    public static int vigour_switch_bg_end_color_blue = 2131102050;
    public static int vigour_switch_bg_end_color_dark = 2131102051;
    public static int vigour_switch_high_ligh_color = 2131102052;
    public static int vigour_switch_ring_begin_color = 2131102053;
    public static int vigour_switch_ring_begin_color_blue = 2131102054;
    public static int vigour_switch_ring_begin_color_dark = 2131102055;
    public static int vigour_switch_ring_end_color = 2131102056;
    public static int vigour_switch_ring_end_color_blue = 2131102057;
    public static int vigour_switch_ring_end_color_dark = 2131102058;
    public static int vigour_switch_thumb_begin_color = 2131102059;
    public static int vigour_switch_thumb_begin_color_dark = 2131102060;
    public static int vigour_switch_thumb_end_color = 2131102061;
    public static int vigour_switch_thumb_end_color_dark = 2131102062;
    public static int vigour_tab_indicator_text_contact_dark = 2131102063;
    public static int vigour_tab_indicator_text_contact_light = 2131102064;
    public static int vigour_tab_indicator_text_internet_dark = 2131102065;
    public static int vigour_tab_indicator_text_internet_light = 2131102066;
    public static int vigour_tab_indicator_text_light = 2131102067;
    public static int vigour_tab_indicator_text_media_dark = 2131102068;
    public static int vigour_tab_indicator_text_media_light = 2131102069;
    public static int vigour_tab_indicator_text_person_dark = 2131102070;
    public static int vigour_tab_indicator_text_person_light = 2131102071;
    public static int vigour_text_color_highlight_dark = 2131102072;
    public static int vigour_text_color_highlight_inverse_dark = 2131102073;
    public static int vigour_text_color_highlight_inverse_light = 2131102074;
    public static int vigour_text_color_highlight_light = 2131102075;
    public static int vigour_text_color_primary_dark = 2131102076;
    public static int vigour_text_color_primary_inverse_dark = 2131102077;
    public static int vigour_text_color_primary_inverse_light = 2131102078;
    public static int vigour_text_color_primary_light = 2131102079;
    public static int vigour_text_color_secondary_dark = 2131102080;
    public static int vigour_text_color_secondary_inverse_dark = 2131102081;
    public static int vigour_text_color_secondary_inverse_light = 2131102082;
    public static int vigour_text_color_secondary_light = 2131102083;
    public static int vigour_text_primary_dark = 2131102084;
    public static int vigour_text_primary_light = 2131102085;
    public static int vigour_tips_background_color = 2131102086;
    public static int vigour_tips_text_color = 2131102087;
    public static int vigour_title_btn_text_default_dark = 2131102088;
    public static int vigour_title_btn_text_default_light = 2131102089;
    public static int vigour_title_btn_text_personal_dark = 2131102090;
    public static int vigour_title_btn_text_personal_light = 2131102091;
    public static int vigour_title_btn_text_personal_white = 2131102092;
    /**
     * The one-per-line run ends here with a step of 3 (2131102092 to 2131102095). The vip_* group
     * starts with this field.
     */
    public static int vip_free_download_background = 2131102095;
    public static int vip_make_font_footer_btn_disable_color = 2131102096;
    public static int vip_make_font_footer_btn_enable_color = 2131102097;
    public static int vip_price_color = 2131102098;
    public static int vip_price_info_color = 2131102099;
    public static int vip_price_open_color = 2131102100;
    public static int vip_progress_bar_color = 2131102101;
    /**
     * A single value is skipped (2131102101 to 2131102103). From here the values rise by 1 per
     * field through 2131102147.
     */
    public static int vip_res_orange_text_enable_color = 2131102103;
    public static int vip_res_orange_text_end_color = 2131102104;
    public static int vip_retain_tip_color = 2131102105;
    public static int vip_select_vigour_checkbox_part_color_os_2_0 = 2131102106;
    public static int vip_text_color = 2131102107;
    public static int vivoPreferenceCatetoryColorDark = 2131102108;
    public static int vivoPreferenceCatetoryColorLight = 2131102109;
    public static int vivoPreferenceExplainColorLight = 2131102110;
    public static int vivo_ad_barrage_text_color = 2131102111;
    public static int vivo_ad_big_button_background_color = 2131102112;
    public static int vivo_ad_bottom_view_background = 2131102113;
    public static int vivo_ad_bottom_view_text_color = 2131102114;
    /**
     * The hex-looking suffixes in these field names are part of the identifiers only. The int each
     * field holds is an unrelated ascending value (2131102115, 2131102116, 2131102117). The suffix
     * text and the stored int carry no link that code could compute with.
     */
    public static int vivo_ad_card_bg_99a4a4a4 = 2131102115;
    public static int vivo_ad_card_bg_bdbdbd = 2131102116;
    public static int vivo_ad_card_bg_d7d7d7 = 2131102117;
    public static int vivo_ad_dark_mode_bottom_background_color = 2131102118;
    public static int vivo_ad_download_text_color = 2131102119;
    public static int vivo_ad_ending_card_background_color = 2131102120;
    public static int vivo_ad_ending_replay_background_color = 2131102121;
    public static int vivo_ad_label_background_color = 2131102122;
    public static int vivo_ad_label_bottom_background_color = 2131102123;
    public static int vivo_ad_label_line_color = 2131102124;
    public static int vivo_ad_list_bottom_line = 2131102125;
    public static int vivo_ad_list_dark_mode_bottom_line = 2131102126;
    public static int vivo_ad_list_dark_mode_dsp_name_color = 2131102127;
    public static int vivo_ad_list_dark_mode_title_color = 2131102128;
    public static int vivo_ad_list_no_image_background_color = 2131102129;
    public static int vivo_ad_list_no_image_dark_mode_background_color = 2131102130;
    public static int vivo_ad_list_text_color = 2131102131;
    public static int vivo_ad_point_description_background_color = 2131102132;
    public static int vivo_ad_rating_text_color = 2131102133;
    public static int vivo_ad_tag_line_color = 2131102134;
    public static int vivo_ad_user_icon_civ_border_color = 2131102135;
    public static int vivo_black = 2131102136;
    /**
     * The hex-like tails of these names are likewise plain identifier text. Each field's value is
     * simply the next number in the sequence, from 2131102137 through 2131102142.
     */
    public static int vivo_color_66000000 = 2131102137;
    public static int vivo_color_80FFFFFF = 2131102138;
    public static int vivo_color_E6256FFF = 2131102139;
    public static int vivo_color_E6FFFFFF = 2131102140;
    public static int vivo_color_FF456FFF = 2131102141;
    public static int vivo_color_FF505050 = 2131102142;
    public static int vivo_dialog_text_color = 2131102143;
    public static int vivo_feed_ad_bottom_view_background = 2131102144;
    public static int vivo_feed_ad_bottom_view_background_night = 2131102145;
    public static int vivo_feed_ad_tag_line_color = 2131102146;
    public static int vivo_feed_ad_tag_line_color_night = 2131102147;
    /**
     * The step here is 4, from 2131102147 to 2131102151. A following run of consecutive values
     * ends at 2131102156.
     */
    public static int vivo_preference_highligh_color = 2131102151;
    public static int vivo_primary_text_bright = 2131102152;
    public static int vivo_primary_text_dark = 2131102153;
    public static int vivo_ring_btn_text_color = 2131102154;
    public static int vivo_search_window_background = 2131102155;
    public static int vivo_secondary_text_bright = 2131102156;
    /**
     * This is a step of 58, from 2131102156 to 2131102214. The fields of this prefix are spread
     * across several separate numeric runs rather than one block.
     */
    public static int vivo_upgrade_color_os9 = 2131102214;
    public static int vivo_upgrade_color_os9_progress2 = 2131102215;
    /**
     * The sequence skips from 2131102215 to 2131102224, a step of 9. Three consecutive values
     * follow, ending at 2131102226.
     */
    public static int vivo_upgrade_download_notification_packagename_textcolor = 2131102224;
    public static int vivo_upgrade_download_notification_packagename_textcolor_rom3 = 2131102225;
    public static int vivo_upgrade_download_notification_progress_background_rom3 = 2131102226;
    /**
     * The step is 10 (2131102226 to 2131102236), and the next field is 2131102237. The field after
     * that steps by 6, to 2131102243.
     */
    public static int vivo_upgrade_hot_app_title_color = 2131102236;
    public static int vivo_upgrade_hot_apps_size_text_color = 2131102237;
    public static int vivo_upgrade_manage_update_line_color = 2131102243;
    /**
     * This is the largest single step in the table: 2131102243 to 2131102329 is 86. The ascending
     * order still holds, so comparing two of these fields by value still matches their declaration
     * order.
     */
    public static int vivo_upgrade_update_dialog_progress_text_color = 2131102329;
    /**
     * This field steps by 47, from 2131102329 to 2131102376. The values then run consecutively
     * through 2131102385.
     */
    public static int vivo_upgrade_white = 2131102376;
    public static int vivo_window_statusbar_bg_color = 2131102377;
    public static int vos_black_color = 2131102378;
    public static int vos_white_color = 2131102379;
    public static int vsearch_view2_text = 2131102380;
    public static int vta_color = 2131102381;
    public static int vta_color_theme_circle = 2131102382;
    public static int vtab_layou_text_color = 2131102383;
    public static int vtab_layout_text_selected_color = 2131102384;
    public static int vtab_layout_text_unselected_color = 2131102385;
    /**
     * One value is skipped (2131102385 to 2131102387). The values then rise by 1 per field through
     * 2131102399.
     */
    public static int wallpaper_apply_dialog_prompt_text_color = 2131102387;
    public static int wallpaper_coveritem_shadow_color = 2131102388;
    public static int wallpaper_text_color = 2131102389;
    public static int water_list_item_stroke_color = 2131102390;
    public static int waterfall_item_bg = 2131102391;
    public static int waterfall_item_img_stroke_color = 2131102392;
    public static int web_root_background_color = 2131102393;
    public static int white = 2131102394;
    public static int white_65 = 2131102395;
    public static int white_Background_color_no_space = 2131102396;
    public static int white_color = 2131102397;
    public static int white_color_no_space = 2131102398;
    public static int white_new = 2131102399;
    /**
     * The step is 3, from 2131102399 to 2131102402. The final run of consecutive values ends at
     * the last field.
     */
    public static int window_Title_Color_light = 2131102402;
    public static int window_Title_Shadow_Color_dark = 2131102403;
    public static int window_Title_Shadow_Color_light = 2131102404;
    public static int window_bg_color = 2131102405;
    public static int wv_bg_color = 2131102406;
    public static int yellow = 2131102407;
    /**
     * At 2131102408 this is the largest value in the table. It is below Integer.MAX_VALUE
     * (2147483647) by 16381239, so int arithmetic that adds more than that to it would overflow to
     * a negative number.
     */
    public static int yellow_color = 2131102408;
}
