/*
 * Lets a BaseCanvasEffect serve as an Android Drawable: bounds changes become size changes on the
 * effect, and drawing passes to the effect only on a hardware-accelerated canvas.
 */
package app.canvas.effect;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public final class EffectDrawable extends Drawable {
    public BaseCanvasEffect effect;
    public int lastHeight;
    public int lastWidth;

    @Override
    public final int getOpacity() {
        // -1 is PixelFormat.TRANSLUCENT, so views do not treat this drawable as opaque.
        return -1;
    }

    @Override
    public final void setAlpha(int alpha) {
    }

    @Override
    public final void setColorFilter(ColorFilter colorFilter) {
    }

    @Override
    public final void onBoundsChange(Rect bounds) {
        if (this.effect != null) {
            // Passes the new size with the last recorded size; the first call reports 0 by 0 as
            // the old size.
            this.effect.onSizeChanged(bounds.width(), bounds.height(), this.lastWidth, this.lastHeight);
            // The size is recorded only while an effect is set, so changes made while effect is
            // null are never seen as old sizes.
            this.lastWidth = bounds.width();
            this.lastHeight = bounds.height();
        }
    }

    @Override
    public final void draw(Canvas canvas) {
        BaseCanvasEffect baseCanvasEffect = this.effect;
        if (baseCanvasEffect != null) {
            baseCanvasEffect.getClass();
            // On a software canvas the effect is not drawn at all.
            if (canvas.isHardwareAccelerated()) {
                this.effect.draw(canvas);
            } else {
                this.effect.getClass();
            }
        }
    }
}
