/*
 * Glide transformation that draws a bitmap through a shader as a rounded rectangle, then paints
 * the band from y = 100 to the bottom as a plain rectangle, so rounding is kept only near the top.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import java.security.MessageDigest;

public final class RoundedRectTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    public final float radius;

    public RoundedRectTransform(Context context, int i) {
        this.radius = i;
    }

    @Override
    public final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap bitmapIn, int outWidth, int outHeight) {
        if (bitmapIn == null) {
            return null;
        }
        // The output has the input's size; the requested outWidth and outHeight are not used.
        Bitmap bitmapOut = bitmapPool.get(bitmapIn.getWidth(), bitmapIn.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        if (bitmapOut == null) {
            bitmapOut = Bitmap.createBitmap(bitmapIn.getWidth(), bitmapIn.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmapOut);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmapIn, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float radius = this.radius;
        RectF roundRectF = new RectF(0.0f, 0.0f, (float) bitmapIn.getWidth(), (float) bitmapIn.getHeight());
        canvas.drawRoundRect(roundRectF, radius, radius, paint);
        // squares off everything below y = 100 again
        RectF dRectF = new RectF(0.0f, 100.0f, (float) bitmapIn.getWidth(), (float) bitmapIn.getHeight());
        // The same shader paints the lower band over the bottom corners: with a 400x300 input and
        // radius 20 the top corners stay rounded and the bottom ones turn square. The 100-pixel
        // offset is fixed whatever the height or radius.
        canvas.drawRect(dRectF, paint);
        return bitmapOut;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
