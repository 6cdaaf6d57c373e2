/*
 * Marks the adapter's RecyclerView as important for accessibility, then sends an accessibility
 * event from its second child.
 */
package com.evmerel.theme.adapter;

public final class AccessibilityFocusRunnable implements java.lang.Runnable {
    public final CuteResRecyclerViewAdapter holder;

    public AccessibilityFocusRunnable(CuteResRecyclerViewAdapter de) {
        holder = de;
    }
    @Override
    public void run() {
        // Index 1 is the second child laid out at run time, so at least two children must exist
        // when this runs.
        android.view.View child = holder.recyclerView.getChildAt(1);
        holder.recyclerView.setImportantForAccessibility(1);
        child.sendAccessibilityEvent(128);
    }
}
