package image.option;

import androidx.annotation.NonNull;

import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Used as a cache key: equals, hashCode and the digest update should agree on identity.
 */
public interface Key2 extends com.bumptech.glide.load.Key {
    boolean equals(Object o);

    int hashCode();

    void updateDiskCacheKey(@NonNull MessageDigest messageDigest);

    /**
     * The charset used to turn strings, such as {@link Option} keys, into bytes for cache keys.
     *
     * @see java.security.MessageDigest#update(byte[])
     */
    Charset utf8Charset = Charset.forName("UTF-8");
}
