package m9;

import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * The AOD switch and clock style of a display, as the clock app keeps them.
 */
public final class AodSettingUtils {
    private AodSettingUtils() {
    }

    public static boolean isAodSwitchOn(int displayId) {
        return PrefsUtils.isAODSwitchOpen(displayId);
    }

    public static void setAodSwitch(int value, int displayId) {
        PrefsUtils.setAODSwitch(value, displayId);
    }

    public static void setAodStyle(int styleId, int displayId, boolean isTryUse) {
        PrefsUtils.setClockStyle(styleId, displayId, isTryUse);
    }
}
