/*
 * Exposes the app_name string resource id as a static int; not instantiable.
 */
package com.vivo.daltetra.nlp;

public final class R$string {
  public static int app_name = 2131755184;
  
  private R$string() {}
}
