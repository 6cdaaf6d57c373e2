/*
 * Applies a LUT colour filter to one source texture per call, using a VideoOffscreen engine that
 * is created on first use and then kept. processFrame reads the texture id, size, type and
 * transform from RenderData. It sets up the engine's output again only when the requested size
 * differs from the last call, then passes the engine a LutMaskParam and renders. The last filter
 * path and its parameter object are kept, so repeated frames with the same path and size skip
 * loading bitmaps. release drops the engine and sets the remembered size to -1, so the next
 * processFrame sets up the surface again.
 */
package com.vivo.imageprocess.videoprocess;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.ImageUtils;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.ImageProcessRenderEngine;
import com.vivo.videoeffect.videoprocess.VideoOffscreen;

public class VendorFilterEffect {
    public String TAG = "VendorFilterEffect";
    public int nEffectID = 32800;
    public float nLUTMixLevel = 1.0f;
    public ImageProcessRenderEngine.LutMaskParam mLutMaskParam = null;
    public VideoOffscreen mOffscreenRender = null;
    private int mLastSurfaceWidth = 0;
    private int mLastSurfaceHeight = 0;
    private boolean mSizeChanged = false;
    public String mFilterPath;

    /**
     * Delegates with no bitmap, so the LUT comes from filterPath or is reused from the previous
     * frame.
     */
    public int processFrame(RenderData src, String filterPath, float ratio, int width, int height, int renderTime) {
        return processFrame(src, filterPath, null, ratio, width, height, renderTime);
    }

    /** As above, with the LUT given as a bitmap instead of read from filterPath when lutBitmap is set. */
    public int processFrame(RenderData src, String filterPath, Bitmap lutBitmap, float ratio, int width, int height, int renderTime) {
        int textureID = src.nTextureId;
        int textureWidth = src.mTextureWdith;
        int textureHeight = src.mTextureHeight;
        // Only an external image texture is flagged as external; every other TextureType is passed
        // as a normal texture.
        boolean bExtTex = (src.eTextureType == TextureType.ExternalImage);
        float[] transMatrix = src.mTextureTransformMatrix;
        if (this.mOffscreenRender == null) {
            this.mOffscreenRender = new VideoOffscreen();
            this.mOffscreenRender.createEngine();
            Logger.i(TAG, "processFrame new instance " + width + "x" + height);
        }
        // Reset on every call so it reports only whether this call changed the size; the LUT reuse
        // check below depends on it.
        mSizeChanged = false;
        // The initial 0x0 and the -1 set by release both differ from a real size, so the first
        // call after creation or release always sets up the surface.
        if ((width != mLastSurfaceWidth)
                || (height != mLastSurfaceHeight)) {
            this.mOffscreenRender.onSurfaceChanged(width, height);
            // The centre is half the output size, e.g. 1920x1080 gives (960, 540), so the image
            // covers the full surface.
            float centerX = 0 + width / 2f;
            float centerY = 0 + height / 2f;
            this.mOffscreenRender
                    .setImageLocationParams(0, 0, width, height,
                            centerX, centerY, 0f, 0f,
                            0f, 0f, 1f, 1f, 1f, 0f, 0f, 0f);
            mLastSurfaceWidth = width;
            mLastSurfaceHeight = height;
            mSizeChanged = true;
        }

        this.mOffscreenRender.setRenderSourceByTexture(textureID, textureWidth, textureHeight, bExtTex, transMatrix, 0);
        this.mOffscreenRender.notifySetEffects();
        {
            ImageProcessRenderEngine.LutMaskParam lutMaskParam = null;
            // Reuse needs all four conditions: no explicit bitmap, the same path as last time, a
            // kept parameter object and no size change; a size change forces the LUT to be sent
            // again.
            if (lutBitmap == null && mFilterPath != null
                    && mFilterPath.equals(filterPath)
                    && mLutMaskParam != null && !mSizeChanged) {
                // Same LUT as last frame: reuse the parameters without reloading bitmaps
                lutMaskParam = mLutMaskParam;
                // bIsNewLut becomes 0 and the kept object drops its bitmap references, so the
                // steps below change only the intensity.
                lutMaskParam.bIsNewLut = 0;
                lutMaskParam.lutBitmap = null;
                lutMaskParam.maskBitmap = null;
            } else {
                lutMaskParam = new ImageProcessRenderEngine.LutMaskParam();
                lutMaskParam.bIsNewLut = 1;
                lutMaskParam.maskBitmap = null;
                if (lutBitmap != null) {
                    lutMaskParam.lutBitmap = lutBitmap;
                } else if (filterPath.startsWith("/storage/emulated/") && filterPath.endsWith(".png")) {
                    BitmapFactory.Options opt = new BitmapFactory.Options();
                    opt.inJustDecodeBounds = false;
                    opt.inPreferredConfig = Bitmap.Config.ARGB_8888;
                    // A 512 KB scratch buffer is handed to the decoder for this one decode.
                    opt.inTempStorage = new byte[512 * 1024];
                    lutMaskParam.lutBitmap = BitmapFactory.decodeFile(filterPath, opt);
                } else {
                    lutMaskParam.lutBitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "lut_mask/" + filterPath + ".png");
                }
                // Only these two names load a second mask bitmap from assets with maskStyle 6; for
                // every other filter maskBitmap stays null.
                if ("black_currant".equals(filterPath) || "clear_sky".equals(filterPath)) {
                    lutMaskParam.maskBitmap = ImageUtils.getBitmapFromAssets(VideoEditorConfig.getContext(), "lut_mask/" + filterPath + "_mask.png");
                    lutMaskParam.maskStyle = 6;
                }
                // A failed decode or missing asset returns -1 before setEffectProp and render, and
                // mFilterPath and mLutMaskParam keep their previous values.
                if (lutMaskParam.lutBitmap == null) {
                    Logger.e(TAG, "FILTER_TYPE_LUT_MASK lutMaskParam lutBitmap is null!");
                    return -1;
                }
            }
            // Intensity is written to both the reused and the new object, so a changed ratio takes
            // effect without reloading the LUT.
            lutMaskParam.intensity = ratio;
            mFilterPath = filterPath;
            mLutMaskParam = lutMaskParam;
            this.mOffscreenRender.setEffectProp(32800, lutMaskParam);
        }
        // 0 is returned after rendering; -1 is returned only when no LUT bitmap could be obtained.
        this.mOffscreenRender.render(renderTime);
        return 0;
    }

    public void setLUTMixLevel(float nLUTMixLevel) {
        this.nLUTMixLevel = nLUTMixLevel;
    }

    public void release() {
        Logger.i(TAG, "release()");

        if (this.mOffscreenRender != null) {
            this.mOffscreenRender.release();
            this.mOffscreenRender = null;
        }

        // -1 forces a size mismatch on the next processFrame, so the new engine gets
        // onSurfaceChanged and mSizeChanged also forces the LUT to reload.
        mLastSurfaceWidth = -1;
        mLastSurfaceHeight = -1;
    }
}
