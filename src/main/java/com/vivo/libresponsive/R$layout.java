/*
 * Holds layout resource ids as static ints: side, content side and split layouts plus status_
 * variants.
 */
package com.vivo.libresponsive;

public final class R$layout {
  public static int content_side_view = 2131493002;
  public static int side_view = 2131493646;
  public static int split_view = 2131493662;
  public static int status_side_view = 2131493666;
  public static int status_split_view = 2131493667;

  private R$layout() {
  }
}
