package com.vivo.videoeditorsdk.videoeditor;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.SystemClock;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.VideoCustomEffect;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.utils.Logger;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";
    VideoProject mVideoProject;
    MainLayer mMainlayer;
    VideoRenderListener mVideoRenderListener;
    private long mCoverSaveTimeStampMs = 0;
    boolean bFullDolbyEdit;

    boolean bReleaseImageProcess;
    int nVideoOutputPtsMs;
    int nFirstFrameptsMS;
    boolean isFirstFrameShown;
    ExportState mExportState;
    int nStartTime;
    boolean bSetTrimTime;
    EventNotify mEventNotify;
    VideoState mState;
    String mVideoMime;

    public interface VideoRenderListener {
        void onRenderStart();
        void onRenderStop();
    }

    public interface AVSyncMaster {
        int getDiff(int nRequestPTS);
    }

    public class VideoRenderThread extends Thread implements AVSyncMaster{
        private long lastShowFrameCostMs;

        public void showFrame(int nCurPtsMS) {
            if (mEGLHolder != null) {
                if (!isPreviewMode) {
                    // A negative mCoverSaveTimeStampMs means no cover save is pending. Setting it
                    // to -1 after saving makes this happen once.
                    if (mCoverSaveTimeStampMs >= 0) {
                        // Saves the cover when the frame is within half a frame interval of the
                        // wanted time. For example, at 30 fps that is 1000 / 30 / 2 = 16 ms after
                        // integer division. nRenderFrameRate must be non-zero here.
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
                // Only swaps while the counter is zero. Repeated calls with no draw in between
                // only log.
                if (mContinuousShowFrameCnt == 0) {
                    // Converts ms to ns for the presentation time. The cast to long comes before
                    // the multiply, because 3000 ms is already 3e9 ns and would overflow an int.
                    mEGLHolder.setPresentationTime(mEGLHolder.getDisplaySurface(), (long) nCurPtsMS * 1000000);
                    try {
                        mEGLHolder.swapBuffer(mEGLHolder.getDisplaySurface());
                    } catch (Exception e) {
                        LogUtils.logErrorException("showFrame error! ", e, TAG);
                        return;
                    }
                } else {
                    Logger.e(TAG, "Continue showFrame " + (mContinuousShowFrameCnt + 1) + " times without glDraw");
                }
                lastShowFrameCostMs = (SystemClock.elapsedRealtime() - start);

                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "VideoRenderThread showFrame " + nCurPtsMS + " cost time " + lastShowFrameCostMs);
                }
            }

            mContinuousShowFrameCnt += 1;

            // During export, the first-frame and render-start callbacks are never sent.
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
        int nRenderFrameRate;
        int mExportInterVal;

        VideoEventHandler mVideoEventHandler;

        boolean mCreateEGLError = false;
        boolean bForceQuit = false;
        int nVideoPtsMs = 0;
        boolean mRendering = false;
        LayerRender mLayerRender;
        boolean bNotifyStarted = false;
        boolean isPreviewMode;

        private int mContinuousShowFrameCnt = 0;

        public class VideoEventHandler extends Handler {

            private boolean mIsPauseFrame = false;

            public VideoEventHandler(Looper Loop)
            {
                super(Loop);
            }

            private int calculateFrameFrameCount(int nVideoTimeMS)
            {
                // Example: 30 fps at 1500 ms gives 45 frames. Partial frames are truncated.
                return (int)(nRenderFrameRate * nVideoTimeMS / 1000L);
            }

            private int calculateFramePtsMs(int nFramecount)
            {
                // The long cast keeps the multiply from overflowing. Example: frame 1 at 30 fps
                // gives 33 ms, truncated.
                return(int)((long)nFramecount*1000/nRenderFrameRate);
            }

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
                    LogUtils.appendAndLog(new StringBuilder("RenderCover nVideoOutputPtsMs ").append(nVideoOutputPtsMs)
                            .append(" nVideoPtsMs "), nVideoPtsMs, TAG);
                    queueMessage(1);
                }
            }

            private void renderClipByTimeStamp(Message msg) {
                boolean isRenderSuccess = false;
                int coverByTime = msg.arg1;
                LogUtils.logInfoValue("RenderCover setCoverByTime coverByTime: ", coverByTime, TAG);
                // A cover time of 0 or less skips the cover render and starts normal rendering.
                if (coverByTime > 0) {
                    ErrorCode eCode = renderFrame(coverByTime, false);

                    if (eCode != ErrorCode.NONE) {
                        Logger.w(TAG, "RenderCover setCoverByTime VideoRenderThread seek Render frame failed return " + eCode + " seek time " + coverByTime);
                        // Retries the same time every 10 ms. After a forced quit, nothing further
                        // is done for this cover.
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
                        // Drops any queued cover retries now that one succeeded.
                        mVideoEventHandler.removeMessages(18);
                        Logger.i(TAG, "RenderCover setCoverByTime re-nFirstFrameptsMS " + VideoFactory.this.nFirstFrameptsMS + "CoverByTime" + coverByTime);
                        int seekTime = 0;
                        if (VideoFactory.this.bSetTrimTime) {
                            seekTime = VideoFactory.this.nStartTime;
                        }
                        // After the cover is shown, the source is rewound to the trim start, or to
                        // 0 without trimming.
                        VideoFactory.this.seekSource(seekTime);
                    }
                }else {
                    mRendering = true;
                    LogUtils.appendAndLog(new StringBuilder("RenderCover nVideoOutputPtsMs ").append(nVideoOutputPtsMs)
                            .append(" nVideoPtsMs "), nVideoPtsMs, TAG);
                    queueMessage(1);
                }
            }

            private void renderCoverByClip() {
                VideoFactory videoFactory = VideoFactory.this;
                VideoProject Project = videoFactory.mVideoProject;
                Clip coverClip = Project.getCoverClip();
                // The cover clip is started before its frame is rendered.
                coverClip.startVideo();
                boolean isRenderSuccess = true;

                ErrorCode eCode = renderCoverFrame();
                if (eCode != ErrorCode.NONE) {
                    isRenderSuccess = false;
                }

                if (isRenderSuccess) {
                    showFrame(0);
                    mRendering = true;
                    LogUtils.appendAndLog(new StringBuilder("RenderClipCover nVideoOutputPtsMs ").append(nVideoOutputPtsMs)
                            .append(" nVideoPtsMs "), nVideoPtsMs, TAG);
                    queueMessage(1);
                } else {
                    // Retries the cover render after 30 ms. Unlike the timestamp path, there is no
                    // forced-quit check.
                    mVideoEventHandler.sendEmptyMessageDelayed(18, 30);
                }
            }
        }


        public void startProcess() {
            mVideoEventHandler.removeMessages(8);
            mRendering = true;
            // A queued message 1 or 18 means rendering is already under way, so a second start is
            // ignored.
            if (!mVideoEventHandler.hasMessages(1) && !mVideoEventHandler.hasMessages(18)) {
                LogUtils.appendAndLog(new StringBuilder("VideoRenderThread startProcess nVideoPtsMs "), nVideoPtsMs, TAG);

                // Exporting Dolby Vision without full Dolby edit queues no render message at all.
                if (bFullDolbyEdit == false && "video/dolby-vision".equals(mVideoMime) && !isPreviewMode &&
                        mVideoMime.equals("video/dolby-vision")) {
                    Logger.w(TAG, "export to dolby-vision without RenderNextFrame");
                } else {
                    // At position 0, rendering goes through the cover message (18), with the first
                    // frame time as arg1.
                    if (nVideoPtsMs == 0) {
                        VideoFactory videoFactory = VideoFactory.this;
                        mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(18,
                                videoFactory.nFirstFrameptsMS, 0));
                        LogUtils.appendAndLog(new StringBuilder("setCoverByTime sendMessage nFirstFrameptsMS: "),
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

        public void stopProcess() {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "Stop video thread");
            }

            try {
                // The lock is taken before message 4 is queued and only released inside await. The
                // done signal therefore cannot arrive before the wait starts. This blocks forever
                // if called on the thread that handles message 4.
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
            // The EGL holder is released last, after everything that rendered with it. The error
            // flag is cleared together with it.
            if (mEGLHolder != null) {
                Logger.i(TAG, "stopRender");
                mEGLHolder.release();
                mEGLHolder = null;
                mCreateEGLError = false;
            }
        }

        public void updateExportInterval() {
            if (!isPreviewMode) {
                int nExporRate = getMovieExportRate();
                // A rate of 0 or less keeps the previous interval. Example: 25 fps gives 40 ms,
                // and 30 fps gives 33 ms.
                if (nExporRate > 0) {
                    mExportInterVal = (1000) / nExporRate;
                }
            }
        }
    }
}
