/*
 * Links the empty view's hide animation back to the main activity. When the animation ends, it
 * reaches the activity through the click listener that created it and calls
 * initDataAndRegisterLister.
 */
package aigc.callback;

import com.evmerel.theme.utils.AnimationEndListener2;

public final class EmptyViewAnimationEndCallback implements AnimationEndListener2 {
    public final AIGCEmptyClickListener emptyClickListener;

    public EmptyViewAnimationEndCallback(AIGCEmptyClickListener emptyClickListener) {
        this.emptyClickListener = emptyClickListener;
    }

    @Override // com.evmerel.theme.utils.AnimationEndListener2
    public void onAnimationEnd() {
        this.emptyClickListener.activity.initDataAndRegisterLister();
    }
}
