package com.evmerel.theme.utils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.eventbus.ResChangedEventMessage;
import app.assets.LogHelper;

import java.util.ArrayList;

public class ResApplyCallback implements wb.g_2<ArrayList<Boolean>> {

    public final ResApplyManager manager;

    public ResApplyCallback(ResApplyManager resApplyManager) {
        this.manager = resApplyManager;
    }

    @Override
    public void accept(ArrayList<Boolean> aBoolean) throws Exception {
        // Only a non-empty list whose last element is true clears pending handler messages and
        // sends 1005. The remaining steps run in every case.
        if (aBoolean != null && aBoolean.size() > 0 && aBoolean.get(aBoolean.size() - 1)) {
            if (manager.handler != null) {
                manager.handler.removeCallbacksAndMessages(null);
                manager.handler.sendEmptyMessage(1005);
            }
        }
        // The last flag is true unless the item's right marks a try-use resource. Requires
        // manager.themeItem to be non-null.
        ApplyThemeHelper.backupUnlockInfo(manager.context,false,false,
                !ThemeUtils.isTryuseRes(manager.themeItem.getRight()));

        manager.applyThemeHelper.endInstallThemeOrDiy(ThemeApp.getInstance(), manager.themeItem.getPackageId(), manager.themeItem.getRight(), 1, manager.themeItem);
        String themePackageid = manager.themeItem.getPackageId();

        // 应用第三方图标
        ThemeUtils.setValueThirdIcon(manager.themeItem);
        ApplyThemeHelper.getInstance().updateThemeConfigouration(themePackageid);
        ThemeUtils.setValueThirdIcon(manager.themeItem);
        LogHelper.logBoolean(new StringBuilder().append("mEndTryUse :"), manager.endTryUse, "ResApplyManager");
        if (manager.endTryUse) {
            ResApplyNotifier.notifyResApply(manager.context);
        }
        ResChangedEventMessage eventMsg = new ResChangedEventMessage(14, manager.themeItem);
        // Posted only after every apply step above has run.
        de.c.b().g(eventMsg);
    }
}
