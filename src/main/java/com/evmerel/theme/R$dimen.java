/*
 * Holds named int IDs for dimension resources, one public static field for each of the 361
 * entries, which other code reads when it refers to a dimension by name. There are no methods and
 * no logic: each field takes its literal when the class is initialized, and callers only read it.
 * The fields are not final, so none is a compile-time constant: every read fetches the current
 * value at run time, and a write from anywhere changes what every later reader sees.
 */
package com.evmerel.theme;

/**
 * The final modifier only blocks subclassing and does nothing to the fields. No constructor is
 * declared, so Java supplies a public no-argument one. The instances it makes hold no state, and
 * no instance is needed to read the static fields.
 */
public final class R$dimen {
   /**
    * This first block, through compat_notification_large_icon_max_width, does not follow the value
    * order of the fields after it. Here 2131165200 is 16 above the lowest value in the class,
    * 2131165184 on AbcThumbsSelectWidth, so code must not treat declaration order as numeric
    * order.
    */
   public static int abc_action_bar_content_inset_material = 2131165200;
   public static int abc_action_bar_default_height_material = 2131165202;
   public static int abc_action_bar_default_padding_end_material = 2131165203;
   public static int abc_action_bar_default_padding_start_material = 2131165204;
   /**
    * The values 2131165207 and 2131165208 fill the slot between
    * abc_action_bar_icon_vertical_padding_material (2131165206) and
    * abc_action_bar_stacked_max_height (2131165209), which are declared further down.
    */
   public static int abc_action_bar_overflow_padding_end_material = 2131165207;
   public static int abc_action_bar_overflow_padding_start_material = 2131165208;
   /**
    * These four values, 2131165211 to 2131165214, run on from abc_action_bar_stacked_tab_max_width
    * (2131165210) below. The next value, 2131165215 on
    * abc_action_button_min_width_overflow_material, resumes the later ascending run.
    */
   public static int abc_action_bar_subtitle_bottom_margin_material = 2131165211;
   public static int abc_action_bar_subtitle_top_margin_material = 2131165212;
   public static int abc_action_button_min_height_material = 2131165213;
   public static int abc_action_button_min_width_material = 2131165214;
   /**
    * The value 2131165223 falls between abc_cascading_menus_min_smallest_width (2131165222) and
    * abc_control_corner_material (2131165224), so this one field splits two neighbours in the
    * later run.
    */
   public static int abc_config_prefDialogWidth = 2131165223;
   /**
    * The value 2131165225 sits between abc_control_corner_material (2131165224) and
    * abc_control_padding_material (2131165226). A lookup that walks the later run by value would
    * have to check this block too.
    */
   public static int abc_control_inset_material = 2131165225;
   /**
    * The values 2131165234 and 2131165235 fit between abc_dialog_list_padding_top_no_title
    * (2131165233) and abc_dialog_padding_material (2131165236).
    */
   public static int abc_dialog_min_width_major = 2131165234;
   public static int abc_dialog_min_width_minor = 2131165235;
   /**
    * The value 2131165334 belongs between app_title_font_size (2131165333) and
    * apply_button_margin_left (2131165335), so it falls well outside the abc_ range that the rest
    * of this block covers.
    */
   public static int appcompat_dialog_background_inset = 2131165334;
   /**
    * The values 2131165557 and 2131165558 sit between compat_control_corner_material (2131165556)
    * and content_list_dialog_width (2131165559), so this block reaches almost to the top of the
    * value range.
    */
   public static int compat_notification_large_icon_max_height = 2131165557;
   public static int compat_notification_large_icon_max_width = 2131165558;
   /**
    * This field holds the lowest value here, 2131165184, which is 0x7F070000. Every later value up
    * to 2131165605 (0x7F0701A5) keeps the same upper hex digits, 0x7F07, because the spread is
    * only 421. From this field to the end of the class, the fields are declared in ascending value
    * order.
    */
   public static int AbcThumbsSelectWidth = 2131165184;
   /**
    * The value jumps from 2131165184 to 2131165199, and no field here holds any of the 14 values
    * in between. Code that steps from one ID to the next by adding 1 would land on values that no
    * field holds.
    */
   public static int VigourDailogButtonTextSize = 2131165199;
   /**
    * The value 2131165201 lies between abc_action_bar_content_inset_material (2131165200) and
    * abc_action_bar_default_height_material (2131165202). Both neighbours are declared in the
    * first block, so the two blocks interleave one value at a time here.
    */
   public static int abc_action_bar_content_inset_with_nav = 2131165201;
   public static int abc_action_bar_elevation_material = 2131165205;
   public static int abc_action_bar_icon_vertical_padding_material = 2131165206;
   public static int abc_action_bar_stacked_max_height = 2131165209;
   public static int abc_action_bar_stacked_tab_max_width = 2131165210;
   public static int abc_action_button_min_width_overflow_material = 2131165215;
   public static int abc_alert_dialog_button_bar_height = 2131165216;
   public static int abc_alert_dialog_button_dimen = 2131165217;
   public static int abc_button_inset_horizontal_material = 2131165218;
   public static int abc_button_inset_vertical_material = 2131165219;
   public static int abc_button_padding_horizontal_material = 2131165220;
   public static int abc_button_padding_vertical_material = 2131165221;
   public static int abc_cascading_menus_min_smallest_width = 2131165222;
   public static int abc_control_corner_material = 2131165224;
   public static int abc_control_padding_material = 2131165226;
   public static int abc_dialog_corner_radius_material = 2131165227;
   public static int abc_dialog_fixed_height_major = 2131165228;
   public static int abc_dialog_fixed_height_minor = 2131165229;
   public static int abc_dialog_fixed_width_major = 2131165230;
   public static int abc_dialog_fixed_width_minor = 2131165231;
   public static int abc_dialog_list_padding_bottom_no_buttons = 2131165232;
   public static int abc_dialog_list_padding_top_no_title = 2131165233;
   public static int abc_dialog_padding_material = 2131165236;
   public static int abc_dialog_padding_top_material = 2131165237;
   public static int abc_dialog_title_divider_material = 2131165238;
   /**
    * Each field is a plain static int, so it can't be a case label in a switch or an annotation
    * element value, since both need constant expressions. Code that needs to branch on one of
    * these IDs has to compare with if and equals tests instead.
    */
   public static int abc_disabled_alpha_material_dark = 2131165239;
   public static int abc_disabled_alpha_material_light = 2131165240;
   public static int abc_dropdownitem_icon_width = 2131165241;
   public static int abc_dropdownitem_text_padding_left = 2131165242;
   public static int abc_dropdownitem_text_padding_right = 2131165243;
   public static int abc_edit_text_inset_bottom_material = 2131165244;
   public static int abc_edit_text_inset_horizontal_material = 2131165245;
   public static int abc_edit_text_inset_top_material = 2131165246;
   public static int abc_floating_window_z = 2131165247;
   public static int abc_list_item_height_large_material = 2131165248;
   public static int abc_list_item_height_material = 2131165249;
   public static int abc_list_item_height_small_material = 2131165250;
   public static int abc_list_item_padding_horizontal_material = 2131165251;
   public static int abc_panel_menu_list_width = 2131165252;
   public static int abc_progress_bar_height_material = 2131165253;
   public static int abc_search_view_preferred_height = 2131165254;
   public static int abc_search_view_preferred_width = 2131165255;
   public static int abc_seekbar_track_background_height_material = 2131165256;
   public static int abc_seekbar_track_progress_height_material = 2131165257;
   public static int abc_select_dialog_padding_start_material = 2131165258;
   public static int abc_star_big = 2131165259;
   public static int abc_star_medium = 2131165260;
   public static int abc_star_small = 2131165261;
   public static int abc_switch_padding = 2131165262;
   /**
    * Class initialization assigns these literals before any other code can read the fields, and
    * the language guarantees every thread sees those first values. A later write from another
    * thread has no such guarantee unless the threads synchronize.
    */
   public static int abc_text_size_body_1_material = 2131165263;
   public static int abc_text_size_body_2_material = 2131165264;
   public static int abc_text_size_button_material = 2131165265;
   public static int abc_text_size_caption_material = 2131165266;
   public static int abc_text_size_display_1_material = 2131165267;
   public static int abc_text_size_display_2_material = 2131165268;
   public static int abc_text_size_display_3_material = 2131165269;
   public static int abc_text_size_display_4_material = 2131165270;
   public static int abc_text_size_headline_material = 2131165271;
   public static int abc_text_size_large_material = 2131165272;
   public static int abc_text_size_medium_material = 2131165273;
   public static int abc_text_size_menu_header_material = 2131165274;
   public static int abc_text_size_menu_material = 2131165275;
   public static int abc_text_size_small_material = 2131165276;
   public static int abc_text_size_subhead_material = 2131165277;
   public static int abc_text_size_subtitle_material_toolbar = 2131165278;
   public static int abc_text_size_title_material = 2131165279;
   public static int abc_text_size_title_material_toolbar = 2131165280;
   /**
    * The value 2131165283 on the next field follows 2131165281 here, and no field holds
    * 2131165282. The ascending run is not contiguous, so IDs can't be found by counting from a
    * known one.
    */
   public static int account_login_width = 2131165281;
   public static int account_string_width = 2131165283;
   public static int activity_horizontal_margin = 2131165284;
   public static int activity_horizontal_margin_2 = 2131165285;
   public static int activity_horizontal_width = 2131165286;
   public static int activity_side_margin = 2131165287;
   public static int activity_vertical_margin = 2131165288;
   /**
    * The name mixes camel case with a trailing _end. It is used as it stands, and callers must
    * spell it exactly so, because Java field names are case-sensitive.
    */
   public static int adapterSettingWallpaperAggregationMoreTv_end = 2131165289;
   public static int ads_area_translation_x_move_left = 2131165290;
   public static int ads_area_translation_x_move_right = 2131165291;
   public static int ads_flow_view_translation_x = 2131165292;
   public static int ads_flow_view_translation_x_move_left = 2131165293;
   public static int ai_font_create_name_size = 2131165294;
   public static int aigc_bottom_layout_padding_bottom = 2131165295;
   public static int aigc_content_location_height = 2131165296;
   public static int aigc_content_location_width = 2131165297;
   public static int aigc_image_item_height = 2131165298;
   public static int aigc_image_item_width = 2131165299;
   public static int aigc_main_margin_left_right = 2131165300;
   public static int aigc_main_text_height = 2131165301;
   public static int aigc_main_text_size = 2131165302;
   public static int aigc_menu_height = 2131165303;
   public static int aigc_menu_padding_bottom = 2131165304;
   public static int aigc_menu_padding_horizontal = 2131165305;
   public static int aigc_menu_padding_top = 2131165306;
   public static int aigc_result_button_height = 2131165307;
   public static int aigc_result_button_width = 2131165308;
   public static int aigc_style_bottom_button_min_height = 2131165309;
   public static int aigc_style_bottom_button_text_size = 2131165310;
   public static int aigc_style_bottom_button_width = 2131165311;
   public static int aigc_style_bottom_width = 2131165312;
   public static int aigc_style_name_margin_bottom = 2131165313;
   public static int aigc_style_name_text_size = 2131165314;
   public static int aigc_style_tip_name_margin_bottom = 2131165315;
   public static int aigc_style_tip_name_margin_horizontal = 2131165316;
   public static int aigc_style_tip_name_text_size = 2131165317;
   public static int aigc_text_item_height = 2131165318;
   public static int aigc_text_item_width = 2131165319;
   /**
    * The next value after 2131165321 is 2131165327 on aod_icon_width, and no field holds the five
    * values 2131165322 to 2131165326.
    */
   public static int alert_dialog_evelation = 2131165320;
   public static int alert_dialog_round_padding = 2131165321;
   public static int aod_icon_width = 2131165327;
   public static int app_icon_padding_top = 2131165328;
   public static int app_icon_size_has_bg = 2131165329;
   public static int app_notification_fontsize_default = 2131165330;
   public static int app_notification_fontsize_small = 2131165331;
   public static int app_notification_padding = 2131165332;
   public static int app_title_font_size = 2131165333;
   public static int apply_button_margin_left = 2131165335;
   public static int apply_three_left_button_margin_left = 2131165336;
   /**
    * From here the apps_customize_ fields count up by one, from 2131165337 to 2131165349, with no
    * gap and no interleaved field from the first block.
    */
   public static int apps_customize_cell_height = 2131165337;
   public static int apps_customize_cell_width = 2131165338;
   public static int apps_customize_max_gap = 2131165339;
   public static int apps_customize_pageLayoutHeightGap = 2131165340;
   public static int apps_customize_pageLayoutPaddingBottom = 2131165341;
   public static int apps_customize_pageLayoutPaddingLeft = 2131165342;
   public static int apps_customize_pageLayoutPaddingRight = 2131165343;
   public static int apps_customize_pageLayoutPaddingTop = 2131165344;
   public static int apps_customize_pageLayoutWidthGap = 2131165345;
   public static int apps_customize_tab_bar_height = 2131165346;
   public static int apps_customize_tab_bar_margin_top = 2131165347;
   public static int apps_customize_widget_cell_height_gap = 2131165348;
   public static int apps_customize_widget_cell_width_gap = 2131165349;
   public static int average_comment_ave_rating_margin_top = 2131165350;
   public static int average_comment_desc_padding = 2131165351;
   public static int average_comment_desc_padding_left = 2131165352;
   public static int average_comment_desc_title_font_size = 2131165353;
   public static int average_comment_score_text_margin_top = 2131165354;
   public static int average_comment_score_text_size = 2131165355;
   /**
    * The run keeps adding one from 2131165356 here through the banner_ and bbk fields. Odd
    * capitals in names such as back_Button_width must be copied exactly when the field is
    * referenced.
    */
   public static int back_Button_width = 2131165356;
   public static int back_icon_layout_margin_start = 2131165357;
   public static int back_image_height = 2131165358;
   public static int baidu_input_preview_height = 2131165359;
   public static int baidu_input_share_image_height = 2131165360;
   public static int banner_image_height_inner = 2131165361;
   public static int banner_image_height_outer = 2131165362;
   public static int banner_image_width_inner = 2131165363;
   public static int banner_image_width_outer = 2131165364;
   public static int banner_img_height = 2131165365;
   public static int banner_indicator_margin_bottom = 2131165366;
   public static int banner_item_height = 2131165367;
   public static int banner_item_width = 2131165368;
   public static int banner_item_width_left_right = 2131165369;
   public static int banner_parent_padding_left = 2131165370;
   public static int banner_parent_padding_right = 2131165371;
   /**
    * The bbk fields hold the consecutive values 2131165372 to 2131165390. Digits in names such as
    * bbkwindowTitleTextSize30 are part of the identifier only and have no link to the stored
    * value.
    */
   public static int bbkDailogItemHeight = 2131165372;
   public static int bbkDailogTitleTextSize = 2131165373;
   public static int bbkPreferenceCategoryBottomMargin = 2131165374;
   public static int bbkPreferenceCategoryTextSize = 2131165375;
   public static int bbkPreferenceCategoryTopMargin = 2131165376;
   public static int bbkPreferenceHeight = 2131165377;
   public static int bbkPreferenceSummaryTextSize = 2131165378;
   public static int bbkPreferenceTitleTextSize = 2131165379;
   public static int bbkPreferenceTwoLineHeight = 2131165380;
   public static int bbkSearch_title_view_end = 2131165381;
   public static int bbkSearch_title_view_start = 2131165382;
   public static int bbkSeekBarThumbOffset = 2131165383;
   public static int bbkSmartDialerNameTextSize = 2131165384;
   public static int bbkSmartDialerNumTextSize = 2131165385;
   public static int bbkwindowTitleButtonTextSize = 2131165386;
   public static int bbkwindowTitleButtonTextSize30 = 2131165387;
   public static int bbkwindowTitleTextSize = 2131165388;
   public static int bbkwindowTitleTextSize30 = 2131165389;
   public static int bbkwindowTitleTextSize50_main = 2131165390;
   public static int behavior_item_apply_padding = 2131165391;
   public static int behavior_item_height = 2131165392;
   public static int behavior_item_height_from_app = 2131165393;
   /**
    * The name is spelled horinontal and the next field uses horizontal, so the two are separate
    * fields with different values, 2131165394 and 2131165395. A reference has to match the one it
    * means letter for letter.
    */
   public static int behavior_item_height_horinontal = 2131165394;
   public static int behavior_item_height_horizontal_from_app = 2131165395;
   public static int behavior_item_live_wallpaper_margin_left = 2131165396;
   public static int behavior_item_more_height_fold = 2131165397;
   public static int behavior_item_more_width_fold = 2131165398;
   public static int behavior_item_one_height_fold = 2131165399;
   public static int behavior_item_one_width_fold = 2131165400;
   public static int behavior_item_width = 2131165401;
   public static int behavior_item_width_from_app = 2131165402;
   public static int behavior_item_width_from_app_new = 2131165403;
   public static int behavior_item_width_horizontal = 2131165404;
   public static int behavior_item_width_horizontal_from_app = 2131165405;
   public static int behavior_list_item_label_margin_bottom = 2131165406;
   public static int behavior_list_item_label_margin_left = 2131165407;
   public static int behavior_list_margin = 2131165408;
   /**
    * These four long names hold 2131165409 to 2131165412. Length does not matter to the compiler,
    * but a caller that builds a name from parts must match every segment exactly.
    */
   public static int behavior_settings_item_one_height_fold_new_fold_series = 2131165409;
   public static int behavior_settings_item_one_height_landspace_left_fold_new_fold_series = 2131165410;
   public static int behavior_settings_item_one_width_fold_new_fold_series = 2131165411;
   public static int behavior_settings_item_one_width_landspace_left_fold_new_fold_series = 2131165412;
   public static int blurViewCorner = 2131165413;
   public static int blurViewRadius = 2131165414;
   public static int board_stroke_width = 2131165415;
   public static int bottom_button_min_height = 2131165416;
   public static int bottom_layout_margin_bottom = 2131165417;
   public static int bottom_layout_margin_bottom_16 = 2131165418;
   public static int bottom_layout_margin_bottom_input = 2131165419;
   public static int bottom_layout_margin_top = 2131165420;
   public static int bottom_layout_margin_top_input = 2131165421;
   public static int bottom_space_height = 2131165422;
   public static int bottom_space_height_local = 2131165423;
   public static int bottom_tab_text_size = 2131165424;
   public static int bottom_tab_update_dot_left_margin = 2131165425;
   public static int bottom_tab_update_dot_top_margin = 2131165426;
   public static int browser_baidu_input_skin_item_preview_margin_bottom = 2131165427;
   public static int browser_icons_item_image_height = 2131165428;
   public static int browser_icons_item_image_width = 2131165429;
   public static int browser_icons_item_preview_margin_bottom = 2131165430;
   public static int browser_icons_item_preview_margin_start = 2131165431;
   public static int browser_input_skin_bg_height = 2131165432;
   public static int browser_input_skin_item_preview_margin_bottom = 2131165433;
   public static int browser_input_skin_item_preview_margin_start = 2131165434;
   public static int browser_records_two_item_image_height_baidu_input_skin = 2131165435;
   public static int browser_records_two_item_image_height_input_skin = 2131165436;
   public static int browser_records_two_item_image_width_input_skin = 2131165437;
   public static int browser_widget_item_image_width_input_skin = 2131165438;
   public static int browser_widget_item_preview_margin_bottom = 2131165439;
   public static int browser_widget_item_preview_margin_start = 2131165440;
   public static int btn_agree_margin_start = 2131165441;
   public static int buttomlinetexttab_item_minheight = 2131165442;
   public static int buttomlinetexttab_item_minwidth = 2131165443;
   /**
    * The value 2131165446 on the next field follows 2131165444 here, and no field holds
    * 2131165445.
    */
   public static int buttonClickDefaultWidth = 2131165444;
   public static int calendar_icon_date_height = 2131165446;
   public static int calendar_icon_date_size = 2131165447;
   public static int calendar_icon_week_height = 2131165448;
   public static int calendar_icon_week_size = 2131165449;
   /**
    * No field holds 2131165450 or 2131165451, so this field's value jumps by three from
    * calendar_icon_week_size (2131165449).
    */
   public static int cardview_compat_inset_shadow = 2131165452;
   public static int cardview_default_elevation = 2131165453;
   public static int cardview_default_radius = 2131165454;
   /**
    * This field starts at 2131165456 after cardview_default_radius (2131165454), so no field holds
    * 2131165455.
    */
   public static int celllayout_longAxisEndPadding = 2131165456;
   public static int celllayout_longAxisStartPadding = 2131165457;
   public static int celllayout_shortAxisEndPadding = 2131165458;
   public static int celllayout_shortAxisStartPadding = 2131165459;
   /**
    * No field holds 2131165460, so this value is two above celllayout_shortAxisStartPadding
    * (2131165459).
    */
   public static int class_img_margin_left = 2131165461;
   public static int class_item_height = 2131165462;
   public static int class_item_img_size = 2131165463;
   public static int class_item_width = 2131165464;
   public static int class_line_size = 2131165465;
   public static int class_list_title_padding_horizontal_fold = 2131165466;
   public static int class_list_title_padding_horizontal_fold_outer = 2131165467;
   public static int class_page_clock_grid_padding_horizontal_fold = 2131165468;
   public static int class_stroke_corner_radius = 2131165469;
   public static int class_stroke_corner_radius_12 = 2131165470;
   public static int class_stroke_corner_radius_17 = 2131165471;
   public static int class_stroke_corner_radius_23 = 2131165472;
   public static int class_style_layout_paddingEnd = 2131165473;
   public static int class_style_layout_paddingStart = 2131165474;
   public static int class_style_type_one_height = 2131165475;
   public static int class_style_type_one_layout_height = 2131165476;
   public static int class_style_type_one_width = 2131165477;
   public static int class_style_type_two_height = 2131165478;
   public static int class_style_type_two_layout_height = 2131165479;
   public static int class_style_type_two_layout_padding_bottom = 2131165480;
   public static int class_style_type_two_padding = 2131165481;
   public static int class_style_type_two_width = 2131165482;
   public static int class_sub_title_margin_top = 2131165483;
   public static int class_sub_title_text_size = 2131165484;
   public static int class_text_margin_left = 2131165485;
   public static int clock_face_margin_start = 2131165486;
   public static int clock_tips_textsize = 2131165487;
   public static int column_descri_size = 2131165488;
   public static int column_img_height = 2131165489;
   public static int column_img_margin_top = 2131165490;
   public static int column_img_width = 2131165491;
   public static int column_item_padding_s_e = 2131165492;
   public static int column_list_margin_bottom = 2131165493;
   public static int column_title_margin_top = 2131165494;
   public static int column_title_size = 2131165495;
   /**
    * After column_title_size (2131165495), this field's value is 2131165509. No field holds the 13
    * values from 2131165496 to 2131165508.
    */
   public static int comment_list_header_vertical_divider_height = 2131165509;
   public static int comment_list_header_vertical_divider_width = 2131165510;
   public static int comment_list_item_content_line_spacing = 2131165511;
   public static int comment_list_item_content_margin = 2131165512;
   /**
    * No field holds 2131165513, so this value sits two above comment_list_item_content_margin
    * (2131165512).
    */
   public static int comment_list_item_content_padding = 2131165514;
   public static int comment_list_item_content_text_size = 2131165515;
   public static int comment_list_item_font_size = 2131165516;
   public static int comment_list_item_height = 2131165517;
   public static int comment_list_item_info_max_width = 2131165518;
   public static int comment_list_item_padding_left = 2131165519;
   /**
    * No field holds 2131165520, and the same single skip occurs again before
    * comment_ratingBarminHeight, which takes 2131165525 with 2131165524 unheld.
    */
   public static int comment_list_margin_top = 2131165521;
   public static int comment_list_view_divider_padding = 2131165522;
   public static int comment_list_view_padding = 2131165523;
   public static int comment_ratingBarminHeight = 2131165525;
   public static int comment_rating_bar_height = 2131165526;
   public static int common_big_no_title_cpd_task_imageview_bottom_margin = 2131165527;
   public static int common_big_title_cpd_task_imageview_bottom_margin = 2131165528;
   public static int common_cpd_task_imageview_bottom_margin = 2131165529;
   public static int common_cpd_task_imageview_left_margin = 2131165530;
   public static int common_cpd_task_imageview_right_margin = 2131165531;
   public static int common_divider_height = 2131165532;
   public static int common_elements_corner_level_value_1 = 2131165533;
   public static int common_elements_corner_level_value_2 = 2131165534;
   public static int common_elements_corner_level_value_3 = 2131165535;
   public static int common_elements_corner_level_value_4 = 2131165536;
   public static int common_list_page_side_margin = 2131165537;
   public static int common_list_page_side_margin_end = 2131165538;
   public static int common_list_page_side_margin_end_oversea = 2131165539;
   public static int common_list_page_side_margin_start = 2131165540;
   public static int common_list_page_side_margin_start_oversea = 2131165541;
   public static int common_small__no_title_cpd_task_imageview_bottom_margin = 2131165542;
   public static int common_title_toolbar_height = 2131165543;
   public static int comp_board_layout_min_h = 2131165544;
   public static int comp_layout_more_padding = 2131165545;
   public static int comp_layout_subtitle_h = 2131165546;
   public static int comp_layout_subtitle_textsize = 2131165547;
   public static int comp_layout_title_w = 2131165548;
   public static int comp_layout_title_w_small = 2131165549;
   public static int comp_list_title_margin = 2131165550;
   public static int comp_list_title_margin_6 = 2131165551;
   public static int compat_button_inset_horizontal_material = 2131165552;
   public static int compat_button_inset_vertical_material = 2131165553;
   public static int compat_button_padding_horizontal_material = 2131165554;
   public static int compat_button_padding_vertical_material = 2131165555;
   public static int compat_control_corner_material = 2131165556;
   /**
    * The value 2131165559 follows compat_control_corner_material (2131165556) in this run. The two
    * values in between are held by the compat_notification_ fields in the first block.
    */
   public static int content_list_dialog_width = 2131165559;
   public static int coupon_divider_height = 2131165560;
   /**
    * No field holds the three values 2131165561 to 2131165563. The next field then skips
    * 2131165565 to reach 2131165566.
    */
   public static int coupon_no_list_margin = 2131165564;
   public static int coupons_right = 2131165566;
   /**
    * The digits in names such as cover_board_h_128 and cover_board_img_h_120 are only part of the
    * identifier. The stored values are the IDs 2131165567 and 2131165569, not those numbers.
    */
   public static int cover_board_h_128 = 2131165567;
   public static int cover_board_h_34 = 2131165568;
   public static int cover_board_img_h_120 = 2131165569;
   public static int cover_board_text_size = 2131165570;
   public static int cover_preview_height = 2131165571;
   public static int cover_preview_width = 2131165572;
   public static int cpd_exchange_app_icon_height = 2131165573;
   public static int cpd_exchange_app_icon_width = 2131165574;
   public static int cpd_exchange_app_name_width = 2131165575;
   public static int cpd_success_bottom_margin = 2131165576;
   public static int cpd_task_imageview_height = 2131165577;
   public static int cpd_task_imageview_left_margin = 2131165578;
   public static int cpd_task_imageview_right_margin = 2131165579;
   public static int cpd_task_imageview_width = 2131165580;
   public static int cpd_task_textview_height = 2131165581;
   public static int cpd_task_textview_width = 2131165582;
   /**
    * Likewise, the 12 and 15 in cpd_text_12_sp and cpd_text_15_sp are only name text. The fields
    * hold the IDs 2131165583 and 2131165584.
    */
   public static int cpd_text_12_sp = 2131165583;
   public static int cpd_text_15_sp = 2131165584;
   /**
    * This field's value is 2131165601 after cpd_text_15_sp (2131165584), so no field holds the 16
    * values from 2131165585 to 2131165600.
    */
   public static int cute_theme_icon_preview_vtoolbar_width = 2131165601;
   public static int date_picker_padding_end = 2131165602;
   /**
    * The _vos7_0 variants take the values right after their plain counterparts:
    * date_picker_padding_end (2131165602) is followed by 2131165603, and date_picker_padding_start
    * (2131165604) by 2131165605.
    */
   public static int date_picker_padding_end_vos7_0 = 2131165603;
   public static int date_picker_padding_start = 2131165604;
   /**
    * This field holds the highest value, 2131165605, which is 421 above the lowest. It is still
    * far below Integer.MAX_VALUE (2147483647), so every field here is a positive int, and sorting
    * or comparing the values raises no sign or overflow issue.
    */
   public static int date_picker_padding_start_vos7_0 = 2131165605;
}
