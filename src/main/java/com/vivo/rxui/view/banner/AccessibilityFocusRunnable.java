/*
 * Gives accessibility focus to the item at an adapter position; BannerPageChangeCallback posts it
 * with a 100 ms delay so the new page can settle first.
 */
package com.vivo.rxui.view.banner;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AccessibilityFocusRunnable implements Runnable {
    public final RecyclerView recyclerView;
    public final int position;

    public AccessibilityFocusRunnable(RecyclerView recyclerView, int position) {
        this.recyclerView = recyclerView;
        this.position = position;
    }

    @Override
    public final void run() {
        RecyclerView.ViewHolder holder = recyclerView.findViewHolderForAdapterPosition(position);
        // When the position has no bound holder, for example when it is scrolled off or not yet
        // laid out, nothing happens.
        if (holder != null) {
            View itemView = holder.itemView;
            itemView.requestAccessibilityFocus();
        }
    }
}
