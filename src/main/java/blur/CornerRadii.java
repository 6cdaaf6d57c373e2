package blur;

/**
 * The corner radii of a blurred background: one for every corner, or one each.
 */
public class CornerRadii {
    public final float radius;

    /** Each corner's radius, clockwise from the top left; all equal to radius unless given. */
    public final float topLeft;
    public final float topRight;
    public final float bottomRight;
    public final float bottomLeft;

    public CornerRadii(float radius) {
        this(radius, radius, radius, radius);
    }

    public CornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        this.radius = topLeft;
        this.topLeft = topLeft;
        this.topRight = topRight;
        this.bottomRight = bottomRight;
        this.bottomLeft = bottomLeft;
    }
}
