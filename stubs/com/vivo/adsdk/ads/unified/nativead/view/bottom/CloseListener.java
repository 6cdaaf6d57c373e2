package com.vivo.adsdk.ads.unified.nativead.view.bottom;

import android.view.View;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.bottom.CloseListener of the vendor SDK, which the build lacks.
public class CloseListener {
    public void onCloseClick() {}
    public int getFeedbackLocation() { return 0; }
    public void onCustomFeedback(View p0) {}
    public void onNotInterestedCloseClick() {}
}
