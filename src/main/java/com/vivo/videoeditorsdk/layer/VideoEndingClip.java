/*
 * Renders an ending screen: a solid color fill with a TextOverlay title drawn over it, both into
 * the clip's own framebuffer, which is returned as a texture. createClip sets the color, the
 * overlay's effect path and the duration. Each frame goes through onGetRenderData into
 * getOriginRenderData, and onStopVideo releases the overlay.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.videoeditorsdk.render.FrameBufferObjectUtils;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

public class VideoEndingClip extends Clip {

    public static String TAG = "VideoEndingClip";

    public TextOverlay mTextOverlay ;

    public int nRGBColor;

    public static VideoEndingClip createClip(int color, String effectPath, int durationMs) {
        Logger.i(TAG, "createClip color " + Integer.toHexString(color) + " effect path "
                + effectPath);
        VideoEndingClip endingClip = new VideoEndingClip(color);
        TextOverlay textOverlay = new TextOverlay(0, 0, 0, durationMs);
        textOverlay.setOverlayEffectByPath(effectPath);
        endingClip.mTextOverlay = textOverlay;
        endingClip.nDurationMs = durationMs;
        return endingClip;
    }

    public VideoEndingClip(int color) {
        nRGBColor = color;
    }

    @Override
    public Clip cloneClip() {
        // Copies color, duration and a cloned overlay; other Clip settings stay at constructor
        // defaults, and a null overlay throws.
        VideoEndingClip target = new VideoEndingClip(nRGBColor);
        Logger.i(TAG, "cloneClip " + hashCode() + " to " + target.hashCode());
        target.setDuration(getDuration());
        target.mTextOverlay = this.mTextOverlay.clone();
        return target;
    }

    public RenderData getOriginRenderData(LayerRender render, int nTimeMs, int nCurrentFrameMs,
            int endClipDuration, boolean bPreview) {

        if (Logger.getIsDebug()) {
            Logger.v(TAG, "getOriginRenderData " + hashCode());
        }
        render.setDefaultBlendFunc();
        // Recreate the framebuffer when the surface size changes, releasing the old one first, so
        // the offscreen target matches the surface.
        if (mClipFrameBufferObject != null && mClipFrameBufferObject.isSizeChanged(render.getSurfaceWidth(), render.getSurfaceHeight())) {
            mClipFrameBufferObject.release();
            mClipFrameBufferObject = null;
        }
        if (mClipFrameBufferObject == null) {
            mClipFrameBufferObject = new FrameBufferObjectUtils(render.getSurfaceWidth(),
                    render.getSurfaceHeight());
        }
        // Drawing between push and pop goes to the clip framebuffer; it is cleared, then filled
        // with the color before the overlay so the title sits on top.
        render.pushFBOHandler(mClipFrameBufferObject);
        mClipFrameBufferObject.clearBuffer();
        RenderData colorRender = new RenderData();
        colorRender.eTextureType = TextureType.Color;
        colorRender.setColor(nRGBColor);
        render.drawColor(colorRender);
        // Resets the overlay's window to the whole clip on every frame, so any play time set on it
        // elsewhere is overridden.
        mTextOverlay.setPlayTime(0, nDurationMs);
        mTextOverlay.renderFrame(render, nTimeMs, nDurationMs, nCurrentFrameMs);
        render.popFBOHandler();
        RenderData clipRData = RenderData.creatRenderData(mClipFrameBufferObject.getColorTextureID(),
                render.getSurfaceWidth(), render.getSurfaceHeight(), TextureType.Bitmap);
        // Flips the framebuffer texture vertically before it is passed on as a Bitmap-type
        // texture.
        clipRData.setTextureTransifoMatrix(MatrixUtils.MatrixFlipV);
        return clipRData;
    }

    @Override
    public void stop() {
        stopVideo();
    }

    public TextOverlay getTextOverlay() {
        return mTextOverlay;
    }

    @Override
    public RenderData onGetRenderData(LayerRender render, int time, int renderTimestamp,
            boolean bPreview) {
        return getOriginRenderData(render, time, renderTimestamp, 0, bPreview);
    }

    @Override
    public void onStopVideo() {
        mTextOverlay.release();
    }

    @Override
    public void setBackgroundMode(int mode, int color, int blurRadius) {
    }

    @Override
    public void onStopAudio() {
    }
}
