package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.RectF;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.AbsEffect;
import com.vivo.imageprocess.videoprocess.AeEffect;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import com.vivo.videoeditorsdk.utils.StringBitmapMaker;
import java.nio.FloatBuffer;

/**
 * Base for timeline clips. FBOs, textures and renderers are created lazily on first use and
 * rebuilt when size or texture type changes, so these methods need a current GL context.
 */
public abstract class Clip {

    static String TAG = "Clip";

    private static int frameCount;
    FrameBufferObjectUtils mAeEffectFBO;
    protected int mIndHeadDurationMs;
    TransformParameters mTransformParameters;
    /**
     * This stays -1 until a duration is set. The effect builders subtract it when computing time
     * offsets.
     */
    protected int nDurationMs = -1;
    protected int nWidth = -1;
    protected int nHeight = -1;
    int nLastLayerRenderWidth = -1;
    int nLastLayerRenderHeight = -1;
    TransformParameters mLastTransformParameter = null;
    boolean bIsNeedDrawBackground = true;
    /**
     * 0 draws no background, 1 fills with nRGBColor, and 2 draws a blur at nBlurEffectLevel.
     */
    protected int nBackgroundMode = 0;
    protected int nBlurEffectLevel = 1;
    protected int nRGBColor = 0x000000;
    private int mVendorFilterEffectId = -1;
    protected String mVendorFilterPath = null;
    protected float nLUTTextureMixLevel = 1.0f;
    private int mMarkLabelTextureId = -1;
    int mTrimTextureId = -1;
    BlendRender mBlendRender = null;
    BlendRender mWaterMarkerRender = null;
    CropMode eCropMode = CropMode.Fill;

    public interface OnSeekCompletelistener{
        void onSeekComplete(Clip clip);
    }

    public void setVendorFilterLUTPath(String path, int effectId) {
        Logger.i(TAG, "setVendorFilterLUTPath " + path + " effectId:" + effectId);
        this.mVendorFilterPath = path;
        this.mVendorFilterEffectId = effectId;
    }

    /**
     * 判断是否需要绘制背景颜色
     */
    public boolean isNeedDrawBackground(int layerWidth, int layerHeight, RenderData renderData){
        // Mode 0 draws no background, so nothing else is checked.
        if(nBackgroundMode == 0){
            return false;
        }

        // This is float division, so a zero layerHeight gives Infinity or NaN instead of throwing.
        // With NaN every ratio comparison below is false.
        float surfaceRatio = (float) layerWidth / (float) layerHeight;

        if (mTransformParameters != null) {
            // The corner test is cached and reruns only when the layer size changes or the
            // transform no longer equals the clone stored by the last run, so changing
            // mTransformParameters in place still triggers a recompute.
            if(nLastLayerRenderWidth != layerWidth ||
                nLastLayerRenderHeight != layerHeight ||
                    (mLastTransformParameter == null
                    || !mLastTransformParameter.equals(mTransformParameters))
                ){
                TransformParameters transformParameters = mTransformParameters.cloneItem();
                RectF rectF = new RectF();
                // This builds the clip rectangle in normalized coordinates. Half extents are
                // scaled by the transform, x also by the surface aspect, then shifted by the
                // position, and top takes the positive half height.
                rectF.left = -transformParameters.getWidth() / 2f * surfaceRatio * transformParameters.scaleX;
                rectF.right = -rectF.left;

                rectF.top = transformParameters.getHeight() / 2f * transformParameters.scaleY;
                rectF.bottom = -rectF.top;

                rectF.left = rectF.left + transformParameters.getPositionX();
                rectF.right = rectF.right + transformParameters.getPositionX();

                rectF.top = rectF.top + transformParameters.getPositionY();
                rectF.bottom = rectF.bottom + transformParameters.getPositionY();

                // 矩阵的四个角点在规范坐标系的位置,如果完全在在图片内部\角点不考虑

                if(!isInRange(-1f, 1f, rectF, transformParameters, surfaceRatio) ||
                    !isInRange(1f, 1f, rectF, transformParameters, surfaceRatio) ||
                    !isInRange(1f, -1f, rectF, transformParameters, surfaceRatio) ||
                    !isInRange(-1f, -1f, rectF, transformParameters, surfaceRatio)) {
                    // If isInRange fails for any of the four screen corners (±1, ±1), the
                    // background is needed.
                    bIsNeedDrawBackground = true;
                } else {
                    bIsNeedDrawBackground = false;
                }

                nLastLayerRenderWidth = layerWidth;
                nLastLayerRenderHeight = layerHeight;
                mLastTransformParameter = transformParameters;
            }

            // In Fit mode an aspect mismatch between texture and surface forces the background on
            // every call, even when the cached corner test says no.
            if (!bIsNeedDrawBackground && renderData != null && renderData.getCropMode() == CropMode.Fit) {
                float renderRatio = (float) renderData.mTextureWdith / (float) renderData.mTextureHeight;
                float ratioDiff = Math.abs(renderRatio - surfaceRatio);
                // Example: a 1080x1920 layer has ratio 0.5625. A 1280x720 texture gives ratioDiff
                // 1.215 and returns true, while a 720x1280 texture gives 0 and falls through.
                if (ratioDiff * layerWidth > 1 || ratioDiff * layerHeight >= 1) {
                    Logger.v(TAG, "isNeedDrawBackground 2x2 texture ratio " + renderRatio + " surface ratio " + surfaceRatio + " ratioDiff " + ratioDiff);
                    return true;
                }
            }

            return bIsNeedDrawBackground;
        } else {
            float width, height;
            if (renderData != null) {
                width = renderData.mTextureWdith;
                height = renderData.mTextureHeight;
            } else if (getRotate() == 90 || getRotate() == 270) {
                width = nHeight;
                height = nWidth;
            } else {// 0 or 180
                width = nWidth;
                height = nHeight;
            }

            float contentRatio = width / height;
            float ratioDiff = Math.abs(contentRatio - surfaceRatio);
            if(ratioDiff * layerWidth > 1 || ratioDiff * layerHeight >= 1){
                if(Logger.getIsDebug()) {
                    Logger.v(TAG, "isNeedDrawBackground texture ratio " + contentRatio + " surface ratio " + surfaceRatio + " ratioDiff " + ratioDiff);
                }
                return true;
            }

            return false;
        }
    }

    /**
     * seek to the frame time of target end
     */
    public void seekTo(int startPointTime ,int targetTime, OnSeekCompletelistener onSeekCompletelistener){
        seekTo(targetTime,onSeekCompletelistener);
    }

    /**
     * Sets the display area with image process cut enabled.
     */
    public void setDisplayArea(RectF rectF){
        setDisplayArea(rectF, true);
    }

    /**
     * @param layerRender 渲染用对象
     * @return RenderData
     */
    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration) {
        return getRenderData(layerRender, ptsUs, renderDuration, true);
    }

    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration,
                                    boolean mainTrack) {
        return getRenderData(layerRender, ptsUs, renderDuration, 0, mainTrack);
    }

    /**
     * @param layerRender 渲染用对象
     * @param renderFboIndex not passed on; the index 0 is used
     * @return RenderData
     */
    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration,
                                    int renderFboIndex) {
        return getRenderData(layerRender, ptsUs, renderDuration, true);
    }

    /**
     * @param layerRender 渲染用对象
     * @return RenderData
     */
    public RenderData getRenderData(LayerRender layerRender, int ptsUs, int renderDuration,
                                    int renderFboIndex, boolean mainTrack) {
        // frames within the independent head duration come from the head
        if(mIndHeadDurationMs > 0 && ptsUs <= mIndHeadDurationMs) {
            return getIndHeadRenderData(layerRender, ptsUs);
        }

        // Time after the head is counted from the end of the head. For example, a head of 500 and
        // ptsUs 800 give 300 to onGetRenderData and the effects.
        int realPtsUs = ptsUs - mIndHeadDurationMs;
        RenderData renderData = onGetRenderData(layerRender, realPtsUs, renderDuration, mainTrack);

        // A null frame stops the pipeline here, and callers get null too.
        if(renderData == null) {
            Logger.w(TAG, "buildRenderData onGetRenderData failed");
            return null;
        }

        return buildRenderData(layerRender, renderData, realPtsUs, renderDuration, renderFboIndex, 0);
    }

    /**
     * Draws the running frame count as a red label over the render data.
     */
    public RenderData buildMarkLabelRenderData(RenderData renderData, String markLabel) {
        // The label texture is created once, at the size of the first frame, and both overloads
        // reuse it.
        if(mMarkLabelTextureId < 0) {
            mMarkLabelTextureId = GlUtil.createTexture2D(
                    renderData.mTextureWdith, renderData.mTextureHeight);
        }

        // The frame is copied into the label texture first so the label can be drawn over it. The
        // renderer matches an external-image source.
        BlendRender blendRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        blendRender.drawTexture(renderData.nTextureId,
                renderData.getTextureTransformMatrix(),
                0,
                mMarkLabelTextureId,
                renderData.mTextureWdith,
                renderData.mTextureHeight);
        blendRender.release();

        // frameCount is static, so the number keeps counting across all clips.
        frameCount++;
        StringBitmapMaker bitmapMaker = new StringBitmapMaker(renderData.mTextureWdith, renderData.mTextureHeight, 98, 0, 2);
        // red text
        bitmapMaker.setTextColor(-65536);
        Bitmap labelBitmap = bitmapMaker.createTextBitmap("" + frameCount);
        int labelTexture = GlUtil.initTexture(labelBitmap);

        BlendRender labelRender = new BlendRender(false);
        float[] identityMatrix = MatrixUtils.MatrixIdentify;
        labelRender.drawTexture(labelTexture,
                identityMatrix,
                0,
                mMarkLabelTextureId,
                renderData.mTextureWdith,
                renderData.mTextureHeight);
        labelRender.release();

        // The label texture and bitmap are freed on each call; only mMarkLabelTextureId is kept.
        GlUtil.removeTexutre(labelTexture);
        labelBitmap.recycle();

        // renderData is changed in place. Its texture matrix was applied during the copy, so it
        // now points at the label texture with no rotation and an identity matrix.
        renderData.nTextureId = mMarkLabelTextureId;
        renderData.eTextureType = TextureType.Bitmap;
        renderData.nRotateDegree = 0;
        renderData.setTextureTransifoMatrix(identityMatrix.clone());

        return renderData;
    }

    /**
     * Draws each bitmap over the render data at its offset in offsetArray.
     * @param renderData the frame to draw on
     * @param bitmapArray the bitmaps to draw
     * @param offsetArray the x and y offset of each bitmap
     * @param transifoMatrix the transform matrix used for the bitmaps
     * @return the render data pointing to the labelled texture
     */

    public RenderData buildMarkLabelRenderData(RenderData renderData, Bitmap[] bitmapArray, int[][] offsetArray, float[] transifoMatrix) {


        if(mMarkLabelTextureId < 0) {
            mMarkLabelTextureId = GlUtil.createTexture2D(
                    renderData.mTextureWdith, renderData.mTextureHeight);
        }

        // The renderer is rebuilt when the source switches between external-image and other
        // texture types.
        if(mBlendRender != null && mBlendRender.isExtImageChange(renderData.eTextureType == TextureType.ExternalImage)) {
            mBlendRender.release();
            mBlendRender = null;
        }

        if(mBlendRender == null) {
            mBlendRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        }

        mBlendRender.drawTexture(renderData.nTextureId,
                renderData.getTextureTransformMatrix(),
                0,
                mMarkLabelTextureId,
                renderData.mTextureWdith,
                renderData.mTextureHeight);

        // offsetArray needs an {x, y} row for each bitmap. An empty bitmapArray only copies the
        // frame.
        for(int i = 0; i < bitmapArray.length; i++) {

            // Each bitmap is uploaded and deleted again on every call.
            int bitampText = GlUtil.initTexture(bitmapArray[i]);

            if(mWaterMarkerRender == null) {
                mWaterMarkerRender = new BlendRender(false);
            }

            mWaterMarkerRender.drawTexture(bitampText,
                    transifoMatrix,
                    0,
                    mMarkLabelTextureId,
                    offsetArray[i][0],
                    offsetArray[i][1],
                    bitmapArray[i].getWidth(),
                    bitmapArray[i].getHeight());

            GlUtil.removeTexutre(bitampText);
        }

        renderData.nTextureId = mMarkLabelTextureId;
        renderData.eTextureType = TextureType.Bitmap;
        renderData.nRotateDegree = 0;
        renderData.setTextureTransifoMatrix(MatrixUtils.MatrixIdentify.clone());

        return renderData;
    }

    private RenderData buildAbsEffect(LayerRender layerRender,
                                      RenderData renderData,
                                      int ptsUs,
                                      int renderDuration,
                                      AbsEffect effect,
                                      boolean busedCache) {
        if(effect == null) {
            return renderData;
        }

        long start = System.currentTimeMillis();
        RenderData returnRenderData = renderData;
        // The do/while(false) lets each failure break out to the single return.
        do {
            if (renderData == null) {
                break;
            }

            // The FBO is kept across frames and rebuilt only when the input texture size changes.
            if (mAeEffectFBO != null && mAeEffectFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mAeEffectFBO.release();
                mAeEffectFBO = null;
            }

            if (mAeEffectFBO == null) {
                mAeEffectFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }

            // The effect draws into this FBO. popFBOHandler runs before the result check, so the
            // handler stack stays balanced on failure.
            layerRender.pushFBOHandler(mAeEffectFBO);
            mAeEffectFBO.clearBuffer();

            int endPtsUs = ptsUs;
            int drawDuration = effect.getEndTime() - effect.getStartTime();
            if (busedCache) {
                // shift the time into the effect's own time range
                int adjust = effect.getStartTime() + Math.max(renderDuration - nDurationMs, 0);
                // Example: start 1000, renderDuration 5000 and nDurationMs 4000 give adjust 1000 +
                // 1000 = 2000, so ptsUs 3000 becomes 1000. When renderDuration does not exceed
                // nDurationMs, only the start time is removed.
                endPtsUs -= adjust;
            }

            int drawRlt = effect.renderFrame(layerRender, renderData, endPtsUs, drawDuration);
            layerRender.popFBOHandler();
            // A negative result returns the unmodified input, and a null input returns null.
            if (drawRlt < 0) {
                break;
            }

            returnRenderData = RenderData.creatRenderData(mAeEffectFBO.getColorTextureID(),
                    renderData.mTextureWdith, renderData.mTextureHeight,
                    TextureType.Bitmap);
            // The FBO output is read with a vertical flip. The matrix is cloned so the shared
            // MatrixFlipV is never changed through this RenderData.
            returnRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            returnRenderData.setCropMode(renderData.getCropMode());
            returnRenderData.nLUTTextureId = renderData.nLUTTextureId;
            returnRenderData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            returnRenderData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());
            returnRenderData.setDisplayArea(renderData.getDisplayArea());
            returnRenderData.setBackgroundMode(renderData.getBackgroundMode());
            // Mode 1 takes the colour from this clip's nRGBColor, and mode 2 takes the blur level
            // from the input.
            if (renderData.getBackgroundMode() == 1) {
                returnRenderData.setTextureBackgroundColor(nRGBColor);
            } else if (renderData.getBackgroundMode() == 2) {
                returnRenderData.setBlurEffectLevel(renderData.getBlurEffectLevel());
            }

            LogUtils.logInfoLong(new StringBuilder("buildAbsEffect resPath:").append(effect.getEffectID())
                    .append(" effect range:[").append(effect.getStartTime()).append(",").append(effect.getEndTime())
                    .append("] ptsMs:").append(endPtsUs).append(" durationMs:").append(drawDuration)
                    .append(" cost time:"), System.currentTimeMillis() - start, TAG);
        } while(false);

        return returnRenderData;
    }

    private AeEffect mAnimEffect;
    FrameBufferObjectUtils mAnimEffectFBO;
    private RenderData buildAnimEffect(LayerRender layerRender,
                                      RenderData renderData,
                                      int ptsUs,
                                      int renderDuration) {
        if(mAnimEffect == null) {
            return renderData;
        }

        long start = System.currentTimeMillis();
        RenderData returnRenderData = renderData;
        do {
            if (renderData == null) {
                break;
            }

            if (mAnimEffectFBO != null && mAnimEffectFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mAnimEffectFBO.release();
                mAnimEffectFBO = null;
            }

            if (mAnimEffectFBO == null) {
                mAnimEffectFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }

            layerRender.pushFBOHandler(mAnimEffectFBO);
            mAnimEffectFBO.clearBuffer();

            // Example: renderDuration 5000, an effect range of 0 to 1000 and nDurationMs 4000 give
            // 2000. Unlike buildAbsEffect, ptsUs is passed on unshifted.
            int drawDuration = renderDuration + mAnimEffect.getEndTime() - mAnimEffect.getStartTime() - nDurationMs;
            GlUtil.checkGlError("drawAnimBegin");
            int drawRlt = mAnimEffect.renderFrame(layerRender, renderData, ptsUs, drawDuration);
            GlUtil.checkGlError("drawAnimAfter");
            layerRender.popFBOHandler();
            if (drawRlt < 0) {
                break;
            }

            returnRenderData = RenderData.creatRenderData(mAnimEffectFBO.getColorTextureID(),
                    renderData.mTextureWdith, renderData.mTextureHeight,
                    TextureType.Bitmap);
            returnRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            returnRenderData.setCropMode(renderData.getCropMode());
            returnRenderData.nLUTTextureId = renderData.nLUTTextureId;
            returnRenderData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            returnRenderData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());
            returnRenderData.setDisplayArea(renderData.getDisplayArea());
            returnRenderData.setBackgroundMode(renderData.getBackgroundMode());
            if (renderData.getBackgroundMode() == 1) {
                returnRenderData.setTextureBackgroundColor(nRGBColor);
            } else if (renderData.getBackgroundMode() == 2) {
                returnRenderData.setBlurEffectLevel(renderData.getBlurEffectLevel());
            }

            Logger.i(TAG, "buildAnimEffect resPath:" + mAnimEffect.getEffectID()
                    + " effect range:[" + mAnimEffect.getStartTime() + "," + mAnimEffect.getEndTime() + "]"
                    + " ptsMs:" + ptsUs + " durationMs:"+ drawDuration
                    + " cost time:" + (System.currentTimeMillis() - start));
        } while(false);

        return returnRenderData;
    }

    private RenderData buildDisplayArea(RenderData renderData) {

        final RectF displayArea = renderData.getDisplayArea();
        // The output size is the display area truncated to whole units; the area above gives
        // 400x300.
        final int texW = (int) displayArea.width();
        final int texH = (int) displayArea.height();

        //创建纹理
        if (mTrimTextureId <= 0) {
            // The texture is created once, at the size of the first display area. The check is <=
            // 0, while the field starts at -1.
            mTrimTextureId = GlUtil.createTexture2D(texW, texH);
        }

        // mBlendRender is shared with the bitmap overload of buildMarkLabelRenderData.
        if (mBlendRender != null && mBlendRender.isExtImageChange(renderData.eTextureType == TextureType.ExternalImage)) {
            mBlendRender.release();
            mBlendRender = null;
        }

        if (mBlendRender == null) {
            mBlendRender = new BlendRender(renderData.eTextureType == TextureType.ExternalImage);
        }

        // Texture coordinates are the area divided by the source size. An area of
        // (100,50)-(500,350) in a 1000x500 texture maps to u 0.1..0.5 and v 0.1..0.7.
        float[] cropCoords = new float[8];
        //左上
        cropCoords[0] = displayArea.left/renderData.mTextureWdith;
        cropCoords[1] = displayArea.top/renderData.mTextureHeight;
        //右上
        cropCoords[2] = displayArea.right/renderData.mTextureWdith;
        cropCoords[3] = displayArea.top/renderData.mTextureHeight;
        //左下
        cropCoords[4] = displayArea.left/renderData.mTextureWdith;
        cropCoords[5] = displayArea.bottom/renderData.mTextureHeight;
        //右下
        cropCoords[6] = displayArea.right/renderData.mTextureWdith;
        cropCoords[7] = displayArea.bottom/renderData.mTextureHeight;

        if (Logger.getIsDebug()) {
            LogUtils.logDebug(new StringBuilder("buildDisplayArea rect ").append(displayArea)
                    .append(", data.mTextureWidth = ").append(renderData.mTextureWdith)
                    .append(", data.mTextureHeight = "), renderData.mTextureHeight, TAG);
        }
        FloatBuffer floatBuffer = GlUtil.createFloatBuffer(cropCoords);
        mBlendRender.setTexCoorBuffer(floatBuffer);

        mBlendRender.drawTexture(renderData.nTextureId, renderData.getTextureTransformMatrix(), 0, mTrimTextureId, texW, texH);

        final RenderData usedRenderData = new RenderData();
        usedRenderData.nTextureId = mTrimTextureId;
        usedRenderData.setSize(texW, texH, 0);
        usedRenderData.eTextureType = TextureType.Bitmap;
        usedRenderData.setCropMode(renderData.getCropMode());
        usedRenderData.setDisplayArea(renderData.getDisplayArea());
        usedRenderData.setBackgroundMode(renderData.getBackgroundMode());
        // The clip's own background mode replaces the one copied just above, and colour and blur
        // level also come from the clip.
        usedRenderData.setBackgroundMode(nBackgroundMode);
        if (nBackgroundMode == 1) {
            usedRenderData.setTextureBackgroundColor(nRGBColor);
        } else if (nBackgroundMode == 2) {
            usedRenderData.setBlurEffectLevel(nBlurEffectLevel);
        }

        return usedRenderData;
    }

    private RenderData buildFrameEditor(LayerRender layerRender, RenderData renderData, int ptsUs, int nDurationMS, int renderFboIndex) {
        FrameEditor frameEditor = getFrameEditor();
        // With no frame editor the input passes through unchanged.
        if (frameEditor != null) {
            int nEditFrameWidth;
            int nEditFrameHeight;
            // The output size follows the clip's nWidth and nHeight, swapped when the frame is
            // rotated 90 or 270 degrees.
            int rotate = renderData.nRotateDegree;
            if(rotate == 90 || rotate == 270) {
                nEditFrameWidth = nHeight;
                nEditFrameHeight = nWidth;
            } else {
                nEditFrameWidth = nWidth;
                nEditFrameHeight = nHeight;
            }

            //preview 720P(1280x720)
            int PREVIEW_TEXTURE_MAX_BUFFER_SIZE = 1280 * 720;
            //in preview mode, larger frames are scaled so that the long side is 1280
            if (layerRender.isPrivewMode() && (nEditFrameWidth * nEditFrameHeight > PREVIEW_TEXTURE_MAX_BUFFER_SIZE)) {
                // Example: 1920x1080 becomes 1280x720, and 1080x1920 becomes 720x1280. Integer
                // division truncates, and Math.max keeps each side at least 1.
                if (nEditFrameWidth < nEditFrameHeight) {
                    nEditFrameWidth = Math.max(1, 1280 * nEditFrameWidth / nEditFrameHeight);
                    nEditFrameHeight = 1280;
                } else {
                    nEditFrameHeight = Math.max(1, 1280 * nEditFrameHeight / nEditFrameWidth);
                    nEditFrameWidth = 1280;
                }
            }

            int nEditFrameTexture = getEditFrameTexture(nEditFrameWidth, nEditFrameHeight);
            int processRet;

            //render to display
            layerRender.pushFBOHandler(null);

            processRet = frameEditor.processFrame(renderData,
                    nEditFrameTexture,
                    nEditFrameWidth,
                    nEditFrameHeight,
                    renderFboIndex,
                    ptsUs,
                    nDurationMS);

            layerRender.popFBOHandler();

            // 0 returns the edited frame. -1 falls through, and the unedited input is returned. -2
            // and every other code return null, so the caller gets no frame this time.
            if (processRet == 0) {
                final RenderData resultRenderData = RenderData.creatRenderData(nEditFrameTexture, nEditFrameWidth, nEditFrameHeight, TextureType.Bitmap);
                resultRenderData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
                resultRenderData.setLUTTextureMixLevel(nLUTTextureMixLevel);
                // The result takes the clip's crop mode, LUT mix level and background settings,
                // not those of renderData.
                resultRenderData.setCropMode(eCropMode);
                resultRenderData.setDisplayArea(renderData.getDisplayArea());
                resultRenderData.setBackgroundMode(nBackgroundMode);
                if (nBackgroundMode == 1) {
                    resultRenderData.setTextureBackgroundColor(nRGBColor);
                } else if (nBackgroundMode == 2) {
                    resultRenderData.setBlurEffectLevel(nBlurEffectLevel);
                }
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "getRenderData use edited frame");
                }
                return resultRenderData;
            } else if (processRet == -1) {
                if (Logger.getIsDebug()) {
                   Logger.v(TAG, "getRenderData use default frame");
                }
            } else if (processRet == -2) {
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "need to retry the first two frames");
                }
                return null;
            } else {
                if (Logger.getIsDebug()) {
                    Logger.v(TAG, "Timeout and retry later");
                }
                return null;
            }
        }

        return renderData;
    }
}
