package com.vivo.adsdk.common.web.appstore;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.web.appstore.ReceiverManager of the vendor SDK, which the build lacks.
public class ReceiverManager {
    public static int parseSupportState(String p0) { return 0; }
    public static int parseDownloadSupport(String p0) { return 0; }
    public static AppDownloadManager.DownloadPackageInfo parsePackageInfo(String p0, ADModel p1) { return null; }
    public static String parseCallbackName(String p0) { return null; }
}
