/*
 * Maps dimension names to integers through one public static int field per name, each set by a
 * field initializer when the class is first initialized. Nothing here reads, combines or checks
 * the values; other code reads them by name. Because the fields are not final, they are not
 * compile-time constants: callers read them from this class at run time instead of having the
 * numbers copied in, they cannot serve as switch case labels, and any code that can see them could
 * reassign them.
 */
package com.evmerel.theme.basecute;

/**
 * Marked final and given only a private constructor, so it cannot be subclassed or instantiated.
 * Every member a caller can reach is a static field.
 */
public final class R$dimen {
    /**
     * Declaration order does not follow numeric order. This first field holds 2131169599, while
     * tab_icon_top_margin further down holds the smaller 2131169576. Code must look a value up by
     * its name, never by position or by an offset from a neighbouring field.
     */
    public static int tabpage_scroll_tab_size = 2131169599;

    public static int tagflow_loading_margin_horizon = 2131169600;

    /**
     * The text_*_sp fields take the consecutive values 2131169601 to 2131169607, but the digits in
     * their names do not: 15 is skipped, so text_14_sp is 2131169605 and text_16_sp is the very
     * next value, 2131169606. A value cannot be worked out from the number in its name.
     */
    public static int text_10_sp = 2131169601;
    public static int text_11_sp = 2131169602;
    public static int text_12_sp = 2131169603;
    public static int text_13_sp = 2131169604;
    public static int text_14_sp = 2131169605;
    public static int text_16_sp = 2131169606;
    public static int text_17_sp = 2131169607;

    /**
     * Holds 2131169609. No field in this class holds 2131169608, and the next value used after
     * this one is 2131169629, so the values leave gaps even between names that sort side by side.
     */
    public static int theme_edit_text_cursor_height = 2131169609;

    public static int theme_item_fold_height = 2131169629;

    /**
     * Each _new_fold_series name is its own entry with its own value, here 2131169630 against
     * 2131169629 for the plain theme_item_fold_height. This class only supplies both numbers; the
     * choice between the variants is made by whatever code reads them.
     */
    public static int theme_item_fold_height_new_fold_series = 2131169630;

    public static int theme_item_fold_width = 2131169631;

    public static int theme_item_fold_width_new_fold_series = 2131169632;

    /**
     * The tab_* fields in this stretch are numbered in a different order from the one they are
     * declared in. For example, tab_text_left_margin is 2131169594 while tab_text_bottom_margin,
     * declared after it, is the smaller 2131169591.
     */
    public static int tab_icon_top_margin = 2131169576;

    public static int tab_layout_left_margin = 2131169578;
    public static int tab_text_left_margin = 2131169594;

    public static int tab_text_top_margin = 2131169598;

    public static int tab_text_bottom_margin = 2131169591;

    public static int tab_text_padding_top = 2131169596;
    public static int tab_indicator_background_height = 2131169577;
    /**
     * Holds 2131169704. The title_* fields near it are split up: title_back_btn_margin_start
     * (2131169703) and title_margin_top (2131169707) are declared much further down, so the file
     * cannot be searched by value in declaration order.
     */
    public static int title_font_size_title_start = 2131169704;

    public static int tl_tab_padding = 2131169721;

    public static int tool_bar_height = 2131169723;

    public static int tool_bar_top_margin = 2131169724;

    public static int tooltip_corner_radius = 2131169725;

    public static int tooltip_horizontal_padding = 2131169726;

    public static int tooltip_margin = 2131169727;

    public static int tooltip_vertical_padding = 2131169730;

    /**
     * The touch and non-touch offsets sit on neighbouring values but in reverse order: this field
     * is 2131169732 and the non-touch one declared after it is 2131169731. Swapping the two names
     * would quietly swap which value each reader gets.
     */
    public static int tooltip_y_offset_touch = 2131169732;

    public static int tooltip_y_offset_non_touch = 2131169731;

    public static int top_img_margin_start = 2131169733;

    public static int top_toolbar_horizon_margin = 2131169736;

    public static int topic_banner_height = 2131169737;

    public static int topic_banner_width = 2131169743;

    public static int topic_banner_margin_end = 2131169738;

    public static int topic_banner_two_left_icon_height = 2131169739;

    public static int topic_banner_two_left_icon_width = 2131169740;

    public static int topic_banner_two_right_icon_height = 2131169741;

    public static int topic_banner_two_right_icon_width = 2131169742;

    public static int thumb_flag_bg_padding = 2131169661;
    public static int thumb_flag_text_size = 2131169662;
    /**
     * The two touch_area_min fields are a matched pair, height 2131169747 and width 2131169748.
     * Code that needs both must read both fields, since nothing here links them.
     */
    public static int touch_area_min_height = 2131169747;
    public static int touch_area_min_width = 2131169748;

    public static int tv_class_type_name_margin_bottom = 2131169749;

    public static int tv_class_type_name_margin_bottom_new = 2131169750;

    public static int tv_class_type_name_margin_bottom_start_new = 2131169751;

    public static int tv_horizontal_list_more_padding_end = 2131169752;

    public static int tv_style_next_min_height = 2131169753;
    public static int tv_style_next_width = 2131169754;

    public static int tv_user_style_title_margin_top = 2131169755;

    public static int tv_vip_tag_maxWidth = 2131169756;

    public static int tv_vip_tag_maxWidth_os6 = 2131169757;
    /**
     * Holds 2131169722, one below tool_bar_height (2131169723), even though the two are declared
     * far apart. Fields with neighbouring values are not kept next to each other in this file.
     */
    public static int tool_bar_bottom_margin = 2131169722;
    public static int title_back_btn_margin_start = 2131169703;

    public static int title_margin_top = 2131169707;

    public static int title_texture_width = 2131169711;
    public static int title_margin_icon = 2131169706;

    public static int title_view_height = 2131169712;
    public static int title_tab_text_size = 2131169710;

    public static int title_tab_height = 2131169709;
    public static int title_right_text_15_sp = 2131169708;
    public static int title_image_touch_area_padding = 2131169705;
    /**
     * Holds 2131169663. The next value after it is titleBarDefaultHeight at 2131169702, so no
     * field here takes any number from 2131169664 to 2131169701.
     */
    public static int time_picker_padding_start = 2131169663;

    public static int titleview_btn_padding_outer = 2131169713;

    public static int titleview_image_padding_outer = 2131169714;

    public static int titleview_leftbutton_height = 2131169715;

    public static int titleview_text_padding_inner = 2131169716;

    public static int titleview_text_padding_outer = 2131169717;

    public static int titleview_text_width_max = 2131169718;

    public static int titleview_translucent_scroll_max = 2131169719;

    public static int titleview_translucent_scroll_max_List = 2131169720;

    public static int tooltip_precise_anchor_extra_offset = 2131169728;

    public static int tooltip_precise_anchor_threshold = 2131169729;

    public static int topimgtext_layout_height = 2131169744;

    public static int topimgtext_layout_height_new_fold_series = 2131169745;

    public static int topimgtext_text_margin_bottom = 2131169746;
    /**
     * The theme_settings_width family is spread over several places in the file. These
     * landscape-right variants take 2131169655 to 2131169660, while the base theme_settings_width
     * (2131169650) and the landscape-left variants (2131169651 to 2131169654) are declared further
     * down.
     */
    public static int theme_settings_width_landspace_right = 2131169655;

    public static int theme_settings_width_landspace_right_new_fold_series = 2131169656;

    public static int theme_settings_width_landspace_right_new_fold_series_display_big = 2131169657;

    public static int theme_settings_width_new_fold_series = 2131169658;

    public static int theme_settings_width_new_fold_series_display_big = 2131169659;

    public static int theme_settings_width_oversea = 2131169660;

    /**
     * The window_*, writingImageWidth and yellow_bg_* fields that start here hold values from
     * 2131170110 to 2131170126, far above their neighbours. The declarations that follow drop back
     * to 2131169650, so the sequence jumps by more than four hundred.
     */
    public static int windowHeight_6o = 2131170110;
    public static int window_horizontal_margin = 2131170111;
    public static int window_horizontal_margin_include_edge = 2131170112;
    public static int window_horizontal_margin_include_edge_land = 2131170113;
    public static int window_title_height = 2131170114;
    public static int window_title_height_new = 2131170115;
    public static int window_title_height_wallpaper = 2131170116;
    public static int writingImageWidth = 2131170122;
    public static int yellow_bg_txview_height = 2131170123;
    public static int yellow_bg_txview_layout_height = 2131170124;
    public static int yellow_bg_txview_margin = 2131170125;
    public static int yellow_bg_txview_width = 2131170126;
    public static int theme_settings_width = 2131169650;

    public static int theme_settings_width_landscape = 2131169651;

    public static int theme_settings_width_landspace_left = 2131169652;

    public static int theme_settings_width_landspace_left_new_fold_series = 2131169653;

    public static int theme_settings_width_landspace_left_new_fold_series_display_big = 2131169654;
    public static int update_dot_margin = 2131169758;

    public static int update_dot_margin_end = 2131169759;

    public static int update_dot_margin_top = 2131169760;

    public static int user_style_list_margin = 2131169765;

    public static int user_num_margin_top = 2131169762;
    public static int user_instruction_text_size = 2131169761;
    public static int v_seekbar_margin_toast = 2131169771;

    public static int vbase_tag_layout_margin_end = 2131169772;

    public static int vbase_tag_layout_margin_start = 2131169773;

    public static int vedittext_padding_end = 2131169774;
    /**
     * The _rom13_5 and _vos7_0 variants of one measure sit on adjacent values: 2131169777 and
     * 2131169778 here. The suffix selects a different entry, so reading the wrong variant yields
     * the other number with no error.
     */
    public static int vfastscroll_min_touch_target_size_rom13_5 = 2131169777;

    public static int vfastscroll_min_touch_target_size_vos7_0 = 2131169778;

    public static int vfastscroll_popupview_margin_end = 2131169779;

    public static int vfastscroll_popupview_minheight_size_rom13_5 = 2131169780;

    public static int vfastscroll_popupview_minheight_size_vos7_0 = 2131169781;

    public static int vfastscroll_popupview_minwidth_size = 2131169782;

    public static int vfastscroll_popupview_minwidth_size_vos7_0 = 2131169783;

    public static int vfastscroll_popupview_text_margin_right = 2131169786;

    public static int vfastscroll_popupview_text_size_rom13_5 = 2131169787;

    public static int vfastscroll_popupview_text_size_vos7_0 = 2131169788;

    public static int vfastscroll_thumbview_activated_length_rom13_5 = 2131169789;

    public static int vfastscroll_thumbview_activated_length_vos7_0 = 2131169790;

    public static int video_ringtone_three_btn_width = 2131169791;

    public static int view_system_resource_inner_margin_end = 2131169792;

    public static int view_system_resource_inner_margin_start = 2131169793;

    public static int vigour_alert_background_end = 2131169794;

    public static int vigour_alert_background_start = 2131169795;

    public static int vigour_alert_background_stroke = 2131169796;
    public static int vigour_alert_hightlight_background_corner_radius = 2131169797;

    public static int vigour_boolbutton_bottompadding = 2131169798;

    public static int vigour_boolbutton_toppadding = 2131169799;

    public static int vigour_btn_background_corner_radius = 2131169800;

    public static int vigour_btn_normal_text_size = 2131169801;
    /**
     * Declared after the vigour_btn fields, yet its value 2131169784 falls inside the vfastscroll
     * run (2131169775 to 2131169790) declared above. The same holds for the two scrollbar_size
     * fields a few lines down at 2131169775 and 2131169776.
     */
    public static int vfastscroll_popupview_start_end_padding_rom13_5 = 2131169784;

    public static int vfastscroll_popupview_start_end_padding_vos7_0 = 2131169785;
    public static int vfastscroll_min_touch_target_scrollbar_size_rom13_5 = 2131169775;
    public static int vfastscroll_min_touch_target_scrollbar_size_vos7_0 = 2131169776;

    public static int vigour_btn_noti_usb_help_margin_right = 2131169802;

    public static int vigour_btn_text_font_weight = 2131169803;

    public static int vigour_btn_usb_noti_usb_btn_frame_height = 2131169804;

    public static int vigour_btn_usb_noti_usb_btn_frame_width = 2131169805;

    public static int vigour_btn_usb_noti_usb_help_height = 2131169806;

    public static int vigour_btn_usb_noti_usb_help_width = 2131169807;

    public static int vigour_check_dialog_height = 2131169808;

    public static int vigour_check_dialog_width = 2131169809;

    public static int vigour_dialog_min_width_major = 2131169810;

    public static int vigour_dialog_title_bottom_margin = 2131169811;

    public static int vigour_dialog_title_top_margin = 2131169812;

    /**
     * Holds 2131169813, the last value of the vigour_* run that begins at 2131169794 and resumes
     * at 2131169814 with vigour_edit_pointer_height further down.
     */
    public static int vigour_disabled_alpha = 2131169813;

    /**
     * The user_style_* values are consecutive but declared out of order: icon_width 2131169763,
     * item_margin 2131169764, margin 2131169768, name_height 2131169769, name_text_size
     * 2131169770, and only then list_margin_top 2131169767 and list_margin_bottom 2131169766.
     */
    public static int user_style_icon_width = 2131169763;

    public static int user_style_item_margin = 2131169764;

    public static int user_style_margin = 2131169768;

    public static int user_style_name_height = 2131169769;

    public static int user_style_name_text_size = 2131169770;

    public static int user_style_list_margin_top = 2131169767;
    public static int user_style_list_margin_bottom = 2131169766;
    /**
     * From this field through vivo_tab_bar_height_52 the values run without a break from
     * 2131169863 to 2131169891, in declaration order. This is the longest stretch in the file
     * where position and value agree.
     */
    public static int vip_benefit_item_width_and_height = 2131169863;

    public static int vip_member_card_height = 2131169864;

    public static int vip_member_card_item_height = 2131169865;

    public static int vip_retain_dialog_margin_horizontal = 2131169866;

    public static int vip_user_name_maxWidth = 2131169867;

    public static int virus_scan_text_textSize = 2131169868;

    public static int vivoDailogItemTextSize = 2131169869;

    public static int vivo_bottom_bar_height = 2131169870;

    public static int vivo_bottom_bar_height_new = 2131169871;

    public static int vivo_context_list_item_text_size = 2131169872;

    public static int vivo_context_list_title_text_size = 2131169873;

    public static int vivo_global_dialog_btn_margin_left = 2131169874;

    public static int vivo_global_dialog_btn_margin_left_horiz = 2131169875;

    public static int vivo_global_dialog_btn_margin_top = 2131169876;

    public static int vivo_global_dialog_btn_margin_top_horiz = 2131169877;

    public static int vivo_global_dialog_btn_radius = 2131169878;

    public static int vivo_global_dialog_btn_text_padding = 2131169879;

    public static int vivo_global_dialog_btn_text_size = 2131169880;

    public static int vivo_perm_item_padding_top_bottom = 2131169881;

    public static int vivo_perm_trust_padding_top_bottom = 2131169882;

    public static int vivo_preference_divider_height = 2131169883;

    public static int vivo_progress_dialog_progress_margin_start_end = 2131169884;

    public static int vivo_progress_full_window_margin = 2131169885;

    public static int vivo_progress_full_window_progressbar_hight = 2131169886;

    public static int vivo_progress_full_window_progressbar_margin_bottom = 2131169887;

    public static int vivo_progress_full_window_text_margin_progressbar = 2131169888;

    public static int vivo_progress_full_window_text_size = 2131169889;

    public static int vivo_tab_bar_height = 2131169890;

    public static int vivo_tab_bar_height_52 = 2131169891;

    /**
     * The vigour_* fields from here to vigour_usb_noti_usb_help_tv take every value from
     * 2131169814 to 2131169862, one per field and in declaration order. A field added or removed
     * in this block would break that correspondence.
     */
    public static int vigour_edit_pointer_height = 2131169814;

    public static int vigour_edit_pointer_width = 2131169815;

    public static int vigour_edittext_text_size = 2131169816;

    public static int vigour_ex_seekbar_minHeight = 2131169817;

    public static int vigour_img_noti_usb_margin_left = 2131169818;

    public static int vigour_layout_corner_Radius = 2131169819;

    public static int vigour_layout_noti_usb_margin_left = 2131169820;

    public static int vigour_layout_usb_btn_margin_left = 2131169821;

    public static int vigour_picker_text_size = 2131169822;

    public static int vigour_pointer_radius = 2131169823;

    public static int vigour_preference_category_divider_height = 2131169824;

    public static int vigour_preference_category_minHeight = 2131169825;

    public static int vigour_preference_category_text_size = 2131169826;

    public static int vigour_preference_dialog_content_padding_bottom = 2131169827;

    public static int vigour_preference_dialog_content_padding_end = 2131169828;

    public static int vigour_preference_dialog_content_padding_start = 2131169829;

    public static int vigour_preference_dialog_content_padding_top = 2131169830;

    public static int vigour_preference_edit_text_size = 2131169831;

    public static int vigour_preference_height = 2131169832;

    public static int vigour_preference_margin_end = 2131169833;

    public static int vigour_preference_margin_start = 2131169834;

    public static int vigour_preference_multi_line_padding = 2131169835;

    public static int vigour_preference_single_line_height = 2131169836;

    public static int vigour_preference_single_line_padding = 2131169837;

    public static int vigour_preference_single_line_with_icon_height = 2131169838;

    public static int vigour_preference_subtitle_text_size = 2131169839;

    public static int vigour_preference_summary_text_size = 2131169840;

    public static int vigour_preference_title_text_size = 2131169841;

    public static int vigour_pressed_alpha = 2131169842;

    public static int vigour_scroll_item_text_size = 2131169843;

    public static int vigour_scroll_selected_item_text_size = 2131169844;

    public static int vigour_scroll_selected_item_text_size_vos7_0 = 2131169845;

    public static int vigour_searchview_gap_len = 2131169846;

    public static int vigour_seekbar_maxHeight = 2131169847;

    public static int vigour_seekbar_minHeight = 2131169848;

    public static int vigour_seekbar_thumbOffset = 2131169849;

    public static int vigour_stroke_corner_fillet = 2131169850;

    public static int vigour_stroke_corner_radius = 2131169851;

    public static int vigour_tabselector_text_size = 2131169852;

    public static int vigour_tabselector_width = 2131169853;

    public static int vigour_tips_arrow_height = 2131169854;

    public static int vigour_tips_arrow_width = 2131169855;

    public static int vigour_tips_row_angle = 2131169856;

    public static int vigour_usb_connect_width = 2131169857;

    public static int vigour_usb_function_margin = 2131169858;

    public static int vigour_usb_noti_connect_info_tv = 2131169859;

    public static int vigour_usb_noti_connect_tv = 2131169860;

    public static int vigour_usb_noti_usb_function_tv = 2131169861;

    public static int vigour_usb_noti_usb_help_tv = 2131169862;

    /**
     * top_tablayout_margin_end (2131169734) and top_tablayout_margin_start (2131169735) are
     * adjacent values but are declared about thirty lines apart.
     */
    public static int top_tablayout_margin_end = 2131169734;

    public static int titleBarDefaultHeight = 2131169702;
    /**
     * The theme_item_* and theme_settings_height_* fields from here run from 2131169633 to
     * 2131169646. theme_settings_height_oversea and the two list_margin fields, declared much
     * later, continue the sequence at 2131169647 to 2131169649.
     */
    public static int theme_item_height = 2131169633;

    public static int theme_item_setting_fold_height = 2131169634;

    public static int theme_item_width = 2131169635;

    public static int theme_item_width_new = 2131169636;

    public static int theme_setting_list_card_title_top_space_pad_os5_0 = 2131169637;

    public static int theme_settings_height = 2131169638;

    public static int theme_settings_height_landspace_left = 2131169639;

    public static int theme_settings_height_landspace_left_new_fold_series = 2131169640;

    public static int theme_settings_height_landspace_left_new_fold_series_display_big = 2131169641;

    public static int theme_settings_height_landspace_right = 2131169642;

    public static int theme_settings_height_landspace_right_new_fold_series = 2131169643;

    public static int theme_settings_height_landspace_right_new_fold_series_display_big = 2131169644;

    public static int theme_settings_height_new_fold_series = 2131169645;

    public static int theme_settings_height_new_fold_series_display_big = 2131169646;
    public static int top_tablayout_margin_start = 2131169735;

    /**
     * The tab_bar, tab_icon, tab_text and tab_list_head_comp fields in this block fill 2131169572
     * to 2131169590, with gaps that the tab fields declared near the top of the file fill in. The
     * _rom40 variants are the next value after their base names, for example tab_icon_size
     * 2131169574 and tab_icon_size_rom40 2131169575.
     */
    public static int tab_bar_padding = 2131169572;

    public static int tab_bar_padding_top = 2131169573;

    public static int tab_icon_size = 2131169574;

    public static int tab_text_drawable_padding = 2131169592;

    public static int tab_icon_size_rom40 = 2131169575;

    public static int tab_text_out_padding = 2131169595;

    public static int tab_text_drawable_padding_rom40 = 2131169593;

    public static int tab_text_padding_top_rom40 = 2131169597;

    public static int tab_list_head_comp_height = 2131169579;

    public static int tab_list_head_comp_height_icons = 2131169580;

    public static int tab_list_head_comp_height_widget = 2131169581;

    public static int tab_list_head_comp_img_height = 2131169582;

    public static int tab_list_head_comp_img_height_icons = 2131169583;

    public static int tab_list_head_comp_img_height_widget = 2131169584;

    public static int tab_list_head_comp_padding = 2131169585;

    public static int tab_list_head_comp_padding_icons = 2131169586;

    public static int tab_list_head_comp_padding_widget = 2131169587;

    public static int tab_list_head_comp_width = 2131169588;

    public static int tab_list_head_comp_width_widget = 2131169589;

    public static int tab_main_title_padding_bottom_rom16_0 = 2131169590;

    /**
     * The waterfall fields (2131170081 to 2131170083) come before the water fields (2131170079 and
     * 2131170080) even though the water fields have the lower values.
     */
    public static int waterfall_font_item_fold_height = 2131170081;

    public static int waterfall_two_item_image_height_input_skin = 2131170082;

    public static int waterfall_vip_tag_max_width = 2131170083;

    public static int water_item_download_radius = 2131170079;

    public static int water_small_title_cpd_task_imageview_bottom_margin = 2131170080;

    /**
     * The wallpaper_* fields take every value from 2131170043 to 2131170078 in declaration order.
     * The last of them, wallpaper_viewpaper_last_right_padding, is followed in value by
     * water_item_download_radius at 2131170079.
     */
    public static int wallpaper_aggregation_aigc_height = 2131170043;

    public static int wallpaper_bottom_masking_height = 2131170044;

    public static int wallpaper_category_text_height = 2131170045;

    public static int wallpaper_class_item_height = 2131170046;

    public static int wallpaper_class_item_image_height = 2131170047;

    public static int wallpaper_class_item_text_size = 2131170048;

    public static int wallpaper_fold_width_inner = 2131170049;

    public static int wallpaper_fold_width_outer = 2131170050;

    public static int wallpaper_foot_bottom_margin = 2131170051;

    public static int wallpaper_foot_text_size = 2131170052;

    public static int wallpaper_foot_view_height = 2131170053;

    public static int wallpaper_foot_view_text_size = 2131170054;

    public static int wallpaper_markupview_layout_height = 2131170055;

    public static int wallpaper_markupview_move_height = 2131170056;

    public static int wallpaper_one_btn_inner_width_oversea_os6 = 2131170057;

    public static int wallpaper_one_btn_outer_width_os6 = 2131170058;

    public static int wallpaper_one_btn_outer_width_oversea_os6 = 2131170059;

    public static int wallpaper_preview_fragment_description_height = 2131170060;

    public static int wallpaper_preview_markupview_textsize = 2131170061;

    public static int wallpaper_preview_name_bottom = 2131170062;

    public static int wallpaper_preview_name_size = 2131170063;

    public static int wallpaper_slider_height = 2131170064;

    public static int wallpaper_slider_thumb_height = 2131170065;

    public static int wallpaper_slider_thumb_width = 2131170066;

    public static int wallpaper_slider_width = 2131170067;

    public static int wallpaper_three_btn_outer_width_os6 = 2131170068;

    public static int wallpaper_three_btn_outer_width_oversea_os6 = 2131170069;

    public static int wallpaper_title_center_view_margin_start = 2131170070;

    public static int wallpaper_title_padding = 2131170071;

    public static int wallpaper_two_btn_inner_width_oversea_os6 = 2131170072;

    public static int wallpaper_two_btn_outer_width_oversea_os6 = 2131170073;

    public static int wallpaper_viewpaper_center_padding = 2131170074;

    public static int wallpaper_viewpaper_first_left_padding = 2131170075;

    public static int wallpaper_viewpaper_first_right_padding = 2131170076;

    public static int wallpaper_viewpaper_last_left_padding = 2131170077;

    public static int wallpaper_viewpaper_last_right_padding = 2131170078;

    public static int theme_settings_height_oversea = 2131169647;

    public static int theme_settings_list_margin_startAndEnd_os5_0 = 2131169648;

    public static int theme_settings_list_margin_startAndEnd_pad_os5_0 = 2131169649;
    /**
     * The workspace_* fields fill 2131170117 to 2131170121, which lie between
     * window_title_height_wallpaper (2131170116) and writingImageWidth (2131170122) declared
     * earlier.
     */
    public static int workspace_cell_height = 2131170117;

    public static int workspace_cell_width = 2131170118;

    public static int workspace_height = 2131170119;

    public static int workspace_layer_cache_height = 2131170120;

    public static int workspace_max_gap = 2131170121;

    /**
     * The widget fields start at 2131170085. No field here holds 2131170084, which sits between
     * waterfall_vip_tag_max_width (2131170083) and this one.
     */
    public static int widget_application_panel_height = 2131170085;

    public static int widget_panel_preview_height_width_M = 2131170086;

    public static int widget_preview_height_width_L = 2131170087;

    public static int widget_preview_height_width_M = 2131170088;

    public static int widget_preview_height_width_S = 2131170089;

    public static int widget_three_item_width = 2131170090;

    /**
     * The digits in this name are not the field's value. It holds 2131170091, and nothing in this
     * class turns it into a size.
     */
    public static int width_180 = 2131170091;

    /**
     * From here to the end, the width_* fields are declared roughly in descending order:
     * 2131170107 to 2131170109 first, then down from 2131170106 to 2131170092, with some
     * neighbours swapped, such as 2131170104 coming before 2131170105.
     */
    public static int width_res_item_widget_outer_por_main_list = 2131170107;

    public static int width_res_item_widget_outer_por_three_in_list = 2131170108;

    public static int width_three_res_item_outer_por = 2131170109;

    public static int width_msg_card_inner = 2131170096;

    public static int width_res_item_font_outer_por_new_fold_series = 2131170106;

    public static int width_res_item_font_outer_new_fold_six_series = 2131170104;

    public static int width_res_item_font_outer_por = 2131170105;

    public static int width_res_item_font_inner_por_setting = 2131170103;

    public static int width_res_item_font_inner_por_new_fold_series = 2131170101;

    public static int width_res_item_font_inner_por_new_fold_six_series = 2131170102;

    public static int width_res_item_font_inner_por = 2131170100;

    public static int width_res_item_font_inner_land_new_fold_six_series = 2131170099;

    public static int width_res_item_font_inner_land_new_fold_series = 2131170098;

    public static int width_res_item_font_inner_land = 2131170097;

    public static int width_height_res_item_widget_inner_por_new_fold_series = 2131170095;

    public static int width_height_res_item_widget_inner_por = 2131170094;

    public static int width_height_res_item_widget_inner_land_new_fold_series = 2131170093;

    public static int width_height_res_item_widget_inner_land = 2131170092;

    /**
     * Private, so no code outside this class can create an instance, and it adds no behaviour.
     * Since every member is static, an instance would serve no purpose anyway.
     */
    private R$dimen() {}
}
