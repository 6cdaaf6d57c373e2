package app.glide.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.glide.core.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * An interface for converting an intermediate resource type to another resource type.
 *
 * @param <Z> The type that will be converted to {@link R}.
 * @param <R> The type the fetched resource will be converted to.
 */
public interface ResourceTranscoder<Z, R> {

    /**
     * Converts the given resource into a new resource of type {@link R} and returns it wrapped in a
     * {@link Resource}, or {@code null} if it cannot be converted.
     *
     * @param toTranscode The resource to convert.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
