/*
 * Composites a list of overlay items plus a theme into one offscreen texture and exposes it as a
 * video-only clip. onGetRenderData recreates the frame buffer whenever the surface size changes,
 * pushes it, draws each visible overlay in list order, then the theme. It then pops the buffer and
 * wraps its color texture in RenderData with LUT, crop and texture-flip settings. Each method here
 * that changes or walks mOverlayList locks that list, but getOverlayList hands out the live list.
 * Stopping video and releasing frame buffers cascade to the clips behind image and video overlays.
 */
package com.vivo.videoeditorsdk.layer;

import android.opengl.Matrix;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.imageprocess.videoprocess.SameStyleTheme;
import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderMatrix;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

import java.util.LinkedList;
import java.util.List;

public class OverlayClip extends Clip {

    private static String TAG = "OverlayClip";

    /**
     * Only a SameStyleTheme instance is drawn. Any other non-null object lets rendering succeed
     * with nothing drawn for the theme, while null makes onGetRenderData return null.
     */
    protected Object mThemeObject;

    public OverlayClip(){
        Logger.i(TAG, "new OverlayClip");
        bHasVideo = true;
        bHasAudio = false;
        bAudioEnable = false;

        Matrix.setIdentityM(mDefaultMatrix, 0);
    }

    protected List<OverlayItem> mOverlayList = new LinkedList<>();

    public void addOverlay(OverlayItem overlayItem){
        synchronized (mOverlayList) {
            Logger.i(TAG, "addOverlay mOverlayList.size = " + mOverlayList.size() + ", item = " + overlayItem);
            mOverlayList.add(overlayItem);
        }
    }

    public void removeOverlay(OverlayItem overlayItem){
        // Only an item already in the list is handed to the GL release queue. For an unknown item
        // nothing happens, and for a duplicate only the first occurrence is removed.
        synchronized (mOverlayList) {
            Logger.i(TAG, "removeOverlay mOverlayList.size = " + mOverlayList.size() + ", item = " + overlayItem);
            if (mOverlayList.contains(overlayItem)) {
                addToGLReleaseQueue(overlayItem);
                mOverlayList.remove(overlayItem);
            }
        }
    }

    public List<OverlayItem> getOverlayList() {
        return mOverlayList;
    }

    @Override
    public Clip cloneClip(){
        // The clone gets an empty overlay list and no theme, so its onGetRenderData returns null
        // until setTheme is called on it.
        Clip clip = new OverlayClip();
        clip.cloneClipCommonInfo(this);
        clip.bHasVideo = true;
        clip.nDurationMs = this.nDurationMs;
        clip.nWidth = nWidth;
        clip.nHeight = nHeight;
        if (this.mTransformParameters != null){
            clip.setTransformParameters(this.mTransformParameters);
        }
        LogUtils.logInfoBuilder(new StringBuilder("clone OverlayClip: size ").append(nWidth).append("x"), nHeight, TAG);
        return clip;
    }


    @Override
    public void onStopVideo() {
        bVideoEnable = false;
        synchronized (mOverlayList) {

            // Only ImageOverlay and VideoOverlay items expose a clip to stop; other item types are
            // skipped.
            for (int i = 0; i < mOverlayList.size(); i++) {
                OverlayItem overlayItem = mOverlayList.get(i);
                Clip clip = null;
                if (overlayItem instanceof ImageOverlay) {
                    clip = ((ImageOverlay) overlayItem).getClip();
                } else if (overlayItem instanceof VideoOverlay) {
                    clip = ((VideoOverlay) overlayItem).getClip();
                }
                if (clip != null) {
                    clip.stop();
                }
            }
        }

    }

    @Override
    public void onStopAudio() {
        bAudioEnable = false;
    }

    private  float[] mDefaultMatrix = new float[16];
    @Override
    public RenderData onGetRenderData(LayerRender render, int nPtsMs, int flags, boolean isOnPreview) {
        if (this.mClipFrameBufferObject != null) {
            // A frame buffer whose size no longer matches the surface is released and rebuilt, so
            // the composite always covers the whole surface.
            if(this.mClipFrameBufferObject.isSizeChanged(render.getSurfaceWidth(), render.getSurfaceHeight())){
                this.mClipFrameBufferObject.release();
                this.mClipFrameBufferObject = null;
            }
        }
        if (this.mClipFrameBufferObject == null){
            this.mClipFrameBufferObject = new FrameBufferObjectUtils(render.getSurfaceWidth(), render.getSurfaceHeight());
        }
        render.pushFBOHandler(mClipFrameBufferObject);
        mClipFrameBufferObject.clearBuffer();
        RenderMatrix matrix = render.getRenderMatrix();
        matrix.pushMatrix();
        synchronized (mOverlayList) {
            for (int i = 0; i < mOverlayList.size(); i++) {
                OverlayItem overlayImpl = mOverlayList.get(i);
                // Items are drawn in list order; any item not visible at nPtsMs is skipped.
                if (overlayImpl.isVisible(nPtsMs)) {
                    int ret = overlayImpl.renderFrame(render, nPtsMs, nDurationMs, flags);
                    // The first failing item aborts the frame. The matrix and frame buffer are
                    // popped here so the render stacks stay balanced before returning null.
                    if (ret != 0) {
                        Logger.w(TAG, "renderFrame OverlayItem failed");
                        matrix.popMatrix();
                        render.popFBOHandler();
                        return null;
                    }
                }
            }
        }

        if (mThemeObject != null) {
            // The theme is drawn only while nPtsMs has not passed the clip duration; after that
            // the overlays alone make up the output.
            if (nPtsMs <= nDurationMs) {
                renderSameStyle(render, nPtsMs, flags, isOnPreview);
            }

        }else{
            Logger.w(TAG, "mThemeObject is null");
            matrix.popMatrix();
            render.popFBOHandler();
            return null;
        }

        matrix.popMatrix();
        render.popFBOHandler();
        // The texture is the frame buffer's color attachment, sized to the surface.
        RenderData data = RenderData.creatRenderData(mClipFrameBufferObject.getColorTextureID(), render.getSurfaceWidth(),  render.getSurfaceHeight(), TextureType.Bitmap);
        data.nLUTTextureId = getLUTTextureID();
        data.setLUTTextureMixLevel(nLUTTextureMixLevel);
        data.setLutType(nLutType);
        data.setCropMode(eCropMode);
        float[] MatrixFlipV = MatrixUtils.MatrixFlipV;
        Matrix.setIdentityM(mDefaultMatrix, 0);
        // start from a vertically flipped copy of the texture transform
        mDefaultMatrix = MatrixFlipV.clone();
        if (this.isFlipHorizon) {
            Matrix.multiplyMM(mDefaultMatrix, 0, mDefaultMatrix, 0, MatrixUtils.MatrixFlipH, 0);
        }
        if (this.isFlipVertical) {
            // MatrixFlipV is multiplied onto the starting copy a second time.
            Matrix.multiplyMM(mDefaultMatrix, 0 , mDefaultMatrix, 0, MatrixFlipV, 0);
        }

        if (mExtraRotateMatrix != null) {
            // The extra rotation is multiplied last, after any flips.
            Matrix.multiplyMM(mDefaultMatrix, 0, mDefaultMatrix, 0, mExtraRotateMatrix, 0);
        }
        data.setTextureTransifoMatrix(mDefaultMatrix);
        data.setRectangleTextureArea(0f, 0f, 1.0f, 1.0f);
        LogUtils.logDebug(new StringBuilder("nRenderData.nTextureId:").append(data.nTextureId)
                .append(", renderData.mTextureWidth = ").append(data.mTextureWdith)
                .append(", renderData.mTextureHeight = "), data.mTextureHeight, TAG);
        return data;
    }

    public void renderSameStyle(LayerRender render, int nPtsMs, int flags, boolean isOnPreview) {
        Object object = mThemeObject;
        if (object instanceof SameStyleTheme) {
            SameStyleTheme sameStyleTheme = (SameStyleTheme)object;
            // The theme gets the absolute timestamp and this clip's duration, not overlay-local
            // time.
            sameStyleTheme.renderFrame(render, nPtsMs, nDurationMs, flags);
        }
    }

    public void setTheme(Object theme){
        Logger.i(TAG, "setTheme theme = " + theme);
        mThemeObject = theme;
    }

    @Override
    public void releaseFrameBufferObject() {
        // The clip's own frame buffer is released first, then that of each image or video
        // overlay's clip.
        super.releaseFrameBufferObject();
        synchronized (mOverlayList) {
            Logger.i(TAG, "releaseFrameBufferObject mOverlayList.size = " + mOverlayList.size());
            for (int i = 0; i < mOverlayList.size(); i++){
                OverlayItem overlayItem = mOverlayList.get(i);
                Clip clip = null;
                if (overlayItem instanceof ImageOverlay) {
                    clip = ((ImageOverlay) overlayItem).getClip();
                } else if (overlayItem instanceof VideoOverlay) {
                    clip = ((VideoOverlay) overlayItem).getClip();
                }

                if (clip != null){
                    clip.releaseFrameBufferObject();
                }
            }
        }
    }
}
