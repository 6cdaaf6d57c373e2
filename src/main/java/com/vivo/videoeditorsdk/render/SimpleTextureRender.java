/*
 * Draws a texture onto the current render target with OpenGL ES 2.0, sampling either an ordinary
 * 2D texture or an external OES image depending on the constructor flag. The constructor compiles
 * the shader pair and caches attribute and uniform locations. onRender then binds the program and
 * texture, uploads the position and texture-transform matrices (letterboxing for Fit crop mode),
 * feeds the vertex arrays, draws a triangle strip and restores the bindings. release deletes the
 * shaders and program and zeroes their ids.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.evmerel.theme.DataGather.ExposeLogUtils;
import com.evmerel.theme.download.LogHelper;
import com.vivo.videoeditorsdk.layer.CropMode;

import util.StringBuilderUtils;

public class SimpleTextureRender extends RenderProgram {
    public String TAG = "SimpleTextureRender";
    public int vCount = 0;
    public int naPositionHandle;
    public int naTexCoorHandle;
    public int nMVPMatrixHandle;
    public int nTextureTransformMatrixHandle;
    public int nProgram;
    public int nVertexShaderID;
    public int nFragmentShaderID;
    /**
     * Positions are multiplied by uMVPMatrix, and texture coordinates by uTextureTransform, before
     * the xy part is passed to the fragment stage.
     */
    public static final String mVertexShader =
        "uniform mat4 uMVPMatrix;\n" +
        "uniform mat4 uTextureTransform;\n" +
        "attribute vec4 a_position;\n" +
        "attribute vec4 a_texCoord;\n" +
        "varying highp vec2 v_v2TexCoord0;\n" +
        "void main()\n" +
        "{\n" +
        "    v_v2TexCoord0 = (uTextureTransform * " + "a_texCoord).xy;\n" +
        "    gl_Position = uMVPMatrix * a_position;\n" +
        "}\n";
    public static final String mFragmentShader =
        "precision mediump float;\n" +
                "varying mediump vec2 v_v2TexCoord0;\n" +
                "uniform sampler2D u_sTexture0;\n" +
                "void main(){\n" +
                "    gl_FragColor =  texture2D(u_sTexture0, v_v2TexCoord0);\n" +
                "}";
    /**
     * Same sampling as mFragmentShader, but through samplerExternalOES, which needs the
     * GL_OES_EGL_image_external extension line.
     */
    public static final String mFragmentShaderExt =
        "#extension GL_OES_EGL_image_external : require\n" +
        "precision mediump float;\n" +
        "varying highp vec2 v_v2TexCoord0;\n" +
        "uniform samplerExternalOES u_sTexture0;\n" +
        "void main(){\n" +
        "    gl_FragColor =  texture2D(u_sTexture0, v_v2TexCoord0);\n" +
        "}";
    /**
     * Chooses both the fragment shader in the constructor and the texture target bound in
     * onRender, so the sampler type and the bound target always agree.
     */
    public boolean bExternalImage;

    public SimpleTextureRender(boolean bExternalImage) {
        this.bExternalImage = bExternalImage;
        initShader(mVertexShader, bExternalImage ? mFragmentShaderExt : mFragmentShader);
    }

    public static RenderProgram createRenderProgram(boolean bExternalImage) {
        RenderProgram renderProgram = new SimpleTextureRender(bExternalImage);
        return renderProgram;
    }

    /**
     * If either shader fails to load (id equals GL_FALSE, which is 0), this returns before
     * linking, so nProgram and all handles keep their previous values, which are 0 after
     * construction.
     */
    public void initShader(String vertexShader, String fragmentShader) {

        nVertexShaderID = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        if (nVertexShaderID == GLES20.GL_FALSE) {
            return ;
        }
        nFragmentShaderID = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (nFragmentShaderID == GLES20.GL_FALSE) {
            return ;
        }
        nProgram = GlUtil.createProgram(nVertexShaderID, nFragmentShaderID);

        naPositionHandle = GLES20.glGetAttribLocation(nProgram, "a_position");
        naTexCoorHandle = GLES20.glGetAttribLocation(nProgram, "a_texCoord");
        nMVPMatrixHandle = GLES20.glGetUniformLocation(nProgram, "uMVPMatrix");
        GlUtil.checkGlError("uMVPMatrix");
        nTextureTransformMatrixHandle = GLES20.glGetUniformLocation(nProgram, "uTextureTransform");
        GlUtil.checkGlError("uTextureTransform");
    }

    @Override
    public void onRender(RenderParam renderParam, RenderData renderData, RenderData renderData2,
                         LayerRender surfaceRender, int nWidth, int nHeight) {
        surfaceRender.getColorEffect();
        RenderMatrix renderMatrix = surfaceRender.getRenderMatrix();

        GlUtil.checkGlError("onRender start");

        // The target must match the sampler declared in the chosen fragment shader.
        int nTextureTarget = GLES20.GL_TEXTURE_2D;
        if(bExternalImage) {
            nTextureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
        }

        // Select the program.
        GLES20.glUseProgram(nProgram);
        GlUtil.checkGlError("glUseProgram");

        // Set the texture.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(nTextureTarget, renderData.nTextureId);
        GlUtil.checkGlError("glBindTexture");

        // Starts as identity; only one diagonal entry is changed, shrinking x or y so the whole
        // texture fits the view without distortion.
        float[] revisedMatrix = new float[16];
        Matrix.setIdentityM(revisedMatrix, 0);
        float[] m_mFinal = renderMatrix.getFinalMatrix();
        // Example: with a 1920x1080 texture (ratio 1.78) in a square view (ratio 1.0), the else
        // branch sets entry 5 to 1/1.78 = 0.5625, shrinking y. With equal ratios, neither branch
        // runs and the matrix stays identity.
        if(renderData.getCropMode() == CropMode.Fit) {
            float textureRatio = (float)renderData.mTextureWdith / renderData.mTextureHeight;
            float viewRatio = surfaceRender.getSurfaceRatio();
            LogHelper.logVerbose(
                    ExposeLogUtils.buildFloatPairString("assginData ExternalImage textureRatio ", textureRatio,
                            " viewRatio ", viewRatio, " texture width ")
                            .append(renderData.mTextureWdith).append(" height "),
                    renderData.mTextureHeight, TAG);
            if (textureRatio < viewRatio) {         // view is wide , image height fill view
                revisedMatrix[0] = textureRatio / viewRatio;
            } else  if(textureRatio > viewRatio) {  // image width fill view
                revisedMatrix[5] = viewRatio / textureRatio;
            }
            // The product revisedMatrix × final matrix is written into m_mFinal, so the scale is
            // applied after the layer's own transform.
            Matrix.multiplyMM(m_mFinal, 0, revisedMatrix, 0, renderMatrix.getFinalMatrix(), 0);
        }

        // When the crop mode is not Fit, the final matrix is uploaded unchanged.
        GLES20.glUniformMatrix4fv(nMVPMatrixHandle, 1, false, m_mFinal, 0);
        GlUtil.checkGlError("uMVPMatrix");
        float[] textureMatrix = renderData.getTextureTransformMatrix();
        GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, textureMatrix, 0);
        GlUtil.checkGlError("uTextureTransform");

        // Enable the "a_position" vertex attribute.
        GLES20.glEnableVertexAttribArray(naPositionHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        GLES20.glVertexAttribPointer(naPositionHandle, renderParam.getVertexCoords(), GLES20.GL_FLOAT, false, renderParam.getVertexStride(),
                renderParam.getVertexPositionBuffer());
        GlUtil.checkGlError("glVertexAttribPointer");

        // Enable the "a_texCoord" vertex attribute.
        GLES20.glEnableVertexAttribArray(naTexCoorHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // Prepare the texturecoordinates.
        GLES20.glVertexAttribPointer(naTexCoorHandle, 4, GLES20.GL_FLOAT, false, renderData.getTextureCoordBufferStride(), renderData.getTextureCoorBuffer());
        GlUtil.checkGlError("glVertexAttribPointer");

        // Render
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, renderParam.getVertexNumber());
        GlUtil.checkGlError("ExternalImageRender glDrawArrays");

        // Disable vertex arrays.
        GLES20.glDisableVertexAttribArray(naPositionHandle);
        GLES20.glDisableVertexAttribArray(naTexCoorHandle);


        // Disable program.
        GLES20.glBindTexture(nTextureTarget, 0);
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("onRender end");
    }

    @Override
    public void release() {
        // Deletes the shaders and then the program and zeroes each id. A second call passes 0,
        // which glDeleteShader and glDeleteProgram silently ignore.
        logging.LogHelper.logIntInfo(StringBuilderUtils.create("deleting program "), nProgram, TAG);
        GLES20.glDeleteShader(nVertexShaderID);
        nVertexShaderID = 0;
        GLES20.glDeleteShader(nFragmentShaderID);
        nFragmentShaderID = 0;
        GLES20.glDeleteProgram(nProgram);
        nProgram = 0;
    }

}
