/*
 * Gates Android logging under tags prefixed with "VAnimation-": errors always log, while the debug
 * and info flags are set once when the class loads, from the build type and two system properties.
 */
package app.brineria;

import android.os.Build;
import android.util.Log;

import platform.SupportUtils;

public abstract class VAnimationLog {
    public static final boolean sErrorEnabled = true;
    /**
     * Starts false and is overwritten by the static block; both flags are non-final, so they can
     * also be changed at runtime.
     */
    public static boolean sDebugEnabled = false;
    public static boolean sInfoEnabled = false;

    static {
        boolean isAnimationEnabled = SupportUtils.getSystemProperty("persist.debug.vanimtion", "false").equals("true");
        String buildType = Build.TYPE;
        boolean engBuildType = buildType.equals("eng") || buildType.equals("branddebug");

        try {
            boolean isControlledByProp = false;
            if (SupportUtils.getSystemProperty("persist.sys.log.ctrl", "no").equals("yes")) {
                isControlledByProp = true;
            }

            // Debug needs an eng or branddebug build, or both the log-control and animation
            // properties on; info needs the build type or the log-control property alone.
            sDebugEnabled = engBuildType || (isControlledByProp && isAnimationEnabled);
            sInfoEnabled = engBuildType || isControlledByProp;
        } catch (Exception e) {
            // Only the log-control read is inside the try; if it fails, both flags stay false and
            // the message is logged under the bare "VAnimation-" tag.
            logError("", e.getMessage());
        }
    }

    public static void logDebug(String tag, String message) {
        if (sDebugEnabled) {
            Log.d("VAnimation-".concat(tag), message);
        }
    }

    public static void logError(String tag, String message) {
        if (sErrorEnabled) {
            Log.e("VAnimation-".concat(tag), message);
        }
    }

    public static void logInfo(String tag, String message) {
        if (sInfoEnabled) {
            Log.i("VAnimation-".concat(tag), message);
        }
    }
}
