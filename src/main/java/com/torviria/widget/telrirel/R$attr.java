/*
 * Int identifiers for the menu's custom attributes; a TypedArray read through R$styleable finds
 * each one only at the index matching its place in ascending ID order after the five framework
 * entries.
 */
package com.torviria.widget.telrirel;

/**
 * Generated IDs for the custom attributes of the linear menu. The same values appear in
 * R$styleable.TelriRelView, so both classes must be regenerated together.
 */
public final class R$attr {
  /**
   * Lowest value here, so it sits at index 5 of R$styleable.TelriRelView.
   */
  public static final int canSelect = 2130968769;

  public static final int cornerRadius = 2130968909;

  public static final int filletEnable = 2130969130;

  public static final int icon_only_itemLayout = 2130969224;

  public static final int iconmore = 2130969227;

  public static final int itemSpace = 2130969281;

  public static final int maxFontLevel = 2130969475;

  public static final int menuChoiceMode = 2130969486;

  public static final int menuItemIconTint = 2130969488;

  public static final int menuItemTitleTint = 2130969489;

  /**
   * An attribute of this package, not the framework paddingStart or paddingEnd, which the
   * styleable array does not list.
   */
  public static final int paddingEnd = 2130969550;

  public static final int paddingStart = 2130969553;

  public static final int pop_Background = 2130969582;

  public static final int pop_horizontalOffset = 2130969583;

  public static final int pop_itemTextAppearance = 2130969584;

  public static final int pop_maxPopWidth = 2130969585;

  public static final int pop_minPopWidth = 2130969586;

  public static final int pop_verticalOffset = 2130969587;

  public static final int title_buttom_itemLayout = 2130970037;

  public static final int title_right_itemLayout = 2130970038;

  /**
   * Highest value here, so it is the last entry, index 25.
   */
  public static final int telriRelType = 2130970126;

  private R$attr() {}
}
