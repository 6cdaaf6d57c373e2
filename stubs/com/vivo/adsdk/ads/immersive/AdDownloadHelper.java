package com.vivo.adsdk.ads.immersive;

import android.content.Context;
import com.evmerel.appstore.openinterface.PackageData;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.immersive.AdDownloadHelper of the vendor SDK, which the build lacks.
public class AdDownloadHelper {
    public AdDownloadHelper() {
    }
    public AdDownloadHelper(ADModel p0, Context p1, Object p2, boolean p3) {
    }
    public void detach() {}
    public void requestPackageStatus(boolean p0, String p1, String p2) {}
    public void downloadAppWithPackData(PackageData p0) {}
    public void requestPackageProgress(String p0) {}
    public void requestVCard() {}
    public Object setSilentQueryListener(Object p0) { return null; }
    public Object setIVCardQueryListener(Object p0) { return null; }
    public Object setDownloadListener(Object p0) { return null; }
    public Object setIProgressListener(Object p0) { return null; }
    public Object setIPkgStatusStreamQueryListener(Object p0) { return null; }
    public void attach() {}
}
