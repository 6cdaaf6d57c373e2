/*
 * TextureView that listens to its own surface texture and keeps a named HandlerThread running
 * while the texture exists. The thread starts when the texture becomes available and quits when it
 * is destroyed; size changes and frame updates are ignored.
 */
package com.vivo.livetextsdk.widget.cutout;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.AttributeSet;
import android.view.TextureView;

import app.util2.LiveTextLog;

public class PictureTextureView extends TextureView implements TextureView.SurfaceTextureListener {
    public HandlerThread renderThread;

    /**
     * 构造器
     *
     * @param context      上下文
     * @param attributeSet 属性集
     */
    public PictureTextureView(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    /**
     * 构造器
     *
     * @param context      上下文
     * @param attributeSet 属性集
     * @param defStyle     默认属性
     */
    public PictureTextureView(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);
        // Registering itself as listener is what makes the surface callbacks below fire.
        setSurfaceTextureListener(this);

        // 默认画笔
        Paint defaultPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

    @Override
    public final void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        LiveTextLog.debug("PictureTextureView", "onSurfaceTextureAvailable");
        // A new thread is made on each availability, so every available/destroyed pair starts and
        // ends its own thread.
        renderThread = new HandlerThread("PictureTextureView");
        renderThread.start();
        Handler handler = new Handler(renderThread.getLooper());
    }

    @Override
    public final void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
    }

    @Override
    public final boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        // Stops the thread's looper; messages still queued on it are not processed.
        renderThread.quit();
        return false;
    }

    @Override
    public final void onSurfaceTextureUpdated(SurfaceTexture surface) {
    }
}
