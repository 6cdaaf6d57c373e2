/*
 * Runs one input texture per frame through a chain of image effects, using a VideoOffscreen
 * renderer that is created lazily and kept between frames. Each processFrame call resizes the
 * renderer when the target size changes and binds the source texture. It then fills a cached
 * parameter object for each effect group that BeautyParameters enables and pushes it with
 * setEffectProp, and ends by rendering with the requested rotation. Effect groups that hold lookup
 * or scratch textures give them up to GlUtil.removeTexutre when they are switched off. release
 * tears down the renderer and those textures and resets the stored size, so the next processFrame
 * builds a fresh renderer and sizes it.
 */
package com.vivo.imageprocess.videoprocess;

import android.text.TextUtils;

import com.vivo.videoeditorsdk.beauty.BeautyParameters;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.DataDump;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.io.RandomAccessFile;

/**
 * Instances keep state from one frame to the next (the renderer, the last size, cached parameter
 * objects and their texture ids), so one instance carries the effect state of a single frame
 * stream.
 */
public class SimpleBeautyEffect {
    String TAG = "SimpleBeautyEffect";
    /**
     * Null until the first processFrame; release sets it back to null, so the following
     * processFrame creates and configures a new renderer.
     */
    VideoOffscreen mOffscreenRender = null;
    /**
     * Last size passed to onSurfaceChanged. It starts at 0, so a first call with a 0 x 0 size
     * matches the stored value and skips the resize step.
     */
    private int mLastSurfaceWidth = 0;
    private int mLastSurfaceHeight = 0;

    /**
     * Set only by setMaskYUVPath, which swaps the last four characters of the given path for
     * ".yuv".
     */
    private String mMaskYUVPath = null;
    /**
     * Closed and cleared by release; any exception from close is swallowed there.
     */
    private RandomAccessFile mYUVReader = null;
    private DataDump dataDump = null;


    /**
     * Parameter objects are created on first use and reused on later frames. The black mist,
     * skin-protected LUT and old movie objects are set to null when their effect is off, so
     * turning one back on starts with texture ids of 0.
     */
    ImageProcessRenderEngine.SelectiveBlurParam mEffectParam;
    ImageProcessRenderEngine.PerspectiveParam mPerspectiveParam;
    ImageProcessRenderEngine.AdjustEffectParam mAdjustEffectParam;
    ImageProcessRenderEngine.BlackMistParam mBlackMistParam;
    ImageProcessRenderEngine.SkinProtectedLutParam mSkinProtectedLutParam;
    ImageProcessRenderEngine.OldMovieParam mOldMovieParam;
    ImageProcessRenderEngine.HueSaturationParam mHueSaturationParam;
    ImageProcessRenderEngine.ColorBalanceParam mColorBalanceParam;

    /**
     * Same as the full overload with rotation 0.
     */
    public int processFrame(RenderData data, BeautyParameters parameters, int texutureWith, int textureHeight, boolean gpuRender)
    {
        return processFrame(data,parameters,texutureWith,textureHeight, 0,gpuRender);
    }
        /*
        texutureWith&textureHeight:available texture size
         */
        public int processFrame(RenderData data,BeautyParameters parameters, int texutureWith, int textureHeight, int rotation,boolean gpuRender)
        {
            // The source texture's own size comes from data, while texutureWith and textureHeight
            // size the offscreen target, so the two may differ.
            if (Logger.getIsDebug()){
                Logger.d(TAG, "processFrame data.nTextureId "+data.nTextureId+" width x height: "
                        +data.mTextureWdith + " x " + data.mTextureHeight);
            }
            // Only logs; whether a group is applied depends on the per-group checks below, not on
            // this flag.
            if( parameters.isParamChange()){
                Logger.d(TAG,"processFrame parameters change hashCode:"
                    + parameters.hashCode() +" " + parameters.toString());
            }

            int textureId = data.nTextureId;
            int textureWidth = data.mTextureWdith;
            int textureHeight2 = data.mTextureHeight;
            // True only for TextureType.ExternalImage; passed to setRenderSourceByTexture along
            // with the transform matrix from data.
            boolean isExternalTexture = data.eTextureType == TextureType.ExternalImage;
            float[] textureTransformMatrix = data.mTextureTransformMatrix;

            //now we start to proceed beauty
            if(mOffscreenRender == null) {
                // createEngine runs only here, so gpuRender is read only when the renderer is
                // created; a different value on later calls has no effect until release forces a
                // new renderer.
                mOffscreenRender = new VideoOffscreen();
                mOffscreenRender.createEngine(gpuRender);


                if(Logger.getIsDebug()) {
                    Logger.d(TAG,"processFrame new instance " + texutureWith +"x"+textureHeight);
                }
            }
            // Resizes only when the target size changes. For example, a 1280 x 720 target sets a
            // full-size image location centred at 640, 360 with scales of 1.0, then stores the
            // size so the same size on later frames skips this step.
            if(texutureWith != mLastSurfaceWidth || textureHeight != mLastSurfaceHeight) {
                mOffscreenRender.onSurfaceChanged(texutureWith, textureHeight);
                mOffscreenRender.setImageLocationParams(0, 0,
                    texutureWith, textureHeight,
                    texutureWith / 2.0f, textureHeight / 2.0f, 0,
                    0, 0, 0,1.0f,1.0f,1.0f,
                    0,0,0);
                mLastSurfaceWidth = texutureWith;
                mLastSurfaceHeight = textureHeight;
            }

            // The source texture is bound again on every frame because data can carry a different
            // texture id or matrix each time.
            mOffscreenRender.setRenderSourceByTexture(textureId, textureWidth, textureHeight2,
                isExternalTexture, textureTransformMatrix, 0);

            //must be called after mOffscreenRender setRenderSource,
            mOffscreenRender.notifySetEffects();

            // Copies smooth-skin and whiten values into the cached object, pushes it, then clears
            // the beauty change flag on parameters.
            if(parameters.isBeautyParam()){
                if(mEffectParam == null) {
                    mEffectParam = new ImageProcessRenderEngine.SelectiveBlurParam();
                }
                mEffectParam.intensity = parameters.getSmoothSkin();
                mEffectParam.skinWhiteStrength = parameters.getWhiten();
                mOffscreenRender.setEffectProp(24582,mEffectParam);
                parameters.setBeautyParamChange(false);
            }
            // Same pattern for the horizontal and vertical perspective values, clearing the
            // perspective change flag afterwards.
            if(parameters.isPerspectiveParam()){
                if(mPerspectiveParam == null) {
                    mPerspectiveParam = new ImageProcessRenderEngine.PerspectiveParam();
                }
                mPerspectiveParam.horValue = parameters.getHorValue();
                mPerspectiveParam.verValue = parameters.getVerValue();
                mOffscreenRender.setEffectProp(33041,mPerspectiveParam);
                parameters.setPerspectiveParamChange(false);
            }
            // Copies all fifteen adjustment values into the cached object in one push, then clears
            // the adjust change flag.
            if(parameters.isAdjustParam()) {
                if (mAdjustEffectParam == null) {
                    mAdjustEffectParam = new ImageProcessRenderEngine.AdjustEffectParam();
                }
                mAdjustEffectParam.fInsHighlight = parameters.getInsHighlight();
                mAdjustEffectParam.fInsShadow = parameters.getInsShadow();
                mAdjustEffectParam.fInsAmbiance = parameters.getInsAmbiance();
                mAdjustEffectParam.fInsLightSensation = parameters.getInsLightSensation();
                mAdjustEffectParam.fInsTemperature = parameters.getInsTemperature();
                mAdjustEffectParam.fInsTint = parameters.getInsTint();
                mAdjustEffectParam.fInsBright = parameters.getInsBright();
                mAdjustEffectParam.fInsContrast = parameters.getInsContrast();
                mAdjustEffectParam.fInsSaturation = parameters.getInsSaturation();
                mAdjustEffectParam.fInsVibrance = parameters.getInsVibrance();
                mAdjustEffectParam.fInsExposure = parameters.getInsExposure();
                mAdjustEffectParam.fInsSharpen = parameters.getInsSharpen();
                mAdjustEffectParam.fInsFading = parameters.getInsFading();
                mAdjustEffectParam.fInsDarkCorner = parameters.getInsDarkCorner();
                mAdjustEffectParam.fInsGrain = parameters.getInsGrain();
                mOffscreenRender.setEffectProp(12544,mAdjustEffectParam);
                parameters.setAdjustParamChange(false);
            }
            // Unlike the groups above, no change flag is cleared here. The intensity is re-read
            // and pushed on every frame while the effect is on.
            if( parameters.isBlackMistParam()){
                if(mBlackMistParam == null) {
                    mBlackMistParam = new ImageProcessRenderEngine.BlackMistParam();
                }
                mBlackMistParam.intensity = parameters.getEffectIntensity(11);

                mOffscreenRender.setEffectProp(33042,mBlackMistParam);
                if( Logger.getIsDebug()) {
                    Logger.d(TAG, "FILTER_TYPE_BLACK_MIST " + mBlackMistParam.intensity);
                }
            } else {
                mBlackMistParam = null;
            }
            // Type 1 fills two 2D lookup texture ids, and type 3 fills two cube size and texture
            // id pairs. Any other type leaves the cached fields as they are but still pushes the
            // object below.
            if( parameters.isSkinProtectedLutParam()){
                if(mSkinProtectedLutParam == null) {
                    mSkinProtectedLutParam = new ImageProcessRenderEngine.SkinProtectedLutParam();
                }
                int type = parameters.getSkinProtectedLutType();
                if( Logger.getIsDebug()) {
                    Logger.d(TAG, "type is " + type);
                }
                if( type == 1){
                    // A held texture is dropped and zeroed only when the effect is marked updated.
                    // Otherwise the cached id is kept, so getEffectTextureId is called only while
                    // no id is held (id <= 0).
                    if(parameters.isUpdateEffect(7) && mSkinProtectedLutParam.lutTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.lutTexId);
                        mSkinProtectedLutParam.lutTexId = 0;
                    }
                    if(mSkinProtectedLutParam.lutTexId <= 0){
                        mSkinProtectedLutParam.lutTexId = parameters.getEffectTextureId(7);
                    }
                    mSkinProtectedLutParam.intensity = parameters.getEffectIntensity(7);

                    if( parameters.isUpdateEffect(6) && mSkinProtectedLutParam.skinLutTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.skinLutTexId);
                        mSkinProtectedLutParam.skinLutTexId = 0;
                    }
                    if(mSkinProtectedLutParam.skinLutTexId <= 0){
                        mSkinProtectedLutParam.skinLutTexId = parameters.getEffectTextureId(6);
                    }
                    mSkinProtectedLutParam.skinIntensity = parameters.getEffectIntensity(6);
                    // Mask values are copied only when data supplies a mask id above 0; otherwise
                    // whatever mask was stored on an earlier frame stays in place.
                    if(data.mMaskTextureId>0) {
                        mSkinProtectedLutParam.skinMaskTexId = data.mMaskTextureId;
                        mSkinProtectedLutParam.skinMaskWidth = data.mMaskTextureWidth;
                        mSkinProtectedLutParam.skinMaskHeight = data.mMaskTextureHeight;
                    }
                    mSkinProtectedLutParam.type = 1;
                }else if( type == 3){
                    if(parameters.isUpdateEffect(7) && mSkinProtectedLutParam.cubeTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.cubeTexId);
                        mSkinProtectedLutParam.cubeTexId = 0;
                    }
                    if(mSkinProtectedLutParam.cubeTexId <= 0){
                        if(Logger.getIsDebug()) Logger.d(TAG,"init mSkinProtectedLutParam cubeTexId");
                        // The returned array holds the cube size at index 0 and the texture id at
                        // index 1.
                        int cubeValues[] = parameters.getEffectCubeSizeAndTextureId(7);
                        mSkinProtectedLutParam.cubeSize = cubeValues[0];
                        mSkinProtectedLutParam.cubeTexId = cubeValues[1];
                    }
                    mSkinProtectedLutParam.intensity = parameters.getEffectIntensity(7);

                    // Same update-then-refetch order as the main cube, applied to the skin cube
                    // pair.
                    if( parameters.isUpdateEffect(6) && mSkinProtectedLutParam.skinCubeTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.skinCubeTexId);
                        mSkinProtectedLutParam.skinCubeTexId = 0;
                    }
                    if(mSkinProtectedLutParam.skinCubeTexId <= 0){
                        int cubeValues[] = parameters.getEffectCubeSizeAndTextureId(6);
                        mSkinProtectedLutParam.skinCubeSize = cubeValues[0];
                        mSkinProtectedLutParam.skinCubeTexId = cubeValues[1];
                    }
                    mSkinProtectedLutParam.skinIntensity = parameters.getEffectIntensity(6);

                    if(data.mMaskTextureId>0){
                        mSkinProtectedLutParam.skinMaskTexId = data.mMaskTextureId;
                        mSkinProtectedLutParam.skinMaskWidth = data.mMaskTextureWidth;
                        mSkinProtectedLutParam.skinMaskHeight = data.mMaskTextureHeight;
                    }
                    mSkinProtectedLutParam.type = 3;
                }

                // Pushed on every frame while the effect is enabled, even when no field changed.
                mOffscreenRender.setEffectProp(33043, mSkinProtectedLutParam);
                if(Logger.getIsDebug()) {
                    Logger.d(TAG, "intensity " + mSkinProtectedLutParam.intensity
                        + " skinIntensity " + mSkinProtectedLutParam.skinIntensity
                        + " mMaskTextureId " + data.mMaskTextureId
                        + " mMaskTextureWidth " + data.mMaskTextureWidth
                        + " mMaskTextureHeight " + data.mMaskTextureHeight);
                }
            } else {
                // Disabling gives up every held texture of the four kinds and zeroes its id before
                // dropping the object, so none are kept while the effect is off.
                if(mSkinProtectedLutParam != null){
                    if(mSkinProtectedLutParam.lutTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.lutTexId);
                        mSkinProtectedLutParam.lutTexId = 0;
                    }
                    if( mSkinProtectedLutParam.skinLutTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.skinLutTexId);
                        mSkinProtectedLutParam.skinLutTexId = 0;
                    }
                    if( mSkinProtectedLutParam.cubeTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.cubeTexId);
                        mSkinProtectedLutParam.cubeTexId = 0;
                    }
                    if( mSkinProtectedLutParam.skinCubeTexId > 0){
                        GlUtil.removeTexutre(mSkinProtectedLutParam.skinCubeTexId);
                        mSkinProtectedLutParam.skinCubeTexId = 0;
                    }
                }
                mSkinProtectedLutParam = null;
            }

            // The four scratch textures are handled as one group, keyed on scratchesTexId0.
            if (parameters.isOldMovieParam()) {
                if(mOldMovieParam == null) {
                    mOldMovieParam = new ImageProcessRenderEngine.OldMovieParam();
                }
                mOldMovieParam.grainIntensity = parameters.getEffectIntensity(8);
                mOldMovieParam.scratchesIntensity = parameters.getEffectIntensity(9);

                // An update of the scratch effect drops all four textures, so the check below
                // fetches a new set.
                if(parameters.isUpdateEffect(16) && mOldMovieParam.scratchesTexId0 > 0){
                    GlUtil.removeTexutre(mOldMovieParam.scratchesTexId0);
                    GlUtil.removeTexutre(mOldMovieParam.scratchesTexId1);
                    GlUtil.removeTexutre(mOldMovieParam.scratchesTexId2);
                    GlUtil.removeTexutre(mOldMovieParam.scratchesTexId3);
                    mOldMovieParam.scratchesTexId0 = 0;
                    mOldMovieParam.scratchesTexId1 = 0;
                    mOldMovieParam.scratchesTexId2 = 0;
                    mOldMovieParam.scratchesTexId3 = 0;
                }
                // Scratch textures are fetched only when scratches are visible. For example, a
                // scratchesIntensity of 0 leaves all four ids at 0 while grain and dark corner
                // still apply.
                if(mOldMovieParam.scratchesIntensity > 0 && mOldMovieParam.scratchesTexId0 <= 0){
                    mOldMovieParam.scratchesTexId0 = parameters.getEffectTextureId(16);
                    mOldMovieParam.scratchesTexId1 = parameters.getEffectTextureId(17);
                    mOldMovieParam.scratchesTexId2 = parameters.getEffectTextureId(18);
                    mOldMovieParam.scratchesTexId3 = parameters.getEffectTextureId(19);
                }
                mOldMovieParam.darkCornerIntensity = parameters.getEffectIntensity(10);
                if (Logger.getIsDebug()) {
                    Logger.d(TAG, "FILTER_TYPE_OLD_MOVIE grainIntensity "
                        + mOldMovieParam.grainIntensity + " scratchesIntensity " + mOldMovieParam.scratchesIntensity
                        + " darkCornerIntensity " + mOldMovieParam.darkCornerIntensity);
                }

                mOffscreenRender.setEffectProp(33044, mOldMovieParam);
            } else {
                if(mOldMovieParam != null){
                    if(mOldMovieParam.scratchesTexId0 > 0){
                        GlUtil.removeTexutre(mOldMovieParam.scratchesTexId0);
                        GlUtil.removeTexutre(mOldMovieParam.scratchesTexId1);
                        GlUtil.removeTexutre(mOldMovieParam.scratchesTexId2);
                        GlUtil.removeTexutre(mOldMovieParam.scratchesTexId3);

                        mOldMovieParam.scratchesTexId0 = 0;
                        mOldMovieParam.scratchesTexId1 = 0;
                        mOldMovieParam.scratchesTexId2 = 0;
                        mOldMovieParam.scratchesTexId3 = 0;
                    }
                }
                mOldMovieParam = null;
            }
            // The colour balance object comes straight from parameters and is not cached; its
            // change flag is cleared below whether or not the effect is on.
            if( parameters.isColorBalanceParam()){
                ImageProcessRenderEngine.ColorBalanceParam colorBalanceParam = parameters.getColorBalanceParam();
                mOffscreenRender.setEffectProp(32790,colorBalanceParam);
            }
            parameters.setColorBalanceParamChange(false);
            // Same direct pass-through for hue and saturation, with its change flag also cleared
            // unconditionally.
            if( parameters.isHueSaturationParam()){
                ImageProcessRenderEngine.HueSaturationParam hueSaturationParam = parameters.getHueSaturationParam();
                mOffscreenRender.setEffectProp(32789,hueSaturationParam);
            }
            parameters.setHueSaturationParamChange(false);

            // Must run after every isUpdateEffect check above. Clearing earlier would hide this
            // frame's texture updates, and clearing here means each update is acted on only once.
            parameters.clearEffectUpdateSet();
            // no effect active: fall back to the plain filter
            if(!parameters.isBeautyParam() && !parameters.isPerspectiveParam()
                && !parameters.isBlackMistParam() && !parameters.isSkinProtectedLutParam()
                && !parameters.isOldMovieParam() && !parameters.isAdjustParam()
                && !parameters.isHueSaturationParam() && !parameters.isColorBalanceParam()){
                // Reached only when all eight effect groups checked above are off.
                mOffscreenRender.setImageFilter(1, false, null, 0, 0, null, 0, 0,1.0f);
            }
            // Renders with the given rotation; the short overload passes 0.
            mOffscreenRender.render(rotation);

            // Always returns 0; no failure is reported through the return value.
            return 0;
        }

    /**
     * Only logs; the renderer is built lazily on the first processFrame.
     */
    public SimpleBeautyEffect(){

        Logger.i("SimpleBeautyEffect","constructor");
    }

    /**
     * Releases the renderer first and then the textures held by cached parameters. The parameter
     * objects themselves are kept with ids set to 0, so on reuse the next frame fetches fresh
     * textures.
     */
    public void release(){

        if(mOffscreenRender!=null){
            Logger.i(TAG, "release mOffscreenRender:" + mOffscreenRender.hashCode());
            mOffscreenRender.release();
            mOffscreenRender = null;
        }
        if(mSkinProtectedLutParam != null){
            if(mSkinProtectedLutParam.lutTexId > 0){
                GlUtil.removeTexutre(mSkinProtectedLutParam.lutTexId);
                mSkinProtectedLutParam.lutTexId = 0;
            }
            if( mSkinProtectedLutParam.skinLutTexId > 0){
                GlUtil.removeTexutre(mSkinProtectedLutParam.skinLutTexId);
                mSkinProtectedLutParam.skinLutTexId = 0;
            }
            if( mSkinProtectedLutParam.cubeTexId > 0){
                GlUtil.removeTexutre(mSkinProtectedLutParam.cubeTexId);
                mSkinProtectedLutParam.cubeTexId = 0;
            }
            if( mSkinProtectedLutParam.skinCubeTexId > 0){
                GlUtil.removeTexutre(mSkinProtectedLutParam.skinCubeTexId);
                mSkinProtectedLutParam.skinCubeTexId = 0;
            }
        }
        if(mOldMovieParam != null){
            if(mOldMovieParam.scratchesTexId0 > 0){
                GlUtil.removeTexutre(mOldMovieParam.scratchesTexId0);
                GlUtil.removeTexutre(mOldMovieParam.scratchesTexId1);
                GlUtil.removeTexutre(mOldMovieParam.scratchesTexId2);
                GlUtil.removeTexutre(mOldMovieParam.scratchesTexId3);
                mOldMovieParam.scratchesTexId0 = 0;
                mOldMovieParam.scratchesTexId1 = 0;
                mOldMovieParam.scratchesTexId2 = 0;
                mOldMovieParam.scratchesTexId3 = 0;
            }
        }

        // A value of -1 can never equal a real size, so the next processFrame always calls
        // onSurfaceChanged on the new renderer, even when the size is the same as before (for
        // example 1920 x 1080 again).
        mLastSurfaceWidth = -1;
        mLastSurfaceHeight = -1;

        // If close throws, the exception is ignored and mYUVReader keeps its old reference,
        // because the null assignment comes after close.
        try {
            if(mYUVReader != null) {
                mYUVReader.close();
                mYUVReader = null;
            }
        }catch (Exception e){}

    }

    /**
     * Null or empty paths are ignored and leave any earlier mask path in place.
     */
    public void setMaskYUVPath(String filePath){
        if (TextUtils.isEmpty(filePath)){
            return;
        }
        // Replaces the last four characters regardless of what they are; for example, "clip.mp4"
        // becomes "clip.yuv". A path shorter than four characters gives a negative end index, and
        // substring throws StringIndexOutOfBoundsException.
        String maskYuvPath = filePath.substring(0,filePath.length()-4) + ".yuv";
        Logger.i(TAG,"filePath is " + filePath + " maskPath is " + maskYuvPath);
        mMaskYUVPath = maskYuvPath;
    }
}
