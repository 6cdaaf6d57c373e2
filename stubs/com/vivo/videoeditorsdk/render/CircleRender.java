// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.CircleRender, a renderer that
// is not rebuilt: it keeps the shape it is given and draws nothing.
package com.vivo.videoeditorsdk.render;

public class CircleRender extends RenderProgram {
    public void setRect(float right, float bottom, float left, float top) {
    }

    public void setRadius(float radius) {
    }

    public void setRatio(float ratio) {
    }

    public void setCenter(float x, float y, float z) {
    }

    public void setColor(int color) {
    }

    public void setDrawMode(int drawMode) {
    }

    @Override
    public void onRender(RenderParam param, RenderData texture0, RenderData texture1, LayerRender render,
            int nBlendMode, int nBlendBaseTextureId) {
    }

    @Override
    public void release() {
    }
}
