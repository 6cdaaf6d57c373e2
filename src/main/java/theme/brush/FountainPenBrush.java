/*
 * Supplies the brush tip that BasicBrush.onDraw stamps. setPaint loads a drawable and rasterises
 * it if it is a vector, then builds a bitmap in the paint's colour shaped by the drawable's alpha.
 * bitmapBounds and destRect are the source and destination rectangles reused for every stamp.
 */
package theme.brush;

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

import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import app.format.DrawableLoader;

import com.evmerel.theme.makefont.R;
import com.evmerel.theme.utils.ThemeLog;

public final class FountainPenBrush extends BasicBrush {
    public final Rect bitmapBounds;
    public Bitmap brushBitmap;
    public final RectF destRect;

    public FountainPenBrush(Context context) {
        super(context);
        this.bitmapBounds = new Rect();
        this.destRect = new RectF();
    }

    @Override
    public void setPaint(Paint paint) {
        super.setPaint(paint);

        int brush = R.drawable.brush;
        Drawable load = DrawableLoader.loadDrawable(this.context, brush);
        Bitmap bitmap = null;
        if (load instanceof BitmapDrawable) {
            bitmap = ((BitmapDrawable) load).getBitmap();
        } else if (load instanceof VectorDrawable || load instanceof VectorDrawableCompat) {
            bitmap = Bitmap.createBitmap(load.getIntrinsicWidth(), load.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            load.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
            load.draw(canvas);
        } else {
            // Other drawable types leave bitmap null, so brushBitmap keeps whatever it held
            // before.
            ThemeLog.e("FountainPenImpl", "unsupported drawable type");
        }
        if (bitmap != null) {
            Canvas canvas2 = new Canvas();
            brushBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            // The fill takes the paint's red, green and blue at full opacity; the paint's own
            // alpha still applies when onDraw draws with that paint.
            brushBitmap.eraseColor(Color.rgb(Color.red(this.paint.getColor()), Color.green(this.paint.getColor()), Color.blue(this.paint.getColor())));
            canvas2.setBitmap(brushBitmap);
            Paint paint2 = new Paint();
            // DST_IN keeps the colour fill only where the drawable has alpha, so the tip has the
            // drawable's shape in the paint's colour.
            paint2.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
            canvas2.drawBitmap(bitmap, 0.0f, 0.0f, paint2);
            bitmapBounds.set(0, 0, brushBitmap.getWidth(), brushBitmap.getHeight());
        }
    }
}
