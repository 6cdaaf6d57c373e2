/*
 * Handles a click in a video crop dialog by dismissing the dialog first. Only index 0 does
 * anything more: the activity tries to install the live wallpaper service, and if that returns
 * false the clip is saved instead.
 */
package com.evmerel.theme.crop;

import android.content.DialogInterface;

import com.evmerel.individualize.service.LiveWallpaperService;

public final class VideoCropDialogClickListener implements DialogInterface.OnClickListener {
    public final VideoCropActivity activity;
    public final LiveWallpaperService service;

    public VideoCropDialogClickListener(VideoCropActivity videoCropActivity, LiveWallpaperService liveWallpaperService) {
        this.activity = videoCropActivity;
        this.service = liveWallpaperService;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public void onClick(DialogInterface dialogInterface, int i2) {
        dialogInterface.dismiss();
        // Any other index only dismisses the dialog.
        if (i2 == 0) {
            int i3 = VideoCropActivity.DEFAULT_VALUE;
            VideoCropActivity videoCropActivity = this.activity;
            // A true result ends here without saving the clip.
            if (videoCropActivity.installLiveWallpaper(this.service)) {
                return;
            }
            videoCropActivity.saveClip();
        }
    }
}
