package com.squareup.haha.trove;

/** Default hash codes of primitive keys. */
public final class HashFunctions {
    private HashFunctions() {
    }

    /** An int is its own hash code. */
    public static int hash(int value) {
        return value;
    }
}
