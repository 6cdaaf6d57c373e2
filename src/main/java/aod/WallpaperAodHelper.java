package aod;

import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * The AOD switch and style written when a wallpaper with its own AOD is applied.
 */
public final class WallpaperAodHelper {
    private WallpaperAodHelper() {
    }

    public static boolean isAodSet(int displayId) {
        return PrefsUtils.isAODSwitchOpen(displayId);
    }

    public static void setAodState(int state, int displayId) {
        PrefsUtils.setAODSwitch(state, displayId);
    }

    public static void setAodExtraInfo(String mainAodId, String subAodId) {
        PrefsUtils.setOneShotClockStyle(mainAodId, subAodId);
    }
}
