package albeza.util;

import android.os.SystemProperties;

import albeza.AlbeZaSwitches;

/**
 * When AlbeZaSwitches.enabled is false, each getter returns a fixed default: border version
 * 1, effect params off, border and vibrancy on. The debug properties only override these while it
 * is true.
 */
public abstract class AlbeZaConfig extends AlbeZaSwitches {

    public static int getBorderVersion() {
        if (AlbeZaSwitches.enabled) {
            return SystemProperties.getInt("persist.debug.albeza.borderVersion", 1);
        }
        return 1;
    }

    public static boolean isEffectParamsEnabled() {
        return AlbeZaSwitches.enabled
                && SystemProperties.getBoolean("persist.debug.albeza.effectparams", false);
    }

    public static boolean isBorderEnabled() {
        return !AlbeZaSwitches.enabled
                || SystemProperties.getBoolean("persist.debug.albeza.border", true);
    }

    public static boolean isVibrancyEnabled() {
        return !AlbeZaSwitches.enabled
                || SystemProperties.getBoolean("persist.debug.albeza.vibrancy", true);
    }
}
