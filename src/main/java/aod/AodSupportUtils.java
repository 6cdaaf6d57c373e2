package aod;

import app.clock.NightPearlUtils;

/**
 * Whether a penetrating wallpaper may show through the AOD.
 */
public final class AodSupportUtils {
    private AodSupportUtils() {
    }

    public static boolean isPenetrateAodSupported() {
        return NightPearlUtils.isSmartAodSupportedForScreen();
    }
}
