/*
 * Drives a ThemePlayerView from player SDK events by reading and writing its fields directly. An
 * error shows the error layout, notifies mTryCallback and reports the failure. It then tears the
 * player down, deletes the cached file and releases audio focus. State changes manage the loading,
 * error and control views, the first-frame fade and audio focus based on getMusicOn(), and restart
 * playback after completion. Size changes compare the screen and video aspect ratios to pick a
 * custom view mode for mPlayerView.
 */
package app.player.listeners;

import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.profileinstaller.c_2;
import com.evmerel.theme.DataGather.DataGatherManager;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.player.ThemePlayerView;
import com.evmerel.theme.utils.CommonUtils2;
import com.evmerel.theme.utils.ScreenUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.vivo.mediacache.VideoProxyCacheManager;
import com.vivo.playersdk.common.Constants;

import java.io.File;
import java.util.Map;

/**
 * 主题播放器事件监听器
 * 处理播放器状态变化、错误、视频尺寸变化等事件
 */
public final class ThemePlayerEventListener implements PlayerEventListener {

    private static final String TAG = "ThemePlayerView";

    /**
     * The view whose fields these callbacks read and change.
     */
    public final ThemePlayerView player;

    public ThemePlayerEventListener(ThemePlayerView player) {
        this.player = player;
    }

    @Override
    public void onCmd(Constants.PlayCMD cmd) {

    }

    @Override
    public void onError(int errorCode, String errorMessage, Map<String, Object> map) {
        // Logs the extra map (or "null"), the message and the user-visible flag before any
        // teardown.
        ThemeLog.d(TAG, c_2.l("errorStr is ", map != null ? map.toString() : "null", ", s   ", errorMessage, "setUserVisible  ====  ").append(player.mUserVisible).toString());
        player.setErrorLayoutVisibility(View.VISIBLE);
        player.setHideLoadingState();
        // mTryCallback gets the raw code, message and map; a null callback is skipped.
        if (player.mTryCallback != null) {
            player.mTryCallback.videoLodeError(errorCode, errorMessage, map);
        }
        if (!TextUtils.isEmpty(player.mResId)) {
            // Reported only for a known resource id, with the elapsed time since mOpenTime in
            // milliseconds.
            DataGatherManager.getInstance().reportVideoPreviewFailedToLoad(player.mThemeCategory, player.mResId, System.currentTimeMillis() - player.mOpenTime);
        }
        // The first frame is shown again before the player view is removed.
        player.showFistFrame();
        // The view is detached from PlayerManager before removal, and both references are cleared
        // so later events see no player; the path is no longer playing, so a tap or resume opens it
        // again on a new player.
        if (player.mPlayer != null) {
            if (player.mPlayerView != null) {
                PlayerManager.INSTANCE.detach(player.mPlayerView);
            }
            player.removeView(player.mPlayerView);
            player.mPlayerView = null;
            player.mPlayer = null;
            player.mPlayingPath = null;
        }
        // Deletes the file VideoProxyCacheManager keeps for mPath, if it exists, so the next open
        // of this path finds no cached file.
        if (!TextUtils.isEmpty(player.mPath)) {
            File file = new File(VideoProxyCacheManager.getInstance().getCachePath(player.mPath));
            if (file.exists()) {
                file.delete();
            }
        }
        // Focus is abandoned and the helper dropped, so the focus steps in onStateChanged are
        // skipped while the helper is null.
        if (player.mAudioFocusHelper != null) {
            player.mAudioFocusHelper.abandonFocus();
            player.mAudioFocusHelper = null;
        }
    }

    @Override
    public void onReleased() {

    }

    @Override
    public void onStateChanged(Constants.PlayerState playerState) {
        ThemeLog.d(TAG, "onStateChanged() called with: playerState = [" + ((Object) playerState) + "], setUserVisible = [" + player.mUserVisible + "], mCategory = [" + player.mCategory + "], mVideoIsControlPause = [" + player.mUserPaused + "]");
        // BUFFERING_START hides the error layout. It hides the loading state only on phone or flip
        // devices, and not when mCategory is 13.
        if (playerState == Constants.PlayerState.BUFFERING_START) {
            player.setErrorLayoutVisibility(View.GONE);
            if (player.mCategory != 13 && CommonUtils2.getInstance().isPhoneOrFlip()) {
                player.setHideLoadingState();
            }
        } else if (Constants.PlayerState.BEGIN_PLAY == playerState || Constants.PlayerState.STARTED == playerState) {
            // Playback has begun, so the pending mSurfaceCheckTask is cancelled and the loading,
            // error and control views are hidden.
            player.mHandler.removeCallbacks(player.mSurfaceCheckTask);
            player.setErrorLayoutVisibility(View.GONE);
            player.setHideLoadingState();
            if (player.mControlView != null && player.mControlView.getVisibility() == View.VISIBLE) {
                player.mControlView.setVisibility(View.GONE);
            }
            // If Glide already delivered the first frame, startAlphaAnimator() fades it. Otherwise
            // a fully opaque first-frame view is made transparent at once.
            if (player.mFirstFrameLoaded) {
                player.startAlphaAnimator();
            } else if (player.mFirstFrameView != null && player.mFirstFrameView.getAlpha() == 1) {
                player.mFirstFrameView.setAlpha(0);
            }
            if (player.mControlListener != null) {
                ThemeLog.d(TAG, "playbackState   " + playerState);
                player.mControlListener.playVolumeChange(player.getMusicOn());
            }
            // Audio focus follows the music switch: it is requested when music is on and abandoned
            // when music is off. Both calls do nothing if the helper's type is AUDIOFOCUS_NONE.
            boolean isMusicOn = player.getMusicOn();
            if (player.mAudioFocusHelper != null) {
                if (isMusicOn) {
                    player.mAudioFocusHelper.requestFocus();
                } else {
                    player.mAudioFocusHelper.abandonFocus();
                }
            }
        } else if (Constants.PlayerState.PLAYBACK_COMPLETED == playerState) {
            // After completion, playback resumes only when the player reports getPlayerTimes()
            // above 0.
            if (player.mPlayer != null && player.mPlayer.getPlayerTimes() > 0) {
                player.mPlayer.setPlayWhenReady(true);
            }
        } else if (player.mUserPaused && player.mControlView != null) {
            // Reached for other states only while the user has paused and a control view exists.
            // PAUSED shows the controls, and the error view is hidden in each such state.
            if (playerState == Constants.PlayerState.PAUSED) {
                player.mControlView.setVisibility(View.VISIBLE);
            }
            if (player.mErrorView != null) {
                player.mErrorView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onTrackChanged(int track) {

    }

    @Override
    public void onVideoSizeChanged(int width, int height) {
        float screenRatio;
        int screenWidth;
        int screenHeight;
        // Starting value for videoRatio, kept when height is 0 or less. screenRatio falls back to
        // the same value when screenHeight is 0 or less.
        float videoRatio = 1.7777778f;
        // Pads and foldables use the real-time width and height. Other devices use the screen
        // width and the real height of the focused screen.
        if (CommonUtils2.getInstance().isPad() || CommonUtils2.getInstance().isFold()) {
            screenWidth = ScreenUtils.realTimeScreenWidthOriHeight(ThemeApp.getInstance(), true);
            screenHeight = ScreenUtils.realTimeScreenWidthOriHeight(ThemeApp.getInstance(), false);
        } else {
            screenWidth = ScreenUtils.screenWidth(ThemeApp.getInstance());
            screenHeight = ScreenUtils.realScreenHeight(ThemeApp.getInstance(), ThemeUtils.getFocusScreenId(ThemeApp.getInstance()));
        }
        if (screenHeight > 0) {
            screenRatio = (screenWidth * 1.0f) / screenHeight;
        } else {
            screenRatio = 1.7777778f;
        }
        if (height > 0) {
            videoRatio = (width * 1.0f) / height;
        }
        ThemeLog.d(TAG, "onVideoSizeChanged,screenRatio is " + screenRatio + " , videoratio is" + videoRatio);
        // A square video picks the mode from the default display: mode 1 when it is wider than
        // tall, mode 2 when taller, and neither when it is exactly square.
        if (videoRatio == 1.0d) {
            WindowManager wm = (WindowManager) player.mContext.getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics outMetrics = new DisplayMetrics();
            wm.getDefaultDisplay().getMetrics(outMetrics);
            if (outMetrics.widthPixels > outMetrics.heightPixels && player.mPlayerView != null) {
                player.mPlayerView.setCustomViewMode(1);
            }
            if (outMetrics.widthPixels < outMetrics.heightPixels && player.mPlayerView != null) {
                player.mPlayerView.setCustomViewMode(2);
            }
        } else if (screenRatio < videoRatio || player.mFitScreenHeight) {
            // Example: a 1080x2400 screen gives 0.45 and a 1920x1080 video gives 1.78, so 0.45 <
            // 1.78 selects mode 2. mFitScreenHeight forces mode 2 whatever the ratios.
            if (player.mPlayerView != null) {
                player.mPlayerView.setCustomViewMode(2);
            }
        } else if (screenRatio >= videoRatio && player.mPlayerView != null) {
            // Example: on the same screen a 480x1440 video gives 0.33, and 0.45 >= 0.33 sets mode
            // 1.
            player.mPlayerView.setCustomViewMode(1);
        } else if (player.mPlayerView != null) {
            player.mPlayerView.setCustomViewMode(2);
        }
    }

    @Override
    public void onBufferingSpeedUpdate(long speed) {

    }

    @Override
    public void onBufferingUpdate(int percent) {

    }
}
