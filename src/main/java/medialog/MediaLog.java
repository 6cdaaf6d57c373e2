/*
 * Reads log switches from system properties once, when the class is loaded, and writes error logs
 * under a prefixed tag.
 */
package medialog;

import android.os.Build;
import android.util.Log;

import app.helper.CommonUtils2;

public abstract class MediaLog {

    static {
        // read at startup, the value is not used
        check();
    }

    /**
     * True on eng builds or when persist.sys.log.ctrl is exactly "yes"; it is read once, so
     * changing the property later has no effect.
     */
    public static final boolean debugEnabled = Build.TYPE.equals("eng") || "yes".equals(CommonUtils2.getSystemProperty("persist.sys.log.ctrl", "no"));
    public static final boolean verbose = checkDebugLevel();

    private static boolean checkDebugLevel() {
        if (Build.TYPE.equals("eng")) {
            return true;
        }
        // Boolean.parseBoolean accepts "true" in any case; any other value, including the default,
        // gives false.
        return Boolean.parseBoolean(CommonUtils2.getSystemProperty("debug.media.kit.logv.enable", Boolean.toString(false)));
    }

    private static boolean check() {
        return Boolean.parseBoolean(CommonUtils2.getSystemProperty("debug.media.kit.trance.enable", Boolean.toString(false)));
    }

    public static void logError(String tag, String msg) {
        // The tag gets the prefix _V_, so "Player" logs as "_V_Player".
        Log.e("_V_".concat(tag), msg);
    }
}
