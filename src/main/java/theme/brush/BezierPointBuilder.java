/*
 * Smooths node points into quadratic Bezier segments that run from midpoint to midpoint, using
 * each node as the control point and carrying a width alongside x and y. init seeds the first
 * segment from two points, and each addNodePoint shifts the window one node on. end switches to a
 * last straight segment to the final node, and getPoint samples whichever segment is current. The
 * four BrushPoints are reused in place, so each call overwrites the previous segment.
 */
package theme.brush;

public final class BezierPointBuilder {
    public final BrushPoint controlPoint;
    public final BrushPoint midPoint;
    public final BrushPoint endPoint;
    public final BrushPoint startPoint;

    public BezierPointBuilder() {
        this.controlPoint = new BrushPoint();
        this.midPoint = new BrushPoint();
        this.endPoint = new BrushPoint();
        this.startPoint = new BrushPoint();
    }

    public void addNodePoint(BrushPoint brushPoint) {
        addNodePoint(brushPoint.x, brushPoint.y, brushPoint.width);
    }

    public void init(BrushPoint brushPoint, BrushPoint brushPoint2) {
        init(brushPoint.x, brushPoint.y, brushPoint.width, brushPoint2.x, brushPoint2.y, brushPoint2.width);
    }

    /**
     * Shifts the window: the old midpoint becomes the start, the old end becomes the control, and
     * the new midpoint lies halfway to the new node. After init((0,0),(10,0)), adding (20,10)
     * gives start (5,0), control (10,0) and midpoint (15,5).
     */
    public void addNodePoint(float x, float y, float width) {
        this.startPoint.set(this.midPoint);
        this.controlPoint.set(this.endPoint);
        this.midPoint.set(midpoint(this.endPoint.x, x), midpoint(this.endPoint.y, y), midpoint(this.endPoint.width, width));
        this.endPoint.set(x, y, width);
    }

    /**
     * The control point sits halfway between start and midpoint, so the first segment is a
     * straight line from the first point to the halfway point.
     */
    public void init(float x, float y, float width, float x2, float y2, float width2) {
        this.startPoint.set(x, y, width);
        float targetX = midpoint(x, x2);
        float targetY = midpoint(y, y2);
        float targetWidth = midpoint(width, width2);
        this.midPoint.set(targetX, targetY, targetWidth);
        this.controlPoint.set(midpoint(x, targetX), midpoint(y, targetY), midpoint(width, targetWidth));
        this.endPoint.set(x2, y2, width2);
    }

    public static float midpoint(float a, float b) {
        return (float) ((a + b) / 2.0d);
    }

    /**
     * A control point halfway between the current midpoint and the last node makes the final
     * segment straight, ending exactly at the last node.
     */
    public void end() {
        this.startPoint.set(this.midPoint);
        this.controlPoint.set(midpoint(this.endPoint.x, this.startPoint.x), midpoint(this.endPoint.y, this.startPoint.y), midpoint(this.endPoint.width, this.startPoint.width));
        this.midPoint.set(this.endPoint);
    }

    // Quadratic Bezier for x and y, linear interpolation for the width.
    public BrushPoint getPoint(double t) {
        double startX = this.startPoint.x;
        double controlX = this.controlPoint.x;
        float x = (float) ((controlX - startX) * 2.0d * t + (this.midPoint.x - controlX * 2.0d + startX) * t * t + startX);

        double startY = this.startPoint.y;
        double controlY = this.controlPoint.y;
        float y = (float) ((controlY - startY) * 2.0d * t + (this.midPoint.y - controlY * 2.0d + startY) * t * t + startY);

        double startWidth = this.startPoint.width;
        float width = (float) ((this.midPoint.width - startWidth) * t + startWidth);
        // Returns a new BrushPoint, so samples kept in a list are not changed when the builder
        // moves on.
        BrushPoint brushPoint = new BrushPoint();
        brushPoint.set(x, y, width);
        return brushPoint;
    }
}
