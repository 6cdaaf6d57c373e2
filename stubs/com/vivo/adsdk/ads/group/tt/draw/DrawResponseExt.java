package com.vivo.adsdk.ads.group.tt.draw;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.DrawResponseExt of the vendor SDK, which the build lacks.
public class DrawResponseExt {
    public void setAdStyle(boolean p0) {}
    public void setFileFlag(String p0) {}
}
