package com.vivo.adsdk.common.web;

import com.evmerel.appstore.openinterface.PackageData;

// Stands in for com.vivo.adsdk.common.web.BaseDownloadManager of the vendor SDK, which the build lacks.
public class BaseDownloadManager {
    public void attach() {}
    public void deAttach() {}
    public void requestPackageProgress() {}
    public void requestPackageStatus() {}
    public void downloadSilent(PackageData p0) {}
    public void requestVCardFree() {}
}
