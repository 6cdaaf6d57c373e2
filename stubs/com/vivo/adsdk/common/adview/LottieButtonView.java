package com.vivo.adsdk.common.adview;

import android.content.Context;

// Stands in for com.vivo.adsdk.common.adview.LottieButtonView of the vendor SDK, which the build lacks.
public class LottieButtonView extends android.view.View {
    public LottieButtonView(android.content.Context p0) {
        super(p0);
    }
    public LottieButtonView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public LottieButtonView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void loadAnimation(Object p0, String p1) {}
    public void setTextDelegate(Object p0) {}
    public long getDuration() { return 0L; }
    public void pausePlay() {}
    public void setProgress(Float p0) {}
    public void resumePlay() {}
    public void setLoop(boolean p0) {}
}
