/*
 * Restores a font when a trial ends. It looks up the font item under trial for type 4 by its
 * try-use id, and reports the apply status with both ids and this item's new-resource status. It
 * then passes the trial item and this item to the font restore helper and continues the chain.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import android.content.Context;

import com.evmerel.theme.DataGather.VivoDataReporter;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.tryuse.TryUseUtils;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.BackupAndRestoreHelper;

public class VipFontRestoreApply implements Apply {
    private static final String TAG = "FontApply";
    private ThemeItem mFontItem = null;
    private Context mContext = null;

    public VipFontRestoreApply(ThemeItem themeItem) {
        this.mFontItem = themeItem;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        // apply reads the try-use id and item through this context, so init must run first.
        mContext = chain.context();
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        String tryPkgId = TryUseUtils.getTryUseId(mContext, 4);
        ThemeItem tryFontItem = ThemeUtils.getThemeItem(mContext, tryPkgId, 4);

        VivoDataReporter.getInstance().reportApplyStatus(4, tryPkgId, mFontItem.getPackageId(), 1,
                VivoDataReporter.calculateNewResStatus(mFontItem), mFontItem.getName());

        BackupAndRestoreHelper.onHandleRestoreFont(mContext, tryFontItem, mFontItem);

        return chain.proceed();
    }

    @Override
    public void notifySuccess(Interceptor.Response response) {
        response.resApplyNotify = true;
        // Besides the general applied-resource flag, this asks for the font configuration to be
        // updated.
        response.needUpdateFontConfig = true;
    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }
}
