/*
 * Plain pair of a position and an offset, both public and mutable, read back through the two
 * getters.
 */
package app.recycler.anim;

public class OffsetPosition {
    public int offset;
    public int position;

    public OffsetPosition(int offset, int position) {
        this.offset = offset;
        this.position = position;
    }

    public int getOffset() {
        return offset;
    }

    public int getPostion() {
        return position;
    }
}
