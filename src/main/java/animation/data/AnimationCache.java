/*
 * Holds one shared LruCache, capped at 20 entries, reached through the static instance field.
 */
package animation.data;

import androidx.collection.LruCache;

public final class AnimationCache {

    public static final AnimationCache instance = new AnimationCache();
    public final LruCache cache = new LruCache(20);
}
