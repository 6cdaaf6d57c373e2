/*
 * Maps color resource names to the int IDs that Android resource lookups take, one public static
 * int per entry, in a single final class with no methods. Every value has the form 0x7f06xxxx: the
 * high byte 0x7f is the application package byte, the next byte 0x06 is the resource type byte
 * shared by every field here, and the low four hex digits are the entry index within that type.
 * Values rise strictly from the first field to the last, so no two names share an ID, but the
 * sequence skips some indices. The fields are not final, so callers read them through the class at
 * run time instead of having them folded in as compile-time constants.
 */
package com.evmerel.theme.themeEditer;

/**
 * A top-level class whose name contains a dollar sign, so Java source refers to these fields as
 * R$color.name. Being final it cannot be subclassed. With no declared constructor it gets the
 * implicit no-argument one, but an instance would carry no state because every field is static.
 */
public final class R$color {
    /**
     * Worked decoding of the first value: 0x7f060711 splits into package byte 0x7f, type byte 0x06
     * and entry 0x0711, which is 1809 in decimal. As a signed int it is 2131101457. The top bit is
     * clear, so the value is positive. No field here is 0, which Android treats as "no resource".
     */
    public static int torviria_vtoolbar_padtablet_background_color_black_style_rom13_5=0x7f060711;
    public static int torviria_vtoolbar_padtablet_background_color_white_style_nonight_rom13_5=0x7f060712;
    public static int torviria_vtoolbar_padtablet_background_color_white_style_rom13_5=0x7f060713;
    /**
     * None of these fields is a constant expression because none is final. A field such as this
     * one therefore cannot serve as a case label in a switch or as an annotation element value.
     * Code that branches on one of these IDs has to compare with if/else or look the ID up in a
     * map.
     */
    public static int torviria_vtoolbar_point_color_black_style_nonight_rom14_0=0x7f060714;
    public static int torviria_vtoolbar_point_color_black_style_nonight_rom15_0=0x7f060715;
    public static int torviria_vtoolbar_point_color_black_style_rom14_0=0x7f060716;
    /**
     * Each field is assigned from its literal when the class is initialized, which the JVM does on
     * the first read of any field here. Initialization completes before any thread can see the
     * fields, so readers get the listed values. A later assignment from elsewhere would have no
     * happens-before link to other threads' reads.
     */
    public static int torviria_vtoolbar_point_color_black_style_rom15_0=0x7f060717;
    public static int torviria_vtoolbar_point_color_white_style_nonight_rom14_0=0x7f060718;
    public static int torviria_vtoolbar_point_color_white_style_nonight_rom15_0=0x7f060719;
    public static int torviria_vtoolbar_point_color_white_style_rom14_0=0x7f06071a;
    public static int torviria_vtoolbar_point_color_white_style_rom15_0=0x7f06071b;
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom13_5=0x7f06071c;
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom15_0=0x7f06071d;
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_rom16_0=0x7f06071e;
    public static int torviria_vtoolbar_subtitle_text_color_black_style_nonight_vos7_0=0x7f06071f;
    /**
     * This name and the variants around it with extra suffixes are separate IDs, 0x7f060720 here
     * against 0x7f06071c to 0x7f06072b for its neighbours. Nothing in this class picks one variant
     * over another. Whatever condition selects a variant belongs to the code that reads these
     * fields.
     */
    public static int torviria_vtoolbar_subtitle_text_color_rom13_5=0x7f060720;
    public static int torviria_vtoolbar_subtitle_text_color_rom15_0=0x7f060721;
    public static int torviria_vtoolbar_subtitle_text_color_rom16_0=0x7f060722;
    public static int torviria_vtoolbar_subtitle_text_color_vos7_0=0x7f060723;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom13_5=0x7f060724;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom15_0=0x7f060725;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_rom16_0=0x7f060726;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_nonight_vos7_0=0x7f060727;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_rom13_5=0x7f060728;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_rom15_0=0x7f060729;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_rom16_0=0x7f06072a;
    public static int torviria_vtoolbar_subtitle_text_color_white_style_vos7_0=0x7f06072b;
    /**
     * A lookup returns whatever entry the ID indexes. Editing a literal such as 0x7f06072c to
     * another in-range value therefore points the name at a different color without any error at
     * compile time or at lookup.
     */
    public static int torviria_vtoolbar_text_icon_color_vos6_0=0x7f06072c;
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom13_5=0x7f06072d;
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom15_0=0x7f06072e;
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_rom16_0=0x7f06072f;
    public static int torviria_vtoolbar_title_text_color_black_style_nonight_vos5_0=0x7f060730;
    public static int torviria_vtoolbar_title_text_color_ramless_black_style_nonight_vos5_0=0x7f060731;
    public static int torviria_vtoolbar_title_text_color_ramless_vos5_0=0x7f060732;
    public static int torviria_vtoolbar_title_text_color_rom13_5=0x7f060733;
    public static int torviria_vtoolbar_title_text_color_rom15_0=0x7f060734;
    public static int torviria_vtoolbar_title_text_color_rom16_0=0x7f060735;
    public static int torviria_vtoolbar_title_text_color_vos5_0=0x7f060736;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom13_5=0x7f060737;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom15_0=0x7f060738;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_rom16_0=0x7f060739;
    public static int torviria_vtoolbar_title_text_color_white_style_nonight_vos5_0=0x7f06073a;
    public static int torviria_vtoolbar_title_text_color_white_style_rom13_5=0x7f06073b;
    public static int torviria_vtoolbar_title_text_color_white_style_rom15_0=0x7f06073c;
    public static int torviria_vtoolbar_title_text_color_white_style_rom16_0=0x7f06073d;
    public static int torviria_vtoolbar_title_text_color_white_style_vos5_0=0x7f06073e;
    public static int torviria_vtoolbar_vertical_line_color_rom13_5=0x7f06073f;
    /**
     * The values continue without a break across the change of prefix, from 0x7f06073f on the line
     * above to 0x7f060740 here, while the names jump back in the alphabet. The file is ordered by
     * value, not by name as a whole.
     */
    public static int panel_choose_template_bg=0x7f060740;
    public static int pay_button=0x7f060741;
    public static int pay_dialog_text_color=0x7f060742;
    /**
     * The value jumps from 0x7f060742 to 0x7f06074c, a step of 10 that leaves nine indices unused
     * by any name in this class. Code must never derive one ID from a neighbour by adding 1 or by
     * counting positions in this list.
     */
    public static int perf_splash_vertical_app_background=0x7f06074c;
    public static int picker_text_color_dark=0x7f06074d;
    public static int picker_text_color_light=0x7f06074e;
    public static int point_card_bg=0x7f06074f;
    public static int point_sign_success_tips_color=0x7f060750;
    public static int point_sign_value_normal_color=0x7f060751;
    public static int point_signed_value_color=0x7f060752;
    public static int point_widget_background=0x7f060753;
    public static int point_widget_sub_text=0x7f060754;
    public static int point_widget_text=0x7f060755;
    /**
     * Another step: from 0x7f060755 to 0x7f06075d, a difference of 8. Seven indices in between are
     * not named here, so a range check such as "between point_widget_background and
     * popitem_textcolor" would also admit IDs this class never defines.
     */
    public static int popitem_textcolor=0x7f06075d;
    /**
     * A single skipped index: 0x7f06075d is followed by 0x7f06075f, and 0x7f06075e has no name in
     * this class.
     */
    public static int pre_price_text_color=0x7f06075f;
    public static int preference_card_background_rom15_0=0x7f060760;
    public static int preference_fallback_accent_color=0x7f060761;
    public static int preference_selected_background_color=0x7f060762;
    public static int preference_summary_text_color=0x7f060763;
    public static int preference_summary_text_color_disabled=0x7f060764;
    public static int preference_title_text_color=0x7f060765;
    public static int preference_title_text_color_disabled=0x7f060766;
    public static int preference_title_text_color_wallpaper=0x7f060767;
    public static int press_background=0x7f060768;
    public static int preview_ad_bg_clock=0x7f060769;
    public static int preview_ad_bg_df=0x7f06076a;
    public static int preview_ad_bg_stroke=0x7f06076b;
    public static int preview_ad_bg_theme=0x7f06076c;
    public static int preview_basicinfo_line_color=0x7f06076d;
    public static int preview_collect_text_color=0x7f06076e;
    public static int preview_description_text_color=0x7f06076f;
    public static int preview_divider_bg=0x7f060770;
    public static int preview_font_color=0x7f060771;
    /**
     * The numbered names keep the same order as their values. bg1 through bg5 run 0x7f060772 to
     * 0x7f060776 in steps of 1. Even so, the suffix digit is part of the name, not an index into
     * this range. Forming the ID as 0x7f060771 plus the digit would only hold as long as the block
     * stays contiguous.
     */
    public static int preview_label_color_bg1=0x7f060772;
    public static int preview_label_color_bg2=0x7f060773;
    public static int preview_label_color_bg3=0x7f060774;
    public static int preview_label_color_bg4=0x7f060775;
    public static int preview_label_color_bg5=0x7f060776;
    public static int preview_label_color_night=0x7f060777;
    public static int preview_label_text_color_1=0x7f060778;
    public static int preview_label_text_color_2=0x7f060779;
    public static int preview_label_text_color_3=0x7f06077a;
    public static int preview_label_text_color_4=0x7f06077b;
    public static int preview_label_text_color_5=0x7f06077c;
    public static int preview_secondary_text_color=0x7f06077d;
    public static int preview_secondary_title_color=0x7f06077e;
    public static int preview_title_color=0x7f06077f;
    public static int price_text_normal_color=0x7f060780;
    /**
     * Names that look like they form pairs, such as the _dark and _light entries below, are each
     * their own field with their own ID. Nothing links them in code, so replacing one member of a
     * pair leaves the other unchanged.
     */
    public static int primary_color=0x7f060781;
    public static int primary_dark_material_dark=0x7f060782;
    public static int primary_dark_material_light=0x7f060783;
    public static int primary_material_dark=0x7f060784;
    public static int primary_material_light=0x7f060785;
    public static int primary_text_bright_disabled=0x7f060786;
    public static int primary_text_bright_normal=0x7f060787;
    public static int primary_text_dark_disable_only=0x7f060788;
    public static int primary_text_dark_disabled=0x7f060789;
    public static int primary_text_dark_normal=0x7f06078a;
    public static int primary_text_default_material_dark=0x7f06078b;
    public static int primary_text_default_material_light=0x7f06078c;
    public static int primary_text_disabled_dark=0x7f06078d;
    public static int primary_text_disabled_light=0x7f06078e;
    public static int primary_text_disabled_material_dark=0x7f06078f;
    public static int primary_text_disabled_material_light=0x7f060790;
    public static int primary_text_inverse_disabled_dark=0x7f060791;
    public static int primary_text_inverse_disabled_light=0x7f060792;
    public static int primary_text_inverse_normal_dark=0x7f060793;
    public static int primary_text_inverse_normal_light=0x7f060794;
    public static int primary_text_normal_dark=0x7f060795;
    public static int primary_text_normal_light=0x7f060796;
    public static int privacy_and_user_parent_title_color=0x7f060797;
    public static int privacy_and_user_sub_title_color=0x7f060798;
    public static int privacy_button_fill_color=0x7f060799;
    /**
     * Within a run, upper-case letters sort before lower-case ones here. progressTextColor at
     * 0x7f06079a comes before progressbar_dialog_color at 0x7f06079b because 'T' precedes 'b' in
     * ASCII. The same happens later with tabLayout_item_normal_bg ahead of
     * tab_filter_tags_bg_color.
     */
    public static int progressTextColor=0x7f06079a;
    public static int progressbar_dialog_color=0x7f06079b;
    /**
     * The value steps from 0x7f06079b to 0x7f0607a0, leaving four indices unnamed between them.
     */
    public static int purchase_pop_up_window_bg=0x7f0607a0;
    public static int purchase_pop_up_window_bg_color=0x7f0607a1;
    public static int purchase_popup_window_direct_purchase_bg_color=0x7f0607a2;
    public static int radio_button_unselect_color=0x7f0607a3;
    public static int rank_comp_item_title_color=0x7f0607a4;
    public static int rank_comp_item_title_sub_color=0x7f0607a5;
    public static int ranking_clock_stroke_color=0x7f0607a6;
    public static int ranking_name=0x7f0607a7;
    public static int re_button_color=0x7f0607a8;
    public static int recharge_border_color=0x7f0607a9;
    public static int recommend_gift_title_color=0x7f0607aa;
    public static int recommend_group_more_text_new_color=0x7f0607ab;
    public static int recommend_reason_layout_bg_color=0x7f0607ac;
    public static int recommend_sl_ist_texts_color=0x7f0607ad;
    public static int record_sign_item_num_text_color=0x7f0607ae;
    public static int records_title_btn_color=0x7f0607af;
    /**
     * 0x7f0607af is followed by 0x7f0607b1, so 0x7f0607b0 has no name in this class.
     */
    public static int red=0x7f0607b1;
    public static int remoteview_black=0x7f0607b2;
    public static int remoteview_text_color=0x7f0607b3;
    public static int res_browse_black=0x7f0607b4;
    public static int res_browse_input_skin_bg_color=0x7f0607b5;
    public static int res_cpd_exchange_app_name_color=0x7f0607b6;
    public static int res_cpd_exchange_night_color=0x7f0607b7;
    public static int res_discount_label_center_color=0x7f0607b8;
    public static int res_discount_label_end_color=0x7f0607b9;
    public static int res_discount_label_start_color=0x7f0607ba;
    public static int res_exchange_cancel_normal_bg=0x7f0607bb;
    public static int res_ic_update=0x7f0607bc;
    public static int res_list_try_use_btn_txt_color=0x7f0607bd;
    public static int res_more_select_mask=0x7f0607be;
    public static int res_orange_button_end_color=0x7f0607bf;
    public static int res_orange_button_start_color=0x7f0607c0;
    public static int res_preview_author_text_color=0x7f0607c1;
    public static int res_preview_center_footer_bg_inner_new_left_color=0x7f0607c2;
    public static int res_preview_footer_left_bg=0x7f0607c3;
    public static int res_preview_footer_left_textColor=0x7f0607c4;
    public static int res_preview_footer_left_textColor_cancel_fold=0x7f0607c5;
    public static int res_preview_footer_line_bg=0x7f0607c6;
    public static int res_preview_footer_right_bg=0x7f0607c7;
    public static int res_preview_label_item_text_color=0x7f0607c8;
    public static int res_preview_new_footer_bg_color_selector=0x7f0607c9;
    public static int res_preview_right_btn_color=0x7f0607ca;
    /**
     * One index, 0x7f0607cb, lies unnamed between 0x7f0607ca above and 0x7f0607cc here.
     */
    public static int restore_default_normal_light_new=0x7f0607cc;
    public static int reveal_all_the_details_dark_gray=0x7f0607cd;
    public static int reveal_all_the_details_light_grey=0x7f0607ce;
    public static int ring_button_text_color=0x7f0607cf;
    public static int ring_devide_color=0x7f0607d0;
    public static int ring_down_summary_text_color=0x7f0607d1;
    public static int ring_item_normal_bg=0x7f0607d2;
    public static int ring_item_normal_bg_in_setting=0x7f0607d3;
    public static int ring_item_normal_bg_new=0x7f0607d4;
    public static int ring_listitem_press_color=0x7f0607d5;
    public static int ring_loading_color=0x7f0607d6;
    public static int ring_select_cb=0x7f0607d7;
    public static int ring_setting_btn_bg=0x7f0607d8;
    public static int ring_setting_btn_text=0x7f0607d9;
    public static int ring_title_font_color=0x7f0607da;
    public static int ring_title_font_color_when_playing=0x7f0607db;
    public static int ring_user_style_color=0x7f0607dc;
    public static int ripple_material_dark=0x7f0607dd;
    public static int ripple_material_light=0x7f0607de;
    public static int rl_select_wallpaper=0x7f0607df;
    public static int round_edittext_color_dark=0x7f0607e0;
    public static int round_edittext_color_light=0x7f0607e1;
    /**
     * Two steps in a row: 0x7f0607e1 to 0x7f0607e6 leaves four unnamed indices, and the next
     * line's 0x7f0607ea leaves three more.
     */
    public static int rxui_icon_drag_fillcolor=0x7f0607e6;
    public static int screen_title_text_color=0x7f0607ea;
    public static int scroll_item_color_dark=0x7f0607eb;
    public static int scroll_item_color_light=0x7f0607ec;
    public static int scroll_tab_text_selected_color=0x7f0607ed;
    public static int scroll_tab_text_unselected_color=0x7f0607ee;
    public static int search_action_text_color=0x7f0607ef;
    /**
     * 0x7f0607ef is followed by 0x7f0607f1, skipping 0x7f0607f0.
     */
    public static int search_back_color=0x7f0607f1;
    public static int search_bg_in_class_page_color=0x7f0607f2;
    public static int search_bg_in_recommend_color=0x7f0607f3;
    public static int search_btn_text_color=0x7f0607f4;
    public static int search_designer_name_color=0x7f0607f5;
    public static int search_flowlayout_item_color=0x7f0607f6;
    public static int search_hint_color=0x7f0607f7;
    public static int search_hint_color_in_class_page=0x7f0607f8;
    public static int search_hot_num_color=0x7f0607f9;
    public static int search_hot_text_color=0x7f0607fa;
    public static int search_key_txt_color=0x7f0607fb;
    public static int search_tab_color=0x7f0607fc;
    public static int search_text_color=0x7f0607fd;
    public static int search_title_right_btn_color=0x7f0607fe;
    public static int searchbox_edit_background_monster=0x7f0607ff;
    public static int searchtitle_edittext_textcolor=0x7f060800;
    public static int searchtitle_hint_color=0x7f060801;
    public static int searchtitle_rightbtn_textcolor=0x7f060802;
    /**
     * 0x7f060802 is followed by 0x7f060804, skipping 0x7f060803. The low four digits here have
     * passed 0x0800, which still fits in the entry part because that part holds up to 0xffff.
     */
    public static int secondary_text_bright_disabled=0x7f060804;
    public static int secondary_text_bright_normal=0x7f060805;
    public static int secondary_text_default_material_dark=0x7f060806;
    public static int secondary_text_default_material_light=0x7f060807;
    public static int secondary_text_disabled_dark=0x7f060808;
    public static int secondary_text_disabled_light=0x7f060809;
    public static int secondary_text_disabled_material_dark=0x7f06080a;
    public static int secondary_text_disabled_material_light=0x7f06080b;
    public static int secondary_text_inverse_disabled_dark=0x7f06080c;
    public static int secondary_text_inverse_disabled_light=0x7f06080d;
    public static int secondary_text_inverse_normal_dark=0x7f06080e;
    public static int secondary_text_inverse_normal_light=0x7f06080f;
    public static int secondary_text_normal_dark=0x7f060810;
    public static int secondary_text_normal_light=0x7f060811;
    public static int secondry_color=0x7f060812;
    public static int see_more_color=0x7f060813;
    public static int select_color=0x7f060815;
    /**
     * 0x7f060815 is followed by 0x7f060819, leaving three unnamed indices. The line after next
     * steps again, from 0x7f06081a to 0x7f06081d.
     */
    public static int selected_item_color_dark=0x7f060819;
    public static int selected_item_color_light=0x7f06081a;
    public static int selector_feedback_item_bg=0x7f06081d;
    public static int selector_mater_select_text_color=0x7f06081e;
    public static int selector_screen_select_text_color=0x7f06081f;
    public static int selector_theme_screen_select_text_color=0x7f060820;
    public static int service_type_unselect_icon_color=0x7f060821;
    public static int set_dialog_loading_color_new=0x7f060822;
    /**
     * The largest step in this class: from 0x7f060822 to 0x7f06082d is a difference of 11, so ten
     * consecutive indices, 0x7f060823 through 0x7f06082c, have no name here.
     */
    public static int setting_list_background_color=0x7f06082d;
    public static int setting_local_wallpaper_title=0x7f06082e;
    public static int setting_main_color=0x7f06082f;
    public static int setting_main_font_color=0x7f060830;
    public static int setting_network_color=0x7f060831;
    public static int setting_network_color_click=0x7f060832;
    public static int setting_theme_subtitle=0x7f060833;
    public static int shadow_color_end=0x7f060834;
    public static int share_app_text_color=0x7f060835;
    public static int share_qr_bg_white=0x7f060836;
    public static int share_title_layout_bg_color=0x7f060837;
    public static int sheep_dialog_bg_color=0x7f060838;
    public static int sheet_bg_color=0x7f060839;
    public static int sheet_content_bg_color=0x7f06083a;
    public static int sheet_dialog_close_button_color=0x7f06083b;
    public static int shop_secondary_line_light=0x7f06083c;
    public static int shop_secondary_text_normal_light=0x7f06083d;
    public static int sign_recommend_img_bg=0x7f06083e;
    public static int sign_record_detail_line_color=0x7f06083f;
    public static int slide_to_see=0x7f060840;
    public static int slide_to_see_bg=0x7f060841;
    public static int small_content_null_color_light=0x7f060842;
    public static int snackbar_member_retain_bg=0x7f060843;
    public static int snackbar_member_retain_price=0x7f060844;
    public static int snackbar_member_retain_subtitle=0x7f060845;
    public static int snackbar_member_retain_title=0x7f060846;
    /**
     * Mixed-case names such as solidColor here and strokeColor further down are ordinary fields
     * like the rest. Their case affects only where they fall in the ordering, not their type or
     * how they are read.
     */
    public static int solidColor=0x7f060847;
    public static int space_system_wallpaper_apply_color=0x7f060848;
    public static int space_system_wallpaper_apply_color6_0=0x7f060849;
    public static int space_system_wallpaper_edit_theme_color6_0=0x7f06084a;
    public static int splash_description_color=0x7f06084b;
    public static int splash_exit_btn_bg_color=0x7f06084c;
    public static int splash_exit_default_color=0x7f06084d;
    public static int splash_gift_btn_text_color=0x7f06084e;
    public static int splash_indicator_normal=0x7f06084f;
    public static int splash_new_user_gift_description_color=0x7f060850;
    public static int splash_permission_dialog_agree_press=0x7f060851;
    public static int splash_permission_dialog_cancel_press=0x7f060852;
    public static int splash_tips_default_color=0x7f060853;
    public static int splash_title_color=0x7f060854;
    public static int splash_view_jump_bg_color=0x7f060855;
    public static int splash_vp_item_title1=0x7f060856;
    public static int split_drag_icon_bg_active_color=0x7f060857;
    public static int split_drag_icon_bg_default_color=0x7f060858;
    public static int split_drag_icon_handler_color=0x7f060859;
    /**
     * Every field in this class holds an int, not a packed ARGB color value. Passing one of these
     * numbers where a color integer is expected, for example as a paint color, would draw whatever
     * color its bits happen to encode rather than the named resource.
     */
    public static int strokeColor=0x7f06085a;
    public static int sub_more_button_text_color=0x7f06085b;
    public static int sub_title_text_color=0x7f06085c;
    public static int sub_title_text_color1=0x7f06085d;
    public static int sub_title_text_color1_ex=0x7f06085e;
    public static int sub_title_text_color_ex=0x7f06085f;
    public static int sub_title_text_color_from_editor=0x7f060860;
    public static int subtitle_right_icon_bg_color=0x7f060861;
    public static int subtitle_right_icon_bg_color_press=0x7f060862;
    public static int switch_bg_beginColor=0x7f060863;
    public static int switch_bg_beginColor_uncheck=0x7f060864;
    public static int switch_bg_endColor=0x7f060865;
    public static int switch_ring_beginColor=0x7f060866;
    public static int switch_ring_beginColor_disable=0x7f060867;
    public static int switch_ring_endColor=0x7f060868;
    public static int switch_ring_endColor_disable=0x7f060869;
    public static int switch_thumb_beginColor=0x7f06086a;
    public static int switch_thumb_beginColor_uncheck=0x7f06086b;
    public static int switch_thumb_disabled_material_dark=0x7f06086c;
    public static int switch_thumb_disabled_material_light=0x7f06086d;
    public static int switch_thumb_endColor=0x7f06086e;
    public static int switch_thumb_endColor_anim=0x7f06086f;
    public static int switch_thumb_endColor_disable=0x7f060870;
    public static int switch_thumb_material_dark=0x7f060871;
    public static int switch_thumb_material_light=0x7f060872;
    public static int switch_thumb_normal_material_dark=0x7f060873;
    public static int switch_thumb_normal_material_light=0x7f060874;
    public static int symbol_black_footer_icon_color=0x7f060875;
    public static int symbol_black_icon_color=0x7f060876;
    public static int symbol_collection_icon_color_close=0x7f060877;
    public static int symbol_collection_icon_color_close_fold=0x7f060878;
    public static int symbol_collection_icon_color_open=0x7f060879;
    public static int symbol_feedback_icon_color=0x7f06087a;
    public static int symbol_system_guid_icon_color=0x7f06087b;
    public static int symbol_white_footer_icon_color=0x7f06087c;
    public static int symbol_white_icon_color=0x7f06087d;
    /**
     * Up to this point the sequence from 0x7f060840 on the line for slide_to_see is contiguous.
     * Code relying on adjacency there still depends on no entry being added or removed in between.
     */
    public static int system_color=0x7f06087e;
    public static int tabLayout_item_normal_bg=0x7f06087f;
    public static int tabLayout_item_select_bg=0x7f060880;
    public static int tab_filter_tags_bg_color=0x7f060881;
    public static int tab_filter_tags_checked_bg=0x7f060882;
    public static int tab_filter_tags_text_color=0x7f060883;
    public static int tab_filter_tags_unchecked_bg=0x7f060884;
    public static int tab_indicator_persional_center=0x7f060885;
    public static int tab_indicator_persional_center_monster=0x7f060886;
    public static int tab_indicator_persional_center_primary=0x7f060887;
    public static int tab_text_filter_tags_tv_unchecked_color=0x7f060888;
    public static int tabcolor_select=0x7f060889;
    public static int tabcolor_select_buttomlinetext=0x7f06088a;
    public static int tablayout_text_buttom_line_normal=0x7f06088b;
    /**
     * The last and highest value, 0x7f06088c. Entries in this class span 0x0711 to 0x088c, which
     * is 380 index slots. Since some slots are skipped, there are fewer names than slots.
     */
    public static int tablayout_text_buttom_line_selected=0x7f06088c;

}
