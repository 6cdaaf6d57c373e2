/*
 * Callback run by DynamicAnimation.setPositionAndNotify after each position write, given the
 * animation's finalPosition.
 */
package app.animation.dynamic;

public interface OnAnimationUpdateListener {

    void onAnimationUpdate(float value);
}
