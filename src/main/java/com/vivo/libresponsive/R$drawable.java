/*
 * Holds drawable resource ids as static int fields, one per drawable name, read at runtime since
 * they are not final.
 */
package com.vivo.libresponsive;

public final class R$drawable {
  public static int banner_focus_dot = 2131232258;
  public static int banner_normal_dot = 2131232259;
  public static int ic_side_switch = 2131232903;
  public static int icon_drag = 2131233007;
  public static int side_animated_drag_icon = 2131233930;
  public static int split_animated_drag_icon = 2131233953;

  private R$drawable() {
  }
}
