/*
 * Turns touch events into a variable-width stroke stamped onto a canvas. onTouchEvent dispatches
 * down, move and up events. Each touch point gets a width from stylus pressure or speed, goes into
 * rawPoints and the shared BezierTracker, and the tracker's current curve is sampled into points.
 * Nothing is drawn until onActionUp, which closes the curve, calls onDraw and clears both lists.
 * setPaint must come first, since it supplies baseWidth and the paint that onActionDown requires.
 */
package app.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public abstract class BasicBrush {
    public Context context;

    /**
     * Pixels per curve sample: a move of d px is sampled (int) d / pointSpacing + 1 times.
     */
    public int pointSpacing = 10;

    public float speedFactor = 0.02F;

    public double baseWidth;

    public double lastSpeed, width;

    public BrushPoint lastPoint, prevPoint;

    public Paint paint;

    public ArrayList<BrushPoint> rawPoints = new ArrayList<>();

    public ArrayList<BrushPoint> points = new ArrayList<>();

    public BezierTracker tracker = new BezierTracker();

    public BasicBrush(Context context) {
        this.lastPoint = new BrushPoint(0.0F, 0.0F);
        this.context = context;
    }

    /**
     * Width is baseWidth·exp(min(-0.4, -s·ln(2·factor))), where s is 0.6·speed + 0.4·lastSpeed, so
     * it never exceeds about 0.67·baseWidth and thins as speed rises. With factor 1.5 and
     * baseWidth 10, a first 50 px move gives s = 0.6 and a width of about 5.2, while a 10 px move
     * hits the -0.4 cap and gives about 6.7.
     */
    public double calcNewWidth(double speed, double lastSpeed, double distance, double factor) {
        double weightedSpeed = 0.6D * speed + 0.4D * lastSpeed;
        double exponent = Math.min(-0.4D, -weightedSpeed * Math.log(2.0D * factor));
        double scale = Math.exp(exponent);
        double base = this.baseWidth;
        return scale * base;
    }

    public void clear() {
        this.rawPoints.clear();
        this.points.clear();
    }

    public MotionElement obtionMotionElement(MotionEvent motionEvent) {
        return new MotionElement(motionEvent.getX(), motionEvent.getY(), motionEvent.getPressure(), motionEvent.getToolType(0));
    }

    /**
     * Starts a stroke: drops earlier points, sets the first width to pressure·baseWidth for tool
     * type 2 (MotionEvent's stylus type) or 0.8·baseWidth otherwise, and zeroes lastSpeed.
     */
    public void onActionDown(MotionElement element) {
        // Without a paint the event is ignored, leaving lastPoint and both lists as they were.
        if (this.paint == null) {
            ThemeLog.e("BasicBrushExtend", "paint can not be null");
            return;
        }
        this.rawPoints.clear();
        this.points.clear();
        BrushPoint brushPoint = new BrushPoint(element.x, element.y);
        if (element.toolType == 2) {
            this.width = element.pressure * this.baseWidth;
        } else {
            this.width = this.baseWidth * 0.8D;
        }
        brushPoint.width = (float) this.width;
        this.lastSpeed = 0.0D;
        this.rawPoints.add(brushPoint);
        this.lastPoint = brushPoint;
    }

    public void onActionMove(MotionElement element) {
        BrushPoint brushPoint = new BrushPoint(element.x, element.y);

        float currentX = brushPoint.x;
        BrushPoint previous = this.lastPoint;
        double distance = Math.hypot(currentX - previous.x, brushPoint.y - previous.y);
        double speed = this.speedFactor * distance;
        double newWidth;
        // On the first move only the down point is stored, so the tracker is seeded with it and
        // this point; later moves append a node instead. lastSpeed updates only on the later path,
        // so the second move still weights its speed against 0.
        if (this.rawPoints.size() < 2) {
            if (element.toolType == 2) {
                newWidth = element.pressure * this.baseWidth;
            } else {
                newWidth = calcNewWidth(speed, this.lastSpeed, distance, 1.5D);
            }
            brushPoint.width = (float) newWidth;
            this.tracker.init(this.lastPoint, brushPoint);
        } else {
            if (element.toolType == 2) {
                newWidth = element.pressure * this.baseWidth;
            } else {
                newWidth = calcNewWidth(speed, this.lastSpeed, distance, 1.5D);
            }
            brushPoint.width = (float) newWidth;
            this.tracker.addNodePoint(brushPoint);
            this.lastSpeed = speed;
        }
        this.width = newWidth;
        this.rawPoints.add(brushPoint);
        // Samples t = 0, step, 2·step and so on below 1; t = 1 is left to the next curve, which
        // starts there. A 35 px move with spacing 10 gives step 1/(3 + 1) and four samples.
        double step = 1.0D / ((int) distance / this.pointSpacing + 1);
        double t = 0.0D;
        while (t < 1.0D) {
            BrushPoint point = this.tracker.getPoint(t);
            this.points.add(point);
            t += step;
        }
        this.lastPoint = brushPoint;
    }

    /**
     * Non-stylus strokes taper to width 0 at the last point. That point is added as a node and its
     * curve sampled; tracker.end() then builds a closing curve ending on the last point, sampled
     * with the same step, before the stroke is drawn and the lists cleared.
     */
    public void onActionUp(MotionElement element, Canvas canvas) {

        BrushPoint brushPoint = new BrushPoint(element.x, element.y);
        this.prevPoint = brushPoint;
        float currentX = brushPoint.x;
        BrushPoint previous = this.lastPoint;
        double distance = Math.hypot(currentX - previous.x, brushPoint.y - previous.y);
        if (element.toolType == 2) {
            this.prevPoint.width = (float) (element.pressure * this.baseWidth);
        } else {
            this.prevPoint.width = 0.0F;
        }
        this.rawPoints.add(this.prevPoint);
        this.tracker.addNodePoint(this.prevPoint);
        double step = 1.0D / ((int) distance / this.pointSpacing + 1);
        double t = 0.0D;
        for (double s = 0.0D; s < 1.0D; s += step) {
            BrushPoint point = this.tracker.getPoint(s);
            this.points.add(point);
        }
        this.tracker.end();
        while (t < 1.0D) {
            BrushPoint point = this.tracker.getPoint(t);
            this.points.add(point);
            t += step;
        }
        onDraw(canvas);
        clear();
    }

    public boolean isNull() {
        boolean bool;
        if (this.paint == null) {
            bool = true;
        } else {
            bool = false;
        }
        return bool;
    }

    public void onDraw(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL);

        ArrayList<BrushPoint> arrayList = this.points;
        if (arrayList == null || arrayList.size() < 1 || this.points.size() < 2)
            return;

        this.prevPoint = this.points.get(0);
        // the stamp bitmap and its rects are held by the fountain pen
        FountainPenBrush pen = (FountainPenBrush) this;
        for (int i = 1; i < this.points.size(); i++) {
            BrushPoint brushPoint = this.points.get(i);
            Paint brushPaint = this.paint;

            BrushPoint startPoint = this.prevPoint;
            float startX = startPoint.x;
            float endPointX = brushPoint.x;
            if (startX != endPointX || startPoint.y != brushPoint.y) {
                double x = startX;
                double y = startPoint.y;
                double w = startPoint.width;
                double endX = endPointX;
                double endY = brushPoint.y;
                double endWidth = brushPoint.width;
                double distance = Math.hypot(x - endX, y - endY);
                float strokeWidth = brushPaint.getStrokeWidth();
                double divisor;
                // Stamp spacing grows with the paint's current stroke width: 2 px below 6, 3 px up
                // to 59, 4 px above. A 10 px segment at width 20 gets (int)(10 / 3) + 1 = 4
                // stamps, each a quarter of the segment apart.
                if (strokeWidth < 6.0F) {
                    divisor = 2.0D;
                } else {
                    divisor = 3.0D;
                    if (brushPaint.getStrokeWidth() > 59.0F)
                        divisor = 4.0D;
                }

                int steps = (int) (distance / divisor) + 1;
                double stepX = (endX - x) / steps;
                double stepY = (endY - y) / steps;
                double stepWidth = (endWidth - w) / steps;
                if (canvas != null)
                    for (int j = 0; j < steps; j++) {
                        RectF destRect = pen.destRect;
                        double halfWidth = w / 2.0D;
                        // Each stamp is a square as wide as the interpolated width, centred on the
                        // current position.
                        destRect.set((float) (x - halfWidth), (float) (y - halfWidth), (float) (x + halfWidth), (float) (y + halfWidth));

                        canvas.drawBitmap(pen.brushBitmap, pen.bitmapBounds, pen.destRect, brushPaint);
                        x += stepX;
                        y += stepY;
                        w += stepWidth;
                    }
            }
            this.prevPoint = brushPoint;
        }
    }

    /**
     * Works on a copy that is recycled on every path. Masked actions 0, 1 and 2 (down, up, move)
     * are consumed; any other action returns false and leaves the stroke as it is.
     */
    public boolean onTouchEvent(MotionEvent motionEvent, Canvas canvas) {
        MotionEvent copy = MotionEvent.obtain(motionEvent);
        int action = motionEvent.getActionMasked();
        if (action != 0) {
            if (action != 1) {
                if (action != 2) {
                    copy.recycle();
                    return false;
                }
                onActionMove(obtionMotionElement(copy));
                copy.recycle();
                return true;
            }
            onActionUp(obtionMotionElement(copy), canvas);
            copy.recycle();
            return true;
        }
        onActionDown(obtionMotionElement(copy));
        copy.recycle();
        return true;
    }

    /**
     * baseWidth is captured once here. Later stroke-width changes on the paint alter onDraw's
     * stamp spacing but not point widths until setPaint runs again.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
        this.baseWidth = paint.getStrokeWidth();
    }
}
