/*
 * Builds a paint-backed glow drawable whose paint draws a type-0 EffectShader (flow_effect source)
 * with full alpha, the given color and fixed control points.
 */
package shader.effect;

import android.content.Context;
import android.graphics.Paint;

import app.render2.GlowRenderParams;
import app.render2.StrokeMeshBuilder;

public final class EffectDrawable extends GlowRenderParams {

    public final EffectShader effect;

    public StrokeMeshBuilder state;

    public EffectDrawable(Context context, float[] color) {
        this(context, color, new Paint());
    }

    // Keeps the paint handed to the base class so the shader can be set on it
    private EffectDrawable(Context context, float[] color, Paint paint) {
        super(paint);
        this.effect = new EffectShader(context, 0);
        this.effect.setAlpha(1.0f);
        // Only the first three color entries are used, and only when at least three are given.
        this.effect.setColor(color);
        this.effect.setOffsets(new float[]{1.0f, 1.0f, 1.0f, 1.0f});
        this.effect.setRects(new float[]{1.0f, 0.0f, 1.0f, 1.0f});
        this.effect.setPositions(new float[]{0.4f, 0.0f, 0.8f, 1.0f});
        paint.setShader(this.effect);
    }
}
