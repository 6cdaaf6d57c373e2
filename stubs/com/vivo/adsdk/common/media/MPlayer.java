package com.vivo.adsdk.common.media;

// Stands in for com.vivo.adsdk.common.media.MPlayer of the vendor SDK, which the build lacks.
public class MPlayer {
    public static class IMPlayListener {
        public Object onStart() { return null; }
        public Object onError(String p0) { return null; }
        public void onComplete() {}
    }

}
