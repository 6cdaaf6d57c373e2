package com.vivo.adsdk.ads.immersive;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.immersive.AdDownLoadButton of the vendor SDK, which the build lacks.
public class AdDownLoadButton {
    public void setTextSize(int p0) {}
    public void setImmersiveParams(ImmersiveParams p0) {}
    public void setImmersiveListener(ImmersiveListener p0) {}
    public void setData(ADModel p0, boolean p1, int p2, boolean p3) {}
    public void setBackgroundColor(int p0) {}
    public void setBackgroundSecondColor(int p0) {}
    public void setTextColor(int p0) {}
    public void setPreTextColor(int p0) {}
    public void setNextTextColor(int p0) {}
    public void setProgressTextColor(int p0) {}
    public void setTextCoverColor(int p0) {}
    public void setBackgroundThirdColor(int p0) {}
    public void setBackgroundThirdAlphaColor(int p0) {}
    public void setBackgroundFourColor(int p0) {}
}
