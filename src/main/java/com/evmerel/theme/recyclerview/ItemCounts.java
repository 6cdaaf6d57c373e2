/*
 * Plain mutable holder for three int counts, each starting at zero.
 */
package com.evmerel.theme.recyclerview;

public final class ItemCounts {

    public int total;

    public int visible;

    public int selected;

    public ItemCounts() {
    }
}
