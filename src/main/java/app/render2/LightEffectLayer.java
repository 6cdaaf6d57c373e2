package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A layer of a light effect placed by a point (x, y), its center: setPosition centers the layer's
 * rect on it, setCenter only moves the point. A hidden layer draws nothing. It fills its rect with
 * its paint, whose shader gives the light.
 */
public class LightEffectLayer extends Logger2 {
    public boolean visible = true;
    public float x;
    public float y;

    public LightEffectLayer(Paint paint) {
        super(paint);
    }

    /** The name the trace and the logs give this layer. */
    public String getNodeName() {
        return getClass().getSimpleName();
    }

    public void setCenter(float x, float y) {
        this.x = x;
        this.y = y;
    }

    /** Centers the rect on (x, y): a 200 x 80 layer at (300, 500) is drawn from (200, 460). */
    public void setPosition(float x, float y) {
        setCenter(x, y);
        this.offsetX = x - (width / 2.0f);
        this.offsetY = y - (height / 2.0f);
    }

    @Override
    public void draw(Canvas canvas) {
        if (visible && width > 0 && height > 0) {
            canvas.drawRect(0, 0, width, height, paint);
        }
    }
}
