/*
 * Holds one block of int constants in a final class, each named after an image asset and set to a
 * fixed hexadecimal value, with no methods, state or call order. Values start at 0x7f080d62 and
 * rise by exactly one per field down to 0x7f080e9e. That gives 317 consecutive values, because
 * 0xe9e minus 0xd62 is 0x13c, which is 316. The names run in ascending character order, so the
 * value order and the name order match.
 */
package com.evmerel.theme.crop;

/**
 * The class is final and all its members are static final int, so callers only read the constants
 * by class name. Because each field is set from a literal, Java treats it as a compile-time
 * constant. Other classes copy the number into their own compiled code, so changing a value here
 * reaches them only after they are compiled again.
 */
public final class R$drawable {

	/**
	 * This is the lowest value in the block. Every later field is this value plus its offset from
	 * here, so the last field, 316 places on, ends at 0x7f080e9e.
	 */
	public static final int vigour_btn_title_create_disable = 0x7f080d62;
	public static final int vigour_btn_title_create_normal = 0x7f080d63;
	public static final int vigour_btn_title_create_pressed = 0x7f080d64;
	public static final int vigour_btn_title_default = 0x7f080d65;
	public static final int vigour_btn_title_disable = 0x7f080d66;
	public static final int vigour_btn_title_normal = 0x7f080d67;
	public static final int vigour_btn_title_pressed = 0x7f080d68;
	/**
	 * The three uncheck names sort right after the title entries and take the next three values,
	 * 0xd69 to 0xd6b. A name inserted anywhere in this run would shift every later value up by
	 * one.
	 */
	public static final int vigour_btn_uncheck = 0x7f080d69;
	public static final int vigour_btn_uncheck_icon = 0x7f080d6a;
	public static final int vigour_btn_uncheck_vector = 0x7f080d6b;
	public static final int vigour_check = 0x7f080d6c;
	public static final int vigour_check_vector = 0x7f080d6d;
	/**
	 * The name is used as it stands. Its value, 0x7f080d6e, follows vigour_check_vector because
	 * "_" sorts before "b" in character order.
	 */
	public static final int vigour_checkbox_part_drawable_os_1_0 = 0x7f080d6e;
	public static final int vigour_context_list_dialog_scrollbar = 0x7f080d6f;
	/**
	 * The contextmenu entries come in dark and light pairs for each of the normal, pressed and
	 * expanded forms. They take the consecutive values 0xd70 to 0xd7c.
	 */
	public static final int vigour_contextmenu_bg_light = 0x7f080d70;
	public static final int vigour_contextmenu_more_dark = 0x7f080d71;
	public static final int vigour_contextmenu_more_expanded_dark = 0x7f080d72;
	public static final int vigour_contextmenu_more_expanded_light = 0x7f080d73;
	public static final int vigour_contextmenu_more_expanded_normal_dark = 0x7f080d74;
	public static final int vigour_contextmenu_more_expanded_normal_light = 0x7f080d75;
	public static final int vigour_contextmenu_more_expanded_pressed_dark = 0x7f080d76;
	public static final int vigour_contextmenu_more_expanded_pressed_light = 0x7f080d77;
	public static final int vigour_contextmenu_more_light = 0x7f080d78;
	public static final int vigour_contextmenu_more_normal_dark = 0x7f080d79;
	public static final int vigour_contextmenu_more_normal_light = 0x7f080d7a;
	public static final int vigour_contextmenu_more_pressed_dark = 0x7f080d7b;
	public static final int vigour_contextmenu_more_pressed_light = 0x7f080d7c;
	public static final int vigour_dialog_black = 0x7f080d7d;
	public static final int vigour_dialog_bottom_light = 0x7f080d7e;
	public static final int vigour_dialog_btn = 0x7f080d7f;
	/**
	 * The dialog button constants are grouped by shape (all_round, left_round, not_round,
	 * right_round), each with disable, normal and pressed forms. The plain disable, normal and
	 * pressed entries sit between those shapes, at 0xd83, 0xd87 and 0xd8b, because of character
	 * order.
	 */
	public static final int vigour_dialog_button_all_round_disable = 0x7f080d80;
	public static final int vigour_dialog_button_all_round_normal = 0x7f080d81;
	public static final int vigour_dialog_button_all_round_pressed = 0x7f080d82;
	public static final int vigour_dialog_button_disable = 0x7f080d83;
	public static final int vigour_dialog_button_left_round_disable = 0x7f080d84;
	public static final int vigour_dialog_button_left_round_normal = 0x7f080d85;
	public static final int vigour_dialog_button_left_round_pressed = 0x7f080d86;
	public static final int vigour_dialog_button_normal = 0x7f080d87;
	public static final int vigour_dialog_button_not_round_disable = 0x7f080d88;
	public static final int vigour_dialog_button_not_round_normal = 0x7f080d89;
	public static final int vigour_dialog_button_not_round_pressed = 0x7f080d8a;
	public static final int vigour_dialog_button_pressed = 0x7f080d8b;
	public static final int vigour_dialog_button_right_round_disable = 0x7f080d8c;
	public static final int vigour_dialog_button_right_round_normal = 0x7f080d8d;
	public static final int vigour_dialog_button_right_round_pressed = 0x7f080d8e;
	public static final int vigour_dialog_close_btn_dark = 0x7f080d8f;
	public static final int vigour_dialog_close_btn_light = 0x7f080d90;
	/**
	 * The plain name and its os_4_0 variant are separate constants with neighbouring values, 0xd91
	 * and 0xd92. Each name has its own value even where the names share a stem.
	 */
	public static final int vigour_dialog_full_light = 0x7f080d91;
	public static final int vigour_dialog_full_light_os_4_0 = 0x7f080d92;
	public static final int vigour_dialog_list_content_bg = 0x7f080d93;
	public static final int vigour_dialog_list_content_for_android = 0x7f080d94;
	public static final int vigour_dialog_list_content_has_title = 0x7f080d95;
	public static final int vigour_dialog_middle_light = 0x7f080d96;
	public static final int vigour_dialog_top_light = 0x7f080d97;
	public static final int vigour_divider_horizontal_bright_opaque = 0x7f080d98;
	public static final int vigour_divider_horizontal_dark_bright = 0x7f080d99;
	public static final int vigour_divider_horizontal_dark_opaque = 0x7f080d9a;
	public static final int vigour_divider_horizontal_light = 0x7f080d9b;
	/**
	 * vigour_edit_text_light comes before the vigour_edittext names because "_" sorts before "t".
	 * That is why these three values run 0xd9c, 0xd9d and 0xd9e in this order.
	 */
	public static final int vigour_edit_text_light = 0x7f080d9c;
	public static final int vigour_edittext_bold_line_background = 0x7f080d9d;
	public static final int vigour_edittext_line_background = 0x7f080d9e;
	public static final int vigour_font_weight_progress_horizontal_light = 0x7f080d9f;
	public static final int vigour_grid_selector_background_focus_light = 0x7f080da0;
	public static final int vigour_grid_selector_background_pressed_light = 0x7f080da1;
	public static final int vigour_grid_selector_bg_light = 0x7f080da2;
	public static final int vigour_hot_search_icon_light = 0x7f080da3;
	/**
	 * The ic_btn_arrow entries sort before the icon_arrow entries because "_" sorts before "o".
	 * Each set has eight dark and light variants, at 0xda4 to 0xdab and 0xdac to 0xdb3.
	 */
	public static final int vigour_ic_btn_arrow_dark = 0x7f080da4;
	public static final int vigour_ic_btn_arrow_disable_dark = 0x7f080da5;
	public static final int vigour_ic_btn_arrow_disable_light = 0x7f080da6;
	public static final int vigour_ic_btn_arrow_light = 0x7f080da7;
	public static final int vigour_ic_btn_arrow_normal_dark = 0x7f080da8;
	public static final int vigour_ic_btn_arrow_normal_light = 0x7f080da9;
	public static final int vigour_ic_btn_arrow_pressed_dark = 0x7f080daa;
	public static final int vigour_ic_btn_arrow_pressed_light = 0x7f080dab;
	public static final int vigour_icon_arrow_dark = 0x7f080dac;
	public static final int vigour_icon_arrow_disable_dark = 0x7f080dad;
	public static final int vigour_icon_arrow_disable_light = 0x7f080dae;
	public static final int vigour_icon_arrow_light = 0x7f080daf;
	public static final int vigour_icon_arrow_normal_dark = 0x7f080db0;
	public static final int vigour_icon_arrow_normal_light = 0x7f080db1;
	public static final int vigour_icon_arrow_pressed_dark = 0x7f080db2;
	public static final int vigour_icon_arrow_pressed_light = 0x7f080db3;
	public static final int vigour_icon_edit_clear = 0x7f080db4;
	/**
	 * The dark indicator frames use two-digit suffixes 00 to 59. The zero padding keeps character
	 * order equal to number order, so frame n has value 0x7f080db5 plus n. For example, frame 10
	 * is 0xdb5 + 0xa = 0xdbf.
	 */
	public static final int vigour_indicator_anim_dark_00 = 0x7f080db5;
	public static final int vigour_indicator_anim_dark_01 = 0x7f080db6;
	public static final int vigour_indicator_anim_dark_02 = 0x7f080db7;
	public static final int vigour_indicator_anim_dark_03 = 0x7f080db8;
	public static final int vigour_indicator_anim_dark_04 = 0x7f080db9;
	public static final int vigour_indicator_anim_dark_05 = 0x7f080dba;
	public static final int vigour_indicator_anim_dark_06 = 0x7f080dbb;
	public static final int vigour_indicator_anim_dark_07 = 0x7f080dbc;
	public static final int vigour_indicator_anim_dark_08 = 0x7f080dbd;
	public static final int vigour_indicator_anim_dark_09 = 0x7f080dbe;
	public static final int vigour_indicator_anim_dark_10 = 0x7f080dbf;
	public static final int vigour_indicator_anim_dark_11 = 0x7f080dc0;
	public static final int vigour_indicator_anim_dark_12 = 0x7f080dc1;
	public static final int vigour_indicator_anim_dark_13 = 0x7f080dc2;
	public static final int vigour_indicator_anim_dark_14 = 0x7f080dc3;
	public static final int vigour_indicator_anim_dark_15 = 0x7f080dc4;
	public static final int vigour_indicator_anim_dark_16 = 0x7f080dc5;
	public static final int vigour_indicator_anim_dark_17 = 0x7f080dc6;
	public static final int vigour_indicator_anim_dark_18 = 0x7f080dc7;
	public static final int vigour_indicator_anim_dark_19 = 0x7f080dc8;
	public static final int vigour_indicator_anim_dark_20 = 0x7f080dc9;
	public static final int vigour_indicator_anim_dark_21 = 0x7f080dca;
	public static final int vigour_indicator_anim_dark_22 = 0x7f080dcb;
	public static final int vigour_indicator_anim_dark_23 = 0x7f080dcc;
	public static final int vigour_indicator_anim_dark_24 = 0x7f080dcd;
	public static final int vigour_indicator_anim_dark_25 = 0x7f080dce;
	public static final int vigour_indicator_anim_dark_26 = 0x7f080dcf;
	public static final int vigour_indicator_anim_dark_27 = 0x7f080dd0;
	public static final int vigour_indicator_anim_dark_28 = 0x7f080dd1;
	public static final int vigour_indicator_anim_dark_29 = 0x7f080dd2;
	public static final int vigour_indicator_anim_dark_30 = 0x7f080dd3;
	public static final int vigour_indicator_anim_dark_31 = 0x7f080dd4;
	public static final int vigour_indicator_anim_dark_32 = 0x7f080dd5;
	public static final int vigour_indicator_anim_dark_33 = 0x7f080dd6;
	public static final int vigour_indicator_anim_dark_34 = 0x7f080dd7;
	public static final int vigour_indicator_anim_dark_35 = 0x7f080dd8;
	public static final int vigour_indicator_anim_dark_36 = 0x7f080dd9;
	public static final int vigour_indicator_anim_dark_37 = 0x7f080dda;
	public static final int vigour_indicator_anim_dark_38 = 0x7f080ddb;
	public static final int vigour_indicator_anim_dark_39 = 0x7f080ddc;
	public static final int vigour_indicator_anim_dark_40 = 0x7f080ddd;
	public static final int vigour_indicator_anim_dark_41 = 0x7f080dde;
	public static final int vigour_indicator_anim_dark_42 = 0x7f080ddf;
	public static final int vigour_indicator_anim_dark_43 = 0x7f080de0;
	public static final int vigour_indicator_anim_dark_44 = 0x7f080de1;
	public static final int vigour_indicator_anim_dark_45 = 0x7f080de2;
	public static final int vigour_indicator_anim_dark_46 = 0x7f080de3;
	public static final int vigour_indicator_anim_dark_47 = 0x7f080de4;
	public static final int vigour_indicator_anim_dark_48 = 0x7f080de5;
	public static final int vigour_indicator_anim_dark_49 = 0x7f080de6;
	public static final int vigour_indicator_anim_dark_50 = 0x7f080de7;
	public static final int vigour_indicator_anim_dark_51 = 0x7f080de8;
	public static final int vigour_indicator_anim_dark_52 = 0x7f080de9;
	public static final int vigour_indicator_anim_dark_53 = 0x7f080dea;
	public static final int vigour_indicator_anim_dark_54 = 0x7f080deb;
	public static final int vigour_indicator_anim_dark_55 = 0x7f080dec;
	public static final int vigour_indicator_anim_dark_56 = 0x7f080ded;
	public static final int vigour_indicator_anim_dark_57 = 0x7f080dee;
	public static final int vigour_indicator_anim_dark_58 = 0x7f080def;
	/**
	 * This is the last dark frame. 0xdf0 minus 0xdb5 is 0x3b, which is 59, so the dark set holds
	 * 60 consecutive values with no gaps.
	 */
	public static final int vigour_indicator_anim_dark_59 = 0x7f080df0;
	/**
	 * The light indicator frames follow straight after the dark set and also run 00 to 59. Their
	 * values go from 0xdf1 to 0xe2c, and 0xe2c minus 0xdf1 is again 59, so the set has 60 entries.
	 */
	public static final int vigour_indicator_anim_light_00 = 0x7f080df1;
	public static final int vigour_indicator_anim_light_01 = 0x7f080df2;
	public static final int vigour_indicator_anim_light_02 = 0x7f080df3;
	public static final int vigour_indicator_anim_light_03 = 0x7f080df4;
	public static final int vigour_indicator_anim_light_04 = 0x7f080df5;
	public static final int vigour_indicator_anim_light_05 = 0x7f080df6;
	public static final int vigour_indicator_anim_light_06 = 0x7f080df7;
	public static final int vigour_indicator_anim_light_07 = 0x7f080df8;
	public static final int vigour_indicator_anim_light_08 = 0x7f080df9;
	public static final int vigour_indicator_anim_light_09 = 0x7f080dfa;
	public static final int vigour_indicator_anim_light_10 = 0x7f080dfb;
	public static final int vigour_indicator_anim_light_11 = 0x7f080dfc;
	public static final int vigour_indicator_anim_light_12 = 0x7f080dfd;
	public static final int vigour_indicator_anim_light_13 = 0x7f080dfe;
	public static final int vigour_indicator_anim_light_14 = 0x7f080dff;
	/**
	 * The low digits roll over from 0xdff to 0xe00 here. Only the low sixteen bits change within
	 * the block, and the shared upper part 0x7f08 stays the same for every field.
	 */
	public static final int vigour_indicator_anim_light_15 = 0x7f080e00;
	public static final int vigour_indicator_anim_light_16 = 0x7f080e01;
	public static final int vigour_indicator_anim_light_17 = 0x7f080e02;
	public static final int vigour_indicator_anim_light_18 = 0x7f080e03;
	public static final int vigour_indicator_anim_light_19 = 0x7f080e04;
	public static final int vigour_indicator_anim_light_20 = 0x7f080e05;
	public static final int vigour_indicator_anim_light_21 = 0x7f080e06;
	public static final int vigour_indicator_anim_light_22 = 0x7f080e07;
	public static final int vigour_indicator_anim_light_23 = 0x7f080e08;
	public static final int vigour_indicator_anim_light_24 = 0x7f080e09;
	public static final int vigour_indicator_anim_light_25 = 0x7f080e0a;
	public static final int vigour_indicator_anim_light_26 = 0x7f080e0b;
	public static final int vigour_indicator_anim_light_27 = 0x7f080e0c;
	public static final int vigour_indicator_anim_light_28 = 0x7f080e0d;
	public static final int vigour_indicator_anim_light_29 = 0x7f080e0e;
	public static final int vigour_indicator_anim_light_30 = 0x7f080e0f;
	public static final int vigour_indicator_anim_light_31 = 0x7f080e10;
	public static final int vigour_indicator_anim_light_32 = 0x7f080e11;
	public static final int vigour_indicator_anim_light_33 = 0x7f080e12;
	public static final int vigour_indicator_anim_light_34 = 0x7f080e13;
	public static final int vigour_indicator_anim_light_35 = 0x7f080e14;
	public static final int vigour_indicator_anim_light_36 = 0x7f080e15;
	public static final int vigour_indicator_anim_light_37 = 0x7f080e16;
	public static final int vigour_indicator_anim_light_38 = 0x7f080e17;
	public static final int vigour_indicator_anim_light_39 = 0x7f080e18;
	public static final int vigour_indicator_anim_light_40 = 0x7f080e19;
	public static final int vigour_indicator_anim_light_41 = 0x7f080e1a;
	public static final int vigour_indicator_anim_light_42 = 0x7f080e1b;
	public static final int vigour_indicator_anim_light_43 = 0x7f080e1c;
	public static final int vigour_indicator_anim_light_44 = 0x7f080e1d;
	public static final int vigour_indicator_anim_light_45 = 0x7f080e1e;
	public static final int vigour_indicator_anim_light_46 = 0x7f080e1f;
	public static final int vigour_indicator_anim_light_47 = 0x7f080e20;
	public static final int vigour_indicator_anim_light_48 = 0x7f080e21;
	public static final int vigour_indicator_anim_light_49 = 0x7f080e22;
	public static final int vigour_indicator_anim_light_50 = 0x7f080e23;
	public static final int vigour_indicator_anim_light_51 = 0x7f080e24;
	public static final int vigour_indicator_anim_light_52 = 0x7f080e25;
	public static final int vigour_indicator_anim_light_53 = 0x7f080e26;
	public static final int vigour_indicator_anim_light_54 = 0x7f080e27;
	public static final int vigour_indicator_anim_light_55 = 0x7f080e28;
	public static final int vigour_indicator_anim_light_56 = 0x7f080e29;
	public static final int vigour_indicator_anim_light_57 = 0x7f080e2a;
	public static final int vigour_indicator_anim_light_58 = 0x7f080e2b;
	public static final int vigour_indicator_anim_light_59 = 0x7f080e2c;
	/**
	 * This marks the end of the animation frame sets and the return to single named entries. The
	 * values carry straight on from the last light frame.
	 */
	public static final int vigour_item_background_light = 0x7f080e2d;
	public static final int vigour_item_bg_light = 0x7f080e2e;
	public static final int vigour_launcher_indicator_light_active = 0x7f080e2f;
	public static final int vigour_launcher_indicator_light_normal = 0x7f080e30;
	public static final int vigour_linear_view_divider_light = 0x7f080e31;
	public static final int vigour_list_bg_light = 0x7f080e32;
	public static final int vigour_list_drop_down_bg_light = 0x7f080e33;
	public static final int vigour_list_focused = 0x7f080e34;
	public static final int vigour_list_menu_bg_disabled_light = 0x7f080e35;
	public static final int vigour_list_menu_bg_focus_light = 0x7f080e36;
	public static final int vigour_list_menu_bg_light = 0x7f080e37;
	/**
	 * The name is used as written, with "pressd". Its sort position, after "light" and before the
	 * list_pressed entries, puts it at 0xe38.
	 */
	public static final int vigour_list_menu_bg_pressd_light = 0x7f080e38;
	public static final int vigour_list_pressed_dark = 0x7f080e39;
	public static final int vigour_list_pressed_light = 0x7f080e3a;
	public static final int vigour_list_search_bar_bg_light = 0x7f080e3b;
	public static final int vigour_list_search_bg_disable_light = 0x7f080e3c;
	public static final int vigour_list_search_bg_normal_light = 0x7f080e3d;
	public static final int vigour_list_search_icon_light = 0x7f080e3e;
	/**
	 * The list_selector entries come in bright and light variants. They are ordered by whole-name
	 * character order rather than by variant, so bright and light alternate across 0xe3f to 0xe47.
	 */
	public static final int vigour_list_selector_bg_bright = 0x7f080e3f;
	public static final int vigour_list_selector_bg_disabled_bright = 0x7f080e40;
	public static final int vigour_list_selector_bg_disabled_light = 0x7f080e41;
	public static final int vigour_list_selector_bg_focus_bright = 0x7f080e42;
	public static final int vigour_list_selector_bg_focused_light = 0x7f080e43;
	public static final int vigour_list_selector_bg_longpress_light = 0x7f080e44;
	public static final int vigour_list_selector_bg_pressed_bright = 0x7f080e45;
	public static final int vigour_list_selector_bg_pressed_light = 0x7f080e46;
	public static final int vigour_list_selector_disabled_light = 0x7f080e47;
	public static final int vigour_list_transition_bg_light = 0x7f080e48;
	public static final int vigour_markup_view_bg_light = 0x7f080e49;
	public static final int vigour_menu_bg_light = 0x7f080e4a;
	public static final int vigour_picker_banner_light = 0x7f080e4b;
	public static final int vigour_popup_dialog_bottom = 0x7f080e4c;
	public static final int vigour_popup_dialog_top = 0x7f080e4d;
	/**
	 * The preference entries cover all_round, bottom, top and unround forms, plus plain and
	 * selected backgrounds. In character order they take the values 0xe4e to 0xe5b.
	 */
	public static final int vigour_preference_all_round_light = 0x7f080e4e;
	public static final int vigour_preference_bottom_bg_light = 0x7f080e4f;
	public static final int vigour_preference_bottom_bg_selected_light = 0x7f080e50;
	public static final int vigour_preference_bottom_round_light = 0x7f080e51;
	public static final int vigour_preference_dialog_text_background = 0x7f080e52;
	public static final int vigour_preference_edit_text_cursor_background = 0x7f080e53;
	public static final int vigour_preference_round_bg_light = 0x7f080e54;
	public static final int vigour_preference_round_bg_selected_light = 0x7f080e55;
	public static final int vigour_preference_top_bg_normal_light = 0x7f080e56;
	public static final int vigour_preference_top_bg_selected_light = 0x7f080e57;
	public static final int vigour_preference_top_round_light = 0x7f080e58;
	public static final int vigour_preference_unround_bg_light = 0x7f080e59;
	public static final int vigour_preference_unround_bg_selected_light = 0x7f080e5a;
	public static final int vigour_preference_unround_light = 0x7f080e5b;
	/**
	 * The unsuffixed vigour_progress_anim gets its own value, 0xe5c, one below frame 00. A shorter
	 * name sorts before any name it is a prefix of, so it is not the same constant as any numbered
	 * frame.
	 */
	public static final int vigour_progress_anim = 0x7f080e5c;
	/**
	 * The progress frames run 00 to 29 at 0xe5d to 0xe7a. 0xe7a minus 0xe5d is 29, so the set has
	 * 30 frames, and frame n equals 0x7f080e5d plus n.
	 */
	public static final int vigour_progress_anim_00 = 0x7f080e5d;
	public static final int vigour_progress_anim_01 = 0x7f080e5e;
	public static final int vigour_progress_anim_02 = 0x7f080e5f;
	public static final int vigour_progress_anim_03 = 0x7f080e60;
	public static final int vigour_progress_anim_04 = 0x7f080e61;
	public static final int vigour_progress_anim_05 = 0x7f080e62;
	public static final int vigour_progress_anim_06 = 0x7f080e63;
	public static final int vigour_progress_anim_07 = 0x7f080e64;
	public static final int vigour_progress_anim_08 = 0x7f080e65;
	public static final int vigour_progress_anim_09 = 0x7f080e66;
	public static final int vigour_progress_anim_10 = 0x7f080e67;
	public static final int vigour_progress_anim_11 = 0x7f080e68;
	public static final int vigour_progress_anim_12 = 0x7f080e69;
	public static final int vigour_progress_anim_13 = 0x7f080e6a;
	public static final int vigour_progress_anim_14 = 0x7f080e6b;
	public static final int vigour_progress_anim_15 = 0x7f080e6c;
	public static final int vigour_progress_anim_16 = 0x7f080e6d;
	public static final int vigour_progress_anim_17 = 0x7f080e6e;
	public static final int vigour_progress_anim_18 = 0x7f080e6f;
	public static final int vigour_progress_anim_19 = 0x7f080e70;
	public static final int vigour_progress_anim_20 = 0x7f080e71;
	public static final int vigour_progress_anim_21 = 0x7f080e72;
	public static final int vigour_progress_anim_22 = 0x7f080e73;
	public static final int vigour_progress_anim_23 = 0x7f080e74;
	public static final int vigour_progress_anim_24 = 0x7f080e75;
	public static final int vigour_progress_anim_25 = 0x7f080e76;
	public static final int vigour_progress_anim_26 = 0x7f080e77;
	public static final int vigour_progress_anim_27 = 0x7f080e78;
	public static final int vigour_progress_anim_28 = 0x7f080e79;
	public static final int vigour_progress_anim_29 = 0x7f080e7a;
	/**
	 * The light progress frames run 00 to 35, a longer range than the 30 frames above. Their
	 * values go from 0xe7b to 0xe9e, and that difference is 0x23, which is 35, giving 36 entries.
	 */
	public static final int vigour_progress_anim_light_00 = 0x7f080e7b;
	public static final int vigour_progress_anim_light_01 = 0x7f080e7c;
	public static final int vigour_progress_anim_light_02 = 0x7f080e7d;
	public static final int vigour_progress_anim_light_03 = 0x7f080e7e;
	public static final int vigour_progress_anim_light_04 = 0x7f080e7f;
	public static final int vigour_progress_anim_light_05 = 0x7f080e80;
	public static final int vigour_progress_anim_light_06 = 0x7f080e81;
	public static final int vigour_progress_anim_light_07 = 0x7f080e82;
	public static final int vigour_progress_anim_light_08 = 0x7f080e83;
	public static final int vigour_progress_anim_light_09 = 0x7f080e84;
	public static final int vigour_progress_anim_light_10 = 0x7f080e85;
	public static final int vigour_progress_anim_light_11 = 0x7f080e86;
	public static final int vigour_progress_anim_light_12 = 0x7f080e87;
	public static final int vigour_progress_anim_light_13 = 0x7f080e88;
	public static final int vigour_progress_anim_light_14 = 0x7f080e89;
	public static final int vigour_progress_anim_light_15 = 0x7f080e8a;
	public static final int vigour_progress_anim_light_16 = 0x7f080e8b;
	public static final int vigour_progress_anim_light_17 = 0x7f080e8c;
	public static final int vigour_progress_anim_light_18 = 0x7f080e8d;
	public static final int vigour_progress_anim_light_19 = 0x7f080e8e;
	public static final int vigour_progress_anim_light_20 = 0x7f080e8f;
	public static final int vigour_progress_anim_light_21 = 0x7f080e90;
	public static final int vigour_progress_anim_light_22 = 0x7f080e91;
	public static final int vigour_progress_anim_light_23 = 0x7f080e92;
	public static final int vigour_progress_anim_light_24 = 0x7f080e93;
	public static final int vigour_progress_anim_light_25 = 0x7f080e94;
	public static final int vigour_progress_anim_light_26 = 0x7f080e95;
	public static final int vigour_progress_anim_light_27 = 0x7f080e96;
	public static final int vigour_progress_anim_light_28 = 0x7f080e97;
	public static final int vigour_progress_anim_light_29 = 0x7f080e98;
	public static final int vigour_progress_anim_light_30 = 0x7f080e99;
	public static final int vigour_progress_anim_light_31 = 0x7f080e9a;
	public static final int vigour_progress_anim_light_32 = 0x7f080e9b;
	public static final int vigour_progress_anim_light_33 = 0x7f080e9c;
	public static final int vigour_progress_anim_light_34 = 0x7f080e9d;
	/**
	 * This is the highest value in the block, 0x7f080e9e. The class body ends right after it.
	 */
	public static final int vigour_progress_anim_light_35 = 0x7f080e9e;
}
