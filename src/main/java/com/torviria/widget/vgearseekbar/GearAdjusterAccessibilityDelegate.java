/*
 * Exposes a gear adjuster to accessibility services. Node info describes the current tick and
 * lists the scroll actions that apply, and a scroll action moves progress by one tick step through
 * the adjuster's own onProgressChanged. All state is read from the adjuster's fields, and
 * toastTextBuilder is cleared and reused on each node-info call. Scroll actions are offered only
 * while progress lies strictly between min and max, and performAccessibilityAction turns them down
 * at the matching bound, so the two methods agree.
 */
package com.torviria.widget.vgearseekbar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;

public final class GearAdjusterAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VBaseGearAdjuster adjuster;

    public GearAdjusterAccessibilityDelegate(VBaseGearAdjuster vBaseGearAdjuster) {
        this.adjuster = vBaseGearAdjuster;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(view, event);
        VBaseGearAdjuster vBaseGearAdjuster = this.adjuster;
        if (event.getEventType() == 32768) {
            vBaseGearAdjuster.getClass();
        } else {
            vBaseGearAdjuster.getClass();
        }
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(view, info);
        VBaseGearAdjuster vBaseGearAdjuster = this.adjuster;
        if (vBaseGearAdjuster.isEnabled()) {
            info.setClassName("");
            info.setContentDescription("");
            // The state description is the entry of tickContentDes at currentTickLevel. When the
            // list is null or too short, the bare level number is used and a warning is logged:
            // with 3 descriptions and level 3, the text is "3".
            if (vBaseGearAdjuster.tickContentDes == null || vBaseGearAdjuster.tickContentDes.size() <= vBaseGearAdjuster.currentTickLevel) {
                info.setStateDescription(vBaseGearAdjuster.currentTickLevel + "");
                VLogUtils.w("VBaseGearAdjuster_6.0.2.2", "mTickContentDes is null or mTickContentDes Array out of bounds");
            } else {
                info.setStateDescription((CharSequence) vBaseGearAdjuster.tickContentDes.get(vBaseGearAdjuster.currentTickLevel));
            }
            vBaseGearAdjuster.toastTextBuilder.setLength(0);
            // The role text is the broadcast component name and a comma, when that name is set,
            // followed by the slide-thumb string resource.
            if (!TextUtils.isEmpty(vBaseGearAdjuster.broadcastComponentName)) {
                vBaseGearAdjuster.toastTextBuilder.append(vBaseGearAdjuster.broadcastComponentName).append(",");
            }
            vBaseGearAdjuster.toastTextBuilder.append(VResUtils.getString(vBaseGearAdjuster.context, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
            info.setRoleDescription(vBaseGearAdjuster.toastTextBuilder.toString());
            int progress = vBaseGearAdjuster.getProgress();
            if (progress > vBaseGearAdjuster.getMinCompat()) {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
            if (progress < vBaseGearAdjuster.getMax()) {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            // The removals mirror the adds: at progress == max only scroll backward is left, and
            // with min == max both scroll actions are gone.
            if (progress >= vBaseGearAdjuster.getMax()) {
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progress <= vBaseGearAdjuster.getMinCompat()) {
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
        }
        // Set-progress is added even when the adjuster is disabled.
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean performAccessibilityAction(View host, int action, Bundle args) {
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        VBaseGearAdjuster vBaseGearAdjuster = this.adjuster;
        if (!vBaseGearAdjuster.isEnabled()) {
            return false;
        }
        // 4096 is ACTION_SCROLL_FORWARD and 8192 is ACTION_SCROLL_BACKWARD. Any other action, or a
        // scroll toward a bound that has already been reached, is turned down here.
        if ((vBaseGearAdjuster.getProgress() <= vBaseGearAdjuster.getMinCompat() && action == 8192) || ((vBaseGearAdjuster.getProgress() >= vBaseGearAdjuster.getMax() && action == 4096) || !(action == 4096 || action == 8192))) {
            return false;
        }
        if (vBaseGearAdjuster.isIndeterminate() || !vBaseGearAdjuster.isEnabled()) {
            return false;
        }
        // One scroll action moves the progress by one tick step
        int max = Math.max(1, Math.round((float) (vBaseGearAdjuster.getMax() - vBaseGearAdjuster.getMinCompat()) / (vBaseGearAdjuster.tickCount - 1)));
        // The range is divided by tickCount - 1, rounded, with a floor of 1: a range of 0..100
        // with 5 ticks gives 25, and the step is negated for backward.
        if (action == 8192) {
            max = -max;
        }
        // When useAllCallbackForAccessibility is set, the change is wrapped in onStartDrag and
        // onStopDrag like a touch drag. onStopDrag runs only if onProgressChanged returns true.
        if (vBaseGearAdjuster.useAllCallbackForAccessibility) {
            vBaseGearAdjuster.onStartDrag();
        }
        vBaseGearAdjuster.tickClickEnabled = false;
        if (vBaseGearAdjuster.onProgressChanged(vBaseGearAdjuster.getProgress() + max, true, true)) {
            if (vBaseGearAdjuster.useAllCallbackForAccessibility) {
                vBaseGearAdjuster.onStopDrag();
                return true;
            }
            return true;
        }
        return false;
    }

    @Override // androidx.core.view.AccessibilityDelegateCompat
    public final boolean dispatchPopulateAccessibilityEvent(View host, AccessibilityEvent event) {
        return super.dispatchPopulateAccessibilityEvent(host, event);
    }
}
