/*
 * Displays video in a SurfaceView and passes its holder's Surface to a VideoSurfaceListener. Every
 * constructor registers the view as its holder's callback. surfaceChanged forwards the Surface and
 * size, surfaceDestroyed notifies the listener, and surfaceCreated only logs.
 */
package com.vivo.videoeditorsdk.videoeditor;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.Logger;

public class VideoSurfaceView extends SurfaceView implements VideoRenderView, SurfaceHolder.Callback {
    String TAG = "VideoSurfaceView";
    /**
     * Last size reported by surfaceChanged; zero before then.
     */
    int nWidth;
    int nHeight;
    VideoEditorView.VideoSurfaceListener mVideoSurfaceListener;

    public VideoSurfaceView(Context context) {
        super(context);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public VideoSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public VideoSurfaceView (Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }
    private void init() {
        getHolder().addCallback(this);

    }

    /**
     * Nothing is passed on at this point, so a listener set after the surface exists gets it only
     * at the next surfaceChanged.
     */
    @Override
    public void setVideoSurfaceListener(VideoEditorView.VideoSurfaceListener listener) {
        this.mVideoSurfaceListener = listener;
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int num, int width, int height) {
        LogUtils.logInfoPair("surfaceChanged ", width, "x", height, TAG);
        nWidth = width;
        nHeight = height;
        if (this.mVideoSurfaceListener != null) {
            this.mVideoSurfaceListener.setVideoSurface(surfaceHolder.getSurface(), width, height);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder sh) {
        Logger.i(TAG, "surfaceCreated");
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder sh) {
        Logger.i(TAG, "surfaceDestroyed");
        if (this.mVideoSurfaceListener != null) {
            this.mVideoSurfaceListener.surfaceDestroyed();
        }
    }
}
