/*
 * Callback run by DynamicAnimation.endAnimation with the ended animation and whether it was
 * canceled.
 */
package app.animation.dynamic;

public interface OnAnimationEndListener {

    void onAnimationEnd(DynamicAnimation animation, boolean canceled);
}
