/*
 * Chooses one concrete player at construction and forwards each BaseVideoPlayer call to it. When
 * VideoPlayerUtils reports the vivo player dependency, it builds a VideoPlayer from the context;
 * otherwise it builds a MediaVideoPlayer. The callback and path are handed straight to the inner
 * player, which therefore owns playback state and event delivery. setSurface and setVolume also
 * catch and log any Throwable from the inner player.
 */
package com.vivo.adsdk.ads.unified.nativead.view.video;

import android.content.Context;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

/**
 * 聚合视频，加载对应厂商的视频播放器
 */
public class UnionVideoPlayer extends BaseVideoPlayer {

    public static final String TAG = "UnionVideoPlayer";

    /**
     * This private field is assigned in both constructor branches and nowhere else, so it is
     * non-null for the life of the object.
     */
    private BaseVideoPlayer videoPlayer;

    public UnionVideoPlayer(Context context, VideoConstant.PlayerType playerType) {
        if (VideoPlayerUtils.hasCompileVivoPlayerDependency()) {
            videoPlayer = new VideoPlayer(context);
        } else {
            videoPlayer = new MediaVideoPlayer();
        }
    }

    @Override
    public long getCurrentPosition() {
        if (null != videoPlayer) {
            return videoPlayer.getCurrentPosition();
        }
        return 0;
    }

    @Override
    public long getDuration() {
        if (null != videoPlayer) {
            return videoPlayer.getDuration();
        }
        return 0;
    }

    @Override
    public void pause() {
        if (null != videoPlayer) {
            videoPlayer.pause();
        }
    }

    @Override
    public void prepare() {
        if (null != videoPlayer) {
            videoPlayer.prepare();
        }
    }

    @Override
    public void release() {
        if (null != videoPlayer) {
            videoPlayer.release();
        }
    }

    @Override
    public void setSurface(Surface surface) {
        if (null != videoPlayer) {
            try {
                videoPlayer.setSurface(surface);
            } catch (Throwable e) {
                LogUtils.warnThrowable(e, new StringBuilder("setSurface "), TAG);
            }
        }
    }

    @Override
    public void setVideoCallback(IVideoCallback videoCallback) {
        if (null != videoPlayer) {
            videoPlayer.setVideoCallback(videoCallback);
        }
    }

    @Override
    public void setVideoPath(String videoPath) {
        if (null != videoPlayer) {
            videoPlayer.setVideoPath(videoPath);
        }
    }

    @Override
    public void setVolume(float volume) {
        if (null != videoPlayer) {
            try {
                videoPlayer.setVolume(volume);
            } catch (Throwable e) {
                LogUtils.warnThrowable(e, new StringBuilder("setVolume "), TAG);
            }
        }
    }


    @Override
    public void start() {
        if (null != videoPlayer) {
            videoPlayer.start();
        }
    }

    @Override
    public void start(long msec) {
        if (null != videoPlayer) {
            // How msec is treated, such as whether 0 skips the seek, depends on the inner player.
            videoPlayer.start(msec);
        }
    }
}
