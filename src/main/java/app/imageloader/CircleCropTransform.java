/*
 * Glide bitmap transformation that center-crops the input to a square and paints it as an
 * anti-aliased circle onto an ARGB_8888 bitmap, taken from the pool when one is available.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;

import java.security.MessageDigest;

public final class CircleCropTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {

    public CircleCropTransform(Context context) {
    }

    @Override
    public final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap bitmapIn, int outWidth, int outHeight) {
        if (bitmapIn == null) {
            return null;
        }
        // The square's side is the shorter edge and the crop is centered, so a 300x200 input gives
        // size 200, x 50 and y 0; outWidth and outHeight are not used.
        int size = Math.min(bitmapIn.getWidth(), bitmapIn.getHeight());
        int x = (bitmapIn.getWidth() - size) / 2;
        int y = (bitmapIn.getHeight() - size) / 2;
        Bitmap squared = Bitmap.createBitmap(bitmapIn, x, y, size, size);
        Bitmap result = bitmapPool.get(size, size, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(squared, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Center and radius are both half the side, so the circle touches all four edges of the
        // square.
        float r = size / 2.0f;
        canvas.drawCircle(r, r, r, paint);
        return result;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
