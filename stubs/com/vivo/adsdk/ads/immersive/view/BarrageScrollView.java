package com.vivo.adsdk.ads.immersive.view;

import android.content.Context;

// Stands in for com.vivo.adsdk.ads.immersive.view.BarrageScrollView of the vendor SDK, which the build lacks.
public class BarrageScrollView extends android.view.View {
    public BarrageScrollView(android.content.Context p0) {
        super(p0);
    }
    public BarrageScrollView(android.content.Context p0, android.util.AttributeSet p1) {
        super(p0, p1);
    }
    public BarrageScrollView(android.content.Context p0, android.util.AttributeSet p1, int p2) {
        super(p0, p1, p2);
    }
    public void addView(Object p0) {}
}
