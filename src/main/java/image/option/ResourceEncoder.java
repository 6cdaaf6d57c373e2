package image.option;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;

/**
 * An interface for writing data from a resource to some persistent data store (i.e. a local File
 * cache).
 *
 * @param <T> The type of the data contained by the resource.
 */
public interface ResourceEncoder<T> extends Encoder<T> {

    /**
     * The strategy may vary with options; it never returns null.
     */
    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options2 options);
}
