package app.stat;

/**
 * Immutable segment between two integer points; toString renders it as [(startX, startY), (endX,
 * endY)], for example [(0, 0), (3, 4)].
 */
public final class LineSegment {
    public final int startX;
    public final int startY;
    public final int endX;
    public final int endY;

    public LineSegment(int startX, int startY, int endX, int endY) {
        this.startX = startX;
        this.startY = startY;
        this.endX = endX;
        this.endY = endY;
    }

    @Override
    public String toString() {
        return "[(" + this.startX + ", " + this.startY + "), (" + this.endX + ", " + this.endY + ")]";
    }
}
