package com.vivo.adsdk.common.marterial;

// Stands in for com.vivo.adsdk.common.marterial.PerformanceMaterialManager of the vendor SDK, which
// the build lacks: the store of downloaded ad materials. A plain ad stand-in with nothing
// downloaded, so no material is ready and none has a local path.
public class PerformanceMaterialManager {
    private static final PerformanceMaterialManager INSTANCE = new PerformanceMaterialManager();

    public static PerformanceMaterialManager getInstance() {
        return INSTANCE;
    }

    public boolean isMaterialReady(String url) {
        return false;
    }

    public String getMaterialPath(String url) {
        return null;
    }
}
