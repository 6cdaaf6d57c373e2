/*
 * Base class for shape drawables that fill with one anti-aliased paint, grey by default. Alpha and
 * colour filter calls go straight to that paint, and subclasses draw with it.
 */
package app.ui.drawable;

import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

public abstract class FilledShapeDrawable extends Drawable {
    public Paint paint;

    public FilledShapeDrawable() {
        paint = new Paint();
        paint.setStyle(Paint.Style.FILL);
        paint.setAntiAlias(true);
        paint.setColor(0xffaaaaaa);
    }

    @Override
    public void setAlpha(int i) {
        paint.setAlpha(i);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // Reported as translucent because anti-aliased edges and alpha leave partly transparent
        // pixels.
        return PixelFormat.TRANSLUCENT;
    }
}
