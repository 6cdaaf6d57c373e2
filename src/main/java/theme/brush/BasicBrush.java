/*
 * Turns a stream of touch events into a smoothed, width-varying ink stroke and stamps it onto a
 * canvas. onTouchEvent routes down, move and up events to onActionDown, onActionMove and
 * onActionUp. These record node points, feed them to the shared BezierPointBuilder and sample the
 * resulting curve into interpolatedPoints. In this flow the stroke is rendered when the pen or
 * finger lifts: onActionUp closes the curve, calls onDraw and then clears both lists. setPaint
 * must run before any touch, because it supplies the paint and the base width that every width
 * calculation scales.
 */
package theme.brush;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;

import app.brush.MotionElement;
import com.evmerel.theme.utils.ThemeLog;

import java.util.ArrayList;

public abstract class BasicBrush {
    public double baseWidth;
    public Paint paint;

    public BrushPoint lastPoint;
    public BrushPoint currentPoint;
    /**
     * Holds the curve state between events, so the moves of one stroke must fall between one
     * onActionDown and one onActionUp.
     */
    public final BezierPointBuilder curveBuilder;
    public final ArrayList interpolatedPoints;
    public final ArrayList nodePoints;
    public double currentWidth;
    public double lastWidth;
    public final Context context;
    /**
     * Pixels of travel per extra curve sample, used for the sampling step in onActionMove and
     * onActionUp.
     */
    public final int sampleStep = 10;
    /**
     * Scales travel distance into the velocity passed to calcNewWidth, so 50 pixels between events
     * count as velocity 1.0.
     */
    public final float widthFactor = 0.02f;

    public BasicBrush(Context context) {
        this.interpolatedPoints = new ArrayList<>();
        this.nodePoints = new ArrayList<>();
        this.lastPoint = new BrushPoint(0.0f, 0.0f);
        this.curveBuilder = new BezierPointBuilder();
        this.context = context;
    }

    /**
     * Maps speed to width. The exponent is the blended speed (60% current velocity, 40% lastWidth)
     * times -ln(2*factor), capped at -0.4, so the width stays at or below exp(-0.4), about 0.67
     * times baseWidth. With factor 1.5, velocity 1.0 and lastWidth 0, the exponent is -0.6*ln 3,
     * about -0.66, giving about 0.52*baseWidth. At velocity 0.2 the raw -0.13 is capped to -0.4.
     */
    public double calcNewWidth(double velocity, double lastWidth, double distance, double factor) {
        double minWidth = Math.min(-0.4d, Math.log(2.0d * factor) * (-((velocity * 0.6d) + (lastWidth * 0.4d))));
        double baseWidth = this.baseWidth;
        return baseWidth * Math.exp(minWidth);
    }

    public void clear() {
        this.nodePoints.clear();
        this.interpolatedPoints.clear();
    }

    /**
     * True until setPaint has supplied a paint; onActionDown checks the same condition and ignores
     * the event.
     */
    public boolean isNull() {
        return this.paint == null;
    }

    /**
     * Copies position and pressure, plus the tool type of pointer index 0, so only the first
     * pointer is read.
     */
    public MotionElement obtionMotionElement(MotionEvent motionEvent) {
        return new MotionElement(motionEvent.getX(), motionEvent.getY(), motionEvent.getPressure(), motionEvent.getToolType(0));
    }

    /**
     * Starts a new stroke. Without a paint it logs and returns, leaving earlier points untouched;
     * otherwise it empties both lists and seeds nodePoints with the down position as the first
     * node.
     */
    public void onActionDown(MotionElement aiMaskHelper) {
        if (this.paint == null) {
            ThemeLog.e("BasicBrushExtend", "paint can not be null");
            return;
        }
        this.nodePoints.clear();
        this.interpolatedPoints.clear();

        BrushPoint brushPoint = new BrushPoint(aiMaskHelper.x, aiMaskHelper.y);
        // Tool type 2 is MotionEvent's stylus type, whose pressure scales the width; any other
        // tool starts at 80% of baseWidth.
        this.currentWidth = aiMaskHelper.toolType == 2 
            ? aiMaskHelper.pressure * this.baseWidth 
            : this.baseWidth * 0.8;

        brushPoint.width = (float) this.currentWidth;
        // Resets the speed memory so the next calcNewWidth blend starts from zero.
        this.lastWidth = 0.0d;
        this.nodePoints.add(brushPoint);
        this.lastPoint = brushPoint;
    }

    /**
     * Relies on onActionDown having set lastPoint; otherwise distance is measured from the origin
     * point set in the constructor.
     */
    public void onActionMove(MotionElement aiMaskHelper) {
        BrushPoint currentNode = new BrushPoint(aiMaskHelper.x, aiMaskHelper.y);

        double distance = Math.hypot(currentNode.x - this.lastPoint.x, currentNode.y - this.lastPoint.y);
        double rawVelocity = distance * this.widthFactor;
        double velocity = rawVelocity;

        double newWidth;

        // Only the down point is stored yet, so the curve is initialised from it and this point
        // instead of extended, and lastWidth stays 0 on this first move.
        if (this.nodePoints.size() < 2) {
            newWidth = aiMaskHelper.toolType == 2
                    ? aiMaskHelper.pressure * this.baseWidth
                    : calcNewWidth(velocity, this.lastWidth, distance, 1.5d);

            currentNode.width = (float) newWidth;
            this.curveBuilder.init(this.lastPoint, currentNode);

        } else {
            newWidth = aiMaskHelper.toolType == 2
                    ? aiMaskHelper.pressure * this.baseWidth
                    : calcNewWidth(velocity, this.lastWidth, distance, 1.5d);

            currentNode.width = (float) newWidth;
            this.curveBuilder.addNodePoint(currentNode);
            // Carries this velocity into the next calcNewWidth call as its 40% share.
            this.lastWidth = velocity;
        }

        this.currentWidth = newWidth;
        this.nodePoints.add(currentNode);

        // Takes one sample per ten pixels of travel, plus one. A distance of 35 gives step 1/4 and
        // samples at t = 0, 0.25, 0.5 and 0.75; under 10 pixels gives step 1 and a single sample
        // at t = 0. The t = 1 end equals the next segment's start, so it is sampled there.
        double step = 1.0d / ((((int) distance) / this.sampleStep) + 1);
        for (double t = 0.0d; t < 1.0d; t += step) {
            BrushPoint interpolatedPoint = this.curveBuilder.getPoint(t);
            this.interpolatedPoints.add(interpolatedPoint);
        }

        this.lastPoint = currentNode;
    }


    /**
     * Finishes the stroke. The lift point becomes the last node, taking stylus pressure width or
     * else width 0, so finger strokes taper to nothing. The curve up to the new midpoint is
     * sampled, end() turns the remainder into a straight run to the lift point, and that run is
     * sampled with the same step. Everything is then drawn and the lists are cleared for the next
     * stroke.
     */
    public void onActionUp(MotionElement aiMaskHelper, Canvas canvas) {
        this.currentPoint = new BrushPoint(aiMaskHelper.x, aiMaskHelper.y);
        double hypot = Math.hypot(this.currentPoint.x - this.lastPoint.x, this.currentPoint.y - this.lastPoint.y);

        if (aiMaskHelper.toolType == 2) {
            this.currentPoint.width = (float) (aiMaskHelper.pressure * this.baseWidth);
        } else {
            this.currentPoint.width = 0.0f;
        }

        this.nodePoints.add(this.currentPoint);

        BrushPoint brushPoint = this.currentPoint;
        this.curveBuilder.addNodePoint(brushPoint.x, brushPoint.y, brushPoint.width);

        double d = 1.0d / ((((int) hypot) / this.sampleStep) + 1);
        double ha = 0.0d;
        while (ha < 1.0d) {
            this.interpolatedPoints.add(this.curveBuilder.getPoint(ha));
            ha += d;
        }

        this.curveBuilder.end();

        double d2 = 0.0d;
        while (true) {
            if (!(d2 < 1.0d)) {
                onDraw(canvas);
                clear();
                return;
            }
            this.interpolatedPoints.add(this.curveBuilder.getPoint(d2));
            d2 += d;
        }
    }

    /**
     * Stamps the brush bitmap between each pair of consecutive samples, moving centre and size
     * linearly so the ink is continuous. Fewer than two samples draw nothing. The cast means this
     * works only when the object is a FountainPenBrush, whose bitmap and rectangles it uses.
     */
    public void onDraw(Canvas canvas) {
        this.paint.setStyle(Paint.Style.FILL);

        if (this.interpolatedPoints == null || this.interpolatedPoints.size() < 1) {
            return;
        }
        if (this.interpolatedPoints.size() < 2) {
            return;
        }

        this.currentPoint = (BrushPoint) this.interpolatedPoints.get(0);
        FountainPenBrush fountainPen = (FountainPenBrush) this;

        for (int i = 1; i < this.interpolatedPoints.size(); i++) {
            BrushPoint brushPoint = (BrushPoint) this.interpolatedPoints.get(i);
            Paint paint = this.paint;
            BrushPoint brushPoint2 = this.currentPoint;

            // Samples at the same position are skipped, but currentPoint still advances to them
            // below.
            if (brushPoint2.x != brushPoint.x || brushPoint2.y != brushPoint.y) {
                double d = brushPoint2.x;
                double d2 = brushPoint2.y;
                double d3 = brushPoint2.width;

                double d4 = brushPoint.x;
                double d5 = brushPoint.y;
                double d6 = brushPoint.width;

                double hypot = Math.hypot(d - d4, d2 - d5);
                // Holds a stamp count derived from the gap. Paints thinner than 6 stamp every 2
                // pixels, paints wider than 59 every 4, and others every 3. For a 12 pixel gap and
                // stroke width 10, 12/3 = 4, so i2 = 5 stamps, each moved a fifth of the gap.
                int strokeWidth = paint.getStrokeWidth() < 6.0f ? (int) (hypot / 2.0d) : (int) (hypot / (paint.getStrokeWidth() > 59.0f ? 4.0d : 3.0d));
                int i2 = strokeWidth + 1;

                double d7 = (d4 - d) / i2;
                double d8 = (d5 - d2) / i2;
                double d9 = (d6 - d3) / i2;

                // With no canvas nothing is drawn, but the loop still walks the samples.
                if (canvas != null) {
                    for (int j = 0; j < i2; j++) {
                        // Builds a square of side d3 centred on the current position. The start of
                        // the pair is stamped but not its end, which the next pair stamps first.
                        fountainPen.destRect.set((float) (d - (d3 / 2.0d)), (float) (d2 - (d3 / 2.0d)), (float) (d + (d3 / 2.0d)), (float) (d2 + (d3 / 2.0d)));
                        canvas.drawBitmap(fountainPen.brushBitmap, fountainPen.bitmapBounds, fountainPen.destRect, paint);
                        d += d7;
                        d2 += d8;
                        d3 += d9;
                    }
                }
            }

            this.currentPoint = brushPoint;
        }
    }

    /**
     * Works on a copy of the event and recycles it on every path. Actions 0, 1 and 2 are
     * MotionEvent's down, up and move and return true; any other action returns false.
     */
    public boolean onTouchEvent(MotionEvent event, Canvas canvas) {
        MotionEvent event2 = MotionEvent.obtain(event);
        boolean val = false;
        switch (event.getActionMasked()) {
            case 0:
                onActionDown(obtionMotionElement(event2));
                event2.recycle();
                val = true;
                break;

            case 1:
                onActionUp(obtionMotionElement(event2), canvas);
                event2.recycle();
                val = true;
                break;

            case 2:
                onActionMove(obtionMotionElement(event2));
                event2.recycle();
                val = true;
                break;

            default:
                event2.recycle();
                break;
        }
        return val;
    }


    /**
     * baseWidth is copied from the stroke width only here, so later paint changes reach width
     * calculations only through another setPaint call. onDraw reads the paint's stroke width
     * directly for stamp spacing.
     */
    public void setPaint(Paint paint) {
        this.paint = paint;
        this.baseWidth = paint.getStrokeWidth();
    }
}
