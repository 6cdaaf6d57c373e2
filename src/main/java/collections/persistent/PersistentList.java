package collections.persistent;


import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;

/** A persistent (immutable) list that extends {@link PersistentListView}.
 *
 * <p>Modifications produce a new persistent list instance with the changes applied. */
public interface PersistentList extends PersistentListView, Collection, KMappedMarker {

    /** Returns a new persistent list with the elements matching [predicate] removed. */
    PersistentList removeMatching(Function1 predicate);

    /** Returns a new persistent list with the [index]-th element removed from this list. */
    PersistentList removeAt(int index);

    /**
     * Returns a new list; this instance is left unchanged.
     */
    PersistentList append(Object element);

    PersistentList appendAll(Collection elements);

    /**
     * Like removeAt, this yields a new list with the element placed at index.
     */
    PersistentList insertAt(int index, Object element);

    /**
     * Returns a new list whose index-th element is replaced; the receiver stays as it was.
     */
    PersistentList replaceAt(int index, Object element);

    androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList.Builder builder();
}
