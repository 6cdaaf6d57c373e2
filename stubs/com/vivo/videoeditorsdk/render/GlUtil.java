// Stands in for the vendor video editor SDK's com.vivo.videoeditorsdk.render.GlUtil: OpenGL ES
// helpers for shaders, programs, textures and read-back, on the current GL context.
package com.vivo.videoeditorsdk.render;

import android.graphics.Bitmap;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.GLES30;
import android.opengl.GLUtils;
import android.util.Log;
import android.util.Pair;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public final class GlUtil {
    private static final String TAG = "GlUtil";

    private GlUtil() {
    }

    /** Logs every pending GL error, naming the operation that raised it. */
    public static void checkGlError(String op) {
        int error;
        while ((error = GLES20.glGetError()) != GLES20.GL_NO_ERROR) {
            Log.e(TAG, op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    public static void checkLocation(int location, String label) {
        if (location < 0) {
            Log.e(TAG, "Unable to locate '" + label + "' in program");
        }
    }

    /** Compiles a shader of the type; 0 when it does not compile. */
    public static int loadShader(int shaderType, String source) {
        int shader = GLES20.glCreateShader(shaderType);
        checkGlError("glCreateShader type=" + shaderType);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e(TAG, "Could not compile shader " + shaderType + ": " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }

    /** Links a program of the two compiled shaders; 0 when it does not link. */
    public static int createProgram(int vertexShader, int fragmentShader) {
        int program = GLES20.glCreateProgram();
        checkGlError("glCreateProgram");
        if (program == 0) {
            return 0;
        }
        GLES20.glAttachShader(program, vertexShader);
        GLES20.glAttachShader(program, fragmentShader);
        GLES20.glLinkProgram(program);
        int[] linkStatus = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, linkStatus, 0);
        if (linkStatus[0] != GLES20.GL_TRUE) {
            Log.e(TAG, "Could not link program: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    /** Compiles both shader sources and links them; 0 when either fails. */
    public static int createProgram(String vertexSource, String fragmentSource) {
        int vertexShader = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragmentShader = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (vertexShader == 0 || fragmentShader == 0) {
            return 0;
        }
        return createProgram(vertexShader, fragmentShader);
    }

    public static FloatBuffer createFloatBuffer(float[] coords) {
        FloatBuffer buffer = ByteBuffer.allocateDirect(coords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(coords);
        buffer.position(0);
        return buffer;
    }

    public static FloatBuffer byteBufferToFloatBuffer(ByteBuffer byteBuffer) {
        ByteBuffer source = byteBuffer.duplicate().order(ByteOrder.nativeOrder());
        source.position(0);
        return source.asFloatBuffer();
    }

    private static void setParameters(int target, int filter) {
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MIN_FILTER, filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_MAG_FILTER, filter);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(target, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
    }

    /** Gives the texture (of the target) empty RGBA storage of the size. */
    public static void initTexture(int width, int height, int textureId, int target) {
        GLES20.glBindTexture(target, textureId);
        setParameters(target, GLES20.GL_LINEAR);
        GLES20.glTexImage2D(target, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glBindTexture(target, 0);
        checkGlError("initTexture");
    }

    /** Generates textures of the target into textureIds, each with empty RGBA storage of the size. */
    public static void initTexture(int width, int height, int[] textureIds, int target) {
        GLES20.glGenTextures(textureIds.length, textureIds, 0);
        for (int textureId : textureIds) {
            initTexture(width, height, textureId, target);
        }
    }

    /** A 2D texture holding the bitmap. */
    public static int initTexture(Bitmap bitmap) {
        return initTexture(bitmap, false);
    }

    /** A 2D texture holding the bitmap, with mipmap levels when mipmap is set. */
    public static int initTexture(Bitmap bitmap, boolean mipmap) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[0]);
        setParameters(GLES20.GL_TEXTURE_2D, GLES20.GL_LINEAR);
        if (mipmap) {
            GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR_MIPMAP_LINEAR);
        }
        GLUtils.texImage2D(GLES20.GL_TEXTURE_2D, 0, bitmap, 0);
        if (mipmap) {
            GLES20.glGenerateMipmap(GLES20.GL_TEXTURE_2D);
        }
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        checkGlError("initTexture bitmap");
        return textures[0];
    }

    /** Generates textures into textureIds, each with empty RGBA storage of the size. */
    public static void initTextures(int width, int height, int[] textureIds) {
        GLES20.glGenTextures(textureIds.length, textureIds, 0);
        for (int textureId : textureIds) {
            initTexture(width, height, textureId, GLES20.GL_TEXTURE_2D);
        }
    }

    public static int createTexture2D(int width, int height) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        initTexture(width, height, textures[0], GLES20.GL_TEXTURE_2D);
        return textures[0];
    }

    /** An external (OES) texture for a decoder or camera surface, filtered linearly or by nearest. */
    public static int createOESTexture(boolean linear) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textures[0]);
        setParameters(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, linear ? GLES20.GL_LINEAR : GLES20.GL_NEAREST);
        GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        checkGlError("createOESTexture");
        return textures[0];
    }

    public static int createOESTexture() {
        return createOESTexture(true);
    }

    public static int createOesTexture() {
        return createOESTexture(true);
    }

    /** Deletes the texture; ids of 0 or less stand for no texture. */
    public static void removeTexutre(int textureId) {
        if (textureId > 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
        }
    }

    /** A 3D texture of lutSize cubed RGB float entries, for colour look-up. */
    public static int generate3DLutTextureID(ByteBuffer rgbBuffer, int lutSize) {
        if (rgbBuffer == null || lutSize <= 0) {
            return -1;
        }
        return upload3DLut(rgbBuffer.duplicate().order(ByteOrder.nativeOrder()).position(0), lutSize);
    }

    /** The same for a float buffer and its size; gives the texture id and the size. */
    public static Pair<Integer, Integer> generate3DLutTextureID(Pair<FloatBuffer, Integer> lut) {
        if (lut == null || lut.first == null || lut.second == null || lut.second <= 0) {
            return new Pair<>(-1, 0);
        }
        lut.first.position(0);
        return new Pair<>(upload3DLut(lut.first, lut.second), lut.second);
    }

    private static int upload3DLut(java.nio.Buffer data, int lutSize) {
        int[] textures = new int[1];
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, textures[0]);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES30.GL_TEXTURE_3D, GLES30.GL_TEXTURE_WRAP_R, GLES20.GL_CLAMP_TO_EDGE);
        GLES30.glTexImage3D(GLES30.GL_TEXTURE_3D, 0, GLES30.GL_RGB16F, lutSize, lutSize, lutSize, 0, GLES20.GL_RGB, GLES20.GL_FLOAT, data);
        GLES20.glBindTexture(GLES30.GL_TEXTURE_3D, 0);
        checkGlError("generate3DLutTextureID");
        return textures[0];
    }

    /** Reads the 2D texture's RGBA pixels into buffer from offset on, upside down when flip. */
    public static void textureToByteBuffer(int textureId, int width, int height, boolean flip, int offset, ByteBuffer buffer) {
        int[] frameBuffer = new int[1];
        GLES20.glGenFramebuffers(1, frameBuffer, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, textureId, 0);
        buffer.position(offset);
        GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, buffer);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
        checkGlError("textureToByteBuffer");
        if (flip) {
            int rowBytes = width * 4;
            byte[] top = new byte[rowBytes];
            byte[] bottom = new byte[rowBytes];
            for (int row = 0; row < height / 2; row++) {
                int a = offset + row * rowBytes;
                int b = offset + (height - 1 - row) * rowBytes;
                buffer.position(a);
                buffer.get(top);
                buffer.position(b);
                buffer.get(bottom);
                buffer.position(a);
                buffer.put(bottom);
                buffer.position(b);
                buffer.put(top);
            }
        }
        buffer.position(offset);
    }

    /** The 2D texture as a bitmap, in GL's row order (bottom up) or upside down when flip. */
    public static Bitmap textureToBitmap(int textureId, int width, int height, boolean flip) {
        ByteBuffer buffer = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
        textureToByteBuffer(textureId, width, height, flip, 0, buffer);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.copyPixelsFromBuffer(buffer);
        return bitmap;
    }
}
