/*
 * Applies an in-call skin. It calls the resource platform content provider with query_res_item,
 * keyed by the resource id, to get the skin's path. It then passes that path to
 * PhoneCallApplyManager and proceeds the chain, and notifySuccess always flags the notification.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import app.resdb.IxtaVoConstants;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;

/**
 * 通话皮肤皮肤设置
 */
public class PhoneCallSkinApply implements Apply {

    private static final String TAG = "PhoneCallSkinApply";
    private final ThemeItem themeItem;

    public PhoneCallSkinApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        // ContentResolver.call is synchronous, so apply waits for the provider's answer; the skin
        // path is read from the returned Bundle under query_res_item_result.
        String callskinPath = ThemeApp.getInstance().getContentResolver().call(IxtaVoConstants.RES_PLATFORM_URI, "query_res_item", themeItem.getResId(), null).getString("query_res_item_result");
        final ResApplyManager resApplyManager = chain.resApplyManager();
        com.evmerel.theme.apply.other.PhoneCallApplyManager.applyInCallUi(callskinPath);
        ThemeLog.i(TAG,"phone call copy success");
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
