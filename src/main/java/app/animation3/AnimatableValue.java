package app.animation3;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation;

import java.util.List;

/**
 * Contract for values that can build a BaseKeyframeAnimation.
 */
public interface AnimatableValue {
    BaseKeyframeAnimation createAnimation();

    /**
     * Implementations may throw UnsupportedOperationException, as the split-dimension value does.
     */
    List getKeyframes();

    boolean isStatic();
}
