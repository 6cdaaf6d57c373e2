/*
 * Listener for one view's move animation in ThemeItemAnimator, which slides the view by deltaX and
 * deltaY. It reports the holder's start and end. At the end the holder leaves moveHolders before
 * the animator checks whether it is done.
 */
package app.recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.ThemeItemAnimator;

public class ToggleMoveAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator animation;
    public final ThemeItemAnimator itemAnimator;

    public ToggleMoveAnimatorListener(ThemeItemAnimator toggleItemAnimator, RecyclerView.ViewHolder viewHolder, int deltaX, View view, int deltaY, ViewPropertyAnimator viewPropertyAnimator) {
        this.itemAnimator = toggleItemAnimator;
        this.holder = viewHolder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.animation = viewPropertyAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only an axis that was actually moving is reset to its layout position; for example,
        // deltaX 0 and deltaY 40 resets only translationY.
        if (this.deltaX != 0) {
            this.view.setTranslationX(0.0f);
        }
        if (this.deltaY != 0) {
            this.view.setTranslationY(0.0f);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animation.setListener(null);
        this.itemAnimator.dispatchMoveFinished(this.holder);
        // Removed before dispatchFinishedWhenDone, so that check no longer counts this holder as
        // moving.
        this.itemAnimator.moveHolders.remove(this.holder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchMoveStarting(this.holder);
    }
}
