/*
 * Applies a colour lookup table to a source texture on the GPU and draws the result as a
 * full-screen quad into the current viewport. The constructor picks a fragment shader for an
 * external OES source or a plain 2D source. It then compiles and links the program, fills the
 * vertex and texture coordinate buffers, and looks up the uniform locations. It also keeps the
 * lookup table's bytes and size. Each onRender call binds the source to unit 0 and the 3D table
 * texture to unit 1, uploading the table on the first render that needs it, and then draws.
 * release deletes the table texture, the shaders and the program.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.utils.CubeLutBuffer;
import com.vivo.videoeditorsdk.utils.Logger;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public class ThreeDimLutRender implements Render {
    public static final String TAG = "ThreeDimLutRender";
    /**
     * Floats per vertex in both arrays. The texture coordinates also use three, and the shader's
     * vec4 inputs get w = 1 for the missing fourth component, so the texture transform's
     * translation column still applies.
     */
    static final int COORDS_PER_VERTEX = 3;
    /**
     * Full-screen quad in clip space, ordered for GL_TRIANGLE_STRIP so that vertices 0-1-2 and
     * 1-2-3 form the two triangles.
     */
    static float squareCoords[] = { -1.0f,  1.0f, 0.0f,   // top left
            1.0f,  1.0f, 0.0f,   // top right
            -1.0f, -1.0f, 0.0f,   // bottom left
            1.0f, -1.0f, 0.0f }; // bottom right

    int nMainTextureHandle;

    int u3DLutSamplerLocation;
    /**
     * Sent as ENABLE_USE_3D_LUT on each render. When false, the shader keeps the sampled pixel
     * (apart from the optional matrix step) and onRender uploads no table texture.
     */
    boolean is3DLutEnable = true;
    int u3DLutSizeHandle;
    int enable3DLutHandle;
    int enableBT709Handle;

    /**
     * Set from the constructor's isExternal and must agree with the shader chosen there: a
     * samplerExternalOES needs the source bound to GL_TEXTURE_EXTERNAL_OES, and a sampler2D needs
     * GL_TEXTURE_2D.
     */
    boolean isExtImage = false;

    /**
     * Bytes between consecutive vertices: 3 floats times 4 bytes = 12.
     */
    private final int vertexStride = COORDS_PER_VERTEX * 4;
    /**
     * Paired with squareCoords in the same order. The top-left corner of the quad samples (0,1)
     * because GL texture space has its origin at the bottom left.
     */
    private float textureCoords[] = {0.0f, 1.0f, 0,   // top left
            1.0f, 1.0f,  0,   // top right
            0.0f, 0.0f,  0,   // bottom left
            1.0f, 0.0f,  0}; // bottom right

    private FloatBuffer vertexBuffer, textureBuffer;
    private boolean isNeedCovertBT709 = false;

    /**
     * Reads and clears one pending GL error and throws a RuntimeException with its hex code if
     * there was one. When it returns normally, the return value is therefore always GL_NO_ERROR.
     */
    public int checkGlError(String op) {
        int error = GLES30.glGetError();

        if(error != GLES30.GL_NO_ERROR) {
            String msg = op+": glError 0x"+Integer.toHexString(error);
            Logger.e(TAG, msg);
            throw new RuntimeException(msg);
        }

        return error;
    }

    public boolean getIs3DLutEnable() {
        return is3DLutEnable;
    }

    public int getLutSize() {
        return mLutSize;
    }

    public int getLutTexture() {
        return mLutTexture;
    }

    /**
     * Creates and compiles a shader and returns its handle; the constructor treats the result as a
     * failure only when it is zero.
     */
    public int loadShader(int type, String shaderCode) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, shaderCode);
        GLES30.glCompileShader(shader);
        return shader;
    }

    @Override
    public void onRender(int srcTextureID, float[] camTextureTransform, int width, int height, int outTextureID) {
        checkGlError("onRender: ");

        Logger.v( TAG,"onRender texture id "+srcTextureID+" size "+width+"x"+height);

        GLES30.glViewport(0, 0, width, height);
        checkGlError("glViewport: ");

        // Every glUniform call below targets the program in use, so this must come before them.
        GLES30.glUseProgram(nProgram);
        checkGlError("glUseProgram: ");

        // Indices 0 and 1 match the layout(location) qualifiers of vPosition and texBuffer in the
        // vertex shader.
        GLES30.glEnableVertexAttribArray(0);
        GLES30.glVertexAttribPointer(0, COORDS_PER_VERTEX, GLES30.GL_FLOAT, false, vertexStride, vertexBuffer);
        checkGlError("glVertexAttribPointer vertexBuffer: ");

        GLES30.glEnableVertexAttribArray(1);
        GLES30.glVertexAttribPointer(1, COORDS_PER_VERTEX, GLES30.GL_FLOAT, false, vertexStride, textureBuffer);
        checkGlError("glVertexAttribPointer textureBuffer: ");

        // The source goes on unit 0 and the table on unit 1. The glUniform1i calls below point
        // u_Texture and lut3dtex at those units.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        checkGlError("glActiveTexture: GL_TEXTURE0: ");

        if(isExtImage) {
            GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, srcTextureID);
            checkGlError("glBindTexture: GL_TEXTURE_EXTERNAL_OES: ");
        } else {
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, srcTextureID);
            checkGlError("glBindTexture: GL_TEXTURE_2D: ");
        }

        GLES30.glUniform1i(nMainTextureHandle, 0);
        checkGlError("glGetUniformLocation: texTransformHandle: ");

        // The 4x4 matrix is read column-major (transpose false) and multiplies each texture
        // coordinate in the vertex shader.
        GLES30.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, camTextureTransform, 0);
        checkGlError( "glUniform1i: texTransformHandle: ");

        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        checkGlError("glActiveTexture: GL_TEXTURE1  ");

        LogUtils.logInfoBuilder(new StringBuilder("is3DLutEnable ").append(is3DLutEnable).append(" mLutTexture "), mLutTexture, TAG);
        // The table texture is uploaded lazily on this render call, while the GL context is
        // current. Once mLutTexture holds a positive ID, later frames skip the upload.
        if(is3DLutEnable && mRgbBuffer != null && mLutTexture <= 0) {
            mLutTexture = GlUtil.generate3DLutTextureID(mRgbBuffer, mLutSize);
        }

        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, mLutTexture);
        checkGlError("glBindTexture: mLutTexture  ");

        GLES30.glUniform1i(u3DLutSamplerLocation, 1);
        checkGlError( "glUniform1i: u3DLutSamplerLocation: ");

        GLES30.glUniform1i(enable3DLutHandle, is3DLutEnable? 1 : 0);

        if (isNeedCovertBT709) {
            GLES30.glUniform1i(enableBT709Handle,1);
        } else {
            GLES30.glUniform1i(enableBT709Handle,0);
        }

        // The shader uses LUT_SIZE to map each channel onto texel centres. For size 33, scale is
        // 32/33 and offset is 0.5/33, so an input of 0 samples at 0.5/33 and an input of 1 samples
        // at 32.5/33, the centres of the first and last texels.
        float floatLutSize = (float) getLutSize();
        GLES30.glUniform1f(u3DLutSizeHandle, floatLutSize);
        // Four vertices as a triangle strip cover the whole viewport.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("glDrawArrays");


        GLES30.glDisableVertexAttribArray(naPositionHandle);
        GLES30.glDisableVertexAttribArray(naTexCoorHandle);


        // Unbinds the textures and the program so that later GL users start from a neutral state.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D, 0);
        GLES30.glUseProgram(0);

    }

    @Override
    public void release() {
        LogUtils.logInfoBuilder(new StringBuilder("deleting program "), nProgram, TAG);

        mRgbBuffer = null;
        vertexBuffer = null;
        textureBuffer = null;

        if(mLutTexture > 0) {
            removeTexutre(mLutTexture);
            // -1 marks "no texture"; the > 0 test here and the <= 0 test in onRender rely on it.
            mLutTexture = -1;
        }

        GLES30.glDeleteShader(nVertexShaderID);
        nVertexShaderID = 0;

        GLES30.glDeleteShader(nFragmentShaderID);
        nFragmentShaderID = 0;

        GLES30.glDeleteProgram(nProgram);
        nProgram = 0;
    }

    /**
     * Deletes a single GL texture by wrapping its ID in a one-element array.
     */
    public void removeTexutre(int texID){
        LogUtils.logInfoValue("removeTexutre ", texID, TAG);
        int textureIds[] = new int[1];
        textureIds[0] = texID;
        GLES30.glDeleteTextures(1, textureIds, 0);
    }

    public void setIs3DLutEnable(boolean enable) {
        is3DLutEnable = enable;
    }

    /**
     * Only stores the size. It reaches the shader as LUT_SIZE on the next onRender and is what the
     * table upload is given alongside mRgbBuffer.
     */
    public void setLutSize(int lutSize) {
        mLutSize = lutSize;
        LogUtils.logInfoValue("setLutSize : ", lutSize, TAG);
    }

    private static final String vertexShaderCode =
            "#version 300 es\n" +
                    "layout(location = 0) in vec4 vPosition;\n" +
                    "layout(location = 1) in vec4 texBuffer;\n" +
                    "out vec2 texCoords;\n" +
                    "uniform mat4 camTextureTransform;\n" +
                    "void main() {\n" +
                    "   texCoords = (camTextureTransform * texBuffer).xy;\n" +
                    "   gl_Position = vPosition;\n" +
                    "}\n";

    private static final String fragmentShaderCode =
            "precision mediump float;\n" +
                    "out vec4 fragColor;\n" +
                    "in vec2 texCoords;\n"+
                    "uniform mediump sampler3D lut3dtex;\n" +
                    "uniform int ENABLE_USE_3D_LUT;\n" +
                    "uniform int ENABLE_BT709;\n" +
                    "uniform float LUT_SIZE;\n" +
                    "void main() {\n" +
                    "   vec4 originalPixel = texture(u_Texture, texCoords);\n"+
                    "   fragColor = originalPixel;\n" +
                    "   if(ENABLE_USE_3D_LUT == 1) {\n"+
                    "       vec3 scale  = vec3((LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE);\n" +
                    "       vec3 offset = vec3(0.5/LUT_SIZE, 0.5/LUT_SIZE, 0.5/LUT_SIZE);\n" +
                    "       fragColor.rgb *= scale;\n" +
                    "       fragColor.rgb += offset;\n" +
                    "       fragColor.rgb = texture(lut3dtex, fragColor.rgb).rgb;\n" +
                    "   }\n" +
                    "   if(ENABLE_BT709 == 1) {\n"+
                    "       mat3 p3tobt709 = mat3(\n" +
                    "       1.11982728000000, -0.0403418400000000, -0.0186765000000000,\n" +
                    "       -0.141059440000000, 1.03351064000000, -0.0819336400000000,\n" +
                    "       0.0213774000000000, 0.00691316000000000, 1.10063664000000);\n" +
                    "       fragColor.rgb =  p3tobt709 * fragColor.rgb;" +
                    "   }\n" +
                    "}\n";

    /**
     * Fragment shader for a plain 2D source. It samples the pixel, optionally remaps its RGB
     * through the 3D table, then optionally multiplies RGB by the fixed 3x3 matrix; alpha passes
     * through untouched.
     */
    final String ImageFramegmentShader =
            "#version 300 es\n" +
                    "uniform sampler2D u_Texture;\n" +
                    "precision mediump float;\n" +
                    "out vec4 fragColor;\n" +
                    "in vec2 texCoords;\n"+
                    "uniform mediump sampler3D lut3dtex;\n" +
                    "uniform int ENABLE_USE_3D_LUT;\n" +
                    "uniform int ENABLE_BT709;\n" +
                    "uniform float LUT_SIZE;\n" +
                    "void main() {\n" +
                    "   vec4 originalPixel = texture(u_Texture, texCoords);\n"+
                    "   fragColor = originalPixel;\n" +
                    "   if(ENABLE_USE_3D_LUT == 1) {\n"+
                    "       vec3 scale  = vec3((LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE);\n" +
                    "       vec3 offset = vec3(0.5/LUT_SIZE, 0.5/LUT_SIZE, 0.5/LUT_SIZE);\n" +
                    "       fragColor.rgb *= scale;\n" +
                    "       fragColor.rgb += offset;\n" +
                    "       fragColor.rgb = texture(lut3dtex, fragColor.rgb).rgb;\n" +
                    "   }\n" +
                    "   if(ENABLE_BT709 == 1) {\n"+
                    "       mat3 p3tobt709 = mat3(\n" +
                    "       1.11982728000000, -0.0403418400000000, -0.0186765000000000,\n" +
                    "       -0.141059440000000, 1.03351064000000, -0.0819336400000000,\n" +
                    "       0.0213774000000000, 0.00691316000000000, 1.10063664000000);\n" +
                    "       fragColor.rgb =  p3tobt709 * fragColor.rgb;" +
                    "   }\n" +
                    "}\n";

    /**
     * Same steps as ImageFramegmentShader, but it samples through samplerExternalOES, which needs
     * the external image extensions declared at its top.
     */
    final String VideoFramegmentShader =
            "#version 300 es\n" +
                    "#extension GL_OES_EGL_image_external : require\n" +
                    "#extension GL_OES_EGL_image_external_essl3 : enable\n" +
                    "uniform samplerExternalOES u_Texture;\n" +
                    "precision mediump float;\n" +
                    "out vec4 fragColor;\n" +
                    "in vec2 texCoords;\n"+
                    "uniform mediump sampler3D lut3dtex;\n" +
                    "uniform int ENABLE_USE_3D_LUT;\n" +
                    "uniform int ENABLE_BT709;\n" +
                    "uniform float LUT_SIZE;\n" +
                    "void main() {\n" +
                    "   vec4 originalPixel = texture(u_Texture, texCoords);\n"+
                    "   fragColor = originalPixel;\n" +
                    "   if(ENABLE_USE_3D_LUT == 1) {\n"+
                    "       vec3 scale  = vec3((LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE);\n" +
                    "       vec3 offset = vec3(0.5/LUT_SIZE, 0.5/LUT_SIZE, 0.5/LUT_SIZE);\n" +
                    "       fragColor.rgb *= scale;\n" +
                    "       fragColor.rgb += offset;\n" +
                    "       fragColor.rgb = texture(lut3dtex, fragColor.rgb).rgb;\n" +
                    "   }\n" +
                    "   if(ENABLE_BT709 == 1) {\n"+
                    "       mat3 p3tobt709 = mat3(\n" +
                    "       1.11982728000000, -0.0403418400000000, -0.0186765000000000,\n" +
                    "       -0.141059440000000, 1.03351064000000, -0.0819336400000000,\n" +
                    "       0.0213774000000000, 0.00691316000000000, 1.10063664000000);\n" +
                    "       fragColor.rgb =  p3tobt709 * fragColor.rgb;" +
                    "   }\n" +
                    "}\n";

    int nProgram;
    /**
     * Edge length of the cubic table; it stays 0 until setLutSize is called.
     */
    int mLutSize = 0;
    /**
     * Stays -1 until onRender uploads the table.
     */
    int mLutTexture = -1;
    /**
     * Table bytes taken from the CubeLutBuffer and kept for the upload in onRender; release clears
     * them.
     */
    ByteBuffer mRgbBuffer = null;

    int naPositionHandle;
    int naTexCoorHandle;

    int nTextureTransformMatrixHandle;

    /**
     * Kept so that release can delete them; they stay 0 if the constructor stops early.
     */
    int nVertexShaderID, nFragmentShaderID;

    /**
     * Builds a renderer without the colour matrix step.
     */
    public ThreeDimLutRender(CubeLutBuffer lutBuffer, boolean isExternal) {
        this(lutBuffer, isExternal, false);
    }

    /**
     * Needs a GL context current on the calling thread, since it compiles and links immediately.
     * If either shader handle is zero it returns early, leaving nProgram at 0 and the coordinate
     * buffers null. A null lutBuffer leaves mRgbBuffer null, so onRender never uploads a table
     * even when the table is enabled.
     */
    public ThreeDimLutRender(CubeLutBuffer lutBuffer, boolean isExternal, boolean isNeedCovertBT709) {
        String frameShader =
                isExternal ? VideoFramegmentShader : ImageFramegmentShader;

        isExtImage = isExternal;
        this.isNeedCovertBT709 = isNeedCovertBT709;

        nVertexShaderID = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        if(nVertexShaderID == 0)
            return;

        nFragmentShaderID = loadShader(GLES30.GL_FRAGMENT_SHADER, frameShader);
        if(nFragmentShaderID == 0)
            return;

        // create empty OpenGL ES Program
        nProgram = GLES30.glCreateProgram();

        // add the vertex shader to program
        GLES30.glAttachShader(nProgram, nVertexShaderID);
        checkGlError("glAttachVertexShader: ");

        // add the fragment shader to program
        GLES30.glAttachShader(nProgram, nFragmentShaderID);
        checkGlError("glAttachFragmentShader: ");

        // creates OpenGL ES program executables
        GLES30.glLinkProgram(nProgram);
        checkGlError("glLinkProgram: ");


        // initialize vertex byte buffer for shape coordinates
        // (number of coordinate values * 4 bytes per float)
        vertexBuffer = ByteBuffer.allocateDirect(squareCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        vertexBuffer.put(squareCoords);// add the coordinates to the FloatBuffer
        // Rewinds so that GL reads from the first float.
        vertexBuffer.position(0);

        textureBuffer = ByteBuffer.allocateDirect(textureCoords.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);


        nMainTextureHandle = GLES30.glGetUniformLocation(nProgram, "u_Texture");
        checkGlError("nMainTextureHandle: ");

        nTextureTransformMatrixHandle = GLES30.glGetUniformLocation(nProgram, "camTextureTransform");
        checkGlError("nTextureTransformMatrixHandle: ");

        u3DLutSamplerLocation = GLES30.glGetUniformLocation(nProgram, "lut3dtex");
        u3DLutSizeHandle = GLES30.glGetUniformLocation(nProgram, "LUT_SIZE");
        enable3DLutHandle = GLES30.glGetUniformLocation(nProgram, "ENABLE_USE_3D_LUT");
        enableBT709Handle = GLES30.glGetUniformLocation(nProgram, "ENABLE_BT709");
        checkGlError("3dlut points: ");

        // Only the buffer reference and the size are taken here; the GL texture is created in
        // onRender.
        if(lutBuffer != null) {
            mRgbBuffer = lutBuffer.rgbBuffer;

            setLutSize(lutBuffer.size);
        }
    }
}
