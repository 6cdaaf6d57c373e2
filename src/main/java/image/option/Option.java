package image.option;

import android.text.TextUtils;

import app.format.TextHelper;

/**
 * Identity is the key alone: value and updater are ignored by equals and hashCode.
 */
public final class Option<T> {
    /**
     * Writes nothing, so options using it leave the digest unchanged.
     */
    public static final CacheKeyUpdater DEFAULT_UPDATER =
            (keyBytes, value, messageDigest) -> {

            };

    public final String key;
    public final Object value;
    public final CacheKeyUpdater updater;
    /**
     * Filled lazily from key in Options2; concurrent callers may both compute it, yielding the
     * same bytes.
     */
    public volatile byte[] keyBytes;

    /**
     * Returns a new Option that uses the default updater.
     *
     * @param value The value returned for this option when no other value is set.
     * @param key   A non-empty String that identifies the option.
     */
    public static Option of(Object value, String key) {
        return new Option(key, value, DEFAULT_UPDATER);
    }

    /**
     * A null or empty key throws; value may be null.
     */
    public Option(String key, Object value, CacheKeyUpdater cacheKeyUpdater) {
        if (TextUtils.isEmpty(key)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        this.key = key;
        this.value = value;
        this.updater = cacheKeyUpdater;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof Option) {
            Option<?> other = (Option<?>) o;
            return key.equals(other.key);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return key.hashCode();
    }

    @Override
    public String toString() {
        return TextHelper.appendTwoStrings(new StringBuilder("Option{key='"), key, "'}");
    }

}
