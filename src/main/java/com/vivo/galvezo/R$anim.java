/*
 * Maps animation resource names to integer ids that all share the upper half 0x7f01, and the
 * private constructor means the class has no instances.
 */
package com.vivo.galvezo;

/**
 * Lookups are plain static field reads, so no object of this class is ever needed.
 */
public final class R$anim {
  public static int torviria_anim_fab_down_rom14_0 = 0x7f01006c;
  public static int torviria_anim_fab_up_rom14_0 = 0x7f01006d;
  public static int torviria_anim_touch_down_interpolator_rom13_0 = 0x7f01006e;
  public static int torviria_anim_touch_up_interpolator_rom13_0 = 0x7f01006f;
  public static int galvezo_anim_clicktoast_in = 0x7f0100b9;
  public static int galvezo_anim_clicktoast_out = 0x7f0100ba;
  public static int galvezo_anim_snackbar_in = 0x7f0100bb;
  public static int galvezo_anim_snackbar_out = 0x7f0100bc;

  private R$anim() {}
}
