/*
 * Listener for one view's add animation in ThemeItemAnimator. It reports the holder's start and
 * finish. At the end it takes the holder off the animator's addHolders list, then lets the
 * animator check whether all of its animations are done.
 */
package app.recycler.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import com.evmerel.theme.recyclerview.ThemeItemAnimator;

public class ToggleAddAnimatorListener extends AnimatorListenerAdapter {
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator animation;
    public final ThemeItemAnimator itemAnimator;

    public ToggleAddAnimatorListener(ThemeItemAnimator toggleItemAnimator, RecyclerView.ViewHolder viewHolder, View view, ViewPropertyAnimator viewPropertyAnimator) {
        this.itemAnimator = toggleItemAnimator;
        this.holder = viewHolder;
        this.view = view;
        this.animation = viewPropertyAnimator;
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled fade-in would leave the view partly transparent, so alpha is forced to fully
        // opaque.
        this.view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The listener is cleared so that later animations run on this animator do not call back
        // here.
        this.animation.setListener(null);
        try {
            // An exception from the finish dispatch is printed and swallowed, so the holder is
            // still removed and the finish check still runs.
            this.itemAnimator.dispatchAddFinished(this.holder);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.itemAnimator.addHolders.remove(this.holder);
        this.itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.itemAnimator.dispatchAddStarting(this.holder);
    }
}
