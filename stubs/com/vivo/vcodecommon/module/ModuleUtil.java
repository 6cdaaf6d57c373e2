package com.vivo.vcodecommon.module;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

import com.vivo.vcode.bean.ModuleInfo;

import java.util.ArrayList;
import java.util.List;

// Stands in for com.vivo.vcodecommon.module.ModuleUtil of the vendor SDK, which the build lacks:
// module infos read from a package's meta-data, and the templates for the SDK module types.
public class ModuleUtil {
    private static final String META_MODULE_ID = "com.vivo.vcode.module_id";

    public static ModuleInfo getKNInitModuleInfo() { return new ModuleInfo(null, "1", "1.0.0", null, 1); }
    public static ModuleInfo getNTInitModuleInfo() { return new ModuleInfo(null, "1", "1.0.0", null, 2); }
    public static ModuleInfo getFWInitModuleInfo() { return new ModuleInfo(null, "1", "1.0.0", null, 3); }

    public static ModuleInfo getMyModuleInfo(Context context) {
        return context == null ? null : getModuleInfo(context, context.getPackageName());
    }

    /** The module declared in the meta-data of the given package, or null. */
    public static ModuleInfo getModuleInfo(Context context, String pkgName) {
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo ai = pm.getApplicationInfo(pkgName, PackageManager.GET_META_DATA);
            Bundle meta = ai.metaData;
            Object id = meta == null ? null : meta.get(META_MODULE_ID);
            if (id == null) {
                return null;
            }
            PackageInfo pi = pm.getPackageInfo(pkgName, 0);
            return new ModuleInfo(String.valueOf(id), String.valueOf(pi.versionCode), pi.versionName, pkgName, ModuleInfo.TYPE_NET);
        } catch (Exception e) {
            return null;
        }
    }

    /** Modules that report without network; none are installed here. */
    public static List<ModuleInfo> loadNoNetModuleList(Context context) { return new ArrayList<>(); }
}
