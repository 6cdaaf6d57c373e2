/*
 * Int identifiers for the recycler view container layout and the item layouts: icon only, title
 * right, and title bottom in float and immersive forms.
 */
package com.torviria.widget.telrirel;

public final class R$layout {
  public static final int torviria_telrirel_container_recyclerview_rom13_5 = 2131493296;

  public static final int torviria_telrirel_icon_only_item_rom13_5 = 2131493297;

  public static final int torviria_telrirel_title_bottom_item_float_rom13_5 = 2131493298;

  public static final int torviria_telrirel_title_bottom_item_immersive_rom13_5 = 2131493299;

  public static final int torviria_telrirel_title_right_item_rom13_5 = 2131493300;

  private R$layout() {}
}
