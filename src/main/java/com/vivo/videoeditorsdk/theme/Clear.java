/*
 * Clears the renderer's stencil buffer when a frame is drawn, if its mode was set to "stencil".
 */
package com.vivo.videoeditorsdk.theme;

import com.vivo.videoeditorsdk.render.LayerRender;

public class Clear extends Renderable {
    public String mStencil;

    public Clear() {

    }

    public void setStencil(String mode) {
        mStencil = mode;
    }

    @Override
    public void renderFrame(LayerRender layerRender, int nProgressMS, int nTotalMS) {
        // Only the exact string "stencil" acts; null or any other mode draws nothing.
        if (mStencil != null && mStencil.equals("stencil")) {
            layerRender.clearStencil();
        }
    }
}
