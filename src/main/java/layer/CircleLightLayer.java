package layer;

import android.graphics.Canvas;
import android.graphics.Paint;

import app.render2.LightEffectLayer;

/**
 * A round layer: a circle of the given radius around the layer's origin, filled with its paint
 * (whose shader and mask filter give the light).
 */
public class CircleLightLayer extends LightEffectLayer {
    private float radius;

    public CircleLightLayer(Paint paint) {
        super(paint);
    }

    public void setRadius(float radius) {
        this.radius = radius;
    }

    @Override
    public void draw(Canvas canvas) {
        if (radius > 0) {
            canvas.drawCircle(0, 0, radius, paint);
        }
    }
}
