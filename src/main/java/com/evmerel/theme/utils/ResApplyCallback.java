/*
 * Runs when a resource-apply stream emits its result flags. If the last flag is true it resets the
 * manager's handler and sends message 1005. It then backs up unlock info, ends the theme install,
 * applies third-party icons and the theme configuration for the package, and posts a
 * ResChangedEventMessage of type 14.
 */
package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import app.assets.LogHelper;

import java.util.ArrayList;

public class ResApplyCallback implements io.reactivex.functions.Consumer<ArrayList<Boolean>> {

    public final ResApplyManager manager;

    public ResApplyCallback(ResApplyManager resApplyManager) {
        this.manager = resApplyManager;
    }

    @Override
    public void accept(ArrayList<Boolean> aBoolean) throws Exception {
        // Only the last element counts; a null or empty list skips the handler step.
        if (aBoolean != null && aBoolean.size() > 0 && aBoolean.get(aBoolean.size() - 1)) {
            if (manager.mHandler != null) {
                // Pending callbacks and messages are cleared first, so 1005 is the only one left
                // queued.
                manager.mHandler.removeCallbacksAndMessages(null);
                manager.mHandler.sendEmptyMessage(1005);
            }
        }
        // The last argument is true when the item's right is not a trial-use right.
        ApplyThemeHelper.backupUnlockInfo(manager.mContext,false,false,
                !ThemeUtils.isTryuseRes(manager.mThemeItem.getRight()));

        manager.themeHelper.endInstallThemeOrDiy(ThemeApp.getInstance(), manager.mThemeItem.getPackageId(), manager.mThemeItem.getRight(), 1, manager.mThemeItem);
        String themePackageid = manager.mThemeItem.getPackageId();

        // 应用第三方图标
        ThemeUtils.setValueThirdIcon(manager.mThemeItem);
        ApplyThemeHelper.getInstance().updateThemeConfigouration(themePackageid);
        ThemeUtils.setValueThirdIcon(manager.mThemeItem);
        LogHelper.logBoolean(new StringBuilder().append("mEndTryUse :"), manager.mEndTryUse, "ResApplyManager");
        // The apply notification is sent only when the manager flags trial use as ended.
        if (manager.mEndTryUse) {
            ResApplyNotifier.notifyResApply(manager.mContext);
        }
        ResChangedEventMessage eventMsg = new ResChangedEventMessage(14, manager.mThemeItem);
        de.c.b().g(eventMsg);
    }
}
