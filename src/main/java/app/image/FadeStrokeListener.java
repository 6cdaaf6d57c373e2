package app.image;

import animation3.ValueUpdateListener;

import app.canvas.effect.BaseCanvasEffect;
import app.render2.ArcScanParams;

/**
 * Fades a ring in and out once over the animation (full at the middle); ring n reaches full a
 * third of the run after ring n - 1. Redraws the effect on every step.
 */
public final class FadeStrokeListener implements ValueUpdateListener {
    private final BaseCanvasEffect effect;
    private final ArcScanParams layer;
    private final int ring;

    public FadeStrokeListener(BaseCanvasEffect effect, ArcScanParams layer, int ring) {
        this.effect = effect;
        this.layer = layer;
        this.ring = ring;
    }

    @Override
    public void update(float value) {
        float phase = (value + ring / 3.0f) % 1.0f;
        layer.paint.setAlpha(Math.round(255.0f * (1.0f - Math.abs(2.0f * phase - 1.0f))));
        effect.refresh();
    }
}
