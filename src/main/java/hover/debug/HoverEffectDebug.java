package hover.debug;

import java.lang.reflect.Method;

import vivo.util.VLog;

/**
 * Debug logging utility for the hover effect module.
 * Reads {@code com.torviria.debug} system property on initialization
 * to decide whether debug-level logs should be emitted.
 *
 * Typical usage:
 *   HoverEffectDebug.logDebug("message");         // log.d  -- skipped when DEBUG is false
 *   HoverEffectDebug.logError("message");         // log.e  -- skipped when DEBUG is false
 *   HoverEffectDebug.logInfo("message");          // log.i  -- always printed
 */
public abstract class HoverEffectDebug {

    /**
     * Indicates whether verbose debug output is allowed.
     * Evaluated once at class load time via the system property
     * {@code com.torviria.debug==1}.
     */
    public static boolean DEBUG = false;

    static {
        // SystemProperties is a hidden platform class, so it is reached by reflection; any failure
        // on that path leaves DEBUG false.
        try {
            Class<?> systemProperties = Class.forName("android.os.SystemProperties");
            Method method = systemProperties.getDeclaredMethod("getInt", String.class, int.class);
            // getInt is static, so the receiver argument is ignored; an unset property yields 0.
            int debugFlag = (Integer) method.invoke(systemProperties, "com.torviria.debug", 0);
            // Only the exact value 1 turns debug output on.
            DEBUG = (debugFlag == 1 ? true : false);
        } catch (Exception ex) {
            DEBUG = false;
        }
    }

    /**
     * Logs a message at debug level. Only printed when {@link #DEBUG} is {@code true}.
     * The log tag is {@code HoverEffectDebug}, and the prefix includes the calling class
     * and method name.
     */
    public static void logDebug(String msg) {
        if (DEBUG) {
            // Index 3 skips the stack-walking frames and this method, so the prefix names whoever
            // called logDebug; calling it through another helper would name that helper instead.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            StringBuilder mgsBuilder = new StringBuilder();
            mgsBuilder.append(className).append("#").append(methodName).append("--> ");
            VLog.d("HoverEffectDebug", mgsBuilder.toString() + msg);
        }
    }

    /**
     * Logs a message at error level. Only printed when {@link #DEBUG} is {@code true}.
     */
    public static void logError(String msg) {
        if (DEBUG) {
            // Same frame index as logDebug, and the same caveat about wrapper methods applies.
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            String className = caller.getClassName();
            String methodName = caller.getMethodName();
            StringBuilder mgsBuilder = new StringBuilder();
            mgsBuilder.append(className).append("#").append(methodName).append("--> ");
            VLog.e("HoverEffectDebug", mgsBuilder.toString() + msg);
        }
    }

    /**
     * Logs a message at warning level. Only printed when {@link #DEBUG} is {@code true}.
     */
    public static void logWarning(String msg) {
        if (DEBUG) {
            StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
            VLog.w("HoverEffectDebug", caller.getClassName() + "#" + caller.getMethodName() + "--> " + msg);
        }
    }

    /**
     * Logs a message at info level. Always printed regardless of {@link #DEBUG}.
     */
    public static void logInfo(String msg) {
        // Runs even when DEBUG is false, so every call pays for a full stack capture.
        StackTraceElement caller = Thread.currentThread().getStackTrace()[3];
        String className = caller.getClassName();
        String methodName = caller.getMethodName();
        StringBuilder mgsBuilder = new StringBuilder();
        mgsBuilder.append(className).append("#").append(methodName).append("--> ");
        VLog.i("HoverEffectDebug", mgsBuilder.toString() + msg);
    }

}
