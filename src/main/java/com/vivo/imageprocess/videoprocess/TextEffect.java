/*
 * Draws one user-editable text overlay through an offscreen image-processing engine and answers
 * touch hit tests against it. Setters fill a single OutTextParam with text, style, animation and
 * placement values. renderFrame lazily creates the VideoOffscreen engine, pushes those values, and
 * draws the frame for the current or preview time. It then caches the text's GL display rectangle
 * and bounding points. getTextHitIndex combines that cached rectangle with the last transform
 * parameters and the view size from measureDisplayArea, so a hit test needs
 * setTransformParameters, measureDisplayArea and at least one renderFrame before it. release frees
 * the engine, and the next renderFrame builds a new one.
 */
package com.vivo.imageprocess.videoprocess;

import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.text.Layout;
import android.util.Log;

import com.vivo.videoeditorsdk.effect.UserTextInfo;
import com.vivo.videoeditorsdk.layer.TextEffectImpl;
import com.vivo.videoeditorsdk.layer.TransformParameters;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

import java.util.List;

public class TextEffect implements TextEffectImpl {
    private static final String TAG = "TextEffect";

    /**
     * Created on the first renderFrame and set back to null by release; null means the next render
     * must build and configure a new engine.
     */
    private VideoOffscreen mOffscreenRender = null;
    /**
     * Single parameter block handed to the engine on every render; setters only write fields here,
     * so their changes take effect at the next renderFrame.
     */
    private ImageProcessRenderEngine.OutTextParam mEffectParam = new ImageProcessRenderEngine.OutTextParam();
    /**
     * This and mOriginalGlRect are refreshed from the engine after each render, looked up by the
     * LayerRender's string form; both stay null until the first render.
     */
    private List<PointF> mBoundPoints = null;
    private RectF mOriginalGlRect = null;
    private boolean bNeedHdr = true;
    /**
     * View size in pixels from measureDisplayArea, used to map touch points in getTextHitIndex.
     */
    private int nViewWidth;
    private int nViewHeight;
    /**
     * Last transform set; getTextHitIndex reads its position and rotation from here.
     */
    private TransformParameters mOverlayParameters;

    @Override
    public String getDefaultUserText(int pos) {return null;}

    @Override
    public RectF getOrigianlGLDisplayArea() {return mOriginalGlRect;};

    @Override
    public List<PointF> getOverlayBoundingPoints() {return mBoundPoints;};

    /**
     * Returns 0 when the touch point, given in view pixels from the top-left, falls strictly
     * inside the text rectangle after the overlay's translation and rotation are undone, otherwise
     * -1; points exactly on an edge count as misses.
     */
    @Override
    public int getTextHitIndex(float offsetX, float offsetY) {
        Logger.d(TAG, "getTextHitIndex origin x = " + offsetX +", y = " + offsetY + ", viewWidth = " + nViewWidth + ", viewHeight = " +nViewHeight);

        // Position is in normalized units where 1 is half the view, so it is scaled by half the
        // view size; Y is negated because screen Y grows downward while the overlay's Y grows
        // upward.
        float translateX = mOverlayParameters.getPositionX()*(float) nViewWidth / 2.0f;
        float translateY = -mOverlayParameters.getPositionY() * (float) nViewHeight / 2.0f;
        Logger.d(TAG, "getTextHitIndex translateX " + translateX + " translateY " + translateY );
        // Moves the origin to the view centre so the rotation below turns the point about the
        // centre; the integer halving drops half a pixel for odd sizes.
        offsetX -= (float) (nViewWidth/2);
        offsetY -= (float) (nViewHeight/2);

        // undo the overlay's translation and rotation so the point can be tested against the unrotated text rect
        float convertX = (float) (offsetX - translateX);
        float convertY = (float) (offsetY - translateY);
        // The matrix below is the inverse of a rotation by rotationZ degrees; adding half the view
        // size afterwards puts the point back into top-left pixel coordinates to match the
        // rectangle.
        double degree = Math.toRadians(mOverlayParameters.rotationZ);
        float rotationX = (float) ((convertX * Math.cos(degree)) + (convertY * Math.sin(degree))) + nViewWidth/2;
        float rotationY = (float) ((-convertX * Math.sin(degree)) + (convertY * Math.cos(degree))) + nViewHeight /2;
        Logger.d(TAG, "getTextHitIndex convert x = " + rotationX + ", y " + rotationY);

        // Maps the cached GL rectangle from the -1..1 range to view pixels with (v+1)/2*size.
        // Example: width 1080, height 1920 and rect (-0.2,-0.1,0.2,0.1) give (432,864,648,1056); a
        // touch at (810,960) with positionX 0.5, positionY 0 and no rotation becomes (540,960) and
        // hits.
        RectF mTextureRects = new RectF((mOriginalGlRect.left+1.f)/2*nViewWidth,(mOriginalGlRect.top+1)/2*nViewHeight,(mOriginalGlRect.right+1)/2*nViewWidth,(mOriginalGlRect.bottom+1)/2*nViewHeight);
        Logger.d(TAG, "getTextHitIndex mTextureRects: "+mTextureRects.toShortString());
        if (rotationX > mTextureRects.left && rotationX < mTextureRects.right
                && rotationY > mTextureRects.top && rotationY < mTextureRects.bottom)
        {
            Logger.i(TAG, "getTextHitIndex hit 0");
            return 0;
        }

        return -1;
    };

    @Override
    public int getUserTextCount() {return 1;};

    @Override
    public UserTextInfo getUserTextInfo(int pos) {return null;};

    @Override
    public void measureDisplayArea(int surfaceWidth, int surfaceHeight, int rotationMode) {
        // Stores the view size that getTextHitIndex uses to convert touch points and the GL
        // rectangle.
        nViewWidth = surfaceWidth;
        nViewHeight = surfaceHeight;
    }

    @Override
    public void release() {
        // Setting the engine to null makes the next renderFrame create and configure a fresh one.
        if (mOffscreenRender != null) {
            mOffscreenRender.release();
            mOffscreenRender = null;
        }
    };

    public void setAlignment(Layout.Alignment iAlignment) {
        mEffectParam.mAlignment = iAlignment;
    }

    public void setAnimationInTimeMs(int animationIn) {
        mEffectParam.mAnimationInTimeMs = animationIn;
    }

    public void setAnimationOutTimeMs(int animationOut) {
        mEffectParam.mAnimationOutTimeMs = animationOut;
    }

    public void setAnimationPath(String animationPath) {
        mEffectParam.mAnimationPath = animationPath;
    }
    public void setAnimationPathIn(String animationPathIn) {
        mEffectParam.mAnimationPathIn = animationPathIn;
    }
    public void setAnimationPathOut(String animationPathOut) {
        mEffectParam.mAnimationPathOut = animationPathOut;
    }

    @Override
    public void setAnimationTime(int animationTime) {
        mEffectParam.mSetAnimationDuration = animationTime;
    }
    @Override
    public void setBackgroundColor(int iBackgroundColor) {
        mEffectParam.mBackgroundColor = iBackgroundColor;
    }

    @Override
    public void setBackgroundPadding(int top, int right, int bottom, int left) {};

    @Override
    public void setBackgroundRoundAngle(int iBackgroundRoundAngle) {
        mEffectParam.mBackgroundRoundAngle = iBackgroundRoundAngle;
    }
    @Override
    public void setFontPath(String path) {mEffectParam.mTextFont = path;};

    @Override
    public void setIsAutoSize(boolean bAutoSize) {};

    public void setIsHorizontal(boolean iIsHorizontal)
    {
        mEffectParam.mIsHorizontal = iIsHorizontal;
    }

    public void setIsPhotoMovie(boolean iIsPhotoMovie)
    {
        mEffectParam.isPhotoMovie = iIsPhotoMovie;
    }

    public void setLimitSize(int iLimitWidth,int iLimitHeight)
    {
        mEffectParam.mLimitWidth = iLimitWidth;
        mEffectParam.mLimitHeight = iLimitHeight;
    }

    public void setLineSpace(int iLineSpace)
    {
        mEffectParam.mLineSpace = iLineSpace;
    }

    @Override
    public void setNeedHdr(boolean value) {
        bNeedHdr = value;
    }

    @Override
    public void setOverlayEffect(String effect) {}

    @Override
    public void setOverlayEffectByPath(String effectpath) {
        mEffectParam.mEffectPath = effectpath;
    }

    public void setShadowParam(int mARGB, float mAngle, float mDistance, float mIntensity, int mExpand)
    {
        mEffectParam.mShadowColor = mARGB;
        mEffectParam.mShadowAngle = mAngle;
        mEffectParam.mShadowDistance = mDistance;
        mEffectParam.mShadowIntensity = mIntensity;
        mEffectParam.mShadowExpand = mExpand;
    }

    public void setStrokeParam(int mColor, int mWidth)
    {
        mEffectParam.mStrokeColor = mColor;
        mEffectParam.mStrokeWidth = mWidth;
    }

    @Override
    public void setText(int pos, String text) {
        // Only position 0 is stored, matching the single text reported by getUserTextCount.
        if (pos == 0) {
            mEffectParam.mTextString = text;
        }
    };

    @Override
    public void setTextAlpha(float alpha) {};

    @Override
    public void setTextColor(int iTextColor) {
        mEffectParam.mTextColor = iTextColor;
    }

    @Override
    public void setTextHeightAutoExpand(boolean bAuto) {};

    @Override
    public void setTextLayoutWidth(int width) {};

    @Override
    public void setTextMaxLine(int maxLine) {};

    public void setTextScale(float mTextScale)
    {
        mEffectParam.mTextScale = mTextScale;
    }
    public void setTextSize(int iTextSize)
    {
        mEffectParam.mTextSize = iTextSize;
    }

    @Override
    public void setTextWeight(int weight) {};

    @Override
    public void setTransformParameters(TransformParameters parameters) {
        mOverlayParameters = parameters;
        // Converts the centre from -1..1 to 0..1 and flips Y so 0 is the top: centerY 0.5 gives 1
        // - 0.75 = 0.25.
        mEffectParam.mCenterX = (parameters.centerX+1.f)/2.f;
        mEffectParam.mCenterY = 1-(parameters.centerY+1.f)/2.f;
        mEffectParam.mScaleX = parameters.scaleX;
        mEffectParam.mScaleY = parameters.scaleY;
        mEffectParam.mAngle = parameters.rotationZ;
    }
    public void setWordSpace(int iWordSpace)
    {
        mEffectParam.mWordSpace = iWordSpace;
    }

    @Override
    public int renderFrame(LayerRender LayerRender, int currentTime, int totalTime, int Offset, boolean isPlay, boolean isSession) {
        android.util.Log.d(TAG, "renderFrame()," + "SurfaceSize:"+ LayerRender.getSurfaceWidth() + "x" + LayerRender.getSurfaceHeight());
        // The engine is built once with the HDR flag of the first LayerRender seen; later renders
        // reuse it even if that flag differs, until release.
        if (mOffscreenRender == null) {
            mOffscreenRender = new VideoOffscreen();
            android.util.Log.i(TAG, "ImageProcessRenderEngine Version:" + mOffscreenRender.getEngineVersionNumber() + " hdr: " + LayerRender.isHdr());
            mOffscreenRender.createEngine(LayerRender.isHdr());
            mOffscreenRender.setAssetManager(VideoEditorConfig.getContext().getAssets());
        }

        // Surface size is refreshed on every frame, so a resized surface reaches the engine at the
        // next setOverlayEffectProp.
        mEffectParam.mSurfaceWidth = LayerRender.getSurfaceWidth();
        mEffectParam.mSurfaceHeight = LayerRender.getSurfaceHeight();
        mOffscreenRender.notifySetEffects();

        // The LayerRender's string form is the key the engine uses for this layer's preview time,
        // display area and bound points.
        mEffectParam.index = LayerRender.toString();
        // An HDR layer outside a session gets the preview LUT texture and size for HDR conversion;
        // every other case passes zeros.
        if (LayerRender.isHdr() && !isSession) {
            mOffscreenRender.setHdrConversionCubeId(LayerRender.getPreviewLutRender().getLutTexture(), LayerRender.getPreviewLutRender().getLutSize(), false);
        } else {
            mOffscreenRender.setHdrConversionCubeId(0, 0, false);
        }

        // Blending is off while the engine draws, and setDefaultBlendFunc restores the default
        // blend function afterwards.
        GLES20.glDisable(GLES20.GL_BLEND);
        if (isPlay) {
            long previewTime = mOffscreenRender.getPreviewTime(LayerRender.toString());
            // When the engine has no preview time for this key (-1), the midpoint is shown
            // instead; for totalTime 4000 that is 2000.
            if (previewTime == -1) {
                previewTime = totalTime / 2;
            }

            mEffectParam.mCurrentTime = (int) previewTime;
            mOffscreenRender.setOverlayEffectProp(20482, mEffectParam);
            mOffscreenRender.renderBlend(previewTime, totalTime, LayerRender.getSurfaceWidth(), LayerRender.getSurfaceHeight());

        } else {
            mEffectParam.mCurrentTime = currentTime;
            mOffscreenRender.setOverlayEffectProp(20482, mEffectParam);
            mOffscreenRender.renderBlend(currentTime, totalTime, LayerRender.getSurfaceWidth(), LayerRender.getSurfaceHeight());
        }

        // Cached after drawing, so the getters and getTextHitIndex work from the area of the last
        // rendered frame.
        mOriginalGlRect = mOffscreenRender.getOriginalGlDisplayArea(LayerRender.toString(),LayerRender.getSurfaceWidth(), LayerRender.getSurfaceHeight());
        mBoundPoints = mOffscreenRender.getTextBoundPoints(LayerRender.toString(), LayerRender.getSurfaceWidth(), LayerRender.getSurfaceHeight());
        LayerRender.setDefaultBlendFunc();
        return 0;
    }
}
