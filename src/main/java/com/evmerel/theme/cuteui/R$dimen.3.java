/*
 * Holds a table of integer identifiers for dimension resources, one public static int per named
 * size, margin, padding, radius, offset or text size. Code elsewhere reads a field and passes the
 * number to the Android resource system, which returns the measured value for the current
 * configuration. The class computes nothing and has no methods. Every value in this file is larger
 * than the one above it, mostly by exactly one, with a few skipped values between groups. The
 * fields are plain static ints rather than final ones, so callers read their values at run time
 * instead of having them copied in at compile time.
 */
package com.evmerel.theme.cuteui;

/**
 * Declared final with only static members, so it is never subclassed and an instance would carry
 * no state; callers name members as R$dimen.fieldName. Because no field is final, none is a
 * compile-time constant. None can serve as a case label in a switch statement, and any code that
 * reads one gets the field's current value when it runs.
 */
public final class R$dimen
{
	/**
	 * The torviria_vtoolbar group runs from here through the xflip fold height. Its IDs rise one
	 * at a time from 0x7F070E71 to 0x7F070EF4: 0xEF4 minus 0xE71 is 0x83, or 131, plus one gives
	 * the 132 fields listed. Many names share a stem and differ only in a trailing suffix such as
	 * rom13_5, rom16_0, vos5_0 or vos7_0. This table has no lookup by suffix, so code that changes
	 * variant must name each field itself.
	 */
	public static int torviria_vtoolbar_menu_item_iconsize_needbg_vos7_0=0x7F070E71;
	public static int torviria_vtoolbar_menu_item_iconsize_rom13_5=0x7F070E72;
	public static int torviria_vtoolbar_menu_item_iconsize_rom16_0=0x7F070E73;
	public static int torviria_vtoolbar_menu_item_iconsize_vos7_0=0x7F070E74;
	/**
	 * margin_parent and margin are distinct resources, 0x7F070E75 and 0x7F070E76. Nothing in this
	 * class ties their values together, so changing one leaves the other as it was.
	 */
	public static int torviria_vtoolbar_menu_item_margin_parent_rom13_5=0x7F070E75;
	public static int torviria_vtoolbar_menu_item_margin_rom13_5=0x7F070E76;
	/**
	 * Text padding has separate start_end and top_bottom entries for each suffix. Horizontal and
	 * vertical padding are therefore two IDs to read, not one.
	 */
	public static int torviria_vtoolbar_menu_item_text_padding_start_end_rom13_5=0x7F070E77;
	public static int torviria_vtoolbar_menu_item_text_padding_start_end_vos5_0=0x7F070E78;
	public static int torviria_vtoolbar_menu_item_text_padding_top_bottom_rom13_5=0x7F070E79;
	public static int torviria_vtoolbar_menu_item_text_padding_top_bottom_vos5_0=0x7F070E7A;
	public static int torviria_vtoolbar_menu_item_width_rom13_5=0x7F070E7B;
	public static int torviria_vtoolbar_menu_item_width_rom16=0x7F070E7C;
	public static int torviria_vtoolbar_menu_item_width_vos5_0=0x7F070E7D;
	public static int torviria_vtoolbar_menu_item_width_vos7_0=0x7F070E7E;
	public static int torviria_vtoolbar_menu_text_linespacingextra_rom13_5=0x7F070E7F;
	public static int torviria_vtoolbar_menu_text_linespacingextra_vos5_0=0x7F070E80;
	/**
	 * These fade-length names use rom16_0 and romvos7_0 as they stand. A reference spelled with a
	 * plain vos7_0 suffix for this stem will not compile.
	 */
	public static int torviria_vtoolbar_menu_txt_marqueen_fade_length_rom16_0=0x7F070E81;
	public static int torviria_vtoolbar_menu_txt_marqueen_fade_length_romvos7_0=0x7F070E82;
	/**
	 * The uimode entries form bg, icon_bg and txt_bg families, each with its own top, bottom and
	 * startend padding. There is also a single bg strokewidth entry. Start and end share one
	 * field, so padding all four sides takes three IDs per family.
	 */
	public static int torviria_vtoolbar_menu_uimode_bg_padding_bottom_vos5_0=0x7F070E83;
	public static int torviria_vtoolbar_menu_uimode_bg_padding_startend_vos5_0=0x7F070E84;
	public static int torviria_vtoolbar_menu_uimode_bg_padding_top_vos5_0=0x7F070E85;
	public static int torviria_vtoolbar_menu_uimode_bg_strokewidth_rom14_0=0x7F070E86;
	public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_rom14_0=0x7F070E87;
	public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_bottom_vos7_0=0x7F070E88;
	public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_rom14_0=0x7F070E89;
	public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_startend_vos7_0=0x7F070E8A;
	public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_top_rom14_0=0x7F070E8B;
	public static int torviria_vtoolbar_menu_uimode_icon_bg_padding_top_vos7_0=0x7F070E8C;
	public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_rom14_0=0x7F070E8D;
	public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_bottom_vos7_0=0x7F070E8E;
	public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_rom14_0=0x7F070E8F;
	public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_startend_vos7_0=0x7F070E90;
	public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_top_rom14_0=0x7F070E91;
	public static int torviria_vtoolbar_menu_uimode_txt_bg_padding_top_vos7_0=0x7F070E92;
	public static int torviria_vtoolbar_menu_view_vertical_offset_rom13_5=0x7F070E93;
	/**
	 * Navigation sizes come as min height and min width pairs, each with a landstyle twin. A
	 * portrait or landscape choice therefore selects a different field rather than scaling the
	 * same one.
	 */
	public static int torviria_vtoolbar_navigation_menuview_button_maxheight_rom13_5=0x7F070E94;
	public static int torviria_vtoolbar_navigationview_minheight_landstyle_rom13_5=0x7F070E95;
	public static int torviria_vtoolbar_navigationview_minheight_landstyle_vos5_0=0x7F070E96;
	public static int torviria_vtoolbar_navigationview_minheight_rom13_5=0x7F070E97;
	public static int torviria_vtoolbar_navigationview_minheight_vos5_0=0x7F070E98;
	public static int torviria_vtoolbar_navigationview_minwidth_landstyle_rom13_5=0x7F070E99;
	public static int torviria_vtoolbar_navigationview_minwidth_landstyle_vos5_0=0x7F070E9A;
	public static int torviria_vtoolbar_navigationview_minwidth_rom13_5=0x7F070E9B;
	public static int torviria_vtoolbar_navigationview_minwidth_vos5_0=0x7F070E9C;
	/**
	 * Title offsets have separate entries for a title with a subtitle, a title without one, and an
	 * editmode case. The caller picks the field that matches which title lines are shown.
	 */
	public static int torviria_vtoolbar_offset_title_and_subtitle_editmode_vos6_0=0x7F070E9D;
	public static int torviria_vtoolbar_offset_title_and_subtitle_editmode_vos7_0=0x7F070E9E;
	public static int torviria_vtoolbar_offset_title_and_subtitle_rom13_5=0x7F070E9F;
	public static int torviria_vtoolbar_offset_title_and_subtitle_vos7_0=0x7F070EA0;
	public static int torviria_vtoolbar_offset_title_no_subtitle_rom13_5=0x7F070EA1;
	/**
	 * Start and end padding are separate fields, matched only by suffix. For example, end rom13_5
	 * is 0x7F070EA2 and start rom13_5 is 0x7F070EA5.
	 */
	public static int torviria_vtoolbar_padding_end_rom13_5=0x7F070EA2;
	public static int torviria_vtoolbar_padding_end_vos5_0=0x7F070EA3;
	public static int torviria_vtoolbar_padding_end_vos6_0=0x7F070EA4;
	public static int torviria_vtoolbar_padding_start_rom13_5=0x7F070EA5;
	public static int torviria_vtoolbar_padding_start_vos5_0=0x7F070EA6;
	public static int torviria_vtoolbar_padding_start_vos6_0=0x7F070EA7;
	/**
	 * The padtablet block runs from here through the second title size with subtitle, and it
	 * mirrors many of the phone entries around it. Several sizes come as max and min pairs under
	 * one stem. The pairing exists only in the names: this class holds IDs, not sizes, so nothing
	 * here keeps a min below its max.
	 */
	public static int torviria_vtoolbar_padtablet_button_text_size_max_vos7_0=0x7F070EA8;
	public static int torviria_vtoolbar_padtablet_button_text_size_min_vos7_0=0x7F070EA9;
	public static int torviria_vtoolbar_padtablet_collapsed_menuitem_icon_size_vos7_0=0x7F070EAA;
	public static int torviria_vtoolbar_padtablet_collapsed_subtitle_text_size_vos7_0=0x7F070EAB;
	public static int torviria_vtoolbar_padtablet_collapsed_symbol_font_size_vos7_0=0x7F070EAC;
	public static int torviria_vtoolbar_padtablet_collapsed_title_text_size_vos7_0=0x7F070EAD;
	/**
	 * default_height has four padtablet variants with consecutive IDs, 0x7F070EAE through
	 * 0x7F070EB1.
	 */
	public static int torviria_vtoolbar_padtablet_default_height_rom14_0=0x7F070EAE;
	public static int torviria_vtoolbar_padtablet_default_height_rom16_0=0x7F070EAF;
	public static int torviria_vtoolbar_padtablet_default_height_vos5_0=0x7F070EB0;
	public static int torviria_vtoolbar_padtablet_default_height_vos7_0=0x7F070EB1;
	public static int torviria_vtoolbar_padtablet_editbtn_delta_veroffset_rom13_5=0x7F070EB2;
	public static int torviria_vtoolbar_padtablet_expanded_menuitem_icon_size_vos7_0=0x7F070EB3;
	public static int torviria_vtoolbar_padtablet_expanded_subtitle_text_size_vos7_0=0x7F070EB4;
	public static int torviria_vtoolbar_padtablet_expanded_symbol_font_size_vos7_0=0x7F070EB5;
	public static int torviria_vtoolbar_padtablet_expanded_title_text_size_max_vos7_0=0x7F070EB6;
	public static int torviria_vtoolbar_padtablet_expanded_title_text_size_min_vos7_0=0x7F070EB7;
	/**
	 * first_title and second_title are separate title lines, each with its own offsets and sizes.
	 * The first-line entries start here and the second-line entries start at 0x7F070ECC.
	 */
	public static int torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom14_0=0x7F070EB8;
	public static int torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_rom16_0=0x7F070EB9;
	public static int torviria_vtoolbar_padtablet_first_title_and_subtitle_offset_vos7_0=0x7F070EBA;
	public static int torviria_vtoolbar_padtablet_first_title_text_size_max_rom16_0=0x7F070EBB;
	public static int torviria_vtoolbar_padtablet_first_title_text_size_max_vos7_0=0x7F070EBC;
	public static int torviria_vtoolbar_padtablet_first_title_text_size_min_rom16_0=0x7F070EBD;
	public static int torviria_vtoolbar_padtablet_first_title_text_size_min_vos7_0=0x7F070EBE;
	/**
	 * Besides the max and min pairs, single first_title_text_size entries exist for rom13_5,
	 * rom14_0 and rom15_0. Some suffixes therefore have one fixed size and others have a range.
	 */
	public static int torviria_vtoolbar_padtablet_first_title_text_size_rom13_5=0x7F070EBF;
	public static int torviria_vtoolbar_padtablet_first_title_text_size_rom14_0=0x7F070EC0;
	public static int torviria_vtoolbar_padtablet_first_title_text_size_rom15_0=0x7F070EC1;
	public static int torviria_vtoolbar_padtablet_horizontal_divider_height_rom13_5=0x7F070EC2;
	public static int torviria_vtoolbar_padtablet_horizontal_divider_height_rom15_0=0x7F070EC3;
	public static int torviria_vtoolbar_padtablet_internaltoolbar_marginend_base_vos7_0=0x7F070EC4;
	public static int torviria_vtoolbar_padtablet_logo_widthheight_rom13_5=0x7F070EC5;
	public static int torviria_vtoolbar_padtablet_menu_item_height_vos7_0=0x7F070EC6;
	public static int torviria_vtoolbar_padtablet_menu_item_margin_parent_rom13_5=0x7F070EC7;
	public static int torviria_vtoolbar_padtablet_menu_item_margin_rom13_5=0x7F070EC8;
	public static int torviria_vtoolbar_padtablet_menu_item_margin_rom16_0=0x7F070EC9;
	public static int torviria_vtoolbar_padtablet_menu_item_text_padding_start_end_vos7_0=0x7F070ECA;
	public static int torviria_vtoolbar_padtablet_menu_item_width_vos7_0=0x7F070ECB;
	public static int torviria_vtoolbar_padtablet_second_title_text_size_max_rom16_0=0x7F070ECC;
	public static int torviria_vtoolbar_padtablet_second_title_text_size_max_vos7_0=0x7F070ECD;
	public static int torviria_vtoolbar_padtablet_second_title_text_size_min_rom16_0=0x7F070ECE;
	public static int torviria_vtoolbar_padtablet_second_title_text_size_min_vos7_0=0x7F070ECF;
	public static int torviria_vtoolbar_padtablet_second_title_text_size_rom13_5=0x7F070ED0;
	public static int torviria_vtoolbar_padtablet_second_title_text_size_rom14_0=0x7F070ED1;
	/**
	 * The with_subtitle entry lets the second title size differ when a subtitle is present. Its
	 * phone counterpart without the padtablet token is 0x7F070EE2.
	 */
	public static int torviria_vtoolbar_padtablet_second_title_text_size_with_subtitle_rom14_0=0x7F070ED2;
	public static int torviria_vtoolbar_padtablet_subtitle_text_size_max_rom16_0=0x7F070ED3;
	public static int torviria_vtoolbar_padtablet_subtitle_text_size_max_vos7_0=0x7F070ED4;
	public static int torviria_vtoolbar_padtablet_subtitle_text_size_min_rom16_0=0x7F070ED5;
	public static int torviria_vtoolbar_padtablet_subtitle_text_size_min_vos7_0=0x7F070ED6;
	public static int torviria_vtoolbar_padtablet_subtitle_text_size_vos7_0=0x7F070ED7;
	/**
	 * The phone title entries resume here without the padtablet token and follow the same first
	 * and second line split.
	 */
	public static int torviria_vtoolbar_second_title_and_subtitle_offset_rom13_5=0x7F070ED8;
	public static int torviria_vtoolbar_second_title_and_subtitle_offset_rom16_0=0x7F070ED9;
	public static int torviria_vtoolbar_second_title_and_subtitle_offset_vos5_0=0x7F070EDA;
	public static int torviria_vtoolbar_second_title_text_size_max_rom16_0=0x7F070EDB;
	public static int torviria_vtoolbar_second_title_text_size_max_vos7_0=0x7F070EDC;
	public static int torviria_vtoolbar_second_title_text_size_min_rom16_0=0x7F070EDD;
	public static int torviria_vtoolbar_second_title_text_size_min_vos7_0=0x7F070EDE;
	public static int torviria_vtoolbar_second_title_text_size_rom13_5=0x7F070EDF;
	public static int torviria_vtoolbar_second_title_text_size_rom14_0=0x7F070EE0;
	public static int torviria_vtoolbar_second_title_text_size_vos5_0=0x7F070EE1;
	public static int torviria_vtoolbar_second_title_text_size_with_subtitle_rom14_0=0x7F070EE2;
	/**
	 * These phone subtitle ranges use rom13_5 and vos5_0, while the tablet subtitle ranges use
	 * rom16_0 and vos7_0. The two sets therefore do not pair one to one by suffix.
	 */
	public static int torviria_vtoolbar_subtitle_text_size_max_rom13_5=0x7F070EE3;
	public static int torviria_vtoolbar_subtitle_text_size_max_vos5_0=0x7F070EE4;
	public static int torviria_vtoolbar_subtitle_text_size_min_rom13_5=0x7F070EE5;
	public static int torviria_vtoolbar_subtitle_text_size_min_vos5_0=0x7F070EE6;
	/**
	 * titieview is the field name as spelled, and its suffixes here are vos5 and vos6 without a
	 * trailing _0. A reference written as titleview will not compile, even though the nearby
	 * titleview_nonavigation fields use that spelling.
	 */
	public static int torviria_vtoolbar_titieview_delta_veroffset_rom13_5=0x7F070EE7;
	public static int torviria_vtoolbar_titieview_delta_veroffset_vos5=0x7F070EE8;
	public static int torviria_vtoolbar_titieview_delta_veroffset_vos6=0x7F070EE9;
	public static int torviria_vtoolbar_titieview_first_delta_veroffset_rom13_5=0x7F070EEA;
	public static int torviria_vtoolbar_title_view_vertical_offset_rom13_5=0x7F070EEB;
	/**
	 * The nonavigation inset has a landstyle twin only for rom13_5. The vos5_0 and vos6_0 variants
	 * each have a single field.
	 */
	public static int torviria_vtoolbar_titleview_nonavigation_inset_start_landstyle_rom13_5=0x7F070EEC;
	public static int torviria_vtoolbar_titleview_nonavigation_inset_start_rom13_5=0x7F070EED;
	public static int torviria_vtoolbar_titleview_nonavigation_inset_start_vos5_0=0x7F070EEE;
	public static int torviria_vtoolbar_titleview_nonavigation_inset_start_vos6_0=0x7F070EEF;
	/**
	 * Minimum touch height and width are two separate IDs, so each axis is read on its own.
	 */
	public static int torviria_vtoolbar_touch_area_min_height_rom13_5=0x7F070EF0;
	public static int torviria_vtoolbar_touch_area_min_width_rom13_5=0x7F070EF1;
	public static int torviria_vtoolbar_vertical_line_width_rom13_5=0x7F070EF2;
	public static int torviria_vtoolbar_vertical_translation_x_rom13_5=0x7F070EF3;
	/**
	 * This is the last torviria entry, at 0x7F070EF4. The next group continues at 0x7F070EF5 with
	 * no skipped value.
	 */
	public static int torviria_vtoolbar_xflip_fold_default_height_rom13_5=0x7F070EF4;
	/**
	 * The os40 behavior pair gives a list item height and width. The os fold fields after it split
	 * button widths into single and double cases for two fold ranges, with fouth spelled as it
	 * stands.
	 */
	public static int os40_behavior_listitem_height=0x7F070EF5;
	public static int os40_behavior_listitem_width=0x7F070EF6;
	public static int os_first_second_fold_double_button_width=0x7F070EF7;
	public static int os_first_second_fold_single_button_width=0x7F070EF8;
	public static int os_third_fouth_fold_double_button_width=0x7F070EF9;
	public static int os_third_fouth_fold_single_button_width=0x7F070EFA;
	/**
	 * After 0x7F070EFA the sequence skips 0x7F070EFB and resumes here, so no ID can be worked out
	 * by adding an offset to a neighbour. The desktop_64 and desktop_65 sets each have the same
	 * six members in the same order, so code that switches layout can map them member for member.
	 */
	public static int pad_desktop_64_icon_radius=0x7F070EFC;
	public static int pad_desktop_64_icon_space_horizontal=0x7F070EFD;
	public static int pad_desktop_64_icon_space_vertical=0x7F070EFE;
	public static int pad_desktop_64_margin_screen_horizontal=0x7F070EFF;
	public static int pad_desktop_64_margin_screen_top=0x7F070F00;
	public static int pad_desktop_64_single_icon_size=0x7F070F01;
	public static int pad_desktop_65_icon_radius=0x7F070F02;
	public static int pad_desktop_65_icon_space_horizontal=0x7F070F03;
	public static int pad_desktop_65_icon_space_vertical=0x7F070F04;
	public static int pad_desktop_65_margin_screen_horizontal=0x7F070F05;
	public static int pad_desktop_65_margin_screen_top=0x7F070F06;
	public static int pad_desktop_65_single_icon_size=0x7F070F07;
	public static int pad_dialog_width=0x7F070F08;
	/**
	 * The dock has four fields: icon radius, item size, item space and bottom margin.
	 */
	public static int pad_dock_icon_radius=0x7F070F09;
	public static int pad_dock_item_size=0x7F070F0A;
	public static int pad_dock_item_space=0x7F070F0B;
	public static int pad_dock_margin_bottom=0x7F070F0C;
	/**
	 * Two values are skipped between pad_dock_margin_bottom at 0x7F070F0C and this entry at
	 * 0x7F070F0F.
	 */
	public static int pad_reslist_thumb_theme_land_height=0x7F070F0F;
	public static int pad_reslist_thumb_theme_land_width=0x7F070F10;
	public static int pad_wallpaper_aggregation_full_screen=0x7F070F11;
	public static int pad_wallpaper_full_screen_gap12=0x7F070F12;
	/**
	 * padding_top_msg_time and its _10 twin are distinct resources with adjacent IDs.
	 */
	public static int padding_top_msg_time=0x7F070F13;
	public static int padding_top_msg_time_10=0x7F070F14;
	public static int panel_menu_list_width=0x7F070F15;
	public static int partition_item_img_height=0x7F070F16;
	public static int partition_item_img_width=0x7F070F17;
	public static int pay_dialog_item_height=0x7F070F18;
	public static int pay_dialog_shopping_car_item_img_height=0x7F070F19;
	public static int pay_dialog_shopping_car_item_img_width=0x7F070F1A;
	/**
	 * The sequence jumps from 0x7F070F1A to 0x7F070F21, skipping six values. The point entries
	 * keep solidline_lenght spelled as it stands.
	 */
	public static int point_icon_textsize=0x7F070F21;
	public static int point_popup_sign_margin_top=0x7F070F22;
	public static int point_popup_sign_solidline_lenght=0x7F070F23;
	/**
	 * From 0x7F070F23 to 0x7F070F32, fourteen values are skipped. This is the largest jump in the
	 * file.
	 */
	public static int pop_up_height=0x7F070F32;
	public static int pop_up_width=0x7F070F33;
	public static int popup_bg_light_img_h=0x7F070F34;
	public static int popup_root_layout_margin_t=0x7F070F35;
	public static int popup_up_layout_margin_t=0x7F070F36;
	public static int popup_up_layout_w=0x7F070F37;
	/**
	 * The entries ending in 1 are separate from the unsuffixed popup_window_height and
	 * popup_window_width. Each pair is read through its own ID.
	 */
	public static int popup_window_height=0x7F070F38;
	public static int popup_window_height1=0x7F070F39;
	public static int popup_window_width=0x7F070F3A;
	public static int popup_window_width1=0x7F070F3B;
	public static int port_land_margin_24_40=0x7F070F3C;
	/**
	 * preferenceRightMargin at 0x7F070F3D and preference_right_margin at 0x7F070F44 are two fields
	 * with different IDs. Code that reads one does not get the other.
	 */
	public static int preferenceRightMargin=0x7F070F3D;
	public static int preference_category_minHeight=0x7F070F3E;
	public static int preference_divider_height=0x7F070F3F;
	public static int preference_dropdown_padding_start=0x7F070F40;
	public static int preference_explain_category_minHeight=0x7F070F41;
	public static int preference_icon_minWidth=0x7F070F42;
	public static int preference_left_margin=0x7F070F43;
	public static int preference_right_margin=0x7F070F44;
	public static int preference_seekbar_padding_horizontal=0x7F070F45;
	public static int preference_seekbar_padding_vertical=0x7F070F46;
	public static int preference_seekbar_value_minWidth=0x7F070F47;
	public static int preference_title_margin_start=0x7F070F48;
	/**
	 * The header and detail widths are independent entries. This class has no rule that relates
	 * them to each other.
	 */
	public static int preferences_detail_width=0x7F070F49;
	public static int preferences_header_width=0x7F070F4A;
	public static int preview_collect_str_size=0x7F070F4B;
	public static int preview_font_size=0x7F070F4C;
	/**
	 * The _fold entries are stand-alone fields; no unsuffixed twin appears next to them in this
	 * group.
	 */
	public static int preview_input_img_height_fold=0x7F070F4D;
	public static int preview_input_img_width_fold=0x7F070F4E;
	public static int preview_theme_fold_height=0x7F070F4F;
	public static int preview_theme_fold_width=0x7F070F50;
	public static int price_layout_max_width_fold=0x7F070F51;
	public static int privacy_policy_text_size=0x7F070F52;
	public static int progress_text_size=0x7F070F53;
	/**
	 * promcard has separate show and hide translation offsets, with tranlation spelled as it
	 * stands. Both sit beside the card width and height.
	 */
	public static int promcard_height=0x7F070F54;
	public static int promcard_hide_tranlation_offset=0x7F070F55;
	public static int promcard_show_tranlation_offset=0x7F070F56;
	public static int promcard_width=0x7F070F57;
	/**
	 * Between 0x7F070F57 and this entry, two values are skipped. Four more are skipped before
	 * publish_comment_score_text_size at 0x7F070F5F.
	 */
	public static int publish_comment_edit_layout_margin_top=0x7F070F5A;
	public static int publish_comment_score_text_size=0x7F070F5F;
	public static int push_notify_cover_height=0x7F070F60;
	public static int push_notify_icon_height=0x7F070F61;
	/**
	 * push_notify_icon_height has three fields: unsuffixed, rom20 and rom30. Each has its own ID.
	 */
	public static int push_notify_icon_height_rom20=0x7F070F62;
	public static int push_notify_icon_height_rom30=0x7F070F63;
	public static int push_notify_icon_marginLeft=0x7F070F64;
	public static int push_notify_icon_marginRight=0x7F070F65;
	public static int push_notify_icon_padding=0x7F070F66;
	public static int quick_search_title_bg_radius=0x7F070F67;
	public static int radius_footer_btn=0x7F070F68;
	public static int radius_res_card=0x7F070F69;
	public static int radius_share_iv=0x7F070F6A;
	/**
	 * rank_comp item sizes, margins and title sizes are individual fields. The two title sizes
	 * each have a _new twin, and top_one and top_next each have a height and width pair.
	 */
	public static int rank_comp_item_img_height=0x7F070F6B;
	public static int rank_comp_item_img_width=0x7F070F6C;
	public static int rank_comp_item_margin_one_bottom=0x7F070F6D;
	public static int rank_comp_item_margin_right=0x7F070F6E;
	public static int rank_comp_item_margin_three_bottom=0x7F070F6F;
	public static int rank_comp_item_margin_two_bottom=0x7F070F70;
	public static int rank_comp_item_one_margin_right=0x7F070F71;
	public static int rank_comp_item_title_size=0x7F070F72;
	public static int rank_comp_item_title_size_new=0x7F070F73;
	public static int rank_comp_item_title_sub_size=0x7F070F74;
	public static int rank_comp_item_title_sub_size_new=0x7F070F75;
	public static int rank_comp_top_next_height=0x7F070F76;
	public static int rank_comp_top_next_width=0x7F070F77;
	public static int rank_comp_top_one_height=0x7F070F78;
	public static int rank_comp_top_one_width=0x7F070F79;
	/**
	 * The remaining rank fields cover the inner radius, item width and subtitle underline
	 * geometry. The underline uses separate top and bottom margins.
	 */
	public static int rank_inside_item_radius=0x7F070F7A;
	public static int rank_item_width=0x7F070F7B;
	public static int rank_sub_title_underline_height=0x7F070F7C;
	public static int rank_sub_title_underline_width=0x7F070F7D;
	public static int rank_title_margin_start=0x7F070F7E;
	public static int rank_underline_margin_bottom=0x7F070F7F;
	public static int rank_underline_margin_top=0x7F070F80;
	public static int raster_theme_description_text_size=0x7F070F81;
	public static int recommend_font_radius=0x7F070F82;
	public static int recommend_gift_bottom=0x7F070F83;
	public static int recommend_gift_img_h=0x7F070F84;
	public static int recommend_group_more_size=0x7F070F85;
	public static int recommend_group_text_size=0x7F070F86;
	public static int recommend_grouptitle_margin_left=0x7F070F87;
	public static int recommend_title_margin=0x7F070F88;
	/**
	 * The record_layout names use the h, w, t, s and s_e endings as they stand, each one a
	 * separate field. furture is spelled as written.
	 */
	public static int record_layout_dash_line_h=0x7F070F89;
	public static int record_layout_dash_margin_w=0x7F070F8A;
	public static int record_layout_h=0x7F070F8B;
	public static int record_layout_item_h=0x7F070F8C;
	public static int record_layout_item_margin_s=0x7F070F8D;
	public static int record_layout_item_w=0x7F070F8E;
	public static int record_layout_line_h=0x7F070F8F;
	public static int record_layout_line_margin_t=0x7F070F90;
	public static int record_layout_padding_s_e=0x7F070F91;
	public static int record_layout_sign_furture_info_h=0x7F070F92;
	public static int record_layout_sign_furture_info_margin_t=0x7F070F93;
	public static int record_layout_sign_furture_info_textsize=0x7F070F94;
	public static int record_layout_sign_instruction_h=0x7F070F95;
	public static int record_layout_sign_instruction_margin_t=0x7F070F96;
	public static int record_layout_sign_instruction_textsize=0x7F070F97;
	public static int record_layout_solid_line_w=0x7F070F98;
	public static int record_layout_solid_margin_s=0x7F070F99;
	/**
	 * The record_sign_item fields combine width and height into one w_h entry where both are the
	 * same size. Text margins and sizes are read separately.
	 */
	public static int record_sign_item_cion_img_w_h=0x7F070F9A;
	public static int record_sign_item_num_text_margin_t=0x7F070F9B;
	public static int record_sign_item_status_img_margin_t=0x7F070F9C;
	public static int record_sign_item_status_img_w_h=0x7F070F9D;
	public static int record_sign_item_value_text_w_h=0x7F070F9E;
	public static int record_sign_item_value_textsize=0x7F070F9F;
	/**
	 * This last entry is 0x7F070FA0, and the class has no other members after it.
	 */
	public static int records_delete_btn_height=0x7F070FA0;

}
