/*
 * Draws one full-screen quad from a 2D or external OES texture, and in the fragment shader can
 * remap each pixel through a 3D lookup table and then a fixed 3x3 colour matrix. The constructor
 * makes GL calls, so it needs a current GLES 3.0 context. It compiles and links the program,
 * caches uniform locations and reads the table file, whose first float is the cube edge length.
 * onRender uses texture unit 0 for the source image and unit 1 for the table, and builds the 3D
 * table texture on the first draw that needs it. release deletes the program, shaders and table
 * texture.
 */
package com.vivo.videoeditorsdk.render.log;

import android.opengl.GLES11Ext;
import android.opengl.GLES30;
import android.util.Log;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.Render;
import com.vivo.videoeditorsdk.utils.BufferUtil;
import com.vivo.videoeditorsdk.utils.FileUtil;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.videoeditor.VideoEditorConfig;
import com.vivo.videoeffect.FileUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import wallpaper2.MiscHelpers;

public class LogCubeLutRender implements Render {
    public static final String TAG = "LogCubeLutRender";
    /**
     * Clip-space corners in triangle-strip order (top-left, top-right, bottom-left, bottom-right),
     * three floats each, so four vertices cover the whole viewport as two triangles.
     */
    static float squareCoords[] = {
            -1.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            -1.0f, -1.0f, 0.0f,
            1.0f, -1.0f, 0.0f};
    /**
     * This one flag chooses both the fragment shader built in the constructor and the texture
     * target bound in onRender, so the sampler type and the bound texture always agree.
     */
    boolean isExtImage = false;
    /**
     * In the LUT branch each channel is scaled by (N-1)/N and offset by 0.5/N, so 0 and 1 land on
     * the centres of the first and last texels rather than the cube's outer faces. For N = 33, 0
     * maps to 0.5/33 ≈ 0.0152 and 1 maps to 32.5/33 ≈ 0.9848. The matrix step runs after the
     * lookup, and GLSL fills a mat3 column by column, so each listed group of three values is one
     * column.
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
                    "   vec4 originalPixel = texture(u_Texture, texCoords);\n" +
                    "   fragColor = originalPixel;\n" +
                    "   if(ENABLE_USE_3D_LUT == 1) {\n" +
                    "       vec3 scale  = vec3((LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE);\n" +
                    "       vec3 offset = vec3(0.5/LUT_SIZE, 0.5/LUT_SIZE, 0.5/LUT_SIZE);\n" +
                    "       fragColor.rgb *= scale;\n" +
                    "       fragColor.rgb += offset;\n" +
                    "       fragColor.rgb = texture(lut3dtex, fragColor.rgb).rgb;\n" +
                    "   }\n" +
                    "   if(ENABLE_BT709 == 1) {\n" +
                    "       mat3 p3tobt709 = mat3(\n" +
                    "       1.11982728000000, -0.0403418400000000, -0.0186765000000000,\n" +
                    "       -0.141059440000000, 1.03351064000000, -0.0819336400000000,\n" +
                    "       0.0213774000000000, 0.00691316000000000, 1.10063664000000);\n" +
                    "       fragColor.rgb =  p3tobt709 * fragColor.rgb;   }\n" +
                    "}\n";

    /**
     * Same colour math as the 2D shader, but it samples a samplerExternalOES, which needs the OES
     * external-image extensions; any change to the math has to be made in both strings.
     */
    final String VideoFramegmentShader =
            "#version 300 es\n"+
            "#extension GL_OES_EGL_image_external : require\n" +
            "#extension GL_OES_EGL_image_external_essl3 : enable\n" +
            "uniform samplerExternalOES u_Texture;\n" +
            "precision mediump float;\n" +
            "out vec4 fragColor;\n" +
            "in vec2 texCoords;\n" +
            "uniform mediump sampler3D lut3dtex;\n" +
            "uniform int ENABLE_USE_3D_LUT;\n" +
            "uniform int ENABLE_BT709;\n" +
            "uniform float LUT_SIZE;\n" +
            "void main() {\n" +
            "   vec4 originalPixel = texture(u_Texture, texCoords);\n" +
            "   fragColor = originalPixel;\n" +
            "   if(ENABLE_USE_3D_LUT == 1) {\n" +
            "       vec3 scale  = vec3((LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE);\n" +
            "       vec3 offset = vec3(0.5/LUT_SIZE, 0.5/LUT_SIZE, 0.5/LUT_SIZE);\n" +
            "       fragColor.rgb *= scale;\n" +
            "       fragColor.rgb += offset;\n" +
            "       fragColor.rgb = texture(lut3dtex, fragColor.rgb).rgb;\n" +
            "   }\n" +
            "   if(ENABLE_BT709 == 1) {\n" +
            "       mat3 p3tobt709 = mat3(\n" +
            "       1.11982728000000, -0.0403418400000000, -0.0186765000000000,\n" +
            "       -0.141059440000000, 1.03351064000000, -0.0819336400000000,\n" +
            "       0.0213774000000000, 0.00691316000000000, 1.10063664000000);\n" +
            "       fragColor.rgb =  p3tobt709 * fragColor.rgb;   }\n" +
            "}\n";

    /**
     * Locations 0 and 1 are fixed by layout qualifiers and match the attribute indices onRender
     * enables. texBuffer is a vec4 fed three floats per vertex, so GL supplies w = 1 and the
     * translation part of camTextureTransform still applies.
     */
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

    /**
     * Read on every draw: it sets the ENABLE_USE_3D_LUT uniform and decides whether the table
     * texture is built on demand.
     */
    boolean is3DLutEnable = true;// 是否用3D LUT 处理
    /**
     * Holds the raw table file; the constructor consumes its first float, so the buffer reaches
     * the texture builder positioned just past that size header.
     */
    ByteBuffer mRgbBuffer = null;// LUT 文件处理的
    /**
     * -1 means not built yet; onRender builds the texture while this is 0 or less, and release
     * resets it to -1.
     */
    int mLutTexture = -1; // LUT 转换成 Texture

    /**
     * Edge length N, used both for the LUT_SIZE uniform and for building the table texture.
     */
    int mLutSize = 0;

    private static final String fragmentShaderCode = ""+
            "precision mediump float;\n" +
            "out vec4 fragColor;\n" +
            "in vec2 texCoords;\n" +
            "uniform mediump sampler3D lut3dtex;\n" +
            "uniform int ENABLE_USE_3D_LUT;\n" +
            "uniform int ENABLE_BT709;\n" +
            "uniform float LUT_SIZE;\n" +
            "void main() {\n" +
            "   vec4 originalPixel = texture(u_Texture, texCoords);\n" +
            "   fragColor = originalPixel;\n" +
            "   if(ENABLE_USE_3D_LUT == 1) {\n" +
            "       vec3 scale  = vec3((LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE, (LUT_SIZE-1.0f)/LUT_SIZE);\n" +
            "       vec3 offset = vec3(0.5/LUT_SIZE, 0.5/LUT_SIZE, 0.5/LUT_SIZE);\n" +
            "       fragColor.rgb *= scale;\n" +
            "       fragColor.rgb += offset;\n" +
            "       fragColor.rgb = texture(lut3dtex, fragColor.rgb).rgb;\n" +
            "   }\n" +
            "   if(ENABLE_BT709 == 1) {\n" +
            "       mat3 p3tobt709 = mat3(\n" +
            "       1.11982728000000, -0.0403418400000000, -0.0186765000000000,\n" +
            "       -0.141059440000000, 1.03351064000000, -0.0819336400000000,\n" +
            "       0.0213774000000000, 0.00691316000000000, 1.10063664000000);\n" +
            "       fragColor.rgb =  p3tobt709 * fragColor.rgb;   }\n" +
            "}\n";

    /**
     * Fixed at construction; sent as the ENABLE_BT709 uniform on every draw.
     */
    private boolean isNeedCovertBT709 = false;

    /**
     * These stay 0 if the constructor returns early, and release zeroes them again.
     */
    int nProgram, nVertexShaderID, nFragmentShaderID;

    /**
     * Cached once after linking; per the GL rules a name the linked program lacks yields -1, and
     * glUniform calls on location -1 are ignored.
     */
    int nMainTextureHandle;
    int nTextureTransformMatrixHandle;
    int u3DLutSamplerLocation;
    int u3DLutSizeHandle;
    int enable3DLutHandle; // 是否启用的
    int enableBT709Handle;
    int naPositionHandle;
    int naTexCoorHandle;
    private FloatBuffer vertexBuffer, textureBuffer;
    /**
     * Paired with squareCoords by index: v is 1 on the top row and 0 on the bottom row, before
     * camTextureTransform is applied.
     */
    private float textureCoords[] = {
            0.0f, 1.0f, 0.0f,
            1.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f,
            1.0f, 0.0f, 0.0f};

    /**
     * Constructor
     * @param cubeLutBufferPath lut文件路径
     * @param isExtImage 是否是外部renderTextureId
     */
    public LogCubeLutRender(String cubeLutBufferPath, boolean isExtImage) {
        // Delegates with the colour-matrix step turned off.
        this(cubeLutBufferPath, isExtImage, false);
    }
    /**
     * Constructor
     * @param cubeLutBufferPath lut文件路径
     * @param isExtImage 是否是外部renderTextureId
     */
    public LogCubeLutRender(String cubeLutBufferPath, boolean isExtImage, boolean needCovertBT709) {
        // Passing a Throwable attaches the caller's stack trace to the log entry, showing where
        // this renderer was created.
        Log.d(TAG, "LogCubeLutRender() called with: cubeLutBufferPath = [" + cubeLutBufferPath + "], isExtImage = [" + isExtImage + "], needCovertBT709 = [" + needCovertBT709 + "]", new Throwable());
        this.isExtImage = isExtImage;
        this.isNeedCovertBT709 = needCovertBT709;
        nVertexShaderID = loadShader(GLES30.GL_VERTEX_SHADER, vertexShaderCode);
        // glCreateShader returns 0 only when no shader object could be created. On this early
        // return the program, buffers and table are left unset, and compile errors are not
        // detected at this point.
        if (nVertexShaderID == 0) {
            return;
        }

        // The sampler type in the chosen source must match the target onRender binds: sampler2D
        // for ordinary textures, samplerExternalOES for external ones.
        String textureShader = !isExtImage ? ImageFramegmentShader : VideoFramegmentShader;
        nFragmentShaderID = loadShader(GLES30.GL_FRAGMENT_SHADER, textureShader);
        if (nFragmentShaderID == 0) {
            return;
        }

        nProgram = GLES30.glCreateProgram();
        GLES30.glAttachShader(nProgram, nVertexShaderID);
        // Each check throws a RuntimeException on the first pending GL error, which aborts
        // construction.
        checkGlError("glAttachVertexShader: ");
        GLES30.glAttachShader(nProgram, nFragmentShaderID);
        checkGlError("glAttachFragmentShader: ");
        GLES30.glLinkProgram(nProgram);
        checkGlError("glLinkProgram: ");

        // Android's glVertexAttribPointer reads from a direct buffer at draw time. At 4 bytes per
        // float, 12 floats take 48 bytes, and rewinding to 0 makes GL start at the first vertex.
        vertexBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(squareCoords.length * 4));
        vertexBuffer.put(squareCoords);
        vertexBuffer.position(0);

        textureBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(textureCoords.length * 4));
        textureBuffer.put(textureCoords);
        textureBuffer.position(0);

        // Uniform locations are queried only after glLinkProgram because they exist only in a
        // linked program.
        nMainTextureHandle = GLES30.glGetUniformLocation(nProgram, "u_Texture");
        checkGlError("nMainTextureHandle: ");

        nTextureTransformMatrixHandle = GLES30.glGetUniformLocation(nProgram, "camTextureTransform");
        checkGlError("nTextureTransformMatrixHandle: ");

        u3DLutSamplerLocation = GLES30.glGetUniformLocation(nProgram, "lut3dtex");
        u3DLutSizeHandle =  GLES30.glGetUniformLocation(nProgram, "LUT_SIZE");
        enable3DLutHandle = GLES30.glGetUniformLocation(nProgram, "ENABLE_USE_3D_LUT"); // 是否开启 3D Lut
        enableBT709Handle = GLES30.glGetUniformLocation(nProgram, "ENABLE_BT709");
        checkGlError("3dlut points: ");
        // Asset paths are read through the app context with their asset prefix stripped; any other
        // string is read as a file path.
        if(FileUtil.isAssetPath(cubeLutBufferPath)){
            mRgbBuffer = BufferUtil.readAssetToByteBuffer(VideoEditorConfig.getContext(), FileUtils.getNoPreAssetPath(cubeLutBufferPath));
        } else {
            mRgbBuffer = BufferUtil.readBufferFromFile(cubeLutBufferPath);
        }
        // The first float is the edge length truncated to int, so 33.0f gives 33. getFloat also
        // moves the buffer 4 bytes past that header, and if reading produced no buffer this call
        // throws.
        setLutSize((int) mRgbBuffer.getFloat());
    }

    /**
     * re GL_NO_ERROR :0x0
     */
    public int checkGlError(String op) {
        // Because the loop throws on the first error it can only return GL_NO_ERROR; any further
        // queued errors remain for the next glGetError call.
        int error = GLES30.GL_NO_ERROR;
        while ((error = GLES30.glGetError()) != GLES30.GL_NO_ERROR) {
            String msg = op + ": glError 0x" + Integer.toHexString(error);
            Logger.e(TAG, msg);
            throw new RuntimeException(msg);
        }
        return error;
    }

    /**
     * 获取 是否 启用 3Dlut
     * @return true 启用
     */
    public boolean getIs3DLutEnable() {
        return is3DLutEnable;
    }

    /**
     * 获取查找表的长度的
     * @return 查找表 LUT Size
     */
    public int getLutSize() {
        return mLutSize;
    }

    /**
     * 获取 LUT 绑定的 TextureID
     * @return LUT 绑定的 TextureID
     */
    public int getLutTexture() {
        return mLutTexture;
    }

    /**
     * 加载 着色器(shader)
     * @param nType GL_VERTEX_SHADER : 顶点着色器，GL_FRAGMENT_SHADER：像素着色器
     * @param source 着色器源码
     * @return 着色器ID
     */
    public int loadShader(int nType, String source) {
        // Only creates and compiles the shader; compile status is never queried, so a nonzero ID
        // does not mean the source compiled.
        int nShaderID = GLES30.glCreateShader(nType);
        GLES30.glShaderSource(nShaderID, source);
        GLES30.glCompileShader(nShaderID);
        return nShaderID;
    }

    /**
     * 每帧的渲染函数
     * @param renderTexutreId 渲染纹理ID
     * @param texTransform  透视矫正矩阵   4 * 4 浮点数组
     * @param width 图片宽度
     * @param height 图片高度
     * @param nDepth Z轴深度
     */
    @Override
    public void onRender(int renderTexutreId, float[] texTransform, int width, int height, int nDepth) {
        // Throws if earlier GL work left an error pending, so a failure elsewhere surfaces before
        // this renderer changes any state.
        checkGlError("onRender: ");
        Logger.v(TAG, "onRender texture id " + renderTexutreId + " size " + width + "x" + height);

        // The quad fills the whole width x height viewport, starting at the target's lower-left
        // corner.
        GLES30.glViewport(0, 0, width, height);
        checkGlError("glViewport: ");

        GLES30.glUseProgram(nProgram);
        checkGlError("glUseProgram: ");

        GLES30.glEnableVertexAttribArray(0);
        // Stride 3 * 4 = 12 bytes, for three packed floats per vertex; indices 0 and 1 are the
        // layout locations in the vertex shader.
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 3 * 4, vertexBuffer);
        checkGlError("glVertexAttribPointer vertexBuffer: ");

        GLES30.glEnableVertexAttribArray(1);
        GLES30.glVertexAttribPointer(1, 3, GLES30.GL_FLOAT, false, 3 * 4, textureBuffer);
        checkGlError("glVertexAttribPointer textureBuffer: ");

        GLES30.glActiveTexture(GLES30.GL_TEXTURE0); // 激活 0号 空间
        checkGlError("glActiveTexture: GL_TEXTURE0: ");
        // The bind target follows the same flag that chose the shader's sampler type.
        if (isExtImage) {
            GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, renderTexutreId);   //激活 0号空间中的Texture
            checkGlError("glBindTexture: GL_TEXTURE_EXTERNAL_OES: ");
        } else {
            GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, renderTexutreId);   //激活 0号空间中的Texture
            checkGlError("glBindTexture: GL_TEXTURE_2D: ");
        }

        GLES30.glUniform1i(nMainTextureHandle, 0); //将 0 关联到名称为 nMainTextureHandle 在Shader中的全局 sampler2D 或者 samplerOES 变量
        checkGlError("glGetUniformLocation: texTransformHandle: ");

        //设置 4x4 的矩阵和 Shader 关联
        GLES30.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, texTransform, 0);
        // The matrix was read as 16 column-major floats from index 0 of texTransform, since
        // transpose is false.
        checkGlError("glUniform1i: texTransformHandle: ");

        // 激活 3Dlut
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1); // 激活 1号 空间 (0号为默认纹理,1号就是LUT Texture了)
        checkGlError("glActiveTexture: GL_TEXTURE1  ");
        LogUtils.logInfoBuilder(new StringBuilder("is3DLutEnable ").append(is3DLutEnable).append(" mLutTexture "), mLutTexture, TAG);
        // The table texture is built here, on the first draw with the table enabled, and reused
        // until release. A later setLutSize does not rebuild it, because mLutTexture is then above
        // 0.
        if(is3DLutEnable && mRgbBuffer != null && mLutTexture <= 0){
            mLutTexture = GlUtil.generate3DLutTextureID(mRgbBuffer, mLutSize);
        }
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D,mLutTexture);
        checkGlError("glBindTexture: mLutTexture  ");

        GLES30.glUniform1i(u3DLutSamplerLocation, 1);   // 因为激活了1号空间了,所以这里用1
        checkGlError("glUniform1i: u3DLutSamplerLocation: ");

        // The flags are sent as ints because the shader compares each ENABLE_ value with 1.
        GLES30.glUniform1i(enable3DLutHandle, is3DLutEnable ? 1 : 0);
        GLES30.glUniform1i(enableBT709Handle, isNeedCovertBT709 ? 1 : 0);
        // LUT Dimension (立方体的长宽高)
        float lutSize = getLutSize();
        GLES30.glUniform1f(u3DLutSizeHandle, lutSize);

        // Four vertices drawn as a strip give two triangles that cover the viewport.
        GLES30.glDrawArrays(GLES30.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("glDrawArrays");

        GLES30.glDisableVertexAttribArray(naPositionHandle);
        GLES30.glDisableVertexAttribArray(naTexCoorHandle);
        // Unbinds both units and the program after drawing; unit 1 is the active texture unit when
        // this returns.
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE1);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_3D,0);
        GLES30.glUseProgram(0);
    }

    /**
     * 释放渲染器
     */
    @Override
    public void release() {
        LogUtils.logInfoBuilder(new StringBuilder("deleting program "), nProgram, TAG);
        mRgbBuffer = null;
        vertexBuffer = null;
        textureBuffer = null;
        // Only a built texture is deleted. Resetting it to -1 and zeroing the IDs below makes a
        // second release call harmless, because GL ignores deleting shader or program 0.
        if(mLutTexture > 0) {
            removeTexutre(mLutTexture);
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
     * 清除纹理(主要清除 绑定的LUT Texture)
     * @param textureID textureID
     */
    public void removeTexutre(int textureID) {
        LogUtils.logInfoValue("removeTexutre ", textureID, TAG);
        // glDeleteTextures takes an array, so the single ID is wrapped in a one-element array.
        int[] textures = new int[1];
        textures[0] = textureID;
        GLES30.glDeleteTextures(1, textures, 0);
    }

    /**
     * 设置是否开启 3DLut
     * @param enable3DLut 是否启用3dlut
     */
    public void setIs3DLutEnable(boolean enable3DLut) {
        // Takes effect on the next onRender; enabling it after a disabled start builds the table
        // texture on that draw, as long as the file buffer still exists.
        is3DLutEnable = enable3DLut;
    }

    /**
     * 赋值查找表的长度(Lut Size)
     * @param lutSize  查找表的长度(Lut Size)
     */
    public void setLutSize(int lutSize) {
        // Only stores the value; once the table texture exists a new size changes only the
        // shader's coordinate scaling, not the texture.
        mLutSize = lutSize;
        LogUtils.logInfoValue("setLutSize : ", lutSize, TAG);
    }
}
