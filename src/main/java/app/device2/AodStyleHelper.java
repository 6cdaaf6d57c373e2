package app.device2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.nightpearl.utils.PrefsUtils;

import java.io.File;

/**
 * The always-on-display (AOD) clock style of the main display as the clock app keeps it, and the
 * files of applied clock styles.
 */
public class AodStyleHelper {
    private static final String TAG = "AodStyleHelper";
    private static final int MAIN_DISPLAY = 0;

    private AodStyleHelper() {
    }

    public static int getCurStyleId() {
        return PrefsUtils.getClockStyle(MAIN_DISPLAY);
    }

    public static int getClockStyleId() {
        return getCurStyleId();
    }

    public static int getClockId() {
        return getCurStyleId();
    }

    public static int getCurrentStyle() {
        return getCurStyleId();
    }

    public static int getCurrentState() {
        return getCurStyleId();
    }

    public static void setCurStyleId(String styleId) {
        PrefsUtils.setClockStyle(styleId, MAIN_DISPLAY, false);
    }

    public static String getClockName(String styleId) {
        return PrefsUtils.getClockName(styleId);
    }

    /** The device models of a clock-app list: "support_online_clock" or "not_support_online_clock". */
    public static String[] getModelList(String listName) {
        String[] models = null;
        if ("support_online_clock".equals(listName)) {
            models = PrefsUtils.getOnlineSupportModelList();
        } else if ("not_support_online_clock".equals(listName)) {
            models = PrefsUtils.getOnlineSupportExceptList();
        }
        return models != null ? models : new String[0];
    }

    /** Whether the current clock style draws its own background. */
    public static boolean hasOwnBackground() {
        return PrefsUtils.hasBkg();
    }

    public static int getMaxSubAodId() {
        return PrefsUtils.getMaxSubId(ThemeApp.getInstance());
    }

    /** Whether the AOD is switched on for the display. */
    public static boolean isAodAvailable(int displayId) {
        return PrefsUtils.isAODSwitchOpen(displayId);
    }

    /** Asks the clock app to redraw the thumbnail of the current style. */
    public static void refresh() {
        PrefsUtils.requestClockThumbUpdate();
    }

    /** Reads the clock app's default style again, after the clock app changed. */
    public static void reset() {
        PrefsUtils.initDefaultId();
    }

    /** Deletes the style files that a clock package left in the clock folder. */
    public static void removeResFiles(String packageId) {
        File[] files = new File(NightPearlHelper.nightPearlDir).listFiles();
        if (files == null || packageId == null || packageId.isEmpty()) {
            return;
        }
        for (File file : files) {
            if (file.getName().startsWith(packageId)) {
                deleteResFiles(file.getAbsolutePath());
            }
        }
    }

    /** Deletes a file, or a folder with everything in it. */
    public static void deleteResFiles(String path) {
        if (path == null) {
            return;
        }
        File file = new File(path);
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteResFiles(child.getAbsolutePath());
            }
        }
        if (file.exists() && !file.delete()) {
            ThemeLog.d(TAG, "deleteResFiles: cannot delete " + path);
        }
    }
}
