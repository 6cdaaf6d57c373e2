/*
 * Binds a VideoPlayerControl to a container view and drives the play icon, background image and
 * loading indicator from player callbacks and clicks. registerMediaPlayer must run first: it
 * stores the player, subscribes as its state listener, looks up the child views and routes clicks
 * to onClick. Clicks read the player's control state to pause, play or toggle sound. Callbacks
 * such as buffering, playPause and playError each map to one setControlViewState call, which sets
 * all three views and fades the background out rather than hiding it at once.
 */
package app.player.listeners;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;
import com.evmerel.theme.player.PlayState;

public final class PlayerControlView implements VideoController, PlayStateListener, View.OnClickListener {

    /**
     * 播放loading
     */
    public View loadingView;
    /**
     * 播放停止 暂停按钮
     */
    public View stopView;

    /**
     * 喇叭 按钮
     */
    public ImageView volumeView;
    /**
     * Null until registerMediaPlayer runs; every call made through it checks for null first.
     */
    public VideoPlayerControl mediaPlayer;
    public View containerView;
    public ImageView backgroundView;
    /**
     * Starts true and flips only after onClick has asked the player to close or open the sound.
     */
    public boolean volumeOpen = true;
    public ObjectAnimator alphaAnimator;

    public void bufferSccessed() {
        setControlViewState(false, false, false);
    }

    /**
     * Shows only the loading view and keeps or fades the background according to the argument;
     * nothing happens before a container is registered.
     */
    public void buffering(boolean isHiddenNormal) {
        if (containerView != null) {
            setControlViewState(false, isHiddenNormal, true);
        }
    }

    public PlayState getPlayState() {
        if (null != mediaPlayer) {
            return mediaPlayer.getControlPlayState(); // 获取目前控制播放状态
        }
        return PlayState.IDLE;
    }

    public boolean getVolumeStatus() {
        return volumeOpen;
    }

    public void mediaLoadSuccess() {
    }

    @Override
    public void onClick(View v) {
        // Play view or stop button: PLAYING pauses, PAUSE plays, and ERROR hides the icon and
        // shows loading while keeping a visible background; any other state does nothing.
        int iD = v.getId();
        if (iD == R.id.mp_play_view || iD == R.id.play_control_stop) {
            PlayState playStateOnView = getPlayState();
            if (playStateOnView == PlayState.PLAYING) {
                pause();
            } else if (playStateOnView == PlayState.PAUSE) {
                play();
            } else if (playStateOnView == PlayState.ERROR) {
                setControlViewState(false, backgroundView != null && backgroundView.getVisibility() == View.VISIBLE, true);
            }
        } else if (iD == R.id.volume_control_view){  // 喇叭控件
            if (null != mediaPlayer){
                if (volumeOpen){
                    mediaPlayer.closeVolume(); // 关闭音量
                } else {
                    mediaPlayer.openVolume(); // 开启音量
                }
                volumeOpen = !volumeOpen;
            }
        }
    }

    public void pause() {
        if (null != mediaPlayer) {
            mediaPlayer.playPause();
        }
    }

    public void play() {
        if (null != mediaPlayer) {
            mediaPlayer.playStart();
        }
    }

    /**
     * Shows the play icon with loading hidden; the background stays only if it is already visible,
     * and otherwise it fades.
     */
    public void playError() {
        setControlViewState(true, backgroundView != null && backgroundView.getVisibility() == View.VISIBLE, false);
    }

    public void playPause() {
        setControlViewState(true, false, false);
    }

    public void playing() {

    }

    /**
     * The player must be non-null, since it is used before the null check below. A non-null
     * container must also hold the stop and volume views, because their click listeners are set
     * without checks.
     */
    public void registerMediaPlayer(VideoPlayerControl player, View container) {
        this.mediaPlayer = player;
        this.mediaPlayer.setOnPlayStateChangeListener(this);
        containerView = container;
        if (containerView != null) {
            loadingView = containerView.findViewById(R.id.play_loading_view);
            backgroundView = containerView.findViewById(R.id.play_bg_view);
            stopView = containerView.findViewById(R.id.play_control_stop);
            volumeView = containerView.findViewById(R.id.volume_control_view);
            stopView.setOnClickListener(this);
            volumeView.setOnClickListener(this);
        }

        if (mediaPlayer != null) {
            mediaPlayer.setClickListener(this);
        }
    }

    /**
     * Does nothing without a container. Hiding the background fades its alpha from the current
     * value to 0 over 600 ms, for example from 1.0 to 0.0, and leaves it VISIBLE; a later hide
     * call then sees alpha 0 and sets it GONE.
     */
    public void setControlViewState(boolean showPlayIcon, boolean showBg, boolean showLoading) {
        if (this.containerView != null) {
            if (stopView != null) {
                if (showPlayIcon) {
                    stopView.setVisibility(View.VISIBLE);
                } else {
                    stopView.setVisibility(View.GONE);
                }
            }

            if (this.backgroundView != null) {
                if (showBg) {
                    this.backgroundView.setVisibility(View.VISIBLE);
                } else {
                    if (this.backgroundView != null
                            && (this.backgroundView.getAlpha() == 0.0F || this.backgroundView.getVisibility() == View.GONE)) {
                        this.backgroundView.setVisibility(View.GONE);
                    } else {

                        this.alphaAnimator = ObjectAnimator.ofFloat(this.backgroundView, "alpha",
                                new float[]{this.backgroundView.getAlpha(), 0.0F});
                        this.alphaAnimator.setDuration(600L);
                        this.alphaAnimator.start();
                    }
                }
            }

            if (loadingView != null) {
                if (showLoading) {
                    loadingView.setVisibility(View.VISIBLE);
                } else {
                    loadingView.setVisibility(View.GONE);
                }
            }

        }
    }

    /**
     * Hands the URL to the player, then shows loading with the background visible.
     */
    @Override
    public void setDataUrl(String url) {
        if (mediaPlayer != null) {
            mediaPlayer.playUriUpdate(url);

        }
        buffering(true);
    }

    /**
     * The listener is ignored and nothing is stored.
     */
    @Override
    public void setOnControlerListener(PlayerStateListener listener) {

    }

    @Override
    public void setNeedControlByUserVisible(boolean control) {
        if (null != mediaPlayer){
            mediaPlayer.setNeedControlByUserVisible(control);
        }
    }
}
