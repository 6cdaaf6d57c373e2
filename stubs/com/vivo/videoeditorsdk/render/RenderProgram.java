// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.RenderProgram: a GL program
// that LayerRender picks to draw one or two textures with a blend mode.
package com.vivo.videoeditorsdk.render;

public abstract class RenderProgram {
    public abstract void onRender(RenderParam param, RenderData texture0, RenderData texture1, LayerRender render,
            int nBlendMode, int nBlendBaseTextureId);

    public abstract void release();
}
