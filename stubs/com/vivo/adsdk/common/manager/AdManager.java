package com.vivo.adsdk.common.manager;

// Stands in for com.vivo.adsdk.common.manager.AdManager of the vendor SDK, which the build lacks.
public class AdManager {
    public static AdManager getInstance() { return null; }
    public void pullMaterials() {}
    public void pullPendingMaterials() {}
}
