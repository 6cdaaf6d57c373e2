/*
 * Holds Android string resource IDs as int constants, which get passed to resource lookups such as
 * getString to fetch the text. The class carries no state or behaviour; each field is a fixed
 * number and nothing here reads another field.
 */
package com.vivo.vivoblurview;

/**
 * Declared final and given a private constructor, so it can be neither subclassed nor
 * instantiated. Its fields are reached only statically, for example R$string.abc_search_hint.
 */
public final class R$string {
  /**
   * Each field is a static final int with a constant initializer, so Java inlines the value into
   * any class that reads it. If a value here changes, those classes keep the old number until they
   * are recompiled too.
   */
  public static final int abc_action_bar_home_description = 0x7f100004;

  public static final int abc_action_bar_up_description = 0x7f100005;

  public static final int abc_action_menu_overflow_description = 0x7f100006;

  public static final int abc_action_mode_done = 0x7f100007;

  public static final int abc_activity_chooser_view_see_all = 0x7f100008;

  public static final int abc_activitychooserview_choose_application = 0x7f100009;

  public static final int abc_capital_off = 0x7f10000a;

  public static final int abc_capital_on = 0x7f10000b;

  public static final int abc_menu_alt_shortcut_label = 0x7f10000c;

  public static final int abc_menu_ctrl_shortcut_label = 0x7f10000d;

  public static final int abc_menu_delete_shortcut_label = 0x7f10000e;

  public static final int abc_menu_enter_shortcut_label = 0x7f10000f;

  public static final int abc_menu_function_shortcut_label = 0x7f100010;

  public static final int abc_menu_meta_shortcut_label = 0x7f100011;

  public static final int abc_menu_shift_shortcut_label = 0x7f100012;

  public static final int abc_menu_space_shortcut_label = 0x7f100013;

  public static final int abc_menu_sym_shortcut_label = 0x7f100014;

  public static final int abc_prepend_shortcut_label = 0x7f100015;

  public static final int abc_search_hint = 0x7f100016;

  public static final int abc_searchview_description_clear = 0x7f100017;

  public static final int abc_searchview_description_query = 0x7f100018;

  public static final int abc_searchview_description_search = 0x7f100019;

  public static final int abc_searchview_description_submit = 0x7f10001a;

  public static final int abc_searchview_description_voice = 0x7f10001b;

  public static final int abc_shareactionprovider_share_with = 0x7f10001c;

  public static final int abc_shareactionprovider_share_with_application = 0x7f10001d;

  public static final int abc_toolbar_collapse_description = 0x7f10001e;

  /**
   * IDs rise in the listed order but are not consecutive: 0x7f10001e above is followed by
   * 0x7f100070 here. So no ID can be worked out by adding an offset to another.
   */
  public static final int appbar_scrolling_view_behavior = 0x7f100070;

  public static final int bottom_sheet_behavior = 0x7f1000a9;

  public static final int character_counter_content_description = 0x7f1000d4;

  public static final int character_counter_pattern = 0x7f1000d6;

  public static final int fab_transformation_scrim_behavior = 0x7f100271;

  public static final int fab_transformation_sheet_behavior = 0x7f100272;

  public static final int hide_bottom_view_on_scroll_behavior = 0x7f100366;

  public static final int mtrl_chip_close_icon_content_description = 0x7f1004c6;

  public static final int password_toggle_content_description = 0x7f100582;

  public static final int path_password_eye = 0x7f100583;

  public static final int path_password_eye_mask_strike_through = 0x7f100584;

  public static final int path_password_eye_mask_visible = 0x7f100585;

  public static final int path_password_strike_through = 0x7f100586;

  public static final int search_menu_title = 0x7f1006e8;

  public static final int status_bar_notification_info_overflow = 0x7f1007c5;

  /**
   * Private and empty, so no instance can be created from outside the class.
   */
  private R$string() {
  }
}
