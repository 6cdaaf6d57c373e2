/*
 * Holds the identifier of the single widget style, TelriRel_Widget.
 */
package com.torviria.widget.telrirel;

public final class R$style {
  public static final int TelriRel_Widget = 2131821293;

  private R$style() {}
}
