/*
 * Walks the elements of a persistent hash set whose elements form a linked chain: the map binds
 * each element to a Node whose next field names the following element. Iteration starts from the
 * key given to the constructor and ends after map.size() elements, counting with index instead of
 * looking for the chain's end.
 */
package app.collections;

import java.util.ConcurrentModificationException;
import java.util.Iterator;
import java.util.Map;
import java.util.NoSuchElementException;

import app.immutable.PersistentHashMap;
import kotlin.jvm.internal.markers.KMappedMarker;

public final class PersistentSetIterator implements Iterator<Object>, KMappedMarker {
    /**
     * Number of elements returned so far; hasNext compares it with the map's size.
     */
    public int index;
    public Object nextKey;
    public final Map map;

    public PersistentSetIterator(Object obj, PersistentHashMap map) {
        this.nextKey = obj;
        this.map = map;
    }

    @Override
    public final boolean hasNext() {
        return this.index < this.map.size();
    }

    @Override
    public final Object next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        Object obj = this.nextKey;
        this.index++;
        Node node;
        // A miss means the current key can no longer be found in the map, which the message
        // attributes to a changed hash code, so the chain cannot be followed.
        if ((node = (Node) this.map.get(obj)) == null) {
            throw new ConcurrentModificationException("Hash code of an element (" + obj + ") has changed after it was added to the persistent set.");
        }
        this.nextKey = node.next;
        return obj;
    }

    @Override
    public final void remove() {
        // Removal always throws, because the set is read-only.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
