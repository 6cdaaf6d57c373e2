/*
 * Gives the light effect drawables their common Drawable behavior and a default for every
 * LightEffectApi call. Drawing, bounds, alpha and color filter are forwarded to the delegate in
 * drawable when one is set, and ignored otherwise. Every builder method here does nothing and
 * returns null. AmbientLightDrawable and BorderHighLightDrawable each override only the methods
 * that return their own type, so calling a method of the other family on either returns null, and
 * a chained call after it throws NullPointerException. withView gives subclasses guarded access to
 * the host view.
 */
package ambient.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import app.canvas.effect.EffectDrawable;
import app.display.util.MiscUtils;
import albeza.DeviceUtils2;

import java.lang.ref.WeakReference;
import java.util.function.Consumer;

public class BaseEffectDrawable extends Drawable implements LightEffectApi {
    /**
     * Delegate that does the real drawing; while it is null, draw paints nothing and getOpacity
     * reports 0.
     */
    public EffectDrawable drawable;
    /**
     * Weak reference to the host view, set by EffectDrawable.create for types 0 and 1 only.
     */
    public WeakReference<View> viewRef;

    @Override
    public AmbientLightDrawable addHighlight(int color, float radius, float size, float startX, float startY, float endX) {
        return null;
    }

    @Override
    public BorderHighLightDrawable enableBorderStroke() {
        return null;
    }

    @Override
    public BorderHighLightDrawable enableTrail() {
        return null;
    }

    @Override
    public BorderHighLightDrawable enableFlow() {
        return null;
    }

    @Override
    public final void draw(Canvas canvas) {
        EffectDrawable shadowDrawable = this.drawable;
        if (shadowDrawable != null) {
            shadowDrawable.draw(canvas);
        }
    }

    @Override
    public BorderHighLightDrawable setBorderRadius(float top, float bottom) {
        return null;
    }

    @Override
    public BorderHighLightDrawable setBorderSize(int width, int height) {
        return null;
    }

    @Override
    public BorderHighLightDrawable setBorderGlow() {
        return null;
    }

    @Override
    public final int getOpacity() {
        EffectDrawable shadowDrawable = this.drawable;
        // Uses the PixelFormat codes: -1 (OPAQUE) when a delegate exists, 0 (UNKNOWN) otherwise.
        // The delegate's own opacity is never consulted.
        return shadowDrawable != null ? -1 : 0;
    }

    @Override
    public AmbientLightDrawable addBorder(int color, float radius, float size, float startX, float startY, float endX) {
        return null;
    }

    @Override
    public AmbientLightDrawable reset() {
        return null;
    }

    @Override
    public AmbientLightDrawable addTrail(int color, int width) {
        return null;
    }

    @Override
    public BorderHighLightDrawable setBorderWidth(float width) {
        return null;
    }

    @Override
    public AmbientLightDrawable addGlow(float inset, float borderWidth, int type) {
        return null;
    }

    @Override
    public BorderHighLightDrawable applyToView() {
        return null;
    }

    @Override
    public AmbientLightDrawable addShadow(float effectSize, int type) {
        return null;
    }

    @Override
    public AmbientLightDrawable addMask(int maskType) {
        return null;
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        // The delegate then gets the same rect through setBounds, which fires its own
        // onBoundsChange when the rect differs from its current one.
        super.onBoundsChange(bounds);
        Drawable drawable = this.drawable;
        if (drawable != null) {
            drawable.setBounds(bounds);
        }
    }

    @Override
    public AmbientLightDrawable addNoise() {
        return null;
    }

    @Override
    public AmbientLightDrawable addColorStops(int type, int[] colors, float[] positions, float[] offsets) {
        return null;
    }

    @Override
    public AmbientLightDrawable addRing(int ringType) {
        return null;
    }

    @Override
    public AmbientLightDrawable addMeshGradient(int type, float x1, float y1, float x2, float y2, float x3, float y3, float x4, float y4) {
        return null;
    }

    @Override
    public final void setAlpha(int alpha) {
        // Alpha is not stored here, so with no delegate the value is simply dropped.
        EffectDrawable drawable = this.drawable;
        if (drawable != null) {
            drawable.setAlpha(alpha);
        }
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        EffectDrawable drawable = this.drawable;
        if (drawable != null) {
            drawable.setColorFilter(colorFilter);
        }
    }

    @Override
    public BorderHighLightDrawable setPositions(float[] positions, int[] colors) {
        return null;
    }

    @Override
    public AmbientLightDrawable addSpotlight(float width, float height, float x, float y, int type) {
        return null;
    }

    public final void withView(Consumer<View> consumer) {
        // Same guard as AmbientLightDrawable.withEffect. A null ref or a false
        // DeviceUtils2.isAlbeZaEnabled() logs and skips, a cleared ref skips without a log, and
        // otherwise the consumer runs immediately.
        if (this.viewRef != null && DeviceUtils2.isAlbeZaEnabled()) {
            View view = this.viewRef.get();
            if (view != null) {
                consumer.accept(view);
            }
            return;
        }
        MiscUtils.logInfo("BaseEffectDrawable", "ifViewNotNUll: mViewRef is null");
    }
}
