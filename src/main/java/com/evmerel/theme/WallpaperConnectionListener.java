package com.evmerel.theme;

/**
 * Told by a WallpaperConnection when the preview engine is attached and when it is first shown.
 */
public interface WallpaperConnectionListener {
    void handleAttachEngine();

    void engineShown();

    /** Called once the wallpaper service is bound; nothing to do by default. */
    default void onServiceConnected() {
    }
}
