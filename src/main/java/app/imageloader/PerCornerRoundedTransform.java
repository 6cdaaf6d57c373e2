/*
 * Glide transformation that copies a bitmap onto a same-size ARGB_8888 canvas through a shader
 * drawn as a rounded rectangle, choosing between G2CornerUtil's drawing and the plain Canvas round
 * rect. Equality, hash and disk key depend only on the class, not on radius or corner values, so
 * all instances count as one transformation when caching.
 */
package app.imageloader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.evmerel.theme.utils.ThemeLog;
import com.torviria.core.utils.G2CornerUtil;

import image.option.Key2;

import java.security.MessageDigest;

public final class PerCornerRoundedTransform extends com.bumptech.glide.load.resource.bitmap.BitmapTransformation {
    /**
     * Used only by hashCode; the disk key uses ID_BYTES instead.
     */
    private static final String ID = "db.k";
    /**
     * Class name encoded with Key2.utf8Charset and fed into the disk cache key.
     */
    public static final byte[] ID_BYTES = PerCornerRoundedTransform.class.getName().getBytes(Key2.utf8Charset);
    public final float radius;
    public final float[] cornerRadii;
    public final boolean useCornerRadii;

    /**
     * Single-radius form: with no per-corner values, transform always uses radius.
     */
    public PerCornerRoundedTransform(Context context, int i) {
        this.cornerRadii = null;
        this.useCornerRadii = false;
        this.radius = i;
    }

    /**
     * cornerRadii is used only when useCornerRadii is true, the array is non-null and G2CornerUtil
     * reports support for this size and the single radius.
     */
    public PerCornerRoundedTransform(Context context, int i, float[] cornerRadii, boolean useCornerRadii) {
        radius = i;
        this.cornerRadii = cornerRadii;
        this.useCornerRadii = useCornerRadii;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof PerCornerRoundedTransform;
    }

    @Override
    public final Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool bitmapPool, Bitmap bitmapIn, int outWidth, int outHeight) {
        try {
            Bitmap bitmapOut = null;
            float radius = this.radius;
            // A null or recycled input yields null rather than an exception.
            if (bitmapIn == null || bitmapIn.isRecycled()) {
                return null;
            }
            int width = bitmapIn.getWidth();
            int height = bitmapIn.getHeight();
            // The output matches the input size; outWidth and outHeight are ignored.
            bitmapOut = bitmapPool.get(width, height, Bitmap.Config.ARGB_8888);
            if (bitmapOut == null) {
                bitmapOut = Bitmap.createBitmap(bitmapIn.getWidth(), bitmapIn.getHeight(), Bitmap.Config.ARGB_8888);
            }
            Canvas canvas = new Canvas(bitmapOut);
            Paint paint = new Paint();
            paint.setShader(new BitmapShader(bitmapIn, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
            paint.setAntiAlias(true);
            paint.setDither(true);
            if (G2CornerUtil.isAlgorithmG2Support(width, height, radius)) {
                if (this.useCornerRadii && this.cornerRadii != null) {
                    G2CornerUtil.canvasDrawG2RoundRectRadii(canvas, 0.0f, 0.0f, width, height, this.cornerRadii, paint);
                } else {
                    G2CornerUtil.canvasDrawG2RoundRect(canvas, 0.0f, 0.0f, width, height, this.radius, this.radius, paint);
                }
            } else {
                // Fallback: one radius on all four corners, even when cornerRadii was supplied.
                canvas.drawRoundRect(new RectF(0.0f, 0.0f, (float) bitmapIn.getWidth(), (float) bitmapIn.getHeight()), radius, radius, paint);
            }
            return bitmapOut;
        } catch (Exception e) {
            ThemeLog.e("db.k", "roundCrop err\uff1a", e);
            return null;
        }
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
