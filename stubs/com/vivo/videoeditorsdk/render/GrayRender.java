// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.GrayRender, a renderer that is
// not rebuilt: it draws nothing, and every conversion answers texture 0 (none).
package com.vivo.videoeditorsdk.render;

import java.nio.ByteBuffer;

public class GrayRender {
    public int grayBufferToTexture(ByteBuffer gray, int width, int height, float[] texMatrix) {
        return 0;
    }

    public void release() {
    }
}
