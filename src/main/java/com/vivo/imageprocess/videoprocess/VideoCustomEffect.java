/*
 * Renders timeline effects and two-clip transitions through one offscreen image-processing engine,
 * which is created on first use and reused across calls. Callers choose an effect with setEffect,
 * which stores a type id and a parameter object and sets needInit. Each renderFrame overload then
 * calls prepareEngine, which resizes the engine when the surface changes, fits the source texture
 * into the surface with setImageLocation and feeds the source textures. Effect properties are
 * pushed only while needInit is true, and then the engine renders. renderSameStyleFrame and
 * preLoadVideoTheme drive the same engine directly with a template resource path, and a static
 * shared instance is offered through getEffectInstance and releaseEffect.
 */
package com.vivo.imageprocess.videoprocess;

import android.graphics.RectF;
import android.opengl.GLES20;
import android.util.Log;

import com.vivo.videoeditorsdk.effect.TimelineEffect;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.ImageUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.ae_text.AETextManager;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.assets.LogHelper;

import vivo.util.VLog;

/**
 * 视频特效
 */
public class VideoCustomEffect extends TimelineEffect {
    private static final String TAG = "VideoCustomEffect";
    /**
     * Shared instance that getEffectInstance creates on demand and releaseEffect releases and
     * clears; the public constructors still allow separate instances.
     */
    public static VideoCustomEffect mInstance;
    // 离屏渲染
    private VideoOffscreen mOffscreenRender = null;
    // surfaceSize
    private int mLastSurfaceWidth = 0;
    private int mLastSurfaceHeight = 0;
    // textureSize
    private int mLastTextureWidth = 0;
    private int mLastTextureHeight = 0;
    private int mLastTexId = 0;
    private String mStringPath;
    // 当前设置的特效Id
    private int mEffectTypeId = -1;
    private Object mEffectParam = null; // 当前特效对应的参数
    /**
     * LUT mask state, kept apart from the main effect. setEffect compares mLutMaskName with the
     * requested name to reuse the previous LutMaskParam instead of decoding its bitmaps again.
     */
    private String mLutMaskName = "";
    private int mLutMaskTypeId = -1;
    private Object mLutMaskParam = null;
    /**
     * Set to true whenever the engine is created or an effect changes; prepareEngine,
     * preLoadVideoTheme and renderSameStyleFrame push effect properties to the engine only while
     * it is true. Within this class it is only ever set to true, but it is public.
     */
    public boolean needInit = false;

    /**
     * Index into the flare or neon mask list that was last loaded into the NeonParam; -1 forces a
     * reload on the next frame after setEffect.
     */
    private int mCurrentFrame = -1;

    /**
     * Asset paths filled by initData and picked by playback time in prepareEngine for the flare
     * and neon mask images.
     */
    private ArrayList<String> flareFilterPathList = new ArrayList<>();
    private ArrayList<String> neonFilterPathList = new ArrayList<>();
    private Map<String, String> mTextStringMap = new HashMap<>();

    /**
     * Builds the effect without an engine; the VideoOffscreen is created on the first
     * prepareEngine, preLoadVideoTheme, renderSameStyleFrame or setAeTextManager call.
     */
    public VideoCustomEffect() {
        Log.d(TAG, "VideoEffect()");
        initData();
    }

    /**
     * Class-level synchronization makes concurrent first callers share one instance.
     */
    public static synchronized VideoCustomEffect getEffectInstance() {
        if (mInstance == null) {
            mInstance = new VideoCustomEffect();
        }
        return mInstance;
    }

    // Set by the AE effects before each frame; this engine takes the aspect from the texture size.
    private List<ImageProcessRenderEngine.AeParamFragInfo> mLstFrames;
    private int mTransitionDuration;
    private int mAspectMode;

    public void setLstFrames(List<ImageProcessRenderEngine.AeParamFragInfo> lstFrames) {
        mLstFrames = lstFrames;
    }

    public void setTransitionDuration(int transitionDuration) {
        mTransitionDuration = transitionDuration;
    }

    public void setAspectMode(int aspectMode) {
        mAspectMode = aspectMode;
    }

    /**
     * Lists the file names in two asset folders and prefixes each with its folder, so
     * prepareEngine can later load masks by index with ImageUtils.getBitmapFromAssets.
     */
    private void initData() {
        String[] imageArray = new String[0];
        try {
            imageArray = VideoEditorConfig.getContext().getAssets().list("effect/flare");
        } catch (IOException e) {
            LogHelper.logIoError("initData first exception ", e, TAG);
        }
        // AssetManager.list can yield null or an empty array; either adds nothing, and later index
        // arithmetic depends on these lists being non-empty.
        if (imageArray != null && imageArray.length > 0) {
            for (String path : imageArray) {
                flareFilterPathList.add("effect/flare" + File.separator + path);
            }
        }

        try {
            imageArray = VideoEditorConfig.getContext().getAssets().list("effect/leak");
        } catch (IOException e) {
            LogHelper.logIoError("initData second exception ", e, TAG);
        }
        if (imageArray != null && imageArray.length > 0) {
            for (String path : imageArray) {
                neonFilterPathList.add("effect/leak" + File.separator + path);
            }
        }
    }

    /**
     * Brings the engine up to date for one frame: it creates the engine if needed, handles a
     * resized surface and fits the image. It then binds one or two source textures and, only when
     * needInit is set, pushes the properties of the current effect type. nextRenderData is null
     * for a plain effect and holds the second clip for a transition, and callers hold the instance
     * lock around this call and the following render.
     */
    private void prepareEngine(LayerRender layerRender, RenderData renderData, RenderData nextRenderData, int ptsTimeMs, int durationMs) {
        int texId = renderData.nTextureId;
        int texWidth = renderData.mTextureWdith;
        int texHeight = renderData.mTextureHeight;
        boolean bExtTex = (renderData.eTextureType == TextureType.ExternalImage);
        float[] transMat = renderData.mTextureTransformMatrix;
        int surfaceWdith = layerRender.getSurfaceWidth();
        int surfaceHeight = layerRender.getSurfaceHeight();

        // The first frame after construction or release creates the engine, and needInit forces a
        // full effect setup in this same call.
        if (null == mOffscreenRender) {
            Log.d(TAG, "transition prepareEngine(), texID:" + texId + ", texSize:" + texWidth + "x" + texHeight + ", bExtTex:" + bExtTex + ",SurfaceSize:" + surfaceWdith + "x" + surfaceHeight);
            mOffscreenRender = new VideoOffscreen();
            mOffscreenRender.createEngine();
            mOffscreenRender.setAssetManager(VideoEditorConfig.getContext().getAssets());
            needInit = true;
        }

        // Resetting the cached texture size to 0 makes the next setImageLocation call recompute
        // the fit for the new surface even if the texture size is unchanged.
        if (surfaceWdith != mLastSurfaceWidth || surfaceHeight != mLastSurfaceHeight) {
            LogHelper.logIntInfo(new StringBuilder("prepareEngine onSurfaceChanged new size: " + surfaceWdith + "x" + surfaceHeight + " old size: " + mLastSurfaceWidth + "x"), mLastSurfaceHeight, TAG);
            mOffscreenRender.onSurfaceChanged(surfaceWdith, surfaceHeight);
            mLastSurfaceWidth = surfaceWdith;
            mLastSurfaceHeight = surfaceHeight;
            mLastTextureWidth = 0;
            mLastTextureHeight = 0;
        }

        if (null != nextRenderData) {
            // 前一半时间取前一个texture尺寸，后一半取后一个texture尺寸
            float progress = (float) ptsTimeMs / durationMs;
            if (progress >= 0.5f) {
                texWidth = nextRenderData.mTextureWdith;
                texHeight = nextRenderData.mTextureHeight;
                transMat = nextRenderData.mTextureTransformMatrix;
            }
        }

        // 1081601: FILTER_TYPE_PICFILM, 36883: FILTER_TYPE_TEMPLATE
        if ((mEffectTypeId != 1081601) && (mEffectTypeId != 36883)) {
            // Fits the texture into the surface in fill mode 0. For a transition, texWidth and
            // texHeight already follow the half-way switch above.
            setImageLocation(texWidth, texHeight, surfaceWdith, surfaceHeight, 0);
            if (null != nextRenderData) {
                // For these three types a transition binds only one texture, switching from the
                // first clip to the second at the half-way point. Every other type receives both
                // clips with their own sizes and matrices.
                if (mEffectTypeId == 32866 || mEffectTypeId == 32865 || mEffectTypeId == 32864) {
                    float progress = (float) ptsTimeMs / durationMs;
                    int curTexID = (progress >= 0.5f) ? nextRenderData.nTextureId : texId;
                    mOffscreenRender.setRenderSourceByTexture(curTexID, texWidth, texHeight, bExtTex, transMat, 0);
                } else {
                    ImageProcessRenderEngine.TextureParam texParam1 = new ImageProcessRenderEngine.TextureParam(
                            renderData.nTextureId, (renderData.eTextureType == TextureType.ExternalImage),
                            renderData.mTextureTransformMatrix, renderData.mTextureWdith, renderData.mTextureHeight);
                    ImageProcessRenderEngine.TextureParam texParam2 = new ImageProcessRenderEngine.TextureParam(nextRenderData.nTextureId,
                            (nextRenderData.eTextureType == TextureType.ExternalImage),
                            nextRenderData.mTextureTransformMatrix, nextRenderData.mTextureWdith, nextRenderData.mTextureHeight);
                    mOffscreenRender.setTwoRenderSourceTexture(texParam1, texParam2);
                }
            } else {
                mOffscreenRender.setRenderSourceByTexture(texId, texWidth, texHeight, bExtTex, transMat, 0);
            }
        }

        if (needInit) {
            Log.d(TAG, "transition prepareEngine(), mEffectTypeId:" + mEffectTypeId);
            // notifySetEffects is called before any setEffectProp so that the properties below
            // apply to a fresh setup.
            mOffscreenRender.notifySetEffects();

            // 公共LUT
            if (renderData.nLUTTextureId > 0) {
                // The LUT texture id travels in the nStrength field of a CommonParam under type
                // 12287; a non-positive id skips this.
                ImageProcessRenderEngine.CommonParam commParam = new ImageProcessRenderEngine.CommonParam();
                commParam.nStrength = renderData.nLUTTextureId;
                mOffscreenRender.setEffectProp(12287, commParam);
            }

            // LUT filter
            if (mLutMaskTypeId == 32800) {
                // An active LUT mask returns here, so the main effect's properties are not pushed
                // in this frame. setEffect clears mEffectTypeId when the mask is chosen and clears
                // the mask type when another effect is chosen.
                mOffscreenRender.setEffectProp(mLutMaskTypeId, mLutMaskParam);
                return;
            }
            if (mEffectTypeId == 36865) {
                // mEffectParam must be a String folder path for this type, and intensity is the
                // progress through the clip, e.g. 250 of 1000 ms gives 0.25.
                ImageProcessRenderEngine.CustomParam commParam = new ImageProcessRenderEngine.CustomParam();
                commParam.assetManager = VideoEditorConfig.getContext().getAssets();
                commParam.configFolderPath = (String) mEffectParam;
                float progress = (float) ptsTimeMs / durationMs;
                commParam.intensity = progress;
                mOffscreenRender.setEffectProp(mEffectTypeId, commParam);
            } else if (mEffectTypeId == 36864) {
                mOffscreenRender.setCustomEffectProp((String) mEffectParam);
            } else if (mEffectTypeId == 33025) {
                ImageProcessRenderEngine.AeParam params = new ImageProcessRenderEngine.AeParam();
                params.strResPath = (String) mEffectParam;
                // Frame indices are milliseconds times 0.03, rounded: 1000 ms gives 30.5, stored
                // as 30, and a 3000 ms duration gives 90. aspectMode is 1 for wider-than-tall
                // textures and 2 otherwise, including square ones.
                params.nIdxFrame = (long) (ptsTimeMs * 0.03 + 0.5);
                params.nVideoFrames = (long) (durationMs * 0.03 + 0.5); // 视频时长
                params.aspectMode = (texWidth > texHeight) ? 1 : 2;
                mOffscreenRender.setEffectProp(mEffectTypeId, params);
            } else if (mEffectTypeId == 1081601) {
                // mEffectParam is a "::"-separated string: index 2 is the resource path, 3 and 4
                // the first and last frame, 5 the tag for this clip's texture and optional 6 the
                // tag for the next clip. Fewer than six fields only logs an error, and a
                // non-numeric frame field throws NumberFormatException.
                String[] splitID = ((String) mEffectParam).split("::");
                if (splitID.length < 6) {
                    VLog.e(TAG, "prepareEngine process picture film error!! splitID.length:" + splitID.length);
                } else {
                    // Example: 2000 ms gives 60, plus a begin frame of 10 gives 70; with an end
                    // frame of 50 it is clamped to 49, and a negative result is raised to 0.
                    float frame = (float) ptsTimeMs * 0.03f;
                    float frameBegin = Float.parseFloat(splitID[3]);
                    frame += frameBegin;
                    float frameEnd = Float.parseFloat(splitID[4]);
                    if (frame > frameEnd - 1) {
                        frame = frameEnd;
                        frame -= 1;
                    }
                    frame = Math.max(frame, 0.0f);
                    ImageProcessRenderEngine.AeParam params = new ImageProcessRenderEngine.AeParam();
                    params.strResPath = splitID[2];
                    params.fIdxFrame = frame;
                    // Only the float index fIdxFrame carries the position here; nIdxFrame is -1,
                    // unlike type 33025 above, which sets only nIdxFrame.
                    params.nIdxFrame = -1;
                    params.nVideoFrames = 0;
                    params.aspectMode = 0;

                    String strTag = splitID[5];
                    RectF displayRect = renderData.getDisplayArea();
                    ImageProcessRenderEngine.TextureParam texParam1 = new ImageProcessRenderEngine.TextureParam(
                            renderData.nTextureId, (renderData.eTextureType == TextureType.ExternalImage),
                            renderData.mTextureTransformMatrix, renderData.mTextureWdith, renderData.mTextureHeight, displayRect);
                    // Each texture is stored under the tag taken from the parameter string, and
                    // the display area of each RenderData goes with it.
                    params.mapTexParam.put(strTag, texParam1);
                    if (splitID.length >= 7 && nextRenderData != null) {
                        String strTag2 = splitID[6];
                        RectF displayRect2 = nextRenderData.getDisplayArea();
                        ImageProcessRenderEngine.TextureParam texParam2 = new ImageProcessRenderEngine.TextureParam(nextRenderData.nTextureId, (nextRenderData.eTextureType == TextureType.ExternalImage),
                                nextRenderData.mTextureTransformMatrix, nextRenderData.mTextureWdith, nextRenderData.mTextureHeight, displayRect2);
                        params.mapTexParam.put(strTag2, texParam2);
                    }
                    // The properties are sent under type 33025, not under mEffectTypeId.
                    mOffscreenRender.setEffectProp(33025, params);
                    // The layout uses nResWidth and nResHeight read back from params after
                    // setEffectProp, so the image is fitted to the resource size rather than the
                    // texture; it is recomputed only when that size differs from the cached one.
                    setImageLocation(params.nResWidth, params.nResHeight, surfaceWdith, surfaceHeight, 0);
                    VLog.d(TAG, "prepareEngine FILTER_TYPE_PICFILM end. Res size:" + params.nResWidth + "x" + params.nResHeight + ",Surface Size:" + surfaceWdith + "x" + surfaceHeight + ",ptsMs:" + ptsTimeMs + ",fIdxFrame:" + frame + ",mEffectParam:" + (String) mEffectParam);
                }
            } else if (mEffectTypeId == 36883) {
                VLog.d(TAG, "prepareEngine process picture film.  mEffectParam:" + (String) mEffectParam);
                // Template fields in order: 2 resource path, 3 background music path, 4 extra LUT
                // path, 5 aspect mode, 6 random seed, 7 and 8 volumes, 9 tag for this clip and
                // optional 10 tag for the next clip. Fewer than ten fields only logs an error, and
                // a malformed number throws NumberFormatException out of this method.
                String[] splitID = ((String) mEffectParam).split("::");
                if (splitID.length < 10) {
                    VLog.e(TAG, "prepareEngine process picture film error!! splitID.length:" + splitID.length);
                } else {
                    float musicVolume = Float.parseFloat(splitID[7]);
                    float videoVolume = Float.parseFloat(splitID[8]);
                    // Unlike the picture film case, the frame is neither offset nor clamped, and
                    // nVideoFrames is truncated without rounding, e.g. 3000 ms gives 90.
                    float frame = (float) ptsTimeMs * 0.03f;
                    ImageProcessRenderEngine.AeParam params = new ImageProcessRenderEngine.AeParam();
                    params.strResPath = splitID[2];
                    params.strBGMPath = splitID[3];
                    params.strExtLutPath = splitID[4];
                    params.fIdxFrame = frame;
                    params.nIdxFrame = -1;
                    params.nVideoFrames = (long) (durationMs * 0.03f);
                    params.aspectMode = Integer.parseInt(splitID[5]);
                    params.nRandomSeed = Integer.parseInt(splitID[6]);

                    String strTag = splitID[9];
                    RectF displayRect = renderData.getDisplayArea();
                    ImageProcessRenderEngine.TextureParam texParam1 = new ImageProcessRenderEngine.TextureParam(
                            renderData.nTextureId, (renderData.eTextureType == TextureType.ExternalImage),
                            renderData.mTextureTransformMatrix, renderData.mTextureWdith, renderData.mTextureHeight, displayRect);
                    params.mapTexParam.put(strTag, texParam1);
                    if (splitID.length >= 11 && nextRenderData != null) {
                        String strTag2 = splitID[10];
                        RectF displayRect2 = nextRenderData.getDisplayArea();
                        ImageProcessRenderEngine.TextureParam texParam2 = new ImageProcessRenderEngine.TextureParam(nextRenderData.nTextureId, (nextRenderData.eTextureType == TextureType.ExternalImage),
                                nextRenderData.mTextureTransformMatrix, nextRenderData.mTextureWdith, nextRenderData.mTextureHeight, displayRect2);
                        params.mapTexParam.put(strTag2, texParam2);
                    }
                    mOffscreenRender.setEffectProp(36883, params);
                    // Aspect mode 2 lays the image out with fill mode 1, which crops to cover the
                    // surface; any other mode uses fill mode 0, which fits inside it.
                    if (params.aspectMode == 2) {
                        setImageLocation(params.nResWidth, params.nResHeight, surfaceWdith, surfaceHeight, 1);
                    } else {
                        setImageLocation(params.nResWidth, params.nResHeight, surfaceWdith, surfaceHeight, 0);
                    }
                    VLog.d(TAG, "prepareEngine FILTER_TYPE_TEMPLATE end. Res size:" + params.nResWidth + "x" + params.nResHeight + ",Surface Size:" + surfaceWdith + "x" + surfaceHeight + ",ptsMs:" + ptsTimeMs + ",fIdxFrame:" + frame + ",mEffectParam:" + (String) mEffectParam);
                }
            } else {
                // flare和neon按时间切换遮罩图
                if (mEffectTypeId == 32864) {
                    // The mask is chosen by the fraction of the clip played, times the list size:
                    // with 5 images, 700 of 1000 ms gives 3.5, so image 3. At ptsTimeMs equal to
                    // durationMs, 5 % 5 wraps back to image 0.
                    int index = (int) (((float) ptsTimeMs / (float) durationMs) * flareFilterPathList.size()) % flareFilterPathList.size();

                    // The bitmap is decoded only when the index changes, so consecutive frames on
                    // the same image reuse the mask already in the param.
                    if (mCurrentFrame != index) {
                        ((ImageProcessRenderEngine.NeonParam) mEffectParam).bIsNewMask = 1;
                        ((ImageProcessRenderEngine.NeonParam) mEffectParam).maskBitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), flareFilterPathList.get(index));
                        mCurrentFrame = index;
                    }
                } else if (mEffectTypeId == 32833) {
                    // Neon masks cycle every 2000 ms regardless of the clip duration: with 4
                    // images, 2600 ms gives 1.3 × 4 = 5.2, so 5 % 4 = image 1.
                    int index = (int) ((float) ptsTimeMs / 2000.0f * neonFilterPathList.size()) % neonFilterPathList.size();

                    if (mCurrentFrame != index) {
                        ((ImageProcessRenderEngine.NeonParam) mEffectParam).bIsNewMask = 1;
                        ((ImageProcessRenderEngine.NeonParam) mEffectParam).maskBitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), neonFilterPathList.get(index));
                        mCurrentFrame = index;
                    }
                }
                Logger.i(TAG, "setEffectProp mEffectTypeId " + mEffectTypeId + " mEffectParam " + mEffectParam);
                // mEffectParam is passed as set by setEffect, with any mask updates above applied
                // to it in place.
                mOffscreenRender.setEffectProp(mEffectTypeId, mEffectParam);
            }
        }
    }

    /**
     * Releases the engine of the shared instance and drops it, so the next getEffectInstance
     * builds a fresh one; other instances are unaffected.
     */
    public static synchronized void releaseEffect() {
        if (mInstance != null) {
            mInstance.release();
            mInstance = null;
        }
    }

    // 计算缩放参数，根据纹理决定
    private void setImageLocation(int texWidth, int texHeight, int surfaceWidth, int surfaceHeight, int fillMode) {
        // The computation runs only when the texture size differs from the cached one; surface
        // changes reset that cache to 0 to force it. The cache does not include fillMode. Mode 0
        // fits the whole image inside the surface: a 1920x1080 texture on a 1080x1920 surface
        // keeps full width, with half-height 1080 / 1.778 / 2 = 303.75 around centre 960, so t =
        // 656.25 and b = 1263.75. Mode 1 covers the surface: the same inputs keep full height,
        // with half-width 1.778 × 1920 / 2 = 1706.67 around 540, so l = -1166.67 and r = 2246.67.
        // Any other mode leaves a zero-size rect.
        if ((texWidth != mLastTextureWidth) || (texHeight != mLastTextureHeight)) {
            float l = 0, t = 0, r = surfaceWidth, b = surfaceHeight;
            float surfaceRatio = ((float) surfaceWidth) / surfaceHeight;
            float textureRatio = ((float) texWidth) / texHeight;
            switch (fillMode) {
                case 0:
                    if (surfaceRatio > textureRatio) {
                        //画面相比视频宽，需要根据高乘以比例获取宽度。
                        float scale = textureRatio * surfaceHeight / 2;
                        float centerX = surfaceWidth / 2.0f;
                        l = centerX - scale;
                        r = centerX + scale;
                    } else {
                        //画面相比视频要高，屏幕相对视频较窄；需要根据宽乘与比例获取高度。
                        float scale = surfaceWidth / textureRatio / 2;
                        float centerY = surfaceHeight / 2.0f;
                        t = centerY - scale;
                        b = centerY + scale;
                    }
                    break;
                case 1:
                    if (surfaceRatio < textureRatio) {
                        //画面相比视频窄，屏幕相对视频要高；需要根据高乘以比例获取宽度。
                        float scale = textureRatio * surfaceHeight / 2;
                        float centerX = surfaceWidth / 2.0f;
                        l = centerX - scale;
                        r = centerX + scale;
                    } else {
                        //画面相比视频要宽；需要根据宽乘与比例获取高度。
                        float scale = surfaceWidth / textureRatio / 2;
                        float centerY = surfaceHeight / 2.0f;
                        t = centerY - scale;
                        b = centerY + scale;
                    }
                    break;
                default:
                    r = 0;
                    b = 0;
                    break;
            }
            Log.d(TAG, "setImageLoc imgWidth = " + texWidth + " imgHeight = " + texHeight + " surfaceWidth = " + surfaceWidth + " surfaceHeight = " + surfaceHeight + " scaleType = " + fillMode);
            Log.d(TAG, "setImageLoc l = " + l + " t = " + t + " r = " + r + " b = " + b);
            // The rect is passed with the surface centre as the second pair of values, and the
            // remaining arguments are fixed.
            mOffscreenRender.setImageLocationParams(l, t, r, b, surfaceWidth / 2.0f, surfaceHeight / 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
            mLastTextureWidth = texWidth;
            mLastTextureHeight = texHeight;
        }
    }

    /**
     * 预加载主题特效
     */
    public void preLoadVideoTheme(String strResPath, int width, int height) {
        // Sets the engine to width×height and stretches the image over the whole surface, then
        // renders once at time 0 with the template under type 33025. Caching these sizes means
        // that a later prepareEngine with the same surface and texture size runs neither
        // onSurfaceChanged nor setImageLocation. Engine creation here happens outside the instance
        // lock; only the property setup is synchronized.
        VLog.d(TAG, "preLoadVideoTheme() size:" + width + "x" + height + ",strResPath: " + strResPath + ",mOffscreenRender" + mOffscreenRender);
        if (null == mOffscreenRender) {
            mOffscreenRender = new VideoOffscreen();
            mOffscreenRender.createEngine();
            mOffscreenRender.setAssetManager(VideoEditorConfig.getContext().getAssets());
            needInit = true;
        }
        mOffscreenRender.onSurfaceChanged(width, height);
        mOffscreenRender.setImageLocationParams(0, 0, width, height, width / 2.0f, height / 2.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.0f, 1.0f, 1.0f, 0.0f, 0.0f, 0.0f);
        mLastTextureWidth = width;
        mLastTextureHeight = height;
        mLastSurfaceWidth = width;
        mLastSurfaceHeight = height;
        if (needInit) {
            synchronized (this) {
                mOffscreenRender.notifySetEffects();
                ImageProcessRenderEngine.AeParam params = new ImageProcessRenderEngine.AeParam();
                params.strResPath = strResPath;
                params.nIdxFrame = 0;
                params.nVideoFrames = 0;
                // aspectMode is 1 for a landscape size and 2 for portrait or square, as in
                // prepareEngine's type 33025.
                params.aspectMode = (width > height) ? 1 : 2;
                mOffscreenRender.setEffectProp(33025, params);
            }
        }
        // Renders even when needInit is false, in which case the engine keeps the effect it
        // already had.
        mOffscreenRender.render(0);
        VLog.d(TAG, "preLoadVideoTheme() end!");
    }

    @Override
    public void release() {
        // After the engine is dropped, a surface cache of -1 can never equal a real size, so the
        // next frame runs onSurfaceChanged on the recreated engine; that branch also clears the
        // texture cache.
        Log.i(TAG, "release()");
        synchronized (this) {
            if (mOffscreenRender != null) {
                mOffscreenRender.release();
                mOffscreenRender = null;
            }
        }
        mLastSurfaceWidth = -1;
        mLastSurfaceHeight = -1;
    }

    @Override
    public int renderFrame(LayerRender layerRender, RenderData renderData, int ptsTimeMs, int durationMs) {
        // Plain effect on one clip: no next texture is given, and the engine renders at the raw
        // ptsTimeMs. Blending is turned off for the engine draw and the layer's default blend
        // function is restored afterwards, and the method always returns 0.
        Log.d(TAG, "effect ptsMs = " + ptsTimeMs + " durationMs = " + durationMs);
        GLES20.glDisable(GLES20.GL_BLEND);
        synchronized (this) {
            prepareEngine(layerRender, renderData, null, ptsTimeMs, durationMs);
            mOffscreenRender.render(ptsTimeMs);
        }
        GlUtil.checkGlError("renderFrame");
        layerRender.setDefaultBlendFunc();
        return 0;
    }

    /**
     * 使用模板渲染视频帧
     */
    public int renderSameStyleFrame(LayerRender layerRender, Map<String, RenderData> renderDatas, String strResPath, int width, int height, int ptsTimeMs, int durationMs, int isXTPlayer) {
        // Renders a template that takes several tagged clips at once. The image is fitted to the
        // caller's width and height rather than to any texture, and the tagged textures are
        // attached only while needInit is true. Entries with a null RenderData are logged and
        // skipped, so the template simply lacks that tag.
        VLog.d(TAG, "renderSameStyleFrame ptsMs = " + ptsTimeMs + " durationMs = " + durationMs);
        GLES20.glDisable(GLES20.GL_BLEND);
        synchronized (this) {
            int surfaceWdith = layerRender.getSurfaceWidth();
            int surfaceHeight = layerRender.getSurfaceHeight();
            if (null == mOffscreenRender) {
                VLog.d(TAG, "renderSameStyleFrame() ,SurfaceSize:" + surfaceWdith + "x" + surfaceHeight);
                mOffscreenRender = new VideoOffscreen();
                mOffscreenRender.createEngine();
                mOffscreenRender.setAssetManager(VideoEditorConfig.getContext().getAssets());
                needInit = true;
            }

            if (surfaceWdith != mLastSurfaceWidth || surfaceHeight != mLastSurfaceHeight) {
                VLog.i(TAG, "renderSameStyleFrame onSurfaceChanged new size: " + surfaceWdith + "x" + surfaceHeight + " old size: " + mLastSurfaceWidth + "x" + mLastSurfaceHeight);
                mOffscreenRender.onSurfaceChanged(surfaceWdith, surfaceHeight);
                mLastSurfaceWidth = surfaceWdith;
                mLastSurfaceHeight = surfaceHeight;
                mLastTextureWidth = 0;
                mLastTextureHeight = 0;
            }
            // The layout follows the caller-supplied content size in fit mode, recomputed only
            // when that size changes or the surface was resized above.
            setImageLocation(width, height, surfaceWdith, surfaceHeight, 0);
            if (needInit) {
                VLog.d(TAG, "renderSameStyleFrame(), mEffectTypeId:" + mEffectTypeId);
                mOffscreenRender.notifySetEffects();

                {
                    ImageProcessRenderEngine.AeParam params = new ImageProcessRenderEngine.AeParam();
                    params.strResPath = strResPath;
                    // As with picture film, nIdxFrame is -1 and aspectMode 0; the engine receives
                    // the time through render(ptsTimeMs) below.
                    params.nIdxFrame = -1;
                    params.nVideoFrames = 0;
                    params.aspectMode = 0;

                    {
                        Set<Map.Entry<String, RenderData>> entry = renderDatas.entrySet();
                        Iterator<Map.Entry<String, RenderData>> it = entry.iterator();
                        while (it.hasNext()) {
                            Map.Entry<String, RenderData> pair = it.next();
                            String strTag = pair.getKey();
                            RenderData renderData = pair.getValue();
                            if (null == renderData) {
                                VLog.e(TAG, "renderSameStyleFrame() RenderData is null!!!, key:" + strTag);
                                continue;
                            }
                            int texId = renderData.nTextureId;
                            int texWidth = renderData.mTextureWdith;
                            int texHeight = renderData.mTextureHeight;
                            boolean bExtTex = (renderData.eTextureType == TextureType.ExternalImage);
                            float[] transMat = renderData.mTextureTransformMatrix;
                            RectF displayRect = renderData.getDisplayArea();
                            ImageProcessRenderEngine.TextureParam texParam1 = new ImageProcessRenderEngine.TextureParam(
                                    texId, bExtTex,
                                    transMat, texWidth, texHeight, displayRect);
                            params.mapTexParam.put(strTag, texParam1);
                            VLog.d(TAG, "renderSameStyleFrame(), texID:" + texId + ", texSize:" + texWidth + "x" + texHeight + ", bExtTex:" + bExtTex + ",SurfaceSize:" + surfaceWdith + "x" + surfaceHeight);
                        }
                    }
                    mOffscreenRender.setEffectProp(33025, params);
                }
            }
            mOffscreenRender.render(ptsTimeMs);
        }
        VLog.d(TAG, "renderSameStyleFrame end! ");
        return 0;
    }

    /**
     * Creates the engine if needed so a text manager can be attached before any frame is drawn;
     * needInit then makes the first frame set up the effects.
     */
    public synchronized void setAeTextManager(AETextManager manager) {
        if (null == mOffscreenRender) {
            mOffscreenRender = new VideoOffscreen();
            mOffscreenRender.createEngine();
            mOffscreenRender.setAssetManager(VideoEditorConfig.getContext().getAssets());
            needInit = true;
        }
        mOffscreenRender.setAeTextManager(manager);
    }

    /**
     * Same as the three-argument form with full intensity 1.0.
     */
    public synchronized void setEffect(int typeId, Object paramObj) {
        setEffect(typeId, paramObj, 1.0f);
    }

    /**
     * Handles two kinds of type: 32800 selects a LUT mask by asset name, and any other id selects
     * the main effect. Choosing one clears the other's type id. On a change, mCurrentFrame is
     * reset and needInit is set so the next prepareEngine pushes the new properties.
     */
    public synchronized void setEffect(int typeId, Object paramObj, float intensity) {
        Log.d(TAG, "setEffect(), typeId:" + typeId + ", param:" + paramObj);
        // 32800: FILTER_TYPE_LUT_MASK
        if (typeId == 32800) {
            // A mask and a main effect are not combined, so the main effect id is cleared.
            mEffectTypeId = -1;
            if (paramObj != null) {
                String lutMaskName = (String) paramObj;
                ImageProcessRenderEngine.LutMaskParam lutMaskParam = null;
                // Requesting the same name again reuses the previous param with bIsNewLut 0 and no
                // bitmaps, so nothing is decoded again and only intensity changes.
                if (mLutMaskName.equals(lutMaskName)) {
                    lutMaskParam = (ImageProcessRenderEngine.LutMaskParam) mLutMaskParam;
                    lutMaskParam.bIsNewLut = 0;
                    lutMaskParam.lutBitmap = null;
                    lutMaskParam.maskBitmap = null;
                } else {
                    lutMaskParam = new ImageProcessRenderEngine.LutMaskParam();
                    // These two names also load a matching "_mask" bitmap and use mask style 6;
                    // others load only the LUT image.
                    if (lutMaskName.equals("black_currant") || lutMaskName.equals("clear_sky")) {
                        lutMaskParam.bIsNewLut = 1;
                        lutMaskParam.lutBitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "lut_mask/" + lutMaskName + ".png");
                        lutMaskParam.maskBitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "lut_mask/" + lutMaskName + "_mask.png");
                        lutMaskParam.maskStyle = 6;
                    } else {
                        lutMaskParam.bIsNewLut = 1;
                        lutMaskParam.lutBitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "lut_mask/" + lutMaskName + ".png");
                        lutMaskParam.maskBitmap = null;
                    }
                    // A LUT image that fails to load returns before the mask fields are stored and
                    // before needInit is set, while mEffectTypeId has already been set to -1.
                    if (lutMaskParam.lutBitmap == null) {
                        VLog.e(TAG, "FILTER_TYPE_LUT_MASK lutMaskParam lutBitmap is null!");
                        return;
                    }
                }
                lutMaskParam.intensity = intensity;
                mLutMaskName = lutMaskName;
                mLutMaskTypeId = typeId;
                mLutMaskParam = lutMaskParam;
            } else {
                // A null name turns the mask off.
                mLutMaskName = "";
                mLutMaskTypeId = -1;
                mLutMaskParam = null;
            }
        } else {
            mLutMaskName = "";
            mLutMaskTypeId = -1;

            // A non-null param replaces the current one as given. With a null param, repeating the
            // current type id returns early without setting needInit, and a new id gets a default
            // param built below; ids not listed keep the previous mEffectParam.
            if (paramObj != null) {
                mEffectParam = paramObj;
            } else {
                if (mEffectTypeId == typeId) {
                    return;
                }
                switch (typeId) {
                    case 32864:
                    case 32833:
                        // The mask bitmap starts empty; prepareEngine loads flare or neon images
                        // into it by playback time.
                        ImageProcessRenderEngine.NeonParam param = new ImageProcessRenderEngine.NeonParam();
                        mEffectParam = param;
                        param.bIsNewMask = 0;
                        param.maskBitmap = null;
                        break;

                    case 32821:
                        // bIsNewLookup is set to 1 together with a lookup bitmap from the assets;
                        // types 32832 and 32865 below do the same with other images.
                        mEffectParam = new ImageProcessRenderEngine.VertigoParam();
                        ((ImageProcessRenderEngine.VertigoParam) mEffectParam).bIsNewLookup = 1;
                        ((ImageProcessRenderEngine.VertigoParam) mEffectParam).LutBitMap =
                                ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "effect/vertigo/lookup.png");
                        break;
                    case 32832:
                        mEffectParam = new ImageProcessRenderEngine.VertigoParam();
                        ((ImageProcessRenderEngine.VertigoParam) mEffectParam).bIsNewLookup = 1;
                        ((ImageProcessRenderEngine.VertigoParam) mEffectParam).LutBitMap =
                                ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "effect/xsignal/noise.png");
                        break;
                    case 32865:
                        mEffectParam = new ImageProcessRenderEngine.VertigoParam();
                        ((ImageProcessRenderEngine.VertigoParam) mEffectParam).bIsNewLookup = 1;
                        ((ImageProcessRenderEngine.VertigoParam) mEffectParam).LutBitMap =
                                ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "effect/distortion/noise.png");
                        break;
                    case 32820:
                    case 32822:
                    case 32823:
                    case 32824:
                    case 32825:
                    case 32834:
                    case 32838:
                    case 32839:
                    case 32866:
                        // These types run with a default CommonParam and no extra assets.
                        mEffectParam = new ImageProcessRenderEngine.CommonParam();
                        break;

                    default:
                        break;
                }
            }
            mEffectTypeId = typeId;
        }
        // Forces the flare and neon mask to reload on the next frame, even if the index matches
        // the previous effect's.
        mCurrentFrame = -1;
        needInit = true;
    }

    @Override
    public void renderFrame(LayerRender layerRender, RenderData preTexture, RenderData nextTexture, int ptsTimeMs, int durationMs) {
        // Transition between two clips: time is passed to the engine normalized to the range 0 to
        // 1000 by integer division, e.g. 750 of 1500 ms gives 500. Blending is disabled only for
        // the engine draw.
        Log.d(TAG, "transition ptsMs = " + ptsTimeMs + " durationMs = " + durationMs);
        GLES20.glDisable(GLES20.GL_BLEND);
        synchronized (this) {
            prepareEngine(layerRender, preTexture, nextTexture, ptsTimeMs, durationMs);
            mOffscreenRender.setCurrentTime(1000 * ptsTimeMs / durationMs);
            mOffscreenRender.render(1000 * ptsTimeMs / durationMs);
        }
        GlUtil.checkGlError("renderFrame");
        layerRender.setDefaultBlendFunc();
    }

    /**
     * Uses an engine created elsewhere without calling createEngine. needInit stays false until
     * setEffect or setAeTextManager sets it, so no effect properties are pushed before then.
     */
    public VideoCustomEffect(VideoOffscreen offscreenRender) {
        Log.d(TAG, "VideoEffect(VideoOffscreen)");
        mOffscreenRender = offscreenRender;
        initData();
    }
}
