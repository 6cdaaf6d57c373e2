/*
 * Maps names to int identifiers, one public static field per name, with no methods, no constructor
 * code and no instance state. Nothing in the class reads or computes these values. It only exposes
 * them to whatever code names the fields. Within each run of the list, the identifiers rise in
 * step with the field names sorted by character code, not by the size the name seems to suggest.
 * The final block, from design_appbar_elevation down, holds smaller identifiers than the block
 * before it, so the order in the file is not the order of the identifiers.
 */
package com.evmerel.theme.staticwallpaper;

/**
 * The dollar sign is simply part of this top-level class name. The class is final and has only
 * static members, so nothing subclasses it and no instance is ever needed. Every field is public
 * static but not final, so none is a compile-time constant: a field cannot appear as a case label
 * in a switch, readers fetch its current value at run time, and any code can reassign it for every
 * other reader that loads this class.
 */
public final class R$dimen {
    /**
     * This is the lowest identifier in the first block, and dimen_02 comes before dimen_1 because
     * the names compare character by character. At the seventh character, '0' (code 48) is less
     * than '1' (code 49), so dimen_02 takes 2131165692 and dimen_1 takes the next value,
     * 2131165693.
     */
    public static int dimen_02 = 2131165692;
    public static int dimen_1 = 2131165693;
    /**
     * The ordering is by characters, not by numeric size. dimen_10 gets 2131165694, dimen_101 gets
     * 2131165695 right after it, and dimen_2 does not appear until 2131165728, after dimen_196.
     * Code must not assume that a larger number in the name means a larger identifier.
     */
    public static int dimen_10 = 2131165694;
    public static int dimen_101 = 2131165695;
    public static int dimen_101_25 = 2131165696;
    public static int dimen_103 = 2131165697;
    public static int dimen_108 = 2131165698;
    /**
     * dimen_108 holds 2131165698 and dimen_119 holds 2131165700, and no field in this class holds
     * 2131165699. The identifiers are therefore not dense, and one field's value must never be
     * derived from another's by adding an offset.
     */
    public static int dimen_119 = 2131165700;
    public static int dimen_12 = 2131165701;
    public static int dimen_120 = 2131165702;
    public static int dimen_122_8 = 2131165703;
    public static int dimen_126 = 2131165704;
    public static int dimen_127 = 2131165705;
    public static int dimen_127_5 = 2131165706;
    public static int dimen_128 = 2131165707;
    public static int dimen_13 = 2131165708;
    public static int dimen_130 = 2131165709;
    public static int dimen_134 = 2131165710;
    public static int dimen_138 = 2131165711;
    public static int dimen_14 = 2131165712;
    public static int dimen_144 = 2131165713;
    public static int dimen_15 = 2131165714;
    public static int dimen_155 = 2131165715;
    public static int dimen_157 = 2131165716;
    public static int dimen_16 = 2131165717;
    public static int dimen_162 = 2131165718;
    public static int dimen_166 = 2131165719;
    public static int dimen_17 = 2131165720;
    public static int dimen_170 = 2131165721;
    public static int dimen_176 = 2131165722;
    /**
     * An underscore (code 95) sorts after any digit, so dimen_17_5 (2131165723) falls after
     * dimen_176 (2131165722). It still comes before dimen_18 (2131165724), because its '7' is less
     * than '8' at the eighth character.
     */
    public static int dimen_17_5 = 2131165723;
    public static int dimen_18 = 2131165724;
    public static int dimen_185 = 2131165725;
    public static int dimen_191_33 = 2131165726;
    public static int dimen_196 = 2131165727;
    /**
     * dimen_2 is one above dimen_196 (2131165727), since "dimen_2" compares greater than every
     * name starting "dimen_1".
     */
    public static int dimen_2 = 2131165728;
    public static int dimen_20 = 2131165729;
    public static int dimen_200 = 2131165730;
    public static int dimen_206 = 2131165731;
    public static int dimen_207 = 2131165732;
    public static int dimen_22 = 2131165733;
    public static int dimen_222 = 2131165734;
    public static int dimen_226 = 2131165735;
    public static int dimen_233_5 = 2131165736;
    public static int dimen_237 = 2131165737;
    public static int dimen_24 = 2131165738;
    public static int dimen_242 = 2131165739;
    public static int dimen_25 = 2131165740;
    public static int dimen_256 = 2131165741;
    public static int dimen_26 = 2131165742;
    public static int dimen_264 = 2131165743;
    public static int dimen_28 = 2131165744;
    public static int dimen_286 = 2131165745;
    public static int dimen_288 = 2131165746;
    public static int dimen_296 = 2131165747;
    public static int dimen_3 = 2131165748;
    public static int dimen_304 = 2131165749;
    public static int dimen_310 = 2131165750;
    public static int dimen_312 = 2131165751;
    public static int dimen_32 = 2131165752;
    public static int dimen_320 = 2131165753;
    public static int dimen_33 = 2131165754;
    public static int dimen_338 = 2131165755;
    public static int dimen_339_86 = 2131165756;
    public static int dimen_35 = 2131165757;
    public static int dimen_362 = 2131165758;
    public static int dimen_363 = 2131165759;
    public static int dimen_388 = 2131165760;
    public static int dimen_4 = 2131165761;
    public static int dimen_40 = 2131165762;
    public static int dimen_42 = 2131165763;
    public static int dimen_427 = 2131165764;
    public static int dimen_46 = 2131165765;
    public static int dimen_469 = 2131165766;
    public static int dimen_48 = 2131165767;
    public static int dimen_5 = 2131165768;
    public static int dimen_50 = 2131165769;
    public static int dimen_52 = 2131165770;
    public static int dimen_56 = 2131165771;
    public static int dimen_6 = 2131165772;
    public static int dimen_60 = 2131165773;
    public static int dimen_64 = 2131165774;
    public static int dimen_65 = 2131165775;
    public static int dimen_67 = 2131165776;
    public static int dimen_68 = 2131165777;
    public static int dimen_7 = 2131165778;
    public static int dimen_70 = 2131165779;
    public static int dimen_75 = 2131165780;
    public static int dimen_8 = 2131165781;
    public static int dimen_80 = 2131165782;
    public static int dimen_84 = 2131165783;
    public static int dimen_86_6 = 2131165784;
    public static int dimen_88 = 2131165785;
    public static int dimen_92 = 2131165786;
    public static int dimen_94 = 2131165787;
    public static int dimen_99 = 2131165788;
    /**
     * The dimen_ run ends at 2131165788 and this name continues at 2131165789. At the third
     * character, "dimen_" and "disabled" differ, and 'm' sorts before 's'.
     */
    public static int disabled_alpha_material_dark = 2131165789;
    public static int disabled_alpha_material_light = 2131165790;
    public static int discount_tips_size = 2131165791;
    /**
     * The names in this group are used exactly as written. They follow discount_tips_size
     * (2131165791) because 's' sorts before 't' at the third character.
     */
    public static int ditail_author_textsize = 2131165792;
    public static int ditail_basicinfo_text = 2131165793;
    public static int ditail_comment_label_text_size = 2131165794;
    public static int ditail_expand_text_line_space = 2131165795;
    public static int ditail_expand_title_text_size = 2131165796;
    public static int ditail_recommend_text_adjustable = 2131165797;
    public static int ditail_text = 2131165798;
    public static int ditail_text_adjustable = 2131165799;
    /**
     * divider names come after the ditail group because 't' sorts before 'v'. diy names, from the
     * next line on, come after divider because 'v' sorts before 'y'.
     */
    public static int divider_height = 2131165800;
    public static int divider_line_margin_left = 2131165801;
    public static int diy_detail_pager_margin_top = 2131165802;
    public static int diy_footer_view_btn_height = 2131165803;
    /**
     * margin_left (2131165804) and margin_start (2131165805) are two separate entries with their
     * own identifiers. Changing or reading one has no effect on the other.
     */
    public static int diy_footer_view_btn_margin_left = 2131165804;
    public static int diy_footer_view_btn_margin_start = 2131165805;
    public static int diy_footer_view_btn_textsize = 2131165806;
    public static int diy_footer_view_btn_width = 2131165807;
    public static int diy_footer_view_layout_height = 2131165808;
    public static int diy_item_radius_default = 2131165809;
    public static int diy_modify_pager_margin_top = 2131165810;
    public static int diy_operate_height = 2131165811;
    public static int diy_resource_height = 2131165812;
    public static int diy_resource_item_content_width = 2131165813;
    public static int diy_resource_item_height = 2131165814;
    public static int diy_resource_item_margin = 2131165815;
    public static int diy_resource_item_margin_bottom = 2131165816;
    public static int diy_resource_item_margin_top = 2131165817;
    public static int diy_resource_item_style_maxwidth = 2131165818;
    public static int diy_resource_item_width = 2131165819;
    public static int diy_resource_textitem_margin_top = 2131165820;
    public static int diy_shop_item_msg_width = 2131165821;
    public static int diy_shop_msg_margin_top = 2131165822;
    public static int diy_shop_recycler_item_vertical_margin = 2131165823;
    public static int diy_shop_recycler_max_max_height = 2131165824;
    public static int diy_shop_res_new_price_text_size = 2131165825;
    public static int diy_shop_res_old_price_text_size = 2131165826;
    public static int diy_shop_title_margin_top = 2131165827;
    public static int diy_shopping_btn_margin = 2131165828;
    public static int diy_shopping_car_gridview_left_padding = 2131165829;
    public static int diy_shopping_car_input_skin_width = 2131165830;
    public static int diy_shopping_car_item_img_height = 2131165831;
    public static int diy_shopping_car_item_img_margin_start = 2131165832;
    public static int diy_shopping_car_item_img_type_margin = 2131165833;
    public static int diy_shopping_car_item_img_width = 2131165834;
    public static int diy_shopping_car_item_name_margin_top = 2131165835;
    public static int diy_shopping_car_item_name_text_size = 2131165836;
    public static int diy_shopping_car_item_price1_size = 2131165837;
    public static int diy_shopping_car_item_totla_price1_size = 2131165838;
    public static int diy_shopping_car_item_totla_price2_size = 2131165839;
    public static int diy_shopping_car_item_type_total_text_size = 2131165840;
    public static int diy_shopping_car_item_vertical_space = 2131165841;
    public static int diy_shopping_car_layout_horizontal_margin = 2131165842;
    public static int diy_shopping_car_layout_total_price1_size = 2131165843;
    public static int diy_shopping_total_price_margin = 2131165844;
    public static int diy_show_height = 2131165845;
    public static int diy_show_pager_height = 2131165846;
    /**
     * The two statusbar height fields and the offset field are separate consecutive entries,
     * 2131165847 through 2131165849. The suffixes are part of each name and carry no meaning
     * inside this class.
     */
    public static int diy_show_statusbar_height_rom25 = 2131165847;
    public static int diy_show_statusbar_height_rom30 = 2131165848;
    public static int diy_show_statusbar_offset_x_rom30 = 2131165849;
    public static int diy_show_width = 2131165850;
    public static int diy_viewpager_margin = 2131165851;
    public static int diy_viewpager_offeset = 2131165852;
    /**
     * The previous field ends at 2131165852 and this one starts at 2131165859, so 2131165853
     * through 2131165858 are not held by any field here. Lookups must go through the named field,
     * never through a computed value.
     */
    public static int edit_theme_list_image_out_width = 2131165859;
    public static int edit_theme_list_local_image_in_old_fold_width = 2131165860;
    public static int edit_theme_list_local_image_in_width = 2131165861;
    public static int edit_theme_list_local_image_out_width = 2131165862;
    public static int edit_theme_list_local_margin = 2131165863;
    /**
     * The values jump again here, from 2131165863 to 2131165866. Another jump follows at
     * edition_size, from 2131165867 to 2131165871.
     */
    public static int edit_theme_manage_rv_padding_end = 2131165866;
    public static int edit_theme_manage_rv_padding_start = 2131165867;
    public static int edition_size = 2131165871;
    public static int empty_icon_top_margin = 2131165872;
    public static int empty_layout_btn_to_recommend_min_width = 2131165873;
    public static int empty_layout_sub_text_height = 2131165874;
    public static int empty_layout_sub_text_size = 2131165875;
    public static int empty_layout_text_size = 2131165876;
    public static int empty_list_btn_text_size = 2131165877;
    public static int empty_list_icon_size = 2131165878;
    public static int empty_list_layout_margin_top = 2131165879;
    public static int empty_list_search_recommend_height = 2131165880;
    public static int empty_list_search_recommend_margin = 2131165881;
    public static int empty_list_search_recommend_width = 2131165882;
    public static int empty_list_text_btn_height = 2131165883;
    public static int empty_list_text_btn_width = 2131165884;
    public static int empty_network_set_top_margin = 2131165885;
    public static int empty_tag_flow_layout_margin_start_end = 2131165886;
    public static int empty_text_height = 2131165887;
    public static int empty_text_margins = 2131165888;
    public static int empty_text_size = 2131165889;
    public static int empty_text_top_margin = 2131165890;
    public static int enter_theme_btn_margin_bottom = 2131165891;
    public static int enter_theme_btn_margin_bottom_small = 2131165892;
    /**
     * The value skips from 2131165892 to 2131165895. Within the ex_ group that starts here, the
     * values are again consecutive.
     */
    public static int ex_diy_operate_height = 2131165895;
    public static int ex_diy_resource_item_content_width = 2131165896;
    public static int ex_diy_resource_item_height = 2131165897;
    public static int ex_diy_resource_item_margin_bottom = 2131165898;
    public static int ex_diy_show_dialog_save_detail_tips_textsize = 2131165899;
    public static int ex_res_preview_div_line_width = 2131165900;
    public static int ex_res_preview_footer_view_item_bg_radius = 2131165901;
    public static int ex_reslist_item_newprice_textsize = 2131165902;
    public static int ex_reslist_item_price_textsize = 2131165903;
    public static int ex_reslist_item_radius_default = 2131165904;
    public static int ex_reslist_item_three_space1_width = 2131165905;
    public static int ex_reslist_item_three_space2_width = 2131165906;
    public static int ex_reslist_item_two_space1_width = 2131165907;
    public static int ex_reslist_item_two_space2_width = 2131165908;
    public static int ex_reslist_two_item_image_exchange_margin_top = 2131165909;
    public static int ex_rthumb_flag_bg_padding = 2131165910;
    public static int ex_search_hot_item_text_size = 2131165911;
    public static int ex_tab_list_head_comp_img_height = 2131165912;
    public static int ex_thumb_flag_text_size = 2131165913;
    public static int exchange_btn_height = 2131165914;
    public static int exchange_btn_height_new = 2131165915;
    public static int exchange_btn_width = 2131165916;
    public static int exchange_btn_width_fold_outer = 2131165917;
    public static int exchange_edit_height = 2131165918;
    public static int exchange_edit_text_size = 2131165919;
    public static int exchange_layout_padding = 2131165920;
    public static int exit_margin_top = 2131165921;
    public static int exit_min_height = 2131165922;
    public static int exit_min_width = 2131165923;
    public static int explict_banner_item_height = 2131165924;
    /**
     * fastscroll names follow explict_banner_item_height (2131165924) because 'e' sorts before
     * 'f'. The value sequence continues without a gap.
     */
    public static int fastscroll_default_thickness = 2131165925;
    public static int fastscroll_margin = 2131165926;
    public static int fastscroll_minimum_range = 2131165927;
    public static int feature_snackbar_icon_del_size = 2131165928;
    public static int feedback_guide_min_height = 2131165929;
    public static int feture_fragment_view_height = 2131165930;
    public static int filter_tag_height = 2131165931;
    public static int filter_tag_layout_both_side_margin = 2131165932;
    public static int filter_tag_layout_top_margin = 2131165933;
    public static int filter_tag_margin = 2131165934;
    public static int filter_tag_text_horizontal_padding = 2131165935;
    public static int filter_tag_text_size = 2131165936;
    public static int filter_tag_vertical_margin = 2131165937;
    public static int first_level_text_size = 2131165938;
    public static int float_icon_h_60 = 2131165939;
    public static int float_icon_margin_bottom = 2131165940;
    public static int float_icon_w_107 = 2131165941;
    public static int float_pop_margin_bottom_62 = 2131165942;
    /**
     * The value skips from 2131165942 to 2131165944 between the float and fold groups.
     */
    public static int fold_footview_landscape_left_margin = 2131165944;
    public static int fold_footview_left_margin = 2131165945;
    public static int fold_hsbb_height = 2131165946;
    public static int fold_inner_privacy_operate_width = 2131165947;
    public static int fold_landscape_font_item_height = 2131165948;
    public static int fold_landscape_item_width = 2131165949;
    public static int fold_landscape_item_width_new_fold_series = 2131165950;
    public static int fold_landscape_theme_item_height = 2131165951;
    public static int fold_landscape_theme_item_height_new_fold_series = 2131165952;
    public static int fold_port_item_height = 2131165953;
    public static int fold_port_item_width = 2131165954;
    public static int fold_wallpaper_card_radius = 2131165955;
    public static int fold_waterfall_item_gap_horizon = 2131165956;
    public static int fold_waterfall_padding_bottom_add = 2131165957;
    public static int fold_waterfall_padding_left_one = 2131165958;
    public static int fold_waterfall_padding_left_three = 2131165959;
    public static int fold_waterfall_padding_left_two = 2131165960;
    /**
     * font names come after fold names because, at the third character, 'l' sorts before 'n'. The
     * value runs on from 2131165960 to 2131165961.
     */
    public static int font_a_layout_bottom_padding = 2131165961;
    public static int font_a_parent_layout_bottom_padding = 2131165962;
    public static int font_a_parent_layout_height = 2131165963;
    public static int font_bigsize_seekbar_bg_sides_padding = 2131165964;
    public static int font_foot_btn_l = 2131165965;
    public static int font_foot_btn_m = 2131165966;
    public static int font_item_fold_height = 2131165967;
    public static int font_item_setting_fold_height = 2131165968;
    public static int font_left_a_left_padding = 2131165969;
    public static int font_left_a_top_padding = 2131165970;
    public static int font_res_preview_height = 2131165971;
    public static int font_res_preview_image_height = 2131165972;
    public static int font_res_preview_image_width = 2131165973;
    public static int font_res_preview_width = 2131165974;
    public static int font_restore_bt_height = 2131165975;
    public static int font_restore_text_size = 2131165976;
    public static int font_right_a_right_padding = 2131165977;
    public static int font_right_a_top_padding = 2131165978;
    public static int font_see_bar_bg_left = 2131165979;
    public static int font_see_bar_weight_left = 2131165980;
    public static int font_seek_bar_bg_height = 2131165981;
    public static int font_seek_bar_bg_width = 2131165982;
    public static int font_seek_bar_point_margin1 = 2131165983;
    public static int font_seekbar_height = 2131165984;
    public static int font_settings_height = 2131165985;
    /**
     * A name that is a prefix of another sorts first. font_settings_height (2131165985) precedes
     * font_settings_height_landspace_left (2131165986), which in turn precedes its
     * _new_fold_series and _display_big extensions.
     */
    public static int font_settings_height_landspace_left = 2131165986;
    public static int font_settings_height_landspace_left_new_fold_series = 2131165987;
    public static int font_settings_height_landspace_left_new_fold_series_display_big = 2131165988;
    public static int font_settings_height_landspace_right = 2131165989;
    public static int font_settings_height_landspace_right_new_fold_series = 2131165990;
    public static int font_settings_height_landspace_right_new_fold_series_display_big = 2131165991;
    public static int font_settings_height_new_fold_series = 2131165992;
    public static int font_settings_height_new_fold_series_display_big = 2131165993;
    public static int font_settings_width = 2131165994;
    /**
     * font_settings_width_landscape (2131165995) sorts before font_settings_width_landspace_left
     * (2131165996). At the seventh letter of the last word, 'c' sorts before 'p'. Both spellings
     * are distinct names and must be used exactly as written.
     */
    public static int font_settings_width_landscape = 2131165995;
    public static int font_settings_width_landspace_left = 2131165996;
    public static int font_settings_width_landspace_left_new_fold_series = 2131165997;
    public static int font_settings_width_landspace_left_new_fold_series_display_big = 2131165998;
    public static int font_settings_width_landspace_right = 2131165999;
    public static int font_settings_width_landspace_right_new_fold_series = 2131166000;
    public static int font_settings_width_landspace_right_new_fold_series_display_big = 2131166001;
    public static int font_settings_width_new_fold_series = 2131166002;
    public static int font_settings_width_new_fold_series_display_big = 2131166003;
    public static int font_size_label_width = 2131166004;
    public static int font_size_preview_text_sides_padding = 2131166005;
    public static int font_size_preview_text_top_padding = 2131166006;
    public static int font_size_seek_text_bottom_padding = 2131166007;
    public static int font_size_seekbar_bg_bottom_padding = 2131166008;
    public static int font_size_seekbar_bg_sides_padding = 2131166009;
    /**
     * The ordering restarts here. design_appbar_elevation holds 2131165610, far below the
     * 2131166009 held by the field just above. This block and the def/delete lines after it cover
     * 2131165608 through 2131165691, which ends one below dimen_02.
     */
    public static int design_appbar_elevation = 2131165610;
    public static int design_bottom_navigation_active_item_max_width = 2131165611;
    public static int design_bottom_navigation_active_item_min_width = 2131165612;
    public static int design_bottom_navigation_active_text_size = 2131165613;
    public static int design_bottom_navigation_elevation = 2131165614;
    public static int design_bottom_navigation_height = 2131165615;
    public static int design_bottom_navigation_icon_size = 2131165616;
    /**
     * The _rom15_0 and _rom16_0 entries sort after design_bottom_navigation_icon_size (2131165616)
     * by the prefix rule, taking 2131165617 and 2131165618.
     */
    public static int design_bottom_navigation_icon_size_rom15_0 = 2131165617;
    public static int design_bottom_navigation_icon_size_rom16_0 = 2131165618;
    public static int design_bottom_navigation_item_max_width = 2131165619;
    public static int design_bottom_navigation_item_min_width = 2131165620;
    public static int design_bottom_navigation_label_padding = 2131165621;
    public static int design_bottom_navigation_margin = 2131165622;
    public static int design_bottom_navigation_shadow_height = 2131165623;
    public static int design_bottom_navigation_text_size = 2131165624;
    public static int design_bottom_sheet_elevation = 2131165625;
    public static int design_bottom_sheet_modal_elevation = 2131165626;
    public static int design_bottom_sheet_peek_height_min = 2131165627;
    public static int design_fab_border_width = 2131165628;
    public static int design_fab_elevation = 2131165629;
    public static int design_fab_image_size = 2131165630;
    public static int design_fab_size_mini = 2131165631;
    public static int design_fab_size_normal = 2131165632;
    public static int design_fab_translation_z_hovered_focused = 2131165633;
    public static int design_fab_translation_z_pressed = 2131165634;
    public static int design_navigation_elevation = 2131165635;
    public static int design_navigation_icon_padding = 2131165636;
    public static int design_navigation_icon_size = 2131165637;
    public static int design_navigation_item_horizontal_padding = 2131165638;
    public static int design_navigation_item_icon_padding = 2131165639;
    public static int design_navigation_item_vertical_padding = 2131165640;
    public static int design_navigation_max_width = 2131165641;
    public static int design_navigation_padding_bottom = 2131165642;
    public static int design_navigation_separator_vertical_padding = 2131165643;
    public static int design_snackbar_action_inline_max_width = 2131165644;
    public static int design_snackbar_action_text_color_alpha = 2131165645;
    public static int design_snackbar_background_corner_radius = 2131165646;
    public static int design_snackbar_elevation = 2131165647;
    public static int design_snackbar_extra_spacing_horizontal = 2131165648;
    public static int design_snackbar_max_width = 2131165649;
    public static int design_snackbar_min_width = 2131165650;
    public static int design_snackbar_padding_horizontal = 2131165651;
    public static int design_snackbar_padding_vertical = 2131165652;
    public static int design_snackbar_padding_vertical_2lines = 2131165653;
    public static int design_snackbar_text_size = 2131165654;
    public static int design_tab_max_width = 2131165655;
    public static int design_tab_scrollable_min_width = 2131165656;
    public static int design_tab_text_size = 2131165657;
    public static int design_tab_text_size_2line = 2131165658;
    public static int design_textinput_caption_translate_y = 2131165659;
    /**
     * def_drawer_elevation (2131165608) and delete_view_bottom_margin (2131165609) hold the two
     * smallest identifiers in the class. They come before design because "def" and "del" both
     * compare less than "des".
     */
    public static int def_drawer_elevation = 2131165608;
    public static int delete_view_bottom_margin = 2131165609;
    /**
     * 2131165660 lies between design_textinput_caption_translate_y (2131165659) and this field,
     * and no field here holds it. detail follows design because 's' sorts before 't'.
     */
    public static int detail_author_look_more_textsize = 2131165661;
    public static int detail_classification_header_drawable_padding = 2131165662;
    public static int detail_collectnum_weight = 2131165663;
    public static int detail_comment_num_drawable_padding = 2131165664;
    public static int detail_divider_height = 2131165665;
    public static int detail_label_left_padding = 2131165666;
    public static int detail_price_limit_time_textsize = 2131165667;
    public static int detail_price_old_textsize = 2131165668;
    public static int detail_recommend_bottom_padding = 2131165669;
    public static int detail_tag_textsize = 2131165670;
    /**
     * dialog names follow detail names because, at the second character, 'e' sorts before 'i'. The
     * values stay consecutive from 2131165670 to 2131165671.
     */
    public static int dialog_button_bar_height = 2131165671;
    public static int dialog_coupon_expiration_size = 2131165672;
    public static int dialog_coupon_item_height = 2131165673;
    /**
     * Java names are case sensitive, so the capital S in textSize must be matched exactly. This
     * field follows dialog_coupon_item_height because 'h' sorts before 't'.
     */
    public static int dialog_coupon_item_textSize = 2131165674;
    public static int dialog_know_btn_margin_bottom = 2131165675;
    public static int dialog_know_btn_margin_top = 2131165676;
    public static int dialog_know_btn_min_height = 2131165677;
    public static int dialog_margin_bottom = 2131165678;
    public static int dialog_margin_horizontal = 2131165679;
    public static int dialog_margin_top = 2131165680;
    /**
     * dialog_message_textSize (2131165681) comes before dialog_msg_font_size (2131165682) because,
     * at the second letter after "dialog_", 'e' sorts before 's'.
     */
    public static int dialog_message_textSize = 2131165681;
    public static int dialog_msg_font_size = 2131165682;
    public static int dialog_second_message_textSize = 2131165683;
    public static int dialog_storage_first_title_margin_top = 2131165684;
    public static int dialog_storage_second_title_margin_top = 2131165685;
    public static int dialog_title_font_size = 2131165686;
    public static int dialog_title_height = 2131165687;
    public static int dialog_title_margin_top = 2131165688;
    public static int dialog_view_margin_start_end = 2131165689;
    public static int dialog_width = 2131165690;
    /**
     * dime_300 (2131165691) sits one below dimen_02 (2131165692). At the fifth character, '_'
     * (code 95) sorts before 'n' (code 110), so this field closes the lower block and joins it to
     * the first block. Every value in the class stays below Integer.MAX_VALUE, so all of them are
     * positive ints.
     */
    public static int dime_300 = 2131165691;
}
