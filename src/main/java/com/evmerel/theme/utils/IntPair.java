/*
 * Mutable holder for two int values, both starting at zero.
 */
package com.evmerel.theme.utils;

public final class IntPair {
    public int firstValue = 0;
    public int secondValue = 0;
}
