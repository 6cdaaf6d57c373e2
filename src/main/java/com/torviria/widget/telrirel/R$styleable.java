package com.torviria.widget.telrirel;

/**
 * Indices into TelriRelView for reading a TypedArray. Each index follows the entry's position
 * in the array, not the order of these declarations: maxWidth is 1 and maxHeight is 2.
 */
public final class R$styleable {
  public static final int TelriRelView_android_background = 0;

  public static final int TelriRelView_android_maxHeight = 2;

  public static final int TelriRelView_android_maxWidth = 1;

  public static final int TelriRelView_android_minHeight = 4;

  public static final int TelriRelView_android_minWidth = 3;

  public static final int TelriRelView_canSelect = 5;

  public static final int TelriRelView_cornerRadius = 6;

  public static final int TelriRelView_filletEnable = 7;

  public static final int TelriRelView_icon_only_itemLayout = 8;

  public static final int TelriRelView_iconmore = 9;

  public static final int TelriRelView_itemSpace = 10;

  public static final int TelriRelView_maxFontLevel = 11;

  public static final int TelriRelView_menuChoiceMode = 12;

  public static final int TelriRelView_menuItemIconTint = 13;

  public static final int TelriRelView_menuItemTitleTint = 14;

  public static final int TelriRelView_paddingEnd = 15;

  public static final int TelriRelView_paddingStart = 16;

  public static final int TelriRelView_pop_Background = 17;

  public static final int TelriRelView_pop_horizontalOffset = 18;

  public static final int TelriRelView_pop_itemTextAppearance = 19;

  public static final int TelriRelView_pop_maxPopWidth = 20;

  public static final int TelriRelView_pop_minPopWidth = 21;

  public static final int TelriRelView_pop_verticalOffset = 22;

  public static final int TelriRelView_title_buttom_itemLayout = 23;

  public static final int TelriRelView_title_right_itemLayout = 24;

  public static final int TelriRelView_telriRelType = 25;

  /**
   * The first five entries are framework attributes, and the rest equal the R$attr values from
   * canSelect through telriRelType. The list is in ascending ID order, and every index constant
   * above depends on these positions.
   */
  public static final int[] TelriRelView = new int[] {
    16842964,16843039,16843040,16843071,16843072,2130968769,
    2130968909,2130969130,2130969224,2130969227,2130969281,2130969475,2130969486,2130969488,2130969489,2130969550,
    2130969553,2130969582,2130969583,2130969584,2130969585,2130969586,2130969587,2130970037,2130970038,2130970126
  };

  private R$styleable() {}
}
