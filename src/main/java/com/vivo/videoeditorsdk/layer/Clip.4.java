package com.vivo.videoeditorsdk.layer;

import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.Matrix;
import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.SimpleBeautyEffect;
import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.stream.movie.MovieManager;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;
import java.util.HashMap;
import java.util.HashSet;

/**
 * Base class for clips. It holds per-clip GL resources (beauty FBO, HLG LUT FBO, extend-effect
 * texture) that are reused across frames and rebuilt when the frame size changes. Each build step
 * takes a RenderData and returns the one used by the next step.
 */
public abstract class Clip {
    private static final double RATIO_VERTICAL = 1.3;
    protected HashMap<Integer, String> mEffectPathMap = new HashMap<>();
    protected HashMap<Integer, Bitmap> mEffectBitmapMap = new HashMap<>();
    protected HashMap<Integer, Integer> mEffectAnnexMap = new HashMap<>();
    protected HashSet<Integer> mEffectChangeSet = new HashSet<>();
    protected boolean mUpdateMovieEffect = false;
    protected EffectType mEffectType = EffectType.NONE;
    protected boolean isMasterEdit = false;
    protected int nBackgroundMode = 0;
    protected int nBlurEffectLevel = 1;
    protected int nRGBColor = 0;
    boolean bTextureFlipHorizon = false;
    boolean bTextureFlipVertical = false;
    SimpleBeautyEffect mSimpleBeautyEffect;
    BeautyParameters mBeautyParameters;

    MovieManager mMovieManager;
    FrameBufferObjectUtils mBeautyFBO;
    public enum EffectType {
        NONE,
        ExtensibleTheme,
        PicFilmTheme,
        RememoryTheme,
    }
    public ExtendEffect mExtendEffect = null;
    int[] mDstTexture = null;
    boolean mExtendEffectHasInit = false;

    boolean isEnableBeauty = false;
    float[] mExtraRotateMatrix;

    FrameBufferObjectUtils mHlgLutFBO;
    boolean mNeedImageProcessCut = true;
    RectF mDisplayAreaInImageProcess;

    static String TAG="Clip";

    private int mExtendDstTextureWidth;
    private int mExtendDstTextureHeight;

    /**
     * Returns rawData itself when neither beauty nor a style effect is needed. Otherwise it
     * returns a new RenderData that reads the beauty FBO's colour texture.
     */
    public RenderData buildBeautyData(LayerRender render, RenderData rawData, int currentTime) {
        if (Logger.getIsDebug()) {
            Logger.i(TAG, "buildRenderData isNeedBeauty " + isEnableBeauty
                    + " isNeedStyleEffect() " + isNeedStyleEffect());
        }
        RenderData input = rawData;
        if (isEnableBeauty || isNeedStyleEffect()) {
            long tStart = System.currentTimeMillis();
            int width = input.mTextureWdith;
            int height = input.mTextureHeight;
            // The FBO is recreated only when the frame size changes, and the old one is released
            // first.
            if (mBeautyFBO != null && mBeautyFBO.isSizeChanged(width, height)) {
                mBeautyFBO.release();
                mBeautyFBO = null;
            }
            if (mBeautyFBO == null) {
                mBeautyFBO = new FrameBufferObjectUtils(width, height);
                LogUtils.logInfoPair("buildRenderData beauty texture size: ", width, "x", height, TAG);
            }
            // processFrame draws into this FBO. The pop must come before its colour texture is
            // wrapped below.
            render.pushFBOHandler(mBeautyFBO);
            mBeautyFBO.clearBuffer();
            if (mSimpleBeautyEffect == null) {
                mSimpleBeautyEffect = new SimpleBeautyEffect();
            }
            if (mBeautyParameters == null) {
                mBeautyParameters = new BeautyParameters();
            }
            if (mMovieManager != null) {
                mBeautyParameters.setBasicDataDir(mMovieManager.getBasicDir());
            }
            if (mMovieManager != null && mUpdateMovieEffect) {
                mBeautyParameters.clearMovieEffect();
                mBeautyParameters.setEffectPath(mEffectPathMap);
                mBeautyParameters.setEffectBitmap(mEffectBitmapMap);
                mBeautyParameters.setEffectUpdateSet(mEffectChangeSet);
                mBeautyParameters.setEffectAnnexMap(mEffectAnnexMap);
                mBeautyParameters.setEffectIntensity(11, mMovieManager.getEffectLevel(11));
                // With program version 3, intensities 6 and 7 are forced to 0. The other
                // intensities come straight from the movie manager.
                boolean isNeedLocalMask = mMovieManager.getProgramVersion() != 3;
                mBeautyParameters.setEffectIntensity(6, isNeedLocalMask ? mMovieManager.getEffectLevel(6) : 0);
                mBeautyParameters.setEffectIntensity(7, isNeedLocalMask ? mMovieManager.getEffectLevel(7) : 0);
                mBeautyParameters.setEffectIntensity(8, mMovieManager.getEffectLevel(8));
                mBeautyParameters.setEffectIntensity(9, mMovieManager.getEffectLevel(9));
                mBeautyParameters.setEffectIntensity(10, mMovieManager.getEffectLevel(10));
                // The flag and change set are reset, so the effect maps are pushed again only
                // after the next change.
                mUpdateMovieEffect = false;
                mEffectChangeSet.clear();
            }
            mSimpleBeautyEffect.processFrame(rawData, mBeautyParameters, width, height, currentTime, render.isHdr());
            render.popFBOHandler();

            RenderData temData = RenderData.creatRenderData(mBeautyFBO.getColorTextureID(), width, height,
                    TextureType.Bitmap);
            // The output carries a fixed vertical flip rather than the input's transform matrix.
            temData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV.clone());
            temData.setCropMode(input.getCropMode());
            temData.nLUTTextureId = input.nLUTTextureId;
            temData.setLUTTextureMixLevel(input.getLUTTextureMixLevel());
            temData.setExtraLUTTextureID(input.getExtraLUTTextureID());
            if (input.getDisplayArea() != null) {
                RectF displayArea = new RectF(input.getDisplayArea());
                if (input.mTextureWdith != width) {
                    float ratio = (float) width / input.mTextureWdith;
                    displayArea.left = displayArea.left * ratio;
                    displayArea.right = displayArea.right * ratio;
                }
                if (input.mTextureHeight != height) {
                    float ratio = (float) height / input.mTextureHeight;
                    displayArea.top = displayArea.top * ratio;
                    displayArea.bottom = displayArea.bottom * ratio;
                }
                temData.setDisplayArea(displayArea);
            }
            // 获取或者设置背景模式
            temData.setBackgroundMode(input.getBackgroundMode());
            // The clip's own background settings decide the colour or blur level of the output.
            temData.setBackgroundMode(nBackgroundMode);
            if (nBackgroundMode == 1) {
                temData.setTextureBackgroundColor(nRGBColor);
            } else if (nBackgroundMode == 2) {
                temData.setBlurEffectLevel(nBlurEffectLevel);
            }


            input = temData;
            Logger.i(TAG, "buildRenderData do beauty " + (System.currentTimeMillis() - tStart));
        }
        return input;
    }
    public RenderData buildDisplayAreaInImageProcess(LayerRender render, RenderData rawData) {
        RectF rectF = rawData.getDisplayArea();
        if (Logger.getIsDebug()) {
            Logger.d(TAG, "buildDisplayAreaInImageProcess start rectF " + rectF
                    + " mNeedImageProcessCut " + mNeedImageProcessCut
                    + " mEffectType " + mEffectType);
        }
        // Only RememoryTheme, or NONE in master edit, reaches the cropping below. Every other case
        // returns rawData untouched.
        if (rectF != null
                && !(mEffectType == EffectType.ExtensibleTheme
                || mEffectType == EffectType.PicFilmTheme
                || (mEffectType == EffectType.NONE && !isMasterEdit()))) {
            // With cutting off, the area is recorded as given, with no cropping or clamping.
            if (!mNeedImageProcessCut) {
                mDisplayAreaInImageProcess = rectF;
                return rawData;
            }

            // An empty or inverted area means the whole texture.
            if (rectF.width() <= 0 || rectF.height() <= 0) {
                rectF = new RectF(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
            } else {
                // Width over height decides the orientation. 1920x1080 gives 1.78, which is at
                // least 1.3, so it is landscape. 1080x1920 gives 1/ratio = 1.78, so it is
                // portrait. 1200x1000 gives 1.2, and both values are under 1.3, so it is treated
                // as near square.
                float ratio = rawData.mTextureWdith * 1.0f / rawData.mTextureHeight;
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "mTextureWdith " + rawData.mTextureWdith
                        + " mTextureHeight " + rawData.mTextureHeight
                        + " ratio " + ratio
                        + " 1 / ratio " + (1 / ratio)
                        + " getSurfaceRatio " + render.getSurfaceRatio());
                }

                // Near-square textures, and textures whose orientation does not match the surface,
                // use the whole texture.
                if (ratio < RATIO_VERTICAL && 1 / ratio < RATIO_VERTICAL) {
                    rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                } else if (ratio >= RATIO_VERTICAL && render.getSurfaceRatio() < 1) {
                    rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                } else if (1 / ratio >= RATIO_VERTICAL && render.getSurfaceRatio() > 1) {
                    rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                } else if (1 / ratio >= RATIO_VERTICAL && render.getSurfaceRatio() < 1) {
                    //裁切最短边为16：9，转换成视频方向的竖向全屏观看。不缩放
                    float right16_9 = rectF.width() * 16.0f / 9.0f;
                    if (right16_9 > rawData.mTextureHeight) {//取不倒，直接取视频方向的原始宽高
                        rectF.set(rectF.left, 0, rectF.right, rawData.mTextureHeight);
                    } else {//等比例取最长边
                        // The window is centred on the area, then shifted to stay inside the
                        // texture. With top 100, height 1000 and window 960: top = 100 + 500 - 480
                        // = 120, bottom = 1080.
                        float top = rectF.top + (rectF.height() / 2.0f) - right16_9 / 2.0f;
                        float bottom = rectF.top + (rectF.height() / 2.0f) + right16_9 / 2.0f;
                        if (top < 0) {
                            top = 0;
                            bottom = right16_9;
                        }
                        if (bottom > rawData.mTextureHeight) {
                            bottom = rawData.mTextureHeight;
                            top = rawData.mTextureHeight - right16_9;
                        }
                        rectF.set(rectF.left, top, rectF.right, bottom);
                    }
                } else if (ratio >= RATIO_VERTICAL && render.getSurfaceRatio() > 1) {
                    // Landscape texture on a surface with ratio above 1: an area shorter than two
                    // thirds of the texture height falls back to the full texture. For 1080 rows
                    // the threshold is 720.
                    if (rectF.height() < rawData.mTextureHeight * 2.0f / 3.0f) {
                        rectF.set(0, 0, rawData.mTextureWdith, rawData.mTextureHeight);
                    } else {
                        // The window keeps the area's rows and is 16/9 of its height wide. If that
                        // is wider than the texture, the full width is used.
                        float bottom16_9 = rectF.height() * 16.0f / 9.0f;
                        if (bottom16_9 > rawData.mTextureWdith) {//取不倒，直接取视频方向的原始宽高
                            rectF.set(0, rectF.top, rawData.mTextureWdith, rectF.bottom);
                        } else {//等比例取最长边
                            float left = rectF.left + bottom16_9 / 2.0f - bottom16_9 / 2.0f;
                            float right = rectF.left + bottom16_9 / 2.0f + bottom16_9 / 2.0f;
                            if (left < 0) {
                                left = 0;
                                right = bottom16_9;
                            }
                            // If the window runs past the right edge, it is shifted left so it
                            // keeps its width of bottom16_9.
                            if (right > rawData.mTextureWdith) {
                                right = rawData.mTextureWdith;
                                left = rawData.mTextureWdith - bottom16_9;
                            }
                            rectF.set(left, rectF.top, right, rectF.bottom);
                        }

                    }

                }
            }
            if (Logger.getIsDebug()) {
                Logger.d(TAG, "buildDisplayAreaInImageProcess end rectF " + rectF);
            }

            // clamp the area to the texture bounds
            rectF.left = Math.max(rectF.left, 0);
            rectF.top = Math.max(rectF.top, 0);
            rectF.right = Math.max(rectF.right, 0);
            rectF.bottom = Math.max(rectF.bottom, 0);

            rectF.left = Math.min(rectF.left, rawData.mTextureWdith);
            rectF.top = Math.min(rectF.top, rawData.mTextureHeight);
            rectF.right = Math.min(rectF.right, rawData.mTextureWdith);
            rectF.bottom = Math.min(rectF.bottom, rawData.mTextureHeight);

            // The same RectF object is kept here and set on rawData, so a later change to one
            // shows in the other.
            mDisplayAreaInImageProcess = rectF;

            rawData.setDisplayArea(rectF);
        }
        return rawData;
    }
    public RenderData buildExtendEffect(LayerRender render, RenderData rawData, int timeStamp, int color) {
        long tStart = System.currentTimeMillis();


        // The destination texture is reused while the input size stays the same.
        if (mDstTexture != null && mDstTexture[0] > 0) {
            int currentTexId = mDstTexture[0];
            if (mExtendDstTextureWidth != rawData.mTextureWdith
                    || mExtendDstTextureHeight != rawData.mTextureHeight) {
                // remove old texture
                GlUtil.removeTexutre(currentTexId);
                // drop it so a texture of the new size is created below
                mDstTexture[0] = 0;
                mDstTexture = null;
            }
        }

        if (mDstTexture == null || mDstTexture[0] <= 0) {
            mDstTexture = new int[1];
            mDstTexture[0] = GlUtil.createTexture2D(rawData.mTextureWdith, rawData.mTextureHeight);
            // The size is recorded so the next frame can detect a change.
            mExtendDstTextureWidth = rawData.mTextureWdith;
            mExtendDstTextureHeight = rawData.mTextureHeight;
        }
        // The effect is initialised once, at the size of the first frame. Later size changes only
        // recreate the destination texture. If init fails, the input is returned unchanged and
        // init is tried again on the next call.
        if (!mExtendEffectHasInit) {
            Logger.i(TAG, " ExtendEffect init "+mExtendEffect.hashCode());
            releaseGLObjects();
            int ret = mExtendEffect.init(rawData.mTextureWdith, rawData.mTextureHeight);
            if (ret != 0) {
                Logger.w(TAG, "ExtendEffect init error.");
                return rawData;
            }
            mExtendEffectHasInit = true;
        }

        int renderCode = mExtendEffect.renderFrame(rawData.nTextureId, mDstTexture, rawData.mTextureWdith,
                rawData.mTextureHeight, rawData.nRotateDegree, timeStamp, color);

        render.setDefaultBlendFunc();
        // Later drawing targets the default framebuffer, whatever the effect left bound.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER,0);
        // The output texture replaces the input only when rendering reports no error. Otherwise
        // the input passes through unchanged.
        if (renderCode == GLES20.GL_NO_ERROR) {
            rawData.nTextureId = mDstTexture[0];
            rawData.eTextureType = TextureType.Bitmap;
        }
        Logger.i(TAG, "buildExtendEffect " + (System.currentTimeMillis() - tStart)
                + " ptsMs:" +timeStamp+" hashcode:"+this.hashCode()+" mExtendEffect:"+mExtendEffect);

        return rawData;
    }
    /**
     * A null input gives null. Otherwise the same object is changed and returned.
     */
    public RenderData buildFlipRenderData(RenderData rawData) {
        if (rawData == null) {
            return null;
        }
        // The matrix is built on a copy and set back on rawData at the end. The flips and the
        // extra rotation are multiplied on the right in this order.
        float matrix[] = rawData.getTextureTransformMatrix().clone();


        if (bTextureFlipHorizon) {
            Matrix.multiplyMM(matrix, 0, matrix, 0, MatrixUtils.MatrixFlipH, 0);
        }
        if (bTextureFlipVertical) {
            Matrix.multiplyMM(matrix, 0, matrix, 0, MatrixUtils.MatrixFlipV, 0);
        }
        if (mExtraRotateMatrix != null) {
            Matrix.multiplyMM(matrix, 0, matrix, 0, mExtraRotateMatrix, 0);
        }

        rawData.setTextureTransifoMatrix(matrix);

        return rawData;
    }
    /**
     * A null input is returned as is. Otherwise the LUT is drawn into a per-clip FBO that is
     * reused until the size changes.
     */
    public RenderData buildHlgLutRenderData(LayerRender render, RenderData rawData) {
        long startTime = System.currentTimeMillis();
        RenderData renderData = rawData;
        if (renderData != null) {
            if (mHlgLutFBO != null && mHlgLutFBO.isSizeChanged(renderData.mTextureWdith, renderData.mTextureHeight)) {
                mHlgLutFBO.release();
                mHlgLutFBO = null;
            }
            if (mHlgLutFBO == null) {
                mHlgLutFBO = new FrameBufferObjectUtils(renderData.mTextureWdith, renderData.mTextureHeight);
            }
            render.pushFBOHandler(mHlgLutFBO);
            mHlgLutFBO.clearBuffer();
            render.drawPreviewLut(renderData);
            render.popFBOHandler();

            RenderData temData = RenderData.creatRenderData(mHlgLutFBO.getColorTextureID(), renderData.mTextureWdith,
                    renderData.mTextureHeight, TextureType.Bitmap);
            // Unlike the beauty path, the input's transform matrix is kept.
            temData.setTextureTransifoMatrix(renderData.mTextureTransformMatrix.clone());
            temData.setCropMode(renderData.getCropMode());
            temData.nLUTTextureId = renderData.nLUTTextureId;
            temData.setLUTTextureMixLevel(renderData.getLUTTextureMixLevel());
            temData.setExtraLUTTextureID(renderData.getExtraLUTTextureID());
            temData.setDisplayArea(renderData.getDisplayArea());
            temData.setBackgroundMode(renderData.getBackgroundMode());
            // The mode comes from the input, but mode 1 takes the clip's colour. Mode 2 takes the
            // input's blur level.
            if (renderData.getBackgroundMode() == 1) {
                temData.setTextureBackgroundColor(nRGBColor);
            } else if (renderData.getBackgroundMode() == 2) {
                temData.setBlurEffectLevel(renderData.getBlurEffectLevel());
            }
            renderData = temData;
            Logger.i(TAG, "buildDolbyLutRenderData cost time " + (System.currentTimeMillis() - startTime));
        }
        return renderData;
    }
}
