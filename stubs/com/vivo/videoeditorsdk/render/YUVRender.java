// Stands in for the video editor SDK's com.vivo.videoeditorsdk.render.YUVRender, a renderer that is
// not rebuilt: it draws nothing, and every conversion answers texture 0 (none).
package com.vivo.videoeditorsdk.render;

import java.nio.ByteBuffer;

public class YUVRender {
    public YUVRender(boolean isNV21) {
    }

    public YUVRender(int colorStandard, boolean limitedRange, boolean isNV21) {
    }

    public int yuvBytesToTexture(ByteBuffer y, ByteBuffer uv, int width, int height, float[] texMatrix) {
        return 0;
    }

    public int yuvBytesToTexture(ByteBuffer y, ByteBuffer u, ByteBuffer v, int width, int height, float[] texMatrix) {
        return 0;
    }

    public int yuvBytesToTexture(ByteBuffer y, ByteBuffer uv, int width, int height, int strideWidth, int strideHeight, float[] texMatrix) {
        return 0;
    }

    public void release() {
    }
}
