package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.content.Context;
import com.vivo.adsdk.common.model.ADModel;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.BaseNativeExpressVideoView of the vendor SDK, which the build lacks.
public class BaseNativeExpressVideoView {
    public android.widget.FrameLayout mVideoLayout;
    public BaseNativeExpressVideoView() {
    }
    public BaseNativeExpressVideoView(Context p0, ADModel p1, boolean p2, int p3, boolean p4, int p5, boolean p6) {
    }
    public int getContext() { return 0; }
}
