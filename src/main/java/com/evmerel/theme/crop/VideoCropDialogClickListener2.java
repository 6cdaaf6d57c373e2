/*
 * Positive-button handler for a VideoCropActivity dialog. It tries to install the given live
 * wallpaper service, and if installLiveWallpaper returns false it saves the clip instead. Other
 * buttons do nothing, and the id field plays no part.
 */
package com.evmerel.theme.crop;

import android.content.DialogInterface;

import com.evmerel.individualize.service.LiveWallpaperService;

public final class VideoCropDialogClickListener2 implements DialogInterface.OnClickListener {
    public final int id;
    public final VideoCropActivity activity;
    public final LiveWallpaperService wallpaperService;

    public VideoCropDialogClickListener2(VideoCropActivity activity, LiveWallpaperService wallpaperService, int i) {
        this.id = i;
        this.activity = activity;
        this.wallpaperService = wallpaperService;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        int i2 = VideoCropActivity.DEFAULT_VALUE;
        VideoCropActivity activity = this.activity;
        // -1 is DialogInterface.BUTTON_POSITIVE.
        if (i == -1) {
            if (!activity.installLiveWallpaper(this.wallpaperService)) {
                activity.saveClip();
            }
        }
    }
}
