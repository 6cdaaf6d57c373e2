/*
 * Accessibility delegate that reports a view with a custom role and without clickable, checkable
 * or click-action information. TalkBackManager attaches it to views.
 */
package com.vivo.tipshelper.util;

import android.text.TextUtils;
import android.view.View;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;

/**
 * 修改角色的代理类
 *
 */
public final class RoleDescriptionDelegate extends AccessibilityDelegateCompat {
    public final boolean removeClickAction;
    public final String roleDescription;

    public RoleDescriptionDelegate(String roleDescription) {
        super();
        // Fixed to true here, so every instance removes the click action.
        this.removeClickAction = true;
        this.roleDescription = roleDescription;
    }

    // 去除点击属性，并设置角色描述
    @Override
    public final void onInitializeAccessibilityNodeInfo(View host, AccessibilityNodeInfoCompat info) {
        // The superclass fills in the defaults first; the lines below then override them.
        super.onInitializeAccessibilityNodeInfo(host, info);
        info.setClickable(false);
        info.setCheckable(false);
        if (this.removeClickAction) {
            info.removeAction(AccessibilityNodeInfoCompat.AccessibilityActionCompat.ACTION_CLICK);
        }
        String localRoleDescription = this.roleDescription;
        if (!TextUtils.isEmpty(localRoleDescription)) {
            // The role text is passed as a node extra under this key; a null or empty description
            // leaves the extras untouched.
            info.getExtras().putCharSequence("AccessibilityNodeInfo.roleDescription", localRoleDescription);
        }

    }
}
