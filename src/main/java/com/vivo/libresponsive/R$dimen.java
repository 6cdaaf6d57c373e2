/*
 * Holds dimension resource ids as static ints, read from the field at runtime rather than inlined
 * by the compiler, because none of the fields are final.
 */
package com.vivo.libresponsive;

public final class R$dimen {
  public static int activity_horizontal_margin = 2131165284;
  public static int activity_horizontal_margin_2 = 2131165285;
  public static int activity_horizontal_width = 2131165286;
  public static int activity_vertical_margin = 2131165288;
  /**
   * The six fields sharing the torviria_rxui_ prefix and _pad_os6_0 suffix are distinct resources,
   * each with its own id.
   */
  public static int torviria_rxui_sidecontrolbutton_collapsed_width_pad_os6_0 = 2131167884;
  public static int torviria_rxui_sidecontrolbutton_expanded_width_pad_os6_0 = 2131167885;
  public static int torviria_rxui_sidecontrolbutton_top_margin_pad_os6_0 = 2131167886;
  public static int torviria_rxui_sidecontrolbutton_translationX_pad_os6_0 = 2131167887;
  public static int torviria_rxui_toolbar_paddingStart_max_pad_os6_0 = 2131167888;
  public static int torviria_rxui_toolbar_paddingStart_min_pad_os6_0 = 2131167889;
  public static int side_supplyview_width = 2131169472;
  public static int side_view_landscape_width = 2131169473;
  public static int side_view_portrait_width = 2131169474;
  public static int split_hot_height = 2131169553;
  public static int split_hot_width = 2131169554;

  /**
   * Private so the class cannot be instantiated.
   */
  private R$dimen() {
  }
}
