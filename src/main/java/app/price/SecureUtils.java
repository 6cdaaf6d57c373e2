/*
 * Helpers for handling activity input. They read Intent extras, logging and falling back to a
 * default instead of throwing. They also escape strings, check that a path is relative, and find
 * out which package launched an activity. isSafeIntent reaches framework methods through
 * reflection and then checks the launching package's flags with isSystemApp.
 */
package app.price;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.IActivityManager;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.IBinder;
import android.text.TextUtils;

import com.evmerel.theme.utils.ThemeLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import wallpaper2.MiscHelpers;

public abstract class SecureUtils {
    private static final String TAG = "SecureUtils";

    public static String getStringExtra(Intent intent, String str) {
        return getStringExtra(intent, str, null);
    }

    public static String getStringExtra(Intent intent, String str, String defaultValue) {
        String stringExtra = null;
        if (intent != null) {
            try {
                stringExtra = intent.getStringExtra(str);
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData get " + str + " fail, Exception is " + e);
            }
        }
        // An empty string counts as missing, so an extra of "" also yields defaultValue.
        return TextUtils.isEmpty(stringExtra) ? defaultValue : stringExtra;
    }

    public static String escapeInput(String str) {
        // Backslashes must be doubled first; done later, the step would also double the
        // backslashes that the other replacements add. For example, a'b becomes a\'b and a\b
        // becomes a\\b.
        return str.replace("\\", "\\\\")
                .replace("'", "\\'")
                .replace("\"", "\\\"")
                .replace("(", "\\(")
                .replace(")", "\\)")
                .replace("\n", "\\n")
                .replace("\r", "\\r")
                .replace("\t", "\\t")
                .replace("\b", "\\b")
                .replace("\f", "\\f");
    }

    public static boolean getBooleanExtra(Intent intent, String str, boolean defaultValue) {
        if (intent != null) {
            try {
                // A missing key also leaves defaultValue, because the default is passed on to
                // getBooleanExtra.
                defaultValue = intent.getBooleanExtra(str, defaultValue);
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData get " + str + " fail, Exception is " + e);
            }
        }
        return defaultValue;
    }

    public static int getIntExtra(Intent intent, String str, int defaultValue) {
        if (intent != null) {
            try {
                defaultValue = intent.getIntExtra(str, defaultValue);
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData get " + str + " fail, Exception is " + e);
            }
        }
        return defaultValue;
    }

    public static android.os.Parcelable getParcelableExtra(Intent intent, String str) {
        if (intent != null) {
            try {
                // The result is null for a null intent, a missing key or a read that throws.
                return intent.getParcelableExtra(str);
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData get " + str + " fail, Exception is " + e);
            }
        }
        return null;
    }

    public static java.util.ArrayList<String> getStringArrayListExtra(Intent intent, String str) {
        if (intent != null) {
            try {
                return intent.getStringArrayListExtra(str);
            } catch (Exception e) {
                ThemeLog.e(TAG, "initData get " + str + " fail, Exception is " + e);
            }
        }
        return null;
    }

    public static boolean hasPathTraverseLoophole(String path) {
        // Returns false only for a non-empty path that holds no ".." and does not start with "/".
        // So "themes/a.png" gives false, while "", "/data", "a/../b" and "a..b" give true and are
        // logged.
        if ((!TextUtils.isEmpty(path) && !path.contains("..") && !path.startsWith("/"))
                && !path.contains("../")) {
            return false;
        }
        MiscHelpers.logError("the path is not legal, path is ", path, TAG);
        return true;
    }

    public static boolean isSafeIntent(Activity activity, Intent intent) {
        String packageName = "";
        try {
            // Gets the activity manager service through ActivityManager.getService, then asks it
            // which package launched this activity, identified by the activity's token.
            IActivityManager mAm = (IActivityManager) ActivityManager.class.getMethod("getService").invoke(null);
            Method getLaunchedFromPackageMethod = mAm.getClass().getMethod("getLaunchedFromPackage", IBinder.class);
            Method getActivityTokenMethod = activity.getClass().getMethod("getActivityToken");
            if (getLaunchedFromPackageMethod != null) {
                packageName = getLaunchedFromPackageMethod.invoke(mAm, (IBinder) getActivityTokenMethod.invoke(activity)).toString();
            }
        } catch (InvocationTargetException e) {
            ThemeLog.d(TAG, "InvocationTargetException is " + e);
        } catch (NoSuchMethodException e2) {
            ThemeLog.d(TAG, "NoSuchMethodException is " + e2);
        } catch (IllegalAccessException e3) {
            ThemeLog.d(TAG, "IllegalAccessException is " + e3);
        } catch (NullPointerException e4) {
            // Any of these four failures, including a null package result, leaves packageName
            // empty; other runtime exceptions propagate.
            ThemeLog.d(TAG, "NullPointerException is " + e4);
        }
        ThemeLog.d(TAG, "isSafeIntent packageName is " + packageName);

        // An empty packageName fails both tests, since isSystemApp cannot look it up and so sees
        // flags 0.
        return isSystemApp(activity.getPackageManager(), packageName) ||
                (!TextUtils.isEmpty(packageName) && "com.google.android.apps.wallpaper".equals(packageName));

    }

    public static boolean isSystemApp(PackageManager pm, String packageName) {
        int flags = 0;
        try {
            // A name that cannot be looked up leaves flags at 0, so the result is false.
            flags = pm.getApplicationInfo(packageName, 0).flags;
        } catch (Exception ignored) {
        }
        return (flags & ApplicationInfo.FLAG_SYSTEM) != 0;
    }
}
