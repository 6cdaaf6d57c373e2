package com.vivo.adsdk.ads.unified.nativead.view.video;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.VideoConstant of the vendor SDK,
// which the build lacks: the constants of the ad video players.
public final class VideoConstant {
    private VideoConstant() {
    }

    /** The player an ad video asks for; no caller names one yet. */
    public enum PlayerType {
    }
}
