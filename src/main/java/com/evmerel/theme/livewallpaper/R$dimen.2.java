/*
 * Gives each named entry in this class a fixed int identifier through public static fields; there
 * are no methods and no instance state. Callers read a field by name and pass the int on, and no
 * code here turns an ID into a size, so these values are keys rather than measurements. The IDs
 * rise strictly from 0x7f0701a8 to 0x7f070339 in the ASCII order of the field names, so no two
 * fields share a value. The fields are not final, so they are not compile-time constants: they are
 * read from the class at run time and cannot serve as switch case labels.
 */
package com.evmerel.theme.livewallpaper;

/**
 * Being final, the class cannot be subclassed. No constructor is declared, so Java supplies a
 * default public no-argument one, but an instance would carry nothing, since every member is
 * static and is reached as R$dimen.name.
 */
public final class R$dimen {

	/**
	 * Lowest ID in the class. From 0x1a8 up to the last low part, 0x339, there are 0x339 - 0x1a8 +
	 * 1 = 402 possible values, but the class declares 386 fields, so 16 values in that span belong
	 * to no field here.
	 */
	public static int def_drawer_elevation = 0x7f0701a8;
	public static int delete_view_bottom_margin = 0x7f0701a9;
	public static int design_appbar_elevation = 0x7f0701aa;
	public static int design_bottom_navigation_active_item_max_width = 0x7f0701ab;
	/**
	 * The max_width and min_width entries are separate IDs one apart, 0x7f0701ab here and
	 * 0x7f0701ac on the next line. Both are plain int, so passing one where the other is meant
	 * still compiles and runs, and the type system gives no guard against the swap.
	 */
	public static int design_bottom_navigation_active_item_min_width = 0x7f0701ac;
	public static int design_bottom_navigation_active_text_size = 0x7f0701ad;
	public static int design_bottom_navigation_elevation = 0x7f0701ae;
	public static int design_bottom_navigation_height = 0x7f0701af;
	/**
	 * The base icon_size at 0x7f0701b0 is followed by its _rom15_0 and _rom16_0 variants at
	 * 0x7f0701b1 and 0x7f0701b2. Each is an independent field, and nothing in this class selects
	 * among them, so the caller must pick the right name.
	 */
	public static int design_bottom_navigation_icon_size = 0x7f0701b0;
	public static int design_bottom_navigation_icon_size_rom15_0 = 0x7f0701b1;
	public static int design_bottom_navigation_icon_size_rom16_0 = 0x7f0701b2;
	public static int design_bottom_navigation_item_max_width = 0x7f0701b3;
	public static int design_bottom_navigation_item_min_width = 0x7f0701b4;
	public static int design_bottom_navigation_label_padding = 0x7f0701b5;
	public static int design_bottom_navigation_margin = 0x7f0701b6;
	public static int design_bottom_navigation_shadow_height = 0x7f0701b7;
	public static int design_bottom_navigation_text_size = 0x7f0701b8;
	public static int design_bottom_sheet_elevation = 0x7f0701b9;
	public static int design_bottom_sheet_modal_elevation = 0x7f0701ba;
	public static int design_bottom_sheet_peek_height_min = 0x7f0701bb;
	public static int design_fab_border_width = 0x7f0701bc;
	public static int design_fab_elevation = 0x7f0701bd;
	public static int design_fab_image_size = 0x7f0701be;
	public static int design_fab_size_mini = 0x7f0701bf;
	public static int design_fab_size_normal = 0x7f0701c0;
	public static int design_fab_translation_z_hovered_focused = 0x7f0701c1;
	public static int design_fab_translation_z_pressed = 0x7f0701c2;
	public static int design_navigation_elevation = 0x7f0701c3;
	public static int design_navigation_icon_padding = 0x7f0701c4;
	public static int design_navigation_icon_size = 0x7f0701c5;
	public static int design_navigation_item_horizontal_padding = 0x7f0701c6;
	public static int design_navigation_item_icon_padding = 0x7f0701c7;
	public static int design_navigation_item_vertical_padding = 0x7f0701c8;
	public static int design_navigation_max_width = 0x7f0701c9;
	public static int design_navigation_padding_bottom = 0x7f0701ca;
	public static int design_navigation_separator_vertical_padding = 0x7f0701cb;
	public static int design_snackbar_action_inline_max_width = 0x7f0701cc;
	public static int design_snackbar_action_text_color_alpha = 0x7f0701cd;
	public static int design_snackbar_background_corner_radius = 0x7f0701ce;
	public static int design_snackbar_elevation = 0x7f0701cf;
	public static int design_snackbar_extra_spacing_horizontal = 0x7f0701d0;
	public static int design_snackbar_max_width = 0x7f0701d1;
	public static int design_snackbar_min_width = 0x7f0701d2;
	public static int design_snackbar_padding_horizontal = 0x7f0701d3;
	public static int design_snackbar_padding_vertical = 0x7f0701d4;
	public static int design_snackbar_padding_vertical_2lines = 0x7f0701d5;
	public static int design_snackbar_text_size = 0x7f0701d6;
	public static int design_tab_max_width = 0x7f0701d7;
	public static int design_tab_scrollable_min_width = 0x7f0701d8;
	public static int design_tab_text_size = 0x7f0701d9;
	public static int design_tab_text_size_2line = 0x7f0701da;
	/**
	 * The next field's ID is 0x7f0701dd, not 0x7f0701dc. The IDs ascend but are not contiguous, so
	 * code that derives one ID by adding an offset to another would reach a value no field in this
	 * class holds.
	 */
	public static int design_textinput_caption_translate_y = 0x7f0701db;
	public static int detail_author_look_more_textsize = 0x7f0701dd;
	public static int detail_classification_header_drawable_padding = 0x7f0701de;
	public static int detail_collectnum_weight = 0x7f0701df;
	public static int detail_comment_num_drawable_padding = 0x7f0701e0;
	public static int detail_divider_height = 0x7f0701e1;
	public static int detail_label_left_padding = 0x7f0701e2;
	public static int detail_price_limit_time_textsize = 0x7f0701e3;
	public static int detail_price_old_textsize = 0x7f0701e4;
	public static int detail_recommend_bottom_padding = 0x7f0701e5;
	public static int detail_tag_textsize = 0x7f0701e6;
	public static int dialog_button_bar_height = 0x7f0701e7;
	public static int dialog_coupon_expiration_size = 0x7f0701e8;
	public static int dialog_coupon_item_height = 0x7f0701e9;
	public static int dialog_coupon_item_textSize = 0x7f0701ea;
	public static int dialog_know_btn_margin_bottom = 0x7f0701eb;
	public static int dialog_know_btn_margin_top = 0x7f0701ec;
	public static int dialog_know_btn_min_height = 0x7f0701ed;
	public static int dialog_margin_bottom = 0x7f0701ee;
	public static int dialog_margin_horizontal = 0x7f0701ef;
	public static int dialog_margin_top = 0x7f0701f0;
	public static int dialog_message_textSize = 0x7f0701f1;
	public static int dialog_msg_font_size = 0x7f0701f2;
	public static int dialog_second_message_textSize = 0x7f0701f3;
	public static int dialog_storage_first_title_margin_top = 0x7f0701f4;
	public static int dialog_storage_second_title_margin_top = 0x7f0701f5;
	public static int dialog_title_font_size = 0x7f0701f6;
	public static int dialog_title_height = 0x7f0701f7;
	public static int dialog_title_margin_top = 0x7f0701f8;
	public static int dialog_view_margin_start_end = 0x7f0701f9;
	public static int dialog_width = 0x7f0701fa;
	/**
	 * dime_300 (0x7f0701fb) comes before dimen_02 (0x7f0701fc) because '_' (95) sorts below 'n'
	 * (110) in ASCII. That matches the rule that rising IDs follow the character order of the
	 * names.
	 */
	public static int dime_300 = 0x7f0701fb;
	public static int dimen_02 = 0x7f0701fc;
	public static int dimen_1 = 0x7f0701fd;
	/**
	 * Ordering is by characters, not by the number in the name. dimen_10 (0x7f0701fe) precedes
	 * dimen_101 (0x7f0701ff), and dimen_12 only appears later at 0x7f070205. A lookup that assumes
	 * the numeric suffix tracks the ID will pick the wrong entry.
	 */
	public static int dimen_10 = 0x7f0701fe;
	public static int dimen_101 = 0x7f0701ff;
	public static int dimen_101_25 = 0x7f070200;
	public static int dimen_103 = 0x7f070201;
	/**
	 * The following field, dimen_119, is 0x7f070204, one step past 0x7f070203. No field in this
	 * class holds 0x7f070203, so stepping by one from this ID lands on a value that is not
	 * declared here.
	 */
	public static int dimen_108 = 0x7f070202;
	public static int dimen_119 = 0x7f070204;
	public static int dimen_12 = 0x7f070205;
	public static int dimen_120 = 0x7f070206;
	public static int dimen_122_8 = 0x7f070207;
	public static int dimen_126 = 0x7f070208;
	public static int dimen_127 = 0x7f070209;
	public static int dimen_127_5 = 0x7f07020a;
	public static int dimen_128 = 0x7f07020b;
	public static int dimen_13 = 0x7f07020c;
	public static int dimen_130 = 0x7f07020d;
	public static int dimen_134 = 0x7f07020e;
	public static int dimen_138 = 0x7f07020f;
	public static int dimen_14 = 0x7f070210;
	public static int dimen_144 = 0x7f070211;
	public static int dimen_15 = 0x7f070212;
	public static int dimen_155 = 0x7f070213;
	public static int dimen_157 = 0x7f070214;
	public static int dimen_16 = 0x7f070215;
	public static int dimen_162 = 0x7f070216;
	public static int dimen_166 = 0x7f070217;
	public static int dimen_17 = 0x7f070218;
	public static int dimen_170 = 0x7f070219;
	public static int dimen_176 = 0x7f07021a;
	/**
	 * dimen_17_5 (0x7f07021b) sorts after dimen_176 (0x7f07021a) because '_' (95) is above every
	 * digit ('0' to '9' are 48 to 57). Names that look numerically close can therefore sit apart
	 * in the ID sequence.
	 */
	public static int dimen_17_5 = 0x7f07021b;
	public static int dimen_18 = 0x7f07021c;
	public static int dimen_185 = 0x7f07021d;
	public static int dimen_191_33 = 0x7f07021e;
	public static int dimen_196 = 0x7f07021f;
	/**
	 * dimen_2 at 0x7f070220 follows dimen_196 at 0x7f07021f because '2' sorts above '1' at the
	 * same position. A short suffix does not place a field early when its first differing
	 * character is larger.
	 */
	public static int dimen_2 = 0x7f070220;
	public static int dimen_20 = 0x7f070221;
	public static int dimen_200 = 0x7f070222;
	public static int dimen_206 = 0x7f070223;
	public static int dimen_207 = 0x7f070224;
	public static int dimen_22 = 0x7f070225;
	public static int dimen_222 = 0x7f070226;
	public static int dimen_226 = 0x7f070227;
	public static int dimen_233_5 = 0x7f070228;
	public static int dimen_237 = 0x7f070229;
	public static int dimen_24 = 0x7f07022a;
	public static int dimen_242 = 0x7f07022b;
	public static int dimen_25 = 0x7f07022c;
	public static int dimen_256 = 0x7f07022d;
	public static int dimen_26 = 0x7f07022e;
	public static int dimen_264 = 0x7f07022f;
	public static int dimen_28 = 0x7f070230;
	public static int dimen_286 = 0x7f070231;
	public static int dimen_288 = 0x7f070232;
	public static int dimen_296 = 0x7f070233;
	public static int dimen_3 = 0x7f070234;
	public static int dimen_304 = 0x7f070235;
	public static int dimen_310 = 0x7f070236;
	public static int dimen_312 = 0x7f070237;
	public static int dimen_32 = 0x7f070238;
	public static int dimen_320 = 0x7f070239;
	public static int dimen_33 = 0x7f07023a;
	public static int dimen_338 = 0x7f07023b;
	public static int dimen_339_86 = 0x7f07023c;
	public static int dimen_35 = 0x7f07023d;
	public static int dimen_362 = 0x7f07023e;
	public static int dimen_363 = 0x7f07023f;
	public static int dimen_388 = 0x7f070240;
	public static int dimen_4 = 0x7f070241;
	public static int dimen_40 = 0x7f070242;
	public static int dimen_42 = 0x7f070243;
	public static int dimen_427 = 0x7f070244;
	public static int dimen_46 = 0x7f070245;
	public static int dimen_469 = 0x7f070246;
	public static int dimen_48 = 0x7f070247;
	public static int dimen_5 = 0x7f070248;
	public static int dimen_50 = 0x7f070249;
	public static int dimen_52 = 0x7f07024a;
	public static int dimen_56 = 0x7f07024b;
	public static int dimen_6 = 0x7f07024c;
	public static int dimen_60 = 0x7f07024d;
	public static int dimen_64 = 0x7f07024e;
	public static int dimen_65 = 0x7f07024f;
	public static int dimen_67 = 0x7f070250;
	public static int dimen_68 = 0x7f070251;
	public static int dimen_7 = 0x7f070252;
	public static int dimen_70 = 0x7f070253;
	public static int dimen_75 = 0x7f070254;
	public static int dimen_8 = 0x7f070255;
	public static int dimen_80 = 0x7f070256;
	public static int dimen_84 = 0x7f070257;
	public static int dimen_86_6 = 0x7f070258;
	public static int dimen_88 = 0x7f070259;
	public static int dimen_92 = 0x7f07025a;
	public static int dimen_94 = 0x7f07025b;
	public static int dimen_99 = 0x7f07025c;
	public static int disabled_alpha_material_dark = 0x7f07025d;
	public static int disabled_alpha_material_light = 0x7f07025e;
	public static int discount_tips_size = 0x7f07025f;
	/**
	 * The ditail_ entries follow discount_tips_size because 'dit' sorts after 'dis'. They are
	 * declared with the spelling shown, so callers must use exactly these names, and Java rejects
	 * any other spelling at compile time.
	 */
	public static int ditail_author_textsize = 0x7f070260;
	public static int ditail_basicinfo_text = 0x7f070261;
	public static int ditail_comment_label_text_size = 0x7f070262;
	public static int ditail_expand_text_line_space = 0x7f070263;
	public static int ditail_expand_title_text_size = 0x7f070264;
	public static int ditail_recommend_text_adjustable = 0x7f070265;
	public static int ditail_text = 0x7f070266;
	public static int ditail_text_adjustable = 0x7f070267;
	public static int divider_height = 0x7f070268;
	public static int divider_line_margin_left = 0x7f070269;
	public static int diy_detail_pager_margin_top = 0x7f07026a;
	public static int diy_footer_view_btn_height = 0x7f07026b;
	/**
	 * margin_left (0x7f07026c) and margin_start (0x7f07026d) are two distinct fields with distinct
	 * IDs. Reading one never yields the other's value, so code that needs both must reference both
	 * names.
	 */
	public static int diy_footer_view_btn_margin_left = 0x7f07026c;
	public static int diy_footer_view_btn_margin_start = 0x7f07026d;
	public static int diy_footer_view_btn_textsize = 0x7f07026e;
	public static int diy_footer_view_btn_width = 0x7f07026f;
	public static int diy_footer_view_layout_height = 0x7f070270;
	public static int diy_item_radius_default = 0x7f070271;
	public static int diy_modify_pager_margin_top = 0x7f070272;
	public static int diy_operate_height = 0x7f070273;
	public static int diy_resource_height = 0x7f070274;
	public static int diy_resource_item_content_width = 0x7f070275;
	public static int diy_resource_item_height = 0x7f070276;
	public static int diy_resource_item_margin = 0x7f070277;
	public static int diy_resource_item_margin_bottom = 0x7f070278;
	public static int diy_resource_item_margin_top = 0x7f070279;
	public static int diy_resource_item_style_maxwidth = 0x7f07027a;
	public static int diy_resource_item_width = 0x7f07027b;
	public static int diy_resource_textitem_margin_top = 0x7f07027c;
	public static int diy_shop_item_msg_width = 0x7f07027d;
	public static int diy_shop_msg_margin_top = 0x7f07027e;
	public static int diy_shop_recycler_item_vertical_margin = 0x7f07027f;
	public static int diy_shop_recycler_max_max_height = 0x7f070280;
	public static int diy_shop_res_new_price_text_size = 0x7f070281;
	public static int diy_shop_res_old_price_text_size = 0x7f070282;
	public static int diy_shop_title_margin_top = 0x7f070283;
	public static int diy_shopping_btn_margin = 0x7f070284;
	public static int diy_shopping_car_gridview_left_padding = 0x7f070285;
	public static int diy_shopping_car_input_skin_width = 0x7f070286;
	public static int diy_shopping_car_item_img_height = 0x7f070287;
	public static int diy_shopping_car_item_img_margin_start = 0x7f070288;
	public static int diy_shopping_car_item_img_type_margin = 0x7f070289;
	public static int diy_shopping_car_item_img_width = 0x7f07028a;
	public static int diy_shopping_car_item_name_margin_top = 0x7f07028b;
	public static int diy_shopping_car_item_name_text_size = 0x7f07028c;
	public static int diy_shopping_car_item_price1_size = 0x7f07028d;
	public static int diy_shopping_car_item_totla_price1_size = 0x7f07028e;
	public static int diy_shopping_car_item_totla_price2_size = 0x7f07028f;
	public static int diy_shopping_car_item_type_total_text_size = 0x7f070290;
	public static int diy_shopping_car_item_vertical_space = 0x7f070291;
	public static int diy_shopping_car_layout_horizontal_margin = 0x7f070292;
	public static int diy_shopping_car_layout_total_price1_size = 0x7f070293;
	public static int diy_shopping_total_price_margin = 0x7f070294;
	public static int diy_show_height = 0x7f070295;
	public static int diy_show_pager_height = 0x7f070296;
	public static int diy_show_statusbar_height_rom25 = 0x7f070297;
	public static int diy_show_statusbar_height_rom30 = 0x7f070298;
	public static int diy_show_statusbar_offset_x_rom30 = 0x7f070299;
	public static int diy_show_width = 0x7f07029a;
	public static int diy_viewpager_margin = 0x7f07029b;
	/**
	 * After this field at 0x7f07029c the sequence jumps to 0x7f0702a3, leaving six values (0x29d
	 * through 0x2a2) that no field here holds. This is the widest break in the class.
	 */
	public static int diy_viewpager_offeset = 0x7f07029c;
	public static int edit_theme_list_image_out_width = 0x7f0702a3;
	public static int edit_theme_list_local_image_in_old_fold_width = 0x7f0702a4;
	public static int edit_theme_list_local_image_in_width = 0x7f0702a5;
	public static int edit_theme_list_local_image_out_width = 0x7f0702a6;
	/**
	 * The ID moves from 0x7f0702a7 here to 0x7f0702aa on the next line, skipping 0x2a8 and 0x2a9.
	 * The next break, after 0x7f0702ab, skips three more values, 0x2ac through 0x2ae.
	 */
	public static int edit_theme_list_local_margin = 0x7f0702a7;
	public static int edit_theme_manage_rv_padding_end = 0x7f0702aa;
	public static int edit_theme_manage_rv_padding_start = 0x7f0702ab;
	public static int edition_size = 0x7f0702af;
	public static int empty_icon_top_margin = 0x7f0702b0;
	public static int empty_layout_btn_to_recommend_min_width = 0x7f0702b1;
	public static int empty_layout_sub_text_height = 0x7f0702b2;
	public static int empty_layout_sub_text_size = 0x7f0702b3;
	public static int empty_layout_text_size = 0x7f0702b4;
	public static int empty_list_btn_text_size = 0x7f0702b5;
	public static int empty_list_icon_size = 0x7f0702b6;
	public static int empty_list_layout_margin_top = 0x7f0702b7;
	public static int empty_list_search_recommend_height = 0x7f0702b8;
	public static int empty_list_search_recommend_margin = 0x7f0702b9;
	public static int empty_list_search_recommend_width = 0x7f0702ba;
	public static int empty_list_text_btn_height = 0x7f0702bb;
	public static int empty_list_text_btn_width = 0x7f0702bc;
	public static int empty_network_set_top_margin = 0x7f0702bd;
	public static int empty_tag_flow_layout_margin_start_end = 0x7f0702be;
	public static int empty_text_height = 0x7f0702bf;
	public static int empty_text_margins = 0x7f0702c0;
	public static int empty_text_size = 0x7f0702c1;
	public static int empty_text_top_margin = 0x7f0702c2;
	public static int enter_theme_btn_margin_bottom = 0x7f0702c3;
	/**
	 * The next ID is 0x7f0702c7, two past this field's 0x7f0702c4, so 0x2c5 and 0x2c6 have no
	 * field here. The ex_ prefix entries that follow sort after enter_ because 'x' is above 'n'.
	 */
	public static int enter_theme_btn_margin_bottom_small = 0x7f0702c4;
	public static int ex_diy_operate_height = 0x7f0702c7;
	public static int ex_diy_resource_item_content_width = 0x7f0702c8;
	public static int ex_diy_resource_item_height = 0x7f0702c9;
	public static int ex_diy_resource_item_margin_bottom = 0x7f0702ca;
	public static int ex_diy_show_dialog_save_detail_tips_textsize = 0x7f0702cb;
	public static int ex_res_preview_div_line_width = 0x7f0702cc;
	public static int ex_res_preview_footer_view_item_bg_radius = 0x7f0702cd;
	public static int ex_reslist_item_newprice_textsize = 0x7f0702ce;
	public static int ex_reslist_item_price_textsize = 0x7f0702cf;
	public static int ex_reslist_item_radius_default = 0x7f0702d0;
	public static int ex_reslist_item_three_space1_width = 0x7f0702d1;
	public static int ex_reslist_item_three_space2_width = 0x7f0702d2;
	public static int ex_reslist_item_two_space1_width = 0x7f0702d3;
	public static int ex_reslist_item_two_space2_width = 0x7f0702d4;
	public static int ex_reslist_two_item_image_exchange_margin_top = 0x7f0702d5;
	public static int ex_rthumb_flag_bg_padding = 0x7f0702d6;
	public static int ex_search_hot_item_text_size = 0x7f0702d7;
	public static int ex_tab_list_head_comp_img_height = 0x7f0702d8;
	public static int ex_thumb_flag_text_size = 0x7f0702d9;
	public static int exchange_btn_height = 0x7f0702da;
	public static int exchange_btn_height_new = 0x7f0702db;
	public static int exchange_btn_width = 0x7f0702dc;
	public static int exchange_btn_width_fold_outer = 0x7f0702dd;
	public static int exchange_edit_height = 0x7f0702de;
	public static int exchange_edit_text_size = 0x7f0702df;
	public static int exchange_layout_padding = 0x7f0702e0;
	public static int exit_margin_top = 0x7f0702e1;
	public static int exit_min_height = 0x7f0702e2;
	public static int exit_min_width = 0x7f0702e3;
	public static int explict_banner_item_height = 0x7f0702e4;
	public static int fastscroll_default_thickness = 0x7f0702e5;
	public static int fastscroll_margin = 0x7f0702e6;
	public static int fastscroll_minimum_range = 0x7f0702e7;
	public static int feature_snackbar_icon_del_size = 0x7f0702e8;
	public static int feedback_guide_min_height = 0x7f0702e9;
	public static int feture_fragment_view_height = 0x7f0702ea;
	public static int filter_tag_height = 0x7f0702eb;
	public static int filter_tag_layout_both_side_margin = 0x7f0702ec;
	public static int filter_tag_layout_top_margin = 0x7f0702ed;
	public static int filter_tag_margin = 0x7f0702ee;
	public static int filter_tag_text_horizontal_padding = 0x7f0702ef;
	public static int filter_tag_text_size = 0x7f0702f0;
	public static int filter_tag_vertical_margin = 0x7f0702f1;
	public static int first_level_text_size = 0x7f0702f2;
	public static int float_icon_h_60 = 0x7f0702f3;
	public static int float_icon_margin_bottom = 0x7f0702f4;
	public static int float_icon_w_107 = 0x7f0702f5;
	/**
	 * The following field, fold_footview_landscape_left_margin, is 0x7f0702f8, one beyond
	 * 0x7f0702f7. Counting all the breaks gives 1+1+6+2+3+2+1 = 16 skipped values, which matches
	 * the 402 - 386 difference worked out for the first field.
	 */
	public static int float_pop_margin_bottom_62 = 0x7f0702f6;
	public static int fold_footview_landscape_left_margin = 0x7f0702f8;
	public static int fold_footview_left_margin = 0x7f0702f9;
	public static int fold_hsbb_height = 0x7f0702fa;
	public static int fold_inner_privacy_operate_width = 0x7f0702fb;
	public static int fold_landscape_font_item_height = 0x7f0702fc;
	public static int fold_landscape_item_width = 0x7f0702fd;
	public static int fold_landscape_item_width_new_fold_series = 0x7f0702fe;
	public static int fold_landscape_theme_item_height = 0x7f0702ff;
	public static int fold_landscape_theme_item_height_new_fold_series = 0x7f070300;
	public static int fold_port_item_height = 0x7f070301;
	public static int fold_port_item_width = 0x7f070302;
	public static int fold_wallpaper_card_radius = 0x7f070303;
	public static int fold_waterfall_item_gap_horizon = 0x7f070304;
	public static int fold_waterfall_padding_bottom_add = 0x7f070305;
	public static int fold_waterfall_padding_left_one = 0x7f070306;
	public static int fold_waterfall_padding_left_three = 0x7f070307;
	public static int fold_waterfall_padding_left_two = 0x7f070308;
	public static int font_a_layout_bottom_padding = 0x7f070309;
	public static int font_a_parent_layout_bottom_padding = 0x7f07030a;
	public static int font_a_parent_layout_height = 0x7f07030b;
	public static int font_bigsize_seekbar_bg_sides_padding = 0x7f07030c;
	public static int font_foot_btn_l = 0x7f07030d;
	public static int font_foot_btn_m = 0x7f07030e;
	public static int font_item_fold_height = 0x7f07030f;
	public static int font_item_setting_fold_height = 0x7f070310;
	public static int font_left_a_left_padding = 0x7f070311;
	public static int font_left_a_top_padding = 0x7f070312;
	public static int font_res_preview_height = 0x7f070313;
	public static int font_res_preview_image_height = 0x7f070314;
	public static int font_res_preview_image_width = 0x7f070315;
	public static int font_res_preview_width = 0x7f070316;
	public static int font_restore_bt_height = 0x7f070317;
	public static int font_restore_text_size = 0x7f070318;
	public static int font_right_a_right_padding = 0x7f070319;
	public static int font_right_a_top_padding = 0x7f07031a;
	public static int font_see_bar_bg_left = 0x7f07031b;
	public static int font_see_bar_weight_left = 0x7f07031c;
	public static int font_seek_bar_bg_height = 0x7f07031d;
	public static int font_seek_bar_bg_width = 0x7f07031e;
	public static int font_seek_bar_point_margin1 = 0x7f07031f;
	public static int font_seekbar_height = 0x7f070320;
	public static int font_settings_height = 0x7f070321;
	/**
	 * A name that is a prefix of another sorts first. Here the plain _left entry is 0x7f070322,
	 * _left_new_fold_series is 0x7f070323 and _left_new_fold_series_display_big is 0x7f070324, so
	 * each longer variant takes the next ID.
	 */
	public static int font_settings_height_landspace_left = 0x7f070322;
	public static int font_settings_height_landspace_left_new_fold_series = 0x7f070323;
	public static int font_settings_height_landspace_left_new_fold_series_display_big = 0x7f070324;
	public static int font_settings_height_landspace_right = 0x7f070325;
	public static int font_settings_height_landspace_right_new_fold_series = 0x7f070326;
	public static int font_settings_height_landspace_right_new_fold_series_display_big = 0x7f070327;
	public static int font_settings_height_new_fold_series = 0x7f070328;
	public static int font_settings_height_new_fold_series_display_big = 0x7f070329;
	public static int font_settings_width = 0x7f07032a;
	/**
	 * width_landscape (0x7f07032b) and width_landspace_left (0x7f07032c) differ in spelling, and
	 * 'c' sorts before 'p', which orders them. Both spellings are real fields, so a caller must
	 * use the exact name wanted, because Java resolves fields by name at compile time.
	 */
	public static int font_settings_width_landscape = 0x7f07032b;
	public static int font_settings_width_landspace_left = 0x7f07032c;
	public static int font_settings_width_landspace_left_new_fold_series = 0x7f07032d;
	public static int font_settings_width_landspace_left_new_fold_series_display_big = 0x7f07032e;
	public static int font_settings_width_landspace_right = 0x7f07032f;
	public static int font_settings_width_landspace_right_new_fold_series = 0x7f070330;
	public static int font_settings_width_landspace_right_new_fold_series_display_big = 0x7f070331;
	public static int font_settings_width_new_fold_series = 0x7f070332;
	public static int font_settings_width_new_fold_series_display_big = 0x7f070333;
	public static int font_size_label_width = 0x7f070334;
	public static int font_size_preview_text_sides_padding = 0x7f070335;
	public static int font_size_preview_text_top_padding = 0x7f070336;
	public static int font_size_seek_text_bottom_padding = 0x7f070337;
	public static int font_size_seekbar_bg_bottom_padding = 0x7f070338;
	/**
	 * Highest ID in the class, 0x7f070339. All 386 fields carry values from 0x7f0701a8 up to here
	 * in strictly rising order, so any field declared in this class has an ID in that closed
	 * range.
	 */
	public static int font_size_seekbar_bg_sides_padding = 0x7f070339;

}
