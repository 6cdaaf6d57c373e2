/*
 * Renders a source texture into a full-screen quad with OpenGL ES 2.0, optionally mixing it per
 * colour channel with a background texture using a third texture as the per-channel weight. The
 * constructor fixes the sampler type through isExtImage, builds the quad buffers, then compiles
 * the program and looks up its attribute and uniform handles, so it needs a current GL context.
 * The four-argument drawTexture draws into whatever framebuffer is bound, while the seven-argument
 * form wraps it with a temporary framebuffer targeting a given texture. release deletes the
 * shaders and program, after which no draw should run.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import androidx.collection.x_2;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import wallpaper2.MiscHelpers;

public class FrameEditorBlendRender
{
    String TAG = "BlendRender";

    int maPositionHandle;        // position属性的引用
    int maTexCoorHandle;        //  sampling纹理坐标属性的引用
    int nMainTextureHandle;        // 视频纹理的引用
    int nBlendTextureHandle;    //叠加图层纹理引用
    int nBackgroundTextureHandle; //背景图纹理引用
    int nIsNeedBlendHandle;        // 是否需要进行叠加字段

    int nTextureTransformMatrixHandle;    //纹理transform

    int mProgram = 0;    //自定义渲染管线程序id
    int nVertexShaderID     = 0;
    int nFragmentShaderID = 0;

    FloatBuffer mVertexBuffer;//顶点坐标数据缓冲
    FloatBuffer mTexCoorBuffer;//纹理坐标数据缓冲
    int vCount=0;

    boolean isExtImage;//是否是外部图片

    //顶点着色器shader
    final String VertexShader =
             "attribute vec4 a_position;\n" +
             "attribute vec4 a_texCoord;\n" +
             "uniform mat4 uTextureTransform;\n" +
             "varying highp vec2 v_v2TexCoord0;\n" +
             "varying highp vec2 v_v2BlendTexCoord0;\n" +
             "void main()\n" +
             "{\n" +
             "    v_v2TexCoord0 = (uTextureTransform * a_texCoord).xy;\n" +
             "    v_v2BlendTexCoord0 = a_texCoord.xy;" +
             "    gl_Position = a_position;\n" +
             "}\n";

    //片元着色器shader
    final String FragmentShader= "varying highp vec2 v_v2TexCoord0;\n" +
            "varying highp vec2 v_v2BlendTexCoord0;\n" +
                 "uniform sampler2D sBlendTexture;\n" +
                 "uniform sampler2D sBackgroundTexture;\n" +
                 "uniform bool isNeedBlend;\n" +
                 "void main(){\n" +
                 "    highp vec4 foregroundColor = texture2D(baseTexture, v_v2TexCoord0);\n" +
                 "    if (isNeedBlend) {\n" +
                 "        highp vec4 blendColor = texture2D(sBlendTexture, v_v2TexCoord0);\n" +
                 "        highp vec4 backgroundColor = texture2D(sBackgroundTexture, v_v2TexCoord0);\n" +
                 "        gl_FragColor.r = foregroundColor.r * blendColor.r + backgroundColor.r * (1.0 - blendColor.r);\n" +
                 "        gl_FragColor.g = foregroundColor.g * blendColor.g + backgroundColor.g * (1.0 - blendColor.g);\n" +
                 "        gl_FragColor.b = foregroundColor.b * blendColor.b + backgroundColor.b * (1.0 - blendColor.b);\n" +
                 "        gl_FragColor.a = 1.0;\n" +
                 "    } else {\n" +
                 "        gl_FragColor = foregroundColor;\n" +
                 "    }\n" +
                 "}";

    /**
     * The same fragment body is shared by both variants, and only the declaration of baseTexture
     * changes: a plain sampler2D for ordinary textures, or samplerExternalOES, with its required
     * extension line, for external images.
     */
    final String ImageFramegmentShader = "uniform sampler2D baseTexture;\n" +
            FragmentShader;
    final String VideoFramegmentShader = "#extension GL_OES_EGL_image_external : require\n" +
            "uniform samplerExternalOES baseTexture;\n" +
            FragmentShader;

    /**
     * Used whenever a caller passes a null transform, so texture coordinates reach the fragment
     * shader unchanged.
     */
    float[] IdentityMatrix = new float[16];


    public FrameEditorBlendRender(boolean isExtImage)
    {
        this.isExtImage=isExtImage;
        Matrix.setIdentityM(IdentityMatrix, 0);
        initVertexData();
        // The fragment shader chosen here and the bind target chosen in drawTexture both follow
        // isExtImage, so the sampler type and the bound texture type always agree.
        initShader(VertexShader, isExtImage?VideoFramegmentShader:ImageFramegmentShader);
    }

    public void initShader(String vertexSource, String fragmentSource) {

        nVertexShaderID = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        // On a compile failure the method returns early, so mProgram stays 0 and every handle
        // keeps its default of 0.
        if (nVertexShaderID == 0) {
            return;
        }
        nFragmentShaderID = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        if (nFragmentShaderID == 0) {
            return;
        }
        mProgram = GlUtil.createProgram(nVertexShaderID, nFragmentShaderID);
        GlUtil.checkGlError("createProgram");
        //取得着色器中属性引用id（传入的字符串（参数构成）要和着色器中倾向的参数名称保持一致）
        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "a_position");
        maTexCoorHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        nMainTextureHandle = GLES20.glGetUniformLocation(mProgram, "baseTexture");
        GlUtil.checkGlError("nMainTextureHandle");

        nBlendTextureHandle = GLES20.glGetUniformLocation(mProgram, "sBlendTexture");
        GlUtil.checkGlError("nBlendTextureHandle");
        nBackgroundTextureHandle = GLES20.glGetUniformLocation(mProgram, "sBackgroundTexture");
        GlUtil.checkGlError("nBackgroundTextureHandle");

        nIsNeedBlendHandle = GLES20.glGetUniformLocation(mProgram, "isNeedBlend");
        GlUtil.checkGlError("isNeedlut");

        nTextureTransformMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTextureTransform");
        GlUtil.checkGlError("uTextureTransform");
    }

    /**
     * targetTextureID must be a GL_TEXTURE_2D texture, and width and height set the viewport,
     * normally its size. A framebuffer is created for this single call and deleted afterwards, and
     * the default framebuffer 0 is bound again on exit.
     */
    public void drawTexture(int baseTextureID, float[] textureTransformMatrix, int blendTextureID, int backGroundTextureID, int targetTextureID, int width, int height) {
        GlUtil.checkGlError("drawTexture enter");
        //引用并使用一个帧缓冲对象
        int[] frame = new int[1];
        GLES20.glGenFramebuffers(1, frame, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frame[0]);

        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, targetTextureID, 0);
        GlUtil.checkGlError("drawTexture ---- targetTextureID");
        GLES20.glViewport(0, 0, width, height); // 进行渲染输出的目标物体大小

        drawTexture(baseTextureID, textureTransformMatrix, blendTextureID, backGroundTextureID);

        //解绑定targetTextureID 和frame
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);
        GLES20.glDeleteFramebuffers(1, frame, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);

    }

    public void drawTexture(int baseTextureID) {
        // Draws the source alone: a null transform selects IdentityMatrix, and a blend id of 0
        // turns mixing off.
        drawTexture(baseTextureID, null, 0, 0);
    }

    /**
     * Texture units are fixed: unit 0 holds the source, unit 1 the blend weights and unit 2 the
     * background.
     */
    public void drawTexture(int baseTextureID, float[] textureTransformMatrix, int blendTextureID, int backGroundTextureID) {
        LogUtils.logInfoBuilder(x_2.s("drawTexture baseTextureID ", baseTextureID, " blendTextureID ",
                blendTextureID, " backgroundTextureID "), backGroundTextureID, TAG);
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 0.0f);

        GlUtil.checkGlError("before glUseProgram");
        GLES20.glUseProgram(mProgram);
        GlUtil.checkGlError("drawTexture glUseProgram");
        // The strides are in bytes: 3 floats times 4 bytes for each xyz vertex, and 2 floats times
        // 4 bytes for each texture coordinate.
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mVertexBuffer);
        GLES20.glVertexAttribPointer(maTexCoorHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mTexCoorBuffer);
        GlUtil.checkGlError("set sampling Matrix");

        GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, textureTransformMatrix != null ? textureTransformMatrix : IdentityMatrix, 0);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexCoorHandle);
        GlUtil.checkGlError("set sampling texture");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (isExtImage){
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES,baseTextureID);
        }else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, baseTextureID);
        }
        GLES20.glUniform1i(nMainTextureHandle, 0);

        GlUtil.checkGlError("set blending picture");
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // The blend and background textures are bound even when mixing is off, and an id of 0 just
        // binds no texture.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTextureID);
        GLES20.glUniform1i(nBlendTextureHandle, 1);

        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, backGroundTextureID);
        GLES20.glUniform1i(nBackgroundTextureHandle, 2);
        // Mixing is switched on only for a positive blend id. When it is on, each channel becomes
        // foreground times weight plus background times one minus weight, with alpha forced to 1.
        // For example, a foreground of 0.8, a background of 0.2 and a weight of 0.25 give 0.8*0.25
        // + 0.2*0.75 = 0.35.
        if (blendTextureID > 0) {
            GLES20.glUniform1i(nIsNeedBlendHandle, 1);
        } else {
            GLES20.glUniform1i(nIsNeedBlendHandle, 0);
        }
        // vCount is 4, so the strip forms two triangles that cover the whole viewport.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
        GlUtil.checkGlError("after glDrawArrays");

        //禁止顶点数组的句柄
        GLES20.glDisableVertexAttribArray(maTexCoorHandle);
        GLES20.glDisableVertexAttribArray(maPositionHandle);
        GLES20.glUseProgram(0);

        GlUtil.checkGlError("drawTexture");
    }

    public void initVertexData()
    {
        vCount = 4;
        final float UNIT_SIZE = 1;        // 设置单位
        // The corners are in clip space, ordered bottom-left, bottom-right, top-left, top-right,
        // which is the order a triangle strip needs to cover the square.
        float vertices[]={
                -1*UNIT_SIZE,-1*UNIT_SIZE,0,
                1*UNIT_SIZE,-1*UNIT_SIZE,0,
                -1*UNIT_SIZE,1*UNIT_SIZE,0,
                1*UNIT_SIZE,1*UNIT_SIZE,0,
        };

        ByteBuffer vbb = ByteBuffer.allocateDirect(vertices.length*4);
        mVertexBuffer= MiscHelpers.asNativeFloatBuffer(vbb);
        mVertexBuffer.put(vertices);
        // The position is reset because put advances it, and GL reads the buffer from its current
        // position.
        mVertexBuffer.position(0);
        // The coordinates flip the image vertically: the bottom-left vertex (-1,-1) samples (0,1)
        // and the top-left vertex (-1,1) samples (0,0).
        float texCoor[]=new float[] {
                -0f, 1f,
                1f, 1f,
                -0f, -0f,
                1f, -0f
        };

        ByteBuffer cbb = ByteBuffer.allocateDirect(texCoor.length*4);
        mTexCoorBuffer = MiscHelpers.asNativeFloatBuffer(cbb);
        mTexCoorBuffer.put(texCoor);
        mTexCoorBuffer.position(0);
    }

    public void release() {
        // Shader ids are deleted unconditionally, and deleting an id of 0 is ignored by GL. Only a
        // nonzero program is deleted and logged, and zeroing each id makes a second call to
        // release harmless.
        GLES20.glDeleteShader(nVertexShaderID);
        nVertexShaderID = 0;

        GLES20.glDeleteShader(nFragmentShaderID);
        nFragmentShaderID = 0;

        if (mProgram != 0) {
            LogUtils.logInfoBuilder(new StringBuilder("deleting program "),mProgram,TAG);
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }

    }
}
