/*
 * Displays video in a TextureView and hands a Surface built on its SurfaceTexture to a
 * VideoSurfaceListener. Every constructor calls init so the view receives its own texture
 * callbacks. The available and size-changed callbacks wrap the texture in a Surface, record the
 * size and forward both to the listener, and a listener set later is given the current Surface at
 * once. When measuring is switched on, onMeasure shrinks one side of the offered size to match the
 * aspect ratio from VideoEditorConfig.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;

import androidx.collection.x_2;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

public class VideoEditorView extends TextureView implements TextureView.SurfaceTextureListener, VideoRenderView{
    String TAG = "VideoEditorView";
    private Surface actualSurface;
    private SurfaceTexture actualSurfaceTexture;
    /**
     * Only read and written through its getter and setter; onMeasure takes its ratio from
     * VideoEditorConfig instead.
     */
    private float mAspectRatio = 16.0f / 9.0f;
    VideoEditorView.VideoSurfaceListener mVideoSurfaceListener;
    /**
     * Zero until the first texture callback stores the size.
     */
    int mWidth = 0;
    int mHeight = 0;
    /**
     * Off by default, in which case onMeasure keeps the sizes from the measure specs unchanged.
     */
    boolean isMeasure = false;

    /**
     * A new Surface is built only when the texture object differs from the held one, so repeated
     * callbacks with the same texture hand out the same Surface instance.
     */
    private void updateActualSurface(SurfaceTexture newSurfaceTexture) {
        if (newSurfaceTexture != this.actualSurfaceTexture) {
            this.actualSurfaceTexture = newSurfaceTexture;
            if (newSurfaceTexture != null) {
                this.actualSurface = new Surface(this.actualSurfaceTexture);
            } else {
                this.actualSurface = null;
            }

        }
    }

    public float getAspectRatio() {
        return this.mAspectRatio;
    }

    public int getSurfaceHeight() {
        return this.mHeight;
    }

    public int getSurfaceWidth() {
        return this.mWidth;
    }

    public void init() {
        this.setSurfaceTextureListener(this);
    }
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        LogUtils.logVerbosePair("onMeasure widthMeasureSpec ", widthMeasureSpec,
                " heightMeasureSpec ", heightMeasureSpec, this.TAG);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        Logger.v(this.TAG, x_2.s("onMeasure widthMeasureSpec ", widthMeasureSpec,
                " heightMeasureSpec ", heightMeasureSpec, " width ").append(width)
                .append(" height ").append(height).toString());

        // Example with a desired ratio of 16/9 (about 1.78): a 1080x1920 spec has ratio 0.5625,
        // below the desired one, so height becomes 1080/1.78, truncated to 607. A 2000x900 spec
        // has ratio 2.22, so width becomes 900*1.78 = 1600. A zero size on either side skips the
        // adjustment.
        if (this.isMeasure && width > 0 && height > 0) {
            float widthSpecRatio = (float)width / (float)height;
            float desiredAspectRatio = VideoEditorConfig.getAspectRatio();
            boolean isTooWiderThanDesired;
            // For ratios above 1 an exact match counts as too wide, so width is recomputed to the
            // same value. For ratios at or below 1 an exact match recomputes height instead.
            if (desiredAspectRatio > 1.0f) {
                isTooWiderThanDesired = !(desiredAspectRatio > widthSpecRatio);
            } else {
                isTooWiderThanDesired = desiredAspectRatio < widthSpecRatio;
            }

            if (isTooWiderThanDesired) {
                width = (int)((float)height * desiredAspectRatio);
            } else {
                height = (int)((float)width / desiredAspectRatio);
            }
        }

        LogUtils.logVerbosePair("onMeasure result width ", width, " height ", height, this.TAG);
        this.setMeasuredDimension(width, height);
    }

    public VideoEditorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.init();
    }

    public VideoEditorView(Context context) {
        super(context);
        this.init();
    }

    public VideoEditorView(Context context, boolean asTextureView, int layerWidth, int layerHeight) {
        super(context);
        this.init();
    }

    /**
     * The size passed in goes straight to the listener, and the fields are stored only after the
     * listener returns.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.updateActualSurface(surface);
        if (this.mVideoSurfaceListener != null) {
            this.mVideoSurfaceListener.setVideoSurface(this.actualSurface, width, height);
        }
        this.mWidth = width;
        this.mHeight = height;
    }

    /**
     * Returning false tells TextureView not to release the SurfaceTexture itself. The held Surface
     * and the listener are left as they are.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        return false;
    }

    /**
     * Here the size is stored before the listener is called, so getSurfaceWidth and
     * getSurfaceHeight already return the new values during that call.
     */
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        Logger.v(this.TAG, x_2.s("onSurfaceTextureSizeChanged ", width, "x", height, ",").append(surface).toString());
        this.updateActualSurface(surface);

        this.mWidth = width;
        this.mHeight = height;
        if (this.mVideoSurfaceListener != null) {
            this.mVideoSurfaceListener.setVideoSurface(this.actualSurface, width, height);
        }
    }

    public void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }

    /**
     * Each time focus is gained, TextureView's visibility handling runs as if this view had become
     * visible, before the normal focus handling.
     */
    public void onWindowFocusChanged(boolean hasWindowFocus) {
        if (hasWindowFocus) {
            super.onVisibilityChanged(this, View.VISIBLE);
        }
        super.onWindowFocusChanged(hasWindowFocus);
    }

    public void setAspectRatio(float aspectRatio) {
        this.mAspectRatio = aspectRatio;
    }

    public void setMeasureSize(boolean isMeasure) {
        this.isMeasure = isMeasure;
    }

    /**
     * Passes on the current Surface and the last stored size, so a listener attached after the
     * texture became available still receives it. With no Surface yet, the listener waits for the
     * next texture callback.
     */
    @Override
    public void setVideoSurfaceListener(VideoSurfaceListener listener) {
        this.mVideoSurfaceListener = listener;
        if (listener != null && this.actualSurface != null) {
            listener.setVideoSurface(this.actualSurface, this.mWidth, this.mHeight);
        }
    }
}
