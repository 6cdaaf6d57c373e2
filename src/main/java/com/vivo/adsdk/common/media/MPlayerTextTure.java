/*
 * Plays one video source through MediaPlayer onto a TextureView, and resizes that view inside its
 * parent so the video either fits (shrunk only when larger) or fills with cropping. setMediaSource
 * creates or resets the player and starts async preparation. Playback begins in play() only once
 * both onPrepared and onSurfaceTextureAvailable have fired, so whichever arrives last starts the
 * video. The video size reported by onVideoSizeChanged is cached and reapplied when the parent's
 * layout changes, the texture resizes or the crop mode is switched. A first player error triggers
 * one reload of the same source, and destroy releases the player and surface.
 */
package com.vivo.adsdk.common.media;

import android.graphics.SurfaceTexture;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.vivo.adsdk.common.util.VADLog;
import com.vivo.adsdk.common.util.thread.TaskExecutor;

/**
 * 说明:视频播放器
 */
public class MPlayerTextTure implements MediaPlayer.OnCompletionListener,
    MediaPlayer.OnErrorListener, MediaPlayer.OnPreparedListener, MediaPlayer.OnVideoSizeChangedListener, TextureView.SurfaceTextureListener {
  private static final String TAG = "MPlayer";
  private boolean mIsCenterCrop = false;
  private MediaPlayer mMediaPlayer;
  private String mMediaSource;
  private TextureView mSurfaceView;
  private boolean isSurfaceCreated = false;
  private boolean isPrepared = false;
  private MPlayer.IMPlayListener mPlayListener;
  private boolean mIsSilent = false;
  /**
   * Set on the first error and never cleared here, so each instance retries at most once.
   */
  private boolean mIsRetry = false; // 自动重试一次
  /**
   * -1 until the player reports a size; the resize callbacks skip sizing while these are unset.
   */
  private int currentVideoWidth = -1;
  private int currentVideoHeight = -1;
  private Surface surface;

  public MPlayerTextTure(TextureView surfaceView) {
    mSurfaceView = surfaceView;
    // The view must already be attached to a ViewGroup parent when constructed, otherwise the cast
    // or getParent below fails.
    mSurfaceView.setSurfaceTextureListener(this);
    ((ViewGroup) mSurfaceView.getParent()).addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
      @Override
      public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Only real bound changes trigger a resize, so repeated layout passes at the same position
        // do no extra work.
        if ((left != oldLeft) || (top != oldTop) || (right != oldRight) || (bottom != oldBottom)) {
          if (currentVideoWidth > 0 || currentVideoHeight > 0) {
            tryResetSurfaceSize(mSurfaceView, currentVideoWidth, currentVideoHeight);
          }
        }
      }
    });
  }

  /**
   * 播放器初始化 这里重新播放时调用
   */
  private void createPlayerIfNeed() {
    if (mMediaPlayer == null) {
      mMediaPlayer = new MediaPlayer();
      if (mIsSilent) {
        mMediaPlayer.setVolume(0, 0);
      }
      mMediaPlayer.setScreenOnWhilePlaying(true);
      mMediaPlayer.setOnVideoSizeChangedListener(this);
      mMediaPlayer.setOnCompletionListener(this);
      mMediaPlayer.setOnPreparedListener(this);
      mMediaPlayer.setOnErrorListener(this);
    } else {
      // Reset returns an existing player to the idle state so setDataSource can be called again,
      // as the error retry does.
      mMediaPlayer.reset();
    }
  }

  /**
   * 暂停
   */
  private void pause() {
    try {
      if (null != mMediaPlayer) {
        mMediaPlayer.pause();
      }
    } catch (Exception e) {
      VADLog.d(TAG, "pause error", e);
    }
  }

  private void play() {
    try {
      // All three conditions must hold; calls from onPrepared or onSurfaceTextureAvailable return
      // silently until the other has happened.
      if (isPrepared && isSurfaceCreated && mMediaPlayer != null) {
        if (surface == null || surface.isValid()) {
          surface = new Surface(mSurfaceView.getSurfaceTexture());
        }
        mMediaPlayer.setSurface(surface);
        mMediaPlayer.start();
        if (mPlayListener != null) mPlayListener.onStart();
      }
    } catch (Exception e) {
      VADLog.d(TAG, "play error", e);
      if (mPlayListener != null) mPlayListener.onError("play error");
    }

  }

  /**
   * Assumes the view's layout params are RelativeLayout.LayoutParams; a cast failure or an
   * unmeasured parent is caught or skipped without resizing.
   */
  private void tryResetSurfaceSize(View view, int videoWidth, int videoHeight) {
    try {
      ViewGroup parent = (ViewGroup) view.getParent();
      int parentWidth = parent.getWidth();
      int parentHeight = parent.getHeight();
      if (parentWidth <= 0 || parentHeight <= 0) return;
      RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
      // Crop mode scales the video so it covers the whole parent. For a 1920x1080 video in a
      // 1080x1920 parent, the video aspect of 1.78 exceeds 0.5625, so height becomes 1920, width
      // becomes 3413 and margin becomes -1166. The negative side margins center the overflow.
      if (mIsCenterCrop) {
        float videoAspect = videoWidth / (float) videoHeight;
        if (videoAspect < parentWidth / (float) parentHeight) {
          params.width = parentWidth;
          params.height = (int) ((float) parentWidth / videoAspect);
          int margin = (parentHeight - params.height) / 2;
          params.setMargins(0, margin, 0, margin);
        } else {
          params.height = parentHeight;
          params.width = (int) ((float) parentHeight * videoAspect);
          int margin = (parentWidth - params.width) / 2;
          params.setMargins(margin, 0, margin, 0);
        }
      } else {
        // Fit mode leaves params unchanged when the video already fits. A 1920x1080 video in a
        // 1080x1920 parent gets width 1080 and height 607, with top and bottom margins of 656
        // each.
        if (videoWidth > parentWidth || videoHeight > parentHeight) {
          float videoAspect = videoWidth / (float) videoHeight;
          if (videoAspect > parentWidth / (float) parentHeight) {
            params.width = parentWidth;
            params.height = (int) ((float) parentWidth / videoAspect);
            int margin = (parentHeight - params.height) / 2;
            params.setMargins(0, margin, 0, margin);
          } else {
            params.height = parentHeight;
            params.width = (int) ((float) parentHeight * videoAspect);
            int margin = (parentWidth - params.width) / 2;
            params.setMargins(margin, 0, margin, 0);
          }
        }
      }
      view.setLayoutParams(params);
    } catch (Exception e) {
      VADLog.d(TAG, "tryResetSurfaceSize error", e);
    }
  }

  /**
   * 资源销毁操作
   */
  public void destroy() {
    if (mMediaPlayer != null) {
      VADLog.d(TAG, "realese MPlayer");
      try {
        mMediaPlayer.stop();
        mMediaPlayer.reset();
        mMediaPlayer.release();
        mMediaPlayer = null;
        // The listener is only cleared when the player calls succeed; after this, the position and
        // duration getters return 0.
        mPlayListener = null;
      } catch (Exception e) {
        VADLog.d(TAG, "release Mediaplayer error", e);
      }
    }

    if (surface != null) {
      surface.release();
      surface = null;
    }
  }

  public int getCurrentPosition() {
    int currentPosition = 0;
    if (mMediaPlayer != null) {
      currentPosition = mMediaPlayer.getCurrentPosition();
    }
    return currentPosition;
  }

  /**
   * The player's int duration is widened to long; 0 is returned before a player exists.
   */
  public long getDuration() {
    long totalDuration = 0;
    if (mMediaPlayer != null) {
      totalDuration = mMediaPlayer.getDuration();
    }
    return totalDuration;
  }

  @Override
  public void onCompletion(MediaPlayer mp) {
    VADLog.d(TAG, "onCompletion");
    if (mPlayListener != null) {
      mPlayListener.onComplete();
    }
  }

  @Override
  public boolean onError(MediaPlayer mp, int what, int extra) {
    VADLog.d(TAG, "onError:" + what + " " + extra);
    // Returning true marks the error as handled, so MediaPlayer does not follow it with
    // onCompletion. The reload runs on TaskExecutor rather than inside this callback.
    if (!mIsRetry) {
      mIsRetry = true;
      TaskExecutor.execute(new Runnable() {
        @Override
        public void run() {
          setMediaSource(mMediaSource);
        }
      });
      VADLog.d(TAG, "retry play");
      return true;
    }
    return false;
  }

  @Override
  public void onPrepared(MediaPlayer mp) {
    VADLog.d(TAG, "onPrepared");
    // Recorded before play() so that a surface arriving later can still start playback.
    isPrepared = true;
    play();
  }

  public void setCenterCrop(boolean centerCrop) {
    mIsCenterCrop = centerCrop;
    if (mSurfaceView != null && currentVideoWidth > 0 && currentVideoHeight > 0) {
      tryResetSurfaceSize(mSurfaceView, currentVideoWidth, currentVideoHeight);
    }
  }

  /**
   * 启动mediaPlayer
   */
  public void setMediaSource(String mediaSource) {
    mMediaSource = mediaSource;
    VADLog.d(TAG, "the mediaSource is " + mediaSource);
    // With no listener set, an empty source is not rejected here and falls through to the player
    // calls.
    if (TextUtils.isEmpty(mediaSource) && mPlayListener != null) {
      mPlayListener.onError("mediaSource is null");
      return;
    }
    VADLog.i(TAG, "The HardwareAccelerated:" + mSurfaceView.isHardwareAccelerated());
    try {
      createPlayerIfNeed();
      mMediaPlayer.setDataSource(mMediaSource);
      mMediaPlayer.prepareAsync();
      VADLog.d(TAG, "prepareAsync meidia");
    } catch (Exception e) {
      if (mPlayListener != null) {
        mPlayListener.onError("set source error");
      }
    }
  }

  public void setPlayListener(MPlayer.IMPlayListener listener) {
    mPlayListener = listener;
  }

  public void setSilent(boolean isSilent) {
    this.mIsSilent = isSilent;
    if (isSilent) {
      // Only muting is applied to a live player; passing false restores nothing until a new
      // MediaPlayer is created.
      if (mMediaPlayer != null) mMediaPlayer.setVolume(0, 0);
    }
  }

  @Override
  public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture, int width, int height) {
    VADLog.d(TAG, "onSurfaceTextureAvailable");
    isSurfaceCreated = true;
    play();
  }

  @Override
  public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
    VADLog.d(TAG, "onSurfaceTextureDestroyed");
    isSurfaceCreated = false;
    pause();
    // Returning false leaves releasing the SurfaceTexture to the app instead of the TextureView.
    return false;
  }

  @Override
  public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    VADLog.d(TAG, "onSurfaceTextureSizeChanged:" + width + " " + height);
    if (currentVideoHeight > 0 && currentVideoWidth > 0) {
      tryResetSurfaceSize(mSurfaceView, currentVideoWidth, currentVideoHeight);
    }
  }

  @Override
  public void onSurfaceTextureUpdated(SurfaceTexture surface) {

  }

  @Override
  public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
    VADLog.d(TAG, "onVideoSizeChanged " + width + " " + height);
    currentVideoWidth = width;
    currentVideoHeight = height;
    // Applied immediately and cached so that later layout or texture changes can recompute the
    // same fit.
    tryResetSurfaceSize(mSurfaceView, width, height);
  }


  public interface IMPlayListener {
    void onComplete();

    void onError(String errorMsg);

    void onStart();
  }

}
