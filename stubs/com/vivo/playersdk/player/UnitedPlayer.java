/*
 * Each constructor leads to the three-argument one, which builds the engine once. A player made
 * without a type, or with a null type, therefore runs as EXO_PLAYER. No method here adds checks or
 * state of its own, so handling of null arguments, calls after release and listener order is left
 * to ExoPlayerImpl.
 */
package com.vivo.playersdk.player;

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
import com.vivo.playersdk.player.base.ILocalProxyListener;
import com.vivo.playersdk.player.base.IMediaPlayer;
import com.vivo.playersdk.player.base.IPlayerListener;
import com.vivo.playersdk.player.base.IPlayerViewListener;
import com.vivo.playersdk.player.impl.ExoPlayerImpl;
import com.vivo.playersdk.report.MediaLoadingInfo;

import java.io.FileDescriptor;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

// Stands in for the player SDK's UnitedPlayer, which the build lacks: the player that apps hold
// (ProxyPlayer and its subclasses extend it, VivoPlayerView shows it). It creates the engine for
// the player type and hands every IMediaPlayer call to it. ExoPlayerImpl is the only engine the
// tree holds, so every type plays through it.
public class UnitedPlayer implements IMediaPlayer {
    protected final Context mContext;
    protected final Constants.PlayerType mPlayerType;
    protected IMediaPlayer mPlayerImpl;

    public UnitedPlayer(Context context) {
        this(context, Constants.PlayerType.EXO_PLAYER, null);
    }

    public UnitedPlayer(Context context, Constants.PlayerType type) {
        this(context, type, null);
    }

    public UnitedPlayer(Context context, Constants.PlayerType type, PlayerParams params) {
        mContext = context;
        mPlayerType = type == null ? Constants.PlayerType.EXO_PLAYER : type;
        mPlayerImpl = new ExoPlayerImpl(context, params, mPlayerType);
    }

    public IMediaPlayer getPlayerImpl() {
        return mPlayerImpl;
    }

    public Constants.PlayerType getPlayerType() {
        return mPlayerType;
    }

    @Override
    public HashMap<Integer, MediaTrackInfo> getMediaTrackMap(int p0) {
        return mPlayerImpl.getMediaTrackMap(p0);
    }

    @Override
    public void addLocalProxyListener(ILocalProxyListener p0) {
        mPlayerImpl.addLocalProxyListener(p0);
    }

    @Override
    public void addPlayListener(IPlayerListener p0) {
        mPlayerImpl.addPlayListener(p0);
    }

    @Override
    public void addPlayListener(IPlayerListener p0, String p1) {
        mPlayerImpl.addPlayListener(p0, p1);
    }

    @Override
    public void addPlayerViewListener(IPlayerViewListener p0) {
        mPlayerImpl.addPlayerViewListener(p0);
    }

    @Override
    public void addReportParams(Map<String, String> p0) {
        mPlayerImpl.addReportParams(p0);
    }

    @Override
    public void clearAllVideoLimit() {
        mPlayerImpl.clearAllVideoLimit();
    }

    @Override
    public void clearCachedPosition() {
        mPlayerImpl.clearCachedPosition();
    }

    @Override
    public void clearPlayerViewListener() {
        mPlayerImpl.clearPlayerViewListener();
    }

    @Override
    public String getAudioFormat() {
        return mPlayerImpl.getAudioFormat();
    }

    @Override
    public long getBitrate() {
        return mPlayerImpl.getBitrate();
    }

    @Override
    public long getBufferedPosition() {
        return mPlayerImpl.getBufferedPosition();
    }

    @Override
    public long getCachedPosition() {
        return mPlayerImpl.getCachedPosition();
    }

    @Override
    public String getContainerFormat() {
        return mPlayerImpl.getContainerFormat();
    }

    @Override
    public int getCurrentBufferedPercent() {
        return mPlayerImpl.getCurrentBufferedPercent();
    }

    @Override
    public Constants.PlayerState getCurrentPlayState() {
        return mPlayerImpl.getCurrentPlayState();
    }

    @Override
    public long getCurrentPosition() {
        return mPlayerImpl.getCurrentPosition();
    }

    @Override
    public long getDuration() {
        return mPlayerImpl.getDuration();
    }

    @Override
    public MediaLoadingInfo getLoadingInfo() {
        return mPlayerImpl.getLoadingInfo();
    }

    @Override
    public String getMediaFormat(int p0, int p1) {
        return mPlayerImpl.getMediaFormat(p0, p1);
    }

    @Override
    public int getMediaTrackCount(int p0) {
        return mPlayerImpl.getMediaTrackCount(p0);
    }

    @Override
    public boolean getPlayWhenReady() {
        return mPlayerImpl.getPlayWhenReady();
    }

    @Override
    public String getPlayingVideoTitle() {
        return mPlayerImpl.getPlayingVideoTitle();
    }

    @Override
    public int getPreloadMode() {
        return mPlayerImpl.getPreloadMode();
    }

    @Override
    public String getProxyUrl() {
        return mPlayerImpl.getProxyUrl();
    }

    @Override
    public long getRecentBufferingSpeed() {
        return mPlayerImpl.getRecentBufferingSpeed();
    }

    @Override
    public int getSelectedMediaTrack(int p0) {
        return mPlayerImpl.getSelectedMediaTrack(p0);
    }

    @Override
    public VideoTrackInfo getSelectedVideoTrack() {
        return mPlayerImpl.getSelectedVideoTrack();
    }

    @Override
    public String getSharedThirdPartyUrl() {
        return mPlayerImpl.getSharedThirdPartyUrl();
    }

    @Override
    public boolean getSuspendBuffering() {
        return mPlayerImpl.getSuspendBuffering();
    }

    @Override
    public String getVideoFormat() {
        return mPlayerImpl.getVideoFormat();
    }

    @Override
    public int getVideoHeight() {
        return mPlayerImpl.getVideoHeight();
    }

    @Override
    public ArrayList<VideoTrackInfo> getVideoTrackList() {
        return mPlayerImpl.getVideoTrackList();
    }

    @Override
    public int getVideoWidth() {
        return mPlayerImpl.getVideoWidth();
    }

    @Override
    public boolean isAllowContinueBuffering() {
        return mPlayerImpl.isAllowContinueBuffering();
    }

    @Override
    public boolean isLooping() {
        return mPlayerImpl.isLooping();
    }

    @Override
    public boolean isPlaying() {
        return mPlayerImpl.isPlaying();
    }

    @Override
    public void limitVideoMaxBitrate(float p0) {
        mPlayerImpl.limitVideoMaxBitrate(p0);
    }

    @Override
    public void limitVideoMaxSize(int p0, int p1) {
        mPlayerImpl.limitVideoMaxSize(p0, p1);
    }

    @Override
    public void openPlay(PlayerParams p0) {
        mPlayerImpl.openPlay(p0);
    }

    @Override
    public void pause() {
        mPlayerImpl.pause();
    }

    @Override
    public void playFromDescriptor(FileDescriptor p0) {
        mPlayerImpl.playFromDescriptor(p0);
    }

    @Override
    public void playFromUrl(String p0) {
        mPlayerImpl.playFromUrl(p0);
    }

    @Override
    public void playWithParams(PlayerParams p0) {
        mPlayerImpl.playWithParams(p0);
    }

    @Override
    public void prepareAsync() {
        mPlayerImpl.prepareAsync();
    }

    @Override
    public void release() {
        mPlayerImpl.release();
    }

    @Override
    public void removePlayListener(IPlayerListener p0) {
        mPlayerImpl.removePlayListener(p0);
    }

    @Override
    public void removePlayerViewListener(IPlayerViewListener p0) {
        mPlayerImpl.removePlayerViewListener(p0);
    }

    @Override
    public void replacePlayerParams(PlayerParams p0) {
        mPlayerImpl.replacePlayerParams(p0);
    }

    @Override
    public void reset() {
        mPlayerImpl.reset();
    }

    @Override
    public void seekTo(long p0) {
        mPlayerImpl.seekTo(p0);
    }

    @Override
    public void seekTo(long p0, int p1) {
        mPlayerImpl.seekTo(p0, p1);
    }

    @Override
    public void selectAutoVideoTrack() {
        mPlayerImpl.selectAutoVideoTrack();
    }

    @Override
    public void selectMediaTrack(int p0, int p1) {
        mPlayerImpl.selectMediaTrack(p0, p1);
    }

    @Override
    public void selectVideoTrack(VideoTrackInfo p0) {
        mPlayerImpl.selectVideoTrack(p0);
    }

    @Override
    public void setAllowContinueBuffering(boolean p0) {
        mPlayerImpl.setAllowContinueBuffering(p0);
    }

    @Override
    public void setBufferDurationRange(int p0, int p1) {
        mPlayerImpl.setBufferDurationRange(p0, p1);
    }

    @Override
    public void setCompensationFrameLevel(int p0) {
        mPlayerImpl.setCompensationFrameLevel(p0);
    }

    @Override
    public void setDataSource(Context p0, Uri p1) {
        mPlayerImpl.setDataSource(p0, p1);
    }

    @Override
    public void setDataSource(Context p0, Uri p1, Map<String, String> p2) {
        mPlayerImpl.setDataSource(p0, p1, p2);
    }

    @Override
    public void setDataSource(FileDescriptor p0) {
        mPlayerImpl.setDataSource(p0);
    }

    @Override
    public void setDataSource(FileDescriptor p0, long p1, long p2) {
        mPlayerImpl.setDataSource(p0, p1, p2);
    }

    @Override
    public void setDataSource(String p0) {
        mPlayerImpl.setDataSource(p0);
    }

    @Override
    public void setDisplay(SurfaceHolder p0) {
        mPlayerImpl.setDisplay(p0);
    }

    @Override
    public void setExtractorDataSource(Context p0, Uri p1) {
        mPlayerImpl.setExtractorDataSource(p0, p1);
    }

    @Override
    public void setIsPreload(boolean p0) {
        mPlayerImpl.setIsPreload(p0);
    }

    @Override
    public void setLooping(boolean p0) {
        mPlayerImpl.setLooping(p0);
    }

    @Override
    public void setOnBufferChangedListener(OnBufferChangedListener p0) {
        mPlayerImpl.setOnBufferChangedListener(p0);
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener p0) {
        mPlayerImpl.setOnBufferingUpdateListener(p0);
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener p0) {
        mPlayerImpl.setOnCompletionListener(p0);
    }

    @Override
    public void setOnErrorListener(OnErrorListener p0) {
        mPlayerImpl.setOnErrorListener(p0);
    }

    @Override
    public void setOnExtendInfoListener(OnExtendInfoListener p0) {
        mPlayerImpl.setOnExtendInfoListener(p0);
    }

    @Override
    public void setOnInfoListener(OnInfoListener p0) {
        mPlayerImpl.setOnInfoListener(p0);
    }

    @Override
    public void setOnMediaInfoReportListener(OnMediaInfoReportListener p0) {
        mPlayerImpl.setOnMediaInfoReportListener(p0);
    }

    @Override
    public void setOnNetworkEventListener(OnNetworkEventListener p0) {
        mPlayerImpl.setOnNetworkEventListener(p0);
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener p0) {
        mPlayerImpl.setOnPreparedListener(p0);
    }

    @Override
    public void setOnProxyCacheListener(OnProxyCacheListener p0) {
        mPlayerImpl.setOnProxyCacheListener(p0);
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener p0) {
        mPlayerImpl.setOnSeekCompleteListener(p0);
    }

    @Override
    public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener p0) {
        mPlayerImpl.setOnVideoSizeChangedListener(p0);
    }

    @Override
    public void setPlayWhenReady(boolean p0) {
        mPlayerImpl.setPlayWhenReady(p0);
    }

    @Override
    public void setPlayerParams(PlayerParams p0) {
        mPlayerImpl.setPlayerParams(p0);
    }

    @Override
    public void setPreloadMode(int p0) {
        mPlayerImpl.setPreloadMode(p0);
    }

    @Override
    public void setProxy(Map<String, String> p0) {
        mPlayerImpl.setProxy(p0);
    }

    @Override
    public void setRetryWhenPreloadTimeOut(boolean p0) {
        mPlayerImpl.setRetryWhenPreloadTimeOut(p0);
    }

    @Override
    public void setScreenOnWhilePlaying(boolean p0) {
        mPlayerImpl.setScreenOnWhilePlaying(p0);
    }

    @Override
    public void setSeekParameters(long p0, long p1) {
        mPlayerImpl.setSeekParameters(p0, p1);
    }

    @Override
    public void setSilence(boolean p0) {
        mPlayerImpl.setSilence(p0);
    }

    @Override
    public void setSpeed(float p0) {
        mPlayerImpl.setSpeed(p0);
    }

    @Override
    public void setStopWorkWhenPause(boolean p0) {
        mPlayerImpl.setStopWorkWhenPause(p0);
    }

    @Override
    public void setSuperResolutionEnable(boolean p0) {
        mPlayerImpl.setSuperResolutionEnable(p0);
    }

    @Override
    public void setSurface(Surface p0) {
        mPlayerImpl.setSurface(p0);
    }

    @Override
    public void setSuspendBuffering(boolean p0) {
        mPlayerImpl.setSuspendBuffering(p0);
    }

    @Override
    public void setVideoSurfaceView(SurfaceView p0) {
        mPlayerImpl.setVideoSurfaceView(p0);
    }

    @Override
    public void setVideoTextureView(TextureView p0) {
        mPlayerImpl.setVideoTextureView(p0);
    }

    @Override
    public void setVolume(float p0) {
        mPlayerImpl.setVolume(p0);
    }

    @Override
    public void setWakeMode(Context p0, int p1) {
        mPlayerImpl.setWakeMode(p0, p1);
    }

    @Override
    public void start() {
        mPlayerImpl.start();
    }

    @Override
    public void stop() {
        mPlayerImpl.stop();
    }

    @Override
    public void updatePendingPosition(long p0) {
        mPlayerImpl.updatePendingPosition(p0);
    }
}
