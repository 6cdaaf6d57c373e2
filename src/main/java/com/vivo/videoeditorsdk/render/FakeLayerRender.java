/*
 * Overrides LayerRender so that nothing is drawn: every drawing, stencil and thread hook is empty
 * except drawTexture, which records where each texture would land once the render matrix is
 * applied. Rectangles are kept per RenderData, so drawing the same data again replaces its entry,
 * and getAllItemRect merges them into one bounding box. After division by w, top holds the largest
 * y and bottom the smallest.
 */
package com.vivo.videoeditorsdk.render;

import android.graphics.RectF;
import android.opengl.Matrix;

import com.vivo.videoeditorsdk.utils.Logger;

import java.util.HashMap;
import java.util.Map;

public class FakeLayerRender extends LayerRender {
    public String TAG = "FakeLayerRender";
    public Map<RenderData, RectF> mTextureRectangleList = new HashMap<>();

    @Override
    public void drawCircle(float circleX, float circleY, float radius, float strokeWidth, int color) {
    }

    @Override
    public void drawColor(RenderParam renderParam, RenderData renderData) {
    }

    @Override
    public void drawTexture(RenderParam renderParam, RenderData renderData, RenderData renderData2) {
        Logger.v(this.TAG, "drawTexture");
        // Only the first RenderData is used as key and the second is ignored; mRenderMatrix is
        // inherited from LayerRender.
        this.mTextureRectangleList.put(renderData, getRectangleVector(renderParam, renderData, this.mRenderMatrix));
    }

    /**
     * Starts from a copy of the first rectangle so stored entries stay unchanged, then widens each
     * edge to cover every other entry; with no entries it returns an all-zero RectF.
     */
    public RectF getAllItemRect() {
        RectF rect = null;
        for (Map.Entry<RenderData, RectF> entry : this.mTextureRectangleList.entrySet()) {
            RectF textureRect = entry.getValue();
            if (rect == null) {
                rect = new RectF(textureRect);
            } else {
                float left = textureRect.left;
                if (left < rect.left) {
                    rect.left = left;
                }
                float right = textureRect.right;
                if (right > rect.right) {
                    rect.right = right;
                }
                float top = textureRect.top;
                if (top > rect.top) {
                    rect.top = top;
                }
                float bottom = textureRect.bottom;
                if (bottom < rect.bottom) {
                    rect.bottom = bottom;
                }
            }
        }
        if (rect == null) {
            return new RectF();
        }
        return rect;
    }

    /**
     * Reads four floats per vertex, so the position buffer must hold x, y, z, w for each of
     * getVertexNumber() vertices. Each vertex is transformed, divided by its w, and the first one
     * seeds all four edges. Example with the identity matrix and corners (-1,-1), (1,-1), (-1,1),
     * (1,1), all w 1: left -1, right 1, top 1, bottom -1.
     */
    public RectF getRectangleVector(RenderParam renderParam, RenderData renderData, RenderMatrix renderMatrix) {
        int vertexNum;
        float[] dst;
        int i;
        RectF rect = new RectF();
        int vertexNum2 = renderParam.getVertexNumber();
        Logger.v(this.TAG, " getRectangleVector");
        float[] src = new float[(vertexNum2 * 4)];
        float[] dst2 = new float[(vertexNum2 * 4)];
        float[] matrix = renderMatrix.getFinalMatrix();
        renderParam.getVertexPositionBuffer().get(src, 0, vertexNum2 * 4);
        int i2 = 0;
        while (i2 < vertexNum2) {
            int start = i2 * 4;
            // Multiplies the column-major 4x4 matrix by the vertex and writes the result into dst2
            // at the same offset it read from src.
            Matrix.multiplyMV(dst2, start, matrix, 0, src, start);
            // x, y and z are divided by w, but w itself is kept, as the log below shows.
            dst2[start] = dst2[start] / dst2[start + 3];
            dst2[start + 1] = dst2[start + 1] / dst2[start + 3];
            dst2[start + 2] = dst2[start + 2] / dst2[start + 3];
            StringBuilder sb = new StringBuilder();
            sb.append("Vertext ");
            sb.append(i2);
            sb.append(" dst x ");
            sb.append(dst2[start]);
            sb.append(" y ");
            sb.append(dst2[start + 1]);
            sb.append(" z ");
            sb.append(dst2[start + 2]);
            sb.append(" w ");
            sb.append(dst2[start + 3]);
            Logger.v(this.TAG, sb.toString());
            if (i2 == 0) {
                rect.left = dst2[start];
                rect.right = dst2[start];
                rect.top = dst2[start + 1];
                rect.bottom = dst2[start + 1];
                // vertexNum, i and dst are plain copies of the loop variables and carry no other
                // state.
                vertexNum = vertexNum2;
                i = i2;
                dst = dst2;
            } else {
                // An if/else per axis suffices: a value below the current minimum cannot also
                // exceed the maximum, since the first vertex set both to the same value.
                if (dst2[start] < rect.left) {
                    rect.left = dst2[start];
                    vertexNum = vertexNum2;
                    dst = dst2;
                    i = i2;
                } else {
                    vertexNum = vertexNum2;
                    dst = dst2;
                    i = i2;
                    if (dst2[start] > rect.right) {
                        rect.right = dst2[start];
                    }
                }
                if (dst2[i * 4 + 1] < rect.bottom) {
                    rect.bottom = dst[i * 4 + 1];
                } else if (dst[i * 4 + 1] > rect.top) {
                    rect.top = dst[i * 4 + 1];
                }
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append("rectangle left ");
            sb2.append(rect.left);
            sb2.append(" right ");
            sb2.append(rect.right);
            sb2.append(" top ");
            sb2.append(rect.top);
            sb2.append(" bottom ");
            sb2.append(rect.bottom);
            Logger.v(this.TAG, sb2.toString());
            i2 = i + 1;
            dst2 = dst;
            vertexNum2 = vertexNum;
        }
        return rect;
    }

    public Map<RenderData, RectF> getTextureRectangle() {
        return this.mTextureRectangleList;
    }

    @Override
    public void renderFrameBegain() {
    }

    @Override
    public void startRenderThread() {
    }

    @Override
    public void drawStencilStart() {
    }

    @Override
    public void drawStencilEnd() {
    }

    @Override
    public void useStencil() {
    }

    @Override
    public void stencilEnd(boolean checkW1H1) {
    }
}
