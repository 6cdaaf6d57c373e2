// Stands in for the video editor SDK's RenderParam: the vertex positions (x, y, z, w per vertex,
// drawn as a triangle strip) and the alpha of one draw call.
package com.vivo.videoeditorsdk.render;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class RenderParam {
    private static final int COORDS_PER_VERTEX = 4;

    public float alpha = 1.0f;
    private float[] mVertexPosition = new float[0];
    private FloatBuffer mVertexBuffer;
    private float mRectRatio;
    private boolean mDrawLine;

    public static RenderParam createRectParam() {
        RenderParam param = new RenderParam();
        param.setFullScreenRectangleVertex(1.0f, 1.0f);
        return param;
    }

    public void setVertexNumber(int number) {
        if (number != getVertexNumber()) {
            mVertexPosition = new float[number * COORDS_PER_VERTEX];
            mVertexBuffer = null;
        }
    }

    public int getVertexNumber() {
        return mVertexPosition.length / COORDS_PER_VERTEX;
    }

    public void setVertexPosition(float x, float y, float z, int index) {
        int i = index * COORDS_PER_VERTEX;
        mVertexPosition[i] = x;
        mVertexPosition[i + 1] = y;
        mVertexPosition[i + 2] = z;
        mVertexPosition[i + 3] = 1.0f;
        mVertexBuffer = null;
    }

    public float[] getVertexPosition() {
        return mVertexPosition;
    }

    /** The rectangle centred on the origin, width * 2 wide and height * 2 high. */
    public void setFullScreenRectangleVertex(float width, float height) {
        setRectangleBounds(-width, height, width, -height);
    }

    /** Four vertices in strip order: left bottom, right bottom, left top, right top. */
    public void setRectangleBounds(float left, float top, float right, float bottom) {
        setParallelogramBounds(left, top, right, bottom, 0.0f, 0.0f);
    }

    /** Like a rectangle, with the top edge moved by topOffset and the bottom edge by bottomOffset along x. */
    public void setParallelogramBounds(float left, float top, float right, float bottom, float topOffset, float bottomOffset) {
        setVertexNumber(4);
        setVertexPosition(left + bottomOffset, bottom, 0.0f, 0);
        setVertexPosition(right + bottomOffset, bottom, 0.0f, 1);
        setVertexPosition(left + topOffset, top, 0.0f, 2);
        setVertexPosition(right + topOffset, top, 0.0f, 3);
        float height = Math.abs(top - bottom);
        mRectRatio = height == 0 ? 0 : Math.abs(right - left) / height;
    }

    /** The rectangle centred on the origin, width * 2 wide and height * 2 high, in Lottie's y-down space. */
    public void setRectangleLottie(float width, float height) {
        setRectangleBounds(-width, -height, width, height);
    }

    public void setRectRatio(float rectRatio) {
        mRectRatio = rectRatio;
    }

    public float getRectRatio() {
        return mRectRatio;
    }

    public int getVertexCoords() {
        return COORDS_PER_VERTEX;
    }

    public int getVertexStride() {
        return COORDS_PER_VERTEX * 4;
    }

    public FloatBuffer getVertexPositionBuffer() {
        if (mVertexBuffer == null) {
            mVertexBuffer = ByteBuffer.allocateDirect(mVertexPosition.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
            mVertexBuffer.put(mVertexPosition);
        }
        mVertexBuffer.position(0);
        return mVertexBuffer;
    }

    public void setDrawLine(boolean drawLine) {
        mDrawLine = drawLine;
    }

    public boolean isDrawLine() {
        return mDrawLine;
    }
}
