/*
 * Converts a source of type T into a Resource of Z at a target size. canHandle lets callers check
 * the source and options first, and transcode may return null.
 */
package app.glide.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import java.io.IOException;

public interface ResourceTranscoder<T, Z> {

    boolean canHandle(@NonNull T source, @NonNull Options options) throws IOException;

    @Nullable
    Resource<Z> transcode(@NonNull T source, int width, int height, @NonNull Options options) throws IOException;
}
