package collections.persistent;

import callbacks.MappedMarker;

import java.util.Collection;
import java.util.List;

/** A read-only view into a persistent list. */
public interface PersistentListView extends List, Collection, MappedMarker {
}
