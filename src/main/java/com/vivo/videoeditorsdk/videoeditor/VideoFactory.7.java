package com.vivo.videoeditorsdk.videoeditor;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.Surface;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.computervision.FaceLibrary;
import com.vivo.videoeditorsdk.effect.WaterMarkEngine;
import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.motioneffect.api.editor.base.TemplateEffectManager;
import com.vivo.videoeditorsdk.render.AudioPlayer;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StateMachine;
import com.vivo.videoeditorsdk.videoeditor.reporter.VideoFactoryReporter;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * 视频工厂类，用于视频生产
 */
public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";
    VideoRenderThread mRenderThread = null;
    AudioThread mAudioThread = null;
    AudioPlayer mAudioPlayer = null;
    AVSyncer mSyncer;

    Surface mSurface;
    VideoProject mVideoProject;
    int nSurfaceWidth;
    int nSurfaceHeight;
    int nVideoOutputPtsMs;
    Theme mTheme;
    VideoRenderView mThemeView;

    MainLayer mMainlayer;
    AudioLayer mBGMLayer;
    List<AudioLayer> mAudioLayers;

    EventNotify mEventNotify;
    Clip.OnErrorListener mMainListner;

    MediaCodecSource mVideoEncoder;
    MediaCodecSource mAudioEncoder;

    MediaFileWriter mFileRecorder;
    MediaFileWriter mAudioFileRecorder;

    OnSurfaceChangeListener mOnSurfaceChangeListener;

    VideoState mState;
    InitSate mInitSate;
    PauseState mPauseState;
    SeekingState mSeekingState;
    PreparedState mPrepareSate;
    ExportState mExportState;
    public int StateIdle;

    private TemplateEffectManager mTemplateEffectManager;

    public interface AVSyncMaster {
        int getDiff(int video_pts);
    }

    public interface OnCompletionListener {
        void onComplete(int nWorkCode);
    }

    public interface OnSurfaceChangeListener {
        void onSurfaceChanged();
    }

    public class EventNotify {
        ListenerFactory.ExportParameterListener mExportParameterListener;

        public void notifyDirectExport(int state) {
            // The listener is read once into a local, so a concurrent
            // setVideoFactoryListener(null) cannot clear it between the null check and the call.
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onCheckDirectExport(state);
            }
        }
        /**
         * The listener is optional, but the export parameters are reported to VideoFactoryReporter
         * whether or not it is set.
         */
        public void notifyEncoderParameter(String mimeType, int videoWidth,
                int videoHeight, int videoBitRate, int videoFrameRate, int videoSampleRateInHz) {
            StringBuilder builder = new StringBuilder();
            builder.append(mExportParameterListener).append(" notifyEncoderParameter mimeType ")
                    .append(mimeType).append(" width x height ");
            n_2.y(builder, videoWidth, " x ", videoHeight, " bitrate ");
            n_2.y(builder, videoBitRate, " fps ", videoFrameRate, " sampleRate ");
            LogUtils.appendIntAndLog(builder, videoSampleRateInHz, TAG);
            if (mExportParameterListener != null) {
                mExportParameterListener.onEncodingParameter(mimeType, videoWidth, videoHeight, videoBitRate,
                    videoFrameRate, videoSampleRateInHz);
            }
            VideoFactoryReporter.reportExportParams(videoWidth, videoHeight, videoBitRate, videoFrameRate);
        }
        public void notifyFirstFrameShown() {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "notifyFirstFrameShown");
            }
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onFirstFrameShown();
            }
        }


        public void notifyCameraState(int state) {
            LogUtils.logInt("notifyCameraState state = ", state, TAG);
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onCameraStateChanged(state);
            }
        }

        public void notifyUpdateEffectDone() {
            Logger.v(TAG, "notifyUpdateEffectDone");
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onUpdateEffectDone();
            }
        }

        public void notifyPlayEnd() {
            Logger.i(TAG, "notifyPlayEnd");
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onPlayEnd();
            }
        }

        /**
         * The percent goes in the first argument with 0 as the second, whereas
         * notifyExportProgress passes a code and a progress.
         */
        public void notifyPercentChange(int nPercent) {
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onEncodingProgress(nPercent, 0);
            }
        }

        /**
         * Time updates are dropped while paused, so listeners see no time change until playback
         * leaves the pause state.
         */
        public void notifyTimeChange(int nTimeMs) {
            if (mState == mPauseState) {
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "notifyTimeChange puase state");
                }

                return;
            }

            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onTimeChange(nTimeMs);
            }
        }
        public void notifySetTimeDone(int nTimeMs) {
            if (Logger.getIsDebug()) {
                LogUtils.logIntDebug("notifySetTimeDone ", nTimeMs, TAG);
            }
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onSetTimeDone(nTimeMs);
            }
        }

        public void notifyPlayStart() {
            Logger.i(TAG, "notifyPlayStart");
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onPlayStart();
            }
        }

        public void notifyPlayFail(int error, int clipID) {
            Logger.e(TAG, "notifyPlayFail code " + error + " clip ID " + clipID);
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onPlayFail(error, clipID);
            }
        }

        public void notifyExportProgress(int code, int progress) {
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onEncodingProgress(code, progress);
            }
        }

        /**
         * Both onEncodingDone overloads are invoked, the older one without the output path.
         */
        public void notifyEncodingDone( boolean result, int workCode, String outputPath) {
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onEncodingDone(result, workCode);
                listener.onEncodingDone(result, workCode, outputPath);
            }

            if( result == false ){
                VideoFactoryReporter.reportExportSuccessResult();
            }
        }

        /**
         * Uses the caller-supplied listener, not mListener; a null listener is ignored.
         */
        public void notifyComplete(OnCompletionListener listener, int code) {
            if (listener != null) {
                listener.onComplete(code);
            }
        }

        public void notifyMovieFocusPointChanged(int sourceKey, LinkedList<FocusPoint> focusPoints) {
            Logger.i(TAG, "notifyMovieFocusPointChanged");
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onMovieFocusPointChanged(sourceKey, focusPoints);
            }
        }

        public void notifyContentChanged() {
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onContentChanged();
            }
        }

        public void notifyStateChange(int old, int current) {
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onStateChange(old, current);
            }
        }

        VideoFactoryListener mListener;
        public void setVideoFactoryListener(VideoFactoryListener listener) {
            mListener = listener;
        }

        public void setExportParameterListener(ListenerFactory.ExportParameterListener listener) {
            mExportParameterListener = listener;
        }

    }
    abstract public class VideoState extends StateMachine {
        String mStateName;

        /**
         * Teardown order matters: recorders first, then the render thread, layers, overlays, the
         * audio thread, the audio player and finally the syncer. Each recorder's listeners are
         * cleared before stop(), so any completion, progress, error or parameter callback fired
         * while stopping finds no listener.
         */
        public void stopSourceAndThreads() {

            if (mFileRecorder != null ) {
                mFileRecorder.setOnCompletionListener(null);
                mFileRecorder.setOnExportPercentListener(null);
                mFileRecorder.setOnErrorListener(null);
                mFileRecorder.setOnEncoderParameterListener(null);
                mFileRecorder.stop();
                mFileRecorder = null;
            }

            if (mAudioFileRecorder != null ) {
                mAudioFileRecorder.setOnCompletionListener(null);
                mAudioFileRecorder.setOnExportPercentListener(null);
                mAudioFileRecorder.setOnErrorListener(null);
                mAudioFileRecorder.setOnEncoderParameterListener(null);
                mAudioFileRecorder.stop();
                mAudioFileRecorder = null;
            }


            if (mRenderThread != null) {
                mRenderThread.quit();
                mRenderThread = null;
            }
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "VO stoped");
            }

            mVideoEncoder = null;
            mAudioEncoder = null;

            if (mMainlayer != null) {
                mMainlayer.stop();
            }
            if (mBGMLayer != null) {
                mBGMLayer.stop();
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "Stop background music");
                }
            }

            if (Logger.getIsDebug()) {
                Logger.v(TAG, "mainlayer stopped");
            }
            // stop overlay
            VideoProject project = mVideoProject;
            // The project null check also guards the audio layers loop, which assumes mAudioLayers
            // is non-null.
            if (project != null) {
                List<OverlayItem> listOverlays = project.getOverlayItemList();
                for( int i= 0; i <listOverlays.size(); i++ ) {
                    OverlayItem overlay = listOverlays.get(i);
                    overlay.stop();
                }

                for (int i = 0; i < mAudioLayers.size(); i++) {
                    mAudioLayers.get(i).stop();
                }

                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "overlay stopped");
                }
                // The extend effect is left in place here; onRelease clears it separately with
                // setExtendEffect(null).
                mVideoProject.getTimelineEffectManager().releaseEffectsExceptExtend();
            }

            // The audio thread quits before the player is flushed and stopped, so the player is
            // flushed after its producer has exited.
            if (mAudioThread != null) {
                mAudioThread.quit();
                mAudioThread = null;
            }
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "AO stoped");
            }

            if (mAudioPlayer != null) {
                mAudioPlayer.flush();
                mAudioPlayer.stop();
                mAudioPlayer = null;
            }

            // The master is detached before the syncer reference is dropped.
            if (mSyncer != null) {
                mSyncer.setMaster(null);
                mSyncer = null;
            }

            // Reset so a later unmute seek starts from 0 rather than a stale time.
            nVideoOutputPtsMs = 0;
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "audio player stopped");
            }

        }

        /**
         * Base handlers only log; concrete states override the calls they accept.
         */
        public void onPrepare() {
            LogUtils.appendAndLog(new StringBuilder("call onPrepare in Error state "), mStateName, TAG);
        }

        public void onPreview() {
            LogUtils.appendAndLog(new StringBuilder("startPreview in state "), mStateName, TAG);
        }

        /**
         * Any state that does not override this goes straight to the export state, carrying the
         * export parameters.
         */
        public void onExport(ExportParam param) {
            LogUtils.appendAndLog(new StringBuilder("Export in state "), mStateName, TAG);
            changeToState(mExportState, 0, 0, param);
        }

        /**
         * Differs from onSeek only by passing 1 instead of 0 and by skipping the clip-count check.
         */
        public void onStartSeek(int pts) {
            LogUtils.appendAndLog(new StringBuilder("StartSeek in state "), mStateName, TAG);
            changeToState(mSeekingState, pts, 1, null);
        }

        /**
         * A seek is ignored when there is no project or it holds no clips, so the seeking state is
         * never entered for an empty timeline.
         */
        public void onSeek(int pts) {
            Logger.i(TAG, "Seek in state " + mStateName + " pts " + pts);
            if (mVideoProject == null || mVideoProject.getClipCount() == 0) {
                Logger.e(TAG, "invalid seek, no clip added");
                return;
            }
            changeToState(mSeekingState, pts, 0, null);
        }

        public void onResume() {
            LogUtils.appendAndLog(new StringBuilder("Resume in invalid state "), mStateName, TAG);
        }

        public void onPause() {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "Pause in state " + mStateName);
            }
        }

        /**
         * The parameters are only logged; the render thread is set up from mSurface, nSurfaceWidth
         * and nSurfaceHeight, so those fields must already hold the new values when this runs.
         */
        public void onSurfaceChanged(Surface surfaceTexture, int width, int height) {
            StringBuilder builder = new StringBuilder("onSurfaceChanged in state ");
            c_2.t(builder, mStateName, " width ", width, " height ");
            Logger.i(TAG, builder.append(height).append(" surface ").append(surfaceTexture).toString());

            if (mRenderThread != null) {
                mRenderThread.setupSurface(mSurface, nSurfaceWidth, nSurfaceHeight);
            }

            if (mOnSurfaceChangeListener != null) {
                mOnSurfaceChangeListener.onSurfaceChanged();
            }
        }

        /**
         * onStop runs while the surface is still set; the surface and its size are cleared only
         * afterwards.
         */
        public void onSurfaceDestroy() {
            LogUtils.appendAndLog(new StringBuilder("onSurfaceDestroy in state "), mStateName, TAG);
            onStop(false);
            mSurface = null;
            nSurfaceWidth = 0;
            nSurfaceHeight = 0;
        }

        /**
         * Mute only pauses the audio thread. Unmute seeks to the last video output time and plays
         * again, so audio restarts in step with video; after a stop that time is 0 and playback
         * restarts from the beginning.
         */
        public void onSetMute(final boolean bMute) {
            LogUtils.logBoolean("onSetMute ", bMute, TAG);
            // mute
            if (bMute) {
                if (mAudioThread != null) {
                    mAudioThread.pause();
                }
            } else {
                // unmute
                seekTo(nVideoOutputPtsMs);
                play();
            }
        }

        /**
         * Sequence: stop sources, report StateIdle to the outside, reset the output time, then
         * return to the prepared state.
         */
        public void onStop(boolean bReset) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "Stop in state " + mStateName);
            }
            stopSourceAndThreads();
            changeExternalState(StateIdle);

            nVideoOutputPtsMs = 0;
            changeToState(mPrepareSate);
        }

        /**
         * Play end moves to the prepared state without calling stopSourceAndThreads.
         */
        public void onPlayEnd() {
            mEventNotify.notifyPlayEnd();
            changeToState(mPrepareSate);
        }

        public void onSourceSeekComplete() {
            Logger.w(TAG, "onSourceSeekComplete in state " + mStateName);
        }



        public void onWaterMarkChanged(){
            if (mRenderThread != null) {
                mRenderThread.onWaterMarkChanged();
            }
        }
        /**
         * Release stops everything through stopSourceAndThreads first, then frees project-owned
         * items, and always ends in the init state. Afterwards mEventNotify is null, so nothing
         * may notify through it until it is set again.
         */
        public void onRelease() {
            LogUtils.appendAndLog(new StringBuilder("Release in state "), mStateName, TAG);
            stopSourceAndThreads();

            VideoProject project = mVideoProject;
            if (project != null) {
                project.setExtendEffect(null);
                project.addDataChangeListener(null);
                List<OverlayItem> listOverlays = project.getOverlayItemList();
                for( int i= 0; i <listOverlays.size(); i++ ) {
                    OverlayItem overlay = listOverlays.get(i);
                    overlay.release();
                }

                // Each clip's text overlay, title and movie manager are released when present, and
                // its error listener is cleared.
                List<Clip> listClips = project.getPrimaryItems();
                for( int i = 0; i< listClips.size(); i++ ) {
                    Clip c = listClips.get(i);
                    if( c.getTextOverlay() != null ) {
                        c.getTextOverlay().release();
                    }
                    if( c.getTitle() != null ) {
                        c.getTitle().release();
                    }
                    MovieManager movieMgr = c.getMovieManager();
                    if( movieMgr != null ) {
                        movieMgr.release();
                    }
                    c.setOnErrorListener(null);
                }

                // The cover clip only has its video stopped; it is not released here.
                if( project.getCoverClip() != null ) {
                    project.getCoverClip().stopVideo();
                }
                mVideoProject = null;

            }

            mMainListner = null;
            mAudioLayers.clear();

            if( mThemeView != null ){
                mThemeView.setVideoSurfaceListener(null);
                mThemeView = null;
            }

            if( mTheme != null ){
                mTheme.releaseResource();
                mTheme = null;
            }
            if (mTemplateEffectManager != null) {
                mTemplateEffectManager.release();
                mTemplateEffectManager = null;
            }

            nVideoOutputPtsMs = 0;

            mEventNotify = null;
            // Releases the shared face library, not state owned by this factory.
            FaceLibrary.release();

            changeToState(mInitSate);
        }
    }

    /**
     * Render thread that also acts as the A/V sync master. The message codes below are not
     * contiguous, and each must stay unique.
     */
    public class VideoRenderThread extends Thread implements AVSyncMaster {
        static final int CaptureCurrentBlurFrame = 17;
        static final int CaptureCurrentFrame = 16;
        static final int DoClipFastSeek = 19;
        static final int DoSeek = 5;
        static final int InitRender = 6;
        static final int Pause = 8;
        static final int Refresh = 9;
        static final int RenderCover = 18;
        static final int RenderNextClip = 20;
        static final int RenderNextFrame = 1;
        static final int SetVideoFocusPoint = 22;
        static final int ShowFrame = 3;
        static final int StopClip = 21;
        static final int StopRender = 7;
        static final int StopVideo = 4;
        static final int getFocusPointList = 25;
        static final int removeVideoFocusPoint = 23;
        static final int setBokehEnable = 24;
        static final int updateFocusPointList = 32;
        private long lastShowFrameCostMs;
        Bitmap mCurrentBlurFrameBitmap;
        Bitmap mCurrentFrameBitmap;
        EGLHolder mEGLHolder;
        int mExportInterVal;
        LayerRender mLayerRender;
        Looper mLooper;
        int mRenderHeight;
        int mRenderWidth;
        Surface mTargetSruface;
        VideoEventHandler mVideoEventHandler;
        int nViewPortHeight;
        int nViewPortWidth;
        boolean mCreateEGLError = false;
        boolean bForceQuit = false;
        int nVideoPtsMs = 0;
        int nFrameIndex = 0;
        boolean hasDropShowFrame = false;
        boolean mRendering = false;
        boolean bNotifyStarted = false;
        int nForwardCount = 1;
        private boolean mNeedRefresh = false;
        private WaterMarkEngine mWaterMarkEngine = null;
        private int mContinuousShowFrameCnt = 0;
        boolean isPreviewMode;
        Lock mStopLock;
        Lock mEventLock;
        Condition mStopDoneCondtion;
        Vector<Integer> mMessageQueue;
        Lock mThreadStartLock;
        Condition mStartCondition;
        Lock mRefreshLock;
        Condition mRefreshCondition;
        Lock mCurrentFrameLock;
        Condition mCurrentFrameCondition;
        Lock mCurrentBlurFrameLock;
        Condition mCurrentBlurFrameCondition;
        int nRenderFrameRate;

        public Bitmap getCurrentBlurFrame() {
            return getCurrentBlurFrame(-1, 0);
        }

        public RenderData getCurrentRenderData(int index) {
            return getCurrentRenderData(index, false, false);
        }

        // converts at the texture's own size
        public Bitmap renderDataToBitmap(RenderData data) {
            // data must be non-null; the bitmap takes the texture dimensions, so a 1920x1080
            // texture yields a 1920x1080 bitmap.
            return renderDataToBitmap(data, data.getTextureWidth(), data.getTextureHeight());
        }
    }
}
