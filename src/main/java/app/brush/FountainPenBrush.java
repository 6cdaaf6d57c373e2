/*
 * Supplies the stamp bitmap that BasicBrush.onDraw draws along the stroke. setPaint builds a copy
 * of the brush drawable tinted with the paint's colour. onDraw then uses bitmapBounds as the
 * source rectangle and destRect as a destination rewritten for each stamp.
 */
package app.brush;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;

import androidx.core.content.ContextCompat;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.ThemeLog;

public class FountainPenBrush extends BasicBrush {

    public Bitmap brushBitmap;

    public Rect bitmapBounds = new Rect();

    public RectF destRect = new RectF();

    public FountainPenBrush(Context context) {
        super(context);
    }

    @Override
    public void setPaint(Paint newPaint) {
        Bitmap bitmap;

        // super.setPaint runs first so that this.paint is set before its colour is read below.
        super.setPaint(newPaint);
        Drawable drawable = ContextCompat.getDrawable(this.context, R.drawable.brush);
        if (drawable instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) drawable).getBitmap();
        } else if (drawable instanceof VectorDrawable || drawable instanceof VectorDrawableCompat) {
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();
            Bitmap rendered = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            Canvas renderCanvas = new Canvas(rendered);
            drawable.setBounds(0, 0, renderCanvas.getWidth(), renderCanvas.getHeight());
            drawable.draw(renderCanvas);
            bitmap = rendered;
        } else {
            ThemeLog.e("FountainPenImpl", "unsupported drawable type");
            bitmap = null;
        }
        if (bitmap != null) {
            Canvas tintCanvas = new Canvas();
            this.brushBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // Fills a bitmap with the paint's colour at full alpha. DST_IN then keeps that colour
            // only where the drawable has alpha, scaled by that alpha, which gives a brush-shaped
            // stamp in the paint's colour. A later colour change needs another setPaint.
            this.brushBitmap.eraseColor(Color.rgb(Color.red(this.paint.getColor()), Color.green(this.paint.getColor()), Color.blue(this.paint.getColor())));
            tintCanvas.setBitmap(this.brushBitmap);
            Paint maskPaint = new Paint();
            maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            tintCanvas.drawBitmap(bitmap, 0.0F, 0.0F, maskPaint);
            this.bitmapBounds.set(0, 0, this.brushBitmap.getWidth(), this.brushBitmap.getHeight());
        }
    }
}
