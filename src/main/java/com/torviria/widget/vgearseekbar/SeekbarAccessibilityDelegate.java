/*
 * Provides accessibility for a BaseVigourSeekbar by reading and writing that seekbar's public
 * fields. Node info gives the SeekBar class, a role description and the scroll actions that the
 * current progress allows. Outgoing events are throttled unless the seekbar uses system
 * accessibility. Scroll actions move progress by about a twentieth of the range, clamped to the
 * bounds. The seekbar's toastTextBuilder serves as scratch space, so it holds the role text after
 * node info is built.
 */
package com.torviria.widget.vgearseekbar;

import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.SeekBar;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

import com.torviria.core.utils.VResUtils;

public final class SeekbarAccessibilityDelegate extends AccessibilityDelegateCompat {
    public final BaseVigourSeekbar seekbar;
    public SeekbarAccessibilityDelegate(BaseVigourSeekbar abstractSeekbarNewStyle){
        super();
        this.seekbar = abstractSeekbarNewStyle;
    }
    @Override
    public void onInitializeAccessibilityEvent(View host, AccessibilityEvent event) {
        super.onInitializeAccessibilityEvent(host, event);
        event.getEventType();
    }

    /**
     * Only an enabled seekbar gets the SeekBar class name, role text and scroll actions;
     * ACTION_SET_PROGRESS is added in every case.
     */
    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        if (seekbar.isEnabled()) {
            info.setClassName(SeekBar.class.getName());
            final int progress = seekbar.getProgressInternal();
            if (!seekbar.useSystemA11y) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                    // The share of the way from min to max, times 100, as text from String.valueOf
                    // on a double: progress 30 with min 0 and max 60 gives "50.0". It is set only
                    // on API 30 and up, where setStateDescription exists, and only when system
                    // accessibility is off.
                    String info4UTalkBack = String.valueOf(((double) (seekbar.getProgress() - seekbar.getMinCompat())) / ((double) (seekbar.getMax() - seekbar.getMinCompat())) * 100);
                    info.setStateDescription(info4UTalkBack);
                }
            }
            // The builder belongs to the seekbar and keeps text from earlier calls, so it is
            // cleared first; the role then reads as the optional component name, a comma, and the
            // localized string.
            seekbar.toastTextBuilder.setLength(0);
            if (!TextUtils.isEmpty(seekbar.broadcastComponentName)) {
                seekbar.toastTextBuilder.append(seekbar.broadcastComponentName).append(",");
            }
            seekbar.toastTextBuilder.append(VResUtils.getString(seekbar.contextBridge, R.string.torviria_seekbar_string_slide_thumb_rom13_5));
            info.setRoleDescription(seekbar.toastTextBuilder.toString());
            // Backward is offered above the minimum and forward below the maximum; the remove
            // calls cover the bounds, so at progress equal to max only backward remains.
            if (progress > seekbar.getMinCompat()) {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
            if (progress < seekbar.getMax()) {
                info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progress >= seekbar.getMax()) {
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_FORWARD);
            }
            if (progress <= seekbar.getMinCompat()) {
                info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SCROLL_BACKWARD);
            }
        }
        info.addAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_SET_PROGRESS);
    }

    /**
     * 向系统无障碍服务发送事件时为滑块报播问题做了处理, 即可保证在高频拖动时依然不会出现报播问题
     */
    @Override
    public void sendAccessibilityEventUnchecked(View host, AccessibilityEvent event) {
        // With system accessibility every event passes straight through and lastAccessibilityTime
        // is left unchanged.
        if (seekbar.useSystemA11y) {
            super.sendAccessibilityEventUnchecked(host, event);
            return;
        }
        final long currentTime = System.currentTimeMillis();
        final long eventTimeGap = currentTime - seekbar.lastAccessibilityTime;

        // An event whose action equals Integer.MAX_VALUE always passes without touching the timer.
        // Otherwise a content-changed event within accessibilityUpdateInterval of the last sent
        // one is dropped, and so is any event while postEnabledChange is set: with a 500 ms
        // interval and the last send at 1000, an update at 1300 is dropped and one at 1600 goes
        // out.
        if (event.getAction() == Integer.MAX_VALUE) {
            super.sendAccessibilityEventUnchecked(host, event);
            return;
        } else if (event.getEventType() == AccessibilityEvent.TYPE_WINDOW_CONTENT_CHANGED && eventTimeGap <= seekbar.accessibilityUpdateInterval
                || seekbar.postEnabledChange) {
            /* 最小播报间隔=500ms */
            return;
        }
        // The time moves only for events that are sent, so dropped events do not extend the quiet
        // window.
        seekbar.lastAccessibilityTime = currentTime;
        super.sendAccessibilityEventUnchecked(host, event);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle args) {
        // Actions that the base delegate handles end here; the checks below return false for
        // disabled, out-of-range, non-scroll and indeterminate cases.
        if (super.performAccessibilityAction(host, action, args)) {
            return true;
        }
        if (!seekbar.isEnabled()) {
            return false;
        }
        if ((seekbar.getProgressInternal() <= seekbar.getMinCompat()) && action == AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return false;
        }
        if ((seekbar.getProgressInternal() >= seekbar.getMax()) && action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD) {
            return false;
        }
        if (action != AccessibilityNodeInfo.ACTION_SCROLL_FORWARD && action != AccessibilityNodeInfo.ACTION_SCROLL_BACKWARD) {
            return false;
        }
        if (seekbar.isIndeterminate()) {
            return false;
        }
        if (!seekbar.isEnabled()) {
            return false;
        }
        // The step is a twentieth of the range, rounded, and at least 1: range 100 gives 5, range
        // 10 gives round(0.5) = 1, and range 5 gives 0, which is raised to 1.
        final int thumbRange = Math.max(1, Math.round((seekbar.getMax() - seekbar.getMinCompat()) / 20f));
        int newProgress = (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? thumbRange : -thumbRange) + seekbar.getProgressInternal();
        // With limitAccessibleProgress the result is first kept at or above minAccessibleProgress;
        // the lines below still clamp it to min and max, so progress 98 plus a step of 5 with max
        // 100 is applied as 100.
        if (seekbar.limitAccessibleProgress) {
            newProgress = Math.max(seekbar.minAccessibleProgress, seekbar.getProgressInternal() + (action == AccessibilityNodeInfo.ACTION_SCROLL_FORWARD ? thumbRange : -thumbRange));
        }
        // Start and stop tracking callbacks surround the change only when
        // useAllCallbackForAccessibility is set.
        if (seekbar.useAllCallbackForAccessibility) {
            seekbar.notifyStartTracking();
        }
        newProgress = newProgress <= seekbar.getMinCompat() ? seekbar.getMinCompat() : newProgress;
        seekbar.applyProgress(newProgress >= seekbar.getMax() ? seekbar.getMax() : newProgress, true, false);
        seekbar.announceProgress(false);
        if (seekbar.useAllCallbackForAccessibility) {
            seekbar.notifyStopTracking();
        }
        return true;
    }
}
