/*
 * Animation listener that acts only at the end: it removes the banner view from layout and then
 * runs the activity's delete icon action.
 */
package app.msgbox;

import android.animation.Animator;
import android.view.View;

import com.evmerel.theme.mine.msgbox.MsgBoxActivity;

public final class DeleteAnimatorListener implements Animator.AnimatorListener {
    public final MsgBoxActivity activity;

    public DeleteAnimatorListener(MsgBoxActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE rather than INVISIBLE, so the banner no longer takes up space.
        activity.bririVoView.setVisibility(View.GONE);
        activity.doDelIconClick();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
