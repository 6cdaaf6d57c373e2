package image.option;

import androidx.annotation.NonNull;

import java.security.MessageDigest;

/**
 * An interface for updating data inside a {@link MessageDigest} based on the given arguments.
 *
 * <p>{@link Option}s rely on implementations of this interface to generate keys unique to
 * each combination of Option key and value for use in the disk cache key.
 *
 */
public interface CacheKeyUpdater<T> {
    /**
     * Updates the currentValue in the given MessageDigest.
     *
     * @param keyBytes      An array unique to this option. In most cases the data represented in this array
     *                      should be written to the MessageDigest. See {@link Option#key}.
     * @param value         The current value that should be used to update the MessageDigest. See
     *                      {@link Options2#getValue}.
     * @param messageDigest The MessageDigest to update with the given data.
     */
    void update(@NonNull byte[] keyBytes, @NonNull T value, @NonNull MessageDigest messageDigest);
}
