/*
 * Implements RecyclerView item animations in two stages. The animateAdd, animateRemove,
 * animateMove and animateChange calls only prepare views and queue requests in the pending lists.
 * runPendingAnimations moves the requests into batches and starts them: removals first, then moves
 * and changes, then additions. The Holders lists and batches track work in progress, and isRunning
 * stays true while any list is non-empty. endAnimation and endAnimations put views back to their
 * final state and send the finished callbacks.
 */
package com.evmerel.theme.recyclerview;

import android.animation.TimeInterpolator;
import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class ThemeItemAnimator extends SimpleItemAnimator {
    /**
     * Shared by every instance; filled on first use with a new ValueAnimator's default
     * interpolator.
     */
    public static TimeInterpolator sInterpolator;
    public Removable animationCallback;
    /**
     * The four pending lists hold requests made since the last runPendingAnimations call.
     */
    public final ArrayList pendingRemovals = new ArrayList();
    public final ArrayList pendingAdditions = new ArrayList();
    public final ArrayList pendingMoves = new ArrayList();
    public final ArrayList pendingChanges = new ArrayList();
    /**
     * Each batch is a copy of a pending list taken when it was started; endAnimation and
     * endAnimations search these to cut running work short.
     */
    public final ArrayList additionBatches = new ArrayList();
    public final ArrayList moveBatches = new ArrayList();
    public final ArrayList changeBatches = new ArrayList();
    /**
     * Holders whose animations are running; runPendingAnimations adds removals to removeHolders as
     * their animations start.
     */
    public final ArrayList changeHolders = new ArrayList();
    public final ArrayList moveHolders = new ArrayList();
    public final ArrayList removeHolders = new ArrayList();
    public final ArrayList addHolders = new ArrayList();
    // When set, removed items are also scaled down.
    public boolean recordsEnabled = false;

    /**
     * Starting alpha of the incoming holder in a change; defaults to fully transparent.
     */
    public float endAlpha = 0.0f;

    public final void removeHolderChanges(RecyclerView.ViewHolder viewHolder, ArrayList arrayList) {
        // Walks backward so removing an entry does not skip the next one; an entry is dropped only
        // once both its old and new holder slots are cleared.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ChangeInfo2 changeInfo2 = (ChangeInfo2) arrayList.get(size);
            if (endChangeAnimation(changeInfo2, viewHolder) && changeInfo2.oldHolder == null && changeInfo2.newHolder == null) {
                arrayList.remove(changeInfo2);
            }
        }
    }

    public void setAnimationCallback(Removable removable) {
        this.animationCallback = removable;
    }

    @Override // androidx.recyclerview.widget.SimpleItemAnimator
    public boolean animateAdd(RecyclerView.ViewHolder viewHolder) {
        prepareForAnimation(viewHolder);
        // Additions start fully opaque, and endAlpha is not applied here.
        viewHolder.itemView.setAlpha(1.0f);
        this.pendingAdditions.add(viewHolder);
        return true;
    }

    @Override // androidx.recyclerview.widget.SimpleItemAnimator
    public boolean animateChange(RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder viewHolder2, int i, int i2, int i3, int i4) {
        // The same holder on both sides, as happens when canReuseUpdatedViewHolder returns true,
        // is animated as a plain move.
        if (viewHolder == viewHolder2) {
            return animateMove(viewHolder, i, i2, i3, i4);
        }
        // prepareForAnimation ends any earlier animation, which may reset translation and alpha,
        // so the current values are saved and restored after it.
        float translationX = viewHolder.itemView.getTranslationX();
        float translationY = viewHolder.itemView.getTranslationY();
        float alpha = viewHolder.itemView.getAlpha();
        prepareForAnimation(viewHolder);
        // The distance left to travel allows for the current translation: from 0 to 100 with
        // translationX 10 gives 90.
        int i5 = (int) (((i3 - i) - translationX) + 0.0f);
        int i6 = (int) (((i4 - i2) - translationY) + 0.0f);
        viewHolder.itemView.setTranslationX(translationX);
        viewHolder.itemView.setTranslationY(translationY);
        viewHolder.itemView.setAlpha(alpha);
        if (viewHolder2 != null) {
            prepareForAnimation(viewHolder2);
            // The new holder is shifted back by that distance so it starts where the old one is
            // drawn.
            viewHolder2.itemView.setTranslationX(-i5);
            viewHolder2.itemView.setTranslationY(-i6);
            viewHolder2.itemView.setAlpha(this.endAlpha);
        }
        ArrayList arrayList = this.pendingChanges;
        ChangeInfo2 changeInfo2 = new ChangeInfo2();
        changeInfo2.oldHolder = viewHolder;
        changeInfo2.newHolder = viewHolder2;
        changeInfo2.fromX = i;
        changeInfo2.fromY = i2;
        changeInfo2.toX = i3;
        changeInfo2.toY = i4;
        arrayList.add(changeInfo2);
        return true;
    }

    @Override // androidx.recyclerview.widget.SimpleItemAnimator
    public boolean animateMove(RecyclerView.ViewHolder viewHolder, int i, int i2, int i3, int i4) {
        View view = viewHolder.itemView;
        // The start point includes any current translation; from 50 with translationX -20 starts
        // at 30, and a target of 100 gives a delta of 70.
        int translationX = i + ((int) view.getTranslationX());
        int translationY = i2 + ((int) viewHolder.itemView.getTranslationY());
        prepareForAnimation(viewHolder);
        int i5 = i3 - translationX;
        int i6 = i4 - translationY;
        // With nothing to move, the move is reported finished at once and false tells RecyclerView
        // that no pending run is needed.
        if (i5 == 0 && i6 == 0) {
            dispatchMoveFinished(viewHolder);
            return false;
        }
        if (i5 != 0) {
            // Offsets the view by -delta so it stays visually at its start until the move runnable
            // animates it toward zero.
            view.setTranslationX(-i5);
        }
        if (i6 != 0) {
            view.setTranslationY(-i6);
        }
        ArrayList arrayList = this.pendingMoves;
        ViewHolderRecord viewHolderRecord = new ViewHolderRecord();
        viewHolderRecord.holder = viewHolder;
        viewHolderRecord.left = translationX;
        viewHolderRecord.top = translationY;
        viewHolderRecord.right = i3;
        viewHolderRecord.bottom = i4;
        arrayList.add(viewHolderRecord);
        return true;
    }

    @Override // androidx.recyclerview.widget.SimpleItemAnimator
    public boolean animateRemove(RecyclerView.ViewHolder viewHolder) {
        prepareForAnimation(viewHolder);
        this.pendingRemovals.add(viewHolder);
        return true;
    }

    public final boolean endChangeAnimation(ChangeInfo2 changeInfo2, RecyclerView.ViewHolder viewHolder) {
        boolean z = false;
        // Clears whichever slot holds this holder; returns false when it is in neither slot,
        // leaving the view untouched.
        if (changeInfo2.newHolder == viewHolder) {
            changeInfo2.newHolder = null;
        } else {
            if (changeInfo2.oldHolder != viewHolder) {
                return false;
            }
            changeInfo2.oldHolder = null;
            // The finished callback is flagged as the old item only when the old holder slot
            // matched.
            z = true;
        }
        viewHolder.itemView.setAlpha(1.0f);
        viewHolder.itemView.setTranslationX(0.0f);
        viewHolder.itemView.setTranslationY(0.0f);
        dispatchChangeFinished(viewHolder, z);
        return true;
    }

    public final void prepareForAnimation(RecyclerView.ViewHolder viewHolder) {
        // Set once on first use and shared afterwards.
        if (sInterpolator == null) {
            sInterpolator = new ValueAnimator().getInterpolator();
        }
        viewHolder.itemView.animate().setInterpolator(sInterpolator);
        // Any running or queued animation for this holder is ended first, so one holder never has
        // two animations at once.
        endAnimation(viewHolder);
    }

    @Override // androidx.recyclerview.widget.SimpleItemAnimator, androidx.recyclerview.widget.RecyclerView.ItemAnimator
    public boolean canReuseUpdatedViewHolder(RecyclerView.ViewHolder viewHolder, List<Object> list) {
        // A non-empty payload lets RecyclerView keep the same holder, so the change goes through
        // animateMove.
        return !list.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, list);
    }

    public final void cancelAll(List list) {
        // Cancels the running property animation of each listed holder, walking from the end.
        for (int size = list.size() - 1; size >= 0; size--) {
            ((RecyclerView.ViewHolder) list.get(size)).itemView.animate().cancel();
        }
    }

    public final void dispatchFinishedWhenDone() {
        // The all-finished callback is sent only once every list is empty.
        if (isRunning()) {
            return;
        }
        dispatchAnimationsFinished();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemAnimator
    public void endAnimation(RecyclerView.ViewHolder viewHolder) {
        View view = viewHolder.itemView;
        // Cancels the running property animation first, then clears this holder from every list,
        // snapping its view to the end state.
        view.animate().cancel();
        ArrayList arrayList = this.pendingMoves;
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            if (((ViewHolderRecord) arrayList.get(size)).holder == viewHolder) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchMoveFinished(viewHolder);
                arrayList.remove(size);
            }
        }
        // Change entries stay in the list until both of their holders are cleared.
        removeHolderChanges(viewHolder, this.pendingChanges);
        if (this.pendingRemovals.remove(viewHolder)) {
            view.setAlpha(1.0f);
            dispatchRemoveFinished(viewHolder);
        }
        if (this.pendingAdditions.remove(viewHolder)) {
            view.setAlpha(1.0f);
            dispatchAddFinished(viewHolder);
        }
        ArrayList arrayList2 = this.changeBatches;
        for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
            ArrayList arrayList3 = (ArrayList) arrayList2.get(size2);
            removeHolderChanges(viewHolder, arrayList3);
            if (arrayList3.isEmpty()) {
                arrayList2.remove(size2);
            }
        }
        ArrayList arrayList4 = this.moveBatches;
        for (int size3 = arrayList4.size() - 1; size3 >= 0; size3--) {
            ArrayList arrayList5 = (ArrayList) arrayList4.get(size3);
            int size4 = arrayList5.size() - 1;
            // Only the first matching record in each move batch is handled, and an emptied batch
            // is removed.
            while (true) {
                if (size4 < 0) {
                    break;
                }
                if (((ViewHolderRecord) arrayList5.get(size4)).holder == viewHolder) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    dispatchMoveFinished(viewHolder);
                    arrayList5.remove(size4);
                    if (arrayList5.isEmpty()) {
                        arrayList4.remove(size3);
                    }
                    break;
                } else {
                    size4--;
                }
            }
        }
        ArrayList arrayList6 = this.additionBatches;
        for (int size5 = arrayList6.size() - 1; size5 >= 0; size5--) {
            ArrayList arrayList7 = (ArrayList) arrayList6.get(size5);
            if (arrayList7.remove(viewHolder)) {
                view.setAlpha(1.0f);
                dispatchAddFinished(viewHolder);
                if (arrayList7.isEmpty()) {
                    arrayList6.remove(size5);
                }
            }
        }
        // Removing the holder from the running lists lets isRunning fall to false once nothing
        // else is left.
        this.removeHolders.remove(viewHolder);
        this.changeHolders.remove(viewHolder);
        this.addHolders.remove(viewHolder);
        this.moveHolders.remove(viewHolder);
        dispatchFinishedWhenDone();
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemAnimator
    public void endAnimations() {
        ArrayList arrayList = this.pendingMoves;
        // Pending requests are completed first, as their animations never started.
        for (int size = arrayList.size() - 1; size >= 0; size--) {
            ViewHolderRecord viewHolderRecord = (ViewHolderRecord) arrayList.get(size);
            View view = viewHolderRecord.holder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchMoveFinished(viewHolderRecord.holder);
            arrayList.remove(size);
        }
        ArrayList arrayList2 = this.pendingRemovals;
        for (int size2 = arrayList2.size() - 1; size2 >= 0; size2--) {
            // Pending removals only get their finished callback; their alpha is not touched.
            dispatchRemoveFinished((RecyclerView.ViewHolder) arrayList2.get(size2));
            arrayList2.remove(size2);
        }
        ArrayList arrayList3 = this.pendingAdditions;
        for (int size3 = arrayList3.size() - 1; size3 >= 0; size3--) {
            RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) arrayList3.get(size3);
            viewHolder.itemView.setAlpha(1.0f);
            dispatchAddFinished(viewHolder);
            arrayList3.remove(size3);
        }
        ArrayList arrayList4 = this.pendingChanges;
        for (int size4 = arrayList4.size() - 1; size4 >= 0; size4--) {
            ChangeInfo2 changeInfo2 = (ChangeInfo2) arrayList4.get(size4);
            RecyclerView.ViewHolder viewHolder2 = changeInfo2.oldHolder;
            if (viewHolder2 != null) {
                endChangeAnimation(changeInfo2, viewHolder2);
            }
            RecyclerView.ViewHolder viewHolder3 = changeInfo2.newHolder;
            if (viewHolder3 != null) {
                endChangeAnimation(changeInfo2, viewHolder3);
            }
        }
        // Each pending change has had both holders ended, so the list is emptied in one step.
        arrayList4.clear();
        // If nothing was running beyond the pending work, return here without sending the
        // all-finished callback.
        if (!isRunning()) {
            return;
        }
        // Running batches are then snapped to their end state one record at a time.
        ArrayList arrayList5 = this.moveBatches;
        for (int size5 = arrayList5.size() - 1; size5 >= 0; size5--) {
            ArrayList arrayList6 = (ArrayList) arrayList5.get(size5);
            for (int size6 = arrayList6.size() - 1; size6 >= 0; size6--) {
                ViewHolderRecord viewHolderRecord2 = (ViewHolderRecord) arrayList6.get(size6);
                View view2 = viewHolderRecord2.holder.itemView;
                view2.setTranslationY(0.0f);
                view2.setTranslationX(0.0f);
                dispatchMoveFinished(viewHolderRecord2.holder);
                arrayList6.remove(size6);
                if (arrayList6.isEmpty()) {
                    arrayList5.remove(arrayList6);
                }
            }
        }
        ArrayList arrayList7 = this.additionBatches;
        for (int size7 = arrayList7.size() - 1; size7 >= 0; size7--) {
            ArrayList arrayList8 = (ArrayList) arrayList7.get(size7);
            for (int size8 = arrayList8.size() - 1; size8 >= 0; size8--) {
                RecyclerView.ViewHolder viewHolder4 = (RecyclerView.ViewHolder) arrayList8.get(size8);
                viewHolder4.itemView.setAlpha(1.0f);
                dispatchAddFinished(viewHolder4);
                arrayList8.remove(size8);
                if (arrayList8.isEmpty()) {
                    arrayList7.remove(arrayList8);
                }
            }
        }
        ArrayList arrayList9 = this.changeBatches;
        for (int size9 = arrayList9.size() - 1; size9 >= 0; size9--) {
            ArrayList arrayList10 = (ArrayList) arrayList9.get(size9);
            for (int size10 = arrayList10.size() - 1; size10 >= 0; size10--) {
                ChangeInfo2 changeInfo22 = (ChangeInfo2) arrayList10.get(size10);
                RecyclerView.ViewHolder viewHolder5 = changeInfo22.oldHolder;
                if (viewHolder5 != null) {
                    endChangeAnimation(changeInfo22, viewHolder5);
                }
                RecyclerView.ViewHolder viewHolder6 = changeInfo22.newHolder;
                if (viewHolder6 != null) {
                    endChangeAnimation(changeInfo22, viewHolder6);
                }
                if (arrayList10.isEmpty()) {
                    arrayList9.remove(arrayList10);
                }
            }
        }
        // Cancels the property animations still running for tracked holders before the final
        // all-finished callback.
        cancelAll(this.removeHolders);
        cancelAll(this.moveHolders);
        cancelAll(this.changeHolders);
        cancelAll(this.addHolders);
        dispatchAnimationsFinished();
    }

    public void isRecords(boolean z) {
        this.recordsEnabled = z;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemAnimator
    public boolean isRunning() {
        // True while any of the eleven lists is non-empty.
        return (this.pendingAdditions.isEmpty() && this.pendingChanges.isEmpty() && this.pendingMoves.isEmpty() && this.pendingRemovals.isEmpty() && this.moveHolders.isEmpty() && this.removeHolders.isEmpty() && this.changeHolders.isEmpty() && this.addHolders.isEmpty() && this.moveBatches.isEmpty() && this.additionBatches.isEmpty() && this.changeBatches.isEmpty()) ? false : true;
    }

    @Override // androidx.recyclerview.widget.RecyclerView.ItemAnimator
    public void runPendingAnimations() {
        // The kinds present decide the order and delays below; with none of the four, nothing is
        // started.
        boolean z = !this.pendingRemovals.isEmpty();
        boolean z2 = !this.pendingMoves.isEmpty();
        boolean z3 = !this.pendingChanges.isEmpty();
        boolean z4 = !this.pendingAdditions.isEmpty();
        if (z || z2 || z4 || z3) {
            Iterator it = this.pendingRemovals.iterator();
            while (it.hasNext()) {
                RecyclerView.ViewHolder viewHolder = (RecyclerView.ViewHolder) it.next();
                View view = viewHolder.itemView;
                ViewPropertyAnimator animate = view.animate();
                this.removeHolders.add(viewHolder);
                // With recordsEnabled, removals also scale to half size.
                if (this.recordsEnabled) {
                    animate.scaleY(0.5f);
                    animate.scaleX(0.5f);
                }
                // Removals target alpha 1, and RemoveAnimatorListener receives the view, animator,
                // holder and this animator.
                animate.setDuration(getRemoveDuration()).alpha(1.0f).setListener(new RemoveAnimatorListener(view, animate, viewHolder, this)).start();
            }
            this.pendingRemovals.clear();
            if (z2) {
                // The batch is copied and registered before the pending list is cleared, so
                // endAnimation can still find its records.
                ArrayList arrayList = new ArrayList();
                arrayList.addAll(this.pendingMoves);
                this.moveBatches.add(arrayList);
                this.pendingMoves.clear();
                Runnable customMoveAnimationsRunnable = new CustomMoveAnimationsRunnable(this, arrayList);
                // Without removals, moves start now; otherwise they are posted on the first
                // record's view for the next animation frame.
                if (!z) {
                    customMoveAnimationsRunnable.run();
                } else {
                    RecyclerView.ViewHolder viewHolder2 = ((ViewHolderRecord) arrayList.get(0)).holder;
                    if (viewHolder2 != null) {
                        ViewCompat.postOnAnimationDelayed(viewHolder2.itemView, customMoveAnimationsRunnable, 0L);
                    }
                }
            }
            if (z3) {
                ArrayList arrayList2 = new ArrayList();
                arrayList2.addAll(this.pendingChanges);
                this.changeBatches.add(arrayList2);
                this.pendingChanges.clear();
                Runnable customChangeAnimationsRunnable = new CustomChangeAnimationsRunnable(this, arrayList2);
                if (!z) {
                    customChangeAnimationsRunnable.run();
                } else {
                    // Same ordering as moves, posted on the first entry's old holder; if that
                    // holder is null, the batch stays registered but its runnable is not posted.
                    RecyclerView.ViewHolder viewHolder3 = ((ChangeInfo2) arrayList2.get(0)).oldHolder;
                    if (viewHolder3 != null) {
                        ViewCompat.postOnAnimationDelayed(viewHolder3.itemView, customChangeAnimationsRunnable, 0L);
                    }
                }
            }
            if (z4) {
                ArrayList arrayList3 = new ArrayList();
                arrayList3.addAll(this.pendingAdditions);
                this.additionBatches.add(arrayList3);
                this.pendingAdditions.clear();
                Runnable customAddAnimationsRunnable = new CustomAddAnimationsRunnable(this, arrayList3);
                // Additions start now only when they are the only kind of work; otherwise they are
                // posted on the first added view.
                if (!z && !z2 && !z3) {
                    customAddAnimationsRunnable.run();
                    return;
                }
                // The durations are read but not used; additions start after a fixed delay.
                if (z) {
                    getRemoveDuration();
                }
                Math.max(z2 ? getMoveDuration() : 0L, z3 ? getChangeDuration() : 0L);
                RecyclerView.ViewHolder viewHolder4 = (RecyclerView.ViewHolder) arrayList3.get(0);
                if (viewHolder4 != null) {
                    ViewCompat.postOnAnimationDelayed(viewHolder4.itemView, customAddAnimationsRunnable, 75L);
                }
            }
        }
    }

    /**
     * Sets the alpha that the incoming holder starts from in animateChange.
     */
    public void setEndAlpha(float f) {
        this.endAlpha = f;
    }
}
