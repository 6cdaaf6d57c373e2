package app.animation3;

import app.flip.brush.KeyframeAnimation;

import java.util.List;

/**
 * Contract for values that can build a KeyframeAnimation.
 */
public interface AnimatableValue {
    KeyframeAnimation createAnimation();

    /**
     * Implementations may throw UnsupportedOperationException, as the split-dimension value does.
     */
    List getKeyframes();

    boolean isStatic();
}
