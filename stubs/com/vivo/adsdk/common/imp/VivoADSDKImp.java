package com.vivo.adsdk.common.imp;

import android.content.Context;
import com.vivo.adsdk.ads.api.VcustomCondition;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.common.imp.VivoADSDKImp of the vendor SDK, which the build lacks.
public class VivoADSDKImp {
    private static volatile VivoADSDKImp sInstance;

    public static VivoADSDKImp getInstance() {
        if (sInstance == null) {
            synchronized (VivoADSDKImp.class) {
                if (sInstance == null) sInstance = new VivoADSDKImp();
            }
        }
        return sInstance;
    }
    public Object getLocalNeedInstalledAppNameList() { return null; }
    public void tryToRefreshMediaConfig() {}
    public void saveADToDB(ADModel p0) {}
    public void removeConfigRefreshListener(ConfigRefreshListener p0) {}
    public void addConfigRefreshListener(ConfigRefreshListener p0) {}
    public boolean needRefreshDeskTop() { return false; }
    public void refreshDeskTop() {}
    public void tryClearData(Context p0) {}
    public boolean isOptCodeSwitch() { return false; }
    public boolean isCanUseLocation() { return false; }
    public VcustomCondition getVcustomCondition() { return null; }
    public boolean isAllowAppSilentDownload() { return false; }
    public void getAppDownloadListener() {}
    public Object getADModelMap() { return null; }
    public boolean getMediaType() { return false; }
    public void getInstalledCompleteListener() {}
    public void setSupper(boolean p0) {}
    public void markEvent(int p0, Object p1) {}
    public static class ConfigRefreshListener {
        public void onConfigRefresh(boolean p0) {}
    }

}
