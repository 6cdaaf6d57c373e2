/*
 * Finishes a slide by cancelling the dialog and then snapping the window to finalY and
 * finalDimAmount, whether or not the animation was canceled.
 */
package app.dialog;

import androidx.dynamicanimation.animation.DynamicAnimation;

public class SlideEndListener implements DynamicAnimation.OnAnimationEndListener{

	public final DialogSlideHelper helper;

    public SlideEndListener( DialogSlideHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onAnimationEnd(DynamicAnimation animation, boolean canceled, float value, float velocity) {
    	
    	// Cancel runs before the null check, so it happens even without layoutParams.
    	helper.dialog.cancel();
		if (null == helper.layoutParams) return;
		helper.layoutParams.y = helper.finalY;
		helper.layoutParams.dimAmount = helper.finalDimAmount;
		helper.window.setAttributes(helper.layoutParams);
    	
    }
}
