package com.evmerel.theme.entrance;

public final class R$dimen {


    // aapt resource value: 0x7f060000
    public static int AbcThumbsSelectWidth = 0x7f060000;

    // aapt resource value: 0x7f060001
    public static int GlStyle1_height = 0x7f060001;

    // aapt resource value: 0x7f060002
    public static int GlStyle1_margin_top = 0x7f060002;

    // aapt resource value: 0x7f060003
    public static int GlStyle1_width = 0x7f060003;

    // aapt resource value: 0x7f060004
    public static int Style1Iv_height = 0x7f060004;

    // aapt resource value: 0x7f060005
    public static int Style1Iv_width = 0x7f060005;

    // aapt resource value: 0x7f060006
    public static int Style1SubsidiaryTv_size = 0x7f060006;

    // aapt resource value: 0x7f060007
    public static int Style1Tv_size = 0x7f060007;

    // aapt resource value: 0x7f060008
    public static int Style2Iv_height = 0x7f060008;

    // aapt resource value: 0x7f060009
    public static int Style2Iv_width = 0x7f060009;

    // aapt resource value: 0x7f06000a
    public static int Style2Ll_height = 0x7f06000a;

    // aapt resource value: 0x7f06000b
    public static int Style2Ll_margin_left = 0x7f06000b;

    // aapt resource value: 0x7f06000c
    public static int Style2Ll_margin_top = 0x7f06000c;

    // aapt resource value: 0x7f06000d
    public static int Style2SubsidiaryTv_text_size = 0x7f06000d;

    // aapt resource value: 0x7f06000e
    public static int Style2Tv_text_size = 0x7f06000e;

    // aapt resource value: 0x7f06000f
    public static int VigourDailogButtonTextSize = 0x7f06000f;

    // aapt resource value: 0x7f060010
    public static int abc_action_bar_content_inset_material = 0x7f060010;

    // aapt resource value: 0x7f060011
    public static int abc_action_bar_content_inset_with_nav = 0x7f060011;

    // aapt resource value: 0x7f060012
    public static int abc_action_bar_default_height_material = 0x7f060012;

    // aapt resource value: 0x7f060013
    public static int abc_action_bar_default_padding_end_material = 0x7f060013;

    // aapt resource value: 0x7f060014
    public static int abc_action_bar_default_padding_start_material = 0x7f060014;

    // aapt resource value: 0x7f060015
    public static int abc_action_bar_elevation_material = 0x7f060015;

    // aapt resource value: 0x7f060016
    public static int abc_action_bar_icon_vertical_padding_material = 0x7f060016;

    // aapt resource value: 0x7f060017
    public static int abc_action_bar_overflow_padding_end_material = 0x7f060017;

    // aapt resource value: 0x7f060018
    public static int abc_action_bar_overflow_padding_start_material = 0x7f060018;

    // aapt resource value: 0x7f060019
    public static int abc_action_bar_stacked_max_height = 0x7f060019;

    // aapt resource value: 0x7f06001a
    public static int abc_action_bar_stacked_tab_max_width = 0x7f06001a;

    // aapt resource value: 0x7f06001b
    public static int abc_action_bar_subtitle_bottom_margin_material = 0x7f06001b;

    // aapt resource value: 0x7f06001c
    public static int abc_action_bar_subtitle_top_margin_material = 0x7f06001c;

    // aapt resource value: 0x7f06001d
    public static int abc_action_button_min_height_material = 0x7f06001d;

    // aapt resource value: 0x7f06001e
    public static int abc_action_button_min_width_material = 0x7f06001e;

    // aapt resource value: 0x7f06001f
    public static int abc_action_button_min_width_overflow_material = 0x7f06001f;

    // aapt resource value: 0x7f060020
    public static int abc_alert_dialog_button_bar_height = 0x7f060020;

    // aapt resource value: 0x7f060021
    public static int abc_alert_dialog_button_dimen = 0x7f060021;

    // aapt resource value: 0x7f060022
    public static int abc_button_inset_horizontal_material = 0x7f060022;

    // aapt resource value: 0x7f060023
    public static int abc_button_inset_vertical_material = 0x7f060023;

    // aapt resource value: 0x7f060024
    public static int abc_button_padding_horizontal_material = 0x7f060024;

    // aapt resource value: 0x7f060025
    public static int abc_button_padding_vertical_material = 0x7f060025;

    // aapt resource value: 0x7f060026
    public static int abc_cascading_menus_min_smallest_width = 0x7f060026;

    // aapt resource value: 0x7f060027
    public static int abc_config_prefDialogWidth = 0x7f060027;

    // aapt resource value: 0x7f060028
    public static int abc_control_corner_material = 0x7f060028;

    // aapt resource value: 0x7f060029
    public static int abc_control_inset_material = 0x7f060029;

    // aapt resource value: 0x7f06002a
    public static int abc_control_padding_material = 0x7f06002a;

    // aapt resource value: 0x7f06002b
    public static int abc_dialog_corner_radius_material = 0x7f06002b;

    // aapt resource value: 0x7f06002c
    public static int abc_dialog_fixed_height_major = 0x7f06002c;

    // aapt resource value: 0x7f06002d
    public static int abc_dialog_fixed_height_minor = 0x7f06002d;

    // aapt resource value: 0x7f06002e
    public static int abc_dialog_fixed_width_major = 0x7f06002e;

    // aapt resource value: 0x7f06002f
    public static int abc_dialog_fixed_width_minor = 0x7f06002f;

    // aapt resource value: 0x7f060030
    public static int abc_dialog_list_padding_bottom_no_buttons = 0x7f060030;

    // aapt resource value: 0x7f060031
    public static int abc_dialog_list_padding_top_no_title = 0x7f060031;

    // aapt resource value: 0x7f060032
    public static int abc_dialog_min_width_major = 0x7f060032;

    // aapt resource value: 0x7f060033
    public static int abc_dialog_min_width_minor = 0x7f060033;

    // aapt resource value: 0x7f060034
    public static int abc_dialog_padding_material = 0x7f060034;

    // aapt resource value: 0x7f060035
    public static int abc_dialog_padding_top_material = 0x7f060035;

    // aapt resource value: 0x7f060036
    public static int abc_dialog_title_divider_material = 0x7f060036;

    // aapt resource value: 0x7f060037
    public static int abc_disabled_alpha_material_dark = 0x7f060037;

    // aapt resource value: 0x7f060038
    public static int abc_disabled_alpha_material_light = 0x7f060038;

    // aapt resource value: 0x7f060039
    public static int abc_dropdownitem_icon_width = 0x7f060039;

    // aapt resource value: 0x7f06003a
    public static int abc_dropdownitem_text_padding_left = 0x7f06003a;

    // aapt resource value: 0x7f06003b
    public static int abc_dropdownitem_text_padding_right = 0x7f06003b;

    // aapt resource value: 0x7f06003c
    public static int abc_edit_text_inset_bottom_material = 0x7f06003c;

    // aapt resource value: 0x7f06003d
    public static int abc_edit_text_inset_horizontal_material = 0x7f06003d;

    // aapt resource value: 0x7f06003e
    public static int abc_edit_text_inset_top_material = 0x7f06003e;

    // aapt resource value: 0x7f06003f
    public static int abc_floating_window_z = 0x7f06003f;

    // aapt resource value: 0x7f060040
    public static int abc_list_item_height_large_material = 0x7f060040;

    // aapt resource value: 0x7f060041
    public static int abc_list_item_height_material = 0x7f060041;

    // aapt resource value: 0x7f060042
    public static int abc_list_item_height_small_material = 0x7f060042;

    // aapt resource value: 0x7f060043
    public static int abc_list_item_padding_horizontal_material = 0x7f060043;

    // aapt resource value: 0x7f060044
    public static int abc_panel_menu_list_width = 0x7f060044;

    // aapt resource value: 0x7f060045
    public static int abc_progress_bar_height_material = 0x7f060045;

    // aapt resource value: 0x7f060046
    public static int abc_search_view_preferred_height = 0x7f060046;

    // aapt resource value: 0x7f060047
    public static int abc_search_view_preferred_width = 0x7f060047;

    // aapt resource value: 0x7f060048
    public static int abc_seekbar_track_background_height_material = 0x7f060048;

    // aapt resource value: 0x7f060049
    public static int abc_seekbar_track_progress_height_material = 0x7f060049;

    // aapt resource value: 0x7f06004a
    public static int abc_select_dialog_padding_start_material = 0x7f06004a;

    // aapt resource value: 0x7f06004b
    public static int abc_star_big = 0x7f06004b;

    // aapt resource value: 0x7f06004c
    public static int abc_star_medium = 0x7f06004c;

    // aapt resource value: 0x7f06004d
    public static int abc_star_small = 0x7f06004d;

    // aapt resource value: 0x7f06004e
    public static int abc_switch_padding = 0x7f06004e;

    // aapt resource value: 0x7f06004f
    public static int abc_text_size_body_1_material = 0x7f06004f;

    // aapt resource value: 0x7f060050
    public static int abc_text_size_body_2_material = 0x7f060050;

    // aapt resource value: 0x7f060051
    public static int abc_text_size_button_material = 0x7f060051;

    // aapt resource value: 0x7f060052
    public static int abc_text_size_caption_material = 0x7f060052;

    // aapt resource value: 0x7f060053
    public static int abc_text_size_display_1_material = 0x7f060053;

    // aapt resource value: 0x7f060054
    public static int abc_text_size_display_2_material = 0x7f060054;

    // aapt resource value: 0x7f060055
    public static int abc_text_size_display_3_material = 0x7f060055;

    // aapt resource value: 0x7f060056
    public static int abc_text_size_display_4_material = 0x7f060056;

    // aapt resource value: 0x7f060057
    public static int abc_text_size_headline_material = 0x7f060057;

    // aapt resource value: 0x7f060058
    public static int abc_text_size_large_material = 0x7f060058;

    // aapt resource value: 0x7f060059
    public static int abc_text_size_medium_material = 0x7f060059;

    // aapt resource value: 0x7f06005a
    public static int abc_text_size_menu_header_material = 0x7f06005a;

    // aapt resource value: 0x7f06005b
    public static int abc_text_size_menu_material = 0x7f06005b;

    // aapt resource value: 0x7f06005c
    public static int abc_text_size_small_material = 0x7f06005c;

    // aapt resource value: 0x7f06005d
    public static int abc_text_size_subhead_material = 0x7f06005d;

    // aapt resource value: 0x7f06005e
    public static int abc_text_size_subtitle_material_toolbar = 0x7f06005e;

    // aapt resource value: 0x7f06005f
    public static int abc_text_size_title_material = 0x7f06005f;

    // aapt resource value: 0x7f060060
    public static int abc_text_size_title_material_toolbar = 0x7f060060;

    // aapt resource value: 0x7f060061
    public static int account_login_width = 0x7f060061;

    // aapt resource value: 0x7f060063
    public static int account_string_width = 0x7f060063;

    // aapt resource value: 0x7f060064
    public static int activity_horizontal_margin = 0x7f060064;

    // aapt resource value: 0x7f060065
    public static int activity_horizontal_margin_2 = 0x7f060065;

    // aapt resource value: 0x7f060066
    public static int activity_horizontal_width = 0x7f060066;

    // aapt resource value: 0x7f060067
    public static int activity_side_margin = 0x7f060067;

    // aapt resource value: 0x7f060068
    public static int activity_vertical_margin = 0x7f060068;

    // aapt resource value: 0x7f060069
    public static int adapterSettingWallpaperAggregationMoreTv_end = 0x7f060069;

    // aapt resource value: 0x7f06006a
    public static int ads_area_translation_x_move_left = 0x7f06006a;

    // aapt resource value: 0x7f06006b
    public static int ads_area_translation_x_move_right = 0x7f06006b;

    // aapt resource value: 0x7f06006c
    public static int ads_flow_view_translation_x = 0x7f06006c;

    // aapt resource value: 0x7f06006d
    public static int ads_flow_view_translation_x_move_left = 0x7f06006d;

    // aapt resource value: 0x7f06006e
    public static int ai_font_create_name_size = 0x7f06006e;

    // aapt resource value: 0x7f06006f
    public static int aigc_bottom_layout_padding_bottom = 0x7f06006f;

    // aapt resource value: 0x7f060070
    public static int aigc_content_location_height = 0x7f060070;

    // aapt resource value: 0x7f060071
    public static int aigc_content_location_width = 0x7f060071;

    // aapt resource value: 0x7f060072
    public static int aigc_image_item_height = 0x7f060072;

    // aapt resource value: 0x7f060073
    public static int aigc_image_item_width = 0x7f060073;

    // aapt resource value: 0x7f060074
    public static int aigc_main_margin_left_right = 0x7f060074;

    // aapt resource value: 0x7f060075
    public static int aigc_main_text_height = 0x7f060075;

    // aapt resource value: 0x7f060076
    public static int aigc_main_text_size = 0x7f060076;

    // aapt resource value: 0x7f060077
    public static int aigc_menu_height = 0x7f060077;

    // aapt resource value: 0x7f060078
    public static int aigc_menu_padding_bottom = 0x7f060078;

    // aapt resource value: 0x7f060079
    public static int aigc_menu_padding_horizontal = 0x7f060079;

    // aapt resource value: 0x7f06007a
    public static int aigc_menu_padding_top = 0x7f06007a;

    // aapt resource value: 0x7f06007b
    public static int aigc_result_button_height = 0x7f06007b;

    // aapt resource value: 0x7f06007c
    public static int aigc_result_button_width = 0x7f06007c;

    // aapt resource value: 0x7f06007d
    public static int aigc_style_bottom_button_min_height = 0x7f06007d;

    // aapt resource value: 0x7f06007e
    public static int aigc_style_bottom_button_text_size = 0x7f06007e;

    // aapt resource value: 0x7f06007f
    public static int aigc_style_bottom_button_width = 0x7f06007f;

    // aapt resource value: 0x7f060080
    public static int aigc_style_bottom_width = 0x7f060080;

    // aapt resource value: 0x7f060081
    public static int aigc_style_name_margin_bottom = 0x7f060081;

    // aapt resource value: 0x7f060082
    public static int aigc_style_name_text_size = 0x7f060082;

    // aapt resource value: 0x7f060083
    public static int aigc_style_tip_name_margin_bottom = 0x7f060083;

    // aapt resource value: 0x7f060084
    public static int aigc_style_tip_name_margin_horizontal = 0x7f060084;

    // aapt resource value: 0x7f060085
    public static int aigc_style_tip_name_text_size = 0x7f060085;

    // aapt resource value: 0x7f060086
    public static int aigc_text_item_height = 0x7f060086;

    // aapt resource value: 0x7f060087
    public static int aigc_text_item_width = 0x7f060087;

    // aapt resource value: 0x7f060088
    public static int alert_dialog_evelation = 0x7f060088;

    // aapt resource value: 0x7f060089
    public static int alert_dialog_round_padding = 0x7f060089;

    // aapt resource value: 0x7f06008f
    public static int aod_icon_width = 0x7f06008f;

    // aapt resource value: 0x7f060090
    public static int app_icon_padding_top = 0x7f060090;

    // aapt resource value: 0x7f060091
    public static int app_icon_size_has_bg = 0x7f060091;

    // aapt resource value: 0x7f060092
    public static int app_notification_fontsize_default = 0x7f060092;

    // aapt resource value: 0x7f060093
    public static int app_notification_fontsize_small = 0x7f060093;

    // aapt resource value: 0x7f060094
    public static int app_notification_padding = 0x7f060094;

    // aapt resource value: 0x7f060095
    public static int app_title_font_size = 0x7f060095;

    // aapt resource value: 0x7f060096
    public static int appcompat_dialog_background_inset = 0x7f060096;

    // aapt resource value: 0x7f060097
    public static int apply_button_margin_left = 0x7f060097;

    // aapt resource value: 0x7f060098
    public static int apply_three_left_button_margin_left = 0x7f060098;

    // aapt resource value: 0x7f060099
    public static int apps_customize_cell_height = 0x7f060099;

    // aapt resource value: 0x7f06009a
    public static int apps_customize_cell_width = 0x7f06009a;

    // aapt resource value: 0x7f06009b
    public static int apps_customize_max_gap = 0x7f06009b;

    // aapt resource value: 0x7f06009c
    public static int apps_customize_pageLayoutHeightGap = 0x7f06009c;

    // aapt resource value: 0x7f06009d
    public static int apps_customize_pageLayoutPaddingBottom = 0x7f06009d;

    // aapt resource value: 0x7f06009e
    public static int apps_customize_pageLayoutPaddingLeft = 0x7f06009e;

    // aapt resource value: 0x7f06009f
    public static int apps_customize_pageLayoutPaddingRight = 0x7f06009f;

    // aapt resource value: 0x7f0600a0
    public static int apps_customize_pageLayoutPaddingTop = 0x7f0600a0;

    // aapt resource value: 0x7f0600a1
    public static int apps_customize_pageLayoutWidthGap = 0x7f0600a1;

    // aapt resource value: 0x7f0600a2
    public static int apps_customize_tab_bar_height = 0x7f0600a2;

    // aapt resource value: 0x7f0600a3
    public static int apps_customize_tab_bar_margin_top = 0x7f0600a3;

    // aapt resource value: 0x7f0600a4
    public static int apps_customize_widget_cell_height_gap = 0x7f0600a4;

    // aapt resource value: 0x7f0600a5
    public static int apps_customize_widget_cell_width_gap = 0x7f0600a5;

    // aapt resource value: 0x7f0600a6
    public static int average_comment_ave_rating_margin_top = 0x7f0600a6;

    // aapt resource value: 0x7f0600a7
    public static int average_comment_desc_padding = 0x7f0600a7;

    // aapt resource value: 0x7f0600a8
    public static int average_comment_desc_padding_left = 0x7f0600a8;

    // aapt resource value: 0x7f0600a9
    public static int average_comment_desc_title_font_size = 0x7f0600a9;

    // aapt resource value: 0x7f0600aa
    public static int average_comment_score_text_margin_top = 0x7f0600aa;

    // aapt resource value: 0x7f0600ab
    public static int average_comment_score_text_size = 0x7f0600ab;

    // aapt resource value: 0x7f0600ac
    public static int back_Button_width = 0x7f0600ac;

    // aapt resource value: 0x7f0600ad
    public static int back_icon_layout_margin_start = 0x7f0600ad;

    // aapt resource value: 0x7f0600ae
    public static int back_image_height = 0x7f0600ae;

    // aapt resource value: 0x7f0600af
    public static int baidu_input_preview_height = 0x7f0600af;

    // aapt resource value: 0x7f0600b0
    public static int baidu_input_share_image_height = 0x7f0600b0;

    // aapt resource value: 0x7f0600b1
    public static int banner_image_height_inner = 0x7f0600b1;

    // aapt resource value: 0x7f0600b2
    public static int banner_image_height_outer = 0x7f0600b2;

    // aapt resource value: 0x7f0600b3
    public static int banner_image_width_inner = 0x7f0600b3;

    // aapt resource value: 0x7f0600b4
    public static int banner_image_width_outer = 0x7f0600b4;

    // aapt resource value: 0x7f0600b5
    public static int banner_img_height = 0x7f0600b5;

    // aapt resource value: 0x7f0600b6
    public static int banner_indicator_margin_bottom = 0x7f0600b6;

    // aapt resource value: 0x7f0600b7
    public static int banner_item_height = 0x7f0600b7;

    // aapt resource value: 0x7f0600b8
    public static int banner_item_width = 0x7f0600b8;

    // aapt resource value: 0x7f0600b9
    public static int banner_item_width_left_right = 0x7f0600b9;

    // aapt resource value: 0x7f0600ba
    public static int banner_parent_padding_left = 0x7f0600ba;

    // aapt resource value: 0x7f0600bb
    public static int banner_parent_padding_right = 0x7f0600bb;

    // aapt resource value: 0x7f0600bc
    public static int bbkDailogItemHeight = 0x7f0600bc;

    // aapt resource value: 0x7f0600bd
    public static int bbkDailogTitleTextSize = 0x7f0600bd;

    // aapt resource value: 0x7f0600be
    public static int bbkPreferenceCategoryBottomMargin = 0x7f0600be;

    // aapt resource value: 0x7f0600bf
    public static int bbkPreferenceCategoryTextSize = 0x7f0600bf;

    // aapt resource value: 0x7f0600c0
    public static int bbkPreferenceCategoryTopMargin = 0x7f0600c0;

    // aapt resource value: 0x7f0600c1
    public static int bbkPreferenceHeight = 0x7f0600c1;

    // aapt resource value: 0x7f0600c2
    public static int bbkPreferenceSummaryTextSize = 0x7f0600c2;

    // aapt resource value: 0x7f0600c3
    public static int bbkPreferenceTitleTextSize = 0x7f0600c3;

    // aapt resource value: 0x7f0600c4
    public static int bbkPreferenceTwoLineHeight = 0x7f0600c4;

    // aapt resource value: 0x7f0600c5
    public static int bbkSearch_title_view_end = 0x7f0600c5;

    // aapt resource value: 0x7f0600c6
    public static int bbkSearch_title_view_start = 0x7f0600c6;

    // aapt resource value: 0x7f0600c7
    public static int bbkSeekBarThumbOffset = 0x7f0600c7;

    // aapt resource value: 0x7f0600c8
    public static int bbkSmartDialerNameTextSize = 0x7f0600c8;

    // aapt resource value: 0x7f0600c9
    public static int bbkSmartDialerNumTextSize = 0x7f0600c9;

    // aapt resource value: 0x7f0600ca
    public static int bbkwindowTitleButtonTextSize = 0x7f0600ca;

    // aapt resource value: 0x7f0600cb
    public static int bbkwindowTitleButtonTextSize30 = 0x7f0600cb;

    // aapt resource value: 0x7f0600cc
    public static int bbkwindowTitleTextSize = 0x7f0600cc;

    // aapt resource value: 0x7f0600cd
    public static int bbkwindowTitleTextSize30 = 0x7f0600cd;

    // aapt resource value: 0x7f0600ce
    public static int bbkwindowTitleTextSize50_main = 0x7f0600ce;

    // aapt resource value: 0x7f0600cf
    public static int behavior_item_apply_padding = 0x7f0600cf;

    // aapt resource value: 0x7f0600d0
    public static int behavior_item_height = 0x7f0600d0;

    // aapt resource value: 0x7f0600d1
    public static int behavior_item_height_from_app = 0x7f0600d1;

    // aapt resource value: 0x7f0600d2
    public static int behavior_item_height_horinontal = 0x7f0600d2;

    // aapt resource value: 0x7f0600d3
    public static int behavior_item_height_horizontal_from_app = 0x7f0600d3;

    // aapt resource value: 0x7f0600d4
    public static int behavior_item_live_wallpaper_margin_left = 0x7f0600d4;

    // aapt resource value: 0x7f0600d5
    public static int behavior_item_more_height_fold = 0x7f0600d5;

    // aapt resource value: 0x7f0600d6
    public static int behavior_item_more_width_fold = 0x7f0600d6;

    // aapt resource value: 0x7f0600d7
    public static int behavior_item_one_height_fold = 0x7f0600d7;

    // aapt resource value: 0x7f0600d8
    public static int behavior_item_one_width_fold = 0x7f0600d8;

    // aapt resource value: 0x7f0600d9
    public static int behavior_item_width = 0x7f0600d9;

    // aapt resource value: 0x7f0600da
    public static int behavior_item_width_from_app = 0x7f0600da;

    // aapt resource value: 0x7f0600db
    public static int behavior_item_width_from_app_new = 0x7f0600db;

    // aapt resource value: 0x7f0600dc
    public static int behavior_item_width_horizontal = 0x7f0600dc;

    // aapt resource value: 0x7f0600dd
    public static int behavior_item_width_horizontal_from_app = 0x7f0600dd;

    // aapt resource value: 0x7f0600de
    public static int behavior_list_item_label_margin_bottom = 0x7f0600de;

    // aapt resource value: 0x7f0600df
    public static int behavior_list_item_label_margin_left = 0x7f0600df;

    // aapt resource value: 0x7f0600e0
    public static int behavior_list_margin = 0x7f0600e0;

    // aapt resource value: 0x7f0600e1
    public static int behavior_settings_item_one_height_fold_new_fold_series = 0x7f0600e1;

    // aapt resource value: 0x7f0600e2
    public static int behavior_settings_item_one_height_landspace_left_fold_new_fold_series = 0x7f0600e2;

    // aapt resource value: 0x7f0600e3
    public static int behavior_settings_item_one_width_fold_new_fold_series = 0x7f0600e3;

    // aapt resource value: 0x7f0600e4
    public static int behavior_settings_item_one_width_landspace_left_fold_new_fold_series = 0x7f0600e4;

    // aapt resource value: 0x7f0600e5
    public static int blurViewCorner = 0x7f0600e5;

    // aapt resource value: 0x7f0600e6
    public static int blurViewRadius = 0x7f0600e6;

    // aapt resource value: 0x7f0600e7
    public static int board_stroke_width = 0x7f0600e7;

    // aapt resource value: 0x7f0600e8
    public static int bottom_button_min_height = 0x7f0600e8;

    // aapt resource value: 0x7f0600e9
    public static int bottom_layout_margin_bottom = 0x7f0600e9;

    // aapt resource value: 0x7f0600ea
    public static int bottom_layout_margin_bottom_16 = 0x7f0600ea;

    // aapt resource value: 0x7f0600eb
    public static int bottom_layout_margin_bottom_input = 0x7f0600eb;

    // aapt resource value: 0x7f0600ec
    public static int bottom_layout_margin_top = 0x7f0600ec;

    // aapt resource value: 0x7f0600ed
    public static int bottom_layout_margin_top_input = 0x7f0600ed;

    // aapt resource value: 0x7f0600ee
    public static int bottom_space_height = 0x7f0600ee;

    // aapt resource value: 0x7f0600ef
    public static int bottom_space_height_local = 0x7f0600ef;

    // aapt resource value: 0x7f0600f0
    public static int bottom_tab_text_size = 0x7f0600f0;

    // aapt resource value: 0x7f0600f1
    public static int bottom_tab_update_dot_left_margin = 0x7f0600f1;

    // aapt resource value: 0x7f0600f2
    public static int bottom_tab_update_dot_top_margin = 0x7f0600f2;

    // aapt resource value: 0x7f0600f3
    public static int browser_baidu_input_skin_item_preview_margin_bottom = 0x7f0600f3;

    // aapt resource value: 0x7f0600f4
    public static int browser_icons_item_image_height = 0x7f0600f4;

    // aapt resource value: 0x7f0600f5
    public static int browser_icons_item_image_width = 0x7f0600f5;

    // aapt resource value: 0x7f0600f6
    public static int browser_icons_item_preview_margin_bottom = 0x7f0600f6;

    // aapt resource value: 0x7f0600f7
    public static int browser_icons_item_preview_margin_start = 0x7f0600f7;

    // aapt resource value: 0x7f0600f8
    public static int browser_input_skin_bg_height = 0x7f0600f8;

    // aapt resource value: 0x7f0600f9
    public static int browser_input_skin_item_preview_margin_bottom = 0x7f0600f9;

    // aapt resource value: 0x7f0600fa
    public static int browser_input_skin_item_preview_margin_start = 0x7f0600fa;

    // aapt resource value: 0x7f0600fb
    public static int browser_records_two_item_image_height_baidu_input_skin = 0x7f0600fb;

    // aapt resource value: 0x7f0600fc
    public static int browser_records_two_item_image_height_input_skin = 0x7f0600fc;

    // aapt resource value: 0x7f0600fd
    public static int browser_records_two_item_image_width_input_skin = 0x7f0600fd;

    // aapt resource value: 0x7f0600fe
    public static int browser_widget_item_image_width_input_skin = 0x7f0600fe;

    // aapt resource value: 0x7f0600ff
    public static int browser_widget_item_preview_margin_bottom = 0x7f0600ff;

    // aapt resource value: 0x7f060100
    public static int browser_widget_item_preview_margin_start = 0x7f060100;

    // aapt resource value: 0x7f060101
    public static int btn_agree_margin_start = 0x7f060101;

    // aapt resource value: 0x7f060102
    public static int buttomlinetexttab_item_minheight = 0x7f060102;

    // aapt resource value: 0x7f060103
    public static int buttomlinetexttab_item_minwidth = 0x7f060103;

    // aapt resource value: 0x7f060104
    public static int buttonClickDefaultWidth = 0x7f060104;

    // aapt resource value: 0x7f060106
    public static int calendar_icon_date_height = 0x7f060106;

    // aapt resource value: 0x7f060107
    public static int calendar_icon_date_size = 0x7f060107;

    // aapt resource value: 0x7f060108
    public static int calendar_icon_week_height = 0x7f060108;

    // aapt resource value: 0x7f060109
    public static int calendar_icon_week_size = 0x7f060109;

    // aapt resource value: 0x7f06010a
    public static int cards_margin_bottom = 0x7f06010a;

    // aapt resource value: 0x7f06010b
    public static int cards_margin_top = 0x7f06010b;

    // aapt resource value: 0x7f06010c
    public static int cardview_compat_inset_shadow = 0x7f06010c;

    // aapt resource value: 0x7f06010d
    public static int cardview_default_elevation = 0x7f06010d;

    // aapt resource value: 0x7f06010e
    public static int cardview_default_radius = 0x7f06010e;

    // aapt resource value: 0x7f060110
    public static int celllayout_longAxisEndPadding = 0x7f060110;

    // aapt resource value: 0x7f060111
    public static int celllayout_longAxisStartPadding = 0x7f060111;

    // aapt resource value: 0x7f060112
    public static int celllayout_shortAxisEndPadding = 0x7f060112;

    // aapt resource value: 0x7f060113
    public static int celllayout_shortAxisStartPadding = 0x7f060113;

    // aapt resource value: 0x7f060115
    public static int class_img_margin_left = 0x7f060115;

    // aapt resource value: 0x7f060116
    public static int class_item_height = 0x7f060116;

    // aapt resource value: 0x7f060117
    public static int class_item_img_size = 0x7f060117;

    // aapt resource value: 0x7f060118
    public static int class_item_width = 0x7f060118;

    // aapt resource value: 0x7f060119
    public static int class_line_size = 0x7f060119;

    // aapt resource value: 0x7f06011a
    public static int class_list_title_padding_horizontal_fold = 0x7f06011a;

    // aapt resource value: 0x7f06011b
    public static int class_list_title_padding_horizontal_fold_outer = 0x7f06011b;

    // aapt resource value: 0x7f06011c
    public static int class_page_clock_grid_padding_horizontal_fold = 0x7f06011c;

    // aapt resource value: 0x7f06011d
    public static int class_stroke_corner_radius = 0x7f06011d;

    // aapt resource value: 0x7f06011e
    public static int class_stroke_corner_radius_12 = 0x7f06011e;

    // aapt resource value: 0x7f06011f
    public static int class_stroke_corner_radius_17 = 0x7f06011f;

    // aapt resource value: 0x7f060120
    public static int class_stroke_corner_radius_23 = 0x7f060120;

    // aapt resource value: 0x7f060121
    public static int class_style_layout_paddingEnd = 0x7f060121;

    // aapt resource value: 0x7f060122
    public static int class_style_layout_paddingStart = 0x7f060122;

    // aapt resource value: 0x7f060123
    public static int class_style_type_one_height = 0x7f060123;

    // aapt resource value: 0x7f060124
    public static int class_style_type_one_layout_height = 0x7f060124;

    // aapt resource value: 0x7f060125
    public static int class_style_type_one_width = 0x7f060125;

    // aapt resource value: 0x7f060126
    public static int class_style_type_two_height = 0x7f060126;

    // aapt resource value: 0x7f060127
    public static int class_style_type_two_layout_height = 0x7f060127;

    // aapt resource value: 0x7f060128
    public static int class_style_type_two_layout_padding_bottom = 0x7f060128;

    // aapt resource value: 0x7f060129
    public static int class_style_type_two_padding = 0x7f060129;

    // aapt resource value: 0x7f06012a
    public static int class_style_type_two_width = 0x7f06012a;

    // aapt resource value: 0x7f06012b
    public static int class_sub_title_margin_top = 0x7f06012b;

    // aapt resource value: 0x7f06012c
    public static int class_sub_title_text_size = 0x7f06012c;

    // aapt resource value: 0x7f06012d
    public static int class_text_margin_left = 0x7f06012d;

    // aapt resource value: 0x7f06012e
    public static int clock_face_margin_start = 0x7f06012e;

    // aapt resource value: 0x7f06012f
    public static int clock_tips_textsize = 0x7f06012f;

    // aapt resource value: 0x7f060130
    public static int column_descri_size = 0x7f060130;

    // aapt resource value: 0x7f060131
    public static int column_img_height = 0x7f060131;

    // aapt resource value: 0x7f060132
    public static int column_img_margin_top = 0x7f060132;

    // aapt resource value: 0x7f060133
    public static int column_img_width = 0x7f060133;

    // aapt resource value: 0x7f060134
    public static int column_item_padding_s_e = 0x7f060134;

    // aapt resource value: 0x7f060135
    public static int column_list_margin_bottom = 0x7f060135;

    // aapt resource value: 0x7f060136
    public static int column_title_margin_top = 0x7f060136;

    // aapt resource value: 0x7f060137
    public static int column_title_size = 0x7f060137;

    // aapt resource value: 0x7f060145
    public static int comment_list_header_vertical_divider_height = 0x7f060145;

    // aapt resource value: 0x7f060146
    public static int comment_list_header_vertical_divider_width = 0x7f060146;

    // aapt resource value: 0x7f060147
    public static int comment_list_item_content_line_spacing = 0x7f060147;

    // aapt resource value: 0x7f060148
    public static int comment_list_item_content_margin = 0x7f060148;

    // aapt resource value: 0x7f06014a
    public static int comment_list_item_content_padding = 0x7f06014a;

    // aapt resource value: 0x7f06014b
    public static int comment_list_item_content_text_size = 0x7f06014b;

    // aapt resource value: 0x7f06014c
    public static int comment_list_item_font_size = 0x7f06014c;

    // aapt resource value: 0x7f06014d
    public static int comment_list_item_height = 0x7f06014d;

    // aapt resource value: 0x7f06014e
    public static int comment_list_item_info_max_width = 0x7f06014e;

    // aapt resource value: 0x7f06014f
    public static int comment_list_item_padding_left = 0x7f06014f;

    // aapt resource value: 0x7f060151
    public static int comment_list_margin_top = 0x7f060151;

    // aapt resource value: 0x7f060152
    public static int comment_list_view_divider_padding = 0x7f060152;

    // aapt resource value: 0x7f060153
    public static int comment_list_view_padding = 0x7f060153;

    // aapt resource value: 0x7f060155
    public static int comment_ratingBarminHeight = 0x7f060155;

    // aapt resource value: 0x7f060156
    public static int comment_rating_bar_height = 0x7f060156;

    // aapt resource value: 0x7f060157
    public static int common_big_no_title_cpd_task_imageview_bottom_margin = 0x7f060157;

    // aapt resource value: 0x7f060158
    public static int common_big_title_cpd_task_imageview_bottom_margin = 0x7f060158;

    // aapt resource value: 0x7f060159
    public static int common_cpd_task_imageview_bottom_margin = 0x7f060159;

    // aapt resource value: 0x7f06015a
    public static int common_cpd_task_imageview_left_margin = 0x7f06015a;

    // aapt resource value: 0x7f06015b
    public static int common_cpd_task_imageview_right_margin = 0x7f06015b;

    // aapt resource value: 0x7f06015c
    public static int common_divider_height = 0x7f06015c;

    // aapt resource value: 0x7f06015d
    public static int common_elements_corner_level_value_1 = 0x7f06015d;

    // aapt resource value: 0x7f06015e
    public static int common_elements_corner_level_value_2 = 0x7f06015e;

    // aapt resource value: 0x7f06015f
    public static int common_elements_corner_level_value_3 = 0x7f06015f;

    // aapt resource value: 0x7f060160
    public static int common_elements_corner_level_value_4 = 0x7f060160;

    // aapt resource value: 0x7f060161
    public static int common_list_page_side_margin = 0x7f060161;

    // aapt resource value: 0x7f060162
    public static int common_list_page_side_margin_end = 0x7f060162;

    // aapt resource value: 0x7f060163
    public static int common_list_page_side_margin_end_oversea = 0x7f060163;

    // aapt resource value: 0x7f060164
    public static int common_list_page_side_margin_start = 0x7f060164;

    // aapt resource value: 0x7f060165
    public static int common_list_page_side_margin_start_oversea = 0x7f060165;

    // aapt resource value: 0x7f060166
    public static int common_small__no_title_cpd_task_imageview_bottom_margin = 0x7f060166;

    // aapt resource value: 0x7f060167
    public static int common_title_toolbar_height = 0x7f060167;

    // aapt resource value: 0x7f060168
    public static int comp_board_layout_min_h = 0x7f060168;

    // aapt resource value: 0x7f060169
    public static int comp_layout_more_padding = 0x7f060169;

    // aapt resource value: 0x7f06016a
    public static int comp_layout_subtitle_h = 0x7f06016a;

    // aapt resource value: 0x7f06016b
    public static int comp_layout_subtitle_textsize = 0x7f06016b;

    // aapt resource value: 0x7f06016c
    public static int comp_layout_title_w = 0x7f06016c;

    // aapt resource value: 0x7f06016d
    public static int comp_layout_title_w_small = 0x7f06016d;

    // aapt resource value: 0x7f06016e
    public static int comp_list_title_margin = 0x7f06016e;

    // aapt resource value: 0x7f06016f
    public static int comp_list_title_margin_6 = 0x7f06016f;

    // aapt resource value: 0x7f060170
    public static int compat_button_inset_horizontal_material = 0x7f060170;

    // aapt resource value: 0x7f060171
    public static int compat_button_inset_vertical_material = 0x7f060171;

    // aapt resource value: 0x7f060172
    public static int compat_button_padding_horizontal_material = 0x7f060172;

    // aapt resource value: 0x7f060173
    public static int compat_button_padding_vertical_material = 0x7f060173;

    // aapt resource value: 0x7f060174
    public static int compat_control_corner_material = 0x7f060174;

    // aapt resource value: 0x7f060175
    public static int compat_notification_large_icon_max_height = 0x7f060175;

    // aapt resource value: 0x7f060176
    public static int compat_notification_large_icon_max_width = 0x7f060176;

    // aapt resource value: 0x7f060177
    public static int content_list_dialog_width = 0x7f060177;

    // aapt resource value: 0x7f060178
    public static int coupon_divider_height = 0x7f060178;

    // aapt resource value: 0x7f06017c
    public static int coupon_no_list_margin = 0x7f06017c;

    // aapt resource value: 0x7f06017e
    public static int coupons_right = 0x7f06017e;

    // aapt resource value: 0x7f06017f
    public static int cover_board_h_128 = 0x7f06017f;

    // aapt resource value: 0x7f060180
    public static int cover_board_h_34 = 0x7f060180;

    // aapt resource value: 0x7f060181
    public static int cover_board_img_h_120 = 0x7f060181;

    // aapt resource value: 0x7f060182
    public static int cover_board_text_size = 0x7f060182;

    // aapt resource value: 0x7f060183
    public static int cover_preview_height = 0x7f060183;

    // aapt resource value: 0x7f060184
    public static int cover_preview_width = 0x7f060184;

    // aapt resource value: 0x7f060185
    public static int cpd_exchange_app_icon_height = 0x7f060185;

    // aapt resource value: 0x7f060186
    public static int cpd_exchange_app_icon_width = 0x7f060186;

    // aapt resource value: 0x7f060187
    public static int cpd_exchange_app_name_width = 0x7f060187;

    // aapt resource value: 0x7f060188
    public static int cpd_success_bottom_margin = 0x7f060188;

    // aapt resource value: 0x7f060189
    public static int cpd_task_imageview_height = 0x7f060189;

    // aapt resource value: 0x7f06018a
    public static int cpd_task_imageview_left_margin = 0x7f06018a;

}
