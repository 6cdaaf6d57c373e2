/*
 * Every method is empty or returns null, including those of DownloadCallback.
 */
package com.vivo.adsdk.common.web;

import com.evmerel.appstore.openinterface.PackageData;

// Stands in for com.vivo.adsdk.common.web.BaseDownloadManager of the vendor SDK, which the build lacks.
public class BaseDownloadManager {
    public Object mPageTag;
    public void attach() {}
    public void deAttach() {}
    public void requestPackageProgress() {}
    public void requestPackageStatus() {}
    public void downloadSilent(PackageData p0) {}
    public void requestVCardFree() {}
    public static class DownloadCallback {
        public void streamDownloadAppDefault() {}
        public void downLoadApp(String p0) {}
        public void querySyncDownloadState(String p0) {}
        public String getUserAgent() { return null; }
        public void updateDownloadProgress(String p0) {}
        public String getDownloadKey() { return null; }
        public void streamDownloadApp(String p0) {}
    }

}
