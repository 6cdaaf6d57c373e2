/*
 * A mutable pair of int coordinates, both starting at 0.
 */
package geometry;

public final class Point2 {
    public int x;
    public int y;
}
