package image.option;

import android.content.Context;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.e0_2;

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
    e0_2 transform(Context context, @NonNull e0_2 resource, int outWidth, int outHeight);
}
