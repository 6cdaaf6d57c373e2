/*
 * Builds a paint whose shader is a LightEffect of kind 7 drawn with DST_IN, so drawing with it
 * keeps existing pixels only where the shader has alpha.
 */
package light.panel;

import android.content.Context;
import android.graphics.BlendMode;
import android.graphics.Paint;

import app.render2.BasePaint;

import lighteffect.LightEffect;

public final class GlowSurfacePaint extends BasePaint {
    /**
     * Scale that ShaderFadeCallback multiplies by the remaining fraction to set the shader's
     * diffusion progress.
     */
    public float strength;
    public final LightEffect shader;

    public GlowSurfacePaint(Context context) {
        // The Paint is created here so that the private constructor can still reach it after super
        // to set its shader and blend mode.
        this(context, new Paint());
    }

    // The paint handed to the base class also carries the mask shader.
    private GlowSurfacePaint(Context context, Paint p) {
        super(p);
        LightEffect newEffect = new LightEffect(context, 7);
        this.shader = newEffect;
        newEffect.setColor(-16777216);
        p.setShader(this.shader);
        p.setBlendMode(BlendMode.DST_IN);
    }
}
