/*
 * Wraps an Android MediaPlayer that draws into a TextureView and reports progress to a single
 * IMPlayListener. setMediaSource stores the source, asks the listener's onAllowPlay through
 * TaskExecutor.runInBackground, and then prepares the player asynchronously through
 * TaskExecutor.runOnMainThread. onPrepared sets isPrepared and onSurfaceTextureAvailable sets
 * isSurfaceCreated. Each of them then schedules play, which starts only when both flags are set,
 * so whichever callback comes last starts playback. Video size reports and parent layout changes
 * resize the TextureView through tryResetSurfaceSize. destroy releases the player and surface and
 * drops the listener, after which pending scheduled steps return early.
 */
package com.vivo.adsdk.common.media;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.util.Log;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.VOpenLog;
import com.vivo.adsdk.common.util.thread.TaskExecutor;

/**
 * Acts as the player's buffering, completion, error, prepare and size listener and as the
 * TextureView's surface listener, passing most events on to mPlayListener.
 */
public class VPlayer implements MediaPlayer.OnBufferingUpdateListener,
        MediaPlayer.OnCompletionListener,
        MediaPlayer.OnErrorListener,
        MediaPlayer.OnPreparedListener,
        MediaPlayer.OnVideoSizeChangedListener,
        TextureView.SurfaceTextureListener {

    private static final String TAG = "VPlayer";

    /**
     * Created by createPlayerIfNeed and set to null only in destroy; every public method checks it
     * for null before use.
     */
    private MediaPlayer mMediaPlayer;
    private TextureView mSurfaceView;
    /**
     * Surface over the TextureView's SurfaceTexture, handed to the player by play and safelyPlay
     * and released in destroy.
     */
    private Surface surface;
    /**
     * Last value given to setMediaSource; safelyPlay and the reload in onError reuse it.
     */
    private String mMediaSource;
    private IMPlayListener mPlayListener;

    /**
     * True makes tryResetSurfaceSize fill the parent and crop the overflow; false only shrinks
     * video that is larger than the parent.
     */
    private boolean mIsCenterCrop = false;

    /**
     * Together with isPrepared this gates play, so playback never starts before the TextureView
     * has a surface.
     */
    private boolean isSurfaceCreated = false;

    /**
     * Set in onPrepared; play, onCompletion and safelyPlay all require it.
     */
    private boolean isPrepared = false;

    /**
     * Kept so a player created later by createPlayerIfNeed also starts muted.
     */
    private boolean mIsSilent = false;

    /**
     * Once set it stays set, so only the first error in this instance triggers an automatic
     * reload.
     */
    private boolean mIsRetry = false;

    // video info
    private int currentVideoWidth = -1;
    /**
     * -1 means no size has been reported yet; resize paths check for positive values first.
     */
    private int currentVideoHeight = -1;

    // 上次播放进度
    private int lastPlayProgress = 0;

    /**
     * The TextureView must already have a ViewGroup parent, because getParent is cast and used at
     * once to watch the container's layout.
     */
    public VPlayer(TextureView textureView) {
        mSurfaceView = textureView;
        mSurfaceView.setSurfaceTextureListener(this);

        ((ViewGroup)mSurfaceView.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Re-fits the video only when the parent's bounds actually moved and a video size
                // is known.
                if (left != oldLeft || top != oldTop || right != oldRight || bottom != oldBottom) {
                    if (currentVideoWidth > 0 || currentVideoHeight > 0) {
                        tryResetSurfaceSize(mSurfaceView, currentVideoWidth, currentVideoHeight);
                    }
                }
            }
        });
    }

    /**
     * A fresh player gets its listeners and silent volume once; an existing one is reset to the
     * idle state, which setDataSource requires, for example on the retry from onError.
     */
    private void createPlayerIfNeed() {
        if (mMediaPlayer == null) {
            mMediaPlayer = new MediaPlayer();
            if(mIsSilent) {
                mMediaPlayer.setVolume(0, 0);
            }
            mMediaPlayer.setScreenOnWhilePlaying(true);
            mMediaPlayer.setOnVideoSizeChangedListener(this);
            mMediaPlayer.setOnCompletionListener(this);
            // 准备好了以后的回调
            mMediaPlayer.setOnPreparedListener(this);
            mMediaPlayer.setOnBufferingUpdateListener(this);
            mMediaPlayer.setOnErrorListener(this);
        } else {
            mMediaPlayer.reset();
        }
    }

    /**
     * Called from both onPrepared and onSurfaceTextureAvailable; the call made before both flags
     * are set does nothing and the later one starts. The listener's permission check runs through
     * runInBackground and the player calls go back through runOnMainThread.
     */
    private void play() {
        try {
            if (isPrepared && isSurfaceCreated && mMediaPlayer != null) {
                if(surface == null || surface.isValid()){
                    surface = new Surface(mSurfaceView.getSurfaceTexture());
                }
                // The surface is attached before start so frames render into the TextureView.
                mMediaPlayer.setSurface(surface);
                TaskExecutor.runInBackground(new Runnable() {
                    @Override
                    public void run() {
                        if (mPlayListener == null || !mPlayListener.onAllowPlay()) {
                            return;
                        }

                        TaskExecutor.runOnMainThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // A saved position such as 5000 ms is sought first and reset
                                    // to 0, so a later play does not seek back to it again.
                                    if (lastPlayProgress > 0) {
                                        // seek完成后再开始播放
                                        mMediaPlayer.seekTo(lastPlayProgress);
                                        lastPlayProgress = 0;
                                        // The listener removes itself on the first completed seek,
                                        // so later seeks do not restart playback or repeat
                                        // onStart.
                                        mMediaPlayer.setOnSeekCompleteListener(new MediaPlayer.OnSeekCompleteListener() {
                                            @Override
                                            public void onSeekComplete(MediaPlayer mediaPlayer) {
                                                try {
                                                    mMediaPlayer.setOnSeekCompleteListener(null);
                                                    mMediaPlayer.start();
                                                    if (mPlayListener != null) {
                                                        mPlayListener.onStart();
                                                    }
                                                } catch (Exception e) {
                                                    VOpenLog.w(TAG, "" + e.getMessage());
                                                    if (mPlayListener != null) {
                                                        mPlayListener.onError("play error");
                                                    }
                                                }
                                            }
                                        });
                                    } else {
                                        mMediaPlayer.start();
                                        if (mPlayListener != null) {
                                            mPlayListener.onStart();
                                        }
                                    }
                                } catch (Exception e) {
                                    VOpenLog.w(TAG, "" + e.getMessage());
                                    if (mPlayListener != null) {
                                        mPlayListener.onError("play error");
                                    }
                                }
                            }
                        });
                    }
                });
            }
        } catch (Exception e) {
            VADLog.d(TAG, "play error", e);
            if (mPlayListener != null) {
                mPlayListener.onError("play error");
            }
        }
    }

    /**
     * Example for center crop: a 1920x1080 video (ratio 1.78) in a 1080x1920 parent (ratio 0.5625)
     * takes the else branch, giving height 1920, width (int)(1920*1.78)=3413 and margins
     * (1080-3413)/2=-1166, so equal negative margins center the overflow horizontally.
     */
    private void tryResetSurfaceSize(View view, int videoWidth, int videoHeight) {
        try {
            ViewGroup viewGroup = (ViewGroup)view.getParent();
            int containerWidth = viewGroup.getWidth();
            int containerHeight = viewGroup.getHeight();
            // An unmeasured parent leaves the layout unchanged; later layout or size callbacks
            // call this again.
            if (containerWidth <= 0 || containerHeight <= 0) {
                return;
            }
            // The view's layout params must be MarginLayoutParams; otherwise the cast throws, the
            // catch below logs it, and nothing changes.
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams)view.getLayoutParams();
            if (mIsCenterCrop) {
                if (((float)videoWidth / videoHeight) < ((float)containerWidth / containerHeight)) {
                    layoutParams.width = containerWidth;
                    layoutParams.height = (int)(containerWidth / ((float)videoWidth / videoHeight));
                    int margin = (containerHeight - layoutParams.height) /2;
                    layoutParams.setMargins(0, margin, 0, margin);
                } else {
                    layoutParams.height = containerHeight;
                    layoutParams.width =(int) (containerHeight * ((float)videoWidth / videoHeight));
                    int margin = (containerWidth - layoutParams.width) / 2;
                    layoutParams.setMargins(margin, 0, margin, 0);
                }
            } else {
                // Example: a 1280x720 video in a 1080x1920 parent is wider in ratio (1.78 >
                // 0.5625), so width 1080, height (int)(1080/1.78)=607 and top and bottom margins
                // (1920-607)/2=656. Video no larger than the parent keeps its current params.
                if (videoWidth > containerWidth || videoHeight > containerHeight) {
                    if (((float) videoWidth / videoHeight) > ((float) containerWidth / containerHeight)) {
                        layoutParams.width = containerWidth;
                        layoutParams.height = (int) (containerWidth / ((float) videoWidth / videoHeight));
                        int margin = (containerHeight - layoutParams.height) / 2;
                        layoutParams.setMargins(0, margin, 0, margin);
                    } else {
                        layoutParams.height = containerHeight;
                        layoutParams.width = (int) (containerHeight * ((float) videoWidth / videoHeight));
                        int margin = (containerWidth - layoutParams.width) / 2;
                        layoutParams.setMargins(margin, 0, margin, 0);
                    }
                }
            }
            view.setLayoutParams(layoutParams);
        } catch (Exception e) {
            VADLog.d(TAG, "tryResetSurfaceSize error", e);
        }
    }

    /**
     * stop, reset and release are wrapped separately, so an exception in one, for example stop in
     * a state that does not allow it, still lets release run. Clearing the listener makes pending
     * scheduled steps from setMediaSource, onPrepared or onError return early.
     */
    public void destroy() {
        if (mMediaPlayer != null) {

            VADLog.d(TAG, "realese MPlayer");
            try {
                mMediaPlayer.stop();
            } catch (Exception e) {
                VADLog.d(TAG, "release Mediaplayer error", e);
            }
            try {
                mMediaPlayer.reset();
            } catch (Exception e2) {
                VADLog.d(TAG, "release Mediaplayer error", e2);
            }
            try {
                mMediaPlayer.release();
            } catch (Exception e3) {
                VADLog.d(TAG, "release Mediaplayer error", e3);
            }
            mMediaPlayer = null;
            mPlayListener = null;
        }

        if (surface != null) {
            try {
                surface.release();
            } catch (Exception e) {
            }
            surface = null;
        }
    }

    /**
     * Returns 0 when there is no player or the query throws.
     */
    public int getCurrentPosition() {
        if (mMediaPlayer != null) {
            try {
                return mMediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                VOpenLog.d(TAG, "" + e.getMessage());
            }
        }
        return 0;
    }

    /**
     * Returns 0 without a player; an exception from the player reaches the caller here.
     */
    public int getDuration() {
        if (mMediaPlayer != null) {
            return mMediaPlayer.getDuration();
        }

        return 0;
    }

    /**
     * Returns false when there is no player or the query throws.
     */
    public boolean isPlaying() {
        if (mMediaPlayer != null) {
            try {
                return mMediaPlayer.isPlaying();
            } catch (Exception e) {
            }
        }

        return false;
    }

    @Override
    public void onBufferingUpdate(MediaPlayer mp, int percent) {
        Log.e(TAG, String.format("percent = %s", percent));
        if (mPlayListener != null) {
            mPlayListener.onBufferingUpdate(mp, percent);
        }
    }

    /**
     * Completion is reported only while both the prepared and surface flags are set.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        VADLog.d(TAG, "onCompletion");
        if (isPrepared && isSurfaceCreated) {
            if (mPlayListener != null) {
                mPlayListener.onComplete();
            }
        }
    }

    /**
     * Returning true tells MediaPlayer the error is handled so onCompletion is not called;
     * returning false lets MediaPlayer call onCompletion.
     */
    @Override
    public boolean onError(MediaPlayer mp, int what, int extra) {
        VOpenLog.d(TAG, "onError:" + what + " " + extra);

        if (what == -38 && extra == 0) { // not valid for state
            return false;
        }
        if (mPlayListener != null) {
            mPlayListener.onInternalError(what, extra);
        }

        // The first error schedules a reload of the same source through setMediaSource, which
        // resets the player, and returns true; every later error returns false.
        boolean isRetry = false;
        if (!mIsRetry) {
            isRetry = true;
            mIsRetry = true;
            // 出错后重新加载一次
            TaskExecutor.runInBackground(new Runnable() {
                @Override
                public void run() {
                    if (mPlayListener == null || !mPlayListener.onAllowPlay()) {
                        return;
                    }
                    TaskExecutor.runOnMainThread(new Runnable() {
                        @Override
                        public void run() {
                            setMediaSource(mMediaSource);
                        }
                    });
                }
            });
            VADLog.d(TAG, "retry play");
        }
        return isRetry;
    }

    /**
     * The listener hears onPrepared first; playback is then scheduled behind the same onAllowPlay
     * check as the other paths.
     */
    @Override
    public void onPrepared(MediaPlayer mp) {
        VADLog.d(TAG, "onPrepared");
        isPrepared = true;
        if (mPlayListener != null) {
            mPlayListener.onPrepared(mp);
        }
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (mPlayListener == null || !mPlayListener.onAllowPlay()) {
                    return;
                }
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }
        });
    }

    /**
     * Goes through the same gate as play, so it does nothing until the player is prepared and the
     * surface exists.
     */
    public void onResume() {
        play();
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        VADLog.d(TAG, "onSurfaceTextureAvailable");
        isSurfaceCreated = true;
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (mPlayListener == null || !mPlayListener.onAllowPlay()) {
                    return;
                }
                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        play();
                    }
                });
            }
        });
    }

    /**
     * The player is paused because its surface is going away. Returning false leaves releasing the
     * SurfaceTexture to the app instead of TextureView.
     */
    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        VADLog.d(TAG, "onSurfaceTextureDestroyed");
        isSurfaceCreated = false;
        safelyPause();
        return false;
    }

    /**
     * The TextureView's own size changed, so the video is fitted again if its size is known.
     */
    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        VADLog.d(TAG, "onSurfaceTextureSizeChanged:" +  width + " " + height);
        if (currentVideoHeight > 0 && currentVideoWidth > 0) {
            tryResetSurfaceSize(mSurfaceView, currentVideoWidth, currentVideoHeight);
        }
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {

    }

    /**
     * Stores the size so later layout, surface and center-crop changes can fit the video again.
     */
    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        VADLog.d(TAG, "onVideoSizeChanged " + width + " " + height);
        currentVideoWidth = width;
        currentVideoHeight = height;
        tryResetSurfaceSize(mSurfaceView, width, height);
    }

    /**
     * Errors from pause, such as a call in a state that does not allow it, are logged and ignored.
     */
    public void safelyPause() {
        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.pause();
            }
        } catch (Exception e) {
            VADLog.d(TAG, "pause error" , e);
        }
    }

    /**
     * If the player is not yet prepared or the surface is missing, the whole load is restarted
     * from mMediaSource; otherwise playback resumes directly, and the surface is attached again
     * only when the position is still 0.
     */
    public void safelyPlay() {
        try {
            if (!isPrepared || !isSurfaceCreated) {
                setMediaSource(mMediaSource);
            } else if (mMediaPlayer != null) {
                if (mMediaPlayer.getCurrentPosition() == 0) {
                    if (surface == null || surface.isValid()) {
                        surface = new Surface(mSurfaceView.getSurfaceTexture());
                    }
                    mMediaPlayer.setSurface(surface);
                }
                mMediaPlayer.start();
                if (mPlayListener != null) {
                    mPlayListener.onStart();
                }
            }
        } catch (Exception e) {
            VADLog.d(TAG, "play error", e);
            if (mPlayListener != null) {
                mPlayListener.onError("play error");
            }
        }
    }

    /**
     * Applies at once when a video size is already known; otherwise the next size report uses the
     * new mode.
     */
    public void setCenterCrop(boolean centerCrop) {
        mIsCenterCrop = centerCrop;
        if (mSurfaceView != null && currentVideoWidth > 0 && currentVideoHeight > 0) {
            tryResetSurfaceSize(mSurfaceView, currentVideoWidth, currentVideoHeight);
        }
    }

    /**
     * Read by the next play, which seeks to it before starting and then clears it.
     */
    public void setLastProgress(int progress) {
        lastPlayProgress = progress;
    }

    /**
     * An empty source with a listener reports an error and returns. Player work is deferred:
     * onAllowPlay is asked through runInBackground, then the player is reset or created and
     * prepared through runOnMainThread, with onPrepared continuing the chain.
     */
    public void setMediaSource(final String source) {
        mMediaSource = source;
        VADLog.d(TAG, "the mediaSource is " + mMediaSource);
        if (TextUtils.isEmpty(source)) {
            if (mPlayListener != null) {
                mPlayListener.onError("mediaSource is null");
                return;
            }
        }
        VADLog.i(TAG, "The HardwareAccelerated:" + mSurfaceView.isHardwareAccelerated());
        TaskExecutor.runInBackground(new Runnable() {
            @Override
            public void run() {
                if (mPlayListener == null || !mPlayListener.onAllowPlay()) {
                    return;
                }

                TaskExecutor.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            createPlayerIfNeed();
                            mMediaPlayer.setDataSource(mMediaSource);
                            // 在异步线程中处理
                            mMediaPlayer.prepareAsync();
                            VADLog.d(TAG, "prepareAsync meidia");
                        } catch (Exception e) {
                            if (mPlayListener != null) {
                                mPlayListener.onError("set source error");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Must be set before setMediaSource, because every scheduled step returns when the listener is
     * null.
     */
    public void setPlayListener(IMPlayListener playListener) {
        mPlayListener = playListener;
    }

    /**
     * Muting is applied to an existing player at once; passing false only clears the flag and
     * raises no volume here.
     */
    public void setSilent(boolean isSilent) {
        mIsSilent = isSilent;
        if (isSilent && mMediaPlayer != null) {
            mMediaPlayer.setVolume(0f, 0f);
        }
    }

    /**
     * onAllowPlay is asked through TaskExecutor.runInBackground before every prepare, play or
     * reload, and returning false stops that step. onError gets short text messages, while
     * onInternalError gets the raw MediaPlayer codes.
     */
    public static interface IMPlayListener {
        public void onBufferingUpdate(MediaPlayer mp, int percent);

        public void onComplete();

        public void onPrepared(final MediaPlayer mp);

        public void onError(String message);

        public boolean onAllowPlay();

        public void onStart();

        public void onInternalError(int what, int extra);
    }
}
