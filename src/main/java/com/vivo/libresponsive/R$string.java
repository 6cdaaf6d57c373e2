/*
 * Holds string resource ids as static ints; the text of each string is kept in resources, not in
 * this class.
 */
package com.vivo.libresponsive;

public final class R$string {
  public static int side_button_content_description_pack = 2131757874;
  public static int side_button_content_description_unfold = 2131757875;
  public static int side_button_state_pack = 2131757876;
  public static int side_button_state_unfold = 2131757877;
  public static int side_control_name = 2131757878;

  private R$string() {
  }
}
