/*
 * Base for Glide bitmap transformations. transform checks the requested size and turns
 * Target.SIZE_ORIGINAL (Integer.MIN_VALUE) into the source bitmap's own width or height. It then
 * passes the pixel work to the subclass's transformBitmap together with Glide's bitmap pool, and
 * wraps the result as a Glide resource.
 */
package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.util.Util;

public abstract class BitmapTransformation implements Transformation<Bitmap> {
    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int width, int height) {
        // Each dimension must be positive or exactly SIZE_ORIGINAL, otherwise the request is
        // rejected before the pool is fetched.
        if (!Util.isValidDimensions(width, height)) {
            throw new IllegalArgumentException("Cannot apply transformation on width: " + width + " or height: " + height + " less than or equal to zero and not Target.SIZE_ORIGINAL");
        }
        BitmapPool bitmapPool = Glide.get(context).getBitmapPool();
        Bitmap sourceBitmap = resource.get();
        if (width == Integer.MIN_VALUE) {
            width = sourceBitmap.getWidth();
        }
        if (height == Integer.MIN_VALUE) {
            height = sourceBitmap.getHeight();
        }
        Bitmap transformBitmap = transformBitmap(context.getApplicationContext(), bitmapPool, sourceBitmap, width, height);
        // When the subclass hands back the same bitmap, the original resource is returned
        // unchanged; a new bitmap is wrapped in a BitmapResource tied to the pool.
        return sourceBitmap.equals(transformBitmap) ? resource : BitmapResource.obtain(transformBitmap, bitmapPool);
    }

    /**
     * Receives the application context and the width and height already resolved from
     * SIZE_ORIGINAL.
     */
    public abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int width, int height);
}
