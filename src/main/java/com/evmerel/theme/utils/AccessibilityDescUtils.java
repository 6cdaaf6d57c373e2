/*
 * Builds an AccessibilityInfo from the given values and installs it on a view through a
 * TalkBackDelegate, which replaces any accessibility delegate the view already had. The three
 * setters differ in what they fill in: a free description with role and type, a type-2
 * ThemeItemSnapshot for recommend list entries, or a type-1 tap description. Each setter returns
 * at once for a null view and makes the view focusable.
 */
package com.evmerel.theme.utils;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;

public abstract class AccessibilityDescUtils {

    public static void setDefaultCustomDesc(View view, String contentDes, String bntRole, int type, String clickLabel) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        // Touch-mode focus is turned on only while TalkBack runs, because a view that is focusable
        // in touch mode takes focus on its first tap instead of clicking.
        if (AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
            view.setFocusableInTouchMode(true);
        }
        AccessibilityInfo accessibilityInfo = new AccessibilityInfo().setContentDescription(contentDes).setClassName(bntRole).setType(type).setClickLabel(clickLabel);
        ViewCompat.setAccessibilityDelegate(view, new TalkBackDelegate(accessibilityInfo));
    }

    /**
     * 推荐列表资源的自定义描述
     */
    public static void setRecommendListResCustomDesc(View view, ThemeItem item, String clickLabel) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        if (AccessibilityUtils2.isTalkBackOpened(ThemeApp.getInstance())) {
            view.setFocusableInTouchMode(true);
        }
        AccessibilityInfo accessibilityInfo = new AccessibilityInfo().setType(2).setThemeItem(new ThemeItemSnapshot(item)).setClickLabel(clickLabel);
        ViewCompat.setAccessibilityDelegate(view, new TalkBackDelegate(accessibilityInfo));
    }

    /**
     * setTap类别的AccessibilityInfo
     */
    public static void setTapCustomDesc(View view, String contentDes, String clickLabel) {
        if (view == null) {
            return;
        }
        view.setFocusable(true);
        // Unlike the other two setters, this one never makes the view focusable in touch mode,
        // even with TalkBack on.
        AccessibilityInfo accessibilityInfo = new AccessibilityInfo().setType(1).setContentDescription(contentDes).setClickLabel(clickLabel);
        ViewCompat.setAccessibilityDelegate(view, new TalkBackDelegate(accessibilityInfo));
    }
}
