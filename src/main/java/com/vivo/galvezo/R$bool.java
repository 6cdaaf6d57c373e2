package com.vivo.galvezo;

/**
 * Boolean resource IDs, type byte 0x05. Entry 0x000f is 15. The actual true or false value must be
 * read through Resources.
 */
public final class R$bool {
  public static int torviria_vtoolbar_drawInEdit_rom13_5 = 0x7f05000f;
  public static int torviria_vtoolbar_isuselandstylewhenorientationland_rom13_5 = 0x7f050010;

  private R$bool() {}
}
