/*
 * Binds a PlayController to a control overlay and keeps the overlay's views in step with playback.
 * registerMediaPlayer finds the loading, background, stop and volume views inside the given
 * control view, and registers this object as the player's state listener and click listener. The
 * state callbacks each map a playback state to a mix of stop-icon, background and spinner
 * visibility through setControlViewState. Clicks either toggle play and pause, ask for a reload
 * after an error, or, when needHookClick is set, only notify the ControlListener.
 * registerMediaPlayer must run first, or the callbacks and clicks have no views or player to act
 * on.
 */
package com.evmerel.theme.player;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;

public class PlayerControlView implements ControlContainer, PlayController.PlayStateListener, View.OnClickListener {

    /**
     * Root of the overlay; while it is null, setControlViewState changes nothing.
     */
    public View controlView;

    public ImageView volumeView;
    public ImageView backgroundView;
    public View stopView;
    public View loadingView;

    public PlayController mediaPlayer;

    /**
     * When true, play-area clicks only call controlListener.updateAction(0) and leave the play
     * state alone.
     */
    public boolean needHookClick;
    /**
     * Kept locally and flipped only by a volume click that has a player, so it starts as sound on.
     */
    public boolean volumeOn = true;
    public ObjectAnimator bgAnimator;

    public ControlListener controlListener;
    /**
     * Set true by mediaLoadSuccess and never cleared in this class.
     */
    public boolean mediaLoaded = false;


    @Override
    public boolean canPullupLayout() {
        // No player means IDLE, so this is false until a player is registered and its media has
        // loaded.
        return getPlayState() != PlayState.IDLE && mediaLoaded && getPlayState() != PlayState.ERROR;
    }

    @Override
    public boolean getVolumeStatus() {
        return volumeOn;
    }

    @Override
    public void buffering(boolean withbg) {
        if(controlView != null){
            // Buffering hides the stop icon and shows the spinner; withbg decides whether the
            // background is shown or faded out.
            setControlViewState(false, withbg, true);
        }
    }

    @Override
    public void bufferSccessed() {
        setControlViewState(false, false, false);
    }

    @Override
    public void playPause() {
        // Paused shows the stop icon and hides the background and spinner.
        setControlViewState(true, false, false);
    }

    @Override
    public void playing() {
    }

    @Override
    public PlayState getPlayState() {
        if(mediaPlayer != null){
            return mediaPlayer.getControlPlayState();
        }
        return PlayState.IDLE;
    }

    @Override
    public void playError() {
        // The background stays up only if it is already visible, so an error never brings it back.
        setControlViewState(true, backgroundView != null && backgroundView.getVisibility() == View.VISIBLE, false);
    }

    @Override
    public void mediaLoadSuccess() {
        this.mediaLoaded = true;
    }

    @Override
    public void pause() {
        if(mediaPlayer != null){
            mediaPlayer.playPause();
        }
    }

    @Override
    public void play() {
        if(mediaPlayer != null){
            mediaPlayer.playStart();
        }
    }

    public void setDataUrl(String uri){
        if(this.mediaPlayer != null){
            this.mediaPlayer.playUriUpdate(uri);
        }
        // The spinner and background are shown even without a player.
        buffering(true);
    }

    public void setNeedControlByUserVisible(boolean needControlByUserVisible){
        if(this.mediaPlayer != null){
            this.mediaPlayer.setNeedControlByUserVisible(needControlByUserVisible);
        }
    }

    public void setNeedHookClick(boolean needHookClick) {
        this.needHookClick = needHookClick;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The play surface and the stop icon share one handler.
        if(id == R.id.mp_play_view || id == R.id.play_control_stop){
            if(needHookClick){
                // 监听拦截点击事件，而暂停/播放由上层控制
                if(controlListener != null){
                    controlListener.updateAction(0);
                }
                return;
            }
            PlayState state = getPlayState();
            // PLAYING pauses and reports 2, PAUSE plays and reports 1; any other state but ERROR
            // does nothing.
            if(state == PlayState.PLAYING){
                pause();
                if (controlListener != null) {
                    controlListener.playStateChange(2);
                }
            }else if(state == PlayState.PAUSE){
                play();
                if (controlListener != null) {
                    controlListener.playStateChange(1);
                }
            }else if(state == PlayState.ERROR){
                // Shows the spinner and asks the listener to reload; the player itself is not
                // restarted here.
                boolean bgVisibility = backgroundView != null && backgroundView.getVisibility() == View.VISIBLE;
                setControlViewState(false, bgVisibility, true);
                if (controlListener != null) {
                    controlListener.restartLoadTask();
                }
            }
        } else if(id == R.id.volume_control_view){
            // 声音和播放，由播放器控制
            if (mediaPlayer != null) {
                // Without a player, volumeOn is left unchanged so it cannot drift from the player.
                if (volumeOn) {
                    mediaPlayer.closeVolume();
                } else {
                    mediaPlayer.openVolume();
                }
                volumeOn = !volumeOn;
            }
        }
    }

    // 这里只设置界面，需要给定业务请在外部设置
    public void setControlViewState(boolean iconVisible, boolean bgVisible, boolean finalLoadingVisible) {
        // Each subview is checked for null on its own, so a layout may omit any of them.
        if(this.controlView != null) {
            if (this.stopView != null) {
                if (iconVisible) {
                    this.stopView.setVisibility(View.VISIBLE);
                } else {
                    this.stopView.setVisibility(View.GONE);
                }
            }
            if (this.backgroundView != null) {
                if (bgVisible) {
                    this.backgroundView.setVisibility(View.VISIBLE);
                } else if (this.backgroundView != null) {
                    // 渐隐动画
                    if (this.backgroundView.getAlpha() != 0f && this.backgroundView.getVisibility() != View.GONE) {
                        bgAnimator = ObjectAnimator.ofFloat(this.backgroundView, "alpha", this.backgroundView.getAlpha(), 0f);
                        bgAnimator.setDuration(600);
                        bgAnimator.start();
                    } else {
                        this.backgroundView.setVisibility(View.GONE);
                    }
                }
            }
            if (this.loadingView != null) {
                if (finalLoadingVisible) {
                    this.loadingView.setVisibility(View.VISIBLE);
                } else {
                    this.loadingView.setVisibility(View.GONE);
                }
            }
        }
    }

    public void registerMediaPlayer(PlayController mediaPlayer, View controlView){
        this.mediaPlayer = mediaPlayer;
        // From here on, the player's state callbacks drive the overlay.
        this.mediaPlayer.setOnPlayStateChangeListener(this);
        this.controlView = controlView;
        if(controlView != null){
            this.loadingView = controlView.findViewById(R.id.play_loading_view);
            this.backgroundView = (ImageView) controlView.findViewById(R.id.play_bg_view);
            this.stopView = controlView.findViewById(R.id.play_control_stop);
            this.volumeView = (ImageView) controlView.findViewById(R.id.volume_control_view);
            this.stopView.setOnClickListener(this);
            this.volumeView.setOnClickListener(this);
        }
        if(this.mediaPlayer != null){
            // Clicks the player delivers go through the same id dispatch in onClick.
            this.mediaPlayer.setClickListener(this);
        }
    }

    public void setOnControlerListener(ControlListener controlListener) {
        this.controlListener = controlListener;
    }
}
