package com.evmerel.theme.staticwallpaper.local;

import com.evmerel.theme.utils.ThemeDialogManager;

public class FoldWallpaperPreview$ConfirmFinishListener implements ThemeDialogManager.DialogResultListener {
    public final FoldWallpaperPreview preview;

    public FoldWallpaperPreview$ConfirmFinishListener(FoldWallpaperPreview preview) {
        this.preview = preview;
    }

    /**
     * Closes the preview only when the dialog reports a positive result (z true); the index i is
     * ignored.
     */
    @Override
    public void onClick(int i, boolean z) {
        if (z) {
            this.preview.finish();
        }
    }
}
