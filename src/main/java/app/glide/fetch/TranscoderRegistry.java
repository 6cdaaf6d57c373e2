package app.glide.fetch;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/**
 * A class for opening up access to components capable of transcoding between one resource type to
 * another.
 *
 */
public class TranscoderRegistry {
    public final List<TranscoderEntry<?, ?>> transcoders = new ArrayList<>();

    /**
     * Returns all classes capable of transcoding the given data class to the given resource class.
     *
     * @param dataClass The data class that will be transcoded from.
     * @param resourceClass The resource class that will be transcoded to.
     */
    @NonNull
    public synchronized <Z, R> List<Class<R>> getTranscodeClasses(
            @NonNull Class<Z> dataClass, @NonNull Class<R> resourceClass) {
        // Returns an empty list when nothing matches, never null.
        List<Class<R>> result = new ArrayList<>();

        // Fast path if the data class is already assignable to the resource class.
        if (resourceClass.isAssignableFrom(dataClass)) {
            // Returns a one-element list holding resourceClass; registered entries are not
            // consulted.
            result.add(resourceClass);
            return result;
        }

        for (TranscoderEntry<?, ?> entry : transcoders) {
            if (entry.matches(dataClass, resourceClass)) {
                result.add(resourceClass);
            }
        }
        return result;
    }

    /**
     * Records that transcoder converts dataClass into resourceClass.
     */
    public static final class TranscoderEntry<Z, R> {
        public final Class<Z> dataClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<Z, R> transcoder;

        public TranscoderEntry(
                @NonNull Class<Z> dataClass,
                @NonNull Class<R> resourceClass,
                @NonNull ResourceTranscoder<Z, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }

        /**
         * Accepts a subclass of this entry's data class and satisfies any supertype of its
         * resource class. Example: Drawable to byte[] matches BitmapDrawable to Object but not
         * Object to byte[].
         */
        public boolean matches(@NonNull Class<?> dataClass, @NonNull Class<?> resourceClass) {
            return this.dataClass.isAssignableFrom(dataClass)
                    && resourceClass.isAssignableFrom(this.resourceClass);
        }
    }
}
