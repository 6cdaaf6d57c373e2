/*
 * Declares 411 named int identifiers for colors, as plain fields with no methods or logic. Every
 * value keeps the same upper 16 bits, 0x7f06, and its low 16 bits rise strictly as the field names
 * go up in ASCII order. The values are not contiguous: from 0x0000 to 0x01f8 there are 505 slots
 * but only 411 fields, so 94 values have no field. Because the fields are static but not final,
 * they are not constant expressions: readers fetch the current value at run time, any assignment
 * is seen by every reader of the same loaded class, and none can be used as a switch case label.
 */
package com.evmerel.theme.internal;

/**
 * The class holds no instance state and declares no constructor, so only its implicit one exists;
 * all meaning lives in the static fields. Nothing in the class prevents a caller from assigning a
 * new value to a field. After such an assignment, two names could share a value or leave the
 * 0x7f06 range, which breaks the ordering and uniqueness rules that hold for the values as
 * written.
 */
public final class R$color {
    /**
     * Comes first because uppercase letters and digits sort before lowercase in ASCII: 'D' is
     * 0x44, below 'W' at 0x57 and 'a' at 0x61. Its low 16 bits are 0x0000, the bottom of the
     * range. Name kept as it stands; the value is an identifier like every other here, not the
     * color itself.
     */
    public static int D9D9D9                                                   = 0x7f060000;
    /**
     * Sits second with 0x7f060001 because its capital 'W' (0x57) still sorts ahead of every
     * lowercase first letter, so all the lowercase names below follow it.
     */
    public static int Write                                                    = 0x7f060001;
    /**
     * Paired variants ending in _dark and _light sort with _dark first ('d' before 'l'), so here
     * the _light entry is the _dark entry plus one: 0x7f060002 and 0x7f060003. Code that switches
     * between the two by name must look each one up, since nothing in this class guarantees a
     * fixed offset between every such pair.
     */
    public static int abc_background_cache_hint_selector_material_dark         = 0x7f060002;
    public static int abc_background_cache_hint_selector_material_light        = 0x7f060003;
    public static int abc_btn_colored_borderless_text_material                 = 0x7f060004;
    public static int abc_btn_colored_text_material                            = 0x7f060005;
    public static int abc_color_highlight_material                             = 0x7f060006;
    public static int abc_decor_view_status_guard                              = 0x7f060007;
    public static int abc_decor_view_status_guard_light                        = 0x7f060008;
    public static int abc_hint_foreground_material_dark                        = 0x7f060009;
    public static int abc_hint_foreground_material_light                       = 0x7f06000a;
    public static int abc_primary_text_disable_only_material_dark              = 0x7f06000b;
    public static int abc_primary_text_disable_only_material_light             = 0x7f06000c;
    public static int abc_primary_text_material_dark                           = 0x7f06000d;
    public static int abc_primary_text_material_light                          = 0x7f06000e;
    /**
     * A name that is a prefix of others sorts before them. This plain entry takes 0x7f06000f, and
     * the _normal, _pressed and _selected forms follow at 0x10, 0x11 and 0x12, in the order n < p
     * < s.
     */
    public static int abc_search_url_text                                      = 0x7f06000f;
    public static int abc_search_url_text_normal                               = 0x7f060010;
    public static int abc_search_url_text_pressed                              = 0x7f060011;
    public static int abc_search_url_text_selected                             = 0x7f060012;
    public static int abc_secondary_text_material_dark                         = 0x7f060013;
    public static int abc_secondary_text_material_light                        = 0x7f060014;
    public static int abc_tint_btn_checkable                                   = 0x7f060015;
    public static int abc_tint_default                                         = 0x7f060016;
    public static int abc_tint_edittext                                        = 0x7f060017;
    public static int abc_tint_seek_thumb                                      = 0x7f060018;
    public static int abc_tint_spinner                                         = 0x7f060019;
    public static int abc_tint_switch_track                                    = 0x7f06001a;
    /**
     * Another _dark/_light pair one apart, 0x7f06001b and 0x7f06001c. The accent entries sort
     * before account_title_bg because "acce" precedes "acco" ('e' is below 'o').
     */
    public static int accent_material_dark                                     = 0x7f06001b;
    public static int accent_material_light                                    = 0x7f06001c;
    public static int account_title_bg                                         = 0x7f06001d;
    public static int ad_text_color                                            = 0x7f06001e;
    public static int add_white_new                                            = 0x7f06001f;
    public static int ads_comment_content_text_white_theme_color               = 0x7f060020;
    public static int ads_comment_content_text_white_theme_color_dark          = 0x7f060021;
    public static int ads_comment_theme_color                                  = 0x7f060022;
    public static int ads_comment_while_theme_color                            = 0x7f060023;
    public static int ads_comment_while_theme_color_dark                       = 0x7f060024;
    public static int ads_easy_picker_view_black_color                         = 0x7f060025;
    public static int aggregation_wallpaper_bg_color                           = 0x7f060026;
    public static int aggregation_wallpaper_no_preview_default_color           = 0x7f060027;
    public static int ai_font_brush_selected_fill_color                        = 0x7f060028;
    public static int ai_font_brush_selected_stroke_color                      = 0x7f060029;
    public static int ai_yellow                                                = 0x7f06002a;
    public static int aigc_content_loaction_color_select                       = 0x7f06002b;
    public static int aigc_image_style                                         = 0x7f06002c;
    public static int aigc_random_icon_select_color                            = 0x7f06002d;
    public static int aigc_rectangle_bg_color                                  = 0x7f06002e;
    public static int aigc_rectangle_bg_color_night                            = 0x7f06002f;
    public static int aigc_rectangle_bg_color_normal                           = 0x7f060030;
    public static int aigc_screen_resolution_bg_color                          = 0x7f060031;
    public static int aigc_text_generate_title                                 = 0x7f060032;
    public static int alert_dialog_btn_text_ok                                 = 0x7f060033;
    /**
     * Sorts after alert_dialog_btn_text_ok because "al" precedes "an", and before
     * animbutton_background because "and" precedes "ani".
     */
    public static int androidx_core_ripple_material_light                      = 0x7f060034;
    public static int androidx_core_secondary_text_default_material_light      = 0x7f060035;
    public static int animbutton_background                                    = 0x7f060036;
    /**
     * Holds 0x7f060037, and the next field holds 0x7f060039; no field here holds 0x7f060038. This
     * is the first gap, so finding a neighbour by adding one to a value does not always land on a
     * field.
     */
    public static int aod_open_btn_stork_default_color                         = 0x7f060037;
    /**
     * Starts after the first gap; its value 0x39 is one more than its position in the list would
     * give if the values had no holes.
     */
    public static int apply_button_text_color_special                          = 0x7f060039;
    public static int apply_dialog_bg_color                                    = 0x7f06003a;
    public static int apply_dialog_bg_color_new                                = 0x7f06003b;
    public static int apply_dialog_bg_divider_line_color                       = 0x7f06003c;
    public static int apply_dialog_text_color                                  = 0x7f06003d;
    public static int arrow_more_interspersed_color                            = 0x7f06003e;
    public static int attendance_backgrounds_color                             = 0x7f06003f;
    public static int attendance_divider_color                                 = 0x7f060040;
    public static int attendance_font_color_desc                               = 0x7f060041;
    public static int attendance_font_color_hit                                = 0x7f060042;
    public static int attendance_font_color_title                              = 0x7f060043;
    public static int attendance_item_bg_color                                 = 0x7f060044;
    /**
     * Holds 0x7f060045, and the next field jumps to 0x49: no field here holds 0x46, 0x47 or 0x48,
     * a three-value gap.
     */
    public static int attendance_pop_up_window_bg_color                        = 0x7f060045;
    public static int author_text_normal_color                                 = 0x7f060049;
    public static int author_text_press_color                                  = 0x7f06004a;
    /**
     * Follows author_text_press_color at 0x4a with 0x4c, leaving 0x4b without a field, then runs
     * through 0x4f with its _dark/_light pairs one apart.
     */
    public static int background_floating_material_dark                        = 0x7f06004c;
    public static int background_floating_material_light                       = 0x7f06004d;
    public static int background_material_dark                                 = 0x7f06004e;
    public static int background_material_light                                = 0x7f06004f;
    public static int banner_item_stroke                                       = 0x7f060050;
    public static int bbkTitleBar_bottom_line_color                            = 0x7f060051;
    public static int behavior_download_part_color                             = 0x7f060052;
    public static int bg_dialog_color                                          = 0x7f060053;
    /**
     * Holds 0x7f060055. The fields around it skip 0x54 before it, 0x56 and 0x57 after it, and 0x5a
     * and 0x5b before blur_bg_color at 0x5c.
     */
    public static int black                                                    = 0x7f060055;
    public static int black_edit_unlock_bg                                     = 0x7f060058;
    public static int black_no_night                                           = 0x7f060059;
    public static int blur_bg_color                                            = 0x7f06005c;
    public static int board_solid_color                                        = 0x7f06005d;
    public static int board_stroke_color                                       = 0x7f06005e;
    /**
     * Holds 0x61 after board_stroke_color at 0x5e, so 0x5f and 0x60 have no field.
     */
    public static int bottom_common_textcolor_selector                         = 0x7f060061;
    public static int bottom_navigation_normal_color                           = 0x7f060062;
    public static int bright_foreground_disabled_material_dark                 = 0x7f060063;
    public static int bright_foreground_disabled_material_light                = 0x7f060064;
    public static int bright_foreground_inverse_material_dark                  = 0x7f060065;
    public static int bright_foreground_inverse_material_light                 = 0x7f060066;
    public static int bright_foreground_material_dark                          = 0x7f060067;
    public static int bright_foreground_material_light                         = 0x7f060068;
    public static int btn_agree_color                                          = 0x7f060069;
    public static int btn_disagree_color                                       = 0x7f06006a;
    public static int btn_ensure_skip_color                                    = 0x7f06006b;
    public static int button_material_dark                                     = 0x7f06006c;
    public static int button_material_light                                    = 0x7f06006d;
    public static int buy_select_vigour_checkbox_part_color_os_2_0             = 0x7f06006e;
    public static int call_notification_answer_color                           = 0x7f06006f;
    public static int call_notification_decline_color                          = 0x7f060070;
    public static int cardview_dark_background                                 = 0x7f060071;
    public static int cardview_light_background                                = 0x7f060072;
    public static int cardview_shadow_end_color                                = 0x7f060073;
    public static int cardview_shadow_start_color                              = 0x7f060074;
    /**
     * The checkbox_part group sorts as checked, checked_flip, checked_theme, then the unchecked
     * forms, since "checked" precedes "unchecked" ('c' before 'u'). Values run 0x75 to 0x7a in
     * that order.
     */
    public static int checkbox_part_checked                                    = 0x7f060075;
    public static int checkbox_part_checked_flip                               = 0x7f060076;
    public static int checkbox_part_checked_theme                              = 0x7f060077;
    public static int checkbox_part_unchecked                                  = 0x7f060078;
    public static int checkbox_part_unchecked_flip                             = 0x7f060079;
    public static int checkbox_part_unchecked_theme                            = 0x7f06007a;
    /**
     * checkbox_partforpicture comes after every checkbox_part_ name because '_' (0x5F) is below
     * 'f' (0x66), giving 0x7b and 0x7c.
     */
    public static int checkbox_partforpicture_checked                          = 0x7f06007b;
    public static int checkbox_partforpicture_unchecked                        = 0x7f06007c;
    public static int class_blur_bg_color                                      = 0x7f06007d;
    public static int class_item_line_color                                    = 0x7f06007e;
    public static int clock_tips_color                                         = 0x7f06007f;
    public static int clock_tips_link_normal_color                             = 0x7f060080;
    public static int clock_tips_link_press_color                              = 0x7f060081;
    /**
     * Holds 0x85 after clock_tips_link_press_color at 0x81, so 0x82, 0x83 and 0x84 have no field.
     */
    public static int collocation_subtitle_color                               = 0x7f060085;
    public static int collocation_title_color                                  = 0x7f060086;
    /**
     * The camel-case color names come before color_ names because the uppercase letters 'A'
     * (0x41), 'B' (0x42) and 'P' (0x50) are all below '_' (0x5F). That yields the run 0x87, 0x88,
     * 0x89, 0x8a.
     */
    public static int colorAccent                                              = 0x7f060087;
    public static int colorBackgroundDark                                      = 0x7f060088;
    public static int colorPrimary                                             = 0x7f060089;
    public static int colorPrimaryDark                                         = 0x7f06008a;
    /**
     * Name kept as it stands. It precedes color_bottomwidget_unselect because 'F' (0x46) sorts
     * below 'b' (0x62), which places it at 0x8b.
     */
    public static int color_FFEDE0                                             = 0x7f06008b;
    public static int color_bottomwidget_unselect                              = 0x7f06008c;
    public static int color_communication_center_dark                          = 0x7f06008d;
    public static int color_communication_center_light                         = 0x7f06008e;
    /**
     * Holds 0x90 after color_communication_center_light at 0x8e, so 0x8f has no field.
     */
    public static int color_internet_center_dark                               = 0x7f060090;
    public static int color_internet_center_light                              = 0x7f060091;
    public static int color_line                                               = 0x7f060092;
    public static int color_main_flip                                          = 0x7f060093;
    public static int color_multimedia_center_dark                             = 0x7f060094;
    public static int color_multimedia_center_light                            = 0x7f060095;
    public static int color_personal_center_dark                               = 0x7f060096;
    public static int color_personal_center_light                              = 0x7f060097;
    public static int color_select                                             = 0x7f060098;
    public static int color_tab_indicator_flip_night                           = 0x7f060099;
    public static int color_tabwidget_select                                   = 0x7f06009a;
    public static int color_tabwidget_unselect_dark                            = 0x7f06009b;
    public static int color_tabwidget_unselect_light                           = 0x7f06009c;
    /**
     * Holds 0x9d, and the next field is at 0xa4: the six values 0x9e through 0xa3 have no field in
     * this class.
     */
    public static int color_transparency_day_47_black_50                       = 0x7f06009d;
    public static int comment_list_view_bg_white_color                         = 0x7f0600a4;
    public static int comment_list_view_bg_white_color_dark                    = 0x7f0600a5;
    public static int common_black_group_title                                 = 0x7f0600a6;
    public static int common_black_topic_text                                  = 0x7f0600a7;
    public static int common_bottom_panel_layout_color                         = 0x7f0600a8;
    public static int common_color_btn_color                                   = 0x7f0600a9;
    /**
     * The numbered suffixes _1 to _4 are single digits, so string order equals numeric order here:
     * first_default_1 to _4 take 0xaa to 0xad, and second_default_1 to _4 follow at 0xae to 0xb1
     * because "first" precedes "second".
     */
    public static int common_color_first_default_1                             = 0x7f0600aa;
    public static int common_color_first_default_2                             = 0x7f0600ab;
    public static int common_color_first_default_3                             = 0x7f0600ac;
    public static int common_color_first_default_4                             = 0x7f0600ad;
    public static int common_color_second_default_1                            = 0x7f0600ae;
    public static int common_color_second_default_2                            = 0x7f0600af;
    public static int common_color_second_default_3                            = 0x7f0600b0;
    public static int common_color_second_default_4                            = 0x7f0600b1;
    public static int common_divider_color                                     = 0x7f0600b2;
    public static int common_elements_preview_color_colorful                   = 0x7f0600b3;
    public static int common_result_arrow_color                                = 0x7f0600b4;
    public static int content_background                                       = 0x7f0600b5;
    public static int contextmenu_item_text_normal_dark                        = 0x7f0600b6;
    public static int contextmenu_item_text_normal_light                       = 0x7f0600b7;
    public static int contextmenu_item_text_pressed_dark                       = 0x7f0600b8;
    public static int contextmenu_item_text_pressed_light                      = 0x7f0600b9;
    public static int contextmenu_item_textmore_normal_dark                    = 0x7f0600ba;
    public static int contextmenu_item_textmore_normal_light                   = 0x7f0600bb;
    public static int contextmenu_item_textmore_pressed_dark                   = 0x7f0600bc;
    public static int contextmenu_item_textmore_pressed_light                  = 0x7f0600bd;
    public static int corner_marker_bg_color                                   = 0x7f0600be;
    public static int coupon_price_tips_text_color                             = 0x7f0600bf;
    public static int coupon_tip_color                                         = 0x7f0600c0;
    /**
     * Holds 0xc2 after coupon_tip_color at 0xc0, so 0xc1 has no field.
     */
    public static int coupons_leftp_text_color                                 = 0x7f0600c2;
    public static int cpd_app_hasopen_btn_text_color                           = 0x7f0600c3;
    public static int cpd_button_fill_color                                    = 0x7f0600c4;
    public static int cpd_install_btn_text_color                               = 0x7f0600c5;
    public static int cpd_risk_content_bg_color                                = 0x7f0600c6;
    public static int cpd_risk_content_color                                   = 0x7f0600c7;
    /**
     * Holds 0xcc after cpd_risk_content_color at 0xc7, so four values, 0xc8 through 0xcb, have no
     * field.
     */
    public static int custom_dialog_ok_white                                   = 0x7f0600cc;
    public static int daily_tab_text_color                                     = 0x7f0600cd;
    /**
     * Holds 0xcf after daily_tab_text_color at 0xcd, so 0xce has no field.
     */
    public static int decorate_film_button_bg_color_normal                     = 0x7f0600cf;
    public static int decorate_film_button_bg_color_selected                   = 0x7f0600d0;
    public static int decorate_film_button_text_color_normal                   = 0x7f0600d1;
    public static int decorate_film_button_text_color_selected                 = 0x7f0600d2;
    public static int decorate_film_divider_color                              = 0x7f0600d3;
    public static int decorate_round_normal_bg_color                           = 0x7f0600d4;
    public static int default_circle_round_background_color                    = 0x7f0600d5;
    public static int default_circle_round_border                              = 0x7f0600d6;
    public static int default_fragment_mask                                    = 0x7f0600d7;
    public static int default_shadow_color                                     = 0x7f0600d8;
    public static int default_shadowback_color                                 = 0x7f0600d9;
    public static int default_side_mask                                        = 0x7f0600da;
    public static int default_sideview_line                                    = 0x7f0600db;
    /**
     * Holds 0xde after default_sideview_line at 0xdb, leaving 0xdc and 0xdd without a field.
     */
    public static int del_ring_dialog                                          = 0x7f0600de;
    public static int delet_vlinear_menu_view_text_color                       = 0x7f0600df;
    public static int delet_vlinear_menu_view_text_color_night                 = 0x7f0600e0;
    public static int desc_item_custom_mash_up_color                           = 0x7f0600e1;
    public static int design_bottom_navigation_shadow_color                    = 0x7f0600e2;
    public static int design_box_stroke_color                                  = 0x7f0600e3;
    /**
     * The design_dark_default group precedes design_default because "da" sorts before "de". It has
     * 13 entries at 0xe4 to 0xf0.
     */
    public static int design_dark_default_color_background                     = 0x7f0600e4;
    public static int design_dark_default_color_error                          = 0x7f0600e5;
    public static int design_dark_default_color_on_background                  = 0x7f0600e6;
    public static int design_dark_default_color_on_error                       = 0x7f0600e7;
    public static int design_dark_default_color_on_primary                     = 0x7f0600e8;
    public static int design_dark_default_color_on_secondary                   = 0x7f0600e9;
    public static int design_dark_default_color_on_surface                     = 0x7f0600ea;
    public static int design_dark_default_color_primary                        = 0x7f0600eb;
    public static int design_dark_default_color_primary_dark                   = 0x7f0600ec;
    public static int design_dark_default_color_primary_variant                = 0x7f0600ed;
    public static int design_dark_default_color_secondary                      = 0x7f0600ee;
    public static int design_dark_default_color_secondary_variant              = 0x7f0600ef;
    public static int design_dark_default_color_surface                        = 0x7f0600f0;
    /**
     * The design_default group repeats the 13 suffixes of the design_dark_default group in the
     * same order. So each entry here equals its dark twin plus 13 (0x0d). For example,
     * design_dark_default_color_error at 0xe5 plus 0x0d gives 0xf2, the value of
     * design_default_color_error.
     */
    public static int design_default_color_background                          = 0x7f0600f1;
    public static int design_default_color_error                               = 0x7f0600f2;
    public static int design_default_color_on_background                       = 0x7f0600f3;
    public static int design_default_color_on_error                            = 0x7f0600f4;
    public static int design_default_color_on_primary                          = 0x7f0600f5;
    public static int design_default_color_on_secondary                        = 0x7f0600f6;
    public static int design_default_color_on_surface                          = 0x7f0600f7;
    public static int design_default_color_primary                             = 0x7f0600f8;
    public static int design_default_color_primary_dark                        = 0x7f0600f9;
    public static int design_default_color_primary_variant                     = 0x7f0600fa;
    public static int design_default_color_secondary                           = 0x7f0600fb;
    public static int design_default_color_secondary_variant                   = 0x7f0600fc;
    public static int design_default_color_surface                             = 0x7f0600fd;
    public static int design_error                                             = 0x7f0600fe;
    public static int design_fab_shadow_end_color                              = 0x7f0600ff;
    /**
     * The value rolls over from 0xff to 0x100. That touches only the low 16 bits, so the shared
     * 0x7f06 top half stays the same.
     */
    public static int design_fab_shadow_mid_color                              = 0x7f060100;
    public static int design_fab_shadow_start_color                            = 0x7f060101;
    public static int design_fab_stroke_end_inner_color                        = 0x7f060102;
    public static int design_fab_stroke_end_outer_color                        = 0x7f060103;
    public static int design_fab_stroke_top_inner_color                        = 0x7f060104;
    public static int design_fab_stroke_top_outer_color                        = 0x7f060105;
    public static int design_icon_tint                                         = 0x7f060106;
    public static int design_snackbar_background_color                         = 0x7f060107;
    public static int detail_divider_color                                     = 0x7f060108;
    public static int detail_divider_color_80                                  = 0x7f060109;
    public static int detailed_guide_bg                                        = 0x7f06010a;
    public static int details_pop_up_window_mark_bg_color                      = 0x7f06010b;
    public static int dialog_bg_color                                          = 0x7f06010c;
    public static int dialog_btn_linktext_normal_light                         = 0x7f06010d;
    public static int dialog_btn_text_disabled_dark                            = 0x7f06010e;
    public static int dialog_btn_text_neutral_80_black                         = 0x7f06010f;
    public static int dialog_btn_text_normal_dark                              = 0x7f060110;
    public static int dialog_btn_text_normal_light                             = 0x7f060111;
    public static int dialog_btn_text_normal_light_monster                     = 0x7f060112;
    public static int dialog_btn_text_pressed_light                            = 0x7f060113;
    public static int dialog_btn_text_pressed_light_monster                    = 0x7f060114;
    public static int dialog_cancel_click_color_new                            = 0x7f060115;
    public static int dialog_cancel_color                                      = 0x7f060116;
    public static int dialog_cancel_color_new                                  = 0x7f060117;
    public static int dialog_divider_line_color                                = 0x7f060118;
    public static int dialog_loading_color                                     = 0x7f060119;
    public static int dialog_loading_color_new                                 = 0x7f06011a;
    /**
     * Holds 0x11c after dialog_loading_color_new at 0x11a, so 0x11b has no field.
     */
    public static int dialog_text_color                                        = 0x7f06011c;
    public static int dialog_text_color_shopping                               = 0x7f06011d;
    public static int dialog_theme_apply_text_color                            = 0x7f06011e;
    public static int dialog_title_color                                       = 0x7f06011f;
    public static int dim_foreground_disabled_material_dark                    = 0x7f060120;
    public static int dim_foreground_disabled_material_light                   = 0x7f060121;
    public static int dim_foreground_material_dark                             = 0x7f060122;
    public static int dim_foreground_material_light                            = 0x7f060123;
    public static int ditail_recommend_text_color                              = 0x7f060124;
    /**
     * Holds 0x126 after ditail_recommend_text_color at 0x124, so 0x125 has no field. The name
     * before is kept as it stands.
     */
    public static int dividing_line_color                                      = 0x7f060126;
    public static int diy_btn_color                                            = 0x7f060127;
    public static int diy_button_background                                    = 0x7f060128;
    public static int diy_common_textcolor                                     = 0x7f060129;
    public static int diy_common_textcolor_90                                  = 0x7f06012a;
    public static int diy_more_bg                                              = 0x7f06012b;
    public static int diy_name_repeated_color                                  = 0x7f06012c;
    public static int diy_operate_layout_bg_color                              = 0x7f06012d;
    public static int diy_resource_corner_mark_bg_color                        = 0x7f06012e;
    public static int diy_shopping_item_bg_color                               = 0x7f06012f;
    public static int diy_shopping_item_stroke_color                           = 0x7f060130;
    public static int diy_shopping_old_price_color                             = 0x7f060131;
    public static int download_button_text_color_special                       = 0x7f060132;
    public static int download_hint_text_color                                 = 0x7f060133;
    public static int download_part_color                                      = 0x7f060134;
    public static int edit_text_content_hint_text_color                        = 0x7f060135;
    public static int edit_text_content_input_text_color                       = 0x7f060136;
    /**
     * Holds 0x13a after edit_text_content_input_text_color at 0x136, so 0x137 through 0x139 have
     * no field. A further gap of five follows, to 0x140.
     */
    public static int edit_text_hight_light_color                              = 0x7f06013a;
    public static int edit_theme_guide_content_color                           = 0x7f060140;
    public static int edit_theme_list_local_aggregation_title_description      = 0x7f060141;
    /**
     * Holds 0x145 after the entry at 0x141, so 0x142 through 0x144 have no field.
     */
    public static int edition_size_color                                       = 0x7f060145;
    public static int edittext_hint_color_dark                                 = 0x7f060146;
    public static int edittext_hint_color_light                                = 0x7f060147;
    public static int eighty_white                                             = 0x7f060148;
    public static int empty_sub_tv_color                                       = 0x7f060149;
    public static int empty_text_back_click_color                              = 0x7f06014a;
    public static int empty_text_click_color                                   = 0x7f06014b;
    public static int empty_text_click_color_from_settings                     = 0x7f06014c;
    public static int empty_tv_color                                           = 0x7f06014d;
    public static int end_tint_color                                           = 0x7f06014e;
    /**
     * The largest gap in the class ends here. end_tint_color holds 0x14e and this field holds
     * 0x15b, so the twelve values 0x14f through 0x15a have no field.
     */
    public static int error_color_material_dark                                = 0x7f06015b;
    public static int error_color_material_light                               = 0x7f06015c;
    public static int everyone_search_item_txt_color                           = 0x7f06015d;
    public static int ex_dialog_cancel_delete_color                            = 0x7f06015e;
    public static int ex_download_part_color                                   = 0x7f06015f;
    /**
     * exchange_cancel_color and exchange_cancle_color are two separate fields with different
     * values, 0x160 and 0x161. "cance" sorts before "cancl". Choosing one name over the other
     * yields a different identifier, so a maintainer must keep each spelling as it stands.
     */
    public static int exchange_cancel_color                                    = 0x7f060160;
    public static int exchange_cancle_color                                    = 0x7f060161;
    public static int exchange_cancle_color_press                              = 0x7f060162;
    /**
     * The name ends in an underscore and is kept as it stands. It follows
     * exchange_cancle_color_press because 'e' is above 'c', and precedes exchange_exchange_color
     * because "ed" sorts below "ex".
     */
    public static int exchange_edit_text_hint_color_                           = 0x7f060163;
    public static int exchange_exchange_color                                  = 0x7f060164;
    public static int exchange_press_color                                     = 0x7f060165;
    public static int exchange_status_color                                    = 0x7f060166;
    public static int false_texture_color                                      = 0x7f060167;
    public static int feature_seek_bar_bg                                      = 0x7f060168;
    /**
     * Holds 0x16b after feature_seek_bar_bg at 0x168, so 0x169 and 0x16a have no field.
     */
    public static int filter_tags_bg_color                                     = 0x7f06016b;
    public static int filter_tags_bg_lite_color                                = 0x7f06016c;
    public static int filter_tags_checked_bg                                   = 0x7f06016d;
    public static int filter_tags_checked_lite_bg                              = 0x7f06016e;
    public static int filter_tags_text_color                                   = 0x7f06016f;
    public static int filter_tags_text_lite_color                              = 0x7f060170;
    public static int filter_tags_tv_unchecked_color                           = 0x7f060171;
    public static int filter_tags_unchecked_bg                                 = 0x7f060172;
    public static int flip_wallpaper_dialog_text_color                         = 0x7f060173;
    /**
     * Holds 0x176 after the entry at 0x173, with 0x174 and 0x175 unassigned; 0x177 is skipped
     * next, before font_color_desc.
     */
    public static int fold_wallpaper_placeholder_color                         = 0x7f060176;
    public static int font_color_desc                                          = 0x7f060178;
    public static int font_color_title                                         = 0x7f060179;
    public static int font_generate_segmentation_back                          = 0x7f06017a;
    public static int font_name_repeated_color                                 = 0x7f06017b;
    public static int font_old_prize_text_color                                = 0x7f06017c;
    /**
     * The zero-padded suffixes 01 to 05 keep string order equal to numeric order, and the five
     * entries are contiguous, 0x17d through 0x181.
     */
    public static int font_preview_title_color_01                              = 0x7f06017d;
    public static int font_preview_title_color_02                              = 0x7f06017e;
    public static int font_preview_title_color_03                              = 0x7f06017f;
    public static int font_preview_title_color_04                              = 0x7f060180;
    public static int font_preview_title_color_05                              = 0x7f060181;
    public static int font_red_checkbox_color                                  = 0x7f060182;
    public static int font_seek_bar_bg                                         = 0x7f060183;
    public static int font_seek_bar_bg_night                                   = 0x7f060184;
    public static int font_size_side_icon_color                                = 0x7f060185;
    public static int font_submitted_successfully_text                         = 0x7f060186;
    public static int font_vip_dialog_cancel_color                             = 0x7f060187;
    public static int font_vip_dialog_color                                    = 0x7f060188;
    public static int font_vip_dialog_description_color                        = 0x7f060189;
    public static int font_weight_background_bg_color                          = 0x7f06018a;
    public static int font_weight_side_icon_unsupport_color                    = 0x7f06018b;
    public static int foot_hint_text                                           = 0x7f06018c;
    public static int foot_layout_cancel_download_text_color                   = 0x7f06018d;
    public static int foreground_disabled_dark                                 = 0x7f06018e;
    public static int foreground_disabled_light                                = 0x7f06018f;
    public static int foreground_material_dark                                 = 0x7f060190;
    public static int foreground_material_light                                = 0x7f060191;
    public static int foreground_normal_dark                                   = 0x7f060192;
    public static int foreground_normal_light                                  = 0x7f060193;
    /**
     * Holds 0x199 after foreground_normal_light at 0x193, so five values, 0x194 through 0x198,
     * have no field.
     */
    public static int free_pick_text_all_color                                 = 0x7f060199;
    public static int general_background_color_dark                            = 0x7f06019a;
    public static int general_background_color_light                           = 0x7f06019b;
    public static int get_gray_code                                            = 0x7f06019c;
    public static int gold_exchange_res_tag_bg_color                           = 0x7f06019d;
    /**
     * Holds 0x19f after gold_exchange_res_tag_bg_color at 0x19d, so 0x19e has no field.
     */
    public static int highlighted_text_material_dark                           = 0x7f06019f;
    public static int highlighted_text_material_light                          = 0x7f0601a0;
    public static int hightlight_background_color                              = 0x7f0601a1;
    public static int horizontal_title                                         = 0x7f0601a2;
    /**
     * The suffixes are sorted as words, not as counts: four (0x1a3), one (0x1a4), three (0x1a5),
     * two (0x1a6). "three" precedes "two" because 'h' is below 'w'. Code that walks these by value
     * therefore gets four, one, three, two, not one to four.
     */
    public static int hot_words_label_bg_color_four                            = 0x7f0601a3;
    public static int hot_words_label_bg_color_one                             = 0x7f0601a4;
    public static int hot_words_label_bg_color_three                           = 0x7f0601a5;
    public static int hot_words_label_bg_color_two                             = 0x7f0601a6;
    /**
     * The label text colors repeat the same word order as the background colors above, so each
     * _tv_ entry equals its _bg_ entry plus 4. For example, _one goes from 0x1a4 to 0x1a8.
     */
    public static int hot_words_label_tv_color_four                            = 0x7f0601a7;
    public static int hot_words_label_tv_color_one                             = 0x7f0601a8;
    public static int hot_words_label_tv_color_three                           = 0x7f0601a9;
    public static int hot_words_label_tv_color_two                             = 0x7f0601aa;
    public static int ic_cancel_download_black                                 = 0x7f0601ab;
    public static int ic_ring_select_color                                     = 0x7f0601ac;
    public static int ic_vip_bg_end                                            = 0x7f0601ad;
    public static int ic_vip_bg_start                                          = 0x7f0601ae;
    public static int icon_color_black33                                       = 0x7f0601af;
    /**
     * Holds 0x1b1, with 0x1b0 unassigned before it and 0x1b2 unassigned after it.
     */
    public static int icon_title_color                                         = 0x7f0601b1;
    public static int input_apply_success_edit_text_bg_color                   = 0x7f0601b3;
    public static int input_apply_success_edit_text_stoke_color                = 0x7f0601b4;
    /**
     * Holds 0x1b7 after the entry at 0x1b4, so 0x1b5 and 0x1b6 have no field. The next field jumps
     * again, to 0x1ba.
     */
    public static int input_skin_preview_right_footer_bg_color_selector        = 0x7f0601b7;
    public static int interspersed_list_more_text_color                        = 0x7f0601ba;
    public static int item_card_back_color                                     = 0x7f0601bb;
    public static int item_press_color                                         = 0x7f0601bc;
    public static int item_title_light                                         = 0x7f0601bd;
    public static int jovime_input_method_dialog                               = 0x7f0601be;
    /**
     * Precedes light_background because the uppercase 'T' (0x54) sorts below '_' (0x5F), giving
     * 0x1bf before 0x1c0.
     */
    public static int lightTextCursorColor                                     = 0x7f0601bf;
    public static int light_background                                         = 0x7f0601c0;
    public static int light_grey                                               = 0x7f0601c1;
    public static int light_status_barcolor                                    = 0x7f0601c2;
    /**
     * Holds 0x1c4 after light_status_barcolor at 0x1c2, so 0x1c3 has no field. The linearmenuview
     * run that follows is contiguous up to 0x1cd.
     */
    public static int linearmenuview_background_color                          = 0x7f0601c4;
    public static int linearmenuview_background_stroke                         = 0x7f0601c5;
    public static int linearmenuview_icon_color_select                         = 0x7f0601c6;
    public static int linearmenuview_icon_normal                               = 0x7f0601c7;
    public static int linearmenuview_icon_selected                             = 0x7f0601c8;
    public static int linearmenuview_icon_spot_shadow                          = 0x7f0601c9;
    public static int linearmenuview_icon_spot_shadow_navgationbar             = 0x7f0601ca;
    public static int linearmenuview_text_normal                               = 0x7f0601cb;
    public static int linearmenuview_text_selected                             = 0x7f0601cc;
    public static int linearmenuview_title_color_select                        = 0x7f0601cd;
    public static int list_bg_color                                            = 0x7f0601ce;
    public static int list_bg_color_transport                                  = 0x7f0601cf;
    public static int list_fold_font_bg                                        = 0x7f0601d0;
    public static int list_fold_font_stroke                                    = 0x7f0601d1;
    public static int listitem_content_icon_arrow_right_normal_rom15_0         = 0x7f0601d2;
    /**
     * Holds 0x1db after the entry at 0x1d2, so eight values, 0x1d3 through 0x1da, have no field:
     * the second-largest gap.
     */
    public static int live_wallpaper_tips_bg                                   = 0x7f0601db;
    public static int local_bg_color                                           = 0x7f0601dc;
    /**
     * Between 0x1dc and 0x1e4 the fields skip 0x1dd, 0x1e0 and 0x1e2 one at a time, so even
     * neighbouring names here are not reliably one apart.
     */
    public static int local_divider_line_color                                 = 0x7f0601de;
    public static int local_divider_line_color_vertical                        = 0x7f0601df;
    public static int local_download_item_title                                = 0x7f0601e1;
    public static int local_font_item_color                                    = 0x7f0601e3;
    public static int local_footer_color                                       = 0x7f0601e4;
    /**
     * Holds 0x1e7 after local_footer_color at 0x1e4, so 0x1e5 and 0x1e6 have no field.
     */
    public static int local_item_list_color_normal                             = 0x7f0601e7;
    public static int local_item_list_color_pressed                            = 0x7f0601e8;
    public static int local_item_list_div_color                                = 0x7f0601e9;
    public static int local_item_list_div_color_new                            = 0x7f0601ea;
    public static int local_layout_bg_color                                    = 0x7f0601ec;
    /**
     * Holds 0x1f2 after local_layout_bg_color at 0x1ec, so five values, 0x1ed through 0x1f1, have
     * no field.
     */
    public static int local_main_user_name                                     = 0x7f0601f2;
    public static int local_main_user_num                                      = 0x7f0601f3;
    /**
     * Holds 0x1f6 after local_main_user_num at 0x1f3, so 0x1f4 and 0x1f5 have no field.
     */
    public static int local_mine_title_my_pad                                  = 0x7f0601f6;
    public static int local_resource_stroke                                    = 0x7f0601f7;
    /**
     * Highest value in the class, 0x7f0601f8, with low 16 bits of 504. All values sit well below
     * Integer.MAX_VALUE (0x7fffffff) and stay positive, since the top byte 0x7f is under 0x80. Any
     * entry added after this name in ASCII order would need a value above 0x1f8 to keep the
     * ordering rule.
     */
    public static int local_resource_stroke_v2                                 = 0x7f0601f8;
}
