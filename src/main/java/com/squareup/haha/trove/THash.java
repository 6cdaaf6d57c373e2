package com.squareup.haha.trove;

/**
 * Base of the open-addressing hash tables of this package (the trove classes that the haha
 * library repackages): it keeps the size, the free slots and the load limit, and asks the table to
 * rehash when an insert passes the limit or takes the last free slot.
 */
public abstract class THash implements Cloneable {
    protected transient int _size;
    protected transient int _free;

    protected static final float DEFAULT_LOAD_FACTOR = 0.5F;
    protected static final int DEFAULT_INITIAL_CAPACITY = 10;

    protected final float _loadFactor;
    /** The size at which the table grows: capacity times the load factor, below the capacity. */
    protected int _maxSize;

    public THash() {
        this(DEFAULT_INITIAL_CAPACITY, DEFAULT_LOAD_FACTOR);
    }

    public THash(int initialCapacity) {
        this(initialCapacity, DEFAULT_LOAD_FACTOR);
    }

    public THash(int initialCapacity, float loadFactor) {
        _loadFactor = loadFactor;
        // Room for initialCapacity entries under the load factor: 10 at 0.5 asks for 20 slots.
        setUp((int) Math.ceil(initialCapacity / loadFactor));
    }

    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError(e.getMessage());
        }
    }

    public boolean isEmpty() {
        return _size == 0;
    }

    public int size() {
        return _size;
    }

    protected abstract int capacity();

    protected abstract void rehash(int newCapacity);

    protected void removeAt(int index) {
        _size--;
    }

    public void clear() {
        _size = 0;
        _free = capacity();
    }

    /** Picks the capacity, a prime at least initialCapacity, and returns it. */
    protected int setUp(int initialCapacity) {
        int capacity = PrimeFinder.nextPrime(initialCapacity);
        computeMaxSize(capacity);
        return capacity;
    }

    private void computeMaxSize(int capacity) {
        _maxSize = Math.min(capacity - 1, (int) Math.floor(capacity * _loadFactor));
        _free = capacity - _size;
    }

    /**
     * Called after an insert; usedFreeSlot tells whether it took a free slot rather than a
     * removed one. Grows to about twice the capacity past the load limit, and rehashes in place
     * when no free slot is left.
     */
    protected final void postInsertHook(boolean usedFreeSlot) {
        if (usedFreeSlot) {
            _free--;
        }
        if (++_size > _maxSize || _free == 0) {
            int newCapacity = _size > _maxSize ? PrimeFinder.nextPrime(capacity() << 1) : capacity();
            rehash(newCapacity);
            computeMaxSize(capacity());
        }
    }
}
