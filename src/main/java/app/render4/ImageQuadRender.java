/*
 * Builds a full-screen quad and a GL program for it from two shader assets, so that a caller can
 * bind vaoIds[0] and programId and draw the six indices. The constructor loads both shaders
 * through HttpDnsClient.loadShader and copies positions, texture coordinates and indices into
 * direct native-order buffers. It then links the program and records the attribute pointers and
 * the element buffer in one VAO. It needs a current GL context.
 */
package app.render4;

import android.content.Context;
import android.opengl.GLES30;

import app.httpdns.HttpDnsClient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * 渲染光效轮廓所在的四边形
 */
public final class ImageQuadRender {

    /**
     * Holds the VAO that records attribute 0 (positions), attribute 1 (texture coordinates) and
     * the element buffer.
     */
    public final int[] vaoIds = new int[1];

    /**
     * 光效轮廓所在的四边形范围
     */
    public final float[] quadPositions = new float[]{
            -1, 1, 0,  // left top
            -1, -1, 0, // left bottom
            1, -1, 0,  // right bottom
            1, 1, 0    // right top
    };

    /**
     * Program linked from image_vert.glsl and image_outline_glow_fbo_frag.glsl.
     */
    public final int programId;

    /** Shader clock, advanced by the caller on each drawn frame. */
    public float time = 0;

    /** The quad's two triangles, sharing the 0-2 diagonal. */
    public final int[] indices = new int[]{
            0, 1, 2, // 第一个三角形
            0, 2, 3   // 第二个三角形
    };

    public ImageQuadRender(Context context) {
        final int[] vbos = new int[1];
        final int[] uvbos = new int[1];
        final int[] ebos = new int[1];

        int vertexShader = HttpDnsClient.loadShader(GLES30.GL_VERTEX_SHADER, "image_vert.glsl", context);
        int fragmentShader = HttpDnsClient.loadShader(GLES30.GL_FRAGMENT_SHADER, "image_outline_glow_fbo_frag.glsl", context);

        // One coordinate pair per corner, in the same order as quadPositions.
        final float[] quadTexCoordData = new float[]{
                0, 1,  // 左上
                0, 0,  // 左下
                1, 0,  // 右下
                1, 1   // 右上
        };

        // After put and position(0), limit() equals the array length, so limit() * 4 in the
        // uploads below is the byte size.
        FloatBuffer quadVertices = ByteBuffer.allocateDirect(quadPositions.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadVertices.put(quadPositions);
        quadVertices.position(0);

        FloatBuffer quadTexCords = ByteBuffer.allocateDirect(quadTexCoordData.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        quadTexCords.put(quadTexCoordData);
        quadTexCords.position(0);

        IntBuffer intIndexBuffer;
        ByteBuffer mIndicesBuffer = ByteBuffer.allocateDirect(indices.length * 4);
        mIndicesBuffer.order(ByteOrder.nativeOrder());
        intIndexBuffer = mIndicesBuffer.asIntBuffer();
        intIndexBuffer.put(indices);
        intIndexBuffer.position(0);

        programId = GLES30.glCreateProgram();

        GLES30.glAttachShader(programId, vertexShader);
        GLES30.glAttachShader(programId, fragmentShader);
        GLES30.glLinkProgram(programId);


        // Attributes can be enabled before their pointers are set, because both are VAO state
        // recorded while the VAO is bound.
        GLES30.glGenVertexArrays(1, vaoIds, 0);
        GLES30.glBindVertexArray(vaoIds[0]);
        GLES30.glEnableVertexAttribArray(0);
        GLES30.glGenBuffers(1, vbos, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vbos[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, quadVertices.limit() * 4, quadVertices, GLES30.GL_STATIC_DRAW);
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(1);
        GLES30.glGenBuffers(1, uvbos, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, uvbos[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, quadTexCords.limit() * 4, quadTexCords, GLES30.GL_STATIC_DRAW);
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 0, 0);
        // Unbinding GL_ARRAY_BUFFER leaves the captured pointers intact. The element buffer, by
        // contrast, must stay bound until the VAO is unbound.
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        GLES30.glGenBuffers(1, ebos, 0);
        GLES30.glBindBuffer( GLES30.GL_ELEMENT_ARRAY_BUFFER, ebos[0]);
        GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, intIndexBuffer.limit() * 4, intIndexBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glBindVertexArray(0);
    }
}
