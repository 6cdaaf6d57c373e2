/*
 * Holds one int identifier per Android dimension resource, which other code passes to Resources
 * lookups such as getDimension or getDimensionPixelSize to read a size at run time instead of
 * writing pixel counts into the code. The class has no methods and no mutable state, so no call
 * order applies. Each field is a compile-time constant, so the Java compiler copies its value into
 * every class that reads it rather than loading this class. The 318 constants run in ascending
 * name order by character code, and each ID is exactly one above the one before it, from
 * 0x7f0704ac to 0x7f0705e9.
 */
package com.evmerel.theme.apply;

/**
 * The class is final and has only static members, so nothing can extend it and an instance would
 * carry no data. Callers read the fields through the class name. Because each initialiser is a
 * constant expression, the compiler folds the value into the caller's bytecode at build time, so
 * an edit here reaches only classes that are recompiled with it.
 */
public final class R$dimen {
    /**
     * Each int here is an opaque resource identifier, not a size. A caller hands it to
     * Resources.getDimension, which returns a float in pixels, or to getDimensionPixelSize or
     * getDimensionPixelOffset, which return an int. The hex literal 0x7f0704ac is the same int as
     * decimal 2131166380, and either form means the same thing in Java source.
     */
    public static final int margin_90=0x7f0704ac;
    public static final int margin_91=0x7f0704ad;
    public static final int margin_92=0x7f0704ae;
    /**
     * The numeric suffixes jump from 92 to 96, but the IDs go straight from 0x7f0704ae to
     * 0x7f0704af. The IDs count entries in order and do not follow any number inside the name.
     */
    public static final int margin_96=0x7f0704af;
    public static final int margin_98=0x7f0704b0;
    public static final int margin_99=0x7f0704b1;
    /**
     * Sorting is by character code, so digits come before letters: margin_99 at 0x7f0704b1 is
     * followed directly by margin_between_two_task_views at 0x7f0704b2.
     */
    public static final int margin_between_two_task_views=0x7f0704b2;
    public static final int margin_grid_item_pad=0x7f0704b3;
    public static final int margin_grid_item_pad_bottom=0x7f0704b4;
    public static final int margin_local=0x7f0704b5;
    public static final int margin_wallpaper_side=0x7f0704b6;
    public static final int markup_view_text_size=0x7f0704b7;
    /**
     * markup_view_text_size comes before markupview_drawable_padding_top because an underscore
     * (0x5F) sorts before a lowercase v, so the underscored name gets the lower ID.
     */
    public static final int markupview_drawable_padding_top=0x7f0704b8;
    /**
     * Names are used exactly as written, including spellings such as marginBotton and cancle
     * below. Code that refers to them must match each identifier character for character, or it
     * will not compile.
     */
    public static final int mask_dialog_add_height=0x7f0704b9;
    public static final int mask_dialog_add_marginBotton=0x7f0704ba;
    public static final int mask_dialog_add_marginLeft=0x7f0704bb;
    public static final int mask_dialog_add_width=0x7f0704bc;
    public static final int mask_dialog_cancle_marginTop=0x7f0704bd;
    public static final int mask_dialog_content_size=0x7f0704be;
    public static final int mask_dialog_height=0x7f0704bf;
    public static final int mask_dialog_img_height=0x7f0704c0;
    public static final int mask_dialog_img_width=0x7f0704c1;
    public static final int mask_dialog_margin_cancel_top=0x7f0704c2;
    public static final int mask_dialog_margin_top=0x7f0704c3;
    public static final int mask_dialog_message_marginTop=0x7f0704c4;
    public static final int mask_dialog_message_width=0x7f0704c5;
    public static final int mask_dialog_title_size=0x7f0704c6;
    public static final int mask_dialog_width=0x7f0704c7;
    /**
     * Because they are compile-time constants, these fields are legal as case labels in a switch
     * over a resource ID, which a non-final or computed field would not be.
     */
    public static final int material_bottom_sheet_max_width=0x7f0704c8;
    public static final int material_clock_display_padding=0x7f0704c9;
    public static final int material_clock_face_margin_top=0x7f0704ca;
    public static final int material_clock_hand_center_dot_radius=0x7f0704cb;
    public static final int material_clock_hand_padding=0x7f0704cc;
    public static final int material_clock_hand_stroke_width=0x7f0704cd;
    public static final int material_clock_number_text_size=0x7f0704ce;
    public static final int material_clock_period_toggle_height=0x7f0704cf;
    public static final int material_clock_period_toggle_margin_left=0x7f0704d0;
    public static final int material_clock_period_toggle_width=0x7f0704d1;
    public static final int material_clock_size=0x7f0704d2;
    public static final int material_cursor_inset_bottom=0x7f0704d3;
    public static final int material_cursor_inset_top=0x7f0704d4;
    public static final int material_cursor_width=0x7f0704d5;
    public static final int material_divider_thickness=0x7f0704d6;
    /**
     * The int carries no unit or magnitude. Whatever value the resource holds, and whether it
     * reads best as a float or an int, comes only from the Resources call the ID is passed to.
     */
    public static final int material_emphasis_disabled=0x7f0704d7;
    public static final int material_emphasis_disabled_background=0x7f0704d8;
    public static final int material_emphasis_high_type=0x7f0704d9;
    public static final int material_emphasis_medium=0x7f0704da;
    public static final int material_filled_edittext_font_1_3_padding_bottom=0x7f0704db;
    public static final int material_filled_edittext_font_1_3_padding_top=0x7f0704dc;
    public static final int material_filled_edittext_font_2_0_padding_bottom=0x7f0704dd;
    public static final int material_filled_edittext_font_2_0_padding_top=0x7f0704de;
    public static final int material_font_1_3_box_collapsed_padding_top=0x7f0704df;
    public static final int material_font_2_0_box_collapsed_padding_top=0x7f0704e0;
    public static final int material_helper_text_default_padding_top=0x7f0704e1;
    public static final int material_helper_text_font_1_3_padding_horizontal=0x7f0704e2;
    public static final int material_helper_text_font_1_3_padding_top=0x7f0704e3;
    public static final int material_input_text_to_prefix_suffix_padding=0x7f0704e4;
    public static final int material_text_view_test_line_height=0x7f0704e5;
    public static final int material_text_view_test_line_height_override=0x7f0704e6;
    public static final int material_textinput_default_width=0x7f0704e7;
    public static final int material_textinput_max_width=0x7f0704e8;
    public static final int material_textinput_min_width=0x7f0704e9;
    public static final int material_time_picker_minimum_screen_height=0x7f0704ea;
    public static final int material_time_picker_minimum_screen_width=0x7f0704eb;
    public static final int material_timepicker_dialog_buttons_margin_top=0x7f0704ec;
    /**
     * Each constant is public, static and final, so any class in the program can read it and none
     * can reassign it. An attempt to reassign one is a compile error, not a run-time failure.
     */
    public static final int max_distance_vertical_down=0x7f0704ed;
    public static final int menu_item_text_size=0x7f0704ee;
    public static final int mix_ring_margin_bottom=0x7f0704ef;
    public static final int mix_ring_margin_top=0x7f0704f0;
    /**
     * The moveBoolButton_ and moveboolbutton_ entries are ten pairs of separate fields with
     * separate IDs, since Java identifiers are case-sensitive. Capital B (0x42) sorts before
     * lowercase b (0x62), so the capitalised group takes 0x7f0704f1 to 0x7f0704fa and the
     * lowercase group takes 0x7f0704fb to 0x7f070504.
     */
    public static final int moveBoolButton_bg_off_height=0x7f0704f1;
    public static final int moveBoolButton_bg_off_width=0x7f0704f2;
    public static final int moveBoolButton_bg_on_height=0x7f0704f3;
    public static final int moveBoolButton_radius_beginX=0x7f0704f4;
    public static final int moveBoolButton_radius_endX=0x7f0704f5;
    public static final int moveBoolButton_ring_size_outer=0x7f0704f6;
    public static final int moveBoolButton_thumb_maxR=0x7f0704f7;
    public static final int moveBoolButton_thumb_minR=0x7f0704f8;
    public static final int moveBoolButton_thumb_off_feedback_radius=0x7f0704f9;
    public static final int moveBoolButton_thumb_on_feedback_radius=0x7f0704fa;
    /**
     * Picking this group instead of the capitalised one changes which resource is read, because
     * the lookup goes by ID. The two groups are not aliases of each other.
     */
    public static final int moveboolbutton_bg_off_height=0x7f0704fb;
    public static final int moveboolbutton_bg_off_width=0x7f0704fc;
    public static final int moveboolbutton_bg_on_height=0x7f0704fd;
    public static final int moveboolbutton_radius_beginX=0x7f0704fe;
    public static final int moveboolbutton_radius_endX=0x7f0704ff;
    /**
     * The ID goes from 0x7f0704ff to 0x7f070500 here. The increment simply carries into the next
     * hex digit, and the table continues without a gap.
     */
    public static final int moveboolbutton_ring_size_outer=0x7f070500;
    public static final int moveboolbutton_thumb_maxR=0x7f070501;
    public static final int moveboolbutton_thumb_minR=0x7f070502;
    public static final int moveboolbutton_thumb_off_feedback_radius=0x7f070503;
    public static final int moveboolbutton_thumb_on_feedback_radius=0x7f070504;
    /**
     * msg_box_ entries sort ahead of msgbox_ entries because the underscore after msg is 0x5F and
     * b is 0x62.
     */
    public static final int msg_box_padding_end=0x7f070505;
    public static final int msg_box_padding_start=0x7f070506;
    public static final int msg_image_touch_area_padding=0x7f070507;
    public static final int msgbox_autoupdate_item_new_paddingstart=0x7f070508;
    public static final int msgbox_autoupdate_item_paddingstart=0x7f070509;
    public static final int msgbox_autoupdate_item_textsize=0x7f07050a;
    /**
     * Java treats these IDs as signed ints, but every one here is positive because its top byte
     * 0x7f is below 0x80. Comparing or ordering them therefore behaves as with ordinary positive
     * counts.
     */
    public static final int msgbox_autoupdate_title_new_interval=0x7f07050b;
    public static final int msgbox_autoupdate_title_new_paddingtop=0x7f07050c;
    public static final int msgbox_autoupdate_title_paddingtop=0x7f07050d;
    public static final int msgbox_autoupdate_title_textsize=0x7f07050e;
    public static final int msgbox_checkbox_gift_topmargin=0x7f07050f;
    public static final int msgbox_checkbox_res_topmargin=0x7f070510;
    public static final int msgbox_checkbox_ring_topmargin=0x7f070511;
    public static final int msgbox_gift_content_padding_top=0x7f070512;
    public static final int msgbox_gift_info_textsize=0x7f070513;
    public static final int msgbox_gift_text_padding_end=0x7f070514;
    public static final int msgbox_gift_text_padding_top=0x7f070515;
    public static final int msgbox_gift_title_paddingstart=0x7f070516;
    public static final int msgbox_gift_title_textsize=0x7f070517;
    public static final int msgbox_gift_v_paddingstart=0x7f070518;
    public static final int msgbox_gift_v_width=0x7f070519;
    public static final int msgbox_gift_vinfo_textsize=0x7f07051a;
    public static final int msgbox_gift_vsize_textsize=0x7f07051b;
    /**
     * getDimensionPixelSize rounds the converted value and turns a non-zero result smaller than
     * one pixel into plus or minus one, while getDimensionPixelOffset truncates. A resource that
     * converts to 2.6 px gives 3 from the first and 2 from the second.
     */
    public static final int msgbox_image_height=0x7f07051c;
    public static final int msgbox_info_marginend=0x7f07051d;
    public static final int msgbox_info_margintop=0x7f07051e;
    public static final int msgbox_info_maxwidth=0x7f07051f;
    public static final int msgbox_info_textsize=0x7f070520;
    public static final int msgbox_item_padding=0x7f070521;
    public static final int msgbox_item_real_width=0x7f070522;
    public static final int msgbox_ring_info_paddingtop=0x7f070523;
    public static final int msgbox_ring_info_textsize=0x7f070524;
    public static final int msgbox_ring_item_paddingstart=0x7f070525;
    public static final int msgbox_ring_name_paddingtop=0x7f070526;
    public static final int msgbox_ring_name_textsize=0x7f070527;
    public static final int msgbox_ring_subinfo_height=0x7f070528;
    public static final int msgbox_ring_subinfo_info_padding=0x7f070529;
    public static final int msgbox_ring_subinfo_textsize=0x7f07052a;
    public static final int msgbox_ring_subtitle_paddingtop=0x7f07052b;
    public static final int msgbox_ring_subtitle_textsize=0x7f07052c;
    public static final int msgbox_ring_title_paddingtop=0x7f07052d;
    public static final int msgbox_ring_title_textsize=0x7f07052e;
    public static final int msgbox_time_textsize=0x7f07052f;
    /**
     * msgbox_ entries come before mtrl_ entries because s (0x73) sorts before t (0x74) at the
     * second letter. From here to the last field, all names start with mtrl_.
     */
    public static final int mtrl_alert_dialog_background_inset_bottom=0x7f070530;
    public static final int mtrl_alert_dialog_background_inset_end=0x7f070531;
    public static final int mtrl_alert_dialog_background_inset_start=0x7f070532;
    public static final int mtrl_alert_dialog_background_inset_top=0x7f070533;
    public static final int mtrl_alert_dialog_picker_background_inset=0x7f070534;
    public static final int mtrl_badge_horizontal_edge_offset=0x7f070535;
    public static final int mtrl_badge_long_text_horizontal_padding=0x7f070536;
    public static final int mtrl_badge_radius=0x7f070537;
    public static final int mtrl_badge_text_horizontal_edge_offset=0x7f070538;
    public static final int mtrl_badge_text_size=0x7f070539;
    public static final int mtrl_badge_toolbar_action_menu_item_horizontal_offset=0x7f07053a;
    public static final int mtrl_badge_toolbar_action_menu_item_vertical_offset=0x7f07053b;
    public static final int mtrl_badge_with_text_radius=0x7f07053c;
    /**
     * fabOffsetEndMode sorts before fab_bottom_margin because uppercase O (0x4F) comes before the
     * underscore (0x5F), which is why the mixed-case name takes the lower ID 0x7f07053d.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode=0x7f07053d;
    public static final int mtrl_bottomappbar_fab_bottom_margin=0x7f07053e;
    public static final int mtrl_bottomappbar_fab_cradle_margin=0x7f07053f;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius=0x7f070540;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset=0x7f070541;
    public static final int mtrl_bottomappbar_height=0x7f070542;
    public static final int mtrl_btn_corner_radius=0x7f070543;
    public static final int mtrl_btn_dialog_btn_min_width=0x7f070544;
    public static final int mtrl_btn_disabled_elevation=0x7f070545;
    public static final int mtrl_btn_disabled_z=0x7f070546;
    /**
     * When a field is a constant variable, reading it never causes this class to be loaded or
     * initialised, because the compiler has already put the literal value in place of the
     * reference.
     */
    public static final int mtrl_btn_elevation=0x7f070547;
    public static final int mtrl_btn_focused_z=0x7f070548;
    public static final int mtrl_btn_hovered_z=0x7f070549;
    public static final int mtrl_btn_icon_btn_padding_left=0x7f07054a;
    public static final int mtrl_btn_icon_padding=0x7f07054b;
    public static final int mtrl_btn_inset=0x7f07054c;
    public static final int mtrl_btn_letter_spacing=0x7f07054d;
    public static final int mtrl_btn_max_width=0x7f07054e;
    public static final int mtrl_btn_padding_bottom=0x7f07054f;
    public static final int mtrl_btn_padding_left=0x7f070550;
    public static final int mtrl_btn_padding_right=0x7f070551;
    public static final int mtrl_btn_padding_top=0x7f070552;
    public static final int mtrl_btn_pressed_z=0x7f070553;
    public static final int mtrl_btn_snackbar_margin_horizontal=0x7f070554;
    public static final int mtrl_btn_stroke_size=0x7f070555;
    public static final int mtrl_btn_text_btn_icon_padding=0x7f070556;
    public static final int mtrl_btn_text_btn_padding_left=0x7f070557;
    public static final int mtrl_btn_text_btn_padding_right=0x7f070558;
    public static final int mtrl_btn_text_size=0x7f070559;
    /**
     * A lookup with one of these IDs throws Resources.NotFoundException if the running package's
     * resources have no entry under that ID. The table and the packaged resources therefore have
     * to match.
     */
    public static final int mtrl_btn_z=0x7f07055a;
    public static final int mtrl_calendar_action_confirm_button_min_width=0x7f07055b;
    public static final int mtrl_calendar_action_height=0x7f07055c;
    public static final int mtrl_calendar_action_padding=0x7f07055d;
    public static final int mtrl_calendar_bottom_padding=0x7f07055e;
    public static final int mtrl_calendar_content_padding=0x7f07055f;
    public static final int mtrl_calendar_day_corner=0x7f070560;
    public static final int mtrl_calendar_day_height=0x7f070561;
    public static final int mtrl_calendar_day_horizontal_padding=0x7f070562;
    public static final int mtrl_calendar_day_today_stroke=0x7f070563;
    public static final int mtrl_calendar_day_vertical_padding=0x7f070564;
    public static final int mtrl_calendar_day_width=0x7f070565;
    /**
     * days_of_week_height follows day_width because the underscore after day (0x5F) sorts before s
     * (0x73).
     */
    public static final int mtrl_calendar_days_of_week_height=0x7f070566;
    public static final int mtrl_calendar_dialog_background_inset=0x7f070567;
    public static final int mtrl_calendar_header_content_padding=0x7f070568;
    public static final int mtrl_calendar_header_content_padding_fullscreen=0x7f070569;
    public static final int mtrl_calendar_header_divider_thickness=0x7f07056a;
    public static final int mtrl_calendar_header_height=0x7f07056b;
    public static final int mtrl_calendar_header_height_fullscreen=0x7f07056c;
    public static final int mtrl_calendar_header_selection_line_height=0x7f07056d;
    public static final int mtrl_calendar_header_text_padding=0x7f07056e;
    public static final int mtrl_calendar_header_toggle_margin_bottom=0x7f07056f;
    public static final int mtrl_calendar_header_toggle_margin_top=0x7f070570;
    public static final int mtrl_calendar_landscape_header_width=0x7f070571;
    public static final int mtrl_calendar_maximum_default_fullscreen_minor_axis=0x7f070572;
    public static final int mtrl_calendar_month_horizontal_padding=0x7f070573;
    public static final int mtrl_calendar_month_vertical_padding=0x7f070574;
    public static final int mtrl_calendar_navigation_bottom_padding=0x7f070575;
    public static final int mtrl_calendar_navigation_height=0x7f070576;
    public static final int mtrl_calendar_navigation_top_padding=0x7f070577;
    public static final int mtrl_calendar_pre_l_text_clip_padding=0x7f070578;
    public static final int mtrl_calendar_selection_baseline_to_top_fullscreen=0x7f070579;
    /**
     * These three names show prefix ordering. A name that is a full prefix of another, such as
     * ..._to_bottom, sorts before its longer form ..._to_bottom_fullscreen, which in turn comes
     * before ..._to_top.
     */
    public static final int mtrl_calendar_selection_text_baseline_to_bottom=0x7f07057a;
    public static final int mtrl_calendar_selection_text_baseline_to_bottom_fullscreen=0x7f07057b;
    public static final int mtrl_calendar_selection_text_baseline_to_top=0x7f07057c;
    public static final int mtrl_calendar_text_input_padding_top=0x7f07057d;
    public static final int mtrl_calendar_title_baseline_to_top=0x7f07057e;
    public static final int mtrl_calendar_title_baseline_to_top_fullscreen=0x7f07057f;
    public static final int mtrl_calendar_year_corner=0x7f070580;
    public static final int mtrl_calendar_year_height=0x7f070581;
    public static final int mtrl_calendar_year_horizontal_padding=0x7f070582;
    public static final int mtrl_calendar_year_vertical_padding=0x7f070583;
    public static final int mtrl_calendar_year_width=0x7f070584;
    public static final int mtrl_card_checked_icon_margin=0x7f070585;
    public static final int mtrl_card_checked_icon_size=0x7f070586;
    public static final int mtrl_card_corner_radius=0x7f070587;
    public static final int mtrl_card_dragged_z=0x7f070588;
    public static final int mtrl_card_elevation=0x7f070589;
    public static final int mtrl_card_spacing=0x7f07058a;
    public static final int mtrl_chip_pressed_translation_z=0x7f07058b;
    public static final int mtrl_chip_text_size=0x7f07058c;
    /**
     * The pixel values the lookups return are already scaled for the current display. The same ID
     * read as a 16dp entry gives 32 px from getDimension on a screen with density 2.0 and 48 px at
     * density 3.0, while the int in this field stays the same.
     */
    public static final int mtrl_edittext_rectangle_top_offset=0x7f07058d;
    public static final int mtrl_exposed_dropdown_menu_popup_elevation=0x7f07058e;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_offset=0x7f07058f;
    public static final int mtrl_exposed_dropdown_menu_popup_vertical_padding=0x7f070590;
    public static final int mtrl_extended_fab_bottom_padding=0x7f070591;
    public static final int mtrl_extended_fab_corner_radius=0x7f070592;
    public static final int mtrl_extended_fab_disabled_elevation=0x7f070593;
    public static final int mtrl_extended_fab_disabled_translation_z=0x7f070594;
    public static final int mtrl_extended_fab_elevation=0x7f070595;
    public static final int mtrl_extended_fab_end_padding=0x7f070596;
    public static final int mtrl_extended_fab_end_padding_icon=0x7f070597;
    public static final int mtrl_extended_fab_icon_size=0x7f070598;
    public static final int mtrl_extended_fab_icon_text_spacing=0x7f070599;
    public static final int mtrl_extended_fab_min_height=0x7f07059a;
    public static final int mtrl_extended_fab_min_width=0x7f07059b;
    public static final int mtrl_extended_fab_start_padding=0x7f07059c;
    public static final int mtrl_extended_fab_start_padding_icon=0x7f07059d;
    public static final int mtrl_extended_fab_top_padding=0x7f07059e;
    public static final int mtrl_extended_fab_translation_z_base=0x7f07059f;
    public static final int mtrl_extended_fab_translation_z_hovered_focused=0x7f0705a0;
    public static final int mtrl_extended_fab_translation_z_pressed=0x7f0705a1;
    public static final int mtrl_fab_elevation=0x7f0705a2;
    public static final int mtrl_fab_min_touch_target=0x7f0705a3;
    public static final int mtrl_fab_translation_z_hovered_focused=0x7f0705a4;
    public static final int mtrl_fab_translation_z_pressed=0x7f0705a5;
    /**
     * getDimension also throws Resources.NotFoundException when the ID exists but its resource is
     * not a dimension. An ID from this table is meant for the dimension lookups only.
     */
    public static final int mtrl_high_ripple_default_alpha=0x7f0705a6;
    public static final int mtrl_high_ripple_focused_alpha=0x7f0705a7;
    public static final int mtrl_high_ripple_hovered_alpha=0x7f0705a8;
    public static final int mtrl_high_ripple_pressed_alpha=0x7f0705a9;
    public static final int mtrl_large_touch_target=0x7f0705aa;
    public static final int mtrl_low_ripple_default_alpha=0x7f0705ab;
    public static final int mtrl_low_ripple_focused_alpha=0x7f0705ac;
    public static final int mtrl_low_ripple_hovered_alpha=0x7f0705ad;
    public static final int mtrl_low_ripple_pressed_alpha=0x7f0705ae;
    public static final int mtrl_min_touch_target_size=0x7f0705af;
    public static final int mtrl_navigation_bar_item_default_icon_size=0x7f0705b0;
    public static final int mtrl_navigation_bar_item_default_margin=0x7f0705b1;
    public static final int mtrl_navigation_elevation=0x7f0705b2;
    public static final int mtrl_navigation_item_horizontal_padding=0x7f0705b3;
    public static final int mtrl_navigation_item_icon_padding=0x7f0705b4;
    public static final int mtrl_navigation_item_icon_size=0x7f0705b5;
    public static final int mtrl_navigation_item_shape_horizontal_margin=0x7f0705b6;
    public static final int mtrl_navigation_item_shape_vertical_margin=0x7f0705b7;
    public static final int mtrl_navigation_rail_active_text_size=0x7f0705b8;
    public static final int mtrl_navigation_rail_compact_width=0x7f0705b9;
    public static final int mtrl_navigation_rail_default_width=0x7f0705ba;
    public static final int mtrl_navigation_rail_elevation=0x7f0705bb;
    public static final int mtrl_navigation_rail_icon_margin=0x7f0705bc;
    public static final int mtrl_navigation_rail_icon_size=0x7f0705bd;
    public static final int mtrl_navigation_rail_margin=0x7f0705be;
    public static final int mtrl_navigation_rail_text_bottom_margin=0x7f0705bf;
    public static final int mtrl_navigation_rail_text_size=0x7f0705c0;
    /**
     * The progress_circular entries are ordered by name, not by size: inset, inset_extra_small,
     * inset_medium, inset_small. The ID order says nothing about which value is larger.
     */
    public static final int mtrl_progress_circular_inset=0x7f0705c1;
    public static final int mtrl_progress_circular_inset_extra_small=0x7f0705c2;
    public static final int mtrl_progress_circular_inset_medium=0x7f0705c3;
    public static final int mtrl_progress_circular_inset_small=0x7f0705c4;
    public static final int mtrl_progress_circular_radius=0x7f0705c5;
    public static final int mtrl_progress_circular_size=0x7f0705c6;
    public static final int mtrl_progress_circular_size_extra_small=0x7f0705c7;
    public static final int mtrl_progress_circular_size_medium=0x7f0705c8;
    public static final int mtrl_progress_circular_size_small=0x7f0705c9;
    public static final int mtrl_progress_circular_track_thickness_extra_small=0x7f0705ca;
    public static final int mtrl_progress_circular_track_thickness_medium=0x7f0705cb;
    public static final int mtrl_progress_circular_track_thickness_small=0x7f0705cc;
    public static final int mtrl_progress_indicator_full_rounded_corner_radius=0x7f0705cd;
    public static final int mtrl_progress_track_thickness=0x7f0705ce;
    public static final int mtrl_shape_corner_size_large_component=0x7f0705cf;
    public static final int mtrl_shape_corner_size_medium_component=0x7f0705d0;
    public static final int mtrl_shape_corner_size_small_component=0x7f0705d1;
    public static final int mtrl_slider_halo_radius=0x7f0705d2;
    public static final int mtrl_slider_label_padding=0x7f0705d3;
    public static final int mtrl_slider_label_radius=0x7f0705d4;
    public static final int mtrl_slider_label_square_side=0x7f0705d5;
    public static final int mtrl_slider_thumb_elevation=0x7f0705d6;
    public static final int mtrl_slider_thumb_radius=0x7f0705d7;
    public static final int mtrl_slider_track_height=0x7f0705d8;
    public static final int mtrl_slider_track_side_padding=0x7f0705d9;
    public static final int mtrl_slider_track_top=0x7f0705da;
    public static final int mtrl_slider_widget_height=0x7f0705db;
    /**
     * Every field is a plain int, so the compiler does not catch one passed to a lookup for a
     * different resource kind, such as a string. Only the resource lookup at run time shows the
     * mismatch.
     */
    public static final int mtrl_snackbar_action_text_color_alpha=0x7f0705dc;
    public static final int mtrl_snackbar_background_corner_radius=0x7f0705dd;
    public static final int mtrl_snackbar_background_overlay_color_alpha=0x7f0705de;
    public static final int mtrl_snackbar_margin=0x7f0705df;
    public static final int mtrl_snackbar_message_margin_horizontal=0x7f0705e0;
    public static final int mtrl_snackbar_padding_horizontal=0x7f0705e1;
    public static final int mtrl_switch_thumb_elevation=0x7f0705e2;
    public static final int mtrl_textinput_box_corner_radius_medium=0x7f0705e3;
    public static final int mtrl_textinput_box_corner_radius_small=0x7f0705e4;
    public static final int mtrl_textinput_box_label_cutout_padding=0x7f0705e5;
    public static final int mtrl_textinput_box_stroke_width_default=0x7f0705e6;
    public static final int mtrl_textinput_box_stroke_width_focused=0x7f0705e7;
    public static final int mtrl_textinput_counter_margin_start=0x7f0705e8;
    /**
     * The last field is at 0x7f0705e9, which is 317 above the first at 0x7f0704ac. That matches
     * 318 consecutive entries with no gap and no repeat.
     */
    public static final int mtrl_textinput_end_icon_margin_start=0x7f0705e9;
}
