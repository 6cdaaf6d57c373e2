/*
 * Starts the slide animations for one queued batch of move records of a ThemeItemAnimator. For
 * every record it works out per-axis deltas and animates only the moved axes back to zero
 * translation. It lists the holder in the owner's moveHolders, then starts the animation with the
 * owner's move duration, an easing curve and a MoveAnimatorListener given the deltas. The batch is
 * then emptied and removed from moveBatches.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomMoveAnimationsRunnable implements Runnable {
    public final ArrayList<ViewHolderRecord> moves;
    public final ThemeItemAnimator owner;

    public CustomMoveAnimationsRunnable(ThemeItemAnimator themeItemAnimator, ArrayList<ViewHolderRecord> moves) {
        this.owner = themeItemAnimator;
        this.moves = moves;
    }

    public void run() {
        ThemeItemAnimator themeItemAnimator;
        Iterator<ViewHolderRecord> it = this.moves.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            themeItemAnimator = this.owner;
            if (!hasNext) {
                break;
            }
            ViewHolderRecord next = it.next();
            RecyclerView.ViewHolder viewHolder = next.holder;
            themeItemAnimator.getClass();
            View view = viewHolder.itemView;
            // With left 10 and right 40, deltaX is 30; if top equals bottom, only X is animated.
            int deltaX = next.right - next.left;
            int deltaY = next.bottom - next.top;
            if (deltaX != 0) {
                // animate() returns the one animator each view keeps, so these targets become part
                // of the animation started below.
                view.animate().translationX(0.0f);
            }
            if (deltaY != 0) {
                view.animate().translationY(0.0f);
            }
            ViewPropertyAnimator animate = view.animate();
            themeItemAnimator.moveHolders.add(viewHolder);
            animate.setDuration(themeItemAnimator.getMoveDuration()).setListener(new MoveAnimatorListener(themeItemAnimator, viewHolder, deltaX, view, deltaY, animate)).setInterpolator(new PathInterpolator(0.3f, 0.977f, 0.32f, 1.0f)).start();
        }
        this.moves.clear();
        themeItemAnimator.moveBatches.remove(this.moves);
    }
}
