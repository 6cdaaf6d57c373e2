/*
 * Hides the progress dialog. When a video editor exists, it also stops the export and refreshes
 * the activity's UI with updateOnUiThread(false).
 */
package com.evmerel.theme.crop;

import app.video.VideoEditorHandler;

public final class VideoCropExitRunnable implements Runnable {
    public final VideoCropActivity activity;

    public VideoCropExitRunnable(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        int i = VideoCropActivity.DEFAULT_VALUE;
        VideoCropActivity activity = this.activity;
        // The dialog is hidden even when videoEditor is null.
        VideoCropActivity.hideProgressDialog();
        VideoEditorHandler videoEditorHandler = activity.videoEditor;
        if (videoEditorHandler != null) {
            videoEditorHandler.stopExport();
            activity.updateOnUiThread(false);
        }
    }
}
