/*
 * Accessibility delegate for the side toggle button. It presents the button to accessibility
 * services as plain TextView text with no click action, and describes it by the side's current
 * state, so spoken feedback follows SideView.isSideOpening().
 */
package com.vivo.rxui.view.sideview;

import android.view.View;
import android.widget.TextView;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.vivo.libresponsive.R;

public final class SideViewAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final SideView sideView;

    public SideViewAccessibilityDelegate(SideView sideView) {
        this.sideView = sideView;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        info.setClassName(TextView.class.getName());
        info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        // The description is read again on each node initialization, so it matches the state at
        // the moment of the query: the unfold string while the side is opening, the pack string
        // otherwise.
        if (sideView.isSideOpening()) {
            info.setContentDescription(sideView.context.getString(R.string.side_button_content_description_unfold));
        } else {
            info.setContentDescription(sideView.context.getString(R.string.side_button_content_description_pack));
        }

    }
}
