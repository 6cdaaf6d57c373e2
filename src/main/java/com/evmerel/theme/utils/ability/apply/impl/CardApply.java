/*
 * Applies a card resource by building its on-device directory from the item's category and name.
 * It hands that directory and the resource id to CardApplyManager, then continues the chain, and
 * notifySuccess always flags the notification.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import com.evmerel.theme.common.ThemeItem;
import app.resdb.IxtaVoConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;

import java.io.File;

public class CardApply implements Apply {

    private static final String TAG = "CardApply";
    private final ThemeItem themeItem;

    public CardApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        ThemeLog.d(TAG, "CardApply themeItem.getResId(): " + themeItem.getResId());
        // The path is DATA_NOVOLAND_PATH, then category, a separator, then name; no separator is
        // added between the constant and the category, so the constant must end with one.
        String innerCardPath = IxtaVoConstants.DATA_NOVOLAND_PATH + themeItem.getCategory() + File.separator + themeItem.getName();
        com.evmerel.theme.apply.other.CardApplyManager.applyEditThemeLockStyle(innerCardPath, themeItem.getResId());
        ThemeLog.i(TAG,"card apply success");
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
