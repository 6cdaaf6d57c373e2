/*
 * Runs a batch of queued change animations, where each ChangeInfo pairs an outgoing holder and an
 * incoming holder, either of which may be null. The old view slides by the change distance while
 * fading out. The new view slides back to zero translation while fading in. Both run over
 * getChangeDuration, and each is tracked in changeAnimations and finished by its own listener.
 */
package app.animation4;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 挂起的ViewHolder变化动画执行器
 */
public final class PendingChangesRunner implements Runnable {
    public final ArrayList<ChangeInfo> pendingChanges;
	public final RecyclerItemAnimator animator;

	public PendingChangesRunner(RecyclerItemAnimator animator, ArrayList<ChangeInfo> pendingChanges) {
		this.animator = animator;
        this.pendingChanges = pendingChanges;
    }

    @Override
    public void run() {
        for (ChangeInfo changeInfo : pendingChanges) {
            RecyclerView.ViewHolder oldHolder = changeInfo.oldHolder;
            View oldView = oldHolder == null ? null : oldHolder.itemView;
            RecyclerView.ViewHolder newHolder = changeInfo.newHolder;
            View newView = newHolder == null ? null : newHolder.itemView;
            if (oldView != null) {
                ViewPropertyAnimator oldViewAnim = oldView.animate().setDuration(animator.getChangeDuration());
                animator.changeAnimations.add(changeInfo.oldHolder);
                // The offset is to minus from: with fromX 0 and toX 40, the old view moves 40 to
                // the right as it fades.
                oldViewAnim.translationX(changeInfo.toX - changeInfo.fromX);
                oldViewAnim.translationY(changeInfo.toY - changeInfo.fromY);
                oldViewAnim.alpha(0F)
                        .setListener(new OldChangeAnimListener(animator, changeInfo, oldViewAnim, oldView)).start();
            }
            if (newView != null) {
                ViewPropertyAnimator newViewAnim = newView.animate();
                animator.changeAnimations.add(changeInfo.newHolder);
                newViewAnim.translationX(0F).translationY(0F).setDuration(animator.getChangeDuration()).alpha(1F)
                        .setListener(new NewChangeAnimListener(animator, changeInfo, newViewAnim, newView)).start();
            }
        }
        // Emptying the list after the loop means nothing is replayed if the same runner runs
        // again, and the batch is then dropped from changesList.
        pendingChanges.clear();
		animator.changesList.remove(pendingChanges);
    }

}
