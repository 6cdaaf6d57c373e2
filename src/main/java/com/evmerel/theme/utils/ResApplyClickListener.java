/*
 * Dialog click handler that, for any button, passes a ResChangedEventMessage with code 17 and the
 * manager's current mThemeItem to de.c.b().g. It does nothing while mThemeItem is null.
 */
package com.evmerel.theme.utils;

import android.content.DialogInterface;

import com.evmerel.theme.eventbus.ResChangedEventMessage;

/** 对话框点击后发送资源变更事件 */
public class ResApplyClickListener implements DialogInterface.OnClickListener {
    public final ResApplyManager applyManager;

    public ResApplyClickListener(ResApplyManager applyManager) {
        this.applyManager = applyManager;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (applyManager.mThemeItem != null) {
            de.c.b().g(new ResChangedEventMessage(17, applyManager.mThemeItem));
        }
    }

}
