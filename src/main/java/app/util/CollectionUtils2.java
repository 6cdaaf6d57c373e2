package app.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Collection helpers.
 */
public class CollectionUtils2 {
    /**
     * A copy of the collection, to walk while the original may change; empty for null.
     */
    public static <T> List<T> getSnapshot(Collection<T> collection) {
        return collection == null ? new ArrayList<>() : new ArrayList<>(collection);
    }
}
