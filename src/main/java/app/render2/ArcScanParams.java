package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A rectangular layer filled with its paint (whose shader gives the light). A disabled layer draws
 * nothing; useCustomClip marks a layer whose clip path its effect sets itself. With roundCorner
 * the rect's corners are rounded by cornerRadiusX and cornerRadiusY.
 */
public class ArcScanParams extends LightEffectLayer {
    public boolean enabled = true;
    public boolean useCustomClip;
    public boolean roundCorner;
    public float cornerRadiusX;
    public float cornerRadiusY;
    /** Degrees the layer is turned about its rect's center. */
    public float rotation;

    public ArcScanParams(Paint paint) {
        super(paint);
    }

    @Override
    public void draw(Canvas canvas) {
        if (enabled && width > 0 && height > 0) {
            canvas.rotate(rotation, width / 2.0f, height / 2.0f);
            if (roundCorner) {
                canvas.drawRoundRect(0, 0, width, height, cornerRadiusX, cornerRadiusY, paint);
            } else {
                canvas.drawRect(0, 0, width, height, paint);
            }
        }
    }
}
