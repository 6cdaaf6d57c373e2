/*
 * Builds border highlight effects through chained calls. Each setter wraps its arguments in a
 * Consumer, runs it at once through withEffect against the BorderHighLightEffect in effectRef,
 * then returns this. applyToView is the one call that goes to the host view instead, through
 * withView.
 */
package ambient.effect;

import com.evmerel.theme.adapter.DispatchConsumer;
import com.evmerel.theme.fragment.BehaviorWallpaperDispatcher;
import com.evmerel.theme.utils.ActionConsumer;
import com.vivo.systemlighteffect.meshgradient.BorderHighLightEffect;

import albeza.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class BorderHighLightDrawable extends BaseEffectDrawable {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Weak, so the effect can be collected; create leaves it null, and every setter is then a
     * no-op.
     */
    public WeakReference<BorderHighLightEffect> effectRef;

    @Override
    public final BorderHighLightDrawable enableBorderStroke() {
        withEffect(new BorderEnableConsumer(0));
        return this;
    }

    @Override
    public final BorderHighLightDrawable enableTrail() {
        // enableTrail and enableFlow use the same dispatcher class, with codes 4 and 5.
        withEffect(new BehaviorWallpaperDispatcher(4));
        return this;
    }

    @Override
    public final BorderHighLightDrawable enableFlow() {
        withEffect(new BehaviorWallpaperDispatcher(5));
        return this;
    }

    @Override
    public final BorderHighLightDrawable setBorderRadius(float radiusX, float radiusY) {
        withEffect(new BorderRadiusConsumer(radiusX, radiusY));
        return this;
    }

    @Override
    public final BorderHighLightDrawable setBorderSize(int width, int height) {
        withEffect(new EffectPairAction(width, height, 1));
        return this;
    }

    @Override
    public final BorderHighLightDrawable setBorderGlow() {
        // Mode 0 makes EffectSetupConsumer call configureLights(2, 1, 0, 0) on the effect.
        withEffect(new EffectSetupConsumer(2, 1, 0, 0));
        return this;
    }

    @Override
    public final BorderHighLightDrawable setBorderWidth(float width) {
        // StrokeWidthConsumer stores twice this width, so 2.0f becomes 4.0f.
        withEffect(new StrokeWidthConsumer(width));
        return this;
    }

    @Override
    public final BorderHighLightDrawable applyToView() {
        withView(new DispatchConsumer(6, this));
        return this;
    }

    @Override
    public final BorderHighLightDrawable setPositions(float[] positions, int[] colors) {
        // The argument order flips here: colors come before positions in the action.
        withEffect(new ActionConsumer(1, colors, positions));
        return this;
    }

    public final void withEffect(Consumer<BorderHighLightEffect> consumer) {
        // Same guard as AmbientLightDrawable.withEffect, except that a null ref or a false
        // DeviceUtils2.isAlbeZaEnabled() is dropped without any log line.
        if (effectRef != null && DeviceUtils2.isAlbeZaEnabled()) {
            BorderHighLightEffect effect = effectRef.get();
            if (effect != null) {
                consumer.accept(effect);
            }
        }
    }
}
