/*
 * Starts the fade-in animations for one queued batch of added holders of a MoveItemAnimator. Each
 * holder's view animates to full alpha over the owner's add duration with a DefaultAddListener.
 * The holder sits in the owner's addAnimations list until that listener removes it. After all are
 * started, the batch is cleared and removed from additionBatches.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class DefaultAddAnimationsRunnable implements Runnable {
    public final MoveItemAnimator animator;
    public final ArrayList<RecyclerView.ViewHolder> additions;

    public DefaultAddAnimationsRunnable(MoveItemAnimator moveItemAnimator, ArrayList<RecyclerView.ViewHolder> additions) {
        this.animator = moveItemAnimator;
        this.additions = additions;
    }

    public void run() {
        MoveItemAnimator moveItemAnimator;
        Iterator<RecyclerView.ViewHolder> it = this.additions.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            moveItemAnimator = this.animator;
            if (!hasNext) {
                break;
            }
            // Entries are not null-checked, so a batch must hold no nulls.
            RecyclerView.ViewHolder next = it.next();
            moveItemAnimator.getClass();
            View view = next.itemView;
            ViewPropertyAnimator animate = view.animate();
            moveItemAnimator.addAnimations.add(next);
            animate.alpha(1.0f).setDuration(moveItemAnimator.getAddDuration()).setListener(new DefaultAddListener(view, animate, next, moveItemAnimator)).start();
        }
        this.additions.clear();
        moveItemAnimator.additionBatches.remove(this.additions);
    }
}
