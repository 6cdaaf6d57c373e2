package com.vivo.adsdk.ads.natived;

// Stands in for com.vivo.adsdk.ads.natived.BrowserAdSettings of the vendor SDK, which the build lacks.
public class BrowserAdSettings extends com.vivo.adsdk.ads.BaseAdSettings {
    public int getMaxLoadTime() { return 0; }
    public int getAdQueryTimeout() { return 0; }
    public int getAdDownloadMtTimeout() { return 0; }
    public int getUserSence() { return 0; }
}
