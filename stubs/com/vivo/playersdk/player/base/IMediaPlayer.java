/*
 * Declares the player contract only as signatures, so nothing here holds state or fixes the order
 * of calls. Callers register each nested callback type through its matching setOn...Listener
 * method, such as OnPreparedListener through setOnPreparedListener. The add and remove pairs
 * accept any number of player and view listeners. The onError, onInfo, onExtendInfo and
 * onBufferLevelChanged callbacks return a boolean, while the others return nothing.
 * OnProxyCacheListener declares no method, so a listener set through setOnProxyCacheListener has
 * nothing that can be called on it.
 */
package com.vivo.playersdk.player.base;

import android.content.Context;
import android.net.Uri;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.TextureView;

import com.vivo.playersdk.common.Constants;
import com.vivo.playersdk.model.MediaTrackInfo;
import com.vivo.playersdk.model.PlayerParams;
import com.vivo.playersdk.model.VideoTrackInfo;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Stands in for the player SDK's IMediaPlayer, which the build lacks: the player contract that
// BasePlayerImpl and its engines implement, with the listeners they notify.
public interface IMediaPlayer {
    interface OnPreparedListener {
        void onPrepared(IMediaPlayer player);
    }

    interface OnCompletionListener {
        void onCompletion(IMediaPlayer player);
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(IMediaPlayer player, int percent);
    }

    interface OnSeekCompleteListener {
        void onSeekComplete(IMediaPlayer player);
    }

    interface OnVideoSizeChangedListener {
        void onVideoSizeChanged(IMediaPlayer player, int width, int height);
    }

    interface OnErrorListener {
        boolean onError(IMediaPlayer player, int what, int extra, Map<String, Object> errorExtra);
    }

    interface OnInfoListener {
        boolean onInfo(IMediaPlayer player, int what, int extra);
    }

    interface OnExtendInfoListener {
        boolean onExtendInfo(IMediaPlayer player, int what, int extra, String info);
    }

    interface OnBufferChangedListener {
        boolean onBufferLevelChanged(IMediaPlayer player, Constants.BufferLevelState state);
    }

    interface OnProxyCacheListener {
    }

    interface OnMediaInfoReportListener {
        void onMediaInfoReport(String event, Map<String, Object> extra);
    }

    interface OnNetworkEventListener {
        void onNetworkEvent(int event, Map<String, String> info);
    }

    HashMap<Integer, MediaTrackInfo> getMediaTrackMap(int p0);
    void addLocalProxyListener(ILocalProxyListener p0);
    void addPlayListener(IPlayerListener p0);
    void addPlayListener(IPlayerListener p0, String p1);
    void addPlayerViewListener(IPlayerViewListener p0);
    void addReportParams(Map<String, String> p0);
    void clearAllVideoLimit();
    void clearCachedPosition();
    void clearPlayerViewListener();
    String getAudioFormat();
    long getBitrate();
    long getBufferedPosition();
    long getCachedPosition();
    String getContainerFormat();
    int getCurrentBufferedPercent();
    Constants.PlayerState getCurrentPlayState();
    long getCurrentPosition();
    long getDuration();
    MediaLoadingInfo getLoadingInfo();
    String getMediaFormat(int p0, int p1);
    int getMediaTrackCount(int p0);
    boolean getPlayWhenReady();
    String getPlayingVideoTitle();
    int getPreloadMode();
    String getProxyUrl();
    long getRecentBufferingSpeed();
    int getSelectedMediaTrack(int p0);
    VideoTrackInfo getSelectedVideoTrack();
    String getSharedThirdPartyUrl();
    boolean getSuspendBuffering();
    String getVideoFormat();
    int getVideoHeight();
    ArrayList<VideoTrackInfo> getVideoTrackList();
    int getVideoWidth();
    boolean isAllowContinueBuffering();
    boolean isLooping();
    boolean isPlaying();
    void limitVideoMaxBitrate(float p0);
    void limitVideoMaxSize(int p0, int p1);
    void openPlay(PlayerParams p0);
    void pause();
    void playFromDescriptor(FileDescriptor p0);
    void playFromUrl(String p0);
    void playWithParams(PlayerParams p0);
    void prepareAsync();
    void release();
    void removePlayListener(IPlayerListener p0);
    void removePlayerViewListener(IPlayerViewListener p0);
    void replacePlayerParams(PlayerParams p0);
    void reset();
    void seekTo(long p0);
    void seekTo(long p0, int p1);
    void selectAutoVideoTrack();
    void selectMediaTrack(int p0, int p1);
    void selectVideoTrack(VideoTrackInfo p0);
    void setAllowContinueBuffering(boolean p0);
    void setBufferDurationRange(int p0, int p1);
    void setCompensationFrameLevel(int p0);
    void setDataSource(Context p0, Uri p1);
    void setDataSource(Context p0, Uri p1, Map<String, String> p2);
    void setDataSource(FileDescriptor p0);
    void setDataSource(FileDescriptor p0, long p1, long p2);
    void setDataSource(String p0);
    void setDisplay(SurfaceHolder p0);
    void setExtractorDataSource(Context p0, Uri p1);
    void setIsPreload(boolean p0);
    void setLooping(boolean p0);
    void setOnBufferChangedListener(OnBufferChangedListener p0);
    void setOnBufferingUpdateListener(OnBufferingUpdateListener p0);
    void setOnCompletionListener(OnCompletionListener p0);
    void setOnErrorListener(OnErrorListener p0);
    void setOnExtendInfoListener(OnExtendInfoListener p0);
    void setOnInfoListener(OnInfoListener p0);
    void setOnMediaInfoReportListener(OnMediaInfoReportListener p0);
    void setOnNetworkEventListener(OnNetworkEventListener p0);
    void setOnPreparedListener(OnPreparedListener p0);
    void setOnProxyCacheListener(OnProxyCacheListener p0);
    void setOnSeekCompleteListener(OnSeekCompleteListener p0);
    void setOnVideoSizeChangedListener(OnVideoSizeChangedListener p0);
    void setPlayWhenReady(boolean p0);
    void setPlayerParams(PlayerParams p0);
    void setPreloadMode(int p0);
    void setProxy(Map<String, String> p0);
    void setRetryWhenPreloadTimeOut(boolean p0);
    void setScreenOnWhilePlaying(boolean p0);
    void setSeekParameters(long p0, long p1);
    void setSilence(boolean p0);
    void setSpeed(float p0);
    void setStopWorkWhenPause(boolean p0);
    void setSuperResolutionEnable(boolean p0);
    void setSurface(Surface p0);
    void setSuspendBuffering(boolean p0);
    void setVideoSurfaceView(SurfaceView p0);
    void setVideoTextureView(TextureView p0);
    void setVolume(float p0);
    void setWakeMode(Context p0, int p1);
    void start();
    void stop();
    void updatePendingPosition(long p0);
}
