package transform;

import android.graphics.Bitmap;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * Scales an image to the given width, keeping its aspect ratio (a background image fitted to the
 * width of the view it lies under). A width of 0 or less leaves the image as it is.
 */
public class WidthScaledTransformation extends BitmapTransformation {
    private static final String ID = "transform.WidthScaledTransformation";
    private final int width;

    public WidthScaledTransformation(int width) {
        this.width = width;
    }

    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int outWidth, int outHeight) {
        if (width <= 0 || toTransform.getWidth() == width) {
            return toTransform;
        }
        int height = Math.max(1, Math.round(toTransform.getHeight() * (width / (float) toTransform.getWidth())));
        return Bitmap.createScaledBitmap(toTransform, width, height, true);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof WidthScaledTransformation && ((WidthScaledTransformation) o).width == width;
    }

    @Override
    public int hashCode() {
        return ID.hashCode() * 31 + width;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        messageDigest.update((ID + width).getBytes(StandardCharsets.UTF_8));
    }
}
