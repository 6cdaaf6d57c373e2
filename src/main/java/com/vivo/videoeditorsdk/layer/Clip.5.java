package com.vivo.videoeditorsdk.layer;

import android.text.TextUtils;
import com.vivo.imageprocess.videoprocess.AbsEffect;
import com.vivo.videoeditorsdk.business.bratavio.YuvMetaParser;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.BlurEffect;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.render.RenderRecorder;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import java.nio.FloatBuffer;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Base for a layer clip: turns one decoded frame into the RenderData the layer draws. It also
 * holds the GL objects reused from frame to frame: the FBO, the blur effect, the blend renderer
 * and the composition texture.
 */
public abstract class Clip {

    static String TAG = "Clip";

    /* 片段首帧时间 */
    protected int mIndHeadDurationMs;

    /* 渲染录制 */
    protected RenderRecorder mRenderRecorder;
    private Lock mUpdateMovieEffectLock = new ReentrantLock();

    protected YuvMetaParser mYuvMetaParser;

    /* 纹理合成区域四角坐标 */
    float nCompositionLeftBottomX;
    float nCompositionLeftBottomY;
    float nCompositionLeftTopX;
    float nCompositionLeftTopY;
    float nCompositionRightBottomX;
    float nCompositionRightBottomY;
    float nCompositionRightTopX;
    float nCompositionRightTopY;

    protected boolean bHasVideo = false;
    /**
     * Stays -1 until set; the proxy branch of buildTextureCompositionData divides by these values.
     */
    protected int nWidth = -1;
    protected int nHeight = -1;
    protected boolean mProxyEditor = false;
    protected int nProxyWidth = -1;
    protected int nProxyHeight = -1;
    protected int nProxyVideoRotation = 0;

    boolean bTextureFlipHorizon = false;
    int nCompositionTextureId = -1;
    BlendRender mBlendRender = null;
    int nComPositionWidth = 0;
    int nComPositionHeight = 0;
    int nLastComPositionWidth = 0;
    int nLastComPositionHeight = 0;
    protected boolean mEnableMoviePortrait = false;

    private boolean isNeedMarkLabel = false;

    /* FBO */
    FrameBufferObjectUtils mClipFrameBufferObject;

    /* 变换参数 */
    TransformParameters mTransformParameters;
    BlurEffect mBlurEffect;

    /* 背景模式, 0 原视频背景、1 纯色背景、2模糊背景 */
    protected int nBackgroundMode = 0;
    /* 模糊背景等级 */
    protected int nBlurEffectLevel = 1;
    /* 纯色背景色 */
    protected int nRGBColor = 0;

    /* 剪裁模式 */
    CropMode eCropMode = CropMode.Fill;
    boolean isFlipHorizon = false;
    boolean isFlipVertical = false;

    /* 首尾特效控制 */
    private AbsEffect mHeadEffect, mTailEffect;
    private String mLogCubeBytePath = null;
    /**
     * 当前是否处于导出
     */
    boolean isExportMode = false;

    /**
     * Runs the per-frame stages in a fixed order: crop and composition, watermark, frame editor,
     * beauty and style, vendor filter, label, transform and background, time effects, then LUTs.
     * Returns null when the frame editor returns null or a background or foreground draw throws. A
     * VideoEndingClip passes its input through unchanged.
     */
    public RenderData buildRenderData(LayerRender render, RenderData lastRenderData, int timePointInvideo, int ptsMs,
                                      int transitionType, int durationVideo) {
        long tmpCurrentTime = System.currentTimeMillis();
        if (this instanceof VideoEndingClip) {
            return lastRenderData;
        }
        // Read before any stage runs, because later stages return new RenderData objects. It is
        // written back onto the result just before returning.
        long mTempTimeStamp = lastRenderData.getOriginTimeStamp();
        releaseGLObjects();
        RenderData resultRenderData = lastRenderData;
        resultRenderData = buildDisplayAreaInImageProcess(render, resultRenderData);
        if (isNeedTrimDisplayArea()) {
            resultRenderData = buildDisplayArea(resultRenderData);
        }
        if (isNeedTextureComposition()) {
            render.setRenderRecorder(mRenderRecorder);
            resultRenderData = buildTextureCompositionData(render, resultRenderData);
            render.setRenderRecorder(null);
        }
        /**
         * yuv 数据处理, 去掉水印
         */
        if (mYuvMetaParser != null) {
            resultRenderData = removeWaterMark(render, resultRenderData);
        }
        // Rotation before the editing stages. If a stage changes it, an active recorder is told
        // the old rotation and the new texture size.
        int beforeState = resultRenderData.nRotateDegree;
        resultRenderData = buildFrameEditor(render, resultRenderData, timePointInvideo, ptsMs, transitionType);
        if (null == resultRenderData) {
            return null;
        }

        // The check and the build run under this lock, so both see one state of whatever else
        // takes the same lock.
        mUpdateMovieEffectLock.lock();
        try {
            if (isNeedBeauty(render.isHdr()) || isNeedStyleEffect()) {
                resultRenderData = buildBeautyData(render, resultRenderData, timePointInvideo);
            }
        } finally {
            mUpdateMovieEffectLock.unlock();
        }
        if (isNeedVendorFilter()) {
            resultRenderData = buildVendorFilterRenderData(render, resultRenderData, timePointInvideo);
        }
        if (isNeedMarkLabel()) {
            resultRenderData = buildMarkLabelRenderData(resultRenderData);
        }
        if (mRenderRecorder != null && mRenderRecorder.isActive() && beforeState != resultRenderData.nRotateDegree) {
            mRenderRecorder.setInputRotate(beforeState, resultRenderData.mTextureWdith, resultRenderData.mTextureHeight);
        }
        // An offscreen pass is needed only for a crop, rotate or scale transform, or for a solid
        // or blurred background in Fit mode. Other frames go on without a copy.
        if (mTransformParameters != null ||
                (nBackgroundMode != 0 && eCropMode == CropMode.Fit)) { // 裁旋缩放、背景模式
                                                                       // & CropMode.Fit
                long tempStartTime = System.currentTimeMillis();
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "buildRenderData mTransformParameters " + mTransformParameters + " nBackgroundMode " +
                            nBackgroundMode + " eCropMode " + eCropMode);
                }

                // The FBO always matches the surface size. It is rebuilt when the surface is
                // resized.
                if (mClipFrameBufferObject != null &&
                        mClipFrameBufferObject.isSizeChanged(render.getSurfaceWidth(), render.getSurfaceHeight())) {
                    mClipFrameBufferObject.release();
                    mClipFrameBufferObject = null;
                }

                if (mClipFrameBufferObject == null) {
                    mClipFrameBufferObject = new FrameBufferObjectUtils(render.getSurfaceWidth(),
                            render.getSurfaceHeight());
                }
                // Every early return below pops this handler first, so the render's FBO stack
                // stays balanced.
                render.pushFBOHandler(mClipFrameBufferObject);

                mClipFrameBufferObject.clearBuffer();

                /* 背景计算 */
                if (isNeedDrawBackground(render, resultRenderData)) {
                    if (nBackgroundMode == 1) {
                        RenderData bkData = new RenderData();
                        bkData.setColor(nRGBColor);
                        render.drawColor(bkData);
                    }

                    if (nBackgroundMode == 2 &&
                            resultRenderData.getOrigianlWidth() > 0 &&
                            resultRenderData.getOrigianlHeight() > 0) {
                        // Blurring renders outside the clip FBO. The pop at the end of this block
                        // returns to the clip FBO before the background is drawn.
                        render.pushFBOHandler(null);

                        int blurWidth = resultRenderData.getOrigianlWidth();
                        int blurHeight = resultRenderData.getOrigianlHeight();
                        int blurTextureWidth = blurWidth;
                        int blurTextureHeight = blurHeight;
                        // The blur source is shrunk so its shorter side is 180 px. For example,
                        // 1920x1080 becomes 1920*180/1080 = 320 by 180. If either side is already
                        // 180 or less, the size is kept.
                        if (blurWidth > 180 && blurHeight > 180) {
                            int WidthHeightMin = Math.min(blurWidth, blurHeight);
                            blurTextureWidth = blurWidth * 180 / WidthHeightMin;
                            blurTextureHeight = blurHeight * 180 / WidthHeightMin;
                        }

                        // The blur effect is rebuilt when the input switches between external and
                        // other textures, or when the target size changes.
                        if (mBlurEffect != null && (mBlurEffect.isExtImageChange(resultRenderData.eTextureType == TextureType.ExternalImage)
                                || mBlurEffect.getBlurTextureWidth() != blurTextureWidth
                                || mBlurEffect.getBlurTextureHeight() != blurTextureHeight)) {
                            mBlurEffect.release();
                            mBlurEffect = null;
                        }

                        if (mBlurEffect == null) {
                            mBlurEffect = new BlurEffect(blurTextureWidth, blurTextureHeight,
                                    resultRenderData.eTextureType == TextureType.ExternalImage);
                        }
                        RenderData blurRenderData = new RenderData();
                        try {
                            blurRenderData.nTextureId = mBlurEffect.getBlurTexture(
                                    resultRenderData.nTextureId,
                                    mBlurEffect.getBlurTextureWidth(),
                                    mBlurEffect.getBlurTextureHeight());
                            blurRenderData.eTextureType = TextureType.Bitmap;
                            blurRenderData.setSize(mBlurEffect.getBlurTextureWidth(),
                                    mBlurEffect.getBlurTextureHeight(), resultRenderData.nRotateDegree);
                            blurRenderData.setTextureTransifoMatrix(resultRenderData.mTextureTransformMatrix);
                            blurRenderData.nLUTTextureId = resultRenderData.nLUTTextureId;
                            blurRenderData.setLUTTextureMixLevel(resultRenderData.getLUTTextureMixLevel());
                            blurRenderData.setExtraLUTTextureID(resultRenderData.getExtraLUTTextureID());
                        } catch (Exception e) {
                            Logger.e(TAG, "get blurRenderData exception " + e);
                            render.popFBOHandler();
                            return null;
                        }

                        render.popFBOHandler();

                        try {
                            if (mTransformParameters != null) {
                                TransformParameters blurTransformParameters =
                                        mTransformParameters.cloneItem();
                                // The background gets the same transform with its rotation
                                // negated, matching the foreground pass below.
                                blurTransformParameters.setRotation(-mTransformParameters.rotationX,
                                        -mTransformParameters.rotationY,
                                        -mTransformParameters.rotationZ);

                                RenderMatrix pRenderMatix = render.getRenderMatrix();
                                pRenderMatix.pushMatrix();
                                // Cover scale: the larger of the two surface-to-texture ratios.
                                // For example, a 1080x1920 surface and a 320x180 blur texture give
                                // max(3.375, 10.67) = 10.67.
                                float baseScale = Math.max(
                                        render.getSurfaceWidth() / (float)blurRenderData.mTextureWdith,
                                        render.getSurfaceHeight() / (float)blurRenderData.mTextureHeight
                                );
                                float finalScale = 1.0f / FileUtil.calculateScale(
                                        render.getSurfaceWidth(), render.getSurfaceHeight(),
                                        blurRenderData.mTextureWdith, blurRenderData.mTextureHeight,
                                        blurTransformParameters.rotationZ);
                                float finalScale2 = finalScale / baseScale;
                                if (Logger.getIsDebug()) {
                                    Logger.v(TAG, "rebuildRenderData baseScale = " + baseScale
                                            + ", finalScale = " + finalScale
                                            + ", finalScale / baseScale = " + finalScale2
                                            + " texture size: " + blurRenderData.mTextureWdith
                                            + "x" + blurRenderData.mTextureHeight);
                                }
                                pRenderMatix.scaleAbsoluteMatrix(finalScale2, finalScale2, 1);
                                pRenderMatix.rotate(blurTransformParameters.rotationX, 1, 0, 0);
                                pRenderMatix.rotate(blurTransformParameters.rotationY, 0, 1, 0);
                                pRenderMatix.rotate(blurTransformParameters.rotationZ, 0, 0, 1);

                                float surfaceRatio = render.getSurfaceRatio();
                                float ratio = blurRenderData.mTextureWdith / (float)blurRenderData.mTextureHeight;
                                if (Logger.getIsDebug()) {
                                    Logger.v(TAG, "drawTexture blur in rebuildRenderData view ratio "
                                            + surfaceRatio + " texture ratio " + ratio);
                                }

                                RenderParam renderParam = new RenderParam();
                                // The quad is stretched along the axis where the texture is
                                // narrower than the surface, so the blurred background fills the
                                // whole view.
                                if (surfaceRatio > ratio) {
                                    renderParam.setFullScreenRectangleVertex(
                                            render.getSurfaceRatio(),
                                            surfaceRatio / ratio);
                                } else {
                                    renderParam.setFullScreenRectangleVertex(
                                            ratio / surfaceRatio * render.getSurfaceRatio(),
                                            1);
                                }
                                render.drawTexture(renderParam, blurRenderData);
                                pRenderMatix.popMatrix();
                            } else {
                                // With no transform, the blur is simply stretched over the full
                                // FBO.
                                blurRenderData.setCropMode(CropMode.Stretch);
                                render.drawTexture(blurRenderData);
                            }
                        } catch (Exception e) {
                            Logger.e(TAG, "draw background exception " + e);
                            render.popFBOHandler();
                            return null;
                        }
                    }
                }

                RenderData lastRenderData2 = resultRenderData;
                try {
                    RenderMatrix renderMatrix = render.getRenderMatrix();
                    renderMatrix.pushMatrix();
                    if (mTransformParameters != null) {
                        TransformParameters transformParameters =
                                mTransformParameters.cloneItem();
                        transformParameters.setRotation(-mTransformParameters.rotationX,
                                -mTransformParameters.rotationY,
                                -mTransformParameters.rotationZ);
                        render.setRenderRecorder(mRenderRecorder);
                        // Applied inside push/pop so the transform only affects this draw.
                        renderMatrix.applyTransform(transformParameters, true, true, true);
                        RenderParam renderParam = new RenderParam();
                        if (Logger.getIsDebug()) {
                            Logger.d(TAG, "transformParameters getWidth = "
                                    + transformParameters.getWidth() + ", getHeight = " + transformParameters.getHeight());
                        }
                        // Quad half-extents come from the transform size. Width is also multiplied
                        // by the surface ratio.
                        renderParam.setFullScreenRectangleVertex(
                                transformParameters.getWidth() / 2.f * render.getSurfaceRatio(),
                                transformParameters.getHeight() / 2.f);
                        render.drawTexture(renderParam, lastRenderData2);

                        if (mRenderRecorder != null && mRenderRecorder.isActive()) {
                            if (isFlipHorizon) {
                                mRenderRecorder.setFlip(0, render.getSurfaceWidth(), render.getSurfaceHeight());
                            }
                            if (isFlipVertical) {
                                mRenderRecorder.setFlip(1, render.getSurfaceWidth(), render.getSurfaceHeight());
                            }
                            mRenderRecorder.updateDone();
                            ((MediaClip) this).getMovieManager().getWidgetPainter().setPaintArea(mRenderRecorder.getScreenArea(), mRenderRecorder.getFinalWidth(),
                                    mRenderRecorder.getFinalHeight());
                        }
                        // The recorder is detached after the transformed draw, so later draws are
                        // not recorded into it.
                        render.setRenderRecorder(null);
                    } else {
                        render.drawTexture(lastRenderData2);
                    }

                    renderMatrix.popMatrix();
                } catch (Exception e) {
                    Logger.e(TAG, "draw foreground exception " + e);
                    render.popFBOHandler();
                    return null;
                }

                render.popFBOHandler();
                // The composed frame now covers the whole surface. It is wrapped as a Bitmap
                // texture, flipped vertically to match the FBO's bottom-up rows, and stretched.
                // The display area is carried over.
                RenderData blurRenderData = RenderData.creatRenderData(
                        mClipFrameBufferObject.getColorTextureID(),
                        render.getSurfaceWidth(), render.getSurfaceHeight(), TextureType.Bitmap);
                blurRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
                blurRenderData.setCropMode(CropMode.Stretch);
                blurRenderData.setDisplayArea(resultRenderData.getDisplayArea());
                resultRenderData = blurRenderData;

                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "rebuildRenderData done. cost time "
                            + ((System.currentTimeMillis() - tempStartTime)) + " ms.");
                }
            }

        if (mEnableMoviePortrait && (this instanceof MediaClip)) {
            drawWindowWidget(render, resultRenderData);
        }
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "buildRenderData "
                    + (System.currentTimeMillis() - tmpCurrentTime) + " hashCode:" + hashCode());
        }
        /* 动画特效 */
        if (isNeedAnimEffect(timePointInvideo, durationVideo)) {
            resultRenderData = buildAnimEffect(render, resultRenderData, timePointInvideo, durationVideo);
        }

        // When the extend effect applies, it replaces both the head/tail effect and the
        // transition-driven 2D conversion.
        if (isNeedExtendEffect(
                timePointInvideo + mIndHeadDurationMs,
                durationVideo)) {
            resultRenderData = convertOESTextureTo2D(resultRenderData);
            resultRenderData = buildExtendEffect(render, resultRenderData,
                    timePointInvideo + mIndHeadDurationMs,
                    durationVideo);
        } else {
            /* 首尾特效 */
            AbsEffect lastEffect = null;
            boolean result = false;
            // Head takes priority over tail. Only the tail effect gets the clip duration and the
            // true flag.
            if (isNeedHeadEffect(timePointInvideo)) {
                lastEffect = mHeadEffect;
            } else if (isNeedTailEffect(timePointInvideo, durationVideo)) {
                lastEffect = mTailEffect;
                result = true;
            }
            if (lastEffect != null) {
                resultRenderData = buildAbsEffect(render, resultRenderData, timePointInvideo,
                        result ? durationVideo : 0, lastEffect, result);
            }

            // For these transition types the result is converted with convertOESTextureTo2D.
            if (transitionType == 4
                    || transitionType == -1
                    || transitionType == 1) {
                resultRenderData = convertOESTextureTo2D(resultRenderData);
            }
        }

        // Images are tagged 1 and media clips with video are tagged 2. Otherwise the tag is left
        // unchanged.
        if (this instanceof ImageClip) {
            resultRenderData.setSrcMediaType(1);
        } else if (this instanceof MediaClip) {
            if (bHasVideo) {
                resultRenderData.setSrcMediaType(2);
            }
        }
        Logger.v(TAG, "buildRenderData cost " +
                (System.currentTimeMillis() - tmpCurrentTime) + "ms, ptsMs:" + timePointInvideo + " transitionMode:" + transitionType);
        // The HLG LUT is applied only in preview of an HDR render, never during export.
        if (render.isHdr() && !isExportMode) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "buildRenderData: use previewlut");
            }
            resultRenderData = buildHlgLutRenderData(render, resultRenderData);
        }
        if (!TextUtils.isEmpty(mLogCubeBytePath)) {
            resultRenderData = buildLogLutRenderData(render, resultRenderData);
        }
        // Restores the timestamp read at entry onto whatever object the stages returned.
        resultRenderData.setOriginTimeStamp(mTempTimeStamp);
        return resultRenderData;
    }

    /**
     * Copies the quadrilateral given by the eight corner fields from the input texture into a
     * texture of composition size. The result is a Bitmap texture with rotation 0.
     */
    public RenderData buildTextureCompositionData(LayerRender render, RenderData lastRenderData) {
        long tmpCurrentTime = System.currentTimeMillis();
        int realCompositionWidth = nComPositionWidth;
        int realCompositionHeight = nComPositionHeight;
        float scale = 1.f;
        // Proxy mode decodes a smaller file, so the composition size is scaled from full
        // resolution to proxy resolution. At 90 or 270 degrees width and height are swapped first.
        // For example, 3840x2160 full and 1920x1080 proxy give a scale of 0.5, so 1000x800 becomes
        // 500x400.
        if (mProxyEditor) {
            int realProxyTextureWidth = nProxyVideoRotation == 90 || nProxyVideoRotation == 270 ? nProxyHeight
                    : nProxyWidth;
            int realProxyTextureHeight = nProxyVideoRotation == 90 || nProxyVideoRotation == 270 ? nProxyWidth
                    : nProxyHeight;
            int realTextureWidth = getRotate() == 90 || getRotate() == 270 ? nHeight : nWidth;
            int realTextureHeight = getRotate() == 90 || getRotate() == 270 ? nWidth : nHeight;
            float scaleX = realProxyTextureWidth / (float)realTextureWidth;
            float scaleY = realProxyTextureHeight / (float)realTextureHeight;
            scale = scaleX;
            // The compound assignment truncates to int, like the cast on the next line.
            realCompositionWidth *= scale;
            realCompositionHeight = (int) (scaleY * realCompositionHeight);
        }

        // The composition texture is reused across frames. It is recreated only when the target
        // size changes.
        if (nCompositionTextureId > 0
                && (realCompositionWidth != nLastComPositionWidth
                        || realCompositionHeight != nLastComPositionHeight)) {
            GlUtil.removeTexutre(nCompositionTextureId);
            nCompositionTextureId = -1;
        }
        if (nCompositionTextureId <= 0) {
            nCompositionTextureId = GlUtil.createTexture2D(realCompositionWidth, realCompositionHeight);
            nLastComPositionWidth = realCompositionWidth;
            nLastComPositionHeight = realCompositionHeight;
        }

        // The blend shader depends on whether the input is an external texture, so a change of
        // input kind forces a new renderer.
        if (mBlendRender != null && mBlendRender.isExtImageChange(lastRenderData.eTextureType == TextureType.ExternalImage)) {
            mBlendRender.release();
            mBlendRender = null;
        }
        if (mBlendRender == null) {
            mBlendRender = new BlendRender(lastRenderData.eTextureType == TextureType.ExternalImage);
        }

        // Corners are normalized to 0..1 by the input texture size, in the order left-top,
        // right-top, left-bottom, right-bottom. Mirroring swaps left and right in each row.
        final float[] TEXTURE_NO_ROTATION;
        if (bTextureFlipHorizon) { // 镜像处理
            TEXTURE_NO_ROTATION = new float[] {
                    nCompositionRightTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionLeftTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionRightBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightBottomY * scale / lastRenderData.mTextureHeight,
                    nCompositionLeftBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftBottomY * scale / lastRenderData.mTextureHeight,
            };
        } else {
            TEXTURE_NO_ROTATION = new float[] {
                    nCompositionLeftTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionRightTopX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightTopY * scale / lastRenderData.mTextureHeight,
                    nCompositionLeftBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionLeftBottomY * scale / lastRenderData.mTextureHeight,
                    nCompositionRightBottomX * scale / lastRenderData.mTextureWdith,
                    nCompositionRightBottomY * scale / lastRenderData.mTextureHeight,
            };
        }

        FloatBuffer texBuffer = GlUtil.createFloatBuffer(TEXTURE_NO_ROTATION);
        mBlendRender.setTexCoorBuffer(texBuffer);
        mBlendRender.drawTexture(lastRenderData.nTextureId, lastRenderData.getTextureTransformMatrix(), 0,
                nCompositionTextureId, realCompositionWidth, realCompositionHeight, 0,
                lastRenderData.getLutType(), lastRenderData.getLUTTextureMixLevel());

        RenderData resultRenderData = new RenderData();
        resultRenderData.nTextureId = nCompositionTextureId;
        resultRenderData.setSize(realCompositionWidth, realCompositionHeight, 0);
        resultRenderData.eTextureType = TextureType.Bitmap;
        resultRenderData.setCropMode(lastRenderData.getCropMode());
        resultRenderData.nLUTTextureId = lastRenderData.nLUTTextureId;
        resultRenderData.setLUTTextureMixLevel(lastRenderData.getLUTTextureMixLevel());
        resultRenderData.setExtraLUTTextureID(lastRenderData.getExtraLUTTextureID());
        resultRenderData.setDisplayArea(lastRenderData.getDisplayArea());
        resultRenderData.setBackgroundMode(lastRenderData.getBackgroundMode());

        // The clip's own background settings go on the result. Only the matching extra is set: the
        // color for mode 1, the blur level for mode 2.
        resultRenderData.setBackgroundMode(nBackgroundMode);
        if (nBackgroundMode == 1) {
            resultRenderData.setTextureBackgroundColor(nRGBColor);
        } else if (nBackgroundMode == 2) {
            resultRenderData.setBlurEffectLevel(nBlurEffectLevel);
        }

        Logger.i(TAG, "buildTextureCompositionData cost time " + (System.currentTimeMillis() - tmpCurrentTime));

        return resultRenderData;
    }

}
