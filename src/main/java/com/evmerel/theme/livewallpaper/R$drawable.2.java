/*
 * Gives each name listed here a fixed int value, so other code can refer to an entry by a Java
 * identifier instead of a bare number. Every field is a public static final int with a literal
 * initializer, which makes it a compile-time constant: javac copies the number into each class
 * that reads it, and a caller compiled against one value keeps that value until it is recompiled.
 * The class holds no state and has no methods, so there is no call order to respect. The values
 * rise by exactly one per field in declaration order, from 0x7f080d6f to 0x7f080ea9, and the names
 * run in sorted order alongside them.
 */
package com.evmerel.theme.livewallpaper;

/**
 * Declared final with only static fields and no declared constructor, so the compiler supplies a
 * public no-argument constructor; an instance would carry nothing, and all use goes through the
 * static fields.
 */
public final class R$drawable {
  /**
   * Lowest value in the class. The next field is 0x7f080d70, one higher, and that step of one
   * holds through the whole list: 315 fields cover 0x7f080d6f through 0x7f080ea9, because 0xea9 -
   * 0xd6f = 0x13a = 314, plus one for this first field. No two fields here share a value.
   */
  public static final int vigour_context_list_dialog_scrollbar=0x7f080d6f;
  public static final int vigour_contextmenu_bg_light=0x7f080d70;
  /**
   * Names sort character by character, so the expanded variants come before the plain light and
   * normal ones. vigour_contextmenu_more_expanded_dark (0x7f080d72) sits between
   * vigour_contextmenu_more_dark (0x7f080d71) and vigour_contextmenu_more_light (0x7f080d78).
   * Neighbouring values follow spelling, not a visual grouping.
   */
  public static final int vigour_contextmenu_more_dark=0x7f080d71;
  public static final int vigour_contextmenu_more_expanded_dark=0x7f080d72;
  public static final int vigour_contextmenu_more_expanded_light=0x7f080d73;
  public static final int vigour_contextmenu_more_expanded_normal_dark=0x7f080d74;
  public static final int vigour_contextmenu_more_expanded_normal_light=0x7f080d75;
  public static final int vigour_contextmenu_more_expanded_pressed_dark=0x7f080d76;
  public static final int vigour_contextmenu_more_expanded_pressed_light=0x7f080d77;
  public static final int vigour_contextmenu_more_light=0x7f080d78;
  public static final int vigour_contextmenu_more_normal_dark=0x7f080d79;
  public static final int vigour_contextmenu_more_normal_light=0x7f080d7a;
  public static final int vigour_contextmenu_more_pressed_dark=0x7f080d7b;
  public static final int vigour_contextmenu_more_pressed_light=0x7f080d7c;
  /**
   * Because these are compile-time constants, any of them can serve as a case label in a switch
   * over an int. Two labels with equal values would be a compile error. The strictly rising values
   * in this class rule that out among these fields.
   */
  public static final int vigour_dialog_black=0x7f080d7d;
  public static final int vigour_dialog_bottom_light=0x7f080d7e;
  public static final int vigour_dialog_btn=0x7f080d7f;
  /**
   * The button entries are ordered by name, not by shape. vigour_dialog_button_disable
   * (0x7f080d83) falls between the all_round set (0x7f080d80 to 0x7f080d82) and the left_round set
   * (0x7f080d84 to 0x7f080d86). vigour_dialog_button_normal (0x7f080d87) and
   * vigour_dialog_button_pressed (0x7f080d8b) are likewise split from each other by the not_round
   * set.
   */
  public static final int vigour_dialog_button_all_round_disable=0x7f080d80;
  public static final int vigour_dialog_button_all_round_normal=0x7f080d81;
  public static final int vigour_dialog_button_all_round_pressed=0x7f080d82;
  public static final int vigour_dialog_button_disable=0x7f080d83;
  public static final int vigour_dialog_button_left_round_disable=0x7f080d84;
  public static final int vigour_dialog_button_left_round_normal=0x7f080d85;
  public static final int vigour_dialog_button_left_round_pressed=0x7f080d86;
  public static final int vigour_dialog_button_normal=0x7f080d87;
  public static final int vigour_dialog_button_not_round_disable=0x7f080d88;
  public static final int vigour_dialog_button_not_round_normal=0x7f080d89;
  public static final int vigour_dialog_button_not_round_pressed=0x7f080d8a;
  public static final int vigour_dialog_button_pressed=0x7f080d8b;
  public static final int vigour_dialog_button_right_round_disable=0x7f080d8c;
  public static final int vigour_dialog_button_right_round_normal=0x7f080d8d;
  public static final int vigour_dialog_button_right_round_pressed=0x7f080d8e;
  public static final int vigour_dialog_close_btn_dark=0x7f080d8f;
  public static final int vigour_dialog_close_btn_light=0x7f080d90;
  public static final int vigour_dialog_full_light=0x7f080d91;
  public static final int vigour_dialog_full_light_os_4_0=0x7f080d92;
  public static final int vigour_dialog_list_content_bg=0x7f080d93;
  public static final int vigour_dialog_list_content_for_android=0x7f080d94;
  public static final int vigour_dialog_list_content_has_title=0x7f080d95;
  public static final int vigour_dialog_middle_light=0x7f080d96;
  public static final int vigour_dialog_top_light=0x7f080d97;
  /**
   * Any raw number saved outside the program, such as in preferences or a file, is tied to the
   * value and not to the name. If these values were ever different, a saved 0x7f080d98 would no
   * longer match vigour_divider_horizontal_bright_opaque. Referring to the field by name keeps the
   * link.
   */
  public static final int vigour_divider_horizontal_bright_opaque=0x7f080d98;
  public static final int vigour_divider_horizontal_dark_bright=0x7f080d99;
  public static final int vigour_divider_horizontal_dark_opaque=0x7f080d9a;
  public static final int vigour_divider_horizontal_light=0x7f080d9b;
  public static final int vigour_edit_text_light=0x7f080d9c;
  public static final int vigour_edittext_bold_line_background=0x7f080d9d;
  public static final int vigour_edittext_line_background=0x7f080d9e;
  public static final int vigour_font_weight_progress_horizontal_light=0x7f080d9f;
  public static final int vigour_grid_selector_background_focus_light=0x7f080da0;
  public static final int vigour_grid_selector_background_pressed_light=0x7f080da1;
  public static final int vigour_grid_selector_bg_light=0x7f080da2;
  public static final int vigour_hot_search_icon_light=0x7f080da3;
  /**
   * The eight ic_btn_arrow fields, 0x7f080da4 to 0x7f080dab, use the same suffixes in the same
   * order as the eight icon_arrow fields that follow. Each icon_arrow value is therefore its
   * ic_btn_arrow counterpart plus 8. For example, vigour_ic_btn_arrow_pressed_light is 0x7f080dab
   * and vigour_icon_arrow_pressed_light is 0x7f080db3.
   */
  public static final int vigour_ic_btn_arrow_dark=0x7f080da4;
  public static final int vigour_ic_btn_arrow_disable_dark=0x7f080da5;
  public static final int vigour_ic_btn_arrow_disable_light=0x7f080da6;
  public static final int vigour_ic_btn_arrow_light=0x7f080da7;
  public static final int vigour_ic_btn_arrow_normal_dark=0x7f080da8;
  public static final int vigour_ic_btn_arrow_normal_light=0x7f080da9;
  public static final int vigour_ic_btn_arrow_pressed_dark=0x7f080daa;
  public static final int vigour_ic_btn_arrow_pressed_light=0x7f080dab;
  public static final int vigour_icon_arrow_dark=0x7f080dac;
  public static final int vigour_icon_arrow_disable_dark=0x7f080dad;
  public static final int vigour_icon_arrow_disable_light=0x7f080dae;
  public static final int vigour_icon_arrow_light=0x7f080daf;
  public static final int vigour_icon_arrow_normal_dark=0x7f080db0;
  public static final int vigour_icon_arrow_normal_light=0x7f080db1;
  public static final int vigour_icon_arrow_pressed_dark=0x7f080db2;
  public static final int vigour_icon_arrow_pressed_light=0x7f080db3;
  public static final int vigour_icon_edit_clear=0x7f080db4;
  /**
   * Sixty dark frames, _00 to _59, take 0x7f080db5 through 0x7f080df0. Since 0xdf0 - 0xdb5 = 0x3b
   * = 59, frame n is 0x7f080db5 + n. Code that builds a frame value from this base and an index
   * depends on the run staying contiguous, with no other name sorting into the middle of it.
   */
  public static final int vigour_indicator_anim_dark_00=0x7f080db5;
  public static final int vigour_indicator_anim_dark_01=0x7f080db6;
  public static final int vigour_indicator_anim_dark_02=0x7f080db7;
  public static final int vigour_indicator_anim_dark_03=0x7f080db8;
  public static final int vigour_indicator_anim_dark_04=0x7f080db9;
  public static final int vigour_indicator_anim_dark_05=0x7f080dba;
  public static final int vigour_indicator_anim_dark_06=0x7f080dbb;
  public static final int vigour_indicator_anim_dark_07=0x7f080dbc;
  public static final int vigour_indicator_anim_dark_08=0x7f080dbd;
  /**
   * Suffixes are decimal while values are hexadecimal. _09 is 0x7f080dbe and _10 is 0x7f080dbf, so
   * the value steps by one across the decimal rollover with no gap. Adding the decimal index to
   * the base, as in 0x7f080db5 + 10 = 0x7f080dbf, still lands on the right field.
   */
  public static final int vigour_indicator_anim_dark_09=0x7f080dbe;
  public static final int vigour_indicator_anim_dark_10=0x7f080dbf;
  public static final int vigour_indicator_anim_dark_11=0x7f080dc0;
  public static final int vigour_indicator_anim_dark_12=0x7f080dc1;
  public static final int vigour_indicator_anim_dark_13=0x7f080dc2;
  public static final int vigour_indicator_anim_dark_14=0x7f080dc3;
  public static final int vigour_indicator_anim_dark_15=0x7f080dc4;
  public static final int vigour_indicator_anim_dark_16=0x7f080dc5;
  public static final int vigour_indicator_anim_dark_17=0x7f080dc6;
  public static final int vigour_indicator_anim_dark_18=0x7f080dc7;
  public static final int vigour_indicator_anim_dark_19=0x7f080dc8;
  public static final int vigour_indicator_anim_dark_20=0x7f080dc9;
  public static final int vigour_indicator_anim_dark_21=0x7f080dca;
  public static final int vigour_indicator_anim_dark_22=0x7f080dcb;
  public static final int vigour_indicator_anim_dark_23=0x7f080dcc;
  public static final int vigour_indicator_anim_dark_24=0x7f080dcd;
  public static final int vigour_indicator_anim_dark_25=0x7f080dce;
  public static final int vigour_indicator_anim_dark_26=0x7f080dcf;
  public static final int vigour_indicator_anim_dark_27=0x7f080dd0;
  public static final int vigour_indicator_anim_dark_28=0x7f080dd1;
  public static final int vigour_indicator_anim_dark_29=0x7f080dd2;
  public static final int vigour_indicator_anim_dark_30=0x7f080dd3;
  public static final int vigour_indicator_anim_dark_31=0x7f080dd4;
  public static final int vigour_indicator_anim_dark_32=0x7f080dd5;
  public static final int vigour_indicator_anim_dark_33=0x7f080dd6;
  public static final int vigour_indicator_anim_dark_34=0x7f080dd7;
  public static final int vigour_indicator_anim_dark_35=0x7f080dd8;
  public static final int vigour_indicator_anim_dark_36=0x7f080dd9;
  public static final int vigour_indicator_anim_dark_37=0x7f080dda;
  public static final int vigour_indicator_anim_dark_38=0x7f080ddb;
  public static final int vigour_indicator_anim_dark_39=0x7f080ddc;
  public static final int vigour_indicator_anim_dark_40=0x7f080ddd;
  public static final int vigour_indicator_anim_dark_41=0x7f080dde;
  public static final int vigour_indicator_anim_dark_42=0x7f080ddf;
  public static final int vigour_indicator_anim_dark_43=0x7f080de0;
  public static final int vigour_indicator_anim_dark_44=0x7f080de1;
  public static final int vigour_indicator_anim_dark_45=0x7f080de2;
  public static final int vigour_indicator_anim_dark_46=0x7f080de3;
  public static final int vigour_indicator_anim_dark_47=0x7f080de4;
  public static final int vigour_indicator_anim_dark_48=0x7f080de5;
  public static final int vigour_indicator_anim_dark_49=0x7f080de6;
  public static final int vigour_indicator_anim_dark_50=0x7f080de7;
  public static final int vigour_indicator_anim_dark_51=0x7f080de8;
  public static final int vigour_indicator_anim_dark_52=0x7f080de9;
  public static final int vigour_indicator_anim_dark_53=0x7f080dea;
  public static final int vigour_indicator_anim_dark_54=0x7f080deb;
  public static final int vigour_indicator_anim_dark_55=0x7f080dec;
  public static final int vigour_indicator_anim_dark_56=0x7f080ded;
  public static final int vigour_indicator_anim_dark_57=0x7f080dee;
  public static final int vigour_indicator_anim_dark_58=0x7f080def;
  public static final int vigour_indicator_anim_dark_59=0x7f080df0;
  /**
   * The light frames begin at 0x7f080df1, one past vigour_indicator_anim_dark_59. They also number
   * sixty, ending at 0x7f080e2c. For any n from 0 to 59, light_n minus dark_n is 0x3c, which is
   * 60, the length of the dark run. For example, 0x7f080df1 - 0x7f080db5 = 0x3c.
   */
  public static final int vigour_indicator_anim_light_00=0x7f080df1;
  public static final int vigour_indicator_anim_light_01=0x7f080df2;
  public static final int vigour_indicator_anim_light_02=0x7f080df3;
  public static final int vigour_indicator_anim_light_03=0x7f080df4;
  public static final int vigour_indicator_anim_light_04=0x7f080df5;
  public static final int vigour_indicator_anim_light_05=0x7f080df6;
  public static final int vigour_indicator_anim_light_06=0x7f080df7;
  public static final int vigour_indicator_anim_light_07=0x7f080df8;
  public static final int vigour_indicator_anim_light_08=0x7f080df9;
  public static final int vigour_indicator_anim_light_09=0x7f080dfa;
  public static final int vigour_indicator_anim_light_10=0x7f080dfb;
  public static final int vigour_indicator_anim_light_11=0x7f080dfc;
  public static final int vigour_indicator_anim_light_12=0x7f080dfd;
  public static final int vigour_indicator_anim_light_13=0x7f080dfe;
  public static final int vigour_indicator_anim_light_14=0x7f080dff;
  /**
   * _15 at 0x7f080e00 follows _14 at 0x7f080dff. The value carries into the next hexadecimal digit
   * but still moves up by one, so the light run's formula 0x7f080df1 + n gives 0x7f080df1 + 15 =
   * 0x7f080e00 here.
   */
  public static final int vigour_indicator_anim_light_15=0x7f080e00;
  public static final int vigour_indicator_anim_light_16=0x7f080e01;
  public static final int vigour_indicator_anim_light_17=0x7f080e02;
  public static final int vigour_indicator_anim_light_18=0x7f080e03;
  public static final int vigour_indicator_anim_light_19=0x7f080e04;
  public static final int vigour_indicator_anim_light_20=0x7f080e05;
  public static final int vigour_indicator_anim_light_21=0x7f080e06;
  public static final int vigour_indicator_anim_light_22=0x7f080e07;
  public static final int vigour_indicator_anim_light_23=0x7f080e08;
  public static final int vigour_indicator_anim_light_24=0x7f080e09;
  public static final int vigour_indicator_anim_light_25=0x7f080e0a;
  public static final int vigour_indicator_anim_light_26=0x7f080e0b;
  public static final int vigour_indicator_anim_light_27=0x7f080e0c;
  public static final int vigour_indicator_anim_light_28=0x7f080e0d;
  public static final int vigour_indicator_anim_light_29=0x7f080e0e;
  public static final int vigour_indicator_anim_light_30=0x7f080e0f;
  public static final int vigour_indicator_anim_light_31=0x7f080e10;
  public static final int vigour_indicator_anim_light_32=0x7f080e11;
  public static final int vigour_indicator_anim_light_33=0x7f080e12;
  public static final int vigour_indicator_anim_light_34=0x7f080e13;
  public static final int vigour_indicator_anim_light_35=0x7f080e14;
  public static final int vigour_indicator_anim_light_36=0x7f080e15;
  public static final int vigour_indicator_anim_light_37=0x7f080e16;
  public static final int vigour_indicator_anim_light_38=0x7f080e17;
  public static final int vigour_indicator_anim_light_39=0x7f080e18;
  public static final int vigour_indicator_anim_light_40=0x7f080e19;
  public static final int vigour_indicator_anim_light_41=0x7f080e1a;
  public static final int vigour_indicator_anim_light_42=0x7f080e1b;
  public static final int vigour_indicator_anim_light_43=0x7f080e1c;
  public static final int vigour_indicator_anim_light_44=0x7f080e1d;
  public static final int vigour_indicator_anim_light_45=0x7f080e1e;
  public static final int vigour_indicator_anim_light_46=0x7f080e1f;
  public static final int vigour_indicator_anim_light_47=0x7f080e20;
  public static final int vigour_indicator_anim_light_48=0x7f080e21;
  public static final int vigour_indicator_anim_light_49=0x7f080e22;
  public static final int vigour_indicator_anim_light_50=0x7f080e23;
  public static final int vigour_indicator_anim_light_51=0x7f080e24;
  public static final int vigour_indicator_anim_light_52=0x7f080e25;
  public static final int vigour_indicator_anim_light_53=0x7f080e26;
  public static final int vigour_indicator_anim_light_54=0x7f080e27;
  public static final int vigour_indicator_anim_light_55=0x7f080e28;
  public static final int vigour_indicator_anim_light_56=0x7f080e29;
  public static final int vigour_indicator_anim_light_57=0x7f080e2a;
  public static final int vigour_indicator_anim_light_58=0x7f080e2b;
  public static final int vigour_indicator_anim_light_59=0x7f080e2c;
  /**
   * The first value after both indicator runs, 0x7f080e2d, is one past light_59. Counting from
   * here, item, launcher, list and menu entries continue the single step-of-one sequence without
   * any break left by the frame runs.
   */
  public static final int vigour_item_background_light=0x7f080e2d;
  public static final int vigour_item_bg_light=0x7f080e2e;
  /**
   * vigour_launcher_indicator_light_active (0x7f080e2f) precedes
   * vigour_launcher_indicator_light_normal (0x7f080e30) purely because "active" sorts before
   * "normal". No ordering of states beyond spelling is encoded in these values.
   */
  public static final int vigour_launcher_indicator_light_active=0x7f080e2f;
  public static final int vigour_launcher_indicator_light_normal=0x7f080e30;
  public static final int vigour_linear_view_divider_light=0x7f080e31;
  public static final int vigour_list_bg_light=0x7f080e32;
  public static final int vigour_list_drop_down_bg_light=0x7f080e33;
  public static final int vigour_list_focused=0x7f080e34;
  public static final int vigour_list_menu_bg_disabled_light=0x7f080e35;
  public static final int vigour_list_menu_bg_focus_light=0x7f080e36;
  public static final int vigour_list_menu_bg_light=0x7f080e37;
  public static final int vigour_list_menu_bg_pressd_light=0x7f080e38;
  public static final int vigour_list_pressed_dark=0x7f080e39;
  public static final int vigour_list_pressed_light=0x7f080e3a;
  public static final int vigour_list_search_bar_bg_light=0x7f080e3b;
  public static final int vigour_list_search_bg_disable_light=0x7f080e3c;
  public static final int vigour_list_search_bg_normal_light=0x7f080e3d;
  public static final int vigour_list_search_icon_light=0x7f080e3e;
  /**
   * Within the selector set, bright and light variants interleave by spelling.
   * vigour_list_selector_bg_disabled_bright (0x7f080e40) comes right before
   * vigour_list_selector_bg_disabled_light (0x7f080e41), and the focus/focused pair splits the
   * same way, because "bright" sorts before "light" and "focus_" before "focused".
   */
  public static final int vigour_list_selector_bg_bright=0x7f080e3f;
  public static final int vigour_list_selector_bg_disabled_bright=0x7f080e40;
  public static final int vigour_list_selector_bg_disabled_light=0x7f080e41;
  public static final int vigour_list_selector_bg_focus_bright=0x7f080e42;
  public static final int vigour_list_selector_bg_focused_light=0x7f080e43;
  public static final int vigour_list_selector_bg_longpress_light=0x7f080e44;
  public static final int vigour_list_selector_bg_pressed_bright=0x7f080e45;
  public static final int vigour_list_selector_bg_pressed_light=0x7f080e46;
  public static final int vigour_list_selector_disabled_light=0x7f080e47;
  public static final int vigour_list_transition_bg_light=0x7f080e48;
  public static final int vigour_markup_view_bg_light=0x7f080e49;
  public static final int vigour_menu_bg_light=0x7f080e4a;
  public static final int vigour_picker_banner_light=0x7f080e4b;
  public static final int vigour_popup_dialog_bottom=0x7f080e4c;
  public static final int vigour_popup_dialog_top=0x7f080e4d;
  /**
   * The preference entries span 0x7f080e4e to 0x7f080e5b. Since 0xe5b - 0xe4e = 0xd = 13, that
   * makes fourteen fields, in the name order all_round, bottom, dialog, edit, round, top, unround.
   * Each _selected name sits immediately after its unselected partner where both exist.
   */
  public static final int vigour_preference_all_round_light=0x7f080e4e;
  public static final int vigour_preference_bottom_bg_light=0x7f080e4f;
  public static final int vigour_preference_bottom_bg_selected_light=0x7f080e50;
  public static final int vigour_preference_bottom_round_light=0x7f080e51;
  public static final int vigour_preference_dialog_text_background=0x7f080e52;
  public static final int vigour_preference_edit_text_cursor_background=0x7f080e53;
  public static final int vigour_preference_round_bg_light=0x7f080e54;
  public static final int vigour_preference_round_bg_selected_light=0x7f080e55;
  public static final int vigour_preference_top_bg_normal_light=0x7f080e56;
  public static final int vigour_preference_top_bg_selected_light=0x7f080e57;
  public static final int vigour_preference_top_round_light=0x7f080e58;
  public static final int vigour_preference_unround_bg_light=0x7f080e59;
  public static final int vigour_preference_unround_bg_selected_light=0x7f080e5a;
  public static final int vigour_preference_unround_light=0x7f080e5b;
  /**
   * The unsuffixed name sorts ahead of its numbered frames, so it takes 0x7f080e5c and _00 begins
   * at 0x7f080e5d. Frame n of this set is 0x7f080e5d + n for n from 0 to 29, ending at 0x7f080e7a.
   * That end value follows from 0x7f080e5d + 29 = 0x7f080e5d + 0x1d.
   */
  public static final int vigour_progress_anim=0x7f080e5c;
  public static final int vigour_progress_anim_00=0x7f080e5d;
  public static final int vigour_progress_anim_01=0x7f080e5e;
  public static final int vigour_progress_anim_02=0x7f080e5f;
  public static final int vigour_progress_anim_03=0x7f080e60;
  public static final int vigour_progress_anim_04=0x7f080e61;
  public static final int vigour_progress_anim_05=0x7f080e62;
  public static final int vigour_progress_anim_06=0x7f080e63;
  public static final int vigour_progress_anim_07=0x7f080e64;
  public static final int vigour_progress_anim_08=0x7f080e65;
  public static final int vigour_progress_anim_09=0x7f080e66;
  public static final int vigour_progress_anim_10=0x7f080e67;
  public static final int vigour_progress_anim_11=0x7f080e68;
  public static final int vigour_progress_anim_12=0x7f080e69;
  public static final int vigour_progress_anim_13=0x7f080e6a;
  public static final int vigour_progress_anim_14=0x7f080e6b;
  public static final int vigour_progress_anim_15=0x7f080e6c;
  public static final int vigour_progress_anim_16=0x7f080e6d;
  public static final int vigour_progress_anim_17=0x7f080e6e;
  public static final int vigour_progress_anim_18=0x7f080e6f;
  public static final int vigour_progress_anim_19=0x7f080e70;
  public static final int vigour_progress_anim_20=0x7f080e71;
  public static final int vigour_progress_anim_21=0x7f080e72;
  public static final int vigour_progress_anim_22=0x7f080e73;
  public static final int vigour_progress_anim_23=0x7f080e74;
  public static final int vigour_progress_anim_24=0x7f080e75;
  public static final int vigour_progress_anim_25=0x7f080e76;
  public static final int vigour_progress_anim_26=0x7f080e77;
  public static final int vigour_progress_anim_27=0x7f080e78;
  public static final int vigour_progress_anim_28=0x7f080e79;
  public static final int vigour_progress_anim_29=0x7f080e7a;
  /**
   * This set has forty frames, not thirty like the unsuffixed progress set above. _00 is
   * 0x7f080e7b and _39 is 0x7f080ea2, since 0xea2 - 0xe7b = 0x27 = 39. An index valid for this
   * set, such as 35, would run past the end of the thirty-frame set if used there.
   */
  public static final int vigour_progress_anim_light_00=0x7f080e7b;
  public static final int vigour_progress_anim_light_01=0x7f080e7c;
  public static final int vigour_progress_anim_light_02=0x7f080e7d;
  public static final int vigour_progress_anim_light_03=0x7f080e7e;
  public static final int vigour_progress_anim_light_04=0x7f080e7f;
  public static final int vigour_progress_anim_light_05=0x7f080e80;
  public static final int vigour_progress_anim_light_06=0x7f080e81;
  public static final int vigour_progress_anim_light_07=0x7f080e82;
  public static final int vigour_progress_anim_light_08=0x7f080e83;
  public static final int vigour_progress_anim_light_09=0x7f080e84;
  public static final int vigour_progress_anim_light_10=0x7f080e85;
  public static final int vigour_progress_anim_light_11=0x7f080e86;
  public static final int vigour_progress_anim_light_12=0x7f080e87;
  public static final int vigour_progress_anim_light_13=0x7f080e88;
  public static final int vigour_progress_anim_light_14=0x7f080e89;
  public static final int vigour_progress_anim_light_15=0x7f080e8a;
  public static final int vigour_progress_anim_light_16=0x7f080e8b;
  public static final int vigour_progress_anim_light_17=0x7f080e8c;
  public static final int vigour_progress_anim_light_18=0x7f080e8d;
  public static final int vigour_progress_anim_light_19=0x7f080e8e;
  public static final int vigour_progress_anim_light_20=0x7f080e8f;
  public static final int vigour_progress_anim_light_21=0x7f080e90;
  public static final int vigour_progress_anim_light_22=0x7f080e91;
  public static final int vigour_progress_anim_light_23=0x7f080e92;
  public static final int vigour_progress_anim_light_24=0x7f080e93;
  public static final int vigour_progress_anim_light_25=0x7f080e94;
  public static final int vigour_progress_anim_light_26=0x7f080e95;
  public static final int vigour_progress_anim_light_27=0x7f080e96;
  public static final int vigour_progress_anim_light_28=0x7f080e97;
  public static final int vigour_progress_anim_light_29=0x7f080e98;
  public static final int vigour_progress_anim_light_30=0x7f080e99;
  public static final int vigour_progress_anim_light_31=0x7f080e9a;
  public static final int vigour_progress_anim_light_32=0x7f080e9b;
  public static final int vigour_progress_anim_light_33=0x7f080e9c;
  public static final int vigour_progress_anim_light_34=0x7f080e9d;
  public static final int vigour_progress_anim_light_35=0x7f080e9e;
  public static final int vigour_progress_anim_light_36=0x7f080e9f;
  public static final int vigour_progress_anim_light_37=0x7f080ea0;
  public static final int vigour_progress_anim_light_38=0x7f080ea1;
  public static final int vigour_progress_anim_light_39=0x7f080ea2;
  /**
   * The white set holds seven frames, _00 to _06, valued 0x7f080ea3 through 0x7f080ea9. It starts
   * one past vigour_progress_anim_light_39, so frame n is 0x7f080ea3 + n for n from 0 to 6.
   */
  public static final int vigour_progress_anim_white_00=0x7f080ea3;
  public static final int vigour_progress_anim_white_01=0x7f080ea4;
  public static final int vigour_progress_anim_white_02=0x7f080ea5;
  public static final int vigour_progress_anim_white_03=0x7f080ea6;
  public static final int vigour_progress_anim_white_04=0x7f080ea7;
  public static final int vigour_progress_anim_white_05=0x7f080ea8;
  /**
   * Highest value in the class. A loop over the white frames that stops at index 6 stays within
   * declared fields. Index 7 would give 0x7f080eaa, which no field in this class holds.
   */
  public static final int vigour_progress_anim_white_06=0x7f080ea9;
}
