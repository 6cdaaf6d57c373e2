package gradientpoint;

/**
 * One control point of a mesh gradient: its position in the unit square, its RGBA colour, how far
 * its colour spreads and how strongly it pulls against the other points.
 */
public class GradientPoint {
    public float x;
    public float y;
    public float[] color;
    public float size;
    public float weight;

    public GradientPoint(float x, float y, float[] color, float size, float weight) {
        this.x = x;
        this.y = y;
        this.color = color;
        this.size = size;
        this.weight = weight;
    }
}
