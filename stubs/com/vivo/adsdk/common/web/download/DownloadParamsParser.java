// Stands in for the ad SDK's DownloadParamsParser. Ad downloads are a service this build leaves
// out: a download request yields no package, and progress queries pass through unchanged.
package com.vivo.adsdk.common.web.download;

import com.vivo.adsdk.common.model.ADModel;

public class DownloadParamsParser {
    public static AppDownLoadManager.PackageDataHolder parse(String json, ADModel model, String currentUrl) {
        return new AppDownLoadManager.PackageDataHolder();
    }

    public static String parse(String progressInfo) {
        return progressInfo;
    }
}
