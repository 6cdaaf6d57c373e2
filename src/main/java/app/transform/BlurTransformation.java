/*
 * Glide transformation that draws the source into a pool bitmap shrunk by the sampling factor and
 * blurs it with radius 25. It tries RenderScript first and falls back to a Java blur when
 * RenderScript throws. Every instance compares equal and writes the same disk-cache key, so
 * Glide's caches treat all of them as one transformation.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.renderscript.RSRuntimeException;

import androidx.annotation.NonNull;

import jp.wasabeef.glide.transformations.internal.RSBlur;
import jp.wasabeef.glide.transformations.internal.FastBlur;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import text2.ConcatUtils;

import java.security.MessageDigest;

import com.bumptech.glide.load.Key;

public class BlurTransformation extends BitmapTransformation {
    public static int defaultSampling = 1;
    public static final byte[] ID_BYTES = "jp.wasabeef.glide.transformations.BlurTransformation.1".getBytes(Key.CHARSET);
    /**
     * Both dimensions are divided by this value, so it must not be zero, and 1 keeps the source at
     * full size.
     */
    public int sampling = defaultSampling;

    // The argument is not used; sampling always starts from defaultSampling
    public BlurTransformation(int sampling) {
    }

    @Override
    public boolean equals(Object obj) {
        return obj instanceof BlurTransformation;
    }

    @Override
    public int hashCode() {
        return 737513610;
    }

    @Override
    public Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        // A 400x300 source with sampling 4 yields a 100x75 bitmap, and the canvas scale of 1/4
        // makes the whole source fit into it.
        Bitmap createBitmap = pool.get(toTransform.getWidth() / sampling, toTransform.getHeight() / sampling, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        canvas.scale(1.0f / sampling, 1.0f / sampling);
        Paint paint = new Paint();
        // Flag value 2 is Paint.FILTER_BITMAP_FLAG, which smooths the scaled-down drawing.
        paint.setFlags(2);
        canvas.drawBitmap(toTransform, 0.0f, 0.0f, paint);
        try {
            // RSBlur works in place on createBitmap; when it throws RSRuntimeException, the bitmap
            // returned by FastBlur replaces it.
            RSBlur.blur(context, createBitmap, 25);
        } catch (RSRuntimeException e) {
            createBitmap = FastBlur.blur(createBitmap, 25, true);
        }
        return createBitmap;
    }

    @Override
    public String toString() {
        return ConcatUtils.appendIntAndString(ConcatUtils.newBuilderWithInt("BlurTransformation(radius=", 25, ", sampling="), sampling, ")");
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Only the fixed ID bytes are hashed, so the disk-cache key ignores sampling, matching
        // equals.
        messageDigest.update(ID_BYTES);
    }
}
