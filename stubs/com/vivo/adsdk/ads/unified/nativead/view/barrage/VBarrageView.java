package com.vivo.adsdk.ads.unified.nativead.view.barrage;

import android.content.Context;
import java.util.List;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.barrage.VBarrageView of the vendor SDK, which the build lacks.
public class VBarrageView {
    public VBarrageView() {
    }
    public VBarrageView(Context p0) {
    }
    public void setData(List<String> p0) {}
    public void cancelAnimation() {}
    public void startAnimation() {}
}
