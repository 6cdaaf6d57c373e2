package com.vivo.videoeditorsdk.videoeditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.Vlog3Info;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.layer.AudioClip;
import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ImageOverlay;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.layer.VideoOverlay;
import com.vivo.videoeditorsdk.motioneffect.api.editor.base.TemplateEffectManager;
import com.vivo.videoeditorsdk.motioneffect.api.entity.input.VEResource;
import com.vivo.videoeditorsdk.render.AudioPlayer;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.ve.render.VivoEGLExtension;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.utils.Logger;
import java.util.LinkedList;
import java.util.List;

/**
 * Plays and exports a VideoProject: most public calls post messages to mEventHandler and return at
 * once, while project and surface changes arrive through the listener callbacks.
 */
public class VideoFactory implements VideoProject.DataChangeListener,VideoRenderView.VideoSurfaceListener
{

    /**
     * 视频渲染相关的监听接口
     *
     */
    public interface VideoRenderListener
    {
        void onRenderStart();

        void onRenderStop();
    }

    /**
     * 拍照的时候返回的数据 可以通过返回的结果查询Bitmap是否完成
     *
     */
    public interface BitmapCaptureNotify
    {
        void onBitmapCaptureNotify(Bitmap bitmap, int captureDone);
    }

    public void clipFastSeekSource(int ptsMs, Clip clip)
    {
        if (clip == null)
        {
            return;
        }

        Logger.i(TAG, "clipFastSeekSource ptsMs " + ptsMs + " clip@" + clip.hashCode());
        // The clip is started before seeking; completion arrives through
        // mClipSeekCompleteListener. A null clip is ignored.
        clip.startVideo();
        clip.seekTo(ptsMs, mClipSeekCompleteListener);
    }

    public void enableFullPreview(boolean enable)
    {
        LogUtils.logBoolean("enableFullPreview enable = ", enable, TAG);
        enableFullPreview = enable;
    }

    /**
     * Only posts the request and always returns 0; the pause is not done when this returns.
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
     * Only posts the request and always returns 0.
     */
    public int exportResume()
    {
        if (mEventHandler != null)
        {
            mEventHandler.sendEmptyMessage(18);
        }
        return 0;
    }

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
        LogUtils.logInt("getClipStartTimeMs time = ", time, TAG);
        return time;
    }

    /**
     * 获取保存封面的时间戳
     */
    public long getCoverSaveTimeStampMs()
    {
        return mCoverSaveTimeStampMs;
    }

    /** 获取当前播放的时间戳 单位ms */
    public int getCurrentPosition()
    {
        // While a seek is queued but not yet handled (state not seeking yet), return the last
        // requested target rather than the old position, so callers see the time they asked for.
        // Message 1 is the one seekTo posts.
        if (mState != mSeekingState && mEventHandler != null && mEventHandler.hasMessages(1))
        {
            LogUtils.logAppendInt(new StringBuilder("getCurrentPosition return pending seek time "), nLatestSeekTime, TAG);
            return nLatestSeekTime;
        }
        int nPosition = mState.getCurrentPosition();

        // Negative positions from the state are reported as 0.
        if (nPosition < 0)
        {
            LogUtils.logInvalidInt("getCurrentPosition reuturn ", nPosition, TAG);
            nPosition = 0;
        }

        return nPosition;
    }

    public int getDuration()
    {
        if (Logger.getIsDebug())
        {
            LogUtils.debugAppendInt(new StringBuilder("getDuration: "), nDurationMs, TAG);
        }

        return nDurationMs;
    }

    public int getEncoderVideoDuration()
    {
        return mEncoderVideoDuration;
    }

    public int getEncoderVideoFrameCount()
    {
        return mEncoderVideoFrameCount;
    }

    public Bitmap getHDRCover(int width, int height)
    {
        return getCurrentFrame(0, 1);
    }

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
        // Returns 0 both for the first clip and when there is no main layer.
        return mMainlayer != null ? mMainlayer.getTargetClipIndex(pts) : 0;
    }

    public TemplateEffectManager getTemplateEffectManager(boolean clean, Context context, VEResource res)
    {
        // clean=true releases and rebuilds the manager; otherwise an existing one is reused and
        // context and res are ignored.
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

    public TransformParameters getTransformParameters()
    {
        // Created on first use; later calls return the same instance.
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

    public boolean hasVideo()
    {
        if (mMainlayer != null && mMainlayer.hasVideo())
        {
            return true;
        }

        // Any image overlay counts as visual content; a video overlay counts only if its clip has
        // video. Requires a project.
        List<OverlayItem> overlayList = mVideoProject.getOverlayItemList();

        for (int i = 0; i < overlayList.size(); i++)
        {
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

    public boolean isHDR()
    {
        // HDR here means the surface is configured as 10-bit RGBA.
        return mSurfaceConfig == VE.SurfaceConfig.SURFACE_RGBA_10_BIT;
    }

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
        // A data change discards pending seeks (message 1) and other queued work before the reload
        // is posted.
        mEventHandler.removeMessages(1);
        mEventHandler.removeMessages(12);
        mEventHandler.removeMessages(3);

        // 确保只有一个load任务
        if (!mEventHandler.hasMessages(9))
        {
            // The flag is raised only when a new load is queued; changes arriving while one is
            // pending share it.
            mLoadProjecting = true;
            mEventHandler.sendEmptyMessage(9);
        }
    }

    @Override
    public void onNeedReleaseGLObjects(VideoProject project)
    {
        if (!mEventHandler.hasMessages(14))
        {
            mEventHandler.sendEmptyMessageDelayed(14, 1);
        }
    }

    @Override
    public void onTTSChange(AudioLayer audioLayer, boolean addTTS)
    {
        // Layers without a clip are ignored for both add and remove.
        if ((audioLayer == null) || (audioLayer.getClip() == null))
        {
            return;
        }
        LogUtils.logAppendString(new StringBuilder("onTTSChange audioLayer hashCode:").append(audioLayer.hashCode())
                .append(" path:").append(audioLayer.getClip().getFilePath()), addTTS ? " add" : " remove", TAG);
        if (addTTS)
        {
            // Keeps the list free of duplicates; removing a layer that is not present changes
            // nothing.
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
        mEventHandler.sendEmptyMessage(30);
    }

    public void play()
    {
        Logger.i(TAG, "play");
        // Without a project nothing is posted.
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

    public void playBackTimeLine(int startMs, int timeoutMs)
    {
        LogUtils.logTwoInts("playBackTimeLine startTime ", startMs, " endTime ", timeoutMs, TAG);
        if (mEventHandler != null)
        {
            mEventHandler.sendMessage(mEventHandler.obtainMessage(15, startMs, timeoutMs));
        }
    }

    public void prepareThreads()
    {
        Logger.i(TAG, "startThreads");
        // Resets to preview mode before any thread is prepared.
        setExportMode2Clip(false, 0, 0, 0);
        setSharedEGLHolder(mMainEGLHolder);
        // The audio player doubles as the time source; it, the syncer and the threads are created
        // only once, on the first call.
        if (mAudioPlayer == null)
        {
            mAudioPlayer = new AudioPlayer();
            mAudioPlayer.configure(2, VideoEditorConfig.nAudioSampleRate);
            mTimeSource = mAudioPlayer;
        }

        if (mSyncer == null)
        {
            mSyncer = new AVSyncer();
        }

        // The main layer is started on every call, unlike the objects created once.
        mMainlayer.start();

        if (mRenderThread == null)
        {
            mRenderThread = new VideoRenderThread(true);
            // The surface and its size are applied only when the render thread is first created.
            mRenderThread.setupSurface(mSurface, nSurfaceWidth, nSurfaceHeight);
        }

        if (mAudioThread == null)
        {
            mAudioThread = new AudioThread(mAudioPlayer);
        }

        // Audio drives A/V sync.
        mSyncer.setMaster(mAudioThread);
    }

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

        // The handler is released only while its thread is alive; the Vlog3Info release and
        // disabling of debug logging happen in either case.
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

    public void releaseClipFBO()
    {
        Logger.i(TAG, "releaseClipFBO");
        if (mVideoProject != null)
        {
            // Besides the main layer, only image and video overlay clips own frame buffers to
            // release; other overlay kinds are skipped.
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
        LogUtils.logAppendInt(new StringBuilder("seekTo:").append(nMillSecond).append(" duration:"), nDurationMs, TAG);

        // Negative targets are clamped to 0 before the trim offset is added.
        if (nMillSecond < 0)
        {
             LogUtils.logInvalidInt("seekTo invalid target ", nMillSecond, TAG);
             nMillSecond = 0;
        }

        // With a trim set, the caller's time is relative to the trim start and becomes absolute
        // here, e.g. nStartTime 2000 and seekTo(500) gives 2500.
        if (bSetTrimTime)
        {
            nMillSecond += nStartTime;
        }

        // After release there is no handler and the seek is dropped.
        if (mEventHandler == null)
        {
            Logger.e(TAG, "seekTo fail sdk already released! " + this.hashCode());
            return;
        }
        // Drops delayed message 28 left by earlier seeks, so only the newest target's messages are
        // pending.
        mEventHandler.removeMessages(28);
        mEventHandler.sendMessage(mEventHandler.obtainMessage(1, nMillSecond, 0));
        mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(28, nMillSecond, 0), 3000);

        if (mEventHandler.sendMessageDelayed(mEventHandler.obtainMessage(28, nMillSecond, 0),
                3000))
        {
            SeekTimeoutCheck += 3000;
        }

        // Stores the absolute, trim-adjusted target, which getCurrentPosition reports while the
        // seek is pending.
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

        // A background clip already on the project takes priority; audioPath and bLoop are then
        // not used.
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

            // Clips under 1000 ms, or a start at or after the end, are rejected and no background
            // music layer remains.
            if ((duration < 1000) || (nTimeMs >= duration))
            {
                Logger.e(TAG, "setBackGroundMusicSource failed! duration " + duration + " starttime " + nTimeMs);
                mBGMLayer = null;
                return;
            }
            clip.setVolume(mVideoProject.getBackgroundMusicVolume());
            clip.setPlayTime(mVideoProject.getBackgroundMusicStartTime(), -1);
            clip.setMediaLoop(bLoop);
            mBGMLayer = new AudioLayer();
            mBGMLayer.setClip(clip);
            mBGMLayer.start();
            mBGMLayer.seekTo(nTimeMs);
        }
        // Reached only from the two branches that built a layer, so mBGMLayer is non-null here.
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
        // Guarded by this object's monitor; readers should take the same lock.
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
        // Listeners are built once and shared by every primary clip; each call re-attaches them to
        // the project's current primary items.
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
                        // Stays -1 when the failing clip is not a primary item; it is sent as arg2
                        // of message 19, the error code as arg1.
                        int index = -1;
                        for (int i = 0; i < clipList.size(); i++)
                        {
                            if (clip == clipList.get(i))
                            {
                                index = i;
                                break;
                            }
                        }

                        mEventHandler.sendMessage(mEventHandler.obtainMessage(19, errorCode, index, msg));
                        return;
                    }

                    // Without a project the index is -1 and the message text records the missing
                    // project.
                    Logger.e(TAG, "Clip error mVideoProject " + mVideoProject + " mEventHandler " + mEventHandler);
                    if (mEventHandler != null)
                    {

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
                        if (focusPoints == null)
                        {
                            return;
                        }
                        mEventNotify.notifyMovieFocusPointChanged(1, focusPoints);
                    }
                }
            };
        }

        // Requires mVideoProject to be set.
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
            // A cover time at or before a positive trim start moves 5 ms inside it, e.g. start
            // 1000 and request 800 give 1005.
            if (nStartTime > 0 && mCoverSaveTimeStampMs <= nStartTime)
            {
                this.mCoverSaveTimeStampMs = nStartTime + 5;
                LogUtils.logAppendLong(new StringBuilder("setCoverGenInfo time ").append(timeStampMs).append(" less than startTime")
                        .append(this.nStartTime).append(", change to "), this.mCoverSaveTimeStampMs, TAG);
            }
            // Compares the requested time, not the adjusted one; at or past the trim end it
            // becomes end - 5, e.g. 9000 gives 8995. This check runs last, so it wins when both
            // apply.
            if (nEndTime > 0 && timeStampMs >= nEndTime)
            {
                this.mCoverSaveTimeStampMs = nEndTime - 5;
                LogUtils.logAppendLong(new StringBuilder("setCoverGenInfo time ").append(timeStampMs).append(" greater than EndTime").append(this.nEndTime)
                        .append(", change to "), this.mCoverSaveTimeStampMs, TAG);
            }
        }
        else
        {
            // Without a trim, a time past the duration is pulled back by half of nVideoFrameRate,
            // e.g. duration 10000 and rate 30 give 9985.
            if (mCoverSaveTimeStampMs > nDurationMs)
            {
                this.mCoverSaveTimeStampMs = this.nDurationMs - this.nVideoFrameRate / 2;
                LogUtils.logAppendLong(new StringBuilder("setCoverGenInfo time ").append(timeStampMs).append(" greater than DurationMs")
                        .append(this.nDurationMs).append(", change to "), this.mCoverSaveTimeStampMs, TAG);
            }
        }
        mOnCoverSavedListener = listener;
        LogUtils.logAppendLong(new StringBuilder("setCoverGenInfo time:"), mCoverSaveTimeStampMs, TAG);
    }

    int mEncoderVideoDuration;

    int mEncoderVideoFrameCount;

    private OnCoverSavedListener mOnCoverSavedListener;

    private long mCoverSaveTimeStampMs;

    static String TAG = "VideoFactory";

    private EventHandleThread mHanlderThread;

    private EventHandler mEventHandler;

    /**
     * Set when a project load is queued by onDataChanged.
     */
    boolean mLoadProjecting;

    static int SeekTimeoutCheck;

    Surface mSurface;

    MainLayer mMainlayer;

    /**
     * Audio layers added through onTTSChange, kept without duplicates.
     */
    List<AudioLayer> mAudioLayers;

    VideoProject mVideoProject;
    
    AVSyncer mSyncer;

    AudioPlayer mAudioPlayer;

    AudioThread mAudioThread;

    TimeSource mTimeSource;

    VideoRenderThread mRenderThread;

    VideoRenderListener mVideoRenderListener;

    private TemplateEffectManager mTemplateEffectManager;

    int nDurationMs;

    /**
     * Absolute target of the latest seekTo, trim offset included.
     */
    int nLatestSeekTime;

    int nSurfaceWidth;

    int nSurfaceHeight;

    int nVideoFrameRate;

    boolean isFirstFrameShown;

    String mVideoMime;

    int nBackgroundColor;

    VE.SurfaceConfig mSurfaceConfig;

    VivoEGLExtension.ColorSpace mColorSpace;

    boolean enableFullPreview;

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

    VideoState mState;

    PlayState mPlayState;

    SeekingState mSeekingState;

    public interface OnCoverSavedListener
    {
        public void onBitMapSaved(Bitmap bitmap, int errorCode, String errorMessage);
    }
}
