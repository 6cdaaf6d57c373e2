/*
 * Holds color resource ids as static ints; names such as D9D9D9 are field identifiers only, and
 * the color each resource holds is not stated in this class.
 */
package com.vivo.libresponsive;

public final class R$color {
  public static int D9D9D9 = 2131099648;
  public static int colorAccent = 2131099783;
  public static int colorPrimary = 2131099785;
  public static int colorPrimaryDark = 2131099786;
  public static int default_fragment_mask = 2131099863;
  public static int default_side_mask = 2131099866;
  public static int default_sideview_line = 2131099867;
  public static int get_gray_code = 2131100060;
  public static int rxui_icon_drag_fillcolor = 2131101670;
  public static int select_color = 2131101717;
  public static int split_drag_icon_bg_active_color = 2131101783;
  public static int split_drag_icon_bg_default_color = 2131101784;
  public static int split_drag_icon_handler_color = 2131101785;
  public static int white = 2131102394;

  /**
   * Private constructor, so no instance is ever made.
   */
  private R$color() {
  }
}
