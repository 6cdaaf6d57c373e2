package app.image;

import android.graphics.Matrix;
import android.graphics.Shader;

import animation3.ValueUpdateListener;

import app.canvas.effect.BaseCanvasEffect;
import app.render2.ArcScanParams;

/**
 * Sweeps a ring's gradient once around its center over the animation; ring n starts a third of a
 * turn after ring n - 1. Redraws the effect on every step.
 */
public final class SweepStrokeListener implements ValueUpdateListener {
    private final BaseCanvasEffect effect;
    private final ArcScanParams layer;
    private final int ring;
    private final Matrix matrix = new Matrix();

    public SweepStrokeListener(BaseCanvasEffect effect, ArcScanParams layer, int ring) {
        this.effect = effect;
        this.layer = layer;
        this.ring = ring;
    }

    @Override
    public void update(float value) {
        Shader shader = layer.paint.getShader();
        if (shader != null) {
            matrix.setRotate(360.0f * (value + ring / 3.0f), layer.offsetX + layer.width / 2.0f, layer.offsetY + layer.height / 2.0f);
            shader.setLocalMatrix(matrix);
        }
        effect.refresh();
    }
}
