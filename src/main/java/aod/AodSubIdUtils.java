package aod;

import android.content.Context;

import com.evmerel.theme.ThemeApp;
import com.vivo.nightpearl.utils.PrefsUtils;

/**
 * The AOD clock style ids (main and sub) as the clock app keeps them.
 */
public final class AodSubIdUtils {
    /** The sub id of the first sub style. */
    private static final int FIRST_SUB_ID = 0;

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

    public static void setSubId(int subId, int displayId) {
        PrefsUtils.setOneShotClockStyle(String.valueOf(getMainAodId(displayId)), String.valueOf(subId));
    }

    /** Whether a sub style below the clock app's largest sub id is chosen. */
    public static boolean isSubIdSet(int displayId) {
        int subId = getSubAodId();
        return subId >= FIRST_SUB_ID && subId <= PrefsUtils.getMaxSubId(ThemeApp.getInstance());
    }

    public static void initSubId(int displayId) {
        setSubId(FIRST_SUB_ID, displayId);
    }

    public static boolean isAodActive(int displayId) {
        return PrefsUtils.isAODSwitchOpen(displayId);
    }

    public static int getMaxSubAodId(Context context) {
        return PrefsUtils.getMaxSubId(context);
    }
}
