package com.vivo.adsdk.common.marterial;

// Stands in for com.vivo.adsdk.common.marterial.MaterialHelper of the vendor SDK, which the build lacks:
// ad materials are not downloaded here, so no screen button material is ever on disk.
public class MaterialHelper {
    private static final MaterialHelper INSTANCE = new MaterialHelper();

    public static MaterialHelper from() {
        return INSTANCE;
    }

    public boolean isScreenButtonDownload(String url) {
        return false;
    }

    public String getScreenButtonMaterialPath(String url) {
        return null;
    }
}
