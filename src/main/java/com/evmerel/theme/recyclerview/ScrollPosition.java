/*
 * An immutable pair of a child's pixel offset and adapter position, saved per memory key once
 * scrolling rests.
 */
package com.evmerel.theme.recyclerview;

public final class ScrollPosition {
    public final int offset;
    public final int position;

    public ScrollPosition(int offset, int position) {
        this.offset = offset;
        this.position = position;
    }

    public int getPostion() {
        return this.position;
    }

    public int getOffset() {
        return this.offset;
    }
}
