package app.dialog;

import spring.animation.SpringAnimation;

public class SlideEndListener implements SpringAnimation.OnEndListener{

	public final DialogSlideHelper helper;

    public SlideEndListener( DialogSlideHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onEnd(SpringAnimation animation, boolean canceled, float value, float velocity) {
    	
    	// The dialog is cancelled first. The final y and dim are then applied whether or not the
    	// animation was canceled.
    	helper.dialog.cancel();
		if (null == helper.layoutParams) return;
		helper.layoutParams.y = helper.finalY;
		helper.layoutParams.dimAmount = helper.finalDimAmount;
		helper.window.setAttributes(helper.layoutParams);
    	
    }
}
