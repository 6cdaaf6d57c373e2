package app.render2;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * A layer that draws its path with its paint (a stroke or a fill, as the paint says). Nothing is
 * drawn until a path is set or while the layer is hidden.
 */
public class PaintEffectDrawer extends LightEffectLayer {
    public Path path;

    public PaintEffectDrawer(Paint paint) {
        super(paint);
    }

    @Override
    public void draw(Canvas canvas) {
        if (visible && path != null) {
            canvas.drawPath(path, paint);
        }
    }
}
