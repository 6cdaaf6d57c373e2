/*
 * Int identifiers for the interpolator animations used on touch down and touch up.
 */
package com.torviria.widget.telrirel;

public final class R$anim {
  public static final int torviria_telrirel_anim_layout_touch_down_interpolator_rom13_5 = 2130772097;

  public static final int torviria_telrirel_anim_layout_touch_up_interpolator_rom13_5 = 2130772098;

  private R$anim() {}
}
