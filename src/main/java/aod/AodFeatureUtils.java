package aod;

import app.clock.NightPearlUtils;

/**
 * Whether a one-shot wallpaper may bring its own AOD style.
 */
public final class AodFeatureUtils {
    private AodFeatureUtils() {
    }

    public static boolean isOneShotAodSupported() {
        return NightPearlUtils.isSmartAodSupportedForScreen();
    }
}
