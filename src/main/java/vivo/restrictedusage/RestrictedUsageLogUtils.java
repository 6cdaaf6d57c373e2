/*
 * Turns bitmaps of restricted-usage regions and device types into brace-enclosed, comma-separated
 * name lists. Each list is logged through VLog.w under TAG, prefixed by the current package name
 * and followed by a short caller trace from Debug.getCallers. The two loggers read disjoint bits:
 * usage bits 1, 2 and 4, and device-type bits 0x100 to 0x800.
 */
package vivo.restrictedusage;

import android.os.Debug;

import java.lang.reflect.Method;

import vivo.util.VLog;

public class RestrictedUsageLogUtils {
    public static final String TAG = "$SHARED_LINE$$ONLY-SUPPORT$";

    /**
     * Reads the package through the static ActivityThread.currentPackageName by reflection, hence
     * invoke(null); any failure prints the stack trace and falls back to an empty name.
     */
    private static String getPackageName() {
        try {
            Class<?> activityThreadClz = Class.forName("android.app.ActivityThread");
            Method currentPackageNameMethod = activityThreadClz.getDeclaredMethod("currentPackageName");
            String packageName = (String) currentPackageNameMethod.invoke(null);
            return packageName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static void logRestrictedUsage(int restrictedUsageBitMap) {
        StringBuilder usageString = new StringBuilder();
        usageString.append("{");
        // Here appended is true while nothing has been written yet, the reverse of logDeviceType,
        // so a comma goes before a name only after an earlier one. Example: bitmap 5 gives
        // {DOMESTIC,GDPR_OVERSEAS}, and bitmap 0 gives {}.
        boolean appended = true;
        if ((restrictedUsageBitMap & 1) != 0) {
            usageString.append("DOMESTIC");
            appended = false;
        }
        if ((restrictedUsageBitMap & 2) != 0) {
            if (!appended) {
                usageString.append(",");
            }
            usageString.append("GENERAL_OVERSEAS");
            appended = false;
        }
        if ((restrictedUsageBitMap & 4) != 0) {
            if (!appended) {
                usageString.append(",");
            }
            usageString.append("GDPR_OVERSEAS");
        }
        usageString.append("}");

        String packageName = getPackageName();
        VLog.w(TAG, packageName + ": " + usageString + "\n" + Debug.getCallers(4));
    }

    public static void logDeviceType(int deviceTypeBitMap) {
        StringBuilder typeString = new StringBuilder();
        typeString.append("{");
        // Example: 0x300 gives {BAR_PHONE,FLIP_PHONE}, and bits below 0x100 are ignored.
        boolean appended = false;
        if ((deviceTypeBitMap & 0x100) != 0) {
            typeString.append("BAR_PHONE");
            appended = true;
        }
        if ((deviceTypeBitMap & 0x200) != 0) {
            if (appended) {
                typeString.append(",");
            }
            typeString.append("FLIP_PHONE");
            appended = true;
        }
        if ((deviceTypeBitMap & 0x400) != 0) {
            if (appended) {
                typeString.append(",");
            }
            typeString.append("FOLD_PHONE");
            appended = true;
        }
        if ((deviceTypeBitMap & 0x800) != 0) {
            if (appended) {
                typeString.append(",");
            }
            typeString.append("PAD");
        }
        typeString.append("}");

        String packageName = getPackageName();
        VLog.w(TAG, packageName + ": " + typeString + "\n" + Debug.getCallers(4));
    }

}
