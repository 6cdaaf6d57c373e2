/*
 * Process-wide feature bit flags, replaced by applyConfigure and tested with hasFlags.
 */
package com.vivo.upgradelibrary.common.modulebridge;

import com.vivo.upgradelibrary.UpgradeConfigure;

/**
 * 业务flags标识
 */
public final class UpgradeFlags {

  private static Integer defaultFlags = 33554946;

  private static Integer flags = defaultFlags;

  /**
   * True only when every bit of mask is set; flags 0b110 with mask 0b010 gives true, with mask
   * 0b011 false.
   */
  public static boolean hasFlags(Integer flags, Integer mask) {
    return (flags & mask) == mask;
  }

  public static Integer getFlags() {
    return flags;
  }

  public static void applyConfigure(UpgradeConfigure cfg) {
    if (cfg == null) {
      flags = defaultFlags;
    } else if (cfg.isUseDefultFlags()) {
      flags = defaultFlags | cfg.getFlags();
    } else {
      flags = cfg.getFlags();
    }
  }
}
