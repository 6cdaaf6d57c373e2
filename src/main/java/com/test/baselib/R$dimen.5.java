/*
 * Maps each dimension name to an int identifier that layout and view code passes to the platform's
 * resource lookup to obtain the actual size; the class has no methods and does no work of its own.
 * Every field is a public static int, every value shares the high half 0x7f07, and the values rise
 * as the names go down the list. Names are in ASCII order, so digits and upper-case letters sort
 * before '_', which sorts before lower-case letters. Because the fields are not final they are not
 * compile-time constants: they can be read anywhere at runtime, but they cannot serve as switch
 * case labels or annotation arguments.
 */
package com.test.baselib;

// Generated resource dimension IDs.
public final class R$dimen {
      /**
       * Each field here is an identifier, not a measurement. The int names a dimension entry, and
       * a pixel or scaled size exists only after the platform resolves that entry against the
       * current configuration, so arithmetic on these values yields nothing meaningful. The first
       * value is 0x7f070fa3, and the values count up one name at a time from there.
       */
      public static int relat_msg_margin_end=0x7f070fa3;
      public static int res_every_block_margin=0x7f070fa4;
      public static int res_expand_title_margin_left=0x7f070fa5;
      public static int res_expand_title_margin_top=0x7f070fa6;
      public static int res_item_rank_margin_end=0x7f070fa7;
      public static int res_item_waterfall_height=0x7f070fa8;
      public static int res_left_btn_margin_end=0x7f070fa9;
      /**
       * Neighbouring fields that differ only in a suffix, such as _img_width here and _item_width
       * on the next line, get identifiers one apart and nothing else in common. Neither size can
       * be derived from the other's ID, so code that needs both must reference both by name.
       */
      public static int res_list_horizontal_list_quick_access_img_width=0x7f070faa;
      public static int res_list_horizontal_list_quick_access_item_width=0x7f070fab;
      public static int res_list_horizontal_list_three_local_height=0x7f070fac;
      public static int res_list_horizontal_list_three_local_width=0x7f070fad;
      public static int res_list_horizontal_list_two_local_height=0x7f070fae;
      public static int res_list_horizontal_list_two_local_width=0x7f070faf;
      public static int res_list_two_item_image_height_baidu_input_skin=0x7f070fb0;
      public static int res_preview_author_space_width=0x7f070fb1;
      public static int res_preview_basicinfo_item_div_margintop=0x7f070fb2;
      public static int res_preview_basicinfo_margin=0x7f070fb3;
      public static int res_preview_btn_textSize=0x7f070fb4;
      public static int res_preview_clocktipsview_marginbottom=0x7f070fb5;
      public static int res_preview_collect_height=0x7f070fb6;
      public static int res_preview_collect_width=0x7f070fb7;
      public static int res_preview_comment_item_margin_left=0x7f070fb8;
      public static int res_preview_comment_item_margin_right=0x7f070fb9;
      public static int res_preview_comment_layout_item_height=0x7f070fba;
      public static int res_preview_description_item_div_margintop=0x7f070fbb;
      public static int res_preview_div_line_height=0x7f070fbc;
      public static int res_preview_footer_btn_height=0x7f070fbd;
      public static int res_preview_footer_delete_btn_textSize=0x7f070fbe;
      public static int res_preview_footer_height=0x7f070fbf;
      public static int res_preview_footer_left_item=0x7f070fc0;
      public static int res_preview_footer_view_btn_textSize=0x7f070fc1;
      public static int res_preview_footer_view_item_bg_radius=0x7f070fc2;
      /**
       * The _fold and _monster variants of the radius above are separate entries with their own
       * consecutive IDs, 0x7f070fc3 and 0x7f070fc4. The ID carries no variant flag, so choosing
       * between the plain, fold and monster radius is a branch the calling code has to make.
       */
      public static int res_preview_footer_view_item_bg_radius_fold=0x7f070fc3;
      public static int res_preview_footer_view_item_bg_radius_monster=0x7f070fc4;
      public static int res_preview_footer_view_item_textSize=0x7f070fc5;
      public static int res_preview_footer_view_left_textSize=0x7f070fc6;
      public static int res_preview_full_height=0x7f070fc7;
      public static int res_preview_height=0x7f070fc8;
      public static int res_preview_height_bg=0x7f070fc9;
      public static int res_preview_height_font=0x7f070fca;
      /**
       * The _for_overseas height is a sibling of res_preview_height with an unrelated value.
       * Passing one where the other was meant still compiles and resolves to a valid size, so a
       * mix-up shows only as a wrong layout, never as an error.
       */
      public static int res_preview_height_for_overseas=0x7f070fcb;
      public static int res_preview_image_height=0x7f070fcc;
      public static int res_preview_image_width=0x7f070fcd;
      public static int res_preview_indicator_height=0x7f070fce;
      public static int res_preview_item_margin_top=0x7f070fcf;
      public static int res_preview_label_horizontal_spacing=0x7f070fd0;
      public static int res_preview_label_item_height=0x7f070fd1;
      public static int res_preview_label_item_width=0x7f070fd2;
      public static int res_preview_label_vertical_spacing=0x7f070fd3;
      public static int res_preview_limit_height=0x7f070fd4;
      public static int res_preview_margin=0x7f070fd5;
      public static int res_preview_margin_start=0x7f070fd6;
      /**
       * Like the other _fold entries, this title size is its own identifier beside the unsuffixed
       * one. It is selected by name, not by any offset from res_preview_primary_title_size.
       */
      public static int res_preview_primary_title_size=0x7f070fd7;
      public static int res_preview_primary_title_size_fold=0x7f070fd8;
      public static int res_preview_ratingview_max_width=0x7f070fd9;
      public static int res_preview_secondary_height=0x7f070fda;
      public static int res_preview_secondary_size=0x7f070fdb;
      public static int res_preview_secondary_title_content_size=0x7f070fdc;
      public static int res_preview_space1_width=0x7f070fdd;
      public static int res_preview_space2_width=0x7f070fde;
      public static int res_preview_space3_width=0x7f070fdf;
      public static int res_preview_tag_height=0x7f070fe0;
      public static int res_preview_tag_radius=0x7f070fe1;
      public static int res_preview_tripartite_height=0x7f070fe2;
      public static int res_preview_tripartite_height_font=0x7f070fe3;
      public static int res_preview_tripartite_width=0x7f070fe4;
      public static int res_preview_tripartite_width_font=0x7f070fe5;
      public static int res_preview_width=0x7f070fe6;
      public static int res_preview_width_font=0x7f070fe7;
      public static int res_preview_width_for_overseas=0x7f070fe8;
      public static int res_ratingbar_margin_top=0x7f070fe9;
      public static int res_share_preview_height=0x7f070fea;
      public static int res_share_preview_height_little_widget=0x7f070feb;
      /**
       * The reslist_ names sort after every res_ name because '_' (0x5F) is below 'l' (0x6C). That
       * is why the res_ block ends on the line above, before this one begins.
       */
      public static int reslist_banner_radius_default=0x7f070fec;
      public static int reslist_default_theme_thumb199_height=0x7f070fed;
      public static int reslist_default_theme_thumb199_width=0x7f070fee;
      public static int reslist_explicit_banner_radius_default=0x7f070fef;
      public static int reslist_explicit_daily_discovery_high=0x7f070ff0;
      public static int reslist_explicit_daily_discovery_width=0x7f070ff1;
      public static int reslist_foot_height=0x7f070ff2;
      public static int reslist_four_item_image_height=0x7f070ff3;
      public static int reslist_four_item_image_width=0x7f070ff4;
      public static int reslist_gitft_item_bottom_h=0x7f070ff5;
      public static int reslist_head_margin=0x7f070ff6;
      public static int reslist_horizontal_margin=0x7f070ff7;
      public static int reslist_icon_topic_height=0x7f070ff8;
      public static int reslist_icon_topic_item_img_size=0x7f070ff9;
      public static int reslist_icon_topic_item_margin_top=0x7f070ffa;
      public static int reslist_icon_topic_padding=0x7f070ffb;
      public static int reslist_icon_topic_w_60=0x7f070ffc;
      public static int reslist_icon_topic_w_65=0x7f070ffd;
      public static int reslist_icon_two_item_image_width=0x7f070ffe;
      /**
       * The value 0x7f070fff is followed by 0x7f071000 on the next line. Adding one carries into
       * the next hex digit, so the sequence stays continuous across this point, and the digit
       * change does not mark a new group.
       */
      public static int reslist_item_bottom_h_62=0x7f070fff;
      public static int reslist_item_content_margin_left=0x7f071000;
      public static int reslist_item_font_common_space1_width=0x7f071001;
      public static int reslist_item_font_common_space2_width=0x7f071002;
      public static int reslist_item_h_192=0x7f071003;
      public static int reslist_item_newprice_textsize=0x7f071004;
      public static int reslist_item_price_max1_width=0x7f071005;
      public static int reslist_item_price_max2_width=0x7f071006;
      public static int reslist_item_price_textsize=0x7f071007;
      public static int reslist_item_radius_default=0x7f071008;
      public static int reslist_item_radius_new=0x7f071009;
      public static int reslist_item_three_space1_width=0x7f07100a;
      public static int reslist_item_three_space2_width=0x7f07100b;
      public static int reslist_item_three_space3_width=0x7f07100c;
      public static int reslist_item_title_margin_top_local_horizontal=0x7f07100d;
      public static int reslist_item_title_margin_vertical=0x7f07100e;
      public static int reslist_item_title_margin_vertical_8dp=0x7f07100f;
      public static int reslist_item_title_margin_vertical_wallpaper=0x7f071010;
      public static int reslist_item_title_margin_vertical_wallpaper_bottom=0x7f071011;
      public static int reslist_item_title_textsize=0x7f071012;
      public static int reslist_item_title_textsize_wallpaper=0x7f071013;
      public static int reslist_item_two_space1_width=0x7f071014;
      public static int reslist_item_two_space2_width=0x7f071015;
      public static int reslist_item_waterfall_space1_width=0x7f071016;
      public static int reslist_item_waterfall_space2_width=0x7f071017;
      public static int reslist_loading_layout_foot_height=0x7f071018;
      public static int reslist_loading_layout_height=0x7f071019;
      public static int reslist_rank_gap=0x7f07101a;
      public static int reslist_three_item_height=0x7f07101b;
      public static int reslist_three_item_image_height=0x7f07101c;
      public static int reslist_three_item_image_width=0x7f07101d;
      public static int reslist_three_item_image_width_oversea=0x7f07101e;
      public static int reslist_three_item_local_margin_vertical=0x7f07101f;
      public static int reslist_three_item_price_left_img_height=0x7f071020;
      public static int reslist_three_item_price_left_img_width=0x7f071021;
      public static int reslist_three_item_style_maxwidth=0x7f071022;
      public static int reslist_three_item_width=0x7f071023;
      public static int reslist_two_item_image_height=0x7f071024;
      public static int reslist_two_item_image_height_ex_font=0x7f071025;
      public static int reslist_two_item_image_height_ex_icons=0x7f071026;
      public static int reslist_two_item_image_height_icons=0x7f071027;
      public static int reslist_two_item_image_height_input_skin=0x7f071028;
      public static int reslist_two_item_image_online_height=0x7f071029;
      public static int reslist_two_item_image_online_mirgin_top_old=0x7f07102a;
      public static int reslist_two_item_image_width=0x7f07102b;
      public static int reslist_two_item_image_width_input_skin=0x7f07102c;
      public static int reslist_two_item_margin_vertical=0x7f07102d;
      public static int reslist_two_item_margin_vertical_new=0x7f07102e;
      public static int reslist_two_item_margin_vertical_old=0x7f07102f;
      public static int reslist_two_item_price_bg_hight=0x7f071030;
      public static int reslist_two_item_price_online_mirgin_bottom=0x7f071031;
      public static int reslist_two_item_price_online_mirgin_left=0x7f071032;
      public static int reslist_two_item_price_online_mirgin_top=0x7f071033;
      public static int reslist_two_item_shadow_offset=0x7f071034;
      public static int reslist_waterfall_item_image_height=0x7f071035;
      public static int reslist_waterfall_item_image_height_new_fold_series=0x7f071036;
      public static int reslist_waterfall_item_image_width=0x7f071037;
      public static int reslist_waterfall_item_image_width_new_fold_series=0x7f071038;
      public static int reslist_waterfallitem_radius_default=0x7f071039;
      /**
       * The max and min heights are two independent entries. Comparing the IDs themselves,
       * 0x7f07103a against 0x7f07103b, only reflects name order ('a' in max sorts before 'i' in
       * min), so any bound check must compare the resolved sizes.
       */
      public static int resource_height_max=0x7f07103a;
      public static int resource_height_min=0x7f07103b;
      /**
       * The respre_ names follow resource_ because 'p' sorts after 'o' in the fourth character.
       * That placement puts them at the end of the whole res family.
       */
      public static int respre_font_preview_image_height=0x7f07103c;
      public static int respre_font_preview_image_width=0x7f07103d;
      /**
       * right_Button_width and right_button_width further down are distinct fields because Java
       * names are case-sensitive; they hold 0x7f07103e and 0x7f071040.
       * right_amin_layout_margin_start sits between them because 'B' (0x42) sorts before 'a'
       * (0x61) while 'b' (0x62) sorts after it. Using the wrong one of the pair still compiles.
       */
      public static int right_Button_width=0x7f07103e;
      public static int right_amin_layout_margin_start=0x7f07103f;
      public static int right_button_width=0x7f071040;
      public static int right_side_clock_thumb_top_padding=0x7f071041;
      public static int ring_button_height_monster=0x7f071042;
      public static int ring_button_width_monster=0x7f071043;
      public static int ring_item_margin_start=0x7f071044;
      public static int ring_item_padding_end=0x7f071045;
      public static int ring_item_padding_start=0x7f071046;
      public static int ring_item_space_size=0x7f071047;
      public static int ring_large=0x7f071048;
      public static int ring_left_panel_width=0x7f071049;
      public static int ring_line_margin_start=0x7f07104a;
      public static int ring_little=0x7f07104b;
      public static int ring_playing_width=0x7f07104c;
      public static int ring_summary_font_size=0x7f07104d;
      public static int ring_title_font_size=0x7f07104e;
      /**
       * The value jumps from 0x7f07104f here to 0x7f071061 on the next line, so seventeen values
       * in between belong to no field in this class. The identifiers therefore do not form a dense
       * range, and no ID may be computed by offsetting from a neighbour.
       */
      public static int ringitem_image_margin_start=0x7f07104f;
      public static int rl_content_margin_start_end=0x7f071061;
      public static int round_rect_conner_radius=0x7f071062;
      public static int salf_countdown_newprice_textsize=0x7f071063;
      public static int salf_countdown_oldprice_textsize=0x7f071064;
      public static int scene_app_bg_size=0x7f071065;
      public static int scene_app_icon_size=0x7f071066;
      public static int scoer_percentage_text_size=0x7f071067;
      public static int score_percentage_histogram_height=0x7f071068;
      public static int score_percentage_histogram_margin_left=0x7f071069;
      public static int score_percentage_histogram_width=0x7f07106a;
      public static int score_percentage_text_margin_left=0x7f07106b;
      public static int scroll_indicator_size=0x7f07106c;
      public static int scroll_item_space=0x7f07106d;
      public static int scroll_item_string_size=0x7f07106e;
      public static int scroll_item_text_size=0x7f07106f;
      public static int scroll_item_text_space=0x7f071070;
      public static int scroll_number_picker_item_picker_gap=0x7f071071;
      public static int scroll_number_picker_scroll_item_height=0x7f071072;
      public static int scroll_tab_height=0x7f071073;
      public static int scroll_unit_text_gap=0x7f071074;
      public static int scroll_unit_text_size=0x7f071075;
      /**
       * scroll_visible_item_count is declared as a dimension, so it has to be read through a
       * dimension lookup like the rest. Its int here, 0x7f071076, is only an identifier; using it
       * directly as a count would give that large number, not any number of items.
       */
      public static int scroll_visible_item_count=0x7f071076;
      /**
       * searchViewGap comes before every search_ name because 'V' (0x56) is below '_' (0x5F) in
       * ASCII. The lower-case block that follows therefore starts at 0x7f071078.
       */
      public static int searchViewGap=0x7f071077;
      public static int search_hot_flowlayout_item_padding=0x7f071078;
      public static int search_hot_flowlayout_item_padding_new=0x7f071079;
      public static int search_hot_flowlayout_item_radius=0x7f07107a;
      public static int search_hot_flowlayout_item_text_padding=0x7f07107b;
      public static int search_hot_flowlayout_padding_start=0x7f07107c;
      public static int search_hot_item_text_size=0x7f07107d;
      public static int search_hot_restype_layout_padding_Top=0x7f07107e;
      public static int search_hot_restype_text_padding_top=0x7f07107f;
      public static int search_hot_restype_text_size=0x7f071080;
      public static int search_hot_text_bottom_margin=0x7f071081;
      public static int search_icon_margin_end=0x7f071082;
      public static int search_icon_margin_right=0x7f071083;
      public static int search_icon_start_margin=0x7f071084;
      public static int search_loadinglayout_top_margin=0x7f071085;
      public static int search_padding_right=0x7f071086;
      public static int search_recommend_bottom_margin=0x7f071087;
      public static int search_recommend_top_margin=0x7f071088;
      public static int search_title_icon_size=0x7f071089;
      public static int search_title_view_bottom_margin=0x7f07108a;
      public static int search_title_view_top_margin=0x7f07108b;
      public static int search_view_delete_button_size=0x7f07108c;
      public static int search_view_flipper_start_margin=0x7f07108d;
      public static int searchtitleview_textsize30=0x7f07108e;
      public static int seek_bar_height=0x7f07108f;
      public static int seek_bar_padding_left=0x7f071090;
      /**
       * The _vos5_0 padding is a separate entry next to the plain seek_bar_padding_left, which
       * holds 0x7f071090. The calling code has to pick one explicitly, and the same holds for the
       * right-hand pair two fields below.
       */
      public static int seek_bar_padding_left_vos5_0=0x7f071091;
      public static int seek_bar_padding_right=0x7f071092;
      public static int seek_bar_padding_right_vos5_0=0x7f071093;
      public static int seek_bar_thumb_offset=0x7f071094;
      public static int seek_bar_thumb_width=0x7f071095;
      public static int seek_bar_width=0x7f071096;
      public static int seekbar_effect_min_padding=0x7f071097;
      /**
       * The rom15_0, rom16_0, vos6_0 and vos7_0 suffixes give four sibling IDs with consecutive
       * values, 0x7f071098 through 0x7f07109b. They are independent entries that sort by their
       * suffix text, so code choosing among them must reference each one by name.
       */
      public static int seekbar_enlarged_thumb_inner_end_size_rom15_0=0x7f071098;
      public static int seekbar_enlarged_thumb_inner_end_size_rom16_0=0x7f071099;
      public static int seekbar_enlarged_thumb_inner_end_size_vos6_0=0x7f07109a;
      public static int seekbar_enlarged_thumb_inner_end_size_vos7_0=0x7f07109b;
      public static int seekbar_gear_width=0x7f07109c;
      public static int seekbar_gear_width_vos5=0x7f07109d;
      public static int seekbar_left_stretching_height=0x7f07109e;
      public static int seekbar_max_stretch_diff_height=0x7f07109f;
      public static int seekbar_max_stretch_distance=0x7f0710a0;
      public static int seekbar_max_stretch_distance_no_icon=0x7f0710a1;
      public static int seekbar_min_stretch_diff_height=0x7f0710a2;
      public static int seekbar_right_stretching_height=0x7f0710a3;
      public static int seekbar_start_end_icon_view_width=0x7f0710a4;
      public static int seekbar_stretch_view_margin_seekbar=0x7f0710a5;
      public static int seekbar_stretch_view_margin_start_end=0x7f0710a6;
      public static int seekbar_thumb_exclusion_max_size=0x7f0710a7;
      public static int seekbar_thumb_inner_end_size_rom15_0=0x7f0710a8;
      public static int seekbar_thumb_inner_end_size_rom16_0=0x7f0710a9;
      public static int seekbar_thumb_inner_end_size_vos6_0=0x7f0710aa;
      public static int seekbar_thumb_inner_end_size_vos7_0=0x7f0710ab;
      public static int seekbar_thumb_inner_start_size_rom15_0=0x7f0710ac;
      public static int seekbar_thumb_inner_start_size_rom16_0=0x7f0710ad;
      public static int seekbar_thumb_inner_start_size_vos6_0=0x7f0710ae;
      public static int seekbar_thumb_inner_start_size_vos7_0=0x7f0710af;
      public static int seekbar_thumb_offset=0x7f0710b0;
      public static int seekbar_thumb_size=0x7f0710b1;
      public static int seekbar_toast_margin_screen=0x7f0710b2;
      public static int seekbar_toast_margin_screen_in_anchor=0x7f0710b3;
      public static int seekbar_weight_height_normal=0x7f0710b4;
      public static int seekbar_weight_height_standard=0x7f0710b5;
      /**
       * After 0x7f0710b5 on the line above, this field starts at 0x7f0710b7, so 0x7f0710b6 belongs
       * to no field here. The same one-value skip occurs between side_view_portrait_width and
       * sign_in_done_h.
       */
      public static int sex_man_layout_margin_top=0x7f0710b7;
      public static int sex_tip_content_size=0x7f0710b8;
      public static int sex_woman_layout_margin_top=0x7f0710b9;
      public static int share_qr_width=0x7f0710ba;
      public static int share_title_layout_height=0x7f0710bb;
      public static int shopping_car_point_deduct_textsize=0x7f0710bc;
      public static int shopping_car_point_tip_margin_t=0x7f0710bd;
      public static int shopping_car_point_tip_textsize=0x7f0710be;
      public static int shopping_car_point_tip_w_when_checkbox=0x7f0710bf;
      public static int side_supplyview_width=0x7f0710c0;
      public static int side_view_landscape_width=0x7f0710c1;
      public static int side_view_portrait_width=0x7f0710c2;
      public static int sign_in_done_h=0x7f0710c4;
      public static int sign_in_done_margin_t=0x7f0710c5;
      public static int sign_in_done_textsize=0x7f0710c6;
      public static int sign_in_done_w=0x7f0710c7;
      public static int sign_in_icon_del_w_h=0x7f0710c8;
      public static int sign_point_image_height=0x7f0710c9;
      public static int sign_point_image_width=0x7f0710ca;
      public static int sign_point_tip_size=0x7f0710cb;
      public static int sign_record_item_base_prize_gift_status_margintop=0x7f0710cc;
      public static int sign_record_item_base_prize_gift_status_width_height=0x7f0710cd;
      public static int sign_record_item_base_prize_status_margintop=0x7f0710ce;
      public static int sign_record_item_base_prize_status_width_height=0x7f0710cf;
      public static int sign_record_item_top_prize_status_height=0x7f0710d0;
      public static int sign_record_item_top_prize_status_margintop=0x7f0710d1;
      public static int sign_record_layout_margin_t=0x7f0710d2;
      public static int sign_success_tips_h=0x7f0710d3;
      public static int sign_success_tips_textsize=0x7f0710d4;
      public static int sign_success_tips_w=0x7f0710d5;
      public static int size_text_footer_button=0x7f0710d6;
      public static int size_typification_item_inner_land=0x7f0710d7;
      /**
       * The _new_fold_series entries sit directly after their base names because the base name is
       * a prefix of each one. A shorter string sorts first, so 0x7f0710d7 precedes 0x7f0710d8.
       */
      public static int size_typification_item_inner_land_new_fold_series=0x7f0710d8;
      public static int size_typification_item_inner_por=0x7f0710d9;
      public static int size_typification_item_inner_por_new_fold_series=0x7f0710da;
      public static int size_typification_item_outer=0x7f0710db;
      public static int slide_title_txt_size=0x7f0710dc;
      public static int snackbar_cont_det_margin_8=0x7f0710dd;
      public static int snackbar_cont_det_padding=0x7f0710de;
      public static int snackbar_content_height=0x7f0710df;
      public static int snackbar_content_height_detail=0x7f0710e0;
      public static int snackbar_content_icon_margin_start=0x7f0710e1;
      public static int snackbar_content_icon_size=0x7f0710e2;
      public static int snackbar_content_text_margin_start=0x7f0710e3;
      public static int snackbar_content_textsize=0x7f0710e4;
      public static int snackbar_icon_del_size=0x7f0710e5;
      /**
       * The sp_ names sort as text, not as numbers. sp_10 through sp_18 come before sp_5 because
       * '1' (0x31) is below '5' (0x35), so sp_5 holds the highest value of the group, 0x7f0710ed.
       * The number inside a name plays no part in its ID.
       */
      public static int sp_10=0x7f0710e6;
      public static int sp_11=0x7f0710e7;
      public static int sp_12=0x7f0710e8;
      public static int sp_13=0x7f0710e9;
      public static int sp_14=0x7f0710ea;
      public static int sp_16=0x7f0710eb;
      public static int sp_18=0x7f0710ec;
      public static int sp_5=0x7f0710ed;
      /**
       * The space_ entries follow the same text order, so space_2, space_3 and space_8 take
       * 0x7f0710ee through 0x7f0710f0. Any name whose digits begin with 1, such as a space_10,
       * would sort before space_2.
       */
      public static int space_2=0x7f0710ee;
      public static int space_3=0x7f0710ef;
      public static int space_8=0x7f0710f0;
      public static int splash_btn_margin_bottom=0x7f0710f1;
      public static int splash_button=0x7f0710f2;
      public static int splash_circle_radius=0x7f0710f3;
      public static int splash_exit=0x7f0710f4;
      public static int splash_fragment_control_jump_height=0x7f0710f5;
      public static int splash_fragment_control_jump_height_nex=0x7f0710f6;
      public static int splash_fragment_control_jump_width=0x7f0710f7;
      public static int splash_fragment_control_jump_width_nex=0x7f0710f8;
      public static int splash_fragment_control_margin_end=0x7f0710f9;
      public static int splash_fragment_control_margin_end_nex=0x7f0710fa;
      public static int splash_next_margin=0x7f0710fb;
      public static int splash_next_margin_navi_on=0x7f0710fc;
      /**
       * The capitalised Vertical sorts ahead of horizontal because 'V' (0x56) is below 'h' (0x68).
       * That is why each Vertical button entry holds a lower value than its horizontal partner,
       * 0x7f0710fd against 0x7f0710fe.
       */
      public static int splash_permission_agree_button_Vertical_nex=0x7f0710fd;
      public static int splash_permission_agree_button_horizontal_nex=0x7f0710fe;
      public static int splash_permission_disagree_and_agree_button_width=0x7f0710ff;
      public static int splash_permission_disagree_button_Vertical_nex=0x7f071100;
      public static int splash_permission_disagree_button_horizontal_nex=0x7f071101;
      public static int splash_permission_introduce_width=0x7f071102;
      public static int splash_permission_introduce_width_nex=0x7f071103;
      public static int splash_stroke_width=0x7f071104;
      public static int splash_text_size=0x7f071105;
      public static int splash_text_width=0x7f071106;
      public static int splash_title_margin_top=0x7f071107;
      public static int splash_title_size=0x7f071108;
      public static int splash_vp_image_margin_top=0x7f071109;
      public static int splash_vp_image_margin_top_small=0x7f07110a;
      public static int splash_vp_main_title_margin_top=0x7f07110b;
      public static int splash_vp_main_title_margin_top_small=0x7f07110c;
      public static int splash_vp_slogan_margin_top=0x7f07110d;
      public static int splash_vp_slogan_margin_top_small=0x7f07110e;
      public static int splash_vp_version_name_margin_top=0x7f07110f;
      public static int splash_vp_version_name_margin_top_small=0x7f071110;
      public static int split_hot_height=0x7f071111;
      public static int split_hot_width=0x7f071112;
      public static int star_flag_margin_right=0x7f071113;
      public static int star_flag_margin_top=0x7f071114;
      public static int star_flag_percentage=0x7f071115;
      public static int stars_flag_height=0x7f071116;
      public static int stars_flag_width=0x7f071117;
      public static int start_animation_param=0x7f071118;
      public static int start_page_left_right_spacing=0x7f071119;
      /**
       * Two values, 0x7f07111a and 0x7f07111b, are skipped just before this field. styleList_
       * precedes style_ because 'L' (0x4C) is below '_' (0x5F).
       */
      public static int styleList_columnspacing=0x7f07111c;
      public static int styleList_rowspacing=0x7f07111d;
      public static int style_select_width=0x7f07111e;
      public static int subtitle_corner_radius=0x7f07111f;
      public static int subtitle_outline_width=0x7f071120;
      public static int subtitle_shadow_offset=0x7f071121;
      public static int subtitle_shadow_radius=0x7f071122;
      /**
       * This final field holds 0x7f071123, the highest value in the class. The span from
       * 0x7f070fa3 up to here contains the gaps noted above, so the field count is smaller than
       * the distance between the first and last values.
       */
      public static int swipe_content_margin_bottom=0x7f071123;

}
