/*
 * Presents a UserStyleItemLayout to accessibility services as a checkable item. The layout's
 * checked flag and desc are read each time an event or node info is built, so the state that is
 * announced follows later changes without registering the delegate again.
 */
package com.evmerel.theme.splash;

import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.evmerel.theme.utils.AccessibilityUtils2;

public final class CheckableAccessibilityDelegate extends View.AccessibilityDelegate {
    public final UserStyleItemLayout layout;

    public CheckableAccessibilityDelegate(UserStyleItemLayout layout) {
        this.layout = layout;
    }

    @Override // android.view.View.AccessibilityDelegate
    public void onPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onPopulateAccessibilityEvent(host, event);
        String desc = this.layout.desc;
        // A null or empty description adds nothing, so the event text stays as the base class
        // filled it.
        if (!TextUtils.isEmpty(desc)) {
            event.getText().add(desc);
        }
    }

    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.setChecked(this.layout.checked);
    }

    @Override // android.view.View.AccessibilityDelegate
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfo info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setCheckable(true);
        info.setChecked(this.layout.checked);
        String desc = this.layout.desc;
        if (!TextUtils.isEmpty(desc)) {
            info.setText(desc);
            info.setContentDescription(desc);
        }
        // Id 16 is the platform click action; its label is chosen by AccessibilityUtils2 from the
        // current checked value.
        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(16, AccessibilityUtils2.getSelectedState(this.layout.checked)));
    }
}
