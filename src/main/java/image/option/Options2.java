/*
 * Holds values set per Option and contributes them to disk cache keys. getValue returns the stored
 * value or the option's own default, and updateDiskCacheKey passes every stored entry's key bytes
 * and value to that option's CacheKeyUpdater.
 */
package image.option;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

import androidx.collection.ArrayMap;

/**
 * A set of option values that contributes to disk cache keys.
 *
 */
public final class Options2 implements Key2 {
    /**
     * Keys must be Option instances; updateDiskCacheKey casts each key and throws
     * ClassCastException otherwise.
     */
    public final ArrayMap<Object, Object> values = new ArrayMap<>(0);

    @SuppressWarnings("unchecked")
    public <T> T getValue(Option<T> option) {
        // containsKey rather than a null check, so a value explicitly stored as null is returned
        // instead of the default.
        return (T) (values.containsKey(option) ? values.get(option) : option.value);
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        for (int i = 0; i < values.size(); i++) {
            Option<?> option = (Option<?>) values.keyAt(i);
            Object value = values.valueAt(i);
            CacheKeyUpdater updater = option.updater;
            // The key bytes are computed once and kept on the option.
            if (option.keyBytes == null) {
                // The bytes are cached on the shared Option, so every Options2 using it reuses
                // them. Threads that race here compute identical bytes from the same key.
                option.keyBytes = option.key.getBytes(Key2.utf8Charset);
            }
            updater.update(option.keyBytes, value, messageDigest);
        }
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options2) {
            Options2 other = (Options2) o;
            // Two option sets are equal when their maps hold the same key and value pairs.
            return values.equals(other.values);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return values.hashCode();
    }

    @Override
    public String toString() {
        return "Options{" + "values=" + values + '}';
    }
}
