package com.vivo.vcodecommon;

import android.content.Context;

import com.vivo.vcode.bean.ModuleInfo;
import com.vivo.vcodecommon.module.ModuleUtil;

// Stands in for com.vivo.vcodecommon.PackageUtil of the vendor SDK, which the build lacks.
public class PackageUtil {
    /** The module id that the app declares in its meta-data, or null. */
    public static String getMyModuleId(Context context) {
        ModuleInfo info = ModuleUtil.getMyModuleInfo(context);
        return info == null ? null : info.getModuleId();
    }
}
