/*
 * Wraps an Android MediaPlayer drawn on a SurfaceView and tracks two states. playState is what
 * this class last made the player do, and controlPlayState is what playStart or playPause asked
 * for. This class never assigns mediaPlayer, surfaceReady or surfaceHolder, and its player methods
 * return early until they are set. start and pause act only once the surface is ready. start calls
 * prepare when there is a holder but no ready surface. prepare resets both states to IDLE, so
 * playback after preparing needs a new playStart. The cast of playStateListener to
 * PlayerControlView means any listener set must be a PlayerControlView, or those calls throw
 * ClassCastException.
 */
package com.evmerel.theme.player;

import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import com.evmerel.theme.R;
import com.evmerel.theme.utils.ThemeLog;

import app.player.listeners.PlayStateListener;
import app.player.listeners.VideoPlayerControl;
import app.player.listeners.AudioFocusHelper;
import app.player.listeners.PlayerControlView;
import app.player.listeners.PlayerErrorListener;
import app.player.listeners.PlayerVideoSizeListener;
import app.player.listeners.PlayerPreparedListener;
import app.player.listeners.PlayerCompletionListener;
import app.player.listeners.PlayerSeekCompleteListener;
import app.player.listeners.PlayerBufferingListener;
import app.player.listeners.PlayerInfoListener;
import app.player.listeners.PlayerSurfaceCallback;

public class MpViewPlayer extends FrameLayout implements VideoPlayerControl {
    public MediaPlayer mediaPlayer;
    public String uri;

    public final SurfaceView surfaceView;
    public SurfaceHolder surfaceHolder;
    public boolean surfaceReady = false;

    public final AudioFocusHelper audioFocusHelper;
    /**
     * Field initializers run before the constructor body, so the helper built there receives this
     * transient-gain value.
     */
    public int audioFocusRequest = AudioManager.AUDIOFOCUS_GAIN_TRANSIENT;

    public PlayState playState = PlayState.IDLE;
    public PlayState controlPlayState = PlayState.IDLE;

    public boolean needControlByUserVisible;

    public PlayStateListener playStateListener;

    /**
     * Playback position in milliseconds, captured in pause and used as the seek target in start.
     */
    public int resumePosition;

    public MpViewPlayer(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MpViewPlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflating with a null root drops the layout root's XML layout params, so addView gives
        // it FrameLayout's default match-parent params.
        View view = LayoutInflater.from(getContext()).inflate(R.layout.play_view_layout, null);
        audioFocusHelper = new AudioFocusHelper(getContext()).setAudioFocusRequest(audioFocusRequest);
        addView(view);
        surfaceView = findViewById(R.id.surfaceView);
        surfaceView.setZOrderOnTop(true);
        surfaceView.setZOrderMediaOverlay(true);
        surfaceView.getHolder().addCallback(new PlayerSurfaceCallback(this));
    }

    /**
     * These initializers run before the constructor body, so they receive this while surfaceView
     * is still null.
     */
    public final PlayerErrorListener preparedListener = new PlayerErrorListener(this);

    public final PlayerVideoSizeListener completionListener = new PlayerVideoSizeListener(this);

    public final PlayerPreparedListener errorListener = new PlayerPreparedListener(this);

    public final PlayerCompletionListener infoListener = new PlayerCompletionListener(this);

    public final PlayerSeekCompleteListener seekCompleteListener = new PlayerSeekCompleteListener();

    public final PlayerBufferingListener bufferingListener = new PlayerBufferingListener();

    public final PlayerInfoListener videoSizeListener = new PlayerInfoListener(this);

    @Override
    public void playUriUpdate(String url) {
        // The URL is always stored; without a player it waits for a later start to call prepare.
        uri = url;
        if (mediaPlayer != null) {
            prepare(uri);
        }
    }

    @Override
    public void closeVolume() {
        if (mediaPlayer != null) {
            // Mutes both channels without changing play state; openVolume restores them to full
            // volume.
            mediaPlayer.setVolume(0, 0);
        }
    }

    @Override
    public PlayState getControlPlayState() {
        return controlPlayState;
    }

    @Override
    public void openVolume() {
        if (mediaPlayer != null) {
            mediaPlayer.setVolume(1, 1);
        }
    }

    public void pause() {
        // Without a player, ready surface and holder, nothing changes, not even audio focus.
        if (mediaPlayer == null || !surfaceReady || surfaceHolder == null) {
            return;
        }
        audioFocusHelper.abandonFocus();
        if (playState == PlayState.PLAYING) {
            playState = PlayState.PAUSE;
            // The position is saved before pausing so that start can seek back to it.
            resumePosition = mediaPlayer.getCurrentPosition();
            mediaPlayer.pause();
            // The listener is told only for a requested pause. If pause is called directly while
            // controlPlayState is PLAYING, the listener is not told and a later start resumes.
            if (playStateListener != null && controlPlayState == PlayState.PAUSE) {
                ((PlayerControlView) playStateListener).playPause();
            }
        }
    }

    @Override
    public void playPause() {
        // Setting the requested state first makes pause notify the listener.
        controlPlayState = PlayState.PAUSE;
        pause();
    }

    @Override
    public void playStart() {
        controlPlayState = PlayState.PLAYING;
        start();
    }

    public void setAudioFocusRequest(int focusRequest) {
        // Only these five AudioManager constants are accepted, and the field and helper are
        // updated together; any other value throws.
        if (focusRequest == AudioManager.AUDIOFOCUS_NONE ||
                focusRequest == AudioManager.AUDIOFOCUS_GAIN ||
                focusRequest == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT ||
                focusRequest == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK ||
                focusRequest == AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE) {
            audioFocusRequest = focusRequest;
            audioFocusHelper.setAudioFocusRequest(focusRequest);
        } else {
            throw new IllegalArgumentException("Illegal audio focus type " + focusRequest);
        }
    }

    @Override
    public void setClickListener(OnClickListener onClickListener) {
        // A null listener is ignored, so this method cannot clear an existing click listener.
        if (onClickListener != null) {
            setOnClickListener(onClickListener);
        }
    }

    public void setControlPlayState(PlayState controlPlayState) {
        // Both states are overwritten without calling the player.
        this.controlPlayState = controlPlayState;
        this.playState = controlPlayState;
    }

    @Override
    public void setNeedControlByUserVisible(boolean needControlByUserVisible) {
        this.needControlByUserVisible = needControlByUserVisible;
    }

    @Override
    public void setOnPlayStateChangeListener(PlayStateListener playStateListener) {
        this.playStateListener = playStateListener;
    }

    public void start() {
        start(false);
    }

    public void start(boolean isForce) {
        if (mediaPlayer == null) {
            return;
        }
        // Branches: with control PLAYING, either seek to resumePosition or start at once and mark
        // PLAYING, then notify playing. With needControlByUserVisible and control not PLAYING,
        // seek only when forced. Otherwise seek without starting, which positions the video but
        // leaves it paused.
        if (surfaceReady && surfaceHolder != null) {
            audioFocusHelper.requestFocus();

            if (controlPlayState == PlayState.PLAYING) {
                if (needControlByUserVisible) {
                    // This branch seeks instead of starting and leaves playState unchanged.
                    mediaPlayer.seekTo(resumePosition);
                } else {
                    playState = PlayState.PLAYING;
                    mediaPlayer.start();
                }
                if (playStateListener != null) {
                    ((PlayerControlView) playStateListener).playing();
                }
            } else if (needControlByUserVisible) {
                if (isForce) {
                    mediaPlayer.seekTo(resumePosition);
                }
            } else {
                mediaPlayer.seekTo(resumePosition);
            }
        } else {
            // Without a ready surface, a holder that is present leads to a fresh prepare.
            if (surfaceHolder != null) {
                prepare(uri);
            }
        }
    }

    public final void prepare(String dataSource) {
        // The empty check reads the stored uri, while the source set below comes from the
        // argument.
        if (mediaPlayer == null || TextUtils.isEmpty(uri)) {
            return;
        }
        try {
            // reset returns the player to its idle state, which MediaPlayer requires before a new
            // data source.
            mediaPlayer.reset();
            // Buffering is reported only when a play or pause had been requested, with true
            // meaning the surface is not ready yet.
            if (controlPlayState != PlayState.IDLE) {
                if (playStateListener != null) {
                    ((PlayerControlView) playStateListener).buffering(!surfaceReady);
                }
            }
            controlPlayState = PlayState.IDLE;
            playState = PlayState.IDLE;
            mediaPlayer.setDataSource(getContext(), Uri.parse(dataSource));
            // prepareAsync is skipped only when the surface is ready but the holder is null.
            // Preparation finishes later, and nothing here waits for it.
            if (surfaceReady) {
                if (surfaceHolder != null && mediaPlayer != null) {
                    mediaPlayer.prepareAsync();
                }
            } else {
                if (mediaPlayer != null) {
                    mediaPlayer.prepareAsync();
                }
            }
        } catch (Exception e) {
            // Failures from setDataSource or prepareAsync are logged and swallowed, which leaves
            // both states IDLE.
            ThemeLog.d("MpViewPlayer", "Exception ==== " + e.getMessage());
            e.printStackTrace();
        }
    }
}
