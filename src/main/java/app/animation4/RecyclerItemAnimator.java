/*
 * Animates item changes in the edit lists with RecyclerView's two-step protocol: animateRemove,
 * animateAdd, animateMove and animateChange only record work in the pending lists, and
 * runPendingAnimations then starts it. Each phase's pending list is copied into a batch kept in
 * additionsList, movesList or changesList while its start is scheduled. isRunning checks every
 * pending list, every batch list and the lists of started animations. endAnimation pulls a holder
 * out of all of them, restores its view and reports it finished, and the list hears the overall
 * finish once nothing is left.
 */
package app.animation4;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import java.util.ArrayList;
import java.util.List;

/**
 * Item animator of the edit lists: removed items fade and shrink away, added items fade in, moved
 * and changed items slide to their new places. Removals run first, then moves and changes, then
 * additions.
 */
public class RecyclerItemAnimator extends SimpleItemAnimator {
    /**
     * Filled between layout passes and emptied by runPendingAnimations; an entry here has not
     * started moving yet.
     */
    public final ArrayList<RecyclerView.ViewHolder> pendingRemovals = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> pendingAdditions = new ArrayList<>();
    public final ArrayList<MoveInfo> pendingMoves = new ArrayList<>();
    public final ArrayList<ChangeInfo> pendingChanges = new ArrayList<>();

    /**
     * A batch is added here when its start is scheduled, so endAnimation and endAnimations can
     * still find holders whose runner is posted but has not run; emptied batches are dropped.
     */
    public final ArrayList<ArrayList<RecyclerView.ViewHolder>> additionsList = new ArrayList<>();
    public final ArrayList<ArrayList<MoveInfo>> movesList = new ArrayList<>();
    public final ArrayList<ArrayList<ChangeInfo>> changesList = new ArrayList<>();

    public final ArrayList<RecyclerView.ViewHolder> addAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> moveAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> removeAnimations = new ArrayList<>();
    public final ArrayList<RecyclerView.ViewHolder> changeAnimations = new ArrayList<>();

    @Override
    public void runPendingAnimations() {
        // Taken before any list is cleared, because the delays below depend on which phases had
        // work.
        boolean removals = !pendingRemovals.isEmpty();
        boolean moves = !pendingMoves.isEmpty();
        boolean changes = !pendingChanges.isEmpty();
        boolean additions = !pendingAdditions.isEmpty();
        if (!removals && !moves && !changes && !additions) {
            return;
        }
        for (RecyclerView.ViewHolder holder : pendingRemovals) {
            animateRemoveImpl(holder);
        }
        pendingRemovals.clear();
        if (moves) {
            // Copied so animate calls made while this batch waits go into the fresh pending list,
            // not into the scheduled batch.
            ArrayList<MoveInfo> moveBatch = new ArrayList<>(pendingMoves);
            movesList.add(moveBatch);
            pendingMoves.clear();
            Runnable mover = new PendingMovesRunner(this, moveBatch);
            // Posted on the first item's view to start after the remove duration, so items slide
            // only once removed items have faded out; with no removals it runs now.
            if (removals) {
                moveBatch.get(0).holder.itemView.postOnAnimationDelayed(mover, getRemoveDuration());
            } else {
                mover.run();
            }
        }
        if (changes) {
            ArrayList<ChangeInfo> changeBatch = new ArrayList<>(pendingChanges);
            changesList.add(changeBatch);
            pendingChanges.clear();
            Runnable changer = new PendingChangesRunner(this, changeBatch);
            if (removals) {
                RecyclerView.ViewHolder holder = changeBatch.get(0).oldHolder;
                holder.itemView.postOnAnimationDelayed(changer, getRemoveDuration());
            } else {
                changer.run();
            }
        }
        if (additions) {
            ArrayList<RecyclerView.ViewHolder> addBatch = new ArrayList<>(pendingAdditions);
            additionsList.add(addBatch);
            pendingAdditions.clear();
            Runnable adder = new PendingAddsRunner(this, addBatch);
            // Additions wait for every earlier phase, with moves and changes running side by side
            // after the removals: removals of 120 ms, moves of 250 ms and changes of 300 ms give
            // 120 + max(250, 300) = 420 ms.
            if (removals || moves || changes) {
                long removeDuration = removals ? getRemoveDuration() : 0;
                long moveDuration = moves ? getMoveDuration() : 0;
                long changeDuration = changes ? getChangeDuration() : 0;
                long delay = removeDuration + Math.max(moveDuration, changeDuration);
                addBatch.get(0).itemView.postOnAnimationDelayed(adder, delay);
            } else {
                adder.run();
            }
        }
    }

    private void animateRemoveImpl(RecyclerView.ViewHolder holder) {
        View view = holder.itemView;
        ViewPropertyAnimator animation = view.animate();
        // Listed before the animation starts, so isRunning counts the holder while it fades out.
        removeAnimations.add(holder);
        animation.setDuration(getRemoveDuration()).alpha(0F).scaleX(0F).scaleY(0F)
                .setListener(new RemoveAnimListener(view, animation, holder, this)).start();
    }

    @Override
    public boolean animateRemove(RecyclerView.ViewHolder holder) {
        // Ends any running or pending animation of the holder first, so a holder is never in two
        // phases; returning true asks RecyclerView to call runPendingAnimations.
        resetAnimation(holder);
        pendingRemovals.add(holder);
        return true;
    }

    @Override
    public boolean animateAdd(RecyclerView.ViewHolder holder) {
        resetAnimation(holder);
        // Hidden now so the item stays invisible through the delay before its fade-in.
        holder.itemView.setAlpha(0F);
        pendingAdditions.add(holder);
        return true;
    }

    @Override
    public boolean animateMove(RecyclerView.ViewHolder holder, int fromX, int fromY, int toX, int toY) {
        View view = holder.itemView;
        // The current translation is added before resetAnimation can zero it, so an item caught
        // mid-move starts from where it is seen: fromX 100 with translationX -30 becomes 70, and
        // toX 200 then gives deltaX 130.
        fromX += (int) view.getTranslationX();
        fromY += (int) view.getTranslationY();
        resetAnimation(holder);
        int deltaX = toX - fromX;
        int deltaY = toY - fromY;
        // Nothing to move: the holder is finished at once, and false tells RecyclerView that this
        // holder needs no pending run.
        if (deltaX == 0 && deltaY == 0) {
            dispatchMoveFinished(holder);
            return false;
        }
        if (deltaX != 0) {
            // Shifts the view back by the distance so it still shows at its old place, e.g.
            // translationX -130 while laid out at 200.
            view.setTranslationX(-deltaX);
        }
        if (deltaY != 0) {
            view.setTranslationY(-deltaY);
        }
        MoveInfo moveInfo = new MoveInfo();
        moveInfo.holder = holder;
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
        // A reused holder (see canReuseUpdatedViewHolder) has no partner to cross-fade with, so
        // the change is played as a move.
        if (oldHolder == newHolder) {
            return animateMove(oldHolder, fromX, fromY, toX, toY);
        }
        // Saved before resetAnimation, which may reset them, and put back on the old view so it
        // continues from its current look.
        float translationX = oldHolder.itemView.getTranslationX();
        float translationY = oldHolder.itemView.getTranslationY();
        float alpha = oldHolder.itemView.getAlpha();
        resetAnimation(oldHolder);
        // The distance is measured from the old view's visible place, fromX plus its translation;
        // the new view starts that far back and transparent, so it appears where the old one is
        // shown.
        int deltaX = (int) (toX - fromX - translationX);
        int deltaY = (int) (toY - fromY - translationY);
        oldHolder.itemView.setTranslationX(translationX);
        oldHolder.itemView.setTranslationY(translationY);
        oldHolder.itemView.setAlpha(alpha);
        if (newHolder != null) {
            resetAnimation(newHolder);
            newHolder.itemView.setTranslationX(-deltaX);
            newHolder.itemView.setTranslationY(-deltaY);
            newHolder.itemView.setAlpha(0F);
        }
        pendingChanges.add(new ChangeInfo(oldHolder, newHolder, fromX, fromY, toX, toY));
        return true;
    }

    private void resetAnimation(RecyclerView.ViewHolder holder) {
        // Stops the view's property animation before endAnimation restores its properties and
        // reports the holder finished.
        holder.itemView.animate().cancel();
        endAnimation(holder);
    }

    /** Ends the change animations of item, old or new side, and returns whether it was part of one. */
    private boolean endChangeAnimation(List<ChangeInfo> infos, RecyclerView.ViewHolder item) {
        boolean found = false;
        // Walks backwards so removing a ChangeInfo keeps the indices still to visit valid.
        for (int i = infos.size() - 1; i >= 0; i--) {
            ChangeInfo info = infos.get(i);
            boolean oldItem = info.oldHolder == item;
            if (!oldItem && info.newHolder != item) {
                continue;
            }
            // Only the matching side is cleared; the ChangeInfo is dropped once both sides have
            // been finished, here or by an earlier call.
            if (oldItem) {
                info.oldHolder = null;
            } else {
                info.newHolder = null;
            }
            item.itemView.setAlpha(1F);
            item.itemView.setTranslationX(0F);
            item.itemView.setTranslationY(0F);
            // The flag tells RecyclerView whether the finished holder was the old side of the
            // change.
            dispatchChangeFinished(item, oldItem);
            if (info.oldHolder == null && info.newHolder == null) {
                infos.remove(i);
            }
            found = true;
        }
        return found;
    }

    @Override
    public void endAnimation(@NonNull RecyclerView.ViewHolder item) {
        View view = item.itemView;
        view.animate().cancel();
        // Each branch below returns the view to rest (no translation, full alpha and scale) before
        // reporting the phase finished, so the holder can be shown or reused as it is.
        for (int i = pendingMoves.size() - 1; i >= 0; i--) {
            if (pendingMoves.get(i).holder == item) {
                view.setTranslationY(0F);
                view.setTranslationX(0F);
                dispatchMoveFinished(item);
                pendingMoves.remove(i);
            }
        }
        endChangeAnimation(pendingChanges, item);
        if (pendingRemovals.remove(item)) {
            view.setAlpha(1F);
            view.setScaleX(1F);
            view.setScaleY(1F);
            dispatchRemoveFinished(item);
        }
        if (pendingAdditions.remove(item)) {
            view.setAlpha(1F);
            dispatchAddFinished(item);
        }
        // Scheduled batches are searched too, and an emptied batch is dropped so isRunning can
        // become false.
        for (int i = changesList.size() - 1; i >= 0; i--) {
            ArrayList<ChangeInfo> changes = changesList.get(i);
            endChangeAnimation(changes, item);
            if (changes.isEmpty()) {
                changesList.remove(i);
            }
        }
        for (int i = movesList.size() - 1; i >= 0; i--) {
            ArrayList<MoveInfo> moves = movesList.get(i);
            for (int j = moves.size() - 1; j >= 0; j--) {
                if (moves.get(j).holder == item) {
                    view.setTranslationY(0F);
                    view.setTranslationX(0F);
                    dispatchMoveFinished(item);
                    moves.remove(j);
                    if (moves.isEmpty()) {
                        movesList.remove(i);
                    }
                    // animateMove ends a holder's earlier move before adding a new one, so a batch
                    // holds each holder at most once.
                    break;
                }
            }
        }
        for (int i = additionsList.size() - 1; i >= 0; i--) {
            ArrayList<RecyclerView.ViewHolder> additions = additionsList.get(i);
            if (additions.remove(item)) {
                view.setAlpha(1F);
                dispatchAddFinished(item);
                if (additions.isEmpty()) {
                    additionsList.remove(i);
                }
            }
        }
        // Reports the end of all animations if this holder was the last piece of work.
        dispatchFinishedWhenDone();
    }

    @Override
    public boolean isRunning() {
        // Work counts as running from the moment it is recorded, so a list with only pending or
        // scheduled entries is still busy.
        return !pendingAdditions.isEmpty() || !pendingChanges.isEmpty() || !pendingMoves.isEmpty()
                || !pendingRemovals.isEmpty() || !moveAnimations.isEmpty() || !removeAnimations.isEmpty()
                || !addAnimations.isEmpty() || !changeAnimations.isEmpty() || !movesList.isEmpty()
                || !additionsList.isEmpty() || !changesList.isEmpty();
    }

    /** Tells the list that all animations are over, once none is pending or running. */
    public void dispatchFinishedWhenDone() {
        if (!isRunning()) {
            dispatchAnimationsFinished();
        }
    }

    @Override
    public void endAnimations() {
        // Each loop walks a copy, since endAnimation removes the holder from the very list being
        // walked.
        for (RecyclerView.ViewHolder holder : holdersOf(pendingMoves)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingRemovals)) {
            endAnimation(holder);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(pendingAdditions)) {
            endAnimation(holder);
        }
        // endChange finishes both sides of each pending change, and the clear then drops any info
        // still left.
        for (ChangeInfo info : new ArrayList<>(pendingChanges)) {
            endChange(info);
        }
        pendingChanges.clear();
        // Returns early when nothing is scheduled or started; the endAnimation calls above report
        // the finish once the last of them empties the lists.
        if (!isRunning()) {
            return;
        }
        for (ArrayList<MoveInfo> moves : new ArrayList<>(movesList)) {
            for (RecyclerView.ViewHolder holder : holdersOf(moves)) {
                endAnimation(holder);
            }
        }
        for (ArrayList<RecyclerView.ViewHolder> additions : new ArrayList<>(additionsList)) {
            for (RecyclerView.ViewHolder holder : new ArrayList<>(additions)) {
                endAnimation(holder);
            }
        }
        for (ArrayList<ChangeInfo> changes : new ArrayList<>(changesList)) {
            for (ChangeInfo info : new ArrayList<>(changes)) {
                endChange(info);
            }
        }
        // Started animations are cancelled last, and then the finish of all animations is
        // reported.
        cancelAll(removeAnimations);
        cancelAll(moveAnimations);
        cancelAll(addAnimations);
        cancelAll(changeAnimations);
        dispatchAnimationsFinished();
    }

    private void endChange(ChangeInfo info) {
        // A side already finished by endChangeAnimation is null and is skipped.
        if (info.oldHolder != null) {
            endAnimation(info.oldHolder);
        }
        if (info.newHolder != null) {
            endAnimation(info.newHolder);
        }
    }

    private static List<RecyclerView.ViewHolder> holdersOf(List<MoveInfo> moves) {
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (MoveInfo info : moves) {
            holders.add(info.holder);
        }
        return holders;
    }

    private static void cancelAll(List<RecyclerView.ViewHolder> holders) {
        for (int i = holders.size() - 1; i >= 0; i--) {
            holders.get(i).itemView.animate().cancel();
        }
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder,
                                             @NonNull List<Object> payloads) {
        // With payloads the same holder is kept, so animateChange receives it as both old and new
        // and plays a move.
        return !payloads.isEmpty() || super.canReuseUpdatedViewHolder(viewHolder, payloads);
    }
}
