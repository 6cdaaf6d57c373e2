package com.vivo.adsdk.common.imp;

// Stands in for com.vivo.adsdk.common.imp.VivoADSDKImp of the vendor SDK, which the build lacks.
public class VivoADSDKImp {
    public static VivoADSDKImp getInstance() { return null; }
    public void getLocalNeedInstalledAppNameList() {}
    public static class ConfigRefreshListener {
        public void onConfigRefresh(boolean p0) {}
    }

}
