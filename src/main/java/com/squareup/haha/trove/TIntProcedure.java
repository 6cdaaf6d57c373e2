package com.squareup.haha.trove;

/** Visits one int value; returning false stops the iteration. */
public interface TIntProcedure {
    boolean execute(int value);
}
