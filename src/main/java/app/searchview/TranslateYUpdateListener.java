/*
 * Moves the owner's title view vertically from an animator's 0-to-1 value, between base and base
 * plus range.
 */
package app.searchview;

import android.animation.ValueAnimator;

public final class TranslateYUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final int mode;
    /**
     * Base and range are ints, while the offset added to them is fractional.
     */
    public final int base;
    public final SearchViewImpl owner;
    public final int range;

    public TranslateYUpdateListener(SearchViewImpl owner, int base, int range, int type) {
        this.mode = type;
        this.owner = owner;
        this.base = base;
        this.range = range;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            // Example with base 100 and range 40: at a value of 0.25, mode 0 places the title at
            // 110 and every other mode places it at 130.
            case 0:
                // 将 Y 坐标从 base 移向 base + range
                float offsetProgress = ((Float) animator.getAnimatedValue()).floatValue();
                this.owner.titleView.setY(this.base + (offsetProgress * this.range));
                break;

            default:
                // 反向：从 base + range 移回 base
                float alpha = ((Float) animator.getAnimatedValue()).floatValue();
                this.owner.titleView.setY(this.base + ((1.0f - alpha) * this.range));
                break;
        }
    }
}
