package image.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for transformations.
 *
 * @param <T> The type of resource that this transformation can transform.
 */
public interface Transformation2<T> extends Key2 {
    /**
     * Being a Key2, every transformation also contributes to disk cache keys.
     */
    @NonNull
    Resource transform(Context context, @NonNull Resource resource, int outWidth, int outHeight);
}
