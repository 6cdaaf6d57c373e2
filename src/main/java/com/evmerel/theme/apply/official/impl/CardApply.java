/*
 * Apply step that sets a card's lock style through CardApplyManager, then hands off to the next
 * step in the chain. notifySuccess marks the response so the resource apply is announced.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.other.CardApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import java.io.File;

import app.resdb.IxtaVoConstants;

public class CardApply implements Apply {

    private final ThemeItem themeItem;

    private static final String TAG = "CardApply";

    public CardApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        ThemeLog.d(TAG, "CardApply themeItem.getResId(): " + themeItem.getResId());
        // The style path is the data root, then the category, a separator and the item name; the
        // resId is passed alongside it.
        CardApplyManager.applyEditThemeLockStyle(IxtaVoConstants.DATA_NOVOLAND_PATH + themeItem.getCategory() + File.separator + themeItem.getName(), themeItem.getResId());

        ThemeLog.i(TAG, "card apply success");
        // Proceeds whatever CardApplyManager did, since no result is checked here.
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
    }

}
