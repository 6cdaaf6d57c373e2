/*
 * Holds one shared Glide LoadPath that has no decoders, along with a cache map and an atomic slot.
 */
package registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.load.resource.transcode.UnitTranscoder;

import com.bumptech.glide.load.engine.DecodePath;
import com.bumptech.glide.load.engine.LoadPath;

import java.util.Collections;
import java.util.concurrent.atomic.AtomicReference;

public final class EmptyLoadPathHolder {

    public static final LoadPath EMPTY_LOAD_PATH;
    static {
        // The DecodePath has an empty decoder list and a UnitTranscoder, so it decodes nothing,
        // and the static block builds it once per class load.
        DecodePath decodePath = new DecodePath(Object.class, (Class<Object>) Object.class, (Class<Object>) Object.class, Collections.emptyList(), UnitTranscoder.get(), null);
        EMPTY_LOAD_PATH = new LoadPath(Object.class, (Class<Object>) Object.class, (Class<Object>) Object.class, Collections.singletonList(decodePath), null);
    }

    /**
     * ArrayMap is not thread-safe, so concurrent callers must lock around it.
     */
    public final ArrayMap loadPathCache = new ArrayMap();
    /**
     * Starts out holding null.
     */
    public final AtomicReference pendingValue = new AtomicReference<>();
}
