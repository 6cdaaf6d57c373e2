/*
 * Gates debug logging on the build type and a system property, read through a SystemProperties.get
 * found by reflection; debug checks isLogEnabled before each VLog.d call.
 */
package app.mirafen.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import vivo.util.VLog;

public final class DebugLog {
    public static final boolean isEng = TextUtils.equals(Build.TYPE, "eng");

    public static Method getMethod = null;

    static {
        // If this lookup fails, getMethod stays null and isLogEnabled returns false on every call,
        // even on eng builds.
        try {
            Class c = Class.forName("android.os.SystemProperties");
            getMethod = c.getDeclaredMethod("get", String.class, String.class);
        } catch (Exception e) {
            VLog.e("Logit", "try to fetch get method fail", e);
        }
    }

    public static void debug(String tag, String msg) {
        if (isLogEnabled()) {
            VLog.d(tag, msg);
        }
    }

    public static boolean isLogEnabled() {
        boolean logEnabled = false;

        try {
            if (getMethod != null) {
                // The property is read again on every call, so a change takes effect without a
                // restart; a missing property reads as "no".
                String property = (String)getMethod.invoke(null, "persist.sys.log.ctrl", "no");
                boolean ctrlEnabled = TextUtils.equals(property, "yes");
                logEnabled = isEng || ctrlEnabled;
            }
        } catch (Exception e) {
            VLog.e("Logit", "invoke get method fail", e);
        }

        return logEnabled;
    }
}
