/*
 * Holds cache state for load paths: a map from MultiClassKey to LoadPath, an atomic slot for one
 * key, and a shared empty LoadPath. No methods are defined here, so callers read and write the
 * fields directly.
 */
package app.glide.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;
import com.bumptech.glide.util.MultiClassKey;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public class LoadPathCache {
    /**
     * A single static placeholder built from Object classes. Its one DecodePath has an empty
     * decoder list and a unit transcoder.
     */
    public static final LoadPath<?, ?, ?> EMPTY_LOAD_PATH =
            new LoadPath<>(
                    Object.class,
                    Object.class,
                    Object.class,
                    Collections.singletonList(
                            new DecodePath<>(
                                    Object.class,
                                    Object.class,
                                    Object.class,
                                    Collections.emptyList(),
                                    UnitTranscoder.<Object>get(),
                                    null)),
                    null);
    /**
     * ArrayMap is not thread-safe, so concurrent callers must synchronize around reads and writes.
     */
    public final ArrayMap<MultiClassKey, LoadPath<?, ?, ?>> loadPaths = new ArrayMap<>();
    public final AtomicReference<MultiClassKey> lastKey = new AtomicReference<>();

}
