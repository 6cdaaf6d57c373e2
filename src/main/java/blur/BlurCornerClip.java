package blur;

/**
 * Clips a blurred background to rounded corners of one radius.
 */
public class BlurCornerClip {
    public final float radius;

    public BlurCornerClip(float radius) {
        this.radius = radius;
    }
}
