package com.squareup.haha.trove;

/**
 * Open-addressing set of int values using double hashing. Each slot's state (0 free, 1 full, 2
 * removed) is kept in _states, parallel to _set. The no-strategy constructors use this object as
 * the strategy, so hashing goes through computeHashCode below.
 */
public abstract class TIntHash extends TPrimitiveHash implements TIntHashingStrategy {
    protected transient int[] _set;

    protected TIntHashingStrategy _hashingStrategy;

    public TIntHash() {
        this._hashingStrategy = this;
    }


    public TIntHash(int initialCapacity) {
        super(initialCapacity);
        this._hashingStrategy = this;
    }


    public TIntHash(int initialCapacity, float loadFactor) {
        super(initialCapacity, loadFactor);
        this._hashingStrategy = this;
    }


    public TIntHash(TIntHashingStrategy strategy) {
        this._hashingStrategy = strategy;
    }


    public TIntHash(int initialCapacity, TIntHashingStrategy strategy) {
        super(initialCapacity);
        this._hashingStrategy = strategy;
    }


    public TIntHash(int initialCapacity, float loadFactor, TIntHashingStrategy strategy) {
        super(initialCapacity, loadFactor);
        this._hashingStrategy = strategy;
    }


    public Object clone() {
        TIntHash h = (TIntHash) super.clone();
        // The int array is cloned here so the copy and the original do not share stored values.
        h._set = (int[]) this._set.clone();
        return h;
    }


    protected int setUp(int initialCapacity) {
        int capacity;

        capacity = super.setUp(initialCapacity);
        this._set = new int[capacity];
        return capacity;
    }


    public boolean contains(int val) {
        return index(val) >= 0;
    }


    // slot states: 0 = free, 1 = full, 2 = removed
    public boolean forEach(TIntProcedure procedure) {
        byte[] states = this._states;
        int[] set = this._set;
        for (int i = set.length; i-- > 0; ) {
            if (states[i] == 1 && !procedure.execute(set[i])) {
                return false;
            }
        }
        return true;
    }


    protected void removeAt(int index) {
        // The stored value is cleared first; the superclass then updates the slot's state.
        this._set[index] = 0;
        super.removeAt(index);
    }


    protected int index(int val) {
        byte[] states = this._states;
        int[] set = this._set;
        int length = states.length;
        int hash, probe, index;

        // Masking the sign bit keeps the modulo non-negative. For example, a hash of -5 becomes
        // 2147483643.
        hash = _hashingStrategy.computeHashCode(val) & 0x7fffffff;
        index = hash % length;
        // A removed slot does not end the search. Only a free slot, or a full slot holding val,
        // stops the probe.
        if (states[index] != 0 && (states[index] == 2 || set[index] != val)) {
            // The step is between 1 and length - 2, so it is never zero. For example, with hash 23
            // and length 11 the start is 1 and the step is 6, visiting 1, 6, 0, 5 and so on.
            probe = 1 + (hash % (length - 2));

            do {
                index -= probe;
                if (index < 0) {
                    index += length;
                }
            } while (states[index] != 0 &&
                    (states[index] == 2 || set[index] != val));
        }

        // Reaching a free slot means val is absent.
        return states[index] == 0 ? -1 : index;
    }


    /**
     * Returns a free or reusable slot, or -index - 1 if val is already stored. Slot 0 encodes as
     * -1, so any negative result means "present".
     */
    protected int insertionIndex(int val) {
        byte[] states = this._states;
        int[] set = this._set;
        int length = states.length;
        int hash, probe, index;

        hash = _hashingStrategy.computeHashCode(val) & 0x7fffffff;
        index = hash % length;
        if (states[index] == 0) {
            return index;       // empty, all done
        } else if (states[index] == 1 && set[index] == val) {
            return -index -1;   // already stored
        } else {                // already FULL or REMOVED, must probe
            // compute the double hash
            probe = 1 + (hash % (length - 2));

            // if the slot we landed on is FULL (but not removed), probe
            // until we find an open slot.  This will find a REMOVED slot if possible.
            do {
                index -= probe;
                if (index < 0) {
                    index += length;
                }
            } while (states[index] == 1 && set[index] != val);
            if (states[index] == 0) {
                return index;   // empty, all done
            } else if (states[index] == 1 && set[index] == val) {
                return -index -1;   // already stored
            }

            // there were REMOVED slots while we probed.  Leave the state where
            // it is and check the rest of the chain.  If it's not present further
            // on we can reuse this slot.  If it is present, we need to return that
            // location so the calling method can adjust the data and REMOVED count
            // correctly.
            int firstRemoved = index;
            while (states[index] != 0 &&
                    (states[index] == 2 || set[index] != val)) {
                index -= probe;
                if (index < 0) {
                    index += length;
                }
            }

            // did we find a REMOVED slot?  If so, that's the correct answer
            // for an insert.  If not we got a proper insertion slot and
            // can fall through
            return (states[index] == 1) ? -index -1 : firstRemoved;
        }
    }


    /**
     * This is final, so subclasses cannot change the default hash. Only a separate strategy object
     * can.
     */
    public final int computeHashCode(int val) {
        return HashFunctions.hash(val);
    }
}
