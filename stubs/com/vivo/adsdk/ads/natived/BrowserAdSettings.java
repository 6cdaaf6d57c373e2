package com.vivo.adsdk.ads.natived;

// Stands in for com.vivo.adsdk.ads.natived.BrowserAdSettings of the vendor SDK, which the build lacks.
public class BrowserAdSettings {
    public boolean getPositionID() { return false; }
    public boolean getMaxLoadTime() { return false; }
    public boolean getAdQueryTimeout() { return false; }
    public boolean getAdDownloadMtTimeout() { return false; }
    public Object getTrackingExtParams() { return null; }
    public Object getUserSence() { return null; }
}
