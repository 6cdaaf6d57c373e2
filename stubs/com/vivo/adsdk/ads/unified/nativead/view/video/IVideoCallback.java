package com.vivo.adsdk.ads.unified.nativead.view.video;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.IVideoCallback of the vendor SDK, which the build lacks:
// the playback events of an ad video player.
public interface IVideoCallback {
    void onPrepared();

    void onStart();

    void onPause();

    void onRelease();

    void onCompletion();

    void onError(int what, int extra);

    void onInfo(int videoWidth, int videoHeight);

    void onLoading();

    void onLoadEnd();

    void onBufferingUpdate(int percent);
}
