/*
 * Every setter discards its argument, and getLevel always returns 0.
 */
package com.vivo.adsdk.common.model;

import com.vivo.adsdk.ads.splash.SplashClickableBaseAd;

// Stands in for com.vivo.adsdk.common.model.ReporterInfo of the vendor SDK, which the build lacks.
public class ReporterInfo {
    public void setTopViewPart(String p0) {}
    public void setMaterialId(String p0) {}
    public void setPlayMode(int p0) {}
    public void setClickArea(int p0) {}
    public void setPlayProgress(int p0) {}
    public void setPlayDuration(int p0) {}
    public int getLevel() { return 0; }
    public void setOnPlatformAdShowReportSucListener(SplashClickableBaseAd p0) {}
    public void setLockscrnst(int p0) {}
    public void setOrder(Object p0) {}
    public void setSubPuuid(Object p0) {}
    public interface OnPlatformAdShowReportSucListener {
        void onPlatformAdShowReportSuc();
    }

}
