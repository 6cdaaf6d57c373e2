/*
 * Render callbacks for a VAGSurfaceView that forward surface size changes and frames to the view's
 * ViewProxy. Both run under the view's mSyncObj, so they do not interleave with other code holding
 * that lock. When the proxy is null, they only log.
 */
package com.vivo.themeprocess.vag;

import com.vivo.themeprocess.vag.glview.VAGRenderer;

import vivo.util.VLog;

public final class SurfaceViewRenderListener implements VAGRenderer.RenderListener {

    public final VAGSurfaceView surfaceView;

    public SurfaceViewRenderListener(VAGSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public final void onSurfaceCreated() {
        // The render thread is renamed with a fixed prefix plus the view type, and the log shows
        // the time elapsed since the view's mStartTime.
        Thread.currentThread().setName("IxraTia@" + this.surfaceView.mViewType);
        VLog.d(TAG, "onSurfaceCreated VAGSurfaceView mViewType:" + this.surfaceView.mViewType
                + ", eglCreateTime:" + (System.currentTimeMillis() - this.surfaceView.mStartTime));
    }

    @Override
    public final void onSurfaceChanged(int width, int height) {
        // 渲染surface Changed消息
        synchronized (this.surfaceView.mSyncObj) {
            if (null != this.surfaceView.mProxy) {
                this.surfaceView.mProxy.onSurfaceChanged(width, height);
            }//end if
        }//end synchronized
        VLog.d(TAG, "onSurfaceChanged VAGSurfaceView mViewType:" + this.surfaceView.mViewType + ", size:[" + width + "x" + height + "]");
    }

    @Override
    public final void onRender() {
        // 渲染需要绘制的对象
        synchronized (this.surfaceView.mSyncObj) {
            // The frame-start notice is sent before canRender is checked, so the proxy sees it on
            // every frame. The suck-image dump then runs ahead of the draw only when rendering is
            // allowed.
            if (null == this.surfaceView.mProxy) {
                VLog.e(TAG, "onRender err for mProxy == null");
                return;
            }//end if

            // 通知播放器可以渲染下一帧数据
            this.surfaceView.mProxy.notifyOnFrameStarted();

            // 判定当前是否可以渲染
            if (this.surfaceView.mProxy.canRender()) {
                // 渲染前判断是否需要dump吸色图
                this.surfaceView.mProxy.dumpSuckImg();

                // 执行实际的数据渲染流程
                this.surfaceView.mProxy.onRender();
            }//end if
        }//end synchronized

        VLog.d(TAG, "onRender VAGSurfaceView end viewType:" + this.surfaceView.mViewType);
    }

    private static final String TAG = "VAGSurfaceView_";
}
