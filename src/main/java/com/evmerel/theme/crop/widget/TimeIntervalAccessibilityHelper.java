/*
 * Exposes the operator view to accessibility services as three virtual nodes: the start handle
 * (0), the selected range (1) and the end handle (2). Hit-testing and node bounds are both
 * delegated to the operator view, through getVirtualViewIdAt and getHitArea. Descriptions come
 * from string resources, and the range node reads out the current select duration. The handle
 * nodes gain a labelled long-click action, while the range node is stripped of click, long-click,
 * selection and checkable state. A click on the host itself is answered by sending a clicked
 * event.
 */
package com.evmerel.theme.crop.widget;

import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.customview.widget.ExploreByTouchHelper;

import com.evmerel.theme.crop.R;
import com.evmerel.theme.utils.ThemeLog;

import java.util.List;

public final class TimeIntervalAccessibilityHelper extends ExploreByTouchHelper {

    public final TimeIntervalOperatorView operatorView;

    public TimeIntervalAccessibilityHelper(TimeIntervalOperatorView thisRef) {
        super(thisRef);
        this.operatorView = thisRef;
    }

    @Override
    public final int getVirtualViewAt(float x, float y) {
        // ExploreByTouchHelper uses the returned id to route hover and touch exploration, so it
        // must match one of the ids listed below.
        return operatorView.getVirtualViewIdAt(x, y);
    }

    @Override
    public final void getVisibleVirtualViews(List<Integer> virtualViewIds) {
        // start handle, selected range, end handle
        virtualViewIds.add(0);
        virtualViewIds.add(1);
        virtualViewIds.add(2);
    }

    @Override
    public void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        super.onInitializeAccessibilityNodeInfo(host, info);
        // The host node advertises click so that performAccessibilityAction below can receive
        // ACTION_CLICK.
        info.addAction(AccessibilityNodeInfoCompat.ACTION_CLICK);
    }

    @Override
    public final boolean onPerformActionForVirtualView(int virtualViewId, int action, Bundle arguments) {
        // Reports success only for accessibility focus. Every other action on a virtual node is
        // reported as not handled.
        return action == AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS;
    }

    @Override
    public final void onPopulateNodeForVirtualView(int virtualViewId, @NonNull AccessibilityNodeInfoCompat node) {
        String text;

        switch (virtualViewId) {
            case 0:
                text = TimeIntervalOperatorView.getHostContext(operatorView).getString(R.string.talkback_crop_area_video_start_time);
                break;
            case 2:
                text = TimeIntervalOperatorView.getAttachedContext(operatorView).getString(R.string.talkback_crop_area_video_end_time);
                break;
            case 1:
                // The plural form is picked from the duration rounded up, while the unrounded
                // value is formatted. A duration of 2.3 selects the form for 3 but prints 2.3.
                float selectDuration = operatorView.getSelectDuration();
                text = TimeIntervalOperatorView.getOwnerContext(operatorView).getResources()
                        .getQuantityString(R.plurals.talkback_crop_area_video_time, (int) Math.ceil(selectDuration), selectDuration);
                break;
            default:
                // An unknown id gets an empty description but still receives bounds and
                // focusability below.
                text = "";
                break;
        }

        node.setContentDescription(text);

        RectF hitArea = operatorView.getHitArea(virtualViewId);
        // Float bounds are truncated by the int cast, so a left edge of 10.7 becomes 10.
        node.setBoundsInParent(new Rect((int) hitArea.left, (int) hitArea.top, (int) hitArea.right, (int) hitArea.bottom));

        node.setFocusable(true);
        node.setClassName(View.class.getName());
        // Only the two handles stay interactive. Id 1, and any id other than 0 or 2, is made
        // non-clickable and returns before the long-click action is added.
        if (!(virtualViewId == 0 || virtualViewId == 2)) {
            node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
            node.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_LONG_CLICK);
            node.setClickable(false);
            node.setLongClickable(false);
            node.setSelected(false);
            node.setCheckable(false);
            return;
        }
        // Id 0 gets the start tip and id 2 the end tip. The tip becomes the spoken label of the
        // long-click action.
        int textId = virtualViewId == 0 ? R.string.talkback_crop_area_video_start_time_tip : R.string.talkback_crop_area_video_end_time_tip;
        String s = TimeIntervalOperatorView.getViewContext(operatorView).getString(textId);
        AccessibilityNodeInfoCompat.AccessibilityActionCompat action = new AccessibilityNodeInfoCompat.AccessibilityActionCompat(AccessibilityNodeInfoCompat.ACTION_LONG_CLICK, s);
        node.addAction(action);
    }

    public void requestFocusForAccessibility(int virtualViewId) {
        // Sending the focused event asks the accessibility service to move its focus to that
        // virtual node.
        sendEventForVirtualView(virtualViewId, AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
    }

    @Override
    public boolean performAccessibilityAction(View host, int action, Bundle arguments) {
        if (action == AccessibilityNodeInfoCompat.ACTION_CLICK) {
            ThemeLog.d("TimeIntervalOperatorView", "performAccessibilityAction click");
            // The clicked event is sent using the host view's own accessibility id rather than one
            // of the virtual ids.
            sendEventForVirtualView(host.getAccessibilityViewId(), AccessibilityEvent.TYPE_VIEW_CLICKED);
            return true;
        }
        return super.performAccessibilityAction(host, action, arguments);
    }
}
