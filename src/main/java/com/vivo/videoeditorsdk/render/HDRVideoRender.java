/*
 * Converts an HDR video frame, coded with the ST 2084 (PQ) or HLG transfer and BT.2020 primaries,
 * into SDR sRGB by drawing a full-screen quad with a GLES 2.0 shader. The constructor compiles the
 * vertex shader and a fragment shader assembled from GLSL snippets chosen by the transfer id. It
 * then links them, looks up attribute and uniform locations and fills the quad buffers. Those
 * handles and buffers are the state that every onRender overload reads when it binds the texture,
 * uploads matrices and luminance values, and draws. release frees the GL objects, and all these GL
 * calls need a current context on the calling thread.
 */
package com.vivo.videoeditorsdk.render;

import text2.ConcatUtils;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import com.vivo.videoeditorsdk.media.HDR2SDRParameter;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import logging.LogHelper;

public class HDRVideoRender implements Render {
    /**
     * Peak luminance in nits assumed for both content and mastering display when a caller gives no
     * metadata.
     */
    public static final float DefaultMaxContentLuminance = 1000f;
    public static final float DefaultMaxMasteringLuminance = 1000f;

    public String TAG = "HDRVideoRender";

    /**
     * Selects samplerExternalOES or sampler2D when the fragment shader is built in the
     * constructor, and the bind target in onRender. The shader is compiled only once, so this
     * field must keep the value it had at construction.
     */
    public boolean isExternalImage = true;

    /**
     * Direct buffers built in the constructor, holding the quad corners (x,y,z) and their texture
     * coordinates (s,t).
     */
    public FloatBuffer mVertexBuffer;
    public FloatBuffer mTexCoorBuffer;

    /**
     * BT.2020 RGB to CIE XYZ, column-major.
     */
    public static final float [] mBt2020ToXyz = {
            0.636958f, 0.262700f,  0.000000f, 0,
            0.144617f, 0.677998f,  0.028073f, 0,
            0.168881f, 0.059302f,  1.060985f, 0,
            0.000000f, 0.000000f,  0.000000f, 1,
    };

    /**
     * CIE XYZ to linear sRGB, column-major.
     */
    public static final float [] mXyzToSrgb = {
            3.240970f, -0.969244f,  0.055630f, 0,
            -1.537383f, 1.875968f, -0.203977f, 0,
            -0.498611f, 0.041555f,  1.056971f, 0,
            0.000000f,  0.000000f,  0.000000f, 1,
    };

    /**
     * GL object ids and shader variable locations. They stay 0 if the constructor returns early
     * after a shader fails to compile.
     */
    public int nProgram;
    public int nVertexShaderID;
    public int nFragmentShaderID;
    public int naPositionHandle;
    public int naTexCoorHandle;
    public int nTextureTransformMatrixHandle;
    public int nInputTransformMatrixHandle;
    public int nOutputTransformMatrixHandle;
    /**
     * Start as identity copies and are replaced by the BT.2020/XYZ/sRGB matrices only for the two
     * known transfer ids.
     */
    private float[] mInputTransformMatrix = MatrixUtils.MatrixIdentify.clone();
    private float[] mOutputTransformMatrix = MatrixUtils.MatrixIdentify.clone();
    public int nMasteringLumiHandle;
    public int nContentLumiHandle;
    public int nDisplayMaxLumiHandle;
    /**
     * Passes the position through unchanged and multiplies the texture coordinate by
     * textureTransform before handing its xy to the fragment shader.
     */
    private static final String vertexShaderCode =
        "attribute vec4 vPosition;"
            + "attribute vec4 vTexCoordinate;"
            + "uniform mat4 textureTransform;"
            + "varying vec2 v_TexCoordinate;"
            + "void main() {"
            + "   v_TexCoordinate = (textureTransform * vTexCoordinate).xy;"
            + "   gl_Position = vPosition;"
            + "}";

    /**
     * Declarations shared by the fragment stages. The two headers differ only in the extension
     * line and sampler type, so the code after them works with either input.
     */
    private static final String FragmentShader_ExternalOES_HEADR =
        "#extension GL_OES_EGL_image_external : require\n"
            + "precision mediump float;\n"
            + "uniform samplerExternalOES texture;\n"
            + "varying vec2 v_TexCoordinate;\n"
            + "uniform float displayMaxLuminance;\n"
            + "uniform float maxMasteringLumi;\n"
            + "uniform float maxContentLumi;\n"
            + "uniform mat4 inputTransformMatrix;\n"
            + "uniform mat4 outputTransformMatrix;\n";

    private static final String FragmentShader_Texture2D_HEADR =
        "precision mediump float;\n" + "uniform sampler2D texture;\n"
            + "varying vec2 v_TexCoordinate;\n"
            + "uniform float displayMaxLuminance;\n"
            + "uniform float maxMasteringLumi;\n"
            + "uniform float maxContentLumi;\n"
            + "uniform mat4 inputTransformMatrix;\n"
            + "uniform mat4 outputTransformMatrix;\n";

    private static final String FragmentShader_HEADR_Variables =
        "varying vec2 v_TexCoordinate;\n"
            + "uniform float displayMaxLuminance;\n"
            + "uniform float maxMasteringLumi;\n"
            + "uniform float maxContentLumi;\n"
            + "uniform mat4 inputTransformMatrix;\n"
            + "uniform mat4 outputTransformMatrix;\n";

    /**
     * Transfer ids accepted by the constructor. The constructor treats 7 as HLG, and any other
     * value gets the ST 2084 shader snippets.
     */
    public static final int COLOR_TRANSFER_ST2084 = 6;
    public static final int COLOR_TRANSFER_HLG = 7;
    /**
     * Inverse PQ curve, mapping a code value in [0,1] to linear light in [0,1], where 1 stands for
     * 10000 nits. For example, code 1.0 gives pow(1,1/m2)=1, then
     * (1-3424/4096)/((2413-2392)*32/4096)=672/672=1, and finally 1.
     */
    private static final String EOTF_ST2084 =

        // ST2084
        "vec3 EOTF(const highp vec3 color) {\n"
            + "  const highp float m1 = (2610.0 / 4096.0) / 4.0;\n"
            + "  const highp float m2 = (2523.0 / 4096.0) * 128.0;\n"
            + "  const highp float c1 = (3424.0 / 4096.0);\n"
            + "  const highp float c2 = (2413.0 / 4096.0) * 32.0;\n"
            + "  const highp float c3 = (2392.0 / 4096.0) * 32.0;\n"
            + "  highp vec3 tmp = pow(clamp(color, 0.0, 1.0), 1.0 / vec3(m2));\n"
            + "  tmp = max(tmp - c1, 0.0) / (c2 - c3 * tmp);\n"
            + "  return pow(tmp, 1.0 / vec3(m1));\n"
            + "}\n";
    /**
     * HLG inverse OETF, per channel: square law below 0.5, exponential above. A code of 0.5 gives
     * 0.25/3≈0.083, and 1.0 gives (exp(2.461)+0.285)/12≈(11.715+0.285)/12=1.0.
     */
    private static final String EOTF_HLG =
        "highp float EOTF_channel(const highp float channel) {\n"
            + "    const highp float a = 0.17883277;\n"
            + "    const highp float b = 0.28466892;\n"
            + "    const highp float c = 0.55991073;\n"
            + "    return channel <= 0.5 ? channel * channel / 3.0 : (exp((channel - c) / a) + b) / 12.0;\n"
            + "}\n"
            + "vec3 EOTF(const highp vec3 color) {\n"
            + "    return vec3(EOTF_channel(color.r), EOTF_channel(color.g), EOTF_channel(color.b));\n"
            + "}\n";

    /**
     * Turns normalized linear light into nits. PQ is absolute, so 1.0 becomes 10000 nits.
     */
    private static final String ScaleLuminance_ST2084 =
        "highp vec3 ScaleLuminance(highp vec3 color) {\n"
            + "  return color * 10000.0;\n"
            + "}\n";
    /**
     * HLG scaling takes a 1000-nit peak and adds a system gain of Y^0.2. White with Y=1 maps to
     * exactly 1000 nits, and darker pixels are scaled down a little more.
     */
    private static final String ScaleLuminance_HLG =
        "highp vec3 ScaleLuminance(highp vec3 color) {\n"
            + "    return color * 1000.0 * pow(color.y, 0.2);\n"
            + "}\n";

    /**
     * Applies the 4x4 matrix to (r,g,b,1) and clamps each result to [0,1]. With mBt2020ToXyz the
     * output is XYZ, so later stages read luminance from its y component.
     */
    private static final String InputTransform =
        "highp vec3 InputTransform(const highp vec3 color) {\n"
            + "    return clamp(vec3(inputTransformMatrix * vec4(color, 1.0)), 0.0, 1.0);\n"
            + "}\n";
    private static final String OutputTransform =
        "highp vec3 OutputTransform(const highp vec3 color) {\n"
            + "    return clamp(vec3(outputTransformMatrix * vec4(color, 1.0)), 0.0, 1.0);\n"
            + "}\n";
    /**
     * Tone maps the luminance Y in nits, scaling all three components by the same ratio. When the
     * content peak fits the display, it is a plain gain. Otherwise it uses a linear toe, a linear
     * middle and a two-part Hermite spline ending at the display peak. For maxIn=1000 and
     * maxOut=500: x1=375, x2=687.5, y2=468.75, m1=0.3, m3=0.1, m2=0.2. A pixel at 5 nits gets gain
     * 1.7, and one at 100 nits becomes 17+90*(358/365)≈105.3.
     */
    private static final String ToneMap =
        "highp vec3 ToneMap(highp vec3 color) {\n"
            + "  float maxInLumi = min(maxMasteringLumi, maxContentLumi);\n"
            + "  float maxOutLumi = displayMaxLuminance;\n"
            + "  highp float nits = color.y;\n"
            + "  nits = clamp(nits, 0.0, maxInLumi);\n"
            + "  if (maxInLumi <= maxOutLumi) {\n"
            + "    return color * (maxOutLumi / maxInLumi);\n"
            + "  } else {\n"
            // Knee point of the linear low range
            + "    const float x0 = 10.0;\n"
            + "    const float y0 = 17.0;\n"
            // Start of the spline
            + "    float x1 = maxOutLumi * 0.75;\n"
            + "    float y1 = x1;\n"
            // Midpoint of the spline
            + "    float x2 = x1 + (maxInLumi - x1) / 2.0;\n"
            + "    float y2 = y1 + (maxOutLumi - y1) * 0.75;\n"
            // Segment widths and tangents
            + "    float h12 = x2 - x1;\n"
            + "    float h23 = maxInLumi - x2;\n"
            + "    float m1 = (y2 - y1) / h12;\n"
            + "    float m3 = (maxOutLumi - y2) / h23;\n"
            + "    float m2 = (m1 + m3) / 2.0;\n"
            // Apply segmented curve
            + "    if (nits < x0) {\n"
            // Low range [0,10) linear
            + "      float slope = y0 / x0;\n"
            + "      return color * slope;\n"
            + "    } else if (nits < x1) {\n"
            // Mid range: linear from x0 to x1
            + "      float slope = (y1 - y0) / (x1 - x0);\n"
            + "      nits = y0 + (nits - x0) * slope;\n"
            + "    } else if (nits < x2) {\n"
            // First half of the Hermite spline
            + "      float t = (nits - x1) / h12;\n"
            + "      nits = (y1 * (1.0 + 2.0 * t) + h12 * m1 * t) * (1.0 - t) * (1.0 - t) +\n"
            + "         (y2 * (3.0 - 2.0 * t) + h12 * m2 * (t - 1.0)) * t * t;\n"
            + "    } else {\n"
            // Second half of the Hermite spline
            + "      float t = (nits - x2) / h23;\n"
            + "      nits = (y2 * (1.0 + 2.0 * t) + h23 * m2 * t) * (1.0 - t) * (1.0 - t) +\n"
            + "         (maxOutLumi * (3.0 - 2.0 * t) + h23 * m3 * (t - 1.0)) * t * t;\n"
            + "    }\n"
            + "  }\n"
            + "  return color * (nits / color.y);\n"
            + "}\n";
    /**
     * Divides by the display peak, so a pixel tone mapped to the display maximum becomes 1.0
     * before the sRGB conversion.
     */
    private static final String NormalizeLuminance =
        "highp vec3 NormalizeLuminance(highp vec3 color) {\n"
            + "  return color / displayMaxLuminance;\n"
            + "}\n";
    //OETF: opto-electronic transfer function (sRGB)
    private static final String OETF =
        "float OETF_sRGB(const float linear) {\n"
            + "    return linear <= 0.0031308 ? linear * 12.92 : (pow(linear, 1.0 / 2.4) * 1.055) - 0.055;\n"
            + "}\n"
            + "vec3 OETF_sRGB(const vec3 linear) {\n"
            + "    return vec3(OETF_sRGB(linear.r), OETF_sRGB(linear.g), OETF_sRGB(linear.b));\n"
            + "}\n"
            + "vec3 OETF(const vec3 linear) {\n"
            + "    return sign(linear.rgb) * OETF_sRGB(abs(linear.rgb));\n"
            + "}\n";

    /**
     * Runs the stages in a fixed order: decode, change to XYZ, scale to nits, tone map, normalize,
     * change to linear sRGB, encode. Each stage relies on the units the previous one left. Alpha
     * is forced to 1 because the output is opaque video.
     */
    private static final String FragmentShader_MAIN =
        "void main () {\n"
            + "  gl_FragColor = texture2D(texture, v_TexCoordinate);\n"
            + "  gl_FragColor.a = 1.0;\n"
            + "  gl_FragColor.rgb = OETF(OutputTransform(NormalizeLuminance(ToneMap(ScaleLuminance(InputTransform(EOTF(gl_FragColor.rgb)))))));\n"
            + "}\n";

    public HDRVideoRender() {
        this(true);
    }

    public HDRVideoRender(boolean isExternalImage) {
        this(isExternalImage, COLOR_TRANSFER_ST2084);
    }

    /**
     * Draws the bound texture into a width x height viewport. The three luminance values are in
     * nits and feed the ToneMap uniforms. textureTransform must hold at least 16 floats in
     * column-major order.
     */
    public void onRender(int textureId, float [] textureTransform,
        int width, int height,
        float maxMasteringLuminance, float maxContentLuminance,
        float displayMaxLuminance) {

        // set view size
        com.evmerel.theme.download.LogHelper.logVerbose(
            ConcatUtils.newBuilderFiveParts("onRender texture id ", textureId, " size ", width, "x"),
            height, TAG);
        GLES20.glViewport(0, 0, width, height);

        // use the program for drawing
        GLES20.glUseProgram(nProgram);
        GlUtil.checkGlError("glUseProgram");

        // bind the texture to use
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);

        // Texture unit 0 is active, and the "texture" sampler uniform is never set, so it keeps
        // GL's default of unit 0 and samples this binding.
        if (isExternalImage) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, textureId);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
        }

        GlUtil.checkGlError("glBindTexture");

        // set texture matrix and other parameters
        GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, textureTransform, 0);
        // Uploaded every call because a GL program keeps uniforms only while it exists, and these
        // values are the ones chosen at construction.
        GLES20.glUniformMatrix4fv(nInputTransformMatrixHandle, 1, false, mInputTransformMatrix, 0);
        GLES20.glUniformMatrix4fv(nOutputTransformMatrixHandle, 1, false, mOutputTransformMatrix,
            0);
        GlUtil.checkGlError("uTextureTransform");

        GLES20.glEnableVertexAttribArray(naPositionHandle);
        // The strides are 3 floats * 4 bytes = 12 and 2 floats * 4 bytes = 8, matching the tightly
        // packed arrays built in the constructor.
        GLES20.glVertexAttribPointer(naPositionHandle, 3, GLES20.GL_FLOAT, false,
            12, mVertexBuffer);
        GLES20.glEnableVertexAttribArray(naTexCoorHandle);
        GLES20.glVertexAttribPointer(naTexCoorHandle, 2, GLES20.GL_FLOAT, false, 8,
            mTexCoorBuffer);

        GLES20.glUniform1f(nMasteringLumiHandle, maxMasteringLuminance);
        GLES20.glUniform1f(nContentLumiHandle, maxContentLuminance);
        GLES20.glUniform1f(nDisplayMaxLumiHandle, displayMaxLuminance);

        // Four vertices in strip order (-1,-1), (1,-1), (-1,1), (1,1) make two triangles covering
        // the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GlUtil.checkGlError("ExternalImageRender glDrawArrays");
        // Attribute arrays, texture binding and program are reset afterwards, so later GL users in
        // the same context start from a neutral state.
        GLES20.glDisableVertexAttribArray(naPositionHandle);
        GLES20.glDisableVertexAttribArray(naTexCoorHandle);
        if (isExternalImage) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("onRender end");
    }

    /**
     * Uses the 1000-nit defaults for both metadata values and the display peak from
     * HDR2SDRParameter.
     */
    public void onRender(int textureId, float [] textureTransform,
        int width, int height) {
        onRender(textureId, textureTransform, width, height,
            DefaultMaxContentLuminance, DefaultMaxMasteringLuminance,
            HDR2SDRParameter.getHDR10_DisplayMaxLuminance());
    }

    @Override
    public void onRender(int textureId, float [] textureTransform, int width, int height, int flags) {
        onRender(textureId, textureTransform, width, height);
    }

    /**
     * Keeps the default 1000-nit metadata but tone maps to a display peak chosen by the caller.
     */
    public void onRender(int textureId, float [] textureTransform,
        int width, int height, float displayMaxLuminance) {
        onRender(textureId, textureTransform, width, height,
            DefaultMaxContentLuminance, DefaultMaxMasteringLuminance, displayMaxLuminance);
    }

    public HDRVideoRender(int colorTransfer) {
        this(true, colorTransfer);
    }


    /**
     * Deletes both shaders and the program and zeroes the ids. GL ignores deletes of id 0, so
     * calling this again does nothing further.
     */
    public void release() {
        LogHelper.logIntInfo(ConcatUtils.newBuilderWith("deleting program "), nProgram, TAG);

        GLES20.glDeleteShader(nVertexShaderID);
        nVertexShaderID = 0;

        GLES20.glDeleteShader(nFragmentShaderID);
        nFragmentShaderID = 0;

        GLES20.glDeleteProgram(nProgram);
        nProgram = 0;
    }


    /**
     * Builds the whole GL pipeline for one transfer type. It needs a current GL context and
     * returns early if a shader id comes back as 0.
     */
    public HDRVideoRender(boolean isExternalImage, int colorTransfer) {
        com.evmerel.theme.download.LogHelper.logInfoWithActionInt("color-transfer is ", colorTransfer, TAG);
        this.isExternalImage = isExternalImage;
        // init vertex shader
        nVertexShaderID = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);

        if (nVertexShaderID == 0) {
            return;
        }

        // init fragment shader
        StringBuilder builder = new StringBuilder();

        // The header comes first because every later snippet uses its uniforms and the texture
        // sampler.
        builder.append(this.isExternalImage ? FragmentShader_ExternalOES_HEADR
            : FragmentShader_Texture2D_HEADR + "\n");
        // Both branches define functions named EOTF and ScaleLuminance, so FragmentShader_MAIN
        // links against whichever pair was appended.
        if (colorTransfer == COLOR_TRANSFER_HLG) {
            builder.append(EOTF_HLG + "\n");
            builder.append(ScaleLuminance_HLG + "\n");
        } else {
            // COLOR_TRANSFER_ST2084
            builder.append(EOTF_ST2084 + "\n");
            builder.append(ScaleLuminance_ST2084 + "\n");
        }
        // Snippets are appended before FragmentShader_MAIN because GLSL ES needs each function
        // declared before it is called.
        builder.append(InputTransform + "\n");
        builder.append(ToneMap + "\n");
        builder.append(NormalizeLuminance + "\n");
        builder.append(OutputTransform + "\n");
        builder.append(OETF + "\n");
        builder.append(FragmentShader_MAIN + "\n");
        nFragmentShaderID = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, builder.toString());
        if (nFragmentShaderID == 0) {
            return;
        }

        // For other transfer ids the identity matrices stay, so the stages work directly on RGB.
        if (colorTransfer == COLOR_TRANSFER_HLG || colorTransfer == COLOR_TRANSFER_ST2084) {
            this.mInputTransformMatrix = mBt2020ToXyz;
            this.mOutputTransformMatrix = mXyzToSrgb;
        }

        // create opengles program
        nProgram = GlUtil.createProgram(nVertexShaderID, nFragmentShaderID);
        // Locations are looked up by the exact names used in the shader source. A name the
        // compiler dropped returns -1, and GL ignores uniform uploads to -1.
        naPositionHandle = GLES20.glGetAttribLocation(nProgram, "vPosition");
        naTexCoorHandle = GLES20.glGetAttribLocation(nProgram, "vTexCoordinate");
        nTextureTransformMatrixHandle = GLES20.glGetUniformLocation(nProgram, "textureTransform");
        nInputTransformMatrixHandle = GLES20.glGetUniformLocation(nProgram, "inputTransformMatrix");
        nOutputTransformMatrixHandle = GLES20.glGetUniformLocation(nProgram,
            "outputTransformMatrix");
        GlUtil.checkGlError("textureTransform");
        nMasteringLumiHandle = GLES20.glGetUniformLocation(nProgram, "maxMasteringLumi");
        nContentLumiHandle = GLES20.glGetUniformLocation(nProgram, "maxContentLumi");
        nDisplayMaxLumiHandle = GLES20.glGetUniformLocation(nProgram, "displayMaxLuminance");
        GlUtil.checkGlError("displayMaxLuminance");

        // Full-screen quad in clip space, three floats per corner, in triangle-strip order.
        float[] vertexData = { // rect
            -1f, -1f, 0, 1f, -1f, 0, -1f, 1f, 0, 1f, 1f, 0,};

        // With flip at -0.0 the coordinates are (0,0), (1,0), (0,1), (1,1), which cover the whole
        // texture with no vertical flip. 1 - (-0.0) equals 1.0.
        float flip = -0.0f;
        float[] m2020TexCoorData = {flip, flip, 1 - flip, flip, flip, 1 - flip, 1 - flip,
            1 - flip,};

        // Four bytes per float, so the direct buffer holds 12 floats for the vertex data and 8 for
        // the texture coordinates.
        mVertexBuffer = com.evmerel.theme.download.LogHelper.byteBuffer(
            ByteBuffer.allocateDirect(vertexData.length * 4));
        mVertexBuffer.put(vertexData);
        // Rewound to 0 because put advanced the position, and glVertexAttribPointer reads from the
        // buffer's current position.
        mVertexBuffer.position(0);

        mTexCoorBuffer = com.evmerel.theme.download.LogHelper.byteBuffer(
            ByteBuffer.allocateDirect(m2020TexCoorData.length * 4));
        mTexCoorBuffer.put(m2020TexCoorData);
        mTexCoorBuffer.position(0);

    }

}
