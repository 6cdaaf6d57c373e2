/*
 * Turns a Bitmap resource into a BitmapDrawable resource tied to the Resources given at
 * construction.
 */
package app.glide.fetch;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.glide.core.Options;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

public class BitmapDrawableTranscoder implements ResourceTranscoder<Bitmap, BitmapDrawable> {
    /**
     * Shared by every drawable this transcoder produces; BitmapDrawable uses it for the display
     * density.
     */
    public final Resources resources;

    public BitmapDrawableTranscoder(@NonNull Resources resources) {
        this.resources = resources;
    }

    @Nullable
    @Override
    public Resource<BitmapDrawable> transcode(@NonNull Resource<Bitmap> toTranscode, @NonNull Options options) {
        // Options are ignored; all work is delegated to LazyBitmapDrawableResource.obtain.
        return LazyBitmapDrawableResource.obtain(resources, toTranscode);
    }
}
