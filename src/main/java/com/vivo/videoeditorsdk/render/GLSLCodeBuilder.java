/*
 * Assembles GLSL fragment shader source text from four ordered sections: header directives,
 * declarations, helper functions, and the body of main. The static string constants hold reusable
 * shader snippets. The four add methods append a snippet plus a newline to one section, and
 * getResult joins the sections in a fixed order, so a snippet's position depends on its section,
 * not on when it was added. getColorFragmentCode starts from an interpolated color and
 * getTextueFragmentCode from a sampled texture; each builds a fresh instance, picks its snippets,
 * then applies the same alpha, brightness, contrast, saturation and blend stages. Snippets use
 * each other's names (uniforms, constants, helpers), so a body step only compiles if the names it
 * uses were added to an earlier section.
 */
package com.vivo.videoeditorsdk.render;

/**
 * Nothing in the class clears the builders, so add calls made after getResult extend the same
 * accumulated text.
 */
public class GLSLCodeBuilder {
    /**
     * Emitted first by getResult; directives such as the OES extension line belong here because
     * GLSL requires #extension before ordinary declarations.
     */
    public StringBuilder mHeaderBuilder = new StringBuilder();
    /**
     * Holds uniforms, varyings and constants, and also whole snippets like mBlendVariables that
     * bundle declarations with functions; it is emitted before mLocalFunctionBuilder so helper
     * functions can see every name declared here.
     */
    public StringBuilder mVariableBuilder = new StringBuilder();
    /**
     * Helper function definitions, emitted after the declarations and before main so the body can
     * call them.
     */
    public StringBuilder mLocalFunctionBuilder = new StringBuilder();
    /**
     * Statements that getResult wraps into void main(); their append order is the per-fragment
     * processing order.
     */
    public StringBuilder mMainFunctionBuilder = new StringBuilder();

    /**
     * Scales the color by 1 + level, so level -0.5 halves each channel, 0 leaves it unchanged and
     * 1 doubles it; results above 1.0 are not clamped here.
     */
    public static final String fnChangeBrightness = "vec3 changeBrightness(vec3 color, float level) {\n" +
        "    return color * (1.0 + level);\n" +
        "}\n";

    /**
     * Moves each channel away from or toward the mid-gray avgLuminance declared in mConstantValue,
     * which therefore has to appear in an earlier section; with level 0.2 a channel of 0.8 becomes
     * 0.5 + 0.3 * 1.2 = 0.86, and level -1 gives flat 0.5 gray.
     */
    public static final String fnChangeContrast = "vec3 changeContrast(vec3 color, float level) {\n" +
        "    return mix(avgLuminance, color, 1.0 + level);\n" +
        "}\n";

    /**
     * Computes a weighted luminance with lumCoeff and interpolates from that gray toward the
     * color, so level -1 yields pure gray, 0 the input, and positive levels extrapolate past the
     * input.
     */
    public static final String changeSaturation = "vec3 changeSaturation(vec3 color, float level) {\n" +
            "    vec3 intensity = vec3(dot(color, lumCoeff));\n" +
            "    return mix(intensity, color, (1.0 + level));\n" +
            "}\n";

    /**
     * Each blend snippet has the same shape: a per-channel or vector blend plus an opacity
     * overload that returns blended * opacity + base * (1 - opacity), so opacity 0 keeps the base
     * and 1 gives the full blend.
     */
    public static final String BlendMultiplyFunction = "vec3 blendMultiply(vec3 base, vec3 blend) {\n" +
            "return base*blend;\n" +
            "}\n" +
            "vec3 blendMultiply(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendMultiply(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";

    /**
     * Screen never darkens: base 0.4 with blend 0.5 gives 0.5 + 0.4 * 0.5 = 0.7, and a blend of
     * 1.0 always yields 1.0.
     */
    public static final String BlendScreenFunction = "float blendScreen(float base, float blend) {\n" +
            "    return blend + base*(1.0-blend);\n" +
            "}\n" +
            "vec3 blendScreen(vec3 base, vec3 blend) {\n" +
            "    return vec3(blendScreen(base.r,blend.r),blendScreen(base.g,blend.g),blendScreen(base.b,blend.b));\n" +
            "}\n" +
            "vec3 blendScreen(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendScreen(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";

    /**
     * The blend == 1.0 test avoids dividing by zero in base / (1 - blend); otherwise the quotient
     * is capped at 1.0, so base 0.3 with blend 0.5 gives 0.6.
     */
    public static final String BlendColorDodgeFunction = "float blendColorDodge(float base, float blend) {\n" +
            "    return (blend==1.0) ? blend : min(base / (1.0 - blend), 1.0);\n" +
            "}\n" +
            "vec3 blendColorDodge(vec3 base, vec3 blend) {\n" +
            "    return vec3(blendColorDodge(base.r, blend.r), blendColorDodge(base.g, blend.g), blendColorDodge(base.b, blend.b));\n" +
            "}\n" +
            "vec3 blendColorDodge(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendColorDodge(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";

    /**
     * Keeps the larger of base and blend in each channel.
     */
    public static final String BlendLightenFunction = "float blendLighten(float base, float blend) {\n" +
            "    return max(blend,base);\n" +
            "}\n" +
            "vec3 blendLighten(vec3 base, vec3 blend) {\n" +
            "    return vec3(blendLighten(base.r,blend.r),blendLighten(base.g,blend.g),blendLighten(base.b,blend.b));\n" +
            "}\n" +
            "vec3 blendLighten(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendLighten(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";
    /**
     * Adds base and blend and clamps at 1.0, so 0.7 + 0.5 gives 1.0.
     */
    public static final String BlendAddFunction = "float blendAdd(float base, float blend) {\n" +
            "    return min(base+blend,1.0);\n" +
            "}\n" +
            "vec3 blendAdd(vec3 base, vec3 blend) {\n" +
            "    return min(base+blend,vec3(1.0));\n" +
            "}\n" +
            "vec3 blendAdd(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendAdd(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";

    /**
     * Branches on the base channel: base 0.25 with blend 0.6 gives 2 * 0.25 * 0.6 = 0.3, while
     * base 0.75 with the same blend gives 1 - 2 * 0.25 * 0.4 = 0.8.
     */
    public static final String BlendFunctionOverlay = "float blendOverlay(float base, float blend) {\n" +
            "    return base<0.5?(2.0*base*blend):(1.0-2.0*(1.0-base)*(1.0-blend));\n" +
            "}\n" +
            "vec3 blendOverlay(vec3 base, vec3 blend) {\n" +
            "    return vec3(blendOverlay(base.r,blend.r),blendOverlay(base.g,blend.g),blendOverlay(base.b,blend.b));\n" +
            "}\n" +
            "vec3 blendOverlay(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendOverlay(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";

    /**
     * Branches on the blend channel: below 0.5 it darkens through the base * base term, and at or
     * above 0.5 it brightens through sqrt(base).
     */
    public static final String BlendSoftLightFunction = "float blendSoftLight(float base, float blend) {\n" +
            "    return (blend<0.5)?(2.0*base*blend+base*base*(1.0-2.0*blend)):(sqrt(base)*(2.0*blend-1.0)+2.0*base*(1.0-blend));\n" +
            "}\n" +
            "vec3 blendSoftLight(vec3 base, vec3 blend) {\n" +
            "    return vec3(blendSoftLight(base.r,blend.r),blendSoftLight(base.g,blend.g),blendSoftLight(base.b,blend.b));\n" +
            "}\n" +
            "vec3 blendSoftLight(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendSoftLight(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";

    /**
     * Uses the same formula as blendAdd under its own name, so blendMode 100 and blendMode 16 give
     * identical output.
     */
    public static final String BlendLinearDodgeFunction = "float blendLinearDodge(float base, float blend) {\n" +
            "    return min(base+blend,1.0);\n" +
            "}\n" +
            "vec3 blendLinearDodge(vec3 base, vec3 blend) {\n" +
            "    return min(base+blend,vec3(1.0));\n" +
            "}\n" +
            "vec3 blendLinearDodge(vec3 base, vec3 blend, float opacity) {\n" +
            "    return (blendLinearDodge(base, blend) * opacity + base * (1.0 - opacity));\n" +
            "}\n";
    // gl_FragColor.a is the blend layer mask
    public static final String BlendFunction = "void blendFunction() {\n" +
            "  if(blendMode == 0)    return;" +
            "  vec4 baseColor = texture2D(sBlendBaseTexture, vBaseTextureCoord);\n" +
            "  if (blendMode == 2) {\n" +
            "    gl_FragColor.rgb = blendScreen(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  } else if (blendMode == 1) {\n" +
            // multiply
            "    gl_FragColor.rgb = blendMultiply(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  } else if (blendMode == 3) {\n" +
            // overlay
            "    gl_FragColor.rgb = blendOverlay(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  } else if (blendMode == 6) {\n" +
            // colordodge
            "    gl_FragColor.rgb = blendColorDodge(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  } else if (blendMode == 5) {\n" +
            // lighten
            "    gl_FragColor.rgb = blendLighten(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  } else if (blendMode == 16) {\n" +
            // add
            "    gl_FragColor.rgb = blendAdd(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  } else if (blendMode == 9) {\n" +
            // soft light
            "    gl_FragColor.rgb = blendSoftLight(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  } else if (blendMode == 100) {\n" +
            // linear dodge
            "    gl_FragColor.rgb = blendLinearDodge(baseColor.rgb, gl_FragColor.rgb, gl_FragColor.a);\n" +
            "  }\n" +
            "  gl_FragColor.a = baseColor.a;\n" +
            "}\n";

    /**
     * Reads a table of 64 horizontal slices stacked along y (64 * quadHeight = 1.0), one slice per
     * floored blue level; green picks x and red picks the row within a slice. Two slices around
     * the blue value are sampled and mixed by its fraction. For color (0.5, 0.25, 0.5), blueColor
     * is 31.5 and the red offset is 0.0078125, so texPos1.y = 1 - (31 * 0.015625 + 0.0078125) =
     * 0.5078125 and texPos2.y = 0.4921875, both at x 0.25, mixed 50/50. Clamping the offset to
     * half a lineHeight from each slice edge keeps filtering inside one slice.
     */
    public static final String lutFunction1x64 = "vec3 lutMapping1x64(vec3 color) {\n" +
            "    mediump float blueColor = color.b * 63.0;\n" +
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
            "    vec3 newColor = mix(color1, color2, fract(blueColor));\n" +
            "    return newColor;\n" +
            "}\n";
    /**
     * Reads a table tiled as an 8 by 8 grid of 0.125-wide squares. Floor and ceil of blue * 63
     * pick two squares (index = row * 8 + column), and red and green give the position inside each
     * square. For blue 0.5, blueColor is 31.5, so square 31 is column 7, row 3, and square 32 is
     * column 0, row 4; with red and green at 0.5, texPos1 is (0.9375, 0.4375) and texPos2 is
     * (0.0625, 0.5625), mixed by 0.5. Offsets stay half a pixelsSize from square edges, and the
     * sampler is a parameter, so one function serves several tables.
     */
    public static final String lutFunction8x8 = "vec3 lutMapping8x8(in vec3 textureColor, sampler2D lutTexture){\n" +
            "    mediump float blueColor = textureColor.b * 63.0;\n" +
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +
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
            "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +
            "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +
            "    texPos1.x = (quad1.x * quadSize) + offsetx;\n" +
            "    texPos1.y = (quad1.y * quadSize) + offsety;\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = (quad2.x * quadSize) + offsetx;\n" +
            "    texPos2.y = (quad2.y * quadSize) + offsety;\n" +
            "    lowp vec3 newColor1 = texture2D(lutTexture, texPos1).rgb;\n" +
            "    lowp vec3 newColor2 = texture2D(lutTexture, texPos2).rgb;\n" +
            "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "    return newColor;\n" +
            "    }\n";
    /**
     * Maps each channel on its own through a one-row table sampled at y 0.5: the output red is the
     * red of the texel at x = red, and likewise for green and blue.
     */
    public static final String lutFunctionSoftgray = "vec3 lutMappingSoftgray(in vec3 textureColor){\n" +
            "    lowp vec3 newColor;\n" +
            "    highp vec2 rpos = vec2(textureColor.r, 0.5);\n" +
            "    newColor.r = texture2D(sLutTexture, rpos).r;\n" +
            "    highp vec2 gpos = vec2(textureColor.g, 0.5);\n" +
            "    newColor.g = texture2D(sLutTexture, gpos).g;\n" +
            "    highp vec2 bpos = vec2(textureColor.b, 0.5);\n" +
            "    newColor.b = texture2D(sLutTexture, bpos).b;\n" +
            "    return newColor;\n" +
            "    }\n";
    /**
     * Bundles the three mapping functions above with lutMapping, which chooses by the luttype
     * uniform: 0 selects the 8x8 grid on sLutTexture, 1 the 64-slice strip, and any other value
     * the per-channel table. It needs luttype and sLutTexture declared in the variable section,
     * which mCommanVariables and getTextueFragmentCode provide.
     */
    public static final String lutFunction = "vec3 lutMapping1x64(vec3 color) {\n" +
            "    mediump float blueColor = color.b * 63.0;\n" +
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
            "    vec3 newColor = mix(color1, color2, fract(blueColor));\n" +
            "    return newColor;\n" +
            "}\n" +
            "\n" +
            "vec3 lutMapping8x8(in vec3 textureColor, sampler2D lutTexture){\n" +
            "    mediump float blueColor = textureColor.b * 63.0;\n" +
            "    blueColor = clamp(blueColor, 0.0, 63.0);" +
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
            "    offsetx = clamp(offsetx, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +
            "    offsety = clamp(offsety, pixelsSize / 2.0, quadSize - pixelsSize / 2.0);" +
            "    texPos1.x = (quad1.x * quadSize) + offsetx;\n" +
            "    texPos1.y = (quad1.y * quadSize) + offsety;\n" +
            "    highp vec2 texPos2;\n" +
            "    texPos2.x = (quad2.x * quadSize) + offsetx;\n" +
            "    texPos2.y = (quad2.y * quadSize) + offsety;\n" +
            "    lowp vec3 newColor1 = texture2D(lutTexture, texPos1).rgb;\n" +
            "    lowp vec3 newColor2 = texture2D(lutTexture, texPos2).rgb;\n" +
            "    lowp vec3 newColor = mix(newColor1, newColor2, fract(blueColor));\n" +
            "    return newColor;\n" +
            "    }\n" +
            "\n" +
            "vec3 lutMappingSoftgray(in vec3 textureColor){\n" +
            "    lowp vec3 newColor;\n" +
            "    highp vec2 rpos = vec2(textureColor.r, 0.5);\n" +
            "    newColor.r = texture2D(sLutTexture, rpos).r;\n" +
            "    highp vec2 gpos = vec2(textureColor.g, 0.5);\n" +
            "    newColor.g = texture2D(sLutTexture, gpos).g;\n" +
            "    highp vec2 bpos = vec2(textureColor.b, 0.5);\n" +
            "    newColor.b = texture2D(sLutTexture, bpos).b;\n" +
            "    return newColor;\n" +
            "    }\n" +
            "\n" +
            "vec3 lutMapping(in vec3 textureColor){\n" +
            "     if (luttype == 0) {\n" +
            "         return lutMapping8x8(textureColor, sLutTexture);\n" +
            "     } else if (luttype == 1) {\n" +
            "         return lutMapping1x64(textureColor);\n" +
            "     } else {\n" +
            "         return lutMappingSoftgray(textureColor);\n" +
            "     }}\n";

    /**
     * Uniforms added to both generated shaders; for example, alpha and alphaThreshold feed
     * setAlpha, luttype feeds lutMapping, and haveBackgroundTexture feeds samplerString.
     */
    public static final String mCommanVariables = "uniform float alpha;\n" +
            "uniform float saturation;\n" +
            "uniform float contrast;\n" +
            "uniform float brightness;\n" +
            "uniform bool isNeedlut;\n" +
            "uniform bool isUseMask;\n" +
            "uniform float alphaThreshold;\n" +
            "uniform int luttype;\n" +
            "uniform float lutMixLevel;\n" +
            "uniform bool haveExtraLut;\n" +
            "uniform bool haveBackgroundTexture;\n";

    /**
     * Varyings for the texture path only; setMask reads vMaskTextureCoord, and both sampler
     * snippets read vTextureCoord.
     */
    public static final String mTextureVariables = "varying vec2 vTextureCoord;\n" +
            "varying vec2 vMaskTextureCoord;\n" +
            "varying vec2 vPosition;\n";

    /**
     * Declares the blend uniforms and base texture, then appends every blend helper and
     * blendFunction, so this whole string has to precede any call to blendFunction. blendFunction
     * returns at once for blendMode 0; otherwise it samples sBlendBaseTexture and uses the current
     * gl_FragColor.a as opacity. It dispatches 1 multiply, 2 screen, 3 overlay, 5 lighten, 6 color
     * dodge, 9 soft light, 16 add and 100 linear dodge. It then replaces the alpha with the base
     * texel's alpha, even for modes it does not match.
     */
    public static final String mBlendVariables = "uniform int blendMode;\n" +
            "varying vec2 vBaseTextureCoord;\n" +
            "uniform sampler2D sBlendBaseTexture;\n" +
            BlendScreenFunction +
            BlendMultiplyFunction +
            BlendColorDodgeFunction +
            BlendLightenFunction +
            BlendAddFunction +
            BlendFunctionOverlay +
            BlendSoftLightFunction +
            BlendLinearDodgeFunction + BlendFunction;
    /**
     * lumCoeff weights red, green and blue for changeSaturation, and avgLuminance is the pivot for
     * changeContrast; neither function compiles without this block.
     */
    public static final String mConstantValue = "const vec3 lumCoeff = vec3(0.2125, 0.7154, 0.0721);\n" +
            "const vec3 avgLuminance = vec3(0.5, 0.5, 0.5);\n";

    /**
     * The zero check only skips work, since each adjustment function already returns its input
     * unchanged at level 0.
     */
    public static final String useSaturation = "if (saturation != 0.0) {\n" +
            "    gl_FragColor.rgb = changeSaturation(gl_FragColor.rgb, saturation);\n" +
            "}\n";
    public static final String useContrast = "if (contrast != 0.0) {\n" +
            "    gl_FragColor.rgb = changeContrast(gl_FragColor.rgb, contrast);\n" +
            "}\n";
    public static final String useBrightNess = "if (brightness != 0.0) {\n" +
            "    gl_FragColor.rgb = changeBrightness(gl_FragColor.rgb, brightness);\n" +
            "}\n";
    /**
     * Has to run last in main because blendFunction treats the accumulated alpha as its opacity
     * and then overwrites gl_FragColor.a.
     */
    public static final String useBlend = "blendFunction();\n";
    /**
     * Multiplies all four channels, not just alpha, by the alpha uniform, then discards fragments
     * whose scaled alpha falls below alphaThreshold; with alpha 0.5 an opaque texel ends at 0.5
     * and is discarded when the threshold is 0.6.
     */
    public static final String setAlpha = "gl_FragColor = gl_FragColor * alpha;\n" +
            "if (gl_FragColor.a < alphaThreshold) {\n" +
            "    discard;\n" +
            "}\n";
    /**
     * Outside the unit square, when a background texture is enabled, it remaps the coordinate by
     * subtracting vBGTextureSize.xy and dividing by its zw. For example, with (-0.5, -0.5, 2, 2),
     * coordinate (-0.25, 1.2) samples sBackgrondTexture at (0.125, 0.85). Inside the square, or
     * with no background, it samples sTexture directly.
     */
    public static final String samplerString = "if (haveBackgroundTexture == true" +
            " && (vTextureCoord.x < 0.0 || vTextureCoord.x > 1.0 || vTextureCoord.y < 0.0 || vTextureCoord.y > 1.0)) {\n" +
            "    vec2 pos = vec2((vTextureCoord.x - vBGTextureSize.x) / vBGTextureSize.z,\n" +
            "                  (vTextureCoord.y - vBGTextureSize.y) / vBGTextureSize.w);\n" +
            "     gl_FragColor = texture2D(sBackgrondTexture, pos);\n" +
            "} else {" +
            "     gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}";
    /**
     * The external-texture path has no background, so any coordinate outside the unit square
     * becomes opaque black.
     */
    public static final String samplerStringOES = "if (vTextureCoord.x < 0.0 || " +
            "vTextureCoord.x > 1.0 || vTextureCoord.y < 0.0 || vTextureCoord.y > 1.0) {\n" +
            "    gl_FragColor = vec4(0, 0, 0, 1);\n" +
            "} else {\n" +
            "    gl_FragColor = texture2D(sTexture, vTextureCoord);\n" +
            "}";
    /**
     * lutMixLevel blends from the original color at 0 to the fully mapped color at 1; if enabled,
     * the extra table is then applied on top of that result through the 8x8 layout at a fixed 0.7
     * mix.
     */
    public static final String useLUT = "if (isNeedlut == true) {\n" +
            "    gl_FragColor.rgb = mix(gl_FragColor.rgb, lutMapping(gl_FragColor.rgb), lutMixLevel);\n" +
            "}\n" +
            "if (haveExtraLut == true) {" +
            "    gl_FragColor.rgb = mix(gl_FragColor.rgb, lutMapping8x8(gl_FragColor.rgb, sExtraLutTexture), 0.7);" +
            "}";
    /**
     * Scales every channel by the mask texel's red value, so a red of 0 leaves alpha at 0, which
     * setAlpha then discards for any positive threshold.
     */
    public static final String setMask = "if (isUseMask == true) {\n" +
            "  gl_FragColor = gl_FragColor * texture2D(sMaskTexture, vMaskTextureCoord).r;\n" +
            "}\n";

    /**
     * Each add method appends the code plus a newline, so snippets that already end in one leave a
     * blank line, which GLSL ignores.
     */
    public void addHeader(String code) {
        mHeaderBuilder.append(code + "\n");
    }

    public void addVariables(String code) {
        mVariableBuilder.append(code + "\n");
    }

    public void addFunction(String code) {
        mLocalFunctionBuilder.append(code + "\n");
    }

    public void addMainFunction(String code) {
        mMainFunctionBuilder.append(code + "\n");
    }

    /**
     * Joins the sections with blank lines between them and wraps the body statements in void
     * main(); nothing is reset, so repeated calls return the same text until more is added.
     */
    public String getResult() {
        return mHeaderBuilder.toString() + "\n" +
            mVariableBuilder.toString() + "\n" +
            mLocalFunctionBuilder.toString() + "\n" +
            "void main() {\n" +
            mMainFunctionBuilder.toString() + "}\n";
    }

    /**
     * Builds a shader that starts from the interpolated vfragColor instead of a texture, so it has
     * no lookup-table, mask or sampler stage.
     */
    public static String getColorFragmentCode() {
        GLSLCodeBuilder codeBuilder = new GLSLCodeBuilder();
        codeBuilder.addHeader("precision mediump float;\n");
        codeBuilder.addVariables(mCommanVariables);
        // vPosition is declared here because this shader leaves out mTextureVariables, where the
        // texture path gets it.
        codeBuilder.addVariables("varying vec4 vfragColor;\n" +
            "varying vec2 vPosition;\n");
        codeBuilder.addVariables(mConstantValue);
        // Brings in blendFunction and its helpers; because they sit in the variable section, they
        // are emitted before the adjustment functions, which they do not call.
        codeBuilder.addVariables(mBlendVariables);
        codeBuilder.addFunction(fnChangeBrightness);
        codeBuilder.addFunction(fnChangeContrast);
        codeBuilder.addFunction(changeSaturation);
        // Body order is alpha scaling and discard, then brightness, contrast and saturation, and
        // blending last.
        codeBuilder.addMainFunction("\tgl_FragColor = vfragColor;\n");
        codeBuilder.addMainFunction(setAlpha);
        codeBuilder.addMainFunction(useBrightNess);
        codeBuilder.addMainFunction(useContrast);
        codeBuilder.addMainFunction(useSaturation);
        codeBuilder.addMainFunction(useBlend);
        return codeBuilder.getResult();
    }

    /**
     * Builds the texture-sampling shader; isOES switches the extension directive, the sTexture
     * sampler type and the out-of-range handling between samplerExternalOES and sampler2D.
     */
    public static String getTextueFragmentCode(boolean isOES) {
        GLSLCodeBuilder codeBuilder = new GLSLCodeBuilder();
        if (isOES) {
            // Added before the precision line so the directive is the first line of the shader.
            codeBuilder.addHeader("#extension GL_OES_EGL_image_external : require\n");
        }
        codeBuilder.addHeader("precision mediump float;");
        codeBuilder.addVariables(mCommanVariables);
        codeBuilder.addVariables(mTextureVariables);
        if (isOES) {
            codeBuilder.addVariables("uniform samplerExternalOES sTexture;\n");
        } else {
            codeBuilder.addVariables("uniform sampler2D sTexture;\n");
        }
        // These samplers are declared in both variants because useLUT, setMask and samplerString
        // refer to them by name.
        codeBuilder.addVariables("uniform sampler2D sLutTexture;\n");
        codeBuilder.addVariables("uniform sampler2D sMaskTexture;\n");
        codeBuilder.addVariables("uniform sampler2D sExtraLutTexture;\n");
        codeBuilder.addVariables("uniform sampler2D sBackgrondTexture;\n");
        codeBuilder.addVariables(mConstantValue);
        codeBuilder.addVariables("uniform vec4 vBGTextureSize;\n");
        codeBuilder.addFunction(fnChangeBrightness);
        codeBuilder.addFunction(fnChangeContrast);
        codeBuilder.addFunction(changeSaturation);
        // Added through addFunction, so it is emitted after all the declarations, including
        // mBlendVariables, which is added on the next line but belongs to the variable section.
        codeBuilder.addFunction(lutFunction);
        codeBuilder.addVariables(mBlendVariables);
        // Body order is sample, lookup tables, mask, alpha scaling and discard, brightness,
        // contrast, saturation, then blend; the mask comes before setAlpha so the discard sees the
        // masked alpha.
        if (isOES) {
            codeBuilder.addMainFunction(samplerStringOES);
        } else {
            codeBuilder.addMainFunction(samplerString);
        }
        codeBuilder.addMainFunction(useLUT);
        codeBuilder.addMainFunction(setMask);
        codeBuilder.addMainFunction(setAlpha);
        codeBuilder.addMainFunction(useBrightNess);
        codeBuilder.addMainFunction(useContrast);
        codeBuilder.addMainFunction(useSaturation);
        codeBuilder.addMainFunction(useBlend);
        return codeBuilder.getResult();
    }
}
