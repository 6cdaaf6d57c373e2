/*
 * Builds a closed ribbon mesh along an image outline, plus the GL program and VAO to draw it. For
 * each outline point, given as an x, y, z triple in bitmap pixels, generateGridCoords makes an
 * outer vertex and an inner vertex. The outer vertex is pushed 40 pixels along the averaged edge
 * normal; the inner vertex is the point itself converted to clip space. The constructor gives each
 * pair a u equal to the share of outline length reached so far, joins consecutive pairs with two
 * triangles, wrapping the last pair to the first, and uploads everything. It needs a current GL
 * context.
 */
package app.render4;

import android.content.Context;
import android.graphics.PointF;
import android.graphics.RectF;
import android.opengl.GLES30;

import com.evmerel.theme.StringBuilderUtils;

import app.util2.LiveTextLog;
import app.httpdns.HttpDnsClient;
import wallpaper2.MiscHelpers;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;
import java.util.List;

/**
 * 用网格描画光效轮廓
 */
public final class OutlineGridRender {

    /**
     * The VAO records positions on attribute 0, texture coordinates on attribute 1, and the index
     * buffer.
     */
    public final int[] vaoIds = new int[1];

    /**
     * 光效轮廓线段轮廓数据
     */
    public float[] gridPositions;

    /**
     * Four floats per outline point: (u,1) for the outer vertex, then (u,0) for the inner one.
     * generateGridCoords allocates it and the constructor fills it.
     */
    public float[] texCoords;

    /**
     * Six indices per outline point, forming two triangles that join pair i to pair i+1.
     */
    public final int[] indices;

    public final int programId;

    /**
     * Native-order copy of gridPositions, kept as a field after the upload.
     */
    public final FloatBuffer gridPositionBuffer;

    public final Context context;

    public final int[] indexBufferId = new int[1];

    /** Location of the vColor uniform, looked up on each draw. */
    public int colorHandle;
    /**
     * 渲染轮廓的颜色
     */
    public final float[] color = new float[]{1f, 1f, 1f, 1f};

    /** Shader clock, advanced by the caller on each drawn frame. */
    public float time = 0;

    public final int[] vertexBufferId = new int[1];

    public final int[] texCoordBufferId = new int[1];

    /**
     * Scratch point reused for every outline point; it holds the outer point in bitmap pixels
     * before HttpDnsClient.normalizePoint is called.
     */
    public final PointF offsetPoint = new PointF();


    /**
     * Scratch vectors: normalPoint first holds the incoming edge's normal and then the averaged
     * direction, while tangentPoint holds the outgoing edge's normal.
     */
    public final PointF normalPoint = new PointF();
    public final PointF tangentPoint = new PointF();


    /**
     * positions holds one x, y, z triple per outline point in bitmap pixels, and borderLengths
     * needs at least one entry per point. generateGridCoords must run first because it allocates
     * texCoords, which the loop below fills.
     */
    public OutlineGridRender(Context context, float[] positions, List<Float> borderLengths, float borderLengthSum, int width, int height, RectF bitmapRect) {
        this.context = context;
        generateGridCoords(positions, width, height, bitmapRect);
        float accDistance = 0;
        int index = 0;
        // 纹理u坐标为该点沿轮廓累计长度的占比
        for (int i = 0; i < positions.length / 3; i++) {
            // The length is added before the share is taken, so the first point gets
            // borderLengths[0] / borderLengthSum rather than 0. The last point reaches 1 when
            // borderLengthSum equals the total of the lengths, which must not be zero.
            accDistance += borderLengths.get(i);
            float lengthPercent = accDistance / borderLengthSum;

            // 外线坐标点的纹理uv为(lengthPercent, 1)
            this.texCoords[index] = lengthPercent;
            this.texCoords[index + 1] = 1;

            // 内线坐标点的纹理uv为(lengthPercent, 0)
            this.texCoords[index + 2] = lengthPercent;
            this.texCoords[index + 3] = 0;

            index += 4;
        }
        LiveTextLog.debug("ImageOutlineRender", "generateTexCoords end");

        // positions has 3 floats per point, so this makes 6 indices per point; len is the vertex
        // count, two per point.
        this.indices = new int[positions.length * 2];
        int len = gridPositions.length / 3;

        // 上一次循环的indices数量
        int prevIndicesCount = 0;
        for (int i = 0; i < positions.length / 3; i++) {

            // 当前的外线点、内线点与下一组外线点、内线点组成两个三角形
            indices[prevIndicesCount] = i * 2;
            indices[prevIndicesCount + 1] = i * 2 + 1;
            // Only the next pair's indices can pass the end, so only they wrap. With 4 points (8
            // vertices), the last step gives (6, 7, 1) and (6, 1, 0), closing the ribbon onto
            // point 0.
            indices[prevIndicesCount + 2] = (i * 2 + 3) % len;
            indices[prevIndicesCount + 3] = i * 2;
            indices[prevIndicesCount + 4] = (i * 2 + 3) % len;
            indices[prevIndicesCount + 5] = (i * 2 + 2) % len;

            prevIndicesCount += 6;
        }
        LiveTextLog.debug("ImageOutlineRender", "generateIndex end");

        gridPositionBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(gridPositions.length * 4));
        gridPositionBuffer.put(gridPositions);
        gridPositionBuffer.position(0);

        FloatBuffer gridTexCoordBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(texCoords.length * 4));
        gridTexCoordBuffer.put(texCoords);
        gridTexCoordBuffer.position(0);

        IntBuffer indexBuffer;
        ByteBuffer mIndicesBuffer = ByteBuffer.allocateDirect(indices.length * 4);
        mIndicesBuffer.order(ByteOrder.nativeOrder());
        indexBuffer = mIndicesBuffer.asIntBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        int vertexShader = HttpDnsClient.loadShader(GLES30.GL_VERTEX_SHADER, "image_glow_outline_vert.glsl", context);
        int fragmentShader = HttpDnsClient.loadShader(GLES30.GL_FRAGMENT_SHADER, "image_glow_outline_frag.glsl", context);

        programId = GLES30.glCreateProgram();         // create empty OpenGL Program
        GLES30.glAttachShader(programId, vertexShader);   // add the vertex shader to program
        GLES30.glAttachShader(programId, fragmentShader); // add the fragment shader to program
        GLES30.glLinkProgram(programId);


        // The VAO must be bound before the buffers so it records each pointer and the index
        // buffer. GL_ARRAY_BUFFER may be unbound afterwards, but the index buffer stays bound
        // until the VAO is unbound.
        GLES30.glGenVertexArrays(1, vaoIds, 0);
        GLES30.glBindVertexArray(vaoIds[0]);
        GLES30.glEnableVertexAttribArray(0);
        // vertexBufferId的缓冲区中放置每个轮廓点 positon 的 x,y,z 值
        GLES30.glGenBuffers(1, vertexBufferId, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertexBufferId[0]);
        // limit() is the float count here, so multiplying by 4 gives bytes.
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, gridPositionBuffer.limit() * 4, gridPositionBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(1);
        // texCoordBufferId的缓冲区中放置每个轮廓点 uv值
        GLES30.glGenBuffers(1, texCoordBufferId, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, texCoordBufferId[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, gridTexCoordBuffer.limit() * 4, gridTexCoordBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 0, 0);

        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glGenBuffers(1, indexBufferId, 0);
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, indexBufferId[0]);
        GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.limit() * 4, indexBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glBindVertexArray(0);
    }



    /**
     * 根据图片轮廓位置信息计算外线点与内线点的顶点坐标, 设置进gridPositions, 并分配texCoords
     */
    public final void generateGridCoords(float[] positions, int bitmapWidth, int bitmapHeight, RectF dstRect) {
        LiveTextLog.debug("ImageOutlineRender", "generateGridCoords");
        // The arrays are allocated only while they are null, so a later call keeps the first
        // call's sizes and needs positions of the same length.
        if (gridPositions == null) {
            gridPositions = new float[positions.length * 2];
        }

        if (texCoords == null) {
            texCoords = new float[(positions.length / 3) * 4]; // 2个点, 每个点4个uv值
        }

        int prevIndicesCount = 0;
        // 依次读取前一个点、当前点和下一个点, 沿两边法线的平均方向将当前点偏移40得到外线点
        for (int i = 0; i < positions.length / 3; i++) {
            // Previous and next indices wrap around the closed outline.
            int lastIdx = (i - 1) * 3 + positions.length;
            lastIdx = lastIdx % positions.length;

            int nextIdx = ((i + 1) * 3) % positions.length;
            // 首点向前、末点向后多跳过一个点
            if (i == 0) {
                lastIdx = (i - 2) * 3 + positions.length;
                lastIdx %= positions.length;
            } else if (i == positions.length / 3 - 1) {
                nextIdx = (i + 2) * 3;
                nextIdx = nextIdx % positions.length;
            }
            final float pix_0 = positions[lastIdx];
            final float piy_0 = positions[lastIdx + 1];
            final float pix_1 = positions[i * 3];
            final float piy_1 = positions[i * 3 + 1];
            final float pix_2 = positions[nextIdx];
            final float piy_2 = positions[nextIdx + 1];

            // 上一点到当前点的向量
            float v1_len;
            float v1_x;
            float v1_y;
            v1_x = pix_1 - pix_0;
            v1_y = piy_1 - piy_0;
            v1_len = (float) Math.sqrt(v1_x * v1_x + v1_y * v1_y);

            // 当前点到下一点的向量
            float v2_len;
            float v2_x;
            float v2_y;
            v2_x = pix_2 - pix_1;
            v2_y = piy_2 - piy_1;
            v2_len = (float) Math.sqrt(v2_x * v2_x + v2_y * v2_y);

            // 将第一个向量长度设为1
            v1_x = v1_x / v1_len;
            v1_y = v1_y / v1_len;

            // 将第二个向量长度设为1
            v2_x = v2_x / v2_len;
            v2_y = v2_y / v2_len;

            // (y, -x) turns the unit edge a quarter turn. Applying the same turn to both edges
            // keeps both normals on the same side of the outline.
            normalPoint.x = v1_y;
            normalPoint.y = -v1_x;

            tangentPoint.x = v2_y;
            tangentPoint.y = -v2_x;

            // The sum of the two unit normals points along the corner's bisector; its length is 0
            // only when the two edges run in exactly opposite directions.
            normalPoint.x = normalPoint.x + tangentPoint.x;
            normalPoint.y = normalPoint.y + tangentPoint.y;
            float length = (float) Math.sqrt(normalPoint.x * normalPoint.x + normalPoint.y * normalPoint.y);
            if (length != 0) {
                // 两条边法线之和归一化后作为当前点的外推方向
                normalPoint.x = normalPoint.x / length;
                normalPoint.y = normalPoint.y / length;

                // 外扩40得到偏移后的点
                offsetPoint.x = pix_1 + normalPoint.x * 40;
                offsetPoint.y = piy_1 + normalPoint.y * 40;
            } else {
                // With no direction available, the point moves 40 pixels along x, to the left if
                // moving right would pass dstRect.right; y is unchanged.
                offsetPoint.x = pix_1 + 40;
                if (offsetPoint.x > dstRect.right) {
                    offsetPoint.x = pix_1 - 40;
                } else if (offsetPoint.x < dstRect.left) {
                    offsetPoint.x = pix_1 + 40;
                }
                offsetPoint.y = piy_1;
                StringBuilder builder = new StringBuilder("getVector pointFTmpx = ");
                builder.append(offsetPoint.x);
                builder.append(" pointFTmpx = ");
                StringBuilderUtils.appendFloats(builder, offsetPoint.y, " currentx = ", pix_1, " currenty = ");
                LiveTextLog.debug("ImageOutlineRender", builder.append(piy_1).toString());
            }


            // The outer vertex is read from offsetPoint after this call, which is given the bitmap
            // size.
            HttpDnsClient.normalizePoint(offsetPoint, bitmapWidth, bitmapHeight);
            // 外线的点, 用上面计算出来的外推点
            gridPositions[prevIndicesCount] = offsetPoint.x;
            gridPositions[prevIndicesCount + 1] = offsetPoint.y;
            gridPositions[prevIndicesCount + 2] = 0;

            // 内线的原始点
            gridPositions[prevIndicesCount + 3] = (0 + positions[3 * i] - bitmapWidth / 2f) / (bitmapWidth / 2f);
            gridPositions[prevIndicesCount + 4] = (0 + bitmapHeight / 2f - positions[3 * i + 1]) / (bitmapHeight / 2f);
            gridPositions[prevIndicesCount + 5] = 0;
            prevIndicesCount += 6;
        }
    }
}
