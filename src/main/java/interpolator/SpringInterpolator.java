/*
 * Supplies animation progress from one of two sources chosen by mState. One is a spring simulated
 * by SplineOverScroller, whose position is divided by its travel distance to give a fraction. The
 * other is a fixed exponential curve scaled so that 1 maps to 1. configure sets tension and
 * friction, starts the spring and sets mRange, which turns input fractions into spring time. The
 * spring path notifies mListener when the input reaches 1 or the spring settles.
 */
package interpolator;

import android.os.SystemClock;
import android.view.animation.Interpolator;

import androidx.collection.x_2;

import logging.AppLog;

import logutil.LogOutline;

import physics.SpringConfig2;

import scroller.SplineCurve;
import scroller.SplineOverScroller;

public final class SpringInterpolator implements Interpolator {
	public final SplineOverScroller mSpring;
    /**
     * 0 selects the spring path and 1 the curve path; any other value returns the input unchanged.
     */
    public int mState = 0;
    /**
     * Spring range plus 20, used to scale input fractions into spring time.
     */
    public float mRange;
    public float mValue;
    public final SpringConfig2 mSpringConfig = new SpringConfig2(90.0d, 20.0d);
    public ScrollEndListener mListener;
    // Scale and offset so that the curve maps 1 to 1.
    public static final float NORM_SCALE = 1.0F / curve(1.0F);
    /**
     * Because curve(1) times NORM_SCALE is 1, this offset is zero up to float rounding.
     */
    public static final float NORM_OFFSET = 1.0F - curve(1.0F) * NORM_SCALE;

    public SpringInterpolator() {
        mSpring = new SplineOverScroller(null);
        configure(1000, 0, 90.0d, 20.0d);
    }

    @Override
    public float getInterpolation(float value) {
        float f2 = 1.0f;
        if (mState == 0) {
            // At exactly 1 the listener is told and 1 is returned without sampling the spring.
            if (Float.compare(value, 1.0f) == 0) {
                ScrollEndListener scrollEndListener = mListener;
                if (scrollEndListener != null) {
                    scrollEndListener.endScroll();
                }

            } else {
                // Maps the input fraction to spring time; for example, mRange 520 and value 0.5
                // give 0.26.
                float time = mRange * value / 1000.0f;
                SplineOverScroller springSpring = mSpring;
                float f3 = springSpring.getSplinePosition(time);
                float f5;
                if (time < 0.0f) {
                    f5 = SystemClock.elapsedRealtime() - springSpring.mStartTime / 1000.0f;
                } else {
                    f5 = time;
                }

                float position = springSpring.getSplinePosition(f5);
                float f4 = springSpring.mFinal;
                float f6 = springSpring.mThreshold;

                // The spring counts as settled only when its position is within mThreshold of
                // mFinal and the spline position is within mThreshold of zero. The listener fires
                // on every call that meets this test.
                if (position > f4 - f6 && position < f4 + f6) {
                    if (f5 < 0.0f) {
                        f5 = (float) ((SystemClock.elapsedRealtime() - springSpring.mStartTime) / 1000.0);
                    }

                    SplineCurve spline = springSpring.mSpline;
                    float splineValue;
                    if (spline != null) {
                        splineValue = spline.getPosition(f5);
                    } else {
                        splineValue = 0.0f;
                    }

                    float threshold = springSpring.mThreshold;
                    if (splineValue > 0.0f - threshold && splineValue < threshold + 0.0f) {
                        AppLog.info("VPInterpolator2", "equilibrium at" + time);
                        ScrollEndListener scrollEndListener2 = mListener;
                        if (scrollEndListener2 != null) {
                            scrollEndListener2.endScroll();
                        }
                    }
                }

                SplineCurve spline = springSpring.mSpline;
                float velocity = Math.abs(spline != null ? spline.getVelocity() : 0.0f);

                float finalPosition = springSpring.mFinal - springSpring.mStart;

                float f7 = velocity + finalPosition;
                // When start and final are almost equal, dividing by the distance would blow up,
                // so the position is measured against velocity plus distance instead.
                if (Math.abs(finalPosition) < 1.0E-5f) {
                    f2 = (f3 + f7) / f7;
                } else {
                    // Normal case: distance travelled over total distance, so 500 on a spring from
                    // 0 to 1000 gives 0.5.
                    mValue = f3 / finalPosition;
                    LogOutline.appendAndLog(new StringBuilder("getInterpolation mValue="), mValue, "VPInterpolator2");

                    f2 = mValue;
                }
            }
            return f2;
        }

        if (mState == 1) {
            if (Float.compare(value, 1.0f) == 0) {
                ScrollEndListener scrollEndListener3 = mListener;
                if (scrollEndListener3 != null) {
                    scrollEndListener3.endScroll();
                }

            }

            // curve(0) is 0 and the offset is added only above zero, so an input of 0 returns
            // exactly 0.
            value = curve(value) * NORM_SCALE;
            if (value > 0.0f) {
                value += NORM_OFFSET;
            }
        }

        return value;
    }

    /**
     * After the eightfold scaling, inputs below 1 return value1 minus (1 - e^-value1), which is 0
     * at 0.
     */
    public static float curve(float value) {
        float value1 = value * 8.0F;
        float output = 1.0F - (float) Math.exp(-value1);
        return value1 < 1.0F ? value1 - output : x_2.a(1.0F, (float) Math.exp(1.0F - value1), 0.63212055F, 0.36787945F);
    }

    public void configure(float f, int initialVelocity, double tension, double friction) {
        mSpringConfig.tension = tension;
        mSpringConfig.friction = friction;
        AppLog.info("VPInterpolator2", "tension=" + tension + " , friction=" + friction);

        // Starts the spring from 0 toward f with the given initial velocity and config. The range
        // is read afterwards, so mRange reflects these settings.
        mSpring.startScroll(0.0f, f, initialVelocity, mSpringConfig, 1.0f, 10.0f);
        mRange = 20.0f + mSpring.getRange();
    }
}
