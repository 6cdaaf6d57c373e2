package blur;

/**
 * The corner radius of a blurred background, the same at every corner.
 */
public class CornerRadii {
    public final float radius;

    public CornerRadii(float radius) {
        this.radius = radius;
    }
}
