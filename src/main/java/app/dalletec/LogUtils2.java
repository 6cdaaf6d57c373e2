/*
 * Provides thin logging wrappers over VLog. On first use with debugging enabled, they also log,
 * once, a version constant from many component BuildConfig classes. Every logging method calls
 * ensureInitialized first, so that dump comes before the first message. The WithCaller variants
 * prefix the message with the calling class and method under a fixed tag. The Tagged variants
 * append the given tag to a fixed prefix.
 */
package app.dalletec;

import java.lang.reflect.Field;

import vivo.util.VLog;

public class LogUtils2 {
    /**
     * Read once at class load from a system property. Only the value 1 enables the version dump;
     * the log calls themselves are not gated by it.
     */
    public static boolean debugEnabled = RomVersionUtils.getSystemPropertyInt("com.torviria.debug", 0) == 1;
    public static boolean buildConfigLogged = false;

    public static void ensureInitialized() {
        if (!buildConfigLogged && debugEnabled) {
            // Set before the dump runs, so the dump happens at most once even though every log
            // call checks it.
            buildConfigLogged = true;
            // Each class is probed on its own; one that cannot be read only produces a line ending
            // in null.
            logBuildVersion("com.torviria.core.BuildConfig");
            logBuildVersion("com.torviria.widget.responsive.BuildConfig");
            logBuildVersion("com.torviria.widget.button.BuildConfig");
            logBuildVersion("com.torviria.widget.selection.BuildConfig");
            logBuildVersion("com.torviria.widget.vclickdrawable.BuildConfig");
            logBuildVersion("com.torviria.widget.components.BuildConfig");
            logBuildVersion("com.torviria.widget.edittext.BuildConfig");
            logBuildVersion("com.torviria.widget.edittextlayout.BuildConfig");
            logBuildVersion("com.torviria.widget.drawable.BuildConfig");
            logBuildVersion("com.torviria.widget.navigation.BuildConfig");
            logBuildVersion("com.torviria.widget.sidenavigation.BuildConfig");
            logBuildVersion("com.torviria.widget.telrirel.BuildConfig");
            logBuildVersion("androidx.preference.BuildConfig");
            logBuildVersion("com.torviria.widget.vbadgedrawable.BuildConfig");
            logBuildVersion("com.torviria.widget.components.indexbar.BuildConfig");
            logBuildVersion("com.torviria.widget.listitem.BuildConfig");
            logBuildVersion("com.torviria.widget.pageindicator.BuildConfig");
            logBuildVersion("com.torviria.widget.recyclerview.BuildConfig");
            logBuildVersion("com.torviria.widget.scrollbar.BuildConfig");
            logBuildVersion("com.torviria.widget.vgearseekbar.BuildConfig");
            logBuildVersion("com.torviria.widget.recommend.BuildConfig");
            logBuildVersion("com.torviria.widget.sideslip.BuildConfig");
            logBuildVersion("com.torviria.widget.timepicker.BuildConfig");
            logBuildVersion("com.torviria.widget.tipscard.BuildConfig");
            logBuildVersion("com.torviria.widget.launchersplash.BuildConfig");
            logBuildVersion("com.torviria.widget.about.BuildConfig");
            logBuildVersion("com.torviria.widget.blank.BuildConfig");
            logBuildVersion("com.vivo.privacycompliance.BuildConfig");
            logBuildVersion("com.torviria.widget.address.BuildConfig");
            logBuildVersion("com.torviria.widget.dialog.BuildConfig");
            logBuildVersion("com.torviria.widget.popup.BuildConfig");
            logBuildVersion("com.torviria.widget.sheet.BuildConfig");
            logBuildVersion("com.torviria.widget.snackbar.BuildConfig");
            logBuildVersion("com.torviria.widget.spinner.BuildConfig");
            logBuildVersion("com.torviria.widget.tipspopupwindow.BuildConfig");
            logBuildVersion("com.vivo.widget.hover.BuildConfig");
            logBuildVersion("com.torviria.widget.guide.BuildConfig");
            logBuildVersion("com.torviria.widget.vcoordinatorlayout.BuildConfig");
            logBuildVersion("com.torviria.widget.vholdinglayout.BuildConfig");
            logBuildVersion("com.torviria.widget.search.BuildConfig");
            logBuildVersion("com.torviria.widget.tabs.BuildConfig");
            logBuildVersion("com.torviria.widget.toolbar.BuildConfig");
        }
    }

    public static void logDebugWithCaller(String message) {
        ensureInitialized();
        // Depth 3 is the frame the prefix names as the caller. This method must therefore be
        // called directly from the code being logged; an extra wrapper in between shifts the frame
        // and names the wrapper instead.
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String className = element.getClassName();
        String methodName = element.getMethodName();
        String prefix = className + "#" + methodName + "--> ";
        VLog.d("TorviRia", prefix + message);
    }

    public static void logDebugTagged(String tag, String message) {
        ensureInitialized();
        VLog.d("TorviRia/" + tag, message);
    }

    public static void logErrorWithCaller(String message) {
        ensureInitialized();
        // Same fixed depth 3 as logDebugWithCaller, with the same rule about direct calls.
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String className = element.getClassName();
        String methodName = element.getMethodName();
        String prefix = className + "#" + methodName + "--> ";
        VLog.e("TorviRia", prefix + message);
    }

    public static void logErrorTagged(String tag, String message) {
        ensureInitialized();
        VLog.e("TorviRia/" + tag, message);
    }

    /**
     * Only variant that passes an exception along to VLog; it has no caller prefix.
     */
    public static void logErrorWithException(String tag, String message, Exception e) {
        ensureInitialized();
        VLog.e("TorviRia/" + tag, message, e);
    }

    public static void logInfoWithCaller(String message) {
        ensureInitialized();
        // Same fixed depth 3 as the other WithCaller methods.
        StackTraceElement element = Thread.currentThread().getStackTrace()[3];
        String className = element.getClassName();
        String methodName = element.getMethodName();
        String prefix = className + "#" + methodName + "--> ";
        VLog.i("TorviRia", prefix + message);
    }

    public static void logInfoTagged(String tag, String message) {
        ensureInitialized();
        VLog.i("TorviRia/" + tag, message);
    }

    /**
     * Walks from the named class up through its superclasses, stopping before Object, to find a
     * static LOG_TAG field, then logs its value after a fixed prefix. It writes through VLog
     * directly and not through ensureInitialized, so it cannot restart the dump. A missing class,
     * a missing field or a failed read leave version null, and the line then ends in null instead
     * of being skipped.
     */
    public static void logBuildVersion(String className) {
        try {
            StringBuilder msg = new StringBuilder();
            msg.append("aar version: ");
            Object version = null;
            try {
                Class<?> clazz = Class.forName(className);
                Field field = null;
                while (clazz != Object.class) {
                    try {
                        // getDeclaredField sees only fields declared on this exact class, hence
                        // the loop up the hierarchy.
                        field = clazz.getDeclaredField("LOG_TAG");
                        break;
                    } catch (Exception ignored) {
                        clazz = clazz.getSuperclass();
                    }
                }
                field.setAccessible(true);
                version = field.get(null);
            } catch (Exception ignored) {
            }
            msg.append(version);
            VLog.d("TorviRiaWidget", msg.toString());
        } catch (Exception e) {
            VLog.e("TorviRiaWidget", "error = " + e);
        }
    }

    public static void logWarnTagged(String tag, String message) {
        ensureInitialized();
        VLog.w("TorviRia/" + tag, message);
    }
}
