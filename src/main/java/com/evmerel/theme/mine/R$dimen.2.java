/*
 * Gives 346 names each a fixed int through public static fields of one final class, with no
 * methods and no behaviour beyond static initialisation. Callers read a field by name, such as
 * R$dimen.tab_icon_size, and pass the int on; none of the shown code reads these fields itself.
 * Every value shares the high part 0x7f07 and rises strictly from the first field to the last, in
 * the same ascending character order as the names, but the run breaks in a few places, so
 * neighbouring names do not always differ by one. The fields get their values once, when the class
 * is initialised, and nothing here changes them afterwards.
 */
package com.evmerel.theme.mine;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated from outside; it is used only through its static fields. The fields are static but
 * not final, so Java does not treat them as constant expressions: they cannot serve as switch case
 * labels or annotation arguments, and each use loads the field's current value at run time instead
 * of having the number copied into the caller.
 */
public final class R$dimen
{

    /**
     * This starts the first unbroken run. It goes from 0x7f071124 here to 0x7f071147 at
     * text_17_sp, a span of 0x23, or 35, which matches the 36 fields in it, each one greater than
     * the last by exactly one.
     */
    public static int tab_bar_padding = 0x7f071124;
    /**
     * Differs from tab_bar_padding by one (0x7f071125 against 0x7f071124) only because the two
     * names sit next to each other in sorted order. The numbers say nothing about how the two
     * names relate, so code must not compute one field from another.
     */
    public static int tab_bar_padding_top = 0x7f071125;
    public static int tab_icon_size = 0x7f071126;
    public static int tab_icon_size_rom40 = 0x7f071127;
    public static int tab_icon_top_margin = 0x7f071128;
    public static int tab_indicator_background_height = 0x7f071129;
    public static int tab_layout_left_margin = 0x7f07112a;
    public static int tab_list_head_comp_height = 0x7f07112b;
    public static int tab_list_head_comp_height_icons = 0x7f07112c;
    public static int tab_list_head_comp_height_widget = 0x7f07112d;
    public static int tab_list_head_comp_img_height = 0x7f07112e;
    public static int tab_list_head_comp_img_height_icons = 0x7f07112f;
    public static int tab_list_head_comp_img_height_widget = 0x7f071130;
    public static int tab_list_head_comp_padding = 0x7f071131;
    public static int tab_list_head_comp_padding_icons = 0x7f071132;
    public static int tab_list_head_comp_padding_widget = 0x7f071133;
    public static int tab_list_head_comp_width = 0x7f071134;
    public static int tab_list_head_comp_width_widget = 0x7f071135;
    /**
     * Suffixes such as rom16_0 here, and rom40, os5_0, vos7_0 and os6 further down, are part of
     * the name; the code gives them no meaning and gives such fields no special handling.
     */
    public static int tab_main_title_padding_bottom_rom16_0 = 0x7f071136;
    public static int tab_text_bottom_margin = 0x7f071137;
    public static int tab_text_drawable_padding = 0x7f071138;
    public static int tab_text_drawable_padding_rom40 = 0x7f071139;
    public static int tab_text_left_margin = 0x7f07113a;
    public static int tab_text_out_padding = 0x7f07113b;
    public static int tab_text_padding_top = 0x7f07113c;
    public static int tab_text_padding_top_rom40 = 0x7f07113d;
    public static int tab_text_top_margin = 0x7f07113e;
    /**
     * tabpage sorts after every tab_ name because the underscore character (95) is lower than the
     * letter p (112). That character order, not a word-by-word reading of the names, decides where
     * each field sits and therefore which value it gets.
     */
    public static int tabpage_scroll_tab_size = 0x7f07113f;
    public static int tagflow_loading_margin_horizon = 0x7f071140;
    /**
     * The text_ entries carry a number in their names, but their values are simply the next ones
     * in the sequence and do not encode that number. For example, text_10_sp is 0x7f071141 and
     * text_11_sp is 0x7f071142.
     */
    public static int text_10_sp = 0x7f071141;
    public static int text_11_sp = 0x7f071142;
    public static int text_12_sp = 0x7f071143;
    public static int text_13_sp = 0x7f071144;
    public static int text_14_sp = 0x7f071145;
    public static int text_16_sp = 0x7f071146;
    public static int text_17_sp = 0x7f071147;
    /**
     * The sequence breaks here: text_17_sp is 0x7f071147 and this field is 0x7f071149, so
     * 0x7f071148 belongs to no field in this class. Code that walks through values by adding one
     * would hit an integer that matches no name here.
     */
    public static int theme_edit_text_cursor_height = 0x7f071149;
    /**
     * A second break: this field is 0x7f07115d, 0x14 (20) above theme_edit_text_cursor_height at
     * 0x7f071149. A second unbroken run begins here and goes to time_picker_padding_start at
     * 0x7f07117f, a span of 0x22 (34) across 35 fields.
     */
    public static int theme_item_fold_height = 0x7f07115d;
    public static int theme_item_fold_height_new_fold_series = 0x7f07115e;
    public static int theme_item_fold_width = 0x7f07115f;
    public static int theme_item_fold_width_new_fold_series = 0x7f071160;
    public static int theme_item_height = 0x7f071161;
    public static int theme_item_setting_fold_height = 0x7f071162;
    public static int theme_item_width = 0x7f071163;
    public static int theme_item_width_new = 0x7f071164;
    /**
     * The name ends in pad_os5_0 and the field sits between theme_item_width_new and
     * theme_settings_height. It sorts there because "theme_setting_" has an underscore where
     * "theme_settings" has an s, and the underscore is the lower character.
     */
    public static int theme_setting_list_card_title_top_space_pad_os5_0 = 0x7f071165;
    public static int theme_settings_height = 0x7f071166;
    /**
     * landspace and landscape are both used as they stand. theme_settings_width_landscape, further
     * down, sorts before theme_settings_width_landspace_left because c is lower than p, and the
     * values follow that order.
     */
    public static int theme_settings_height_landspace_left = 0x7f071167;
    public static int theme_settings_height_landspace_left_new_fold_series = 0x7f071168;
    public static int theme_settings_height_landspace_left_new_fold_series_display_big = 0x7f071169;
    public static int theme_settings_height_landspace_right = 0x7f07116a;
    public static int theme_settings_height_landspace_right_new_fold_series = 0x7f07116b;
    public static int theme_settings_height_landspace_right_new_fold_series_display_big = 0x7f07116c;
    public static int theme_settings_height_new_fold_series = 0x7f07116d;
    public static int theme_settings_height_new_fold_series_display_big = 0x7f07116e;
    public static int theme_settings_height_oversea = 0x7f07116f;
    public static int theme_settings_list_margin_startAndEnd_os5_0 = 0x7f071170;
    public static int theme_settings_list_margin_startAndEnd_pad_os5_0 = 0x7f071171;
    public static int theme_settings_width = 0x7f071172;
    public static int theme_settings_width_landscape = 0x7f071173;
    public static int theme_settings_width_landspace_left = 0x7f071174;
    public static int theme_settings_width_landspace_left_new_fold_series = 0x7f071175;
    public static int theme_settings_width_landspace_left_new_fold_series_display_big = 0x7f071176;
    public static int theme_settings_width_landspace_right = 0x7f071177;
    public static int theme_settings_width_landspace_right_new_fold_series = 0x7f071178;
    public static int theme_settings_width_landspace_right_new_fold_series_display_big = 0x7f071179;
    public static int theme_settings_width_new_fold_series = 0x7f07117a;
    public static int theme_settings_width_new_fold_series_display_big = 0x7f07117b;
    public static int theme_settings_width_oversea = 0x7f07117c;
    public static int thumb_flag_bg_padding = 0x7f07117d;
    public static int thumb_flag_text_size = 0x7f07117e;
    public static int time_picker_padding_start = 0x7f07117f;
    /**
     * The third break: titleBarDefaultHeight is 0x7f0711a6, 0x27 (39) above
     * time_picker_padding_start. It comes before title_back_btn_margin_start because the capital B
     * (66) is lower than the underscore (95). The run that starts here is the longest and goes
     * unbroken to vivo_tab_bar_height_52 at 0x7f071263, a span of 0xbd (189) across 190 fields.
     */
    public static int titleBarDefaultHeight = 0x7f0711a6;
    public static int title_back_btn_margin_start = 0x7f0711a7;
    public static int title_font_size_title_start = 0x7f0711a8;
    public static int title_image_touch_area_padding = 0x7f0711a9;
    public static int title_margin_icon = 0x7f0711aa;
    public static int title_margin_top = 0x7f0711ab;
    public static int title_right_text_15_sp = 0x7f0711ac;
    public static int title_tab_height = 0x7f0711ad;
    public static int title_tab_text_size = 0x7f0711ae;
    public static int title_texture_width = 0x7f0711af;
    /**
     * title_view_height sorts before titleview_btn_padding_outer because the underscore is lower
     * than v, so the two spellings sit next to each other with values 0x7f0711b0 and 0x7f0711b1.
     */
    public static int title_view_height = 0x7f0711b0;
    public static int titleview_btn_padding_outer = 0x7f0711b1;
    public static int titleview_image_padding_outer = 0x7f0711b2;
    public static int titleview_leftbutton_height = 0x7f0711b3;
    public static int titleview_text_padding_inner = 0x7f0711b4;
    public static int titleview_text_padding_outer = 0x7f0711b5;
    public static int titleview_text_width_max = 0x7f0711b6;
    public static int titleview_translucent_scroll_max = 0x7f0711b7;
    /**
     * Names in this class mix lower and upper case, as in the capital L here. A lookup that
     * compares names must match case exactly, because Java identifiers are case-sensitive and this
     * field is separate from titleview_translucent_scroll_max.
     */
    public static int titleview_translucent_scroll_max_List = 0x7f0711b8;
    public static int tl_tab_padding = 0x7f0711b9;
    public static int tool_bar_bottom_margin = 0x7f0711ba;
    public static int tool_bar_height = 0x7f0711bb;
    public static int tool_bar_top_margin = 0x7f0711bc;
    public static int tooltip_corner_radius = 0x7f0711bd;
    public static int tooltip_horizontal_padding = 0x7f0711be;
    public static int tooltip_margin = 0x7f0711bf;
    public static int tooltip_precise_anchor_extra_offset = 0x7f0711c0;
    public static int tooltip_precise_anchor_threshold = 0x7f0711c1;
    public static int tooltip_vertical_padding = 0x7f0711c2;
    public static int tooltip_y_offset_non_touch = 0x7f0711c3;
    public static int tooltip_y_offset_touch = 0x7f0711c4;
    public static int top_img_margin_start = 0x7f0711c5;
    public static int top_tablayout_margin_end = 0x7f0711c6;
    public static int top_tablayout_margin_start = 0x7f0711c7;
    public static int top_toolbar_horizon_margin = 0x7f0711c8;
    public static int topic_banner_height = 0x7f0711c9;
    public static int topic_banner_margin_end = 0x7f0711ca;
    public static int topic_banner_two_left_icon_height = 0x7f0711cb;
    public static int topic_banner_two_left_icon_width = 0x7f0711cc;
    public static int topic_banner_two_right_icon_height = 0x7f0711cd;
    public static int topic_banner_two_right_icon_width = 0x7f0711ce;
    public static int topic_banner_width = 0x7f0711cf;
    public static int topimgtext_layout_height = 0x7f0711d0;
    public static int topimgtext_layout_height_new_fold_series = 0x7f0711d1;
    public static int topimgtext_text_margin_bottom = 0x7f0711d2;
    public static int touch_area_min_height = 0x7f0711d3;
    public static int touch_area_min_width = 0x7f0711d4;
    /**
     * Three names share the prefix tv_class_type_name_margin_bottom. They get the consecutive
     * values 0x7f0711d5, 0x7f0711d6 and 0x7f0711d7, ordered by the text that follows the shared
     * prefix.
     */
    public static int tv_class_type_name_margin_bottom = 0x7f0711d5;
    public static int tv_class_type_name_margin_bottom_new = 0x7f0711d6;
    public static int tv_class_type_name_margin_bottom_start_new = 0x7f0711d7;
    public static int tv_horizontal_list_more_padding_end = 0x7f0711d8;
    public static int tv_style_next_min_height = 0x7f0711d9;
    public static int tv_style_next_width = 0x7f0711da;
    public static int tv_user_style_title_margin_top = 0x7f0711db;
    public static int tv_vip_tag_maxWidth = 0x7f0711dc;
    public static int tv_vip_tag_maxWidth_os6 = 0x7f0711dd;
    public static int update_dot_margin = 0x7f0711de;
    public static int update_dot_margin_end = 0x7f0711df;
    public static int update_dot_margin_top = 0x7f0711e0;
    public static int user_instruction_text_size = 0x7f0711e1;
    public static int user_num_margin_top = 0x7f0711e2;
    public static int user_style_icon_width = 0x7f0711e3;
    public static int user_style_item_margin = 0x7f0711e4;
    public static int user_style_list_margin = 0x7f0711e5;
    public static int user_style_list_margin_bottom = 0x7f0711e6;
    public static int user_style_list_margin_top = 0x7f0711e7;
    public static int user_style_margin = 0x7f0711e8;
    public static int user_style_name_height = 0x7f0711e9;
    public static int user_style_name_text_size = 0x7f0711ea;
    /**
     * v_seekbar_margin_toast comes before vbase_tag_layout_margin_end because the underscore is
     * lower than b, even though the next several names begin with letters after v.
     */
    public static int v_seekbar_margin_toast = 0x7f0711eb;
    public static int vbase_tag_layout_margin_end = 0x7f0711ec;
    public static int vbase_tag_layout_margin_start = 0x7f0711ed;
    public static int vedittext_padding_end = 0x7f0711ee;
    /**
     * The vfastscroll entries come in pairs that differ only in suffix, such as rom13_5 against
     * vos7_0. Each name in a pair has its own value; the code keeps no table that links the two.
     */
    public static int vfastscroll_min_touch_target_scrollbar_size_rom13_5 = 0x7f0711ef;
    public static int vfastscroll_min_touch_target_scrollbar_size_vos7_0 = 0x7f0711f0;
    public static int vfastscroll_min_touch_target_size_rom13_5 = 0x7f0711f1;
    public static int vfastscroll_min_touch_target_size_vos7_0 = 0x7f0711f2;
    public static int vfastscroll_popupview_margin_end = 0x7f0711f3;
    public static int vfastscroll_popupview_minheight_size_rom13_5 = 0x7f0711f4;
    public static int vfastscroll_popupview_minheight_size_vos7_0 = 0x7f0711f5;
    public static int vfastscroll_popupview_minwidth_size = 0x7f0711f6;
    public static int vfastscroll_popupview_minwidth_size_vos7_0 = 0x7f0711f7;
    public static int vfastscroll_popupview_start_end_padding_rom13_5 = 0x7f0711f8;
    public static int vfastscroll_popupview_start_end_padding_vos7_0 = 0x7f0711f9;
    public static int vfastscroll_popupview_text_margin_right = 0x7f0711fa;
    public static int vfastscroll_popupview_text_size_rom13_5 = 0x7f0711fb;
    public static int vfastscroll_popupview_text_size_vos7_0 = 0x7f0711fc;
    public static int vfastscroll_thumbview_activated_length_rom13_5 = 0x7f0711fd;
    public static int vfastscroll_thumbview_activated_length_vos7_0 = 0x7f0711fe;
    public static int video_ringtone_three_btn_width = 0x7f0711ff;
    public static int view_system_resource_inner_margin_end = 0x7f071200;
    public static int view_system_resource_inner_margin_start = 0x7f071201;
    /**
     * The names in this run that start with the same word run from 0x7f071202 here to 0x7f071246
     * at vigour_usb_noti_usb_help_tv, 69 fields in one unbroken block inside the larger run.
     */
    public static int vigour_alert_background_end = 0x7f071202;
    public static int vigour_alert_background_start = 0x7f071203;
    public static int vigour_alert_background_stroke = 0x7f071204;
    public static int vigour_alert_hightlight_background_corner_radius = 0x7f071205;
    public static int vigour_boolbutton_bottompadding = 0x7f071206;
    public static int vigour_boolbutton_toppadding = 0x7f071207;
    public static int vigour_btn_background_corner_radius = 0x7f071208;
    public static int vigour_btn_normal_text_size = 0x7f071209;
    public static int vigour_btn_noti_usb_help_margin_right = 0x7f07120a;
    public static int vigour_btn_text_font_weight = 0x7f07120b;
    public static int vigour_btn_usb_noti_usb_btn_frame_height = 0x7f07120c;
    public static int vigour_btn_usb_noti_usb_btn_frame_width = 0x7f07120d;
    public static int vigour_btn_usb_noti_usb_help_height = 0x7f07120e;
    public static int vigour_btn_usb_noti_usb_help_width = 0x7f07120f;
    public static int vigour_check_dialog_height = 0x7f071210;
    public static int vigour_check_dialog_width = 0x7f071211;
    public static int vigour_dialog_min_width_major = 0x7f071212;
    public static int vigour_dialog_title_bottom_margin = 0x7f071213;
    public static int vigour_dialog_title_top_margin = 0x7f071214;
    /**
     * Like every other field, this holds only its int literal. Whatever the name suggests about
     * the kind of quantity involved, the class stores no such value and applies no unit or
     * conversion.
     */
    public static int vigour_disabled_alpha = 0x7f071215;
    public static int vigour_edit_pointer_height = 0x7f071216;
    public static int vigour_edit_pointer_width = 0x7f071217;
    public static int vigour_edittext_text_size = 0x7f071218;
    public static int vigour_ex_seekbar_minHeight = 0x7f071219;
    public static int vigour_img_noti_usb_margin_left = 0x7f07121a;
    public static int vigour_layout_corner_Radius = 0x7f07121b;
    public static int vigour_layout_noti_usb_margin_left = 0x7f07121c;
    public static int vigour_layout_usb_btn_margin_left = 0x7f07121d;
    public static int vigour_picker_text_size = 0x7f07121e;
    public static int vigour_pointer_radius = 0x7f07121f;
    public static int vigour_preference_category_divider_height = 0x7f071220;
    public static int vigour_preference_category_minHeight = 0x7f071221;
    public static int vigour_preference_category_text_size = 0x7f071222;
    public static int vigour_preference_dialog_content_padding_bottom = 0x7f071223;
    public static int vigour_preference_dialog_content_padding_end = 0x7f071224;
    public static int vigour_preference_dialog_content_padding_start = 0x7f071225;
    public static int vigour_preference_dialog_content_padding_top = 0x7f071226;
    public static int vigour_preference_edit_text_size = 0x7f071227;
    public static int vigour_preference_height = 0x7f071228;
    public static int vigour_preference_margin_end = 0x7f071229;
    public static int vigour_preference_margin_start = 0x7f07122a;
    public static int vigour_preference_multi_line_padding = 0x7f07122b;
    public static int vigour_preference_single_line_height = 0x7f07122c;
    public static int vigour_preference_single_line_padding = 0x7f07122d;
    public static int vigour_preference_single_line_with_icon_height = 0x7f07122e;
    public static int vigour_preference_subtitle_text_size = 0x7f07122f;
    public static int vigour_preference_summary_text_size = 0x7f071230;
    public static int vigour_preference_title_text_size = 0x7f071231;
    public static int vigour_pressed_alpha = 0x7f071232;
    public static int vigour_scroll_item_text_size = 0x7f071233;
    public static int vigour_scroll_selected_item_text_size = 0x7f071234;
    public static int vigour_scroll_selected_item_text_size_vos7_0 = 0x7f071235;
    public static int vigour_searchview_gap_len = 0x7f071236;
    public static int vigour_seekbar_maxHeight = 0x7f071237;
    public static int vigour_seekbar_minHeight = 0x7f071238;
    public static int vigour_seekbar_thumbOffset = 0x7f071239;
    public static int vigour_stroke_corner_fillet = 0x7f07123a;
    public static int vigour_stroke_corner_radius = 0x7f07123b;
    public static int vigour_tabselector_text_size = 0x7f07123c;
    public static int vigour_tabselector_width = 0x7f07123d;
    public static int vigour_tips_arrow_height = 0x7f07123e;
    public static int vigour_tips_arrow_width = 0x7f07123f;
    public static int vigour_tips_row_angle = 0x7f071240;
    public static int vigour_usb_connect_width = 0x7f071241;
    public static int vigour_usb_function_margin = 0x7f071242;
    public static int vigour_usb_noti_connect_info_tv = 0x7f071243;
    public static int vigour_usb_noti_connect_tv = 0x7f071244;
    public static int vigour_usb_noti_usb_function_tv = 0x7f071245;
    public static int vigour_usb_noti_usb_help_tv = 0x7f071246;
    public static int vip_benefit_item_width_and_height = 0x7f071247;
    public static int vip_member_card_height = 0x7f071248;
    public static int vip_member_card_item_height = 0x7f071249;
    public static int vip_retain_dialog_margin_horizontal = 0x7f07124a;
    public static int vip_user_name_maxWidth = 0x7f07124b;
    public static int virus_scan_text_textSize = 0x7f07124c;
    /**
     * vivoDailogItemTextSize sorts ahead of the vivo_ names because the capital D is lower than
     * the underscore, which is why its value, 0x7f07124d, comes before theirs.
     */
    public static int vivoDailogItemTextSize = 0x7f07124d;
    public static int vivo_bottom_bar_height = 0x7f07124e;
    public static int vivo_bottom_bar_height_new = 0x7f07124f;
    public static int vivo_context_list_item_text_size = 0x7f071250;
    public static int vivo_context_list_title_text_size = 0x7f071251;
    public static int vivo_global_dialog_btn_margin_left = 0x7f071252;
    public static int vivo_global_dialog_btn_margin_left_horiz = 0x7f071253;
    public static int vivo_global_dialog_btn_margin_top = 0x7f071254;
    public static int vivo_global_dialog_btn_margin_top_horiz = 0x7f071255;
    public static int vivo_global_dialog_btn_radius = 0x7f071256;
    public static int vivo_global_dialog_btn_text_padding = 0x7f071257;
    public static int vivo_global_dialog_btn_text_size = 0x7f071258;
    public static int vivo_perm_item_padding_top_bottom = 0x7f071259;
    public static int vivo_perm_trust_padding_top_bottom = 0x7f07125a;
    public static int vivo_preference_divider_height = 0x7f07125b;
    public static int vivo_progress_dialog_progress_margin_start_end = 0x7f07125c;
    public static int vivo_progress_full_window_margin = 0x7f07125d;
    public static int vivo_progress_full_window_progressbar_hight = 0x7f07125e;
    public static int vivo_progress_full_window_progressbar_margin_bottom = 0x7f07125f;
    public static int vivo_progress_full_window_text_margin_progressbar = 0x7f071260;
    public static int vivo_progress_full_window_text_size = 0x7f071261;
    public static int vivo_tab_bar_height = 0x7f071262;
    /**
     * The last field of the long run. The next value jumps by 0x98 (152), from 0x7f071263 to
     * 0x7f0712fb.
     */
    public static int vivo_tab_bar_height_52 = 0x7f071263;
    /**
     * The final unbroken run starts here at 0x7f0712fb and goes to yellow_bg_txview_width at
     * 0x7f07134e, a span of 0x53 (83) across 84 fields.
     */
    public static int wallpaper_aggregation_aigc_height = 0x7f0712fb;
    public static int wallpaper_bottom_masking_height = 0x7f0712fc;
    public static int wallpaper_category_text_height = 0x7f0712fd;
    public static int wallpaper_class_item_height = 0x7f0712fe;
    public static int wallpaper_class_item_image_height = 0x7f0712ff;
    public static int wallpaper_class_item_text_size = 0x7f071300;
    public static int wallpaper_fold_width_inner = 0x7f071301;
    public static int wallpaper_fold_width_outer = 0x7f071302;
    public static int wallpaper_foot_bottom_margin = 0x7f071303;
    public static int wallpaper_foot_text_size = 0x7f071304;
    public static int wallpaper_foot_view_height = 0x7f071305;
    public static int wallpaper_foot_view_text_size = 0x7f071306;
    public static int wallpaper_markupview_layout_height = 0x7f071307;
    public static int wallpaper_markupview_move_height = 0x7f071308;
    public static int wallpaper_one_btn_inner_width_oversea_os6 = 0x7f071309;
    public static int wallpaper_one_btn_outer_width_os6 = 0x7f07130a;
    public static int wallpaper_one_btn_outer_width_oversea_os6 = 0x7f07130b;
    public static int wallpaper_preview_fragment_description_height = 0x7f07130c;
    public static int wallpaper_preview_markupview_textsize = 0x7f07130d;
    public static int wallpaper_preview_name_bottom = 0x7f07130e;
    public static int wallpaper_preview_name_size = 0x7f07130f;
    public static int wallpaper_slider_height = 0x7f071310;
    public static int wallpaper_slider_thumb_height = 0x7f071311;
    public static int wallpaper_slider_thumb_width = 0x7f071312;
    public static int wallpaper_slider_width = 0x7f071313;
    public static int wallpaper_three_btn_outer_width_os6 = 0x7f071314;
    public static int wallpaper_three_btn_outer_width_oversea_os6 = 0x7f071315;
    public static int wallpaper_title_center_view_margin_start = 0x7f071316;
    public static int wallpaper_title_padding = 0x7f071317;
    public static int wallpaper_two_btn_inner_width_oversea_os6 = 0x7f071318;
    public static int wallpaper_two_btn_outer_width_oversea_os6 = 0x7f071319;
    public static int wallpaper_viewpaper_center_padding = 0x7f07131a;
    public static int wallpaper_viewpaper_first_left_padding = 0x7f07131b;
    public static int wallpaper_viewpaper_first_right_padding = 0x7f07131c;
    public static int wallpaper_viewpaper_last_left_padding = 0x7f07131d;
    public static int wallpaper_viewpaper_last_right_padding = 0x7f07131e;
    /**
     * water_item_download_radius sorts after all the wallpaper_ names because "wat" follows "wal",
     * and before waterfall_ because the underscore is lower than f.
     */
    public static int water_item_download_radius = 0x7f07131f;
    public static int water_small_title_cpd_task_imageview_bottom_margin = 0x7f071320;
    public static int waterfall_font_item_fold_height = 0x7f071321;
    public static int waterfall_two_item_image_height_input_skin = 0x7f071322;
    public static int waterfall_vip_tag_max_width = 0x7f071323;
    public static int welfare_center_width = 0x7f071324;
    public static int widget_application_panel_height = 0x7f071325;
    /**
     * These names end in single capital letters, M, L and S. As elsewhere, their values follow the
     * sort order of the names, here L, M, S for the widget_preview_height_width_ names, and carry
     * no size meaning of their own.
     */
    public static int widget_panel_preview_height_width_M = 0x7f071326;
    public static int widget_preview_height_width_L = 0x7f071327;
    public static int widget_preview_height_width_M = 0x7f071328;
    public static int widget_preview_height_width_S = 0x7f071329;
    public static int widget_three_item_width = 0x7f07132a;
    /**
     * width_180 sorts before the other width_ names because the digit 1 is lower than every
     * letter. The number in the name is not its value, which is 0x7f07132b.
     */
    public static int width_180 = 0x7f07132b;
    public static int width_height_res_item_widget_inner_land = 0x7f07132c;
    public static int width_height_res_item_widget_inner_land_new_fold_series = 0x7f07132d;
    public static int width_height_res_item_widget_inner_por = 0x7f07132e;
    public static int width_height_res_item_widget_inner_por_new_fold_series = 0x7f07132f;
    public static int width_msg_card_inner = 0x7f071330;
    public static int width_res_item_font_inner_land = 0x7f071331;
    public static int width_res_item_font_inner_land_new_fold_series = 0x7f071332;
    /**
     * Names that differ only by fold_series against fold_six_series are ordered by "se" before
     * "si". So the land entries get 0x7f071332 and 0x7f071333 in that order.
     */
    public static int width_res_item_font_inner_land_new_fold_six_series = 0x7f071333;
    public static int width_res_item_font_inner_por = 0x7f071334;
    public static int width_res_item_font_inner_por_new_fold_series = 0x7f071335;
    public static int width_res_item_font_inner_por_new_fold_six_series = 0x7f071336;
    public static int width_res_item_font_inner_por_setting = 0x7f071337;
    public static int width_res_item_font_outer_new_fold_six_series = 0x7f071338;
    public static int width_res_item_font_outer_por = 0x7f071339;
    public static int width_res_item_font_outer_por_new_fold_series = 0x7f07133a;
    public static int width_res_item_widget_outer_por_main_list = 0x7f07133b;
    public static int width_res_item_widget_outer_por_three_in_list = 0x7f07133c;
    public static int width_three_res_item_outer_por = 0x7f07133d;
    /**
     * windowHeight_6o sorts before window_horizontal_margin because the capital H is lower than
     * the underscore. Its name ends in the letter o, not a zero, and it must be spelled exactly as
     * written to compile.
     */
    public static int windowHeight_6o = 0x7f07133e;
    public static int window_horizontal_margin = 0x7f07133f;
    public static int window_horizontal_margin_include_edge = 0x7f071340;
    public static int window_horizontal_margin_include_edge_land = 0x7f071341;
    public static int window_title_height = 0x7f071342;
    public static int window_title_height_new = 0x7f071343;
    public static int window_title_height_wallpaper = 0x7f071344;
    public static int workspace_cell_height = 0x7f071345;
    public static int workspace_cell_width = 0x7f071346;
    public static int workspace_height = 0x7f071347;
    public static int workspace_layer_cache_height = 0x7f071348;
    public static int workspace_max_gap = 0x7f071349;
    /**
     * writingImageWidth is one of the few camel-case names. It sits after workspace_max_gap
     * because r follows o in the second character.
     */
    public static int writingImageWidth = 0x7f07134a;
    public static int yellow_bg_txview_height = 0x7f07134b;
    public static int yellow_bg_txview_layout_height = 0x7f07134c;
    public static int yellow_bg_txview_margin = 0x7f07134d;
    /**
     * The last field and the highest value in the class, 0x7f07134e. A new name added in sorted
     * order would need its own value, and the values of every field after it would move only if
     * the whole sequence were generated again.
     */
    public static int yellow_bg_txview_width = 0x7f07134e;

    /**
     * Has an empty body. Being private, it stops code outside this class from creating instances,
     * and since there is no other constructor, no subclass can be written either.
     */
    private R$dimen()
    {
    }
}
