/*
 * Holds one animation segment: a start and end value, the interpolators that shape the motion
 * between them, and the frame range the segment covers within a LottieComposition. The frame range
 * is turned into progress as a fraction of the composition's full frame span, worked out lazily
 * and kept in cache fields. The four constructors cover a segment with a single interpolator, a
 * fixed value with no composition, a segment with separate x and y interpolators and an open end,
 * and a point segment carrying all three interpolators.
 */
package app.keyframe;

import android.graphics.PointF;
import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;

public class Keyframe {
    public final LottieComposition composition;
    public Object endValue;
    public final Interpolator interpolator;
    public final Interpolator xInterpolator;
    public final Interpolator yInterpolator;
    public final float startFrame;
    public Float endFrame;
    public final Object startValue;
    public float startProgress = -3987645.8f;
    public float endProgress = -3987645.8f;
    public int startFrameCache = 784923401;
    public int endFrameCache = 784923401;
    /**
     * Float.MIN_VALUE marks a progress cache as not yet computed; getStartProgress and
     * getEndProgress fill these fields on their first call and return the stored value afterwards.
     */
    public float startProgressCache = Float.MIN_VALUE;
    public float endProgressCache = Float.MIN_VALUE;
    public PointF controlPoint1 = null;
    public PointF controlPoint2 = null;

    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator interpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }

    /**
     * With no composition the segment spans the whole timeline, so 1 is returned. A null endFrame
     * also gives 1. Otherwise the frame span is added to the start progress. Example: composition
     * frames 0..100, startFrame 20, endFrame 50 gives 0.2 + 30/100 = 0.5.
     */
    public final float getEndProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 1.0f;
        }
        if (this.endProgressCache == Float.MIN_VALUE) {
            if (this.endFrame == null) {
                this.endProgressCache = 1.0f;
            } else {
                this.endProgressCache = getStartProgress() + ((this.endFrame.floatValue() - this.startFrame) / (composition.getEndFrame() - composition.getStartFrame()));
            }
        }
        return this.endProgressCache;
    }

    /**
     * Converts startFrame into a fraction of the composition's span. Example: composition frames
     * 0..100 and startFrame 20 give 20/100 = 0.2. With no composition the result is 0.
     */
    public final float getStartProgress() {
        LottieComposition composition = this.composition;
        if (composition == null) {
            return 0.0f;
        }
        if (this.startProgressCache == Float.MIN_VALUE) {
            this.startProgressCache = (this.startFrame - composition.getStartFrame()) / (composition.getEndFrame() - composition.getStartFrame());
        }
        return this.startProgressCache;
    }

    /**
     * True only when none of the three interpolators is set. Segments built with the single-value
     * constructor are therefore always static.
     */
    public final boolean isStatic() {
        return this.interpolator == null && this.xInterpolator == null && this.yInterpolator == null;
    }

    public final String toString() {
        return "Keyframe{startValue=" + this.startValue + ", endValue=" + this.endValue + ", startFrame=" + this.startFrame + ", endFrame=" + this.endFrame + ", interpolator=" + this.interpolator + "}";
    }

    /**
     * The frame range is set to the widest float values so that any frame falls inside it. The
     * null composition makes the progress getters return 0 and 1.
     */
    public Keyframe(Object value) {
        this.composition = null;
        this.startValue = value;
        this.endValue = value;
        this.interpolator = null;
        this.xInterpolator = null;
        this.yInterpolator = null;
        this.startFrame = Float.MIN_VALUE;
        this.endFrame = Float.valueOf(Float.MAX_VALUE);
    }

    /**
     * endFrame is left null, so getEndProgress reports 1 unless a caller later assigns the public
     * endFrame.
     */
    public Keyframe(LottieComposition composition, Object startValue, Object endValue, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = null;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = null;
    }

    public Keyframe(LottieComposition composition, PointF startValue, PointF endValue, Interpolator interpolator, Interpolator xInterpolator, Interpolator yInterpolator, float startFrame, Float endFrame) {
        this.composition = composition;
        this.startValue = startValue;
        this.endValue = endValue;
        this.interpolator = interpolator;
        this.xInterpolator = xInterpolator;
        this.yInterpolator = yInterpolator;
        this.startFrame = startFrame;
        this.endFrame = endFrame;
    }
}
