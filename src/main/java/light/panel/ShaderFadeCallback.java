/*
 * Wraps one target object and casts it to whatever type the called interface needs. As a Function
 * it unpacks a two-element array into a BiFunction target. As a value update listener it fades the
 * shader of a GlowSurfacePaint target.
 */
package light.panel;

import animation3.ValueUpdateListener;

import com.torviria.widget.sheet.ButtonConfig;

import lighteffect.HighlightUniforms;
import lighteffect.LightEffect;

import io.reactivex.functions.BiFunction;
import io.reactivex.functions.Function;

public final class ShaderFadeCallback implements ValueUpdateListener, ButtonConfig, Function {
    public final Object target;

    public ShaderFadeCallback(Object target) {
        this.target = target;
    }

    /**
     * Expects exactly two elements and forwards them to the target as a BiFunction. Any other length
     * throws.
     */
    @Override
    public final Object apply(Object obj) throws Exception {
        Object[] arr = (Object[]) obj;
        if (arr.length != 2) {
            throw new IllegalArgumentException("Array of size 2 expected but got " + arr.length);
        } else {
            return ((BiFunction) target).apply(arr[0], arr[1]);
        }
    }

    @Override
    public final void update(float fraction) {
        // The cast throws ClassCastException unless the target is a GlowSurfacePaint.
        GlowSurfacePaint paint = (GlowSurfacePaint) target;
        float remaining = 1.0f - fraction;
        // Diffusion progress falls from strength to 0; for example, strength 2 at fraction 0.25
        // gives 1.5.
        float effectRemaining = paint.strength * remaining;
        LightEffect shader = paint.shader;
        shader.getClass();
        HighlightUniforms.setDiffusionProgress(shader, effectRemaining);
        paint.getClass();
        // The factor 0 makes the alpha 0 at every fraction.
        paint.shader.setAlpha(0.0f * remaining);
    }
}
