/*
 * Handles the wallpaper preview click that reports and leaves the screen, ignoring rapid repeat
 * clicks.
 */
package com.evmerel.theme.activity;

import com.evmerel.theme.utils.CommonUtils2;

public final class WallpaperPreviewClickListener implements android.view.View.OnClickListener {
    public final CuteBaseWallpaperPreview preview;
    public WallpaperPreviewClickListener(CuteBaseWallpaperPreview mj) {
        preview = mj;
    }
    @Override
    public void onClick(android.view.View vw) {
        // A click flagged as a fast repeat is only logged.
        if (CommonUtils2.isFastClick()) {
            com.evmerel.theme.utils.ThemeLog.i("CuteBaseWallpaperPreview", "onClick: repeat click");
            return;
        }
        // The report-and-exit step is handed to runAfterShortcutCheck as a task instead of being
        // called directly.
        preview.runAfterShortcutCheck(() -> CuteBaseWallpaperPreview.reportBackAndExit(preview));
    }
}
