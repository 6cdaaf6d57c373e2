/*
 * Gathers several VideoCropActivity listeners into one object that forwards each event to the
 * activity. Surface changes, export results and play-time updates are moved to the UI thread as
 * runnables. Pause changes and user actions pause or resume the video editor and update the play
 * state. Install success saves the clip, and a ring result exits the activity.
 */
package com.evmerel.theme.crop;

import android.app.Activity;

import app.video.PlayTimeListener;
import app.video.SurfaceChangeListener;
import app.video.VideoEditorHandler;
import app.solbedor.VideoRingResultListener;
import comment.DispatchRunnable;
import com.evmerel.theme.apply.ApplyThemeUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.widget.CropWidgetMarker;
import com.evmerel.theme.crop.widget.UserActionListener;
import com.evmerel.theme.utils.ThemeLog;

public final class VideoCropCallback implements
        SurfaceChangeListener,
        PlayTimeListener,
        CropListener,
        CropWidgetMarker,
        UserActionListener,
        VideoRingResultListener,
        ApplyThemeUtils.InstallCallback {
    public final VideoCropActivity activity;

    public VideoCropCallback(VideoCropActivity activity) {
        this.activity = activity;
    }

    @Override
    public void OnSurfaceChange(int width, int height, int surfaceLeft, int surfaceTop) {
        int i = VideoCropActivity.DEFAULT_VALUE;
        VideoCropActivity videoCropActivity = this.activity;
        videoCropActivity.getClass();
        videoCropActivity.runOnUiThread(new CropAreaRunnable(videoCropActivity, width, height, surfaceLeft, surfaceTop));
    }

    public void onExportResult(String exportPath) {
        int i = VideoCropActivity.DEFAULT_VALUE;
        Activity hand = this.activity;
        hand.getClass();
        hand.runOnUiThread(new DispatchRunnable(2, hand, exportPath));
    }

    /**
     * When end is true the editor pauses, and when false it resumes; either way the UI is told the
     * playing state as !end. Nothing else happens when there is no editor or isColorReady is true,
     * but cropRegionX is set to 1 first in every case.
     */
    public void onPauseStateChanged(boolean end) {
        VideoCropActivity hand = this.activity;
        hand.cropRegionX = 1;
        VideoEditorHandler videoEditorHandler = hand.videoEditor;
        if (videoEditorHandler != null && !hand.isColorReady) {
            if (end) {
                videoEditorHandler.onPause();
            } else {
                videoEditorHandler.onResume();
            }
            hand.updateOnUiThread(!end);
        }
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult installApkResult) {
        int i = VideoCropActivity.DEFAULT_VALUE;
        VideoCropActivity hand = this.activity;
        hand.getClass();
        // Only SUCCESS saves the clip; FAILED logs a warning, and any other result does nothing.
        if (installApkResult == ThemeConstants.InstallApkResult.SUCCESS) {
            hand.saveClip();
            return;
        }
        if (installApkResult == ThemeConstants.InstallApkResult.FAILED) {
            ThemeLog.w("VideoCropActivity", "applyVideoLauncherOrLock installLiveWallpaperApk fail");
        }
    }

    @Override
    public void onSetVideoToRingResult(boolean z) {
        int i = VideoCropActivity.DEFAULT_VALUE;
        // Exits with false whatever z is.
        this.activity.exitWithResult(false);
    }

    @Override
    public void onUpdatePlayTime(int startTime) {
        int i = VideoCropActivity.DEFAULT_VALUE;
        Activity hand = this.activity;
        hand.getClass();
        hand.runOnUiThread(new app.wallpaper.dispatch.DispatchRunnable(startTime, 4, hand));
    }

    @Override
    public void onUserInAction() {
        VideoCropActivity videoCropActivity = this.activity;
        // Unlike onPauseStateChanged, this ignores isColorReady and only ever pauses; cropRegionY
        // is set even when there is no editor.
        videoCropActivity.cropRegionY = 1;
        VideoEditorHandler videoEditorHandler = videoCropActivity.videoEditor;
        if (videoEditorHandler != null) {
            videoEditorHandler.onPause();
            videoCropActivity.updateOnUiThread(false);
        }
    }
}
