/*
 * Wraps an ImageClip and draws it as one overlay layer on a shared render surface. An overlay is
 * built from a path, which makes a fresh ImageClip through setImagePath, or from an existing clip.
 * Start, stop, release and EGL-holder calls are forwarded to that clip. renderFrame takes the
 * clip's render data at the overlay's local time. It then either hands that data to an attached
 * effect, or draws an optional border rectangle, an optional stencil cut mask and finally the
 * texture, each inside its own push/pop of the render matrix.
 */
package com.vivo.videoeditorsdk.layer;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.vcode.Tracker;
import com.vivo.videoeditorsdk.render.EGLHolder;
import com.vivo.videoeditorsdk.render.LayerRender;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.videoeditorsdk.render.RenderParam;
import com.vivo.videoeditorsdk.utils.EventTracker;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;

import java.util.HashMap;

public class ImageOverlay extends OverlayItem {

    public ImageOverlay(ImageClip imageClip) {
        mImageClip = imageClip;
    }

    /**
     * One map is shared by every tracking event; only its "image_nums" entry is written, and each
     * report overwrites it.
     */
    static HashMap<String, String> imageoverlay_counter = new HashMap<>();
    private static int imageoverlay_count = 0;

    /**
     * The process-wide counter is bumped before it is returned, so the first call returns 1, the
     * second 2, and so on.
     */
    public static int getImageOverlay_count() {
        imageoverlay_count ++;
        LogUtils.logInfoBuilder(new StringBuilder("imageoverlay_count "), imageoverlay_count, TAG);
        return imageoverlay_count;
    }

    /**
     * The counter only advances, and the running total is only reported as a tracker event, while
     * VCode reporting is enabled in VideoEditorConfig.
     */
    public static ImageOverlay createOverlay(String imgPath) {
        Logger.i(TAG, "createOverlay " + imgPath);
        ImageOverlay imageOverlay = new ImageOverlay(imgPath);
        if (VideoEditorConfig.isEnableVCode()) {
            int icount =  getImageOverlay_count();
            imageoverlay_counter.put("image_nums", icount + "");
            Tracker.onSingleEvent(new EventTracker().createSingleEvent(10024, imageoverlay_counter));
        }
        return imageOverlay;
    }

    public static ImageOverlay createOverlay(ImageClip imageClip) {
        // A null clip gives a null result rather than an overlay with no clip behind it.
        return imageClip != null ? new ImageOverlay(imageClip) : null;
    }

    public ImageOverlay(String imgPath) {
        setImagePath(imgPath);
    }

    @Override
    public ImageOverlay clone(){
        // The copy gets the clip returned by cloneClip rather than this overlay's ImageClip
        // reference. The path is assigned directly because setImagePath would build yet another
        // clip.
        ImageClip icClip = (ImageClip)mImageClip.cloneClip();
        ImageOverlay ol = new ImageOverlay(icClip);
        ol.mImagePath = mImagePath;
        ol.cloneOverlayItemCommonInfo(this);
        return ol;
    }

    static String TAG = "ImageOverlay";

    public ImageClip getClip() {
        return mImageClip;
    }

    String mImagePath;

    ImageClip mImageClip;

    @Override
    public void prepareVideoFrame(int ptsMs, boolean bLastVisible) {
        mImageClip.start();
    }

    @Override
    public void release() {
        mImageClip.release();
        // Later calls that reach mImageClip, such as renderFrame, stop or toString, dereference
        // this null.
        mImageClip = null;
    }

    @Override
    public int renderFrame(LayerRender render, int ptsMs, int nDurationMs, int flags) {
        LogUtils.logInfoBuilder(new StringBuilder().append(hashCode()).append(" renderFrame ").append(ptsMs).append(", timelineDurationMs "),
                nDurationMs, TAG);
        mImageClip.start();//just draw

        // This converts timeline time to overlay-local time: ptsMs 5000 with nStartTimeMs 2000
        // asks the clip for the frame 3000 ms in.
        int overlayPts = ptsMs - nStartTimeMs;
        LogUtils.logInfoBuilder(new StringBuilder().append(hashCode()).append(" render ").append(render.toString()).append(", overlyPtsMs "),
                overlayPts, TAG);
        RenderData data = this.mImageClip.getRenderData(render, overlayPts, flags);
        if (data == null) {
            Logger.e(TAG, "RenderData data null");
            // A non-zero result makes OverlayClip.onGetRenderData abandon the whole composite for
            // this frame.
            return -1;
        }

        // An attached effect takes over all drawing, so the border, the cut mask and the plain
        // texture draw below are skipped.
        if (mVideoOverlayEffect != null) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "ImageOverlay@" + hashCode() + " " + mVideoOverlayEffect.toString());
            }
            return mVideoOverlayEffect.renderFrame(render, data, ptsMs, nDurationMs, flags);
        }

        // The border is drawn before the image so the image covers its middle. Its half-extents
        // fold the scale in directly: width 200, scaleX 1, surface ratio 1 and border 10 give rx =
        // 100 + 10 = 110.
        if (this.mBorderSizeX != 0 || this.mBorderSizeY != 0){
            float rx = (mOverlayParameters.getOverlayWidth() / 2f) * render.getSurfaceRatio() * mOverlayParameters.scaleX + render.getSurfaceRatio() * mBorderSizeX;
            float ry = (mOverlayParameters.getOverlayHeight() / 2f) * mOverlayParameters.scaleY + mBorderSizeY;
            RenderParam param = new RenderParam();
            param.setFullScreenRectangleVertex(rx, ry);
            render.getRenderMatrix().pushMatrix();
            render.getRenderMatrix().applyTransform(mOverlayParameters, true, false, true);
            RenderData colorData = new RenderData();
            colorData.setColor(mBorderColor);
            render.drawColor(param, colorData);
            render.getRenderMatrix().popMatrix();
        }

        // In cut mode the cut rectangle is written into the stencil buffer first, and useStencil
        // then limits the following texture draw to that area.
        if (isCutMode) {
            RenderParam param = new RenderParam();
            float sx = render.getSurfaceRatio() * mCutParameters.getOverlayWidth() / 2f;
            float sy = mCutParameters.getOverlayHeight() / 2f;
            param.setFullScreenRectangleVertex(sx, sy);


            render.getRenderMatrix().pushMatrix();
            render.getRenderMatrix().applyTransform(mCutParameters, true, true, true);
            render.drawStencilStart();
            RenderData colorData = new RenderData();
            colorData.setColor(16777215);
            render.drawColor(param, colorData);
            render.drawStencilEnd();
            render.getRenderMatrix().popMatrix();
            render.useStencil();
        }

        RenderParam param = new RenderParam();
        // Only the x half-extent is scaled by the surface ratio. Unlike the border, scale is left
        // to applyTransform here.
        float sx = render.getSurfaceRatio() * mOverlayParameters.getOverlayWidth() / 2f;
        float sy = mOverlayParameters.getOverlayHeight() / 2f;
        param.setFullScreenRectangleVertex(sx, sy);

        render.getRenderMatrix().pushMatrix();
        render.getRenderMatrix().applyTransform(mOverlayParameters, true, true, true);
        render.drawTexture(param, data);
        if (isCutMode) {
            // The stencil is ended after this image so later overlays are drawn unmasked.
            render.stencilEnd();
        }
        render.getRenderMatrix().popMatrix();

        return 0;
    }

    public void setImagePath(String path) {
        // Each call builds a new ImageClip for the path; the path constructor relies on this to
        // create its clip.
        mImagePath = path;
        mImageClip = new ImageClip(path);
    }

    @Override
    public void setSharedEGLHolder(EGLHolder egl){
        super.setSharedEGLHolder(egl);
        mImageClip.setSharedEGLHolder(egl);
    }

    @Override
    public void stop() {
        mImageClip.stop();
    }

    @Override
    public void stopVideo() {
        mImageClip.stopVideo();
    }

    @Override
    public String toString(){
        String s = "ImageOverlay " + super.toString() + "\n";
        String info = " filepath: " + mImagePath;
        String clipInfo = " OverlayClipInfo: " + mImageClip.toString();
        return s + info + clipInfo;
    }
}
