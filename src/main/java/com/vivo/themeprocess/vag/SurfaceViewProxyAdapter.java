/*
 * Adapts a VAGSurfaceView to ViewProxy.IProxy so the proxy can queue work and request frames; both
 * calls go to the view's mSurfaceView field.
 */
package com.vivo.themeprocess.vag;

import com.vivo.themeprocess.vag.common.ViewProxy;

public final class SurfaceViewProxyAdapter implements ViewProxy.IProxy{

    public final VAGSurfaceView surfaceView;

    public SurfaceViewProxyAdapter(VAGSurfaceView surfaceView) {
        this.surfaceView = surfaceView;
    }

    @Override
    public void queueEvent(Runnable runnable) {
        this.surfaceView.mSurfaceView.queueEvent(runnable);
    }

    @Override
    public void requestRender() {
        this.surfaceView.mSurfaceView.requestRender();
    }
}
