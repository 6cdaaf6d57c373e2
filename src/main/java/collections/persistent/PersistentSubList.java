package collections.persistent;

import app.config6.PlatformWrapper;

import java.util.List;

import kotlin.collections.AbstractList;

/**
 * Persistent list view that exposes a sub-range [offset, offset+size) of the source list.
 * Delegates all reads to the source; the sublist itself
 * is read-only and does not support structural modifications.
 */
public final class PersistentSubList extends AbstractList implements PersistentListView {

    public final PersistentListView source;
    public final int offset;
    public final int size;

    public PersistentSubList(PersistentListView source, int fromIndex, int toIndex) {
        this.source = source;
        this.offset = fromIndex;
        // Bounds are checked against the source size before size is derived from them.
        PlatformWrapper.checkBoundsIndex(fromIndex, toIndex, source.size());
        this.size = toIndex - fromIndex;
    }

    @Override
    public int getSize() {
        return this.size;
    }

    @Override
    public Object get(int index) {
        PlatformWrapper.checkElementIndex(index, this.size);
        // With offset 2, index 1 reads source index 3.
        return this.source.get(index + this.offset);
    }

    @Override
    public List subList(int fromIndex, int toIndex) {
        PlatformWrapper.checkBoundsIndex(fromIndex, toIndex, this.size);
        // Built directly on the source, so nested sublists never chain; range 1..3 here becomes
        // 3..5 in the source when offset is 2.
        return new PersistentSubList(this.source, fromIndex + this.offset, toIndex + this.offset);
    }
}
