/*
 * Drives the refresh layout's top padding from an animator while keeping the left, right and
 * bottom paddings as they are.
 */
package app.msgbox;

import android.animation.ValueAnimator;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class PaddingAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    public final MsgBoxActivity activity;

    public PaddingAnimatorUpdateListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Integer values, for example from ValueAnimator.ofInt, or this
        // cast throws.
        int paddingNum = (int) animation.getAnimatedValue();

        activity.refreshLayout.setPadding(activity.refreshLayout.getPaddingLeft(), paddingNum,
                activity.refreshLayout.getPaddingRight(), activity.refreshLayout.getPaddingBottom());
    }
}
