package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;

/**
 * A rectangular layer filled with its paint (whose shader gives the light). A disabled layer draws
 * nothing; useCustomClip marks a layer whose clip path its effect sets itself.
 */
public class ArcScanParams extends Logger2 {
    public boolean enabled = true;
    public boolean useCustomClip;

    public ArcScanParams(Paint paint) {
        super(paint);
    }

    @Override
    public void draw(Canvas canvas) {
        if (enabled && width > 0 && height > 0) {
            canvas.drawRect(0, 0, width, height, paint);
        }
    }
}
