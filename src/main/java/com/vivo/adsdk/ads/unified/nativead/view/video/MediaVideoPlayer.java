/*
 * Wraps an Android MediaPlayer behind the BaseVideoPlayer contract and turns its listener events
 * into calls on the inherited videoCallback. The constructor creates the player and attaches all
 * five listeners. Callers then set a path and call prepare, which prepares in the background, and
 * can start once onPrepared reaches the callback. Position and duration queries swallow player
 * exceptions and return 0. Release stops and frees the player and clears the field; after that,
 * pause and start skip the player but still notify the callback.
 */
package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.media.MediaPlayer;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

/**
 * Android原生媒体播放器
 */
public class MediaVideoPlayer extends BaseVideoPlayer {

    private static final String TAG = "MediaVideoPlayer";

    private MediaPlayer mediaPlayer;

    public MediaVideoPlayer() {
        mediaPlayer = new MediaPlayer();
        // Field initializers run before the constructor body, so these listener fields are already
        // assigned here even though they are declared further down.
        mediaPlayer.setOnPreparedListener(onPreparedListener);
        mediaPlayer.setOnInfoListener(onInfoListener);
        mediaPlayer.setOnErrorListener(onErrorListener);
        mediaPlayer.setOnCompletionListener(onCompletionListener);
        mediaPlayer.setOnBufferingUpdateListener(onBufferingUpdateListener);
    }

    @Override
    public long getCurrentPosition() {
        if (null != mediaPlayer) {
            try {
                // MediaPlayer reports an int in milliseconds, widened to long; it throws in states
                // such as Idle or Error, which this turns into 0.
                return mediaPlayer.getCurrentPosition();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (null != mediaPlayer) {
            try {
                return mediaPlayer.getDuration();
            } catch (Exception e) {
                return 0;
            }
        }
        return 0;
    }

    @Override
    public void pause() {
        if (mediaPlayer != null) {
            mediaPlayer.pause();
        }
        // The callback is notified only after the player's pause returns, and it is notified even
        // when the player has already been released.
        if (videoCallback != null) {
            videoCallback.onPause();
        }
    }

    @Override
    public void prepare() {
        try {
            if (null != mediaPlayer) {
                // videoPath is the inherited field filled by setVideoPath, so setVideoPath must
                // come first; MediaPlayer accepts a data source only in its Idle state.
                mediaPlayer.setDataSource(videoPath);
                // This returns at once, and readiness arrives later through onPreparedListener, so
                // start should wait for the callback's onPrepared.
                mediaPlayer.prepareAsync();
            }
        } catch (Exception e) {
        }
    }

    @Override
    public void release() {
        if (mediaPlayer != null) {
            // The player is stopped before its native resources are freed.
            mediaPlayer.stop();
            mediaPlayer.release();
            // Clearing the field makes every later call skip the player instead of touching a
            // released instance.
            mediaPlayer = null;
        }
        if (videoCallback != null) {
            videoCallback.onRelease();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (null != mediaPlayer) {
            try {
                // Passing null detaches the current surface, leaving audio-only playback.
                mediaPlayer.setSurface(surface);
            } catch (Throwable e) {
                LogUtils.warnThrowable(e, new StringBuilder("setSurface "), TAG);
            }
        }
    }

    @Override
    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    @Override
    public void setVolume(float volume) {
        if (null != mediaPlayer) {
            try {
                // The same gain goes to the left and right channels; MediaPlayer expects 0.0 to
                // 1.0, for example 0f to mute.
                mediaPlayer.setVolume(volume, volume);
            } catch (Exception e) {

            }
        }
    }

    @Override
    public void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (videoCallback != null) {
            videoCallback.onStart();
        }
    }

    @Override
    public void start(long msec) {
        if (mediaPlayer != null) {
            // A value of 0 or below skips the seek and starts from the current position; 5000
            // seeks to 5 seconds first, narrowed to int for seekTo.
            if (msec > 0) {
                mediaPlayer.seekTo((int) msec);
            }
            mediaPlayer.start();
        }
        if (videoCallback != null) {
            videoCallback.onStart();
        }
    }

    private MediaPlayer.OnPreparedListener onPreparedListener = new MediaPlayer.OnPreparedListener() {
        @Override
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (videoCallback != null) {
                videoCallback.onPrepared();
            }
        }
    };

    private MediaPlayer.OnInfoListener onInfoListener = new MediaPlayer.OnInfoListener() {
        // Returning false reports the event as not handled; events other than these four cases are
        // ignored.
        @Override public boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
            switch (what) {
                // 视频数据变化
                case MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:
                    if (videoCallback != null) {
                        // At the first rendered frame the video's own width and height are known,
                        // so they are passed on.
                        videoCallback.onInfo(mediaPlayer.getVideoWidth(), mediaPlayer.getVideoHeight());
                    }
                    break;
                // 开始缓冲
                case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                    if (videoCallback != null) {
                        videoCallback.onLoading();
                    }
                    break;
                // 缓冲结束
                case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                    if (videoCallback != null) {
                        videoCallback.onLoadEnd();
                    }
                    break;
                // 通知错误回调
                case 703:
                    // Info code 703 goes to the error callback with what and extra unchanged.
                    if (videoCallback != null) {
                        videoCallback.onError(what, extra);
                    }
                    break;
            }
            return false;
        }
    };

    private MediaPlayer.OnErrorListener onErrorListener = new MediaPlayer.OnErrorListener() {
        @Override
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            if (videoCallback != null) {
                videoCallback.onError(what, extra);
            }
            // Returning false means MediaPlayer then also calls OnCompletionListener, so the
            // callback receives onError followed by onCompletion.
            return false;
        }
    };

    private MediaPlayer.OnCompletionListener onCompletionListener = new MediaPlayer.OnCompletionListener() {
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            if (videoCallback != null) {
                videoCallback.onCompletion();
            }
        }
    };

    private MediaPlayer.OnBufferingUpdateListener onBufferingUpdateListener = new MediaPlayer.OnBufferingUpdateListener() {
        @Override
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            if (videoCallback != null) {
                // percent is the share of the content buffered so far, from 0 to 100.
                videoCallback.onBufferingUpdate(percent);
            }
        }
    };
}
