// Stands in for the UI core's RomUtils (vendor library that no registry serves): ROM version checks (overseas OS
// versions count ten below the ROM version, so OS 2.0 is ROM 12).
package com.torviria.core.utils;

import android.content.Context;

public class RomUtils {

    public static float getRomVersion(Context context) {
        return VRomVersionUtils.getCurrentRomVersion();
    }

    public static boolean isSystemRom14Version() {
        return VRomVersionUtils.getCurrentRomVersion() >= 14.0f;
    }

    public static boolean isSystemRom16Version() {
        return VRomVersionUtils.getCurrentRomVersion() >= 16.0f;
    }

    /** Whether the overseas OS runs at version 2.0 or later. */
    public static boolean iSVOS20System() {
        return VRomVersionUtils.isOverSeas() && VRomVersionUtils.getCurrentRomVersion() >= 12.0f;
    }
}
