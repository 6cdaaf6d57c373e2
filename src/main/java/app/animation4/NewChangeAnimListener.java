/*
 * Listens to the animation that brings a change's new holder into place and reports its start and
 * finish with the oldItem flag false. On end it detaches itself and forces alpha 1 and zero
 * translation, so the view rests in its final state even if cut short. It then removes newHolder
 * from changeAnimations and calls dispatchFinishedWhenDone.
 */
package app.animation4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 新的ViewHolder变化动画监听器
 */
public final class NewChangeAnimListener extends AnimatorListenerAdapter {
	public final RecyclerItemAnimator itemAnimator;
	public final ChangeInfo changeInfo;
	public final ViewPropertyAnimator propertyAnimator;
    public final View itemView;

    public NewChangeAnimListener(RecyclerItemAnimator animator, ChangeInfo changeInfo, ViewPropertyAnimator vpa, View itemView) {
		this.itemAnimator = animator;
        this.changeInfo = changeInfo;
        this.propertyAnimator = vpa;
        this.itemView = itemView;
    }

	@Override
    public void onAnimationStart(Animator animator) {
		itemAnimator.dispatchChangeStarting(changeInfo.newHolder, false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
		// The view's animator is reused by later animate() calls, so this listener must not stay
		// attached.
		propertyAnimator.setListener(null);
        itemView.setAlpha(1F);

        itemView.setTranslationX(0F);

        itemView.setTranslationY(0F);

		itemAnimator.dispatchChangeFinished(changeInfo.newHolder, false);
		itemAnimator.changeAnimations.remove(changeInfo.newHolder);

		itemAnimator.dispatchFinishedWhenDone();
    }
}
