/*
 * Holds integer resource ids for animator resources, each a static int field named after its
 * resource.
 */
package com.vivo.libresponsive;

public final class R$animator {
  public static int activity_close_enter = 2130837528;
  public static int activity_close_exit = 2130837529;
  public static int activity_open_enter = 2130837530;
  public static int activity_open_exit = 2130837531;
  public static int anim_drag_icon_alpha = 2130837532;
  public static int anim_drag_icon_color = 2130837533;

  /**
   * Private so that no instance can be created.
   */
  private R$animator() {
  }
}
