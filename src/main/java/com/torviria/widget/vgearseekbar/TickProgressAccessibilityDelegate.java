/*
 * Accessibility delegate for a tick progress bar. It reports the bar as a SeekBar and offers
 * scroll actions only while progress lies strictly between min and max. A scroll request moves
 * progress by a twentieth of the range through setProgressAndTicks. The role description is
 * rebuilt on each call in the bar's shared contentDescBuilder.
 */
package com.torviria.widget.vgearseekbar;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;

public final class TickProgressAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final VTickProgressBar bar;

    public TickProgressAccessibilityDelegate(VTickProgressBar vTickProgressBar) {
        this.bar = vTickProgressBar;
    }

    public final void onInitializeAccessibilityEvent(View view, AccessibilityEvent accessibilityEvent) {
        super.onInitializeAccessibilityEvent(view, accessibilityEvent);
        if (accessibilityEvent.getEventType() == 32768) {
            int i = VTickProgressBar.TICK_WIDTH;
            this.bar.getClass();
            return;
        }
        int i2 = VTickProgressBar.TICK_WIDTH;
        this.bar.getClass();
    }

    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfoCompat accessibilityNodeInfoCompat) {
        super.onInitializeAccessibilityNodeInfo(view, accessibilityNodeInfoCompat);
        VTickProgressBar vTickProgressBar = this.bar;
        if (vTickProgressBar.isEnabled()) {
            // Reporting the class name of SeekBar lets accessibility services treat the bar as a
            // standard seekbar.
            accessibilityNodeInfoCompat.setClassName(SeekBar.class.getName());
            int progress = vTickProgressBar.getProgress();
            // The builder is shared across calls, so it is cleared first to keep text from piling
            // up.
            vTickProgressBar.contentDescBuilder.setLength(0);
            if (!TextUtils.isEmpty((CharSequence) null)) {
                StringBuilder sb = vTickProgressBar.contentDescBuilder;
                sb.append((String) null).append(",");
            }
            vTickProgressBar.contentDescBuilder.append(VResUtils.getString(vTickProgressBar.context, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
            accessibilityNodeInfoCompat.setRoleDescription(vTickProgressBar.contentDescBuilder.toString());
            // At progress == min only scroll forward is kept, at progress == max only scroll
            // backward is kept, and with min == max both are removed.
            if (progress > vTickProgressBar.getMinCompat()) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
            if (progress < vTickProgressBar.getMax()) {
                accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progress >= vTickProgressBar.getMax()) {
                accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progress <= vTickProgressBar.getMinCompat()) {
                accessibilityNodeInfoCompat.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
        }
        // Set-progress is offered even when the bar is disabled.
        accessibilityNodeInfoCompat.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
    }

    public final boolean performAccessibilityAction(View view, int i, Bundle bundle) {
        if (super.performAccessibilityAction(view, i, bundle)) {
            return true;
        }
        VTickProgressBar vTickProgressBar = this.bar;
        if (!vTickProgressBar.isEnabled()) {
            return false;
        }
        // 8192 is ACTION_SCROLL_BACKWARD and 4096 is ACTION_SCROLL_FORWARD; a scroll toward a
        // bound that has already been reached is turned down.
        if (vTickProgressBar.getProgress() <= vTickProgressBar.getMinCompat() && i == 8192) {
            return false;
        }
        if (vTickProgressBar.getProgress() >= vTickProgressBar.getMax() && i == 4096) {
            return false;
        }
        if ((i != 4096 && i != 8192) || vTickProgressBar.isIndeterminate() || !vTickProgressBar.isEnabled()) {
            return false;
        }
        // The step is the range divided by 20 and rounded, with a floor of 1. A range of 0..100
        // gives 5, 0..10 gives 1 because 0.5 rounds up, and 0..5 gives 1 only because of the
        // floor.
        int round = Math.round(((float) (vTickProgressBar.getMax() - vTickProgressBar.getMinCompat())) / 20.0f);
        if (round < 1) {
            round = 1;
        }
        if (i == 8192) {
            round = -round;
        }
        // The sum is not clamped here; the bound checks above make sure the move starts inside the
        // range.
        vTickProgressBar.setProgressAndTicks(vTickProgressBar.getProgress() + round, true, false);
        throw null;
    }
}
