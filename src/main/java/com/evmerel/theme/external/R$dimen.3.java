/*
 * Gives dimension resource names fixed int identifiers, one public static int field per name, and
 * has no methods or logic. A caller reads a field such as R$dimen.seek_bar_height and gets back
 * its int. All values share the upper sixteen bits 0x7f07, and the lower bits rise down the list
 * as the names rise in character order. A few jumps leave values that no field here holds. Because
 * no field is final, every read fetches the field's current value at run time instead of a number
 * copied into the calling class.
 */
package com.evmerel.theme.external;

/**
 * The dollar sign is part of this top-level class's own name, so Java source must write R$dimen,
 * not R.dimen. javac uses the same form for the binary name of a nested class dimen inside a class
 * R, so a class file for such a nested class in this package would clash with this one. The class
 * is final, which blocks subclassing. The compiler still adds a public no-argument constructor,
 * but nothing needs an instance because every member is static.
 */
public final class R$dimen {
    /**
     * This is the lowest value in the class, 0x7f07104f, and each following name takes the next
     * free value: rise_input_fold_first_max_height is 0x7f071050, one higher. The fields are not
     * final, so they are not constant expressions. That means none of them can serve as a switch
     * case label, and any class can assign a new int to any of them. A read after such an
     * assignment returns the new number.
     */
    public static int ringitem_image_margin_start = 0x7f07104f;
    public static int rise_input_fold_first_max_height = 0x7f071050;
    public static int rise_input_fold_first_max_width = 0x7f071051;
    public static int rise_input_height_marginbottom = 0x7f071052;
    public static int rise_input_height_margintop_max = 0x7f071053;
    public static int rise_input_height_margintop_min = 0x7f071054;
    public static int rise_input_margin_width = 0x7f071055;
    public static int rise_input_max_height = 0x7f071056;
    public static int rise_input_max_height_os4 = 0x7f071057;
    public static int rise_input_max_width = 0x7f071058;
    public static int rise_input_maxwidth_height = 0x7f071059;
    public static int rise_input_maxwidth_height_os4 = 0x7f07105a;
    /**
     * rise_width comes after all rise_input names because 'w' sorts after 'i' at the sixth
     * character. Its value, 0x7f07105b, is one past rise_input_maxwidth_height_os4 at 0x7f07105a.
     * Renaming a field without moving it would break this order, though the numbers themselves
     * stay as written.
     */
    public static int rise_width = 0x7f07105b;
    public static int rise_width_margin_left_fold = 0x7f07105c;
    public static int rise_width_margin_left_pad = 0x7f07105d;
    public static int rise_width_margin_right_fold = 0x7f07105e;
    public static int rise_width_margin_right_pad = 0x7f07105f;
    public static int rise_width_margin_top = 0x7f071060;
    public static int rl_content_margin_start_end = 0x7f071061;
    public static int round_rect_conner_radius = 0x7f071062;
    public static int salf_countdown_newprice_textsize = 0x7f071063;
    public static int salf_countdown_oldprice_textsize = 0x7f071064;
    public static int scene_app_bg_size = 0x7f071065;
    public static int scene_app_icon_size = 0x7f071066;
    /**
     * The name is spelled scoer, and that spelling fixes its place: "scoe" sorts before "scor"
     * because 'e' comes before 'r'. It therefore sits ahead of the score_percentage names, with
     * 0x7f071067, while score_percentage_histogram_height follows at 0x7f071068.
     */
    public static int scoer_percentage_text_size = 0x7f071067;
    public static int score_percentage_histogram_height = 0x7f071068;
    public static int score_percentage_histogram_margin_left = 0x7f071069;
    public static int score_percentage_histogram_width = 0x7f07106a;
    public static int score_percentage_text_margin_left = 0x7f07106b;
    public static int scroll_indicator_size = 0x7f07106c;
    public static int scroll_item_space = 0x7f07106d;
    public static int scroll_item_string_size = 0x7f07106e;
    public static int scroll_item_text_size = 0x7f07106f;
    public static int scroll_item_text_space = 0x7f071070;
    public static int scroll_number_picker_item_picker_gap = 0x7f071071;
    public static int scroll_number_picker_scroll_item_height = 0x7f071072;
    public static int scroll_tab_height = 0x7f071073;
    public static int scroll_unit_text_gap = 0x7f071074;
    public static int scroll_unit_text_size = 0x7f071075;
    /**
     * Like every other field here, this one holds an identifier, 0x7f071076, and not a count of
     * items. Any value behind it must be fetched through the same lookup a caller uses for the
     * other dimension ids; the number itself is not a size.
     */
    public static int scroll_visible_item_count = 0x7f071076;
    /**
     * The capital V (0x56) sorts before the underscore (0x5f), so this camel-case name lands
     * before every search_ name. It takes 0x7f071077, and search_hot_flowlayout_item_padding
     * follows at 0x7f071078.
     */
    public static int searchViewGap = 0x7f071077;
    public static int search_hot_flowlayout_item_padding = 0x7f071078;
    public static int search_hot_flowlayout_item_padding_new = 0x7f071079;
    public static int search_hot_flowlayout_item_radius = 0x7f07107a;
    public static int search_hot_flowlayout_item_text_padding = 0x7f07107b;
    public static int search_hot_flowlayout_padding_start = 0x7f07107c;
    public static int search_hot_item_text_size = 0x7f07107d;
    public static int search_hot_restype_layout_padding_Top = 0x7f07107e;
    public static int search_hot_restype_text_padding_top = 0x7f07107f;
    public static int search_hot_restype_text_size = 0x7f071080;
    public static int search_hot_text_bottom_margin = 0x7f071081;
    public static int search_icon_margin_end = 0x7f071082;
    public static int search_icon_margin_right = 0x7f071083;
    public static int search_icon_start_margin = 0x7f071084;
    public static int search_loadinglayout_top_margin = 0x7f071085;
    public static int search_padding_right = 0x7f071086;
    public static int search_recommend_bottom_margin = 0x7f071087;
    public static int search_recommend_top_margin = 0x7f071088;
    public static int search_title_icon_size = 0x7f071089;
    public static int search_title_view_bottom_margin = 0x7f07108a;
    public static int search_title_view_top_margin = 0x7f07108b;
    public static int search_view_delete_button_size = 0x7f07108c;
    public static int search_view_flipper_start_margin = 0x7f07108d;
    public static int searchtitleview_textsize30 = 0x7f07108e;
    public static int seek_bar_height = 0x7f07108f;
    public static int seek_bar_padding_left = 0x7f071090;
    public static int seek_bar_padding_left_vos5_0 = 0x7f071091;
    public static int seek_bar_padding_right = 0x7f071092;
    public static int seek_bar_padding_right_vos5_0 = 0x7f071093;
    public static int seek_bar_thumb_offset = 0x7f071094;
    public static int seek_bar_thumb_width = 0x7f071095;
    public static int seek_bar_width = 0x7f071096;
    public static int seekbar_effect_min_padding = 0x7f071097;
    /**
     * The rom15_0, rom16_0, vos6_0 and vos7_0 variants of one name sit next to each other with
     * consecutive values. The rom variants come first because 'r' sorts before 'v', so this group
     * runs from 0x7f071098 to 0x7f07109b.
     */
    public static int seekbar_enlarged_thumb_inner_end_size_rom15_0 = 0x7f071098;
    public static int seekbar_enlarged_thumb_inner_end_size_rom16_0 = 0x7f071099;
    public static int seekbar_enlarged_thumb_inner_end_size_vos6_0 = 0x7f07109a;
    public static int seekbar_enlarged_thumb_inner_end_size_vos7_0 = 0x7f07109b;
    public static int seekbar_gear_width = 0x7f07109c;
    public static int seekbar_gear_width_vos5 = 0x7f07109d;
    public static int seekbar_left_stretching_height = 0x7f07109e;
    public static int seekbar_max_stretch_diff_height = 0x7f07109f;
    public static int seekbar_max_stretch_distance = 0x7f0710a0;
    public static int seekbar_max_stretch_distance_no_icon = 0x7f0710a1;
    public static int seekbar_min_stretch_diff_height = 0x7f0710a2;
    public static int seekbar_right_stretching_height = 0x7f0710a3;
    public static int seekbar_start_end_icon_view_width = 0x7f0710a4;
    public static int seekbar_stretch_view_margin_seekbar = 0x7f0710a5;
    public static int seekbar_stretch_view_margin_start_end = 0x7f0710a6;
    public static int seekbar_thumb_exclusion_max_size = 0x7f0710a7;
    public static int seekbar_thumb_inner_end_size_rom15_0 = 0x7f0710a8;
    public static int seekbar_thumb_inner_end_size_rom16_0 = 0x7f0710a9;
    public static int seekbar_thumb_inner_end_size_vos6_0 = 0x7f0710aa;
    public static int seekbar_thumb_inner_end_size_vos7_0 = 0x7f0710ab;
    /**
     * The inner_start group follows the inner_end group because "e" sorts before "s". So
     * seekbar_thumb_inner_end_size_vos7_0 at 0x7f0710ab is followed directly by this rom15_0 start
     * entry at 0x7f0710ac.
     */
    public static int seekbar_thumb_inner_start_size_rom15_0 = 0x7f0710ac;
    public static int seekbar_thumb_inner_start_size_rom16_0 = 0x7f0710ad;
    public static int seekbar_thumb_inner_start_size_vos6_0 = 0x7f0710ae;
    public static int seekbar_thumb_inner_start_size_vos7_0 = 0x7f0710af;
    public static int seekbar_thumb_offset = 0x7f0710b0;
    public static int seekbar_thumb_size = 0x7f0710b1;
    public static int seekbar_toast_margin_screen = 0x7f0710b2;
    public static int seekbar_toast_margin_screen_in_anchor = 0x7f0710b3;
    public static int seekbar_weight_height_normal = 0x7f0710b4;
    public static int seekbar_weight_height_standard = 0x7f0710b5;
    public static int select_stick_height = 0x7f0710b6;
    public static int sex_man_layout_margin_top = 0x7f0710b7;
    public static int sex_tip_content_size = 0x7f0710b8;
    public static int sex_woman_layout_margin_top = 0x7f0710b9;
    public static int share_qr_width = 0x7f0710ba;
    public static int share_title_layout_height = 0x7f0710bb;
    public static int shopping_car_point_deduct_textsize = 0x7f0710bc;
    public static int shopping_car_point_tip_margin_t = 0x7f0710bd;
    public static int shopping_car_point_tip_textsize = 0x7f0710be;
    public static int shopping_car_point_tip_w_when_checkbox = 0x7f0710bf;
    public static int side_supplyview_width = 0x7f0710c0;
    public static int side_view_landscape_width = 0x7f0710c1;
    public static int side_view_portrait_width = 0x7f0710c2;
    /**
     * The value jumps from 0x7f0710c2 on the field above to 0x7f0710c4 here. No field in this
     * class holds 0x7f0710c3, so a lookup of that number finds no name in this table.
     */
    public static int sign_in_done_h = 0x7f0710c4;
    public static int sign_in_done_margin_t = 0x7f0710c5;
    public static int sign_in_done_textsize = 0x7f0710c6;
    public static int sign_in_done_w = 0x7f0710c7;
    public static int sign_in_icon_del_w_h = 0x7f0710c8;
    public static int sign_point_image_height = 0x7f0710c9;
    public static int sign_point_image_width = 0x7f0710ca;
    public static int sign_point_tip_size = 0x7f0710cb;
    public static int sign_record_item_base_prize_gift_status_margintop = 0x7f0710cc;
    public static int sign_record_item_base_prize_gift_status_width_height = 0x7f0710cd;
    public static int sign_record_item_base_prize_status_margintop = 0x7f0710ce;
    public static int sign_record_item_base_prize_status_width_height = 0x7f0710cf;
    public static int sign_record_item_top_prize_status_height = 0x7f0710d0;
    public static int sign_record_item_top_prize_status_margintop = 0x7f0710d1;
    public static int sign_record_layout_margin_t = 0x7f0710d2;
    public static int sign_success_tips_h = 0x7f0710d3;
    public static int sign_success_tips_textsize = 0x7f0710d4;
    public static int sign_success_tips_w = 0x7f0710d5;
    /**
     * size_text_footer_button follows the sign_ names because 'z' sorts after 'g' at the third
     * character. It takes 0x7f0710d6, one above sign_success_tips_w at 0x7f0710d5.
     */
    public static int size_text_footer_button = 0x7f0710d6;
    public static int size_typification_item_inner_land = 0x7f0710d7;
    public static int size_typification_item_inner_land_new_fold_series = 0x7f0710d8;
    public static int size_typification_item_inner_por = 0x7f0710d9;
    public static int size_typification_item_inner_por_new_fold_series = 0x7f0710da;
    public static int size_typification_item_outer = 0x7f0710db;
    public static int slide_title_txt_size = 0x7f0710dc;
    public static int snackbar_cont_det_margin_8 = 0x7f0710dd;
    public static int snackbar_cont_det_padding = 0x7f0710de;
    public static int snackbar_content_height = 0x7f0710df;
    public static int snackbar_content_height_detail = 0x7f0710e0;
    public static int snackbar_content_icon_margin_start = 0x7f0710e1;
    public static int snackbar_content_icon_size = 0x7f0710e2;
    public static int snackbar_content_text_margin_start = 0x7f0710e3;
    public static int snackbar_content_textsize = 0x7f0710e4;
    public static int snackbar_icon_del_size = 0x7f0710e5;
    /**
     * The sp_ names sort by character, not by number. Here "1" comes before "5", so sp_10 through
     * sp_18 take 0x7f0710e6 to 0x7f0710ec, and sp_5 takes 0x7f0710ed only after sp_18. sp_15 and
     * sp_17 are absent, so the count runs 10, 11, 12, 13, 14, 16, 18.
     */
    public static int sp_10 = 0x7f0710e6;
    public static int sp_11 = 0x7f0710e7;
    public static int sp_12 = 0x7f0710e8;
    public static int sp_13 = 0x7f0710e9;
    public static int sp_14 = 0x7f0710ea;
    public static int sp_16 = 0x7f0710eb;
    public static int sp_18 = 0x7f0710ec;
    public static int sp_5 = 0x7f0710ed;
    /**
     * space_ names follow sp_ names because 'a' (0x61) sorts after the underscore (0x5f) at the
     * third character. space_2 is therefore 0x7f0710ee, just past sp_5 at 0x7f0710ed.
     */
    public static int space_2 = 0x7f0710ee;
    public static int space_3 = 0x7f0710ef;
    public static int space_8 = 0x7f0710f0;
    public static int splash_btn_margin_bottom = 0x7f0710f1;
    public static int splash_button = 0x7f0710f2;
    public static int splash_circle_radius = 0x7f0710f3;
    public static int splash_exit = 0x7f0710f4;
    public static int splash_fragment_control_jump_height = 0x7f0710f5;
    public static int splash_fragment_control_jump_height_nex = 0x7f0710f6;
    public static int splash_fragment_control_jump_width = 0x7f0710f7;
    public static int splash_fragment_control_jump_width_nex = 0x7f0710f8;
    public static int splash_fragment_control_margin_end = 0x7f0710f9;
    public static int splash_fragment_control_margin_end_nex = 0x7f0710fa;
    public static int splash_next_margin = 0x7f0710fb;
    public static int splash_next_margin_navi_on = 0x7f0710fc;
    public static int splash_permission_agree_button_Vertical_nex = 0x7f0710fd;
    public static int splash_permission_agree_button_horizontal_nex = 0x7f0710fe;
    public static int splash_permission_disagree_and_agree_button_width = 0x7f0710ff;
    public static int splash_permission_disagree_button_Vertical_nex = 0x7f071100;
    public static int splash_permission_disagree_button_horizontal_nex = 0x7f071101;
    public static int splash_permission_introduce_width = 0x7f071102;
    public static int splash_permission_introduce_width_nex = 0x7f071103;
    public static int splash_stroke_width = 0x7f071104;
    public static int splash_text_size = 0x7f071105;
    public static int splash_text_width = 0x7f071106;
    public static int splash_title_margin_top = 0x7f071107;
    public static int splash_title_size = 0x7f071108;
    public static int splash_vp_image_margin_top = 0x7f071109;
    public static int splash_vp_image_margin_top_small = 0x7f07110a;
    public static int splash_vp_main_title_margin_top = 0x7f07110b;
    public static int splash_vp_main_title_margin_top_small = 0x7f07110c;
    public static int splash_vp_slogan_margin_top = 0x7f07110d;
    public static int splash_vp_slogan_margin_top_small = 0x7f07110e;
    public static int splash_vp_version_name_margin_top = 0x7f07110f;
    public static int splash_vp_version_name_margin_top_small = 0x7f071110;
    public static int split_hot_height = 0x7f071111;
    public static int split_hot_width = 0x7f071112;
    public static int star_flag_margin_right = 0x7f071113;
    public static int star_flag_margin_top = 0x7f071114;
    public static int star_flag_percentage = 0x7f071115;
    public static int stars_flag_height = 0x7f071116;
    public static int stars_flag_width = 0x7f071117;
    public static int start_animation_param = 0x7f071118;
    public static int start_page_left_right_spacing = 0x7f071119;
    /**
     * The value jumps from 0x7f071119 on start_page_left_right_spacing to 0x7f07111c here, so no
     * field in this class holds 0x7f07111a or 0x7f07111b. styleList comes before
     * style_select_width because the capital L sorts before the underscore.
     */
    public static int styleList_columnspacing = 0x7f07111c;
    public static int styleList_rowspacing = 0x7f07111d;
    public static int style_select_width = 0x7f07111e;
    public static int subtitle_corner_radius = 0x7f07111f;
    public static int subtitle_outline_width = 0x7f071120;
    public static int subtitle_shadow_offset = 0x7f071121;
    public static int subtitle_shadow_radius = 0x7f071122;
    public static int swipe_content_margin_bottom = 0x7f071123;
    public static int tab_bar_padding = 0x7f071124;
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
    public static int tab_main_title_padding_bottom_rom16_0 = 0x7f071136;
    public static int tab_text_bottom_margin = 0x7f071137;
    public static int tab_text_drawable_padding = 0x7f071138;
    public static int tab_text_drawable_padding_rom40 = 0x7f071139;
    public static int tab_text_left_margin = 0x7f07113a;
    public static int tab_text_out_padding = 0x7f07113b;
    public static int tab_text_padding_top = 0x7f07113c;
    public static int tab_text_padding_top_rom40 = 0x7f07113d;
    public static int tab_text_top_margin = 0x7f07113e;
    public static int tabpage_scroll_tab_size = 0x7f07113f;
    public static int tagflow_loading_margin_horizon = 0x7f071140;
    /**
     * As with the sp_ names, text_10_sp through text_17_sp run in character order and skip 15. The
     * last one, text_17_sp, holds 0x7f071147.
     */
    public static int text_10_sp = 0x7f071141;
    public static int text_11_sp = 0x7f071142;
    public static int text_12_sp = 0x7f071143;
    public static int text_13_sp = 0x7f071144;
    public static int text_14_sp = 0x7f071145;
    public static int text_16_sp = 0x7f071146;
    public static int text_17_sp = 0x7f071147;
    /**
     * The value jumps from 0x7f071147 to 0x7f071149, so no field holds 0x7f071148. The next field
     * then jumps to 0x7f07115d, which leaves the nineteen values 0x7f07114a through 0x7f07115c
     * without a name in this class.
     */
    public static int theme_edit_text_cursor_height = 0x7f071149;
    public static int theme_item_fold_height = 0x7f07115d;
    public static int theme_item_fold_height_new_fold_series = 0x7f07115e;
    public static int theme_item_fold_width = 0x7f07115f;
    public static int theme_item_fold_width_new_fold_series = 0x7f071160;
    public static int theme_item_height = 0x7f071161;
    public static int theme_item_setting_fold_height = 0x7f071162;
    public static int theme_item_width = 0x7f071163;
    public static int theme_item_width_new = 0x7f071164;
    public static int theme_setting_list_card_title_top_space_pad_os5_0 = 0x7f071165;
    public static int theme_settings_height = 0x7f071166;
    /**
     * Within the theme_settings_height group, names that only add a suffix follow the shorter
     * name. The landspace_left series runs bare, then new_fold_series, then
     * new_fold_series_display_big, taking 0x7f071167, 0x7f071168 and 0x7f071169. The
     * landspace_right series repeats the same pattern from 0x7f07116a.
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
    /**
     * The width group mirrors the ten height fields above and adds one more,
     * theme_settings_width_landscape, for eleven fields from 0x7f071172 to 0x7f07117c. Spelled
     * with a c, it sorts before the landspace names because 'c' comes before 'p' at that position.
     */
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
     * The value jumps from 0x7f07117f on time_picker_padding_start to 0x7f0711a6 here, a
     * difference of 0x27. That leaves the thirty-eight values from 0x7f071180 to 0x7f0711a5
     * without a field in this class. The capital B puts this name ahead of the title_ names.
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
    public static int title_view_height = 0x7f0711b0;
    public static int titleview_btn_padding_outer = 0x7f0711b1;
    public static int titleview_image_padding_outer = 0x7f0711b2;
    public static int titleview_leftbutton_height = 0x7f0711b3;
    public static int titleview_text_padding_inner = 0x7f0711b4;
    public static int titleview_text_padding_outer = 0x7f0711b5;
    public static int titleview_text_width_max = 0x7f0711b6;
    public static int titleview_translucent_scroll_max = 0x7f0711b7;
    /**
     * This name extends titleview_translucent_scroll_max with a suffix, so it directly follows
     * that field, at 0x7f0711b8 against 0x7f0711b7.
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
    public static int v_seekbar_margin_toast = 0x7f0711eb;
    public static int vbase_tag_layout_margin_end = 0x7f0711ec;
    public static int vbase_tag_layout_margin_start = 0x7f0711ed;
    public static int vedittext_padding_end = 0x7f0711ee;
    /**
     * The vfastscroll names pair a rom13_5 and a vos7_0 variant with consecutive values, rom first
     * since 'r' sorts before 'v'. vfastscroll_popupview_minwidth_size has no rom13_5 partner and
     * takes 0x7f0711f6, just before its vos7_0 form.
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
    public static int vigour_alert_background_end = 0x7f071202;
    public static int vigour_alert_background_start = 0x7f071203;
    /**
     * This is the highest value in the class, 0x7f071204, which is 0x1b5 above the lowest,
     * 0x7f07104f. That range covers 438 values, and 377 fields hold one each. The other 61 are the
     * jumps of 1, 2, 1, 19 and 38 values. "stroke" sorts after "start" because 'r' comes after
     * 'a', so this field ends the list.
     */
    public static int vigour_alert_background_stroke = 0x7f071204;
}
