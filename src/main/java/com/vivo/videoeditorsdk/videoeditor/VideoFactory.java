/*
 * Plays a VideoProject in a preview view and exports it to files, driving both through a state
 * machine that runs on one event thread. Public calls post numbered messages to EventHandler,
 * which hands each one to the current VideoState: Init, Prepared, Playing, Paused, Seeking,
 * ClipFastSeeking or Export. The states create and stop a VideoRenderThread, an AudioThread and an
 * AVSyncer. The render thread draws the main layer, overlays and templates through a LayerRender
 * onto either the view surface or an encoder input surface. The audio thread mixes main-layer,
 * overlay, audio-layer and background-music samples into an AudioPlayer or an audio encoder. A
 * seek first moves the layers asynchronously (message 12), then moves both threads, and each
 * thread reports its track (message 3); results reach the app listener through EventNotify.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import androidx.compose.material.ripple.n_2;
import androidx.profileinstaller.c_2;
import app.format.TextHelper;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.PicFilmTheme;
import com.vivo.imageprocess.videoprocess.RememoryTheme;
import com.vivo.imageprocess.videoprocess.SameStyleTheme;
import com.vivo.imageprocess.videoprocess.VendorVideoTheme;
import com.vivo.imageprocess.videoprocess.VideoCustomEffect;
import com.vivo.imageprocess.videoprocess.Vlog3Info;
import com.vivo.ve.render.TextureType;
import com.vivo.ve.render.VivoEGLExtension;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.business.temperature.TemperatureStrategyManager;
import com.vivo.videoeditorsdk.computervision.FaceLibrary;
import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.effect.VideoTheme;
import com.vivo.videoeditorsdk.effect.WaterMarkEngine;
import com.vivo.videoeditorsdk.effect.WaterMarkParams;
import com.vivo.videoeditorsdk.layer.AsyncSeekItem;
import com.vivo.videoeditorsdk.layer.AudioClip;
import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ImageClip;
import com.vivo.videoeditorsdk.layer.ImageOverlay;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.MediaClip;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.TextOverlay;
import com.vivo.videoeditorsdk.layer.TimelineAudio;
import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.layer.VideoClip;
import com.vivo.videoeditorsdk.layer.VideoEndingClip;
import com.vivo.videoeditorsdk.layer.VideoHeadClip;
import com.vivo.videoeditorsdk.layer.VideoOverlay;
import com.vivo.videoeditorsdk.media.AudioEditor;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.motioneffect.api.editor.base.TemplateEffectManager;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.render.AudioPlayer;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.MediaOutput;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.theme.SameStyleTemplate;
import com.vivo.videoeditorsdk.theme.Template;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.themeloader.ExtensibleTheme;
import com.vivo.videoeditorsdk.utils.CodecResult;
import com.vivo.videoeditorsdk.utils.CodecUtils;
import com.vivo.videoeditorsdk.utils.ErrorCodeUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StateMachine;
import com.vivo.videoeditorsdk.videoeditor.reporter.VideoFactoryReporter;
import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;


/**
 * Receives project data changes and view surface changes as callbacks; every handler here only
 * posts a message, so all real work runs later on the event thread in the order the messages were
 * posted.
 */
public class VideoFactory implements VideoProject.DataChangeListener,VideoRenderView.VideoSurfaceListener
{

    /**
     * onRenderStart fires from showFrame the first time a frame is presented outside export;
     * onRenderStop fires when the render thread's looper ends, and only if start was reported.
     */
    public interface VideoRenderListener {
        public void onRenderStart();

        public void onRenderStop();
    }


    /**
     * Interface definition for a callback to be invoked when a bitmap has been captured.
     */
    public interface BitmapCaptureNotify {
        /**
         * Called from ClipFastSeekingState.onSeekComplete on the event thread; the second argument
         * receives that state's fast-seek time in ms, and the bitmap may be null when rendering
         * produced none.
         */
        public void onBitmapCaptureNotify(Bitmap bmp, int clipIndex);

    }

    /**
     * Starts the clip's decoder and seeks it to ptsMs, with completion going to
     * mClipSeekCompleteListener; a null clip is ignored without any notification.
     */
    public void clipFastSeekSource(int ptsMs, Clip clip)
    {
        if (clip == null)
        {
            return;
        }

        Logger.i(TAG, "clipFastSeekSource ptsMs " + ptsMs + " clip@" + clip.hashCode());
        clip.startVideo();
        clip.seekTo(ptsMs, mClipSeekCompleteListener);
    }

    /**
     * Read only by renderFrame, and only while the render thread is in preview mode; export
     * rendering always passes false to the main layer.
     */
    public void enableFullPreview(boolean enable)
    {
        LogUtils.logInfoFlag("enableFullPreview enable = ", enable, TAG);
        enableFullPreview = enable;
    }

    /**
     * Posts message 17, which calls the current state's onPause; in ExportState this pauses both
     * the render and audio threads. Returns 0 whether or not anything was posted, and does nothing
     * once release has cleared the handler.
     */
    public int exportPause()
    {
        if (mEventHandler != null)
        {
            mEventHandler.sendEmptyMessage(17);
        }
        return 0;
    }

    /**
     * Posts message 18 for the current state's onResume; ExportState restarts both threads, Paused
     * and Prepared move to Playing.
     */
    public int exportResume()
    {
        if (mEventHandler != null)
        {
            mEventHandler.sendEmptyMessage(18);
        }
        return 0;
    }

    /**
     * Returns 0 when there is no main layer.
     */
    public int getClipCountOnMainLayer()
    {
        return mMainlayer != null ? mMainlayer.getClipCount() : 0;
    }

    /**
     * 获取主层的clip开始时间
     *
     * @return clip开始时间
     * @protocol 根据clip对象获取在mainlayer中的clip开始时间,开始时间，单位ms
     * @properties {@link #mMainlayer}.getClipStartTimeMs
     */
    public int getClipStartTimeMs(Clip clip)
    {
        int time = mMainlayer != null ? mMainlayer.getClipStartTimeMs(clip) : 0;
        LogUtils.logInfoValue("getClipStartTimeMs time = ", time, TAG);
        return time;
    }

    /**
     * 获取保存封面的时间戳
     */
    public long getCoverSaveTimeStampMs()
    {
        // The value after setCoverGenInfo clamped it; showFrame sets it to -1 once the cover frame
        // has been captured during export, so -1 means the capture already happened.
        return mCoverSaveTimeStampMs;
    }

    /** 获取当前播放的时间戳 单位ms */
    public int getCurrentPosition()
    {
        // While a seek (message 1) is still queued and the state is not yet Seeking, the last
        // requested target is returned, so a caller polling right after seekTo sees the new
        // position instead of the old output time.
        if (mState != mSeekingState && mEventHandler != null && mEventHandler.hasMessages(1))
        {
            LogUtils.logInfoBuilder(new StringBuilder("getCurrentPosition return pending seek time "), nLatestSeekTime, TAG);
            return nLatestSeekTime;
        }
        // Outside Seeking this is nVideoOutputPtsMs, the pts of the last presented frame;
        // SeekingState returns its pending or target position instead.
        int nPosition = mState.getCurrentPosition();

        // A negative position, such as one left by a state that has not rendered yet, is reported
        // as 0.
        if (nPosition < 0)
        {
            LogUtils.logError("getCurrentPosition reuturn ", nPosition, TAG);
            nPosition = 0;
        }

        return nPosition;
    }

    /**
     * nDurationMs is refreshed from the main layer by loadProject, updateEffect and
     * PreparedState.enterState, so it lags behind project edits until the posted load has run.
     */
    public int getDuration()
    {
        if (Logger.getIsDebug())
        {
            LogUtils.logDebug(new StringBuilder("getDuration: "), nDurationMs, TAG);
        }

        return nDurationMs;
    }

    /**
     * Copied from the finishing MediaFileWriter in MediaFileWriterListener.onCompletion and reset
     * to 0 whenever setupFileWriter builds new writers.
     */
    public int getEncoderVideoDuration()
    {
        return mEncoderVideoDuration;
    }

    /**
     * Set together with mEncoderVideoDuration when a writer completes; with a separate audio file,
     * the writer that completes last decides both values.
     */
    public int getEncoderVideoFrameCount()
    {
        return mEncoderVideoFrameCount;
    }

    /** The frame on screen now, snapshot included; null when nothing was rendered within 100 ms. */
    public Bitmap getCurrentFrame()
    {
        return mRenderThread == null ? null : mRenderThread.getCurrentFrame(0, 0);
    }

    /**
     * Sends the same capture message as getCurrentFrame but with arg2 = 1, which reaches
     * getCurrentRenderData as its third argument; it blocks up to 100 ms and returns null without
     * a render thread.
     */
    public Bitmap getHDRCover(int width, int height)
    {
        return mRenderThread == null ? null : mRenderThread.getCurrentFrame(0, 1);
    }

    /**
     * Blocks the caller up to 100 ms while the render thread answers message 25; returns null when
     * no render thread exists.
     */
    public LinkedList<FocusPoint> getMovieFocusPointList()
    {
        if (mRenderThread != null)
        {
            return mRenderThread.getFocusPointList();
        }

        return null;
    }

    public VideoProject getProject()
    {
        return mVideoProject;
    }

    public VivoEGLExtension.ColorSpace getSurfaceColorSpace()
    {
        return mColorSpace;
    }

    public int getTargetClipIndexOnMainLayer(int pts)
    {
        return mMainlayer != null ? mMainlayer.getTargetClipIndex(pts) : 0;
    }

    /**
     * With clean = true, any existing manager is released first, so a new one is initialised from
     * the given context and resource; otherwise an existing manager is returned as is and context
     * and res are ignored.
     */
    public TemplateEffectManager getTemplateEffectManager(boolean clean, Context context, VEResource res)
    {
        if (clean)
        {
            if (mTemplateEffectManager != null)
            {
                mTemplateEffectManager.release();
                mTemplateEffectManager = null;
            }
        }

        if (mTemplateEffectManager == null)
        {
            mTemplateEffectManager = new TemplateEffectManager();
            mTemplateEffectManager.init(context, mVideoProject, this, res);
        }
        return mTemplateEffectManager;
    }

    /**
     * Created lazily; once non-null, renderFrame builds a RenderParam from its width and height,
     * draws the background colour and applies this transform with its rotations negated to every
     * frame.
     */
    public TransformParameters getTransformParameters()
    {
        if (mVideoFactoryParameters == null)
        {
            mVideoFactoryParameters = new TransformParameters();
        }
        return mVideoFactoryParameters;
    }

    public String getVideoEncoderFormat()
    {
        return mVideoMime;
    }

    public VideoRenderListener getVideoRenderListener()
    {
        return mVideoRenderListener;
    }

    /**
     * True when the main layer has video, when any video overlay's clip has video, or as soon as
     * any image overlay is present. If the main layer has no video, mVideoProject must already be
     * set.
     */
    public boolean hasVideo()
    {
        if (mMainlayer != null && mMainlayer.hasVideo())
        {
            return true;
        }

        List<OverlayItem> overlayList = mVideoProject.getOverlayItemList();

        for (int i = 0; i < overlayList.size(); i++)
        {
            // Overlays are checked in list order and the first match returns; other overlay types
            // are skipped.
            OverlayItem item = overlayList.get(i);
            if (item instanceof VideoOverlay)
            {
                Clip clip = ((VideoOverlay) item).getClip();
                if (clip.hasVideo())
                {
                    return true;
                }
            }
            else if (item instanceof ImageOverlay)
            {
                return true;
            }
        }

        return false;
    }

    /**
     * 获取是否有第一帧
     */
    public boolean isFirstFrameShown()
    {
        if (mRenderThread != null)
        {
            return mRenderThread.isFirstFrameShown();
        }
        return false;
    }

    public boolean isFullPreview()
    {
        return enableFullPreview;
    }

    /**
     * HDR is decided only by the 10-bit RGBA surface config; initRender passes this flag to the
     * LayerRender it creates.
     */
    public boolean isHDR()
    {
        return mSurfaceConfig == VE.SurfaceConfig.SURFACE_RGBA_10_BIT;
    }

    /**
     * True only in PlayState; a Seeking state that will start playback afterwards still reports
     * false.
     */
    public boolean isPlaying()
    {
        if (Logger.getIsDebug())
        {
            Logger.v(TAG, "isPlaying state: " + mState.mStateName);
        }
        return mState == mPlayState;
    }

    /**
     * 相机状态变化的回调
     */
    @Override
    public void onCameraStateChanged(int type)
    {
        if (mEventNotify != null)
        {
            mEventNotify.notifyCameraState(type);
        }
    }

    @Override
    public void onDataChanged(VideoProject project)
    {
        Logger.i(TAG, "onDataChanged " + this.hashCode());
        if (mEventHandler == null)
        {
            Logger.e(TAG, "onDataChanged mEventHandler not ready");
            return;
        }
        mEventHandler.removeMessages(1);
        mEventHandler.removeMessages(12);
        mEventHandler.removeMessages(3);

        // 确保只有一个load任务
        if (!mEventHandler.hasMessages(9))
        {
            // mLoadProjecting stays true from here until the end of VideoState.loadProject.
            mLoadProjecting = true;
            mEventHandler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onMainEffectChanged(VideoProject project)
    {
        onMainEffectChanged(project, true);
    }

    /**
     * The effects are reloaded on the event thread: with refreshVideo the current frame is drawn
     * again (message 13), otherwise only the effects are updated (message 29).
     */
    @Override
    public void onMainEffectChanged(VideoProject project, boolean refreshVideo)
    {
        if (mEventHandler == null)
        {
            Logger.e(TAG, "onMainEffectChanged mEventHandler not ready");
            return;
        }
        int what = refreshVideo ? 13 : 29;
        // Repeated effect changes collapse into one queued update per kind.
        if (!mEventHandler.hasMessages(what))
        {
            mEventHandler.sendEmptyMessage(what);
        }
    }

    @Override
    public void onNeedReleaseGLObjects(VideoProject project)
    {
        // Posted with a 1 ms delay and at most once while queued; the event thread runs
        // releaseGLObjects there, where the main pbuffer EGL context created in
        // EventHandleThread.run is current.
        if (!mEventHandler.hasMessages(14))
        {
            mEventHandler.sendEmptyMessageDelayed(14, 1);
        }
    }

    @Override
    public void onTTSChange(AudioLayer audioLayer, boolean addTTS)
    {
        // A layer without a clip is ignored, since the log and the mixing both need the clip.
        if ((audioLayer == null) || (audioLayer.getClip() == null))
        {
            return;
        }
        LogUtils.logInfoString(new StringBuilder("onTTSChange audioLayer hashCode:").append(audioLayer.hashCode())
                .append(" path:").append(audioLayer.getClip().getFilePath()), addTTS ? " add" : " remove", TAG);
        if (addTTS)
        {
            // A layer already in the list is not added twice, so the audio thread mixes each TTS
            // layer once; loadProject rebuilds this list from the project anyway.
            if (!mAudioLayers.contains(audioLayer))
            {
                mAudioLayers.add(audioLayer);
            }
        }
        else
        {
            mAudioLayers.remove(audioLayer);
        }
    }

    @Override
    public void onWaterMarkChanged(VideoProject project)
    {
        // Message 30 calls the state's onWaterMarkChanged, which makes the render thread rebuild
        // its renderer and redraw.
        mEventHandler.sendEmptyMessage(30);
    }

    /**
     * Posts message 10, which clears any preview window and calls onPreview: Prepared goes to
     * Playing (or seeks to the trim start first), Paused goes to Playing, Init only logs.
     */
    public void play()
    {
        Logger.i(TAG, "play");
        if (mVideoProject == null)
        {
            Logger.i(TAG, "play when no video project");
            return;
        }

        if (mEventHandler != null)
        {
            mEventHandler.sendEmptyMessage(10);
        }
    }

    /**
     * Message 15 stores startMs and timeoutMs as nPreviewStartTimeMs and nPreviewEndtimeMs and
     * seeks to startMs with playback afterwards; the render and audio threads both stop once their
     * pts passes that end time.
     */
    public void playBackTimeLine(int startMs, int timeoutMs)
    {
        LogUtils.logInfoPair("playBackTimeLine startTime ", startMs, " endTime ", timeoutMs, TAG);
        if (mEventHandler != null)
        {
            mEventHandler.sendMessage(mEventHandler.obtainMessage(15, startMs, timeoutMs));
        }
    }

    /**
     * Called on entering Playing, Seeking and ClipFastSeeking, and creates only what is missing,
     * so repeated calls reuse running threads. Clips leave export mode and share the main EGL
     * holder; both thread constructors block until their loopers run. mVideoProject must be set.
     */
    public void prepareThreads()
    {
        Logger.i(TAG, "startThreads");
        setExportMode2Clip(false, 0, 0, 0);
        setSharedEGLHolder(mMainEGLHolder);
        if (mAudioPlayer == null)
        {
            mAudioPlayer = new AudioPlayer();
            // Two channels at the configured sample rate; the player is also the preview time
            // source and the clock AudioThread.getDiff reads during playback.
            mAudioPlayer.configure(2, VideoEditorConfig.nAudioSampleRate);
            mTimeSource = mAudioPlayer;
        }

        if (mSyncer == null)
        {
            mSyncer = new AVSyncer();
        }

        // The main layer is started before the render thread exists, so the first frame the thread
        // prepares finds running sources.
        mMainlayer.start();

        if (mRenderThread == null)
        {
            mRenderThread = new VideoRenderThread(true);
            mRenderThread.setupSurface(mSurface, nSurfaceWidth, nSurfaceHeight);
        }

        if (mAudioThread == null)
        {
            mAudioThread = new AudioThread(mAudioPlayer);
        }

        // In preview the audio thread is the sync master, so video frames wait for or drop against
        // audio playback.
        mSyncer.setMaster(mAudioThread);
    }

    /**
     * Blocks the calling thread up to 100 ms while the render thread redraws the current frame; it
     * is ignored when no render thread is running.
     */
    public void refreshVideo()
    {
        Logger.i(TAG, "refreshVideo");
        if (mRenderThread != null)
        {
            mRenderThread.refreshVideo();
        }
        else
        {
            Logger.w(TAG, "ignore refreshVideo render thread stoped");
        }
        Logger.i(TAG, "refreshVideo done");
    }

    /**
     * release sdk all resource
     */
    public void release()
    {
        Logger.i(TAG, "release hashcode " + this.hashCode());

        if (mHanlderThread.isAlive())
        {
            if (mEventHandler != null)
                mEventHandler.release();
        }
        else
        {
            Logger.i(TAG, "release Thread is dead --------- nobody exit");

        }
        Vlog3Info.getInstance().release();
        Logger.enableDebug(false);
    }

    /**
     * Called from the render thread's stopRender, so the FBOs are released on the thread whose GL
     * context owns them. Only image and video overlays hold clips whose FBOs are freed here.
     */
    public void releaseClipFBO()
    {
        Logger.i(TAG, "releaseClipFBO");
        if (mVideoProject != null)
        {
            mMainlayer.releaseClipFBO();
            List<OverlayItem> overlayList = mVideoProject.getOverlayItemList();
            for (int i = 0; i < overlayList.size(); i++)
            {
                OverlayItem item = overlayList.get(i);

                Clip clip = null;
                if (item instanceof ImageOverlay)
                {
                    clip = ((ImageOverlay) item).getClip();
                }
                else if (item instanceof VideoOverlay)
                {
                    clip = ((VideoOverlay) item).getClip();
                }

                if (clip != null)
                {
                    clip.releaseFrameBufferObject();
                }
            }
        }
    }

    /**
     * Posts message 23 to the render thread; the point is removed only when movie portrait is
     * enabled in the config.
     */
    public void removeMovieFocusPoint(FocusPoint focusPoint)
    {
        if (mRenderThread != null)
        {
            mRenderThread.removeFocusPoint(focusPoint);
        }
    }

    /**
     * 设置播放器的seek时间戳
     *
     * @param nMillSecond 需要设置的seek的时间戳
     */
    public void seekTo(int nMillSecond)
    {
        // Negative targets become 0, and with a trim set the target is shifted to the timeline:
        // with trim 2000–8000, seekTo(1000) seeks to 3000.
        LogUtils.logInfoBuilder(new StringBuilder("seekTo:").append(nMillSecond).append(" duration:"), nDurationMs, TAG);

        if (nMillSecond < 0)
        {
             LogUtils.logError("seekTo invalid target ", nMillSecond, TAG);
             nMillSecond = 0;
        }

        if (bSetTrimTime)
        {
            nMillSecond += nStartTime;
        }

        if (mEventHandler == null)
        {
            Logger.e(TAG, "seekTo fail sdk already released! " + this.hashCode());
            return;
        }
        // An earlier seek-timeout report (message 28) is dropped before the new one is armed;
        // SeekingState.onSeekComplete removes message 28 when a seek finishes within 3 s.
        mEventHandler.removeMessages(28);
        mEventHandler.sendMessage(mEventHandler.obtainMessage(1, nMillSecond, 0));
        mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(28, nMillSecond, 0), 3000);

        if (mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(28, nMillSecond, 0),
                3000))
        {
            // A static counter shared by all instances; it grows by 3000 per armed timeout and is
            // the value handed to the reporter when a timeout fires.
            SeekTimeoutCheck += 3000;
        }

        // The value getCurrentPosition returns while this seek is still queued, already including
        // the trim offset.
        nLatestSeekTime = nMillSecond;
    }

    /**
     * 根据传入的字符串设置背景音乐文件
     *
     * @param audioPath 音频文件的路径
     * @param nTimeMs 开始时间戳
     * @param bLoop 是否使用内部的循环策略 true表示为使用,false表示为不使用
     */
    public void setBackGroundMusicSource(String audioPath, int nTimeMs, boolean bLoop)
    {
        Logger.i(TAG, "setBackGroundMusicSource: " + audioPath + " starttime " + nTimeMs);
        AudioClip _clip = mVideoProject.getBackgroundClip();

        if (_clip != null)
        {
            mBGMLayer = new AudioLayer();
            mBGMLayer.setClip(_clip);
            mBGMLayer.start();
        }
        else
        {
            if (audioPath == null)
            {
                mBGMLayer = null;
                return;
            }
            AudioClip clip = new AudioClip(audioPath);

            int duration = clip.getDuration();

            if ((duration < 1000) || (nTimeMs >= duration))
            {
                Logger.e(TAG, "setBackGroundMusicSource failed! duration " + duration + " starttime " + nTimeMs);
                mBGMLayer = null;
                return;
            }
            // Volume, source start and loop come from the project and the flag before the layer
            // starts, then the layer seeks inside the source to nTimeMs.
            clip.setVolume(mVideoProject.getBackgroundMusicVolume());
            clip.setPlayTime(mVideoProject.getBackgroundMusicStartTime(), -1);
            clip.setMediaLoop(bLoop);
            mBGMLayer = new AudioLayer();
            mBGMLayer.setClip(clip);
            mBGMLayer.start();
            mBGMLayer.seekTo(nTimeMs);
        }
        // In both branches the layer is placed on the timeline at the project's background music
        // position, with -1 as the second argument.
        mBGMLayer.setPlayTime(mVideoProject.getBackgroundMusicTimeLinePos(), -1);
    }

    public void setBackgroundColor(int nColor)
    {
        nBackgroundColor = nColor;
    }

    /**
     * 设置拍照回调
     */
    public void setBitmapCaptureNotify(BitmapCaptureNotify cap)
    {
        // Uses the instance monitor, the same one setEos synchronises on; the callback is read on
        // the event thread.
        synchronized (this)
        {
            mBitmapCaptureNotify = cap;
        }
    }

    /**
     * init main clip listener and clip list
     * 
     */
    public void setClipListener()
    {
        if (mMainListner == null)
        {
            mMainListner = new Clip.OnErrorListener()
            {
                @Override
                public void onError(Clip clip, int errorCode, String msg)
                {
                    Logger.e(TAG, "Clip error " + clip.getFilePath() + " errorCode: " + errorCode);

                    if (mVideoProject != null && mEventHandler != null)
                    {
                        List<Clip> clipList = mVideoProject.getPrimaryItems();
                        // The index is the clip's position in the project's primary items, or -1
                        // when the failing clip is not one of them.
                        int index = -1;
                        for (int i = 0; i < clipList.size(); i++)
                        {
                            if (clip == clipList.get(i))
                            {
                                index = i;
                                break;
                            }
                        }

                        // Message 19 reaches the current state's onError with the error code and
                        // index; the base state reports it as a play failure, and ExportState may
                        // retry.
                        mEventHandler.sendMessage(mEventHandler.obtainMessage(19, errorCode, index, msg));
                        return;
                    }

                    Logger.e(TAG, "Clip error mVideoProject " + mVideoProject + " mEventHandler " + mEventHandler);
                    if (mEventHandler != null)
                    {

                        // Even without a project the error is still posted, with index -1 and a
                        // marker appended to the message text.
                        mEventHandler.sendMessage(
                                mEventHandler.obtainMessage(19, errorCode, -1, msg + ", mVideoProject == null"));
                    }
                }
            };
        }

        if (mEventObserver == null)
        {
            mEventObserver = new Clip.EventListener()
            {
                @Override
                public void handleEvent(com.vivo.videoeditorsdk.base.Message msg)
                {
                    // 4156: focus point change event
                    if (msg.what() == 4156 && mVideoProject != null
                            && mEventNotify != null)
                    {
                        LinkedList<FocusPoint> focusPoints = mVideoProject.getMovieFocusPoint();
                        // When the project has no focus point list, nothing is sent.
                        if (focusPoints == null)
                        {
                            return;
                        }
                        mEventNotify.notifyMovieFocusPointChanged(1, focusPoints);
                    }
                }
            };
        }

        // Listeners are attached only to clips present now; loadProject calls this again after
        // each reload.
        List<Clip> subClips = mVideoProject.getPrimaryItems();

        for (Clip clip : subClips)
        {
            clip.setOnErrorListener(mMainListner);

            clip.setEventListener(mEventObserver);
        }
    }

    /**
     * 设置获取封面的时间戳
     *
     * @param timeStampMs 获取封面的时间戳 单位ms
     * @param listener 获取封面的回调接口
     */
    public void setCoverGenInfo(long timeStampMs, OnCoverSavedListener listener)
    {
        // 保存封面的时间戳
        mCoverSaveTimeStampMs = timeStampMs;
        // 如果时间超出了范围则进行设置
        if (nStartTime >= 0 && nEndTime > 0)
        {
            if (nStartTime > 0 && mCoverSaveTimeStampMs <= nStartTime)
            {
                this.mCoverSaveTimeStampMs = nStartTime + 5;
                LogUtils.logInfoLong(new StringBuilder("setCoverGenInfo time ").append(timeStampMs).append(" less than startTime")
                        .append(this.nStartTime).append(", change to "), this.mCoverSaveTimeStampMs, TAG);
            }
            if (nEndTime > 0 && timeStampMs >= nEndTime)
            {
                this.mCoverSaveTimeStampMs = nEndTime - 5;
                LogUtils.logInfoLong(new StringBuilder("setCoverGenInfo time ").append(timeStampMs).append(" greater than EndTime").append(this.nEndTime)
                        .append(", change to "), this.mCoverSaveTimeStampMs, TAG);
            }
        }
        else
        {
            // Without a trim, a request past the end becomes duration minus half the frame rate
            // taken as ms: 10000 ms at 30 fps gives 9985.
            if (mCoverSaveTimeStampMs > nDurationMs)
            {
                this.mCoverSaveTimeStampMs = this.nDurationMs - this.nVideoFrameRate / 2;
                LogUtils.logInfoLong(new StringBuilder("setCoverGenInfo time ").append(timeStampMs).append(" greater than DurationMs")
                        .append(this.nDurationMs).append(", change to "), this.mCoverSaveTimeStampMs, TAG);
            }
        }
        // The listener receives the bitmap from the render thread during export, from
        // saveFrameToImage inside showFrame.
        mOnCoverSavedListener = listener;
        LogUtils.logInfoLong(new StringBuilder("setCoverGenInfo time:"), mCoverSaveTimeStampMs, TAG);
    }

    /**
     * Frame count and duration reported by the video writer when it completes.
     */
    int mEncoderVideoDuration;

    int mEncoderVideoFrameCount;

    private OnCoverSavedListener mOnCoverSavedListener;
    /**
     * With the default 0, showFrame captures the first exported frame unless setCoverGenInfo set
     * another time.
     */
    private long mCoverSaveTimeStampMs = 0;

    static String TAG = "VideoFactory";

    private EventHandleThread mHanlderThread;

    private EventHandler mEventHandler;

    boolean mLoadProjecting;

    /**
     * Static, so it accumulates across every instance in the process.
     */
    static int SeekTimeoutCheck = 0;

    /**
     * Latest view surface; setVideoSurface writes it on the caller's thread, and the surface
     * change message reads it later.
     */
    Surface mSurface;

    MainLayer mMainlayer;

    /**
     * Rebuilt by loadProject from the project's audio layers, TTS layers of text overlays and the
     * head clip's music; the audio thread mixes and seeks every entry.
     */
    List<AudioLayer> mAudioLayers;

    VideoProject mVideoProject;
    
    AVSyncer mSyncer;
    AudioPlayer mAudioPlayer = null;
    AudioThread mAudioThread = null;

    /**
     * The AudioPlayer during preview; startExport sets it to null because export audio goes to the
     * encoder.
     */
    TimeSource mTimeSource;
    VideoRenderThread mRenderThread = null;

    VideoRenderListener mVideoRenderListener;

    private TemplateEffectManager mTemplateEffectManager;

    /**
     * Timeline length in ms; it bounds rendering, audio EOS and seeks.
     */
    int nDurationMs;

    int nLatestSeekTime;

    int nSurfaceWidth;

    int nSurfaceHeight;

    /**
     * Set only by setVideoFrameRate with positive values; a render thread copies it into
     * nRenderFrameRate when constructed, and loadProject and export push it to clips.
     */
    int nVideoFrameRate;

    boolean isFirstFrameShown;

    String mVideoMime;

    int nBackgroundColor;

    VE.SurfaceConfig mSurfaceConfig;

    VivoEGLExtension.ColorSpace mColorSpace;

    boolean enableFullPreview;

    /**
     * Trim start and end in timeline ms, set by message 16; bSetTrimTime is true only when 0 <=
     * start < end.
     */
    int nStartTime;

    int nEndTime;

    boolean bSetTrimTime;

    EventNotify mEventNotify;

    BitmapCaptureNotify mBitmapCaptureNotify;

    AudioLayer mBGMLayer;

    EGLHolder mMainEGLHolder;

    TransformParameters mVideoFactoryParameters;

    Clip.OnErrorListener mMainListner;

    Clip.EventListener mEventObserver;

    Clip.OnSeekCompletelistener mClipSeekCompleteListener;

    /**
     * Current state; only VideoState.changeToState changes it, from the event thread.
     */
    VideoState mState;

    PlayState mPlayState;

    SeekingState mSeekingState;

    public interface OnCoverSavedListener
    {
        public void onBitMapSaved(Bitmap bitmap, int errorCode, String errorMessage);
    }
    /**
     * When false and the mime is "video/dolby-vision" in export, the render thread draws nothing
     * and clips decode straight into the encoder surface.
     */
    boolean bFullDolbyEdit;

    boolean bReleaseImageProcess;
    /**
     * pts of the last presented frame; capture, refresh and getCurrentPosition read it, and
     * stopSourceAndThreads resets it to 0.
     */
    int nVideoOutputPtsMs;
    /**
     * Timeline time of a frame to encode first as the export's opening frame; it is cleared to 0
     * once rendered.
     */
    int nFirstFrameptsMS;
    ExportState mExportState;

    /**
     * Builds what release() tears down: the notifier (the event thread reports an EGL failure
     * through it), the main layer, the states (starting in Init) and the event thread, whose
     * constructor returns once its handler exists. The external states only need to differ.
     */
    public VideoFactory()
    {
        mEventNotify = new EventNotify();
        mMainlayer = new MainLayer(false);
        mAudioLayers = new ArrayList<AudioLayer>();
        StateIdle = 1;
        StateRun = 2;
        mInitSate = new InitSate();
        mPrepareSate = new PreparedState();
        mPlayState = new PlayState();
        mPauseState = new PauseState();
        mSeekingState = new SeekingState();
        mClipFastSeekingState = new ClipFastSeekingState();
        mExportState = new ExportState();
        mState = mInitSate;
        mHanlderThread = new EventHandleThread();
        mEventHandler = mHanlderThread.getHandler();
    }

    /**
     * A positive result means the given pts is ahead of the master clock; AVSyncer treats
     * AVSYNC_FREERUN as having no master and falls back to wall-clock timing.
     */
    public interface AVSyncMaster {
        int getDiff(int nPlayingPosition);
    }

    /**
     * A looper thread that owns the display EGL surface and the LayerRender, so all GL work for
     * preview or export happens in its VideoEventHandler. Playback alternates between message 1,
     * which renders nVideoPtsMs and prepares the next frame, and message 3, which presents after
     * sync and advances the frame index. In export it is also the sync master for audio.
     */
    public class VideoRenderThread extends Thread implements AVSyncMaster {
        static final int removeVideoFocusPoint = 23;

        LayerRender mLayerRender;
        /**
         * Set when initRender fails to create EGL; render and seek retries stop while it is true,
         * and stopRender clears it.
         */
        boolean mCreateEGLError = false;
        Surface mTargetSruface;
        /**
         * Set by quit so the retry loops inside the handler stop posting.
         */
        boolean bForceQuit = false;
        int nViewPortWidth;
        int nViewPortHeight;
        /**
         * pts of the next frame to render, always derived from nFrameIndex as index * 1000 /
         * nRenderFrameRate.
         */
        int nVideoPtsMs = 0;
        int nFrameIndex = 0;
        /**
         * Frames per second used for all pts and frame index math on this thread.
         */
        int nRenderFrameRate;
        /**
         * Set when a refresh rendered but could not present because the surface changed; the next
         * setupSurface then queues a refresh.
         */
        boolean hasDropShowFrame = false;
        /**
         * True between startProcess and pause or stop; it decides whether rendering continues into
         * the next frame.
         */
        boolean mRendering = false;
        /**
         * Frames to advance after the present; it is above 1 only when late video is dropping
         * frames.
         */
        int nForwardCount = 1;
        /**
         * Target ms per exported frame, used to pace export when the project asks for an export
         * interval.
         */
        int mExportInterVal;
        VideoEventHandler mVideoEventHandler;
        /**
         * Set when a refresh is requested while one is queued; the queued refresh then posts one
         * more after it runs.
         */
        private boolean mNeedRefresh = false;
        boolean isPreviewMode;
        Bitmap mCurrentFrameBitmap;
        Bitmap mCurrentBlurFrameBitmap;
        Lock mRefreshLock;
        Condition mRefreshCondition;
        Lock mCurrentFrameLock;
        Condition mCurrentFrameCondition;
        Lock mCurrentBlurFrameLock;
        Condition mCurrentBlurFrameCondition;

        /**
         * Duration of the last swap, subtracted from the export pacing delay.
         */
        private long lastShowFrameCostMs;

        public class VideoEventHandler extends Handler {

            /**
             * True when a frame was rendered without preparing the next one, meaning the thread
             * was not rendering; message 3 uses it to decide whether to keep playing.
             */
            private boolean mIsPauseFrame = false;

            @Override
            public void handleMessage(Message msg) {

                int diff = 0;
                switch (msg.what) {
                    case 6: {
                        // Builds EGL and the LayerRender for the current target surface.
                        initRender();
                        break;
                    }
                    case 7: {
                        stopRender();
                        break;
                    }

                    // Seek. In export it only moves the counters: 2000 ms at 30 fps gives frame
                    // index 60, and no track-complete message is sent. In preview it prepares,
                    // renders and presents the frame, retrying every 10 ms on failure unless
                    // quitting or EGL failed.
                    case 5: {
                        int llSeekTimeMs = msg.arg1;
                        if (!isPreviewMode) {
                            LogUtils.logInfoValue("VideoRenderThread seek in export mode ", llSeekTimeMs, TAG);
                            nVideoPtsMs = nVideoOutputPtsMs = llSeekTimeMs;
                            nFrameIndex = nVideoPtsMs * nRenderFrameRate / 1000;
                            break;
                        }

                        mVideoProject.tryPureClip();
                        prepareVideoFrame(llSeekTimeMs, isPreviewMode);
                        if (bFullDolbyEdit || isPreviewMode || !MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mVideoMime)) {
                            ErrorCode ret = renderFrame(llSeekTimeMs, false);
                            if (ret != ErrorCode.NONE) {
                                Logger.w(TAG, "VideoRenderThread seek Render frame failed return " + ret
                                        + " seek time " + llSeekTimeMs);

                                if (!bForceQuit && !mCreateEGLError) {
                                    mVideoEventHandler.sendMessageDelayed(
                                            obtainMessage(5, msg.arg1, 0), 10);
                                }
                                break;
                            }

                            showFrame(llSeekTimeMs);
                            GLES20.glFinish();
                        }

                        nVideoOutputPtsMs = llSeekTimeMs;
                        // With 30 fps and a seek to 1000 the index becomes 30, then the next frame
                        // is index 31 at 31 * 1000 / 30 = 1033 ms.
                        nFrameIndex = nRenderFrameRate * llSeekTimeMs / 1000;
                        LogUtils.logInfoBuilder(TextHelper.newBuilderWithInt("VideoRenderThread seek done ", llSeekTimeMs,
                                " frame index "), nFrameIndex, TAG);
                        nVideoPtsMs = calculateFramePtsMs(++nFrameIndex);
                        // arg1 = 0 marks the video track as seeked; EventHandler calls
                        // onSeekComplete once the audio track has reported too.
                        mEventHandler.sendMessage(mEventHandler.obtainMessage(3, 0, 0));
                        break;
                    }
                    // Refresh. It redraws the last output pts under mRefreshLock, which the caller
                    // of refreshVideo holds while waiting. It is skipped while a present is
                    // queued, outside preview or without a renderer; on a render failure it
                    // retries every 10 ms and the waiting caller is not signalled, so that caller
                    // returns after its 100 ms timeout.
                    case 9: {
                        try {
                            mRefreshLock.lock();
                            if (!hasMessages(3) && isPreviewMode && mLayerRender != null) {
                                Logger.i(TAG, "VideoRenderThread refreshvideo " + nVideoOutputPtsMs);
                                long renderStart = System.currentTimeMillis();
                                ErrorCode ret = renderFrame(nVideoOutputPtsMs, false);
                                if (ret != ErrorCode.NONE) {
                                    Logger.w(TAG, "VideoRenderThread Refresh frame failed " + ret);
                                    if (!bForceQuit) {
                                        mVideoEventHandler.sendMessageDelayed(
                                                mVideoEventHandler.obtainMessage(9, msg.arg1, 0), 10);
                                    }
                                    break;
                                }
                                // A frame is presented only if the target surface and size still
                                // match the factory's view surface; otherwise the frame is marked
                                // dropped and the next setupSurface redraws.
                                if (mSurface == mTargetSruface && nViewPortWidth == nSurfaceWidth &&
                                        nViewPortHeight == nSurfaceHeight) {

                                    showFrame(nVideoPtsMs);
                                    GLES20.glFinish();

                                    Logger.i(TAG, "VideoRenderThread refreshvideo done");
                                } else {
                                    Logger.i(TAG, "VideoRenderThread Surface has Changed. need to update the offscreen buffer");
                                    hasDropShowFrame = true;
                                }

                                // A widget window that wants periodic redraws is scheduled again,
                                // less the time this render took: a 40 ms refresh delay after a 15
                                // ms render waits 25 ms, and never less than 0.
                                if (mLayerRender.getWidgetWindow() != null
                                        && mLayerRender.getWidgetWindow().needRefresh()) {
                                    //nDelay 按 render 消耗的时间计算
                                    int nDelay = mLayerRender.getWidgetWindow().getRefreshDelay()
                                            - (int) (System.currentTimeMillis() - renderStart);
                                    mVideoEventHandler.sendMessageDelayed(
                                            mVideoEventHandler.obtainMessage(9), Math.max(nDelay, 0));
                                }
                            } else {
                                Logger.i(TAG, "VideoRenderThread Refresh ignore isPreviewMode " +
                                        isPreviewMode + " mLayerRender " + mLayerRender);
                            }

                            // Runs the one extra refresh that refreshVideo asked for while this
                            // one was queued.
                            if (mNeedRefresh) {
                                queueMessage(9);
                                mNeedRefresh = false;
                            }

                            mRefreshCondition.signalAll();

                        } finally {
                            mRefreshLock.unlock();
                        }
                        break;
                    }
                    // Render next frame. Playback ends when the pts passes the duration, reaches
                    // the trim end, or passes the end of a preview window.
                    case 1:
                        long delayMs = SystemClock.elapsedRealtime();

                        if (Logger.getIsDebug()) {
                            LogUtils.logVerboseBuilder(new StringBuilder("VideoRenderThread RenderNextFrame start "),
                                    nVideoPtsMs, TAG);
                        }
                        boolean isDurationComplete = nVideoPtsMs > nDurationMs;
                        boolean isTrimComplete = bSetTrimTime && nVideoPtsMs >= nEndTime;
                        boolean isPreviewComplete = (nPreviewStartTimeMs != -1 && nPreviewEndtimeMs != -1) && (nVideoPtsMs > nPreviewEndtimeMs);

                        if (isDurationComplete || isTrimComplete || isPreviewComplete) {
                            LogUtils.logInfoBuilder(new StringBuilder("VO complete pts ").append(nVideoPtsMs)
                                    .append(" nDurationMs ").append(nDurationMs).append(" nStartTime ")
                                    .append(nStartTime).append(" nEndTime ").append(nEndTime)
                                    .append(" nPreviewEndtimeMs "), nPreviewEndtimeMs, TAG);

                            // At the end, output time is the preview end or the duration, and the
                            // index steps back one frame: at 30 fps, index 151 (5033 ms) past a
                            // 5000 ms duration goes back to index 150 at 5000 ms.
                            nVideoOutputPtsMs = (nPreviewEndtimeMs != -1) ? nPreviewEndtimeMs : nDurationMs;
                            nVideoPtsMs = calculateFramePtsMs(--nFrameIndex);

                            for (Clip clip : mVideoProject.getPrimaryItems()) {
                                MovieManager movieManager = clip.getMovieManager();
                                if (movieManager != null) {
                                    movieManager.updateRequestTime(nVideoOutputPtsMs);
                                }
                            }
                            // Marks only video EOS; playback completes (message 2) once audio EOS
                            // is set too.
                            setEos(true, true, isDurationComplete);
                            break;
                        }

                        // A failure while rendering retries after 100 ms for INVALID_STATE and
                        // after 1 ms otherwise; a failure while not rendering falls through to the
                        // present.
                        ErrorCode ret = renderFrame(nVideoPtsMs, true);
                        if (ret != ErrorCode.NONE && mRendering) {
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "Render frame failed return " + ret);
                            }
                            int delay = ret == ErrorCode.INVALID_STATE ? 100 : 1;
                            if (!bForceQuit && !mCreateEGLError) {
                                mVideoEventHandler.sendEmptyMessageDelayed(1, delay);
                            }
                            break;
                        }

                        // Get blur image
                        if (mBlurImageNotify != null && isPreviewMode) {
                            Logger.i(TAG, "CaptureCurrentBlurFrame start");
                            mCurrentBlurFrameLock.lock();
                            RenderData renderData = getCurrentRenderData(nVideoPtsMs);
                            if (renderData != null) {
                                mLayerRender.pushFBOHandler(null);
                                RenderData blurData = renderData.getBlurRenderData(100);
                                mLayerRender.popFBOHandler();
                                Bitmap b = renderDataToBitmap(blurData);
                                mBlurImageNotify.onBlurImageGenerated(b, nVideoPtsMs);
                                GlUtil.removeTexutre(blurData.nTextureId);
                            }
                        }

                        mIsPauseFrame = true;
                        nForwardCount = 1;
                        if (mRendering) {
                            // a/v sync
                            if (isPreviewMode && bEnableVideoDrop) {
                                // A diff below -200 ms means video is late against the master; it
                                // then skips the lag plus 100 ms. For example, a diff of -300
                                // skips 400 ms, which is 12 frames at 30 fps.
                                diff = mSyncer.getDiff(nVideoPtsMs);
                                if (diff < -200) {
                                    int skipMs;
                                    skipMs = -diff + 100;

                                    /***   Frame skip when timeStamp exceeds nDurationMs
                                     *    if nVideoPtsMs + (-diff + 100) >= nDurationMs eg : 900ms + (1200 + 100) = 2200 ms > 2000ms
                                     *    we should make SkipTimeMs = nDurationMs - nVideoPtsMs - 100 = 2000 - 900 - 100 = 1000ms
                                     */
                                    if (nVideoPtsMs + skipMs >= nDurationMs) {
                                        skipMs = nDurationMs - nVideoPtsMs - 100;
                                    }
                                    // After the end-of-timeline clamp the skip can be 0 or
                                    // negative; then no frames are dropped. A positive skip still
                                    // advances at least one frame.
                                    if (skipMs > 0) {
                                        nForwardCount = calculateFrameFrameCount(skipMs);
                                        StringBuilder builder = new StringBuilder("video late:");
                                        n_2.y(builder, nVideoPtsMs, " diff:", diff, " skip:");
                                        Logger.w(TAG, builder.append(nForwardCount).toString());

                                        if (nForwardCount <= 0) {
                                            nForwardCount = 1;
                                        }
                                    }
                                }

                            }

                            // The next frame is prepared now so decoders work while this one waits
                            // to be presented.
                            int nNextFrameMs = calculateFramePtsMs(nFrameIndex + nForwardCount);

                            // Preview waits for GL completion on every frame, while export waits
                            // only when the next frame falls in a different main-layer clip.
                            if (isPreviewMode) {
                                GLES20.glFinish();
                            } else if (mMainlayer.getTargetClipIndex(nVideoPtsMs) != mMainlayer.getTargetClipIndex(nNextFrameMs)) {
                                GLES20.glFinish();
                            }

                            prepareVideoFrame(nNextFrameMs, isPreviewMode);
                            mIsPauseFrame = false;


                        }

                        // Export pacing: delay = interval - render cost - last present cost,
                        // floored at 0. At 25 fps the interval is 40 ms, so a 15 ms render plus a
                        // 5 ms swap waits 20 ms before presenting.
                        if (!isPreviewMode && mVideoProject != null &&
                                mVideoProject.isNeedExportInterval() && mExportInterVal > 0) {
                            long renderCostMs = SystemClock.elapsedRealtime() - delayMs;
                            delayMs = Math.max(mExportInterVal - renderCostMs - lastShowFrameCostMs, 0);

                            Logger.i(TAG, n_2.m("VideoRenderThread RenderNextFrame renderCostMs:", renderCostMs,
                                    " lastShowFrameCostMs:").append(lastShowFrameCostMs)
                                    .append(" delay:").append(delayMs).toString());
                            mVideoEventHandler.sendEmptyMessageDelayed(3, delayMs);
                        } else {
                            queueMessage(3);
                        }
                        if (Logger.getIsDebug()) {
                            LogUtils.logVerboseBuilder(new StringBuilder("VideoRenderThread RenderNextFrame done "),
                                    nVideoPtsMs, TAG);
                        }

                        break;
                    // Present. During preview playback, video more than 10 ms ahead of the master
                    // waits in 9 ms steps; with an AudioPlayer master that has not started yet,
                    // getDiff is Integer.MAX_VALUE, so the first frame waits for audio output to
                    // start.
                    case 3: {
                        if (isPreviewMode && mRendering) {
                            diff = mSyncer.getDiff(nVideoPtsMs);
                            if (diff > 10) {
                                if (Logger.getIsDebug()) {
                                    Logger.d(TAG, "video fast:" + nVideoPtsMs + " diff:" + diff);
                                }
                                mVideoEventHandler.sendEmptyMessageDelayed(3, 9);
                                break;
                            }
                        }

                        // In the record external state with a trim start, the presentation time is
                        // shifted back by the trim start.
                        if (mExternalState == StateRecord && nStartTime != -1) {
                            showFrame(nVideoPtsMs - nStartTime);
                        } else {
                            showFrame(nVideoPtsMs);
                        }
                        // The syncer records this time only on the first present after a reset, as
                        // the base for free-run timing.
                        mSyncer.updateSlaveTime(nVideoPtsMs);
                        nVideoOutputPtsMs = nVideoPtsMs;

                        // Playback continues when not at EOS and still rendering, or, with both
                        // movie portrait and broken-decoder-only disabled, whenever the next frame
                        // was prepared; && binds tighter than || here.
                        if (!bVideoEos && mRendering
                                || !VideoEditorConfig.isEnableMoviePortrait()
                                && !VideoEditorConfig.isEnableBrokenDecoderOnly() && !mIsPauseFrame) {
                            nFrameIndex += nForwardCount;
                            nVideoPtsMs = calculateFramePtsMs(nFrameIndex);
                            queueMessage(1);
                            LogUtils.logInfoBuilder(new StringBuilder("VideoRenderThread ShowFrame ptsMs ")
                                    .append(nVideoOutputPtsMs).append(" next frame "), nVideoPtsMs, TAG);
                            // The time reported to the app is relative to the trim start, and it
                            // is not reported during export.
                            int timeMs = bSetTrimTime ? nVideoOutputPtsMs - nStartTime : nVideoOutputPtsMs;
                            if (mState != mExportState) {
                                mEventHandler.onTimeChanged(timeMs);
                            }
                            break;
                        }

                        // Otherwise the thread is paused: the sync base is dropped so a resume
                        // takes a new one, and widget redraws are still scheduled.
                        mSyncer.reset();
                        Logger.w(TAG, "VideoRenderThread ShowFrame in pause state");
                        if (mLayerRender != null && mLayerRender.getWidgetWindow() != null
                                && mLayerRender.getWidgetWindow().needRefresh()) {
                            int refreshDelay = mLayerRender.getWidgetWindow().getRefreshDelay();
                            mVideoEventHandler.sendMessageDelayed(mVideoEventHandler.obtainMessage(9), refreshDelay);
                        }
                        break;
                    }
                    // Stop. It clears queued render and present work, then wakes the stopProcess
                    // caller waiting on mStopDoneCondtion.
                    case 4: {
                        Logger.i(TAG, "VideoRenderThread StopVideo");
                        mRendering = false;
                        lastShowFrameCostMs = 0;
                        clearMessage();
                        onStopEvent();
                        break;
                    }

                    // Pause. In export, a frame that was rendered but not yet presented becomes
                    // the output time, so the position does not fall one frame behind.
                    case 8: {
                        LogUtils.logInfoString(new StringBuilder("VideoRenderThread pause in state "),
                                mState.mStateName, TAG);
                        if (mState == mExportState) {
                            if (hasMessages(3)) {
                                nVideoOutputPtsMs = nVideoPtsMs;
                            }
                            clearMessage();
                        }
                        // In movie edit mode a queued render is dropped as well.
                        if (mVideoProject != null && mVideoProject.isMovieEditMode()) {
                            mVideoEventHandler.removeMessages(1);
                        }
                        mRendering = false;
                        mSyncer.reset();
                        break;
                    }
                    // Capture. getCurrentFrame holds mCurrentFrameLock and waits with awaitNanos,
                    // which releases the lock so this handler can take it; arg1 and arg2 become
                    // the second and third arguments of getCurrentRenderData.
                    case 16: {
                        try {
                            Logger.i(TAG, "CaptureCurrentFrame start");
                            mCurrentFrameLock.lock();

                            boolean excludeSnapshot = msg.arg1 != 0;
                            boolean forceOriginal = msg.arg2 != 0;
                            Logger.i(TAG, "CaptureCurrentFrame: forceOriginal " + forceOriginal);
                            RenderData renderData = getCurrentRenderData(nVideoOutputPtsMs,
                                    excludeSnapshot, forceOriginal);
                            if (renderData != null) {
                                mCurrentFrameBitmap = renderDataToBitmap(renderData);
                            }

                            // Any exception is only logged, and the waiting caller then returns
                            // after its 100 ms timeout with no bitmap.
                            mCurrentFrameCondition.signalAll();
                        } catch (Exception e) {
                            Logger.e(TAG, "CaptureCurrentFrame " + e);
                        } finally {
                            mCurrentFrameLock.unlock();
                            Logger.i(TAG, "CaptureCurrentFrame done");
                        }
                        break;
                    }
                    // Blurred capture. arg1 > 0 chooses the blur level, anything else the default;
                    // arg2 becomes the second argument of getCurrentRenderData.
                    case 17: {
                        try {
                            Logger.i(TAG, "CaptureCurrentBlurFrame start");
                            mCurrentBlurFrameLock.lock();

                            boolean forceOriginal = msg.arg2 != 0;
                            RenderData renderData = getCurrentRenderData(nVideoOutputPtsMs,
                                    forceOriginal, false);
                            if (renderData != null) {
                                mLayerRender.pushFBOHandler(null);
                                RenderData blurData = msg.arg1 > 0 ? renderData.getBlurRenderData(msg.arg1)
                                        : renderData.getBlurRenderData();
                                mLayerRender.popFBOHandler();
                                mCurrentBlurFrameBitmap = renderDataToBitmap(blurData);
                                GlUtil.removeTexutre(blurData.nTextureId);

                            }

                            mCurrentBlurFrameCondition.signalAll();
                        } catch (Exception e) {
                            Logger.e(TAG, "CaptureCurrentBlurFrame " + e);
                        } finally {
                            mCurrentBlurFrameLock.unlock();
                            Logger.i(TAG, "CaptureCurrentBlurFrame done");
                        }
                        break;
                    }
                    // Opening frame of export or playback start; see onRenderConver.
                    case 18: {
                        onRenderConver(msg);
                        break;
                    }
                    // Fast seek into one clip. obj is a Pair of output Size and Clip, and arg2 ==
                    // -1 selects the clip's original render data over its processed data.
                    case 19: {
                        Object obj = msg.obj;
                        if (obj == null) {
                            Logger.e(TAG, "DoClipFastSeek on null.");
                            break;
                        }

                        int nSeekTimMs = msg.arg1;
                        boolean isOriginal = msg.arg2 == -1;
                        //noinspection unchecked
                        Pair<Size, Clip> sizeClipPair = (Pair<Size, Clip>) obj;
                        if (sizeClipPair.first == null || sizeClipPair.second == null) {
                            Logger.e(TAG, "DoClipFastSeek sizeClipPair on null.");
                            break;
                        }

                        if (mLayerRender == null) {
                            Logger.w(TAG, "mLayerRender is null");
                            break;
                        }

                        RenderData renderData;
                        if (isOriginal) {
                            renderData = sizeClipPair.second.getOriginRenderData(mLayerRender, nSeekTimMs, 100, 0,false, false);
                        } else {
                            renderData = sizeClipPair.second.getRenderData(mLayerRender, nSeekTimMs, 100, 0, false);
                        }

                        // A frame that is not ready yet is retried every 10 ms with the same
                        // arguments.
                        if (renderData == null) {
                            Logger.w(TAG, "DoClipFastSeek renderdata null.");
                            mVideoEventHandler.sendMessageDelayed(obtainMessage(19,
                                    msg.arg1, msg.arg2, obj), 10);
                            break;
                        }

                        Size outputSize = sizeClipPair.first;
                        // A non-positive requested width or height falls back to the texture's own
                        // size.
                        int width = outputSize.getWidth() <= 0 ?
                                renderData.getTextureWidth() : outputSize.getWidth();
                        int height = outputSize.getHeight() <= 0 ?
                                renderData.getTextureHeight() : outputSize.getHeight();

                        Bitmap bitmap = renderDataToBitmap(renderData, width, height);
                        // Message 25 takes the bitmap to ClipFastSeekingState.onSeekComplete on
                        // the event thread.
                        mEventHandler.sendMessage(mEventHandler.obtainMessage(25, 0, 0, bitmap));
                        LogUtils.logInfoValue("VideoRenderThread DoClipFastSeek done ", nSeekTimMs, TAG);
                        break;
                    }
                    // Next clip, posted when a decoder releases with its clip position. The delta
                    // is added to the output time: 4000 + 3000 = 7000 inside a 10000 ms timeline
                    // starts the clip at 7000 with a 7,000,000 µs offset, while reaching the
                    // duration sets video EOS.
                    case 20: {
                        int nDeltaTime = msg.arg1;
                        nVideoOutputPtsMs += nDeltaTime;

                        if (nVideoOutputPtsMs < nDurationMs) {
                            LogUtils.logInfoBuilder(new StringBuilder("RenderNextClip pts ").append(nVideoOutputPtsMs)
                                    .append(" nDurationMs "), nDurationMs, TAG);
                            int index = mMainlayer.getTargetClipIndex(nVideoOutputPtsMs);
                            Clip clip = mVideoProject.getClip(index, false);
                            if (clip != null) {
                                clip.setTimeLineOffsetUs((long) nVideoOutputPtsMs * 1000);
                                clip.startVideo();
                            }
                        } else {
                            LogUtils.logInfoBuilder(new StringBuilder("VO complete pts ").append(nVideoOutputPtsMs)
                                    .append(" nDurationMs "), nDurationMs, TAG);
                            setEos(true, true);
                        }

                        break;
                    }
                    case 21: {
                        Logger.i(TAG, "StopClip");
                        // Stops the decoder of the clip carried in obj.
                        Clip clip = (Clip) msg.obj;
                        clip.stopVideo();
                        break;
                    }
                    // Focus point. It is ignored while frames are actively rendering before EOS,
                    // or when movie portrait and broken-decoder-only are both disabled in the
                    // config.
                    case 22: {
                        Logger.i(TAG, "SetVideoFocusPoint");
                        if (mRendering && !bVideoEos
                                || !VideoEditorConfig.isEnableMoviePortrait()
                                && !VideoEditorConfig.isEnableBrokenDecoderOnly()) {
                            break;
                        }

                        float x = VE.transCoordinate(mLayerRender.getSurfaceWidth(), msg.arg1, 8);
                        float y = VE.transCoordinate(mLayerRender.getSurfaceHeight(), msg.arg2, 9);

                        // A result >= 0 notifies the new list (source 1) and redraws; -2 only
                        // redraws.
                        int error_code = mMainlayer.setVideoFocusPoint(x, y);
                        if (error_code >= 0) {
                            if (mLayerRender.getWidgetWindow() != null) {
                                mLayerRender.getWidgetWindow().refreshDone();
                            }

                            LinkedList<FocusPoint> focusPointList = mVideoProject.getMovieFocusPoint();
                            if (focusPointList != null) {
                                mEventNotify.notifyMovieFocusPointChanged(1, focusPointList);
                            }

                            mVideoEventHandler.removeMessages(9);
                            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                        } else if (error_code == -2) {
                            mVideoEventHandler.removeMessages(9);
                            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                        }

                        break;
                    }
                    // Removes a focus point only with movie portrait enabled, notifies the list
                    // with source 2, and redraws only when not playing or at EOS.
                    case 23: {
                        Logger.i(TAG, "removeVideoFocusPoint");
                        if (VideoEditorConfig.isEnableMoviePortrait()) {
                            FocusPoint focusPoint = (FocusPoint) msg.obj;

                            int error_code = mMainlayer.removeVideoFocusPoint(focusPoint);
                            if (error_code >= 0) {
                                LinkedList<FocusPoint> focusPointList = mVideoProject.getMovieFocusPoint();
                                if (focusPointList != null) {
                                    //更新对焦点信息
                                    mEventNotify.notifyMovieFocusPointChanged(2, focusPointList);
                                }

                                if (!mRendering || bVideoEos) {
                                    mVideoEventHandler.removeMessages(9);
                                    mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                                }
                            }
                        }
                        break;
                    }
                    // Bokeh toggle, with arg1 != 0 meaning enabled; it notifies the list with
                    // source 0 and redraws.
                    case 24: {
                        if (VideoEditorConfig.isEnableMoviePortrait()) {
                            boolean BokehEnable = (msg.arg1 != 0);
                            mVideoProject.setMovieBokehEnable(BokehEnable);
                            LinkedList<FocusPoint> focusPointList = mVideoProject.getMovieFocusPoint();
                            mEventNotify.notifyMovieFocusPointChanged(0, focusPointList);
                            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                        }
                        break;
                    }
                    // Answers getFocusPointList by placing the list in msg.obj, which the caller
                    // reads after its wait.
                    case 25: {
                        mRefreshLock.lock();
                        if (VideoEditorConfig.isEnableMoviePortrait()) {
                            msg.obj = mVideoProject.getMovieFocusPoint();
                        }
                        mCurrentFrameCondition.signalAll();
                        mRefreshLock.unlock();
                        break;
                    }
                    case 32: {
                        LinkedList<FocusPoint> focusPointList = mVideoProject.getMovieFocusPoint();
                        if (focusPointList != null) {
                            mEventNotify.notifyMovieFocusPointChanged(2, focusPointList);
                        }
                        break;
                    }
                }
            }

            public VideoEventHandler(Looper Loop)
            {
                super(Loop);
            }

            /**
             * ms to frames with truncation: 400 ms at 30 fps gives 12.
             */
            private int calculateFrameFrameCount(int nVideoTimeMS)
            {
                return (int)(nRenderFrameRate * nVideoTimeMS / 1000L);
            }

            /**
             * Frames to ms through long math: frame 31 at 30 fps gives 1033.
             */
            private int calculateFramePtsMs(int nFramecount)
            {
                return(int)((long)nFramecount*1000/nRenderFrameRate);
            }

            /**
             * In export, a project cover clip is encoded first, otherwise the frame at arg1's
             * time; in preview the render loop just starts.
             */
            private void onRenderConver(Message msg) {

                if (!isPreviewMode) {
                    VideoProject Project = VideoFactory.this.mVideoProject;
                    Clip coverClip = Project.getCoverClip();
                    if (null != coverClip) {
                        renderCoverByClip();
                    } else {
                        renderClipByTimeStamp(msg);
                    }
                } else {
                    mRendering = true;
                    LogUtils.logInfoBuilder(new StringBuilder("RenderCover nVideoOutputPtsMs ").append(nVideoOutputPtsMs)
                            .append(" nVideoPtsMs "), nVideoPtsMs, TAG);
                    queueMessage(1);
                }
            }

            /**
             * arg1 carries nFirstFrameptsMS. When it is positive, that frame is encoded as the
             * first output at pts 0, the value is cleared, and the layers seek back to the trim
             * start or 0. The resulting message 12 calls startExport again, which now starts audio
             * and the normal loop. A failed render retries every 10 ms unless quitting.
             */
            private void renderClipByTimeStamp(Message msg) {
                boolean isRenderSuccess = false;
                int coverByTime = msg.arg1;
                LogUtils.logInfoValue("RenderCover setCoverByTime coverByTime: ", coverByTime, TAG);
                if (coverByTime > 0) {
                    ErrorCode eCode = renderFrame(coverByTime, false);

                    if (eCode != ErrorCode.NONE) {
                        Logger.w(TAG, "RenderCover setCoverByTime VideoRenderThread seek Render frame failed return " + eCode + " seek time " + coverByTime);
                        if (!bForceQuit) {
                            mVideoEventHandler.sendMessageDelayed(this.obtainMessage(18, msg.arg1, 0), 10);
                            return;
                        }
                    } else {
                        isRenderSuccess = true;
                    }

                    if (isRenderSuccess) {
                        showFrame(0);
                        VideoFactory.this.nFirstFrameptsMS = 0;
                        mVideoEventHandler.removeMessages(18);
                        Logger.i(TAG, "RenderCover setCoverByTime re-nFirstFrameptsMS " + VideoFactory.this.nFirstFrameptsMS + "CoverByTime" + coverByTime);
                        int seekTime = 0;
                        if (VideoFactory.this.bSetTrimTime) {
                            seekTime = VideoFactory.this.nStartTime;
                        }
                        VideoFactory.this.seekSource(seekTime);
                    }
                }else {
                    mRendering = true;
                    LogUtils.logInfoBuilder(new StringBuilder("RenderCover nVideoOutputPtsMs ").append(nVideoOutputPtsMs)
                            .append(" nVideoPtsMs "), nVideoPtsMs, TAG);
                    queueMessage(1);
                }
            }

            /**
             * The cover clip is rendered in export mode and presented at pts 0, and then the loop
             * starts; a failed render retries via message 18 after 30 ms.
             */
            private void renderCoverByClip() {
                VideoFactory videoFactory = VideoFactory.this;
                VideoProject Project = videoFactory.mVideoProject;
                Clip coverClip = Project.getCoverClip();
                coverClip.startVideo();
                boolean isRenderSuccess = true;

                ErrorCode eCode = renderCoverFrame();
                if (eCode != ErrorCode.NONE) {
                    isRenderSuccess = false;
                }

                if (isRenderSuccess) {
                    showFrame(0);
                    mRendering = true;
                    LogUtils.logInfoBuilder(new StringBuilder("RenderClipCover nVideoOutputPtsMs ").append(nVideoOutputPtsMs)
                            .append(" nVideoPtsMs "), nVideoPtsMs, TAG);
                    queueMessage(1);
                } else {
                    mVideoEventHandler.sendEmptyMessageDelayed(18, 30);
                }
            }
        }

        /**
         * During export the cover is captured before the swap, while the frame is still in the
         * back buffer: within half a frame of the target (1000 / 30 / 2 = 16 ms at 30 fps) or once
         * past it, and only once.
         */
        public void showFrame(int nCurPtsMS) {
            if (mEGLHolder != null) {
                if (!isPreviewMode) {
                    if (mCoverSaveTimeStampMs >= 0) {
                        if ((Math.abs(mCoverSaveTimeStampMs - nVideoPtsMs)) < (1000 / nRenderFrameRate / 2)) {
                            saveFrameToImage();
                            Logger.i(TAG, "saveFrameToImage@ " + nVideoPtsMs +
                                    "ms, wanted=" + mCoverSaveTimeStampMs);
                            mCoverSaveTimeStampMs = -1;
                        } else if ((nVideoPtsMs - mCoverSaveTimeStampMs) > 0) {
                            saveFrameToImage();
                            Logger.i(TAG, "saveFrameToImage@ " + nVideoPtsMs +
                                    "ms, wanted=" + mCoverSaveTimeStampMs);
                            mCoverSaveTimeStampMs = -1;
                        }
                    }
                }
                long start = SystemClock.elapsedRealtime();
                if (mContinuousShowFrameCnt == 0) {
                    // The presentation time is set in ns from the ms pts before the swap.
                    mEGLHolder.setPresentationTime(mEGLHolder.getDisplaySurface(), (long) nCurPtsMS * 1000000);
                    try {
                        mEGLHolder.swapBuffer(mEGLHolder.getDisplaySurface());
                    } catch (Exception e) {
                        LogUtils.logErrorException("showFrame error! ", e, TAG);
                        return;
                    }
                } else {
                    // A second present without a render in between is not swapped; renderFrame
                    // resets the counter after each successful frame.
                    Logger.e(TAG, "Continue showFrame " + (mContinuousShowFrameCnt + 1) + " times without glDraw");
                }
                lastShowFrameCostMs = (SystemClock.elapsedRealtime() - start);

                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "VideoRenderThread showFrame " + nCurPtsMS + " cost time " + lastShowFrameCostMs);
                }
            }

            mContinuousShowFrameCnt += 1;

            // First-frame and render-start notices are sent once each, and never for frames
            // encoded during export.
            if (mState != mExportState) {
                if (isFirstFrameShown == false) {
                    isFirstFrameShown = true;
                    mEventNotify.notifyFirstFrameShown();
                }

                if (bNotifyStarted == false) {
                    bNotifyStarted = true;
                    if (mVideoRenderListener != null) {
                        mVideoRenderListener.onRenderStart();
                    }
                }
            }
        }

        Lock mStopLock;
        Condition mStopDoneCondtion;

        EGLHolder mEGLHolder;
        boolean bNotifyStarted = false;

        private int mContinuousShowFrameCnt = 0;


        /**
         * Cancels a queued pause and starts the loop unless a render or cover message is already
         * queued, so repeated calls do not run two loops.
         */
        public void startProcess() {
            mVideoEventHandler.removeMessages(8);
            mRendering = true;
            if (!mVideoEventHandler.hasMessages(1) && !mVideoEventHandler.hasMessages(18)) {
                LogUtils.logInfoBuilder(new StringBuilder("VideoRenderThread startProcess nVideoPtsMs "), nVideoPtsMs, TAG);

                // For a "video/dolby-vision" export without full edit, no render messages start,
                // because clips decode directly into the encoder.
                if (bFullDolbyEdit == false && "video/dolby-vision".equals(mVideoMime) && !isPreviewMode &&
                        mVideoMime.equals("video/dolby-vision")) {
                    Logger.w(TAG, "export to dolby-vision without RenderNextFrame");
                } else {
                    // At pts 0 the loop starts through the cover message with nFirstFrameptsMS; at
                    // any other pts it starts rendering directly.
                    if (nVideoPtsMs == 0) {
                        VideoFactory videoFactory = VideoFactory.this;
                        mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(18,
                                videoFactory.nFirstFrameptsMS, 0));
                        LogUtils.logInfoBuilder(new StringBuilder("setCoverByTime sendMessage nFirstFrameptsMS: "),
                                videoFactory.nFirstFrameptsMS, TAG);

                    } else {
                        queueMessage(1);
                    }
                }
            } else {
                Logger.w(TAG, "VideoRenderThread already started");
            }
        }

        public void stopClip(Clip clip, int action) {
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(21, action, 0, clip));
        }

        /**
         * Blocks until message 4 has run on this thread. mStopLock is taken before posting, and
         * onStopEvent needs it to signal, so the wake-up cannot come before the wait; it must not
         * be called on this thread itself.
         */
        public void stopProcess() {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "Stop video thread");
            }

            try {
                mStopLock.lock();
                queueMessage(4);
                mStopDoneCondtion.await();
            } catch (InterruptedException  e) {
                Logger.e(TAG, "VideoRenderThread stopProcess exception " + e);
            } finally {
                mStopLock.unlock();
            }

            if (Logger.getIsDebug()) {
                Logger.v(TAG, "Stop video thread done");
            }
        }

        /**
         * Frees GL resources on this thread in dependency order, ending with EGL, and clears the
         * EGL error so the next initRender can try again. It runs from initRender, message 7 and
         * after the looper exits.
         */
        public void stopRender() {
            releaseClipFBO();

            if (mMainlayer != null) {
                mMainlayer.releaseRender();
            }

            if (mLayerRender != null) {
                mLayerRender.release();
                mLayerRender = null;
            }

            if (bReleaseImageProcess) {
                VideoCustomEffect.releaseEffect();
            }

            VideoProject project = VideoFactory.this.mVideoProject;
            if (project != null) {
                project.getTimelineEffectManager().releaseEffects();
            }

            releaseWaterMarkEngine();
            if (mEGLHolder != null) {
                Logger.i(TAG, "stopRender");
                mEGLHolder.release();
                mEGLHolder = null;
                mCreateEGLError = false;
            }
        }

        /**
         * Export only: a rate of 30 gives 33 ms per frame. A rate of 0 or less keeps the previous
         * interval.
         */
        public void updateExportInterval() {
            if (!isPreviewMode) {
                int nExporRate = getMovieExportRate();
                if (nExporRate > 0) {
                    mExportInterVal = (1000) / nExporRate;
                }
            }
        }
        /**
         * Names of the message ids this handler switches on; several senders use the literal
         * numbers instead.
         */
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
        static final int setBokehEnable = 24;
        static final int updateFocusPointList = 32;
        Looper mLooper;
        int mRenderHeight;
        int mRenderWidth;
        private WaterMarkEngine mWaterMarkEngine = null;
        Lock mEventLock;
        Vector<Integer> mMessageQueue;
        Lock mThreadStartLock;
        Condition mStartCondition;

        /**
         * -1 as arg1 selects the default blur level.
         */
        public Bitmap getCurrentBlurFrame() {
            return getCurrentBlurFrame(-1, 0);
        }

        public RenderData getCurrentRenderData(int index) {
            return getCurrentRenderData(index, false, false);
        }

        // converts at the texture's own size
        public Bitmap renderDataToBitmap(RenderData data) {
            return renderDataToBitmap(data, data.getTextureWidth(), data.getTextureHeight());
        }

        /**
         * The frame rate comes from the factory, except that preview of an ExtensibleTheme runs at
         * 25. The constructor blocks until run() has created the looper and handler, so callers
         * can post to it right away.
         */
        public VideoRenderThread(boolean isPreviewMode) {
            this.isPreviewMode = isPreviewMode;
            this.mStopLock = new ReentrantLock();
            this.mEventLock = new ReentrantLock();
            this.mStopDoneCondtion = this.mStopLock.newCondition();
            this.mMessageQueue = new Vector<>();
            this.mThreadStartLock = new ReentrantLock();
            mStartCondition = mThreadStartLock.newCondition();
            mRefreshLock = new ReentrantLock();
            mRefreshCondition = mRefreshLock.newCondition();
            this.mCurrentFrameLock = new ReentrantLock();
            this.mCurrentFrameCondition = this.mCurrentFrameLock.newCondition();

            this.mCurrentBlurFrameLock = new ReentrantLock();
            this.mCurrentBlurFrameCondition = this.mCurrentBlurFrameLock.newCondition();

            nRenderFrameRate = nVideoFrameRate;
            // 预览模式，照片电影设置帧率为25
            if (this.isPreviewMode
                    && mTheme != null && mTheme instanceof ExtensibleTheme) {
                Logger.i(TAG, "VideoRenderThread set photo movie preview frame rate to 25fps");
                nRenderFrameRate = 25;
            }

            try {
                this.mThreadStartLock.lock();
                start();
                mStartCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "VideoRenderThread constructor exception " + e);
            } finally {
                this.mThreadStartLock.unlock();
            }
            // The export interval needs the project, so mVideoProject must be set before an export
            // thread is built.
            updateExportInterval();
        }

        /**
         * Uses the explicit rate, or 70 by default. The first clip whose longer side exceeds 1920
         * asks the temperature manager instead, falling back to 45, and a non-zero configured V3
         * fps overrides all of these.
         */
        private int getMovieExportRate() {
            int movieExportRate = mMovieExportRate;
            if (movieExportRate <= 0) {
                movieExportRate = 70;
                List<Clip> mediaList = mVideoProject.getPrimaryItems();
                // the first clip larger than 1920 decides the default rate
                for (Clip clip : mediaList) {
                    float maxSize = Math.max(clip.getWidth(), clip.getHeight());
                    if (maxSize > 1920) {
                        movieExportRate = TemperatureStrategyManager.getInstance()
                                .queryDefaultExportRate(clip.getWidth(), clip.getHeight());
                        if (movieExportRate <= 0) {
                            movieExportRate = 45;
                        }
                        break;
                    }
                }
            }
            // SDK内部提供配置方案支持修改V3接口导出帧率, 详见 VideoEditorConfig
            if (VideoEditorConfig.getV3ExportFps() != 0) {
                movieExportRate = VideoEditorConfig.getV3ExportFps();
            }

            if (mVideoProject.isMovieEditMode()) {
                LogUtils.logInfoValue("movieExportRate:", movieExportRate, TAG);
            }
            return movieExportRate;
        }

        /**
         * With watermark params, content renders at the engine's content size inside the viewport;
         * releaseWaterMarkEngine resets the render size to the full viewport.
         */
        private void initWaterMarkEngine() {
            releaseWaterMarkEngine();
            WaterMarkParams waterMarkParams = mVideoProject.getWaterMarkParams();
            if (waterMarkParams != null) {
                mWaterMarkEngine = new WaterMarkEngine(waterMarkParams, nViewPortWidth, nViewPortHeight);
                mWaterMarkEngine.init();
                Size contentRenderViewPort = mWaterMarkEngine.getContentRenderSize();
                mRenderWidth = contentRenderViewPort.getWidth();
                mRenderHeight = contentRenderViewPort.getHeight();
            }
        }

        private void releaseWaterMarkEngine() {
            if (mWaterMarkEngine != null) {
                mWaterMarkEngine.release();
                mWaterMarkEngine = null;
            }
            mRenderWidth = nViewPortWidth;
            mRenderHeight = nViewPortHeight;
        }

        /**
         * Reads the viewport as RGBA from the current framebuffer and flips it vertically, because
         * GL rows start at the bottom. The listener gets code 0 and the bitmap, which it then
         * owns, or null with the GL error.
         */
        private void saveFrameToImage() {
            int width = nViewPortWidth, height = nViewPortHeight;
            ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
            buf.order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, buf);
            int err = GLES20.glGetError();
            if (GLES20.GL_NO_ERROR == err) {
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(buf);
                Matrix matrix = new Matrix();
                matrix.preScale(1.0f, -1.0f);
                Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                bmp.recycle();

                if (mOnCoverSavedListener != null) {
                    mOnCoverSavedListener.onBitMapSaved(bmp2, 0, "success");
                }
            } else {
                LogUtils.logError("showCoverFrame gl error! ", err, TAG);
                if (mOnCoverSavedListener != null) {
                    mOnCoverSavedListener.onBitMapSaved(null, err, "glReadError");
                }
            }
        }

        /**
         * Drops queued render (1) and present (3) work.
         */
        public void clearMessage() {
            this.mVideoEventHandler.removeMessages(1);
            this.mVideoEventHandler.removeMessages(3);
        }

        /**
         * Negative times are rejected; a queued fast seek is replaced, so only the latest runs.
         */
        public void clipFastSeekTo(int ptsMs, int accurate, Pair<Size, Clip> mNeedSeekClip) {
            if (Logger.getIsDebug()) {
                LogUtils.logVerbose("VideoRenderThread clipFastSeekTo ", ptsMs, TAG);
            }
            if (ptsMs < 0) {
                LogUtils.logError("VideoRenderThread invalid clipFastSeekTo target", ptsMs, TAG);
                return;
            }
            this.mVideoEventHandler.removeMessages(19);
            this.mVideoEventHandler.sendMessage(this.mVideoEventHandler.obtainMessage(19, ptsMs, accurate, mNeedSeekClip));
        }

        // Note: 为了效率,让调用者处理Bitmap释放
        public Bitmap getCurrentFrame(int nWidth, int nHeight) {
            // The bitmap returned by the previous call is recycled here, so callers must finish
            // with a returned bitmap before calling again. The result is read after up to 100 ms
            // and may be null.
            Bitmap ret = null;
            try {
                this.mCurrentFrameLock.lock();
                if (this.mCurrentFrameBitmap != null) {
                    this.mCurrentFrameBitmap.recycle();
                    this.mCurrentFrameBitmap = null;
                }

                this.mVideoEventHandler.sendMessage(this.mVideoEventHandler.obtainMessage(16, nWidth, nHeight));
                this.mCurrentFrameCondition.awaitNanos(100 * 1000 * 1000);
            } catch (InterruptedException e) {
                Logger.e(TAG, "getCurrentFrame timeout " + e);
            } finally {
                this.mCurrentFrameLock.unlock();
                ret = this.mCurrentFrameBitmap;
            }
            return ret;
        }

        /**
         * Same protocol as getCurrentFrame: the previous blurred bitmap is recycled first and the
         * wait is 100 ms.
         */
        public Bitmap getCurrentBlurFrame(int nWidth, int nHeight) {
            Bitmap ret = null;
            try {
                this.mCurrentBlurFrameLock.lock();
                if (this.mCurrentBlurFrameBitmap != null) {
                    this.mCurrentBlurFrameBitmap.recycle();
                    this.mCurrentBlurFrameBitmap = null;
                }
                this.mVideoEventHandler.sendMessage(this.mVideoEventHandler.obtainMessage(17, nWidth, nHeight));
                this.mCurrentBlurFrameCondition.awaitNanos(100 * 1000 * 1000);
            } catch (InterruptedException e) {
                Logger.e(TAG, "getCurrentBlurFrame timeout " + e);
            } finally {
                this.mCurrentBlurFrameLock.unlock();
                ret = this.mCurrentBlurFrameBitmap;
            }
            return ret;
        }

        /**
         * Master clock for export audio. Outside export it returns Integer.MAX_VALUE, after video
         * EOS 0, otherwise the audio pts minus the next video pts; the audio thread waits while
         * this exceeds 500.
         */
        @Override
        public int getDiff(int ptsMs) {
            if (VideoFactory.this.mState != VideoFactory.this.mExportState) {
                return 0x7fffffff;
            }

            if (VideoFactory.this.bVideoEos) {
                return 0;
            }

            return ptsMs - nVideoPtsMs;
        }

        /**
         * Only the main layer is rendered, inside a push/pop of the render matrix so its
         * transforms do not stay on the renderer; 50 is passed as the ensure-frame count.
         */
        public RenderData getCurrentRenderData(int ptsMs, boolean forcePts, boolean bPriviewMode) {
            if (mLayerRender == null) {
                Logger.w(TAG, "getCurrentRenderData mLayerRender is null");
                return null;
            }
            if (Logger.getIsDebug()) {
                LogUtils.logVerbose("VideoRenderThread getCurrentRenderData start ptsMs ", ptsMs, TAG);
            }

            mLayerRender.getRenderMatrix().pushMatrix();
            final int nEnsureFrameCount = 50;
            RenderData ret = VideoFactory.this.mMainlayer.getCurrentRenderData(mLayerRender, ptsMs, nEnsureFrameCount, forcePts, bPriviewMode);
            mLayerRender.getRenderMatrix().popMatrix();
            return ret;
        }

        /**
         * Draws into a temporary 2D texture of the requested size with the frame's transform and
         * LUT, waits with glFinish, reads back a bitmap and deletes the texture. It needs this
         * thread's current GL context.
         */
        public Bitmap renderDataToBitmap(RenderData renderData, int nWidth, int nHeight) {
            if (renderData == null) {
                return null;
            }
            Logger.i(TAG, "renderDataToBitmap");
            int texture[] = new int[1];
            GlUtil.initTexture(nWidth, nHeight, texture, GLES20.GL_TEXTURE_2D);

            float[] textureTransformMatrix = renderData.getTextureTransformMatrix();

            boolean isExternalImageType = renderData.eTextureType == TextureType.ExternalImage ? true : false;
            BlendRender render = new BlendRender(isExternalImageType);

            render.drawTexture(renderData.nTextureId, textureTransformMatrix, 0, texture[0], nWidth, nHeight, renderData.nLUTTextureId, renderData.getLutType(), renderData.getLUTTextureMixLevel());

            GLES20.glFinish();
            Bitmap bitmap = GlUtil.textureToBitmap(texture[0], nWidth, nHeight, false);

            GLES20.glDeleteTextures(1, texture, 0);
            render.release();

            return bitmap;
        }

        /**
         * Blocks up to 100 ms for message 25 and returns the list that handler put into the
         * message; any exception yields null.
         */
        public LinkedList<FocusPoint> getFocusPointList() {
            LinkedList<FocusPoint> focusPoints = null;
            try {
                this.mRefreshLock.lock();
                Message msg = this.mVideoEventHandler.obtainMessage(getFocusPointList);
                this.mVideoEventHandler.sendMessage(msg);
                this.mRefreshCondition.await(100, TimeUnit.MILLISECONDS);
                return (LinkedList<FocusPoint>) msg.obj;
            } catch (Exception e) {
                Logger.e(TAG, "refreshVideo failed " + e);
            } finally {
                this.mRefreshLock.unlock();
            }
            return focusPoints;
        }

        /**
         * Tears down the previous renderer and builds EGL for mTargetSruface. The colorspace
         * attribute list is used only in preview with a non-default colorspace, and a failure sets
         * mCreateEGLError and stops.
         */
        public void initRender() {
            isFirstFrameShown = false;
            stopRender();
            Logger.i(TAG, "initRender");

            try {
                mEGLHolder = EGLHolder.createEGLHolder(mSurfaceConfig);
                boolean bSupportColorSpacePro = mColorSpace != null
                        && mColorSpace.getVal() != VivoEGLExtension.ColorSpace.COLORSPACE_DEFAULT.getVal()
                        && isPreviewMode;
                int[] attribList = null;
                if (bSupportColorSpacePro) {
                    // EGL_GL_COLORSPACE_KHR, value, EGL_NONE
                    attribList = new int[]{0x309D, mColorSpace.getVal(), 0x3038};
                }
                mEGLHolder.createDisplaySurface(this.mTargetSruface, attribList);
                mEGLHolder.makeCurrent(mEGLHolder.getDisplaySurface());
            } catch (Exception e) {
                LogUtils.logErrorException("createEGLHolder failed! ", e, TAG);
                mCreateEGLError = true;
                return;
            }

            // The watermark engine must exist before the renderer, because it fixes mRenderWidth
            // and mRenderHeight.
            initWaterMarkEngine();

            this.mLayerRender = new LayerRender(VideoFactory.this.isHDR());
            this.mLayerRender.setPriviewMode(isPreviewMode);
            this.mLayerRender.setViewPortSize(mRenderWidth, mRenderHeight);

            this.mLayerRender.startRenderThread();
            if (VideoFactory.this.mVideoProject != null) {
                VideoFactory.this.mVideoProject.setViewPortSize(mRenderWidth, mRenderHeight);
                VideoTheme videoTheme = VideoFactory.this.mVideoProject.getVideoTheme();
                if (videoTheme != null) {
                    videoTheme.setAspect(this.mLayerRender.getSurfaceRatio());
                    videoTheme.setViewPortSize(mRenderWidth, mRenderHeight);
                    videoTheme.updateRenderEngine();
                    if (videoTheme instanceof VendorVideoTheme) {
                        String effectPath = ((VendorVideoTheme) videoTheme).getEffectPath();
                        VideoCustomEffect.getEffectInstance().preLoadVideoTheme(effectPath, mRenderWidth, mRenderHeight);
                    }

                }
            }

            // A present queued before the rebuild is replaced by a render, so the frame is drawn
            // again into the new surface.
            if (this.mVideoEventHandler.hasMessages(3)) {
                this.mVideoEventHandler.removeMessages(3);
                if (!this.mVideoEventHandler.hasMessages(1)) {
                    queueMessage(1);
                }
            }
        }

        public boolean isFirstFrameShown() {
            return isFirstFrameShown;
        }

        public void onStopEvent() {
            try {
                this.mStopLock.lock();
                this.mStopDoneCondtion.signalAll();
            } finally {
                this.mStopLock.unlock();
            }
        }

        /**
         * Rebuilds and redraws only once a viewport size is known.
         */
        public void onWaterMarkChanged() {
            Logger.i(TAG, "onWaterMarkChanged");
            if (nViewPortWidth > 0 && nViewPortHeight > 0) {
                mVideoEventHandler.removeMessages(6);
                mVideoEventHandler.removeMessages(9);
                queueMessage(6);
                queueMessage(9);
            }
        }

        public void pause() {
            Logger.i(TAG, "VideoRenderThread pause()");
            queueMessage(8);
        }

        /**
         * Overlays are prepared ahead: image overlays from 2000 ms before their start, others from
         * 1000 ms; a video overlay starting at 5000 is prepared from 4000. A start or end of -1 is
         * open, and overlays outside the window are stopped.
         */
        public void prepareVideoFrame(int ptsMs, boolean isPlaying) {
            VideoFactory.this.mMainlayer.prepareVideoFrame(ptsMs, isPlaying);
            List<OverlayItem> overlayItemList = VideoFactory.this.mVideoProject.getOverlayItemList();
            for (int i = 0; i < overlayItemList.size(); i++) {
                OverlayItem overlayItem = overlayItemList.get(i);
                boolean exceedStartTime = overlayItem.getStartTime() == -1
                        || (overlayItem instanceof ImageOverlay && (ptsMs + 2000 >= overlayItem.getStartTime()))
                        || ((ptsMs + 1000) >= overlayItem.getStartTime());
                boolean lessThanEndTime = ptsMs <= overlayItem.getEndTime() || overlayItem.getEndTime() == -1;
                if (exceedStartTime && lessThanEndTime) {
                    overlayItem.prepareVideoFrame(ptsMs, isPlaying);
                } else {
                    overlayItem.stopVideo();
                }
            }
        }

        /**
         * Does nothing before the handler exists or after run() has cleared it.
         */
        public void queueMessage(int msgId) {
            if (this.mVideoEventHandler != null) {
                this.mVideoEventHandler.sendEmptyMessage(msgId);
            }
        }

        /**
         * Sets the quit flag so retries stop, waits for the stop acknowledgement, quits the looper
         * (which drops pending messages) and joins. run() then frees GL on this thread; it must
         * not be called from this thread.
         */
        public void quit() {
            this.bForceQuit = true;
            stopProcess();
            this.mLooper.quit();
            try {
                this.join();
            } catch (InterruptedException e) {
                Logger.e(TAG, "VideoRenderThread quit join exception " + e);
            }
        }

        /**
         * A refresh requested while one is queued sets mNeedRefresh instead of posting twice. The
         * lock is held while posting, so the handler's signal cannot be missed; the caller waits
         * at most 100 ms.
         */
        public void refreshVideo() {
            try {
                this.mRefreshLock.lock();
                if (this.mVideoEventHandler != null) {
                    if (this.mVideoEventHandler.hasMessages(9)) {
                        mNeedRefresh = true;
                    } else {
                        this.mVideoEventHandler.sendEmptyMessage(9);
                    }
                }
                boolean succ = this.mRefreshCondition.await(100, TimeUnit.MILLISECONDS);
                Logger.i(TAG, "refreshVideo done ret:" + succ);
            } catch (Exception e) {
                Logger.e(TAG, "refreshVideo failed " + e);
            } finally {
                this.mRefreshLock.unlock();
            }
        }

        public void removeFocusPoint(FocusPoint focusPoint) {
            this.mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(23, focusPoint));
        }

        /**
         * The cover clip is switched into export mode only while its frame is fetched. Image and
         * video clips use different getRenderData overloads, with the values shown.
         */
        public ErrorCode renderCoverFrame() {
            if (mLayerRender == null) {
                Logger.w(TAG, "renderCoverFrame mLayerRender is null");
                return ErrorCode.UNKNOWN;
            }
            try {
                this.mLayerRender.renderFrameBegain();
                this.mLayerRender.getRenderMatrix().pushMatrix();

                Clip coverClip = mVideoProject.getCoverClip();

                coverClip.setSharedEGLHolder(VideoFactory.this.mMainEGLHolder);

                coverClip.setExportMode(true);
                RenderData renderData;
                if (coverClip instanceof ImageClip) {
                    renderData = coverClip.getRenderData(this.mLayerRender, 0, 30, 0, 33);
                } else {
                    renderData = coverClip.getRenderData(this.mLayerRender, 0, 500, false);
                }
                coverClip.setExportMode(false);
                if (renderData == null) {
                    return ErrorCode.UNKNOWN;
                }
                this.mLayerRender.drawTexture(renderData);
                this.mLayerRender.renderFrameDone();
                ErrorCode errorCode = ErrorCode.NONE;
                return errorCode;
            } catch (Exception e) {
                Logger.e(TAG, "VideoRenderThread renderCoverFrame failed! " + e);
                return ErrorCode.UNKNOWN;
            } finally {
                this.mLayerRender.getRenderMatrix().popMatrix();
            }
        }

        /**
         * Redraws are not triggered while seeking or while a seek is queued. A surface or size
         * change stores the new target, rebuilds the renderer (except for a "video/dolby-vision"
         * export without full edit) and, if a frame was dropped earlier, redraws at once even
         * during a seek.
         */
        public void setupSurface(Surface sur, int width, int height) {
            // 当当前处于非渲染状态 或 非缓冲状态时且seek msg队列为空时，才触发surface配置消息
            boolean bTrigger = true;
            if (mState != mSeekingState && (null == mEventHandler || !mEventHandler.hasMessages(1))) {
            } else {
                bTrigger = false;
                Logger.i(TAG, "setupSurface in seeking");
            }

            if (mTargetSruface != sur || nViewPortWidth != width || nViewPortHeight != height) {
                LogUtils.logInfoPair("VideoRenderThread setupSurface width ", width, " height ", height, TAG);

                mTargetSruface = sur;
                nViewPortWidth = width;
                nViewPortHeight = height;

                if (mVideoProject.mMainCliplist.size() != 0) {
                    for (int i = 0; i < mVideoProject.mMainCliplist.size(); i++) {
                        Clip clip = mVideoProject.mMainCliplist.get(i);
                        if (clip != null && clip.getTextOverlay() != null && clip.getTextOverlay().getUserTextInfo() != null
                                && clip.getTextOverlay().getUserTextInfo().getTextScale() != 0.0f) {
                            TextOverlay textOverlay = clip.getTextOverlay();
                            textOverlay.setisSurfaceChanged(true);
                            UserTextInfo userTextInfo = textOverlay.getUserTextInfo();
                            float textScale = userTextInfo.getTextScale();
                            // Text overlays with a scale get a text area of round(width * scale):
                            // 1080 * 0.8 gives 864.
                            userTextInfo.setTextAreaWidth(Math.round(nViewPortWidth * textScale));
                        }
                    }
                }

                // Queued rebuilds and redraws for the old size are dropped before new ones are
                // queued.
                mVideoEventHandler.removeMessages(6);
                mVideoEventHandler.removeMessages(9);

                // dolby vision video in edit mode outside preview is not reloaded here
                if (bFullDolbyEdit || isPreviewMode == true || !mVideoMime.equals("video/dolby-vision")) {
                    queueMessage(6);
                }

                if (hasDropShowFrame) {
                    hasDropShowFrame = false;
                    queueMessage(9);
                    return;
                }
            }

            if (!bTrigger) {
                return;
            }

            queueMessage(9);
        }

        /**
         * Frame order: optional watermark FBO, background colour, canvas transform, main layer,
         * additional data, visible overlays, then the same-style template. The first failing layer
         * returns its error code. The finally block pops the matrix and, with a watermark,
         * processes the FBO only if the frame succeeded.
         */
        public ErrorCode renderFrame(int iPts, boolean inseek) {
            if (mLayerRender == null) {
                Logger.w(TAG, "renderFrame mLayerRender is null");
                return ErrorCode.UNKNOWN;
            }
            ErrorCode ret = ErrorCode.UNKNOWN;
            boolean ok = false;
            try {
                final long tRenderFrameStart = System.currentTimeMillis();
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "VideoRenderThread renderFrame start ptsMs " + iPts);
                }

                if (mThemeView != null && mVideoFactoryParameters != null) {
                    if (Logger.getIsDebug()) {
                        Logger.v(TAG, "VideoRenderThread Debug matrix  view size: " + ((View) mThemeView).getWidth() + "x" + ((View) mThemeView).getHeight() + " transform " + mVideoFactoryParameters.toString());
                    }
                }

                if (mWaterMarkEngine != null) {
                    mLayerRender.render2FBOStart();
                }
                mLayerRender.renderFrameBegain();

                // main layer need push/pop matrix
                mLayerRender.getRenderMatrix().pushMatrix();

                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "VideoRenderThread renderFrame renderFrameBegain");
                }

                RenderParam param = null;
                // A background colour is drawn only when TransformParameters or a theme exists;
                // the quad size is the parameters' width and height, or the surface ratio by 1.
                if (mVideoFactoryParameters != null || mTheme != null) {
                    param = new RenderParam();
                    if (mVideoFactoryParameters != null) {
                        param.setFullScreenRectangleVertex(mVideoFactoryParameters.getWidth(), mVideoFactoryParameters.getHeight());
                    } else {
                        param.setFullScreenRectangleVertex(mLayerRender.getSurfaceRatio(), 1.0f);
                    }
                }

                long tRenderFrameParams = System.currentTimeMillis();
                if (null != param) {
                    // 先绘制背景色
                    RenderData data = new RenderData();
                    data.setColor(nBackgroundColor);
                    mLayerRender.drawColor(param, data);
                }

                // 获取主画布矩阵
                if (mVideoFactoryParameters != null) {
                    TransformParameters parameters = mVideoFactoryParameters.cloneItem();

                    // The rotations are negated on a copy, so mVideoFactoryParameters itself stays
                    // unchanged.
                    parameters.setRotation(-mVideoFactoryParameters.rotationX, -mVideoFactoryParameters.rotationY, -mVideoFactoryParameters.rotationZ);
                    // 应用矩阵
                    mLayerRender.getRenderMatrix().applyTransform(parameters, true, true, true);
                }

                // render main layer
                long tRenderFrameMainlayer = System.currentTimeMillis();
                // Full preview is passed only in preview; 30 is the ensure-frame value also used
                // for the overlays.
                int rt = mMainlayer.renderFrame(mLayerRender, iPts, nDurationMs, 30, inseek, isPreviewMode ? enableFullPreview : false);

                if (rt != ErrorCode.NONE.getValue()) {
                    Logger.w(TAG, "VideoRenderThread renderFrame mainlayer failed " + rt + " pts " + iPts);
                    ret = ErrorCode.fromValue(rt);
                    return ret;
                }
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "VideoRenderThread renderFrame renderMainlayer done");
                }

                long tRenderFrameMainlayerDone = System.currentTimeMillis();
                rt = mMainlayer.renderAdditionalData(mLayerRender, iPts, nDurationMs, 30);
                if (rt != ErrorCode.NONE.getValue()) {
                    Logger.w(TAG, "VideoRenderThread renderAdditionalData mainlayer failed " + rt + " pts " + iPts);
                    ret = ErrorCode.fromValue(rt);
                    return ret;
                }
                // render overlay layer
                long tRenderFrameOverlay = System.currentTimeMillis();
                List<OverlayItem> overlaylist = mVideoProject.getOverlayItemList();

                for (int i = 0; i < overlaylist.size(); i++) {
                    OverlayItem item = overlaylist.get(i);
                    // Overlays not visible at this pts are skipped; any other overlay failure ends
                    // the frame with UNKNOWN.
                    if (!item.isVisible(iPts)) continue;
                    if (item.renderFrame(mLayerRender, iPts, nDurationMs, 30) != 0) {
                        Logger.w(TAG, "VideoRenderThread renderFrame OverlayItem failed " + rt);
                        ret = ErrorCode.UNKNOWN;
                        return ret;
                    }
                }

                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "VideoRenderThread renderFrame renderOverlayItem done " + (System.currentTimeMillis() - tRenderFrameStart) );
                }


                // add same style theme render
                long tRenderStyleTemplate = System.currentTimeMillis();
                SameStyleTemplate styleTemplate = mVideoProject.getSameStyleTheme();
                if (styleTemplate instanceof SameStyleTheme) {
                    // 背景视频结束时间点
                    int clipDuration = nDurationMs;
                    Clip lastClip = mVideoProject.getClip(mVideoProject.getClipCount() - 1, true);
                    if (lastClip instanceof VideoEndingClip) {
                        // 视频画面结束时间点
                        clipDuration -= lastClip.getDuration();
                    }

                    if (iPts <= clipDuration) {
                        // 应用链接视频时不渲染模板
                        styleTemplate.renderFrame(mLayerRender, iPts, nDurationMs, 30);
                    }
                }

                mLayerRender.renderFrameDone();
                final long tRenderFrameDone = System.currentTimeMillis();
                Logger.i(TAG, "VideoRenderThread renderFrame done pts " + iPts + " step 1: " + (tRenderStyleTemplate -tRenderFrameStart) + " step 2: " + (tRenderFrameDone - tRenderStyleTemplate) + " total: " + (tRenderFrameDone-tRenderFrameStart));
                // A warning with per-step timings is logged when the work before the template took
                // more than 60 ms.
                if (tRenderStyleTemplate -tRenderFrameStart > 60) {
                    Logger.w(TAG, "VideoRenderThread renderFrame block@ " + iPts + (tRenderFrameParams-tRenderFrameStart) + "+" + (tRenderFrameMainlayer-tRenderFrameParams) + "+" + (tRenderFrameMainlayerDone-tRenderFrameMainlayer) + "+" + (tRenderFrameOverlay-tRenderFrameMainlayerDone) + "+" + (tRenderStyleTemplate-tRenderFrameOverlay) + "=" + (tRenderStyleTemplate -tRenderFrameStart) + "ms");
                }
                // Only a successful frame resets the counter that allows showFrame to swap.
                mContinuousShowFrameCnt = 0;
                ok = true;
                ret = ErrorCode.NONE;
            } catch (Exception e) {
                Logger.e(TAG, "VideoRenderThread renderframe failed! " + e);
                ret = ErrorCode.UNKNOWN;
            } finally {
                mLayerRender.getRenderMatrix().popMatrix();
                if (mWaterMarkEngine != null) {
                    if (ok) {
                        FrameBufferObjectUtils fbo = mLayerRender.peekFBOHandler();
                        // The watermark engine takes the FBO colour texture and returns the
                        // texture that is drawn full screen.
                        int textureID = mWaterMarkEngine.process(fbo.getColorTextureID(), fbo.getBufferWidth(), fbo.getBufferHeight(), iPts);
                        mLayerRender.drawFullScreenTexture(textureID);
                    }
                    mLayerRender.render2FBOend(false);
                }
            }
            return ret;
        }

        public void renderNextClip(int pts) {
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(20, pts, 0));
        }

        /**
         * Runs at urgent display priority and signals the constructor once the handler exists.
         * After the looper quits it clears the factory's mRenderThread, reports render stop if
         * start was reported, and frees GL here.
         */
        @Override
        public void run() {
            this.setName("VideoRenderThread");
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "VideoRenderThread start " + hashCode());
            }
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_DISPLAY);
            Looper.prepare();

            mLooper = Looper.myLooper();
            mVideoEventHandler = new VideoEventHandler(mLooper);

            try {
                mThreadStartLock.lock();
                mStartCondition.signal();
            } finally {
                mThreadStartLock.unlock();
            }

            Looper.loop();
            mRenderThread = null;
            mVideoEventHandler = null;
            mLooper = null;

            if (bNotifyStarted) {
                bNotifyStarted = false;
                if (mVideoRenderListener != null)
                    mVideoRenderListener.onRenderStop();
            }

            stopRender();
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "VideoRenderThread stop " + hashCode());
            }
        }

        /**
         * Posts message 24, which applies the change only with movie portrait enabled.
         */
        public void setBokehEnable(boolean enable) {
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(setBokehEnable, enable ? 1 : 0, 0));
        }

        /**
         * View coordinates go through VE.transCoordinate on the render thread.
         */
        public void setFocusPoint(int x, int y) {
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(22, x, y));
        }

        /**
         * Negative targets are ignored; a queued seek is replaced, so only the latest runs.
         */
        public void seekTo(int seektopts) {
            if (Logger.getIsDebug())
                LogUtils.logVerbose("VideoRenderThread doSeek ", seektopts, TAG);

            if (seektopts < 0) {
                LogUtils.logError("VideoRenderThread invalid seek target", seektopts, TAG);
                return;
            }

            mVideoEventHandler.removeMessages(5);
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(5, seektopts, 0));
        }
    }
    /**
     * Window set by playBackTimeLine; both are -1 when there is no window, and messages 8, 10 and
     * 5 reset them.
     */
    int nPreviewStartTimeMs;
    int nPreviewEndtimeMs;
    public int StateRecord;
    /**
     * Last value passed to changeExternalState; listeners hear only real changes.
     */
    private int mExternalState;
    /**
     * Set through setEos from the render thread, and cleared when playback or export starts.
     */
    boolean bVideoEos;
    BlurImageNotify mBlurImageNotify;
    /**
     * Allows late preview frames to be dropped; loadProject turns it off for projects with movie
     * portrait clips.
     */
    boolean bEnableVideoDrop;
    MediaCodecSource mAudioEncoder;
    boolean bAudioEos; //trim 设置的开始和结束时间

    /**
     * When true, the audio thread fades samples out over the final seconds of the timeline.
     */
    boolean isNeedAudioFadeOut;
    PauseState mPauseState;

    public interface OnSurfaceChangeListener {
        void onSurfaceChanged();
    }

    /**
     * Timing for a slave thread: it uses the master's diff, or, without a master or with FREERUN,
     * compares content progress with wall time since the last reset. Latched at content 1000, a
     * slave at 1600 after 500 ms of wall time gets +100, meaning it is ahead.
     */
    public static class AVSyncer {
        /**
         * Returned by the masters while no usable clock exists; the large positive diff makes the
         * slave wait.
         */
        static final int AVSYNC_PAUSE = Integer.MAX_VALUE;
        static final int AVSYNC_FREERUN = AVSYNC_PAUSE-1;
        AVSyncMaster mMaster;
        int mSlaveTime = -1;
        long mSystemTime = -1;
        boolean mReset = true;

        public void reset() {
            mReset = true;
        }

        public void setMaster(AVSyncMaster master) {
            mMaster = master;
        }

        /**
         * Only the first update after a reset is kept, as the free-run base.
         */
        public void updateSlaveTime(int slaveTime) {
            if (mReset) {
                mSlaveTime = slaveTime;
                mSystemTime = System.currentTimeMillis();
                mReset = false;
            }
        }

        public int getDiff(int slaveTime) {
            int avDiff;
            if (mMaster == null) {
                avDiff = AVSYNC_FREERUN;
            } else {
                avDiff = mMaster.getDiff(slaveTime);
            }
            if (avDiff == AVSYNC_FREERUN) {
                if (mReset) {
                    mSlaveTime = slaveTime;
                    mSystemTime = System.currentTimeMillis();
                    avDiff = 0;
                } else {
                    long systemDelta = System.currentTimeMillis() - mSystemTime;
                    int contentDelta = slaveTime - mSlaveTime;
                    avDiff = (int)(contentDelta - systemDelta);
                }
            }
            return avDiff;
        }
    }

    /**
     * A looper thread that mixes audio frames of 1/25 s from all layers and writes them to an
     * AudioPlayer or encoder, with timestamps computed from the sample count. It is the sync
     * master during preview.
     */
    public class AudioThread extends Thread implements AVSyncMaster {
        Looper mLooper;
        MediaOutput mAudioOutput;
        AudioEventHandler mAudioEventHandler;
        boolean bAudioOutputStarted = false;
        Lock mThreadStartLock = new ReentrantLock();
        Condition mStartCondition = mThreadStartLock.newCondition();
        Lock mStopLock;
        Condition mStopDoneCondtion;
        static final int ProcessAudioFrame = 1;
        static final int StopAudio = 2;
        static final int DoSeek = 3;
        static final int Pause = 4;
        static final int OnAudioEos = 5;


        /**
         * Samples left until the timeline end; at 0 or below the audio reaches EOS. It is set in
         * run() from nDurationMs and recomputed by each seek.
         */
        long nRemaindSamples = 0;
        static final int FADEOUT_SECONDS = 2;
        int nSampleRate = VideoEditorConfig.getAudioSampleRate();
        /**
         * Number of samples in the fade-out window at the configured rate.
         */
        long nFadeoutSampleCount = VideoEditorConfig.getAudioSampleRate() * FADEOUT_SECONDS;

        int ptsMs = 0;
        /**
         * Timeline ms of the next frame to mix, kept on the sample grid.
         */
        int audioProcessPtsMs = 0;
        /**
         * Samples written since position 0; output pts are derived from this count.
         */
        long nOutputAudioSamples = 0;

        boolean mAudioPause = false;

        /**
         * Blocks until run() has created the handler, so seekTo and startProcess can post right
         * away.
         */
        public AudioThread(MediaOutput audioOutput) {
            mAudioOutput = audioOutput;
            mStopLock = new ReentrantLock();
            mStopDoneCondtion = mStopLock.newCondition();

            try {
                mThreadStartLock.lock();
                start();
                mStartCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "AudioThread constructor exception "+e);
            }
            finally {
                mThreadStartLock.unlock();
            }
        }

        @Override
        public void run() {
            setName("AudioOutputThread");

            if (Logger.getIsDebug())Logger.d(TAG, "AudioOutputThread start");
            android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_AUDIO);
            Looper.prepare();
            mLooper = Looper.myLooper();
            mAudioEventHandler = new AudioEventHandler(mLooper);

            //沟通 等待start()方法结束
            try {
                mThreadStartLock.lock();
                mStartCondition.signal();
            }
            finally {
                mThreadStartLock.unlock();
            }
            // Set after the handler exists, from the duration at thread start.
            nRemaindSamples = (long) nDurationMs * nSampleRate / 1000;
            Looper.loop();     //looper.loop() 会阻塞
            Logger.i(TAG, "AudioThread end");
            mAudioThread = null;

        }

        public class AudioEventHandler extends Handler {
            public AudioEventHandler(Looper looper) {
                super(looper);
                // Runs on the audio thread inside run(), resetting the position to 0 for a new
                // thread.
                ptsMs = 0;
                audioProcessPtsMs = 0;
                nOutputAudioSamples = 0;
            }

            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    // Ends on a preview window end, a trim end, or no samples left. Export without
                    // an AudioPlayer waits 5 ms while audio is more than 500 ms ahead of video; a
                    // frame not ready retries after 20 ms.
                    case ProcessAudioFrame: {
                        if (!mAudioPause) {
                            boolean pReadyEndTime = (nPreviewStartTimeMs != -1) && (nPreviewEndtimeMs != -1) && (audioProcessPtsMs >= nPreviewEndtimeMs);
                            boolean trimReadyEndTime = (nEndTime != -1) && (audioProcessPtsMs >= nEndTime);
                            boolean isEos = (nRemaindSamples <= 0);
                            if (pReadyEndTime || trimReadyEndTime || isEos) {
                                Logger.i(TAG, "AudioThread Audio eos "+
                                        "isDurationPlayEnd "+pReadyEndTime+
                                        " isTrimEnd "+trimReadyEndTime+
                                        " isAudioOutputEnd "+isEos+
                                        " audioProcessPtsMs "+audioProcessPtsMs);
                                sendEmptyMessage(OnAudioEos);
                                break;
                            }
                            if (!(mAudioOutput instanceof AudioPlayer) && (bFullDolbyEdit || !"video/dolby-vision".equals(mVideoMime))) {
                                int diff = mSyncer.getDiff(audioProcessPtsMs);
                                if (diff > 500)
                                {
                                    Logger.i(TAG, "Audio fast:" + audioProcessPtsMs + " diff:" + diff);
                                    sendEmptyMessageDelayed(ProcessAudioFrame, 5);

                                    break;
                                }
                            }
                            MediaFrame audioData = readAudioFrame(audioProcessPtsMs);
                            if (audioData == null) {
                                if (Logger.getIsDebug())Logger.v(TAG, "AudioThread Audio need retry");
                                sendEmptyMessageDelayed(ProcessAudioFrame, 20);
                            } else {
                                // 结尾处淡出
                                if (isNeedAudioFadeOut && (nRemaindSamples - audioData.sampleCount) < nFadeoutSampleCount)
                                {
                                    AudioEditor.fadeout(((ByteBuffer) audioData.mediaBuffer).array(), audioData.size, nFadeoutSampleCount, nFadeoutSampleCount-nRemaindSamples);
                                }
                                // Output starts lazily with the first real frame; startProcess
                                // clears the flag, so it starts again after a pause.
                                if (!bAudioOutputStarted) {
                                    Logger.i(TAG, "AudioThread Audio started");
                                    mAudioOutput.start();
                                    bAudioOutputStarted = true;
                                }
                                // 88200 samples at 44100 Hz give 2,000,000 µs.
                                audioData.presentationTimeUs = nOutputAudioSamples * 1000000L / nSampleRate;
                                audioData.flags = 0;
                                audioProcessPtsMs = (int)(audioData.presentationTimeUs/1000);
                                // Encoder timestamps are shifted by the trim start, so a trimmed
                                // export starts at 0: with start 3000, a frame at 3,000,000 µs
                                // becomes 0.
                                if (mAudioOutput == mAudioEncoder) {
                                    audioData.presentationTimeUs = audioData.presentationTimeUs - nStartTime * 1000L;
                                }
                                long startTime = System.currentTimeMillis();
                                mAudioOutput.writeFrame(audioData);
                                long delta = System.currentTimeMillis() - startTime;
                                nOutputAudioSamples += audioData.sampleCount;

                                nRemaindSamples -= audioData.sampleCount;
                                if (Logger.getIsDebug())Logger.i(TAG, "AudioThread Audio pts "+audioProcessPtsMs+" size "+audioData.size+" nRemaindSamples "+nRemaindSamples+" wait time "+delta);
                                // The next frame is posted right away unless the factory is
                                // Paused.
                                if (mState != mPauseState) {
                                    sendEmptyMessage(ProcessAudioFrame);
                                }
                            }
                        }
                        break;
                    }
                    // Snaps the target onto the sample grid: 1001 ms at 44100 Hz gives 44144
                    // samples, which maps back to 1000 ms. It then reports the audio track as
                    // seeked (message 3, arg1 1).
                    case DoSeek: {
                        Logger.i(TAG, "AudioThread do seek " + msg.arg1);
                        audioProcessPtsMs = msg.arg1;
                        nOutputAudioSamples = (long) audioProcessPtsMs * nSampleRate / 1000;
                        audioProcessPtsMs = (int) (nOutputAudioSamples * 1000 / nSampleRate);
                        nRemaindSamples = (long) (nDurationMs - msg.arg1) * nSampleRate / 1000;
                        mEventHandler.sendMessage(mEventHandler.obtainMessage(3, 1, 0));
                        break;
                    }
                    case StopAudio: {
                        onStopEvent();
                        break;
                    }
                    case Pause: {
                        removeCallbacksAndMessages(ProcessAudioFrame);
                        break;
                    }
                    // The output is started first if no frame ever reached it, so the EOS signal
                    // always follows a start.
                    case OnAudioEos: {
                        if (!bAudioOutputStarted) {
                            Logger.i(TAG, "Audio started");
                            mAudioOutput.start();
                            bAudioOutputStarted = true;
                        }
                        mAudioOutput.signalEOS();
                        Logger.i(TAG, "AudioThread AO complete");
                        setEos(false, true);
                        break;
                    }
                }
            }

            /**
             * Drops queued mixing and seeks, resets the position to 0 and wakes the stopProcess
             * caller.
             */
            public void onStopEvent() {
                Logger.i(TAG, "StopAudio");
                removeMessages(ProcessAudioFrame);
                removeMessages(DoSeek);
                audioProcessPtsMs = 0;
                nOutputAudioSamples = 0;
                try {
                    mStopLock.lock();
                    mStopDoneCondtion.signalAll();
                }
                finally {
                    mStopLock.unlock();
                }
            }


            /**
             * The music layer starts up to 1000 ms before it becomes visible and stops when
             * outside that window.
             */
            public void preStartBgmLayer(int seekTimeMs) {
                if (mBGMLayer != null) {
                    if (mBGMLayer.isVisible(seekTimeMs) || mBGMLayer.isVisible( seekTimeMs + 1000)) {
                            mBGMLayer.start();
                    } else {
                            mBGMLayer.stop();
                    }
                }
            }

            /**
             * Same 1000 ms look-ahead for each audio layer.
             */
            public void preStartAudioLayer(int seekTimeMs) {
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    AudioLayer layer = mAudioLayers.get(i);
                    if (layer.isVisible(seekTimeMs) || layer.isVisible(seekTimeMs + 1000)) {
                        layer.start();
                    } else {
                        layer.stop();
                    }

                }
            }

            /**
             * Any source returning -1 (not ready) drops the whole frame so it is retried later.
             * After mixing, every visible source pre-decodes its next frame, and timeline audio
             * more than 1000 ms before its start or past its end is stopped.
             */
            public MediaFrame readAudioFrame(int seekTimeMs) {
                MediaFrame audioData = null;
                if(Logger.getIsDebug())Logger.d(TAG, "readAudioFrame start "+seekTimeMs);

                // 1/25 s of samples per frame: 1764 at 44100 Hz.
                int nNeedSamples = nSampleRate/25;

                audioData = MediaFrame.createEmptyAudioFrame(nSampleRate, nNeedSamples);

                //音频混合顺序：主层 -> Overlay音频 -> 音频层 -> BGM
                //主层播放，获取sample
                int nResult = mMainlayer.writeAudioFrame(seekTimeMs, audioData);
                if (nResult == -1){
                    return null;
                }
                // OverlayLayer 音频播放
                List<OverlayItem> itemList=mVideoProject.getOverlayItemList();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i) instanceof TimelineAudio) {
                        OverlayItem pItem = itemList.get(i);
                        if (pItem.isVisible(seekTimeMs)) {
                            nResult = ((TimelineAudio)pItem).writeAudioFrame(seekTimeMs, audioData);
                            if (nResult == -1) {
                                return null;
                            }
                        }
                    }
                }

                // Audio音频播放
                preStartAudioLayer(seekTimeMs);
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    if (mAudioLayers.get(i).isVisible(seekTimeMs)) {
                        nResult = mAudioLayers.get(i).writeAudioFrame(seekTimeMs, audioData);
                    }else{
                        nResult = 0;
                    }
                    if (nResult == -1) {
                        return null;
                    }
                }

                // BGM音频播放
                preStartBgmLayer(seekTimeMs);
                if (mBGMLayer != null && mBGMLayer.isVisible(seekTimeMs)) {
                    nResult = mBGMLayer.writeAudioFrame(seekTimeMs, audioData);
                    if (nResult == -1) {
                        return null;
                    }
                }


                // 预处理下一帧的audio数据，即预解码
                mMainlayer.prepareNextAudioFrame();
                for (int i = 0; i < itemList.size(); i++) {
                    OverlayItem pItem = itemList.get(i);
                    if (itemList.get(i) instanceof TimelineAudio) {
                        if ((seekTimeMs + 1000 < pItem.getStartTime() && pItem.getStartTime() != -1)
                            || (seekTimeMs >= pItem.getEndTime() && pItem.getEndTime() != -1)) {
                            ((TimelineAudio)pItem).stopAudio();
                        } else {
                            ((TimelineAudio) pItem).prepareNextAudioFrame();
                        }
                    }
                }
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    if (mAudioLayers.get(i).isVisible(seekTimeMs)) {
                        mAudioLayers.get(i).prepareNextAudioFrame();
                    }
                }

                if (mBGMLayer != null && mBGMLayer.isVisible(seekTimeMs)) {
                    mBGMLayer.prepareNextAudioFrame();
                }

                if(Logger.getIsDebug())Logger.d(TAG, "readAudioFrame end samples "+nNeedSamples);
                return audioData;
            }

        }



        /**
         * Checks the audio media type on the main layer first, then overlays, music and audio
         * layers; true on the first audible source.
         */
        public boolean audioVisible(int seekTimeMs) {
            if (mMainlayer.mediaVisible(536870912, seekTimeMs)) {
                return true;
            } else {
                // OverlayLayer 音频播放
                List<OverlayItem> itemList=mVideoProject.getOverlayItemList();
                for (int i = 0; i < itemList.size(); i++) {
                    if (itemList.get(i) instanceof TimelineAudio) {
                        OverlayItem pItem = itemList.get(i);
                        if (pItem.isVisible(seekTimeMs)) return true;

                    }
                }

                // BGM音频播放
                if (mBGMLayer != null && mBGMLayer.isVisible(seekTimeMs)) return true;

                // Audio音频播放
                for (int i = 0; i < mAudioLayers.size(); i++) {
                    if (mAudioLayers.get(i).isVisible(seekTimeMs)) return true;
                }

            }
            return false;
        }


        /**
         * With audible audio before audio EOS, the diff is measured against the AudioPlayer's
         * played position or the processed pts. Before output starts or while paused it stays
         * Integer.MAX_VALUE, and with no audible audio it is FREERUN, so AVSyncer uses wall time.
         */
        @Override
        public int getDiff(int ptsMs) {
            int nDiff = Integer.MAX_VALUE;
            //有音频才能运行AVSync逻辑
            if (audioVisible(ptsMs) && !bAudioEos) {
                if (mAudioOutput!=null && bAudioOutputStarted && !mAudioPause) {
                    int nProcessedTimeMs;
                    if (mAudioOutput instanceof AudioPlayer) {
                        nProcessedTimeMs = ((AudioPlayer)mAudioOutput).getCurrentTimeMs();
                    } else {
                        nProcessedTimeMs = audioProcessPtsMs;
                    }

                    nDiff = ptsMs - nProcessedTimeMs;
                }
            } else {
                nDiff = AVSyncer.AVSYNC_FREERUN;
            }

            return nDiff;
        }

        /**
         * Stops mixing at once and drops queued seeks; the Pause message follows on the audio
         * thread.
         */
        public void pause() {
            Logger.i(TAG, "AudioThread pause");
            mAudioPause = true;
            mAudioEventHandler.removeMessages(ProcessAudioFrame);
            mAudioEventHandler.removeMessages(DoSeek);
            mAudioEventHandler.sendEmptyMessage(Pause);
        }

        /**
         * Moves the position synchronously on the caller's thread with the same sample-grid
         * snapping as DoSeek, then flushes and rebases the player.
         */
        public void seekAfterMute(int seekTimeMs) {
            Logger.i(TAG, "seekAfterMute " + seekTimeMs);
            audioProcessPtsMs = seekTimeMs;
            nOutputAudioSamples = (long) audioProcessPtsMs * nSampleRate / 1000;
            audioProcessPtsMs = (int) (nOutputAudioSamples * 1000 / nSampleRate);
            nRemaindSamples = (long) (nDurationMs - seekTimeMs) * nSampleRate / 1000;
            if (mAudioPlayer != null) {
                mAudioPlayer.flush();
                mAudioPlayer.rebase(seekTimeMs);
            }
        }

        public void seekTo(int nSeekTimeMs) {
            Logger.i(TAG, "AudioThread doSeek " + nSeekTimeMs);
            Message seekMessage = Message.obtain();
            seekMessage.what = DoSeek;
            seekMessage.arg1 = nSeekTimeMs;
            mAudioEventHandler.sendMessage(seekMessage);
        }

        /**
         * Posts a mix only when none is queued, so repeated calls run one loop.
         */
        public void startProcess() {
            Logger.i(TAG, "AudioThread startProcess");
            mAudioPause = false;
            if (!mAudioEventHandler.hasMessages(ProcessAudioFrame)) {
                bAudioOutputStarted = false;
                mAudioEventHandler.sendEmptyMessage(ProcessAudioFrame);
            }

        }

        /**
         * Blocks until StopAudio has run on the audio thread; the lock is held before posting so
         * the signal cannot be missed, and it must not be called on that thread.
         */
        public void stopProcess() {
            Logger.i(TAG, "AudioThread stopProcess");
            try {
                mStopLock.lock();
                mAudioEventHandler.removeMessages(ProcessAudioFrame);
                mAudioEventHandler.removeMessages(DoSeek);
                mAudioEventHandler.sendEmptyMessage(StopAudio);
                mStopDoneCondtion.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "AudioThread stopProcess exception "+e);
            }
            finally {
                mStopLock.unlock();
            }
            Logger.i(TAG, "AudioThread stopProcess done");
        }

        /**
         * Stops, quits the looper and joins, so the thread has ended when this returns.
         */
        public void quit() {
            stopProcess();
            mLooper.quit();
            try {
                join();
            } catch (InterruptedException e1) {
                Logger.e(TAG, "AudioThread quit join exception "+e1);
            }
        }
    }

    /**
     * Writer of the main export file; stopSourceAndThreads stops it and sets it to null.
     */
    MediaFileWriter     mFileRecorder;

    /** Whether the device has a Dolby Vision encoder to export with. */
    boolean checkDVExport() {
        for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
            if (info.isEncoder()) {
                for (String type : info.getSupportedTypes()) {
                    if (type.equalsIgnoreCase("video/dolby-vision")) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /** Marks the video (or audio) output ended or not; play completes (message 2) once both have ended. */
    void setEos(boolean video, boolean eos) {
        boolean complete;
        synchronized (this) {
            // Completion fires only on the change to both ended, so repeated EOS marks post
            // message 2 once.
            boolean wasComplete = bVideoEos && bAudioEos;
            if (video) {
                bVideoEos = eos;
            } else {
                bAudioEos = eos;
            }
            complete = !wasComplete && bVideoEos && bAudioEos;
        }
        if (complete) {
            mEventHandler.sendEmptyMessage(2);
        }
    }

    /** As setEos(video, eos); durationComplete tells the video ended at the project's duration. */
    void setEos(boolean video, boolean eos, boolean durationComplete) {
        Logger.i(TAG, "setEos video " + video + " eos " + eos + " durationComplete " + durationComplete);
        setEos(video, eos);
    }

    /** Reports a change of the state seen from outside (idle, run, record) to the listener. */
    void changeExternalState(int state) {
        int old = mExternalState;
        mExternalState = state;
        if (old != state) {
            mEventNotify.notifyStateChange(old, state);
        }
    }

    /** Seeks every layer to pos; the current state hears onSourceSeekComplete once all are done. */
    void seekSource(int pos) {
        seekSource(new LayerSeekAction(), pos, 1610612736);
    }

    /**
     * Seeks the layers of the media types in format: video (1073741824) the main layer and the
     * video overlays, audio (536870912) the audio and BGM layers. Message 12 follows when the last
     * one completes, or at once when there is none.
     */
    void seekSource(LayerSeekAction listener, int pos, int format) {
        // The list is built under the listener's monitor, which onSeekComplete also takes.
        synchronized (listener) {
            listener.clear();
            if (VE.formatContain(format, 1073741824)) {
                if (mMainlayer != null) {
                    listener.addSeekingLayer(mMainlayer);
                }
                for (OverlayItem item : mVideoProject.getOverlayItemList()) {
                    if (item instanceof VideoOverlay) {
                        listener.addSeekingLayer((VideoOverlay) item);
                    }
                }
            }
            if (VE.formatContain(format, 536870912)) {
                if (mAudioLayers != null) {
                    for (AudioLayer layer : mAudioLayers) {
                        listener.addSeekingLayer(layer);
                    }
                }
                if (mBGMLayer != null) {
                    listener.addSeekingLayer(mBGMLayer);
                }
            }
            // With no layers to seek, completion is reported at once so the state does not wait.
            if (listener.size() == 0) {
                mEventHandler.sendEmptyMessage(12);
                return;
            }
        }
        // Seeks start outside the lock, so layers that complete at once can take the monitor in
        // onSeekComplete.
        listener.startSeek(pos);
    }

    /**
     * Tracks the layers still seeking; the last completion posts message 12. SeekingState reuses
     * one instance, while seekSource(pos) makes a new one each time.
     */
    public class LayerSeekAction implements AsyncSeekItem.OnSeekCompleteListener {
        List<AsyncSeekItem> mSeekingLayerList = new ArrayList<AsyncSeekItem>();

        public void addSeekingLayer(AsyncSeekItem seekItem) {
            mSeekingLayerList.add(seekItem);
        }

        public boolean contain(AsyncSeekItem seekitem) {
            return mSeekingLayerList.contains(seekitem);
        }

        public int size() {
            return mSeekingLayerList.size();
        }

        public void clear() {
            mSeekingLayerList.clear();
        }

        /**
         * Forwards a new position to every layer still seeking.
         */
        public void updateSeekPosition(int sourcePos) {
            for (AsyncSeekItem seekingLayer : mSeekingLayerList) {
                seekingLayer.updateSeekPosition(sourcePos);
            }
        }

        public void startSeek(int pos) {
            // iterate over a copy, completions remove items from the list
            for (AsyncSeekItem seekingLayer : new ArrayList<AsyncSeekItem>(mSeekingLayerList)) {
                seekingLayer.seekToAsync(pos, this);
            }
        }

        @Override
        public void onSeekComplete(Object seekItem) {
            Logger.i(TAG, "layer seek complete " + seekItem.hashCode());
            synchronized (LayerSeekAction.this) {
                // Removal and the empty check happen under the same monitor that seekSource holds
                // while filling the list.
                mSeekingLayerList.remove(seekItem);
                if (mSeekingLayerList.size() == 0) {
                    // all seek done
                    Logger.i(TAG, "seekSource done");
                    mEventHandler.sendEmptyMessage(12);
                }
            }
        }
    }

    /**
     * Used when export clips decode straight into the encoder surface: an EOS stops that clip on
     * the render thread, and a release advances the output time by clipOnCreatePos through message
     * 20.
     */
    public class MediaClipOnDecoderStateListener implements Clip.OnDecoderStateListener {

        @Override
        public void onEos(Clip playClip, int clipOnCreatePos) {
            Logger.i(TAG, "onEos clip " + playClip + " duration " + clipOnCreatePos);
            VideoRenderThread renderThread = mRenderThread;
            if (renderThread != null) {
                renderThread.stopClip(playClip, clipOnCreatePos);
            }
        }

        @Override
        public void onRelease(Clip playClip, int clipOnCreatePos) {
            Logger.i(TAG, "onRelease clip " + playClip + " duration " + clipOnCreatePos);
            VideoRenderThread renderThread = mRenderThread;
            if (renderThread != null) {
                renderThread.renderNextClip(clipOnCreatePos);
            }
        }

    }

    /**
     * One instance per export. With a separate audio file (bSeperateAudio), completion waits for
     * both writers and progress reports the slower one.
     */
    public class MediaFileWriterListener implements MediaFileWriter.OnCompletionListener, MediaFileWriter.OnExportPercentListener, MediaFileWriter.OnErrorListener, MediaFileWriter.OnEncoderParameterListener {
        Lock mFileRecordLock = new ReentrantLock();

        boolean bVideoComplete;
        boolean bAudioComplete;

        int nVideoPercent;
        int nVideoPts;
        int nAudioPercent;
        int nAudioPts;
        boolean bSeperateAudio;

        public MediaFileWriterListener(boolean hasAudio) {
            bSeperateAudio = hasAudio;
            nVideoPercent = nVideoPts = nAudioPercent = nAudioPts = 0;
            bVideoComplete = false;
            bAudioComplete = false;
        }

        @Override
        public void onCompletion(MediaFileWriter mp) {
            Logger.i(TAG, "Record complete " + (mp == mFileRecorder ? "video" : "audio"));
            try {
                mFileRecordLock.lock();

                mEncoderVideoFrameCount = mp.getVideoFrameCount();
                mEncoderVideoDuration = mp.getCurrentPosition();

                Logger.i(TAG, "Record complete" + " mEncoderVideoFrameCount = " + mEncoderVideoFrameCount + ", mEncoderVideoDuration = " + mEncoderVideoDuration);

                if (mp == mFileRecorder) {
                    bVideoComplete = true;
                } else {
                    bAudioComplete = true;
                }

                // with separate audio, wait until both writers have completed
                if (bSeperateAudio) {
                    // The export completes (message 7) only after both writers are done.
                    if (!(bVideoComplete && bAudioComplete)) {
                        return;
                    }
                }

            } finally {
                mFileRecordLock.unlock();
            }

            // export complete
            mEventHandler.sendEmptyMessage(7);
        }

        @Override
        public void onPercentChanged(MediaFileWriter mp, int nPercent, int nPts) {
            if (bSeperateAudio) {
                mFileRecordLock.lock();
                if (mp == mFileRecorder) {
                    nVideoPercent = nPercent;
                    nVideoPts = nPts;

                } else {
                    nAudioPercent = nPercent;
                    nAudioPts = nPts;
                }

                // Video at 60 % and audio at 40 % report 40 %.
                nPercent = Math.min(nVideoPercent, nAudioPercent);
                nPts = Math.min(nVideoPts, nAudioPts);
                mFileRecordLock.unlock();
            }
            if (Logger.getIsDebug()) {
                LogUtils.logVerbosePair("onPercentChanged ", nPercent, " pts ", nPts, TAG);
            }
            mEventNotify.notifyExportProgress(nPercent, nPts);
        }

        @Override
        public void onEncoderParameter(String context, int inputHeight, int outputHeight, int inputBitrate, int outputBitrate) {
            mEventNotify.notifyEncoderParameter(context, inputHeight, outputHeight, inputBitrate, outputBitrate, VideoEditorConfig.getAudioSampleRate());

        }

        /**
         * Message 20 reaches ExportState.onError, which retries once without fast export before
         * failing.
         */
        @Override
        public void onError(MediaFileWriter mp, int errorCode) {
            Logger.e(TAG, "MediaFileWriterListener onError");
            // encoder error
            mEventHandler.sendMessage(mEventHandler.obtainMessage(20, errorCode, 0, ErrorCodeUtils.getErrorMsg(errorCode)));
        }

    }

    public interface OnCompletionListener {
        /**
         * stop passes 0 as the code.
         */
        void onComplete(int videoSegId);
    }

    public interface BlurImageNotify {
        void onBlurImageGenerated(Bitmap bitmap, int index);
    }

    public interface OnCaptureListener {
        void onCapture(Bitmap bitmap);

        void onCaptureFail(ErrorCode errorCode);
    }

    VideoRenderView mThemeView;

    /**
     * Export fps set by setMovieExportRate; 0 or less lets getMovieExportRate choose.
     */
    private int mMovieExportRate;

    float mLatitude;
    float mLongitude;
    boolean hasLocation;

    private final static int EVENT_STOP = 5;

    private static final int EVENT_SET_PROJECT = 9;
    private static final int EVENT_SURFACE_CHANGED = 22;

    private final static int EVENT_DONE = 3;

    /**
     * updateProject and setProject use these ids to drop queued messages 1, 12 and 3 before
     * posting a load.
     */
    private final static int EVENT_MUTE_SET = 27;

    /**
     * Sets the app listener on the notifier; after release the notifier is null and this does
     * nothing.
     */
    public void setEventHandler(VideoFactoryListener listener) {
        Logger.i(TAG, "setEventHandler mEventNotify " + mEventNotify + " listener " + listener);
        if (mEventNotify != null) {
            mEventNotify.setVideoFactoryListener(listener);
        }
    }

    public void setExportParameterListener(ListenerFactory.ExportParameterListener listener) {
        if (mEventNotify != null) {
            mEventNotify.setExportParameterListener(listener);
        }
    }

    /**
     * Written into the export file by setupFileWriter when set.
     */
    public void setLocation(float latitude, float longitude) {
        mLatitude = latitude;
        mLongitude = longitude;
        hasLocation = true;
    }

    /**
     * Values of 0 or less, or equal to the current rate, are ignored; during export
     * updateTemperatureWhenExport also calls this.
     */
    public void setMovieExportRate(int exportRate) {
        if (exportRate > 0 && exportRate != mMovieExportRate) {
            LogUtils.logInfoValue("setMovieExportFps:", exportRate, TAG);
            mMovieExportRate = exportRate;
        }
    }

    /**
     * Message 27: muting pauses the audio thread, and unmuting seeks to the current output time
     * and plays.
     */
    public void setMute(boolean mute) {
        LogUtils.logInfoFlag("setMute ", mute, TAG);
        if (mEventHandler != null) {
            mEventHandler.sendMessage(mEventHandler.obtainMessage(EVENT_MUTE_SET, mute ? 1 : 0, 0));
        }
    }

    /**
     * When true, stopRender also releases the custom effect engine.
     */
    public void setReleaseImageProcess(boolean releaseImageProcess) {
        LogUtils.logInfoFlag("setReleaseImageProcess ", releaseImageProcess, TAG);
        bReleaseImageProcess = releaseImageProcess;
    }

    /**
     * Read by initRender, and only in preview does a non-default colorspace change the EGL
     * surface.
     */
    public void setSurfaceColorSpace(VivoEGLExtension.ColorSpace colorSpace) {
        mColorSpace = colorSpace;
    }

    /**
     * The main EGL holder is created when the event thread starts in the constructor, so a later
     * value affects only render-thread holders created afterwards.
     */
    public void setSurfaceConfig(VE.SurfaceConfig surfaceConfig) {
        mSurfaceConfig = surfaceConfig;
    }

    /**
     * Message 16 stores both values even when the range is rejected: 2000 and 8000 enable trim,
     * while 5000 and 5000 or a negative start disable it. The project is then reloaded.
     */
    public void setTrimTime(int startTime, int endTime) {
        LogUtils.logInfoPair("setTrimTime startTime ", startTime, " endTime ", endTime, TAG);
        if (mEventHandler != null) {
            mEventHandler.sendMessage(mEventHandler.obtainMessage(16, startTime, endTime));
        }
    }

    /**
     * The previous view's listener is detached first, so only the current view reports surface
     * changes.
     */
    public void setVideoView(VideoRenderView view) {
        Logger.i(TAG, "setVideoView " + view);
        if (mThemeView != null) {
            mThemeView.setVideoSurfaceListener(null);
        }
        mThemeView = view;
        mThemeView.setVideoSurfaceListener(this);
    }

    /**
     * With exportMode true, each primary clip that needs a proxy gets one, except in 4K output,
     * where the decoder check decides. A result of 0 means no proxy, and 1 means no proxy when the
     * clip has a transition into a next clip with video or when a platform-name prefix check and
     * the recommended height rule it out. With exportMode false, proxies are cleared.
     */
    public void setExportMode2Clip(boolean exportMode, int outWidth, int outHeight, int outRotation) {
        LogUtils.logInfoFlag("setExportMode2MediaClip ", exportMode, TAG);
        if (mVideoProject != null) {
            List<Clip> clipList = mVideoProject.getPrimaryItems();
            int size = clipList.size();
            for (int i = 0; i < size; i++) {
                Clip clip = clipList.get(i);
                clip.setExportMode(exportMode);
                boolean useProxy = false;
                if (exportMode) {
                    boolean need = clip.isNeedProxyEditor(outWidth, outHeight, outRotation);
                    if (need) {
                        if (CodecUtils.is4KResolution(outWidth, outHeight)) {
                            // Check whether the proxy stream can be decoded for a 4K export
                            CodecResult result = CodecUtils.isSupportVideoDecoder(clip.getProxyMimeType(), clip.getProxyWidth(), clip.getProxyHeight(), clip.getProxyVideoRotation(), clip.getProxyFrameRate());
                            if (result.getResult() == 0) {
                                useProxy = false;
                            } else if (result.getResult() == 1) {
                                boolean foundTrans = false;
                                if (i != size -1) {
                                    Clip nextClip = clipList.get(i + 1);
                                    if ((!TextUtils.isEmpty(clip.getTransitionID()) || !TextUtils.isEmpty(clip.getTransitionPath())) && nextClip != null && nextClip.hasVideo()) {
                                        foundTrans = true;
                                    }
                                }
                                if (foundTrans) {
                                    if (Logger.getIsDebug()) {
                                        Logger.d(TAG, "setProxyEditor false. mimeType " + clip.getProxyMimeType()
                                                + " width " + clip.getProxyWidth() + " height " + clip.getProxyHeight() + " rotation " + clip.getProxyVideoRotation()
                                                + " frameRate " + clip.getProxyFrameRate() + " result " + result);
                                    }
                                    useProxy = false;

                                } else {
                                    if (result.getRecommendHeight() < clip.getProxyWidth() && VideoEditorConfig.getPlatformName().startsWith("SM7550")) {
                                        useProxy = false;
                                    } else {
                                        useProxy = true;
                                    }
                                }
                            } else {
                                useProxy = true;
                            }
                        } else {
                            useProxy = true;
                        }
                    } else {
                        useProxy = false;
                    }
                }
                clip.setProxyEditor(useProxy);
            }
        }
        // Overlays only follow the export mode; mVideoProject must be set here.
        List<OverlayItem> overList = mVideoProject.getOverlayItemList();
        for (int i = 0; i<overList.size(); i++) {
            overList.get(i).setExportMode(exportMode);
        }
    }

    public void setVideoEncoderFormat(String mime) {
        mVideoMime = mime;
    }

    /**
     * Values of 0 or less are rejected and the previous rate is kept.
     */
    public boolean setVideoFrameRate(int frameRate) {
        if (frameRate > 0) {
            LogUtils.logInfoValue("setVideoFrameRate to ", frameRate, TAG);
            nVideoFrameRate = frameRate;
            return true;
        } else {
            LogUtils.logError("unsupported frame rate ", frameRate, TAG);
            return false;
        }
    }
    public void setVideoRenderListener(VideoRenderListener listener) {
        mVideoRenderListener = listener;
    }

    /** Posts the export of the project with these parameters; the result comes through the event handler. */
    public void export(ExportParam exportParam) {
        Logger.i(TAG, "export");
        if (mEventHandler != null) {
            mEventHandler.sendMessage(mEventHandler.obtainMessage(8, exportParam));
        }
    }

    /**
     * Message 5 stops through the current state, drops queued export, seek and error messages,
     * wakes stopSync, and then calls the listener with 0.
     */
    public void stop(final OnCompletionListener onStopListener) {
        Logger.i(TAG, "stop");
        if (mEventHandler != null) {
            mEventHandler.sendMessage(mEventHandler.obtainMessage(EVENT_STOP, onStopListener));
        }
    }

    /**
     * Waits up to 2 s for the stop to run; when the event thread is dead only logs.
     */
    public void stopSync() {
        Logger.i(TAG, "stopSync");
        if (mHanlderThread.isAlive()) {

            mEventHandler.stopSync();
        } else {
            Logger.i(TAG, " stopSync Thread is dead ---------nobody exit");
        }
        Logger.i(TAG, "stopSync done");
    }

    OnSurfaceChangeListener mOnSurfaceChangeListener;
    public void setOnSurfaceChangeListener(OnSurfaceChangeListener listener) {
        mOnSurfaceChangeListener = listener;
    }

    /**
     * The main layer and every overlay share this holder; mVideoProject must be set.
     */
    public void setSharedEGLHolder(EGLHolder eglHolder) {
        Logger.i(TAG, "setSharedEGLHolder " + eglHolder);
        mMainlayer.setSharedEGLHolder(eglHolder);
        List<OverlayItem> overList = mVideoProject.getOverlayItemList();
        for (int i = 0; i<overList.size(); i++) {
            overList.get(i).setSharedEGLHolder(eglHolder);
        }
    }

    /**
     * Same coalesced reload as onDataChanged.
     */
    public void updateProject() {
        Logger.i(TAG, "updateProject");
        if (mEventHandler != null) {
            mEventHandler.removeMessages(EVENT_SEEK);
            mEventHandler.removeMessages(EVENT_PAUSE);
            mEventHandler.removeMessages(EVENT_DONE);
            if (!mEventHandler.hasMessages(EVENT_SET_PROJECT)) {
                mLoadProjecting = true;
                mEventHandler.sendEmptyMessage(EVENT_SET_PROJECT);
            }
        }
    }

    /**
     * Sets the project, queues one load and registers for its changes; the load itself runs later
     * on the event thread.
     */
    public void setProject(VideoProject videoProject) {
        Logger.i(TAG, "setProject " + videoProject.hashCode());
        mVideoProject = videoProject;
        mEventHandler.removeMessages(EVENT_SEEK);
        mEventHandler.removeMessages(EVENT_PAUSE);
        mEventHandler.removeMessages(EVENT_DONE);
        if (!mEventHandler.hasMessages(EVENT_SET_PROJECT)) {
            mLoadProjecting = true;
            mEventHandler.sendEmptyMessage(EVENT_SET_PROJECT);
        }
        mVideoProject.addDataChangeListener(this);
    }

    /**
     * Reloads the effects of overlays and the main layer, then reads the duration again after the
     * effects are loaded.
     */
    public void updateEffect() {
        List<OverlayItem> overList = mVideoProject.getOverlayItemList();
        for (int i = 0; i<overList.size(); i++) {
            overList.get(i).reloadEffect();
        }
        mMainlayer.loadEffect();
        nDurationMs = mMainlayer.getDuration();
    }

    /**
     * Only during export with interval pacing. Each clip queries a rate from the temperature and
     * the seconds since export began, and every result other than -1 is applied and makes the
     * render thread recompute its interval.
     */
    public void updateTemperatureWhenExport(double temperature) {
        if (mState == mExportState) {
            if (mVideoProject != null && mVideoProject.isNeedExportInterval()) {
                for (Clip clip : mVideoProject.getPrimaryItems()) {
                    int exportRate = TemperatureStrategyManager.getInstance().queryExportRate(clip.getWidth(), clip.getHeight(), temperature,
                            (int) ((SystemClock.uptimeMillis() - mExportState.mTimeMS) / 1000L), mMovieExportRate);
                    if (exportRate != -1) {
                        setMovieExportRate(exportRate);
                        if (mRenderThread != null) {
                            mRenderThread.updateExportInterval();
                        } else {
                            Logger.w(TAG, "ignore refreshVideo render thread stoped");
                        }
                    }
                }
            }
        }
    }

    @Override
    public void setVideoSurface(Surface surface, int width, int height) {
        LogUtils.logInfoPair("setVideoSurface ", width, "x", height, TAG);
        // An unchanged surface and size are ignored; the fields are updated on the caller's thread
        // before the message, and a queued change is replaced.
        if (mSurface == surface && nSurfaceWidth == width && nSurfaceHeight == height) {
            LogUtils.logInfoPair("setVideoSurface no change width ", width, " height ", height, TAG);
            return;
        }
        mSurface = surface;
        nSurfaceWidth = width;
        nSurfaceHeight = height;
        if (mEventHandler != null) {
            mEventHandler.removeMessages(EVENT_SURFACE_CHANGED);
            mEventHandler.sendMessage(mEventHandler.obtainMessage(EVENT_SURFACE_CHANGED, width, height, surface));
        }
    }

    @Override
    public void surfaceDestroyed() {
        Logger.i(TAG, "surfaceDestroyed");
        if (mEventHandler != null) {
            // Message 23 lets the state stop playback and forget the surface; export only forgets
            // it.
            mEventHandler.sendEmptyMessage(EVENT_SURFACE_DESTROYED);
        }
    }
    private final static int EVENT_SEEK = 1;

    private static final int EVENT_SURFACE_DESTROYED = 23;
    private final static int EVENT_PAUSE = 12;

    /**
     * Hosts the event looper. The constructor holds mLock while starting and waiting, so the
     * signal sent once the handler exists is not missed. The main pbuffer EGL context is made
     * current before the loop starts, so every message runs with it current.
     */
    public class EventHandleThread extends Thread {
        EventHandler mHandler;
        Looper mLooper;
        Lock mLock = new ReentrantLock();
        Condition mCondition = mLock.newCondition();

        public EventHandler getHandler() {
            return mHandler;
        }

        // Starts the thread and blocks until its looper and handler are ready
        public EventHandleThread() {
            try {
                mLock.lock();
                this.start();
                mCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "EventHandleThread constructor exception " + e);
            } finally {
                mLock.unlock();
            }
        }

        public void quit() {
            // quitSafely still runs messages already due before the looper exits.
            mLooper.quitSafely();
        }

        @Override
        public void run() {
            this.setName("EventHandler");
            Logger.i(TAG, "EventHandleThread start");
            try {
                mLock.lock();
                Looper.prepare();

                mLooper = Looper.myLooper();
                mHandler = new EventHandler(mLooper, VideoFactory.this);
                mCondition.signal();
            } finally {
                mLock.unlock();
            }

            try {
                mMainEGLHolder = EGLHolder.createEGLHolder(mSurfaceConfig);
                mMainEGLHolder.createPBufferSurface(0, 0);
                mMainEGLHolder.makeCurrent(mMainEGLHolder.getPBufferSurface());
            } catch (Exception e) {
                LogUtils.logErrorException("EventHandleThread createEGLHolder fiailed! ", e, TAG);
                // An EGL failure is reported as a play failure with HW_NOT_ENOUGH_MEMORY; the loop
                // still runs.
                mEventNotify.notifyPlayFail(ErrorCode.HW_NOT_ENOUGH_MEMORY.getValue(), 0);
            }

            Looper.loop();
            if (mMainEGLHolder != null) {
                mMainEGLHolder.release();
            }
            mHandler = null;
            Logger.i(TAG, "EventHandleThread end");
        }
    }

    public void setMovieFocusPoint(int x, int y) {
        if (mRenderThread != null) {
            mRenderThread.setFocusPoint(x, y);
        }
    }
    public int StateIdle;
    public int StateRun;
    PreparedState mPrepareSate;

    /**
     * Holds the factory through a WeakReference, so messages arriving after it is collected are
     * dropped.
     */
    public static class EventHandler extends Handler {
        WeakReference<VideoFactory> mVideoFactoryRef;
        /**
         * Per-track seek completion: message 3 with arg1 0 is video and anything else audio, and
         * onSeekComplete runs when both are set; message 12 clears both.
         */
        boolean bVideoSeekComplete = false;
        boolean bAudioSeekComplete = false;
        Lock mLock = new ReentrantLock();
        Condition mCondition = mLock.newCondition();

        Lock mRelaseLock = new ReentrantLock();
        Condition mReleaseCondition = mRelaseLock.newCondition();

        public EventHandler(Looper looper, VideoFactory videoFactory) {
            super(looper);
            mVideoFactoryRef = new WeakReference<>(videoFactory);
        }

        @Override
        public void handleMessage(Message event) {
	        VideoFactory videoFactory = mVideoFactoryRef.get();
            if (videoFactory == null) {
                Logger.w(TAG, "EventHandler invalid state");
                return;
            }

            switch (event.what) {
                case 1: // EventSeeK
                    LogUtils.logInfoString(new StringBuilder("handle EventSeeK to ").append(event.arg1).append(" in state "), videoFactory.mState.mStateName, TAG);
                    videoFactory.mState.onSeek(event.arg1);
                    // Time-change notices still queued from before the seek are dropped.
                    if(hasMessages(6)){
                        removeMessages(6);
                    }
                    break;
                case 6: // EventTimeChange
                    // A time change is not reported while a seek is queued, so an old position
                    // does not reach the app.
                    if(!hasMessages(1)) {
                        videoFactory.mEventNotify.notifyTimeChange(event.arg1);
                    }
                    break;
                case 2: // EventPlayComplete
                    Logger.i(TAG, "handle EventPlayComplete");
                    videoFactory.mState.onPlayEnd();
                    break;
                case 12: // EventSourceSeekComplete
                    Logger.i(TAG, "EventSourceSeekComplete");
                    bVideoSeekComplete = false;
                    bAudioSeekComplete = false;
                    videoFactory.mState.onSourceSeekComplete();
                    break;
                case 3: // EventTrackSeekComplete
                    Logger.i(TAG, "EventTrackSeekComplete track " + (event.arg1 == 0 ? "video" : "audio"));
                    if(event.arg1 == 0)
                    {
                        bVideoSeekComplete = true;
                    }
                    else
                    {
                        bAudioSeekComplete = true;
                    }

                    if(bVideoSeekComplete && bAudioSeekComplete)
                        videoFactory.mState.onSeekComplete();
                    break;
                // Ends export through the state, then reports done with the first argument true
                // when errorCode is non-zero and obj's text as the third argument.
                case 7: { // EventExportComplete
                    LogUtils.logInfoBuilder(new StringBuilder("handle EventExportComplete errorcode "), event.arg1, TAG);
                    int errorCode = event.arg1;
                    Object errMsg = event.obj;
                    String errString = "";
                    if(errMsg != null){
                        errString = errMsg.toString();
                    }
                    videoFactory.mState.onPlayEnd();
                    videoFactory.mEventNotify.notifyEncodingDone(errorCode != 0, errorCode, errString);
                }
                    break;
                case 8: // EventExport
                    Logger.i(TAG, "EventExport");
                    videoFactory.mVideoProject.printProjectInfo();
                    videoFactory.nPreviewStartTimeMs = -1;
                    videoFactory.nPreviewEndtimeMs = -1;
                    {
                        videoFactory.mState.onExport((ExportParam) event.obj);
                    }
                    break;
                case 10: // EventPreivew
                    videoFactory.nPreviewStartTimeMs = -1;
                    videoFactory.nPreviewEndtimeMs = -1;
                    videoFactory.mState.onPreview();
                    break;
                // Stop: after the state stops, queued pause, resume, completion, seek, error and
                // time messages are dropped, and stopSync's waiter is woken.
                case 5: //EventStopSync
                    videoFactory.nPreviewStartTimeMs = -1;
                    videoFactory.nPreviewEndtimeMs = -1;
                    videoFactory.mState.onStop(false);
                    this.removeCallbacksAndMessages(17);
                    this.removeCallbacksAndMessages(18);
                    this.removeCallbacksAndMessages(2);
                    this.removeCallbacksAndMessages(7);
                    this.removeCallbacksAndMessages(11);
                    this.removeCallbacksAndMessages(12);
                    this.removeCallbacksAndMessages(3);
                    this.removeCallbacksAndMessages(6);
                    this.removeCallbacksAndMessages(19);
                    this.removeCallbacksAndMessages(20);
                    this.removeCallbacksAndMessages(6);
                    try{
                        mLock.lock();
                        mCondition.signalAll();
                    }finally {
                        mLock.unlock();
                    }

                    videoFactory.mEventNotify.notifyComplete((VideoFactory.OnCompletionListener)event.obj, 0);
                    break;
                case 11: // EventPercentageChange
                    videoFactory.mEventNotify.notifyPercentChange(event.arg1);
                    break;
                case 13: // update effect and refresh the frame
                    videoFactory.updateEffect();
                    videoFactory.refreshVideo();
                    videoFactory.mEventNotify.notifyUpdateEffectDone();
                    break;
                case 14: // release GL objects
                    videoFactory.mVideoProject.releaseGLObjects();
                    break;
                case 19: // EventMediaError
                case 20: // EventGlError
                    // arg1 is the error code and arg2 the clip index; obj's text becomes the
                    // message.
                    videoFactory.mState.onError(event.arg1, event.arg2, event.obj.toString());
                    break;
                case 9: // EventLoadProject
                    {
                        Logger.i(TAG, "handle EventLoadProject");
                        videoFactory.mState.loadProject();
                        // Seek completions queued before the reload are dropped.
                        if(hasMessages(12)) {
                            removeMessages(12);
                        }
                        if(hasMessages(3)) {
                            removeMessages(3);
                        }
                    }
                    break;
                case 16: // EventSetTime
                    {
                        int trimStartTime = event.arg1;
                        int trimEndTime = event.arg2;
                        // Trim is on only when 0 <= start < end.
                        boolean bSetTrim = trimStartTime >= trimEndTime || trimStartTime < 0 ? false : true;
                        videoFactory.bSetTrimTime = bSetTrim;
                        videoFactory.nStartTime = trimStartTime;
                        videoFactory.nEndTime = trimEndTime;
                        videoFactory.mState.loadProject();
                    }
                    break;
                case 15: // EventStartSeek
                    {
                        int startTime = event.arg1;
                        int endTime = event.arg2;
                        videoFactory.nPreviewStartTimeMs = startTime;
                        videoFactory.nPreviewEndtimeMs = endTime;
                        videoFactory.mState.onStartSeek(startTime);
                    }
                    break;
                case 17: // EventPause
                    videoFactory.mState.onPause();
                    break;
                case 18: // EventResume
                    videoFactory.mState.onResume();
                    break;
                // Runs onRelease and wakes the release waiter, then quits this looper and clears
                // the references, so later public calls find a null handler.
                case 21: // EventRelease
                    try{
                        mRelaseLock.lock();
                        videoFactory.mState.onRelease();
                        removeCallbacksAndMessages(null);
                        mReleaseCondition.signalAll();
                    }finally {
                        mRelaseLock.unlock();
                    }

                    videoFactory.mHanlderThread.quit();
                    videoFactory.mHanlderThread = null;
                    videoFactory.mEventHandler = null;
                    break;
                case 22: // EventSurfaceChanged
                    videoFactory.mState.onSurfaceChanged((Surface) event.obj, event.arg1, event.arg2);
                    break;
                case 23: // EventSurfaceDestroy
                    videoFactory.mState.onSurfaceDestroy();
                    break;
                case 24: // EventClipFastSeek
                    Logger.i(TAG, "handle EventClipFastSeek");
                    videoFactory.mState.onClipFastSeek(event.arg1, event.arg2, event.obj);
                    break;
                case 25: // EventClipFastSeekComplete
                    Logger.i(TAG, "handle EventClipFastSeekComplete");
                    {
                        if(event.obj != null) {
                            videoFactory.mState.onSeekComplete((Bitmap)event.obj);
                        }else {
                            videoFactory.mState.onSeekComplete(null);
                        }
                    }
                    break;
                case 26: // EventCancelClipFastSeek
                        videoFactory.mState.onCancelClipFastSeek();
                    break;
                case 27: // EventSetMute
                    videoFactory.mState.onSetMute(event.arg1 == 1);
                    break;
                case 28: // EventSeekTimeOut
                    // Reports the static counter, not the seek time.
                    VideoFactoryReporter.reportSeekTimeOut(VideoFactory.SeekTimeoutCheck);
                    break;
                case 29: // EventUpdateEffectLater
                    {
                        videoFactory.updateEffect();
                        videoFactory.mEventNotify.notifyUpdateEffectDone();
                    }
                    break;
                case 30: // EventWaterMarkChanged
                    videoFactory.mState.onWaterMarkChanged();
                    break;
                default:
                    break;
            }
        }

        /**
         * Called from the render thread for every presented frame; the notice is posted to the
         * event thread as message 6.
         */
        public void onTimeChanged(int curtime) {
            if(Logger.getIsDebug()) {
                LogUtils.logDebug(new StringBuilder("timechanged "), curtime, TAG);
            }
            sendMessage(this.obtainMessage(6, curtime, 0));

        }

        /**
         * The lock is taken before posting, so message 5's signal cannot come before the 2 s wait
         * begins.
         */
        public void stopSync() {
            try {
                mLock.lock();
                this.sendEmptyMessage(5);
                mCondition.awaitNanos(2 * 1000 * 1000 * 1000L);
            } catch (InterruptedException e) {
                Logger.e(TAG, "EventHandler stopSync exception " + e);
            }finally {
                mLock.unlock();
            }
        }

        /**
         * Same pattern with a 3 s wait; the event thread may still be finishing when the wait
         * times out.
         */
        public void release() {
            try {
                mRelaseLock.lock();
                Logger.i(TAG, "release");
                this.sendEmptyMessage(21);
                mReleaseCondition.awaitNanos(3 * 1000 * 1000 * 1000L);
                Logger.i(TAG, "release done");
            } catch (InterruptedException e) {
                Logger.e(TAG, "EventHandler release exception " + e);
            }finally {
                mRelaseLock.unlock();
            }
        }
    }

    /**
     * State before any project is loaded: previews are refused, and onPrepare and loadProject lead
     * to Prepared.
     */
    public class InitSate extends VideoState {
        private final String TAG ;

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_InitSate").toString();
        }

        public InitSate() {
            super();
            mStateName = "Init";
        }

        @Override
        public void onPrepare() {
            changeToState(mPrepareSate);
        }

        @Override
        public void onPreview() {
            Logger.e(TAG, "onPreview project not loaded");
        }

        @Override
        public void onStop(boolean callbackFlag) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "onStop in Init state");
            }
        }
    }

    /**
     * Loaded and idle. On entry it reads the duration and reports the idle external state; play or
     * resume starts playback, seeking first to the trim start when a trim is set.
     */
    public class PreparedState extends VideoState {
        private final String TAG ;

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_PreparedState").toString();
        }

        public PreparedState() {
            super();
            mStateName = "Prepared";
        }

        @Override
        public void enterState(StateMachine.StateParam stateParam) {
            super.enterState(stateParam);
            nDurationMs = mMainlayer.getDuration();
            changeExternalState(StateIdle);
            if(Logger.getIsDebug()){
                LogUtils.logDebug(new StringBuilder("Prepare done duration"), nDurationMs, TAG);
            }
        }

        @Override
        public void onPreview() {
            LogUtils.logInfoString(new StringBuilder("startPreview in state "), mStateName, TAG);

            if (bSetTrimTime) {
                 if (Logger.getIsDebug()) {
                     LogUtils.logDebug(new StringBuilder("start seek "), nStartTime, TAG);
                 }
                 changeToState(mSeekingState, nStartTime, 1, null);
            } else {
                 changeToState(mPlayState);
            }
        }

        @Override
        public void onResume() {
            Logger.w(TAG, "Resume in state " + mStateName);
            if (bSetTrimTime) {
                if (Logger.getIsDebug()) {
                    LogUtils.logDebug(new StringBuilder("start seek "), nStartTime, TAG);
                }
                changeToState(mSeekingState, nStartTime, 1, null);
            } else {
                changeToState(mPlayState);
            }
        }
    }

    /**
     * Playing: on entry the EOS flags are cleared before the threads start, both threads begin,
     * the start is reported only when the external state was not already running, and the sync
     * base is reset.
     */
    public class PlayState extends VideoState {
        private final String TAG ;

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_PlayState").toString();
        }

        public PlayState() {
            super();
            mStateName = "Playing";
        }

        @Override
        public void enterState(StateMachine.StateParam stateParam) {
            Logger.i(TAG, "start play");
            super.enterState(stateParam);
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.PLAYING);

            bVideoEos = false;
            bAudioEos = false;

            prepareThreads();

            mRenderThread.startProcess();
            mAudioThread.startProcess();
            if (mExternalState != StateRun) {
                mEventNotify.notifyPlayStart();
            }

            mSyncer.reset();
            changeExternalState(StateRun);
        }

        @Override
        public void exitState() {
            VE.setVideoFactoryStateForCamera(
                    VE.VideoFactoryState.PLAYING,
                    VE.VideoFactoryState.PAUSE);
            super.exitState();
        }

        @Override
        public void onPause() {
            changeToState(mPauseState);
        }

        @Override
        public void onPreview() {
            Logger.w(TAG, "onPreview in play state");
        }
    }

    /**
     * Export: on entry it sets up encoders and writers, seeks the sources to the first frame, and
     * starts encoding from onSourceSeekComplete. bTryFastExport allows one retry without fast
     * export after an error, and mTimeMS is the entry time used by temperature pacing.
     */
    public class ExportState extends VideoState {
        private final String TAG;
        ExportParam mExportParam = null;
        Surface mEncoderSurface;
        boolean bExporting = false;
        boolean bTryFastExport = true;
        boolean mExportError = false;
        long mTimeMS;

        @Override
        public void enterState(StateMachine.StateParam stateParam) {
            VE.releaseCameraSession();
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.EXPROT);
            this.mTimeMS = SystemClock.uptimeMillis();
            if (VideoEditorConfig.isEnableMoviePortrait()) {
                VideoFactory.this.mVideoProject.updateMovieICEffectParam(false);
            }
            if (VideoFactory.this.mVideoProject.isNeedExportInterval()) {
                TemperatureStrategyManager.getInstance().initialize();
            }
            VE.reopenCameraSession();
            VideoFactory videoFactory = VideoFactory.this;
            videoFactory.setSharedEGLHolder(videoFactory.mMainEGLHolder);
            Logger.d(this.TAG, "enterState: ExportState " + VideoFactory.this.mSurfaceConfig);
            this.mExportParam = (ExportParam) stateParam.object;
            VideoFactory videoFactory2 = VideoFactory.this;
            int i = 0;
            int i2 = videoFactory2.bSetTrimTime ? videoFactory2.nStartTime : 0;
            this.bTryFastExport = true;
            List<Clip> primaryItems = videoFactory2.mVideoProject.getPrimaryItems();
            int i3 = i;
            // Every primary clip runs in export mode at the export frame rate.
            while (i3 < primaryItems.size()) {
                Clip clip = primaryItems.get(i3);
                clip.setExportMode(true);
                clip.setRenderFrameRate(videoFactory2.nVideoFrameRate);
                i3++;
            }
            LogUtils.logInfoValue("ExportState enter seek time ", i2, this.TAG);
            // Any video overlay turns fast export off.
            List<OverlayItem> overlayItemList = VideoFactory.this.mVideoProject.getOverlayItemList();
            int i4 = i;
            while (true) {
                if (i4 >= overlayItemList.size()) {
                    break;
                } else if (overlayItemList.get(i4) instanceof VideoOverlay) {
                    this.bTryFastExport = false;
                    break;
                } else {
                    i4++;
                }
            }
            // Fast export is off on hardware names starting with "mt", on "qcom" in low-level
            // platforms, and elsewhere above 2073600 output pixels: 1920x1080 keeps it, 2560x1440
            // turns it off.
            String str = Build.HARDWARE;
            if (!str.toLowerCase().startsWith("mt")
                    && (!str.equalsIgnoreCase("qcom") || !VideoEditorConfig.isLowLevelPlatform())) {
                if (mExportParam.getEncodeWidth() * mExportParam.getEncodeHeight() > 2073600) {
                    this.bTryFastExport = false;
                }
            } else {
                this.bTryFastExport = false;
            }
            // Threads and writers from the previous state are stopped before proxies and encoders
            // are chosen.
            stopSourceAndThreads();
            VideoFactory.this.setExportMode2Clip(true, this.mExportParam.getEncodeWidth(), this.mExportParam.getEncodeHeight(), VideoFactory.this.nVideoFrameRate);
            VideoFactory videoFactory3 = VideoFactory.this;
            // "video/dolby-vision" falls back to "video/hevc" when no such encoder exists and full
            // edit is off.
            if (!videoFactory3.bFullDolbyEdit && videoFactory3.mVideoMime.equals("video/dolby-vision") && !VideoFactory.this.checkDVExport()) {
                Logger.w(this.TAG, "export to dolby-vision fail. convert to hevc.");
                VideoFactory.this.mVideoMime = "video/hevc";
            }
            this.bExporting = false;
            this.mExportError = false;
            ErrorCode errorCode = setupFileWriter(this.mExportParam, this.bTryFastExport);
            if (errorCode != ErrorCode.NONE) {
                Logger.e(this.TAG, "setupFileWriter failed " + errorCode.getValue());
                VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                return;
            }
            this.mEncoderSurface = VideoFactory.this.mVideoEncoder.getInputSurface();
            if (this.mEncoderSurface == null) {
                Logger.e(this.TAG, "get encoder surface failed");
                VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                return;
            }
            VideoFactory.this.mFileRecorder.start();
            MediaFileWriter mediaFileWriter = VideoFactory.this.mAudioFileRecorder;
            if (mediaFileWriter != null) {
                mediaFileWriter.start();
            }
            Logger.i(this.TAG, "iEncodeWidth x iEncodeHeight: " + this.mExportParam.getEncodeWidth() + "x" + this.mExportParam.getEncodeHeight() + " iRotate " + this.mExportParam.getRotate());
            VideoFactory videoFactory4 = VideoFactory.this;
            // The normal path seeks layers to the cover time, or to the trim start or 0, and
            // message 12 then calls startExport. The direct path sets the encoder surface on every
            // main clip, starts only the first and posts 12 at once.
            if (videoFactory4.bFullDolbyEdit || !videoFactory4.mVideoMime.equals("video/dolby-vision")) {
                VideoFactory videoFactory5 = VideoFactory.this;
                if (videoFactory5.nFirstFrameptsMS > 0) {
                    videoFactory5.seekSource(videoFactory5.nFirstFrameptsMS);
                    LogUtils.logInfoBuilder(new StringBuilder().append("enterState setCoverByTime seek to frameTime "), VideoFactory.this.nFirstFrameptsMS, this.TAG);
                } else {
                    LogUtils.logInfoValue("ExportState enter seek time ", i2, this.TAG);
                    VideoFactory.this.seekSource(i2);
                }
            } else {
                MediaClipOnDecoderStateListener mediaClipOnDecoderStateListener = new MediaClipOnDecoderStateListener();
                for (int i5 = 0; i5 < VideoFactory.this.mVideoProject.mMainCliplist.size(); i5++) {
                    Clip clip2 = VideoFactory.this.mVideoProject.mMainCliplist.get(i5);
                    clip2.setTargetSurface(this.mEncoderSurface);
                    clip2.setOnDecoderStateListener(mediaClipOnDecoderStateListener);
                    if (i5 == 0) {
                        clip2.startVideo();
                    }
                }
                LogUtils.logInfoString(new StringBuilder().append("ExportState sends EventSourceSeekComplete directly for "), VideoFactory.this.mVideoMime, this.TAG);
                VideoFactory.this.mEventHandler.sendEmptyMessage(12);
            }
            VideoFactoryReporter.reportExportEffect(VideoFactory.this.mVideoProject);
        }

        @Override
        public void exitState() {
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.PAUSE);
            super.exitState();
            this.bExporting = false;
            this.mExportError = false;
            this.mTimeMS = 0;
        }

        /**
         * Builds a stereo audio encoder, the video encoder and the writers. A size estimate above
         * 2147483648 bytes is passed to the video source, and a separate audio writer is made when
         * an audio path is given. It returns UNSUPPORT_AUDIO_CODEC or UNSUPPORT_VIDEO_CODEC when
         * an encoder fails.
         */
        public ErrorCode setupFileWriter(ExportParam exportParam, boolean z) {
            long estimateConvertedFileSize = VideoConverter.estimateConvertedFileSize(VideoFactory.this.getDuration(), exportParam.getEncodeBitrate());
            Logger.i(this.TAG, "setupFileWriter estimate FileSize " + estimateConvertedFileSize);
            boolean z2 = estimateConvertedFileSize > 2147483648L;
            VideoFactory.this.mAudioEncoder = MediaCodecSource.createAudioSource(VideoEditorConfig.getAudioSampleRate(), 2);
            if (VideoFactory.this.mAudioEncoder != null && VideoFactory.this.mAudioEncoder.isInitSuccess()) {
                EncoderParams encoderParams = new EncoderParams();
                if (VideoEditorConfig.isEnableMoviePortrait()) {
                    VideoFactory.this.mVideoProject.setMovieExportParams(encoderParams);
                }
                VideoFactory videoFactory = VideoFactory.this;
                videoFactory.mVideoEncoder = MediaCodecSource.createVideoSource(exportParam, exportParam.getEncodeWidth(), exportParam.getEncodeHeight(), exportParam.getEncodeBitrate(), videoFactory.nVideoFrameRate, videoFactory.mVideoMime, z, z2);
                if (VideoFactory.this.mVideoEncoder == null || !VideoFactory.this.mVideoEncoder.isInitSuccess()) {
                    return ErrorCode.UNSUPPORT_VIDEO_CODEC;
                }
                MediaFileWriterListener mediaFileWriterListener = new MediaFileWriterListener(exportParam.getStrExportAudioFile() != null);
                VideoFactory.this.mEncoderVideoFrameCount = 0;
                VideoFactory.this.mEncoderVideoDuration = 0;
                VideoFactory.this.mFileRecorder = new MediaFileWriter(exportParam.getStrExportFile(), exportParam.getRotate());
                if (VideoFactory.this.hasLocation) {
                    VideoFactory.this.mFileRecorder.setLocation(VideoFactory.this.mLatitude, VideoFactory.this.mLongitude);
                }
                VideoFactory.this.mFileRecorder.addVideoSource(VideoFactory.this.mVideoEncoder);
                if (exportParam.getStrExportAudioFile() != null) {
                    VideoFactory.this.mAudioFileRecorder = new MediaFileWriter(exportParam.getStrExportAudioFile());
                    VideoFactory.this.mAudioFileRecorder.addAudioSource(VideoFactory.this.mAudioEncoder);
                } else {
                    VideoFactory.this.mFileRecorder.addAudioSource(VideoFactory.this.mAudioEncoder);
                }
                // With a trim the file is the trimmed length: 2000–8000 gives 6000 ms; the
                // separate audio writer always gets the full duration.
                if (VideoFactory.this.bSetTrimTime) {
                    VideoFactory.this.mFileRecorder.setExportDuration(VideoFactory.this.nEndTime - VideoFactory.this.nStartTime);
                } else {
                    VideoFactory.this.mFileRecorder.setExportDuration(VideoFactory.this.nDurationMs);
                }
                VideoFactory.this.mFileRecorder.setOnCompletionListener(mediaFileWriterListener);
                VideoFactory.this.mFileRecorder.setOnExportPercentListener(mediaFileWriterListener);
                VideoFactory.this.mFileRecorder.setOnErrorListener(mediaFileWriterListener);
                VideoFactory.this.mFileRecorder.setOnEncoderParameterListener(mediaFileWriterListener);
                if (VideoEditorConfig.isEnableMoviePortrait()) {
                    VideoFactory.this.mFileRecorder.setMetaDataStream(VideoFactory.this.mVideoProject.getMetaDataStream());
                    VideoFactory.this.mFileRecorder.setM3aDebugMetaData(VideoFactory.this.mVideoProject.get3aDebugMeta());
                }
                if (VideoFactory.this.mAudioFileRecorder != null) {
                    VideoFactory.this.mAudioFileRecorder.setExportDuration(VideoFactory.this.nDurationMs);
                    VideoFactory.this.mAudioFileRecorder.setOnCompletionListener(mediaFileWriterListener);
                    VideoFactory.this.mAudioFileRecorder.setOnExportPercentListener(mediaFileWriterListener);
                    VideoFactory.this.mAudioFileRecorder.setOnErrorListener(mediaFileWriterListener);
                }
                return ErrorCode.NONE;
            }
            return ErrorCode.UNSUPPORT_AUDIO_CODEC;
        }

        @Override
        public void onPause() {
            Logger.i(this.TAG, "Pause export");
            VideoRenderThread videoRenderThread = VideoFactory.this.mRenderThread;
            if (videoRenderThread != null) {
                videoRenderThread.pause();
            }
            AudioThread audioThread = VideoFactory.this.mAudioThread;
            if (audioThread != null) {
                audioThread.pause();
            }
        }

        @Override
        public void onResume() {
            Logger.i(this.TAG, "resume export");
            VideoRenderThread videoRenderThread = VideoFactory.this.mRenderThread;
            if (videoRenderThread != null) {
                videoRenderThread.startProcess();
            }
            AudioThread audioThread = VideoFactory.this.mAudioThread;
            if (audioThread != null) {
                audioThread.startProcess();
            }
        }

        /**
         * Seeks are refused during export.
         */
        @Override
        public void onSeek(int i) {
            LogUtils.logError("Seek in export state pts ", i, this.TAG);
        }

        @Override
        public void onSourceSeekComplete() {
            // After a final error, later source-seek completions are ignored.
            if (this.mExportError) {
                LogUtils.logInfoBoolean(new StringBuilder("onSourceSeekComplete in export state with bExporting ").append(this.bExporting).append(" mExportError "), this.mExportError, this.TAG);
                return;
            }
            ErrorCode startExport = startExport();
            if (startExport != ErrorCode.NONE) {
                Logger.e(this.TAG, "startExport failed");
                VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, startExport.getValue(), 0));
            }
        }

        @Override
        public void onExport(ExportParam exportParam) {
            Logger.i(this.TAG, "exporting, ignore export event!");
        }

        /**
         * z is true when export ended normally; then the camera session and movie parameters are
         * left alone. Both paths stop writers and threads and return to Prepared.
         */
        @Override
        public void onStop(boolean z) {
            LogUtils.logInfoFlag("ExportState onStop ", z, this.TAG);
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.PAUSE);
            if (!z) {
                VE.releaseCameraSession();
            }
            super.onStop(z);
            if (!z) {
                if (VideoEditorConfig.isEnableMoviePortrait()) {
                    VideoFactory.this.mVideoProject.updateMovieICEffectParam(true);
                }
                VE.reopenCameraSession();
            }
        }

        /**
         * The first error while fast export is allowed switches it off and restarts writers and
         * sources from the trim start, dropping queued errors and seek completions. Any later
         * error posts message 7 with the code, which ends export as failed.
         */
        @Override
        public void onError(int i, int i2, String str) {
            Logger.e(this.TAG, "onRecordError " + i + " clip ID " + i2 + " need retry " + this.bTryFastExport);
            int i3 = 0;
            this.bExporting = false;
            boolean z = this.bTryFastExport;
            if (z) {
                this.bTryFastExport = !z;
                VideoFactory videoFactory = VideoFactory.this;
                int i4 = videoFactory.bSetTrimTime ? videoFactory.nStartTime : 0;
                stopSourceAndThreads();
                VideoFactory.this.mEventHandler.removeMessages(19);
                VideoFactory.this.mEventHandler.removeMessages(20);
                VideoFactory.this.mEventHandler.removeMessages(12);
                VideoFactory videoFactory2 = VideoFactory.this;
                if (!videoFactory2.bFullDolbyEdit && videoFactory2.mVideoMime.equals("video/dolby-vision") && !VideoFactory.this.checkDVExport()) {
                    Logger.w(this.TAG, "export to dolby-vision fail. convert to hevc.");
                    VideoFactory.this.mVideoMime = "video/hevc";
                }
                this.bExporting = false;
                this.mExportError = false;
                ErrorCode errorCode = setupFileWriter(this.mExportParam, this.bTryFastExport);
                if (errorCode != ErrorCode.NONE) {
                    Logger.e(this.TAG, "setupFileWriter failed " + errorCode.getValue());
                    VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                    return;
                }
                this.mEncoderSurface = VideoFactory.this.mVideoEncoder.getInputSurface();
                if (this.mEncoderSurface == null) {
                    Logger.e(this.TAG, "get encoder surface failed");
                    VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(20, errorCode.getValue(), 0, ErrorCodeUtils.getErrorMsg(errorCode.getValue())));
                    return;
                }
                VideoFactory.this.mFileRecorder.start();
                MediaFileWriter mediaFileWriter = VideoFactory.this.mAudioFileRecorder;
                if (mediaFileWriter != null) {
                    mediaFileWriter.start();
                }
                Logger.i(this.TAG, "iEncodeWidth x iEncodeHeight: " + this.mExportParam.getEncodeWidth() + "x" + this.mExportParam.getEncodeHeight() + " iRotate " + this.mExportParam.getRotate());
                VideoFactory videoFactory3 = VideoFactory.this;
                if (videoFactory3.bFullDolbyEdit || !videoFactory3.mVideoMime.equals("video/dolby-vision")) {
                    LogUtils.logInfoValue("ExportState enter seek time ", i4, this.TAG);
                    VideoFactory.this.seekSource(i4);
                    return;
                }
                MediaClipOnDecoderStateListener mediaClipOnDecoderStateListener = new MediaClipOnDecoderStateListener();
                while (i3 < VideoFactory.this.mVideoProject.mMainCliplist.size()) {
                    Clip clip = VideoFactory.this.mVideoProject.mMainCliplist.get(i3);
                    clip.setTargetSurface(this.mEncoderSurface);
                    clip.setOnDecoderStateListener(mediaClipOnDecoderStateListener);
                    if (i3 == 0) {
                        clip.startVideo();
                    }
                    i3++;
                }
                LogUtils.logInfoString(new StringBuilder().append("ExportState sends EventSourceSeekComplete directly for "), VideoFactory.this.mVideoMime, this.TAG);
                VideoFactory.this.mEventHandler.sendEmptyMessage(12);
                return;
            }
            this.mExportError = true;
            VideoFactory.this.mEventHandler.sendMessage(VideoFactory.this.mEventHandler.obtainMessage(7, i, 0, str));
        }

        /**
         * Reports the export duration, then stops with z = true.
         */
        @Override
        public void onPlayEnd() {
            VideoFactoryReporter.reportExportCost(VideoFactory.this.mExportStartTime, System.currentTimeMillis());
            Logger.i(this.TAG, "export complete");
            onStop(true);
        }

        /**
         * Only records the new view surface; the render thread keeps drawing into the encoder
         * surface.
         */
        @Override
        public void onSurfaceChanged(Surface surface, int i, int i2) {
            StringBuilder builder = new StringBuilder("onSurfaceChanged in state ");
            builder.append(this.mStateName).append(" width ").append(i).append(" height ");
            LogUtils.logInfoBuilder(builder, i2, this.TAG);
            VideoFactory videoFactory = VideoFactory.this;
            if (videoFactory.mSurface == surface && videoFactory.nSurfaceWidth == i && videoFactory.nSurfaceHeight == i2) {
                LogUtils.logInfoPair("setVideoSurface no change width ", i, " height ", i2, this.TAG);
                return;
            }
            videoFactory.mSurface = surface;
            videoFactory.nSurfaceWidth = i;
            videoFactory.nSurfaceHeight = i2;
        }

        /**
         * Only clears the surface fields; export continues.
         */
        @Override
        public void onSurfaceDestroy() {
            LogUtils.logInfoString(new StringBuilder().append("onSurfaceDestroy in state "), this.mStateName, this.TAG);
            VideoFactory videoFactory = VideoFactory.this;
            videoFactory.mSurface = null;
            videoFactory.nSurfaceWidth = 0;
            videoFactory.nSurfaceHeight = 0;
        }

        {
            TAG = new StringBuilder().append(VideoFactory.TAG).append("_ExportState").toString();
        }

        public ExportState() {
            super();
            mStateName = "Export";
        }

        /**
         * True only when every primary item is a MediaClip with the first clip's size and
         * rotation. It then writes the rotation into the export parameters and swaps the encode
         * size for 90 or 270: 1920x1080 at 90 becomes 1080x1920.
         */
        public boolean checkDVExport() {

            List<Clip> items = mVideoProject.getPrimaryItems();

            if (items == null || items.size() <= 0) {
                return false;
            }

            Clip mainclip = items.get(0);
            int width = mainclip.getWidth();
            int height = mainclip.getHeight();
            int rotate = mainclip.getRotate();
            LogUtils.logInfoBuilder(new StringBuilder("checkDVExport width ").append(width).append(" height ").append(height).append(" rotate "), rotate, TAG);

            // every primary item must be a media clip with the first clip's size and rotation
            boolean bDV = true;
            for (int i = 0; i < items.size(); i++) {
                Clip item = items.get(i);
                if (item instanceof MediaClip) {
                    if (width != item.getWidth() || height != item.getHeight() || rotate != item.getRotate()) {
                        bDV = false;
                        break;
                    } else if (i == items.size() - 1) {
                        bDV = true;
                    }
                } else {
                    bDV = false;
                    break;
                }
            }

            if (!bDV) {
                return false;
            }
            if (rotate == 90 || rotate == 270) {
                int width1 = this.mExportParam.getEncodeWidth();
                int height1 = this.mExportParam.getEncodeHeight();
                this.mExportParam.setEncodeWidth(height1);
                this.mExportParam.setEncodeHeight(width1);
            }
            this.mExportParam.setRotate(rotate);
            return true;
        }

        /**
         * Creates writers only if none exist, because the enter and retry paths already made them.
         * It starts layers and an export render thread on the encoder surface, makes the render
         * thread the sync master, and seeks both threads when a trim start is above 0.
         */
        public ErrorCode startExport() {
            Logger.i(TAG, "start export bTryFastExport " + bTryFastExport);
            bVideoEos = false;
            bAudioEos = false;
            if (mFileRecorder == null) {
                ErrorCode err = setupFileWriter(mExportParam, bTryFastExport);
                Logger.i(TAG, "iEncodeWidth x iEncodeHeight: " + mExportParam.getEncodeWidth() + "x" + mExportParam.getEncodeHeight());
                if (err != ErrorCode.NONE) {
                    Logger.e(TAG, "setupFileWriter failed " + err.getValue());
                    return err;
                }
                mEncoderSurface = mVideoEncoder.getInputSurface();
                mFileRecorder.start();
                if (mAudioFileRecorder != null) {
                    mAudioFileRecorder.start();
                }
            }
            if (mEncoderSurface == null) {
                Logger.e(TAG, "get encoder surface failed");
                return ErrorCode.EXPORT_VIDEO_ENC_FAIL;
            }
            mTimeSource = null;
            mSyncer = new AVSyncer();
            mMainlayer.start();
            if (mBGMLayer != null) {
                mBGMLayer.start();
            }

            for (int i = 0; i < mAudioLayers.size(); i++) {
                mAudioLayers.get(i).start();
            }

            if (mRenderThread == null) {
                mRenderThread = new VideoRenderThread(false);
            }

            mRenderThread.setupSurface(mEncoderSurface, mExportParam.getEncodeWidth(), mExportParam.getEncodeHeight());
            //创建音频消费者
            if (mAudioThread == null) {
                mAudioThread = new AudioThread(mAudioEncoder);
            }

            //以渲染线程作为音视频同步的主时钟
            mSyncer.setMaster(mRenderThread);

            if (bSetTrimTime && nStartTime > 0) {
                Logger.i(TAG, "startExport seek audio video to trim start " + nStartTime);
                mAudioThread.seekTo(nStartTime);
                mRenderThread.seekTo(nStartTime);
            }

            mRenderThread.startProcess();

            // Audio waits while a cover-by-time frame is pending; the second startExport after
            // that frame starts it.
            if (nFirstFrameptsMS == 0) {
                mAudioThread.startProcess();
            }
            bExporting = true;
            return ErrorCode.NONE;
        }
    }
    MediaCodecSource mVideoEncoder;
    MediaFileWriter mAudioFileRecorder;
    long mExportStartTime;
    //状态机
    ClipFastSeekingState mClipFastSeekingState;//空闲状态

    //预览框发起的Seek目标时间点，实时获取
    int nSeekTimeMs;

    /**
     * Two-phase seek. The layers seek first, then both threads; a target that arrives meanwhile
     * re-seeks video only, and audio seeks once more at the final position. At the end it goes to
     * Playing, ClipFastSeeking or Paused.
     */
    public class SeekingState extends VideoState {
        private final String TAG = VideoFactory.TAG + "_SeekingState";
        boolean bNeedStart = false;

        // 1610612736 = 视频(1073741824) | 音频(536870912)
        int mSeekFormat = 1610612736;
        int mSeekedFormat = 0;
        int mPendingSeekPos = -1;
        Lock mSeekLock = new ReentrantLock();
        final LayerSeekAction mListener = new LayerSeekAction();
        int mClipFastSeekingPendingPos = -1;
        int mClipFastSeekingParam2 = -1;
        Pair<Size, Clip> mFastSeekingPair = null;


        public SeekingState() {
            mStateName = "Seeking";
        }

        /**
         * param1 is the target and param2 == 1 means play afterwards. Both threads are stopped and
         * the player flushed before the sources seek, so nothing renders during the seek.
         */
        @Override
        public void enterState(StateMachine.StateParam param) {
            super.enterState(param);

            synchronized (this) {
                nSeekTimeMs = param.param1;
            }
            //同步状态显示给camera
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.SEEK);
            bNeedStart = param.param2 == 1;
            Logger.i(TAG, "SeekingState enter seek time " + param.param1 + " bNeedStart " + bNeedStart);
            prepareThreads();
            //Seek后要刷空当前缓存的音频数据
            mAudioPlayer.flush();
            //停止正在运行的消费者
            mRenderThread.stopProcess();
            mAudioThread.stopProcess();
            //设置回调，并执行定位
            mSeekFormat = 1610612736;
            seekSource(mListener, nSeekTimeMs, mSeekFormat);
            mSeekedFormat = mSeekFormat;
        }

        @Override
        public void exitState() {
            //同步状态显示给camera
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.SEEK,
                    VE.VideoFactoryState.PAUSE);
            mPendingSeekPos = -1;
            bNeedStart = false;
            mClipFastSeekingPendingPos = -1;
            mClipFastSeekingParam2 = -1;
            mFastSeekingPair = null;
            super.exitState();
        }

        @Override
        public void onStartSeek(int nPos) {
            Logger.i(TAG, "onStartSeek in seeking " + nPos);
            onSeek(nPos);
            bNeedStart = true;
        }

        @Override
        public void onPause() {
            Logger.i(TAG, "onPause in Seeking");
            bNeedStart = false;
        }

        @Override
        public void onPreview() {
            Logger.i(TAG, "onPreview in Seeking");
            bNeedStart = true;
        }

        @Override
        public void onResume() {
            Logger.i(TAG, "Resume in Seeking state");
            bNeedStart = true;
        }

        /**
         * A target equal to the current one is dropped; any other is applied only when the running
         * seek completes.
         */
        @Override
        public void onSeek(int nPos) {
            Logger.i(TAG, "Seeking state onSeek to " + nPos);
            mPendingSeekPos = nPos;
            //如果nPos和当前seek的时间是同一个时间，就不要重复做了
            if (mPendingSeekPos == nSeekTimeMs) {
                mPendingSeekPos = -1;
                return;
            }
            if (mPendingSeekPos != -1) {
                boolean isPreviewMode = mRenderThread.isPreviewMode;
            }
        }

        /**
         * Threads seek only for the tracks in the current format; the other track is reported done
         * at once, so EventHandler's two flags still complete.
         */
        @Override
        public void onSourceSeekComplete() {
            Logger.i(TAG, "onSourceSeekComplete " + nSeekTimeMs);
            if (VE.formatContain(mSeekFormat, 1073741824)) {
                mRenderThread.seekTo(nSeekTimeMs);
            } else {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(3, 0, 0));
            }
            if (VE.formatContain(mSeekFormat, 536870912)) {
                mAudioThread.seekTo(nSeekTimeMs);
            } else {
                mEventHandler.sendMessage(mEventHandler.obtainMessage(3, 1, 0));
            }
        }

        @Override
        public int getCurrentPosition() {
            //seek时获取当前时间，要么是pending位置，要么是seek目标位置，要么是当前视频输出位置
            synchronized (this) {
                if (mPendingSeekPos != -1) {
                    Logger.i(TAG, "getCurrentPosition in seeking, return mPendingSeekPos " + mPendingSeekPos);
                    return mPendingSeekPos;
                } else if (nSeekTimeMs != -1) {
                    Logger.i(TAG, "getCurrentPosition in seeking, return nSeekTimeMs " + nSeekTimeMs);
                    return nSeekTimeMs;
                } else {
                    Logger.i(TAG, "getCurrentPosition in seeking, return nVideoOutputPtsMs " + nVideoOutputPtsMs);
                    return nVideoOutputPtsMs;
                }
            }
        }

        @Override
        public void loadProject() {
            Logger.i(TAG, "loadProject stop seeking!");
            super.loadProject();
        }

        /**
         * Stored and started only after this seek ends without playback.
         */
        @Override
        public void onClipFastSeek(int pos, int needImage, Object opaque) {
            if (null != opaque) {
                try {
                    mClipFastSeekingPendingPos = pos;
                    mClipFastSeekingParam2 = needImage;
                    mFastSeekingPair = (Pair<Size, Clip>) opaque;
                } catch (Exception e) {
                    Logger.e(TAG, mStateName + " onClipFastSeek error " + e);
                }
            } else {
                Logger.e(TAG, "invalid onClipFastSeek, clip is null");
            }
        }

        @Override
        public void onCancelClipFastSeek() {
            Logger.i(TAG, "onCancelClipFastSeek in state " + mStateName);
            mClipFastSeekingPendingPos = -1;
            mClipFastSeekingParam2 = -1;
            mFastSeekingPair = null;
        }


        /**
         * A seek to 1000 that receives 3000 meanwhile re-seeks video to 3000, then audio alone at
         * 3000, then finishes. The finish cancels the timeout, rebases a paused player and reports
         * the target, which includes any trim offset.
         */
        @Override
        public void onSeekComplete() {
            Logger.i(TAG, "onSeekComplete state " + mStateName + " seek pts " + nSeekTimeMs + ",ExternalState=" + mExternalState + ",NeedStart=" + bNeedStart);
            try {
                mSeekLock.lock();
                //seek complete, 如果有pending，再触发一次seek，然后return
                if (mPendingSeekPos != -1) {
                    nSeekTimeMs = mPendingSeekPos;
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "mPendingSeekPos " + nSeekTimeMs + ", and need seek video again");
                    }
                    mSeekFormat = 1073741824;
                    seekSource(mListener, nSeekTimeMs, mSeekFormat);
                    mSeekedFormat = mSeekFormat;
                    mPendingSeekPos = -1;
                    return;
                }
                //音频尚未seek时，再单独seek一次音频
                if (!VE.formatContain(mSeekedFormat, 536870912)) {
                    if (Logger.getIsDebug()) {
                        Logger.d(TAG, "mPendingSeekPos " + nSeekTimeMs + ", and need seek audio again");
                    }
                    mSeekFormat = 536870912;
                    seekSource(mListener, nSeekTimeMs, mSeekFormat);
                    mSeekedFormat |= mSeekFormat;
                    return;
                }
            } finally {
                mSeekLock.unlock();
            }
            mEventHandler.removeMessages(28);
            mSyncer.reset();
            if (mAudioPlayer != null) {
                Logger.i(TAG, "onSeekComplete audio rebase pts " + nSeekTimeMs);
                mAudioPlayer.pause();
                mAudioPlayer.flush();
                mAudioPlayer.rebase(nSeekTimeMs);
            }

            mEventNotify.notifySetTimeDone(nSeekTimeMs);
            nSeekTimeMs = -1;
            if (bNeedStart) {
                bNeedStart = false;
                changeToState(mPlayState);
            } else if (mFastSeekingPair != null && mClipFastSeekingPendingPos != -1) {
                Logger.i(TAG, "change state from Seeking to ClipFastSeekingState");
                changeToState(mClipFastSeekingState, mClipFastSeekingPendingPos, mClipFastSeekingParam2, mFastSeekingPair);
            } else {
                changeToState(mPauseState);
            }
        }

        @Override
        public void onPlayEnd() {
            Logger.w(TAG, "onPlayEnd in seeking state");
        }
    }//SeekingState seek 结束

    /**
     * Renders one clip frame into a bitmap without moving the timeline. On entry threads stop and
     * the clip seeks; message 12 then sends the render thread's fast seek, and its bitmap returns
     * as message 25.
     */
    public class ClipFastSeekingState extends VideoState {
        private final String TAG = VideoFactory.TAG + "_FastSeekingState";
        Pair<Size, Clip> mSizeClipPair = null;
        int nClipFastSeekTimeMs = -1;
        int mIsOriginData = -1;

        int mClipFastSeekingPendingPos = -1;
        int mClipFastSeekingParam2 = -1;
        Pair<Size, Clip> mFastSeekingPair = null;

        int mPendingSeekPos = -1;

        public ClipFastSeekingState() {
            mStateName = "ClipFastSeekingState";
        }

        /**
         * param1 is the clip time, param2 the flag compared with -1 for original data, and object
         * the size and clip pair; a bad pair ends entry early.
         */
        @Override
        public void enterState(StateMachine.StateParam param) {
            super.enterState(param);
            synchronized (this) {
                nClipFastSeekTimeMs = param.param1;
                mIsOriginData = param.param2;
                try {
                    mSizeClipPair = (Pair<Size, Clip>) param.object;
                } catch (Exception e) {
                    Logger.e(TAG, mStateName + " enterState error " + e);
                    return;
                }
            }
            Logger.i(TAG, "ClipFastSeekingState enter seek time " + param.param1);
            prepareThreads();
            //停止正在运行的消费者
            mRenderThread.stopProcess();
            mAudioThread.stopProcess();
            clipFastSeekSource(nClipFastSeekTimeMs, mSizeClipPair.second);
        }

        @Override
        public void exitState() {
            mClipFastSeekingPendingPos = -1;
            mClipFastSeekingParam2 = -1;
            mFastSeekingPair = null;
        }

        @Override
        public void onPause() {
            Logger.i(TAG, "onPause in ClipFastSeekingState");
        }

        @Override
        public void onPreview() {
            Logger.i(TAG, "onPreview in ClipFastSeekingState");
        }

        @Override
        public void onResume() {
            Logger.i(TAG, "onResume in ClipFastSeekingState");
        }

        /**
         * A timeline seek arriving here is kept and handed to the base onSeek after the fast seek
         * completes.
         */
        @Override
        public void onSeek(int nPos) {
            Logger.i(TAG, "ClipFastSeekingState state onSeek " + nPos);
            mPendingSeekPos = nPos;
        }

        @Override
        public void onSourceSeekComplete() {
            Logger.i(TAG, "onSourceSeekComplete state " + mStateName + " seek pts " + nClipFastSeekTimeMs);
            //向render线程发快速seek命令
            mRenderThread.clipFastSeekTo(nClipFastSeekTimeMs, mIsOriginData, mSizeClipPair);
        }

        @Override
        public void onClipFastSeek(int pos, int needImage, Object opaque) {
            if (null != opaque) {
                try {
                    mClipFastSeekingPendingPos = pos;
                    mClipFastSeekingParam2 = needImage;
                    mFastSeekingPair = (Pair<Size, Clip>) opaque;
                } catch (Exception e) {
                    Logger.e(TAG, mStateName + " onClipFastSeek error " + e);
                }
            } else {
                Logger.e(TAG, "invalid onClipFastSeek, clip is null");
            }
        }

        @Override
        public void onCancelClipFastSeek() {
            Logger.i(TAG, "onCancelClipFastSeek in state " + mStateName);
            mClipFastSeekingPendingPos = -1;
            mClipFastSeekingParam2 = -1;
            mFastSeekingPair = null;
        }

        /**
         * A pending fast seek recycles this bitmap and seeks again. Otherwise the bitmap goes to
         * the capture listener, which then owns it, and the state runs the pending timeline seek
         * or moves to Paused.
         */
        @Override
        public void onSeekComplete(Bitmap bitmap) {

            Logger.i(TAG, "onSeekComplete state " + mStateName + " seek pts " + nClipFastSeekTimeMs + " Clip " + mSizeClipPair.second + " bitmap " + bitmap + " outSize:" + mSizeClipPair.first);
            //如果有pending,再触发一次快速seek
            if (mClipFastSeekingPendingPos != -1 && mFastSeekingPair != null) {
                nClipFastSeekTimeMs = mClipFastSeekingPendingPos;
                mSizeClipPair = mFastSeekingPair;
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "mPendingSeekPos " + mClipFastSeekingPendingPos + ", and need seekSource again " + mStateName);
                }
                if (bitmap != null) {
                    bitmap.recycle();
                }
                clipFastSeekSource(nClipFastSeekTimeMs, mSizeClipPair.second);
                mClipFastSeekingPendingPos = -1;
                mFastSeekingPair = null;
                return;
            }

            if (mBitmapCaptureNotify != null) {
                mBitmapCaptureNotify.onBitmapCaptureNotify(bitmap, nClipFastSeekTimeMs);
            }
            mSyncer.reset();
            nClipFastSeekTimeMs = -1;
            mIsOriginData = -1;
            Logger.i(TAG, "onSeekComplete event done in state " + mStateName);
            if (mPendingSeekPos != -1) {
                super.onSeek(mPendingSeekPos);
                mPendingSeekPos = -1;
                return;
            }else{
                changeToState(mPauseState);
            }
        }
    }//ExportState

    /**
     * Paused: on entry the render thread, audio thread and player pause and the external state
     * becomes idle; resume or play leads to Playing.
     */
    public class PauseState extends VideoState {
        private final String TAG = VideoFactory.TAG + "_PauseState";

        public PauseState() {
            mStateName = "Paused";
        }

        @Override
        public void enterState(StateMachine.StateParam param) {
            super.enterState(param);
            Logger.i(TAG, "pause enter");
            VE.setVideoFactoryStateForCamera(VE.VideoFactoryState.PAUSE);
            if (mRenderThread != null) {
                mRenderThread.pause();
            }
            if (mAudioThread != null) {
                mAudioThread.pause();
            }
            if (mAudioPlayer != null) {
                mAudioPlayer.pause();
            }
            changeExternalState(StateIdle);
        }

        @Override
        public void onResume() {
            Logger.i(TAG, "resume play");
            changeToState(mPlayState);
        }

        @Override
        public void onPreview() {
            Logger.i(TAG, "startPreview in PauseState");
            changeToState(mPlayState);
        }

        @Override
        public void onPause() {
            Logger.i(TAG, "onPause in PauseState");
        }
    }
    Theme mTheme;

    //各状态的基类
    public abstract class VideoState extends StateMachine {
        String mStateName;

        /**
         * Passes the second value on as the fast-seek state's param2, which the render thread
         * compares with -1.
         */
        public void onClipFastSeek(int clipSeekTime, int clipIndex,Object clip){
            if(clip==null){
                Logger.e(TAG,"invalid onClipFastSeek, clip is null");
                return;
            }
            Logger.i(TAG,"onClipFastSeek in state "+mStateName+" pts "+clipSeekTime+" clip@"+clip.hashCode());
            changeToState(mClipFastSeekingState,clipSeekTime,clipIndex,clip);
        }
      
        public void onCancelClipFastSeek() {
            Logger.i(TAG, "onCancelClipFastSeek in state " + mStateName);
        }

        public void onSeekComplete() {
            Logger.w(TAG, "onSeekComplete in state " + mStateName);
        }
        public void onSeekComplete(Bitmap bitmap) {
            Logger.w(TAG, "onSeekComplete in state " + mStateName);
        }
        /**
         * Switching to the current state does nothing, so enterState never runs twice in a row.
         * mState is set before enterState, so checks on mState during entry already see the new
         * state.
         */
        @Override
        public void changeToState(StateMachine vstate, int param0, int param1, Object param2) {
            if (mState != vstate) {
                exitState();
                mState = (VideoState) vstate;
                StateParam state_param = new StateParam(param0, param1, param2);
                mState.enterState(state_param);
            }
        }
        /**
         * Reports the failure without changing state.
         */
        public void onError(int errno,int clipIndex,String message) {
            Logger.e(TAG,"VideoState onError "+errno+" clip ID "+clipIndex+" in state"+mStateName);
            mEventNotify.notifyPlayFail(errno,clipIndex);
        }
        @Override
        public void enterState(StateParam state_param) {
            Logger.i(TAG, "enter state " + mStateName);
        }

        @Override
        public void exitState()
        {
            Logger.i(TAG, "exit state " + mStateName);
        }

        public int getCurrentPosition() {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "getCurrentPosition in state " + mStateName + " " + nVideoOutputPtsMs);
            }
            return nVideoOutputPtsMs;
        }

        /**
         * Rebuilds the main layer from the project. It stops everything, clears clips and applies
         * extend effects; switching to no theme resets clip effects, and a replaced theme releases
         * its resources. The transition mode comes from the project or the theme type, and the
         * final clip order is intros, loops, outros, then leftover user clips.
         */
        public void loadProject() {
            if (mVideoProject == null) {
                Logger.e(TAG, "loadProject failed VideoProject not set");
                return;
            }
            List<OverlayItem> overlay_list = mVideoProject.getOverlayItemList();
            List<Clip> clip_list = mVideoProject.getPrimaryItems();
            Logger.i(TAG, "loadProject in state " + mState.mStateName + " project:" + mVideoProject.hashCode() + ",clipCount=" + clip_list.size());

            stopSourceAndThreads();

            mMainlayer.clearClip();

            //为主线片段设置扩展效果
            if (mVideoProject.getExtendEffect() != null) {
                for (int i = 0; i < clip_list.size(); i++) {
                    Clip clip = clip_list.get(i);
                    if ((clip instanceof ImageClip) || (clip instanceof MediaClip)) {
                        clip.setExtendEffect(mVideoProject.getExtendEffect().clone());
                    }
                }
            }

            Theme project_theme = mVideoProject.getTheme();

            //切换到无主题时，需要将主线clip设置为无主题固有效果,只有切换到无主题时才会进入该段逻辑
            if (mTheme != null && project_theme == null) {
                Logger.i(TAG, "loadProject theme = null, clear all theme effect!");

                for (Clip clip : clip_list) {
                    //清空主题和转场设置
                    clip.setEffectType(Clip.EffectType.NONE);
                    clip.resetEffect();
                    clip.resetTransition();


                    if (clip instanceof MediaClip) {
                        //清空主题需要关闭循环播放
                        ((MediaClip) clip).setMediaLoop(false);
                    }

                    //清空主题需要重置无主题下的效果参数
                    Clip.EffectParameters primary_effect = clip.getEffectParameters();
                    if (primary_effect != null) {
                        clip.setEffectParameters(primary_effect.buildUpon().build(), null);
                    }
                }
            }
            // A theme replaced by a different one releases its resources here, after the clip
            // effects were reset.
            if (mTheme != null && mTheme != project_theme) {
                //释放上一个主题的素材，如果project_theme和mTheme一样,则不需要清除素材
                mTheme.releaseResource();
            }
            mTheme = project_theme;

            //项目设置了转场方式时以项目为准
            MainLayer.TransitionStrategyMode project_strategy = mVideoProject.getTransitionStrategyMode();
            if (project_strategy != MainLayer.TransitionStrategyMode.TransitionStrategyNone) {
                mMainlayer.setMixTransitionMode(project_strategy);
            } else {
                //否则按主题类型决定转场方式
                if (mTheme != null && (mTheme instanceof ExtensibleTheme || mTheme instanceof PicFilmTheme || mTheme instanceof RememoryTheme)) {
                    mMainlayer.setMixTransitionMode(MainLayer.TransitionStrategyMode.TransitionStrategyMix);


                    if (mTheme instanceof RememoryTheme) {
                        RememoryTheme remememoryTheme = (RememoryTheme) mTheme;
                        mMainlayer.setLstFrames(remememoryTheme.getFragInfoList());
                    }
                } else {
                    mMainlayer.setMixTransitionMode(MainLayer.TransitionStrategyMode.TransitionStrategyOneByOne);
                }
            }

            if (project_theme != null && !(project_theme instanceof VideoTheme)) {
                if (!(mTheme instanceof RememoryTheme)) {
                    mTheme.setAspect(VideoEditorConfig.getAspectRatio());
                }
                Logger.i(TAG, "loadProject " + mTheme.getName());

                List<Clip> list_add_back = new ArrayList<Clip>();
                List<Template> theme_templates;
                int insert_index = 0;

                for (Clip clip : clip_list) {
                    list_add_back.add(clip);
                }

                //片尾模版从后往前依次插入到最前面
                theme_templates = project_theme.getOuttroTemplates();
                if (theme_templates != null && theme_templates.size() > 0) {
                    Logger.i(TAG, "loadProject theme clip count out: " + theme_templates.size());

                    // Outro templates are walked from last to first into index 0, so they keep
                    // their order at the front; user slots take clips from the end of the list.
                    for (int i = 0; i < theme_templates.size(); i++) {
                        Clip clip = null;
                        Template template = theme_templates.get(theme_templates.size() - 1 - i);

                        if (template.getResourceType() == Template.ResourceType.Video) {
                            clip = new VideoClip(template.getResourcePath());
                            Logger.i(TAG, "loadProject resource type video path: " + template.getResourcePath());
                            if (project_theme instanceof SameStyleTheme) {
                                //同款模版支持设置的主题时长
                                if (template.getEffectDuration() > 0) {
                                    VideoClip video_clip = (VideoClip) clip;
                                    video_clip.setPlayTime(0, template.getEffectDuration());
                                }
                            }
                        } else if (template.getResourceType() == Template.ResourceType.Image) {
                            clip = new ImageClip(template.getResourcePath());
                            Logger.i(TAG, "loadProject resource type image path: " + template.getResourcePath());
                        } else {
                            if (list_add_back.size() == 0) {
                                break;
                            }
                            clip = list_add_back.get(list_add_back.size() - 1);
                            list_add_back.remove(list_add_back.size() - 1);
                            Logger.i(TAG, "loadProject add userclip " + clip);
                        }

                        mMainlayer.addClip(0, clip, template);

                    }
                }

                if ((theme_templates = project_theme.getIntroTemplates()) != null && theme_templates.size() > 0) {
                    Logger.i(TAG, "loadProject theme clip count in: " + theme_templates.size());

                    // Intro templates go in order before everything else, and user slots take
                    // clips from the front of the list.
                    for (int i = 0; i < theme_templates.size(); i++) {
                        Clip clip = null;
                        Template template = theme_templates.get(i);

                        if (template.getResourceType() == Template.ResourceType.Video) {
                            clip = new VideoClip(template.getResourcePath());
                            if (project_theme instanceof SameStyleTheme) {
                                //同款模版支持设置的主题时长
                                if (template.getEffectDuration() > 0) {
                                    VideoClip video_clip = (VideoClip) clip;
                                    video_clip.setPlayTime(0, template.getEffectDuration());
                                }
                            }
                            if (Logger.getIsDebug()) {

                                Logger.v(TAG, "resource type video path: " + template.getResourcePath());
                            }
                        } else if (template.getResourceType() == Template.ResourceType.Image) {
                            clip = new ImageClip(template.getResourcePath());
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "resource type image path: " + template.getResourcePath());
                            }
                        } else {
                            if (list_add_back.size() == 0) {
                                break;
                            }
                            clip = list_add_back.get(0);
                            list_add_back.remove(0);
                            Logger.i(TAG, "loadProject add userclip " + clip);
                        }

                        mMainlayer.addClip(insert_index, clip, template);
                        insert_index++;
                    }
                }

                if ((theme_templates = project_theme.getLoopTemplates()) != null && theme_templates.size() > 0) {
                    Logger.i(TAG, "loadProject theme clip count loop: " + theme_templates.size());
                    int template_index = 0;
                    int loop_index = 0;
                    //循环使用模版，直到用户片段用完
                    while (true) {
                        Clip clip = null;
                        Template template = theme_templates.get(template_index % theme_templates.size());

                        if (template.getResourceType() == Template.ResourceType.Video) {
                            clip = new VideoClip(template.getResourcePath());
                            if (project_theme instanceof SameStyleTheme) {
                                //同款模版支持设置的主题时长
                                if (template.getEffectDuration() > 0) {
                                    VideoClip video_clip = (VideoClip) clip;
                                    video_clip.setPlayTime(0, template.getEffectDuration());
                                }
                            }
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "loadProject resource type video path: " + template.getResourcePath());
                            }
                            mMainlayer.addClip(insert_index + loop_index, clip, template, 0);
                            loop_index++;
                        } else if (template.getResourceType() == Template.ResourceType.Image) {
                            clip = new ImageClip(template.getResourcePath());
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "loadProject resource type image path: " + template.getResourcePath());
                            }
                            mMainlayer.addClip(insert_index + loop_index, clip, template, 0);
                            loop_index++;
                        } else if (template.getResourceType() == Template.ResourceType.None) {
                            //资源为空不加主线
                        } else {
                            if (list_add_back.size() == 0) {
                                break;
                            }
                            clip = list_add_back.get(0);
                            list_add_back.remove(0);
                            mMainlayer.addClip(insert_index + loop_index, clip, template, 0);
                            loop_index++;
                        }


                        template_index++;

                    }
                }

                Clip first_clip = null;

                if (!clip_list.isEmpty()) {
                    first_clip = clip_list.get(0);
                }

                //如果循环模版第一个资源为空，则需要设置片头时长
                if (first_clip != null && !theme_templates.isEmpty() && theme_templates.get(0).getResourceType() == Template.ResourceType.None && !first_clip.hasHeadEffect()) {
                    first_clip.setIndHeadDuration(theme_templates.get(0).getEffectDuration());
                }

                //没有对应模版的片段需要加回去
                if (list_add_back.size() > 0) {
                    for (int i = 0; i < list_add_back.size(); i++) {
                        Clip clip = list_add_back.get(i);
                        Logger.i(TAG, "loadProject clip without theme " + clip);
                        mMainlayer.addClip(clip);
                    }
                    list_add_back.clear();
                }
            } else {
                for (Clip clip : clip_list) {
                    mMainlayer.addClip(clip);
                }
            }


            for (int i = 0; i < clip_list.size(); i++) {
                Clip clip = clip_list.get(i);

                //设置一下主线片段
                clip.setMainClip(true);
                clip.setRenderFrameRate(nVideoFrameRate);

                boolean isToBeDeleted = false;
                if (project_theme != null) {
                    if (project_theme instanceof ExtensibleTheme || project_theme instanceof PicFilmTheme || project_theme instanceof RememoryTheme) {
                        if (project_theme instanceof ExtensibleTheme) {
                            clip.setEffectType(Clip.EffectType.ExtensibleTheme);
                        } else if (project_theme instanceof PicFilmTheme) {
                            clip.setEffectType(Clip.EffectType.PicFilmTheme);
                        } else if (project_theme instanceof RememoryTheme) {
                            RememoryTheme remememoryTheme = (RememoryTheme) project_theme;
                            isToBeDeleted = remememoryTheme.hasTailEffect();
                            clip.setEffectType(Clip.EffectType.RememoryTheme);
                        }
                    }
                }
                if (clip.getTextOverlay() != null) {
                    TextOverlay overlay = clip.getTextOverlay();
                    // Ending text animation applies only to the last clip under a RememoryTheme
                    // with a tail effect, capped at clip length: 1500 ms out with a 1000 ms clip
                    // gives 1000.
                    if (isToBeDeleted && i == clip_list.size() - 1 && mVideoProject.getEndingTextAnimaOutTimeMs() > 0) {
                        overlay.setAnimationPathOut(mVideoProject.getEndingTextAnimOutPath());
                        if (clip.getDuration() > mVideoProject.getEndingTextAnimaOutTimeMs()) {
                            overlay.setAnimationOutTimeMs(mVideoProject.getEndingTextAnimaOutTimeMs());
                        } else {
                            overlay.setAnimationOutTimeMs(clip.getDuration());
                        }
                    } else {
                        overlay.setAnimationPathOut(null);
                        overlay.setAnimationOutTimeMs(-1);
                    }
                }
                if (clip.getTitle() != null) {
                    TextOverlay title = clip.getTitle();
                    if (isToBeDeleted && i == clip_list.size() - 1 && mVideoProject.getEndingTextAnimaOutTimeMs() > 0) {
                        title.setAnimationPathOut(mVideoProject.getEndingTextAnimOutPath());
                        if (clip.getDuration() > mVideoProject.getEndingTextAnimaOutTimeMs()) {
                            title.setAnimationOutTimeMs(mVideoProject.getEndingTextAnimaOutTimeMs());
                        } else {
                            title.setAnimationOutTimeMs(clip.getDuration());
                        }
                    } else {
                        title.setAnimationPathOut(null);
                        title.setAnimationOutTimeMs(-1);
                    }
                }
            }

            //设置背景音乐：同款模版、项目自定义音乐或主题音乐
            mBGMLayer = null;
            SameStyleTemplate sameStyleTemplate = mVideoProject.getSameStyleTheme();
            if (sameStyleTemplate != null) {
                String background_music_from_style = sameStyleTemplate.getBackGroundMusic();
                setBackGroundMusicSource(background_music_from_style, 0, false);
            }
            if (mVideoProject.getBackgroundMusicType() == VideoProject.BackgroundMusicType.Custom) {
                String background_music_from_project = mVideoProject.getBackgroundMusicPath();
                if (background_music_from_project != null || mVideoProject.getBackgroundMusicDescriptor() != null) {
                    //优先以项目的音乐为准。
                    setBackGroundMusicSource(background_music_from_project, mVideoProject.getBackgroundMusicStartTime(), mVideoProject.isRepeatBackgroundMusic());
                }
            } else {
                if (project_theme != null) {
                    String background_music_from_theme = project_theme.getBackGroundMusic();
                    if (background_music_from_theme != null && !mVideoProject.isCancelThemeBackgroundMusic()) {
                        setBackGroundMusicSource(background_music_from_theme, 0, mVideoProject.isRepeatBackgroundMusic());
                    }
                }
            }


            mAudioLayers.clear();
            //重新加入项目的音轨
            List<AudioLayer> audio_layer_list = mVideoProject.getAudioLayerList();
            for (int i = 0; i < audio_layer_list.size(); i++) {
                mAudioLayers.add(audio_layer_list.get(i));
            }

            for (int i = 0; i < overlay_list.size(); i++) {
                OverlayItem overlay = overlay_list.get(i);
                if (overlay instanceof TextOverlay) {
                    TextOverlay t_overlay = (TextOverlay) overlay;
                    if(t_overlay.getTTSParameters()!=null)
                    {
                        AudioLayer textOverlay_audio = t_overlay.getAudioLayer();
                        if(textOverlay_audio!=null)
                        {
                            mAudioLayers.add(textOverlay_audio);
                        }
                    }

                }
            }

            //片头片段的音乐
            Clip header_clip = mVideoProject.getClip(0,true);
            if(header_clip instanceof VideoHeadClip){
                AudioLayer audioLayer = ((VideoHeadClip)header_clip).getMusicLayer();
                if(audioLayer!=null)
                {
                    mAudioLayers.add( audioLayer);
                }
            }

            // Effects load after the clips are placed, and the duration is read again afterwards.
            updateEffect();

            mMainlayer.setTimelieEffectManager(mVideoProject.getTimelineEffectManager());
            setClipListener();

            nDurationMs = mMainlayer.getDuration();
            if (mTheme != null && mTheme instanceof VendorVideoTheme) {
                VendorVideoTheme vendorVideoTheme = (VendorVideoTheme) mTheme;
                vendorVideoTheme.setRenderDuration(mVideoProject.calVideoThemeRenderDuration());
            }

            if (VideoEditorConfig.isEnableMoviePortrait() && mVideoProject.mMainCliplist.size() > 0) {
                LinkedList<FocusPoint> FocusPointList = mVideoProject.getMovieFocusPoint();
                mEventNotify.notifyMovieFocusPointChanged(0, FocusPointList);
                bEnableVideoDrop = false;
            }
            mEventNotify.notifyContentChanged();
            Logger.i(TAG, "loadProject complete nDurationMs " + nDurationMs);
            mLoadProjecting = false;
            // If the state is already Prepared this switch does nothing, so the external state
            // stays as it was.
            changeToState(mPrepareSate);

            VideoFactoryReporter.reportLoadEffect(mVideoProject);
            VideoFactoryReporter.reportDuration(nDurationMs);

        }

        /**
         * Writers drop their listeners before stopping, so late callbacks cannot post completion
         * or errors. Then the render thread quits, encoders are released, layers and overlays
         * stop, timeline effects (except extend) are freed, and the audio thread, player and
         * syncer go.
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
                mVideoProject.getTimelineEffectManager().releaseEffectsExceptExtend();
            }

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

            if (mSyncer != null) {
                mSyncer.setMaster(null);
                mSyncer = null;
            }

            nVideoOutputPtsMs = 0;
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "audio player stopped");
            }

        }

        public void onPrepare() {
            LogUtils.logInfoString(new StringBuilder("call onPrepare in Error state "), mStateName, TAG);
        }

        public void onPreview() {
            LogUtils.logInfoString(new StringBuilder("startPreview in state "), mStateName, TAG);
        }

        /**
         * Any state that does not override this enters Export with the parameters as its object.
         */
        public void onExport(ExportParam param) {
            LogUtils.logInfoString(new StringBuilder("Export in state "), mStateName, TAG);
            changeToState(mExportState, 0, 0, param);
        }

        /**
         * Seeks and then plays (param2 1).
         */
        public void onStartSeek(int pts) {
            LogUtils.logInfoString(new StringBuilder("StartSeek in state "), mStateName, TAG);
            changeToState(mSeekingState, pts, 1, null);
        }

        /**
         * Refused without clips; param2 0 leaves playback paused after the seek.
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
            LogUtils.logInfoString(new StringBuilder("Resume in invalid state "), mStateName, TAG);
        }

        public void onPause() {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "Pause in state " + mStateName);
            }
        }

        /**
         * Uses the fields setVideoSurface already updated, not the message's arguments.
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
         * Stops playback, returning to Prepared, then forgets the surface.
         */
        public void onSurfaceDestroy() {
            LogUtils.logInfoString(new StringBuilder("onSurfaceDestroy in state "), mStateName, TAG);
            onStop(false);
            mSurface = null;
            nSurfaceWidth = 0;
            nSurfaceHeight = 0;
        }

        /**
         * Unmute posts a seek to the output time and a play; both run later on this thread.
         */
        public void onSetMute(final boolean bMute) {
            LogUtils.logInfoFlag("onSetMute ", bMute, TAG);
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
         * Stops writers and threads, reports idle and returns to Prepared.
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
         * Reports the end and returns to Prepared without stopping threads.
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
         * Full teardown: threads and writers, overlays, clip texts and movie managers, the view
         * listener, the theme and the template manager. The notifier is cleared and the state
         * becomes Init.
         */
        public void onRelease() {
            LogUtils.logInfoString(new StringBuilder("Release in state "), mStateName, TAG);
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
            FaceLibrary.release();

            changeToState(mInitSate);
        }
    }
    InitSate mInitSate;

    /**
     * Each notify reads mListener into a local once, so a listener replaced during a call is not
     * read twice.
     */
    public class EventNotify {
        ListenerFactory.ExportParameterListener mExportParameterListener;

        public void notifyDirectExport(int state) {
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onCheckDirectExport(state);
            }
        }
        /**
         * Forwards the six values unchanged to the export parameter listener and the reporter.
         */
        public void notifyEncoderParameter(String mimeType, int videoWidth,
                int videoHeight, int videoBitRate, int videoFrameRate, int videoSampleRateInHz) {
            StringBuilder builder = new StringBuilder();
            builder.append(mExportParameterListener).append(" notifyEncoderParameter mimeType ")
                    .append(mimeType).append(" width x height ");
            n_2.y(builder, videoWidth, " x ", videoHeight, " bitrate ");
            n_2.y(builder, videoBitRate, " fps ", videoFrameRate, " sampleRate ");
            LogUtils.logInfoBuilder(builder, videoSampleRateInHz, TAG);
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
            LogUtils.logInfoValue("notifyCameraState state = ", state, TAG);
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

        public void notifyPercentChange(int nPercent) {
            VideoFactoryListener listener = mListener;
            if (listener != null) {
                listener.onEncodingProgress(nPercent, 0);
            }
        }

        /**
         * Time changes are not reported while Paused.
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
                LogUtils.logDebug(new StringBuilder("notifySetTimeDone "), nTimeMs, TAG);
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
         * result is true on failure, because message 7 passes errorCode != 0; both listener
         * overloads are called, and success goes to the reporter.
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

        public void notifyComplete(OnCompletionListener listener, int code) {
            if (listener != null) {
                listener.onComplete(code);
            }
        }

        /**
         * sourceKey is 0 on load or bokeh, 1 after adding a point or a clip event, and 2 after a
         * removal or update.
         */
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
}
