package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.layer.AudioLayer;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.media.ExportParam;
import com.vivo.videoeditorsdk.render.AudioPlayer;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.StateMachine;
import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";
    //背景音乐Audio层
    AudioLayer mBGMLayer;
    //音频层列表
    List<AudioLayer> mAudioLayers;
    //音频的生产者、提供者
    AudioThread mAudioThread;
    //视频的生产者、提供者
    VideoRenderThread mRenderThread;
    //主视频编辑帧
    MainLayer mMainlayer;
    //音频输出目标
    AudioPlayer mAudioPlayer;
    //预览框事件的监听者,外部
    EventNotify mEventNotify;

    private EventHandler mEventHandler;
    //状态机
    ClipFastSeekingState mClipFastSeekingState;
    PauseState mPauseState;
    PlayState mPlayState;
    //音视频同步
    AVSyncer mSyncer;
    //时间源
    TimeSource mTimeSource;
    private int mExternalState;

    public int StateIdle;//空闲状态

    //预览框发起的Seek目标时间点，实时获取
    int nSeekTimeMs;

    //音视频编码器
    MediaCodecSource mAudioEncoder;
    MediaCodecSource mVideoEncoder;
    MediaFileWriter mFileRecorder;
    MediaFileWriter mAudioFileRecorder;
    //是否设置了裁剪起点，导出时需先seek到该点
    boolean bSetTrimTime;
    //记录裁剪起始时间点
    int nStartTime;
    //第一帧视频帧时间戳
    int nFirstFrameptsMS;
    //当前视频帧时间戳
    int nVideoOutputPtsMs;
    boolean bVideoEos;
    boolean bAudioEos;
    //截图监听器通知器
    BitmapCaptureNotify mBitmapCaptureNotify;

    public interface BitmapCaptureNotify {
        void onBitmapCaptureNotify(Bitmap bitmap, int timeMs);
    }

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
            // Queued seek, start and fast-seek requests are cleared, so a later entry does not
            // replay stale ones.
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
            // The seek is queued first and playback is requested after it. Even when the position
            // matches the current target, bNeedStart still becomes true.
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

        @Override
        public void onSourceSeekComplete() {
            Logger.i(TAG, "onSourceSeekComplete " + nSeekTimeMs);
            // Each media type without its bit in mSeekFormat gets message 3 instead of a thread
            // seek. arg1 is 0 for video and 1 for audio.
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
         * Only the latest request is kept. It is applied only if the seek finishes without a start
         * request.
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
                    // Only video is re-sought for the newer target. mSeekedFormat then lacks the
                    // audio bit, so the next completion seeks audio to the same position before
                    // the seek is treated as finished.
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
            // From here on, video and audio have both been sought to nSeekTimeMs. Message 28 is
            // dropped, the syncer is reset, and the player is paused, flushed and rebased at the
            // target, so audio output restarts from the seek point.
            mEventHandler.removeMessages(28);
            mSyncer.reset();
            if (mAudioPlayer != null) {
                Logger.i(TAG, "onSeekComplete audio rebase pts " + nSeekTimeMs);
                mAudioPlayer.pause();
                mAudioPlayer.flush();
                mAudioPlayer.rebase(nSeekTimeMs);
            }

            mEventNotify.notifySetTimeDone(nSeekTimeMs);
            // Clearing the target makes getCurrentPosition report nVideoOutputPtsMs once the state
            // has changed.
            nSeekTimeMs = -1;
            // Priority is: start playback if requested, otherwise run a queued clip fast seek,
            // otherwise pause.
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

        @Override
        public void enterState(StateMachine.StateParam param) {
            super.enterState(param);
            // If the opaque object is not a Pair, entry stops here, before the threads are stopped
            // or any seek starts.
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

        /**
         * Pause, preview and resume requests are only logged while a fast seek runs.
         */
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

            // The listener receives the bitmap as it came from the render thread, which may be
            // null, together with the fast-seek time.
            if (mBitmapCaptureNotify != null) {
                mBitmapCaptureNotify.onBitmapCaptureNotify(bitmap, nClipFastSeekTimeMs);
            }
            mSyncer.reset();
            nClipFastSeekTimeMs = -1;
            mIsOriginData = -1;
            Logger.i(TAG, "onSeekComplete event done in state " + mStateName);
            // A normal seek requested during the fast seek is handed to the base handling rather
            // than returning to pause. Only the most recent such position is kept.
            if (mPendingSeekPos != -1) {
                super.onSeek(mPendingSeekPos);
                mPendingSeekPos = -1;
                return;
            }else{
                changeToState(mPauseState);
            }
        }
    }

    public class ExportState extends VideoState {
        ExportParam mExportParam = null;
        boolean bTryFastExport = true;
        boolean bExporting = false;
        private final String TAG = VideoFactory.TAG + "_ExportState";
        Surface mEncoderSurface;

        /**
         * Returns ErrorCode.NONE on success. Otherwise it returns the writer setup error, or
         * EXPORT_VIDEO_ENC_FAIL when no encoder input surface is available.
         */
        public ErrorCode startExport() {
            Logger.i(TAG, "start export bTryFastExport " + bTryFastExport);
            bVideoEos = false;
            bAudioEos = false;
            // The writers and encoders are set up only on the first call. Later calls reuse the
            // stored encoder surface.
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
            // A fresh syncer is created and the time source is cleared. The render thread becomes
            // the master clock below.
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

            // Both threads are moved to the trim start before processing begins, so export output
            // begins there instead of at 0. A trim start of 0 needs no seek.
            if (bSetTrimTime && nStartTime > 0) {
                Logger.i(TAG, "startExport seek audio video to trim start " + nStartTime);
                mAudioThread.seekTo(nStartTime);
                mRenderThread.seekTo(nStartTime);
            }

            mRenderThread.startProcess();

            // When nFirstFrameptsMS is nonzero, the audio thread is not started by this method.
            if (nFirstFrameptsMS == 0) {
                mAudioThread.startProcess();
            }
            bExporting = true;
            return ErrorCode.NONE;
        }
    }//ExportState

    /**
     * Stops the render thread, the audio thread and the audio player, each only if present, and
     * reports StateIdle externally.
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

        /**
         * Preview and resume both go straight to playback. A repeated pause does nothing.
         */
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
}
