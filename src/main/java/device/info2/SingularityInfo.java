/*
 * Reads facts about a separate helper package through the shared V5Loader2.appContext and can
 * launch that package's main activity. Metadata and package info are kept in static fields after a
 * lookup succeeds; a failed lookup leaves them null, so later calls try again. Every method
 * returns early (null, -1 or nothing) while appContext is null, so it must be set before any of
 * them gives a result. getCoreVersion builds on getMetaData, and startSingularity uses
 * getPackageInfo only for its log line.
 */
package device.info2;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;

import app.settings.scroll.SpringEffectHelper2;

public final class SingularityInfo {

    /**
     * Null means not yet read or the last read failed; once non-null it is returned without asking
     * the package manager again.
     */
    public static Bundle sMetaData;
    public static PackageInfo v5PackageInfo;

    static final String T = "V5Apk";
    static final String packageName = "com.vivo.singularity";
    static final String launchActivity = "com.vivo.singularity.MainActivity";

    /**
     * 获取单例应用的配置信息, 如内核版本号
     */
    public static Bundle getMetaData() {
        if (V5Loader2.appContext == null) {
            return null;
        }
        if (sMetaData == null) {
            try {
                PackageManager pm = V5Loader2.appContext.getPackageManager();
                // 在这里通过获取应用信息的方式获取数据
                ApplicationInfo info = pm.getApplicationInfo(packageName,
                        PackageManager.GET_META_DATA);
                // metaData is null when the package declares none, in which case the lookup
                // repeats on each call.
                sMetaData = info.metaData;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        return sMetaData;
    }

    /**
     * 获取单例中内核版本号
     *
     * @return 内核版本
     */
    public static long getCoreVersion() {
        if (V5Loader2.appContext == null) {
            return -1;
        }
        Bundle metaData = getMetaData();
        if (metaData != null) {
            // Bundle.getInt returns the default when the key holds another type, so a value stored
            // as a long reads -1 here and is retried with getLong; e.g. 5L gives -1 and then 5. A
            // stored int of -1 also goes through getLong and still yields -1.
            int version = metaData.getInt("coreVer", -1);
            if (version == -1) {
                return metaData.getLong("coreVer", -1);
            } else {
                return version;
            }
        }
        return -1;
    }

    /**
     * 拉起单例进程
     */
    public static void startSingularity() {
        if (V5Loader2.appContext == null) {
            return;
        }
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(packageName, launchActivity));
            intent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Resolving first avoids starting an activity that is not installed;
            // FLAG_ACTIVITY_NEW_TASK is required when the starting context is not an activity.
            ResolveInfo resolveInfo = V5Loader2.appContext.getPackageManager().resolveActivity(intent,
                    0);
            if (resolveInfo != null) {
                V5Loader2.appContext.startActivity(intent);
                StringBuilder message = new StringBuilder("start app local version code:");
                // After the first call both lookups hit the cache, so the log reads
                // versionName:versionCode, or an empty name and 0 when the package info can't be
                // read.
                PackageInfo nameInfo = getPackageInfo();
                message.append(nameInfo != null ? nameInfo.versionName : "").append(":");
                PackageInfo codeInfo = getPackageInfo();
                SpringEffectHelper2.logDebug(T, message.append(codeInfo != null ? codeInfo.versionCode : 0).toString());
            } else {
                SpringEffectHelper2.logDebug(T, " v5apk not exists!");
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * 获取单例应用的包信息
     *
     * @return PackageInfo
     */
    public static PackageInfo getPackageInfo() {
        if (V5Loader2.appContext == null) {
            SpringEffectHelper2.logWarning(T, "sdk global context is null!");
            return null;
        }

        // A successful lookup is reused for the rest of the process; a failure returns null and
        // retries on the next call.
        if (v5PackageInfo != null) {
            return v5PackageInfo;
        }

        try {
            v5PackageInfo =
                    V5Loader2.appContext.getPackageManager().getPackageInfo(packageName, 0);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return v5PackageInfo;
    }

}
