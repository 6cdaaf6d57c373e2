package meshgradient;

import gradientpoint.GradientPoint;

/**
 * The control points of a mesh gradient and the flat arrays that a runtime shader takes as
 * uniforms. Callers move the points, then call update() before pushing the arrays.
 */
public class MeshGradientData {
    /** Angle, in radians, that a point with factor 1 turns about the centre on each move. */
    private static final float STEP = 0.02f;

    public GradientPoint[] points;
    public float[] pointPositions;
    public float[] pointColors;
    public float[] pointSizes;
    public float[] pointWeights;

    /** Five points: the four corners and the centre, white, of equal size and weight. */
    public MeshGradientData() {
        this(new GradientPoint[] {
                new GradientPoint(0f, 0f, new float[] {1f, 1f, 1f, 1f}, 1f, 1f),
                new GradientPoint(1f, 0f, new float[] {1f, 1f, 1f, 1f}, 1f, 1f),
                new GradientPoint(1f, 1f, new float[] {1f, 1f, 1f, 1f}, 1f, 1f),
                new GradientPoint(0f, 1f, new float[] {1f, 1f, 1f, 1f}, 1f, 1f),
                new GradientPoint(0.5f, 0.5f, new float[] {1f, 1f, 1f, 1f}, 1f, 1f)});
    }

    public MeshGradientData(GradientPoint[] points) {
        this.points = points;
        update();
    }

    /** Turns (x, y) about the centre of the unit square by STEP times factor; returns {x, y}. */
    public static float[] movePoint(float x, float y, float factor) {
        double angle = STEP * factor;
        float dx = x - 0.5f;
        float dy = y - 0.5f;
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        return new float[] {0.5f + dx * cos - dy * sin, 0.5f + dx * sin + dy * cos};
    }

    /** Copies the points into the uniform arrays. */
    public void update() {
        int count = points.length;
        pointPositions = new float[count * 2];
        pointColors = new float[count * 4];
        pointSizes = new float[count];
        pointWeights = new float[count];
        for (int i = 0; i < count; i++) {
            GradientPoint point = points[i];
            pointPositions[i * 2] = point.x;
            pointPositions[i * 2 + 1] = point.y;
            System.arraycopy(point.color, 0, pointColors, i * 4, 4);
            pointSizes[i] = point.size;
            pointWeights[i] = point.weight;
        }
    }
}
