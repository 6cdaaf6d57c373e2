package app.glide.registry;

import androidx.collection.ArrayMap;

import app.glide.util.ClassKey;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

public class MultiClassKeyCache {
    public final AtomicReference<ClassKey> key = new AtomicReference<>();
    /**
     * ArrayMap has no internal locking; concurrent writers need outside synchronization.
     */
    public final ArrayMap<ClassKey, List<Class<?>>> dataClassesCache = new ArrayMap<>();

}
