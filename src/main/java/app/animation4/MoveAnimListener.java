/*
 * Tracks one item's move animation for the RecyclerItemAnimator. On start it reports the move. On
 * end it detaches the listener, reports completion, removes the holder from moveAnimations and
 * calls dispatchFinishedWhenDone. deltaX and deltaY are the to-minus-from offsets computed by
 * PendingMovesRunner, and they tell a cancel which axes to reset.
 */
package app.animation4;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 移动动画监听器
 */
public final class MoveAnimListener extends AnimatorListenerAdapter {
	public final RecyclerItemAnimator itemAnimator;
	public final RecyclerView.ViewHolder holder;
	public final ViewPropertyAnimator propertyAnimator;
    public final View itemView;
	public final int deltaY;
	public final int deltaX;

    public MoveAnimListener(RecyclerItemAnimator animator, RecyclerView.ViewHolder holder, int deltaX, View itemView, int deltaY, ViewPropertyAnimator vpa) {
		this.itemAnimator = animator;
        this.holder = holder;
        this.deltaX = deltaX;
        this.itemView = itemView;
        this.deltaY = deltaY;
        this.propertyAnimator = vpa;
    }

	@Override
    public void onAnimationStart(Animator animator) {
		itemAnimator.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only axes that actually moved are reset, so a cancelled vertical move (deltaX 0, deltaY
        // -60) leaves the X translation untouched.
        if (deltaX != 0) {
            itemView.setTranslationX(0F);
        }
        if (deltaY != 0) {
            itemView.setTranslationY(0F);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
		propertyAnimator.setListener(null);
		itemAnimator.dispatchMoveFinished(holder);
		itemAnimator.moveAnimations.remove(holder);
		itemAnimator.dispatchFinishedWhenDone();
    }
}
