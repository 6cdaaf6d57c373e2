/*
 * Singleton cache key whose `updateDiskCacheKey` writes no bytes, so a digest is left unchanged by
 * it.
 */
package cachekey;

import image.option.Key2;

import java.security.MessageDigest;

public final class EmptySignature implements Key2 {
    public static final EmptySignature INSTANCE = new EmptySignature();

    @Override
    public final String toString() {
        return "EmptySignature";
    }

    @Override // image.option.Key2
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
    }
}
