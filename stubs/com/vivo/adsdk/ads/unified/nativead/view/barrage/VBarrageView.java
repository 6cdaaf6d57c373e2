package com.vivo.adsdk.ads.unified.nativead.view.barrage;

import android.content.Context;
import java.util.List;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.barrage.VBarrageView of the vendor SDK, which the build lacks.
// The bullet chat of an ad video; no ad carries bullet chat here, so it shows nothing.
public class VBarrageView extends android.widget.FrameLayout {
    public VBarrageView(Context p0) {
        super(p0);
    }
    public void setData(List<String> p0) {}
    public void cancelAnimation() {}
    public void startAnimation() {}
}
