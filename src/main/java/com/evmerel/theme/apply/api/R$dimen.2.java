/*
 * Defines a table of named int constants whose names describe layout sizes, margins, radii and
 * text sizes, for other code to pass around as lookup keys in place of literal numbers. No field
 * stores a measurement. Each field is a compile-time constant whose value is an identifier. The
 * 367 values run from 0x7f07084d to 0x7f0709bb without a gap, in the same order as the field names
 * sorted by character code, so no two fields share a value. There are no methods, no mutable state
 * and no required order of calls.
 */
package com.evmerel.theme.apply.api;

/**
 * Being final, the class cannot be subclassed. It has no written constructor, so Java gives it an
 * implicit public no-argument one, and an instance would carry no state because every member is
 * static. The '$' is an ordinary identifier character here, so code must name the type as R$dimen;
 * a nested-class spelling such as R.dimen does not resolve to this top-level class.
 */
public final class R$dimen {

    /**
     * Every field is public static final int with a constant initializer, which makes it a
     * compile-time constant: a class that reads it copies the number into its own class file.
     * Editing a value here therefore changes nothing in callers that are already compiled until
     * they are rebuilt. Because the values are distinct, the constants can also serve together as
     * switch case labels. This one, 0x7f07084d, is the smallest in the table, and the next field
     * is exactly one higher.
     */
    public static final int res_preview_height_bg = 0x7f07084d;

    public static final int res_preview_image_height = 0x7f07084e;

    public static final int res_preview_image_width = 0x7f07084f;

    /**
     * The res_preview_ names take 30 consecutive values, 0x7f07084d through 0x7f07086a. The count
     * checks out: the last minus the first is 0x1d, or 29, and adding one for the first gives 30.
     */
    public static final int res_preview_indicator_height = 0x7f070850;

    public static final int res_preview_item_margin_top = 0x7f070851;

    public static final int res_preview_item_margin_vertical = 0x7f070852;

    public static final int res_preview_label_horizontal_spacing = 0x7f070853;

    public static final int res_preview_label_item_div_margintop = 0x7f070854;

    public static final int res_preview_label_item_height = 0x7f070855;

    public static final int res_preview_label_item_width = 0x7f070856;

    public static final int res_preview_label_margin_bottom = 0x7f070857;

    public static final int res_preview_label_margin_start = 0x7f070858;

    public static final int res_preview_label_margin_top = 0x7f070859;

    /**
     * Related names need not be neighbours. res_preview_label_horizontal_spacing is 0x7f070853,
     * while this vertical one is 0x7f07085a. The six label_item_ and label_margin_ names that sort
     * between them hold the six values in between.
     */
    public static final int res_preview_label_vertical_spacing = 0x7f07085a;

    public static final int res_preview_limit_height = 0x7f07085b;

    public static final int res_preview_margin_start = 0x7f07085c;

    public static final int res_preview_primary_title_size = 0x7f07085d;

    public static final int res_preview_ratingview_margin_right = 0x7f07085e;

    public static final int res_preview_ratingview_margin_top = 0x7f07085f;

    public static final int res_preview_ratingview_max_width = 0x7f070860;

    public static final int res_preview_secondary_height = 0x7f070861;

    public static final int res_preview_secondary_size = 0x7f070862;

    public static final int res_preview_secondary_title_content_size = 0x7f070863;

    /**
     * The three space widths hold 0x7f070864, 0x7f070865 and 0x7f070866. The digit in each name
     * only decides the sort order. It is not part of the value.
     */
    public static final int res_preview_space1_width = 0x7f070864;

    public static final int res_preview_space2_width = 0x7f070865;

    public static final int res_preview_space3_width = 0x7f070866;

    public static final int res_preview_tag_height = 0x7f070867;

    public static final int res_preview_tag_radius = 0x7f070868;

    public static final int res_preview_textsize = 0x7f070869;

    public static final int res_preview_width = 0x7f07086a;

    /**
     * These two res_ratingbar_ keys are separate from the res_preview_ratingview_ keys above. Each
     * name has its own value, so using one never looks up the other.
     */
    public static final int res_ratingbar_margin_left = 0x7f07086b;

    public static final int res_ratingbar_margin_top = 0x7f07086c;

    public static final int res_share_preview_height = 0x7f07086d;

    /**
     * The reslist_ prefix is the largest group in the table: 89 constants from 0x7f07086e to
     * 0x7f0708c6, since 0x58 (88) plus one is 89.
     */
    public static final int reslist_banner_radius_default = 0x7f07086e;

    public static final int reslist_explicit_banner_radius_default = 0x7f07086f;

    public static final int reslist_explicit_daily_discovery_high = 0x7f070870;

    public static final int reslist_explicit_daily_discovery_width = 0x7f070871;

    public static final int reslist_font_item_height_pad = 0x7f070872;

    public static final int reslist_font_item_height_pad_setting = 0x7f070873;

    public static final int reslist_foot_height = 0x7f070874;

    public static final int reslist_foot_margin_bottom = 0x7f070875;

    public static final int reslist_gitft_item_bottom_h = 0x7f070876;

    public static final int reslist_head_margin = 0x7f070877;

    public static final int reslist_icon_topic_gap = 0x7f070878;

    public static final int reslist_icon_topic_height = 0x7f070879;

    public static final int reslist_icon_topic_item_img_size = 0x7f07087a;

    public static final int reslist_icon_topic_item_margin_top = 0x7f07087b;

    public static final int reslist_icon_topic_padding = 0x7f07087c;

    public static final int reslist_icon_topic_title_margin_top = 0x7f07087d;

    /**
     * The numeric suffixes _w_60 and _w_65 are part of the names only. The fields hold 0x7f07087e
     * and 0x7f07087f, not 60 or 65, so arithmetic on these ints yields nothing meaningful as a
     * size.
     */
    public static final int reslist_icon_topic_w_60 = 0x7f07087e;

    public static final int reslist_icon_topic_w_65 = 0x7f07087f;

    public static final int reslist_item_bottom_h_62 = 0x7f070880;

    public static final int reslist_item_content_font_margin_left = 0x7f070881;

    public static final int reslist_item_content_margin_left = 0x7f070882;

    public static final int reslist_item_font_common_space1_width = 0x7f070883;

    public static final int reslist_item_font_common_space2_width = 0x7f070884;

    public static final int reslist_item_font_space1_width = 0x7f070885;

    public static final int reslist_item_font_space2_width = 0x7f070886;

    /**
     * In decimal this value is 2131167367: 0x7f070000 is 2131165184, plus 0x887, which is 2183.
     * The 192 in the name never appears in the value.
     */
    public static final int reslist_item_h_192 = 0x7f070887;

    public static final int reslist_item_margin_horizontal = 0x7f070888;

    public static final int reslist_item_newprice_textsize = 0x7f070889;

    public static final int reslist_item_price_max1_width = 0x7f07088a;

    public static final int reslist_item_price_max2_width = 0x7f07088b;

    public static final int reslist_item_price_textsize = 0x7f07088c;

    public static final int reslist_item_radius_default = 0x7f07088d;

    public static final int reslist_item_radius_new = 0x7f07088e;

    public static final int reslist_item_salecountdown_height = 0x7f07088f;

    public static final int reslist_item_salecountdown_margin_vertical = 0x7f070890;

    public static final int reslist_item_salecountdown_width = 0x7f070891;

    public static final int reslist_item_three_space1_width = 0x7f070892;

    public static final int reslist_item_three_space2_width = 0x7f070893;

    public static final int reslist_item_three_space3_width = 0x7f070894;

    public static final int reslist_item_three_space_height = 0x7f070895;

    public static final int reslist_item_title_margin_vertical = 0x7f070896;

    public static final int reslist_item_title_margin_vertical_gift = 0x7f070897;

    /**
     * The base title margin and its _gift, _ver80, _wallpaper and _wallpaper_bottom variants sit
     * at 0x7f070896 through 0x7f07089a. Nothing here picks a variant; each caller names the exact
     * key it wants.
     */
    public static final int reslist_item_title_margin_vertical_ver80 = 0x7f070898;

    public static final int reslist_item_title_margin_vertical_wallpaper = 0x7f070899;

    public static final int reslist_item_title_margin_vertical_wallpaper_bottom = 0x7f07089a;

    public static final int reslist_item_title_pad_theme_textsize = 0x7f07089b;

    public static final int reslist_item_title_textsize = 0x7f07089c;

    public static final int reslist_item_title_textsize_wallpaper = 0x7f07089d;

    public static final int reslist_item_two_space1_width = 0x7f07089e;

    public static final int reslist_item_two_space2_width = 0x7f07089f;

    public static final int reslist_item_two_space_height = 0x7f0708a0;

    /**
     * Names are used exactly as spelled, because a Java identifier matches only its exact
     * character sequence.
     */
    public static final int reslist_item_wallpaper_corver_height = 0x7f0708a1;

    public static final int reslist_item_wallpaper_margin_bottom = 0x7f0708a2;

    public static final int reslist_item_wallpaper_space = 0x7f0708a3;

    public static final int reslist_item_waterfall_space1_width = 0x7f0708a4;

    public static final int reslist_item_waterfall_space2_width = 0x7f0708a5;

    public static final int reslist_limit_item_height = 0x7f0708a6;

    public static final int reslist_live_wall_paper_item_width = 0x7f0708a7;

    public static final int reslist_loading_layout_height = 0x7f0708a8;

    public static final int reslist_rank_gap = 0x7f0708a9;

    public static final int reslist_three_item_height = 0x7f0708aa;

    public static final int reslist_three_item_image_height = 0x7f0708ab;

    public static final int reslist_three_item_image_width = 0x7f0708ac;

    public static final int reslist_three_item_local_margin_vertical = 0x7f0708ad;

    public static final int reslist_three_item_price_bg_hight = 0x7f0708ae;

    public static final int reslist_three_item_price_left_img_height = 0x7f0708af;

    public static final int reslist_three_item_price_left_img_width = 0x7f0708b0;

    public static final int reslist_three_item_style_maxwidth = 0x7f0708b1;

    public static final int reslist_three_item_width = 0x7f0708b2;

    /**
     * The reslist_two_item_ names form 17 consecutive values, 0x7f0708b3 to 0x7f0708c3, with the
     * _input_skin, _online, _new and _old variants mixed in by sort order rather than grouped by
     * suffix.
     */
    public static final int reslist_two_item_image_common_width = 0x7f0708b3;

    public static final int reslist_two_item_image_height = 0x7f0708b4;

    public static final int reslist_two_item_image_height_input_skin = 0x7f0708b5;

    public static final int reslist_two_item_image_online_height = 0x7f0708b6;

    public static final int reslist_two_item_image_online_mirgin_top = 0x7f0708b7;

    public static final int reslist_two_item_image_online_mirgin_top_old = 0x7f0708b8;

    public static final int reslist_two_item_image_width = 0x7f0708b9;

    public static final int reslist_two_item_image_width_input_skin = 0x7f0708ba;

    public static final int reslist_two_item_margin_vertical = 0x7f0708bb;

    /**
     * The base, _new and _old vertical margins are three independent keys at 0x7f0708bb,
     * 0x7f0708bc and 0x7f0708bd. Choosing _new does not fall back to the base key when the other
     * one is meant.
     */
    public static final int reslist_two_item_margin_vertical_new = 0x7f0708bc;

    public static final int reslist_two_item_margin_vertical_old = 0x7f0708bd;

    public static final int reslist_two_item_price_bg_hight = 0x7f0708be;

    public static final int reslist_two_item_price_online_mirgin_bottom = 0x7f0708bf;

    public static final int reslist_two_item_price_online_mirgin_left = 0x7f0708c0;

    public static final int reslist_two_item_price_online_mirgin_top = 0x7f0708c1;

    public static final int reslist_two_item_shadow_offset = 0x7f0708c2;

    public static final int reslist_two_item_width = 0x7f0708c3;

    public static final int reslist_waterfall_item_image_height = 0x7f0708c4;

    public static final int reslist_waterfall_item_image_width = 0x7f0708c5;

    public static final int reslist_waterfallitem_radius_default = 0x7f0708c6;

    /**
     * The two respre_ names come after every reslist_ name because 'p' follows 'l' in character
     * order, so they take 0x7f0708c7 and 0x7f0708c8.
     */
    public static final int respre_font_preview_image_height = 0x7f0708c7;

    public static final int respre_font_preview_image_width = 0x7f0708c8;

    /**
     * Java identifiers are case-sensitive, so right_Button_width (0x7f0708c9) and
     * right_button_width (0x7f0708cb) are two different constants. They are not adjacent: an
     * uppercase 'B' sorts before every lowercase letter, which puts right_amin_layout_margin_start
     * at 0x7f0708ca between them.
     */
    public static final int right_Button_width = 0x7f0708c9;

    public static final int right_amin_layout_margin_start = 0x7f0708ca;

    public static final int right_button_width = 0x7f0708cb;

    public static final int right_side_clock_thumb_top_padding = 0x7f0708cc;

    /**
     * The ring_ group holds 19 values, 0x7f0708cd to 0x7f0708df. ringitem_image_margin_start comes
     * after the whole group because '_' sorts before 'i'.
     */
    public static final int ring_button_height_monster = 0x7f0708cd;

    public static final int ring_button_textsize = 0x7f0708ce;

    public static final int ring_button_width = 0x7f0708cf;

    public static final int ring_button_width_monster = 0x7f0708d0;

    public static final int ring_div_line_margin_start = 0x7f0708d1;

    public static final int ring_div_line_width = 0x7f0708d2;

    public static final int ring_edge_margin = 0x7f0708d3;

    public static final int ring_item_margin_start = 0x7f0708d4;

    public static final int ring_item_padding_end = 0x7f0708d5;

    public static final int ring_item_padding_start = 0x7f0708d6;

    public static final int ring_item_space_size = 0x7f0708d7;

    public static final int ring_item_width = 0x7f0708d8;

    public static final int ring_large = 0x7f0708d9;

    public static final int ring_left_panel_width = 0x7f0708da;

    public static final int ring_little = 0x7f0708db;

    public static final int ring_name_width = 0x7f0708dc;

    public static final int ring_playing_width = 0x7f0708dd;

    public static final int ring_summary_font_size = 0x7f0708de;

    public static final int ring_title_font_size = 0x7f0708df;

    public static final int ringitem_image_margin_start = 0x7f0708e0;

    public static final int round_rect_conner_radius = 0x7f0708e1;

    /**
     * The three salf_countdown_ keys take 0x7f0708e2 to 0x7f0708e4, right after
     * round_rect_conner_radius, in plain character order of the names.
     */
    public static final int salf_countdown_layout_width = 0x7f0708e2;

    public static final int salf_countdown_newprice_textsize = 0x7f0708e3;

    public static final int salf_countdown_oldprice_textsize = 0x7f0708e4;

    public static final int scene_app_bg_size = 0x7f0708e5;

    public static final int scene_app_icon_size = 0x7f0708e6;

    /**
     * scoer_percentage_text_size sorts ahead of the score_ names because 'e' precedes 'r' at the
     * fifth character. It therefore holds 0x7f0708e7, and the nine score_percentage_ keys take
     * 0x7f0708e8 to 0x7f0708f0.
     */
    public static final int scoer_percentage_text_size = 0x7f0708e7;

    public static final int score_percentage_area_height = 0x7f0708e8;

    public static final int score_percentage_area_histogram_padding_left = 0x7f0708e9;

    public static final int score_percentage_area_margin_left = 0x7f0708ea;

    public static final int score_percentage_area_star_level_desc_text_size = 0x7f0708eb;

    public static final int score_percentage_area_width = 0x7f0708ec;

    public static final int score_percentage_histogram_height = 0x7f0708ed;

    public static final int score_percentage_histogram_margin_left = 0x7f0708ee;

    public static final int score_percentage_histogram_width = 0x7f0708ef;

    public static final int score_percentage_text_margin_left = 0x7f0708f0;

    public static final int screen_font_button_text_size = 0x7f0708f1;

    /**
     * The search group spans 35 values, 0x7f0708f2 to 0x7f070914. searchViewGap leads because 'V'
     * sorts before '_', and searchtitleview_textsize30 closes the group because 't' sorts after
     * '_'.
     */
    public static final int searchViewGap = 0x7f0708f2;

    public static final int search_edit_width = 0x7f0708f3;

    public static final int search_history_cate_text_size = 0x7f0708f4;

    public static final int search_history_flow_layout_top_margin = 0x7f0708f5;

    public static final int search_history_layout_margin = 0x7f0708f6;

    public static final int search_history_title_height = 0x7f0708f7;

    public static final int search_hot_blurview_padding_top = 0x7f0708f8;

    public static final int search_hot_flowlayout_item_height = 0x7f0708f9;

    public static final int search_hot_flowlayout_item_padding = 0x7f0708fa;

    public static final int search_hot_flowlayout_item_padding_new = 0x7f0708fb;

    public static final int search_hot_flowlayout_item_radius = 0x7f0708fc;

    public static final int search_hot_flowlayout_item_text_padding = 0x7f0708fd;

    public static final int search_hot_flowlayout_padding_end = 0x7f0708fe;

    public static final int search_hot_flowlayout_padding_start = 0x7f0708ff;

    public static final int search_hot_item_text_size = 0x7f070900;

    /**
     * This name contains an uppercase 'Top', and no lowercase form of it appears among these
     * fields. A lookup by a name string or a reference in code must keep the same case.
     */
    public static final int search_hot_restype_layout_padding_Top = 0x7f070901;

    public static final int search_hot_restype_layout_width = 0x7f070902;

    public static final int search_hot_restype_text_padding_left = 0x7f070903;

    public static final int search_hot_restype_text_padding_top = 0x7f070904;

    public static final int search_hot_restype_text_size = 0x7f070905;

    public static final int search_hot_text_bottom_margin = 0x7f070906;

    public static final int search_hot_text_size = 0x7f070907;

    /**
     * search_icon_margin_end and search_icon_margin_right are separate keys, 0x7f070908 and
     * 0x7f070909, and search_icon_start_margin, 0x7f07090a, is a third. None of them aliases
     * another.
     */
    public static final int search_icon_margin_end = 0x7f070908;

    public static final int search_icon_margin_right = 0x7f070909;

    public static final int search_icon_start_margin = 0x7f07090a;

    public static final int search_loadinglayout_top_margin = 0x7f07090b;

    public static final int search_padding_right = 0x7f07090c;

    public static final int search_recommend_bottom_margin = 0x7f07090d;

    public static final int search_recommend_top_margin = 0x7f07090e;

    public static final int search_title_icon_size = 0x7f07090f;

    public static final int search_title_view_bottom_margin = 0x7f070910;

    public static final int search_title_view_top_margin = 0x7f070911;

    public static final int search_view_delete_button_size = 0x7f070912;

    public static final int search_view_flipper_start_margin = 0x7f070913;

    public static final int searchtitleview_textsize30 = 0x7f070914;

    /**
     * The seek_bar_ and seekbar_ prefixes are distinct. The three seek_bar_ keys come first
     * because '_' sorts before 'b', followed by the four seekbar_ keys at 0x7f070918 to
     * 0x7f07091b.
     */
    public static final int seek_bar_bg_margin_bottom = 0x7f070915;

    public static final int seek_bar_padding_left = 0x7f070916;

    public static final int seek_bar_padding_right = 0x7f070917;

    public static final int seekbar_thumb_offset = 0x7f070918;

    /**
     * The _normal, _sd_pressed and _standard weight heights are three adjacent keys. Switching
     * state in a caller means switching between these identifiers.
     */
    public static final int seekbar_weight_height_normal = 0x7f070919;

    public static final int seekbar_weight_height_sd_pressed = 0x7f07091a;

    public static final int seekbar_weight_height_standard = 0x7f07091b;

    /**
     * The sex_ group covers eight values, 0x7f07091c to 0x7f070923. The man and woman top margins
     * are apart because the names between them sort alphabetically.
     */
    public static final int sex_man_layout_margin_top = 0x7f07091c;

    public static final int sex_margin = 0x7f07091d;

    public static final int sex_text_size = 0x7f07091e;

    public static final int sex_tip_content_size = 0x7f07091f;

    public static final int sex_tip_margin_top = 0x7f070920;

    public static final int sex_tip_size = 0x7f070921;

    public static final int sex_title_size = 0x7f070922;

    public static final int sex_woman_layout_margin_top = 0x7f070923;

    public static final int share_item_icon_high = 0x7f070924;

    public static final int share_item_icon_width = 0x7f070925;

    public static final int share_qr_width = 0x7f070926;

    public static final int share_sdk_share_icon_width = 0x7f070927;

    /**
     * The seven shopping_car_point_ keys run 0x7f070928 to 0x7f07092e. Abbreviated suffixes such
     * as _h, _t and _w_h are part of the identifiers and carry no meaning to the code.
     */
    public static final int shopping_car_point_deduct_checkbox_w_h = 0x7f070928;

    public static final int shopping_car_point_deduct_h = 0x7f070929;

    public static final int shopping_car_point_deduct_textsize = 0x7f07092a;

    public static final int shopping_car_point_tip_h = 0x7f07092b;

    public static final int shopping_car_point_tip_margin_t = 0x7f07092c;

    public static final int shopping_car_point_tip_textsize = 0x7f07092d;

    public static final int shopping_car_point_tip_w_when_checkbox = 0x7f07092e;

    /**
     * The sign_ names take 29 values, 0x7f07092f to 0x7f07094b, since 0x1c (28) plus one is 29.
     * The sign_in_, sign_loading_, sign_point_, sign_record_ and sign_success_ groups follow one
     * another in that sort order.
     */
    public static final int sign_in_done_h = 0x7f07092f;

    public static final int sign_in_done_margin_st = 0x7f070930;

    public static final int sign_in_done_margin_t = 0x7f070931;

    public static final int sign_in_done_textsize = 0x7f070932;

    public static final int sign_in_done_w = 0x7f070933;

    public static final int sign_in_icon_del_w_h = 0x7f070934;

    public static final int sign_in_icon_h = 0x7f070935;

    public static final int sign_in_icon_layout_h = 0x7f070936;

    public static final int sign_in_icon_layout_margin_b = 0x7f070937;

    public static final int sign_in_icon_layout_margin_e = 0x7f070938;

    public static final int sign_in_icon_layout_w = 0x7f070939;

    public static final int sign_in_icon_w = 0x7f07093a;

    public static final int sign_loading_layout_h = 0x7f07093b;

    public static final int sign_loading_layout_margin_b = 0x7f07093c;

    public static final int sign_loading_layout_w = 0x7f07093d;

    public static final int sign_point_image_height = 0x7f07093e;

    public static final int sign_point_image_width = 0x7f07093f;

    public static final int sign_point_tip_size = 0x7f070940;

    /**
     * Long names cost nothing at run time: a reference reads just the int, so 0x7f070941 is all a
     * caller sees here.
     */
    public static final int sign_record_item_base_prize_gift_status_margintop = 0x7f070941;

    public static final int sign_record_item_base_prize_gift_status_width_height = 0x7f070942;

    public static final int sign_record_item_base_prize_status_margintop = 0x7f070943;

    public static final int sign_record_item_base_prize_status_width_height = 0x7f070944;

    public static final int sign_record_item_top_prize_status_height = 0x7f070945;

    public static final int sign_record_item_top_prize_status_margintop = 0x7f070946;

    public static final int sign_record_layout_h = 0x7f070947;

    public static final int sign_record_layout_margin_t = 0x7f070948;

    public static final int sign_success_tips_h = 0x7f070949;

    public static final int sign_success_tips_textsize = 0x7f07094a;

    public static final int sign_success_tips_w = 0x7f07094b;

    public static final int single_clock_text_size = 0x7f07094c;

    public static final int single_clock_top_padding = 0x7f07094d;

    public static final int size_icon_wall_paper = 0x7f07094e;

    public static final int size_text_footer_button = 0x7f07094f;

    public static final int slide_dialog_maxheight = 0x7f070950;

    public static final int small_title_text_size = 0x7f070951;

    /**
     * The snackbar_ group holds 11 keys, 0x7f070952 to 0x7f07095c, from snackbar_cont_det_margin_8
     * to snackbar_min_height.
     */
    public static final int snackbar_cont_det_margin_8 = 0x7f070952;

    public static final int snackbar_cont_det_padding = 0x7f070953;

    public static final int snackbar_content_height = 0x7f070954;

    public static final int snackbar_content_height_detail = 0x7f070955;

    public static final int snackbar_content_icon_margin_start = 0x7f070956;

    public static final int snackbar_content_icon_size = 0x7f070957;

    public static final int snackbar_content_margin_bottom = 0x7f070958;

    public static final int snackbar_content_text_margin_start = 0x7f070959;

    public static final int snackbar_content_textsize = 0x7f07095a;

    public static final int snackbar_icon_del_size = 0x7f07095b;

    public static final int snackbar_min_height = 0x7f07095c;

    /**
     * sp_12 holds 0x7f07095d, which is 2131167581 in decimal, not 12. The five sp_ keys run to
     * sp_24 at 0x7f070961. Each must be passed to whatever resolves keys into sizes before it is
     * used as a measurement.
     */
    public static final int sp_12 = 0x7f07095d;

    public static final int sp_13 = 0x7f07095e;

    public static final int sp_14 = 0x7f07095f;

    public static final int sp_18 = 0x7f070960;

    public static final int sp_24 = 0x7f070961;

    /**
     * The space_2, space_3, space_5 and space_8 keys take 0x7f070962 to 0x7f070965. The jumps in
     * the name suffixes leave no gaps in the values.
     */
    public static final int space_2 = 0x7f070962;

    public static final int space_3 = 0x7f070963;

    public static final int space_5 = 0x7f070964;

    public static final int space_8 = 0x7f070965;

    /**
     * The splash_ group has 22 keys, 0x7f070966 to 0x7f07097b.
     */
    public static final int splash_btn_margin_bottom = 0x7f070966;

    public static final int splash_button = 0x7f070967;

    public static final int splash_check_width = 0x7f070968;

    public static final int splash_circle_radius = 0x7f070969;

    public static final int splash_description_size = 0x7f07096a;

    public static final int splash_exit = 0x7f07096b;

    public static final int splash_image_margin_top = 0x7f07096c;

    public static final int splash_next_margin = 0x7f07096d;

    public static final int splash_next_margin_navi_on = 0x7f07096e;

    public static final int splash_stroke_width = 0x7f07096f;

    public static final int splash_text_size = 0x7f070970;

    public static final int splash_text_width = 0x7f070971;

    public static final int splash_title_margin_top = 0x7f070972;

    public static final int splash_title_size = 0x7f070973;

    /**
     * Each splash_vp_ margin has a _small twin exactly one higher. For example,
     * splash_vp_image_margin_top is 0x7f070974 and its _small form is 0x7f070975, because the
     * suffix extends the same name.
     */
    public static final int splash_vp_image_margin_top = 0x7f070974;

    public static final int splash_vp_image_margin_top_small = 0x7f070975;

    public static final int splash_vp_main_title_margin_top = 0x7f070976;

    public static final int splash_vp_main_title_margin_top_small = 0x7f070977;

    public static final int splash_vp_slogan_margin_top = 0x7f070978;

    public static final int splash_vp_slogan_margin_top_small = 0x7f070979;

    public static final int splash_vp_version_name_margin_top = 0x7f07097a;

    public static final int splash_vp_version_name_margin_top_small = 0x7f07097b;

    /**
     * star_flag_ names sort before stars_flag_ because '_' precedes 's'. That gives three keys at
     * 0x7f07097c to 0x7f07097e, then two at 0x7f07097f and 0x7f070980.
     */
    public static final int star_flag_margin_right = 0x7f07097c;

    public static final int star_flag_margin_top = 0x7f07097d;

    public static final int star_flag_percentage = 0x7f07097e;

    public static final int stars_flag_height = 0x7f07097f;

    public static final int stars_flag_width = 0x7f070980;

    public static final int start_animation_param = 0x7f070981;

    public static final int start_page_animation_tab = 0x7f070982;

    public static final int start_page_bottom_button_distance = 0x7f070983;

    public static final int start_page_left_right_spacing = 0x7f070984;

    public static final int still_image_view_height = 0x7f070985;

    public static final int still_image_view_width = 0x7f070986;

    /**
     * The order style2, style3, styleList, style_select follows character codes: '2' and '3' come
     * before 'L', and 'L' comes before '_'. The values run 0x7f070987 to 0x7f07098b.
     */
    public static final int style2_data_top_padding = 0x7f070987;

    public static final int style3_number_width = 0x7f070988;

    public static final int styleList_columnspacing = 0x7f070989;

    public static final int styleList_rowspacing = 0x7f07098a;

    public static final int style_select_width = 0x7f07098b;

    public static final int subtitle_corner_radius = 0x7f07098c;

    public static final int subtitle_outline_width = 0x7f07098d;

    public static final int subtitle_shadow_offset = 0x7f07098e;

    public static final int subtitle_shadow_radius = 0x7f07098f;

    public static final int swipe_content_margin_bottom = 0x7f070990;

    /**
     * The tab_ group spans 24 values, 0x7f070991 to 0x7f0709a8. tabpage_scroll_tab_size follows
     * the whole group because 'p' sorts after '_'.
     */
    public static final int tab_bar_padding = 0x7f070991;

    public static final int tab_bar_padding_top = 0x7f070992;

    public static final int tab_icon_size = 0x7f070993;

    /**
     * tab_icon_size, its _monster form and its _rom40 form are three separate keys at 0x7f070993
     * to 0x7f070995. Which one applies is decided by the caller, not here.
     */
    public static final int tab_icon_size_monster = 0x7f070994;

    public static final int tab_icon_size_rom40 = 0x7f070995;

    public static final int tab_icon_top_margin = 0x7f070996;

    public static final int tab_layout_left_margin = 0x7f070997;

    public static final int tab_list_head_comp_height = 0x7f070998;

    public static final int tab_list_head_comp_img_height = 0x7f070999;

    public static final int tab_list_head_comp_padding = 0x7f07099a;

    public static final int tab_list_head_comp_width = 0x7f07099b;

    public static final int tab_text_bottom_margin = 0x7f07099c;

    public static final int tab_text_drawable_padding = 0x7f07099d;

    public static final int tab_text_drawable_padding_rom40 = 0x7f07099e;

    public static final int tab_text_left_margin = 0x7f07099f;

    public static final int tab_text_max_width = 0x7f0709a0;

    public static final int tab_text_out_padding = 0x7f0709a1;

    public static final int tab_text_padding_bottom = 0x7f0709a2;

    public static final int tab_text_padding_top = 0x7f0709a3;

    public static final int tab_text_padding_top_rom40 = 0x7f0709a4;

    public static final int tab_text_size30 = 0x7f0709a5;

    public static final int tab_text_top_margin = 0x7f0709a6;

    public static final int tab_title_height = 0x7f0709a7;

    public static final int tab_width_60 = 0x7f0709a8;

    public static final int tabpage_scroll_tab_size = 0x7f0709a9;

    public static final int task_view_icon_width = 0x7f0709aa;

    public static final int task_view_label_width = 0x7f0709ab;

    public static final int task_view_thumbnail_height = 0x7f0709ac;

    public static final int task_view_thumbnail_width = 0x7f0709ad;

    /**
     * Thirteen test_ keys fill 0x7f0709ae to 0x7f0709ba, including test_dimen and eleven
     * test_navigation_bar_ names. They are public constants like all the others, so nothing
     * restricts their use.
     */
    public static final int test_dimen = 0x7f0709ae;

    public static final int test_mtrl_calendar_day_cornerSize = 0x7f0709af;

    public static final int test_navigation_bar_active_item_max_width = 0x7f0709b0;

    public static final int test_navigation_bar_active_item_min_width = 0x7f0709b1;

    public static final int test_navigation_bar_active_text_size = 0x7f0709b2;

    public static final int test_navigation_bar_elevation = 0x7f0709b3;

    public static final int test_navigation_bar_height = 0x7f0709b4;

    public static final int test_navigation_bar_icon_size = 0x7f0709b5;

    public static final int test_navigation_bar_item_max_width = 0x7f0709b6;

    public static final int test_navigation_bar_item_min_width = 0x7f0709b7;

    public static final int test_navigation_bar_label_padding = 0x7f0709b8;

    public static final int test_navigation_bar_shadow_height = 0x7f0709b9;

    public static final int test_navigation_bar_text_size = 0x7f0709ba;

    /**
     * This is the highest value, 0x7f0709bb, which equals 0x7f07084d plus 366. That matches 367
     * fields taking one value each, with none skipped or repeated.
     */
    public static final int text_generate_image_height = 0x7f0709bb;
}
