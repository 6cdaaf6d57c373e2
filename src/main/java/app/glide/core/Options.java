/*
 * Holds per-request option values keyed by Option and acts as a cache key. Equality and hash come
 * from the backing map, and the disk key digests every stored key and value pair. get falls back
 * to the option's own default when no value was stored, and putAll merges another Options into
 * this one.
 */
package app.glide.core;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArrayMap;

import com.bumptech.glide.util.CachedHashCodeArrayMap;

import java.security.MessageDigest;

import text2.ConcatUtils;
import image.option.Option;

public final class Options implements CacheKey {
    public final ArrayMap<Option<?>, Object> values = new CachedHashCodeArrayMap();

    public Options() {
    }

    @Nullable
    public <T> T get(@NonNull Option<T> option) {
        // containsKey is checked rather than testing the result for null, so an explicitly stored
        // null comes back as null instead of the default.
        return this.values.containsKey(option) ? (T) this.values.get(option) : (T) option.value;
    }

    public void putAll(@NonNull Options other) {
        // Entries from other overwrite entries with the same key here. Keys present only in this
        // map are kept.
        this.values.putAll((androidx.collection.SimpleArrayMap<Option<?>, Object>) other.values);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Options) {
            Options other = (Options)o;
            return this.values.equals(other.values);
        } else {
            return false;
        }
    }

    @Override
    public int hashCode() {
        return this.values.hashCode();
    }

    @Override
    public String toString() {
        return ConcatUtils.newBuilderWith("Options{values=").append(this.values).append('}').toString();
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        // Pairs are digested in the map's index order, one updater call per stored option.
        for(int i = 0; i < this.values.size(); ++i) {
            Object value = this.values.keyAt(i);
            Option<Object> option = (Option)value;
            Object value1 = this.values.valueAt(i);
            image.option.CacheKeyUpdater<Object> cacheKeyUpdater = option.updater;
            // The key's UTF-8 bytes are computed once and stored on the Option, so later digests
            // reuse them.
            if(option.keyBytes == null) {
                option.keyBytes = option.key.getBytes(CHARSET);
            }
            byte[] keyBytes = option.keyBytes;
            // The option's updater decides how the key bytes and the value are written into the
            // digest.
            cacheKeyUpdater.update(keyBytes, value1, messageDigest);
        }

    }

}
