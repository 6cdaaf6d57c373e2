/*
 * Cache key wrapping one non-null object: equality and hash code come from that object, and its
 * disk-cache bytes are its `toString()` text in `CHARSET`.
 */
package cachekey;

import image.option.Key2;

import java.security.MessageDigest;

public final class ObjectSignature implements Key2 {
    public final Object value;

    public ObjectSignature(Object obj) {
        if (obj != null) {
            this.value = obj;
            return;
        }
        // Rejecting null here lets `equals`, `hashCode` and `updateDiskCacheKey` dereference
        // `value` with no checks.
        throw new NullPointerException("Argument must not be null");
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof ObjectSignature)) {
            return false;
        }
        return this.value.equals(((ObjectSignature) obj).value);
    }

    @Override
    public final int hashCode() {
        return this.value.hashCode();
    }

    @Override
    public final String toString() {
        return "ObjectKey{object=" + this.value + "}";
    }

    @Override // image.option.Key2
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        // Two values with the same `toString()` text feed the same bytes to the digest, even when
        // `equals` tells them apart.
        messageDigest.update(this.value.toString().getBytes(CHARSET));
    }
}
