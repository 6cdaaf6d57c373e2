package com.squareup.haha.trove;

/**
 * Base of the hash tables of primitive values: each slot's state (0 free, 1 full, 2 removed) is
 * kept in _states, beside the subclass's array of values.
 */
public abstract class TPrimitiveHash extends THash {
    protected transient byte[] _states;

    protected static final byte FREE = 0;
    protected static final byte FULL = 1;
    protected static final byte REMOVED = 2;

    public TPrimitiveHash() {
        super();
    }

    public TPrimitiveHash(int initialCapacity) {
        super(initialCapacity);
    }

    public TPrimitiveHash(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
    }

    public Object clone() {
        TPrimitiveHash h = (TPrimitiveHash) super.clone();
        h._states = this._states.clone();
        return h;
    }

    protected int capacity() {
        return _states.length;
    }

    protected void removeAt(int index) {
        _states[index] = REMOVED;
        super.removeAt(index);
    }

    protected int setUp(int initialCapacity) {
        int capacity = super.setUp(initialCapacity);
        _states = new byte[capacity];
        return capacity;
    }
}
