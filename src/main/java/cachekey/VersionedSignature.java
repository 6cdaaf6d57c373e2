/*
 * Cache key pairing another `Key2` with an int version, so the same signature under another
 * version gives a different key and digest.
 */
package cachekey;

import image.option.Key2;

import java.nio.ByteBuffer;
import java.security.MessageDigest;

import com.bumptech.glide.util.Util;

public final class VersionedSignature implements Key2 {
    public final Key2 signature;
    public final int version;

    public VersionedSignature(int i, Key2 key2) {
        this.version = i;
        this.signature = key2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof VersionedSignature)) {
            return false;
        }
        VersionedSignature versionedSignature = (VersionedSignature) obj;
        // Both parts must match; matching only one would let different versions of the same
        // signature compare equal.
        if (this.version == versionedSignature.version && this.signature.equals(versionedSignature.signature)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Util.hashCode(this.signature, this.version);
    }

    @Override // image.option.Key2
    public final void updateDiskCacheKey(MessageDigest messageDigest) {
        this.signature.updateDiskCacheKey(messageDigest);
        // The version follows the signature's bytes as four big-endian bytes, for example version
        // 3 appends 00 00 00 03; swapping the two steps would change every digest.
        messageDigest.update(ByteBuffer.allocate(4).putInt(this.version).array());
    }
}
