package com.vivo.wallet.pay.plugin.network;

import android.content.Context;
import android.content.pm.PackageInfo;

import com.vivo.wallet.pay.plugin.util.BaseLib;

import java.util.HashMap;
import java.util.Map;

// Stands in for com.vivo.wallet.pay.plugin.network.RequestParamsUtil of the vendor SDK, which the
// build lacks: adds the calling app's package name and version code to request params.
public class RequestParamsUtil {
    public static Map<String, String> appendPackageAndVersion(HashMap<String, String> params) {
        Context context = BaseLib.getContext();
        if (context != null) {
            params.put("pkgName", context.getPackageName());
            try {
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                params.put("versionCode", String.valueOf(info.versionCode));
            } catch (Exception e) {
                params.put("versionCode", "0");
            }
        }
        return params;
    }
}
