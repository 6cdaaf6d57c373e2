/*
 * Applies a theme item's unlock style: it records the item's resource id as its lock id, installs
 * it through ApplyThemeHelper with all three flags false, then continues the chain.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.utils.ThemeLog;

public class UnlockStyleApply implements Apply {
    private static final String TAG = "UnlockStyleApply";
    private final ThemeItem themeItem;

    public UnlockStyleApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        if (themeItem.getIsInnerRes()) {
            ThemeLog.i(TAG, "inner Unlock apply");
        } else {
            // Items that are not inner resources are only logged as unsupported; the lock id
            // update and installation below still run for them.
            ThemeLog.e(TAG, "online Unlock apply, is not support!");
        }

        // Must precede installation so that the installed item carries its own resource id as the
        // lock id.
        themeItem.setLockId(themeItem.getResId());
        ApplyThemeHelper.getInstance().installUnlockThemeItem(chain.context(), themeItem, false, false, false);

        ThemeLog.i(TAG,  "Unlock apply success");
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
