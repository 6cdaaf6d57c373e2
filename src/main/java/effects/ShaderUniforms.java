/*
 * Static helpers that each write one named uniform on an android.graphics.RuntimeShader, taken
 * either from the caller's values or from fixed constants. createShader builds the shader from
 * source, setInputShader binds a BitmapShader child and setFilterMode configures that child. One
 * helper, setPackageSources, sets up a PackageInstaller session instead. RuntimeShader throws
 * IllegalArgumentException when a name is not declared in the shader source or the value's type or
 * count does not match, so every name here must stay in step with the shader text.
 */
package effects;

import android.content.pm.PackageInstaller;
import android.graphics.BitmapShader;
import android.graphics.RuntimeShader;

public abstract class ShaderUniforms
{

    public ShaderUniforms() {
    }

    /**
     * Sets the package source to 1 on an installer session; it touches no shader.
     */
    public static void setPackageSources(PackageInstaller.SessionParams sessionparams) {
        sessionparams.setPackageSource(1);
    }

    public static void setBlend(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("blend", 1.0F);
    }

    public static void setFilterMode(BitmapShader bitmapshader) {
        bitmapshader.setFilterMode(2);
    }

    public static void setBlurRadius(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("blurRadius", 100F);
    }

    /**
     * setColorCountThree and setColorCountTwo write the same int uniform, so whichever runs last
     * wins.
     */
    public static void setColorCountThree(RuntimeShader runtimeshader) {
        runtimeshader.setIntUniform("colorCount", 3);
    }

    public static void setBitmapSizeSrc(RuntimeShader runtimeshader, float f, float f1) {
        runtimeshader.setFloatUniform("uBitmapSizeSrc", f, f1);
    }

    /**
     * The array length must match the declared size of backColor, or RuntimeShader throws.
     */
    public static void setBackColor(RuntimeShader runtimeshader, float af[]) {
        runtimeshader.setFloatUniform("backColor", af);
    }

    public static void setType(RuntimeShader runtimeshader) {
        runtimeshader.setIntUniform("uType", 2);
    }

    /**
     * This is setSaturation with 0.0.
     */
    public static void resetSaturation(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("uSaturation", 0.0F);
    }

    public static void setSaturation(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("uSaturation", f);
    }

    public static void setBlurRadiusFactor(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("blurRadiusFactor", f);
    }

    /**
     * Compiles the given shader source; the RuntimeShader constructor throws
     * IllegalArgumentException if the source fails to compile.
     */
    public static RuntimeShader createShader(String s) {
        return new RuntimeShader(s);
    }

    public static void setWidth(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("uWidth", f);
    }

    public static void setStartPoint(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("startPoint", 1.0F, 0.33F);
    }

    public static void resetOutAmplitude(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("outAmplitude", 0.0F);
    }

    /**
     * outerColor and innerColor share the same first three components, 1.0 each, and differ only
     * in the fourth: 0.1 here and 0.8 in setInnerColor.
     */
    public static void setOuterColor(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("outerColor", 1.0F, 1.0F, 1.0F, 0.1F);
    }

    public static void setHeight(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("uHeight", f);
    }

    public static void setInnerColor(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("innerColor", 1.0F, 1.0F, 1.0F, 0.8F);
    }

    public static void setSpeed(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("speed", f);
    }

    public static void setTime(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("time", f);
    }

    /**
     * setSizeLarge and setSizeSmall overwrite the same size uniform, with (400, 200) or (200, 30).
     */
    public static void setSizeLarge(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("size", 400F, 200F);
    }

    public static void setSizeSmall(RuntimeShader runtimeshader) {
        runtimeshader.setFloatUniform("size", 200F, 30F);
    }

    public static void setColorCountTwo(RuntimeShader runtimeshader) {
        runtimeshader.setIntUniform("colorCount", 2);
    }

    public static void setResolution(RuntimeShader runtimeshader, float f, float f1) {
        runtimeshader.setFloatUniform("iResolution", f, f1);
    }

    public static void setBreathingRate(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("breathingRate", f);
    }

    /**
     * The four separate floats fill one four-component uniform in argument order.
     */
    public static void setRadius(RuntimeShader runtimeshader, float f, float f1, float f2, float f3) {
        runtimeshader.setFloatUniform("uRadius", f, f1, f2, f3);
    }

    /**
     * Binds the bitmap as the child named uInputSrc, which the shader source must declare as a
     * shader uniform.
     */
    public static void setInputShader(RuntimeShader runtimeshader, BitmapShader bitmapshader) {
        runtimeshader.setInputShader("uInputSrc", bitmapshader);
    }

    /**
     * Same setter with a name chosen by the caller, so a misspelled name only shows up as the
     * exception at run time.
     */
    public static void setNamedFloats(RuntimeShader runtimeshader, String s, float af[]) {
        runtimeshader.setFloatUniform(s, af);
    }

    public static void setCustomOpacity(RuntimeShader runtimeshader, float af[]) {
        runtimeshader.setFloatUniform("uCustomOpacity", af);
    }

    /**
     * Uses the int overload, so uCustomFusion must be declared as an int or int array uniform.
     */
    public static void setCustomFusion(RuntimeShader runtimeshader, int ai[]) {
        runtimeshader.setIntUniform("uCustomFusion", ai);
    }

    /**
     * Each of the eight corner setters writes a two-component point for one corner of an outer or
     * an inner shape.
     */
    public static void setOuterTopLeft(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uOuterTopLeft", x, y);
    }

    public static void setOuterTopRight(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uOuterTopRight", x, y);
    }

    public static void setOuterBottomRight(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uOuterBottomRight", x, y);
    }

    public static void setOuterBottomLeft(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uOuterBottomLeft", x, y);
    }

    public static void setInnerTopLeft(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uInnerTopLeft", x, y);
    }

    public static void setInnerTopRight(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uInnerTopRight", x, y);
    }

    public static void setInnerBottomRight(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uInnerBottomRight", x, y);
    }

    public static void setInnerBottomLeft(RuntimeShader runtimeshader, float x, float y) {
        runtimeshader.setFloatUniform("uInnerBottomLeft", x, y);
    }

    public static void setOuterRadius(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("uOuterRadius", f);
    }

    public static void setInnerRadius(RuntimeShader runtimeshader, float f) {
        runtimeshader.setFloatUniform("uInnerRadius", f);
    }

    /**
     * The int size is widened to float, so uBlurSize must be a float uniform; e.g. a size of 12 is
     * sent as 12.0.
     */
    public static void setBlurSize(RuntimeShader runtimeshader, int size) {
        runtimeshader.setFloatUniform("uBlurSize", size);
    }

    /**
     * Each of the four color setters takes an array whose length must match that uniform's
     * declared size.
     */
    public static void setFirstColor(RuntimeShader runtimeshader, float[] color) {
        runtimeshader.setFloatUniform("uFirstColor", color);
    }

    public static void setSecondColor(RuntimeShader runtimeshader, float[] color) {
        runtimeshader.setFloatUniform("uSecondColor", color);
    }

    public static void setThirdColor(RuntimeShader runtimeshader, float[] color) {
        runtimeshader.setFloatUniform("uThirdColor", color);
    }

    public static void setFourthColor(RuntimeShader runtimeshader, float[] color) {
        runtimeshader.setFloatUniform("uFourthColor", color);
    }
}
