/*
 * Wraps two PackageManager queries: a package's version code and whether a package offers a
 * service for an intent action. Both return 0 or false on a null context or a failed lookup,
 * logging the reason.
 */
package device.info;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;

import java.util.List;

import ai.core.SdkHelper;

public class PackageUtils {

    /**
     * 获取指定包名的版本号
     * @param context 上下文
     * @param packageName 包名
     * @return 版本；没安装返回0
     */
    public static int getVersionCode(Context context, String packageName) {
        if (context == null) {
            return 0;
        }
        PackageManager manager = context.getPackageManager();
        try {
            PackageInfo packageInfo = manager.getPackageInfo(packageName, 0);
            if (packageInfo != null) {
                return packageInfo.versionCode;
            }
        } catch (PackageManager.NameNotFoundException e1) {
            SdkHelper.logError("check component not exists " + packageName);
        }
        return 0;
    }

    public static boolean isServiceAvailable(Context context, String action, String packageName) {
        if (context == null) {
            return false;
        }
        PackageManager manager = context.getPackageManager();
        Intent intent = new Intent(action);
        intent.setPackage(packageName);
        // Both direct-boot flags are passed so services match whether or not they are direct-boot
        // aware, before and after the user unlocks.
        List<ResolveInfo> result = manager.queryIntentServices(intent,
                PackageManager.MATCH_DIRECT_BOOT_AWARE | PackageManager.MATCH_DIRECT_BOOT_UNAWARE);
        // One matching service is enough; a null or empty list falls through to the warning and
        // false.
        if (result != null && result.size() > 0) {
            return true;
        }
        SdkHelper.logWarn("check component not exists " + packageName + " : " + action);
        return false;
    }
}
