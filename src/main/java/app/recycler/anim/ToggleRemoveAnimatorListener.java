/*
 * Listener for one view's remove animation in ThemeItemAnimator. On end it restores the view's
 * alpha, and its scale too when recordsEnabled is set. It then reports the removal finished, drops
 * the holder from removeHolders and lets the animator check whether it is done.
 */
package app.recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.ThemeItemAnimator;

public class ToggleRemoveAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator animation;
    public final View view;
    public final ThemeItemAnimator itemAnimator;

    public ToggleRemoveAnimatorListener(ThemeItemAnimator toggleItemAnimator, RecyclerView.ViewHolder viewHolder, ViewPropertyAnimator viewPropertyAnimator, View view) {
        this.itemAnimator = toggleItemAnimator;
        this.holder = viewHolder;
        this.animation = viewPropertyAnimator;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        this.animation.setListener(null);
        // Alpha is reset after the fade so the view is not left transparent once the removal is
        // over.
        this.view.setAlpha(1.0f);
        if (this.itemAnimator.recordsEnabled) {
            // These calls go through the ViewPropertyAnimator, so they start an animation back to
            // scale 1 rather than setting it at once; the listener was already cleared, so this
            // new animation does not call onAnimationEnd again.
            this.animation.scaleY(1.0f);
            this.animation.scaleX(1.0f);
        }
        this.itemAnimator.dispatchRemoveFinished(this.holder);
        this.itemAnimator.removeHolders.remove(this.holder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchRemoveStarting(this.holder);
    }
}
