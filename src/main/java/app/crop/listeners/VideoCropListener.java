/*
 * Listener for the video crop activity that handles playback toggling and live-wallpaper install
 * results. Both methods act only through the fields and methods of that activity.
 */
package app.crop.listeners;

import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.crop.VideoCropActivity;
import com.evmerel.theme.crop.widget.AreaCropOperatorView;
import com.evmerel.theme.crop.widget.TimeIntervalOperatorView;
import com.evmerel.theme.utils.ApplyThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import app.ringtone.SolbeDorHelper;
import video.editor.VideoEditorHandler;

/**
 * 视频裁剪/编辑模块监听器统一整合
 */
public final class VideoCropListener implements VideoEditorHandler.PlayTimeListener,
        AreaCropOperatorView.OnUserInActionListener, TimeIntervalOperatorView.TimeIntervalChangeListener, TimeIntervalOperatorView.UserInActionListener,
        ApplyThemeUtils.InstallResultCallback, SolbeDorHelper.ResultCallback {

    public final VideoCropActivity activity;

    public VideoCropListener(VideoCropActivity activity) {
        this.activity = activity;
    }

    /**
     * reportParamO is set to 1 before the checks, so the toggle is recorded even when there is no
     * editor or playback has ended and nothing else changes.
     */
    public void togglePlayback(boolean isPaused) {
        VideoCropActivity origin = activity;
        boolean paused = isPaused;
        origin.reportParamO = 1;
        if (origin.editorHandler == null || origin.playEnded) {
            return;
        }
        if (paused) {
            origin.editorHandler.onPause();
        } else {
            origin.editorHandler.onResume();
        }
        // Runs only after the handler has been told to pause or resume, so the UI state follows
        // the editor.
        origin.setPlayingState(!paused);
    }

    @Override
    public void installResult(ThemeConstants.InstallApkResult result) {
        VideoCropActivity origin = this.activity;
        ThemeConstants.InstallApkResult r = result;
        // SUCCESS exports the video, FAILED is only logged, and any other result is ignored.
        if (r == ThemeConstants.InstallApkResult.SUCCESS) {
            origin.exportVideo();
        } else if (r == ThemeConstants.InstallApkResult.FAILED) {
            ThemeLog.w("VideoCropActivity", "applyVideoLauncherOrLock installLiveWallpaperApk fail");
        }
    }
}
