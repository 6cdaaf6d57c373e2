// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.Render: a GL program that
// draws one texture with a texture transform to the current target, released on the GL thread.
package com.vivo.videoeditorsdk.render;

public interface Render {
    void onRender(int textureId, float[] textureTransform, int width, int height, int flags);

    void release();
}
