/*
 * Runtime shader compiled from the flow_full_random raw source. It holds fixed tuning constants
 * and a mutable progress value, with setters that address indexed uniforms.
 */
package lighteffect;

import android.content.Context;
import android.graphics.RuntimeShader;

import com.vivo.systemlighteffect.R;

import app.log.AppUtils;

public final class RandomFlowShader extends RuntimeShader {
    public RandomFlowShader(Context context) {
        super(AppUtils.readRawResourceString(R.raw.flow_full_random, context));
    }


    /**
     * Scales the [0, 1) range of Math.random onto [min, max), e.g. min 0.3 and max 0.8 give values
     * from 0.3 up to just under 0.8.
     */
    public static float randomRange(final float min, final float max) {
        return (float)(Math.random() * (max - min) + min);
    }
    public final float startAlpha = 0.3f;
    public final float endAlpha = 0.8f;
    public final float sizeX = 600;
    public final float sizeY = 600;
    public final float lengthX = 5000;
    public final float lengthY = 5000;
    public final float ampX = 12;
    public final float ampY = 30;
    public final float alphaX = 0.3f;
    public final float alphaY = 0.4f;
    public final float waveX = 12;
    public final float waveY = 30;
    public final float edgeAlpha = 0.3f;
    public final float edgeSpeed = 0.4f;
    public float progress = 0.f;
    public final int shaderVariant = 1;


    /**
     * Appends the index to the name, so component 2 writes uAmplitude2; RuntimeShader throws
     * IllegalArgumentException if that name is not declared.
     */
    public final void setAmplitude(final float amplitude, final int component) {
        EffectUniforms.setNamedFloat(this, "uAmplitude" + component, amplitude);
    }

    public final void setWaveLength(final float waveLength, final int component) {
        EffectUniforms.setNamedFloat(this, "uWaveLength" + component, waveLength);
    }
}
