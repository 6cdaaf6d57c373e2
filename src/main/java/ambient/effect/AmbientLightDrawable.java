/*
 * Builds ambient light effects through a chain of calls. Each add method wraps its arguments in a
 * small Consumer and hands it to withEffect, which runs it against the AmbientLightEffect held
 * weakly in effectRef, then returns this so the next call can follow. Nothing is stored on the
 * drawable itself, so each call takes effect at once or not at all. reset is the one call that
 * goes to the host view instead of the effect.
 */
package ambient.effect;

import com.evmerel.theme.adapter.DispatchConsumer;
import com.vivo.systemlighteffect.ambientlight.AmbientLightEffect;

import app.display.util.MiscUtils;
import albeza.DeviceUtils2;
import albeza.util.VibrancyUtils;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public final class AmbientLightDrawable extends BaseEffectDrawable {
    public static final int DEFAULT_TYPE = 0;
    /**
     * Weak, so the drawable does not keep the effect alive. EffectDrawable.create leaves it null,
     * and until it is assigned every add call is dropped with a log line.
     */
    public WeakReference<AmbientLightEffect> effectRef;

    @Override
    public final AmbientLightDrawable addHighlight(int color, float radius, float size, float startX, float startY, float endX) {
        // addBorder builds the same action with the same arguments; only the last argument
        // differs, 1 here and 0 there.
        withEffect(new EffectGeometryAction(radius, size, startX, startY, endX, color, 1));
        return this;
    }

    @Override
    public final AmbientLightDrawable addBorder(int color, float radius, float size, float startX, float startY, float endX) {
        withEffect(new EffectGeometryAction(radius, size, startX, startY, endX, color, 0));
        return this;
    }

    @Override
    public final AmbientLightDrawable reset() {
        // Unlike the other calls, this targets the view in viewRef through withView and passes
        // this drawable along.
        withView(new DispatchConsumer(4, this));
        return this;
    }

    @Override
    public final AmbientLightDrawable addTrail(int color, int width) {
        withEffect(new EffectPairAction(color, width, 0));
        return this;
    }

    @Override
    public final AmbientLightDrawable addGlow(float inset, float borderWidth, int type) {
        withEffect(new UpdateRoundCornerAction(type, inset, borderWidth));
        return this;
    }

    @Override
    public final AmbientLightDrawable addShadow(float effectSize, int type) {
        withEffect(new EffectParamAction(type, effectSize, 1));
        return this;
    }

    @Override
    public final AmbientLightDrawable addMask(int maskType) {
        // addRing uses the same action class with 0 as its second argument instead of 1.
        withEffect(new DispatchAction(maskType, 1, this));
        return this;
    }

    @Override
    public final AmbientLightDrawable addNoise() {
        // When vibrancy is unsupported nothing is run, yet this is still returned so a chain goes
        // on.
        if (VibrancyUtils.isVibrancySupported()) {
            withEffect(new FlagSetterAction());
        }
        return this;
    }

    @Override
    public final AmbientLightDrawable addColorStops(int type, int[] colors, float[] positions, float[] offsets) {
        withEffect(new ArrayEffectAction(type, colors, positions, offsets, 0));
        return this;
    }

    @Override
    public final AmbientLightDrawable addRing(int ringType) {
        withEffect(new DispatchAction(ringType, 0, this));
        return this;
    }

    @Override
    public final AmbientLightDrawable addMeshGradient(int type, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        withEffect(new AddRoundRectEffectAction(type, x1, y1, x2, y2, x3, y3, x4, y4));
        return this;
    }

    @Override
    public final AmbientLightDrawable addSpotlight(float width, float height, float x, float y, int type) {
        withEffect(new UpdateSizeAction(type, width, height, x, y));
        return this;
    }

    /**
     * There are three outcomes. A null ref or DeviceUtils2.isAlbeZaEnabled() returning false logs
     * and skips. A ref already cleared by the garbage collector skips silently. Otherwise the
     * consumer runs once, right away, on the caller's thread.
     */
    public final void withEffect(Consumer<AmbientLightEffect> consumer) {
        if (effectRef != null && DeviceUtils2.isAlbeZaEnabled()) {
            AmbientLightEffect effect = effectRef.get();
            if (effect != null) {
                consumer.accept(effect);
            }
            return;
        }
        MiscUtils.logInfo("AmbientLightDrawable", "ifAmbientLightEffectNotNUll: mMultipleAmbientEffectRef is null");
    }
}
