/*
 * Starts the animations for one queued batch of change records of a ThemeItemAnimator. Each record
 * can carry an old and a new holder, and either side is skipped when null. Both views run for the
 * owner's change duration, with alpha going to 1 and the same easing curve. The old view slides by
 * the record's from-to offset, and the new one settles at zero translation. Both holders are
 * listed in the owner's addHolders while animating, and the batch is then emptied and removed from
 * changeBatches.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;
import android.view.animation.PathInterpolator;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomChangeAnimationsRunnable implements Runnable {
    public final ArrayList<ChangeInfo2> changes;
    public final ThemeItemAnimator owner;

    public CustomChangeAnimationsRunnable(ThemeItemAnimator themeItemAnimator, ArrayList<ChangeInfo2> changes) {
        this.owner = themeItemAnimator;
        this.changes = changes;
    }

    public void run() {
        ThemeItemAnimator themeItemAnimator;
        Iterator<ChangeInfo2> it = this.changes.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            themeItemAnimator = this.owner;
            if (!hasNext) {
                break;
            }
            ChangeInfo2 next = it.next();
            themeItemAnimator.getClass();
            View view = null;
            View oldView = next.oldHolder == null ? null : next.oldHolder.itemView;
            if (next.newHolder != null) {
                view = next.newHolder.itemView;
            }
            // Built once per record and shared by both sides of that record, so they ease
            // identically.
            PathInterpolator pathInterpolator = new PathInterpolator(0.3f, 0.977f, 0.32f, 1.0f);
            ArrayList arrayList = themeItemAnimator.addHolders;
            if (oldView != null) {
                ViewPropertyAnimator animate = oldView.animate();
                ViewPropertyAnimator duration = animate.setDuration(themeItemAnimator.getChangeDuration());
                arrayList.add(next.oldHolder);
                // The target translation is the from-to delta: fromX 0 and toX 120 slide the old
                // view 120 px right.
                animate.translationX(next.toX - next.fromX);
                animate.translationY(next.toY - next.fromY);
                animate.setInterpolator(pathInterpolator);
                duration.alpha(1.0f).setListener(new OldItemChangeListener(themeItemAnimator, next, animate, oldView)).start();
            }
            if (view != null) {
                ViewPropertyAnimator newAnimate = view.animate();
                arrayList.add(next.newHolder);
                newAnimate.translationX(0.0f).translationY(0.0f).setDuration(themeItemAnimator.getChangeDuration()).alpha(1.0f).setInterpolator(pathInterpolator).setListener(new NewItemChangeListener(themeItemAnimator, next, newAnimate, view)).start();
            }
        }
        this.changes.clear();
        themeItemAnimator.changeBatches.remove(this.changes);
    }
}
