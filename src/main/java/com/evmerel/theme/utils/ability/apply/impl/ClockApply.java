/*
 * Applies a clock face. It first reports the apply event with the previously used clock id. It
 * then either selects a built-in clock style by numeric id or, for a local resource, has the
 * chain's ResApplyManager replace the old clock files with the new ones. Both paths proceed the
 * chain, and notifySuccess always flags the notification.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.vivo.nightpearl.utils.ClockFeatureActions;

/**
 * 表盘应用设置
 */
public class ClockApply implements Apply {

    private static final String TAG = "ClockApply";
    private final ThemeItem themeItem;

    public ClockApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        //上报应用事件
        String mOldId = ThemeUtils.getCurrentUseId(7);
        // The same category code 7 used to read the current id is passed here, so the old and new
        // ids reported belong to one category.
        VivoDataReporter.getInstance().reportApplyStatus(7,
                mOldId,themeItem.getPackageId(),1,
                VivoDataReporter.calculateNewResStatus(themeItem),themeItem.isRelateRes());


        //内置表盘
        if (themeItem.getIsInnerRes()) {
            String clockId = themeItem.getPackageId();
            boolean isSetColor = themeItem.isSetColor();
            try {
                // Built-in clocks carry their style number as the package id; an id that is not a
                // decimal integer throws NumberFormatException, and the catch falls back to style
                // 1 with color setting off.
                ClockFeatureActions.setClockStyle(Integer.parseInt(clockId), 0, isSetColor);
            } catch (NumberFormatException e) {
                ClockFeatureActions.setClockStyle(1, 0, false);
                ThemeLog.v("PrefsUtils", "setClockStyle error," + clockId + ".");
            }
            //记录上一套正常的主题
            TryUseUtils.markLastNormalThemeInfo(ThemeApp.getInstance(), themeItem.getPackageId(), 7, themeItem.getRight(),themeItem);
            //本地表盘
        } else {
            // Order matters: setInitData gives the manager the item the later calls act on, and
            // the previous clock files are removed before the new ones are copied and installation
            // is ended without a notification.
            final ResApplyManager resApplyManager = chain.resApplyManager();
            resApplyManager.setInitData(themeItem);
            resApplyManager.removeLastResFiles();
            resApplyManager.copyClockResFiles();
            resApplyManager.endInstallClockNoNotify(false);
        }

        ThemeLog.i(TAG,"clock apply success");
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Interceptor.Response response) {
        response.resApplyNotify = true;
    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }

}
