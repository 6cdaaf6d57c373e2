/*
 * Smooths touch points into a chain of quadratic Bézier curves joined at the midpoints between
 * successive points. The current curve runs from prevPoint to midPoint with smoothPoint as
 * control. init seeds it, each addNodePoint shifts it one node forward, end closes it onto the
 * last node, and getPoint samples it. The four points are mutated in place, while getPoint returns
 * a new BrushPoint on each call.
 */
package app.brush;

import text2.ConcatUtils;

public class BezierTracker {
    public BrushPoint midPoint;

    public BrushPoint nextPoint;

    public BrushPoint prevPoint;

    public BrushPoint smoothPoint;

    public BezierTracker() {
        this.smoothPoint = new BrushPoint();
        this.midPoint = new BrushPoint();
        this.nextPoint = new BrushPoint();
        this.prevPoint = new BrushPoint();
    }

    public final float midpoint(float first, float second) {
        return (float) ((first + second) / 2.0D);
    }

    /**
     * Expanded form of (1 - t)²·start + 2t(1 - t)·control + t²·end; with 0, 4 and 6 at t = 0.5 it
     * gives 4 - 0.5 = 3.5.
     */
    public final double quadratic(double start, double control, double end, double t) {
        return (control - start) * 2.0D * t + (end - control * 2.0D + start) * t * t + start;
    }

    /**
     * The new curve starts where the last one ended, uses the previous node as its control and
     * ends halfway to the new node, so it passes near each node rather than through it and meets
     * its neighbour without a corner.
     */
    public void addNodePoint(float x, float y, float width) {
        this.prevPoint.set(this.midPoint);
        this.smoothPoint.set(this.nextPoint);
        float midX = midpoint(this.nextPoint.x, x);

        float midY = midpoint(this.nextPoint.y, y);
        float midWidth = midpoint(this.nextPoint.width, width);
        this.midPoint.set(midX, midY, midWidth);
        this.nextPoint.set(x, y, width);
    }

    public void addNodePoint(BrushPoint brushPoint) {
        addNodePoint(brushPoint.x, brushPoint.y, brushPoint.width);
    }

    /**
     * The closing curve runs from the last midpoint to the last node, with its control halfway
     * between them, so the stroke ends as a straight run onto its final point.
     */
    public void end() {
        this.prevPoint.set(this.midPoint);
        float midX = midpoint(this.nextPoint.x, this.prevPoint.x);
        float midY = midpoint(this.nextPoint.y, this.prevPoint.y);
        float midWidth = midpoint(this.nextPoint.width, this.prevPoint.width);
        this.smoothPoint.set(midX, midY, midWidth);
        this.midPoint.set(this.nextPoint);
    }

    public BrushPoint getPoint(double t) {
        float x = (float) quadratic(this.prevPoint.x, this.smoothPoint.x, this.midPoint.x, t);
        float y = (float) quadratic(this.prevPoint.y, this.smoothPoint.y, this.midPoint.y, t);
        double startWidth = this.prevPoint.width;
        BrushPoint brushPoint = new BrushPoint();
        float width = (float) ConcatUtils.scaleOffsetDouble(this.midPoint.width, startWidth, t, startWidth);
        brushPoint.set(x, y, width);
        return brushPoint;
    }

    /**
     * The first curve runs from the start to the midpoint of the two points, with its control a
     * quarter of the way along, so it is a straight half-segment.
     */
    public void init(float startX, float startY, float startWidth, float endX, float endY, float endWidth) {
        this.prevPoint.set(startX, startY, startWidth);
        float midX = midpoint(startX, endX);
        float midY = midpoint(startY, endY);
        float midWidth = midpoint(startWidth, endWidth);
        this.midPoint.set(midX, midY, midWidth);
        float smoothX = midpoint(startX, midX);
        float smoothY = midpoint(startY, midY);
        float smoothWidth = midpoint(startWidth, midWidth);
        this.smoothPoint.set(smoothX, smoothY, smoothWidth);
        this.nextPoint.set(endX, endY, endWidth);
    }

    public void init(BrushPoint start, BrushPoint end) {
        init(start.x, start.y, start.width, end.x, end.y, end.width);
    }
}
