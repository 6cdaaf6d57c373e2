/*
 * Holds a table of named int identifiers for colors, one public static field per name, inside a
 * final class that can't be instantiated. Each field gets a plain hex literal when the class is
 * initialized, and no method here reads or changes any of them. The fields are not final, so Java
 * does not treat them as compile-time constants: every use loads the field at run time, and an
 * assignment made from elsewhere would be seen by all later reads. The values rise strictly from
 * each field to the next, so no two fields share an identifier, but the sequence has gaps.
 */
package com.evmerel.theme.internal;

/**
 * Being final, the class can't be subclassed, and with the private constructor at the end it acts
 * only as a namespace for static fields. The first read of any field triggers class
 * initialization, which assigns every value in this body in declaration order.
 */
public final class R$color {
  /**
   * The run starts at 0x7f06083b, and each following field is exactly one higher until a gap
   * appears. For example, this field and shop_secondary_line_light differ by 1. Because the field
   * is not final, it can't be used as a case label in a switch statement; code that branches on
   * these identifiers has to compare with if and ==.
   */
  public static int sheet_dialog_close_button_color = 0x7f06083b;
  public static int shop_secondary_line_light = 0x7f06083c;
  public static int shop_secondary_text_normal_light = 0x7f06083d;
  public static int sign_recommend_img_bg = 0x7f06083e;
  public static int sign_record_detail_line_color = 0x7f06083f;
  public static int slide_to_see = 0x7f060840;
  public static int slide_to_see_bg = 0x7f060841;
  public static int small_content_null_color_light = 0x7f060842;
  public static int snackbar_member_retain_bg = 0x7f060843;
  public static int snackbar_member_retain_price = 0x7f060844;
  public static int snackbar_member_retain_subtitle = 0x7f060845;
  public static int snackbar_member_retain_title = 0x7f060846;
  /**
   * Field names here mix camelCase and snake_case, which Java accepts equally. The style of a name
   * has no effect on its value, which keeps the same step of one: 0x7f060846 is followed by
   * 0x7f060847.
   */
  public static int solidColor = 0x7f060847;
  public static int space_system_wallpaper_apply_color = 0x7f060848;
  public static int space_system_wallpaper_apply_color6_0 = 0x7f060849;
  public static int space_system_wallpaper_edit_theme_color6_0 = 0x7f06084a;
  public static int splash_description_color = 0x7f06084b;
  public static int splash_exit_btn_bg_color = 0x7f06084c;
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
  public static int split_drag_icon_bg_active_color = 0x7f060857;
  public static int split_drag_icon_bg_default_color = 0x7f060858;
  public static int split_drag_icon_handler_color = 0x7f060859;
  /**
   * The step stays at one through this stretch: 0x7f060859 above becomes 0x7f06085a here. Any
   * field could be looked up by its position in the block, but only while no gap lies between.
   */
  public static int strokeColor = 0x7f06085a;
  public static int sub_more_button_text_color = 0x7f06085b;
  public static int sub_title_text_color = 0x7f06085c;
  public static int sub_title_text_color1 = 0x7f06085d;
  public static int sub_title_text_color1_ex = 0x7f06085e;
  public static int sub_title_text_color_ex = 0x7f06085f;
  public static int sub_title_text_color_from_editor = 0x7f060860;
  public static int subtitle_right_icon_bg_color = 0x7f060861;
  public static int subtitle_right_icon_bg_color_press = 0x7f060862;
  /**
   * The 18 fields from here down to switch_thumb_normal_material_light use the consecutive values
   * 0x7f060863 through 0x7f060874. Inserting a new name in the middle of this block with a
   * hand-picked value would collide with a neighbour unless the later values were shifted as well.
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
   * Names differing only in case, such as tabLayout_ here and tablayout_ further down, are
   * distinct Java identifiers with distinct values (0x7f06087f against 0x7f06088b). A typo in
   * letter case would therefore bind to a different identifier or fail to compile, rather than
   * silently matching.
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
   * This is the first gap: tabview_gradient_2 holds 0x7f060890 and this field holds 0x7f060892, so
   * no field here has 0x7f060891. Because of gaps like this, an identifier must never be computed
   * by adding an offset to a neighbour's value.
   */
  public static int text_menu_color = 0x7f060892;
  public static int text_normal_color = 0x7f060893;
  public static int text_second_normal_color = 0x7f060894;
  public static int text_shadow_layer_color = 0x7f060895;
  /**
   * Two values, 0x7f060896 and 0x7f060897, are skipped between text_shadow_layer_color at
   * 0x7f060895 and this field at 0x7f060898.
   */
  public static int theme_app_style_btn_color = 0x7f060898;
  public static int theme_apply_unselected_color = 0x7f060899;
  public static int theme_base_color = 0x7f06089a;
  public static int theme_black_four_seven_color = 0x7f06089b;
  public static int theme_black_three_zero_color = 0x7f06089c;
  public static int theme_blue_color = 0x7f06089d;
  /**
   * Another two-value gap: theme_blue_color is 0x7f06089d and this field is 0x7f0608a0, so
   * 0x7f06089e and 0x7f06089f belong to no field in this class.
   */
  public static int theme_color = 0x7f0608a0;
  public static int theme_color_99 = 0x7f0608a1;
  public static int theme_color_CC = 0x7f0608a2;
  public static int theme_color_black_and_white_night_mode = 0x7f0608a3;
  public static int theme_color_lucency = 0x7f0608a4;
  public static int theme_color_white_no_night = 0x7f0608a5;
  /**
   * Five values are skipped here, from 0x7f0608a6 to 0x7f0608aa, between
   * theme_color_white_no_night at 0x7f0608a5 and this field at 0x7f0608ab.
   */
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
   * The fields are not sorted by name throughout. These two sit between
   * theme_oldprice_textcolor_selector and theme_prize_text_color, yet the values run 0x7f0608b7,
   * 0x7f0608b8, 0x7f0608b9, 0x7f0608ba without a break. The order in this class follows the
   * values, not the alphabet, so a name can't be found by binary search on its spelling.
   */
  public static int theme_torviria_vtoolbar_divider_color_rom13_0 = 0x7f0608b8;
  public static int theme_torviria_vtoolbar_divider_color_rom15_0 = 0x7f0608b9;
  public static int theme_prize_text_color = 0x7f0608ba;
  public static int theme_red_color = 0x7f0608bb;
  public static int theme_setting_loginout_fill_color = 0x7f0608bc;
  public static int theme_settings_bg_color = 0x7f0608bd;
  public static int tip_manage_color = 0x7f0608be;
  /**
   * This is the largest gap so far. tip_manage_color holds 0x7f0608be and this field holds
   * 0x7f0608dd, so the 30 values 0x7f0608bf through 0x7f0608dc have no field here. Names are kept
   * exactly as written, spelling included: renaming one would break every source file that refers
   * to it, while the value itself would not change.
   */
  public static int title_btn_text_defualt_normal_dark = 0x7f0608dd;
  public static int title_btn_text_defualt_normal_light = 0x7f0608de;
  public static int title_btn_text_defualt_pressed_dark = 0x7f0608df;
  public static int title_btn_text_defualt_pressed_light = 0x7f0608e0;
  /**
   * One value, 0x7f0608e1, is skipped after 0x7f0608e0. A second single gap follows two lines
   * below, where 0x7f0608e4 is skipped between 0x7f0608e3 and 0x7f0608e5.
   */
  public static int title_font_size_textcolor = 0x7f0608e2;
  public static int title_interspersed_list_color = 0x7f0608e3;
  public static int title_right_btn_icon_color = 0x7f0608e5;
  public static int title_under_line_color = 0x7f0608e6;
  public static int title_under_line_local_live_wallpaper_color = 0x7f0608e7;
  public static int title_view_bg_color = 0x7f0608e8;
  public static int toast_view_bg = 0x7f0608e9;
  public static int tooltip_background_dark = 0x7f0608ea;
  public static int tooltip_background_light = 0x7f0608eb;
  /**
   * Despite the name, this field holds an identifier in the same rising sequence as its neighbours
   * (0x7f0608eb, 0x7f0608ec, 0x7f0608ed), not a color value of its own.
   */
  public static int transparent = 0x7f0608ec;
  public static int try_end_text_color = 0x7f0608ed;
  public static int try_res_end_msg = 0x7f0608ee;
  public static int try_res_end_title = 0x7f0608ef;
  public static int tryuse_dialog_bg_color = 0x7f0608f0;
  public static int tv_multiple_choice = 0x7f0608f1;
  public static int tv_preview_price_limit_time_color = 0x7f0608f2;
  /**
   * Two values, 0x7f0608f3 and 0x7f0608f4, are skipped between tv_preview_price_limit_time_color
   * at 0x7f0608f2 and this field at 0x7f0608f5.
   */
  public static int use_black = 0x7f0608f5;
  public static int use_white = 0x7f0608f6;
  public static int user_style_title_color = 0x7f0608f7;
  public static int vector_tint_color = 0x7f0608f8;
  public static int vector_tint_theme_color = 0x7f0608f9;
  /**
   * Fourteen values are skipped before this field: vector_tint_theme_color ends at 0x7f0608f9 and
   * this one is 0x7f060908. Four more, 0x7f060909 through 0x7f06090c, are skipped before the next
   * field at 0x7f06090d.
   */
  public static int view_bg_color_080_26f = 0x7f060908;
  public static int view_system_resource_entry_bg_color = 0x7f06090d;
  public static int view_system_resource_entry_text_color = 0x7f06090e;
  /**
   * From here down to vigour_title_btn_text_personal_white, 126 fields use the consecutive values
   * 0x7f06090f through 0x7f06098c with no gap. This is the longest unbroken run in the class, so
   * within it a field's value equals 0x7f06090f plus its position in the run, counted from zero.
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
  public static int vigour_color_seekbar_level_background = 0x7f060934;
  public static int vigour_color_seekbar_progress = 0x7f060935;
  public static int vigour_color_seekbar_thumb = 0x7f060936;
  /**
   * Capital letters and digits in suffixes such as _OS2_5 are ordinary identifier characters. This
   * field is simply the next entry at 0x7f060937, one above vigour_color_seekbar_thumb at
   * 0x7f060936.
   */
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
  public static int vigour_switch_bg_begin_color = 0x7f06095e;
  public static int vigour_switch_bg_begin_color_blue = 0x7f06095f;
  public static int vigour_switch_bg_begin_color_dark = 0x7f060960;
  public static int vigour_switch_bg_end_color = 0x7f060961;
  public static int vigour_switch_bg_end_color_blue = 0x7f060962;
  public static int vigour_switch_bg_end_color_dark = 0x7f060963;
  /**
   * The value 0x7f060964 keeps the unbroken run going. Switch-related names recur in separate
   * blocks (switch_ near the top, vigour_switch_ here), and each block has its own values, so the
   * same-sounding names in the two blocks never share an identifier.
   */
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
  public static int vigour_tab_indicator_text_contact_dark = 0x7f06096f;
  public static int vigour_tab_indicator_text_contact_light = 0x7f060970;
  public static int vigour_tab_indicator_text_internet_dark = 0x7f060971;
  public static int vigour_tab_indicator_text_internet_light = 0x7f060972;
  public static int vigour_tab_indicator_text_light = 0x7f060973;
  public static int vigour_tab_indicator_text_media_dark = 0x7f060974;
  public static int vigour_tab_indicator_text_media_light = 0x7f060975;
  public static int vigour_tab_indicator_text_person_dark = 0x7f060976;
  public static int vigour_tab_indicator_text_person_light = 0x7f060977;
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
   * The long run ends here with a two-value gap: 0x7f06098c is followed by 0x7f06098f, so
   * 0x7f06098d and 0x7f06098e are unused in this class.
   */
  public static int vip_free_download_background = 0x7f06098f;
  public static int vip_make_font_footer_btn_disable_color = 0x7f060990;
  public static int vip_make_font_footer_btn_enable_color = 0x7f060991;
  public static int vip_price_color = 0x7f060992;
  public static int vip_price_info_color = 0x7f060993;
  public static int vip_price_open_color = 0x7f060994;
  public static int vip_progress_bar_color = 0x7f060995;
  /**
   * A single value, 0x7f060996, is skipped between vip_progress_bar_color at 0x7f060995 and this
   * field at 0x7f060997.
   */
  public static int vip_res_orange_text_enable_color = 0x7f060997;
  public static int vip_res_orange_text_end_color = 0x7f060998;
  public static int vip_retain_tip_color = 0x7f060999;
  public static int vip_select_vigour_checkbox_part_color_os_2_0 = 0x7f06099a;
  public static int vip_text_color = 0x7f06099b;
  public static int vivoPreferenceCatetoryColorDark = 0x7f06099c;
  public static int vivoPreferenceCatetoryColorLight = 0x7f06099d;
  public static int vivoPreferenceExplainColorLight = 0x7f06099e;
  /**
   * The block from vivoPreferenceCatetoryColorDark down to vivo_feed_ad_tag_line_color_night holds
   * 40 fields with the consecutive values 0x7f06099c through 0x7f0609c3.
   */
  public static int vivo_ad_barrage_text_color = 0x7f06099f;
  public static int vivo_ad_big_button_background_color = 0x7f0609a0;
  public static int vivo_ad_bottom_view_background = 0x7f0609a1;
  public static int vivo_ad_bottom_view_text_color = 0x7f0609a2;
  public static int vivo_ad_card_bg_99a4a4a4 = 0x7f0609a3;
  public static int vivo_ad_card_bg_bdbdbd = 0x7f0609a4;
  public static int vivo_ad_card_bg_d7d7d7 = 0x7f0609a5;
  public static int vivo_ad_dark_mode_bottom_background_color = 0x7f0609a6;
  public static int vivo_ad_download_text_color = 0x7f0609a7;
  public static int vivo_ad_ending_card_background_color = 0x7f0609a8;
  public static int vivo_ad_ending_replay_background_color = 0x7f0609a9;
  public static int vivo_ad_label_background_color = 0x7f0609aa;
  public static int vivo_ad_label_bottom_background_color = 0x7f0609ab;
  public static int vivo_ad_label_line_color = 0x7f0609ac;
  public static int vivo_ad_list_bottom_line = 0x7f0609ad;
  public static int vivo_ad_list_dark_mode_bottom_line = 0x7f0609ae;
  public static int vivo_ad_list_dark_mode_dsp_name_color = 0x7f0609af;
  public static int vivo_ad_list_dark_mode_title_color = 0x7f0609b0;
  public static int vivo_ad_list_no_image_background_color = 0x7f0609b1;
  public static int vivo_ad_list_no_image_dark_mode_background_color = 0x7f0609b2;
  public static int vivo_ad_list_text_color = 0x7f0609b3;
  public static int vivo_ad_point_description_background_color = 0x7f0609b4;
  public static int vivo_ad_rating_text_color = 0x7f0609b5;
  public static int vivo_ad_tag_line_color = 0x7f0609b6;
  public static int vivo_ad_user_icon_civ_border_color = 0x7f0609b7;
  public static int vivo_black = 0x7f0609b8;
  public static int vivo_color_66000000 = 0x7f0609b9;
  public static int vivo_color_80FFFFFF = 0x7f0609ba;
  public static int vivo_color_E6256FFF = 0x7f0609bb;
  public static int vivo_color_E6FFFFFF = 0x7f0609bc;
  public static int vivo_color_FF456FFF = 0x7f0609bd;
  public static int vivo_color_FF505050 = 0x7f0609be;
  public static int vivo_dialog_text_color = 0x7f0609bf;
  public static int vivo_feed_ad_bottom_view_background = 0x7f0609c0;
  public static int vivo_feed_ad_bottom_view_background_night = 0x7f0609c1;
  public static int vivo_feed_ad_tag_line_color = 0x7f0609c2;
  public static int vivo_feed_ad_tag_line_color_night = 0x7f0609c3;
  /**
   * Three values, 0x7f0609c4 through 0x7f0609c6, are skipped after 0x7f0609c3, so this field
   * starts a new short run at 0x7f0609c7.
   */
  public static int vivo_preference_highligh_color = 0x7f0609c7;
  public static int vivo_primary_text_bright = 0x7f0609c8;
  public static int vivo_primary_text_dark = 0x7f0609c9;
  public static int vivo_ring_btn_text_color = 0x7f0609ca;
  public static int vivo_search_window_background = 0x7f0609cb;
  public static int vivo_secondary_text_bright = 0x7f0609cc;
  /**
   * 57 values are skipped here: the field above is 0x7f0609cc and this one is 0x7f060a06. From
   * this point on, gaps are frequent, so neighbouring fields are not reliably one apart.
   */
  public static int vivo_upgrade_color_os9 = 0x7f060a06;
  public static int vivo_upgrade_color_os9_progress2 = 0x7f060a07;
  /**
   * Eight values are skipped, 0x7f060a08 through 0x7f060a0f, between this field's predecessor at
   * 0x7f060a07 and this field at 0x7f060a10.
   */
  public static int vivo_upgrade_download_notification_packagename_textcolor = 0x7f060a10;
  public static int vivo_upgrade_download_notification_packagename_textcolor_rom3 = 0x7f060a11;
  public static int vivo_upgrade_download_notification_progress_background_rom3 = 0x7f060a12;
  /**
   * Nine values, 0x7f060a13 through 0x7f060a1b, are skipped before this field at 0x7f060a1c. Five
   * more, 0x7f060a1e through 0x7f060a22, are skipped before vivo_upgrade_manage_update_line_color
   * at 0x7f060a23.
   */
  public static int vivo_upgrade_hot_app_title_color = 0x7f060a1c;
  public static int vivo_upgrade_hot_apps_size_text_color = 0x7f060a1d;
  public static int vivo_upgrade_manage_update_line_color = 0x7f060a23;
  /**
   * This field is 85 values past its predecessor (0x7f060a23 to 0x7f060a79). The next field jumps
   * again, 46 values further, to 0x7f060aa8.
   */
  public static int vivo_upgrade_update_dialog_progress_text_color = 0x7f060a79;
  public static int vivo_upgrade_white = 0x7f060aa8;
  /**
   * After the large jumps, the step returns to one: 0x7f060aa8, 0x7f060aa9, 0x7f060aaa and onward
   * through 0x7f060ab1 for the tab layout fields.
   */
  public static int vivo_window_statusbar_bg_color = 0x7f060aa9;
  public static int vos_black_color = 0x7f060aaa;
  public static int vos_white_color = 0x7f060aab;
  public static int vsearch_view2_text = 0x7f060aac;
  public static int vta_color = 0x7f060aad;
  public static int vta_color_theme_circle = 0x7f060aae;
  public static int vtab_layou_text_color = 0x7f060aaf;
  public static int vtab_layout_text_selected_color = 0x7f060ab0;
  public static int vtab_layout_text_unselected_color = 0x7f060ab1;
  /**
   * One value, 0x7f060ab2, is skipped between vtab_layout_text_unselected_color at 0x7f060ab1 and
   * this field at 0x7f060ab3.
   */
  public static int wallpaper_apply_dialog_prompt_text_color = 0x7f060ab3;
  public static int wallpaper_coveritem_shadow_color = 0x7f060ab4;
  public static int wallpaper_text_color = 0x7f060ab5;
  public static int water_list_item_stroke_color = 0x7f060ab6;
  public static int waterfall_item_bg = 0x7f060ab7;
  public static int waterfall_item_img_stroke_color = 0x7f060ab8;
  public static int web_root_background_color = 0x7f060ab9;
  /**
   * Several white-named fields (white, white_color, white_color_no_space, white_new) each have
   * their own identifier, 0x7f060aba, 0x7f060abd, 0x7f060abe and 0x7f060abf. A comparison by value
   * therefore treats them as different, whatever their names suggest.
   */
  public static int white = 0x7f060aba;
  public static int white_65 = 0x7f060abb;
  public static int white_Background_color_no_space = 0x7f060abc;
  public static int white_color = 0x7f060abd;
  public static int white_color_no_space = 0x7f060abe;
  public static int white_new = 0x7f060abf;
  /**
   * Two values, 0x7f060ac0 and 0x7f060ac1, are skipped after white_new at 0x7f060abf before this
   * field at 0x7f060ac2.
   */
  public static int window_Title_Color_light = 0x7f060ac2;
  public static int window_Title_Shadow_Color_dark = 0x7f060ac3;
  public static int window_Title_Shadow_Color_light = 0x7f060ac4;
  public static int window_bg_color = 0x7f060ac5;
  public static int wv_bg_color = 0x7f060ac6;
  /**
   * The last two fields hold 0x7f060ac7 and 0x7f060ac8, and 0x7f060ac8 is the highest value in the
   * class. Because the values only rise, a new field added after this line with a hand-picked
   * value would need to be above 0x7f060ac8 to keep that order and stay unique.
   */
  public static int yellow = 0x7f060ac7;
  public static int yellow_color = 0x7f060ac8;

  /**
   * Being private and empty, the constructor stops any other class from creating an instance.
   * Every field is static, so an instance would carry no state, and the fields are reached only
   * through the class name.
   */
  private R$color() {}
}
