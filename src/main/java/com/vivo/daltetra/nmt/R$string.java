/*
 * Holds the app_name resource id; the private constructor blocks instances.
 */
package com.vivo.daltetra.nmt;

public final class R$string {
  public static int app_name = 2131755184;
  
  private R$string() {}
}
