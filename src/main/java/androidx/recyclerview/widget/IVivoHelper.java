package androidx.recyclerview.widget;

/**
 * A snap helper that moves pages with its own interpolator and can report that motion's speed.
 */
public interface IVivoHelper {
    /** The speed of the running page interpolator, or 0 when it runs no spring. */
    float getVPInterpolatorVel();
}
