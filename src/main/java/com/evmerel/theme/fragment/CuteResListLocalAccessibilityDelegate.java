/*
 * Accessibility delegate for the local resource list that scrolls the recycler view to a child
 * when that child gains accessibility focus, so the focused item is brought into view.
 */
package com.evmerel.theme.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;

public final class CuteResListLocalAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final CuteResListLocalFragment fragment;

    public CuteResListLocalAccessibilityDelegate(CuteResListLocalFragment cuteResListLocalFragment) {
        this.fragment = cuteResListLocalFragment;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean onRequestSendAccessibilityEvent(ViewGroup viewGroup, View view, AccessibilityEvent accessibilityEvent) {
        // 32768: TYPE_VIEW_ACCESSIBILITY_FOCUSED, keep the focused child in view
        if (accessibilityEvent.getEventType() == 32768) {
            CuteResListFragment cuteResListFragment = this.fragment;
            // getChildLayoutPosition turns the child view into its layout position. The event
            // still goes through the default handling below, and that result is returned.
            cuteResListFragment.mRecyclerView.smoothScrollToPosition(cuteResListFragment.mRecyclerView.getChildLayoutPosition(view));
        }
        return super.onRequestSendAccessibilityEvent(viewGroup, view, accessibilityEvent);
    }
}
