/*
 * Wraps one BaseEffectDrawable chosen by type and forwards both drawing and a few builder calls to
 * it, so callers hold a single Drawable whatever the effect. create picks the inner drawable. A
 * forwarded builder call only has an effect when the inner type overrides that method; otherwise
 * it hits the null-returning base default.
 */
package ambient.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import java.lang.ref.WeakReference;

public final class EffectDrawable extends Drawable {
    public BaseEffectDrawable effectDrawable;

    /**
     * Type 0 gives an AmbientLightDrawable and 1 a BorderHighLightDrawable. Any other value gives
     * a bare BaseEffectDrawable with no view reference, whose builder calls all do nothing. Only
     * viewRef is set here; effectRef and the drawing delegate stay null.
     */
    public static EffectDrawable create(int type, View view) {
        BaseEffectDrawable doodleDrawable;
        EffectDrawable doodleDrawableWrapper = new EffectDrawable();
        if (type == 0) {
            doodleDrawable = new AmbientLightDrawable();
            doodleDrawable.viewRef = new WeakReference<>(view);
        } else if (type == 1) {
            doodleDrawable = new BorderHighLightDrawable();
            doodleDrawable.viewRef = new WeakReference<>(view);
        } else {
            doodleDrawable = new BaseEffectDrawable();
        }
        doodleDrawableWrapper.effectDrawable = doodleDrawable;
        return doodleDrawableWrapper;
    }

    public final void addColorStops(int type, int[] colors, float[] positions, float[] offsets) {
        // Only AmbientLightDrawable acts on color stops; on a border drawable this does nothing.
        this.effectDrawable.addColorStops(type, colors, positions, offsets);
    }

    public final void setGradient(float[] positions, int[] colors) {
        // Only BorderHighLightDrawable overrides setPositions, so on an ambient drawable this does
        // nothing.
        this.effectDrawable.setPositions(positions, colors);
    }

    public final void setBorderRadius(float top, float bottom) {
        this.effectDrawable.setBorderRadius(top, bottom);
    }

    @Override
    public final void draw(Canvas canvas) {
        this.effectDrawable.draw(canvas);
    }

    public final void setBorderSize(int width, int height) {
        this.effectDrawable.setBorderSize(width, height);
    }

    public final void addSpotlight(float width, float height, float x, float y, int type) {
        // Only AmbientLightDrawable acts on this; the border drawable keeps the base no-op.
        this.effectDrawable.addSpotlight(width, height, x, y, type);
    }

    @Override
    public final int getOpacity() {
        return this.effectDrawable.getOpacity();
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        // The inner drawable receives the rect through onBoundsChange directly and passes it on to
        // its delegate.
        this.effectDrawable.onBoundsChange(bounds);
    }

    @Override
    public final void setAlpha(int alpha) {
        this.effectDrawable.setAlpha(alpha);
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
        this.effectDrawable.setColorFilter(colorFilter);
    }
}
