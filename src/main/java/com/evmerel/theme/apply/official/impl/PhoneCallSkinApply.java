/*
 * Applies an in-call UI skin by asking the resource platform provider, through
 * ContentResolver.call with the method "query_res_item" and this item's resource id, for a
 * resource path. It hands that path to PhoneCallApplyManager.applyInCallUi and then lets the rest
 * of the chain run.
 */
package com.evmerel.theme.apply.official.impl;

import android.os.Bundle;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.apply.other.PhoneCallApplyManager;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;

import app.resdb.IxtaVoConstants;

/**
 * 通话皮肤应用
 */
public class PhoneCallSkinApply implements Apply {
    private static final String TAG = "PhoneCallSkinApply";
    private final ThemeItem themeItem;

    public PhoneCallSkinApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        // The reply Bundle carries the resolved path under the key "query_res_item_result"; the
        // fourth argument passes no extras.
        Bundle query = ThemeApp.getInstance()
                .getContentResolver()
                .call(IxtaVoConstants.RES_PLATFORM_URI,
                        "query_res_item", themeItem.getResId(), null);
        String incallUiPlatformResPath = query.getString("query_res_item_result");
        PhoneCallApplyManager.applyInCallUi(incallUiPlatformResPath);
        ThemeLog.i(TAG,"phone call copy success");
        // The skin is applied before proceeding, so this step's work is done before any later step
        // in the chain starts.
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Response response) {
        response.resApplyNotify = true;
    }
}
