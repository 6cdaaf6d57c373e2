// Stands in for the video editor SDK's YUV reader: reads an RGBA texture back from GL and
// converts it to NV12 (full Y plane, then interleaved U and V at half resolution), BT.601 video
// range.
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class YUVReader {
    private int mFrameBuffer = 0;
    private ByteBuffer mRgba;

    /**
     * Converts texture (width x height RGBA) into out, which needs width * height * 3 / 2 bytes;
     * returns out. A GL context must be current.
     */
    public ByteBuffer readRGBA2NV12(int texture, ByteBuffer out, int width, int height) {
        if (mFrameBuffer == 0) {
            int[] frameBuffers = new int[1];
            GLES20.glGenFramebuffers(1, frameBuffers, 0);
            mFrameBuffer = frameBuffers[0];
        }
        int size = width * height * 4;
        if (mRgba == null || mRgba.capacity() < size) {
            mRgba = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        mRgba.clear();
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, mFrameBuffer);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, texture, 0);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRgba);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        int uvStart = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int p = (y * width + x) * 4;
                int r = mRgba.get(p) & 0xFF;
                int g = mRgba.get(p + 1) & 0xFF;
                int b = mRgba.get(p + 2) & 0xFF;
                out.put(y * width + x, (byte) clamp(((66 * r + 129 * g + 25 * b + 128) >> 8) + 16));
                if ((y & 1) == 0 && (x & 1) == 0) {
                    int uv = uvStart + (y / 2) * width + x;
                    out.put(uv, (byte) clamp(((-38 * r - 74 * g + 112 * b + 128) >> 8) + 128));
                    out.put(uv + 1, (byte) clamp(((112 * r - 94 * g - 18 * b + 128) >> 8) + 128));
                }
            }
        }
        return out;
    }

    private static int clamp(int value) {
        return Math.max(0, Math.min(255, value));
    }

    public void release() {
        if (mFrameBuffer != 0) {
            GLES20.glDeleteFramebuffers(1, new int[]{mFrameBuffer}, 0);
            mFrameBuffer = 0;
        }
        mRgba = null;
    }
}
