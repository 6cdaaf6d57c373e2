package app.transform;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.evmerel.theme.download.LogHelper;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;

import e5.j_2;
import app.glide.core.h_2;

public abstract class BitmapTransformation implements h_2<Bitmap> {
    @Override
    public final Resource<Bitmap> transform(Context context, Resource<Bitmap> resource, int width, int height) {
        if (!j_2.i(width, height)) {
            throw new IllegalArgumentException(LogHelper.concatMixed("Cannot apply transformation on width: ", width, " or height: ", height, " less than or equal to zero and not Target.SIZE_ORIGINAL"));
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
        // If the subclass hands back the same bitmap object, the incoming resource is reused.
        // Otherwise the new bitmap is wrapped together with the pool.
        return sourceBitmap.equals(transformBitmap) ? resource : BitmapResource.obtain(transformBitmap, bitmapPool);
    }

    public abstract Bitmap transformBitmap(@NonNull Context context, @NonNull BitmapPool bitmapPool, @NonNull Bitmap bitmap, int width, int height);
}
