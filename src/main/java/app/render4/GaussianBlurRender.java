/*
 * Blurs a texture with a separable Gaussian: two GLSL programs share one full-screen quad, and one
 * samples along x while the other samples along y. The constructor computes normalized one-sided
 * Gaussian weights for radius 3 and folds neighbouring taps into single linearly filtered samples.
 * It then compiles and links both programs and uploads the weights, offsets and texel size to each
 * program once. renderBlur draws the quad with a chosen program, reading input's first texture and
 * writing into output when one is given. The constructor needs a current GL context, and so does
 * every draw.
 */
package app.render4;

import android.opengl.GLES30;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

public final class GaussianBlurRender {

    /**
     * Texture size in pixels, sent as texSize so the shaders can turn offsets measured in texels
     * into texture coordinates.
     */
    public final int width;
    public final int height;

    /**
     * The two linked programs, which renderBlur takes as lineProgram; both use the same vertex
     * shader.
     */
    public final int verticalProgram;
    public final int horizontalProgram;

    /**
     * Uniform locations in horizontalProgram, used by the constructor to upload the kernel.
     */
    public final int radiusLocH;
    public final int weightLocH;
    public final int offsetLocH;

    public final int texSizeLocH;

    /**
     * Uniform locations in verticalProgram, used the same way as the horizontal ones.
     */
    public final int radiusLocV;
    public final int weightLocV;
    public final int offsetLocV;

    public final int texSizeLocV;

    /**
     * Both arrays have 8 slots; after the constructor, entries 0 to sampleCount-1 hold the merged
     * taps, each a weight and a distance in texels from the centre, with entry 0 the centre at
     * offset 0.
     */
    public final float[] gaussianWeights;
    public final float[] gaussianOffsets;
    /**
     * Number of taps the shaders read, centre included; radius 3 gives 3. It must fit the 8-slot
     * Java arrays and the shaders' 30-entry uniform arrays.
     */
    public final int sampleCount;

    /**
     * The VAO records both attribute pointers and the element buffer, so binding it alone is
     * enough to draw.
     */
    public final int[] VAO = new int[1];

    public final int[] vertices = new int[1];
    public final int[] texCoords = new int[1];
    public final int[] indices = new int[1];

    /**
     * Full-screen quad in clip space, three floats per vertex for attribute 0.
     */
    public final float[] verticesData = {
            -1.0F, 1.0F, 0.0f,     // 左上
            -1.0F, -1.0F, 0.0f,     // 左下
            1.0F, -1.0F, 0.0f,     // 右下
            1.0F, 1.0F, 0.0f      // 右上
    };

    /**
     * One texture coordinate pair per vertex, in the same corner order as verticesData, for
     * attribute 1.
     */
    public final float[] texCoordsData = {
            0.0f, 1.0f,  // 左上
            0.0f, 0.0f,  // 左下
            1.0f, 0.0f,  // 右下
            1.0f, 1.0f   // 右上
    };

    /**
     * Two triangles sharing the 0-2 diagonal, uploaded and drawn as unsigned ints.
     */
    public final int[] indicesData = {
            0, 1, 2, // 第一个三角形
            0, 2, 3   // 第二个三角形
    };

    /**
     * The steps run in a fixed order: the kernel comes first because the uniform uploads need it,
     * then the programs, then the quad buffers.
     */
    public GaussianBlurRender(int width, int height) {
        this.width = width;
        this.height = height;
        this.gaussianWeights = new float[8];
        this.gaussianOffsets = new float[8];

        // Worked case: radius 3 gives sigma 1.2 and raw weights proportional to 1, e^-0.347 ≈
        // 0.707 and e^-1.389 ≈ 0.249. After normalizing over both sides, w0 ≈ 0.343, w1 ≈ 0.243
        // and w2 ≈ 0.086.
        int radius = 3;
        int radius_i = (int) radius;
        // Because radius is an int, radius_f is 0 here, which makes the tail weight computed after
        // the loop 0.
        float radius_f = radius - radius_i;
        // Sigma is 0.4 times the radius.
        float sigma = radius * 0.4f;
        // 1 / (sqrt(2 * PI) * sigma)
        float coefficient = 1.0f / (2.5066283f * sigma);
        // With this factor, exp(-i² · gapAdjustedE) is the Gaussian's shape at distance i.
        float gapAdjustedE = 1.0f / (2 * sigma * sigma);
        float sumW = 0.0f;
        for (int i = 0; i < radius_i; i++) {
            float x = -(i * i) * gapAdjustedE;
            float w_i = coefficient * (float) Math.exp(x);
            gaussianWeights[i] = w_i;
            // Each off-centre weight counts twice because it is applied on both sides of the
            // centre; the centre counts once.
            if (i != 0) {
                sumW += w_i + w_i;
            } else {
                sumW += w_i;
            }
        }
        // Tail weight at distance radius_i, scaled by the fractional part of the radius.
        float w_i = coefficient * (float) Math.exp(-(radius_i * radius_i) * gapAdjustedE);
        gaussianWeights[radius_i] = w_i * radius_f;
        if (radius_i != 0) {
            sumW += w_i * radius_f + w_i * radius_f;
        } else {
            sumW += w_i * radius_f;
        }
        // Dividing by the two-sided sum makes all applied taps add up to 1, so the blur keeps
        // overall brightness.
        float sumWInv = 1.0f / sumW;
        for (int i = 0; i < radius_i + 1; i++) {
            gaussianWeights[i] *= sumWInv;
        }

        // 相邻两个权重合并为一次线性采样
        float weightGapPrev = 0.0f;
        float weightGapNext = 0.0f;
        // Adjacent taps 2i-1 and 2i become one sample. The centre, the merged pairs, one leftover
        // tap when radius_i is even, and the tail give radiusHalf + 2 entries for either parity.
        int radiusHalf = radius_i / 2;
        int index = 1;
        sampleCount = radiusHalf + 2;

        gaussianOffsets[0] = 0.0f;
        // Odd radius_i: taps 1 to radius_i-1 pair up fully. Writing entry index while reading
        // entries 2·index-1 and 2·index never overwrites an entry before it is read, since index ≤
        // 2·index-1.
        if (radius_i % 2 == 1) {
            for (index = 1; index <= radiusHalf; index++) {
                weightGapPrev = gaussianWeights[2 * index - 1];
                weightGapNext = gaussianWeights[2 * index];
                gaussianWeights[index] = weightGapPrev + weightGapNext;
                // The sample point is the weight-averaged position of the two texels, so one
                // bilinear fetch there returns their weighted sum; this relies on linear filtering
                // of the input. For radius 3, (1·0.243 + 2·0.086) / 0.329 ≈ 1.26, with weight ≈
                // 0.329.
                float offset = ((2 * index - 1) * weightGapPrev + (2 * index) * weightGapNext) / (weightGapPrev + weightGapNext);
                gaussianOffsets[index] = offset;
            }
            // The tail tap stays unpaired at offset radius_i; for radius 3 this is entry 2, at
            // offset 3 with weight 0.
            gaussianWeights[index] = gaussianWeights[radius_i];
            gaussianOffsets[index] = radius_i;
        } else {
            // Even radius_i: after pairing, tap 2·index-1 is left over and kept on its own before
            // the tail. Radius 4 gives the pair (1,2), then tap 3 alone, then tap 4, which is four
            // entries.
            for (index = 1; index <= radiusHalf - 1; index++) {
                weightGapPrev = gaussianWeights[2 * index - 1];
                weightGapNext = gaussianWeights[2 * index];
                gaussianWeights[index] = weightGapPrev + weightGapNext;
                float offset = ((2 * index - 1) * weightGapPrev + (2 * index) * weightGapNext) / (weightGapPrev + weightGapNext);
                gaussianOffsets[index] = offset;
            }
            gaussianWeights[index] = gaussianWeights[2 * index - 1];
            gaussianOffsets[index] = 2 * index - 1;
            ++index;
            gaussianWeights[index] = gaussianWeights[radius_i];
            gaussianOffsets[index] = radius_i;
        }

        // Both fragment shaders are linked with the same vertex shader; compileShader returns a
        // handle even when compilation failed.
        int vertexShader =  compileShader(GLES30.GL_VERTEX_SHADER, UiVertex);
        int pingpong_verticalFragmentShader = compileShader(GLES30.GL_FRAGMENT_SHADER, vertical);
        int pingpong_horizontalFragmentShader = compileShader(GLES30.GL_FRAGMENT_SHADER, horizontal);


        int line1Vertical = GLES30.glCreateProgram();
        GLES30.glAttachShader(line1Vertical, vertexShader);
        GLES30.glAttachShader(line1Vertical, pingpong_verticalFragmentShader);
        GLES30.glLinkProgram(line1Vertical);
        this.verticalProgram = line1Vertical;

        int line1Horizontal = GLES30.glCreateProgram();
        GLES30.glAttachShader(line1Horizontal, vertexShader);
        GLES30.glAttachShader(line1Horizontal, pingpong_horizontalFragmentShader);
        GLES30.glLinkProgram(line1Horizontal);
        this.horizontalProgram = line1Horizontal;


        // Deleting after linking only marks the shaders; GL frees them once the programs using
        // them are deleted.
        GLES30.glDeleteShader(vertexShader);
        GLES30.glDeleteShader(pingpong_verticalFragmentShader);
        GLES30.glDeleteShader(pingpong_horizontalFragmentShader);

        radiusLocH = GLES30.glGetUniformLocation(horizontalProgram, "radius");
        weightLocH = GLES30.glGetUniformLocation(horizontalProgram, "weight");
        offsetLocH = GLES30.glGetUniformLocation(horizontalProgram, "offset");
        texSizeLocH = GLES30.glGetUniformLocation(horizontalProgram, "texSize");

        radiusLocV = GLES30.glGetUniformLocation(verticalProgram, "radius");
        weightLocV = GLES30.glGetUniformLocation(verticalProgram, "weight");
        offsetLocV = GLES30.glGetUniformLocation(verticalProgram, "offset");
        texSizeLocV = GLES30.glGetUniformLocation(verticalProgram, "texSize");

        // Uniform values belong to a program, so each program must be current while its values are
        // set. The values persist across draws, and renderBlur does not set them again.
        GLES30.glUseProgram(horizontalProgram);
        // The shaders' radius uniform receives sampleCount, the tap count, not the blur radius.
        GLES30.glUniform1i(radiusLocH, sampleCount);
        GLES30.glUniform1fv(weightLocH, sampleCount, gaussianWeights, 0);
        GLES30.glUniform1fv(offsetLocH, sampleCount, gaussianOffsets, 0);
        // texSize is fixed at the constructor's size, so input textures must have this size for
        // offsets to step by whole texels.
        GLES30.glUniform2f(texSizeLocH, (float) this.width, (float) this.height);

        GLES30.glUseProgram(verticalProgram);
        GLES30.glUniform1i(radiusLocV, sampleCount);
        GLES30.glUniform1fv(weightLocV, sampleCount, gaussianWeights, 0);
        GLES30.glUniform1fv(offsetLocV, sampleCount, gaussianOffsets, 0);
        GLES30.glUniform2f(texSizeLocV, (float) this.width, (float) this.height);


        // The VAO must be bound before the buffer setup so that it records the pointers and the
        // element buffer.
        GLES30.glGenVertexArrays(1, VAO, 0);
        GLES30.glBindVertexArray(VAO[0]);

        // VBO Setup
        GLES30.glGenBuffers(1, vertices, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, vertices[0]);

        // Fill buffer
        ByteBuffer verticesByteBuffer = ByteBuffer.allocateDirect(verticesData.length * 4);
        verticesByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer verticesBuffer = verticesByteBuffer.asFloatBuffer();
        verticesBuffer.put(verticesData);
        verticesBuffer.position(0);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, verticesData.length * 4, verticesBuffer, GLES30.GL_STATIC_DRAW);

        // The pointer captures whatever buffer is bound to GL_ARRAY_BUFFER at this moment, so it
        // must come after the bind above.
        GLES30.glVertexAttribPointer(0, 3, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(0);

        // Texture Coordinate Setup
        GLES30.glGenBuffers(1, texCoords, 0);
        GLES30.glBindBuffer(GLES30.GL_ARRAY_BUFFER, texCoords[0]);

        ByteBuffer texCoordsByteBuffer = ByteBuffer.allocateDirect(texCoordsData.length * 4);
        texCoordsByteBuffer.order(ByteOrder.nativeOrder());
        FloatBuffer texCoordsBuffer = texCoordsByteBuffer.asFloatBuffer();
        texCoordsBuffer.put(texCoordsData);
        texCoordsBuffer.position(0);
        GLES30.glBufferData(GLES30.GL_ARRAY_BUFFER, texCoordsData.length * 4, texCoordsBuffer, GLES30.GL_STATIC_DRAW);

        GLES30.glVertexAttribPointer(1, 2, GLES30.GL_FLOAT, false, 0, 0);
        GLES30.glEnableVertexAttribArray(1);

        // Element Buffer Setup
        GLES30.glGenBuffers(1, indices, 0);
        // The element buffer binding is stored in the VAO, so it is bound while the VAO is active.
        GLES30.glBindBuffer(GLES30.GL_ELEMENT_ARRAY_BUFFER, indices[0]);

        ByteBuffer byteBuffer = ByteBuffer.allocateDirect(indicesData.length * 4);
        byteBuffer.order(ByteOrder.nativeOrder());
        IntBuffer indicesBuffer = byteBuffer.asIntBuffer();
        indicesBuffer.put(indicesData);
        indicesBuffer.position(0);

        GLES30.glBufferData(GLES30.GL_ELEMENT_ARRAY_BUFFER, indicesData.length * 4, indicesBuffer, GLES30.GL_STATIC_DRAW);

        // Unbinding keeps later buffer binds from changing this VAO.
        GLES30.glBindVertexArray(0);
    }

    /**
     * Compiles one shader and returns its handle. On failure it only logs the info log and still
     * returns the handle.
     */
    public static int compileShader(int type, String code) {
        int shader = GLES30.glCreateShader(type);
        GLES30.glShaderSource(shader, code);
        GLES30.glCompileShader(shader);
        int[] compiled = new int[1];
        GLES30.glGetShaderiv(shader, GLES30.GL_COMPILE_STATUS, compiled, 0);
        if (compiled[0] == 0) {
            Log.e("", "loadShader error" + GLES30.glGetShaderInfoLog(shader));
        }
        return shader;
    }


    /**
     * Draws the quad once with lineProgram, sampling input's first texture on unit 0 as uTex. When
     * output is null, it draws into whatever framebuffer is bound; input must not be null. The
     * kernel uniforms exist only in verticalProgram and horizontalProgram, set by the constructor.
     */
    public final void renderBlur(Framebuffer input, Framebuffer output, int lineProgram) {
        if (output != null) {
            output.bind();
        }
        // The location is looked up on every call, so this works with any program that has a uTex
        // sampler.
        int lineProgramPos = GLES30.glGetUniformLocation(lineProgram, "uTex");
        GLES30.glUseProgram(lineProgram);
        GLES30.glUniform1i(lineProgramPos, 0);
        GLES30.glActiveTexture(GLES30.GL_TEXTURE0);
        GLES30.glBindTexture(GLES30.GL_TEXTURE_2D, input.textures[0]);

        GLES30.glBindVertexArray(VAO[0]);
        // Draws six unsigned-int indices from the VAO's element buffer, starting at byte offset 0.
        GLES30.glDrawElements(GLES30.GL_TRIANGLES, indicesData.length, GLES30.GL_UNSIGNED_INT, 0);
        GLES30.glBindVertexArray(0);

        if (output != null) {
            output.unbind();
        }
    }


    /**
     * Passes the quad through to clip space, using only the xy of the position.
     */
    private final static String UiVertex =
        "#version 320 es\n" +
            "layout (location = 0) in vec4 aPosition;\n" +
            "layout (location = 1) in vec2 aTexCoord;\n" +
            "out vec2 vTexCoord;\n" +
            "void main() {\n" +
            "    gl_Position = vec4(aPosition.xy, 0.0, 1.0);\n" +
            "    vTexCoord = aTexCoord;\n" +
            "}";


    /**
     * Blurs along y: the centre sample is multiplied by weight[0], then each tap i from 1 to
     * radius-1 adds two samples at ±offset[i] texels, each multiplied by weight[i].
     */
    private final static String vertical =
        "#version 320 es\n" +
            "precision highp float;\n" +
            "uniform sampler2D uTex;\n" +
            "uniform int radius;\n" +
            "uniform float offset["+30+"];\n" +
            "uniform float weight["+30+"];\n" +
            "uniform vec2 texSize;\n" +
            "in vec2 vTexCoord;\n" +
            "out vec4 fragColor;\n" +
            "void main() {\n" +
            "    float offsetDelta = 1.0 / texSize.y;\n" +
            "    fragColor = texture(uTex, vTexCoord);\n" +
            "    if(radius > 0){\n" +
            "        fragColor.rgba *= weight[0];\n" +
            "    }\n" +
            "    for(int i = 1; i < radius; i++){\n" +
            "        fragColor.rgba += texture(uTex, vTexCoord + vec2(0.0, offset[i] * offsetDelta)).rgba * weight[i];\n" +
            "        fragColor.rgba += texture(uTex, vTexCoord - vec2(0.0, offset[i] * offsetDelta)).rgba * weight[i];\n" +
            "    }\n" +
            "}";


    /**
     * Applies the same kernel as vertical, stepping along x by 1/texSize.x.
     */
    private final static String horizontal =
        "#version 320 es\n" +
            "precision highp float;\n" +
            "uniform sampler2D uTex;\n" +
            "uniform int radius;\n" +
            "uniform float offset["+30+"];\n" +
            "uniform float weight["+30+"];\n" +
            "uniform vec2 texSize;\n" +
            "in vec2 vTexCoord;\n" +
            "out vec4 fragColor;\n" +
            "void main() {\n" +
            "    float offsetDelta = 1.0 / texSize.x;\n" +
            "    fragColor = texture(uTex, vTexCoord);\n" +
            "    if(radius > 0){\n" +
            "        fragColor.rgba *= weight[0];\n" +
            "    }\n" +
            "    for(int i = 1; i < radius; i++){\n" +
            "        fragColor.rgba += texture(uTex, vTexCoord + vec2(offset[i] * offsetDelta, 0.0)).rgba * weight[i];\n" +
            "        fragColor.rgba += texture(uTex, vTexCoord - vec2(offset[i] * offsetDelta, 0.0)).rgba * weight[i];\n" +
            "    }\n" +
            "}";
}
