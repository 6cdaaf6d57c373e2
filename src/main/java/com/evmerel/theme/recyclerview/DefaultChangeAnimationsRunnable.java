/*
 * Starts the animations for one queued batch of change records of a MoveItemAnimator. For each
 * record, the old view, if any, fades to transparent while translating by the record's from-to
 * offset. The new view, if any, fades in and returns to zero translation. Both run over the
 * owner's change duration with the default interpolator. Both holders sit in changeAnimations
 * until their listeners reset the views and remove them. The batch is then cleared and removed
 * from changeBatches.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;

import java.util.ArrayList;
import java.util.Iterator;

public final class DefaultChangeAnimationsRunnable implements Runnable {
    public final MoveItemAnimator animator;
    public final ArrayList<ChangeInfo2> changes;

    public DefaultChangeAnimationsRunnable(MoveItemAnimator moveItemAnimator, ArrayList<ChangeInfo2> changes) {
        this.animator = moveItemAnimator;
        this.changes = changes;
    }

    public void run() {
        MoveItemAnimator moveItemAnimator;
        Iterator<ChangeInfo2> it = this.changes.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            moveItemAnimator = this.animator;
            if (!hasNext) {
                break;
            }
            ChangeInfo2 next = it.next();
            moveItemAnimator.getClass();
            View view = null;
            View oldView = next.oldHolder == null ? null : next.oldHolder.itemView;
            if (next.newHolder != null) {
                view = next.newHolder.itemView;
            }
            ArrayList arrayList = moveItemAnimator.changeAnimations;
            if (oldView != null) {
                ViewPropertyAnimator animate = oldView.animate();
                ViewPropertyAnimator duration = animate.setDuration(moveItemAnimator.getChangeDuration());
                arrayList.add(next.oldHolder);
                // For example, fromY 200 and toY 80 move the old view up 120 px as it fades.
                animate.translationX(next.toX - next.fromX);
                animate.translationY(next.toY - next.fromY);
                duration.alpha(0.0f).setListener(new DefaultOldChangeListener(moveItemAnimator, next, animate, oldView)).start();
            }
            if (view != null) {
                ViewPropertyAnimator newAnimate = view.animate();
                arrayList.add(next.newHolder);
                newAnimate.translationX(0.0f).translationY(0.0f).setDuration(moveItemAnimator.getChangeDuration()).alpha(1.0f).setListener(new DefaultNewChangeListener(moveItemAnimator, next, newAnimate, view)).start();
            }
        }
        this.changes.clear();
        moveItemAnimator.changeBatches.remove(this.changes);
    }
}
