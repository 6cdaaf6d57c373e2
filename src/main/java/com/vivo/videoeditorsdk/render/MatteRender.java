/*
 * Draws a texture onto a full-screen quad with OpenGL ES 2.0, optionally scaling each base pixel
 * by the luma of a second matte texture, or by one minus that luma. The constructor first fills
 * the quad's position and texture-coordinate buffers, then compiles a program whose fragment
 * shader samples the base either as an external OES texture or as a regular 2D texture, and caches
 * the attribute and uniform locations. drawTexture binds the base to unit 0 and the matte to unit
 * 1, sets the matte type and transform, and draws. release deletes the shaders and the program.
 * Every method here issues GL calls, so each needs a current GL context on the calling thread.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import wallpaper2.MiscHelpers;

public class MatteRender {
    /**
     * Values for matteType: 1 multiplies the base color by the matte's luma and 2 multiplies it by
     * one minus the luma; the shader leaves the base color unchanged for any other value.
     */
    public static final int MatteType_Brightness = 1;
    public static final int MatteType_InvertBrightness = 2;

    String TAG = "MatteRender";

    int mProgram = 0;
    String mVertexShader;
    String mFragmentShader;
    int nVertexShaderID = 0;
    int nFragmentShaderID = 0;

    int maPositionHandle; //顶点坐标引用
    int maTexCoorHandle; //纹理坐标引用
    int nMainTextureHandle;//主TEXTURE引用
    int nMatteTextureHandle; //matte纹理引用
    int nMatteType;
    int nTextureTransformMatrixHandle; //采样纹理矩阵

    FloatBuffer mVertexBuffer;
    FloatBuffer mTexCoorBuffer;
    int vCount=0;

    /**
     * Chooses both the fragment shader and the bind target for the base texture. It is fixed at
     * construction because the program is compiled only once.
     */
    boolean isExtImage = false; //是否使用外部纹理

    /**
     * Used as the texture transform when drawTexture receives a null matrix.
     */
    float[] IdentityMatrix = new float[16];

    /**
     * Only the base coordinates pass through uTextureTransform. The matte is sampled with the raw
     * quad coordinates, so a transform that crops or flips the base does not move the matte.
     */
    final String VertexShader = "" +
        "attribute vec4 a_position;\n" +
        "attribute vec4 a_texCoord;\n" +
        "uniform mat4 uTextureTransform;\n" +
        "varying highp vec2 v_v2TexCoord0;\n" +
        "varying highp vec2 v_v2BlendTexCoord0;\n" +
        "void main()\n"+
        "{\n"+
        "    v_v2TexCoord0 = (uTextureTransform * a_texCoord).xy;\n"+
        "    v_v2BlendTexCoord0 = a_texCoord.xy;    gl_Position = a_position;\n"+
        "}\n";

    final String FragmentShader = "" +
        "varying highp vec2 v_v2TexCoord0;\n"+
        "varying highp vec2 v_v2BlendTexCoord0;\n" +
        "uniform sampler2D matteTexture;\n"+
        "uniform int matteType;\n"+
        "void main(){\n"+
        "    gl_FragColor = texture2D(baseTexture, v_v2TexCoord0);\n" +
        "    if (matteType == 1 || matteType == 2) {\n" +
        "        vec4 matteColor = texture2D(matteTexture, v_v2BlendTexCoord0);" +
        "        float brightness = matteColor.r * 0.299 + matteColor.g * 0.587 + matteColor.b * 0.114;\n" +
        "        gl_FragColor = gl_FragColor * (matteType == 1 ? brightness : (1.0 - brightness));\n"+
        "    }\n" +
        "}";

    /**
     * Weights the matte RGB with the 0.299/0.587/0.114 luma coefficients. For example, a pure red
     * matte texel gives 0.299, so type 1 scales the base color, alpha included, to 29.9% and type
     * 2 scales it to 70.1%.
     */
    final String ImageFramegmentShader = "" +
        "precision mediump float;\n"+
        "uniform sampler2D baseTexture;\n" +
        "varying highp vec2 v_v2TexCoord0;\n"+
        "varying highp vec2 v_v2BlendTexCoord0;\n" +
        "uniform sampler2D matteTexture;\n"+
        "uniform int matteType;\n"+
        "void main(){\n"+
        "    gl_FragColor = texture2D(baseTexture, v_v2TexCoord0);\n" +
        "    if (matteType == 1 || matteType == 2) {\n" +
        "        vec4 matteColor = texture2D(matteTexture, v_v2BlendTexCoord0);" +
        "        float brightness = matteColor.r * 0.299 + matteColor.g * 0.587 + matteColor.b * 0.114;\n" +
        "        gl_FragColor = gl_FragColor * (matteType == 1 ? brightness : (1.0 - brightness));\n"+
        "    }\n" +
        "}";

    /**
     * Same math as the image shader, but the base is read through samplerExternalOES, which needs
     * the GL_OES_EGL_image_external extension.
     */
    final String VideoFramegmentShader = "" +
        "precision mediump float;\n" +
        "#extension GL_OES_EGL_image_external : require\n" +
        "uniform samplerExternalOES baseTexture;\n" +
        "varying highp vec2 v_v2TexCoord0;\n"+
        "varying highp vec2 v_v2BlendTexCoord0;\n" +
        "uniform sampler2D matteTexture;\n"+
        "uniform int matteType;\n"+
        "void main(){\n"+
        "    gl_FragColor = texture2D(baseTexture, v_v2TexCoord0);\n" +
        "    if (matteType == 1 || matteType == 2) {\n" +
        "        vec4 matteColor = texture2D(matteTexture, v_v2BlendTexCoord0);" +
        "        float brightness = matteColor.r * 0.299 + matteColor.g * 0.587 + matteColor.b * 0.114;\n" +
        "        gl_FragColor = gl_FragColor * (matteType == 1 ? brightness : (1.0 - brightness));\n"+
        "    }\n" +
        "}";

    /**
     * Binds the program and buffers, draws the quad, then disables the arrays and unbinds the
     * program. Each call is therefore self-contained and does not depend on GL state left by
     * earlier draws.
     */
    public void drawTexture(int baseTextureID,float[]texTranformMatrix,int matteTextureID, int matteType){
        LogUtils.logInfoBuilder(new StringBuilder("drawTexture baseTextureID ").append(baseTextureID).append(" matteTextureID ").append(matteTextureID).append(" matteType "), matteType, TAG);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GlUtil.checkGlError("before glUseProgram");
        GLES20.glUseProgram(mProgram);
        // setup variables
        GlUtil.checkGlError("drawTexture glUseProgram");
        // Stride is 3 floats × 4 bytes = 12 for positions and 2 × 4 = 8 for texture coordinates,
        // which matches the tightly packed arrays from initVertexData.
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false,
            3 * 4, mVertexBuffer);
        GLES20.glVertexAttribPointer(maTexCoorHandle, 2, GLES20.GL_FLOAT, false,
            2 * 4, mTexCoorBuffer);
        GlUtil.checkGlError("set sampling Matrix");
        GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, texTranformMatrix != null ? texTranformMatrix : IdentityMatrix , 0);
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexCoorHandle);

        // set sampling texture
        GlUtil.checkGlError("set sampling texture");
        // The base must use unit 0 and a target that matches the sampler type compiled into the
        // program. Binding a 2D texture to a samplerExternalOES, or the reverse, would not sample
        // correctly.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (isExtImage) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, baseTextureID);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, baseTextureID);
        }

        GLES20.glUniform1i(nMainTextureHandle, 0);

        GlUtil.checkGlError("set blending picture");

        // The matte always goes on unit 1 as a 2D texture, even when matteType disables it. With
        // the one-argument overload, texture 0 is bound here.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, matteTextureID);
        GLES20.glUniform1i(nMatteTextureHandle, 1);

        GLES20.glUniform1i(nMatteType, matteType);

        // vCount is 4, so the strip forms two triangles that cover the whole viewport from -1 to
        // 1.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP,0,vCount);

        GlUtil.checkGlError("after glDrawArrays");
        // Disabling the arrays and unbinding the program keeps this state from leaking into other
        // GL code that shares the context.
        GLES20.glDisableVertexAttribArray(maTexCoorHandle);
        GLES20.glDisableVertexAttribArray(maPositionHandle);
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("drawTexture");
    }

    /**
     * Passes matteType 0, so the base is drawn unmodified with the identity transform.
     */
    public void drawTexture(int baseTextureID){
        drawTexture(baseTextureID, null, 0, 0);
    }

    public MatteRender(boolean isExtImage){
        this.isExtImage = isExtImage;
        Matrix.setIdentityM(IdentityMatrix,0);
        initVertexData();
        // Vertex data is built before the shaders are compiled, but neither step depends on the
        // other.
        initShader(VertexShader, isExtImage ? VideoFramegmentShader : ImageFramegmentShader);
    }

    /**
     * If either shader fails to load, the method returns early. mProgram and every cached location
     * then stay 0, and the later shader IDs are left unset.
     */
    public void initShader(String vertexShaderCode,String FragmentShaderCode){
        nVertexShaderID = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexShaderCode);
        if (nVertexShaderID == 0) {
            return;
        }
        nFragmentShaderID = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, FragmentShaderCode);
        if (nFragmentShaderID == 0) {
            return;
        }
        // Locations are queried only after linking, because they exist only for a linked program.
        mProgram = GlUtil.createProgram(nVertexShaderID, nFragmentShaderID);
        GlUtil.checkGlError("createProgram");

        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "a_position");
        maTexCoorHandle = GLES20.glGetAttribLocation(mProgram, "a_texCoord");
        nMainTextureHandle = GLES20.glGetUniformLocation(mProgram, "baseTexture");
        GlUtil.checkGlError("nMainTextureHandle");
        nMatteTextureHandle = GLES20.glGetUniformLocation(mProgram, "matteTexture");
        GlUtil.checkGlError("nBlendTextureHandle");
        nMatteType = GLES20.glGetUniformLocation(mProgram, "matteType");
        GlUtil.checkGlError("matteType");
        nTextureTransformMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTextureTransform");
        GlUtil.checkGlError("uTextureTransform");
    }

    public void initVertexData() {
        //顶点坐标数据初始化================begin============================
        vCount = 4;
        final float UNIT_SIZE=1;
        // Four corners in triangle-strip order, covering normalized device coordinates:
        // bottom-left, bottom-right, top-left, top-right, each with z = 0.
        float vertices[]={
            -1.0f*UNIT_SIZE,-1.0f*UNIT_SIZE,0,
            1.0f*UNIT_SIZE,-1.0f*UNIT_SIZE,0,
            -1.0f*UNIT_SIZE,1.0f*UNIT_SIZE,0,
            1.0f*UNIT_SIZE,1.0f*UNIT_SIZE,0
        };
        // GL reads client-side vertex arrays from direct buffers, hence allocateDirect with 4
        // bytes per float.
        mVertexBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length*4));
        mVertexBuffer.put(vertices);
        // The put advanced the position to the end. Rewinding it to 0 lets glVertexAttribPointer
        // read from the first vertex.
        mVertexBuffer.position(0);
        //顶点坐标数据初始化================end============================

        //纹理坐标数据初始化================begin============================
        float texCoor[]=new float[]{
            -0.0f,-0.0f,1.0f, -0.0f, -0.0f, 1f,1f, 1f
        };
        // Maps each corner in the same order: (-1,-1)→(0,0), (1,-1)→(1,0), (-1,1)→(0,1),
        // (1,1)→(1,1), so the whole texture fills the quad.
        mTexCoorBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(texCoor.length*4));
        mTexCoorBuffer.put(texCoor);
        mTexCoorBuffer.position(0);
        //纹理坐标数据初始化================end============================
    }

    /**
     * Deleting shader 0 is ignored by GL, so this is harmless after a failed initShader. The
     * program is deleted only when one was created.
     */
    public void release(){
        GLES20.glDeleteShader(nVertexShaderID);
        nVertexShaderID = 0;
        GLES20.glDeleteShader(nFragmentShaderID);
        nFragmentShaderID = 0;
        if(mProgram != 0){
            LogUtils.logInfoBuilder(new StringBuilder("deleting program "), mProgram, TAG);
            GLES20.glDeleteProgram( mProgram );
            mProgram = 0;
        }
    }

}
