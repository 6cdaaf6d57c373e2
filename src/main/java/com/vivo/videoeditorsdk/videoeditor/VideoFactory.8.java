package com.vivo.videoeditorsdk.videoeditor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.opengl.GLES20;
import android.os.Looper;
import android.os.Message;
import android.util.Pair;
import android.util.Size;
import android.view.Surface;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.VendorVideoTheme;
import com.vivo.imageprocess.videoprocess.VideoCustomEffect;
import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.business.temperature.TemperatureStrategyManager;
import com.vivo.videoeditorsdk.effect.VideoTheme;
import com.vivo.videoeditorsdk.effect.WaterMarkEngine;
import com.vivo.videoeditorsdk.effect.WaterMarkParams;
import com.vivo.videoeditorsdk.layer.Clip;
import com.vivo.videoeditorsdk.layer.ImageClip;
import com.vivo.videoeditorsdk.layer.ImageOverlay;
import com.vivo.videoeditorsdk.layer.MainLayer;
import com.vivo.videoeditorsdk.layer.OverlayItem;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.ve.render.VivoEGLExtension;
import com.vivo.videoeditorsdk.stream.movie.FocusPoint;
import com.vivo.videoeditorsdk.theme.Theme;
import com.vivo.videoeditorsdk.themeloader.ExtensibleTheme;
import com.vivo.videoeditorsdk.utils.Logger;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.LinkedList;
import java.util.List;
import java.util.Vector;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.locks.Condition;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VideoFactory implements VideoProject.DataChangeListener, VideoRenderView.VideoSurfaceListener {
    /**
     * Gives the difference in milliseconds between a given pts and the video clock.
     */
    static public interface AVSyncMaster {
        int getDiff(int ptsMs); // in the ms
    }

    static String TAG = "VideoFactory";

    VideoState mState;

    ExportState mExportState;

    VideoProject mVideoProject;
    MainLayer mMainlayer;

    int nVideoFrameRate;
    private int mMovieExportRate;
    boolean bVideoEos;
    boolean isFirstFrameShown;

    Theme mTheme;

    private OnCoverSavedListener mOnCoverSavedListener;

    VE.SurfaceConfig mSurfaceConfig;
    VivoEGLExtension.ColorSpace mColorSpace;

    EGLHolder mMainEGLHolder;


    /**
     * Render thread that owns the EGL context and LayerRender. Most public methods post a message
     * id to mVideoEventHandler, and the blocking ones wait at most 100 ms for a reply.
     */
    public class VideoRenderThread extends Thread implements AVSyncMaster {
        static final int getFocusPointList = 25;

        Bitmap mCurrentFrameBitmap;
        Bitmap mCurrentBlurFrameBitmap;

        Lock mCurrentFrameLock;
        Condition mCurrentFrameCondition;

        Lock mCurrentBlurFrameLock;
        Condition mCurrentBlurFrameCondition;


        Lock mStopLock;
        Condition mStopDoneCondtion;

        Lock mThreadStartLock;
        Condition mStartCondition;

        Lock mEventLock;

        Vector<Integer> mMessageQueue;

        VideoEventHandler mVideoEventHandler;

        Looper mLooper;
        Surface mTargetSruface;

        LayerRender mLayerRender;

        Lock mRefreshLock;
        Condition mRefreshCondition;

        int nViewPortWidth;
        int nViewPortHeight;
        int mRenderWidth;
        int mRenderHeight;
        boolean isPreviewMode;
        EGLHolder mEGLHolder;

        boolean mCreateEGLError = false;

        boolean bForceQuit = false;

        int nVideoPtsMs = 0;
        int nRenderFrameRate;

        private boolean mNeedRefresh = false;

        private WaterMarkEngine mWaterMarkEngine = null;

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

            // Read once from the outer nVideoFrameRate. Later changes to it do not reach this
            // thread.
            nRenderFrameRate = nVideoFrameRate;
            // 预览模式，照片电影设置帧率为25
            if (this.isPreviewMode
                    && mTheme != null && mTheme instanceof ExtensibleTheme) {
                Logger.i(TAG, "VideoRenderThread set photo movie preview frame rate to 25fps");
                nRenderFrameRate = 25;
            }

            // The lock is held across start(), so a signal the new thread sends under this lock
            // can only arrive after await has released it. The await has no timeout, so
            // construction blocks until that signal or an interrupt.
            try {
                this.mThreadStartLock.lock();
                start();
                mStartCondition.await();
            } catch (InterruptedException e) {
                Logger.e(TAG, "VideoRenderThread constructor exception " + e);
            } finally {
                this.mThreadStartLock.unlock();
            }
            updateExportInterval();
        }

        private int getMovieExportRate() {
            int movieExportRate = mMovieExportRate;
            // A non-positive mMovieExportRate selects a default of 70. The first clip whose longer
            // side exceeds 1920 instead takes its rate from TemperatureStrategyManager, or 45 if
            // that is not positive. A 1920x1080 clip stays at 70, while a 3840x2160 clip triggers
            // the query.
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

        private void initWaterMarkEngine() {
            // Releasing first resets the render size to the full viewport, so without watermark
            // params the content fills the viewport. With params, the render size shrinks to the
            // engine's content size.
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

        private void saveFrameToImage() {
            int width = nViewPortWidth, height = nViewPortHeight;
            // Four bytes per RGBA pixel, so 1080x1920 needs 8294400 bytes.
            ByteBuffer buf = ByteBuffer.allocateDirect(width * height * 4);
            buf.order(ByteOrder.nativeOrder());
            GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA,
                    GLES20.GL_UNSIGNED_BYTE, buf);
            int err = GLES20.glGetError();
            if (GLES20.GL_NO_ERROR == err) {
                Bitmap bmp = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bmp.copyPixelsFromBuffer(buf);
                Matrix matrix = new Matrix();
                // glReadPixels returns rows bottom-up, so the image is flipped vertically before
                // it is delivered.
                matrix.preScale(1.0f, -1.0f);
                Bitmap bmp2 = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), matrix, false);
                bmp.recycle();

                if (mOnCoverSavedListener != null) {
                    // The listener receives bmp2, which is not recycled here.
                    mOnCoverSavedListener.onBitMapSaved(bmp2, 0, "success");
                }
            } else {
                LogUtils.logError("showCoverFrame gl error! ", err, TAG);
                if (mOnCoverSavedListener != null) {
                    mOnCoverSavedListener.onBitMapSaved(null, err, "glReadError");
                }
            }
        }

        public void clearMessage() {
            // Only messages 1 and 3 are removed. Other queued work stays.
            this.mVideoEventHandler.removeMessages(1);
            this.mVideoEventHandler.removeMessages(3);
        }

        public void clipFastSeekTo(int ptsMs, int accurate, Pair<Size, Clip> mNeedSeekClip) {
            if (Logger.getIsDebug()) {
                LogUtils.logVerbose("VideoRenderThread clipFastSeekTo ", ptsMs, TAG);
            }
            if (ptsMs < 0) {
                LogUtils.logError("VideoRenderThread invalid clipFastSeekTo target", ptsMs, TAG);
                return;
            }
            // Only the newest seek stays queued. An older pending one is dropped.
            this.mVideoEventHandler.removeMessages(19);
            this.mVideoEventHandler.sendMessage(this.mVideoEventHandler.obtainMessage(19, ptsMs, accurate, mNeedSeekClip));
        }

        // Note: 为了效率,让调用者处理Bitmap释放
        public Bitmap getCurrentFrame(int nWidth, int nHeight) {
            Bitmap ret = null;
            try {
                this.mCurrentFrameLock.lock();
                if (this.mCurrentFrameBitmap != null) {
                    // The bitmap returned by the previous call is recycled here, so a caller must
                    // stop using it before calling again.
                    this.mCurrentFrameBitmap.recycle();
                    this.mCurrentFrameBitmap = null;
                }

                this.mVideoEventHandler.sendMessage(this.mVideoEventHandler.obtainMessage(16, nWidth, nHeight));
                this.mCurrentFrameCondition.awaitNanos(100 * 1000 * 1000);
            } catch (InterruptedException e) {
                Logger.e(TAG, "getCurrentFrame timeout " + e);
            } finally {
                this.mCurrentFrameLock.unlock();
                // Read after the wait ends. It is null when no frame was produced within 100 ms.
                ret = this.mCurrentFrameBitmap;
            }
            return ret;
        }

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

        @Override
        public int getDiff(int ptsMs) {
            // Returns Integer.MAX_VALUE whenever mState is not the same object as mExportState, 0
            // once the video has reached EOS, and otherwise how far ptsMs is ahead of the last
            // rendered video pts. For example, ptsMs 1040 against nVideoPtsMs 1000 gives 40.
            if (VideoFactory.this.mState != VideoFactory.this.mExportState) {
                return 0x7fffffff;
            }

            if (VideoFactory.this.bVideoEos) {
                return 0;
            }

            return ptsMs - nVideoPtsMs;
        }

        public RenderData getCurrentRenderData(int ptsMs, boolean forcePts, boolean bPriviewMode) {
            if (mLayerRender == null) {
                Logger.w(TAG, "getCurrentRenderData mLayerRender is null");
                return null;
            }
            if (Logger.getIsDebug()) {
                LogUtils.logVerbose("VideoRenderThread getCurrentRenderData start ptsMs ", ptsMs, TAG);
            }

            // The push/pop pair keeps transforms applied by the main layer from leaking into later
            // draws.
            mLayerRender.getRenderMatrix().pushMatrix();
            final int nEnsureFrameCount = 50;
            RenderData ret = VideoFactory.this.mMainlayer.getCurrentRenderData(mLayerRender, ptsMs, nEnsureFrameCount, forcePts, bPriviewMode);
            mLayerRender.getRenderMatrix().popMatrix();
            return ret;
        }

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

            // Ensures the draw into the temporary texture has finished before it is read back. The
            // texture and BlendRender are freed afterwards.
            GLES20.glFinish();
            Bitmap bitmap = GlUtil.textureToBitmap(texture[0], nWidth, nHeight, false);

            GLES20.glDeleteTextures(1, texture, 0);
            render.release();

            return bitmap;
        }

        public LinkedList<FocusPoint> getFocusPointList() {
            LinkedList<FocusPoint> focusPoints = null;
            try {
                this.mRefreshLock.lock();
                Message msg = this.mVideoEventHandler.obtainMessage(getFocusPointList);
                this.mVideoEventHandler.sendMessage(msg);
                // This shares mRefreshLock and mRefreshCondition with refreshVideo, so a signal
                // meant for either call wakes this wait.
                this.mRefreshCondition.await(100, TimeUnit.MILLISECONDS);
                // The list is whatever msg.obj holds after the wait. It is null if nothing was set
                // in time.
                return (LinkedList<FocusPoint>) msg.obj;
            } catch (Exception e) {
                Logger.e(TAG, "refreshVideo failed " + e);
            } finally {
                this.mRefreshLock.unlock();
            }
            return focusPoints;
        }

        public void initRender() {
            isFirstFrameShown = false;
            // Any previous render state is stopped before a new EGL holder is created.
            stopRender();
            Logger.i(TAG, "initRender");

            try {
                mEGLHolder = EGLHolder.createEGLHolder(mSurfaceConfig);
                boolean bSupportColorSpacePro = mColorSpace != null
                        && mColorSpace.getVal() != VivoEGLExtension.ColorSpace.COLORSPACE_DEFAULT.getVal()
                        && isPreviewMode;
                int[] attribList = null;
                // A non-default color space is applied only in preview mode.
                if (bSupportColorSpacePro) {
                    // EGL_GL_COLORSPACE_KHR, value, EGL_NONE
                    attribList = new int[]{0x309D, mColorSpace.getVal(), 0x3038};
                }
                mEGLHolder.createDisplaySurface(this.mTargetSruface, attribList);
                mEGLHolder.makeCurrent(mEGLHolder.getDisplaySurface());
            } catch (Exception e) {
                LogUtils.logErrorException("createEGLHolder failed! ", e, TAG);
                // On EGL failure the flag is set, and the watermark, LayerRender and theme setup
                // below are skipped.
                mCreateEGLError = true;
                return;
            }

            // Runs before LayerRender is created, so mRenderWidth and mRenderHeight already
            // reflect the watermark content size.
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

            // A pending message 3 is replaced by message 1, which is queued only if none is
            // already pending.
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

        public void onWaterMarkChanged() {
            Logger.i(TAG, "onWaterMarkChanged");
            // Ignored until the viewport size is known. Pending 6 and 9 are removed first so each
            // runs once, in that order.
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

        public void prepareVideoFrame(int ptsMs, boolean isPlaying) {
            VideoFactory.this.mMainlayer.prepareVideoFrame(ptsMs, isPlaying);
            List<OverlayItem> overlayItemList = VideoFactory.this.mVideoProject.getOverlayItemList();
            for (int i = 0; i < overlayItemList.size(); i++) {
                OverlayItem overlayItem = overlayItemList.get(i);
                // A start time of -1 counts as already started. Image overlays are prepared from
                // 2000 ms before their start, and other overlays from 1000 ms before. At ptsMs
                // 3500 with a start of 5000, an image overlay is prepared (5500 >= 5000) but
                // another overlay is not (4500 < 5000).
                boolean exceedStartTime = overlayItem.getStartTime() == -1
                        || (overlayItem instanceof ImageOverlay && (ptsMs + 2000 >= overlayItem.getStartTime()))
                        || ((ptsMs + 1000) >= overlayItem.getStartTime());
                // An end time of -1 means the overlay has no end.
                boolean lessThanEndTime = ptsMs <= overlayItem.getEndTime() || overlayItem.getEndTime() == -1;
                if (exceedStartTime && lessThanEndTime) {
                    overlayItem.prepareVideoFrame(ptsMs, isPlaying);
                } else {
                    // Overlays outside the window are stopped on every call.
                    overlayItem.stopVideo();
                }
            }
        }

        public void queueMessage(int msgId) {
            // The message is dropped silently while no handler exists.
            if (this.mVideoEventHandler != null) {
                this.mVideoEventHandler.sendEmptyMessage(msgId);
            }
        }

        public void quit() {
            // The flag is set before stopping and quitting the looper. join blocks until run
            // returns, so calling quit from this thread itself would never return.
            this.bForceQuit = true;
            stopProcess();
            this.mLooper.quit();
            try {
                this.join();
            } catch (InterruptedException e) {
                Logger.e(TAG, "VideoRenderThread quit join exception " + e);
            }
        }

        public void refreshVideo() {
            try {
                this.mRefreshLock.lock();
                if (this.mVideoEventHandler != null) {
                    // If message 9 is already pending, mNeedRefresh is set instead of queuing a
                    // duplicate. The wait is capped at 100 ms and its result is only logged.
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

        public ErrorCode renderCoverFrame() {
            if (mLayerRender == null) {
                Logger.w(TAG, "renderCoverFrame mLayerRender is null");
                return ErrorCode.UNKNOWN;
            }
            try {
                this.mLayerRender.renderFrameBegain();
                this.mLayerRender.getRenderMatrix().pushMatrix();

                Clip coverClip = mVideoProject.getCoverClip();

                // The cover clip renders with the main EGL holder, and stays in export mode only
                // while its render data is fetched.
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
                // Pops the matrix pushed above on every return path, including the null-data and
                // exception returns.
                this.mLayerRender.getRenderMatrix().popMatrix();
            }
        }
    }


}
