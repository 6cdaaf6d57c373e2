package com.vivo.videoeditorsdk.videoeditor;

import android.os.Looper;
import android.view.Surface;
import android.view.View;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.SameStyleTheme;
import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.effect.WaterMarkEngine;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.layer.TextOverlay;
import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.layer.VideoEndingClip;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.theme.SameStyleTemplate;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.utils.Logger;
import java.util.List;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    static String TAG = "VideoFactory";

    // seek state related status
    VideoState mState;
    SeekingState mSeekingState;
    // pipeline related status
    VideoProject mVideoProject;
    MainLayer mMainlayer;
    // theme related status
    Theme mTheme;
    // theme view position control
    TransformParameters mVideoFactoryParameters;

    // preview mode or full decode mode
    boolean enableFullPreview;

    private EventHandler mEventHandler;
    // render thread
    VideoRenderThread mRenderThread;
    VideoRenderView mThemeView;
    VideoRenderListener mVideoRenderListener;

    int nDurationMs;
    int nBackgroundColor;

    boolean bFullDolbyEdit; // dolby full edit mode; false is dolby preview mode

    // mime type of the video, compared against dolby vision
    String mVideoMime;


    public interface VideoRenderListener {
        void onRenderStart();

        void onRenderStop();
    }

    public interface AVSyncMaster {
        int getDiff(int nPlayingPosition);
    }


    // Video Render HandlerThread
    public class VideoRenderThread extends Thread implements AVSyncMaster {
        Surface mTargetSruface;
        int nViewPortWidth;
        int nViewPortHeight;

        Looper mLooper;

        // record if ever drop showframe
        boolean hasDropShowFrame = false;
        boolean bNotifyStarted = false;

        // signalled once the render thread's looper is ready
        Lock mThreadStartLock;
        Condition mStartCondition;
        VideoEventHandler mVideoEventHandler;

        // active render layer
        LayerRender mLayerRender;

        private WaterMarkEngine mWaterMarkEngine = null;
        private int mContinuousShowFrameCnt = 0;

        boolean isPreviewMode;

        /**
         * Stores the target surface and viewport, and recomputes text overlay widths only when the
         * surface or its size actually changed.
         */
        public void setupSurface(Surface sur, int width, int height) {
            // 当当前处于非渲染状态 或 非缓冲状态时且seek msg队列为空时，才触发surface配置消息
            boolean bTrigger = true;
            // Message 9 is suppressed while seeking or while mEventHandler still has a message 1
            // pending. A changed surface still updates the viewport and queues message 6 in that
            // case.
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
                            // Text area width follows the new viewport width, e.g. 1080 px * scale
                            // 0.5 = 540. Overlays with scale 0 keep their width and are not
                            // flagged as surface-changed.
                            userTextInfo.setTextAreaWidth(Math.round(nViewPortWidth * textScale));
                        }
                    }
                }

                // Pending 6 and 9 are dropped first, so only one of each is queued for the newest
                // surface size.
                mVideoEventHandler.removeMessages(6);
                mVideoEventHandler.removeMessages(9);

                // dolby vision video in edit mode outside preview is not reloaded here
                if (bFullDolbyEdit || isPreviewMode == true || !mVideoMime.equals("video/dolby-vision")) {
                    queueMessage(6);
                }

                // A dropped show frame forces message 9 even during seeking. Returning here keeps
                // it from being queued a second time below.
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
         * Draws one frame at iPts in this order: background, main layer, its additional data,
         * visible overlays, then the same-style template. Returns NONE only if every step
         * succeeded.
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
                    // The watermark path renders the whole frame into an FBO, so this must come
                    // before renderFrameBegain.
                    mLayerRender.render2FBOStart();
                }
                mLayerRender.renderFrameBegain();

                // main layer need push/pop matrix
                mLayerRender.getRenderMatrix().pushMatrix();

                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "VideoRenderThread renderFrame renderFrameBegain");
                }

                RenderParam param = null;
                // The background colour is drawn only when a view transform or a theme exists.
                // Without a transform the full-screen rectangle is surfaceRatio x 1.0.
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
                    // The rotation is negated on a clone, so mVideoFactoryParameters itself is
                    // left unchanged.
                    TransformParameters parameters = mVideoFactoryParameters.cloneItem();

                    parameters.setRotation(-mVideoFactoryParameters.rotationX, -mVideoFactoryParameters.rotationY, -mVideoFactoryParameters.rotationZ);
                    // 应用矩阵
                    mLayerRender.getRenderMatrix().applyTransform(parameters, true, true, true);
                }

                // render main layer
                long tRenderFrameMainlayer = System.currentTimeMillis();
                // enableFullPreview takes effect only in preview mode; otherwise false is passed.
                int rt = mMainlayer.renderFrame(mLayerRender, iPts, nDurationMs, 30, inseek, isPreviewMode ? enableFullPreview : false);

                // Returning here skips renderFrameDone and resets no counters; the finally block
                // still runs.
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
                    // Invisible overlays are skipped. Any non-zero result from a visible one
                    // aborts the frame with UNKNOWN.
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
                    // When the last clip is an ending clip, the template stops where it starts.
                    // For example, 10000 ms total with a 2000 ms ending renders the template up to
                    // pts 8000 inclusive.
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
                // Warns when everything before the template step took over 60 ms, listing each
                // stage's share.
                if (tRenderStyleTemplate -tRenderFrameStart > 60) {
                    Logger.w(TAG, "VideoRenderThread renderFrame block@ " + iPts + (tRenderFrameParams-tRenderFrameStart) + "+" + (tRenderFrameMainlayer-tRenderFrameParams) + "+" + (tRenderFrameMainlayerDone-tRenderFrameMainlayer) + "+" + (tRenderFrameOverlay-tRenderFrameMainlayerDone) + "+" + (tRenderStyleTemplate-tRenderFrameOverlay) + "=" + (tRenderStyleTemplate -tRenderFrameStart) + "ms");
                }
                // Reached only on success, so the show-frame counter resets only after a completed
                // frame.
                mContinuousShowFrameCnt = 0;
                ok = true;
                ret = ErrorCode.NONE;
            } catch (Exception e) {
                Logger.e(TAG, "VideoRenderThread renderframe failed! " + e);
                ret = ErrorCode.UNKNOWN;
            } finally {
                // Runs on every exit, including the early error returns, to balance the pushMatrix
                // above.
                mLayerRender.getRenderMatrix().popMatrix();
                if (mWaterMarkEngine != null) {
                    // The watermark is applied only to a fully rendered frame. render2FBOend is
                    // still called on failure so the FBO started above is always ended.
                    if (ok) {
                        FrameBufferObjectUtils fbo = mLayerRender.peekFBOHandler();
                        int textureID = mWaterMarkEngine.process(fbo.getColorTextureID(), fbo.getBufferWidth(), fbo.getBufferHeight(), iPts);
                        mLayerRender.drawFullScreenTexture(textureID);
                    }
                    mLayerRender.render2FBOend(false);
                }
            }
            return ret;
        }

        /**
         * Like the other posting methods, this needs run() to have created mVideoEventHandler
         * first.
         */
        public void renderNextClip(int pts) {
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(20, pts, 0));
        }

        /**
         * Creates the looper and handler before signalling mStartCondition, so a waiter can post
         * messages once woken.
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
            // After the looper quits, this thread clears the outer mRenderThread and its own
            // handler. onRenderStop fires only if a start was notified, then stopRender runs.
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

        static final int setBokehEnable = 24;

        /**
         * The flag travels as arg1, 1 for enabled and 0 for disabled.
         */
        public void setBokehEnable(boolean enable) {
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(setBokehEnable, enable ? 1 : 0, 0));
        }

        public void setFocusPoint(int x, int y) {
            mVideoEventHandler.sendMessage(mVideoEventHandler.obtainMessage(22, x, y));
        }

        /**
         * Negative targets are rejected. Pending message 5 entries are removed so only the latest
         * seek target is handled.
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

}
