/*
 * Holds integer identifiers for dimension resources, one public static final int per name,
 * following the Android R-class convention. Code elsewhere reads a field and passes the number to
 * the Android resource system, which returns the actual measurement, so this class stores
 * identifiers only and never a size. Because there are no methods, no mutable fields and no
 * instances, there is no shared state and no call order to respect. Reading top to bottom, the
 * names run in alphabetical order and the values rise strictly, so no two fields share an
 * identifier.
 */
package com.vivo.vivoblurview;

/**
 * Being final with a sole private constructor, the class acts as a namespace of constants and
 * nothing else. Each field has a constant initializer, which makes it a compile-time constant in
 * Java, so the number is copied into every class that references it. If a value here is changed, a
 * caller that is not rebuilt keeps resolving the old number. Identifiers are plain ints, so the
 * type system will not stop a dimension identifier from being passed where another resource kind
 * is expected.
 */
public final class R$dimen {
    /**
     * The first 48 fields, through abc_floating_window_z, climb in steps of exactly one, from
     * 2131165186 up to 2131165233. A lookup through Resources.getDimension returns a float in
     * pixels already scaled for the current display density, not the raw value written in the
     * resource file.
     */
    public static final int abc_action_bar_content_inset_material = 2131165186;
    public static final int abc_action_bar_content_inset_with_nav = 2131165187;
    public static final int abc_action_bar_default_height_material = 2131165188;
    public static final int abc_action_bar_default_padding_end_material = 2131165189;
    public static final int abc_action_bar_default_padding_start_material = 2131165190;
    public static final int abc_action_bar_elevation_material = 2131165191;
    public static final int abc_action_bar_icon_vertical_padding_material = 2131165192;
    public static final int abc_action_bar_overflow_padding_end_material = 2131165193;
    public static final int abc_action_bar_overflow_padding_start_material = 2131165194;
    public static final int abc_action_bar_stacked_max_height = 2131165195;
    public static final int abc_action_bar_stacked_tab_max_width = 2131165196;
    public static final int abc_action_bar_subtitle_bottom_margin_material = 2131165197;
    public static final int abc_action_bar_subtitle_top_margin_material = 2131165198;
    public static final int abc_action_button_min_height_material = 2131165199;
    public static final int abc_action_button_min_width_material = 2131165200;
    public static final int abc_action_button_min_width_overflow_material = 2131165201;
    public static final int abc_alert_dialog_button_bar_height = 2131165202;
    public static final int abc_alert_dialog_button_dimen = 2131165203;
    public static final int abc_button_inset_horizontal_material = 2131165204;
    public static final int abc_button_inset_vertical_material = 2131165205;
    public static final int abc_button_padding_horizontal_material = 2131165206;
    public static final int abc_button_padding_vertical_material = 2131165207;
    public static final int abc_cascading_menus_min_smallest_width = 2131165208;
    public static final int abc_config_prefDialogWidth = 2131165209;
    public static final int abc_control_corner_material = 2131165210;
    public static final int abc_control_inset_material = 2131165211;
    public static final int abc_control_padding_material = 2131165212;
    public static final int abc_dialog_corner_radius_material = 2131165213;
    public static final int abc_dialog_fixed_height_major = 2131165214;
    public static final int abc_dialog_fixed_height_minor = 2131165215;
    public static final int abc_dialog_fixed_width_major = 2131165216;
    public static final int abc_dialog_fixed_width_minor = 2131165217;
    public static final int abc_dialog_list_padding_bottom_no_buttons = 2131165218;
    public static final int abc_dialog_list_padding_top_no_title = 2131165219;
    public static final int abc_dialog_min_width_major = 2131165220;
    public static final int abc_dialog_min_width_minor = 2131165221;
    public static final int abc_dialog_padding_material = 2131165222;
    public static final int abc_dialog_padding_top_material = 2131165223;
    public static final int abc_dialog_title_divider_material = 2131165224;
    public static final int abc_disabled_alpha_material_dark = 2131165225;
    public static final int abc_disabled_alpha_material_light = 2131165226;
    public static final int abc_dropdownitem_icon_width = 2131165227;
    public static final int abc_dropdownitem_text_padding_left = 2131165228;
    public static final int abc_dropdownitem_text_padding_right = 2131165229;
    public static final int abc_edit_text_inset_bottom_material = 2131165230;
    public static final int abc_edit_text_inset_horizontal_material = 2131165231;
    public static final int abc_edit_text_inset_top_material = 2131165232;
    public static final int abc_floating_window_z = 2131165233;
    /**
     * Here the sequence jumps by four, from 2131165233 on the line above to 2131165237, and then
     * resumes steps of one through 2131165244. The ascending order still holds across the jump, so
     * any entry placed between two neighbours needs a number strictly between theirs to keep that
     * pattern.
     */
    public static final int abc_list_item_padding_horizontal_material = 2131165237;
    public static final int abc_panel_menu_list_width = 2131165238;
    public static final int abc_progress_bar_height_material = 2131165239;
    public static final int abc_search_view_preferred_height = 2131165240;
    public static final int abc_search_view_preferred_width = 2131165241;
    public static final int abc_seekbar_track_background_height_material = 2131165242;
    public static final int abc_seekbar_track_progress_height_material = 2131165243;
    public static final int abc_select_dialog_padding_start_material = 2131165244;
    /**
     * The step of four repeats here, 2131165244 to 2131165248, before another run of consecutive
     * values that ends at 2131165266 with the last abc_ field.
     */
    public static final int abc_switch_padding = 2131165248;
    public static final int abc_text_size_body_1_material = 2131165249;
    public static final int abc_text_size_body_2_material = 2131165250;
    public static final int abc_text_size_button_material = 2131165251;
    public static final int abc_text_size_caption_material = 2131165252;
    public static final int abc_text_size_display_1_material = 2131165253;
    public static final int abc_text_size_display_2_material = 2131165254;
    public static final int abc_text_size_display_3_material = 2131165255;
    public static final int abc_text_size_display_4_material = 2131165256;
    public static final int abc_text_size_headline_material = 2131165257;
    public static final int abc_text_size_large_material = 2131165258;
    public static final int abc_text_size_medium_material = 2131165259;
    public static final int abc_text_size_menu_header_material = 2131165260;
    public static final int abc_text_size_menu_material = 2131165261;
    public static final int abc_text_size_small_material = 2131165262;
    public static final int abc_text_size_subhead_material = 2131165263;
    public static final int abc_text_size_subtitle_material_toolbar = 2131165264;
    public static final int abc_text_size_title_material = 2131165265;
    public static final int abc_text_size_title_material_toolbar = 2131165266;
    /**
     * These two are the only fields whose names contain no underscore, yet they fit the
     * alphabetical and numeric order like the rest, landing at 2131165393 and 2131165394. When
     * read through Resources.getDimensionPixelSize, a fractional size is rounded and a nonzero
     * size never collapses to zero; for example, 10.6 px gives 11 and 0.3 px gives 1.
     * Resources.getDimensionPixelOffset instead truncates, giving 10 and 0 for the same inputs.
     */
    public static final int blurViewCorner = 2131165393;
    public static final int blurViewRadius = 2131165394;
    /**
     * This pair differs by one, 2131165413 and 2131165414. Swapping the two names at a call site
     * still compiles and silently yields the other size, because both are ordinary ints.
     */
    public static final int buttomlinetexttab_item_minheight = 2131165413;
    public static final int buttomlinetexttab_item_minwidth = 2131165414;
    /**
     * Three consecutive identifiers, 2131165420 through 2131165422. A lookup of any identifier
     * that has no dimension entry in the running app throws Resources.NotFoundException rather
     * than returning a default.
     */
    public static final int cardview_compat_inset_shadow = 2131165420;
    public static final int cardview_default_elevation = 2131165421;
    public static final int cardview_default_radius = 2131165422;
    /**
     * Seven consecutive identifiers, 2131165539 to 2131165545, with the compat_ names kept
     * together in alphabetical order.
     */
    public static final int compat_button_inset_horizontal_material = 2131165539;
    public static final int compat_button_inset_vertical_material = 2131165540;
    public static final int compat_button_padding_horizontal_material = 2131165541;
    public static final int compat_button_padding_vertical_material = 2131165542;
    public static final int compat_control_corner_material = 2131165543;
    public static final int compat_notification_large_icon_max_height = 2131165544;
    public static final int compat_notification_large_icon_max_width = 2131165545;
    /**
     * The design_ group spans 2131165602 to 2131165648 and is mostly consecutive. The step widens
     * to two in three places: 2131165610 to 2131165612, 2131165614 to 2131165616, and 2131165633
     * to 2131165635. Each value is still unique and larger than the one before it.
     */
    public static final int design_appbar_elevation = 2131165602;
    public static final int design_bottom_navigation_active_item_max_width = 2131165603;
    public static final int design_bottom_navigation_active_item_min_width = 2131165604;
    public static final int design_bottom_navigation_active_text_size = 2131165605;
    public static final int design_bottom_navigation_elevation = 2131165606;
    public static final int design_bottom_navigation_height = 2131165607;
    public static final int design_bottom_navigation_icon_size = 2131165608;
    public static final int design_bottom_navigation_item_max_width = 2131165609;
    public static final int design_bottom_navigation_item_min_width = 2131165610;
    public static final int design_bottom_navigation_margin = 2131165612;
    public static final int design_bottom_navigation_shadow_height = 2131165613;
    public static final int design_bottom_navigation_text_size = 2131165614;
    public static final int design_bottom_sheet_modal_elevation = 2131165616;
    public static final int design_bottom_sheet_peek_height_min = 2131165617;
    public static final int design_fab_border_width = 2131165618;
    public static final int design_fab_elevation = 2131165619;
    public static final int design_fab_image_size = 2131165620;
    public static final int design_fab_size_mini = 2131165621;
    public static final int design_fab_size_normal = 2131165622;
    public static final int design_fab_translation_z_hovered_focused = 2131165623;
    public static final int design_fab_translation_z_pressed = 2131165624;
    public static final int design_navigation_elevation = 2131165625;
    public static final int design_navigation_icon_padding = 2131165626;
    public static final int design_navigation_icon_size = 2131165627;
    public static final int design_navigation_item_horizontal_padding = 2131165628;
    public static final int design_navigation_item_icon_padding = 2131165629;
    public static final int design_navigation_max_width = 2131165630;
    public static final int design_navigation_padding_bottom = 2131165631;
    public static final int design_navigation_separator_vertical_padding = 2131165632;
    public static final int design_snackbar_action_inline_max_width = 2131165633;
    public static final int design_snackbar_background_corner_radius = 2131165635;
    public static final int design_snackbar_elevation = 2131165636;
    public static final int design_snackbar_extra_spacing_horizontal = 2131165637;
    public static final int design_snackbar_max_width = 2131165638;
    public static final int design_snackbar_min_width = 2131165639;
    public static final int design_snackbar_padding_horizontal = 2131165640;
    public static final int design_snackbar_padding_vertical = 2131165641;
    public static final int design_snackbar_padding_vertical_2lines = 2131165642;
    public static final int design_snackbar_text_size = 2131165643;
    public static final int design_tab_max_width = 2131165644;
    public static final int design_tab_scrollable_min_width = 2131165645;
    public static final int design_tab_text_size = 2131165646;
    public static final int design_tab_text_size_2line = 2131165647;
    public static final int design_textinput_caption_translate_y = 2131165648;
    /**
     * After the design_ group ends at 2131165648, the numbers leap to 2131165719, and this
     * adjacent pair takes 2131165719 and 2131165720.
     */
    public static final int disabled_alpha_material_dark = 2131165719;
    public static final int disabled_alpha_material_light = 2131165720;
    /**
     * Three consecutive identifiers, 2131165841 to 2131165843, again placed by name order, between
     * disabled_ and highlight_.
     */
    public static final int fastscroll_default_thickness = 2131165841;
    public static final int fastscroll_margin = 2131165842;
    public static final int fastscroll_minimum_range = 2131165843;
    /**
     * The highlight_ and hint_ names share one unbroken run of seven values, 2131165976 through
     * 2131165982, because no field name sorts between the two prefixes.
     */
    public static final int highlight_alpha_material_colored = 2131165976;
    public static final int highlight_alpha_material_dark = 2131165977;
    public static final int highlight_alpha_material_light = 2131165978;
    public static final int hint_alpha_material_dark = 2131165979;
    public static final int hint_alpha_material_light = 2131165980;
    public static final int hint_pressed_alpha_material_dark = 2131165981;
    public static final int hint_pressed_alpha_material_light = 2131165982;
    /**
     * The numbering jumps from 2131165982 to 2131166049 here, and the three fields take 2131166049
     * through 2131166051.
     */
    public static final int item_touch_helper_max_drag_scroll_per_frame = 2131166049;
    public static final int item_touch_helper_swipe_escape_max_velocity = 2131166050;
    public static final int item_touch_helper_swipe_escape_velocity = 2131166051;
    /**
     * Nineteen linearmenuview_ fields occupy 2131166068 to 2131166094, but their steps vary
     * between one and three. For example, 2131166068 is followed by 2131166070, and 2131166074 by
     * 2131166080, so neighbouring names cannot be assumed to differ by one.
     */
    public static final int linearmenuview_icon_size = 2131166068;
    public static final int linearmenuview_item_button_minsize = 2131166070;
    public static final int linearmenuview_item_space = 2131166071;
    public static final int linearmenuview_item_title_buttom_padding = 2131166073;
    public static final int linearmenuview_item_title_right_padding = 2131166074;
    public static final int linearmenuview_padding_end = 2131166080;
    public static final int linearmenuview_padding_start = 2131166081;
    public static final int linearmenuview_pop_horizontalOffset = 2131166083;
    public static final int linearmenuview_pop_item_icon_paddingend = 2131166084;
    public static final int linearmenuview_pop_item_icon_size = 2131166085;
    public static final int linearmenuview_pop_item_maxWidth = 2131166086;
    public static final int linearmenuview_pop_item_minHeight = 2131166087;
    public static final int linearmenuview_pop_item_minWidth = 2131166088;
    public static final int linearmenuview_pop_item_padding_buttom = 2131166089;
    public static final int linearmenuview_pop_item_padding_end = 2131166090;
    public static final int linearmenuview_pop_item_padding_start = 2131166091;
    public static final int linearmenuview_pop_item_padding_top = 2131166092;
    public static final int linearmenuview_pop_item_text_paddingstart = 2131166093;
    public static final int linearmenuview_pop_verticalOffset = 2131166094;
    /**
     * Ten moveboolbutton_ fields form an unbroken run, 2131166459 to 2131166468. The name order
     * here puts bg_ before radius_, ring_ and thumb_, and the numbers follow that order.
     */
    public static final int moveboolbutton_bg_off_height = 2131166459;
    public static final int moveboolbutton_bg_off_width = 2131166460;
    public static final int moveboolbutton_bg_on_height = 2131166461;
    public static final int moveboolbutton_radius_beginX = 2131166462;
    public static final int moveboolbutton_radius_endX = 2131166463;
    public static final int moveboolbutton_ring_size_outer = 2131166464;
    public static final int moveboolbutton_thumb_maxR = 2131166465;
    public static final int moveboolbutton_thumb_minR = 2131166466;
    public static final int moveboolbutton_thumb_off_feedback_radius = 2131166467;
    public static final int moveboolbutton_thumb_on_feedback_radius = 2131166468;
    /**
     * The mtrl_ group is the largest in the class, with 46 fields from 2131166525 to 2131166700.
     * Its steps range from one up to large leaps, such as 2131166554 to 2131166601 between the
     * last mtrl_btn_ field and the first mtrl_card_ field.
     */
    public static final int mtrl_bottomappbar_fabOffsetEndMode = 2131166525;
    public static final int mtrl_bottomappbar_fab_cradle_margin = 2131166527;
    public static final int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166528;
    public static final int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166529;
    public static final int mtrl_bottomappbar_height = 2131166530;
    public static final int mtrl_btn_corner_radius = 2131166531;
    public static final int mtrl_btn_dialog_btn_min_width = 2131166532;
    public static final int mtrl_btn_disabled_elevation = 2131166533;
    public static final int mtrl_btn_disabled_z = 2131166534;
    public static final int mtrl_btn_elevation = 2131166535;
    public static final int mtrl_btn_focused_z = 2131166536;
    public static final int mtrl_btn_hovered_z = 2131166537;
    public static final int mtrl_btn_icon_btn_padding_left = 2131166538;
    public static final int mtrl_btn_icon_padding = 2131166539;
    public static final int mtrl_btn_inset = 2131166540;
    public static final int mtrl_btn_letter_spacing = 2131166541;
    public static final int mtrl_btn_padding_bottom = 2131166543;
    public static final int mtrl_btn_padding_left = 2131166544;
    public static final int mtrl_btn_padding_right = 2131166545;
    public static final int mtrl_btn_padding_top = 2131166546;
    public static final int mtrl_btn_pressed_z = 2131166547;
    public static final int mtrl_btn_stroke_size = 2131166549;
    public static final int mtrl_btn_text_btn_icon_padding = 2131166550;
    public static final int mtrl_btn_text_btn_padding_left = 2131166551;
    public static final int mtrl_btn_text_btn_padding_right = 2131166552;
    public static final int mtrl_btn_text_size = 2131166553;
    public static final int mtrl_btn_z = 2131166554;
    /**
     * The card, chip, fab and navigation entries sit in separate runs here: 2131166601 to
     * 2131166604, then 2131166626 with 2131166628 and 2131166629, then 2131166642 to 2131166644.
     */
    public static final int mtrl_card_elevation = 2131166601;
    public static final int mtrl_card_spacing = 2131166602;
    public static final int mtrl_chip_pressed_translation_z = 2131166603;
    public static final int mtrl_chip_text_size = 2131166604;
    public static final int mtrl_fab_elevation = 2131166626;
    public static final int mtrl_fab_translation_z_hovered_focused = 2131166628;
    public static final int mtrl_fab_translation_z_pressed = 2131166629;
    public static final int mtrl_navigation_elevation = 2131166642;
    public static final int mtrl_navigation_item_horizontal_padding = 2131166643;
    public static final int mtrl_navigation_item_icon_padding = 2131166644;
    /**
     * The remaining mtrl_ fields rise from 2131166685 to 2131166700. The order still follows the
     * names, with snackbar before textinput before toolbar.
     */
    public static final int mtrl_snackbar_background_corner_radius = 2131166685;
    public static final int mtrl_snackbar_margin = 2131166687;
    public static final int mtrl_textinput_box_corner_radius_medium = 2131166691;
    public static final int mtrl_textinput_box_corner_radius_small = 2131166692;
    public static final int mtrl_textinput_box_label_cutout_padding = 2131166693;
    public static final int mtrl_textinput_box_stroke_width_default = 2131166694;
    public static final int mtrl_textinput_box_stroke_width_focused = 2131166695;
    public static final int mtrl_textinput_outline_box_expanded_padding = 2131166698;
    public static final int mtrl_toolbar_default_height = 2131166700;
    /**
     * Fifteen notification_ fields run without a break from 2131166718 to 2131166732. Resolving
     * one of them goes through the same resource lookup as every other field and yields a pixel
     * value for the current configuration.
     */
    public static final int notification_action_icon_size = 2131166718;
    public static final int notification_action_text_size = 2131166719;
    public static final int notification_big_circle_margin = 2131166720;
    public static final int notification_content_margin_start = 2131166721;
    public static final int notification_large_icon_height = 2131166722;
    public static final int notification_large_icon_width = 2131166723;
    public static final int notification_main_column_padding_top = 2131166724;
    public static final int notification_media_narrow_margin = 2131166725;
    public static final int notification_right_icon_size = 2131166726;
    public static final int notification_right_side_padding_top = 2131166727;
    public static final int notification_small_icon_background_padding = 2131166728;
    public static final int notification_small_icon_size_as_large = 2131166729;
    public static final int notification_subtext_size = 2131166730;
    public static final int notification_top_pad = 2131166731;
    public static final int notification_top_pad_large_text = 2131166732;
    /**
     * Eight tooltip_ fields take consecutive values from 2131167733 to 2131167740, after a jump of
     * more than a thousand from 2131166732.
     */
    public static final int tooltip_corner_radius = 2131167733;
    public static final int tooltip_horizontal_padding = 2131167734;
    public static final int tooltip_margin = 2131167735;
    public static final int tooltip_precise_anchor_extra_offset = 2131167736;
    public static final int tooltip_precise_anchor_threshold = 2131167737;
    public static final int tooltip_vertical_padding = 2131167738;
    public static final int tooltip_y_offset_non_touch = 2131167739;
    public static final int tooltip_y_offset_touch = 2131167740;
    /**
     * The final pair, 2131167758 and 2131167759, holds the largest identifiers. The top value sits
     * 2573 above the first field, 2131165186, which bounds the numeric range used here.
     */
    public static final int touch_area_min_height = 2131167758;
    public static final int touch_area_min_width = 2131167759;

    /**
     * The private constructor is the only constructor, so no instance can be created from outside
     * the class. Every field is static and is read through the class name, for example
     * R$dimen.blurViewRadius, so an object would serve no purpose.
     */
    private R$dimen() {
    }
}
