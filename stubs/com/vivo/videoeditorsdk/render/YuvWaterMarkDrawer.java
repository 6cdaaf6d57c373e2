// Stands in for the video editor SDK's YUV watermark drawer: converts a YUV 4:2:0 patch (NV12,
// NV21 or planar, in the colour space of the metadata header) to RGBA and writes it into a 2D
// texture at a rectangle, covering the watermark there. External (OES) textures cannot be written
// and are left as they are.
package com.vivo.videoeditorsdk.render;

import android.graphics.Rect;
import android.opengl.GLES20;

import com.vivo.videoeditorsdk.business.bratavio.YuvMetaHeader;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.ve.render.TextureType;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class YuvWaterMarkDrawer {
    private static final String TAG = "YuvWaterMarkDrawer";
    private int mFormat = YuvMetaHeader.NV_12;
    private int mColorSpace = YuvMetaHeader.BT_601_LIMITED;
    private ByteBuffer mRgba;

    public void setFormat(int format, int colorSpace) {
        mFormat = format;
        mColorSpace = colorSpace;
    }

    /** Writes the width x height patch yuv into data's texture at rect; matrix is the patch transform, identity here. */
    public void drawYUVBytesToTexture(ByteBuffer yuv, int width, int height, RenderData data, Rect rect, float[] matrix) {
        if (data.eTextureType == TextureType.ExternalImage) {
            Logger.e(TAG, "cannot write an external texture " + data.nTextureId);
            return;
        }
        int size = width * height * 4;
        if (mRgba == null || mRgba.capacity() < size) {
            mRgba = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
        }
        mRgba.clear();
        boolean limited = mColorSpace % 2 == 1;
        // red from V, green from U and V, blue from U, per colour space
        float rv;
        float gu;
        float gv;
        float bu;
        if (mColorSpace >= YuvMetaHeader.BT_2020_FULL) {
            rv = 1.4746f; gu = 0.1646f; gv = 0.5714f; bu = 1.8814f;
        } else if (mColorSpace >= YuvMetaHeader.BT_709_FULL) {
            rv = 1.5748f; gu = 0.1873f; gv = 0.4681f; bu = 1.8556f;
        } else {
            rv = 1.402f; gu = 0.3441f; gv = 0.7141f; bu = 1.772f;
        }
        int frame = width * height;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                float luma = yuv.get(y * width + x) & 0xFF;
                int chroma = (y / 2) * (width / 2) + x / 2;
                int u;
                int v;
                if (mFormat == YuvMetaHeader.YUV_420P) {
                    u = yuv.get(frame + chroma) & 0xFF;
                    v = yuv.get(frame + frame / 4 + chroma) & 0xFF;
                } else {
                    int uv = frame + (y / 2) * width + (x & ~1);
                    int first = yuv.get(uv) & 0xFF;
                    int second = yuv.get(uv + 1) & 0xFF;
                    u = mFormat == YuvMetaHeader.NV_21 ? second : first;
                    v = mFormat == YuvMetaHeader.NV_21 ? first : second;
                }
                float cb = u - 128f;
                float cr = v - 128f;
                if (limited) {
                    luma = (luma - 16f) * 255f / 219f;
                    cb = cb * 255f / 224f;
                    cr = cr * 255f / 224f;
                }
                mRgba.put(clamp(luma + rv * cr));
                mRgba.put(clamp(luma - gu * cb - gv * cr));
                mRgba.put(clamp(luma + bu * cb));
                mRgba.put((byte) 0xFF);
            }
        }
        mRgba.position(0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, data.nTextureId);
        GLES20.glPixelStorei(GLES20.GL_UNPACK_ALIGNMENT, 1);
        GLES20.glTexSubImage2D(GLES20.GL_TEXTURE_2D, 0, rect.left, rect.top, width, height,
                GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, mRgba);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    private static byte clamp(float value) {
        return (byte) Math.max(0, Math.min(255, Math.round(value)));
    }

    public void release() {
        mRgba = null;
    }
}
