/*
 * Handles the two toolbar menu items on the local page. Each click is reported first. Item 1 opens
 * the message box, or asks for agreement or online consent first. Item 2 opens the theme settings
 * screen with pageType 101. Every menu item, including unknown ids, counts as handled because the
 * method always returns true.
 */
package com.evmerel.theme.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.MenuItem;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.mine.settings.ThemeSettings;
import com.evmerel.theme.utils.SharedPrefUtils;

import app.msg2.MsgManager;

/**
 * 本地页面Fragment的菜单项点击监听类
 */
public final class LocalMenuItemClickListener implements androidx.appcompat.widget.VToolbarInternal.OnMenuItemClickListener {
    public final LocalFragment fragment;

    public LocalMenuItemClickListener(LocalFragment local) {
        fragment = local;
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        if (menuItem.getItemId() == 1) {
            // 上报消息盒子按钮点击上报
            VivoDataReporter.getInstance().reportClick("007|007|01|064", 2, null, null, false);

            // In basic service mode, the user agreement dialog is requested and 201 is stored in
            // pendingAgreementAction, so the fragment knows which step to resume once the
            // agreement is settled.
            if (SharedPrefUtils.isBasicServiceType()) {
                fragment.dialogHelper.requestUserAgreementDialog(fragment.agreementHelper);
                fragment.pendingAgreementAction = 201;
            } else if (SharedPrefUtils.getOnlineSwitchState()) {
                // Opens the message box right away only when online content is already switched
                // on.
                MsgManager.gotoMsgBoxActivity(fragment.context, 1);
            } else {
                // 101 is stored before the online content dialog appears, so the fragment can tell
                // which action the dialog answer belongs to.
                fragment.pendingDialogAction = 101;
                fragment.dialogHelper.showOnlineContentDialog();
            }
        } else if (menuItem.getItemId() == 2) {
            // 上报设置按钮点击上报
            VivoDataReporter.getInstance().reportClick("007|011|01|064", 2, null, null, false);

            // The fragment's context is used, and it must be an Activity because the cast below
            // would fail for any other Context.
            Context context = fragment.context;
            if (context != null) {
                Intent intent = new Intent(context, ThemeSettings.class);
                intent.putExtra("pageType", 101);
                ((Activity) context).startActivity(intent);
            }
        }

        // Returning true marks the click as consumed, even for ids other than 1 and 2.
        return true;
    }
}
