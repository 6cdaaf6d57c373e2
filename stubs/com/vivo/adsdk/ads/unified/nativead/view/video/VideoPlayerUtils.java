package com.vivo.adsdk.ads.unified.nativead.view.video;

// Stands in for com.vivo.adsdk.ads.unified.nativead.view.video.VideoPlayerUtils of the vendor SDK,
// which the build lacks: tells whether the vivo player SDK was compiled into the app.
public final class VideoPlayerUtils {
    private VideoPlayerUtils() {
    }

    public static boolean hasCompileVivoPlayerDependency() {
        try {
            Class.forName("com.vivo.playersdk.player.ProxyPlayer");
            return true;
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
    }
}
