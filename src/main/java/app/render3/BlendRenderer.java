/*
 * Draws an external (OES) texture onto a full-screen quad with OpenGL ES 2.0, using a shader that
 * can also take alpha from a second texture and recolour through a lookup table. The constructor
 * builds the quad buffers, compiles and links the program, and caches every attribute and uniform
 * location. drawTexture then reuses those cached locations. Both issue GL calls, so both need a
 * current GL context on the calling thread. As drawTexture is written, the blend and LUT stages
 * are switched off, so each draw samples only the base texture through the caller's transform.
 */
package app.render3;

import android.opengl.GLES20;
import android.opengl.Matrix;

import wallpaper2.MiscHelpers;

import videoeditor.log.VideoEditorLog;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.FloatBuffer;

public final class BlendRenderer {
    /**
     * Linked program id, or 0 if a shader failed to compile or linking failed.
     */
    public int program;
    public int vertexShader;
    public int fragmentShader;
    /**
     * Direct, native-order buffers are used because glVertexAttribPointer reads client memory
     * directly rather than from a Java array.
     */
    public final FloatBuffer vertexBuffer;
    public final FloatBuffer texCoordBuffer;
    public int positionHandle;
    public int texCoordHandle;
    public int baseTextureHandle;
    public int blendTextureHandle;
    public int isNeedBlendHandle;
    public int lutTextureHandle;
    public int isNeedLutHandle;
    public int lutTypeHandle;
    public int lutMixLevelHandle;
    /**
     * Number of strip vertices drawn. Four gives two triangles covering clip space from -1 to 1.
     */
    public int vertexCount;
    /**
     * Used in place of a null transform in drawTexture, so texture coordinates then pass through
     * unchanged.
     */
    public final float[] identityMatrix;
    public int textureTransformHandle;

    public BlendRenderer() {
        this.program = 0;
        this.vertexShader = 0;
        this.fragmentShader = 0;
        this.vertexCount = 0;
        this.identityMatrix = new float[16];
        Matrix.setIdentityM(this.identityMatrix, 0);
        this.vertexCount = 4;
        // Corners in triangle-strip order: bottom-left, bottom-right, top-left, top-right, each as
        // x, y, z.
        float[] vertices = new float[]{-1.0F, -1.0F, 0.0F, 1.0F, -1.0F, 0.0F, -1.0F, 1.0F, 0.0F, 1.0F, 1.0F, 0.0F};
        this.vertexBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(vertices.length * 4));
        this.vertexBuffer.put(vertices);
        ((Buffer) this.vertexBuffer).position(0);
        // Pairs with the vertices in order, so (0,0) lands on the bottom-left corner and (1,1) on
        // the top-right.
        float[] texCoords = new float[]{-0.0F, -0.0F, 1.0F, -0.0F, -0.0F, 1.0F, 1.0F, 1.0F};
        this.texCoordBuffer = MiscHelpers.asNativeFloatBuffer(ByteBuffer.allocateDirect(texCoords.length * 4));
        this.texCoordBuffer.put(texCoords);
        ((Buffer) this.texCoordBuffer).position(0);
        // Only the base coordinate goes through uTextureTransform. v_v2BlendTexCoord0 keeps the
        // raw quad coordinate.
        String vertexShader = "attribute vec4 a_position;\nattribute vec4 a_texCoord;\nuniform mat4 uTextureTransform;\nvarying highp vec2 v_v2TexCoord0;\nvarying highp vec2 v_v2BlendTexCoord0;\nvoid main()\n{\n    v_v2TexCoord0 = (uTextureTransform * a_texCoord).xy;\n    v_v2BlendTexCoord0 = a_texCoord.xy;    gl_Position = a_position;\n}\n";
        // 35633 is GL_VERTEX_SHADER. A 0 result skips all later setup, leaving program and every
        // handle at 0.
        this.vertexShader = GlUtil2.compileShader(35633, vertexShader);
        if (this.vertexShader != 0) {
            // The base is sampled as samplerExternalOES. With isNeedBlend, alpha becomes the
            // average of the blend texture's RGB, sampled at the transformed coordinate. With
            // isNeedlut, the colour is mixed toward a LUT result by lutMixLevel. luttype 0 reads
            // an 8x8 grid of 64 tiles, 1 reads 64 tiles stacked vertically with y flipped, and any
            // other value looks up each channel separately along the row at y 0.5. In both tiled
            // cases blue picks two neighbouring tiles. For example, blue 0.5 gives 31.5, so tiles
            // 31 (column 7, row 3) and 32 (column 0, row 4) are mixed at 0.5.
            String fragmentShader = "#extension GL_OES_EGL_image_external : require\nuniform samplerExternalOES baseTexture;\nprecision mediump float;\nvarying highp vec2 v_v2TexCoord0;\nvarying highp vec2 v_v2BlendTexCoord0;\nuniform sampler2D sBlendTexture;\nuniform sampler2D sLutTexture;\nuniform bool isNeedlut;\nuniform int luttype;\nuniform float lutMixLevel;\nuniform bool isNeedBlend;\nvec3 lutMapping1x64(vec3 color) {\n    mediump float blueColor = color.b * 63.0;\n    blueColor = clamp(blueColor, 0.0, 63.0);    const highp float quadHeight = 0.015625;\n    highp float lineHeight = 0.000244140625;\n    highp float quadoffset = color.r * quadHeight;\n    highp float minoffset = lineHeight / 2.0;\n    if (quadoffset < minoffset) quadoffset = minoffset;\n    if (quadoffset > (quadHeight - minoffset)) quadoffset = quadHeight - minoffset;\n    highp vec2 texPos1;\n    texPos1.x = color.g;\n    texPos1.y = 1.0 - (floor(blueColor) * quadHeight + quadoffset);\n    vec3 color1 = texture2D(sLutTexture, texPos1).rgb;\n    highp vec2 texPos2;\n    texPos2.x = color.g;\n    texPos2.y = 1.0 - (ceil(blueColor) * quadHeight + quadoffset);\n    vec3 color2 = texture2D(sLutTexture, texPos2).rgb;\n    vec3 newColor = mix(color1, color2, fract(blueColor));\n    return newColor;\n}\n\nvec3 lutMapping8x8(in vec3 textureColor, sampler2D lutTexture){\n    mediump float blueColor = textureColor.b * 63.0;\n    blueColor = clamp(blueColor, 0.0, 63.0);    highp float pixelsSize = 0.001953125;\n    highp float quadSize = 0.125;\n    mediump vec2 quad1;\n    quad1.y = floor(floor(blueColor) / 8.0);\n    quad1.x = floor(blueColor) - (quad1.y * 8.0);\n    mediump vec2 quad2;\n    quad2.y = floor(ceil(blueColor) / 8.0);\n    quad2.x = ceil(blueColor) - (quad2.y * 8.0);\n    highp vec2 texPos1;\n    float offsetx = textureColor.r * quadSize;\n    float offsety = textureColor.g * quadSize;\n    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);    texPos1.x = (quad1.x * quadSize) + offsetx;\n    texPos1.y = (quad1.y * quadSize) + offsety;\n    highp vec2 texPos2;\n    texPos2.x = (quad2.x * quadSize) + offsetx;\n    texPos2.y = (quad2.y * quadSize) + offsety;\n    lowp vec3 newColor1 = texture2D(lutTexture, texPos1).rgb;\n    lowp vec3 newColor2 = texture2D(lutTexture, texPos2).rgb;\n    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n    return newColor;\n    }\n\nvec3 lutMappingSoftgray(in vec3 textureColor){\n    lowp vec3 newColor;\n    highp vec2 rpos = vec2(textureColor.r, 0.5);\n    newColor.r = texture2D(sLutTexture, rpos).r;\n    highp vec2 gpos = vec2(textureColor.g, 0.5);\n    newColor.g = texture2D(sLutTexture, gpos).g;\n    highp vec2 bpos = vec2(textureColor.b, 0.5);\n    newColor.b = texture2D(sLutTexture, bpos).b;\n    return newColor;\n    }\n\nvec3 lutMapping(in vec3 textureColor){\n     if (luttype == 0) {\n         return lutMapping8x8(textureColor, sLutTexture);\n     } else if (luttype == 1) {\n         return lutMapping1x64(textureColor);\n     } else {\n         return lutMappingSoftgray(textureColor);\n     }}\nvoid main(){\n    gl_FragColor = texture2D(baseTexture, v_v2TexCoord0);\n    if (isNeedBlend) {\n        highp vec4 blendColor = texture2D(sBlendTexture, v_v2TexCoord0);\n        gl_FragColor = vec4(gl_FragColor.rgb, (blendColor.r + blendColor.g + blendColor.b) / 3.0);\n    }\n    if (isNeedlut == true) {\n       gl_FragColor.rgb = mix(gl_FragColor.rgb, lutMapping(gl_FragColor.rgb), lutMixLevel);\n    }\n}";
            // 35632 is GL_FRAGMENT_SHADER.
            this.fragmentShader = GlUtil2.compileShader(35632, fragmentShader);
            if (this.fragmentShader != 0) {
                int vertexShaderId = this.vertexShader;
                int fragmentShaderId = this.fragmentShader;
                int createdProgram = GLES20.glCreateProgram();
                GlUtil2.checkGlError("glCreateProgram");
                // A creation failure is only logged. The attach and link calls below still run on
                // id 0.
                if (createdProgram == 0) {
                    VideoEditorLog.error("GlUtil", "Could not create program");
                }
                GLES20.glAttachShader(createdProgram, vertexShaderId);
                GlUtil2.checkGlError("glAttachShader");
                GLES20.glAttachShader(createdProgram, fragmentShaderId);
                GlUtil2.checkGlError("glAttachShader");
                GLES20.glLinkProgram(createdProgram);
                // A program that fails to link is deleted and 0 is kept instead.
                int linkedProgram = 0;
                int[] linkStatus = new int[1];
                // 35714 is GL_LINK_STATUS. Any value other than GL_TRUE (1) counts as failure.
                GLES20.glGetProgramiv(createdProgram, 35714, linkStatus, 0);
                if (linkStatus[0] != 1) {
                    VideoEditorLog.error("GlUtil", "Could not link program: ");
                    VideoEditorLog.error("GlUtil", GLES20.glGetProgramInfoLog(createdProgram));
                    GLES20.glDeleteProgram(createdProgram);
                } else {
                    linkedProgram = createdProgram;
                }
                this.program = linkedProgram;
                GlUtil2.checkGlError("createProgram");
                // Locations are looked up by the exact names declared in the shaders above, so
                // renaming a shader variable means changing the string here too. A name the
                // compiler dropped as unused returns -1, and GL ignores uniform calls made to -1.
                this.positionHandle = GLES20.glGetAttribLocation(this.program, "a_position");
                this.texCoordHandle = GLES20.glGetAttribLocation(this.program, "a_texCoord");
                this.baseTextureHandle = GLES20.glGetUniformLocation(this.program, "baseTexture");
                GlUtil2.checkGlError("nMainTextureHandle");
                this.blendTextureHandle = GLES20.glGetUniformLocation(this.program, "sBlendTexture");
                GlUtil2.checkGlError("nBlendTextureHandle");
                this.isNeedBlendHandle = GLES20.glGetUniformLocation(this.program, "isNeedBlend");
                GlUtil2.checkGlError("isNeedlut");
                this.lutTextureHandle = GLES20.glGetUniformLocation(this.program, "sLutTexture");
                GlUtil2.checkGlError("sLutTexture");
                this.isNeedLutHandle = GLES20.glGetUniformLocation(this.program, "isNeedlut");
                GlUtil2.checkGlError("isNeedlut");
                this.lutTypeHandle = GLES20.glGetUniformLocation(this.program, "luttype");
                GlUtil2.checkGlError("luttype");
                this.lutMixLevelHandle = GLES20.glGetUniformLocation(this.program, "lutMixLevel");
                GlUtil2.checkGlError("lutMixLevel");
                this.textureTransformHandle = GLES20.glGetUniformLocation(this.program, "uTextureTransform");
                GlUtil2.checkGlError("uTextureTransform");
            }
        }
    }

    /**
     * Draws baseTextureId, an external OES texture, once across the whole viewport.
     * transformMatrix is a 16-float column-major matrix applied to texture coordinates, and null
     * means identity.
     */
    public final void drawTexture(int baseTextureId, float[] transformMatrix) {
        int zero = 0;
        VideoEditorLog.info("BlendRender", "drawTexture baseTextureID " + baseTextureId + " blendTextureID 0");
        // Only sets the clear colour. Nothing is cleared here, and the quad covers every pixel of
        // the viewport.
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 1.0F);
        GlUtil2.checkGlError("before glUseProgram");
        // The program must be current before the glUniform calls below, because uniforms are set
        // on whichever program is in use.
        GLES20.glUseProgram(this.program);
        GlUtil2.checkGlError("drawTexture glUseProgram");
        // 5126 is GL_FLOAT. The strides of 12 and 8 bytes match tightly packed xyz and uv values.
        GLES20.glVertexAttribPointer(this.positionHandle, 3, 5126, false, 3 * 4, this.vertexBuffer);
        GLES20.glVertexAttribPointer(this.texCoordHandle, 2, 5126, false, 2 * 4, this.texCoordBuffer);
        GlUtil2.checkGlError("set sampling Matrix");
        GLES20.glUniformMatrix4fv(this.textureTransformHandle, 1, false, transformMatrix != null ? transformMatrix : this.identityMatrix, zero);
        GLES20.glEnableVertexAttribArray(this.positionHandle);
        GLES20.glEnableVertexAttribArray(this.texCoordHandle);
        GlUtil2.checkGlError("set sampling texture");
        // 33984 is GL_TEXTURE0 and 36197 is GL_TEXTURE_EXTERNAL_OES, matching the
        // samplerExternalOES uniform pointed at unit 0.
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, baseTextureId);
        GLES20.glUniform1i(this.baseTextureHandle, 0);
        GlUtil2.checkGlError("set blending picture");
        // sBlendTexture and sLutTexture get units 1 and 2 with texture 0 bound on GL_TEXTURE_2D
        // (3553). Enabling either stage would therefore also require binding a real texture here.
        GLES20.glActiveTexture(33985);
        GLES20.glBindTexture(3553, 0);
        GLES20.glUniform1i(this.blendTextureHandle, 1);
        // Zero, read as bool false, turns off the alpha-from-blend step.
        GLES20.glUniform1i(this.isNeedBlendHandle, zero);
        GLES20.glUniform1i(this.lutTypeHandle, zero);
        GlUtil2.checkGlError("set luttype");
        // With the LUT also switched off below, luttype 0 and a mix level of 0 have no visible
        // effect.
        float lutMixLevel = 0.0F;
        GLES20.glUniform1f(this.lutMixLevelHandle, lutMixLevel);
        GLES20.glActiveTexture(33986);
        GLES20.glBindTexture(3553, 0);
        GLES20.glUniform1i(this.lutTextureHandle, 2);
        GLES20.glUniform1i(this.isNeedLutHandle, zero);
        // 5 is GL_TRIANGLE_STRIP, so four vertices make two triangles.
        GLES20.glDrawArrays(5, zero, this.vertexCount);
        GlUtil2.checkGlError("after glDrawArrays");
        // Disabling the arrays and unbinding the program leaves no state from this draw for other
        // GL code sharing the context.
        GLES20.glDisableVertexAttribArray(this.texCoordHandle);
        GLES20.glDisableVertexAttribArray(this.positionHandle);
        GLES20.glUseProgram(zero);
        GlUtil2.checkGlError("drawTexture");
    }
}
