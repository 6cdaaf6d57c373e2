/*
 * Int identifiers for the menu's dimensions: bar heights and widths, corner radii, item sizes,
 * paddings and margins, popup offsets and widths, and a separate set for the tabletpad form. Most
 * entries come in a regular and an immersive variant, and one comes in a float variant.
 */
package com.torviria.widget.telrirel;

public final class R$dimen {
  public static final int torviria_telrirel_background_stroke_width_rom13_5 = 2131166875;

  /**
   * Four corner radius levels, leve0 through leve3, separate from the stroke corner entries
   * further down.
   */
  public static final int torviria_telrirel_corner_radius_leve0_rom13_5 = 2131166876;

  public static final int torviria_telrirel_corner_radius_leve1_rom13_5 = 2131166877;

  public static final int torviria_telrirel_corner_radius_leve2_rom13_5 = 2131166878;

  public static final int torviria_telrirel_corner_radius_leve3_rom13_5 = 2131166879;

  public static final int torviria_telrirel_elevation_rom13_5 = 2131166880;

  /**
   * Spelled immesive here and in the tabletpad height and width names, but immersive in the item
   * names, so a search on one spelling misses the other.
   */
  public static final int torviria_telrirel_height_immesive_rom13_5 = 2131166881;

  public static final int torviria_telrirel_height_rom13_5 = 2131166882;

  public static final int torviria_telrirel_item_bottom_margin_immersive_rom13_5 = 2131166883;

  public static final int torviria_telrirel_item_bottom_margin_rom13_5 = 2131166884;

  public static final int torviria_telrirel_item_dim_layer_width_rom13_5 = 2131166885;

  /**
   * Padding entries for the end and first items, kept apart from the item space entry.
   */
  public static final int torviria_telrirel_item_end_padding_end_rom13_5 = 2131166886;

  public static final int torviria_telrirel_item_first_padding_start_rom13_5 = 2131166887;

  public static final int torviria_telrirel_item_icon_size_immersive_rom13_5 = 2131166888;

  public static final int torviria_telrirel_item_icon_size_rom13_5 = 2131166889;

  public static final int torviria_telrirel_item_right_type_button_minsize_rom13_5 = 2131166890;

  public static final int torviria_telrirel_item_right_type_title_right_padding_rom13_5 = 2131166891;

  public static final int torviria_telrirel_item_space_rom13_5 = 2131166892;

  public static final int torviria_telrirel_item_text_size_rom13_5 = 2131166893;

  public static final int torviria_telrirel_item_title_buttom_padding_rom13_5 = 2131166894;

  /**
   * The top margin comes as float and immersive with no plain variant, unlike the bottom margin,
   * which has a plain and an immersive one.
   */
  public static final int torviria_telrirel_item_top_margin_float_rom13_5 = 2131166895;

  public static final int torviria_telrirel_item_top_margin_immersive_rom13_5 = 2131166896;

  public static final int torviria_telrirel_margin_bottom_rom13_5 = 2131166897;

  public static final int torviria_telrirel_menuitem_height_immersive_rom13_5 = 2131166898;

  public static final int torviria_telrirel_menuitem_height_rom13_5 = 2131166899;

  public static final int torviria_telrirel_menuitem_height_save_clip_rom13_5 = 2131166900;

  public static final int torviria_telrirel_menuitem_minwidth_rom13_5 = 2131166901;

  public static final int torviria_telrirel_menuitem_paddingstartend_rom13_5 = 2131166902;

  /**
   * Popup placement and sizing: the two offsets, the item icon size, and the item minimum and
   * maximum widths.
   */
  public static final int torviria_telrirel_pop_horizontalOffset_rom13_5 = 2131166903;

  public static final int torviria_telrirel_pop_item_icon_size_rom13_5 = 2131166904;

  public static final int torviria_telrirel_pop_item_maxWidth_rom13_5 = 2131166905;

  public static final int torviria_telrirel_pop_item_minWidth_rom13_5 = 2131166906;

  public static final int torviria_telrirel_pop_verticalOffset_rom13_5 = 2131166907;

  /**
   * Stroke corner entries, a fillet size and a radius, distinct from the four leveled corner
   * radii.
   */
  public static final int torviria_telrirel_stroke_corner_fillet_rom13_5 = 2131166908;

  public static final int torviria_telrirel_stroke_corner_radius_rom13_5 = 2131166909;

  public static final int torviria_telrirel_tabletpad_background_stroke_width_rom13_5 = 2131166910;

  public static final int torviria_telrirel_tabletpad_height_immesive_rom13_5 = 2131166911;

  public static final int torviria_telrirel_tabletpad_height_rom13_5 = 2131166912;

  /**
   * These two tabletpad maximum widths lack the prefix shared by the other entries, so a search by
   * that prefix skips them.
   */
  public static final int originui_vlinearmenu_tabletpad_maxwidth_1_4_rom13_5 = 2131166913;

  public static final int originui_vlinearmenu_tabletpad_maxwidth_5_6_rom13_5 = 2131166914;

  /**
   * The third tabletpad maximum width, named like the rest of the class.
   */
  public static final int torviria_telrirel_tabletpad_maxwidth_7_rom13_5 = 2131166915;

  public static final int torviria_telrirel_tabletpad_menuitem_minwidth_rom13_5 = 2131166916;

  public static final int torviria_telrirel_tabletpad_width_immesive_rom13_5 = 2131166917;

  public static final int torviria_telrirel_width_immesive_rom13_5 = 2131166918;

  public static final int torviria_telrirel_width_rom13_5 = 2131166919;

  private R$dimen() {}
}
