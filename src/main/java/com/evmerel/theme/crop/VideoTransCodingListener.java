/*
 * Receives transcoding callbacks for the video crop activity and passes the work to the UI thread.
 * On completion it hides the progress dialog, stores the output path, sets pendingAction to 2 and,
 * if the activity is resumed, posts the setup runnable of type 1. Errors are logged and the
 * failure runnable of type 0 is posted. Progress at or above 100 posts a
 * WallpaperTaskRunnable(17).
 */
package com.evmerel.theme.crop;

import app.video.VideoTransCodeListener;
import wallpaper2.WallpaperTaskRunnable;

import com.evmerel.theme.utils.ThemeLog;

public final class VideoTransCodingListener implements VideoTransCodeListener {
    public final VideoCropActivity activity;

    public VideoTransCodingListener(VideoCropActivity videoCropActivity) {
        this.activity = videoCropActivity;
    }

    @Override // app.video.VideoTransCodeListener
    public void onCompletion(String str) {
        int i2 = VideoCropActivity.DEFAULT_VALUE;
        VideoCropActivity videoCropActivity = this.activity;
        VideoCropActivity.hideProgressDialog();
        ThemeLog.d("VideoCropActivity", "VideoTransCodingListener onCompletion : " + str);
        videoCropActivity.videoPath = str;
        videoCropActivity.pendingAction = 2;
        // When the activity is not resumed, nothing is posted here and pendingAction stays at 2.
        if (videoCropActivity.isResumed) {
            videoCropActivity.runOnUiThread(new VideoCropUpdateRunnable(this, 1));
        }
    }

    @Override // app.video.VideoTransCodeListener
    public void onError(int i2) {
        int i3 = VideoCropActivity.DEFAULT_VALUE;
        ThemeLog.e("VideoCropActivity", "VideoTransCodingListener errorCode=" + i2);
        VideoCropUpdateRunnable videoCropUpdateRunnable = new VideoCropUpdateRunnable(this, 0);
        this.activity.runOnUiThread(videoCropUpdateRunnable);
    }

    @Override // app.video.VideoTransCodeListener
    public void onProgressChanged(int i2, int i3) {
        // Progress values below 100 are ignored.
        if (i2 >= 100) {
            this.activity.runOnUiThread(new WallpaperTaskRunnable(17));
        }
    }
}
