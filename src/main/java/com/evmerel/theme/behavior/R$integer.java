/*
 * Maps names of integer resources to the 32-bit ids under which the resource table stores them; it
 * holds no resource values itself. Each id has the form 0x7f0aNNNN: the top byte 0x7f is the app's
 * own package, the second byte 0x0a is shared by every field of this class and marks the integer
 * type, and the low 16 bits are the entry index. A caller passes a field to a resource lookup such
 * as Resources.getInteger, which returns the value for the current configuration. There is no
 * state beyond the static fields and no required call order.
 */
package com.evmerel.theme.behavior;

/**
 * Fields are public static but not final, so none is a compile-time constant. Each use reads the
 * field at run time, and none can serve as a switch case label. An assignment to one would change
 * the id seen by every later reader in the process, so callers should only read these fields and
 * pass them to a lookup.
 */
public final class R$integer {
    /**
     * Entry index 0 of the integer type; to read any other id the same way,
     * design_snackbar_text_max_lines at 0x7f0a001e splits into package 0x7f, type 0x0a and entry
     * 0x001e, which is 30.
     */
    public static int abc_config_activityDefaultDur = 0x7f0a0000;
    public static int abc_config_activityShortDur = 0x7f0a0001;
    public static int activity_switch_animation_time = 0x7f0a0002;
    public static int aigc_main_report_last_position = 0x7f0a0003;
    public static int app_bar_elevation_anim_duration = 0x7f0a0004;
    public static int apps_customize_cling_focused_x = 0x7f0a0005;
    public static int apps_customize_cling_focused_y = 0x7f0a0006;
    /**
     * Holds the id of a resource, not a cell count: the number must be fetched through a lookup
     * with 0x7f0a0007, and the result is whatever the resource table holds for the active
     * configuration, while this id stays fixed.
     */
    public static int apps_customize_maxCellCountX = 0x7f0a0007;
    public static int apps_customize_maxCellCountY = 0x7f0a0008;
    public static int apps_customize_widget_cell_count_x = 0x7f0a0009;
    public static int apps_customize_widget_cell_count_y = 0x7f0a000a;
    /**
     * Despite the word Index in the name, the field holds the resource id 0x7f0a000b; the index
     * value itself comes only from a lookup.
     */
    public static int bbkStatusbarBackgroundIndex = 0x7f0a000b;
    public static int bbkThirdpartyAppsStatusbarBackgroundIndex = 0x7f0a000c;
    public static int bottom_sheet_slide_duration = 0x7f0a000d;
    public static int cancel_button_image_alpha = 0x7f0a000e;
    public static int config_allAppsBatchLoadDelay = 0x7f0a000f;
    public static int config_allAppsBatchSize = 0x7f0a0010;
    public static int config_appsCustomizeDragSlopeThreshold = 0x7f0a0011;
    public static int config_appsCustomizeFadeInTime = 0x7f0a0012;
    public static int config_appsCustomizeFadeOutTime = 0x7f0a0013;
    public static int config_appsCustomizeWorkspaceAnimationStagger = 0x7f0a0014;
    public static int config_appsCustomizeWorkspaceShrinkTime = 0x7f0a0015;
    public static int config_appsCustomizeZoomInTime = 0x7f0a0016;
    public static int config_appsCustomizeZoomOutTime = 0x7f0a0017;
    public static int config_appsCustomizeZoomScaleFactor = 0x7f0a0018;
    public static int config_dragAppsCustomizeIconFadeAlpha = 0x7f0a0019;
    public static int config_dragAppsCustomizeIconFadeInDuration = 0x7f0a001a;
    public static int config_dragAppsCustomizeIconFadeOutDuration = 0x7f0a001b;
    public static int config_tooltipAnimTime = 0x7f0a001c;
    public static int config_workspaceAppsCustomizeAnimationStagger = 0x7f0a001d;
    public static int design_snackbar_text_max_lines = 0x7f0a001e;
    public static int design_tab_indicator_anim_duration_ms = 0x7f0a001f;
    public static int down_duration = 0x7f0a0020;
    public static int hide_password_duration = 0x7f0a0021;
    public static int list_selector_FadeOutTime = 0x7f0a0022;
    public static int m3_btn_anim_delay_ms = 0x7f0a0023;
    public static int m3_btn_anim_duration_ms = 0x7f0a0024;
    public static int m3_card_anim_delay_ms = 0x7f0a0025;
    public static int m3_card_anim_duration_ms = 0x7f0a0026;
    public static int m3_chip_anim_duration = 0x7f0a0027;
    /**
     * The order of this run follows the text of each suffix, not its number: _1000 at 0x0029 sits
     * between _100 at 0x0028 and _150 at 0x002a, and _50 lands at 0x0031 after _450. The suffix
     * therefore gives neither an id nor a position, and it is part of the name, not the stored
     * value.
     */
    public static int m3_sys_motion_duration_100 = 0x7f0a0028;
    public static int m3_sys_motion_duration_1000 = 0x7f0a0029;
    public static int m3_sys_motion_duration_150 = 0x7f0a002a;
    public static int m3_sys_motion_duration_200 = 0x7f0a002b;
    public static int m3_sys_motion_duration_250 = 0x7f0a002c;
    public static int m3_sys_motion_duration_300 = 0x7f0a002d;
    public static int m3_sys_motion_duration_350 = 0x7f0a002e;
    public static int m3_sys_motion_duration_400 = 0x7f0a002f;
    public static int m3_sys_motion_duration_450 = 0x7f0a0030;
    public static int m3_sys_motion_duration_50 = 0x7f0a0031;
    public static int m3_sys_motion_duration_500 = 0x7f0a0032;
    public static int m3_sys_motion_duration_550 = 0x7f0a0033;
    public static int m3_sys_motion_duration_600 = 0x7f0a0034;
    public static int m3_sys_motion_duration_700 = 0x7f0a0035;
    public static int m3_sys_motion_duration_800 = 0x7f0a0036;
    public static int m3_sys_motion_duration_900 = 0x7f0a0037;
    /**
     * The extra_long, long, medium and short ranks take consecutive entries 0x0038 through 0x0047,
     * four to a rank, but each is still looked up by its own field; no id should be built by
     * adding a rank offset to another.
     */
    public static int m3_sys_motion_duration_extra_long1 = 0x7f0a0038;
    public static int m3_sys_motion_duration_extra_long2 = 0x7f0a0039;
    public static int m3_sys_motion_duration_extra_long3 = 0x7f0a003a;
    public static int m3_sys_motion_duration_extra_long4 = 0x7f0a003b;
    public static int m3_sys_motion_duration_long1 = 0x7f0a003c;
    public static int m3_sys_motion_duration_long2 = 0x7f0a003d;
    public static int m3_sys_motion_duration_long3 = 0x7f0a003e;
    public static int m3_sys_motion_duration_long4 = 0x7f0a003f;
    public static int m3_sys_motion_duration_medium1 = 0x7f0a0040;
    public static int m3_sys_motion_duration_medium2 = 0x7f0a0041;
    public static int m3_sys_motion_duration_medium3 = 0x7f0a0042;
    public static int m3_sys_motion_duration_medium4 = 0x7f0a0043;
    public static int m3_sys_motion_duration_short1 = 0x7f0a0044;
    public static int m3_sys_motion_duration_short2 = 0x7f0a0045;
    public static int m3_sys_motion_duration_short3 = 0x7f0a0046;
    public static int m3_sys_motion_duration_short4 = 0x7f0a0047;
    public static int m3c_window_layout_in_display_cutout_mode = 0x7f0a0048;
    public static int material_motion_duration_long_1 = 0x7f0a0049;
    public static int material_motion_duration_long_2 = 0x7f0a004a;
    public static int material_motion_duration_medium_1 = 0x7f0a004b;
    public static int material_motion_duration_medium_2 = 0x7f0a004c;
    public static int material_motion_duration_short_1 = 0x7f0a004d;
    public static int material_motion_duration_short_2 = 0x7f0a004e;
    public static int material_motion_path = 0x7f0a004f;
    public static int mtrl_badge_max_character_count = 0x7f0a0050;
    public static int mtrl_btn_anim_delay_ms = 0x7f0a0051;
    public static int mtrl_btn_anim_duration_ms = 0x7f0a0052;
    public static int mtrl_calendar_header_orientation = 0x7f0a0053;
    public static int mtrl_calendar_selection_text_lines = 0x7f0a0054;
    public static int mtrl_calendar_year_selector_span = 0x7f0a0055;
    public static int mtrl_card_anim_delay_ms = 0x7f0a0056;
    public static int mtrl_card_anim_duration_ms = 0x7f0a0057;
    public static int mtrl_chip_anim_duration = 0x7f0a0058;
    public static int mtrl_switch_thumb_motion_duration = 0x7f0a0059;
    public static int mtrl_switch_thumb_post_morphing_duration = 0x7f0a005a;
    public static int mtrl_switch_thumb_pre_morphing_duration = 0x7f0a005b;
    public static int mtrl_switch_thumb_pressed_duration = 0x7f0a005c;
    public static int mtrl_switch_thumb_viewport_center_coordinate = 0x7f0a005d;
    public static int mtrl_switch_thumb_viewport_size = 0x7f0a005e;
    public static int mtrl_switch_track_viewport_height = 0x7f0a005f;
    public static int mtrl_switch_track_viewport_width = 0x7f0a0060;
    public static int mtrl_tab_indicator_anim_duration_ms = 0x7f0a0061;
    /**
     * These three fields hold distinct ids 0x0062, 0x0063 and 0x0064; comparing a field with a
     * runtime state compares resource ids, not the integers stored in the resources, so the stored
     * value must be loaded first.
     */
    public static int mtrl_view_gone = 0x7f0a0062;
    public static int mtrl_view_invisible = 0x7f0a0063;
    public static int mtrl_view_visible = 0x7f0a0064;
    /**
     * Name variants that differ only by a suffix such as rom13_0, rom13_5 or vos5_0 are separate
     * entries with separate ids, so the resource lookup does not choose among them; the caller
     * picks which field to pass.
     */
    public static int torviria_button_down_duration_rom13_0 = 0x7f0a0065;
    public static int torviria_button_sub_text_font_rom13_0 = 0x7f0a0066;
    public static int torviria_button_text_font_rom13_0 = 0x7f0a0067;
    public static int torviria_button_up_duration_rom13_0 = 0x7f0a0068;
    public static int torviria_seekbar_translate_time = 0x7f0a0069;
    public static int torviria_vbadge_max_character_count_rom13_5 = 0x7f0a006a;
    public static int torviria_vcoordinatorlayout_subtitle_maxline_vos5_0 = 0x7f0a006b;
    public static int torviria_vcoordinatorlayout_title_maxline_vos5_0 = 0x7f0a006c;
    public static int torviria_vcoordinatorlayout_vappbarlayout_elevation_anim_duration_vos_5 = 0x7f0a006d;
    public static int torviria_vedittext_pad_text_fontweight_400_rom16_0 = 0x7f0a006e;
    public static int torviria_vedittext_pad_text_fontweight_500_rom16_0 = 0x7f0a006f;
    public static int torviria_vedittext_text_fontweight_rom13_5 = 0x7f0a0070;
    public static int torviria_vfeedback_menu_grid_view_column_nums_rom13_5 = 0x7f0a0071;
    public static int torviria_vfeedback_menu_item_maxlines_rom13_5 = 0x7f0a0072;
    public static int torviria_telrirel_down_duration_rom13_5 = 0x7f0a0073;
    public static int torviria_telrirel_item_title_maxline_rom13_5 = 0x7f0a0074;
    public static int torviria_telrirel_item_title_maxline_vos5_0 = 0x7f0a0075;
    public static int torviria_telrirel_max_itemcount_rom13_5 = 0x7f0a0076;
    public static int torviria_telrirel_medium_max_itemcount_rom16_0 = 0x7f0a0077;
    public static int torviria_telrirel_tabletpad_max_itemcount_rom13 = 0x7f0a0078;
    public static int torviria_telrirel_tabletpad_max_itemcount_rom13_5 = 0x7f0a0079;
    public static int torviria_telrirel_up_duration_rom13_5 = 0x7f0a007a;
    public static int torviria_vlistpopupwindow_animation_step_duration_exit_rom13_5 = 0x7f0a007b;
    public static int torviria_vlistpopupwindow_animation_step_duration_rom13_5 = 0x7f0a007c;
    public static int torviria_vlistpopupwindow_item_maxlines_rom13_5 = 0x7f0a007d;
    public static int torviria_vtimepicker_vdatepicker_fos_calendar_vos_calendar = 0x7f0a007e;
    public static int torviria_vtimepicker_vdatepicker_fos_scroll_vos_calendar = 0x7f0a007f;
    public static int torviria_vtimepicker_vdatepicker_fos_scroll_vos_scroll = 0x7f0a0080;
    public static int torviria_vtimepicker_vdatepicker_whole_scroll = 0x7f0a0081;
    public static int torviria_vtoolbar_menu_show_maxcount_rom13_5 = 0x7f0a0082;
    public static int torviria_vtoolbar_padtablet_menu_show_maxcount_rom16_0 = 0x7f0a0083;
    public static int torviria_vtoolbar_subtitle_maxlines_rom13_5 = 0x7f0a0084;
    public static int torviria_vtoolbar_title_maxlines_rom13_5 = 0x7f0a0085;
    /**
     * Entries turn here from torviria_ names back to preferences_, so field order across the class
     * is not alphabetical; a name-to-id search must scan or use the field directly rather than
     * assume sorted order.
     */
    public static int preferences_detail_pane_weight = 0x7f0a0086;
    public static int preferences_header_pane_weight = 0x7f0a0087;
    public static int preferences_left_pane_weight = 0x7f0a0088;
    public static int preferences_right_pane_weight = 0x7f0a0089;
    public static int reslist_theme_item_spancount = 0x7f0a008a;
    public static int scroll_data = 0x7f0a008b;
    public static int scroll_items_align = 0x7f0a008c;
    public static int scroll_maximum_width_text_position = 0x7f0a008d;
    public static int scroll_selected_item_position = 0x7f0a008e;
    public static int scroll_visible_item_count = 0x7f0a008f;
    public static int search_icon_left_margin_int = 0x7f0a0090;
    public static int show_password_duration = 0x7f0a0091;
    public static int star_add_height = 0x7f0a0092;
    public static int status_bar_notification_info_maxnum = 0x7f0a0093;
    public static int tab_effect_transition_x = 0x7f0a0094;
    public static int tab_effect_transition_y = 0x7f0a0095;
    public static int tab_main_height = 0x7f0a0096;
    public static int tab_main_height_collapse_pad = 0x7f0a0097;
    public static int tab_main_height_forced_expanded_pad = 0x7f0a0098;
    public static int tab_main_height_forced_expanded_rom16_0 = 0x7f0a0099;
    public static int tab_main_height_forced_expanded_vos7_0 = 0x7f0a009a;
    public static int tab_main_height_landscape = 0x7f0a009b;
    public static int tab_main_height_pad = 0x7f0a009c;
    public static int tab_main_height_rom16_0 = 0x7f0a009d;
    public static int tab_main_height_vos7_0 = 0x7f0a009e;
    public static int tab_main_text_weight_rom13_0 = 0x7f0a009f;
    public static int tab_main_text_weight_rom14_0 = 0x7f0a00a0;
    public static int tab_main_text_weight_rom16_0 = 0x7f0a00a1;
    public static int tab_main_title_start_over_padding_bottom = 0x7f0a00a2;
    public static int tab_sub_button_style_height = 0x7f0a00a3;
    public static int tab_sub_button_style_height_rom16_0 = 0x7f0a00a4;
    public static int tab_sub_button_style_height_vos7_0 = 0x7f0a00a5;
    public static int tab_sub_height = 0x7f0a00a6;
    public static int tab_sub_height_pad = 0x7f0a00a7;
    public static int tab_sub_height_rom15_0 = 0x7f0a00a8;
    public static int tab_sub_height_rom16_0 = 0x7f0a00a9;
    public static int tab_sub_height_vos5_0 = 0x7f0a00aa;
    public static int tab_sub_height_vos7_0 = 0x7f0a00ab;
    public static int up_duration = 0x7f0a00ac;
    public static int vigour_seekbar_shrengthen_time = 0x7f0a00ad;
    public static int vigour_seekbar_shrink_time = 0x7f0a00ae;
    /**
     * The entry index jumps from 0x00ae on the previous line to 0x00b7 here, so ids in this class
     * are not contiguous and the field count cannot be used to derive the highest id or to walk
     * every entry by index.
     */
    public static int wallpaper_title_center_view_text_size = 0x7f0a00b7;
    public static int wallpaper_title_center_view_text_typeface = 0x7f0a00b8;

    /**
     * Private and empty so the class cannot be instantiated; every member is static and is reached
     * through the class name.
     */
    private R$integer() {
    }
}
