package aod;

import app.clock.NightPearlUtils;

import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * The AOD mode of the main display: 1 when the AOD is on, 0 when off.
 */
public final class DisplayModeUtils {
    private DisplayModeUtils() {
    }

    public static int getDisplayMode() {
        return PrefsUtils.getAODSwitch(0);
    }

    public static boolean isAodSupported() {
        return NightPearlUtils.isSmartAodSupportedForScreen();
    }
}
