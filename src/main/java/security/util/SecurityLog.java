/*
 * Thin logging wrapper that prefixes every tag with LIB-Security- and forwards to VLog. Error and
 * warning output is gated by static flags, while info output always goes through.
 * getSystemProperty reads an Android system property by reflection and falls back to a default.
 */
package security.util;

import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * 日志工具类
 * 1.日志接管之log的封装
 * 2.getSystemProperties的反射调用
*/
public class SecurityLog {

    // 分别代表Error,Warning等日志能否打印
	public static boolean errorEnabled;
	/**
	 * Public and mutable, so other code can switch error or warning output off at runtime.
	 */
	public static boolean warningEnabled;

	static {
		errorEnabled = getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
        warningEnabled=getSystemProperty("persist.sys.log.ctrl", "no").equals("yes");
        getSystemProperty("persist.sys.log.ctrl", "no");
        // These assignments run last, so both flags end up true whatever the property holds.
        errorEnabled = true;
        warningEnabled = true;
	}

    /**
     * Log 日志打印封装
     */
	public static void logError(String fileName, String log) {
		if (!errorEnabled) {
			return;
		}
        VLog.e("LIB-Security-" + fileName, log);
	}

    public static void logErrorWithThrowable(String fileName, String log, Throwable tr) {
        if (!errorEnabled) {
            return;
        }
        VLog.e("LIB-Security-" + fileName, log, tr);
    }

    public static void logInfo(String fileName, String log) {
        VLog.i("LIB-Security-" + fileName, log);
    }

    public static void logWarning(String fileName, String log) {
        if (!warningEnabled) {
            return;
        }
        VLog.w("LIB-Security-" + fileName, log);
    }

    /**
     * 反射调用android.os.SystemProperties.get(String name)，取不到时返回默认值
     */
    public static String getSystemProperty(String property, String defaultValue) {
        String value;
        try{
            Class clazz = Class.forName("android.os.SystemProperties");
            Method getMethod = clazz.getMethod("get", String.class);
            // invoke with a null target calls the static get. A missing class or method, or an
            // access failure, lands in the catch and yields the default, as does an empty result.
            value = (String)getMethod.invoke(null, property);
        } catch (Exception e){
            e.printStackTrace();
            value = defaultValue;
        }
        if (value == null || value.length() == 0) {
            value = defaultValue;
        }
        return value;
    }

}
