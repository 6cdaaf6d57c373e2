/*
 * Holds named int identifiers for drawable resources as static fields, in the style of an Android
 * generated R class: code reads a field such as R$drawable.abc_btn_check_material and passes the
 * int to a resource lookup. The class has no methods or shared logic. Its only state is the fields
 * themselves, which are static and not final, so every reader in the process sees the same value.
 * No call order is needed beyond the class being loaded.
 */
package com.vivo.widget.theme;

/**
 * The class is final and its only constructor is private, so it can be neither subclassed nor
 * instantiated. Fields are reached only statically.
 */
public final class R$drawable {
	/**
	 * Private so that no instance can be created, since every member is static.
	 */
	private R$drawable() {}
	/**
	 * Values rise in strict ascending order down the whole list. Most neighbours differ by exactly
	 * 1: this field is 2131232134 and the next is 2131232135. Where the step is larger, the values
	 * in between belong to no field of this class.
	 */
	public static int abc_ab_share_pack_mtrl_alpha = 2131232134;
	public static int abc_action_bar_item_background_material = 2131232135;
	public static int abc_btn_borderless_material = 2131232136;
	public static int abc_btn_check_material = 2131232137;
	public static int abc_btn_check_material_anim = 2131232138;
	/**
	 * Two fields differ only in their numeric suffix, 000 and 015, and get consecutive values
	 * 2131232139 and 2131232140. The same pattern repeats for the radio, switch and scrubber
	 * entries below.
	 */
	public static int abc_btn_check_to_on_mtrl_000 = 2131232139;
	public static int abc_btn_check_to_on_mtrl_015 = 2131232140;
	public static int abc_btn_colored_material = 2131232141;
	public static int abc_btn_default_mtrl_shape = 2131232142;
	public static int abc_btn_radio_material = 2131232143;
	public static int abc_btn_radio_material_anim = 2131232144;
	public static int abc_btn_radio_to_on_mtrl_000 = 2131232145;
	public static int abc_btn_radio_to_on_mtrl_015 = 2131232146;
	public static int abc_btn_switch_to_on_mtrl_00001 = 2131232147;
	public static int abc_btn_switch_to_on_mtrl_00012 = 2131232148;
	public static int abc_cab_background_internal_bg = 2131232149;
	public static int abc_cab_background_top_material = 2131232150;
	public static int abc_cab_background_top_mtrl_alpha = 2131232151;
	public static int abc_control_background_material = 2131232152;
	public static int abc_dialog_material_background = 2131232153;
	public static int abc_edit_text_material = 2131232154;
	public static int abc_ic_ab_back_material = 2131232155;
	public static int abc_ic_arrow_drop_right_black_24dp = 2131232156;
	public static int abc_ic_clear_material = 2131232157;
	public static int abc_ic_commit_search_api_mtrl_alpha = 2131232158;
	public static int abc_ic_go_search_api_material = 2131232159;
	public static int abc_ic_menu_copy_mtrl_am_alpha = 2131232160;
	public static int abc_ic_menu_cut_mtrl_alpha = 2131232161;
	public static int abc_ic_menu_overflow_material = 2131232162;
	public static int abc_ic_menu_paste_mtrl_am_alpha = 2131232163;
	public static int abc_ic_menu_selectall_mtrl_alpha = 2131232164;
	public static int abc_ic_menu_share_mtrl_alpha = 2131232165;
	public static int abc_ic_search_api_material = 2131232166;
	public static int abc_ic_voice_search_api_material = 2131232167;
	public static int abc_item_background_holo_dark = 2131232168;
	public static int abc_item_background_holo_light = 2131232169;
	public static int abc_list_divider_material = 2131232170;
	public static int abc_list_divider_mtrl_alpha = 2131232171;
	public static int abc_list_focused_holo = 2131232172;
	public static int abc_list_longpressed_holo = 2131232173;
	public static int abc_list_pressed_holo_dark = 2131232174;
	public static int abc_list_pressed_holo_light = 2131232175;
	public static int abc_list_selector_background_transition_holo_dark = 2131232176;
	public static int abc_list_selector_background_transition_holo_light = 2131232177;
	public static int abc_list_selector_disabled_holo_dark = 2131232178;
	public static int abc_list_selector_disabled_holo_light = 2131232179;
	public static int abc_list_selector_holo_dark = 2131232180;
	public static int abc_list_selector_holo_light = 2131232181;
	public static int abc_menu_hardkey_panel_mtrl_mult = 2131232182;
	public static int abc_popup_background_mtrl_mult = 2131232183;
	public static int abc_ratingbar_indicator_material = 2131232184;
	public static int abc_ratingbar_material = 2131232185;
	public static int abc_ratingbar_small_material = 2131232186;
	public static int abc_scrubber_control_off_mtrl_alpha = 2131232187;
	public static int abc_scrubber_control_to_pressed_mtrl_000 = 2131232188;
	public static int abc_scrubber_control_to_pressed_mtrl_005 = 2131232189;
	public static int abc_scrubber_primary_mtrl_alpha = 2131232190;
	public static int abc_scrubber_track_mtrl_alpha = 2131232191;
	public static int abc_seekbar_thumb_material = 2131232192;
	public static int abc_seekbar_tick_mark_material = 2131232193;
	public static int abc_seekbar_track_material = 2131232194;
	public static int abc_spinner_mtrl_am_alpha = 2131232195;
	public static int abc_spinner_textfield_background_material = 2131232196;
	/**
	 * The step from the previous field is 3 (2131232196 to 2131232199), so 2131232197 and
	 * 2131232198 are not named in this class. Code that computes an identifier by adding an offset
	 * to a neighbouring field would therefore land on an unnamed value.
	 */
	public static int abc_switch_thumb_material = 2131232199;
	public static int abc_switch_track_mtrl_alpha = 2131232200;
	public static int abc_tab_indicator_material = 2131232201;
	public static int abc_tab_indicator_mtrl_alpha = 2131232202;
	public static int abc_text_cursor_material = 2131232203;
	public static int abc_textfield_activated_mtrl_alpha = 2131232207;
	public static int abc_textfield_default_mtrl_alpha = 2131232208;
	public static int abc_textfield_search_activated_mtrl_alpha = 2131232209;
	public static int abc_textfield_search_default_mtrl_alpha = 2131232210;
	public static int abc_textfield_search_material = 2131232211;
	public static int abc_vector_test = 2131232212;
	/**
	 * The step is 39 (2131232212 to 2131232251), leaving a wide band of values with no field in
	 * this class between the two name groups.
	 */
	public static int avd_hide_password = 2131232251;
	public static int avd_show_password = 2131232252;
	/**
	 * The four checkbox fields run 2131232285 to 2131232288 without a gap. The radio block after
	 * it starts at 2131232290, so 2131232289 is skipped.
	 */
	public static int btn_checkbox_checked_mtrl = 2131232285;
	public static int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131232286;
	public static int btn_checkbox_unchecked_mtrl = 2131232287;
	public static int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131232288;
	public static int btn_radio_off_mtrl = 2131232290;
	public static int btn_radio_off_to_on_mtrl_animation = 2131232291;
	public static int btn_radio_on_mtrl = 2131232292;
	public static int btn_radio_on_to_off_mtrl_animation = 2131232293;
	/**
	 * The five design_ fields take the consecutive values 2131232371 through 2131232375.
	 */
	public static int design_fab_background = 2131232371;
	public static int design_ic_visibility = 2131232372;
	public static int design_ic_visibility_off = 2131232373;
	public static int design_password_eye = 2131232374;
	public static int design_snackbar_background = 2131232375;
	/**
	 * Neighbouring fields here are far apart: 2131232602, then 2131232752, then 2131232809.
	 * Ascending order still holds, so sorting by name prefix and sorting by value give the same
	 * sequence in this file.
	 */
	public static int ic_clock_black_24dp = 2131232602;
	public static int ic_keyboard_black_24dp = 2131232752;
	public static int ic_mtrl_checked_circle = 2131232809;
	public static int ic_mtrl_chip_checked_black = 2131232810;
	public static int ic_mtrl_chip_checked_circle = 2131232811;
	public static int ic_mtrl_chip_close_circle = 2131232812;
	/**
	 * The material_ fields run consecutively from 2131233212 to 2131233221.
	 */
	public static int material_cursor_drawable = 2131233212;
	public static int material_ic_calendar_black_24dp = 2131233213;
	public static int material_ic_clear_black_24dp = 2131233214;
	public static int material_ic_edit_black_24dp = 2131233215;
	public static int material_ic_keyboard_arrow_left_black_24dp = 2131233216;
	public static int material_ic_keyboard_arrow_next_black_24dp = 2131233217;
	public static int material_ic_keyboard_arrow_previous_black_24dp = 2131233218;
	public static int material_ic_keyboard_arrow_right_black_24dp = 2131233219;
	public static int material_ic_menu_arrow_down_black_24dp = 2131233220;
	public static int material_ic_menu_arrow_up_black_24dp = 2131233221;
	/**
	 * The mtrl_ values are not contiguous: 2131233257 is followed by 2131233261, and 2131233264 by
	 * 2131233278.
	 */
	public static int mtrl_dialog_background = 2131233253;
	public static int mtrl_dropdown_arrow = 2131233254;
	public static int mtrl_ic_arrow_drop_down = 2131233255;
	public static int mtrl_ic_arrow_drop_up = 2131233256;
	public static int mtrl_ic_cancel = 2131233257;
	/**
	 * 2131233258 to 2131233260 are not named in this class.
	 */
	public static int mtrl_ic_error = 2131233261;
	public static int mtrl_popupmenu_background = 2131233264;
	public static int mtrl_tabs_default_indicator = 2131233278;
	public static int navigation_empty_icon = 2131233279;
	/**
	 * The notification_ fields are consecutive from 2131233324 to 2131233330. After that the
	 * values jump to 2131233344, 2131233348 and 2131233350.
	 */
	public static int notification_action_background = 2131233324;
	public static int notification_bg = 2131233325;
	public static int notification_bg_low = 2131233326;
	public static int notification_bg_low_normal = 2131233327;
	public static int notification_bg_low_pressed = 2131233328;
	public static int notification_bg_normal = 2131233329;
	public static int notification_bg_normal_pressed = 2131233330;
	public static int notification_icon_background = 2131233344;
	public static int notification_template_icon_bg = 2131233348;
	public static int notification_template_icon_low_bg = 2131233349;
	public static int notification_tile_bg = 2131233350;
	public static int notify_panel_notification_icon_bg = 2131233352;
	public static int tooltip_frame_dark = 2131234056;
	public static int tooltip_frame_light = 2131234057;
	/**
	 * The nine vigour_alert_dialog fields take consecutive values 2131234084 to 2131234092. They
	 * are grouped in threes by suffix (cancel, del, ok), ordered background, normal, pressed.
	 */
	public static int vigour_alert_dialog_btn_background_cancel = 2131234084;
	public static int vigour_alert_dialog_btn_background_del = 2131234085;
	public static int vigour_alert_dialog_btn_background_ok = 2131234086;
	public static int vigour_alert_dialog_btn_normal_cancel = 2131234087;
	public static int vigour_alert_dialog_btn_normal_del = 2131234088;
	public static int vigour_alert_dialog_btn_normal_ok = 2131234089;
	public static int vigour_alert_dialog_btn_pressed_cancel = 2131234090;
	public static int vigour_alert_dialog_btn_pressed_del = 2131234091;
	public static int vigour_alert_dialog_btn_pressed_ok = 2131234092;
	/**
	 * The button fields run 2131234210 to 2131234212, then 2131234214, so 2131234213 is not named
	 * in this class.
	 */
	public static int vigour_btn_hightlight_background = 2131234210;
	public static int vigour_btn_hightlight_background_normal = 2131234211;
	public static int vigour_btn_hightlight_background_pressed = 2131234212;
	public static int vigour_btn_normal_background = 2131234214;
	public static int vigour_edittext_bold_line_background = 2131234285;
	public static int vigour_edittext_line_background = 2131234286;
	/**
	 * The seekbar fields are consecutive from 2131234504 to 2131234510. 2131234503, between
	 * fontadapt at 2131234502 and this run, has no field here.
	 */
	public static int vigour_seekbar_displaysize_progressdrawable = 2131234501;
	public static int vigour_seekbar_fontadapt_progressdrawable = 2131234502;
	public static int vigour_seekbar_level_horizontal_light = 2131234504;
	/**
	 * Names ending in os2_5 or os25 are kept as written. Each still sits at the next consecutive
	 * value, 2131234505 here, right after its counterpart without the suffix.
	 */
	public static int vigour_seekbar_level_horizontal_light_os2_5 = 2131234505;
	public static int vigour_seekbar_level_thumb_light = 2131234506;
	public static int vigour_seekbar_level_thumb_normal_light = 2131234507;
	public static int vigour_seekbar_level_thumb_os25 = 2131234508;
	public static int vigour_seekbar_level_tick_mark = 2131234509;
	public static int vigour_seekbar_level_tick_mark_os2_5 = 2131234510;
}
