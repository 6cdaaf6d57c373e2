package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A wave over an arc scan: rings spread from the layer's centre as the wave's progress grows, one
 * ring gap per unit, drawn as strokes of the given width. With arc params attached, the rings
 * take the arc's paint colour.
 */
public class LightEffectCanvasRenderer extends LightEffectLayer {
    public final float strokeWidth;
    public final float ringGap;
    public ArcScanParams params;
    public final WaveProgress shader = new WaveProgress();

    /** How far the wave has travelled, in ring gaps. */
    public static final class WaveProgress {
        public float progress;

        public void setProgress(float progress) {
            this.progress = progress;
        }
    }

    public LightEffectCanvasRenderer(float strokeWidth, float ringGap) {
        super(new Paint(Paint.ANTI_ALIAS_FLAG));
        this.strokeWidth = strokeWidth;
        this.ringGap = ringGap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
    }

    public void attachParams(ArcScanParams params) {
        this.params = params;
    }

    @Override
    public void draw(Canvas canvas) {
        if (!visible || width <= 0 || height <= 0 || ringGap <= 0) {
            return;
        }
        if (params != null) {
            paint.setColor(params.paint.getColor());
        }
        float front = shader.progress * ringGap;
        float maxRadius = (float) Math.hypot(width, height) / 2.0f;
        for (float radius = Math.min(front, maxRadius); radius > 0; radius -= ringGap) {
            canvas.drawCircle(width / 2.0f, height / 2.0f, radius, paint);
        }
    }
}
