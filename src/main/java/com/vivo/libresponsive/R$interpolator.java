/*
 * Lists resource ids for activity transition interpolators, one field for each combination of open
 * or close, enter or exit, and alpha or not, giving eight in all.
 */
package com.vivo.libresponsive;

/** Interpolators used to create animations */
public final class R$interpolator {
  public static int vigour_activity_close_enter_alpha_interpolator = 2131427346;
  public static int vigour_activity_close_enter_interpolator = 2131427347;
  public static int vigour_activity_close_exit_alpha_interpolator = 2131427348;
  public static int vigour_activity_close_exit_interpolator = 2131427349;
  public static int vigour_activity_open_enter_alpha_interpolator = 2131427350;
  public static int vigour_activity_open_enter_interpolator = 2131427351;
  public static int vigour_activity_open_exit_alpha_interpolator = 2131427352;
  public static int vigour_activity_open_exit_interpolator = 2131427353;

  /**
   * Private so no instance can exist.
   */
  private R$interpolator() {
  }
}
