package physics;

/**
 * Lightweight 2D vector with mutable x and y components.
 */
public final class Vector2 {

    /** Horizontal component. */
    public double x;

    /** Vertical component. */
    public double y;

}
