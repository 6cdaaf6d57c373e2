/*
 * Reads the persist.debug.albeza.* system properties as drawing and debug switches. The master
 * switch is read once when the class loads. Every other getter reads its own property on each
 * call, but only while the master switch is on; otherwise it returns that property's default.
 */
package albeza;

import android.os.SystemProperties;

public abstract class AlbeZaSwitches {
    public static final boolean enabled;

    static {
        // A failed property read leaves the master switch off.
        boolean z = false;
        try {
            z = SystemProperties.getBoolean("persist.debug.albeza.enable", false);
        } catch (Exception e) {
        }
        enabled = z;
    }

    public static boolean isEnabled() {
        return enabled;
    }

    public static boolean isDebugTextEnabled() {
        // The master switch is fixed when the class loads, so turning it on later affects only a
        // process that loads the class afterwards. The sub-switches follow property changes live.
        if (enabled) {
            return SystemProperties.getBoolean("persist.debug.albeza.debugtext", false);
        }
        return false;
    }

    public static boolean isBlurNodeEnabled() {
        if (enabled) {
            return SystemProperties.getBoolean("persist.debug.albeza.blurnode", true);
        }
        return true;
    }

    public static boolean isDrawPathEnabled() {
        if (enabled) {
            return SystemProperties.getBoolean("persist.debug.albeza.drawpath", true);
        }
        return true;
    }

    public static boolean isDrawRectEnabled() {
        if (enabled) {
            return SystemProperties.getBoolean("persist.debug.albeza.drawrect", true);
        }
        return true;
    }

    public static boolean isDrawRoundRectEnabled() {
        if (enabled) {
            return SystemProperties.getBoolean("persist.debug.albeza.drawroundrect", true);
        }
        return true;
    }
}
