/*
 * Int identifiers for the menu background, its background shape and the more icon.
 */
package com.torviria.widget.telrirel;

public final class R$drawable {
  public static final int torviria_telrirel_background_rom13_5 = 2131233327;

  public static final int torviria_telrirel_background_shape_rom13_5 = 2131233328;

  public static final int torviria_telrirel_icon_more_rom13_5 = 2131233329;

  private R$drawable() {}
}
