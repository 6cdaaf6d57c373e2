/*
 * Connects a PlayerController to the views under a root view and keeps their visibility in step
 * with playback. Player events such as buffering, pause and error all go through
 * setControlViewState, which shows or hides the stop, background and loading views. Clicks toggle
 * play or pause, retry after an error, or switch the volume, and each outcome is reported to the
 * ControlCallback. registerMediaPlayer must run first, because until then there are no views or
 * player to act on.
 */
package com.evmerel.theme.player;

import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.ImageView;

import com.evmerel.theme.R;

/**
 *  控制层级交互
 */

public final class MediaControlView implements View.OnClickListener,PlayerController.PlayerEventListener,PlayerViewBinder{
    private View loadingView;
    private View stopView;
    private ImageView bgView;
    private ObjectAnimator bgAnimator;
    private ImageView volumeView;
    private PlayerController mediaPlayer;
    private ControlCallback controlListener;
    /**
     * The volume starts open, so the first volume click closes it.
     */
    private boolean volumeOpen=true;
    /**
     * Set by mediaLoadSuccess and read by canPullupLayout.
     */
    private boolean loadSuccess=false; //加载成功
    /**
     * When true, play clicks go to the callback as updateAction(0) and the player state is left
     * unchanged.
     */
    private boolean needHookClick;
    private View rootView;

    public void play() {
        if(mediaPlayer!=null) {
            mediaPlayer.playStart();
        }
    }

    public void pause() {
        if(mediaPlayer!=null) {
            mediaPlayer.playPause();
        }
    }

    @Override
    public void playing() {

    }

    @Override
    public void setDataUrl(String url) {
        if(mediaPlayer!=null) {
            mediaPlayer.playUriUpdate(url);
        }
        // Shows the loading view while the new source loads, and shows the background too, so a
        // cover stays visible until bufferSccessed hides it.
        buffering(true);
    }

    @Override
    public void registerMediaPlayer(PlayerController player, View rootView) {
        this.mediaPlayer=player;
        mediaPlayer.setOnPlayStateChangeListener(this);
        this.rootView=rootView;
        if(rootView!=null) {
            loadingView=this.rootView.findViewById(R.id.play_loading_view);
            bgView=(ImageView) this.rootView.findViewById(R.id.play_bg_view);
            stopView=this.rootView.findViewById(R.id.play_control_stop);
            volumeView=(ImageView) this.rootView.findViewById(R.id.volume_control_view);
            stopView.setOnClickListener(this);
            volumeView.setOnClickListener(this);
        }
        // Lets clicks the player forwards come back through onClick.
        if(this.mediaPlayer!=null) {
            mediaPlayer.setClickListener(this);
        }
    }

    @Override
    public void setOnControlerListener(ControlCallback controlListener) {
        this.controlListener=controlListener;

    }

    public PlayState getPlayState() {
        if(mediaPlayer!=null) {
            return mediaPlayer.getControlPlayState();
        }
        // With no player registered the state counts as idle, so canPullupLayout then returns
        // false.
        return PlayState.IDLE;
    }

    @Override
    public void buffering(boolean showBg) {
        if(rootView!=null) {
            setControlViewState(false, showBg, true);
        }
    }

    @Override
    public void bufferSccessed() {
        setControlViewState(false,false,false);
    }

    @Override
    public void playPause() {
        setControlViewState(true,false,false);
    }

    @Override
    public void playError() {
        // Keeps the background exactly as it was and brings back the stop view so the user can tap
        // to retry.
        setControlViewState(true, isBgVisible(), false);
    }

    @Override
    public void mediaLoadSuccess() {
        loadSuccess=true;
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        // Both the stop view and the player view share the same play toggle.
        if (id == R.id.play_control_stop || id == R.id.mp_play_view) {
            if(needHookClick){
                if(controlListener!=null){
                    controlListener.updateAction(0);
                }
            }else {
                PlayState playState = getPlayState();
                if (playState == PlayState.PLAYING) {
                    pause();
                    if(controlListener!=null) {
                        // The callback receives 2 for a pause and 1 for a resume.
                        controlListener.playStateChange(2);
                    }
                } else if (playState == PlayState.PAUSE) {
                    play();
                    if(controlListener!=null) {
                        controlListener.playStateChange(1);
                    }
                } else if (playState == PlayState.ERROR) {
                    // A retry hides the stop view and shows loading while keeping the background
                    // unchanged, then asks the callback to reload.
                    setControlViewState(false, isBgVisible(), true);
                    if(controlListener!=null) {
                        controlListener.restartLoadTask();
                    }
                }
            }
        } else if (id == R.id.volume_control_view) {
            if(mediaPlayer!=null) {
                if (volumeOpen) {
                    mediaPlayer.closeVolume();
                } else {
                    mediaPlayer.openVolume();
                }
                // The flag flips only when a player exists, so it stays matched to the player's
                // real volume.
                volumeOpen = !volumeOpen;
            }
        }
    }

    public boolean getVolumeStatus(){
        return volumeOpen;
    }

    /**
     * The three flags set, in order, the stop view, the background and the loading view. Nothing
     * happens before registerMediaPlayer has set the root view.
     */
    public void setControlViewState(boolean playState,boolean showBg,boolean showLoading){
        if(rootView!=null) {
            if (stopView != null) {
                if (playState) {
                    stopView.setVisibility(View.VISIBLE);
                } else {
                    stopView.setVisibility(View.GONE);
                }
            }
            if (bgView != null) {
                if (showBg) {
                    bgView.setVisibility(View.VISIBLE);
                } else {
                    if (bgView != null) {
                        if (bgView.getAlpha() != 0 && bgView.getVisibility() != View.GONE) {
                            // Instead of removing a visible background at once, this fades its
                            // alpha from its current value to 0 over 600 ms. For example, at alpha
                            // 1 it fades out smoothly while its visibility stays VISIBLE.
                            bgAnimator = ObjectAnimator.ofFloat(bgView, "alpha", new float[]{bgView.getAlpha(), 0f});
                            bgAnimator.setDuration(600);
                            bgAnimator.start();
                        } else {
                            // A background that is already transparent or gone is simply set to
                            // GONE.
                            bgView.setVisibility(View.GONE);
                        }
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

    public boolean canPullupLayout() {
        // Returns true only after mediaLoadSuccess and only while the state is neither IDLE nor
        // ERROR, so paused or playing media qualifies.
        return getPlayState()!= PlayState.IDLE&&loadSuccess&&(getPlayState()!= PlayState.ERROR);
    }

    @Override
    public void setNeedControlByUserVisible(boolean control) {
        if(mediaPlayer!=null) {
            mediaPlayer.setNeedControlByUserVisible(control);
        }
    }

    @Override
    public void setNeedHookClick(boolean needBind) {
        this.needHookClick=needBind;
    }

    private boolean isBgVisible(){
        return bgView!=null&&bgView.getVisibility()==View.VISIBLE;
    }
}
