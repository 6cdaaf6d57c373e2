package collections.persistent;

import callbacks.MappedMarker;

import java.util.Collection;
import java.util.Set;

/** Immutable set interface. */
public interface PersistentSet extends Set, Collection, MappedMarker {
}
