package effects2;

import android.view.View;

import app.canvas.effect.BaseCanvasEffect;
import app.canvas.effect.EffectDrawable;

/**
 * Shows a canvas light effect over a view: the effect is drawn by an EffectDrawable in the view's
 * overlay, sized to the view, and the effect's refresh redraws the view.
 */
public final class ViewEffectHelper {
    private ViewEffectHelper() {
    }

    /** index is the effect's place among the view's effects. */
    public static void attach(View view, BaseCanvasEffect effect, int index) {
        effect.index = index;
        EffectDrawable drawable = new EffectDrawable();
        drawable.effect = effect;
        drawable.setBounds(0, 0, view.getWidth(), view.getHeight());
        view.getOverlay().add(drawable);
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) ->
                drawable.setBounds(0, 0, right - left, bottom - top));
        effect.invalidateCallback = view::invalidate;
    }
}
