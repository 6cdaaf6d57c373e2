package com.squareup.haha.trove;

import java.io.Serializable;

/** Computes the hash code of an int key for the int hash tables. */
public interface TIntHashingStrategy extends Serializable {
    int computeHashCode(int val);
}
