package app.glide.fetch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.glide.core.Options;

import com.bumptech.glide.load.engine.Resource;

/**
 * A base resource transcoder that does no work and simply returns the resource it is passed.
 *
 * @param <Z> The type of the resource passed through unchanged.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * Holds no state, so one instance can be cast and shared for any Z; transcode hands back the
     * very object it receives.
     */
    public static final UnitTranscoder<?> sInstance = new UnitTranscoder<>();

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
