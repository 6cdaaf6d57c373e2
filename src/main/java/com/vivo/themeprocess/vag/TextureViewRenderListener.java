/*
 * Render callbacks for a VAGTextureView that pass surface size changes and frames to the view's
 * ViewProxy while holding the view's mSyncObj. Each frame first signals frame start. It then
 * clears the surface when mIsHideFgByDraw is set, returns when the proxy cannot render, and
 * otherwise draws through the proxy.
 */
package com.vivo.themeprocess.vag;

import android.opengl.GLES20;

import com.vivo.themeprocess.vag.glview.GLRenderer;

import vivo.util.VLog;

public final class TextureViewRenderListener implements GLRenderer.RenderListener {

    public final VAGTextureView textureView;

    public TextureViewRenderListener(VAGTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public final void onSurfaceCreated() {
        // Renames the render thread with a fixed prefix and the view type, then logs the time
        // elapsed since the view was built.
        Thread.currentThread().setName("IxraTia@" + this.textureView.mViewType);
        VLog.d(TAG, "onSurfaceCreated VAGTextureView mViewType:" + this.textureView.mViewType
                + ", eglCreateTime:" + (System.currentTimeMillis() - this.textureView.mStartTime));
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        // 渲染surface Changed消息
        synchronized (this.textureView.mSyncObj) {
            if (null != this.textureView.mProxy) {
                this.textureView.mProxy.onSurfaceChanged(width, height);
            }//end if
        }//end synchronized
    }

    @Override
    public final void onRender(boolean changed) {
        // 渲染需要绘制的对象
        synchronized (this.textureView.mSyncObj) {
            if (null == this.textureView.mProxy) {
                VLog.e(TAG, "onRender err for mProxy == null");
                return;
            }//end if

            // 通知播放器可以渲染下一帧数据
            this.textureView.mProxy.notifyOnFrameStarted();

            if (this.textureView.mIsHideFgByDraw) {
                // Clearing with an all-zero color leaves a fully transparent frame, and the early
                // return skips the proxy's draw. The flag is set by hideFgByDraw and cleared by
                // showFgByDraw.
                GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);
                GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
                VLog.w(TAG, "onRender mIsHideFgByDraw is true");
                return;
            }//end if
            // 判定当前是否可以渲染
            if (!this.textureView.mProxy.canRender()) {
                return;
            }//end if

            this.textureView.mProxy.onRender();

        }//end synchronized
    }

    @Override
    public final void onSurfaceDestroyed() {
        return;
    }

    private static final String TAG = "VAGTextureView_";
}
