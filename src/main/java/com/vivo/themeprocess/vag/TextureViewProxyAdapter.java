/*
 * Adapts a VAGTextureView to ViewProxy.IProxy by sending queued work and frame requests to its
 * mTextureView field, which that view sets to itself.
 */
package com.vivo.themeprocess.vag;

import com.vivo.themeprocess.vag.common.ViewProxy;

public final class TextureViewProxyAdapter implements ViewProxy.IProxy {

    public final VAGTextureView textureView;

    public TextureViewProxyAdapter(VAGTextureView textureView) {
        this.textureView = textureView;
    }

    @Override
    public void queueEvent(Runnable runnable) {
        this.textureView.mTextureView.queueEvent(runnable);
    }

    @Override
    public void requestRender() {
        this.textureView.mTextureView.requestRender();
    }
}
