package com.vivo.adsdk.common.media;

// Stands in for com.vivo.adsdk.common.media.MPlayer of the vendor SDK, which the build lacks.
public class MPlayer {
    public interface IMPlayListener {
        void onStart();
        void onError(String errorMsg);
        void onComplete();
    }

}
