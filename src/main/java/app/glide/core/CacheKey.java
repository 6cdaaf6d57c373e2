/*
 * Defines what a cache key needs: value equality and hashing for lookups, plus writing its
 * identifying bytes into a digest for disk keys.
 */
package app.glide.core;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

public interface CacheKey {

    public final static Charset CHARSET = Charset.forName("UTF-8");

    @Override
    public boolean equals(Object o);

    @Override
    public int hashCode();

    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest);
}
