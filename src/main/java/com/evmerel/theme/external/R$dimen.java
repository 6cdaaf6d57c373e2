/*
 * Holds a flat table of 375 named int constants, each a public static field given a hexadecimal
 * literal, with no methods and no logic. Each value has the high 16 bits 0x7f07, so fields differ
 * only in the low 16 bits, which run from 0x0000 to 0x01b2 and are never repeated. All values lie
 * below 0x7fffffff, so they are positive ints, and comparing them as signed ints gives the same
 * order as their hex spelling. Declaration order is not value order, and the low halves are not
 * contiguous, so no code may derive one field's value from its neighbour's.
 */
package com.evmerel.theme.external;

/**
 * Being final, the class cannot be extended. It declares no constructor, so Java supplies a public
 * no-argument one, but an instance carries no state, since every field is static and exists once
 * for the whole program. The fields are not final, so they are not compile-time constants. A
 * reader in another class fetches the current field value at run time rather than having the
 * literal copied into its own code.
 */
public final class R$dimen {
    /**
     * All 375 initialisers run in declaration order when the class is first initialised, and the
     * first read or write of any field triggers that. Because the fields are public and not final,
     * any code can reassign one, and every later reader then sees the new value. The first eleven
     * fields climb by one per field, from 0x7f070010 to 0x7f07001a.
     */
    public static int abc_action_bar_content_inset_material        = 0x7f070010;
    public static int abc_action_bar_content_inset_with_nav        = 0x7f070011;
    public static int abc_action_bar_default_height_material       = 0x7f070012;
    public static int abc_action_bar_default_padding_end_material  = 0x7f070013;
    public static int abc_action_bar_default_padding_start_material= 0x7f070014;
    public static int abc_action_bar_elevation_material            = 0x7f070015;
    public static int abc_action_bar_icon_vertical_padding_material = 0x7f070016;
    public static int abc_action_bar_overflow_padding_end_material = 0x7f070017;
    public static int abc_action_bar_overflow_padding_start_material = 0x7f070018;
    public static int abc_action_bar_stacked_max_height            = 0x7f070019;
    public static int abc_action_bar_stacked_tab_max_width         = 0x7f07001a;
    /**
     * AbcThumbsSelectWidth holds 0x7f070000, the lowest value in the table, yet it sits after
     * fields with higher values. A search that assumes the declared fields are sorted by value
     * would therefore miss it. The fourteen low halves from 0x0001 to 0x000e are held by no field,
     * so the table starts with a hole right after this value.
     */
    public static int AbcThumbsSelectWidth                         = 0x7f070000;
    /**
     * The one-step run picks up again at 0x7f07001b, exactly one past
     * abc_action_bar_stacked_tab_max_width, so the out-of-order field above occupies no slot
     * inside that run.
     */
    public static int abc_action_bar_subtitle_bottom_margin_material = 0x7f07001b;
    public static int abc_action_bar_subtitle_top_margin_material  = 0x7f07001c;
    public static int abc_action_button_min_height_material        = 0x7f07001d;
    public static int abc_action_button_min_width_material         = 0x7f07001e;
    public static int abc_action_button_min_width_overflow_material= 0x7f07001f;
    public static int abc_alert_dialog_button_bar_height           = 0x7f070020;
    public static int abc_alert_dialog_button_dimen                = 0x7f070021;
    /**
     * VigourDailogButtonTextSize is 0x7f07000f, one below the first field's 0x7f070010, and it
     * breaks the run again. The field after it returns to 0x7f070022, one past
     * abc_alert_dialog_button_dimen at 0x7f070021. Any lookup by name has to use the spelling
     * exactly as declared, with case, because Java field names are case-sensitive.
     */
    public static int VigourDailogButtonTextSize                   = 0x7f07000f;
    /**
     * From here through abc_text_size_title_material_toolbar, values rise by exactly one per
     * field, from 0x7f070022 to 0x7f070060. That is sixty-three fields with no gap and no
     * reordering.
     */
    public static int abc_button_inset_horizontal_material         = 0x7f070022;
    public static int abc_button_inset_vertical_material           = 0x7f070023;
    public static int abc_button_padding_horizontal_material       = 0x7f070024;
    public static int abc_button_padding_vertical_material         = 0x7f070025;
    public static int abc_cascading_menus_min_smallest_width       = 0x7f070026;
    public static int abc_config_prefDialogWidth                   = 0x7f070027;
    public static int abc_control_corner_material                  = 0x7f070028;
    public static int abc_control_inset_material                   = 0x7f070029;
    public static int abc_control_padding_material                 = 0x7f07002a;
    public static int abc_dialog_corner_radius_material            = 0x7f07002b;
    public static int abc_dialog_fixed_height_major                = 0x7f07002c;
    public static int abc_dialog_fixed_height_minor                = 0x7f07002d;
    public static int abc_dialog_fixed_width_major                 = 0x7f07002e;
    public static int abc_dialog_fixed_width_minor                 = 0x7f07002f;
    public static int abc_dialog_list_padding_bottom_no_buttons    = 0x7f070030;
    public static int abc_dialog_list_padding_top_no_title         = 0x7f070031;
    public static int abc_dialog_min_width_major                   = 0x7f070032;
    public static int abc_dialog_min_width_minor                   = 0x7f070033;
    public static int abc_dialog_padding_material                  = 0x7f070034;
    public static int abc_dialog_padding_top_material              = 0x7f070035;
    public static int abc_dialog_title_divider_material            = 0x7f070036;
    public static int abc_disabled_alpha_material_dark             = 0x7f070037;
    public static int abc_disabled_alpha_material_light            = 0x7f070038;
    public static int abc_dropdownitem_icon_width                  = 0x7f070039;
    public static int abc_dropdownitem_text_padding_left           = 0x7f07003a;
    public static int abc_dropdownitem_text_padding_right          = 0x7f07003b;
    public static int abc_edit_text_inset_bottom_material          = 0x7f07003c;
    public static int abc_edit_text_inset_horizontal_material      = 0x7f07003d;
    public static int abc_edit_text_inset_top_material             = 0x7f07003e;
    public static int abc_floating_window_z                        = 0x7f07003f;
    public static int abc_list_item_height_large_material          = 0x7f070040;
    public static int abc_list_item_height_material                = 0x7f070041;
    public static int abc_list_item_height_small_material          = 0x7f070042;
    public static int abc_list_item_padding_horizontal_material    = 0x7f070043;
    public static int abc_panel_menu_list_width                    = 0x7f070044;
    public static int abc_progress_bar_height_material             = 0x7f070045;
    public static int abc_search_view_preferred_height             = 0x7f070046;
    public static int abc_search_view_preferred_width              = 0x7f070047;
    public static int abc_seekbar_track_background_height_material = 0x7f070048;
    public static int abc_seekbar_track_progress_height_material   = 0x7f070049;
    public static int abc_select_dialog_padding_start_material     = 0x7f07004a;
    public static int abc_star_big                                 = 0x7f07004b;
    public static int abc_star_medium                              = 0x7f07004c;
    public static int abc_star_small                               = 0x7f07004d;
    public static int abc_switch_padding                           = 0x7f07004e;
    public static int abc_text_size_body_1_material                = 0x7f07004f;
    public static int abc_text_size_body_2_material                = 0x7f070050;
    public static int abc_text_size_button_material                = 0x7f070051;
    public static int abc_text_size_caption_material               = 0x7f070052;
    public static int abc_text_size_display_1_material             = 0x7f070053;
    public static int abc_text_size_display_2_material             = 0x7f070054;
    public static int abc_text_size_display_3_material             = 0x7f070055;
    public static int abc_text_size_display_4_material             = 0x7f070056;
    public static int abc_text_size_headline_material              = 0x7f070057;
    public static int abc_text_size_large_material                 = 0x7f070058;
    public static int abc_text_size_medium_material                = 0x7f070059;
    public static int abc_text_size_menu_header_material           = 0x7f07005a;
    public static int abc_text_size_menu_material                  = 0x7f07005b;
    public static int abc_text_size_small_material                 = 0x7f07005c;
    public static int abc_text_size_subhead_material               = 0x7f07005d;
    public static int abc_text_size_subtitle_material_toolbar      = 0x7f07005e;
    public static int abc_text_size_title_material                 = 0x7f07005f;
    public static int abc_text_size_title_material_toolbar         = 0x7f070060;
    public static int account_login_width                          = 0x7f070061;
    /**
     * account_login_width holds 0x7f070061 and this field jumps to 0x7f070063, so no field in the
     * class holds 0x7f070062. The table therefore has holes as well as reorderings, and adding one
     * to a value does not always land on another field.
     */
    public static int account_string_width                         = 0x7f070063;
    public static int activity_horizontal_margin                   = 0x7f070064;
    public static int activity_horizontal_margin_2                 = 0x7f070065;
    public static int activity_horizontal_width                    = 0x7f070066;
    public static int activity_side_margin                         = 0x7f070067;
    public static int activity_vertical_margin                     = 0x7f070068;
    public static int adapterSettingWallpaperAggregationMoreTv_end = 0x7f070069;
    public static int ads_area_translation_x_move_left             = 0x7f07006a;
    public static int ads_area_translation_x_move_right            = 0x7f07006b;
    public static int ads_flow_view_translation_x_move_left        = 0x7f07006d;
    public static int ai_font_create_name_size                     = 0x7f07006e;
    /**
     * ads_flow_view_translation_x is declared after two fields with higher values, yet it takes
     * 0x7f07006c. That value falls between ads_area_translation_x_move_right (0x7f07006b) and
     * ads_flow_view_translation_x_move_left (0x7f07006d). Taken together, the low halves 0x6a
     * through 0x6f are all used once, just not in declaration order.
     */
    public static int ads_flow_view_translation_x                  = 0x7f07006c;
    /**
     * The following block of twenty-five fields climbs by one per field, from 0x7f07006f to
     * 0x7f070087, before the two alert_dialog fields continue the run to 0x7f070089.
     */
    public static int aigc_bottom_layout_padding_bottom            = 0x7f07006f;
    public static int aigc_content_location_height                 = 0x7f070070;
    public static int aigc_content_location_width                  = 0x7f070071;
    public static int aigc_image_item_height                       = 0x7f070072;
    public static int aigc_image_item_width                        = 0x7f070073;
    public static int aigc_main_margin_left_right                  = 0x7f070074;
    public static int aigc_main_text_height                        = 0x7f070075;
    public static int aigc_main_text_size                          = 0x7f070076;
    public static int aigc_menu_height                             = 0x7f070077;
    public static int aigc_menu_padding_bottom                     = 0x7f070078;
    public static int aigc_menu_padding_horizontal                 = 0x7f070079;
    public static int aigc_menu_padding_top                        = 0x7f07007a;
    public static int aigc_result_button_height                    = 0x7f07007b;
    public static int aigc_result_button_width                     = 0x7f07007c;
    public static int aigc_style_bottom_button_min_height          = 0x7f07007d;
    public static int aigc_style_bottom_button_text_size           = 0x7f07007e;
    public static int aigc_style_bottom_button_width               = 0x7f07007f;
    public static int aigc_style_bottom_width                      = 0x7f070080;
    public static int aigc_style_name_margin_bottom                = 0x7f070081;
    public static int aigc_style_name_text_size                    = 0x7f070082;
    public static int aigc_style_tip_name_margin_bottom            = 0x7f070083;
    public static int aigc_style_tip_name_margin_horizontal        = 0x7f070084;
    public static int aigc_style_tip_name_text_size                = 0x7f070085;
    public static int aigc_text_item_height                        = 0x7f070086;
    public static int aigc_text_item_width                         = 0x7f070087;
    public static int alert_dialog_evelation                       = 0x7f070088;
    public static int alert_dialog_round_padding                   = 0x7f070089;
    /**
     * aod_icon_width starts at 0x7f07008f, so the five values 0x7f07008a to 0x7f07008e are held by
     * no field. From here through buttonClickDefaultWidth, the values climb by one per field
     * without a break, 0x8f to 0x104 in the low half. That is 118 fields, the longest unbroken run
     * in the table.
     */
    public static int aod_icon_width                               = 0x7f07008f;
    public static int app_icon_padding_top                         = 0x7f070090;
    public static int app_icon_size_has_bg                         = 0x7f070091;
    public static int app_notification_fontsize_default            = 0x7f070092;
    public static int app_notification_fontsize_small              = 0x7f070093;
    public static int app_notification_padding                     = 0x7f070094;
    public static int app_title_font_size                          = 0x7f070095;
    public static int appcompat_dialog_background_inset            = 0x7f070096;
    public static int apply_button_margin_left                     = 0x7f070097;
    public static int apply_three_left_button_margin_left          = 0x7f070098;
    public static int apps_customize_cell_height                   = 0x7f070099;
    public static int apps_customize_cell_width                    = 0x7f07009a;
    public static int apps_customize_max_gap                       = 0x7f07009b;
    public static int apps_customize_pageLayoutHeightGap           = 0x7f07009c;
    public static int apps_customize_pageLayoutPaddingBottom       = 0x7f07009d;
    public static int apps_customize_pageLayoutPaddingLeft         = 0x7f07009e;
    public static int apps_customize_pageLayoutPaddingRight        = 0x7f07009f;
    public static int apps_customize_pageLayoutPaddingTop          = 0x7f0700a0;
    public static int apps_customize_pageLayoutWidthGap            = 0x7f0700a1;
    public static int apps_customize_tab_bar_height                = 0x7f0700a2;
    public static int apps_customize_tab_bar_margin_top            = 0x7f0700a3;
    public static int apps_customize_widget_cell_height_gap        = 0x7f0700a4;
    public static int apps_customize_widget_cell_width_gap         = 0x7f0700a5;
    public static int average_comment_ave_rating_margin_top        = 0x7f0700a6;
    public static int average_comment_desc_padding                 = 0x7f0700a7;
    public static int average_comment_desc_padding_left            = 0x7f0700a8;
    public static int average_comment_desc_title_font_size         = 0x7f0700a9;
    public static int average_comment_score_text_margin_top        = 0x7f0700aa;
    public static int average_comment_score_text_size              = 0x7f0700ab;
    public static int back_Button_width                            = 0x7f0700ac;
    public static int back_icon_layout_margin_start                = 0x7f0700ad;
    public static int back_image_height                            = 0x7f0700ae;
    public static int baidu_input_preview_height                   = 0x7f0700af;
    public static int baidu_input_share_image_height               = 0x7f0700b0;
    public static int banner_image_height_inner                    = 0x7f0700b1;
    public static int banner_image_height_outer                    = 0x7f0700b2;
    public static int banner_image_width_inner                     = 0x7f0700b3;
    public static int banner_image_width_outer                     = 0x7f0700b4;
    public static int banner_img_height                            = 0x7f0700b5;
    public static int banner_indicator_margin_bottom               = 0x7f0700b6;
    public static int banner_item_height                           = 0x7f0700b7;
    public static int banner_item_width                            = 0x7f0700b8;
    public static int banner_item_width_left_right                 = 0x7f0700b9;
    public static int banner_parent_padding_left                   = 0x7f0700ba;
    public static int banner_parent_padding_right                  = 0x7f0700bb;
    public static int bbkDailogItemHeight                          = 0x7f0700bc;
    public static int bbkDailogTitleTextSize                       = 0x7f0700bd;
    public static int bbkPreferenceCategoryBottomMargin            = 0x7f0700be;
    public static int bbkPreferenceCategoryTextSize                = 0x7f0700bf;
    public static int bbkPreferenceCategoryTopMargin               = 0x7f0700c0;
    public static int bbkPreferenceHeight                          = 0x7f0700c1;
    public static int bbkPreferenceSummaryTextSize                 = 0x7f0700c2;
    public static int bbkPreferenceTitleTextSize                   = 0x7f0700c3;
    public static int bbkPreferenceTwoLineHeight                   = 0x7f0700c4;
    public static int bbkSearch_title_view_end                     = 0x7f0700c5;
    public static int bbkSearch_title_view_start                   = 0x7f0700c6;
    public static int bbkSeekBarThumbOffset                        = 0x7f0700c7;
    public static int bbkSmartDialerNameTextSize                   = 0x7f0700c8;
    public static int bbkSmartDialerNumTextSize                    = 0x7f0700c9;
    public static int bbkwindowTitleButtonTextSize                 = 0x7f0700ca;
    public static int bbkwindowTitleButtonTextSize30               = 0x7f0700cb;
    public static int bbkwindowTitleTextSize                       = 0x7f0700cc;
    public static int bbkwindowTitleTextSize30                     = 0x7f0700cd;
    public static int bbkwindowTitleTextSize50_main                = 0x7f0700ce;
    public static int behavior_item_apply_padding                  = 0x7f0700cf;
    public static int behavior_item_height                         = 0x7f0700d0;
    public static int behavior_item_height_from_app                = 0x7f0700d1;
    /**
     * behavior_item_height_horinontal (0x7f0700d2) and behavior_item_height_horizontal_from_app
     * (0x7f0700d3) are separate fields with different spellings and different values. Code naming
     * either must use its exact spelling as declared.
     */
    public static int behavior_item_height_horinontal              = 0x7f0700d2;
    public static int behavior_item_height_horizontal_from_app     = 0x7f0700d3;
    public static int behavior_item_live_wallpaper_margin_left     = 0x7f0700d4;
    public static int behavior_item_more_height_fold               = 0x7f0700d5;
    public static int behavior_item_more_width_fold                = 0x7f0700d6;
    public static int behavior_item_one_height_fold                = 0x7f0700d7;
    public static int behavior_item_one_width_fold                 = 0x7f0700d8;
    public static int behavior_item_width                          = 0x7f0700d9;
    public static int behavior_item_width_from_app                 = 0x7f0700da;
    public static int behavior_item_width_from_app_new             = 0x7f0700db;
    public static int behavior_item_width_horizontal               = 0x7f0700dc;
    public static int behavior_item_width_horizontal_from_app      = 0x7f0700dd;
    public static int behavior_list_item_label_margin_bottom       = 0x7f0700de;
    public static int behavior_list_item_label_margin_left         = 0x7f0700df;
    public static int behavior_list_margin                         = 0x7f0700e0;
    /**
     * The four long-named fields keep the one-step run going, from 0x7f0700e1 to 0x7f0700e4, with
     * the two height fields ahead of the two width fields.
     */
    public static int behavior_settings_item_one_height_fold_new_fold_series                = 0x7f0700e1;
    public static int behavior_settings_item_one_height_landspace_left_fold_new_fold_series = 0x7f0700e2;
    public static int behavior_settings_item_one_width_fold_new_fold_series                 = 0x7f0700e3;
    public static int behavior_settings_item_one_width_landspace_left_fold_new_fold_series  = 0x7f0700e4;
    public static int blurViewCorner                               = 0x7f0700e5;
    public static int blurViewRadius                               = 0x7f0700e6;
    public static int board_stroke_width                           = 0x7f0700e7;
    public static int bottom_button_min_height                     = 0x7f0700e8;
    public static int bottom_layout_margin_bottom                  = 0x7f0700e9;
    public static int bottom_layout_margin_bottom_16               = 0x7f0700ea;
    public static int bottom_layout_margin_bottom_input            = 0x7f0700eb;
    public static int bottom_layout_margin_top                     = 0x7f0700ec;
    public static int bottom_layout_margin_top_input               = 0x7f0700ed;
    public static int bottom_space_height                          = 0x7f0700ee;
    public static int bottom_space_height_local                    = 0x7f0700ef;
    public static int bottom_tab_text_size                         = 0x7f0700f0;
    public static int bottom_tab_update_dot_left_margin            = 0x7f0700f1;
    public static int bottom_tab_update_dot_top_margin             = 0x7f0700f2;
    public static int browser_baidu_input_skin_item_preview_margin_bottom = 0x7f0700f3;
    public static int browser_icons_item_image_height              = 0x7f0700f4;
    public static int browser_icons_item_image_width               = 0x7f0700f5;
    public static int browser_icons_item_preview_margin_bottom     = 0x7f0700f6;
    public static int browser_icons_item_preview_margin_start      = 0x7f0700f7;
    public static int browser_input_skin_bg_height                 = 0x7f0700f8;
    public static int browser_input_skin_item_preview_margin_bottom= 0x7f0700f9;
    public static int browser_input_skin_item_preview_margin_start = 0x7f0700fa;
    public static int browser_records_two_item_image_height_baidu_input_skin= 0x7f0700fb;
    public static int browser_records_two_item_image_height_input_skin      = 0x7f0700fc;
    public static int browser_records_two_item_image_width_input_skin       = 0x7f0700fd;
    public static int browser_widget_item_image_width_input_skin   = 0x7f0700fe;
    public static int browser_widget_item_preview_margin_bottom    = 0x7f0700ff;
    public static int browser_widget_item_preview_margin_start     = 0x7f070100;
    public static int btn_agree_margin_start                       = 0x7f070101;
    public static int buttomlinetexttab_item_minheight             = 0x7f070102;
    public static int buttomlinetexttab_item_minwidth              = 0x7f070103;
    public static int buttonClickDefaultWidth                      = 0x7f070104;
    /**
     * calendar_icon_date_height takes 0x7f070106, one step past the 0x7f070104 of
     * buttonClickDefaultWidth. That leaves 0x7f070105 unused. The four calendar fields then run
     * from 0x106 to 0x109 in the low half.
     */
    public static int calendar_icon_date_height                    = 0x7f070106;
    public static int calendar_icon_date_size                      = 0x7f070107;
    public static int calendar_icon_week_height                    = 0x7f070108;
    public static int calendar_icon_week_size                      = 0x7f070109;
    /**
     * The three cardview fields take 0x7f07010c to 0x7f07010e, so 0x10a and 0x10b in the low half
     * are held by no field.
     */
    public static int cardview_compat_inset_shadow                 = 0x7f07010c;
    public static int cardview_default_elevation                   = 0x7f07010d;
    public static int cardview_default_radius                      = 0x7f07010e;
    /**
     * The four celllayout fields are declared in descending value order, from 0x7f070113 down to
     * 0x7f070110, the reverse of their neighbours. 0x7f07010f, between cardview_default_radius and
     * the lowest of these four, is held by no field. Reordering these declarations changes nothing
     * at run time, since each field keeps its own literal.
     */
    public static int celllayout_shortAxisStartPadding             = 0x7f070113;
    public static int celllayout_shortAxisEndPadding               = 0x7f070112;
    public static int celllayout_longAxisStartPadding              = 0x7f070111;
    public static int celllayout_longAxisEndPadding                = 0x7f070110;
    /**
     * Ascending order resumes at 0x7f070114 and holds for thirty-six fields, through
     * column_title_size at 0x7f070137.
     */
    public static int choose_image_scale_radius                    = 0x7f070114;
    public static int class_img_margin_left                        = 0x7f070115;
    public static int class_item_height                            = 0x7f070116;
    public static int class_item_img_size                          = 0x7f070117;
    public static int class_item_width                             = 0x7f070118;
    public static int class_line_size                              = 0x7f070119;
    public static int class_list_title_padding_horizontal_fold     = 0x7f07011a;
    public static int class_list_title_padding_horizontal_fold_outer= 0x7f07011b;
    public static int class_page_clock_grid_padding_horizontal_fold = 0x7f07011c;
    public static int class_stroke_corner_radius                   = 0x7f07011d;
    public static int class_stroke_corner_radius_12                = 0x7f07011e;
    public static int class_stroke_corner_radius_17                = 0x7f07011f;
    public static int class_stroke_corner_radius_23                = 0x7f070120;
    public static int class_style_layout_paddingEnd                = 0x7f070121;
    public static int class_style_layout_paddingStart              = 0x7f070122;
    public static int class_style_type_one_height                  = 0x7f070123;
    public static int class_style_type_one_layout_height           = 0x7f070124;
    public static int class_style_type_one_width                   = 0x7f070125;
    public static int class_style_type_two_height                  = 0x7f070126;
    public static int class_style_type_two_layout_height           = 0x7f070127;
    public static int class_style_type_two_layout_padding_bottom   = 0x7f070128;
    public static int class_style_type_two_padding                 = 0x7f070129;
    public static int class_style_type_two_width                   = 0x7f07012a;
    public static int class_sub_title_margin_top                   = 0x7f07012b;
    public static int class_sub_title_text_size                    = 0x7f07012c;
    public static int class_text_margin_left                       = 0x7f07012d;
    public static int clock_face_margin_start                      = 0x7f07012e;
    public static int clock_tips_textsize                          = 0x7f07012f;
    public static int column_descri_size                           = 0x7f070130;
    public static int column_img_height                            = 0x7f070131;
    public static int column_img_margin_top                        = 0x7f070132;
    public static int column_img_width                             = 0x7f070133;
    public static int column_item_padding_s_e                      = 0x7f070134;
    public static int column_list_margin_bottom                    = 0x7f070135;
    public static int column_title_margin_top                      = 0x7f070136;
    public static int column_title_size                            = 0x7f070137;
    /**
     * This field jumps from column_title_size at 0x7f070137 to 0x7f070145, the second-largest hole
     * in the table. Thirteen values, 0x138 through 0x144 in the low half, are held by no field.
     */
    public static int comment_list_header_vertical_divider_height  = 0x7f070145;
    public static int comment_list_header_vertical_divider_width   = 0x7f070146;
    public static int comment_list_item_content_line_spacing       = 0x7f070147;
    public static int comment_list_item_content_margin             = 0x7f070148;
    /**
     * comment_list_item_content_padding takes 0x7f07014a, skipping 0x7f070149 after
     * comment_list_item_content_margin. Small one-value holes like this recur below, so
     * neighbouring fields differ by one or by two.
     */
    public static int comment_list_item_content_padding            = 0x7f07014a;
    public static int comment_list_item_content_text_size          = 0x7f07014b;
    public static int comment_list_item_font_size                  = 0x7f07014c;
    public static int comment_list_item_height                     = 0x7f07014d;
    public static int comment_list_item_info_max_width             = 0x7f07014e;
    public static int comment_list_item_padding_left               = 0x7f07014f;
    /**
     * comment_list_margin_top is 0x7f070151, so no field holds 0x7f070150.
     */
    public static int comment_list_margin_top                      = 0x7f070151;
    public static int comment_list_view_divider_padding            = 0x7f070152;
    public static int comment_list_view_padding                    = 0x7f070153;
    /**
     * comment_ratingBarminHeight is 0x7f070155, leaving 0x7f070154 unused. From here through
     * coupon_divider_height, values climb by one per field over thirty-six fields, 0x155 to 0x178
     * in the low half.
     */
    public static int comment_ratingBarminHeight                   = 0x7f070155;
    public static int comment_rating_bar_height                    = 0x7f070156;
    public static int common_big_no_title_cpd_task_imageview_bottom_margin = 0x7f070157;
    public static int common_big_title_cpd_task_imageview_bottom_margin    = 0x7f070158;
    public static int common_cpd_task_imageview_bottom_margin      = 0x7f070159;
    public static int common_cpd_task_imageview_left_margin        = 0x7f07015a;
    public static int common_cpd_task_imageview_right_margin       = 0x7f07015b;
    public static int common_divider_height                        = 0x7f07015c;
    public static int common_elements_corner_level_value_1         = 0x7f07015d;
    public static int common_elements_corner_level_value_2         = 0x7f07015e;
    public static int common_elements_corner_level_value_3         = 0x7f07015f;
    public static int common_elements_corner_level_value_4         = 0x7f070160;
    public static int common_list_page_side_margin                 = 0x7f070161;
    public static int common_list_page_side_margin_end             = 0x7f070162;
    public static int common_list_page_side_margin_end_oversea     = 0x7f070163;
    public static int common_list_page_side_margin_start           = 0x7f070164;
    public static int common_list_page_side_margin_start_oversea   = 0x7f070165;
    public static int common_small__no_title_cpd_task_imageview_bottom_margin = 0x7f070166;
    public static int common_title_toolbar_height                  = 0x7f070167;
    public static int comp_board_layout_min_h                      = 0x7f070168;
    public static int comp_layout_more_padding                     = 0x7f070169;
    public static int comp_layout_subtitle_h                       = 0x7f07016a;
    public static int comp_layout_subtitle_textsize                = 0x7f07016b;
    public static int comp_layout_title_w                          = 0x7f07016c;
    public static int comp_layout_title_w_small                    = 0x7f07016d;
    public static int comp_list_title_margin                       = 0x7f07016e;
    public static int comp_list_title_margin_6                     = 0x7f07016f;
    public static int compat_button_inset_horizontal_material      = 0x7f070170;
    public static int compat_button_inset_vertical_material        = 0x7f070171;
    public static int compat_button_padding_horizontal_material    = 0x7f070172;
    public static int compat_button_padding_vertical_material      = 0x7f070173;
    public static int compat_control_corner_material               = 0x7f070174;
    public static int compat_notification_large_icon_max_height    = 0x7f070175;
    public static int compat_notification_large_icon_max_width     = 0x7f070176;
    public static int content_list_dialog_width                    = 0x7f070177;
    public static int coupon_divider_height                        = 0x7f070178;
    /**
     * coupon_no_list_margin jumps from 0x7f070178 to 0x7f07017c, so the three values 0x179 to
     * 0x17b in the low half are held by no field.
     */
    public static int coupon_no_list_margin                        = 0x7f07017c;
    /**
     * coupons_right is 0x7f07017e, one past the hole at 0x7f07017d. Ascending order then resumes
     * with the cover_board fields at 0x7f07017f.
     */
    public static int coupons_right                                = 0x7f07017e;
    public static int cover_board_h_128                            = 0x7f07017f;
    public static int cover_board_h_34                             = 0x7f070180;
    public static int cover_board_img_h_120                        = 0x7f070181;
    public static int cover_board_text_size                        = 0x7f070182;
    public static int cover_preview_height                         = 0x7f070183;
    public static int cover_preview_width                          = 0x7f070184;
    /**
     * The cpd fields and the two crop fields continue the one-step run from 0x7f070185 to
     * 0x7f070192.
     */
    public static int cpd_exchange_app_icon_height                 = 0x7f070185;
    public static int cpd_exchange_app_icon_width                  = 0x7f070186;
    public static int cpd_exchange_app_name_width                  = 0x7f070187;
    public static int cpd_success_bottom_margin                    = 0x7f070188;
    public static int cpd_task_imageview_height                    = 0x7f070189;
    public static int cpd_task_imageview_left_margin               = 0x7f07018a;
    public static int cpd_task_imageview_right_margin              = 0x7f07018b;
    public static int cpd_task_imageview_width                     = 0x7f07018c;
    public static int cpd_task_textview_height                     = 0x7f07018d;
    public static int cpd_task_textview_width                      = 0x7f07018e;
    public static int cpd_text_12_sp                               = 0x7f07018f;
    public static int cpd_text_15_sp                               = 0x7f070190;
    public static int crop_corner_size                             = 0x7f070191;
    public static int crop_picture_min_size                        = 0x7f070192;
    /**
     * This field jumps from crop_picture_min_size at 0x7f070192 to 0x7f0701a1. That leaves
     * fourteen values, 0x193 through 0x1a0 in the low half, held by no field, tied with the hole
     * after AbcThumbsSelectWidth as the largest gap.
     */
    public static int cute_theme_icon_preview_vtoolbar_width       = 0x7f0701a1;
    public static int date_picker_padding_end                      = 0x7f0701a2;
    public static int date_picker_padding_end_vos7_0               = 0x7f0701a3;
    public static int date_picker_padding_start                    = 0x7f0701a4;
    public static int date_picker_padding_start_vos7_0             = 0x7f0701a5;
    /**
     * def_drawer_elevation takes 0x7f0701a8, so 0x1a6 and 0x1a7 in the low half, just after the
     * date_picker fields, are held by no field.
     */
    public static int def_drawer_elevation                         = 0x7f0701a8;
    public static int delete_view_bottom_margin                    = 0x7f0701a9;
    public static int design_appbar_elevation                      = 0x7f0701aa;
    public static int design_bottom_navigation_active_item_max_width = 0x7f0701ab;
    public static int design_bottom_navigation_active_item_min_width = 0x7f0701ac;
    public static int design_bottom_navigation_active_text_size      = 0x7f0701ad;
    public static int design_bottom_navigation_elevation             = 0x7f0701ae;
    public static int design_bottom_navigation_height                = 0x7f0701af;
    public static int design_bottom_navigation_icon_size             = 0x7f0701b0;
    public static int design_bottom_navigation_icon_size_rom15_0     = 0x7f0701b1;
    /**
     * This last field holds 0x7f0701b2, the highest value in the table. Worked count: the low
     * halves 0x0000 to 0x01b2 span 435 values. The holes described above add up to
     * 14+1+5+1+2+1+13+1+1+1+3+1+14+2 = 60, which leaves 375 values, one for each of the 375
     * fields. No two fields therefore share a value, and any added field needs a literal that does
     * not reuse one of these.
     */
    public static int design_bottom_navigation_icon_size_rom16_0     = 0x7f0701b2;
}
