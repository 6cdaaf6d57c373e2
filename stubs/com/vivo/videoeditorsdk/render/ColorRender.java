// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.ColorRender, a renderer that is
// not rebuilt: it draws nothing.
package com.vivo.videoeditorsdk.render;

public class ColorRender extends RenderProgram {
    public ColorRender(boolean isHdr) {
    }

    @Override
    public void onRender(RenderParam param, RenderData colorData, RenderData unused, LayerRender render,
            int nBlendMode, int nBlendBaseTextureId) {
    }

    @Override
    public void release() {
    }
}
