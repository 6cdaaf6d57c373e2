package com.vivo.vivoblurview;

public final class R {

    public static final class dimen {

        private dimen() {}

        public static int abc_action_bar_content_inset_material = 2131165200;

        public static int abc_action_bar_content_inset_with_nav = 2131165201;

        public static int abc_action_bar_default_height_material = 2131165202;

        public static int abc_action_bar_default_padding_end_material = 2131165203;

        public static int abc_action_bar_default_padding_start_material = 2131165204;

        public static int abc_action_bar_elevation_material = 2131165205;

        public static int abc_action_bar_icon_vertical_padding_material = 2131165206;

        public static int abc_action_bar_overflow_padding_end_material = 2131165207;

        public static int abc_action_bar_overflow_padding_start_material = 2131165208;

        public static int abc_action_bar_stacked_max_height = 2131165209;

        public static int abc_action_bar_stacked_tab_max_width = 2131165210;

        public static int abc_action_bar_subtitle_bottom_margin_material = 2131165211;

        public static int abc_action_bar_subtitle_top_margin_material = 2131165212;

        public static int abc_action_button_min_height_material = 2131165213;

        public static int abc_action_button_min_width_material = 2131165214;

        public static int abc_action_button_min_width_overflow_material = 2131165215;

        public static int abc_alert_dialog_button_bar_height = 2131165216;

        public static int abc_alert_dialog_button_dimen = 2131165217;

        public static int abc_button_inset_horizontal_material = 2131165218;

        public static int abc_button_inset_vertical_material = 2131165219;

        public static int abc_button_padding_horizontal_material = 2131165220;

        public static int abc_button_padding_vertical_material = 2131165221;

        public static int abc_cascading_menus_min_smallest_width = 2131165222;

        public static int abc_config_prefDialogWidth = 2131165223;

        public static int abc_control_corner_material = 2131165224;

        public static int abc_control_inset_material = 2131165225;

        public static int abc_control_padding_material = 2131165226;

        public static int abc_dialog_corner_radius_material = 2131165227;

        public static int abc_dialog_fixed_height_major = 2131165228;

        public static int abc_dialog_fixed_height_minor = 2131165229;

        public static int abc_dialog_fixed_width_major = 2131165230;

        public static int abc_dialog_fixed_width_minor = 2131165231;

        public static int abc_dialog_list_padding_bottom_no_buttons = 2131165232;

        public static int abc_dialog_list_padding_top_no_title = 2131165233;

        public static int abc_dialog_min_width_major = 2131165234;

        public static int abc_dialog_min_width_minor = 2131165235;

        public static int abc_dialog_padding_material = 2131165236;

        public static int abc_dialog_padding_top_material = 2131165237;

        public static int abc_dialog_title_divider_material = 2131165238;

        public static int abc_disabled_alpha_material_dark = 2131165239;

        public static int abc_disabled_alpha_material_light = 2131165240;

        public static int abc_dropdownitem_icon_width = 2131165241;

        public static int abc_dropdownitem_text_padding_left = 2131165242;

        public static int abc_dropdownitem_text_padding_right = 2131165243;

        public static int abc_edit_text_inset_bottom_material = 2131165244;

        public static int abc_edit_text_inset_horizontal_material = 2131165245;

        public static int abc_edit_text_inset_top_material = 2131165246;

        public static int abc_floating_window_z = 2131165247;

        public static int abc_list_item_padding_horizontal_material = 2131165251;

        public static int abc_panel_menu_list_width = 2131165252;

        public static int abc_progress_bar_height_material = 2131165253;

        public static int abc_search_view_preferred_height = 2131165254;

        public static int abc_search_view_preferred_width = 2131165255;

        public static int abc_seekbar_track_background_height_material = 2131165256;

        public static int abc_seekbar_track_progress_height_material = 2131165257;

        public static int abc_select_dialog_padding_start_material = 2131165258;

        public static int abc_switch_padding = 2131165262;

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

        public static int blurViewCorner = 2131165413;

        public static int blurViewRadius = 2131165414;

        public static int buttomlinetexttab_item_minheight = 2131165442;

        public static int buttomlinetexttab_item_minwidth = 2131165443;

        public static int cardview_compat_inset_shadow = 2131165452;

        public static int cardview_default_elevation = 2131165453;

        public static int cardview_default_radius = 2131165454;

        public static int compat_button_inset_horizontal_material = 2131165552;

        public static int compat_button_inset_vertical_material = 2131165553;

        public static int compat_button_padding_horizontal_material = 2131165554;

        public static int compat_button_padding_vertical_material = 2131165555;

        public static int compat_control_corner_material = 2131165556;

        public static int compat_notification_large_icon_max_height = 2131165557;

        public static int compat_notification_large_icon_max_width = 2131165558;

        public static int design_appbar_elevation = 2131165610;

        public static int design_bottom_navigation_active_item_max_width = 2131165611;

        public static int design_bottom_navigation_active_item_min_width = 2131165612;

        public static int design_bottom_navigation_active_text_size = 2131165613;

        public static int design_bottom_navigation_elevation = 2131165614;

        public static int design_bottom_navigation_height = 2131165615;

        public static int design_bottom_navigation_icon_size = 2131165616;

        public static int design_bottom_navigation_item_max_width = 2131165619;

        public static int design_bottom_navigation_item_min_width = 2131165620;

        public static int design_bottom_navigation_margin = 2131165622;

        public static int design_bottom_navigation_shadow_height = 2131165623;

        public static int design_bottom_navigation_text_size = 2131165624;

        public static int design_bottom_sheet_modal_elevation = 2131165626;

        public static int design_bottom_sheet_peek_height_min = 2131165627;

        public static int design_fab_border_width = 2131165628;

        public static int design_fab_elevation = 2131165629;

        public static int design_fab_image_size = 2131165630;

        public static int design_fab_size_mini = 2131165631;

        public static int design_fab_size_normal = 2131165632;

        public static int design_fab_translation_z_hovered_focused = 2131165633;

        public static int design_fab_translation_z_pressed = 2131165634;

        public static int design_navigation_elevation = 2131165635;

        public static int design_navigation_icon_padding = 2131165636;

        public static int design_navigation_icon_size = 2131165637;

        public static int design_navigation_item_horizontal_padding = 2131165638;

        public static int design_navigation_item_icon_padding = 2131165639;

        public static int design_navigation_max_width = 2131165641;

        public static int design_navigation_padding_bottom = 2131165642;

        public static int design_navigation_separator_vertical_padding = 2131165643;

        public static int design_snackbar_action_inline_max_width = 2131165644;

        public static int design_snackbar_background_corner_radius = 2131165646;

        public static int design_snackbar_elevation = 2131165647;

        public static int design_snackbar_extra_spacing_horizontal = 2131165648;

        public static int design_snackbar_max_width = 2131165649;

        public static int design_snackbar_min_width = 2131165650;

        public static int design_snackbar_padding_horizontal = 2131165651;

        public static int design_snackbar_padding_vertical = 2131165652;

        public static int design_snackbar_padding_vertical_2lines = 2131165653;

        public static int design_snackbar_text_size = 2131165654;

        public static int design_tab_max_width = 2131165655;

        public static int design_tab_scrollable_min_width = 2131165656;

        public static int design_tab_text_size = 2131165657;

        public static int design_tab_text_size_2line = 2131165658;

        public static int design_textinput_caption_translate_y = 2131165659;

        public static int disabled_alpha_material_dark = 2131165789;

        public static int disabled_alpha_material_light = 2131165790;

        public static int fastscroll_default_thickness = 2131165925;

        public static int fastscroll_margin = 2131165926;

        public static int fastscroll_minimum_range = 2131165927;

        public static int highlight_alpha_material_colored = 2131166105;

        public static int highlight_alpha_material_dark = 2131166106;

        public static int highlight_alpha_material_light = 2131166107;

        public static int hint_alpha_material_dark = 2131166108;

        public static int hint_alpha_material_light = 2131166109;

        public static int hint_pressed_alpha_material_dark = 2131166110;

        public static int hint_pressed_alpha_material_light = 2131166111;

        public static int item_touch_helper_max_drag_scroll_per_frame = 2131166205;

        public static int item_touch_helper_swipe_escape_max_velocity = 2131166206;

        public static int item_touch_helper_swipe_escape_velocity = 2131166207;

        public static int linearmenuview_icon_size = 2131166225;

        public static int linearmenuview_item_button_minsize = 2131166227;

        public static int linearmenuview_item_space = 2131166228;

        public static int linearmenuview_item_title_buttom_padding = 2131166230;

        public static int linearmenuview_item_title_right_padding = 2131166231;

        public static int linearmenuview_padding_end = 2131166237;

        public static int linearmenuview_padding_start = 2131166238;

        public static int linearmenuview_pop_horizontalOffset = 2131166240;

        public static int linearmenuview_pop_item_icon_paddingend = 2131166241;

        public static int linearmenuview_pop_item_icon_size = 2131166242;

        public static int linearmenuview_pop_item_maxWidth = 2131166243;

        public static int linearmenuview_pop_item_minHeight = 2131166244;

        public static int linearmenuview_pop_item_minWidth = 2131166245;

        public static int linearmenuview_pop_item_padding_buttom = 2131166246;

        public static int linearmenuview_pop_item_padding_end = 2131166247;

        public static int linearmenuview_pop_item_padding_start = 2131166248;

        public static int linearmenuview_pop_item_padding_top = 2131166249;

        public static int linearmenuview_pop_item_text_paddingstart = 2131166250;

        public static int linearmenuview_pop_verticalOffset = 2131166251;

        public static int moveboolbutton_bg_off_height = 2131166894;

        public static int moveboolbutton_bg_off_width = 2131166895;

        public static int moveboolbutton_bg_on_height = 2131166897;

        public static int moveboolbutton_radius_beginX = 2131166899;

        public static int moveboolbutton_radius_endX = 2131166900;

        public static int moveboolbutton_ring_size_outer = 2131166901;

        public static int moveboolbutton_thumb_maxR = 2131166902;

        public static int moveboolbutton_thumb_minR = 2131166903;

        public static int moveboolbutton_thumb_off_feedback_radius = 2131166904;

        public static int moveboolbutton_thumb_on_feedback_radius = 2131166905;

        public static int mtrl_bottomappbar_fabOffsetEndMode = 2131166942;

        public static int mtrl_bottomappbar_fab_cradle_margin = 2131166944;

        public static int mtrl_bottomappbar_fab_cradle_rounded_corner_radius = 2131166945;

        public static int mtrl_bottomappbar_fab_cradle_vertical_offset = 2131166946;

        public static int mtrl_bottomappbar_height = 2131166947;

        public static int mtrl_btn_corner_radius = 2131166948;

        public static int mtrl_btn_dialog_btn_min_width = 2131166949;

        public static int mtrl_btn_disabled_elevation = 2131166950;

        public static int mtrl_btn_disabled_z = 2131166951;

        public static int mtrl_btn_elevation = 2131166952;

        public static int mtrl_btn_focused_z = 2131166953;

        public static int mtrl_btn_hovered_z = 2131166954;

        public static int mtrl_btn_icon_btn_padding_left = 2131166955;

        public static int mtrl_btn_icon_padding = 2131166956;

        public static int mtrl_btn_inset = 2131166957;

        public static int mtrl_btn_letter_spacing = 2131166958;

        public static int mtrl_btn_padding_bottom = 2131166960;

        public static int mtrl_btn_padding_left = 2131166961;

        public static int mtrl_btn_padding_right = 2131166962;

        public static int mtrl_btn_padding_top = 2131166963;

        public static int mtrl_btn_pressed_z = 2131166964;

        public static int mtrl_btn_stroke_size = 2131166966;

        public static int mtrl_btn_text_btn_icon_padding = 2131166967;

        public static int mtrl_btn_text_btn_padding_left = 2131166968;

        public static int mtrl_btn_text_btn_padding_right = 2131166969;

        public static int mtrl_btn_text_size = 2131166970;

        public static int mtrl_btn_z = 2131166971;

        public static int mtrl_card_elevation = 2131167018;

        public static int mtrl_card_spacing = 2131167019;

        public static int mtrl_chip_pressed_translation_z = 2131167020;

        public static int mtrl_chip_text_size = 2131167021;

        public static int mtrl_fab_elevation = 2131167041;

        public static int mtrl_fab_translation_z_hovered_focused = 2131167043;

        public static int mtrl_fab_translation_z_pressed = 2131167044;

        public static int mtrl_navigation_elevation = 2131167056;

        public static int mtrl_navigation_item_horizontal_padding = 2131167057;

        public static int mtrl_navigation_item_icon_padding = 2131167058;

        public static int mtrl_snackbar_background_corner_radius = 2131167098;

        public static int mtrl_snackbar_margin = 2131167100;

        public static int mtrl_textinput_box_corner_radius_medium = 2131167108;

        public static int mtrl_textinput_box_corner_radius_small = 2131167109;

        public static int mtrl_textinput_box_label_cutout_padding = 2131167110;

        public static int mtrl_textinput_box_stroke_width_default = 2131167111;

        public static int mtrl_textinput_box_stroke_width_focused = 2131167112;

        public static int mtrl_textinput_outline_box_expanded_padding = 2131167115;

        public static int mtrl_toolbar_default_height = 2131167117;

        public static int notification_action_icon_size = 2131167134;

        public static int notification_action_text_size = 2131167135;

        public static int notification_big_circle_margin = 2131167136;

        public static int notification_content_margin_start = 2131167137;

        public static int notification_large_icon_height = 2131167138;

        public static int notification_large_icon_width = 2131167139;

        public static int notification_main_column_padding_top = 2131167140;

        public static int notification_media_narrow_margin = 2131167141;

        public static int notification_right_icon_size = 2131167142;

        public static int notification_right_side_padding_top = 2131167143;

        public static int notification_small_icon_background_padding = 2131167144;

        public static int notification_small_icon_size_as_large = 2131167145;

        public static int notification_subtext_size = 2131167146;

        public static int notification_top_pad = 2131167147;

        public static int notification_top_pad_large_text = 2131167148;

        public static int tooltip_corner_radius = 2131169725;

        public static int tooltip_horizontal_padding = 2131169726;

        public static int tooltip_margin = 2131169727;

        public static int tooltip_precise_anchor_extra_offset = 2131169728;

        public static int tooltip_precise_anchor_threshold = 2131169729;

        public static int tooltip_vertical_padding = 2131169730;

        public static int tooltip_y_offset_non_touch = 2131169731;

        public static int tooltip_y_offset_touch = 2131169732;

        public static int touch_area_min_height = 2131169747;

        public static int touch_area_min_width = 2131169748;
    }
}
