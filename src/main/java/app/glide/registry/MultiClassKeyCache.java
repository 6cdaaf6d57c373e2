package app.glide.registry;

import androidx.collection.ArrayMap;

import com.bumptech.glide.util.MultiClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Pairs an atomic slot for one MultiClassKey with a map from such keys to lists of data classes;
 * both fields are public.
 */
public class MultiClassKeyCache {
    public final AtomicReference<MultiClassKey> key = new AtomicReference<>();
    public final ArrayMap<MultiClassKey, List<Class<?>>> dataClassesCache = new ArrayMap<>();

}
