/*
 * Starts the fade-in animations for one queued batch of added holders of a ThemeItemAnimator. Each
 * non-null holder's view animates to full alpha over the owner's add duration, with an
 * AddAnimatorListener handling its callbacks. The holder is recorded in the owner's changeHolders
 * list while it runs. Once every animation is started, the batch list is emptied and dropped from
 * the owner's additionBatches, so it must be the very list stored there.
 */
package com.evmerel.theme.recyclerview;

import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

public final class CustomAddAnimationsRunnable implements Runnable {
    public final ArrayList<RecyclerView.ViewHolder> additions;
    public final ThemeItemAnimator owner;

    public CustomAddAnimationsRunnable(ThemeItemAnimator themeItemAnimator, ArrayList<RecyclerView.ViewHolder> additions) {
        this.owner = themeItemAnimator;
        this.additions = additions;
    }

    public void run() {
        ThemeItemAnimator themeItemAnimator;
        Iterator<RecyclerView.ViewHolder> it = this.additions.iterator();
        while (true) {
            boolean hasNext = it.hasNext();
            themeItemAnimator = this.owner;
            if (hasNext) {
                RecyclerView.ViewHolder next = it.next();
                // Null entries in the batch are skipped.
                if (next != null) {
                    themeItemAnimator.getClass();
                    View view = next.itemView;
                    ViewPropertyAnimator animate = view.animate();
                    themeItemAnimator.changeHolders.add(next);
                    animate.alpha(1.0f).setDuration(themeItemAnimator.getAddDuration()).setListener(new AddAnimatorListener(view, animate, next, themeItemAnimator)).start();
                }
            } else {
                this.additions.clear();
                themeItemAnimator.additionBatches.remove(this.additions);
                return;
            }
        }
    }
}
