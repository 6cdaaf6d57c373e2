package app.render4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import app.httpdns.HttpDnsClient;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

/**
 * Draws a bitmap as a textured quad over a rect given in view pixels, with a ripple that spreads
 * from a centre point as the shader clock runs. Every GL call here needs a current GL context on
 * the calling thread.
 */
public final class BitmapWaveRender {
    public final int[] vaoIds = new int[1];
    public final int[] vboIds = new int[1];
    public final int[] textureIds = new int[1];
    public final int programId;
    public final float[] vertices = new float[12];
    public final FloatBuffer vertexBuffer;
    /** Shader clock; draw advances it by the wave speed. */
    public float time;

    public BitmapWaveRender(Context context, Bitmap bitmap, RectF rect, int width, int height) {
        calculateVertices(rect, width, height);
        vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        // Texture coordinates follow the vertex order: left-top, left-bottom, right-bottom, right-top.
        float[] texCoords = {0f, 0f, 0f, 1f, 1f, 1f, 1f, 0f};
        FloatBuffer texBuffer = ByteBuffer.allocateDirect(texCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texBuffer.put(texCoords);
        texBuffer.position(0);
        int[] indices = {0, 1, 2, 0, 2, 3};
        IntBuffer indexBuffer = ByteBuffer.allocateDirect(indices.length * 4).order(ByteOrder.nativeOrder()).asIntBuffer();
        indexBuffer.put(indices);
        indexBuffer.position(0);

        int vertexShader = HttpDnsClient.loadShader(GLES30.GL_VERTEX_SHADER, "image_vert.glsl", context);
        int fragmentShader = HttpDnsClient.loadShader(GLES30.GL_FRAGMENT_SHADER, "image_wave_frag.glsl", context);
        programId = GLES30.glCreateProgram();
        GLES30.glAttachShader(programId, vertexShader);
        GLES30.glAttachShader(programId, fragmentShader);
        GLES30.glLinkProgram(programId);

        GLES30.glGenVertexArrays(1, vaoIds, 0);
        GLES30.glBindVertexArray(vaoIds[0]);
        GLES30.glEnableVertexAttribArray(0);
        GLES30.glGenBuffers(1, vboIds, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboIds[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, vertexBuffer.limit() * 4, vertexBuffer, GLES30.GL_DYNAMIC_DRAW);
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(1);
        int[] texVbo = new int[1];
        GLES30.glGenBuffers(1, texVbo, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, texVbo[0]);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, texBuffer.limit() * 4, texBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
        int[] ebo = new int[1];
        GLES30.glGenBuffers(1, ebo, 0);
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, ebo[0]);
        GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, indexBuffer.limit() * 4, indexBuffer, GLES30.GL_STATIC_DRAW);
        GLES30.glBindVertexArray(0);

        GLES30.glGenTextures(1, textureIds, 0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureIds[0]);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MIN_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_MAG_FILTER, GLES30.GL_LINEAR);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_S, GLES30.GL_CLAMP_TO_EDGE);
        GLES30.glTexParameterf(GLES30.GL_TEXTURE_2D, GLES30.GL_TEXTURE_WRAP_T, GLES30.GL_CLAMP_TO_EDGE);
        if (bitmap != null && !bitmap.isRecycled()) {
            GLUtils.texImage2D(GLES30.GL_TEXTURE_2D, 0, bitmap, 0);
        }
    }

    /** Maps rect from view pixels to clip space, y flipped; a null rect covers the whole view. */
    private void calculateVertices(RectF rect, int width, int height) {
        float halfW = width / 2f;
        float halfH = height / 2f;
        float left = rect == null ? -1f : (rect.left - halfW) / halfW;
        float right = rect == null ? 1f : (rect.right - halfW) / halfW;
        float top = rect == null ? 1f : (halfH - rect.top) / halfH;
        float bottom = rect == null ? -1f : (halfH - rect.bottom) / halfH;
        float[] v = {left, top, 0f, left, bottom, 0f, right, bottom, 0f, right, top, 0f};
        System.arraycopy(v, 0, vertices, 0, v.length);
    }

    /** Moves the quad to a new rect and uploads it. */
    public void updateVertexBuffer(RectF rect, int width, int height) {
        calculateVertices(rect, width, height);
        vertexBuffer.clear();
        vertexBuffer.put(vertices);
        vertexBuffer.position(0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vboIds[0]);
        GLES30.glBufferSubData(GLES30.GL_ARRAY_BUFFER, 0, vertexBuffer.limit() * 4, vertexBuffer);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, 0);
    }

    /**
     * Draws the quad. centerX and centerY place the ripple's origin within the quad (0..1); the
     * clock advances by speed / 1000 per frame, so the ripple keeps its pace at any refresh rate.
     * isWave turns the ripple on, isBackground marks the picture behind the cutouts, isTransition
     * blends by transition; progress fades the background.
     */
    public void draw(float centerX, float centerY, float width, float height, float speed, boolean isWave,
                     boolean isBackground, boolean isTransition, float progress, float transition) {
        time += speed / 1000f;
        GLES30.glEnable(GLES30.GL_BLEND);
        GLES30.glBlendFunc(GLES30.GL_SRC_ALPHA, GLES30.GL_ONE_MINUS_SRC_ALPHA);
        GLES30.glUseProgram(programId);
        GLES30.glUniform2f(GLES30.glGetUniformLocation(programId, "center"), centerX, centerY);
        GLES30.glUniform2f(GLES30.glGetUniformLocation(programId, "resolution"), width, height);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(programId, "utime"), time);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(programId, "isWave"), isWave ? 1f : 0f);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(programId, "isBackground"), isBackground ? 1f : 0f);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(programId, "isTransition"), isTransition ? 1f : 0f);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(programId, "progress"), progress);
        GLES30.glUniform1f(GLES30.glGetUniformLocation(programId, "transition"), transition);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, textureIds[0]);
        GLES30.glUniform1i(GLES30.glGetUniformLocation(programId, "uTex"), 0);
        GLES30.glBindVertexArray(vaoIds[0]);
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, 6, GLES30.GL_UNSIGNED_INT, 0);
        GLES30.glBindVertexArray(0);
        GLES30.glDisable(GLES30.GL_BLEND);
    }
}
