/*
 * Holds a flat table of integer identifiers for dimension resources, one public static int per
 * named entry, with no methods and no logic. Code that needs a measurement passes one of these
 * numbers to a resource lookup and gets the actual value back from there; the int stored here is
 * only the key. The fields are not final, so every reader fetches the current value from this
 * class at run time instead of having it copied into its own class file. All readers share that
 * one class-level state. Values rise in declaration order, almost always by exactly one per field.
 */
package com.test.baselib;

/**
 * Dimension resource IDs.
 */
public final class R$dimen {
    /**
     * margin_79 opens the range at 2131166793, and the following fields normally count up by one
     * from it. A raw number seen at run time can be matched to its field by counting. For example,
     * 2131166800 is seven past this value, and seven fields down sits margin_83 with exactly that
     * number.
     */
    static public int margin_79 = 2131166793;
    /**
     * margin_7_29 comes after margin_79 because names are ordered character by character, not by
     * the numbers inside them. At the third differing character, '9' (0x39) sorts before '_'
     * (0x5F), so margin_79 wins even though 7.29 reads smaller than 79.
     */
    static public int margin_7_29 = 2131166794;
    static public int margin_7_5 = 2131166795;
    static public int margin_7_8 = 2131166796;
    /**
     * margin_8 (2131166797) follows margin_7_8 and comes before margin_80, since a shorter name
     * that is a prefix of a longer one sorts first. The position of a field therefore says nothing
     * about the size of the measurement it resolves to.
     */
    static public int margin_8 = 2131166797;
    static public int margin_80 = 2131166798;
    static public int margin_82 = 2131166799;
    static public int margin_83 = 2131166800;
    static public int margin_84 = 2131166801;
    static public int margin_86 = 2131166802;
    static public int margin_88 = 2131166803;
    /**
     * margin_9 holds 2131166804, above margin_88's 2131166803, because '8' sorts before '9' at the
     * first differing character. A field whose name carries a smaller number can still hold a
     * larger identifier, so never compare these ints to infer sizes.
     */
    static public int margin_9 = 2131166804;
    static public int margin_90 = 2131166805;
    static public int margin_91 = 2131166806;
    static public int margin_92 = 2131166807;
    static public int margin_94 = 2131166808;
    static public int margin_95 = 2131166809;
    static public int margin_96 = 2131166810;
    static public int margin_97 = 2131166811;
    static public int margin_98 = 2131166812;
    static public int margin_98_6 = 2131166813;
    /**
     * margin_99 (2131166814) comes before margin_9_57 (2131166815) for the same reason: '9' sorts
     * ahead of '_' at the ninth character.
     */
    static public int margin_99 = 2131166814;
    static public int margin_9_57 = 2131166815;
    /**
     * This value is two above margin_9_57's 2131166815, the only step other than one in this
     * class. Counting from margin_79 past this point must add one. This field is the 23rd after
     * margin_79, yet its value is 24 higher.
     */
    static public int margin_fold_page_side_land = 2131166817;
    static public int margin_fold_page_side_por = 2131166818;
    static public int margin_fold_page_side_por_ex = 2131166819;
    static public int margin_grid_item_pad = 2131166820;
    static public int margin_grid_item_pad_bottom = 2131166821;
    static public int margin_horizon_empty_tag_layout = 2131166822;
    static public int margin_local = 2131166823;
    /**
     * The int stored here is a positive identifier like every other field. The word "minus" in the
     * name does not make this field negative; any sign belongs to whatever the resource lookup
     * returns for it.
     */
    static public int margin_minus_1 = 2131166824;
    static public int margin_static_live_14 = 2131166825;
    static public int margin_static_live_20 = 2131166826;
    static public int margin_wallpaper_side = 2131166827;
    /**
     * These fields are not final, so Java does not treat them as constant expressions. They cannot
     * serve as case labels in a switch statement. Code that must branch on one of these IDs has to
     * compare with if/else or use a map keyed by the value read at run time.
     */
    static public int markup_view_text_size = 2131166828;
    static public int markupview_drawable_padding_top = 2131166829;
    static public int mask_dialog_add_height = 2131166830;
    static public int mask_dialog_add_width = 2131166831;
    static public int mask_dialog_content_size = 2131166832;
    static public int mask_dialog_img_height = 2131166833;
    static public int mask_dialog_img_width = 2131166834;
    static public int mask_dialog_title_size = 2131166835;
    /**
     * Because the field is static and writable, a store into it is seen by every later reader
     * loaded through the same class loader. Code that has already read the old value keeps its own
     * copy.
     */
    static public int material_bottom_sheet_max_width = 2131166836;
    static public int material_clock_display_padding = 2131166837;
    static public int material_clock_face_margin_top = 2131166838;
    static public int material_clock_hand_center_dot_radius = 2131166839;
    static public int material_clock_hand_padding = 2131166840;
    static public int material_clock_hand_stroke_width = 2131166841;
    static public int material_clock_number_text_padding = 2131166842;
    static public int material_clock_number_text_size = 2131166843;
    static public int material_clock_period_toggle_height = 2131166844;
    static public int material_clock_period_toggle_margin_left = 2131166845;
    static public int material_clock_period_toggle_width = 2131166846;
    static public int material_clock_size = 2131166847;
    static public int material_cursor_inset_bottom = 2131166848;
    static public int material_cursor_inset_top = 2131166849;
    static public int material_cursor_width = 2131166850;
    static public int material_divider_thickness = 2131166851;
    /**
     * The stored number is an identifier, not a measure, so arithmetic on it yields no meaningful
     * result and can overflow. Doubling 2131166852 exceeds Integer.MAX_VALUE (2147483647) and
     * wraps to -31633592. Scale the resolved dimension instead.
     */
    static public int material_emphasis_disabled = 2131166852;
    static public int material_emphasis_disabled_background = 2131166853;
    static public int material_emphasis_high_type = 2131166854;
    static public int material_emphasis_medium = 2131166855;
    static public int material_filled_edittext_font_1_3_padding_bottom = 2131166856;
    static public int material_filled_edittext_font_1_3_padding_top = 2131166857;
    static public int material_filled_edittext_font_2_0_padding_bottom = 2131166858;
    static public int material_filled_edittext_font_2_0_padding_top = 2131166859;
    static public int material_font_1_3_box_collapsed_padding_top = 2131166860;
    static public int material_font_2_0_box_collapsed_padding_top = 2131166861;
    static public int material_helper_text_default_padding_top = 2131166862;
    static public int material_helper_text_font_1_3_padding_horizontal = 2131166863;
    static public int material_helper_text_font_1_3_padding_top = 2131166864;
    static public int material_input_text_to_prefix_suffix_padding = 2131166865;
    static public int material_textinput_default_width = 2131166866;
    static public int material_textinput_max_width = 2131166867;
    static public int material_textinput_min_width = 2131166868;
    static public int material_time_input_padding_bottom = 2131166869;
    static public int material_time_picker_minimum_screen_height = 2131166870;
    static public int material_time_picker_minimum_screen_width = 2131166871;
    static public int material_timepicker_dialog_buttons_margin_top = 2131166872;
    /**
     * The max_ and mid_ groups here are not in strict alphabetical order:
     * max_syribex_preview_image_height sits before max_preview_input_img_height_fold although 'p'
     * sorts before 's'. Code must not binary-search this class by field name, and must not assume
     * names are sorted throughout.
     */
    static public int max_font_res_preview_height = 2131166873;
    static public int max_font_res_preview_image_height = 2131166874;
    static public int max_font_res_preview_image_width = 2131166875;
    static public int max_font_res_preview_width = 2131166876;
    static public int max_syribex_preview_image_height = 2131166877;
    static public int max_syribex_preview_image_width = 2131166878;
    static public int max_preview_input_img_height_fold = 2131166879;
    static public int max_preview_input_img_width_fold = 2131166880;
    static public int menu_item_text_size = 2131166881;
    /**
     * Each mid_ field is nine above its max_ counterpart. For example, max_font_res_preview_height
     * is 2131166873 and mid_font_res_preview_height is 2131166882. That offset comes only from the
     * eight max_ fields plus menu_item_text_size lying between the two groups. Code should look up
     * each field by name rather than add nine.
     */
    static public int mid_font_res_preview_height = 2131166882;
    static public int mid_font_res_preview_image_height = 2131166883;
    static public int mid_font_res_preview_image_width = 2131166884;
    static public int mid_font_res_preview_width = 2131166885;
    static public int mid_syribex_preview_image_height = 2131166886;
    static public int mid_syribex_preview_image_width = 2131166887;
    static public int mid_preview_input_img_height_fold = 2131166888;
    static public int mid_preview_input_img_width_fold = 2131166889;
    static public int more_icon_height = 2131166890;
    static public int more_icon_width = 2131166891;
    static public int more_icon_width_fold = 2131166892;
    static public int more_icon_width_max = 2131166893;
    /**
     * The names in this group mix letters, digits and underscores exactly as written. References
     * must match each name character for character, because Java identifiers are case-sensitive
     * and a near-miss simply fails to compile.
     */
    static public int moveboolbutton_bg_off_height = 2131166894;
    static public int moveboolbutton_bg_off_width = 2131166895;
    static public int moveboolbutton_bg_off_width_vos7_0 = 2131166896;
    static public int moveboolbutton_bg_on_height = 2131166897;
    static public int moveboolbutton_bg_on_height_vos7_0 = 2131166898;
    /**
     * moveboolbutton_radius_beginX (2131166899) and moveboolbutton_radius_endX (2131166900) differ
     * only in their suffix. Swapping them still compiles and silently resolves the other
     * dimension, so check the exact name when editing callers.
     */
    static public int moveboolbutton_radius_beginX = 2131166899;
    static public int moveboolbutton_radius_endX = 2131166900;
    static public int moveboolbutton_ring_size_outer = 2131166901;
    static public int moveboolbutton_thumb_maxR = 2131166902;
    static public int moveboolbutton_thumb_minR = 2131166903;
    static public int moveboolbutton_thumb_off_feedback_radius = 2131166904;
    static public int moveboolbutton_thumb_on_feedback_radius = 2131166905;
    /**
     * The msg_box_ fields and the msgbox_ fields below are distinct names with no shared
     * structure. The three msg_box_ entries come first because '_' (0x5F) sorts before 'b' (0x62).
     */
    static public int msg_box_padding_end = 2131166906;
    static public int msg_box_padding_start = 2131166907;
    static public int msg_box_padding_start_fold_inner = 2131166908;
    static public int msgbox_autoupdate_item_new_paddingstart = 2131166909;
    static public int msgbox_autoupdate_item_paddingstart = 2131166910;
    static public int msgbox_autoupdate_item_textsize = 2131166911;
    static public int msgbox_autoupdate_title_paddingtop = 2131166912;
    static public int msgbox_autoupdate_title_textsize = 2131166913;
    static public int msgbox_gift_content_padding_top = 2131166914;
    static public int msgbox_gift_info_textsize = 2131166915;
    static public int msgbox_gift_text_padding_end = 2131166916;
    static public int msgbox_gift_text_padding_top = 2131166917;
    static public int msgbox_gift_title_paddingstart = 2131166918;
    static public int msgbox_gift_title_textsize = 2131166919;
    static public int msgbox_gift_v_paddingstart = 2131166920;
    static public int msgbox_gift_v_width = 2131166921;
    static public int msgbox_gift_vinfo_textsize = 2131166922;
    static public int msgbox_gift_vsize_textsize = 2131166923;
    static public int msgbox_info_maxwidth = 2131166924;
    static public int msgbox_item_padding = 2131166925;
    static public int msgbox_item_real_width = 2131166926;
    static public int msgbox_item_title_height = 2131166927;
    static public int msgbox_time_textsize = 2131166928;
    /**
     * The mtrl_ block runs from 2131166929 here to 2131167123 at
     * mtrl_transition_shared_axis_slide_distance. That is 195 consecutive values for 195 fields,
     * with no step other than one inside it.
     */
    static public int mtrl_alert_dialog_background_inset_bottom = 2131166929;
    static public int mtrl_alert_dialog_background_inset_end = 2131166930;
    static public int mtrl_alert_dialog_background_inset_start = 2131166931;
    static public int mtrl_alert_dialog_background_inset_top = 2131166932;
    static public int mtrl_alert_dialog_picker_background_inset = 2131166933;
    static public int mtrl_badge_horizontal_edge_offset = 2131166934;
    static public int mtrl_badge_long_text_horizontal_padding = 2131166935;
    static public int mtrl_badge_radius = 2131166936;
    static public int mtrl_badge_text_horizontal_edge_offset = 2131166937;
    static public int mtrl_badge_text_size = 2131166938;
    static public int mtrl_badge_toolbar_action_menu_item_horizontal_offset = 2131166939;
    static public int mtrl_badge_toolbar_action_menu_item_vertical_offset = 2131166940;
    static public int mtrl_badge_with_text_radius = 2131166941;
    /**
     * mtrl_bottomappbar_fabOffsetEndMode sorts before mtrl_bottomappbar_fab_bottom_margin because
     * uppercase 'O' (0x4F) comes before '_' (0x5F). Mixed-case names therefore land ahead of their
     * underscore siblings.
     */
    static public int mtrl_bottomappbar_fabOffsetEndMode = 2131166942;
    static public int mtrl_bottomappbar_fab_bottom_margin = 2131166943;
    static public int mtrl_bottomappbar_fab_cradle_margin = 2131166944;
    static public int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166945;
    static public int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166946;
    static public int mtrl_bottomappbar_height = 2131166947;
    static public int mtrl_btn_corner_radius = 2131166948;
    static public int mtrl_btn_dialog_btn_min_width = 2131166949;
    static public int mtrl_btn_disabled_elevation = 2131166950;
    static public int mtrl_btn_disabled_z = 2131166951;
    static public int mtrl_btn_elevation = 2131166952;
    static public int mtrl_btn_focused_z = 2131166953;
    static public int mtrl_btn_hovered_z = 2131166954;
    static public int mtrl_btn_icon_btn_padding_left = 2131166955;
    static public int mtrl_btn_icon_padding = 2131166956;
    static public int mtrl_btn_inset = 2131166957;
    static public int mtrl_btn_letter_spacing = 2131166958;
    static public int mtrl_btn_max_width = 2131166959;
    static public int mtrl_btn_padding_bottom = 2131166960;
    static public int mtrl_btn_padding_left = 2131166961;
    static public int mtrl_btn_padding_right = 2131166962;
    static public int mtrl_btn_padding_top = 2131166963;
    static public int mtrl_btn_pressed_z = 2131166964;
    static public int mtrl_btn_snackbar_margin_horizontal = 2131166965;
    static public int mtrl_btn_stroke_size = 2131166966;
    static public int mtrl_btn_text_btn_icon_padding = 2131166967;
    static public int mtrl_btn_text_btn_padding_left = 2131166968;
    static public int mtrl_btn_text_btn_padding_right = 2131166969;
    static public int mtrl_btn_text_size = 2131166970;
    static public int mtrl_btn_z = 2131166971;
    static public int mtrl_calendar_action_confirm_button_min_width = 2131166972;
    static public int mtrl_calendar_action_height = 2131166973;
    static public int mtrl_calendar_action_padding = 2131166974;
    static public int mtrl_calendar_bottom_padding = 2131166975;
    static public int mtrl_calendar_content_padding = 2131166976;
    static public int mtrl_calendar_day_corner = 2131166977;
    static public int mtrl_calendar_day_height = 2131166978;
    static public int mtrl_calendar_day_horizontal_padding = 2131166979;
    static public int mtrl_calendar_day_today_stroke = 2131166980;
    static public int mtrl_calendar_day_vertical_padding = 2131166981;
    static public int mtrl_calendar_day_width = 2131166982;
    static public int mtrl_calendar_days_of_week_height = 2131166983;
    static public int mtrl_calendar_dialog_background_inset = 2131166984;
    static public int mtrl_calendar_header_content_padding = 2131166985;
    static public int mtrl_calendar_header_content_padding_fullscreen = 2131166986;
    static public int mtrl_calendar_header_divider_thickness = 2131166987;
    static public int mtrl_calendar_header_height = 2131166988;
    static public int mtrl_calendar_header_height_fullscreen = 2131166989;
    static public int mtrl_calendar_header_selection_line_height = 2131166990;
    static public int mtrl_calendar_header_text_padding = 2131166991;
    static public int mtrl_calendar_header_toggle_margin_bottom = 2131166992;
    static public int mtrl_calendar_header_toggle_margin_top = 2131166993;
    static public int mtrl_calendar_landscape_header_width = 2131166994;
    static public int mtrl_calendar_maximum_default_fullscreen_minor_axis = 2131166995;
    static public int mtrl_calendar_month_horizontal_padding = 2131166996;
    static public int mtrl_calendar_month_vertical_padding = 2131166997;
    static public int mtrl_calendar_navigation_bottom_padding = 2131166998;
    /**
     * mtrl_calendar_navigation_height is 2131166999 and the next field is 2131167000. Crossing
     * that decimal boundary carries no meaning; the identifiers are opaque, and consecutive fields
     * still differ by one.
     */
    static public int mtrl_calendar_navigation_height = 2131166999;
    static public int mtrl_calendar_navigation_top_padding = 2131167000;
    static public int mtrl_calendar_pre_l_text_clip_padding = 2131167001;
    static public int mtrl_calendar_selection_baseline_to_top_fullscreen = 2131167002;
    static public int mtrl_calendar_selection_text_baseline_to_bottom = 2131167003;
    static public int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen = 2131167004;
    static public int mtrl_calendar_selection_text_baseline_to_top = 2131167005;
    static public int mtrl_calendar_text_input_padding_top = 2131167006;
    static public int mtrl_calendar_title_baseline_to_top = 2131167007;
    static public int mtrl_calendar_title_baseline_to_top_fullscreen = 2131167008;
    static public int mtrl_calendar_year_corner = 2131167009;
    static public int mtrl_calendar_year_height = 2131167010;
    static public int mtrl_calendar_year_horizontal_padding = 2131167011;
    static public int mtrl_calendar_year_vertical_padding = 2131167012;
    static public int mtrl_calendar_year_width = 2131167013;
    static public int mtrl_card_checked_icon_margin = 2131167014;
    static public int mtrl_card_checked_icon_size = 2131167015;
    static public int mtrl_card_corner_radius = 2131167016;
    static public int mtrl_card_dragged_z = 2131167017;
    static public int mtrl_card_elevation = 2131167018;
    static public int mtrl_card_spacing = 2131167019;
    static public int mtrl_chip_pressed_translation_z = 2131167020;
    static public int mtrl_chip_text_size = 2131167021;
    static public int mtrl_exposed_dropdown_menu_popup_elevation = 2131167022;
    static public int mtrl_exposed_dropdown_menu_popup_vertical_offset = 2131167023;
    static public int mtrl_exposed_dropdown_menu_popup_vertical_padding = 2131167024;
    static public int mtrl_extended_fab_bottom_padding = 2131167025;
    static public int mtrl_extended_fab_disabled_elevation = 2131167026;
    static public int mtrl_extended_fab_disabled_translation_z = 2131167027;
    static public int mtrl_extended_fab_elevation = 2131167028;
    static public int mtrl_extended_fab_end_padding = 2131167029;
    static public int mtrl_extended_fab_end_padding_icon = 2131167030;
    static public int mtrl_extended_fab_icon_size = 2131167031;
    static public int mtrl_extended_fab_icon_text_spacing = 2131167032;
    static public int mtrl_extended_fab_min_height = 2131167033;
    static public int mtrl_extended_fab_min_width = 2131167034;
    static public int mtrl_extended_fab_start_padding = 2131167035;
    static public int mtrl_extended_fab_start_padding_icon = 2131167036;
    static public int mtrl_extended_fab_top_padding = 2131167037;
    static public int mtrl_extended_fab_translation_z_base = 2131167038;
    static public int mtrl_extended_fab_translation_z_hovered_focused = 2131167039;
    static public int mtrl_extended_fab_translation_z_pressed = 2131167040;
    static public int mtrl_fab_elevation = 2131167041;
    /**
     * mtrl_fab_min_touch_target (2131167042) and mtrl_min_touch_target_size (2131167053) have
     * similar names but different identifiers. Using one in place of the other compiles and only
     * changes which dimension is resolved.
     */
    static public int mtrl_fab_min_touch_target = 2131167042;
    static public int mtrl_fab_translation_z_hovered_focused = 2131167043;
    static public int mtrl_fab_translation_z_pressed = 2131167044;
    /**
     * The ripple alpha entries are stored as the same kind of int identifier as every other field.
     * The type and range of the value they resolve to are decided by the resource lookup, not by
     * anything in this class.
     */
    static public int mtrl_high_ripple_default_alpha = 2131167045;
    static public int mtrl_high_ripple_focused_alpha = 2131167046;
    static public int mtrl_high_ripple_hovered_alpha = 2131167047;
    static public int mtrl_high_ripple_pressed_alpha = 2131167048;
    static public int mtrl_low_ripple_default_alpha = 2131167049;
    static public int mtrl_low_ripple_focused_alpha = 2131167050;
    static public int mtrl_low_ripple_hovered_alpha = 2131167051;
    static public int mtrl_low_ripple_pressed_alpha = 2131167052;
    static public int mtrl_min_touch_target_size = 2131167053;
    static public int mtrl_navigation_bar_item_default_icon_size = 2131167054;
    static public int mtrl_navigation_bar_item_default_margin = 2131167055;
    static public int mtrl_navigation_elevation = 2131167056;
    static public int mtrl_navigation_item_horizontal_padding = 2131167057;
    static public int mtrl_navigation_item_icon_padding = 2131167058;
    static public int mtrl_navigation_item_icon_size = 2131167059;
    static public int mtrl_navigation_item_shape_horizontal_margin = 2131167060;
    static public int mtrl_navigation_item_shape_vertical_margin = 2131167061;
    static public int mtrl_navigation_rail_active_text_size = 2131167062;
    static public int mtrl_navigation_rail_compact_width = 2131167063;
    static public int mtrl_navigation_rail_default_width = 2131167064;
    static public int mtrl_navigation_rail_elevation = 2131167065;
    static public int mtrl_navigation_rail_icon_margin = 2131167066;
    static public int mtrl_navigation_rail_icon_size = 2131167067;
    static public int mtrl_navigation_rail_margin = 2131167068;
    static public int mtrl_navigation_rail_text_bottom_margin = 2131167069;
    static public int mtrl_navigation_rail_text_size = 2131167070;
    /**
     * The circular progress variants appear as base, extra_small, medium, small, which is
     * alphabetical order, not size order. Code must not step through these fields by offset
     * expecting them to grow or shrink.
     */
    static public int mtrl_progress_circular_inset = 2131167071;
    static public int mtrl_progress_circular_inset_extra_small = 2131167072;
    static public int mtrl_progress_circular_inset_medium = 2131167073;
    static public int mtrl_progress_circular_inset_small = 2131167074;
    static public int mtrl_progress_circular_radius = 2131167075;
    static public int mtrl_progress_circular_size = 2131167076;
    static public int mtrl_progress_circular_size_extra_small = 2131167077;
    static public int mtrl_progress_circular_size_medium = 2131167078;
    static public int mtrl_progress_circular_size_small = 2131167079;
    static public int mtrl_progress_circular_track_thickness_extra_small = 2131167080;
    static public int mtrl_progress_circular_track_thickness_medium = 2131167081;
    static public int mtrl_progress_circular_track_thickness_small = 2131167082;
    static public int mtrl_progress_indicator_full_rounded_corner_radius = 2131167083;
    static public int mtrl_progress_track_thickness = 2131167084;
    /**
     * The three mtrl_shape_corner_size_ fields follow the same character ordering: large, medium,
     * small, at 2131167085 through 2131167087.
     */
    static public int mtrl_shape_corner_size_large_component = 2131167085;
    static public int mtrl_shape_corner_size_medium_component = 2131167086;
    static public int mtrl_shape_corner_size_small_component = 2131167087;
    static public int mtrl_slider_halo_radius = 2131167088;
    static public int mtrl_slider_label_padding = 2131167089;
    static public int mtrl_slider_label_radius = 2131167090;
    static public int mtrl_slider_label_square_side = 2131167091;
    static public int mtrl_slider_thumb_elevation = 2131167092;
    static public int mtrl_slider_thumb_radius = 2131167093;
    static public int mtrl_slider_track_height = 2131167094;
    static public int mtrl_slider_track_side_padding = 2131167095;
    static public int mtrl_slider_widget_height = 2131167096;
    static public int mtrl_snackbar_action_text_color_alpha = 2131167097;
    static public int mtrl_snackbar_background_corner_radius = 2131167098;
    static public int mtrl_snackbar_background_overlay_color_alpha = 2131167099;
    static public int mtrl_snackbar_margin = 2131167100;
    static public int mtrl_snackbar_message_margin_horizontal = 2131167101;
    static public int mtrl_snackbar_padding_horizontal = 2131167102;
    static public int mtrl_switch_text_padding = 2131167103;
    static public int mtrl_switch_thumb_elevation = 2131167104;
    static public int mtrl_switch_thumb_size = 2131167105;
    static public int mtrl_switch_track_height = 2131167106;
    static public int mtrl_switch_track_width = 2131167107;
    /**
     * The medium corner radius (2131167108) precedes the small one (2131167109) only because 'm'
     * sorts before 's'.
     */
    static public int mtrl_textinput_box_corner_radius_medium = 2131167108;
    static public int mtrl_textinput_box_corner_radius_small = 2131167109;
    static public int mtrl_textinput_box_label_cutout_padding = 2131167110;
    static public int mtrl_textinput_box_stroke_width_default = 2131167111;
    static public int mtrl_textinput_box_stroke_width_focused = 2131167112;
    static public int mtrl_textinput_counter_margin_start = 2131167113;
    static public int mtrl_textinput_end_icon_margin_start = 2131167114;
    static public int mtrl_textinput_outline_box_expanded_padding = 2131167115;
    static public int mtrl_textinput_start_icon_margin_end = 2131167116;
    /**
     * mtrl_toolbar_default_height is 2131167117, and the mtrl_tooltip_ fields that follow continue
     * at one step each up to 2131167122.
     */
    static public int mtrl_toolbar_default_height = 2131167117;
    static public int mtrl_tooltip_arrowSize = 2131167118;
    static public int mtrl_tooltip_cornerSize = 2131167119;
    static public int mtrl_tooltip_minHeight = 2131167120;
    static public int mtrl_tooltip_minWidth = 2131167121;
    static public int mtrl_tooltip_padding = 2131167122;
    static public int mtrl_transition_shared_axis_slide_distance = 2131167123;
    /**
     * navigation_bar_margin_bottom takes 2131167124, one above the last mtrl_ field. The next name
     * prefix continues the same sequence without a jump.
     */
    static public int navigation_bar_margin_bottom = 2131167124;
    /**
     * net_work_value_100_marginLeft and network_text_size are separate fields whose names differ
     * by one underscore. The underscored name comes first because '_' (0x5F) sorts before 'w'
     * (0x77).
     */
    static public int net_work_value_100_marginLeft = 2131167125;
    static public int network_text_size = 2131167126;
    static public int new_user_vip_height = 2131167127;
    static public int new_user_vip_width = 2131167128;
    /**
     * nex_list_page_side_margin holds 2131167129, the largest value in this class. The 336 fields
     * span 337 consecutive numbers, from 2131166793 to here, because of the single step of two
     * after margin_9_57. The distance to Integer.MAX_VALUE is 16316518.
     */
    static public int nex_list_page_side_margin = 2131167129;
}
