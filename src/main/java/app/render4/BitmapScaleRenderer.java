/*
 * Builds, in its constructor, everything needed to draw one bitmap as a textured quad with OpenGL
 * ES 3: a position buffer from a view-pixel rectangle, a texture-coordinate buffer, a two-triangle
 * index buffer, a vertex array object that records them, a linked shader program and a 2D texture
 * holding the bitmap. calculatePosition turns the rectangle into normalized device coordinates and
 * fills vertices, so it must run before the position buffer is sized and filled. Because the
 * constructor issues GL calls, it needs a current GL context on the calling thread.
 */
package app.render4;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.RectF;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;

import androidx.transition.c0_2;

import wallpaper2.MiscHelpers;
import app.httpdns.HttpDnsClient;
import app.util2.LiveTextLog;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class BitmapScaleRenderer {
    /**
     * Four corners of x, y, z in normalized device coordinates, in the order left-top,
     * left-bottom, right-bottom, right-top.
     */
    public float[] vertices;
    public final int[] textures;
    public final int[] vertexArray;
    /**
     * Holds only the position buffer's name; the texture-coordinate and index buffer names stay in
     * locals.
     */
    public final int[] buffers;
    public final int program;
    public final int colorLocation;
    /**
     * RGBA value paired with colorLocation, the uColor uniform of program.
     */
    public final float[] color;
    public final int triangleCount;
    public final FloatBuffer vertexBuffer;

    /**
     * Working copy of the input rectangle, so scaling never alters the caller's RectF.
     */
    public final RectF rect = new RectF();

    public BitmapScaleRenderer(Context context, Bitmap bitmap, RectF rectf, int width, int height) {
        // Locations 0 and 1 are used directly with no attribute binding, so the vertex shader must
        // place position and texture coordinate at these locations.
        int attr_position = 0;
        int attr_texCoord = 1;
        this.vertexArray = new int[1];
        this.buffers = new int[1];
        this.textures = new int[1];
        this.color = new float[]{0.5f, 0.0f, 0.5f, 1.0f};
        float scale = 1.0f;
        // Must come before the buffers below, which take their size and contents from vertices;
        // with scale 1 the rectangle is used unscaled.
        calculatePosition(rectf, width, height, scale);

        int vertexShader = HttpDnsClient.loadShader(35633, "image_vert.glsl", context);
        int fragmentShader = HttpDnsClient.loadShader(35632, "image_bitmap_scale_frag.glsl", context);
        
        // Four bytes per float, so the 12 position floats need 48 bytes.
        ByteBuffer vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4);
		this.vertexBuffer = MiscHelpers.asNativeFloatBuffer(vertexBuffer);
		this.vertexBuffer.put(vertices);
		this.vertexBuffer.position(0);
        // One pair per corner in vertices order: left-top gets (0,1), left-bottom (0,0),
        // right-bottom (1,0) and right-top (1,1).
        float[] fVtxCoord = {0.0f, 1.0f, 0.0f, 0.0f, 1.0f, 0.0f, 1.0f, 1.0f};
        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(32);
		byteBuffer.order(ByteOrder.nativeOrder());
		FloatBuffer fVtxCoord_buf = byteBuffer.asFloatBuffer();
        fVtxCoord_buf.put(fVtxCoord);
        fVtxCoord_buf.position(0);
        // Two triangles sharing the corner 0 to corner 2 diagonal: left-top, left-bottom,
        // right-bottom, then left-top, right-bottom, right-top.
        int[] iIndex = {0 /* ccw */, 1, 2, 0, 2, 3};
        ByteBuffer bb3 = ByteBuffer.allocateDirect(4 * iIndex.length);
        bb3.order(ByteOrder.nativeOrder());
        IntBuffer iIndex_buf = bb3.asIntBuffer();
        iIndex_buf.put(iIndex);
        iIndex_buf.position(0);

        this.triangleCount = 2;

        this.program = GLES20.glCreateProgram();
        GLES20.glAttachShader(this.program, vertexShader);
        GLES20.glAttachShader(this.program, fragmentShader);
        GLES20.glLinkProgram(this.program);
        this.colorLocation = GLES20.glGetUniformLocation(this.program, "uColor");
        
         // The VAO records the attribute pointers and the element buffer bound while it is bound,
         // so a draw only needs to bind vertexArray[0].
         GLES30.glGenVertexArrays(1, this.vertexArray, 0);
         GLES30.glBindVertexArray(this.vertexArray[0]);
         GLES20.glEnableVertexAttribArray(attr_position);
         GLES20.glGenBuffers(1, this.buffers, 0);
         GLES20.glBindBuffer(34962, this.buffers[0]);
         GLES20.glBufferData(34962, this.vertexBuffer.limit() * 4, this.vertexBuffer, 35044);
         // Reads 3 tightly packed floats (5126 is GL_FLOAT) per vertex from offset 0 of the buffer
         // just bound to GL_ARRAY_BUFFER (34962).
         GLES20.glVertexAttribPointer(attr_position, 3, 5126, false, 0, 0);
         GLES20.glEnableVertexAttribArray(attr_texCoord);
         int[] buffers = new int[1];
         GLES20.glGenBuffers(1, buffers, 0);
         GLES20.glBindBuffer(34962, buffers[0]);
         GLES20.glBufferData(34962, fVtxCoord_buf.limit() * 4, fVtxCoord_buf, 35044);
         GLES20.glVertexAttribPointer(attr_texCoord, 2, 5126, false, 0, 0);
         // Unbinding the array buffer leaves the attribute pointers already recorded in the VAO
         // intact.
         GLES20.glBindBuffer(34962, 0);
         int[] buffers2 = new int[1];
         GLES20.glGenBuffers(1, buffers2, 0);
         // 34963 is GL_ELEMENT_ARRAY_BUFFER; binding it before the VAO is unbound stores it in the
         // VAO, so these two steps must keep this order.
         GLES20.glBindBuffer(34963, buffers2[0]);
         GLES20.glBufferData(34963, iIndex_buf.limit() * 4, iIndex_buf, 35044);
         GLES30.glBindVertexArray(0);
         GLES20.glUniform1i(GLES20.glGetUniformLocation(this.program, "uTex"), 0);
        
         GLES20.glGenTextures(1, this.textures, 0);
         // 3553 is GL_TEXTURE_2D; the texture uses linear filtering for minify and magnify and
         // clamp-to-edge wrapping on both axes, and no mipmaps are built.
         GLES20.glBindTexture(3553, this.textures[0]);
         GLES20.glTexParameterf(3553, 10241, 9729.0f);
         GLES20.glTexParameterf(3553, 10240, 9729.0f);
         GLES20.glTexParameterf(3553, 10242, 33071.0f);
         GLES20.glTexParameterf(3553, 10243, 33071.0f);
         // Uploads the bitmap to level 0 of the bound texture; nothing here recycles the bitmap.
         GLUtils.texImage2D(3553, 0, bitmap, 0);
    }

    public final void calculatePosition(RectF rectf, int width, int height, float scale) {
        RectF rect = this.rect;
        rect.set(rectf);
        // Scale 1 skips the rectangle scaling; any other value also multiplies the coordinates
        // computed below.
        if (scale != 1.0f) {
            c0_2.scaleRectF(rect, scale);
        }
        LiveTextLog.debug("BitmapScaleRender", "calculatePosition rectf = " + rectf);
        // Map the rect from view pixels to normalized device coordinates
        float leftPos = ((rect.left - (((float) width) / 2.0f)) * scale) / (((float) width) / 2.0f);
        float rightPos = ((rect.right - (((float) width) / 2.0f)) * scale) / (((float) width) / 2.0f);
        float topPos = (((((float) height) / 2.0f) - rect.top) * scale) / (((float) height) / 2.0f);
        float bottomPos = (((((float) height) / 2.0f) - rect.bottom) * scale) / (((float) height) / 2.0f);

        // Later calls overwrite the same array in place; the GL buffer keeps the values copied
        // into it in the constructor.
        if (this.vertices == null) {
            this.vertices = new float[]{leftPos, topPos, 0.0f, leftPos, bottomPos, 0.0f, rightPos, bottomPos, 0.0f, rightPos, topPos, 0.0f};
        } else {
            float[] fArr = this.vertices;
            fArr[0] = leftPos;
            fArr[1] = topPos;
            fArr[2] = 0.0f;
            fArr[3] = leftPos;
            fArr[4] = bottomPos;
            fArr[5] = 0.0f;
            fArr[6] = rightPos;
            fArr[7] = bottomPos;
            fArr[8] = 0.0f;
            fArr[9] = rightPos;
            fArr[10] = topPos;
            fArr[11] = 0.0f;
        }
    }
}
