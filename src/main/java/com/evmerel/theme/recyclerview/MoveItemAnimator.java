/*
 * RecyclerView first calls animateRemove, animateMove, animateChange and animateAdd. Each of these
 * readies the holder's view and queues the holder in a pending list. RecyclerView then calls
 * runPendingAnimations, which drains those lists into started animations or into batches handed to
 * runnables that start now or after a delay. endAnimation and endAnimations cut work short: they
 * put views at their final alpha and translation and dispatch the finish callbacks. isRunning
 * reads all the pending lists, batches and running lists, and dispatchFinishedWhenDone signals the
 * end once every one of them is empty.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator for lists whose items are reordered: removals fade out, moves slide to the new
 * place, changes cross-fade while the old view slides, and additions fade in. Pending work is run
 * in that order, each kind as one batch.
 */
public class MoveItemAnimator extends SimpleItemAnimator {
    /**
     * Filled by the animate* calls and emptied by runPendingAnimations or by the end methods.
     */
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<ChangeInfo> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeInfo2> pendingChanges = new ArrayList<>();

    /**
     * Copies of the pending lists, handed to the runnables. They stay here so that endAnimation
     * can still find and finish a holder whose batch has not completed.
     */
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionBatches = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> movesList = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo2>> changeBatches = new ArrayList<>();

    /**
     * Holders whose property animation has started. In this class only animateRemoveImpl adds to
     * removeAnimations.
     */
    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    @Override
    public void runPendingAnimations() {
        boolean removalsPending = !pendingRemovals.isEmpty();
        boolean movesPending = !pendingMoves.isEmpty();
        boolean changesPending = !pendingChanges.isEmpty();
        boolean additionsPending = !pendingAdditions.isEmpty();
        // With nothing queued, no animation and no finish callback is started here.
        if (!removalsPending && !movesPending && !additionsPending && !changesPending) {
            return;
        }
        // Removals start at once, so the other kinds can be timed to follow them.
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        if (movesPending) {
            // The moves are copied so that new calls can fill pendingMoves again while this batch
            // waits.
            ArrayList<ChangeInfo> moves = new ArrayList<>(pendingMoves);
            movesList.add(moves);
            pendingMoves.clear();
            Runnable mover = new PendingMoveRunnable(this, moves);
            if (removalsPending) {
                // When removals are running, the moves wait one remove duration, posted on the
                // first moved view. Otherwise they start now.
                moves.get(0).oldHolder.itemView.postOnAnimationDelayed(mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }
        if (changesPending) {
            ArrayList<ChangeInfo2> changes = new ArrayList<>(pendingChanges);
            changeBatches.add(changes);
            pendingChanges.clear();
            // Changes use the same timing as moves: after the removals, or at once.
            Runnable changer = new DefaultChangeAnimationsRunnable(this, changes);
            if (removalsPending) {
                changes.get(0).oldHolder.itemView.postOnAnimationDelayed(changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }
        if (additionsPending) {
            ArrayList<RecyclerView.ViewHolder> additions = new ArrayList<>(pendingAdditions);
            additionBatches.add(additions);
            pendingAdditions.clear();
            Runnable adder = new DefaultAddAnimationsRunnable(this, additions);
            if (removalsPending || movesPending || changesPending) {
                long removeDuration = removalsPending ? getRemoveDuration() : 0;
                long moveDuration = movesPending ? getMoveDuration() : 0;
                long changeDuration = changesPending ? getChangeDuration() : 0;
                // Additions wait for the removals plus the longer of moves and changes, since
                // those two run side by side. With removals, moves and changes all pending and
                // durations of 120, 250 and 250 ms, the delay is 120 + max(250, 250) = 370 ms.
                // With only moves pending it is 250 ms.
                long delay = removeDuration + Math.max(moveDuration, changeDuration);
                additions.get(0).itemView.postOnAnimationDelayed(adder, delay);
            } else {
                adder.run();
            }
        }
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Any running animation on the holder is ended first, so the fade starts from a settled
        // view.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        // Returning true asks RecyclerView for a later runPendingAnimations call.
        return true;
    }

    private void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        // The holder counts as running from here on. The listener is given the view, its
        // animation, the holder and this animator.
        removeAnimations.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0.0f)
                .setListener(new DefaultRemoveListener(view, animation, holder, this)).start();
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        // The view is hidden at once, so the item doesn't show before its fade-in begins.
        holder.itemView.setAlpha(0.0f);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // A translation left by an earlier move counts as part of the start, so the view carries
        // on from where it is drawn.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // With no distance to travel the move is finished at once, and false tells RecyclerView
        // that no runPendingAnimations call is needed for it.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // The view is shifted back by the distance, so it still appears at its old place until
            // the move runs its translation toward 0. For example, moving from y 100 to y 300
            // gives deltaY 200 and translationY -200.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        ChangeInfo moveInfo = new ChangeInfo();
        moveInfo.oldHolder = holder;
        moveInfo.fromX = fromX;
        moveInfo.fromY = fromY;
        moveInfo.toX = toX;
        moveInfo.toY = toY;
        pendingMoves.add(moveInfo);
        return true;
    }

    @Override
    public boolean animateChange(RecyclerView.ViewHolder oldHolder, RecyclerView.ViewHolder newHolder,
                                 int fromX, int fromY, int toX, int toY) {
        // When both sides are the same holder, the change is handled as a plain move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        float prevTranslationX = oldHolder.itemView.getTranslationX();
        float prevTranslationY = oldHolder.itemView.getTranslationY();
        float prevAlpha = oldHolder.itemView.getAlpha();
        // The current translation and alpha are saved before resetAnimation and put back after it,
        // so the old view's slide carries on from where it is now.
        resetAnimation(oldHolder);
        // The distance is reduced by the old view's current translation. For example, from 0 to
        // 100 with a translation of 20 gives 80.
        int deltaX = (int) (toX - fromX - prevTranslationX);
        int deltaY = (int) (toY - fromY - prevTranslationY);
        oldHolder.itemView.setTranslationX(prevTranslationX);
        oldHolder.itemView.setTranslationY(prevTranslationY);
        oldHolder.itemView.setAlpha(prevAlpha);
        if (newHolder != null) {
            resetAnimation(newHolder);
            // The new view starts at the old view's place and invisible, ready for the cross-fade.
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0.0f);
        }
        ChangeInfo2 changeInfo = new ChangeInfo2();
        changeInfo.oldHolder = oldHolder;
        changeInfo.newHolder = newHolder;
        changeInfo.fromX = fromX;
        changeInfo.fromY = fromY;
        changeInfo.toX = toX;
        changeInfo.toY = toY;
        pendingChanges.add(changeInfo);
        return true;
    }

    private void endChangeAnimation(List<ChangeInfo2> infoList, RecyclerView.ViewHolder item) {
        // The list is walked from the end, so removing an entry leaves the indices not yet visited
        // unchanged. An entry is dropped once both of its holders have been cleared.
        for (int i = infoList.size() - 1; i >= 0; i--) {
            ChangeInfo2 changeInfo = infoList.get(i);
            if (endChangeAnimationIfNecessary(changeInfo, item)) {
                if (changeInfo.oldHolder == null && changeInfo.newHolder == null) {
                    infoList.remove(changeInfo);
                }
            }
        }
    }

    /**
     * Finishes both sides of one change, the old holder first.
     */
    private void endChangeAnimationIfNecessary(ChangeInfo2 changeInfo) {
        if (changeInfo.oldHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.oldHolder);
        }
        if (changeInfo.newHolder != null) {
            endChangeAnimationIfNecessary(changeInfo, changeInfo.newHolder);
        }
    }

    /**
     * Clears whichever slot holds item, puts its view back at full alpha with no translation, and
     * reports it with oldItem true for the old side. Returns false when item is in neither slot.
     */
    private boolean endChangeAnimationIfNecessary(ChangeInfo2 changeInfo, RecyclerView.ViewHolder item) {
        boolean oldItem = false;
        if (changeInfo.newHolder == item) {
            changeInfo.newHolder = null;
        } else if (changeInfo.oldHolder == item) {
            changeInfo.oldHolder = null;
            oldItem = true;
        } else {
            return false;
        }
        item.itemView.setAlpha(1.0f);
        item.itemView.setTranslationX(0.0f);
        item.itemView.setTranslationY(0.0f);
        dispatchChangeFinished(item, oldItem);
        return true;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        View view = item.itemView;
        // The view's property animation is stopped where it stands before the lists are searched.
        view.animate().cancel();
        // Each queue and batch that holds item is searched, and every entry found is finished with
        // the view set to its end state.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            ChangeInfo moveInfo = pendingMoves.get(i);
            if (moveInfo.oldHolder == item) {
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        endChangeAnimation(pendingChanges, item);
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1.0f);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1.0f);
            dispatchAddFinished(item);
        }
        // Batches left empty are dropped, so that isRunning can become false.
        for (int i = changeBatches.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo2> changes = changeBatches.get(i);
            endChangeAnimation(changes, item);
            if (changes.isEmpty()) {
                changeBatches.remove(i);
            }
        }
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                ChangeInfo moveInfo = moves.get(j);
                if (moveInfo.oldHolder == item) {
                    view.setTranslationY(0.0f);
                    view.setTranslationX(0.0f);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    // Only the first match in a batch is finished; the search then goes on to the
                    // next batch.
                    break;
                }
            }
        }
        for (int i = additionBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionBatches.get(i);
            if (additions.remove(item)) {
                view.setAlpha(1.0f);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    additionBatches.remove(i);
                }
            }
        }
        removeAnimations.remove(item);
        addAnimations.remove(item);
        changeAnimations.remove(item);
        moveAnimations.remove(item);
        // If item was the last holder left, this tells the listeners that all animations are over.
        dispatchFinishedWhenDone();
    }

    private void resetAnimation(RecyclerView.ViewHolder holder) {
        // A null interpolator brings back the default one before the holder's animations are
        // ended.
        holder.itemView.animate().setInterpolator(null);
        endAnimation(holder);
    }

    @Override
    public boolean isRunning() {
        // True while any of the eleven lists holds something.
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !movesList.isEmpty()
                || !additionBatches.isEmpty() || !changeBatches.isEmpty();
    }

    /**
     * Tells the listeners that all animations are over once nothing is pending or running.
     */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Queued entries are finished first, without animating, in the order moves, removals,
        // additions, changes.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            ChangeInfo moveInfo = pendingMoves.get(i);
            View view = moveInfo.oldHolder.itemView;
            view.setTranslationY(0.0f);
            view.setTranslationX(0.0f);
            dispatchMoveFinished(moveInfo.oldHolder);
            pendingMoves.remove(i);
        }
        for (int i = pendingRemovals.size() - 1; i >= 0; i--) {
            dispatchRemoveFinished(pendingRemovals.get(i));
            pendingRemovals.remove(i);
        }
        for (int i = pendingAdditions.size() - 1; i >= 0; i--) {
            RecyclerView.ViewHolder item = pendingAdditions.get(i);
            item.itemView.setAlpha(1.0f);
            dispatchAddFinished(item);
            pendingAdditions.remove(i);
        }
        for (int i = pendingChanges.size() - 1; i >= 0; i--) {
            endChangeAnimationIfNecessary(pendingChanges.get(i));
        }
        pendingChanges.clear();
        if (!isRunning()) {
            return;
        }
        // Batches already handed to runnables are then finished the same way.
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                ChangeInfo moveInfo = moves.get(j);
                View view = moveInfo.oldHolder.itemView;
                view.setTranslationY(0.0f);
                view.setTranslationX(0.0f);
                dispatchMoveFinished(moveInfo.oldHolder);
                moves.remove(j);
                if (moves.isEmpty()) {
                    movesList.remove(moves);
                }
            }
        }
        for (int i = additionBatches.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionBatches.get(i);
            for (int j = additions.size() - 1; j >= 0; j--) {
                RecyclerView.ViewHolder item = additions.get(j);
                item.itemView.setAlpha(1.0f);
                dispatchAddFinished(item);
                additions.remove(j);
                if (additions.isEmpty()) {
                    additionBatches.remove(additions);
                }
            }
        }
        for (int i = changeBatches.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo2> changes = changeBatches.get(i);
            for (int j = changes.size() - 1; j >= 0; j--) {
                endChangeAnimationIfNecessary(changes.get(j));
                if (changes.isEmpty()) {
                    changeBatches.remove(changes);
                }
            }
        }
        // After that, each property animation still running is cancelled and the overall finish is
        // dispatched.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        dispatchAnimationsFinished();
    }

    private void cancelAll(List<RecyclerView.ViewHolder> viewHolders) {
        // Cancelling leaves each view at its current values; the list itself is not changed here.
        for (int i = viewHolders.size() - 1; i >= 0; i--) {
            viewHolders.get(i).itemView.animate().cancel();
        }
    }
}
