/*
 * Holds a public, mutable list of encoder entries, each pairing a data class with the Encoder for
 * it. The class has no lookup of its own, so callers work on the list directly.
 */
package app.glide.registry;

import androidx.annotation.NonNull;

import app.glide.core.Encoder;

import java.util.ArrayList;
import java.util.List;

public class EncoderRegistry {

    public final List<EncoderEntry<?>> entries = new ArrayList<>();

    public static final class EncoderEntry<T> {
        public final Class<T> dataClass;
        public final Encoder<T> encoder;

        public EncoderEntry(@NonNull Class<T> dataClass, @NonNull Encoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }

}
