/*
 * Starts the move animations for one batch of pending moves held by a MoveItemAnimator. For each
 * ChangeInfo, the old holder's view animates its translation back to 0 on the axes that changed.
 * The holder is added to the animator's moveAnimations and animated for the move duration with a
 * DefaultMoveListener. The batch is then emptied and removed from the animator's movesList.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class PendingMoveRunnable implements Runnable {

    public final MoveItemAnimator animator;
    public final ArrayList moves;

    public PendingMoveRunnable(MoveItemAnimator animator, ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }

    @Override
    public void run() {
        MoveItemAnimator animator = this.animator;
        ArrayList moves = this.moves;

        Iterator moveInfoIterator = moves.iterator();
        while (moveInfoIterator.hasNext()) {
            // Every element must be a ChangeInfo, or the cast throws.
            ChangeInfo moveInfo = (ChangeInfo) moveInfoIterator.next();
            RecyclerView.ViewHolder viewHolder = moveInfo.oldHolder;
            int fromX = moveInfo.fromX;
            int fromY = moveInfo.fromY;
            int toX = moveInfo.toX;
            int toY = moveInfo.toY;

            View view1 = viewHolder.itemView;
            int deltaX = toX - fromX;
            int deltaY = toY - fromY;
            // An axis whose start and end positions match is left untouched.
            if (deltaX != 0) {
                view1.animate().translationX(0.0F);
            }

            if (deltaY != 0) {
                view1.animate().translationY(0.0F);
            }

            ViewPropertyAnimator animation = view1.animate();
            // The holder is recorded as animating before its animation starts.
            animator.moveAnimations.add(viewHolder);
            animation.setDuration(animator.getMoveDuration()).
                    setListener(new DefaultMoveListener(animator, viewHolder, deltaX, view1, deltaY, animation)).start();
        }

        // Clearing and removing the batch takes it out of the animator's pending list once its
        // animations have started.
        moves.clear();
        animator.movesList.remove(moves);
    }
}
