package com.vivo.adsdk.common.imp;

import android.content.Context;
import com.vivo.adsdk.ads.api.VcustomCondition;
import com.vivo.adsdk.common.model.ADModel;
import com.vivo.adsdk.ads.api.AppDownloadListener;
import com.vivo.adsdk.common.absInterfaces.InstalledCompleteListener;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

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
    private final List<String> mLocalNeedInstalledAppNames = new CopyOnWriteArrayList<>();
    private final Map<String, ADModel> mADModelMap = new ConcurrentHashMap<>();

    /** Packages downloaded by ads that still wait to be installed. */
    public List<String> getLocalNeedInstalledAppNameList() { return mLocalNeedInstalledAppNames; }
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
    public AppDownloadListener getAppDownloadListener() { return null; }
    /** Ad models by the package they download. */
    public Map<String, ADModel> getADModelMap() { return mADModelMap; }
    public int getMediaType() { return 0; }
    public InstalledCompleteListener getInstalledCompleteListener() { return null; }
    public void setSupper(boolean p0) {}
    public void markEvent(int p0, Object p1) {}
    public static class ConfigRefreshListener {
        public void onConfigRefresh(boolean p0) {}
    }

}
