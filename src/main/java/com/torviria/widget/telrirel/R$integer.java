/*
 * Int identifiers for the touch down and touch up durations and for the maximum item counts of the
 * regular and tabletpad forms.
 */
package com.torviria.widget.telrirel;

public final class R$integer {
  public static final int torviria_telrirel_down_duration_rom13_5 = 2131361853;

  public static final int torviria_telrirel_max_itemcount_rom13_5 = 2131361854;

  public static final int torviria_telrirel_tabletpad_max_itemcount_rom13_5 = 2131361855;

  public static final int torviria_telrirel_up_duration_rom13_5 = 2131361856;

  private R$integer() {}
}
