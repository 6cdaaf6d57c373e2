package com.vivo.adsdk.ads.immersive;

import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.immersive.AdDownLoadButton of the vendor SDK, which the build lacks.
public class AdDownLoadButton extends android.view.View {
    public AdDownLoadButton(android.content.Context p0) {
        super(p0);
    }
    public AdDownLoadButton(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public AdDownLoadButton(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void setTextSize(int p0) {}
    public void setImmersiveParams(ImmersiveParams p0) {}
    public void setImmersiveListener(ImmersiveListener p0) {}
    public void setData(ADModel p0, boolean p1, int p2, boolean p3) {}
    public void setBackgroundSecondColor(int p0) {}
    public void setTextColor(int p0) {}
    public void setPreTextColor(int p0) {}
    public void setNextTextColor(int p0) {}
    public void setProgressTextColor(int p0) {}
    public void setTextCoverColor(int p0) {}
    public void setBackgroundThirdColor(int p0) {}
    public void setBackgroundThirdAlphaColor(int p0) {}
    public void setBackgroundFourColor(int p0) {}
    public void setTypeface(Object p0) {}
    public void setButtonRadius(Object p0) {}
}
