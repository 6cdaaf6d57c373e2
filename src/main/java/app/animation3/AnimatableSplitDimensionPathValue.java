/*
 * Joins two per-axis keyframe wrappers into one animation value: createAnimation builds each
 * axis's animation, casts both to ListKeyframeAnimation and wraps them together in a
 * SplitDimensionKeyframeAnimation. The value reports itself static only when both axes are static.
 */
package app.animation3;

import app.flip.brush.KeyframeAnimation;
import app.flip.brush.ListKeyframeAnimation;
import app.flip.brush.SplitDimensionKeyframeAnimation;

import java.util.List;

public final class AnimatableSplitDimensionPathValue implements AnimatableValue {
    public final KeyframeAnimatableWrapper xDimension;
    public final KeyframeAnimatableWrapper yDimension;

    public AnimatableSplitDimensionPathValue(KeyframeAnimatableWrapper xDimension, KeyframeAnimatableWrapper yDimension) {
        this.xDimension = xDimension;
        this.yDimension = yDimension;
    }
    @Override
    public final KeyframeAnimation createAnimation() {
        KeyframeAnimation xAnimation = xDimension.createAnimation();
        KeyframeAnimation yAnimation = yDimension.createAnimation();
        // The casts hold for KeyframeAnimatableWrapper, whose createAnimation always returns a
        // ListKeyframeAnimation.
        ListKeyframeAnimation xListAnimation = (ListKeyframeAnimation) xAnimation;
        ListKeyframeAnimation yListAnimation = (ListKeyframeAnimation) yAnimation;
        return new SplitDimensionKeyframeAnimation(xListAnimation, yListAnimation);
    }

    @Override
    public final List getKeyframes() {
        // Keyframes exist only inside the two axis wrappers, so every call here throws.
        throw new UnsupportedOperationException("Cannot call getKeyframes on AnimatableSplitDimensionPathValue.");
    }

    @Override
    public final boolean isStatic() {
        return this.xDimension.isStatic() && this.yDimension.isStatic();
    }
}
