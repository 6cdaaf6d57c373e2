/*
 * An Encoder specialised for engine Resource wrappers that also reports which EncodeStrategy to
 * use for given options.
 */
package app.glide.core;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.EncodeStrategy;
import com.bumptech.glide.load.engine.Resource;

public interface ResourceEncoder<T> extends Encoder<Resource<T>> {

    @NonNull
    EncodeStrategy getEncodeStrategy(@NonNull Options options);
}
