/*
 * Listens to the animation that moves a change's old holder away and reports its start and finish
 * with the oldItem flag true. On end it detaches itself, resets the view, removes oldHolder from
 * changeAnimations and calls dispatchFinishedWhenDone.
 */
package app.animation4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * 旧的ViewHolder变化动画监听器
 */
public final class OldChangeAnimListener extends AnimatorListenerAdapter {
	public final RecyclerItemAnimator itemAnimator;
	public final ChangeInfo changeInfo;
	public final ViewPropertyAnimator propertyAnimator;
    public final View itemView;

    public OldChangeAnimListener(RecyclerItemAnimator animator, ChangeInfo changeInfo, ViewPropertyAnimator vpa, View itemView) {
		this.itemAnimator = animator;
        this.changeInfo = changeInfo;
        this.propertyAnimator = vpa;
        this.itemView = itemView;
    }

	@Override
    public void onAnimationStart(Animator animator) {
		itemAnimator.dispatchChangeStarting(changeInfo.oldHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
		propertyAnimator.setListener(null);
        // Alpha and translation are put back because the animation leaves this view transparent
        // and offset by the change distance.
        itemView.setAlpha(1F);

        itemView.setTranslationX(0F);

        itemView.setTranslationY(0F);

		itemAnimator.dispatchChangeFinished(changeInfo.oldHolder, true);
		itemAnimator.changeAnimations.remove(changeInfo.oldHolder);

		itemAnimator.dispatchFinishedWhenDone();
    }
}
