/*
 * Draws one layer texture with a GLES2 program whose vertex shader is fixed here and whose
 * fragment shader comes from GLSLCodeBuilder, chosen by whether the source is an external OES
 * image. The constructor compiles and links the program and caches the attribute and uniform
 * locations. onRender binds the main texture and calls assginData to upload geometry, color-effect
 * values and the optional LUT, mask, extra-LUT and background textures. It then adjusts the MVP
 * matrix for the crop mode, optionally reports it to a RenderRecorder, sets the blend inputs and
 * draws a triangle strip. The field nTextureIndex is shared by onRender and assginData to hand out
 * consecutive texture units, and release deletes the GL objects.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.vivo.videoeditorsdk.base.VE;
import com.vivo.videoeditorsdk.layer.CropMode;
import com.vivo.videoeditorsdk.theme.ColorEffect;
import com.vivo.videoeditorsdk.utils.Logger;
import com.vivo.videoeditorsdk.utils.MatrixUtils;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

import logging.LogHelper;

class TextureRender extends RenderProgram {
    public String TAG = "TextureRender";
    /**
     * Next free texture unit. onRender resets it to 0 on each draw, and units are handed out in a
     * fixed order: 0 main image, 1 LUT, 2 mask, 3 extra LUT, 4 background, 5 blend base. That
     * leaves it at 6, which tells the cleanup loop how many units to unbind.
     */
    public int nTextureIndex = 0;
    /**
     * The texture coordinate is passed through uTextureTransform before it reaches the fragment
     * stage, while mask and blend-base coordinates pass unchanged. vPosition carries the
     * clip-space position to the fragment shader.
     */
    public final String VertexShaderCode =
                    "uniform mat4 uMVPMatrix;\n"
                    + "attribute vec4 aPosition;\n"
                    + "attribute vec4 aTextureCoord;\n"
                    + "uniform mat4 uTextureTransform;"
                    + "attribute vec2 aMaskTextureCoord;\n"
                    + "varying vec2 vTextureCoord;\n"
                    + "varying vec2 vMaskTextureCoord;\n"
                    + "varying vec2 vPosition;\n"
                    + "attribute vec4 aBlendBaseTextureCoord;\n"
                    + "varying vec2 vBaseTextureCoord;\n"
                    + "void main() {\n"
                    + "    gl_Position = uMVPMatrix * aPosition;\n"
                    + "    vTextureCoord = (uTextureTransform * aTextureCoord).xy;\n"
                    + "    vMaskTextureCoord = aMaskTextureCoord.xy;\n"
                    + "    vPosition = gl_Position.xy;\n"
                    + "    vBaseTextureCoord = aBlendBaseTextureCoord.xy;\n"
                    + "}\n";
    public int nVertexShaderID;
    public int nFragmentShaderID;
    /**
     * Identity matrix uploaded as uTextureTransform when the render data supplies no transform, so
     * texture coordinates reach the fragment shader unchanged.
     */
    public float[] mDefaultTextureTransformMatrix = new float[]{
            1.0f, 0.0f, 0.0f, 0.0f,
            0.0f, 1.0f, 0.0f, 0.0f,
            0.0f, 0.0f, 1.0f, 0.0f,
            0.0f, 0.0f, 0.0f, 1.0f
    };
    /**
     * Selects both the fragment shader variant and whether unit 0 is bound as
     * GL_TEXTURE_EXTERNAL_OES or as GL_TEXTURE_2D.
     */
    public boolean bExternalImage = false;

    public int nProgram;

    public int nPositionHandle;
    public int nTextureCoorHandle;
    public int nMaskTextureCoorHandle;
    public int nTextureTransformMatrixHandle;
    public int nMVPMatrixHandle;
    public int nAlpahHandle;
    public int nBrightnessHandle;
    public int nContrastHandle;
    public int nSaturationHandle;
    public int nTextureHandle;
    public int nMaskTextureHandle;
    public int nLutTextureHandle;
    public int nIsNeedlutHandle;
    public int nAlphathresHandle;
    public int nIsNeedMaskTextureHandle;
    public int nLutTypeHandle;
    public int nBlendModeHandle;
    public int nBlendBaseTextureHandle;
    public int nBlendBaseTextureCoordHandle;
    public int nExtraLutTextureHandle;
    public int nHaveExtraLutHandle;
    public int nBackgroundTextureHandle;
    public int nBGTextureSizeHandle;
    public int nHaveBackgroundTextureHandle;
    public int nLutTextureMixLevelHandle;


    /**
     * Compiles and links the shaders right away, so the object must be created on a thread with a
     * current GL context.
     */
    public TextureRender(boolean bExternal) {
        bExternalImage = bExternal;
        loadProgram(VertexShaderCode, GLSLCodeBuilder.getTextueFragmentCode(bExternal));
    }

    /**
     * Expects onRender to have already bound the main image to unit 0 and advanced nTextureIndex
     * to 1. Each optional texture still uses up its unit when absent: that unit is bound to 0 and
     * its flag uniform is set to 0, so unit numbers stay the same from draw to draw.
     */
    public void assginData(RenderParam param, RenderData renderData, RenderData maskData, ColorEffect colorEffect, RenderMatrix renderMatrix) {
        // The MVP uploaded here is the unadjusted final matrix; onRender overwrites it after the
        // crop-mode scaling.
        float[] matrix = renderMatrix.getFinalMatrix();
        GLES20.glUniformMatrix4fv(nMVPMatrixHandle, 1, false, matrix, 0);
        GLES20.glVertexAttribPointer(nPositionHandle, param.getVertexCoords(),
                GLES20.GL_FLOAT, false,
                param.getVertexStride(), param.getVertexPositionBuffer());
        GlUtil.checkGlError("glVertexAttribPointer");

        GLES20.glEnableVertexAttribArray(nPositionHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // Texture coordinates are read as four floats per vertex to match the vec4 attribute in
        // the vertex shader.
        GLES20.glVertexAttribPointer(nTextureCoorHandle, 4,
                GLES20.GL_FLOAT, false,
                renderData.getTextureCoordBufferStride(), renderData.getTextureCoorBuffer());

        GlUtil.checkGlError("glVertexAttribPointer");
        if (renderData.getTextureTransformMatrix() != null) {
            float[] transformMatrix = renderData.getTextureTransformMatrix();
            GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, transformMatrix, 0);
        } else {
            GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, mDefaultTextureTransformMatrix, 0);
        }

        // Layer alpha and effect alpha multiply, e.g. 0.5 and 0.8 give 0.4.
        GLES20.glUniform1f(nAlpahHandle, param.alpha * colorEffect.getAlpha());
        GlUtil.checkGlError("set alpha");
        GLES20.glUniform1f(nAlphathresHandle, LayerRender.nAlphaThreshold);
        GlUtil.checkGlError("set alpha threshold");

        GLES20.glUniform1i(nLutTypeHandle, renderData.nLutType);
        GlUtil.checkGlError("set luttype");
        GLES20.glUniform1f(nBrightnessHandle, colorEffect.getBirghtNess());
        GLES20.glUniform1f(nContrastHandle, colorEffect.getContrast());
        GLES20.glUniform1f(nSaturationHandle, colorEffect.getSaturation());
        GlUtil.checkGlError("set color effect");
        GLES20.glUniform1f(nLutTextureMixLevelHandle, renderData.getLUTTextureMixLevel());

        GLES20.glEnableVertexAttribArray(nTextureCoorHandle);
        GlUtil.checkGlError("glEnableVertexAttribArray");
        // lut texture
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderData.nLUTTextureId);
        GLES20.glUniform1i(nLutTextureHandle, nTextureIndex);
        // A LUT id of 0 leaves unit 1 bound to nothing, and isNeedlut tells the shader whether to
        // sample it.
        if (renderData.nLUTTextureId > 0) {
            GLES20.glUniform1i(nIsNeedlutHandle, 1);
        } else {
            GLES20.glUniform1i(nIsNeedlutHandle, 0);
        }

        // With a mask, its coordinates come from maskData adjusted by the render matrix's mask
        // matrix, and the mask goes on the next unit. Without one, the unit is still consumed and
        // bound to 0.
        if (maskData != null) {
            if (Logger.getIsDebug()) {
                Logger.v(TAG, "USE MASK");
            }
            //mask texture
            GLES20.glVertexAttribPointer(nMaskTextureCoorHandle, 2,
                    GLES20.GL_FLOAT, false,
                    maskData.getTextureCoordBufferStride(), maskData.getTextureCoorBuffer(renderMatrix.getMaskMatrix()));
            GLES20.glEnableVertexAttribArray(nMaskTextureCoorHandle);
            GlUtil.checkGlError("assgin mask texture coordinate");

            // Pre-increment moves from the LUT unit to the mask unit before activating it.
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + ++nTextureIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, maskData.nTextureId);
            GLES20.glUniform1i(nMaskTextureHandle, nTextureIndex);
            GLES20.glUniform1i(nIsNeedMaskTextureHandle, 1);
        } else {
            ++nTextureIndex;
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUniform1i(nMaskTextureHandle, nTextureIndex);
            GLES20.glUniform1i(nIsNeedMaskTextureHandle, 0);
        }

        // The extra LUT takes the next unit whether or not one exists.
        ++nTextureIndex;
        int nExtraLUTTextureID = renderData.getExtraLUTTextureID();
        if (nExtraLUTTextureID > 0) {
            if(Logger.getIsDebug()) Logger.v(TAG, "assginData use extra LUT");
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nExtraLUTTextureID);
            GLES20.glUniform1i(nExtraLutTextureHandle, nTextureIndex);
            GLES20.glUniform1i(nHaveExtraLutHandle, 1);
        } else {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUniform1i(nExtraLutTextureHandle, nTextureIndex);
            GLES20.glUniform1i(nHaveExtraLutHandle, 0);
        }

        ++nTextureIndex;
        // The background rectangle (x, y, w, h) is uploaded as one vec4, and only when a
        // background texture id is positive.
        if (renderData.nBackgrondTextureId > 0) {
            if(Logger.getIsDebug()) Logger.v(TAG, "set background texture " + renderData.nBackgroundX + " " + renderData.nBackgroundY + " " + renderData.nBackgroundW + " " + renderData.nBackgroundH);
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderData.nBackgrondTextureId);
            GLES20.glUniform1i(nBackgroundTextureHandle, nTextureIndex);
            GLES20.glUniform4f(nBGTextureSizeHandle, renderData.nBackgroundX, renderData.nBackgroundY, renderData.nBackgroundW, renderData.nBackgroundH);
            GLES20.glUniform1i(nHaveBackgroundTextureHandle, 1);
        } else {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
            GLES20.glUniform1i(nBackgroundTextureHandle, nTextureIndex);
            GLES20.glUniform1i(nHaveBackgroundTextureHandle, 0);
        }
        // Leaves the index one past the background unit, which onRender then uses for the blend
        // base texture.
        ++nTextureIndex;
    }

    /**
     * If either shader fails to load (id 0), this returns early, leaving nProgram and all handles
     * at their prior values, which are 0 for a new object.
     */
    public void loadProgram(String vertexShader, String fragmentShader) {
        nVertexShaderID = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        if (nVertexShaderID == 0) {
            return;
        }

        nFragmentShaderID = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (nFragmentShaderID == 0) {
            return;
        }

        // Locations are looked up once here and reused every frame. A uniform name the linked
        // program does not contain yields -1, and GL ignores uniform uploads to location -1.
        nProgram = GlUtil.createProgram(nVertexShaderID, nFragmentShaderID);
        GlUtil.checkGlError("createprogram");

        nPositionHandle = GLES20.glGetAttribLocation(nProgram, "aPosition");
        GlUtil.checkLocation(nPositionHandle, "aPosition");
        nTextureCoorHandle = GLES20.glGetAttribLocation(nProgram, "aTextureCoord");
        GlUtil.checkLocation(nTextureCoorHandle, "aTextureCoord");
        nTextureTransformMatrixHandle = GLES20.glGetUniformLocation(nProgram, "uTextureTransform");
        GlUtil.checkGlError("uTextureTransform");

        nMaskTextureCoorHandle = GLES20.glGetAttribLocation(nProgram, "aMaskTextureCoord");
        GlUtil.checkLocation(nTextureCoorHandle, "aMaskTextureCoord");

        nMVPMatrixHandle = GLES20.glGetUniformLocation(nProgram, "uMVPMatrix");
        GlUtil.checkGlError("uMVPMatrix");

        nAlpahHandle = GLES20.glGetUniformLocation(nProgram, "alpha");
        GlUtil.checkGlError("alpha");

        nContrastHandle = GLES20.glGetUniformLocation(nProgram, "contrast");
        GlUtil.checkGlError("contrast");

        nBrightnessHandle = GLES20.glGetUniformLocation(nProgram, "brightness");
        GlUtil.checkGlError("brightness");

        nSaturationHandle = GLES20.glGetUniformLocation(nProgram, "saturation");
        GlUtil.checkGlError("saturation");

        nTextureHandle = GLES20.glGetUniformLocation(nProgram, "sTexture");
        GlUtil.checkGlError("TextureHandle");

        nMaskTextureHandle = GLES20.glGetUniformLocation(nProgram, "sMaskTexture");
        GlUtil.checkGlError("nMaskTextureHandle");

        nLutTextureHandle = GLES20.glGetUniformLocation(nProgram, "sLutTexture");
        GlUtil.checkGlError("MaskTextureHandle");

        nIsNeedlutHandle = GLES20.glGetUniformLocation(nProgram, "isNeedlut");
        GlUtil.checkGlError("isNeedlut");

        nAlphathresHandle = GLES20.glGetUniformLocation(nProgram, "alphaThreshold");
        GlUtil.checkGlError("alpha threshold");

        nIsNeedMaskTextureHandle = GLES20.glGetUniformLocation(nProgram, "isUseMask");
        GlUtil.checkGlError("isUseMask");

        nLutTypeHandle = GLES20.glGetUniformLocation(nProgram, "luttype");
        GlUtil.checkGlError("luttype");

        nLutTextureMixLevelHandle = GLES20.glGetUniformLocation(nProgram, "lutMixLevel");
        GlUtil.checkGlError("lutMixLevel");

        nBlendModeHandle = GLES20.glGetUniformLocation(nProgram, "blendMode");
        GlUtil.checkGlError("blendMode");
        nBlendBaseTextureHandle = GLES20.glGetUniformLocation(nProgram, "sBlendBaseTexture");
        GlUtil.checkGlError("sBlendBaseTexture");
        nBlendBaseTextureCoordHandle = GLES20.glGetAttribLocation(nProgram, "aBlendBaseTextureCoord");
        GlUtil.checkGlError("aTestTextureCoord");

        nExtraLutTextureHandle = GLES20.glGetUniformLocation(nProgram, "sExtraLutTexture");
        GlUtil.checkGlError("sExtraLutTexture");
        nHaveExtraLutHandle = GLES20.glGetUniformLocation(nProgram, "haveExtraLut");
        GlUtil.checkGlError("haveExtraLut");

        nBackgroundTextureHandle = GLES20.glGetUniformLocation(nProgram, "sBackgrondTexture");
        nBGTextureSizeHandle = GLES20.glGetUniformLocation(nProgram, "vBGTextureSize");
        nHaveBackgroundTextureHandle = GLES20.glGetUniformLocation(nProgram, "haveBackgroundTexture");
        GlUtil.checkGlError("sBackgrondTexture");

        if (Logger.getIsDebug()) {
            Logger.v(TAG, "loadProgram done" + this.toString() + " programe " + nProgram);
        }
    }

    /**
     * Resets the unit counter, binds the main image to unit 0 and lets assginData fill units 1 to
     * 4. It then replaces the MVP with the crop-adjusted matrix, draws, and unbinds everything.
     */
    @Override
    public void onRender(RenderParam param, RenderData renderData, RenderData maskData, LayerRender render, int nBlendMode, int nBlendBaseTextureId) {
        ColorEffect colorEffect = render.getColorEffect();
        RenderMatrix renderMatrix = render.getRenderMatrix();
        // begin
        if (Logger.getIsDebug()) {
            Logger.v(TAG, "onRender start");
        }

        nTextureIndex = 0;
        // The program must be current before any glUniform call, because uniforms are applied to
        // the program in use.
        GLES20.glUseProgram(nProgram);
        GlUtil.checkGlError("glUseProgram");

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
        GlUtil.checkGlError("glActiveTexture");
        if (bExternalImage) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, renderData.nTextureId);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, renderData.nTextureId);
        }
        GlUtil.checkGlError("glBindTexture");
        GLES20.glUniform1i(nTextureHandle, nTextureIndex);
        GlUtil.checkGlError("glBindTexture " + nTextureIndex);
        ++nTextureIndex;
        assginData(param, renderData, maskData, colorEffect, renderMatrix);

        float[] scaleMatrix = new float[16];
        Matrix.setIdentityM(scaleMatrix, 0);
        float[] matrix = renderMatrix.getFinalMatrix();
        // Fit shrinks one axis so the whole texture stays inside the view. For a 16:9 texture
        // (1.78) in a square view (1.0), scaleMatrix[5] becomes 1.0 / 1.78 = 0.56, narrowing the
        // height. In the opposite case scaleMatrix[0] shrinks the width, and equal ratios leave
        // the identity.
        if (renderData.getCropMode() == CropMode.Fit) {
            float nTextureRatio = (float) renderData.mTextureWdith / renderData.mTextureHeight;
            float nViewRatio;
            // A rect ratio of 0 means none was given, so the surface ratio is used.
            if (param.getRectRatio() != 0) nViewRatio = param.getRectRatio();
            else nViewRatio = render.getSurfaceRatio();
            if(Logger.getIsDebug()) Logger.v(TAG, "onRender Fit texture textureRatio " + nTextureRatio + " viewRatio " + nViewRatio + " texture width " + renderData.mTextureWdith + " height " + renderData.mTextureHeight);
            if (nTextureRatio < nViewRatio) {
                scaleMatrix[0] = nTextureRatio / nViewRatio;
            } else if (nTextureRatio > nViewRatio) {
                scaleMatrix[5] = nViewRatio / nTextureRatio;
            }
            // scaleMatrix is the left operand, so the scaling acts after the layer's own
            // transform, in clip space.
            Matrix.multiplyMM(matrix, 0, scaleMatrix, 0, renderMatrix.getFinalMatrix(), 0);
        } else if(renderData.getCropMode() == CropMode.Stretch) {
            float nTextureRatio = (float) renderData.mTextureWdith / renderData.mTextureHeight;
            float nViewRatio;
            if (param.getRectRatio() != 0) nViewRatio = param.getRectRatio();
            else nViewRatio = render.getSurfaceRatio();
            if(Logger.getIsDebug()) Logger.v(TAG, "onRender Stretch texture textureRatio " + nTextureRatio + " viewRatio " + nViewRatio + " texture width " + renderData.mTextureWdith + " height " + renderData.mTextureHeight);
            if (nTextureRatio < nViewRatio) {
                scaleMatrix[5] = nViewRatio / nTextureRatio;
            } else if (nTextureRatio > nViewRatio) {
                scaleMatrix[0] = nTextureRatio / nViewRatio;
            }
            Matrix.multiplyMM(matrix, 0, scaleMatrix, 0, renderMatrix.getFinalMatrix(), 0);
        }

        RenderRecorder rr = render.getRenderRecorder();
        // Only an active recorder receives the matrix, together with the texture size in display
        // orientation, the surface size, the vertex extent and the final matrix.
        if(rr != null) {
            if(rr.isActive()) {
                float[] rotateMatrix = null;
                float nRatio = 0.0f;
                if(param.getRectRatio() != 0) nRatio = param.getRectRatio();
                else nRatio = render.getSurfaceRatio();
                // Twice the absolute first-vertex coordinate gives the full quad span, e.g. x = -1
                // gives 2.
                float rx = Math.abs(param.getVertexPosition()[0]) * 2.0f;
                float ry = Math.abs(param.getVertexPosition()[1]) * 2.0f;
                // Inverts the rotation: 90 becomes 270, and 0 gives 360 % 360 = 0. At 90 or 270
                // degrees the width and height swap.
                int rotateDegree = (360 - renderData.nRotateDegree) % 360;
                int width = renderData.mTextureWdith;
                int height = renderData.mTextureHeight;
                if(rotateDegree == 90 || rotateDegree == 270) {
                    int temp = height;
                    height = width;
                    width = temp;
                }

                // No rotation matrix is built for 0 degrees, so null is passed instead.
                if(rotateDegree != 0) {
                    rotateMatrix = new float[16];
                    Matrix.rotateM(rotateMatrix, 0, MatrixUtils.MatrixIdentify  , 0,rotateDegree, 0.0f, 0.0f, 1.0f);
                }

                rr.pushMatrix(VE.VIDEO_PROCESS_TRANSFORM, width, height, render.getSurfaceWidth(), render.getSurfaceHeight(), rx, ry, nRatio, null, rotateMatrix, matrix);
            }
        }

        // Replaces the MVP uploaded in assginData with the crop-adjusted one.
        GLES20.glUniformMatrix4fv(nMVPMatrixHandle, 1, false, matrix, 0);

        // The blend base texture and blend mode are set on every draw; mode 0 skips building blend
        // coordinates.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + nTextureIndex);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, nBlendBaseTextureId);
        GLES20.glUniform1i(nBlendBaseTextureHandle, nTextureIndex);
        GLES20.glUniform1i(nBlendModeHandle, nBlendMode);
        ++nTextureIndex;
        // Blend base coordinates map each on-screen vertex from clip range [-1, 1] to [0, 1]: x =
        // -1 gives 0 and x = 1 gives 1. The y formula 1 - (1 - y) / 2 reduces to (y + 1) / 2. The
        // vertex array holds four floats per vertex, hence the i * 4 indexing.
        if (nBlendMode != 0) {
            float[] textureCoor = new float[param.getVertexNumber() * 2];
            // clone gives the helper its own copy of the final matrix array.
            float[] vertex = render.getVertexPositionsOnScreen(param, renderMatrix.getFinalMatrix().clone());
            for (int i = 0; i < param.getVertexNumber(); ++i) {
                textureCoor[i * 2] = (vertex[i * 4] + 1) / 2;
                textureCoor[i * 2 + 1] = 1 - (1 - vertex[i * 4 + 1]) / 2;
            }
            // glVertexAttribPointer on Android needs a direct buffer in native byte order so GL
            // can read the client memory in place.
            ByteBuffer vbb = ByteBuffer.allocateDirect(vertex.length * 4);
            vbb.order(ByteOrder.nativeOrder());
            FloatBuffer vertexBuffer = vbb.asFloatBuffer();
            vertexBuffer.put(textureCoor);
            vertexBuffer.position(0);
            GLES20.glVertexAttribPointer(nBlendBaseTextureCoordHandle, 2,
                    GLES20.GL_FLOAT, false,
                    2 * 4, vertexBuffer);
            GLES20.glEnableVertexAttribArray(nBlendBaseTextureCoordHandle);
        }
        //draw
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, param.getVertexNumber());
        GlUtil.checkGlError("ExternalImageRender glDrawArrays");

        // Disables the position, texture and blend base arrays enabled for this draw so they do
        // not feed later programs.
        GLES20.glDisableVertexAttribArray(nPositionHandle);
        GLES20.glDisableVertexAttribArray(nTextureCoorHandle);
        GLES20.glDisableVertexAttribArray(nBlendBaseTextureCoordHandle);

        // Unit 0 is handled separately because it may hold an external target.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        if (bExternalImage) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, 0);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        // Units 1 up to nTextureIndex - 1 were all bound as GL_TEXTURE_2D during this draw.
        for (int i = 1; i < nTextureIndex; ++i) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        }
        GLES20.glUseProgram(0);

        GlUtil.checkGlError("onRender end");

        if (Logger.getIsDebug()) {
            Logger.v(TAG, "onRender end");
        }
    }

    /**
     * Deletes both shaders and the program and zeroes their ids; a second call passes 0, which GL
     * ignores.
     */
    @Override
    public void release() {
        LogHelper.logIntInfo(new StringBuilder().append("deleting program "), nProgram, TAG);
        GLES20.glDeleteShader(nVertexShaderID);
        nVertexShaderID = 0;
        // 释放着色器对象
        GLES20.glDeleteShader(nFragmentShaderID);
        nFragmentShaderID = 0;
        // 释放程序对象
        GLES20.glDeleteProgram(nProgram);
        nProgram = 0;
    }
}
