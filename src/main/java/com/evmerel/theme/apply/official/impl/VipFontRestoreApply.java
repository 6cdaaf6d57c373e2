/*
 * Restores the font when a paid-font trial ends, as one step in the interceptor chain. init stores
 * the chain context, which apply uses throughout. With no font item, apply reinstalls the built-in
 * fallback font and, on success, records it as the last normal theme; on failure it writes back
 * the font type it read beforehand. With a font item, it looks up the item being tried, reports
 * the switch, and has BackupAndRestoreHelper restore from that item to the given one.
 * notifySuccess also asks the response for a font configuration update.
 */
package com.evmerel.theme.apply.official.impl;

import android.content.Context;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.BackupAndRestoreHelper;
import com.evmerel.theme.utils.GlobalSettingsUtils;
import com.evmerel.theme.utils.ThemeUtils;
import com.vivo.wallet.pay.plugin.model.PluginUtils;

import vivo.restrictedusage.annotation.RestrictedUsage;

/**
 * 付费字体的restore 操作
 */
@RestrictedUsage(supportRegions = 1)
public class VipFontRestoreApply implements Apply {
    private static final String TAG = "FontApply";

    private Context mContext = null;
    /**
     * A null item selects the default-font path in apply.
     */
    private ThemeItem mFontItem = null;

    public VipFontRestoreApply(ThemeItem fontItem) {
        mFontItem = fontItem;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        mContext = chain.context();
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        if (mFontItem == null) {
            ResApplyManager.Result respResult = ResApplyManager.Result.FAILED;
            // The current font type is read before applying so it can be written back if the apply
            // fails; for a user id above 0 the overload with the extra 0 argument is used, and the
            // same split is kept when writing it back.
            long currentType = GlobalSettingsUtils.getCurFontType(mContext, (long) 0);
            if (ThemeConstants.CURRENT_USER_ID > 0) {
                currentType = GlobalSettingsUtils.getCurFontType(mContext, (long) 0, 0);
            }
            int result;
            // A local item describing the built-in fallback font, with package id "1" and type 4;
            // it supplies the path and name for the apply and the right recorded on success.
            ThemeItem sysFontItem = new ThemeItem();
            sysFontItem.setCategory(4);
            sysFontItem.setIsInnerRes(true);
            sysFontItem.setPackageId("1");
            sysFontItem.setSysFontResPath("/system/fonts/DroidSansFallbackBBK.ttf");
            sysFontItem.setRight("free");
            result = ApplyThemeHelper.applyFont(mContext, "1", 4, sysFontItem.getSysFontResPath(), true, sysFontItem.getName());
            PluginUtils.appendIntAndDebug("restore default font result:", result, TAG);
            // Result mapping: APPLY_SUCCESS gives SUCCESS and FILE_NOT_FOUND gives NO_FILE;
            // APPLY_FAILED and any other code leave FAILED, but only APPLY_FAILED restores the
            // saved font type.
            if (result == ApplyThemeHelper.APPLY_SUCCESS) {
                respResult = ResApplyManager.Result.SUCCESS;
            } else if (result == ApplyThemeHelper.APPLY_FAILED) {
                if (ThemeConstants.CURRENT_USER_ID > 0) {
                    GlobalSettingsUtils.putCurFontType(mContext, currentType, 0);
                } else {
                    GlobalSettingsUtils.putCurFontType(mContext, currentType);
                }
            } else if (result == ApplyThemeHelper.FILE_NOT_FOUND) {
                respResult = ResApplyManager.Result.NO_FILE;
            }
            if (respResult == ResApplyManager.Result.SUCCESS) {
                TryUseUtils.markLastNormalThemeInfo(mContext, "1", 4, sysFontItem.getRight(), sysFontItem);
            }
        } else {
            // The trial id under type 4 identifies the item being replaced; its ThemeItem is the
            // before side of the restore and mFontItem is the after side.
            String tryId = TryUseUtils.getTryUseId(mContext, 4);
            ThemeItem beforeThemeItem = ThemeUtils.getThemeItem(mContext, tryId, 4);
            ThemeItem afterThemeItem = mFontItem;
            VivoDataReporter.getInstance().reportApplyStatus(4, tryId, afterThemeItem.getPackageId(), 1, VivoDataReporter.calculateNewResStatus(afterThemeItem), afterThemeItem.getName());
            BackupAndRestoreHelper.onHandleRestoreFont(mContext, beforeThemeItem, afterThemeItem);
        }
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
        response.needUpdateFontConfig = true;
    }

    @Override
    public void backupData() {

    }
}
