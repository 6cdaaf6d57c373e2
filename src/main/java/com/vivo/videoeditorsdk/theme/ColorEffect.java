/*
 * Holds color adjustments that build up across calls: the brightness, contrast and saturation
 * setters add to the current value, and the alpha setter multiplies it. Getters clamp the first
 * three to [-1, 1], and isEnalbe reports any difference from the neutral values 0, 0, 0 and 1.
 */
package com.vivo.videoeditorsdk.theme;

public class ColorEffect {

    public float presetName;
    public float tintColor;

    public float brightness = 0;
    public float contrast = 0;
    public float saturation = 0;
    public float alpha = 1;

    public boolean isEnalbe() {
        if(brightness != 0 || contrast != 0 || saturation != 0 || alpha != 1) {
            return true;
        }

        return false;
    }

    public float getBirghtNess() {
        return brightness > 1 ? 1 : (brightness < -1 ? -1 : brightness);
    }

    public float getContrast() {
        return contrast > 1 ? 1 : (contrast < -1 ? -1 : contrast);
    }

    public float getSaturation() {
        return saturation > 1 ? 1 : (saturation < -1 ? -1 : saturation);
    }

    public float getAlpha() {
        return alpha;
    }

    /**
     * Adds rather than replaces: calling it with 0.3 twice gives 0.6.
     */
    public void setBirghtness(float birghtness) {
        brightness += birghtness;
    }

    public void setContrast(float birghtness) {
        contrast += birghtness;
    }

    public void setSaturation(float saturation) {
        this.saturation += saturation;
    }

    /**
     * Multiplies, so alpha 1 scaled by 0.5 and then 0.5 gives 0.25.
     */
    public void setAlpha(float alpha) {
        this.alpha *= alpha;
    }

    @Override
    public ColorEffect clone() {
        ColorEffect clone = new ColorEffect();
        clone.brightness = brightness;
        clone.contrast = contrast;
        clone.saturation = saturation;
        clone.alpha = alpha;
        return clone;
    }
}
