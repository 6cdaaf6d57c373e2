/*
 * Starts a batch of queued moves. Each holder's view animates its translation back to zero on the
 * axes that changed, over getMoveDuration, tracked in moveAnimations and finished by a
 * MoveAnimListener. The batch list is then cleared and removed from movesList.
 */
package app.animation4;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * 挂起的ViewHolder移动动画执行器
 */
public final class PendingMovesRunner implements Runnable {
    public final ArrayList<MoveInfo> pendingMoves;
	public final RecyclerItemAnimator animator;

	public PendingMovesRunner(RecyclerItemAnimator animator, ArrayList<MoveInfo> pendingMoves) {
		this.animator = animator;
        this.pendingMoves = pendingMoves;
    }

    @Override
    public void run() {
        for (MoveInfo moveInfo : pendingMoves) {
            RecyclerView.ViewHolder holder = moveInfo.holder;
            View itemView = holder.itemView;
            int deltaX = moveInfo.toX - moveInfo.fromX;
            int deltaY = moveInfo.toY - moveInfo.fromY;
            // animate() returns the view's single ViewPropertyAnimator, so these targets join the
            // animation started below. For example, a move from (0,100) to (0,40) gives deltaY
            // -60, so only translationY is animated.
            if (deltaX != 0) {
                itemView.animate().translationX(0F);
            }
            if (deltaY != 0) {
                itemView.animate().translationY(0F);
            }
            ViewPropertyAnimator vpa = itemView.animate();
            animator.moveAnimations.add(holder);
            vpa.setDuration(animator.getMoveDuration())
                    .setListener(new MoveAnimListener(animator, holder, deltaX, itemView, deltaY, vpa)).start();
        }
        pendingMoves.clear();
		animator.movesList.remove(pendingMoves);
    }

}
