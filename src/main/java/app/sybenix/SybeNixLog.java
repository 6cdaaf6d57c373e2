/*
 * Decides once, when the class loads, whether verbose and info messages reach logcat; error always
 * logs. Every tag carries the "SybeNix-" prefix.
 */
package app.sybenix;

import android.os.Build;
import android.util.Log;

import app.settings.scroll.CommonUtils;

public class SybeNixLog {
    public static boolean enabled = false;

    static {
        boolean logcat = CommonUtils.getSystemProperty("persist.debug.sybenix", "false").equals("true");
        boolean isDebugBuild = Build.TYPE.equals("eng") || Build.TYPE.equals("branddebug");
        try {
            String prop = CommonUtils.getSystemProperty("persist.sys.log.ctrl", "no");
            // Debug builds always log. Other builds log only when persist.debug.sybenix is
            // "true" and persist.sys.log.ctrl is "yes".
            logcat = isDebugBuild ? true : ((prop.equals("yes") && logcat) ? true : false);
            enabled = logcat;
        } catch (Exception e) {
            // If the property read here throws, enabled stays false and the message is logged
            // under the bare "SybeNix-" tag.
            error("", e.getMessage());
        }
    }

    public static void verbose(String module, String content) {
        if (enabled) Log.v("SybeNix-" + module, content);
    }

    public static void info(String module, String content) {
        if (enabled) Log.i("SybeNix-" + module, content);
    }

    /**
     * Unlike verbose and info, this method ignores enabled.
     */
    public static void error(String module, String content) {
        Log.e("SybeNix-" + module, content);
    }
}
