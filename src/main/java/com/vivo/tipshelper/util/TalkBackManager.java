/*
 * Gives a view a spoken role and removes its click action by attaching a RoleDescriptionDelegate;
 * any exception is only logged.
 */
package com.vivo.tipshelper.util;

import android.view.View;

import androidx.core.view.ViewCompat;

import com.vivo.tipshelper.util.common.SLog;

/**
 * 语音描述工具类。
 *
 */
public abstract class TalkBackManager {

    public static void setRoleDescription(View view, String description) {
        try {
            ViewCompat.setAccessibilityDelegate(view, new RoleDescriptionDelegate(description));
        } catch (Exception e) {
            SLog.e("TalkBackManager", "e = " + e);
        }
    }
}
