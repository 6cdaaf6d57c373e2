package com.vivo.videoeditorsdk.videoeditor;

import android.graphics.Bitmap;
import android.media.MediaFormat;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;
import androidx.compose.material.ripple.n_2;
import app.format.TextHelper;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.utils.Logger;
import java.util.LinkedList;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

/**
 * This drives preview and export playback of a VideoProject. It tracks the trim, preview and
 * output positions in milliseconds that the render thread reads and updates.
 */
public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";
    MainLayer mMainlayer;
    AVSyncer mSyncer;

    int nSurfaceWidth;
    int nSurfaceHeight;
    Surface mSurface;
    int nStartTime;
    int nEndTime;
    int nPreviewStartTimeMs;
    int nPreviewEndtimeMs;
    public int StateRecord;
    private int mExternalState;
    boolean bSetTrimTime;
    int nVideoOutputPtsMs;
    VideoState mState;
    EventNotify mEventNotify;
    VideoProject mVideoProject;
    private EventHandler mEventHandler;
    boolean bFullDolbyEdit;
    String mVideoMime;
    boolean bVideoEos;
    ExportState mExportState;
    BlurImageNotify mBlurImageNotify;
    boolean bEnableVideoDrop;
    int nDurationMs;

    /**
     * The master clock for A/V sync. The render thread treats a negative diff as video late and a
     * positive one as video fast.
     */
    public interface AVSyncMaster {

        int getDiff(int timestamp);
    }

    /**
     * This thread renders, shows and captures frames. All of its work is serialized through
     * VideoEventHandler messages.
     */
    public class VideoRenderThread extends Thread implements AVSyncMaster {
        /**
         * The message code handled by case 23.
         */
        static final int removeVideoFocusPoint = 23;

        LayerRender mLayerRender;
        boolean mCreateEGLError = false;
        Surface mTargetSruface;
        boolean bForceQuit = false;
        int nViewPortWidth;
        int nViewPortHeight;
        int nVideoPtsMs = 0;
        int nFrameIndex = 0;
        int nRenderFrameRate;
        boolean hasDropShowFrame = false;
        boolean mRendering = false;
        int nForwardCount = 1;
        int mExportInterVal;
        VideoEventHandler mVideoEventHandler;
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

        private long lastShowFrameCostMs;

        /**
         * This dispatches render-thread work by msg.what. Every case runs on this handler's
         * looper, so the fields are touched from one thread apart from the lock-guarded captures.
         */
        public class VideoEventHandler extends Handler {
            private boolean mIsPauseFrame;

            @Override
            public void handleMessage(Message msg) {

                int diff = 0;
                switch (msg.what) {
                    case 6: {
                        initRender();
                        break;
                    }
                    case 7: {
                        stopRender();
                        break;
                    }

                    case 5: {
                        int llSeekTimeMs = msg.arg1;
                        // Export seek only moves the position; nothing is rendered or shown.
                        if (!isPreviewMode) {
                            LogUtils.logInfoValue("VideoRenderThread seek in export mode ", llSeekTimeMs, TAG);
                            nVideoPtsMs = nVideoOutputPtsMs = llSeekTimeMs;
                            // Integer division floors the index, e.g. 1500 ms at 30 fps gives 45.
                            nFrameIndex = nVideoPtsMs * nRenderFrameRate / 1000;
                            break;
                        }

                        mVideoProject.tryPureClip();
                        prepareVideoFrame(llSeekTimeMs, isPreviewMode);
                        // In export without full Dolby edit, Dolby Vision content skips render and
                        // show, but the position below is still updated.
                        if (bFullDolbyEdit || isPreviewMode || !MediaFormat.MIMETYPE_VIDEO_DOLBY_VISION.equals(mVideoMime)) {
                            ErrorCode ret = renderFrame(llSeekTimeMs, false);
                            if (ret != ErrorCode.NONE) {
                                Logger.w(TAG, "VideoRenderThread seek Render frame failed return " + ret
                                        + " seek time " + llSeekTimeMs);

                                // Retries the same seek time after 10 ms unless quitting or EGL
                                // creation failed. The break leaves the position untouched until a
                                // retry succeeds.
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
                        // For example, a 1000 ms seek at 30 fps gives index 30, and the next pts
                        // is that of frame 31.
                        nFrameIndex = nRenderFrameRate * llSeekTimeMs / 1000;
                        LogUtils.logInfoBuilder(TextHelper.newBuilder("VideoRenderThread seek done ", llSeekTimeMs,
                                " frame index "), nFrameIndex, TAG);
                        nVideoPtsMs = calculateFramePtsMs(++nFrameIndex);
                        // Tells the event handler the seek finished.
                        mEventHandler.sendMessage(mEventHandler.obtainMessage(3, 0, 0));
                        break;
                    }
                    case 9: {
                        try {
                            mRefreshLock.lock();
                            // Skipped while a show (3) is pending, so a refresh never replaces a
                            // playing frame. It runs only in preview with a renderer.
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
                                // The frame is presented only if the surface and its size still
                                // match what the renderer targets. Otherwise the drop is recorded
                                // in hasDropShowFrame.
                                if (mSurface == mTargetSruface && nViewPortWidth == nSurfaceWidth &&
                                        nViewPortHeight == nSurfaceHeight) {

                                    showFrame(nVideoPtsMs);
                                    GLES20.glFinish();

                                    Logger.i(TAG, "VideoRenderThread refreshvideo done");
                                } else {
                                    Logger.i(TAG, "VideoRenderThread Surface has Changed. need to update the offscreen buffer");
                                    hasDropShowFrame = true;
                                }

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

                            // A refresh requested while this one ran is queued once more.
                            if (mNeedRefresh) {
                                queueMessage(9);
                                mNeedRefresh = false;
                            }

                            // This wakes threads waiting for the refresh, including when it was
                            // ignored.
                            mRefreshCondition.signalAll();

                        } finally {
                            mRefreshLock.unlock();
                        }
                        break;
                    }
                    case 1:
                        // This holds the start time here. It is reused further down as the delay
                        // before the next show.
                        long delayMs = SystemClock.elapsedRealtime();

                        if (Logger.getIsDebug()) {
                            LogUtils.logVerboseBuilder(new StringBuilder("VideoRenderThread RenderNextFrame start "),
                                    nVideoPtsMs, TAG);
                        }
                        // End checks differ: the duration and preview end must be passed (>), but
                        // the trim end only reached (>=). The preview range applies only when both
                        // bounds are set, i.e. not -1.
                        boolean isDurationComplete = nVideoPtsMs > nDurationMs;
                        boolean isTrimComplete = bSetTrimTime && nVideoPtsMs >= nEndTime;
                        boolean isPreviewComplete = (nPreviewStartTimeMs != -1 && nPreviewEndtimeMs != -1) && (nVideoPtsMs > nPreviewEndtimeMs);

                        if (isDurationComplete || isTrimComplete || isPreviewComplete) {
                            LogUtils.logInfoBuilder(new StringBuilder("VO complete pts ").append(nVideoPtsMs)
                                    .append(" nDurationMs ").append(nDurationMs).append(" nStartTime ")
                                    .append(nStartTime).append(" nEndTime ").append(nEndTime)
                                    .append(" nPreviewEndtimeMs "), nPreviewEndtimeMs, TAG);

                            // The output pts is clamped to the preview end, or else the duration.
                            // The index steps back one so nVideoPtsMs stays on the last frame
                            // inside the range.
                            nVideoOutputPtsMs = (nPreviewEndtimeMs != -1) ? nPreviewEndtimeMs : nDurationMs;
                            nVideoPtsMs = calculateFramePtsMs(--nFrameIndex);

                            // Each primary clip's movie manager is moved to the end position.
                            for (Clip clip : mVideoProject.getPrimaryItems()) {
                                MovieManager movieManager = clip.getMovieManager();
                                if (movieManager != null) {
                                    movieManager.updateRequestTime(nVideoOutputPtsMs);
                                }
                            }
                            setEos(true, true, isDurationComplete);
                            break;
                        }

                        ErrorCode ret = renderFrame(nVideoPtsMs, true);
                        if (ret != ErrorCode.NONE && mRendering) {
                            if (Logger.getIsDebug()) {
                                Logger.v(TAG, "Render frame failed return " + ret);
                            }
                            // INVALID_STATE retries after 100 ms, any other error after 1 ms. When
                            // not rendering, a failed render is not retried and processing goes
                            // on.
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
                                // The blur pass runs with a null FBO handler pushed and popped
                                // right after, so the renderer's FBO stack is back as before.
                                mLayerRender.pushFBOHandler(null);
                                RenderData blurData = renderData.getBlurRenderData(100);
                                mLayerRender.popFBOHandler();
                                Bitmap b = renderDataToBitmap(blurData);
                                mBlurImageNotify.onBlurImageGenerated(b, nVideoPtsMs);
                                // Only the blur texture is freed here; the source render data's
                                // texture is not.
                                GlUtil.removeTexutre(blurData.nTextureId);
                            }
                        }

                        // This stays true unless the next frame is prepared below while rendering.
                        // Case 3 reads it to decide whether to advance or treat the shown frame as
                        // a pause frame.
                        mIsPauseFrame = true;
                        // This resets each frame, so a skip applies only to the step that computed
                        // it.
                        nForwardCount = 1;
                        if (mRendering) {
                            // a/v sync
                            if (isPreviewMode && bEnableVideoDrop) {
                                diff = mSyncer.getDiff(nVideoPtsMs);
                                // A negative diff means video is behind the sync master. Past 200
                                // ms late, skip ahead by the lag plus 100 ms; for example, diff
                                // -500 gives skipMs 600.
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
                                    // If the clamp above leaves nothing to skip, nForwardCount
                                    // stays 1.
                                    if (skipMs > 0) {
                                        nForwardCount = calculateFrameFrameCount(skipMs);
                                        StringBuilder builder = new StringBuilder("video late:");
                                        n_2.y(builder, nVideoPtsMs, " diff:", diff, " skip:");
                                        Logger.w(TAG, builder.append(nForwardCount).toString());

                                        // At least one frame forward, so the pts always advances.
                                        if (nForwardCount <= 0) {
                                            nForwardCount = 1;
                                        }
                                    }
                                }

                            }

                            // The target is nForwardCount frames past the current index.
                            int nNextFrameMs = calculateFramePtsMs(nFrameIndex + nForwardCount);

                            // Preview waits for the GPU on every frame. Export waits only when the
                            // next frame falls in a different clip.
                            if (isPreviewMode) {
                                GLES20.glFinish();
                            } else if (mMainlayer.getTargetClipIndex(nVideoPtsMs) != mMainlayer.getTargetClipIndex(nNextFrameMs)) {
                                GLES20.glFinish();
                            }

                            // The next frame is prepared ahead while the current one waits for its
                            // show message.
                            prepareVideoFrame(nNextFrameMs, isPreviewMode);
                            mIsPauseFrame = false;


                        }

                        // This paces export to mExportInterVal. For example, an interval of 40
                        // with a render cost of 15 and a last show of 10 delays the show by 15 ms;
                        // a negative result becomes 0.
                        if (!isPreviewMode && mVideoProject != null &&
                                mVideoProject.isNeedExportInterval() && mExportInterVal > 0) {
                            long renderCostMs = SystemClock.elapsedRealtime() - delayMs;
                            delayMs = Math.max(mExportInterVal - renderCostMs - lastShowFrameCostMs, 0);

                            Logger.i(TAG, n_2.m("VideoRenderThread RenderNextFrame renderCostMs:", renderCostMs,
                                    " lastShowFrameCostMs:").append(lastShowFrameCostMs)
                                    .append(" delay:").append(delayMs).toString());
                            mVideoEventHandler.sendEmptyMessageDelayed(3, delayMs);
                        } else {
                            // Without pacing, the prepared frame is shown as soon as the queue
                            // reaches it.
                            queueMessage(3);
                        }
                        if (Logger.getIsDebug()) {
                            LogUtils.logVerboseBuilder(new StringBuilder("VideoRenderThread RenderNextFrame done "),
                                    nVideoPtsMs, TAG);
                        }

                        break;
                    case 3: {
                        if (isPreviewMode && mRendering) {
                            diff = mSyncer.getDiff(nVideoPtsMs);
                            // Video more than 10 ms ahead of the master is held and rechecked
                            // every 9 ms until it is in range.
                            if (diff > 10) {
                                if (Logger.getIsDebug()) {
                                    Logger.d(TAG, "video fast:" + nVideoPtsMs + " diff:" + diff);
                                }
                                mVideoEventHandler.sendEmptyMessageDelayed(3, 9);
                                break;
                            }
                        }

                        // In record state with a start time, the shown pts is relative to that
                        // start.
                        if (mExternalState == StateRecord && nStartTime != -1) {
                            showFrame(nVideoPtsMs - nStartTime);
                        } else {
                            showFrame(nVideoPtsMs);
                        }
                        mSyncer.updateSlaveTime(nVideoPtsMs);
                        nVideoOutputPtsMs = nVideoPtsMs;

                        // Java binds && tighter than ||, so the frame advances when playing and
                        // not at EOS, or when both portrait and broken-decoder-only are off and
                        // this frame was not a pause frame. Otherwise it falls through to the
                        // pause path below.
                        if (!bVideoEos && mRendering
                                || !VideoEditorConfig.isEnableMoviePortrait()
                                && !VideoEditorConfig.isEnableBrokenDecoderOnly() && !mIsPauseFrame) {
                            nFrameIndex += nForwardCount;
                            nVideoPtsMs = calculateFramePtsMs(nFrameIndex);
                            queueMessage(1);
                            LogUtils.logInfoBuilder(new StringBuilder("VideoRenderThread ShowFrame ptsMs ")
                                    .append(nVideoOutputPtsMs).append(" next frame "), nVideoPtsMs, TAG);
                            // The reported time is relative to the trim start when trimming.
                            // Nothing is reported in export state.
                            int timeMs = bSetTrimTime ? nVideoOutputPtsMs - nStartTime : nVideoOutputPtsMs;
                            if (mState != mExportState) {
                                mEventHandler.onTimeChanged(timeMs);
                            }
                            break;
                        }

                        // Pausing resets the sync clock. Only a widget that needs refresh keeps
                        // the loop going.
                        mSyncer.reset();
                        Logger.w(TAG, "VideoRenderThread ShowFrame in pause state");
                        if (mLayerRender != null && mLayerRender.getWidgetWindow() != null
                                && mLayerRender.getWidgetWindow().needRefresh()) {
                            int refreshDelay = mLayerRender.getWidgetWindow().getRefreshDelay();
                            mVideoEventHandler.sendMessageDelayed(mVideoEventHandler.obtainMessage(9), refreshDelay);
                        }
                        break;
                    }
                    case 4: {
                        Logger.i(TAG, "VideoRenderThread StopVideo");
                        mRendering = false;
                        // This clears the last show cost so export pacing after a stop starts from
                        // zero.
                        lastShowFrameCostMs = 0;
                        clearMessage();
                        onStopEvent();
                        break;
                    }

                    case 8: {
                        LogUtils.logInfoString(new StringBuilder("VideoRenderThread pause in state "),
                                mState.mStateName, TAG);
                        if (mState == mExportState) {
                            // In export, a pending show means the next frame was prepared, so the
                            // output pts moves to it before the queue is cleared.
                            if (hasMessages(3)) {
                                nVideoOutputPtsMs = nVideoPtsMs;
                            }
                            clearMessage();
                        }
                        // In movie edit mode, the pending render-next is dropped even outside
                        // export.
                        if (mVideoProject != null && mVideoProject.isMovieEditMode()) {
                            mVideoEventHandler.removeMessages(1);
                        }
                        mRendering = false;
                        mSyncer.reset();
                        break;
                    }
                    case 16: {
                        try {
                            Logger.i(TAG, "CaptureCurrentFrame start");
                            mCurrentFrameLock.lock();

                            // arg1 nonzero excludes the snapshot and arg2 nonzero forces the
                            // original. If no render data comes back, the previous bitmap is kept.
                            boolean excludeSnapshot = msg.arg1 != 0;
                            boolean forceOriginal = msg.arg2 != 0;
                            Logger.i(TAG, "CaptureCurrentFrame: forceOriginal " + forceOriginal);
                            RenderData renderData = getCurrentRenderData(nVideoOutputPtsMs,
                                    excludeSnapshot, forceOriginal);
                            if (renderData != null) {
                                mCurrentFrameBitmap = renderDataToBitmap(renderData);
                            }

                            // Waiters are woken even when no new bitmap was made.
                            mCurrentFrameCondition.signalAll();
                        } catch (Exception e) {
                            Logger.e(TAG, "CaptureCurrentFrame " + e);
                        } finally {
                            mCurrentFrameLock.unlock();
                            Logger.i(TAG, "CaptureCurrentFrame done");
                        }
                        break;
                    }
                    case 17: {
                        try {
                            Logger.i(TAG, "CaptureCurrentBlurFrame start");
                            mCurrentBlurFrameLock.lock();

                            boolean forceOriginal = msg.arg2 != 0;
                            RenderData renderData = getCurrentRenderData(nVideoOutputPtsMs,
                                    forceOriginal, false);
                            if (renderData != null) {
                                mLayerRender.pushFBOHandler(null);
                                // A positive arg1 is passed as the blur value; zero or less uses
                                // the default blur.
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
                    case 18: {
                        onRenderConver(msg);
                        break;
                    }
                    case 19: {
                        Object obj = msg.obj;
                        if (obj == null) {
                            Logger.e(TAG, "DoClipFastSeek on null.");
                            break;
                        }

                        int nSeekTimMs = msg.arg1;
                        // msg.obj must be a Pair of output size and clip, and arg2 of -1 selects
                        // the original render data.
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

                        if (renderData == null) {
                            Logger.w(TAG, "DoClipFastSeek renderdata null.");
                            // Render data not ready yet is retried every 10 ms with the same
                            // arguments.
                            mVideoEventHandler.sendMessageDelayed(obtainMessage(19,
                                    msg.arg1, msg.arg2, obj), 10);
                            break;
                        }

                        Size outputSize = sizeClipPair.first;
                        // A zero or negative requested dimension falls back to the texture's own
                        // size.
                        int width = outputSize.getWidth() <= 0 ?
                                renderData.getTextureWidth() : outputSize.getWidth();
                        int height = outputSize.getHeight() <= 0 ?
                                renderData.getTextureHeight() : outputSize.getHeight();

                        Bitmap bitmap = renderDataToBitmap(renderData, width, height);
                        // The bitmap goes to the event handler as message 25.
                        mEventHandler.sendMessage(mEventHandler.obtainMessage(25, 0, 0, bitmap));
                        LogUtils.logInfoValue("VideoRenderThread DoClipFastSeek done ", nSeekTimMs, TAG);
                        break;
                    }
                    case 20: {
                        int nDeltaTime = msg.arg1;
                        // arg1 is a delta added to the current output pts. Reaching the duration
                        // ends output instead of starting a clip.
                        nVideoOutputPtsMs += nDeltaTime;

                        if (nVideoOutputPtsMs < nDurationMs) {
                            LogUtils.logInfoBuilder(new StringBuilder("RenderNextClip pts ").append(nVideoOutputPtsMs)
                                    .append(" nDurationMs "), nDurationMs, TAG);
                            int index = mMainlayer.getTargetClipIndex(nVideoOutputPtsMs);
                            Clip clip = mVideoProject.getClip(index, false);
                            if (clip != null) {
                                // The long cast keeps the microsecond value from overflowing int.
                                // For example, 3,000,000 ms becomes 3,000,000,000 µs, which is
                                // above Integer.MAX_VALUE.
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
                        // msg.obj must be the Clip to stop.
                        Clip clip = (Clip) msg.obj;
                        clip.stopVideo();
                        break;
                    }
                    case 22: {
                        Logger.i(TAG, "SetVideoFocusPoint");
                        // Same precedence rule as the show path: the focus point is ignored while
                        // actively playing, or when portrait and broken-decoder-only are both off.
                        // It is applied only when stopped or at EOS with one of those on.
                        if (mRendering && !bVideoEos
                                || !VideoEditorConfig.isEnableMoviePortrait()
                                && !VideoEditorConfig.isEnableBrokenDecoderOnly()) {
                            break;
                        }

                        float x = VE.transCoordinate(mLayerRender.getSurfaceWidth(), msg.arg1, 8);
                        float y = VE.transCoordinate(mLayerRender.getSurfaceHeight(), msg.arg2, 9);

                        // A result of 0 or more notifies kind 1 and refreshes. -2 refreshes
                        // without notifying.
                        int error_code = mMainlayer.setVideoFocusPoint(x, y);
                        if (error_code >= 0) {
                            if (mLayerRender.getWidgetWindow() != null) {
                                mLayerRender.getWidgetWindow().refreshDone();
                            }

                            LinkedList<FocusPoint> focusPointList = mVideoProject.getMovieFocusPoint();
                            if (focusPointList != null) {
                                mEventNotify.notifyMovieFocusPointChanged(1, focusPointList);
                            }

                            // The pending refresh is removed first, so only one is queued.
                            mVideoEventHandler.removeMessages(9);
                            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                        } else if (error_code == -2) {
                            mVideoEventHandler.removeMessages(9);
                            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                        }

                        break;
                    }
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

                                // The view is redrawn here only when not actively playing; during
                                // playback the next shown frame picks up the change.
                                if (!mRendering || bVideoEos) {
                                    mVideoEventHandler.removeMessages(9);
                                    mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                                }
                            }
                        }
                        break;
                    }
                    case 24: {
                        if (VideoEditorConfig.isEnableMoviePortrait()) {
                            boolean BokehEnable = (msg.arg1 != 0);
                            mVideoProject.setMovieBokehEnable(BokehEnable);
                            LinkedList<FocusPoint> focusPointList = mVideoProject.getMovieFocusPoint();
                            // Unlike the other notifications, this one is sent even when the list
                            // is null.
                            mEventNotify.notifyMovieFocusPointChanged(0, focusPointList);
                            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(9));
                        }
                        break;
                    }
                    case 25: {
                        mRefreshLock.lock();
                        if (VideoEditorConfig.isEnableMoviePortrait()) {
                            // The caller reads the focus point list back from msg.obj.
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
        }
    }
}
