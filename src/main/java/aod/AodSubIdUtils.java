package aod;

import android.content.Context;

import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * The AOD clock style ids (main and sub) as the clock app keeps them.
 */
public final class AodSubIdUtils {
    private AodSubIdUtils() {
    }

    /** Applies the style and switches the AOD on for the main display. */
    public static void applyAod(Context context, String mainAodId, String subAodId) {
        setAodId(context, mainAodId, subAodId);
        PrefsUtils.openAODSwitch(0);
    }

    public static void setAodId(Context context, String mainAodId, String subAodId) {
        PrefsUtils.setOneShotClockStyle(mainAodId, subAodId);
    }

    public static int getMainAodId(int displayId) {
        return PrefsUtils.getClockStyle(displayId);
    }

    public static int getSubAodId() {
        return PrefsUtils.getClockSubStyle();
    }

    /** Sets the clock style that a behaviour wallpaper brings (its main AOD id) on the display. */
    public static void setSubId(int styleId, int displayId) {
        PrefsUtils.setClockStyle(styleId, displayId, false);
    }

    /** Whether the AOD is switched on for the display. */
    public static boolean isSubIdSet(int displayId) {
        return PrefsUtils.isAODSwitchOpen(displayId);
    }

    /** Switches the AOD on for the display. */
    public static void initSubId(int displayId) {
        PrefsUtils.openAODSwitch(displayId);
    }

    public static boolean isAodActive(int displayId) {
        return PrefsUtils.isAODSwitchOpen(displayId);
    }

    public static int getMaxSubAodId(Context context) {
        return PrefsUtils.getMaxSubId(context);
    }
}
