/*
 * Glide transformation that copies a bitmap to a same-size ARGB_8888 output through a path built
 * from G2CornerUtil when it supports the size and radius, and from Path.addRoundRect otherwise.
 * Equality, hash and disk key come from the class alone, so instances with different radii are
 * treated as one transformation in caches.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Shader;

import com.torviria.core.utils.G2CornerUtil;

import image.option.Key2;

import java.security.MessageDigest;

public final class UniformRoundedTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    private static final String ID = "db.i";
    /**
     * Class name bytes fed into the disk cache key; ID serves hashCode.
     */
    public static final byte[] ID_BYTES = UniformRoundedTransform.class.getName().getBytes(Key2.utf8Charset);
    public final float radius;

    public UniformRoundedTransform(Context context, int i) {
        this.radius = i;
    }

    // rounds only the top corners
    @Override
    public final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap bitmapIn, int outWidth, int outHeight) {
        if (bitmapIn == null) {
            return null;
        }
        // The output keeps the input's size, ignoring outWidth and outHeight.
        Bitmap bitmapOut = bitmapPool.get(bitmapIn.getWidth(), bitmapIn.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        if (bitmapOut == null) {
            bitmapOut = Bitmap.createBitmap(bitmapIn.getWidth(), bitmapIn.getHeight(), android.graphics.Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(bitmapOut);
        Paint paint = new Paint();
        paint.setShader(new BitmapShader(bitmapIn, android.graphics.Shader.TileMode.CLAMP, android.graphics.Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        Path path = new Path();
        int width = bitmapIn.getWidth();
        int height = bitmapIn.getHeight();
        float radius = this.radius;
        if (G2CornerUtil.isAlgorithmG2Support(width, height, radius)) {
            path = G2CornerUtil.getG2RoundConerPath(0.0f, 0.0f, width, height, radius, true, true, false, false);
        } else {
            // addRoundRect reads x and y radii for top-left, top-right, bottom-right and
            // bottom-left in turn, so the first four values round the top pair and the zeros keep
            // the bottom square.
            float[] radii = {radius, radius, radius, radius, 0.0f, 0.0f, 0.0f, 0.0f};
            path.addRoundRect(new RectF(0.0f, 0.0f, (float) bitmapIn.getWidth(), (float) bitmapIn.getHeight()), radii, Path.Direction.CW);
        }
        // Only pixels inside the path are painted from the shader.
        canvas.drawPath(path, paint);
        return bitmapOut;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof UniformRoundedTransform;
    }

    @Override
    public int hashCode() {
        return ID.hashCode();
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
    }
}
