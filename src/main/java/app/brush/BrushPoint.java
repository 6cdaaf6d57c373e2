/*
 * Mutable stroke sample holding a position and a width; the two-argument constructor leaves width
 * at 0, and set copies values rather than keeping the other point.
 */
package app.brush;

import text2.ConcatUtils;

public class BrushPoint {
    public float width;

    public float x;

    public float y;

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
        return ConcatUtils.newBuilderWith("X = ").append(this.x).append("; Y = ").append(this.y).append("; W = ").append(this.width).toString();
    }
}
