/*
 * Passes the in-use wallpaper info from a check to MediaCropActivity. Id 0 sends it to
 * dispatchItemClickApply, and every other id sends it to applyWallpaperFromAction.
 */
package com.evmerel.theme.crop;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;
import app.themeeditor.OnCheckResultListener;

public final class MediaCropCheckResultListener implements OnCheckResultListener {
    public final int id;
    public final MediaCropActivity activity;

    public MediaCropCheckResultListener(MediaCropActivity activity, int i) {
        this.id = i;
        this.activity = activity;
    }

    @Override
    public final void OnCheckResult(ThemeWallpaperInfoInUse themeWallpaperInfoInUse) {
        int i = this.id;
        MediaCropActivity mediaCropActivity = this.activity;
        // The info is passed through unchanged, with no null check, so the receiving method sees
        // exactly what the check produced.
        switch (i) {
            case 0:
                MediaCropActivity.dispatchItemClickApply(mediaCropActivity, themeWallpaperInfoInUse);
                return;
            default:
                MediaCropActivity.applyWallpaperFromAction(mediaCropActivity, themeWallpaperInfoInUse);
                return;
        }
    }
}
