/*
 * Follows one item's removal animation. On start it reports the remove to RecyclerItemAnimator. On
 * end it detaches the listener, restores the view, reports completion, removes the holder from
 * removeAnimations and calls dispatchFinishedWhenDone, in that order.
 */
package app.animation4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 删除动画监听器
 */
public final class RemoveAnimListener extends AnimatorListenerAdapter {
	public final RecyclerItemAnimator itemAnimator;
	public final RecyclerView.ViewHolder holder;
	public final ViewPropertyAnimator propertyAnimator;
    public final View itemView;

    public RemoveAnimListener(View itemView, ViewPropertyAnimator vpa, RecyclerView.ViewHolder holder, RecyclerItemAnimator animator) {
        this.itemAnimator = animator;
        this.holder = holder;
        this.propertyAnimator = vpa;
        this.itemView = itemView;
    }

	@Override
    public void onAnimationStart(Animator animator) {
		itemAnimator.dispatchRemoveStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
		propertyAnimator.setListener(null);
        // Alpha and both scales go back to 1, so the view no longer looks removed once the
        // animation has run.
        itemView.setAlpha(1F);
        itemView.setScaleX(1F);
        itemView.setScaleY(1F);
		itemAnimator.dispatchRemoveFinished(holder);
		itemAnimator.removeAnimations.remove(holder);
		itemAnimator.dispatchFinishedWhenDone();
    }
}
