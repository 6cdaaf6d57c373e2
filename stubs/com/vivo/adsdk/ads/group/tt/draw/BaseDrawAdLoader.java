package com.vivo.adsdk.ads.group.tt.draw;

import android.content.Context;
import com.vivo.adsdk.ads.group.tt.base.NativeAdParams;
import java.util.List;

// Stands in for com.vivo.adsdk.ads.group.tt.draw.BaseDrawAdLoader of the vendor SDK, which the build lacks.
public class BaseDrawAdLoader {
    public Object context;
    public Object params;
    public Object requestId;
    public BaseDrawAdLoader() {
    }
    public BaseDrawAdLoader(Context p0, NativeAdParams p1, DrawAdExtListener p2) {
    }
    public void loadAd() {}
    public void setRequestId(Object p0) {}
    public static class DrawAdExtListener {
    }

    public static class AdSlot {
    }

    public static class TTAdNative {
        public void loadDrawFeedAd(AdSlot p0, DrawFeedAdListener p1) {}
        public static class DrawFeedAdListener {
            public void onError(int p0, String p1) {}
            public void onDrawFeedAdLoad(Object p0) {}
        }

    }

}
