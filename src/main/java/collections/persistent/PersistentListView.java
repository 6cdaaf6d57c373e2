package collections.persistent;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.List;

/** A read-only view into a persistent list. */
public interface PersistentListView extends List, Collection, KMappedMarker {
}
