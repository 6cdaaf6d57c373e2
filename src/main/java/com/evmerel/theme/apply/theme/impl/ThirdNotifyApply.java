/*
 * Finishes a third-party theme apply and broadcasts the result. It records the try-use time first.
 * For apply type 3 it also writes apply_theme_type to secure settings, backs up unlock info, ends
 * the install and updates the theme configuration. Then, for every apply type, it notifies
 * receivers of the resource apply, sends an event-14 resource change notification built from the
 * item chosen by DisassembleApplyUtils, and continues the chain.
 */
package com.evmerel.theme.apply.theme.impl;

import android.content.Context;
import android.provider.Settings;

import androidx.compose.material.ripple.n_2;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyParams;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.DisassembleApplyItem;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.DisassembleApplyUtils;
import com.evmerel.theme.utils.ResDelOrApplyReceiverManager;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ThemeUtils;

import app.builder.DownloadTaskWrapper;
import app.builder.ThemeNotificationBuilder;
import app.customcall.ResNotificationMgr;
import app.download2.ResNotificationSender;
import app.resmgr.ResMgrFactoryProvider;

import java.util.List;

public class ThirdNotifyApply implements Apply {

    private static final String TAG = "ThirdNotifyApply";

    private final List<DisassembleApplyItem> mDisassembleApplyItems;

    private final ThemeItem mThemeItem;

    private final boolean mEndTryUse;

    private ApplyParams mApplyParams = null;

    public ThirdNotifyApply(ThemeItem themeItem, boolean endTryUse, ApplyParams params) {
        mThemeItem = themeItem;
        mEndTryUse = endTryUse;
        mDisassembleApplyItems = params.getDisassembleApplyItems();
        mApplyParams = params;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        Context context = chain.context();
        int applyType = mApplyParams.getApplyType();

        // Set before the switch, so the try time is recorded for every apply type.
        ApplyThemeHelper.getInstance().setTryTime(ThemeApp.getInstance(), mThemeItem.getPackageId(), mThemeItem.getRight(), 1, mThemeItem);
        // Only apply type 3 has a case; other values skip straight to the notification steps
        // below.
        switch (applyType) {
            case 3:
                // When the category is 18, apply_theme_type is left unwritten, but the rest of the
                // type-3 work still runs.
                if (mThemeItem.getCategory() != 18) {           // category 18 keeps its apply_theme_type
                    if(mEndTryUse){
                        List<DisassembleApplyItem> disassembleApplyItems = mApplyParams.getDisassembleApplyItems();
                        // When ending a try-use, the value is 1 only if the list is non-null and
                        // contains the pair (110, 113), and 0 otherwise. For example, a null list
                        // writes 0.
                        if(!(disassembleApplyItems != null && DisassembleApplyItem.contains(disassembleApplyItems, 110, 113))){
                            Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
                        } else {
                            Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 1);
                        }
                    }else if (1 == mApplyParams.getApplyState()) {
                        // When not ending a try-use, apply state 1 writes 2 and any other state
                        // writes 0.
                        Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 2);
                    } else {
                        Settings.Secure.putInt(ThemeApp.getInstance().getContentResolver(), "apply_theme_type", 0);
                    }
                }

                // The last argument is true when the item's right value does not mark a try-use
                // resource.
                ApplyThemeHelper.backupUnlockInfo(context, false, false, !ThemeUtils.isTryuseRes(mThemeItem.getRight()));
                ThemeLog.d(TAG, "installDiyItemFontIfNeed , themeItem = " + mThemeItem.toSimpleString()
                        + " endTryUse = " + mEndTryUse);

                ApplyThemeHelper.getInstance().endInstallThemeOrDiy(ThemeApp.getInstance());// 应用结束时调用

                String themeId = mThemeItem.getPackageId();

                ApplyThemeHelper.getInstance().updateThemeConfigouration(themeId);
                ThemeUtils.setValueThirdIcon(mThemeItem);
                n_2.B(new StringBuilder("mEndTryUse :"), mEndTryUse, TAG);
                break;
        }

        ResDelOrApplyReceiverManager.notifyResApply(context);
        // The notified item may differ from mThemeItem, depending on the end-try flag and the
        // disassembled items.
        ThemeItem themeItem = DisassembleApplyUtils.getNotificationRealThemeItem(mEndTryUse, mThemeItem, mDisassembleApplyItems);

        // The manager is cast to ResNotificationSender below, so any other implementation from the
        // factory would throw ClassCastException.
        ResNotificationMgr resNotificationSender = ResMgrFactoryProvider.getInstance().getResMgrFactory().getResNotificationMgr();
        DownloadTaskWrapper notification = new ThemeNotificationBuilder()
                .setResChangeEvent(14, themeItem)
                .build();
        ((ResNotificationSender) resNotificationSender).sendNotification(notification);
        return chain.proceed();
    }
}
