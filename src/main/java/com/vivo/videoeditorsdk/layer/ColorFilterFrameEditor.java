/*
 * Applies a color lookup-table filter to video frames, optionally limited by a per-frame mask
 * texture. processFrame sends frames with a zero time value through editTexture; for any other
 * value it only adjusts the LUT fields on the RenderData. editTexture scales the input into a
 * model-sized texture and passes it to PortaitSeg. It then uses the nested RenderProgram to draw a
 * stored copy of the previous frame through the LUT and mask into the target texture, and finally
 * overwrites that copy with the current frame. The first call after construction or stop only
 * fills the copy and returns -2; stop frees the GL objects and resets that state.
 */
package com.vivo.videoeditorsdk.layer;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Build;

import com.vivo.portaitseg.PortaitSeg;
import com.vivo.videoeditorsdk.render.BlendRender;
import com.vivo.videoeditorsdk.render.GlUtil;
import com.vivo.videoeditorsdk.render.RenderData;
import com.vivo.ve.render.TextureType;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.VideoCutParamsForTraceEvent;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public class ColorFilterFrameEditor extends FrameEditor {

    /**
     * Log tag used by this class and by the nested RenderProgram.
     */
    public static String TAG = "ColorFilterFrameEditor";

    /**
     * One-element array holding a GL_TEXTURE_2D of the current output size. It is null until
     * editTexture first runs and again after stop. Each call draws the filter from the frame this
     * texture stored on the previous call.
     */
    private int[] mLastTextureId;
    /**
     * True until the first editTexture after construction or stop. That call only fills
     * mLastTextureId, because there is no earlier frame to filter yet.
     */
    private boolean nIsFirstEnter = true;
    /**
     * Size that mLastTextureId was last allocated for. A call with a different width or height
     * reallocates it; stop resets both values to 0.
     */
    private int nLastTextureWidth = 0;
    private int nLastTextureHeight = 0;
    /**
     * Passed to the shader as maskMode. 1 keeps the filtered color where the mask's red channel is
     * high, 2 keeps the original color there, and any other value applies the LUT with no mask. In
     * processFrame, 1 also clears the LUT on non-zero time values.
     */
    private int nFilterMode;
    /**
     * Weight handed to the shader's mix between the original and LUT colors: 0 leaves the pixel
     * unchanged, 1 gives the full LUT color.
     */
    private float nFilterLevel;

    /**
     * Created lazily by editTexture after the first frame and released by stop. It always uses the
     * sampler2D shader, because mLastTextureId is a 2D texture.
     */
    private RenderProgram mRenderProgram = null;

    public ColorFilterFrameEditor(int effectType, float filterLevel) {
        super();
        nFilterMode = effectType;
        nFilterLevel = filterLevel;
    }

    /**
     * The copy takes only the filter mode and level. It gets no GL objects and starts with
     * nIsFirstEnter true, so its first editTexture will again return -2.
     */
    @Override
    public FrameEditor clone() {

        ColorFilterFrameEditor cloneobj = new ColorFilterFrameEditor(this);
        return cloneobj;
    }

    /**
     * Does not copy texture ids, renders or the program. Sharing them would let one instance's
     * stop delete GL objects the other still uses.
     */
    public ColorFilterFrameEditor(ColorFilterFrameEditor sample) {
        nFilterMode = sample.nFilterMode;
        nFilterLevel = sample.nFilterLevel;
    }

    /**
     * Returns the status from editTexture when timeMs is 0, and -1 otherwise. For non-zero values
     * no drawing happens; mode 1 sets nLUTTextureId to 0, and any other mode stores nFilterLevel
     * as the LUT mix level on renderData.
     */
    @Override
    public int processFrame(RenderData renderData, int targetTexture, int width, int height, int timeMs, int startTime, int endTime) {
        Logger.i(TAG, "processFrame width " + width + " height " + height + ", RenderData texture ID " + renderData.nTextureId + ", targetTexture " + targetTexture + ", transitionMode " + timeMs);

        int status = -1;
        if (timeMs == 0) {
            // External (OES) textures need the render path that samples samplerExternalOES; every
            // other texture type uses the 2D path.
            if (renderData.eTextureType == TextureType.ExternalImage) {
                status = editTexture(renderData, width, height, targetTexture, true, startTime, endTime);
            } else {
                status = editTexture(renderData, width, height, targetTexture, false, startTime, endTime);
            }
        } else {
            if (nFilterMode == 1) {
                renderData.nLUTTextureId = 0;
            } else {
                renderData.setLUTTextureMixLevel(nFilterLevel);
            }
        }
        return status;
    }

    /**
     * Teardown is the same as stop, so release can follow stop and a second call finds nothing
     * left to delete.
     */
    @Override
    public void release() {
        stop();
        Logger.i(TAG, "========release");
    }

    /**
     * New values take effect on the next processFrame or editTexture call. Textures and the
     * program stay as they are.
     */
    public void setColorFilterParameter(int filterMode, float filterLevel) {
        nFilterMode = filterMode;
        nFilterLevel = filterLevel;
    }

    /**
     * Each GL object is deleted only if present and then set to null, so calling stop twice is
     * harmless. The next editTexture reallocates everything and starts again with the priming
     * frame.
     */
    @Override
    public void stop() {
        Logger.i(TAG, "========stop " + hashCode());
        if (mLastTextureId != null) {
            GLES20.glDeleteTextures(1, mLastTextureId, 0);
            mLastTextureId = null;
        }
        if (mResizeSrcTextureId != null) {
            GLES20.glDeleteTextures(1, mResizeSrcTextureId, 0);
            mResizeSrcTextureId = null;
        }
        if (mExternalImageRender != null) {
            mExternalImageRender.release();
            mExternalImageRender = null;
        }
        if (mBitmapRender != null) {
            mBitmapRender.release();
            mBitmapRender = null;
        }
        if (mRenderProgram != null) {
            mRenderProgram.release();
            mRenderProgram = null;
        }
        // Without this reset, the first frame after a restart would be filtered from a texture
        // that no longer exists.
        nIsFirstEnter = true;
        nLastTextureWidth = 0;
        nLastTextureHeight = 0;
    }

    /**
     * Owns one GL program that draws a full-screen quad into a target texture, blending the source
     * color with a LUT lookup and an optional mask. The source is sampled as external OES or as
     * 2D, depending on the constructor flag.
     */
    public static class RenderProgram {

        /**
         * -1 means no program exists; release checks it before deleting and then sets it back.
         */
        public int mProgram = -1;
        public int maPositionHandle;
        public int maTexCoorHandle;
        public int nTextureHandle;
        public int nLutTextureHandle;
        public int nMaskTextureHandle;

        public int nTextureTransformMatrixHandle;
        public int vCount = 0;
        public FloatBuffer mVertexBuffer;
        public FloatBuffer mTexCoorBuffer;
        public int nMaskTypeHandle;
        public int nIsNeedlutHandle;
        public int nLutTextureMixLevelHandle;

        public boolean isExtImage = false;

        /**
         * Used by drawTexture when the caller passes a null texture transform.
         */
        public float[] IdentityMatrix = new float[16];

        /**
         * The main texture coordinate goes through uTextureTransform, while the mask coordinate
         * uses the raw quad coordinate. The mask therefore stays aligned with the output quad
         * whatever transform the source uses.
         */
        public final String VertexShader =
                "precision mediump float;\n" +
                        "attribute vec4 a_position;\n" +
                        "attribute vec4 a_texCoord;\n" +
                        "uniform mat4 uTextureTransform;\n" +
                        "varying highp vec2 v_v2TexCoord0;\n" +
                        "varying highp vec2 v_v2MaskTexCoord0;\n" +
                        "void main()\n" +
                        "{\n" +
                        "    v_v2TexCoord0 = (uTextureTransform * a_texCoord).xy;\n" +
                        "    v_v2MaskTexCoord0 = a_texCoord.xy;" +
                        "    gl_Position = a_position;\n" +
                        "}\n";

        public final String FragmentShader =
                "precision mediump float;\n" +
                        "varying highp vec2 v_v2TexCoord0;\n" +
                        "varying highp vec2 v_v2MaskTexCoord0;\n" +
                        "uniform sampler2D sLutTexture;\n" +
                        "uniform sampler2D sMaskTexture;\n" +
                        "uniform bool isNeedlut;\n" +
                        "uniform int maskMode;\n" +
                        "uniform highp float lutMixLevel;\n" +
                        "vec3 lutMapping(in vec3 textureColor){\n" +
                        "    mediump float blueColor = textureColor.b * 63.0;\n" +
                        "    highp float pixelsSize = 0.001953125;\n" +
                        "    highp float quadSize = 0.125;\n" +
                        "    mediump vec2 quad1;\n" +
                        "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
                        "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
                        "    mediump vec2 quad2;\n" +
                        "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
                        "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
                        "    highp vec2 texPos1;\n" +
                        "    float offsetx = textureColor.r * quadSize;\n" +
                        "    float offsety = textureColor.g * quadSize;\n" +
                        "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);\n" +
                        "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);\n" +
                        "    texPos1.x = (quad1.x * quadSize) + offsetx;\n" +
                        "    texPos1.y = (quad1.y * quadSize) + offsety;\n" +
                        "    highp vec2 texPos2;\n" +
                        "    texPos2.x = (quad2.x * quadSize) + offsetx;\n" +
                        "    texPos2.y = (quad2.y * quadSize) + offsety;\n" +
                        "    lowp vec3 newColor1 = texture2D(sLutTexture, texPos1).rgb;\n" +
                        "    lowp vec3 newColor2 = texture2D(sLutTexture, texPos2).rgb;\n" +
                        "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
                        "    return newColor;\n" +
                        "}\n" +
                        "void main(){\n" +
                        "    vec3 basePixel =  texture2D(u_sTexture0, v_v2TexCoord0).rgb;\n" +
                        "    if (isNeedlut == true) {\n" +
                        "        gl_FragColor = vec4(mix(basePixel.rgb, lutMapping(basePixel.rgb), lutMixLevel), 1.0);\n" +
                        "        if(maskMode == 1) {\n" +
                        "            gl_FragColor.rgb = mix(basePixel.rgb, gl_FragColor.rgb, texture2D(sMaskTexture, v_v2MaskTexCoord0).r);\n" +
                        "        }\n" +
                        "        if(maskMode == 2) {\n" +
                        "            gl_FragColor.rgb = mix(gl_FragColor.rgb, basePixel.rgb, texture2D(sMaskTexture, v_v2MaskTexCoord0).r);\n" +
                        "        }\n" +
                        "    }\n" +
                        "}\n";

        /**
         * LUT lookup for a 512x512 table laid out as an 8x8 grid of tiles; pixelsSize is 1/512 and
         * quadSize is 1/8. Blue selects two neighboring tiles and red and green give the offset
         * inside a tile. For blue 0.5, blueColor is 31.5: tile 31 sits at (7,3), tile 32 at (0,4),
         * and the two samples are mixed by fract 0.5. Offsets are clamped half a texel inside each
         * tile so samples do not bleed into the next tile.
         */
        public final String ImageFramegmentShader =
                "uniform sampler2D u_sTexture0;\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 v_v2TexCoord0;\n" +
                        "varying highp vec2 v_v2MaskTexCoord0;\n" +
                        "uniform sampler2D sLutTexture;\n" +
                        "uniform sampler2D sMaskTexture;\n" +
                        "uniform bool isNeedlut;\n" +
                        "uniform int maskMode;\n" +
                        "uniform highp float lutMixLevel;\n" +
                        "vec3 lutMapping(in vec3 textureColor){\n" +
                        "    mediump float blueColor = textureColor.b * 63.0;\n" +
                        "    highp float pixelsSize = 0.001953125;\n" +
                        "    highp float quadSize = 0.125;\n" +
                        "    mediump vec2 quad1;\n" +
                        "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
                        "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
                        "    mediump vec2 quad2;\n" +
                        "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
                        "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
                        "    highp vec2 texPos1;\n" +
                        "    float offsetx = textureColor.r * quadSize;\n" +
                        "    float offsety = textureColor.g * quadSize;\n" +
                        "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);\n" +
                        "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);\n" +
                        "    texPos1.x = (quad1.x * quadSize) + offsetx;\n" +
                        "    texPos1.y = (quad1.y * quadSize) + offsety;\n" +
                        "    highp vec2 texPos2;\n" +
                        "    texPos2.x = (quad2.x * quadSize) + offsetx;\n" +
                        "    texPos2.y = (quad2.y * quadSize) + offsety;\n" +
                        "    lowp vec3 newColor1 = texture2D(sLutTexture, texPos1).rgb;\n" +
                        "    lowp vec3 newColor2 = texture2D(sLutTexture, texPos2).rgb;\n" +
                        "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
                        "    return newColor;\n" +
                        "}\n" +
                        "void main(){\n" +
                        "    vec3 basePixel =  texture2D(u_sTexture0, v_v2TexCoord0).rgb;\n" +
                        "    if (isNeedlut == true) {\n" +
                        "        gl_FragColor = vec4(mix(basePixel.rgb, lutMapping(basePixel.rgb), lutMixLevel), 1.0);\n" +
                        "        if(maskMode == 1) {\n" +
                        "            gl_FragColor.rgb = mix(basePixel.rgb, gl_FragColor.rgb, texture2D(sMaskTexture, v_v2MaskTexCoord0).r);\n" +
                        "        }\n" +
                        "        if(maskMode == 2) {\n" +
                        "            gl_FragColor.rgb = mix(gl_FragColor.rgb, basePixel.rgb, texture2D(sMaskTexture, v_v2MaskTexCoord0).r);\n" +
                        "        }\n" +
                        "    }\n" +
                        "}\n";

        /**
         * Same LUT and mask logic as the image shader, but the source is sampled as
         * samplerExternalOES, which needs the OES extension directive on the first line.
         */
        public final String VideoFramegmentShader =
                "#extension GL_OES_EGL_image_external : require\n" +
                        "uniform samplerExternalOES u_sTexture0;\n" +
                        "precision mediump float;\n" +
                        "varying highp vec2 v_v2TexCoord0;\n" +
                        "varying highp vec2 v_v2MaskTexCoord0;\n" +
                        "uniform sampler2D sLutTexture;\n" +
                        "uniform sampler2D sMaskTexture;\n" +
                        "uniform bool isNeedlut;\n" +
                        "uniform int maskMode;\n" +
                        "uniform highp float lutMixLevel;\n" +
                        "vec3 lutMapping(in vec3 textureColor){\n" +
                        "    mediump float blueColor = textureColor.b * 63.0;\n" +
                        "    highp float pixelsSize = 0.001953125;\n" +
                        "    highp float quadSize = 0.125;\n" +
                        "    mediump vec2 quad1;\n" +
                        "    quad1.y = floor(floor(blueColor) / 8.0);\n" +
                        "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n" +
                        "    mediump vec2 quad2;\n" +
                        "    quad2.y = floor(ceil(blueColor) / 8.0);\n" +
                        "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n" +
                        "    highp vec2 texPos1;\n" +
                        "    float offsetx = textureColor.r * quadSize;\n" +
                        "    float offsety = textureColor.g * quadSize;\n" +
                        "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);\n" +
                        "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);\n" +
                        "    texPos1.x = (quad1.x * quadSize) + offsetx;\n" +
                        "    texPos1.y = (quad1.y * quadSize) + offsety;\n" +
                        "    highp vec2 texPos2;\n" +
                        "    texPos2.x = (quad2.x * quadSize) + offsetx;\n" +
                        "    texPos2.y = (quad2.y * quadSize) + offsety;\n" +
                        "    lowp vec3 newColor1 = texture2D(sLutTexture, texPos1).rgb;\n" +
                        "    lowp vec3 newColor2 = texture2D(sLutTexture, texPos2).rgb;\n" +
                        "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
                        "    return newColor;\n" +
                        "}\n" +
                        "void main(){\n" +
                        "    vec3 basePixel =  texture2D(u_sTexture0, v_v2TexCoord0).rgb;\n" +
                        "    if (isNeedlut == true) {\n" +
                        "        gl_FragColor = vec4(mix(basePixel.rgb, lutMapping(basePixel.rgb), lutMixLevel), 1.0);\n" +
                        "        if(maskMode == 1) {\n" +
                        "            gl_FragColor.rgb = mix(basePixel.rgb, gl_FragColor.rgb, texture2D(sMaskTexture, v_v2MaskTexCoord0).r);\n" +
                        "        }\n" +
                        "        if(maskMode == 2) {\n" +
                        "            gl_FragColor.rgb = mix(gl_FragColor.rgb, basePixel.rgb, texture2D(sMaskTexture, v_v2MaskTexCoord0).r);\n" +
                        "        }\n" +
                        "    }\n" +
                        "}\n";

        /**
         * Builds the vertex buffers and compiles the program right away. It must therefore be
         * constructed with a GL context current.
         */
        public RenderProgram(boolean isExtImage) {
            this.isExtImage = isExtImage;
            Matrix.setIdentityM(IdentityMatrix, 0);
            initVertexData();
            initShader(VertexShader, isExtImage ? VideoFramegmentShader : ImageFramegmentShader);
        }

        /**
         * Four vertices drawn as a triangle strip cover the whole viewport.
         */
        public void initVertexData() {
            vCount = 4;
            // Strip order is bottom-left, bottom-right, top-left, top-right, so the two triangles
            // share the diagonal edge.
            float vertices[] =
                    {
                            -1, -1, 0,
                            1, -1, 0,
                            -1, 1, 0,
                            1, 1, 0
                    };
            // V runs from 1 at the bottom to 0 at the top, which flips the image vertically
            // relative to GL's bottom-up texture origin.
            float textureCoor[] =
                    {
                            0f, 1f,
                            1f, 1f,
                            0f, 0f,
                            1f, 0f
                    };

            // 顶点坐标数据buffer
            ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length * 4); // 顶点坐标数据的初始化
            // Direct buffers in native byte order are required so GL can read the floats as they
            // are; allocateDirect size is 4 bytes per float.
            vbb.order(ByteOrder.nativeOrder()); // 设置字节顺序为本地操作系统顺序
            mVertexBuffer = vbb.asFloatBuffer();
            mVertexBuffer.put(vertices); // 将顶点坐标数据放入缓冲
            // Rewinds after put. Otherwise glVertexAttribPointer would start reading at the end of
            // the data.
            mVertexBuffer.position(0); // 设置缓冲数据初始位置

            // 纹理坐标数据buffer
            ByteBuffer cbb = ByteBuffer.allocateDirect(textureCoor.length * 4);
            cbb.order(ByteOrder.nativeOrder());
            mTexCoorBuffer = cbb.asFloatBuffer();
            mTexCoorBuffer.put(textureCoor);
            mTexCoorBuffer.position(0);

        }

        /**
         * Looks up every attribute and uniform once. A name the compiled program does not use gets
         * location -1, and GL ignores uniform writes to -1.
         */
        public void initShader(String vertexShader, String fragmentShader) {

            // 基于顶点着色器与片元着色器创建程序
            mProgram = GlUtil.createProgram(vertexShader, fragmentShader);
            // 获取程序中顶点位置属性引用
            maPositionHandle = GLES20.glGetAttribLocation(mProgram, "a_position");
            // 获取程序中顶点纹理坐标属性引用
            maTexCoorHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
            // 获取程序中纹理采样器引用
            nTextureHandle = GLES20.glGetUniformLocation(mProgram, "u_sTexture0");

            // Each check follows a lookup so a GL error is reported near the call that raised it.
            GlUtil.checkGlError("TextureHandle");

            nLutTextureHandle = GLES20.glGetUniformLocation(mProgram, "sLutTexture");

            GlUtil.checkGlError("MaskTextureHandle");

            nMaskTextureHandle = GLES20.glGetUniformLocation(mProgram, "sMaskTexture");

            GlUtil.checkGlError("nMaskTextureHandle");

            nIsNeedlutHandle = GLES20.glGetUniformLocation(mProgram, "isNeedlut");

            GlUtil.checkGlError("isNeedlut");

            nMaskTypeHandle = GLES20.glGetUniformLocation(mProgram, "maskMode");

            GlUtil.checkGlError("maskMode");

            nTextureTransformMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTextureTransform");

            GlUtil.checkGlError("uTextureTransform");

            nLutTextureMixLevelHandle = GLES20.glGetUniformLocation(mProgram, "lutMixLevel");

            GlUtil.checkGlError("lutMixLevel");

        }

        /**
         * Renders into nTargetTextureID at width x height. It creates a temporary framebuffer,
         * binds the source to unit 0, the LUT to unit 1 and the mask to unit 2, and draws the
         * quad. It then detaches and deletes the framebuffer, so no GL state is kept between
         * calls.
         */
        public void drawTexture(int nRGBTextureId, float[] textureTransformMatrix, int nLUTTextureId, int nMaskTextureId, int nMaskType, int nTargetTextureID, int width, int height, float lutMixLevel) {
            Logger.i(TAG, "drawTexture nLUTTextureId " + nLUTTextureId);

            GlUtil.checkGlError("drawTexture enter");

            //创建 FrameBufferObject
            int[] frameBuffers = new int[1];
            // A new framebuffer is created for every draw and deleted at the end of the same call.
            GLES20.glGenFramebuffers(1, frameBuffers, 0);//创建帧缓存
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffers[0]);
            //FrameBufferObject 绑定 render目标为 targetTextureID
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, nTargetTextureID, 0);

            GlUtil.checkGlError("drawTexture ---- targetTextureID");

            // 创建视口
            GLES20.glViewport(0, 0, width, height);

            // Only sets the clear color; the quad covers the whole viewport, so every target pixel
            // is drawn.
            GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

            GLES20.glUseProgram(mProgram);        //指定要使用的program

            // Strides are 12 and 8 bytes, matching 3 and 2 floats per vertex.
            GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, 12, mVertexBuffer); //为顶点属性赋值
            GLES20.glVertexAttribPointer(maTexCoorHandle, 2, GLES20.GL_FLOAT, false, 8, mTexCoorBuffer);
            //将纹理变换矩阵传入渲染管线
            GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, textureTransformMatrix != null ? textureTransformMatrix : IdentityMatrix, 0);
            // A null transform falls back to the identity matrix, so texture coordinates pass
            // through unchanged.
            GLES20.glEnableVertexAttribArray(maPositionHandle);
            GLES20.glEnableVertexAttribArray(maTexCoorHandle);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            // The bind target must match the sampler type the program was compiled with, or the
            // sampler reads nothing valid.
            if (isExtImage) {
                GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, nRGBTextureId);
            } else {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nRGBTextureId);
            }
            // Sampler uniforms hold texture unit indices (0, 1, 2), not texture ids.
            GLES20.glUniform1i(nTextureHandle, 0);

            GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nLUTTextureId);
            GLES20.glUniform1i(nLutTextureHandle, 1);

            // A LUT id of 0 turns the LUT and mask branch off in the shader.
            if (nLUTTextureId > 0) {
                GLES20.glUniform1i(nIsNeedlutHandle, 1);
            } else {
                GLES20.glUniform1i(nIsNeedlutHandle, 0);
            }

            GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nMaskTextureId);
            GLES20.glUniform1i(nMaskTextureHandle, 2);
            // The mask type is sent as given; only 1 and 2 trigger mask blending in the shader.
            GLES20.glUniform1i(nMaskTypeHandle, nMaskType);
            GLES20.glUniform1f(nLutTextureMixLevelHandle, lutMixLevel);

            // Four vertices form two triangles.
            GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);

            GLES20.glDisableVertexAttribArray(maTexCoorHandle);
            GLES20.glDisableVertexAttribArray(maPositionHandle);

            GLES20.glUseProgram(0);

            GlUtil.checkGlError("drawTexture");

            // Detaching the target before deleting the framebuffer leaves the texture free to be
            // sampled by later draws.
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
            GLES20.glDeleteFramebuffers(1, frameBuffers, 0);
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

        }

        /**
         * Deletes only the program; the FloatBuffers need no GL cleanup.
         */
        public void release() {
            if (mProgram != -1) {
                Logger.i(TAG, "deleting program " + mProgram);
                GLES20.glDeleteProgram(mProgram);
                mProgram = -1;
            }
        }
    }

    /**
     * Returns -2 on the first call after construction or stop, and 0 after drawing the filtered
     * output into targetTexture. Data flows in this order: input to model-sized texture,
     * segmentation call, filter drawn from the previous frame copy, then the copy refreshed with
     * the current input. The mask texture lives only for one call.
     */
    @Override
    public int editTexture(RenderData renderData, int width, int height, int targetTexture, boolean isExtImage,
                           int startTime, int endTime) {

        // Allocated once at nModelWidth x nModelHeight, independent of the frame size.
        if (mResizeSrcTextureId == null) {
            mResizeSrcTextureId = new int[1];
            GlUtil.initTexture(nModelWidth, nModelHeight, mResizeSrcTextureId, GLES20.GL_TEXTURE_2D);
        }
        // Reallocated when the frame size changes, so the copy always matches the viewport used
        // when drawing into it. For example, 1280x720 followed by 720x1280 deletes and recreates
        // the texture.
        if (mLastTextureId == null) {
            mLastTextureId = new int[1];
            GlUtil.initTexture(width, height, mLastTextureId, GLES20.GL_TEXTURE_2D);
        } else if (nLastTextureWidth != width || nLastTextureHeight != height) {
            IntBuffer intBuffer = IntBuffer.wrap(mLastTextureId);
            GLES20.glDeleteTextures(1, intBuffer);
            mLastTextureId = new int[1];
            GlUtil.initTexture(width, height, mLastTextureId, GLES20.GL_TEXTURE_2D);
        }

        // Passed unchanged as the flag argument to PortaitSeg.b.
        int segFlag = 0;

        BlendRender mRender = getTextureRender(isExtImage);
        // Cloned so the same matrix can be reused by the three draws below without depending on
        // later changes to renderData.
        float[] textureTransformMatrix = renderData.getTextureTransformMatrix().clone();

        // Scales the input frame into the model-sized texture; this texture is what PortaitSeg.b
        // receives.
        mRender.drawTexture(renderData.nTextureId, textureTransformMatrix, 0, mResizeSrcTextureId[0], nModelWidth, nModelHeight);

        // Its single id is handed to PortaitSeg.b and later bound as the mask texture. It is
        // deleted and zeroed before each return.
        int[] maskTextureTd = new int[1];

        String deviceType = Build.HARDWARE; //判断当前硬件类型

        // Only on hardware names starting with exynos is an output texture pre-allocated at model
        // size; elsewhere the id starts at 0.
        if (deviceType.startsWith("exynos")) { // 针对三星设备，需要创建一个纹理作为输出
            GlUtil.initTexture(nModelWidth, nModelHeight, maskTextureTd, GLES20.GL_TEXTURE_2D);
        }
        initPortaitSeg();
        // Counts every frame sent to segmentation; the failure counter below is compared against
        // this total.
        VideoCutParamsForTraceEvent.videoCutTotalFrameNum++;

        // Timing covers only the PortaitSeg.b call and is written to the log.
        long start = System.currentTimeMillis();
        int res = PortaitSeg.b(mResizeSrcTextureId[0], nModelWidth, nModelHeight, segFlag, maskTextureTd);
        Logger.i(TAG, "editTexture========res=" + res + ",cost time=" + (System.currentTimeMillis() - start) + ", src width=" + width + ",height= " + height + " " + hashCode());

        // Result codes 0 and 1001 are not counted as failures. Any other code increments the
        // failure count and is stored as the latest result code.
        if (res != 0 && res != 1001) {
            VideoCutParamsForTraceEvent.videoCutFailFrameNum++;
            VideoCutParamsForTraceEvent.videoCutResCode = res;
        }

        // Recorded before the first-frame branch, so the size check on the next call sees the size
        // mLastTextureId now has.
        nLastTextureWidth = width;
        nLastTextureHeight = height;

        int status = -2;
        // First frame: nothing has been stored to filter from, so the current input is only copied
        // into mLastTextureId. targetTexture is left untouched and -2 is returned.
        if (nIsFirstEnter) {

            nIsFirstEnter = false;

            mRender.drawTexture(renderData.nTextureId, textureTransformMatrix,
                    0, mLastTextureId[0], width, height);

            GLES20.glDeleteTextures(1, maskTextureTd, 0);
            maskTextureTd[0] = 0;
            return -2;
        }

        if (mRenderProgram == null) {
            mRenderProgram = new RenderProgram(false);
        }

        // Draws the stored previous frame through the LUT, using the mask produced on this call.
        // The transform is null because the texture was already drawn upright by the render.
        // nFilterMode is used as the mask type.
        mRenderProgram.drawTexture(mLastTextureId[0],
                null, renderData.nLUTTextureId,
                maskTextureTd[0], nFilterMode,

                targetTexture,
                width, height,
                nFilterLevel);

        status = 0;

        // Replaces the stored copy with the current input, ready to be filtered on the next call.
        mRender.drawTexture(renderData.nTextureId, textureTransformMatrix,
                0, mLastTextureId[0], width, height);
        // Frees this call's mask texture. Deleting id 0 is ignored by GL, so the path without the
        // pre-allocated texture needs no special case.
        GLES20.glDeleteTextures(1, maskTextureTd, 0);
        maskTextureTd[0] = 0;
        return status;

    }


}
