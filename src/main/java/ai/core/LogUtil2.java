/*
 * Gates debug logging on the build type and a system property. The hidden SystemProperties get
 * method is looked up once at class load, and each logDebug call re-reads "persist.sys.log.ctrl",
 * so changing it takes effect without a restart.
 */
package ai.core;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

import vivo.util.VLog;

public final class LogUtil2 {
    private static final String TAG = "Logit";
    private static final String SYSTEM_PROPERTIES_CLASS = "android.os.SystemProperties";
    public static final boolean isEngBuild = TextUtils.equals(Build.TYPE, "eng");
    public static Method getPropertyMethod = null;
    static {
        try {
            Class<?> cls = Class.forName(SYSTEM_PROPERTIES_CLASS);
            getPropertyMethod = cls.getDeclaredMethod("get", new Class<?>[]{String.class, String.class});
        } catch (Exception e) {
            VLog.e(TAG, "try to fetch get method fail", e);
        }
    }

    public static void logDebug(String tag, String message) {
        if (isLogEnabled()) {
            VLog.d(tag, message);
        }
    }

    /**
     * True on eng builds or when the property is "yes"; if the reflective lookup failed, it
     * returns false even on eng builds.
     */
    public static boolean isLogEnabled() {
        try {
            if (getPropertyMethod != null) {
                String logCtrlRet = (String) getPropertyMethod.invoke(null, "persist.sys.log.ctrl", "no");
                return isEngBuild || TextUtils.equals(logCtrlRet, "yes");
            }
        } catch (Exception e) {
            VLog.e(TAG, "invoke get method fail", e);
        }
        return false;
    }
}
