package collections.persistent;

import kotlin.jvm.internal.markers.KMappedMarker;

import java.util.Collection;
import java.util.Set;

/** Immutable set interface. */
public interface PersistentSet extends Set, Collection, KMappedMarker {
}
