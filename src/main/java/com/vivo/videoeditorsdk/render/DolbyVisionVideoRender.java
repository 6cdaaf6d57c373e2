/*
 * Draws an external YUV texture as a full-viewport quad with OpenGL ES 3, converting limited-range
 * 10-bit YUV to full-range RGB in the fragment shader. The constructor compiles and links the
 * program and fills direct buffers with quad and texture coordinates. onRender then binds the
 * texture to unit 0, sets the transform uniform and draws four vertices. release deletes the
 * shaders and program, and removeTexutre deletes a texture; every call needs the creating GL
 * context current.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLES32;

import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.utils.Logger;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;


public class DolbyVisionVideoRender implements Render {
    public static final int COORDS_PER_VERTEX = 3;
    public static final String TAG = "DolbyVisionVideoRender";
    /**
     * Four corners in strip order (top-left, top-right, bottom-left, bottom-right) spanning clip
     * space, so the quad fills the viewport.
     */
    public static float[] squareCoords = new float[]{-1.f ,  1.f, 0.0f, 1.f,  1.f, 0.0f, -1.f, -1.f, 0.0f, 1.f, -1.f, 0.0f};
    public int naPositionHandle;
    public int naTexCoorHandle;
    /**
     * Bytes per vertex: 3 floats of 4 bytes each, 12 in all.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4;
    private FloatBuffer vertexBuffer;
    /**
     * Texture corners paired one-to-one with squareCoords, three components each; the shader's
     * vec4 input fills in w = 1 before the transform is applied.
     */
    private float[] textureCoords = new float[]{0.0f, 1.0f, 0.0f, 1.f, 1.0f, 0.0f, 0.0f, 0.0f, 0.0f, 1.f, 0.0f, 0.0f};
    private FloatBuffer textureBuffer;
    public int nTextureTransformMatrixHandle;
    public int nMainTextureHandle;
    private final String vertexShaderCode =
        "#version 300 es\n"
        + "layout(location = 0) in vec4 vPosition;\n"
        + "layout(location = 1) in vec4 texBuffer;\n"
        + "out vec2 texCoords;\n"
        + "uniform mat4 camTextureTransform;\n"
        + "void main() {\n"
        + "   texCoords = (camTextureTransform * texBuffer).xy;\n"
        + "   gl_Position = vPosition;\n"
        + "}\n";
    /**
     * The Y2Y sampler returns raw YUV, not RGB. GLSL mat3 is column-major, so after the offsets
     * are removed R = 1.1678 Y + 1.6836 V, G = 1.1678 Y - 0.1879 U - 0.6523 V and B = 1.1678 Y +
     * 2.1481 U. Limited black (Y 0.0625, U and V 0.5) maps to 0, and Y of about 0.919 maps to
     * about 1.0.
     */
    private final String fragmentShaderCode =
        "#version 300 es\n"
        + "#extension GL_OES_EGL_image_external_essl3 : enable\n"
        + "#extension GL_EXT_YUV_target : require\n"
        + "precision mediump float;\n"
        + "out vec4 fragColor;\n"
        + "in vec2 texCoords;\n"
        + "uniform __samplerExternal2DY2YEXT u_Texture;\n"
        + "mat3 limitedYuv2FullRgb10bit = mat3(\n"
        + "    1.167808219, 1.167808219, 1.167808219,\n"
        + "    0.0, -0.187877063, 2.148071652,\n"
        + "    1.683611384, -0.652337331,  0.0);\n"
        + "void main() {\n"
        + "   vec3 originalPixel = texture(u_Texture, texCoords).xyz;\n"
        + "   originalPixel = limitedYuv2FullRgb10bit * (originalPixel - vec3(0.0625f, 0.5f, 0.5f));\n"
        + "   fragColor = vec4(originalPixel, 1.0f);\n"
        + "}\n";
    public int nProgram;
    public int nVertexShaderID;
    public int nFragmentShaderID;

    /**
     * Needs a current GL context; if either shader ID is 0 the rest is skipped and nProgram stays
     * 0, and a GL error after attach or link throws through checkGlError.
     */
    public DolbyVisionVideoRender() {
        this.nVertexShaderID = loadShader(35633, this.vertexShaderCode);
        if (this.nVertexShaderID != 0) {
            this.nFragmentShaderID = loadShader(35632, this.fragmentShaderCode);
            if (this.nFragmentShaderID != 0) {
                this.nProgram = GLES32.glCreateProgram();
                GLES32.glAttachShader(this.nProgram, this.nVertexShaderID);
                checkGlError("glAttachVertexShader: ");
                GLES32.glAttachShader(this.nProgram, this.nFragmentShaderID);
                checkGlError("glAttachFragmentShader: ");
                GLES32.glLinkProgram(this.nProgram);
                checkGlError("glLinkProgram: ");
                this.vertexBuffer = LogHelper.byteBuffer(ByteBuffer.allocateDirect(squareCoords.length * 4));
                // put advances the position, so it is reset to 0 afterwards for GL to read from
                // the first float.
                this.vertexBuffer.put(squareCoords);
                ((Buffer) this.vertexBuffer).position(0);
                this.textureBuffer = LogHelper.byteBuffer(ByteBuffer.allocateDirect(this.textureCoords.length * 4));
                this.textureBuffer.put(this.textureCoords);
                ((Buffer) this.textureBuffer).position(0);
                this.nMainTextureHandle = GLES32.glGetUniformLocation(this.nProgram, "u_Texture");
                this.nTextureTransformMatrixHandle = GLES32.glGetUniformLocation(this.nProgram, "camTextureTransform");
            }
        }
    }

    /**
     * Throws a RuntimeException carrying the hex error code on any GL error, so it only ever
     * returns 0.
     */
    public int checkGlError(String str) {
        int error = GLES20.glGetError();
        if (error != 0) {
            String str2 = new StringBuilder().append(str).append(": glError 0x").append(Integer.toHexString(error)).toString();
            Logger.e(TAG, str2);
            throw new RuntimeException(str2);
        }
        return error;
    }

    /**
     * Returns the ID from glCreateShader, which is 0 when creation fails; the constructor stops on
     * that 0.
     */
    public int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    /**
     * The flags argument is ignored.
     */
    @Override
    public void onRender(int TextureId, float[] TextureMatrix, int nWidth, int nHeight, int flags) {
        onRender(TextureId, TextureMatrix, nWidth, nHeight);
    }

    /**
     * Sets the viewport to the target size and draws the four vertices as a strip covering it.
     */
    public void onRender(int TextureId, float[] TextureMatrix, int nWidth, int nHeight) {
        LogHelper.logVerbose(new StringBuilder().append("onRender texture id ").append(TextureId).append(" size ").append(nWidth).append("x"), nHeight, TAG);
        GLES32.glViewport(0, 0, nWidth, nHeight);
        GLES32.glUseProgram(this.nProgram);
        GLES32.glEnableVertexAttribArray(0);
        GLES32.glVertexAttribPointer(0, COORDS_PER_VERTEX, 5126, false, this.vertexStride, this.vertexBuffer);
        GLES32.glEnableVertexAttribArray(1);
        GLES32.glVertexAttribPointer(1, 3, 5126, false, this.vertexStride, this.textureBuffer);
        GLES32.glActiveTexture(33984);
        checkGlError("glActiveTexture: GL_TEXTURE0: ");
        GLES32.glBindTexture(36197, TextureId);
        checkGlError("glBindTexture: GL_TEXTURE_EXTERNAL_OES: ");
        // Sampler value 0 matches the texture unit activated above.
        GLES32.glUniform1i(this.nMainTextureHandle, 0);
        checkGlError("glGetUniformLocation: texTransformHandle: ");
        GLES32.glUniformMatrix4fv(this.nTextureTransformMatrixHandle, 1, false, TextureMatrix, 0);
        checkGlError("glUniform1i: texTransformHandle: ");
        GLES32.glDrawArrays(5, 0, 4);
        GLES32.glDisableVertexAttribArray(this.naPositionHandle);
        GLES32.glDisableVertexAttribArray(this.naTexCoorHandle);
        // Unbinds the texture and program so later GL users do not inherit them.
        GLES32.glBindTexture(36197, 0);
        GLES32.glUseProgram(0);
    }

    /**
     * Zeroes each ID after deleting it; the context that created them must be current.
     */
    public void release() {
        logging.LogHelper.logIntInfo(new StringBuilder().append("deleting program "), this.nProgram, TAG);
        GLES32.glDeleteShader(this.nVertexShaderID);
        this.nVertexShaderID = 0;
        GLES32.glDeleteShader(this.nFragmentShaderID);
        this.nFragmentShaderID = 0;
        GLES32.glDeleteProgram(this.nProgram);
        this.nProgram = 0;
    }

    /**
     * Deletes the given texture, which this class does not create.
     */
    public void removeTexutre(int TextureId) {
        LogHelper.logInfoWithActionInt("removeTexutre ", TextureId, TAG);
        GLES32.glDeleteTextures(1, new int[]{TextureId}, 0);
    }
}
