package transforms;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.model.GlideUrl;

import java.security.MessageDigest;

/**
 * Glide's disk-cache key of the original data loaded from a url: the url's key followed by the
 * signature, as Glide writes source data under, so a cached file can be looked up by url.
 */
public final class DiskCacheKey implements Key {
    private final GlideUrl sourceKey;
    private final Key signature;

    public DiskCacheKey(String url, Key signature) {
        this.sourceKey = new GlideUrl(url);
        this.signature = signature;
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof DiskCacheKey) {
            DiskCacheKey other = (DiskCacheKey) o;
            return sourceKey.equals(other.sourceKey) && signature.equals(other.signature);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return 31 * sourceKey.hashCode() + signature.hashCode();
    }

    @Override
    public String toString() {
        return "DiskCacheKey{sourceKey=" + sourceKey + ", signature=" + signature + '}';
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
        sourceKey.updateDiskCacheKey(messageDigest);
        signature.updateDiskCacheKey(messageDigest);
    }
}
