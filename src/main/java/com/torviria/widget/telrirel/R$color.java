/*
 * Int identifiers for the menu's colors: background and background stroke for both the regular and
 * tabletpad forms, a stroke color, a button background, icon and text colors in normal and
 * selected states, and shadow, spot shadow and dim layer end colors.
 */
package com.torviria.widget.telrirel;

public final class R$color {
  public static final int torviria_telrirel_background_color_rom13_5 = 2131100301;

  public static final int torviria_telrirel_background_stroke_color_rom13_5 = 2131100302;

  public static final int torviria_telrirel_color_button_background_rom13_5 = 2131100303;

  public static final int torviria_telrirel_icon_normal_rom13_5 = 2131100304;

  public static final int torviria_telrirel_icon_selected_rom13_5 = 2131100305;

  public static final int torviria_telrirel_icon_spot_shadow_rom13_5 = 2131100306;

  public static final int torviria_telrirel_item_dim_layer_end_color_rom13_5 = 2131100307;

  public static final int torviria_telrirel_shadow_color_end_rom13_5 = 2131100308;

  public static final int torviria_telrirel_stroke_color_rom13_5 = 2131100309;

  /**
   * Tabletpad counterparts of the two background colors above.
   */
  public static final int torviria_telrirel_tabletpad_background_color_rom13_5 = 2131100310;

  public static final int torviria_telrirel_tabletpad_background_stroke_color_rom13_5 = 2131100311;

  public static final int torviria_telrirel_text_normal_rom13_5 = 2131100312;

  public static final int torviria_telrirel_text_selected_rom13_5 = 2131100313;

  private R$color() {}
}
