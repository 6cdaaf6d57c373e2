package colorball;

/**
 * The path of one colour ball: an ellipse around (centerX, centerY) that spans width by height,
 * turned by rotation (radians), with phase (0..1) the fraction of a lap the ball starts at. size
 * is the ball's radius in pixels.
 */
public final class BallBounds {
    public final float centerX;
    public final float centerY;
    public final float size;
    public final float width;
    public final float height;
    public final double rotation;
    public final float phase;

    public BallBounds(float centerX, float centerY, float size, float width, float height, double rotation, float phase) {
        this.centerX = centerX;
        this.centerY = centerY;
        this.size = size;
        this.width = width;
        this.height = height;
        this.rotation = rotation;
        this.phase = phase;
    }

    /** The point at fraction t (0..1) of a lap, written to out as x, y from index offset. */
    public void pointAt(float t, float[] out, int offset) {
        double angle = 2.0 * Math.PI * (t + phase);
        double x = Math.cos(angle) * width * 0.5;
        double y = Math.sin(angle) * height * 0.5;
        double cos = Math.cos(rotation);
        double sin = Math.sin(rotation);
        out[offset] = (float) (centerX + x * cos - y * sin);
        out[offset + 1] = (float) (centerY + x * sin + y * cos);
    }
}
