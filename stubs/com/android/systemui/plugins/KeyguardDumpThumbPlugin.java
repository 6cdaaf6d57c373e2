// Stands in for the SystemUI plugin interface com.android.systemui.plugins.KeyguardDumpThumbPlugin:
// the keyguard plugin that draws the lock screen clock of a wallpaper's thumbnail off screen.
package com.android.systemui.plugins;

import android.graphics.Bitmap;

public interface KeyguardDumpThumbPlugin extends Plugin {
    /** Loads the lock screen of screenRange from the theme at themePath with its description. */
    void initKeyguard(int screenRange, String themePath, String descriptionInfo);

    /**
     * The thumbnail's clock layers for the keyguard info, drawn over wallpaper; an array of the
     * layers' data, or null when the plugin draws none.
     */
    Object[] getKeyguardThumbnails(String keyguardInfo, String keyguardJson, Bitmap wallpaper);
}
