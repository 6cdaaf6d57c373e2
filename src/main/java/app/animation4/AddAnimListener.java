/*
 * Fades an added RecyclerView item in by listening to its ViewPropertyAnimator. On start it
 * reports the add to the RecyclerItemAnimator. On end it clears the listener, reports completion,
 * drops the holder from addAnimations and calls dispatchFinishedWhenDone. A cancel restores full
 * alpha.
 */
package app.animation4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 添加动画监听器
 */
public final class AddAnimListener extends AnimatorListenerAdapter {
	public final RecyclerItemAnimator itemAnimator;
	public final RecyclerView.ViewHolder holder;
    public final View itemView;
	public final ViewPropertyAnimator propertyAnimator;

	public AddAnimListener(View itemView, ViewPropertyAnimator vpa, RecyclerView.ViewHolder holder, RecyclerItemAnimator animator) {
		this.itemAnimator = animator;
        this.holder = holder;
        this.itemView = itemView;
        this.propertyAnimator = vpa;
	}

    @Override
    public void onAnimationStart(Animator animator) {
		itemAnimator.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
		// view.animate() hands back the same animator for later animations on this view, so the
		// listener is cleared to keep it from firing for them.
		propertyAnimator.setListener(null);
		itemAnimator.dispatchAddFinished(holder);
		itemAnimator.addAnimations.remove(holder);
		itemAnimator.dispatchFinishedWhenDone();
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Without this reset, a cancelled fade would leave the view partly transparent.
        itemView.setAlpha(1F);
	}
}
