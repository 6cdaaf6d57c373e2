/*
 * Holds named integer identifiers for layout measurements, such as widths, heights, paddings,
 * margins, radii, text sizes and alpha levels, as public static int fields of one final class that
 * has no methods. The values rise strictly in declaration order from 0x7f07032c to 0x7f0704a3, so
 * each name maps to a distinct number, though the sequence skips some values. The fields are not
 * final, so they are not constant expressions: they cannot serve as switch case labels, and each
 * read returns what the field holds at that moment rather than a value inlined at compile time.
 * The first read of any field triggers class initialization, which assigns all of them together.
 */
package com.evmerel.theme.cuteui;

/**
 * The final modifier only bars subclassing. With no declared constructor the class gets the
 * default public one, and an instance would carry no state because every member is static, so
 * fields are read through the class name, e.g. R$dimen.font_text_end gives 0x7f07033d.
 */
public final class R$dimen {
    /**
     * The six font_settings_width_landspace entries take consecutive values 0x7f07032c to
     * 0x7f070331: three left variants, then three right variants, each in the order base,
     * new_fold_series, new_fold_series_display_big. A right entry is always its left counterpart
     * plus 3, e.g. 0x7f07032d and 0x7f070330 for new_fold_series.
     */
    public static int font_settings_width_landspace_left = 0x7f07032c;
    public static int font_settings_width_landspace_left_new_fold_series = 0x7f07032d;
    public static int font_settings_width_landspace_left_new_fold_series_display_big = 0x7f07032e;
    public static int font_settings_width_landspace_right = 0x7f07032f;
    public static int font_settings_width_landspace_right_new_fold_series = 0x7f070330;
    public static int font_settings_width_landspace_right_new_fold_series_display_big = 0x7f070331;
    /**
     * These two have no left or right split, unlike the landspace group above; they hold
     * 0x7f070332 and 0x7f070333.
     */
    public static int font_settings_width_new_fold_series = 0x7f070332;
    public static int font_settings_width_new_fold_series_display_big = 0x7f070333;
    /**
     * The font_size_ entries run from 0x7f070334 to 0x7f07033c without a gap.
     * seekbar_sides_padding and seekbar_sides_padding_new are separate fields with adjacent values
     * 0x7f07033b and 0x7f07033c, so using the other name changes which identifier is read; neither
     * value is derived from the other.
     */
    public static int font_size_label_width = 0x7f070334;
    public static int font_size_preview_text_sides_padding = 0x7f070335;
    public static int font_size_preview_text_top_padding = 0x7f070336;
    public static int font_size_seek_text_bottom_padding = 0x7f070337;
    public static int font_size_seekbar_bg_bottom_padding = 0x7f070338;
    public static int font_size_seekbar_bg_sides_padding = 0x7f070339;
    public static int font_size_seekbar_bottom_padding = 0x7f07033a;
    public static int font_size_seekbar_sides_padding = 0x7f07033b;
    public static int font_size_seekbar_sides_padding_new = 0x7f07033c;
    /**
     * font_text_end comes before font_text_start because the list follows the numbers, 0x7f07033d
     * then 0x7f07033e, not the alphabetical order of the names.
     */
    public static int font_text_end = 0x7f07033d;
    public static int font_text_start = 0x7f07033e;
    /**
     * The numbering skips 0x7f07033f between font_text_start and this field, so no field here
     * holds that value, and a lookup built from these fields would find nothing for it.
     */
    public static int foot_base_view_height = 0x7f070340;
    public static int foot_base_view_inner_width_oversea = 0x7f070341;
    public static int foot_base_view_margin_start = 0x7f070342;
    public static int foot_base_view_outer_width_oversea = 0x7f070343;
    public static int foot_base_view_padding_bottom = 0x7f070344;
    public static int foot_base_view_padding_top = 0x7f070345;
    public static int foot_root_layout_height = 0x7f070346;
    public static int foot_view_bottom_radius = 0x7f070347;
    public static int foot_view_btn_space_width = 0x7f070348;
    public static int foot_view_button_corner = 0x7f070349;
    public static int foot_view_center_right_space = 0x7f07034a;
    /**
     * The button widths form a set: one width for the one-button layout at 0x7f07034b, and for the
     * three- and two-button layouts a width plus a _second companion one value higher, e.g.
     * 0x7f07034c and 0x7f07034d.
     */
    public static int foot_view_one_btn_layout_btn_width = 0x7f07034b;
    public static int foot_view_three_btn_layout_btn_width = 0x7f07034c;
    public static int foot_view_three_btn_layout_btn_width_second = 0x7f07034d;
    public static int foot_view_two_btn_layout_btn_width = 0x7f07034e;
    public static int foot_view_two_btn_layout_btn_width_second = 0x7f07034f;
    /**
     * fos15 and fos16 footer radii are two independent identifiers, 0x7f070350 and 0x7f070351;
     * choosing between them means picking a field, since no shown code ties one to the other.
     */
    public static int fos15_footer_button_radius = 0x7f070350;
    public static int fos16_footer_button_radius = 0x7f070351;
    public static int free_pick_bottom = 0x7f070352;
    public static int free_time_limit_user_dialog_width = 0x7f070353;
    /**
     * The value 0x7f070354 is skipped after free_time_limit_user_dialog_width at 0x7f070353, so
     * the gap_ group starts at 0x7f070355.
     */
    public static int gap_from_setting_res_item_inner = 0x7f070355;
    public static int gap_local_res_font_inner_por = 0x7f070356;
    public static int gap_local_res_item_inner_por = 0x7f070357;
    public static int gap_local_res_item_outer_por = 0x7f070358;
    public static int gap_res_item_two_columns_outer_por = 0x7f070359;
    /**
     * Most gift_ fields come in inner/outer pairs with adjacent values, inner first: margin_top
     * 0x7f07035a/0x7f07035b, net_tips 0x7f07035c/0x7f07035d and viewpager_height
     * 0x7f07035f/0x7f070360. Names such as gift_viewpager_height, gift_viewpager_padding and
     * gift_viewpager_img_height carry no suffix and are fields of their own.
     */
    public static int gift_button_margin_top_inner = 0x7f07035a;
    public static int gift_button_margin_top_outer = 0x7f07035b;
    public static int gift_net_tips_margin_top_inner = 0x7f07035c;
    public static int gift_net_tips_margin_top_outer = 0x7f07035d;
    public static int gift_viewpager_height = 0x7f07035e;
    public static int gift_viewpager_height_inner = 0x7f07035f;
    public static int gift_viewpager_height_outer = 0x7f070360;
    public static int gift_viewpager_img_height = 0x7f070361;
    public static int gift_viewpager_item_image_height_inner = 0x7f070362;
    public static int gift_viewpager_item_image_height_outer = 0x7f070363;
    /**
     * The width pair at 0x7f070364 and 0x7f070365 follows the matching height pair at 0x7f070362
     * and 0x7f070363, so the four item image identifiers are contiguous.
     */
    public static int gift_viewpager_item_image_width_inner = 0x7f070364;
    public static int gift_viewpager_item_image_width_outer = 0x7f070365;
    public static int gift_viewpager_padding = 0x7f070366;
    public static int gift_viewpager_padding_inner = 0x7f070367;
    public static int gift_viewpager_padding_outer = 0x7f070368;
    public static int gift_viewpager_page_margin_inner = 0x7f070369;
    public static int gift_viewpager_page_margin_outer = 0x7f07036a;
    public static int gift_viewpager_width = 0x7f07036b;
    /**
     * Bottom padding comes before top padding here, 0x7f07036c then 0x7f07036d, as the values
     * dictate.
     */
    public static int globaltheme_moveboolbutton_bottompadding = 0x7f07036c;
    public static int globaltheme_moveboolbutton_toppadding = 0x7f07036d;
    public static int grid_group_title_text_size = 0x7f07036e;
    public static int grid_layout_list_title_margin_start = 0x7f07036f;
    public static int grid_two_local_padding_bottom_oversea = 0x7f070370;
    public static int grid_view_three_local_item_padding_bottom = 0x7f070371;
    public static int grid_view_three_local_item_title_margin_bottom = 0x7f070372;
    public static int grid_view_three_local_item_title_margin_top = 0x7f070373;
    public static int grid_view_three_local_item_title_min_height = 0x7f070374;
    /**
     * Names in this stretch use the grid_, gride_ and gridview_ spellings as they stand. Each is a
     * separate field, so a reference must match exactly: gride_list_group_title_height is
     * 0x7f070375, and there is no grid_list_group_title_height.
     */
    public static int gride_list_group_title_height = 0x7f070375;
    public static int gride_list_group_title_margin_start = 0x7f070376;
    public static int gridview_three_online_bottom_layout_margin_bottom = 0x7f070377;
    public static int gridview_three_online_item_title_margin_top = 0x7f070378;
    public static int gridview_two_local_padding = 0x7f070379;
    public static int grouo_title_margin_top = 0x7f07037a;
    /**
     * The guid_layout and guide_bt_know groups hold five fields each, at 0x7f07037b to 0x7f07037f
     * and 0x7f070380 to 0x7f070384. Both include a textsize entry alongside their _w, _h and
     * margin entries.
     */
    public static int guid_layout_rectangle_h = 0x7f07037b;
    public static int guid_layout_rectangle_w = 0x7f07037c;
    public static int guid_layout_tips_margin_st = 0x7f07037d;
    public static int guid_layout_tips_textsize = 0x7f07037e;
    public static int guid_layout_tips_w = 0x7f07037f;
    public static int guide_bt_know_h = 0x7f070380;
    public static int guide_bt_know_margin_st = 0x7f070381;
    public static int guide_bt_know_margin_t = 0x7f070382;
    public static int guide_bt_know_textsize = 0x7f070383;
    public static int guide_bt_know_w = 0x7f070384;
    public static int handwriting_preview_board_width = 0x7f070385;
    public static int handwriting_preview_top = 0x7f070386;
    public static int handwriting_preview_width = 0x7f070387;
    public static int header_top_view_padding = 0x7f070388;
    public static int height_footer_btn = 0x7f070389;
    public static int height_group_item = 0x7f07038a;
    public static int height_group_record_time = 0x7f07038b;
    public static int height_msg_time = 0x7f07038c;
    /**
     * The height_res_item_font entries cover inner_land, inner_por, inner_por_setting, outer_por
     * and outer_new_fold_six_series, some with new_fold_series and new_fold_six_series variants.
     * outer_new_fold_six_series at 0x7f070394 comes before outer_por at 0x7f070395, so the values
     * are not grouped strictly by suffix.
     */
    public static int height_res_item_font_inner_land = 0x7f07038d;
    public static int height_res_item_font_inner_land_new_fold_series = 0x7f07038e;
    public static int height_res_item_font_inner_land_new_fold_six_series = 0x7f07038f;
    public static int height_res_item_font_inner_por = 0x7f070390;
    public static int height_res_item_font_inner_por_new_fold_series = 0x7f070391;
    public static int height_res_item_font_inner_por_new_fold_six_series = 0x7f070392;
    public static int height_res_item_font_inner_por_setting = 0x7f070393;
    public static int height_res_item_font_outer_new_fold_six_series = 0x7f070394;
    public static int height_res_item_font_outer_por = 0x7f070395;
    public static int height_res_item_font_outer_por_new_fold_series = 0x7f070396;
    public static int height_three_res_item_outer_por = 0x7f070397;
    public static int height_title_bar = 0x7f070398;
    /**
     * Seven alpha_material identifiers run from 0x7f070399 to 0x7f07039f: highlight with colored,
     * dark and light, then hint and hint_pressed, each with dark and light. Like every field here
     * they hold an identifier int, not a fractional alpha.
     */
    public static int highlight_alpha_material_colored = 0x7f070399;
    public static int highlight_alpha_material_dark = 0x7f07039a;
    public static int highlight_alpha_material_light = 0x7f07039b;
    public static int hint_alpha_material_dark = 0x7f07039c;
    public static int hint_alpha_material_light = 0x7f07039d;
    public static int hint_pressed_alpha_material_dark = 0x7f07039e;
    public static int hint_pressed_alpha_material_light = 0x7f07039f;
    /**
     * Slots are numbered in the names. five_space runs from 0x7f0703a0 to 0x7f0703a4 and
     * four_space from 0x7f0703a5 to 0x7f0703a8, so slot n of the five-item set is 0x7f0703a0 + (n
     * − 1), e.g. slot 3 is 0x7f0703a2.
     */
    public static int hor_item_five_space1 = 0x7f0703a0;
    public static int hor_item_five_space2 = 0x7f0703a1;
    public static int hor_item_five_space3 = 0x7f0703a2;
    public static int hor_item_five_space4 = 0x7f0703a3;
    public static int hor_item_five_space5 = 0x7f0703a4;
    public static int hor_item_four_space1 = 0x7f0703a5;
    public static int hor_item_four_space2 = 0x7f0703a6;
    public static int hor_item_four_space3 = 0x7f0703a7;
    public static int hor_item_four_space4 = 0x7f0703a8;
    public static int hor_item_title_textsize = 0x7f0703a9;
    public static int horizontal_list_local_padding = 0x7f0703aa;
    public static int horizontal_scroll_item_margin = 0x7f0703ab;
    /**
     * icon_checkbox_margin and its _fold_embed variant take 0x7f0703ac and 0x7f0703ad. The next
     * two values, 0x7f0703ae and 0x7f0703af, are skipped, so icon_item_bottom_margin starts at
     * 0x7f0703b0.
     */
    public static int icon_checkbox_margin = 0x7f0703ac;
    public static int icon_checkbox_margin_fold_embed = 0x7f0703ad;
    public static int icon_item_bottom_margin = 0x7f0703b0;
    public static int icon_item_inner_width = 0x7f0703b1;
    public static int icon_item_margin = 0x7f0703b2;
    public static int icon_item_margin_top = 0x7f0703b3;
    /**
     * The icon margin fields have base, fold and embed variants under two prefixes:
     * icon_margin_left_right has two entries, and the icon_more_style_margin_left group has three,
     * at 0x7f0703b6 to 0x7f0703b8.
     */
    public static int icon_margin_left_right = 0x7f0703b4;
    public static int icon_margin_left_right_fold = 0x7f0703b5;
    public static int icon_more_style_margin_left = 0x7f0703b6;
    public static int icon_more_style_margin_left_right_embed = 0x7f0703b7;
    public static int icon_more_style_margin_left_right_fold = 0x7f0703b8;
    public static int icon_title_height = 0x7f0703b9;
    public static int icon_title_text_sp = 0x7f0703ba;
    public static int icon_title_top = 0x7f0703bb;
    public static int image_cope_center_textview_max_width = 0x7f0703bc;
    public static int img_diamond_padding_left = 0x7f0703bd;
    public static int img_red_gold_padding_left = 0x7f0703be;
    public static int immersion_collect_icon_size = 0x7f0703bf;
    public static int immersion_share_icon_size = 0x7f0703c0;
    /**
     * The input_apply_success entries cover the edit text with six fields, 0x7f0703c1 to
     * 0x7f0703c6, and the layout with five, 0x7f0703c7 to 0x7f0703cb; the layout top margin has
     * inner, normal and normal_land variants.
     */
    public static int input_apply_success_edit_text_bottom_margin = 0x7f0703c1;
    public static int input_apply_success_edit_text_min_height = 0x7f0703c2;
    public static int input_apply_success_edit_text_size = 0x7f0703c3;
    public static int input_apply_success_edit_text_start_margin = 0x7f0703c4;
    public static int input_apply_success_edit_text_start_padding = 0x7f0703c5;
    public static int input_apply_success_edit_text_top_padding = 0x7f0703c6;
    public static int input_apply_success_layout_text_size = 0x7f0703c7;
    public static int input_apply_success_layout_text_top_margin = 0x7f0703c8;
    public static int input_apply_success_layout_top_margin_inner = 0x7f0703c9;
    public static int input_apply_success_layout_top_margin_normal = 0x7f0703ca;
    public static int input_apply_success_layout_top_margin_normal_land = 0x7f0703cb;
    public static int input_skin_apply_success_page_icon_size = 0x7f0703cc;
    /**
     * These two fields, 0x7f0703cd and 0x7f0703ce, sit between the input_ and insert_ groups
     * because placement follows the numeric values, not the alphabetical order of the names.
     */
    public static int syribex_preview_image_height = 0x7f0703cd;
    public static int syribex_preview_image_width = 0x7f0703ce;
    /**
     * Banner widths are given per layout (one, two, three_center, three_edge and waterfall) at
     * 0x7f0703d8 to 0x7f0703dc. The heights for the three- and two-banner layouts come later, at
     * 0x7f0703e1 and 0x7f0703e2, with the three-banner height first, and the margins are split by
     * list kind.
     */
    public static int insert_banner_height = 0x7f0703cf;
    public static int insert_banner_item_margin = 0x7f0703d0;
    public static int insert_banner_item_margin_left = 0x7f0703d1;
    public static int insert_banner_item_margin_right = 0x7f0703d2;
    public static int insert_banner_margin_bottom_twolist = 0x7f0703d3;
    public static int insert_banner_margin_top_clocklist = 0x7f0703d4;
    public static int insert_banner_margin_top_twolist = 0x7f0703d5;
    public static int insert_banner_margin_vertical_ringlist = 0x7f0703d6;
    public static int insert_banner_margin_vertical_threelist = 0x7f0703d7;
    public static int insert_banner_one_width = 0x7f0703d8;
    public static int insert_banner_three_center_width = 0x7f0703d9;
    public static int insert_banner_three_edge_width = 0x7f0703da;
    public static int insert_banner_two_width = 0x7f0703db;
    public static int insert_banner_waterfall_width = 0x7f0703dc;
    public static int insert_center_to_first_offset = 0x7f0703dd;
    public static int insert_first_to_second_offset = 0x7f0703de;
    public static int insert_pager_padding = 0x7f0703df;
    public static int insert_pager_width = 0x7f0703e0;
    public static int insert_three_banner_height = 0x7f0703e1;
    public static int insert_two_banner_height = 0x7f0703e2;
    /**
     * The values 0x7f0703e3 and 0x7f0703e4 are skipped after insert_two_banner_height at
     * 0x7f0703e2, so the interspersed_list_layout group begins here at 0x7f0703e5.
     */
    public static int interspersed_list_layout_btn_try_use_height = 0x7f0703e5;
    public static int interspersed_list_layout_btn_try_use_width = 0x7f0703e6;
    public static int interspersed_list_layout_hor_right_margin = 0x7f0703e7;
    public static int interspersed_list_layout_horizontal_font_margin_bottom = 0x7f0703e8;
    /**
     * The _7_5dp and _8dp suffixes belong to the names only. The fields hold the identifiers
     * 0x7f0703e9 and 0x7f0703ea, not those measurements.
     */
    public static int interspersed_list_layout_item_7_5dp = 0x7f0703e9;
    public static int interspersed_list_layout_item_8dp = 0x7f0703ea;
    public static int interspersed_list_layout_label_height = 0x7f0703eb;
    public static int interspersed_list_layout_label_radius = 0x7f0703ec;
    public static int interspersed_list_layout_left_margin = 0x7f0703ed;
    public static int interspersed_list_layout_ring_margin_bottom = 0x7f0703ee;
    /**
     * The slide_to_see_more right margin has three variants, _land, _pad and _par, at 0x7f0703ef
     * to 0x7f0703f1, followed by its top margin and its width.
     */
    public static int interspersed_list_layout_slide_to_see_more_right_margin_land = 0x7f0703ef;
    public static int interspersed_list_layout_slide_to_see_more_right_margin_pad = 0x7f0703f0;
    public static int interspersed_list_layout_slide_to_see_more_right_margin_par = 0x7f0703f1;
    public static int interspersed_list_layout_slide_to_see_more_top_margin = 0x7f0703f2;
    public static int interspersed_list_layout_slide_to_see_more_width = 0x7f0703f3;
    public static int interspersed_list_layout_theme_margin_bottom = 0x7f0703f4;
    public static int interspersed_list_layout_vertical_font_margin_bottom = 0x7f0703f5;
    public static int interspersed_list_layout_vertical_margin = 0x7f0703f6;
    public static int interspersed_list_layout_wallpaper_margin_bottom = 0x7f0703f7;
    public static int interspersed_list_subtitles_size = 0x7f0703f8;
    public static int interspersed_list_titles_size = 0x7f0703f9;
    public static int item_custon_mash_up_height_os5_0 = 0x7f0703fa;
    public static int item_title_margin_vertical = 0x7f0703fb;
    public static int item_title_textsize = 0x7f0703fc;
    /**
     * These three fields are named for drag scrolling and swipe velocities, but they store
     * identifiers: reading item_touch_helper_swipe_escape_max_velocity yields 0x7f0703fe, not a
     * speed.
     */
    public static int item_touch_helper_max_drag_scroll_per_frame = 0x7f0703fd;
    public static int item_touch_helper_swipe_escape_max_velocity = 0x7f0703fe;
    public static int item_touch_helper_swipe_escape_velocity = 0x7f0703ff;
    public static int iv_log_margin_top = 0x7f070400;
    public static int jovi_input_share_image_height = 0x7f070401;
    public static int jump_over_margin_end = 0x7f070402;
    /**
     * Four values have no field here: 0x7f070403 and 0x7f070404 before land_side_margin, and
     * 0x7f070407 and 0x7f070408 before limit_amount_max_width.
     */
    public static int land_side_margin = 0x7f070405;
    public static int layout_collect_margin_end = 0x7f070406;
    public static int limit_amount_max_width = 0x7f070409;
    public static int linear_bottom_button_padding_bottom = 0x7f07040a;
    public static int linear_view_divider_height = 0x7f07040b;
    public static int linear_view_divider_width = 0x7f07040c;
    /**
     * The linearmenuview group is the largest here, 32 fields from 0x7f07040d to 0x7f07042c with
     * no gaps. Its 12 pop_ entries, 0x7f070420 to 0x7f07042b, start with the horizontal offset and
     * end with the vertical one.
     */
    public static int linearmenuview_corner_radius = 0x7f07040d;
    public static int linearmenuview_elevation = 0x7f07040e;
    public static int linearmenuview_elevation_navgationbar = 0x7f07040f;
    public static int linearmenuview_height = 0x7f070410;
    public static int linearmenuview_icon_size = 0x7f070411;
    public static int linearmenuview_item_bottom_margin = 0x7f070412;
    public static int linearmenuview_item_button_minsize = 0x7f070413;
    public static int linearmenuview_item_space = 0x7f070414;
    public static int linearmenuview_item_text_size = 0x7f070415;
    public static int linearmenuview_item_title_buttom_padding = 0x7f070416;
    public static int linearmenuview_item_title_right_padding = 0x7f070417;
    public static int linearmenuview_item_top_margin = 0x7f070418;
    public static int linearmenuview_margin_bottom = 0x7f070419;
    public static int linearmenuview_margin_left = 0x7f07041a;
    public static int linearmenuview_margin_right = 0x7f07041b;
    public static int linearmenuview_padding_bottom = 0x7f07041c;
    public static int linearmenuview_padding_end = 0x7f07041d;
    public static int linearmenuview_padding_start = 0x7f07041e;
    public static int linearmenuview_padding_top = 0x7f07041f;
    public static int linearmenuview_pop_horizontalOffset = 0x7f070420;
    public static int linearmenuview_pop_item_icon_paddingend = 0x7f070421;
    public static int linearmenuview_pop_item_icon_size = 0x7f070422;
    public static int linearmenuview_pop_item_maxWidth = 0x7f070423;
    public static int linearmenuview_pop_item_minHeight = 0x7f070424;
    public static int linearmenuview_pop_item_minWidth = 0x7f070425;
    public static int linearmenuview_pop_item_padding_buttom = 0x7f070426;
    public static int linearmenuview_pop_item_padding_end = 0x7f070427;
    public static int linearmenuview_pop_item_padding_start = 0x7f070428;
    public static int linearmenuview_pop_item_padding_top = 0x7f070429;
    public static int linearmenuview_pop_item_text_paddingstart = 0x7f07042a;
    public static int linearmenuview_pop_verticalOffset = 0x7f07042b;
    public static int linearmenuview_width = 0x7f07042c;
    public static int linearview_item_layout_padding_bottom = 0x7f07042d;
    public static int linearview_item_layout_padding_left = 0x7f07042e;
    public static int linearview_item_layout_padding_right = 0x7f07042f;
    public static int linearview_item_layout_padding_top = 0x7f070430;
    /**
     * This is the only name in the class with no underscore, and Java field names are
     * case-sensitive, so a reference must keep this exact case.
     */
    public static int listItemHeightSmall = 0x7f070431;
    public static int list_header_divider_view_height = 0x7f070432;
    public static int list_pading_start = 0x7f070433;
    public static int list_title_item_margin = 0x7f070434;
    /**
     * 0x7f070435 is skipped after list_title_item_margin. The live_wallpaper group keeps the
     * single-button width at 0x7f070437 apart from the two_button width at 0x7f07043a.
     */
    public static int live_wallpaper_button_height_pad = 0x7f070436;
    public static int live_wallpaper_button_width = 0x7f070437;
    public static int live_wallpaper_foot_left_text_size = 0x7f070438;
    public static int live_wallpaper_foot_left_view_width = 0x7f070439;
    public static int live_wallpaper_two_button_width = 0x7f07043a;
    public static int loading_layout_icon_top_margin = 0x7f07043b;
    public static int loading_layout_text_bottom_margin = 0x7f07043c;
    public static int local_account_icon_layout_margin_top = 0x7f07043d;
    public static int local_and_download_item_icon_top_margin = 0x7f07043e;
    public static int local_and_download_item_layout_top_margin = 0x7f07043f;
    public static int local_divider_line_margin = 0x7f070440;
    public static int local_download_layout_horizontal_margin = 0x7f070441;
    public static int local_download_recycler_padding_start = 0x7f070442;
    public static int local_footer_view_btn_width = 0x7f070443;
    public static int local_footer_view_btn_width_fold_inner = 0x7f070444;
    public static int local_footer_view_margin_bottom = 0x7f070445;
    public static int local_gold_num_min_height = 0x7f070446;
    public static int local_gold_num_top_margin = 0x7f070447;
    public static int local_gold_text_min_height = 0x7f070448;
    public static int local_gold_text_top_margin = 0x7f070449;
    public static int local_icon_size = 0x7f07044a;
    public static int local_icon_size_width = 0x7f07044b;
    public static int local_info_margin_top = 0x7f07044c;
    /**
     * The local_ group has holes: 0x7f07044d to 0x7f070450 are skipped after
     * local_info_margin_top, and 0x7f070452, 0x7f070454 and 0x7f070457 are missing between the
     * next entries, which makes local_item_width_new 0x7f070458.
     */
    public static int local_item_pad_margin_start = 0x7f070451;
    public static int local_item_summary_width = 0x7f070453;
    public static int local_item_title_text_size = 0x7f070455;
    /**
     * The 90 suffix names a separate field with the next value, e.g. 0x7f070455 and 0x7f070456 for
     * the title text size; nothing here derives one from the other.
     */
    public static int local_item_title_text_size90 = 0x7f070456;
    public static int local_item_width_new = 0x7f070458;
    public static int local_list_group_height = 0x7f070459;
    public static int local_list_group_margin_bottom = 0x7f07045a;
    public static int local_list_group_margin_end = 0x7f07045b;
    public static int local_list_group_margin_start = 0x7f07045c;
    public static int local_list_group_margin_top = 0x7f07045d;
    public static int local_list_group_title_size = 0x7f07045e;
    public static int local_list_item_arrow_margin_end = 0x7f07045f;
    public static int local_list_item_height = 0x7f070460;
    public static int local_list_item_height_new = 0x7f070461;
    public static int local_list_item_icon_height = 0x7f070462;
    public static int local_list_item_icon_height90 = 0x7f070463;
    public static int local_list_item_slide_size = 0x7f070464;
    /**
     * 0x7f070465 to 0x7f070467 are skipped after local_list_item_slide_size, so this field is
     * 0x7f070468.
     */
    public static int local_list_margin_top = 0x7f070468;
    public static int local_list_res_count_size_new = 0x7f070469;
    public static int local_list_see_more_text_size = 0x7f07046a;
    public static int local_login_tips_text_size = 0x7f07046b;
    public static int local_margin_start_end = 0x7f07046c;
    public static int local_num_text_size = 0x7f07046d;
    /**
     * local_recommend_icon_overseas_height has five variants, 0x7f07046e to 0x7f070472:
     * inner_land, inner_new_fold_six_outer, inner_new_fold_six_por, inner_por and outer.
     */
    public static int local_recommend_icon_overseas_height_inner_land = 0x7f07046e;
    public static int local_recommend_icon_overseas_height_inner_new_fold_six_outer = 0x7f07046f;
    public static int local_recommend_icon_overseas_height_inner_new_fold_six_por = 0x7f070470;
    public static int local_recommend_icon_overseas_height_inner_por = 0x7f070471;
    public static int local_recommend_icon_overseas_height_outer = 0x7f070472;
    public static int local_recommend_title_text_size = 0x7f070473;
    public static int local_referral_stream_item_margin_end = 0x7f070474;
    public static int local_referral_stream_item_margin_start = 0x7f070475;
    public static int local_referral_stream_margin_end = 0x7f070476;
    public static int local_referral_stream_margin_start = 0x7f070477;
    /**
     * Each local_res_item margin pairs its base entry with a _five variant one value higher:
     * bottom 0x7f070478/0x7f070479, middle 0x7f07047a/0x7f07047b, top 0x7f07047c/0x7f07047d.
     * local_res_layout_height repeats the pattern at 0x7f07047e/0x7f07047f.
     */
    public static int local_res_item_margin_bottom = 0x7f070478;
    public static int local_res_item_margin_bottom_five = 0x7f070479;
    public static int local_res_item_margin_middle = 0x7f07047a;
    public static int local_res_item_margin_middle_five = 0x7f07047b;
    public static int local_res_item_margin_top = 0x7f07047c;
    public static int local_res_item_margin_top_five = 0x7f07047d;
    public static int local_res_layout_height = 0x7f07047e;
    public static int local_res_layout_height_five = 0x7f07047f;
    public static int local_scrollview_margin_bottom = 0x7f070480;
    public static int local_secondary_page_icon_item_padding_top = 0x7f070481;
    public static int local_title_height = 0x7f070482;
    public static int local_title_padding = 0x7f070483;
    public static int local_title_parring_horizontal = 0x7f070484;
    public static int local_title_size = 0x7f070485;
    public static int local_top_icon_padding = 0x7f070486;
    public static int local_tv_text_size = 0x7f070487;
    public static int local_user_margin_top = 0x7f070488;
    public static int local_user_name_text_size = 0x7f070489;
    public static int local_user_num_text_size = 0x7f07048a;
    public static int local_vouchers_des_size = 0x7f07048b;
    public static int local_vouchers_title_size = 0x7f07048c;
    public static int luna_vigour_scroll_selected_item_text_size = 0x7f07048d;
    /**
     * The m3_ entries run from 0x7f07048e to the last field. The alert dialog fields take seven
     * consecutive values, ending at 0x7f070494.
     */
    public static int m3_alert_dialog_action_bottom_padding = 0x7f07048e;
    public static int m3_alert_dialog_action_top_padding = 0x7f07048f;
    public static int m3_alert_dialog_corner_size = 0x7f070490;
    public static int m3_alert_dialog_elevation = 0x7f070491;
    public static int m3_alert_dialog_icon_margin = 0x7f070492;
    public static int m3_alert_dialog_icon_size = 0x7f070493;
    public static int m3_alert_dialog_title_bottom_margin = 0x7f070494;
    public static int m3_appbar_expanded_title_margin_bottom = 0x7f070495;
    public static int m3_appbar_expanded_title_margin_horizontal = 0x7f070496;
    /**
     * The scrim height trigger comes as base, large and medium (0x7f070497 to 0x7f070499), and the
     * appbar size as compact, large and medium (0x7f07049a to 0x7f07049c).
     */
    public static int m3_appbar_scrim_height_trigger = 0x7f070497;
    public static int m3_appbar_scrim_height_trigger_large = 0x7f070498;
    public static int m3_appbar_scrim_height_trigger_medium = 0x7f070499;
    public static int m3_appbar_size_compact = 0x7f07049a;
    public static int m3_appbar_size_large = 0x7f07049b;
    public static int m3_appbar_size_medium = 0x7f07049c;
    /**
     * The badge offsets and radius repeat in a with_text form exactly three values later, e.g.
     * 0x7f07049e and 0x7f0704a1 for the radius.
     */
    public static int m3_badge_horizontal_offset = 0x7f07049d;
    public static int m3_badge_radius = 0x7f07049e;
    public static int m3_badge_vertical_offset = 0x7f07049f;
    public static int m3_badge_with_text_horizontal_offset = 0x7f0704a0;
    public static int m3_badge_with_text_radius = 0x7f0704a1;
    public static int m3_badge_with_text_vertical_offset = 0x7f0704a2;
    /**
     * This is the highest value in the class, 0x7f0704a3. The fields span 0x7f07032c to
     * 0x7f0704a3, but only the listed values belong to a field, so a range check alone does not
     * prove that a number names one of them.
     */
    public static int m3_bottom_nav_item_active_indicator_height = 0x7f0704a3;
}
