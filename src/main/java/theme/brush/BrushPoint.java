/*
 * Holds a mutable point with a stroke width, used both as a curve node and as a drawn sample. set
 * copies values, so one instance can be reused in place.
 */
package theme.brush;

public final class BrushPoint {
    public float width;
    public float x;
    public float y;

    /**
     * All three fields start at 0.
     */
    public BrushPoint() {
    }

    public BrushPoint(float x, float y) {
        this.x = x;
        this.y = y;
    }

    public void set(float x, float y, float width) {
        this.x = x;
        this.y = y;
        this.width = width;
    }

    public void set(BrushPoint brushPoint) {
        this.x = brushPoint.x;
        this.y = brushPoint.y;
        this.width = brushPoint.width;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append("X = ");
        builder.append(this.x);
        builder.append("; Y = ");
        builder.append(this.y);
        builder.append("; W = ");
        builder.append(this.width);
        return builder.toString();
    }
}
