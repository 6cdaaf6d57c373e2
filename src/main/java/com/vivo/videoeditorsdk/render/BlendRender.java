/*
 * Draws one textured quad with OpenGL ES 2.0, sampling a base texture (a regular 2D texture or an
 * external OES texture, fixed at construction), optionally taking the output alpha from a second
 * texture and recolouring through a lookup-table texture. Construction fills the position and
 * texture-coordinate buffers, then compiles and links the chosen shader pair, caching attribute
 * and uniform locations in fields that every draw reuses. Each drawTexture overload ends in the
 * six-argument form, which binds textures to units 0, 1 and 2, sets uniforms and draws into
 * whatever framebuffer is bound; the target-texture forms wrap that call in a temporary
 * framebuffer object. Every call needs a GL context current on the calling thread, and release
 * frees the program.
 */
package com.vivo.videoeditorsdk.render;

import android.opengl.GLES11Ext;
import android.opengl.GLES20;
import android.opengl.Matrix;

import com.vivo.adsdk.ads.api.download.appstore.LogUtils;

import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

import wallpaper2.MiscHelpers;

public class BlendRender {
    String TAG = "BlendRender";
    /**
     * Linked program id: 0 until initShader succeeds, and 0 again after release.
     */
    int mProgram = 0;
    /**
     * Shader object ids, kept so release can delete them; they stay 0 when compilation fails.
     */
    int nVertexShaderID = 0;
    int nFragmentShaderID = 0;
    /**
     * Number of vertices drawn as a triangle strip; both constructors set it to 4.
     */
    int vCount = 0;

    /**
     * Positions are read as 3 floats per vertex (stride 12 bytes) and texture coordinates as 2
     * floats per vertex (stride 8 bytes), so both buffers must keep that layout.
     */
    FloatBuffer mVertexBuffer;
    FloatBuffer mTexCoorBuffer;

    /**
     * Attribute locations from the linked program; GL returns -1 for a name the program does not
     * have.
     */
    int maPositionHandle;
    int maTexCoorHandle;
    /**
     * Sampler uniform locations; each draw points them at texture units 0 (base) and 1 (blend).
     */
    int nMainTextureHandle;
    int nBlendTextureHandle;

    /**
     * Locations for the blend flag, LUT sampler, LUT flag, LUT type selector and LUT mix level,
     * all filled by initShader.
     */
    int nIsNeedBlendHandle;
    int nLutTextureHandle;
    int nIsNeedlutHandle;
    int nLutTypeHandle;
    int nLutTextureMixLevelHandle;

    /**
     * Location of the 4x4 matrix applied to texture coordinates in the vertex shader.
     */
    int nTextureTransformMatrixHandle;

    /**
     * Identity transform used when a draw passes a null matrix, so texture coordinates pass
     * through unchanged.
     */
    float[] IdentityMatrix = new float[16];
    /**
     * Chooses the fragment shader once: true samples the base through samplerExternalOES and binds
     * it to GL_TEXTURE_EXTERNAL_OES, false uses sampler2D and GL_TEXTURE_2D.
     */
    boolean isExtImage;

    String mVertexShader;
    String mFragmentShader;

    /**
     * Builds the default full-screen quad and compiles the program, so a GL context must already
     * be current when the object is constructed.
     */
    public BlendRender(boolean isExtImage) {
        this.isExtImage = isExtImage;

        Matrix.setIdentityM(IdentityMatrix, 0);

        initVertexData();
        // The shader choice is fixed here; isExtImageChange reports when a different kind of base
        // texture would need a new instance.
        initShader(VertexShader, isExtImage ? VideoFramegmentShader : ImageFramegmentShader);
    }

    /**
     * Fills a quad covering all of clip space from (-1,-1) to (1,1) at z 0, ordered bottom-left,
     * bottom-right, top-left, top-right, so a triangle strip yields two triangles with no gap.
     */
    public void initVertexData() {
        final float vertices1[] = { // (x, y, z)
                -1, -1, 0,
                1, -1, 0,
                -1, 1, 0,
                1, 1, 0
        };
        // 12 floats at 3 per vertex gives 4 vertices.
        vCount = vertices1.length / 3;
        // Direct buffer sized at 4 bytes per float, so 48 bytes for the 12 positions.
        mVertexBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(vertices1.length * 4));
        mVertexBuffer.put(vertices1);
        // Rewinds after put, because the attribute pointer reads from the buffer's current
        // position.
        mVertexBuffer.position(0);


        // Texture coordinates follow the positions in the same order, so (0,0) lands on the
        // bottom-left corner and (1,1) on the top-right before the transform matrix is applied.
        final float [] texCoor = new float[]{
                0,0, 1,0, 0,1, 1,1,

        };

        // create the buffer for the tex
        mTexCoorBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(texCoor.length * 4));
        mTexCoorBuffer.put(texCoor);
        mTexCoorBuffer.position(0);

    }

    /**
     * Same as the default constructor but with caller-supplied geometry: vertexData holds 3 floats
     * per vertex and textureData 2 per vertex, in triangle-strip order.
     */
    public BlendRender(boolean isExtImage , float [] vertexData, float [] textureData ) {
        this.isExtImage = isExtImage;

        Matrix.setIdentityM(IdentityMatrix, 0);

        initVertexData(vertexData, textureData);
        initShader(VertexShader, isExtImage ? VideoFramegmentShader : ImageFramegmentShader);

    }

    /**
     * 使用传入的顶点坐标与纹理坐标初始化缓冲，固定绘制4个顶点
     */
    public void initVertexData(float [] vertices, float [] textures) {

        // The count is fixed at 4 whatever the array lengths, so only the first 4 vertices are
        // drawn and the arrays need at least 12 and 8 floats.
        vCount = 4;
        mVertexBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length * 4));
        mVertexBuffer.put(vertices);
        mVertexBuffer.position(0);

        mTexCoorBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(textures.length * 4));
        mTexCoorBuffer.put(textures);
        mTexCoorBuffer.position(0);

    }

    /**
     * Draws the base texture alone, with identity transform, no blend and no LUT, into the
     * currently bound framebuffer and viewport.
     */
    public void drawTexture(int baseTextureID) {
        drawTexture(baseTextureID, null, 0);
    }

    /**
     * A LUT id of 0 turns the LUT off, so the zero type and strength passed along have no effect.
     */
    public void drawTexture(int baseTextureID, float[] matrix, int blendTextureID) {
        drawTexture(baseTextureID, matrix, blendTextureID, 0, 0, 0.0f);
    }

    /**
     * Renders one quad into the currently bound framebuffer through the current viewport. A blend
     * or LUT id of 0 or less clears the matching flag, so the shader skips that step. lutstrength
     * is the mix weight: 0 keeps the original colour, 1 uses the mapped colour fully, and 0.3
     * gives 70% original plus 30% mapped. The program is unbound on return, but the texture
     * bindings on units 0 to 2 remain, and unit 2 is left as the active unit.
     */
    public void drawTexture(int baseTextureID, float[] matrix, int blendTextureID, int lutTextureID, int luttype, float lutstrength) {
        LogUtils.logInfoPair("drawTexture baseTextureID ", baseTextureID, " blendTextureID ", blendTextureID ,TAG);

        // 指定清屏的颜色为黑色
        GLES20.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);

        GlUtil.checkGlError("before glUseProgram");

        GLES20.glUseProgram(mProgram);//启用对应的渲染管线/程序
        GlUtil.checkGlError("drawTexture glUseProgram");

        // 将顶点位置数据传入渲染管线
        GLES20.glVertexAttribPointer(maPositionHandle, 3, GLES20.GL_FLOAT, false, 3 * 4, mVertexBuffer);
        // 将纹理坐标数据输入渲染管线
        GLES20.glVertexAttribPointer(maTexCoorHandle, 2, GLES20.GL_FLOAT, false, 2 * 4, mTexCoorBuffer);

        GlUtil.checkGlError("set sampling Matrix");
        // 未传入矩阵时使用单位矩阵
        float[] finalMatrix = matrix != null ? matrix : IdentityMatrix;
        // Uploaded without transposing, so the array must be in column-major order as
        // android.opengl.Matrix produces it; the result moves the coordinates used for both the
        // base and the blend samples.
        GLES20.glUniformMatrix4fv(nTextureTransformMatrixHandle, 1, false, finalMatrix, 0);

        // Both attribute arrays are enabled only around this draw and are disabled again after
        // glDrawArrays.
        GLES20.glEnableVertexAttribArray(maPositionHandle);
        GLES20.glEnableVertexAttribArray(maTexCoorHandle);
        GlUtil.checkGlError("set sampling texture");

        // 设置主视频纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        // The bind target must match the sampler type in the shader chosen at construction, so an
        // external OES texture id needs isExtImage true.
        if (isExtImage) {
            GLES20.glBindTexture(GLES11Ext.GL_TEXTURE_EXTERNAL_OES, baseTextureID);
        } else {
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, baseTextureID);
        }

        GLES20.glUniform1i(nMainTextureHandle, 0);
        GlUtil.checkGlError("set blending picture");

        // 设置混合图片纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        // Binding id 0 when there is no blend texture is valid in GL; the flag set below keeps the
        // shader from reading it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, blendTextureID);
        GLES20.glUniform1i(nBlendTextureHandle, 1);

        // 传入 isNeedBlend
        if (blendTextureID > 0) {
            GLES20.glUniform1i(nIsNeedBlendHandle, 1);
        } else {
            GLES20.glUniform1i(nIsNeedBlendHandle, 0);
        }

        // 设置LUT 类型
        GLES20.glUniform1i(nLutTypeHandle, luttype);
        GlUtil.checkGlError("set luttype");

        // LUT 滤镜强度
        GLES20.glUniform1f(nLutTextureMixLevelHandle, lutstrength);

        // 设置LUT 纹理
        GLES20.glActiveTexture(GLES20.GL_TEXTURE2);
        // Same rule as for the blend texture: unit 2 is always bound, and the flag below decides
        // whether the shader samples it.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTextureID);
        GLES20.glUniform1i(nLutTextureHandle, 2);
        if (lutTextureID > 0) {
            GLES20.glUniform1i(nIsNeedlutHandle, 1);
        } else {
            GLES20.glUniform1i(nIsNeedlutHandle, 0);
        }

        // 绘制纹理矩形
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, vCount);
        GlUtil.checkGlError("after glDrawArrays");

        GLES20.glDisableVertexAttribArray(maTexCoorHandle);
        GLES20.glDisableVertexAttribArray(maPositionHandle);

        // Leaves no program current for later GL calls on this context.
        GLES20.glUseProgram(0);
        GlUtil.checkGlError("drawTexture");
    }

    /**
     * Draws into targetTextureID over the rectangle starting at (views, viewy), with the LUT off.
     */
    public void drawTexture(int baseTextureID, float[] matrix, int blendTextureID, int targetTextureID, int views, int viewy, int width, int height) {
        drawTexture(baseTextureID, matrix, blendTextureID, targetTextureID, views, viewy, width, height, 0, 0, 0.0f);
    }

    /**
     * Draws into targetTextureID over the rectangle from (0, 0) with the given size, with the LUT
     * off.
     */
    public void drawTexture(int baseTextureID, float[] matrix, int blendTextureID, int targetTextureID, int width, int height) {
        drawTexture(baseTextureID, matrix, blendTextureID, targetTextureID, width, height, 0, 0, 0.0f);
    }

    public void drawTexture(int baseTextureID, float[] matrix, int blendTextureID, int targetTextureID, int width, int height,
                            int lutTextureID, int luttype, float lutstrength) {
        drawTexture(baseTextureID, matrix, blendTextureID, targetTextureID, 0, 0, width, height, lutTextureID, luttype, lutstrength);
    }

    /**
     * Renders into a texture: saves the current framebuffer binding, creates a framebuffer object,
     * attaches targetTextureID as colour attachment 0, sets the viewport, draws, then detaches and
     * deletes the object. The finally block restores the saved binding even if a step throws, but
     * the viewport keeps the given rectangle afterwards. GL gives undefined results when a texture
     * is sampled while it is the render target, so targetTextureID must differ from the input ids.
     */
    public void drawTexture(int baseTextureID, float[] matrix, int blendTextureID, int targetTextureID, int views, int viewy, int width, int height,
                            int lutTextureID, int luttype, float lutstrength) {
        GlUtil.checkGlError("drawTexture enter");
        // Read before the new object is bound, so the caller's framebuffer (possibly the default,
        // 0) is bound again afterwards.
        int savedWrapFbo[] = new int[1];
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, savedWrapFbo, 0);
        try {
            int FBO[] = new int[1];
            // A new object for each call, so the instance keeps no framebuffer state between
            // draws.
            GLES20.glGenFramebuffers(1, FBO, 0);

            // 将目标纹理targetTextureID附加到帧缓冲中
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, FBO[0]);
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, targetTextureID, 0);

            GlUtil.checkGlError("drawTexture ---- targetTextureID");
            // Maps clip space onto this rectangle of the target; with the default geometry the
            // quad fills it.
            GLES20.glViewport(views, viewy, width, height);
            // The six-argument form sees the new framebuffer as the current one and draws into it.
            drawTexture(baseTextureID, matrix, blendTextureID, lutTextureID, luttype, lutstrength);

            // 解除目标纹理的附加
            GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, 0, 0);

            // 删除FBO缓存
            GLES20.glDeleteFramebuffers(1, FBO, 0);
        } finally {
            // 恢复之前绑定的帧缓冲
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, savedWrapFbo[0]);
        }
    }

    /**
     * a_texCoord is declared vec4 but fed 2 floats, so GL fills z with 0 and w with 1 and the
     * matrix's translation column takes effect; e.g. a matrix mapping y to 1 - y turns (0,0) into
     * (0,1). Positions pass through untransformed.
     */
    final String VertexShader = "" +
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


    final String FragmentShader = "" +
            "precision mediump float;\n" +
            "varying highp vec2 v_v2TexCoord0;\n" +
            "varying highp vec2 v_v2BlendTexCoord0;\n" +
            "uniform sampler2D sBlendTexture;\n" +
            "uniform sampler2D sLutTexture;\n" +
            "uniform bool isNeedlut;\n" +
            "uniform int luttype;\n" +
            "uniform float lutMixLevel;\n" +
            "uniform bool isNeedBlend;\n" +

            "vec3 lutMapping1x64(vec3 color) {\n"+
            "    mediump float blueColor = color.b * 63.0;\n"+
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +
            "    const highp float quadHeight = 0.015625;\n" +
            "    highp float lineHeight = 0.000244140625;\n" +
            "    highp float quadoffset = color.r * quadHeight;\n" +
            "    highp float minoffset = lineHeight / 2.0;\n" +
            "    if (quadoffset < minoffset) quadoffset = minoffset;\n" +
            "    if (quadoffset > (quadHeight - minoffset)) quadoffset = quadHeight - minoffset;\n" +
            "    highp vec2 texPos1;\n" +
            "    texPos1.x = color.g;\n" +
            "    texPos1.y = 1.0 - (floor(blueColor) * quadHeight + quadoffset);\n" +

            "    vec3 color1 = texture2D(sLutTexture, texPos1).rgb;\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = color.g;\n" +
            "    texPos2.y = 1.0 - (ceil(blueColor) * quadHeight + quadoffset);\n" +
            "    vec3 color2 = texture2D(sLutTexture, texPos2).rgb;\n" +

            "    vec3 newColor = mix(color1, color2, fract(blueColor));\n"+
            "    return newColor;\n"+
            "}\n" +
            "\n"+
            "vec3 lutMapping8x8(in vec3 textureColor, sampler2D lutTexture){\n"+
            "    mediump float blueColor = textureColor.b * 63.0;\n"+
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +

            "    highp float pixelsSize = 0.001953125;\n"+
            "    highp float quadSize = 0.125;\n"+

            "    mediump vec2 quad1;\n"+
            "    quad1.y = floor(floor(blueColor) / 8.0);\n"+
            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n"+

            "    mediump vec2 quad2;\n"+
            "    quad2.y = floor(ceil(blueColor) / 8.0);\n"+
            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n"+

            "    highp vec2 texPos1;\n"+
            "    float offsetx = textureColor.r * quadSize;\n"+
            "    float offsety = textureColor.g * quadSize;\n"+

            "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +
            "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +

            "    texPos1.x = (quad1.x * quadSize) + offsetx;\n"+
            "    texPos1.y = (quad1.y * quadSize) + offsety;\n"+

            "    highp vec2 texPos2;\n"+
            "    texPos2.x = (quad2.x * quadSize) + offsetx;\n"+
            "    texPos2.y = (quad2.y * quadSize) + offsety;\n"+
            "    lowp vec3 newColor1 = texture2D(lutTexture, texPos1).rgb;\n"+
            "    lowp vec3 newColor2 = texture2D(lutTexture, texPos2).rgb;\n"+

            "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n"+
            "    return newColor;\n"+
            "    }\n"+
            "\n"+
            "vec3 lutMappingSoftgray(in vec3 textureColor){\n"+
            "    lowp vec3 newColor;\n"+
            "    highp vec2 rpos = vec2(textureColor.r, 0.5);\n"+
            "    newColor.r = texture2D(sLutTexture, rpos).r;\n"+
            "    highp vec2 gpos = vec2(textureColor.g, 0.5);\n"+
            "    newColor.g = texture2D(sLutTexture, gpos).g;\n"+
            "    highp vec2 bpos = vec2(textureColor.b, 0.5);\n"+
            "    newColor.b = texture2D(sLutTexture, bpos).b;\n"+
            "    return newColor;\n"+
            "    }\n"+
            "\n"+
            "vec3 lutMapping(in vec3 textureColor){\n"+
            "     if (luttype == 0) {\n"+
            "         return lutMapping8x8(textureColor, sLutTexture);\n"+
            "     } else if (luttype == 1) {\n"+
            "         return lutMapping1x64(textureColor);\n"+
            "     } else {\n"+
            "         return lutMappingSoftgray(textureColor);\n"+
            "     }"+
            "}\n"+
            "void main(){\n" +
            "    gl_FragColor = texture2D(baseTexture, v_v2TexCoord0);\n" +
            "    if (isNeedBlend) {\n" +
            "        highp vec4 blendColor = texture2D(sBlendTexture, v_v2TexCoord0);\n" +
            "        gl_FragColor = vec4(gl_FragColor.rgb, (blendColor.r + blendColor.g + blendColor.b) / 3.0);\n" +
            "    }\n"+
            "    if (isNeedlut == true) {\n" +
            "       gl_FragColor.rgb = mix(gl_FragColor.rgb, lutMapping(gl_FragColor.rgb), lutMixLevel);\n"+
            "    }\n" +
            "}";

    /**
     * Fragment path for 2D base textures: sample the base at the transformed coordinate,
     * optionally replace alpha with the blend texel's channel average, then optionally mix in a
     * LUT colour by lutMixLevel. luttype 0 uses an 8x8 grid of tiles, 1 a vertical strip of 64
     * slices, and any other value per-channel lookups along row 0.5. In the grid case, blue 0.5
     * scales to 31.5, so tiles 31 (row 3, column 7) and 32 (row 4, column 0) are sampled and mixed
     * half and half; red and green pick the spot within a tile, clamped half of pixelsSize in from
     * its edges.
     */
    final String ImageFramegmentShader = "uniform sampler2D baseTexture;\n" +
            "precision mediump float;\n" +
            "varying highp vec2 v_v2TexCoord0;\n" +
            "varying highp vec2 v_v2BlendTexCoord0;\n" +
            "uniform sampler2D sBlendTexture;\n" +
            "uniform sampler2D sLutTexture;\n" +
            "uniform bool isNeedlut;\n" +
            "uniform int luttype;\n" +
            "uniform float lutMixLevel;\n" +
            "uniform bool isNeedBlend;\n" +

            "vec3 lutMapping1x64(vec3 color) {\n"+
            "    mediump float blueColor = color.b * 63.0;\n"+
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +
            "    const highp float quadHeight = 0.015625;\n" +
            "    highp float lineHeight = 0.000244140625;\n" +
            "    highp float quadoffset = color.r * quadHeight;\n" +
            "    highp float minoffset = lineHeight / 2.0;\n" +
            "    if (quadoffset < minoffset) quadoffset = minoffset;\n" +
            "    if (quadoffset > (quadHeight - minoffset)) quadoffset = quadHeight - minoffset;\n" +
            "    highp vec2 texPos1;\n" +
            "    texPos1.x = color.g;\n" +
            "    texPos1.y = 1.0 - (floor(blueColor) * quadHeight + quadoffset);\n" +

            "    vec3 color1 = texture2D(sLutTexture, texPos1).rgb;\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = color.g;\n" +
            "    texPos2.y = 1.0 - (ceil(blueColor) * quadHeight + quadoffset);\n" +
            "    vec3 color2 = texture2D(sLutTexture, texPos2).rgb;\n" +
            "    vec3 newColor = mix(color1, color2, fract(blueColor));\n"+
            "    return newColor;\n"+
            "}\n" +
            "\n"+
            "vec3 lutMapping8x8(in vec3 textureColor, sampler2D lutTexture){\n"+
            "    mediump float blueColor = textureColor.b * 63.0;\n"+
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +
            "    highp float pixelsSize = 0.001953125;\n"+
            "    highp float quadSize = 0.125;\n"+

            "    mediump vec2 quad1;\n"+
            "    quad1.y = floor(floor(blueColor) / 8.0);\n"+
            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n"+
            "    mediump vec2 quad2;\n"+
            "    quad2.y = floor(ceil(blueColor) / 8.0);\n"+
            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n"+
            "    highp vec2 texPos1;\n"+
            "    float offsetx = textureColor.r * quadSize;\n"+
            "    float offsety = textureColor.g * quadSize;\n"+
            "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +
            "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +

            "    texPos1.x = (quad1.x * quadSize) + offsetx;\n"+
            "    texPos1.y = (quad1.y * quadSize) + offsety;\n"+
            "    highp vec2 texPos2;\n"+
            "    texPos2.x = (quad2.x * quadSize) + offsetx;\n"+
            "    texPos2.y = (quad2.y * quadSize) + offsety;\n"+
            "    lowp vec3 newColor1 = texture2D(lutTexture, texPos1).rgb;\n"+
            "    lowp vec3 newColor2 = texture2D(lutTexture, texPos2).rgb;\n"+

            "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n"+
            "    return newColor;\n"+
            "    }\n"+
            "\n"+
            "vec3 lutMappingSoftgray(in vec3 textureColor){\n"+
            "    lowp vec3 newColor;\n"+
            "    highp vec2 rpos = vec2(textureColor.r, 0.5);\n"+
            "    newColor.r = texture2D(sLutTexture, rpos).r;\n"+
            "    highp vec2 gpos = vec2(textureColor.g, 0.5);\n"+
            "    newColor.g = texture2D(sLutTexture, gpos).g;\n"+
            "    highp vec2 bpos = vec2(textureColor.b, 0.5);\n"+
            "    newColor.b = texture2D(sLutTexture, bpos).b;\n"+
            "    return newColor;\n"+
            "    }\n"+
            "\n"+
            "vec3 lutMapping(in vec3 textureColor){\n"+
            "     if (luttype == 0) {\n"+
            "         return lutMapping8x8(textureColor, sLutTexture);\n"+
            "     } else if (luttype == 1) {\n"+
            "         return lutMapping1x64(textureColor);\n"+
            "     } else {\n"+
            "         return lutMappingSoftgray(textureColor);\n"+
            "     }"+
            "}\n"+
            "void main(){\n" +
            "    gl_FragColor = texture2D(baseTexture, v_v2TexCoord0);\n" +

            "    if (isNeedBlend) {\n" +
            "        highp vec4 blendColor = texture2D(sBlendTexture, v_v2TexCoord0);\n" +
            "        gl_FragColor = vec4(gl_FragColor.rgb, (blendColor.r + blendColor.g + blendColor.b) / 3.0);\n" +
            "    }\n"+
            "    if (isNeedlut == true) {\n" +
            "       gl_FragColor.rgb = mix(gl_FragColor.rgb, lutMapping(gl_FragColor.rgb), lutMixLevel);\n"+
            "    }\n" +
            "}";
    /**
     * Same body as the image shader, except the base is a samplerExternalOES, which needs the
     * GL_OES_EGL_image_external directive ahead of any other code. The strip lookup reads green as
     * x and counts slices down from the top: blue 0.5 gives slices 31 and 32 at y = 1 - (31 *
     * quadHeight + offset) and 1 - (32 * quadHeight + offset), mixed by the fraction 0.5; the red
     * offset is clamped to stay half a lineHeight inside its slice.
     */
    final String VideoFramegmentShader = "#extension GL_OES_EGL_image_external : require\n" +
            "uniform samplerExternalOES baseTexture;\n" +
            "precision mediump float;\n" +
            "varying highp vec2 v_v2TexCoord0;\n" +
            "varying highp vec2 v_v2BlendTexCoord0;\n" +
            "uniform sampler2D sBlendTexture;\n" +
            "uniform sampler2D sLutTexture;\n" +
            "uniform bool isNeedlut;\n" +
            "uniform int luttype;\n" +
            "uniform float lutMixLevel;\n" +
            "uniform bool isNeedBlend;\n" +

            "vec3 lutMapping1x64(vec3 color) {\n"+
            "    mediump float blueColor = color.b * 63.0;\n"+
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +
            "    const highp float quadHeight = 0.015625;\n" +
            "    highp float lineHeight = 0.000244140625;\n" +
            "    highp float quadoffset = color.r * quadHeight;\n" +
            "    highp float minoffset = lineHeight / 2.0;\n" +
            "    if (quadoffset < minoffset) quadoffset = minoffset;\n" +
            "    if (quadoffset > (quadHeight - minoffset)) quadoffset = quadHeight - minoffset;\n" +
            "    highp vec2 texPos1;\n" +
            "    texPos1.x = color.g;\n" +
            "    texPos1.y = 1.0 - (floor(blueColor) * quadHeight + quadoffset);\n" +

            "    vec3 color1 = texture2D(sLutTexture, texPos1).rgb;\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = color.g;\n" +
            "    texPos2.y = 1.0 - (ceil(blueColor) * quadHeight + quadoffset);\n" +
            "    vec3 color2 = texture2D(sLutTexture, texPos2).rgb;\n" +
            "    vec3 newColor = mix(color1, color2, fract(blueColor));\n"+
            "    return newColor;\n"+
            "}\n" +
            "\n"+
            "vec3 lutMapping8x8(in vec3 textureColor, sampler2D lutTexture){\n"+
            "    mediump float blueColor = textureColor.b * 63.0;\n"+
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +
            "    highp float pixelsSize = 0.001953125;\n"+
            "    highp float quadSize = 0.125;\n"+

            "    mediump vec2 quad1;\n"+
            "    quad1.y = floor(floor(blueColor) / 8.0);\n"+
            "    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n"+
            "    mediump vec2 quad2;\n"+
            "    quad2.y = floor(ceil(blueColor) / 8.0);\n"+
            "    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n"+
            "    highp vec2 texPos1;\n"+
            "    float offsetx = textureColor.r * quadSize;\n"+
            "    float offsety = textureColor.g * quadSize;\n"+
            "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +
            "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +

            "    texPos1.x = (quad1.x * quadSize) + offsetx;\n"+
            "    texPos1.y = (quad1.y * quadSize) + offsety;\n"+

            "    highp vec2 texPos2;\n"+
            "    texPos2.x = (quad2.x * quadSize) + offsetx;\n"+
            "    texPos2.y = (quad2.y * quadSize) + offsety;\n"+
            "    lowp vec3 newColor1 = texture2D(lutTexture, texPos1).rgb;\n"+
            "    lowp vec3 newColor2 = texture2D(lutTexture, texPos2).rgb;\n"+
            "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n"+
            "    return newColor;\n"+
            "    }\n"+
            "\n"+
            "vec3 lutMappingSoftgray(in vec3 textureColor){\n"+
            "    lowp vec3 newColor;\n"+
            "    highp vec2 rpos = vec2(textureColor.r, 0.5);\n"+
            "    newColor.r = texture2D(sLutTexture, rpos).r;\n"+
            "    highp vec2 gpos = vec2(textureColor.g, 0.5);\n"+
            "    newColor.g = texture2D(sLutTexture, gpos).g;\n"+
            "    highp vec2 bpos = vec2(textureColor.b, 0.5);\n"+
            "    newColor.b = texture2D(sLutTexture, bpos).b;\n"+
            "    return newColor;\n"+
            "    }\n"+
            "\n"+
            "vec3 lutMapping(in vec3 textureColor){\n"+
            "     if (luttype == 0) {\n"+
            "         return lutMapping8x8(textureColor, sLutTexture);\n"+
            "     } else if (luttype == 1) {\n"+
            "         return lutMapping1x64(textureColor);\n"+
            "     } else {\n"+
            "         return lutMappingSoftgray(textureColor);\n"+
            "     }"+
            "}\n"+
            "void main(){\n" +
            "    gl_FragColor = texture2D(baseTexture, v_v2TexCoord0);\n" +

            "    if (isNeedBlend) {\n" +
            "        highp vec4 blendColor = texture2D(sBlendTexture, v_v2TexCoord0);\n" +
            "        gl_FragColor = vec4(gl_FragColor.rgb, (blendColor.r + blendColor.g + blendColor.b) / 3.0);\n" +
            "    }\n"+
            "    if (isNeedlut == true) {\n" +
            "       gl_FragColor.rgb = mix(gl_FragColor.rgb, lutMapping(gl_FragColor.rgb), lutMixLevel);\n"+
            "    }\n" +
            "}";


    /**
     * Compiles both shaders, links them and caches each location the draw uses. If either compile
     * returns 0 it returns early, leaving mProgram and all handles at 0, so later draws run with
     * program 0. Lookups return -1 for names the program lacks, and GL ignores uniform calls made
     * with location -1.
     */
    public void initShader(String vertexShader, String fragmentShader) {
        //加载顶点脚本与片元脚本
        nVertexShaderID = GlUtil.loadShader(GLES20.GL_VERTEX_SHADER, vertexShader);
        if (nVertexShaderID == 0) {
            return;
        }
        nFragmentShaderID = GlUtil.loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentShader);
        if (nFragmentShaderID == 0) {
            return;
        }

        mProgram = GlUtil.createProgram(nVertexShaderID, nFragmentShaderID);//创建并获得渲染管线/程序
        GlUtil.checkGlError("createProgram");

        maPositionHandle = GLES20.glGetAttribLocation(mProgram, "a_position");//获取顶点着色器的位置成员句柄
        maTexCoorHandle  = GLES20.glGetAttribLocation(mProgram, "a_texCoord");//获取顶点着色器的纹理坐标成员句柄

        nMainTextureHandle  = GLES20.glGetUniformLocation(mProgram, "baseTexture");
        GlUtil.checkGlError("nMainTextureHandle");

        nBlendTextureHandle  = GLES20.glGetUniformLocation(mProgram, "sBlendTexture");
        GlUtil.checkGlError("nBlendTextureHandle");

        nIsNeedBlendHandle = GLES20.glGetUniformLocation(mProgram, "isNeedBlend");
        GlUtil.checkGlError("isNeedlut");

        nLutTextureHandle  = GLES20.glGetUniformLocation(mProgram, "sLutTexture");
        GlUtil.checkGlError("sLutTexture");

        nIsNeedlutHandle = GLES20.glGetUniformLocation(mProgram, "isNeedlut");
        GlUtil.checkGlError("isNeedlut");

        nLutTypeHandle = GLES20.glGetUniformLocation(mProgram, "luttype");
        GlUtil.checkGlError("luttype");

        nLutTextureMixLevelHandle = GLES20.glGetUniformLocation(mProgram, "lutMixLevel");
        GlUtil.checkGlError("lutMixLevel");

        nTextureTransformMatrixHandle = GLES20.glGetUniformLocation(mProgram, "uTextureTransform");
        GlUtil.checkGlError("uTextureTransform");
    }

    /**
     * Returns true when the requested kind differs from this instance's; since the shader is
     * chosen only at construction, a different kind needs a new instance.
     */
    public boolean isExtImageChange(boolean isExtImage) {
        return this.isExtImage != isExtImage;
    }

    /**
     * Deletes both shader objects and the program and zeroes the ids; GL ignores deleting id 0, so
     * a second call does nothing more. It needs the creating context to be current, and draws made
     * after it run with program 0 until initShader runs again.
     */
    public void release() {
        GLES20.glDeleteShader(nVertexShaderID);
        nVertexShaderID = 0;
        GLES20.glDeleteShader(nFragmentShaderID);
        nFragmentShaderID = 0;

        if (mProgram != 0) {
            LogUtils.logInfoBuilder(new StringBuilder("deleting program "), mProgram, TAG);
            GLES20.glDeleteProgram(mProgram);
            mProgram = 0;
        }
    }

    /**
     * Replaces the positions without changing vCount, so the buffer must hold at least vCount
     * vertices of 3 floats, with its position at the first one.
     */
    public void setVertexBuffer(FloatBuffer vertexBuffer) {
        this.mVertexBuffer = vertexBuffer;
    }

    /**
     * Replaces the texture coordinates the same way: at least vCount vertices of 2 floats, with
     * its position at the first one.
     */
    public void setTexCoorBuffer(FloatBuffer texCoorBuffer) {
        this.mTexCoorBuffer = texCoorBuffer;
    }
}
