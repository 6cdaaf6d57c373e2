/*
 * Applies each animation frame's y and an interpolated dim amount to the helper's window while
 * layoutParams is set.
 */
package app.dialog;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class SlideUpdateListener implements DynamicAnimation.OnAnimationUpdateListener {

    public final float startDim;
    public final int startY;
    public final int endY;
    public final DialogSlideHelper helper;

    public SlideUpdateListener( DialogSlideHelper helper,float startDim, float currentY, int startY, int endY) {
        this.helper = helper;
        this.startDim = startDim;
        this.startY = startY;
        this.endY = endY;
    }

    @Override
    public void onAnimationUpdate(DynamicAnimation animation, float curY, float velocity) {
        // Dim fades linearly from startDim to 0 between startY and endY.
        float curDim = startDim - (startY - curY) * (startDim - 0) / (startY - endY);
        // E.g. startDim 0.6, startY 0, endY 1000 and curY 250 give 0.6 - (-250 * 0.6 / -1000) =
        // 0.45; startY and endY must differ.
        if (helper.layoutParams != null) {
            helper.layoutParams.y = (int) curY;
            helper.layoutParams.dimAmount = curDim;
            helper.window.setAttributes(helper.layoutParams);
        }
    }


}
