/*
 * Groups transcoder entries under string tags and answers which resource classes can be produced
 * from a data class. The keys list holds tags in first-seen order, and entriesByKey holds each
 * tag's list. getOrAddEntries creates both on first use and returns the live list for callers to
 * fill. getTranscodeClasses walks the tags in that order and collects the matching resource
 * classes without duplicates. Both methods are synchronized on the registry.
 */
package app.glide.registry;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.glide.core.ResourceTranscoder;

public class TranscoderRegistry {
    public final List<String> keys = new ArrayList<>();
    public final Map<String, List<TranscoderEntry<?, ?>>> entriesByKey = new HashMap<>();

    public static class TranscoderEntry<T, R> {
        public final Class<T> dataClass;
        public final Class<R> resourceClass;
        public final ResourceTranscoder<T, R> transcoder;

        public TranscoderEntry(
                @NonNull Class<T> dataClass,
                @NonNull Class<R> resourceClass,
                ResourceTranscoder<T, R> transcoder) {
            this.dataClass = dataClass;
            this.resourceClass = resourceClass;
            this.transcoder = transcoder;
        }
        /**
         * The given data class must be this entry's data class or a subclass of it, and this
         * entry's resource class must be assignable to the requested class. For example, an entry
         * from Object to String handles (Integer, CharSequence) but not (Integer, Integer).
         */
        public boolean handles(@NonNull Class<?> dataClass, @NonNull Class<?> transcodeClass) {
            return this.dataClass.isAssignableFrom(dataClass) && transcodeClass.isAssignableFrom(this.resourceClass);
        }
    }
    @NonNull
    public final synchronized List<TranscoderEntry<?, ?>> getOrAddEntries(@NonNull String tag) {
        // Each tag appears once in keys, so iteration order follows first registration.
        if (!keys.contains(tag)) {
            keys.add(tag);
        }
        List<TranscoderEntry<?, ?>> entry = entriesByKey.get(tag);
        if (entry == null) {
            entry = new ArrayList<>();
            entriesByKey.put(tag, entry);
        }
        return entry;
    }

    @NonNull
    public synchronized <T, R> List<Class<R>> getTranscodeClasses(
            @NonNull Class<T> dataClass, @NonNull Class<R> resourceClass) {
        ArrayList<Class<R>> entries = new ArrayList<>();
        for (String tag : keys) {
            List<TranscoderEntry<?, ?>> transformationEntries = entriesByKey.get(tag);
            // A tag present in keys without a list is skipped.
            if (transformationEntries == null) {
                continue;
            }
            for (TranscoderEntry<?, ?> entry : transformationEntries) {
                // The contains check keeps a resource class that several entries or tags yield to
                // one occurrence, placed where it first matched.
                if (entry.handles(dataClass, resourceClass) && !entries.contains(entry.resourceClass)) {
                    @SuppressWarnings("unchecked")
                    Class<R> resourceClassFromEntry = (Class<R>) entry.resourceClass;
                    entries.add(resourceClassFromEntry);
                }
            }
        }
        return entries;
    }

}
