/*
 * Supplies accessibility behaviour for several widgets through one delegate whose kind picks the
 * branch: kind 0 serves a feedback menu row, kind 1 a flow layout, kind 2 an icon tab layout and
 * kind 3 an underlined text view. target and data carry the per-kind objects and are cast on use,
 * so a delegate built with the wrong pair for its kind throws ClassCastException. Only kind 3
 * changes node info, action handling and event sending together. Each method passes any kind
 * without its own case straight to the platform default.
 */
package app.feedbackmenu;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;

import com.torviria.core.utils.VCollectionUtils;
import com.torviria.core.utils.VLogUtils;
import com.torviria.core.utils.VResUtils;
import com.torviria.widget.feedbackmenu.R;
import com.torviria.widget.feedbackmenu.VFeedbackMenuFlowLayout;
import com.torviria.widget.tabs.VTabLayout;
import com.torviria.widget.tabs.VTabLayoutWithIcon;
import com.torviria.widget.tabs.internal.VTabLayoutInternal;
import com.torviria.widget.timepicker.VUnderlineTextView;

import java.util.Collection;

import app.format.TextHelper;
import app.tabs.anim.TabViewFocusRunnable;

public final class FeedbackAccessibilityDelegate extends View.AccessibilityDelegate {
    /**
     * Per-kind extra: the menu item for kind 0, the tab layout for kind 2 and a Context for kind
     * 3.
     */
    public final Object data;
    /**
     * Owner object read by each kind: the adapter for 0, the flow layout for 1, the icon tab
     * layout for 2 and the underline text view for 3.
     */
    public final Object target;
    /**
     * Set once in the constructor, so an instance keeps one behaviour for its whole life.
     */
    public final int kind;

    public FeedbackAccessibilityDelegate(int kind, Object target, Object data) {
        this.kind = kind;
        this.target = target;
        this.data = data;
    }

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, AccessibilityNodeInfo info) {
        switch (kind) {
            case 0: {
                // The default fill runs first, so the actions added or removed below adjust the
                // standard node instead of being overwritten by it.
                super.onInitializeAccessibilityNodeInfo(view, info);
                FeedbackMenuAdapter adapter = (FeedbackMenuAdapter) this.target;
                MenuItem2 item = (MenuItem2) this.data;
                try {
                    item.getClass();
                    if (VCollectionUtils.isEmpty((Collection) null)) {
                        // Reusing the ACTION_CLICK id relabels the click action with the menu's
                        // string. The row is then marked as not a heading.
                        info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                                AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                                VResUtils.getString(adapter.context,
                                        R.string.torviria_vfeedback_menu_selected_rom16_0)));
                        info.setHeading(false);
                    } else {
                        // In the other branch the row offers no click and is announced as a
                        // heading.
                        info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                        info.setHeading(true);
                    }
                } catch (Exception e) {
                    VLogUtils.e("VFeedbackAdapter", "onInitializeAccessibilityNodeInfo error");
                }
                break;
            }

            case 1: {
                super.onInitializeAccessibilityNodeInfo(view, info);
                VFeedbackMenuFlowLayout layout = (VFeedbackMenuFlowLayout) this.target;
                try {
                    // The label string is loaded through the flow layout's context.
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(
                            AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK.getId(),
                            VResUtils.getString(layout.context,
                                    R.string.torviria_vfeedback_menu_selected_rom16_0)));
                    TextHelper.assertNull(this.data);
                    throw null;
                } catch (Exception e) {
                    VLogUtils.e("MusicTagAutoChangeLineLayout", "onInitializeAccessibilityNodeInfo error");
                }
                break;
            }

            default: {
                // Kinds without a case here, including 2, get only the platform's standard node
                // info.
                super.onInitializeAccessibilityNodeInfo(view, info);
                break;
            }

            // When the underline shows (the selected tab), the node reads as selected and cannot be clicked. Otherwise a
            // click action labelled "select" is added. Action id 16 is ACTION_CLICK.
            case 3: {
                super.onInitializeAccessibilityNodeInfo(view, info);
                VUnderlineTextView wrapper = (VUnderlineTextView) this.target;
                if (wrapper.underlineVisible) {
                    if (Build.VERSION.SDK_INT >= 30) {
                        // setStateDescription exists only from API 30. Older devices skip the
                        // spoken selected state but still lose the click action.
                        info.setStateDescription(wrapper.context.getResources()
                                .getString(com.torviria.widget.timepicker.R.string.torviria_timepicker_selected));
                    }
                    info.setClickable(false);
                    info.removeAction(AccessibilityNodeInfo.AccessibilityAction.ACTION_CLICK);
                } else {
                    // data must be a Context for kind 3, since the label is read through it.
                    info.addAction(new AccessibilityNodeInfo.AccessibilityAction(16,
                            VResUtils.getString((Context) this.data,
                                    com.torviria.widget.timepicker.R.string.torviria_vtimepicker_select)));
                }
                break;
            }
        }
    }

    @Override
    public final boolean onRequestSendAccessibilityEvent(ViewGroup parent, View view, AccessibilityEvent event) {
        switch (kind) {
            case 2: {
                boolean result = super.onRequestSendAccessibilityEvent(parent, view, event);
                // 32768 is TYPE_VIEW_ACCESSIBILITY_FOCUSED. Every other event type returns the
                // default result with no side effects.
                if (32768 == event.getEventType()) {
                    VTabLayoutWithIcon iconLayout = (VTabLayoutWithIcon) this.target;
                    // lastUpdateTime is an elapsedRealtime stamp and is cleared on every focus
                    // event, so one stamp triggers at most once. For example, a stamp at 1000 and
                    // focus at 1012 give a 12 ms gap, which is under 20, so focus jumps to the last
                    // tab. If it is already 0, the gap equals uptime and nothing happens.
                    long elapsed = SystemClock.elapsedRealtime() - iconLayout.lastUpdateTime;
                    iconLayout.lastUpdateTime = 0L;
                    if (elapsed < 20L) {
                        VTabLayout tabLayout = (VTabLayout) this.data;
                        // With no tabs lastIndex is -1, and the jump is skipped.
                        int lastIndex = tabLayout.getTabCount() - 1;
                        if (lastIndex >= 0) {
                            com.torviria.widget.tabs.internal.VTabLayoutInternal.Tab tab = tabLayout.getTabAt(lastIndex);
                            VTabLayoutInternal.TabView tabView = tab != null ? tab.tabView : null;
                            if (tabView != null) {
                                // The strip is scrolled to the offset computed for the last tab.
                                // The focus runnable is posted on that tab's view 10 ms later
                                // instead of running inline.
                                tabLayout.scrollTo(
                                        tabLayout.calculateScrollOffset(lastIndex, 0.0f), 0);
                                tabView.postDelayed(new TabViewFocusRunnable(tabView), 10L);
                                VLogUtils.d("vtablayout_6.1.0.2", "requestEndFocus()");
                            }
                        }
                    }
                    if (VLogUtils.sIsDebugOn) {
                        VLogUtils.i("VTabLayoutWithIcon", "onRequestSendAccessibilityEvent(), time gap:" + elapsed);
                    }
                }
                // The default handler's value is returned unchanged, so this case only adds side
                // effects and never blocks the event.
                return result;
            }

            default: {
                return super.onRequestSendAccessibilityEvent(parent, view, event);
            }
        }
    }

    @Override
    public final boolean performAccessibilityAction(View view, int action, Bundle args) {
        switch (kind) {
            case 3: {
                // A click marks the view selected and any other action clears it. The default
                // handler still runs afterwards and supplies the return value.
                if (action == 16) {
                    view.setSelected(true);
                } else {
                    view.setSelected(false);
                }
                return super.performAccessibilityAction(view, action, args);
            }

            default: {
                return super.performAccessibilityAction(view, action, args);
            }
        }
    }

    @Override
    public final void sendAccessibilityEvent(View view, int eventType) {
        switch (kind) {
            case 3: {
                // 4 is TYPE_VIEW_SELECTED. It is dropped for this kind so selection changes send
                // no selected event, while all other event types go out.
                if (eventType != 4) {
                    super.sendAccessibilityEvent(view, eventType);
                }
                break;
            }

            default: {
                super.sendAccessibilityEvent(view, eventType);
                break;
            }
        }
    }
}
