/*
 * Maps named layout sizes to int identifiers which, as the class comment shows, are passed to
 * getResources().getDimension to fetch the size itself. Every member is a public static int field
 * set by a hexadecimal literal, and the class holds nothing else. Callers read a field by name and
 * hand its value to the resource lookup, so the number held is an identifier, not a length. The
 * values rise in declaration order and no two are equal, so each name selects its own entry.
 */
package com.evmerel.theme.commonui;

/**
 * dimen 层级，使用方法 getResources().getDimension(R.dimen.id)
 */
public final class R$dimen {
    /**
     * The first value, 0x7f070000, is 2131165184 in decimal, which is how it appears when an id is
     * printed as a plain int. Every later value is larger, and all stay below Integer.MAX_VALUE,
     * so none of them is negative.
     */
    public static int AbcThumbsSelectWidth = 0x7f070000;

	/**
	 * These fields are static but not final, so they are not compile-time constants. Code in other
	 * classes reads the current field value at run time instead of copying the literal, and no
	 * field here can be used as a case label in a switch statement.
	 */
	public static int VigourDailogButtonTextSize = 0x7f07000f;

    /**
     * The dollar sign is part of the declared top-level class name, so Java code refers to these
     * fields as R$dimen.name. Outside this package it must import or fully qualify
     * com.evmerel.theme.commonui.R$dimen.
     */
    public static int abc_action_bar_content_inset_material = 0x7f070010;
    public static int abc_action_bar_content_inset_with_nav = 0x7f070011;
    public static int abc_action_bar_default_height_material = 0x7f070012;
    public static int abc_action_bar_default_padding_end_material = 0x7f070013;
    public static int abc_action_bar_default_padding_start_material = 0x7f070014;
    public static int abc_action_bar_elevation_material = 0x7f070015;
    public static int abc_action_bar_icon_vertical_padding_material = 0x7f070016;
    public static int abc_action_bar_overflow_padding_end_material = 0x7f070017;
    public static int abc_action_bar_overflow_padding_start_material = 0x7f070018;
    public static int abc_action_bar_stacked_max_height = 0x7f070019;
    public static int abc_action_bar_stacked_tab_max_width = 0x7f07001a;
    public static int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001b;
    public static int abc_action_bar_subtitle_top_margin_material = 0x7f07001c;
    public static int abc_action_button_min_height_material = 0x7f07001d;
    public static int abc_action_button_min_width_material = 0x7f07001e;
    public static int abc_action_button_min_width_overflow_material = 0x7f07001f;
    public static int abc_alert_dialog_button_bar_height = 0x7f070020;
    public static int abc_alert_dialog_button_dimen = 0x7f070021;
    public static int abc_button_inset_horizontal_material = 0x7f070022;
    public static int abc_button_inset_vertical_material = 0x7f070023;
    public static int abc_button_padding_horizontal_material = 0x7f070024;
    public static int abc_button_padding_vertical_material = 0x7f070025;
    public static int abc_cascading_menus_min_smallest_width = 0x7f070026;
    public static int abc_config_prefDialogWidth = 0x7f070027;
    public static int abc_control_corner_material = 0x7f070028;
    public static int abc_control_inset_material = 0x7f070029;
    public static int abc_control_padding_material = 0x7f07002a;
    public static int abc_dialog_corner_radius_material = 0x7f07002b;
    public static int abc_dialog_fixed_height_major = 0x7f07002c;
    public static int abc_dialog_fixed_height_minor = 0x7f07002d;
    public static int abc_dialog_fixed_width_major = 0x7f07002e;
    public static int abc_dialog_fixed_width_minor = 0x7f07002f;
    public static int abc_dialog_list_padding_bottom_no_buttons = 0x7f070030;
    public static int abc_dialog_list_padding_top_no_title = 0x7f070031;
    public static int abc_dialog_min_width_major = 0x7f070032;
    public static int abc_dialog_min_width_minor = 0x7f070033;
    public static int abc_dialog_padding_material = 0x7f070034;
    public static int abc_dialog_padding_top_material = 0x7f070035;
    public static int abc_dialog_title_divider_material = 0x7f070036;
    /**
     * Every field is a plain int, so the compiler cannot catch a mix-up. Passing an id from
     * another table, a raw pixel count, or the width field where the height is meant all compile
     * without error. Only the resource lookup or the drawn result shows the mistake.
     */
    public static int abc_disabled_alpha_material_dark = 0x7f070037;
    public static int abc_disabled_alpha_material_light = 0x7f070038;
    public static int abc_dropdownitem_icon_width = 0x7f070039;
    public static int abc_dropdownitem_text_padding_left = 0x7f07003a;
    public static int abc_dropdownitem_text_padding_right = 0x7f07003b;
    public static int abc_edit_text_inset_bottom_material = 0x7f07003c;
    public static int abc_edit_text_inset_horizontal_material = 0x7f07003d;
    public static int abc_edit_text_inset_top_material = 0x7f07003e;
    public static int abc_floating_window_z = 0x7f07003f;
    public static int abc_list_item_height_large_material = 0x7f070040;
    public static int abc_list_item_height_material = 0x7f070041;
    public static int abc_list_item_height_small_material = 0x7f070042;
    public static int abc_list_item_padding_horizontal_material = 0x7f070043;
    public static int abc_panel_menu_list_width = 0x7f070044;
    public static int abc_progress_bar_height_material = 0x7f070045;
    public static int abc_search_view_preferred_height = 0x7f070046;
    public static int abc_search_view_preferred_width = 0x7f070047;
    public static int abc_seekbar_track_background_height_material = 0x7f070048;
    public static int abc_seekbar_track_progress_height_material = 0x7f070049;
    public static int abc_select_dialog_padding_start_material = 0x7f07004a;
    public static int abc_star_big = 0x7f07004b;
    public static int abc_star_medium = 0x7f07004c;
    public static int abc_star_small = 0x7f07004d;
    public static int abc_switch_padding = 0x7f07004e;
    /**
     * getDimension already returns pixels, so a text size read from one of these ids goes to
     * TextView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size). The one-argument setTextSize treats
     * its argument as sp and would scale the size a second time.
     */
    public static int abc_text_size_body_1_material = 0x7f07004f;
    public static int abc_text_size_body_2_material = 0x7f070050;
    public static int abc_text_size_button_material = 0x7f070051;
    public static int abc_text_size_caption_material = 0x7f070052;
    public static int abc_text_size_display_1_material = 0x7f070053;
    public static int abc_text_size_display_2_material = 0x7f070054;
    public static int abc_text_size_display_3_material = 0x7f070055;
    public static int abc_text_size_display_4_material = 0x7f070056;
    public static int abc_text_size_headline_material = 0x7f070057;
    public static int abc_text_size_large_material = 0x7f070058;
    public static int abc_text_size_medium_material = 0x7f070059;
    public static int abc_text_size_menu_header_material = 0x7f07005a;
    public static int abc_text_size_menu_material = 0x7f07005b;
    public static int abc_text_size_small_material = 0x7f07005c;
    public static int abc_text_size_subhead_material = 0x7f07005d;
    public static int abc_text_size_subtitle_material_toolbar = 0x7f07005e;
    public static int abc_text_size_title_material = 0x7f07005f;
    public static int abc_text_size_title_material_toolbar = 0x7f070060;
    /**
     * The float from getDimension keeps fractions. A property that takes whole pixels, such as a
     * layout width, needs the value rounded or truncated. getDimensionPixelSize rounds and keeps
     * any non-zero size at one pixel or more, while getDimensionPixelOffset truncates.
     */
    public static int account_login_width = 0x7f070061;
    public static int account_string_width = 0x7f070063;
    public static int activity_horizontal_margin = 0x7f070064;
    public static int activity_horizontal_margin_2 = 0x7f070065;
	public static int activity_horizontal_width = 0x7f070066;
    public static int activity_side_margin = 0x7f070067;
    public static int activity_vertical_margin = 0x7f070068;
    public static int adapterSettingWallpaperAggregationMoreTv_end = 0x7f070069;
    public static int ads_area_translation_x_move_left = 0x7f07006a;
    public static int ads_area_translation_x_move_right = 0x7f07006b;
    public static int ads_flow_view_translation_x = 0x7f07006c;
    public static int ads_flow_view_translation_x_move_left = 0x7f07006d;
    /**
     * All callers share the single static slot of each field. Reassigning one changes what every
     * later reader passes to the lookup, and nothing in this class restores the initializer value.
     */
    public static int ai_font_create_name_size = 0x7f07006e;
    public static int aigc_bottom_layout_padding_bottom = 0x7f07006f;
    public static int aigc_content_location_height = 0x7f070070;
    public static int aigc_content_location_width = 0x7f070071;
    public static int aigc_image_item_height = 0x7f070072;
    public static int aigc_image_item_width = 0x7f070073;
    public static int aigc_main_margin_left_right = 0x7f070074;
    public static int aigc_main_text_height = 0x7f070075;
    public static int aigc_main_text_size = 0x7f070076;
    public static int aigc_menu_height = 0x7f070077;
    public static int aigc_menu_padding_bottom = 0x7f070078;
    public static int aigc_menu_padding_horizontal = 0x7f070079;
    public static int aigc_menu_padding_top = 0x7f07007a;
    public static int aigc_result_button_height = 0x7f07007b;
    public static int aigc_result_button_width = 0x7f07007c;
    public static int aigc_style_bottom_button_min_height = 0x7f07007d;
    public static int aigc_style_bottom_button_text_size = 0x7f07007e;
    public static int aigc_style_bottom_button_width = 0x7f07007f;
    public static int aigc_style_bottom_width = 0x7f070080;
    public static int aigc_style_name_margin_bottom = 0x7f070081;
    public static int aigc_style_name_text_size = 0x7f070082;
    public static int aigc_style_tip_name_margin_bottom = 0x7f070083;
    public static int aigc_style_tip_name_margin_horizontal = 0x7f070084;
    public static int aigc_style_tip_name_text_size = 0x7f070085;
    public static int aigc_text_item_height = 0x7f070086;
    public static int aigc_text_item_width = 0x7f070087;
    public static int alert_dialog_evelation = 0x7f070088;
    public static int alert_dialog_round_padding = 0x7f070089;
    /**
     * If a field holds a number that names no resource, getDimension throws
     * Resources.NotFoundException instead of returning a default. A field's value must therefore
     * be an id the app's resource table defines.
     */
    public static int aod_icon_width = 0x7f07008f;
    public static int app_icon_padding_top = 0x7f070090;
    public static int app_icon_size_has_bg = 0x7f070091;
    public static int app_notification_fontsize_default = 0x7f070092;
    public static int app_notification_fontsize_small = 0x7f070093;
    public static int app_notification_padding = 0x7f070094;
    public static int app_title_font_size = 0x7f070095;
    public static int appcompat_dialog_background_inset = 0x7f070096;
    public static int apply_button_margin_left = 0x7f070097;
    public static int apply_three_left_button_margin_left = 0x7f070098;
    /**
     * Paired height and width ids such as these are looked up one at a time. A caller sizing a
     * cell reads both, and this class does not tie them together or keep their ratio.
     */
    public static int apps_customize_cell_height = 0x7f070099;
    public static int apps_customize_cell_width = 0x7f07009a;
    public static int apps_customize_max_gap = 0x7f07009b;
    public static int apps_customize_pageLayoutHeightGap = 0x7f07009c;
    public static int apps_customize_pageLayoutPaddingBottom = 0x7f07009d;
    public static int apps_customize_pageLayoutPaddingLeft = 0x7f07009e;
    public static int apps_customize_pageLayoutPaddingRight = 0x7f07009f;
    public static int apps_customize_pageLayoutPaddingTop = 0x7f0700a0;
    public static int apps_customize_pageLayoutWidthGap = 0x7f0700a1;
    public static int apps_customize_tab_bar_height = 0x7f0700a2;
    public static int apps_customize_tab_bar_margin_top = 0x7f0700a3;
    public static int apps_customize_widget_cell_height_gap = 0x7f0700a4;
    public static int apps_customize_widget_cell_width_gap = 0x7f0700a5;
    /**
     * The field name is the only link a caller has to its size. Renaming a field breaks every
     * caller that names it at compile time, while changing its literal silently points those
     * callers at a different resource.
     */
    public static int average_comment_ave_rating_margin_top = 0x7f0700a6;
    public static int average_comment_desc_padding = 0x7f0700a7;
    public static int average_comment_desc_padding_left = 0x7f0700a8;
    public static int average_comment_desc_title_font_size = 0x7f0700a9;
    public static int average_comment_score_text_margin_top = 0x7f0700aa;
    public static int average_comment_score_text_size = 0x7f0700ab;
    public static int back_Button_width = 0x7f0700ac;
    public static int back_icon_layout_margin_start = 0x7f0700ad;
    public static int back_image_height = 0x7f0700ae;
    public static int baidu_input_preview_height = 0x7f0700af;
    public static int baidu_input_share_image_height = 0x7f0700b0;
    /**
     * The blank lines around the banner_image fields mean nothing to Java. These four ids,
     * 0x7f0700b1 through 0x7f0700b4, are looked up independently like every other field.
     */
    public static int banner_image_height_inner = 0x7f0700b1;

    public static int banner_image_height_outer = 0x7f0700b2;

    public static int banner_image_width_inner = 0x7f0700b3;

    public static int banner_image_width_outer = 0x7f0700b4;

    public static int banner_img_height = 0x7f0700b5;
    public static int banner_indicator_margin_bottom = 0x7f0700b6;
    public static int banner_item_height = 0x7f0700b7;
    public static int banner_item_width = 0x7f0700b8;
    public static int banner_item_width_left_right = 0x7f0700b9;
    public static int banner_parent_padding_left = 0x7f0700ba;
    public static int banner_parent_padding_right = 0x7f0700bb;
    /**
     * CamelCase names here and snake_case names elsewhere follow no rule the code enforces. Java
     * only requires each field name to be unique in the class, and declaring the same name twice
     * would not compile.
     */
    public static int bbkDailogItemHeight = 0x7f0700bc;
    public static int bbkDailogTitleTextSize = 0x7f0700bd;
    public static int bbkPreferenceCategoryBottomMargin = 0x7f0700be;
    public static int bbkPreferenceCategoryTextSize = 0x7f0700bf;
    public static int bbkPreferenceCategoryTopMargin = 0x7f0700c0;
    public static int bbkPreferenceHeight = 0x7f0700c1;
    public static int bbkPreferenceSummaryTextSize = 0x7f0700c2;
    public static int bbkPreferenceTitleTextSize = 0x7f0700c3;
    public static int bbkPreferenceTwoLineHeight = 0x7f0700c4;
    public static int bbkSearch_title_view_end = 0x7f0700c5;
    public static int bbkSearch_title_view_start = 0x7f0700c6;
    public static int bbkSeekBarThumbOffset = 0x7f0700c7;
    public static int bbkSmartDialerNameTextSize = 0x7f0700c8;
    public static int bbkSmartDialerNumTextSize = 0x7f0700c9;
    /**
     * The digits at the end of names such as bbkwindowTitleTextSize30 are part of the identifier
     * only. The size a caller gets is whatever getDimension returns, and it need not equal the
     * number in the name.
     */
    public static int bbkwindowTitleButtonTextSize = 0x7f0700ca;
    public static int bbkwindowTitleButtonTextSize30 = 0x7f0700cb;
    public static int bbkwindowTitleTextSize = 0x7f0700cc;
    public static int bbkwindowTitleTextSize30 = 0x7f0700cd;
    public static int bbkwindowTitleTextSize50_main = 0x7f0700ce;
    /**
     * A padding id gives one float. To apply it on every side, the caller rounds it once and
     * passes the same int to each side of setPadding, which accepts only ints.
     */
    public static int behavior_item_apply_padding = 0x7f0700cf;

    public static int behavior_item_height = 0x7f0700d0;
    public static int behavior_item_height_from_app = 0x7f0700d1;
    public static int behavior_item_height_horinontal = 0x7f0700d2;
    public static int behavior_item_height_horizontal_from_app = 0x7f0700d3;
    public static int behavior_item_live_wallpaper_margin_left = 0x7f0700d4;
    public static int behavior_item_more_height_fold = 0x7f0700d5;
    public static int behavior_item_more_width_fold = 0x7f0700d6;
    public static int behavior_item_one_height_fold = 0x7f0700d7;
    public static int behavior_item_one_width_fold = 0x7f0700d8;
    public static int behavior_item_width = 0x7f0700d9;
    public static int behavior_item_width_from_app = 0x7f0700da;
    public static int behavior_item_width_from_app_new = 0x7f0700db;
    public static int behavior_item_width_horizontal = 0x7f0700dc;
    public static int behavior_item_width_horizontal_from_app = 0x7f0700dd;
    public static int behavior_list_item_label_margin_bottom = 0x7f0700de;
    public static int behavior_list_item_label_margin_left = 0x7f0700df;
    public static int behavior_list_margin = 0x7f0700e0;
    /**
     * These four long names differ only in height versus width and in the landspace_left part. A
     * slip between them still compiles, so callers should be checked against the full name.
     */
    public static int behavior_settings_item_one_height_fold_new_fold_series = 0x7f0700e1;
    public static int behavior_settings_item_one_height_landspace_left_fold_new_fold_series = 0x7f0700e2;
    public static int behavior_settings_item_one_width_fold_new_fold_series = 0x7f0700e3;
    public static int behavior_settings_item_one_width_landspace_left_fold_new_fold_series = 0x7f0700e4;
    public static int blurViewCorner = 0x7f0700e5;

    public static int blurViewRadius = 0x7f0700e6;
    /**
     * A stroke width read through getDimension can be fractional, for example 1.5 pixels.
     * Paint.setStrokeWidth takes a float, so such a value can be passed without rounding.
     */
    public static int board_stroke_width = 0x7f0700e7;
    public static int bottom_button_min_height = 0x7f0700e8;
    public static int bottom_layout_margin_bottom = 0x7f0700e9;
    public static int bottom_layout_margin_bottom_16 = 0x7f0700ea;
    public static int bottom_layout_margin_bottom_input = 0x7f0700eb;
    public static int bottom_layout_margin_top = 0x7f0700ec;
    public static int bottom_layout_margin_top_input = 0x7f0700ed;
    public static int bottom_space_height = 0x7f0700ee;
    public static int bottom_space_height_local = 0x7f0700ef;
    public static int bottom_tab_text_size = 0x7f0700f0;
    public static int bottom_tab_update_dot_left_margin = 0x7f0700f1;
    public static int bottom_tab_update_dot_top_margin = 0x7f0700f2;
    //键盘皮肤
    public static int browser_baidu_input_skin_item_preview_margin_bottom = 0x7f0700f3;
    //图标

    public static int browser_icons_item_image_height = 0x7f0700f4;
    /**
     * The icon preview width and height are separate lookups. Keeping the preview's aspect ratio
     * depends on both resources agreeing, since nothing here links them.
     */
    public static int browser_icons_item_image_width = 0x7f0700f5;
    public static int browser_icons_item_preview_margin_bottom = 0x7f0700f6;
    public static int browser_icons_item_preview_margin_start = 0x7f0700f7;

    //键盘皮肤大图
    public static int browser_input_skin_bg_height = 0x7f0700f8;
    public static int browser_input_skin_item_preview_margin_bottom = 0x7f0700f9;
    public static int browser_input_skin_item_preview_margin_start = 0x7f0700fa;

    /**
     * The two preview heights at 0x7f0700fb and 0x7f0700fc are separate entries. Changing the
     * resource behind one leaves the other's layout untouched.
     */
    public static int browser_records_two_item_image_height_baidu_input_skin = 0x7f0700fb;

    public static int browser_records_two_item_image_height_input_skin = 0x7f0700fc;

    public static int browser_records_two_item_image_width_input_skin = 0x7f0700fd;

    public static int browser_widget_item_image_width_input_skin = 0x7f0700fe;

    public static int browser_widget_item_preview_margin_bottom = 0x7f0700ff;

    public static int browser_widget_item_preview_margin_start = 0x7f070100;
    /**
     * The lookup returns the same float whatever the layout direction. It follows right-to-left
     * layouts only because the caller applies it through a start or end setter, such as
     * setMarginStart, rather than a left or right one.
     */
    public static int btn_agree_margin_start = 0x7f070101;
    public static int buttomlinetexttab_item_minheight = 0x7f070102;
    public static int buttomlinetexttab_item_minwidth = 0x7f070103;
    public static int buttonClickDefaultWidth = 0x7f070104;
    //日历
    public static int calendar_icon_date_height = 0x7f070106;
    /**
     * The pixel count returned depends on the Resources used. The same id gives a larger number on
     * a denser screen: a 10dp resource read at density 3.0 yields 30 pixels. Sizes should
     * therefore come from the Context whose configuration applies.
     */
    public static int calendar_icon_date_size = 0x7f070107;
    public static int calendar_icon_week_height = 0x7f070108;

    public static int calendar_icon_week_size = 0x7f070109;

    /**
     * This class does no caching, and each getDimension call goes back to the resource system. A
     * size needed in a frequently run path such as onDraw is usually read once, for example in a
     * constructor, and kept in a field.
     */
    public static int cardview_compat_inset_shadow = 0x7f07010c;
    public static int cardview_default_elevation = 0x7f07010d;
    public static int cardview_default_radius = 0x7f07010e;

    public static int celllayout_longAxisEndPadding = 0x7f070110;
    public static int celllayout_longAxisStartPadding = 0x7f070111;
    public static int celllayout_shortAxisEndPadding = 0x7f070112;
    public static int celllayout_shortAxisStartPadding = 0x7f070113;
    public static int class_img_margin_left = 0x7f070115;
    public static int class_item_height = 0x7f070116;
    public static int class_item_img_size = 0x7f070117;

    public static int class_item_width = 0x7f070118;
    public static int class_line_size = 0x7f070119;
    public static int class_list_title_padding_horizontal_fold = 0x7f07011a;
    public static int class_list_title_padding_horizontal_fold_outer = 0x7f07011b;
    public static int class_page_clock_grid_padding_horizontal_fold = 0x7f07011c;
    /**
     * These four radius ids are distinct values, 0x7f07011d through 0x7f070120. Picking one is a
     * choice of resource, and the digits in the names neither order nor scale the results.
     */
    public static int class_stroke_corner_radius = 0x7f07011d;
    public static int class_stroke_corner_radius_12 = 0x7f07011e;
    public static int class_stroke_corner_radius_17 = 0x7f07011f;
    public static int class_stroke_corner_radius_23 = 0x7f070120;
    //分类卡片样式
    public static int class_style_layout_paddingEnd = 0x7f070121;
    /**
     * paddingStart and paddingEnd are two separate ids. Giving the start value to the end side
     * compiles, because both are ints, so each field should be matched to its side at the call.
     */
    public static int class_style_layout_paddingStart = 0x7f070122;
    public static int class_style_type_one_height = 0x7f070123;
    public static int class_style_type_one_layout_height = 0x7f070124;
    public static int class_style_type_one_width = 0x7f070125;
    public static int class_style_type_two_height = 0x7f070126;
    public static int class_style_type_two_layout_height = 0x7f070127;
    public static int class_style_type_two_layout_padding_bottom = 0x7f070128;
    public static int class_style_type_two_padding = 0x7f070129;
    public static int class_style_type_two_width = 0x7f07012a;


    public static int class_sub_title_margin_top = 0x7f07012b;
    public static int class_sub_title_text_size = 0x7f07012c;
    public static int class_text_margin_left = 0x7f07012d;
    public static int clock_face_margin_start = 0x7f07012e;
    public static int clock_tips_textsize = 0x7f07012f;
    public static int column_descri_size = 0x7f070130;
    public static int column_img_height = 0x7f070131;
    public static int column_img_margin_top = 0x7f070132;
    public static int column_img_width = 0x7f070133;
    public static int column_item_padding_s_e = 0x7f070134;
    public static int column_list_margin_bottom = 0x7f070135;
    public static int column_title_margin_top = 0x7f070136;
    public static int column_title_size = 0x7f070137;

    /**
     * A divider height and width are separate floats. A view drawing a one-pixel-wide line from
     * them should round with care, since truncating a value such as 0.75 gives zero and the
     * divider disappears.
     */
    public static int comment_list_header_vertical_divider_height = 0x7f070145;
    public static int comment_list_header_vertical_divider_width = 0x7f070146;
    public static int comment_list_item_content_line_spacing = 0x7f070147;
    public static int comment_list_item_content_margin = 0x7f070148;

    public static int comment_list_item_content_padding = 0x7f07014a;
    public static int comment_list_item_content_text_size = 0x7f07014b;
    public static int comment_list_item_font_size = 0x7f07014c;
    public static int comment_list_item_height = 0x7f07014d;
    public static int comment_list_item_info_max_width = 0x7f07014e;
    public static int comment_list_item_padding_left = 0x7f07014f;


    public static int comment_list_margin_top = 0x7f070151;
    public static int comment_list_view_divider_padding = 0x7f070152;
    public static int comment_list_view_padding = 0x7f070153;


    /**
     * A minimum height read from an id like comment_ratingBarminHeight goes to setMinimumHeight or
     * a layout attribute that takes whole pixels. It therefore passes through rounding first.
     */
    public static int comment_ratingBarminHeight = 0x7f070155;
    public static int comment_rating_bar_height = 0x7f070156;
    //公用no title
    public static int common_big_no_title_cpd_task_imageview_bottom_margin = 0x7f070157;
    public static int common_big_title_cpd_task_imageview_bottom_margin = 0x7f070158;
    //全局 公用的
    public static int common_cpd_task_imageview_bottom_margin = 0x7f070159;
    public static int common_cpd_task_imageview_left_margin = 0x7f07015a;
    public static int common_cpd_task_imageview_right_margin = 0x7f07015b;
    public static int common_divider_height = 0x7f07015c;
    /**
     * The four corner level ids are separate resources. The trailing digit only selects a field,
     * so level 4 is four times level 1 only if the resources happen to define it that way.
     */
    public static int common_elements_corner_level_value_1 = 0x7f07015d;
    public static int common_elements_corner_level_value_2 = 0x7f07015e;
    public static int common_elements_corner_level_value_3 = 0x7f07015f;
    public static int common_elements_corner_level_value_4 = 0x7f070160;
    /**
     * Plain and _oversea variants are chosen by the caller naming one field or the other. This
     * class holds no condition that picks between them, so that choice lives entirely at the call.
     */
    public static int common_list_page_side_margin = 0x7f070161;
    public static int common_list_page_side_margin_end = 0x7f070162;
    public static int common_list_page_side_margin_end_oversea = 0x7f070163;
    public static int common_list_page_side_margin_start = 0x7f070164;
    public static int common_list_page_side_margin_start_oversea = 0x7f070165;
    //公用no title
    public static int common_small__no_title_cpd_task_imageview_bottom_margin = 0x7f070166;
    public static int common_title_toolbar_height = 0x7f070167;

    public static int comp_board_layout_min_h = 0x7f070168;
    public static int comp_layout_more_padding = 0x7f070169;
    public static int comp_layout_subtitle_h = 0x7f07016a;
    public static int comp_layout_subtitle_textsize = 0x7f07016b;
    public static int comp_layout_title_w = 0x7f07016c;
    public static int comp_layout_title_w_small = 0x7f07016d;
    public static int comp_list_title_margin = 0x7f07016e;
    public static int comp_list_title_margin_6 = 0x7f07016f;


    /**
     * These ids are read the same way as the rest. A caller combining an inset with a padding adds
     * the two floats before rounding, which avoids losing up to a pixel to rounding each one
     * separately.
     */
    public static int compat_button_inset_horizontal_material = 0x7f070170;
    public static int compat_button_inset_vertical_material = 0x7f070171;
    public static int compat_button_padding_horizontal_material = 0x7f070172;
    public static int compat_button_padding_vertical_material = 0x7f070173;
    public static int compat_control_corner_material = 0x7f070174;
    public static int compat_notification_large_icon_max_height = 0x7f070175;
    public static int compat_notification_large_icon_max_width = 0x7f070176;


    public static int content_list_dialog_width = 0x7f070177;

    //优惠券
    public static int coupon_divider_height = 0x7f070178;

    public static int coupon_no_list_margin = 0x7f07017c;

    public static int coupons_right = 0x7f07017e;

    /**
     * cover_board_h_128 and cover_board_img_h_120 are unrelated entries as far as this class goes.
     * The numbers in their names are not checked against the sizes getDimension returns.
     */
    public static int cover_board_h_128 = 0x7f07017f;
    public static int cover_board_h_34 = 0x7f070180;
    public static int cover_board_img_h_120 = 0x7f070181;
    public static int cover_board_text_size = 0x7f070182;
    public static int cover_preview_height = 0x7f070183;
    public static int cover_preview_width = 0x7f070184;
    //cpd
    public static int cpd_exchange_app_icon_height = 0x7f070185;
    public static int cpd_exchange_app_icon_width = 0x7f070186;
    public static int cpd_exchange_app_name_width = 0x7f070187;
    public static int cpd_success_bottom_margin = 0x7f070188;
    public static int cpd_task_imageview_height = 0x7f070189;
    public static int cpd_task_imageview_left_margin = 0x7f07018a;
    public static int cpd_task_imageview_right_margin = 0x7f07018b;
    public static int cpd_task_imageview_width = 0x7f07018c;
    public static int cpd_task_textview_height = 0x7f07018d;
    public static int cpd_task_textview_width = 0x7f07018e;

    /**
     * Even for names ending in _sp, getDimension returns pixels already scaled by the font scale
     * setting. A 12sp resource at a scaled density of 3.0 gives 36 pixels, which is why it goes to
     * setTextSize with COMPLEX_UNIT_PX.
     */
    public static int cpd_text_12_sp = 0x7f07018f;
    public static int cpd_text_15_sp = 0x7f070190;
    //可爱主题预览
    public static int cute_theme_icon_preview_vtoolbar_width = 0x7f0701a1;

    /**
     * The date-picker paddings are two start and end pairs with distinct ids. Choosing the _vos7_0
     * pair or the plain pair is again left to the caller.
     */
    public static int date_picker_padding_end = 0x7f0701a2;
    public static int date_picker_padding_end_vos7_0 = 0x7f0701a3;
    public static int date_picker_padding_start = 0x7f0701a4;
    /**
     * This last value, 0x7f0701a5, is 2131165605 in decimal, 421 above the first field's
     * 2131165184. It is the largest id in the class, which fits the rising order of the values.
     */
    public static int date_picker_padding_start_vos7_0 = 0x7f0701a5;
}
