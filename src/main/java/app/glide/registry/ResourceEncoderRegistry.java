/*
 * Keeps resource encoders in an ordered list and finds the first one that fits a resource class.
 * The lookup is synchronized, but the list is public and can be changed without that lock.
 */
package app.glide.registry;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.List;

import app.glide.core.ResourceEncoder;

public class ResourceEncoderRegistry {
    public final List<ResourceEncoderEntry<?>> entries = new ArrayList<>();


    public static final class ResourceEncoderEntry<T> {
        public final Class<T> dataClass;
        public final ResourceEncoder<T> encoder;

        public ResourceEncoderEntry(@NonNull Class<T> dataClass, @NonNull ResourceEncoder<T> encoder) {
            this.dataClass = dataClass;
            this.encoder = encoder;
        }
    }
    @Nullable
    public synchronized <Z> ResourceEncoder<Z> getEncoder(@NonNull Class<Z> clazz) {
        for (int index = 0, size = entries.size(); index < size; index++) {
            ResourceEncoderEntry<?> entry = entries.get(index);
            // A match means the entry's class is the requested class or a supertype of it. An
            // entry for Object therefore matches every class, and any entry placed before a more
            // specific one shadows it. When no entry matches, the method returns null.
            if (entry.dataClass.isAssignableFrom(clazz)) {
                @SuppressWarnings("unchecked")
                ResourceEncoder<Z> encoder = (ResourceEncoder<Z>) entry.encoder;
                return encoder;
            }
        }
        return null;
    }

}
