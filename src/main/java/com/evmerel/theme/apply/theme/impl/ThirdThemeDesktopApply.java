/*
 * Changes the desktop wallpaper as one chain step of a third-party theme apply, and registers the
 * item with ApplyThemeHelper as soon as the step is constructed.
 */
package com.evmerel.theme.apply.theme.impl;

import android.text.TextUtils;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.R;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public class ThirdThemeDesktopApply implements Apply {

    private final ThemeItem mThemeItem;
    private final boolean mEndTryUse;
    private final int mState;

    public ThirdThemeDesktopApply(ThemeItem themeItem, boolean endTryUse, int state) {
        mThemeItem = themeItem;
        mEndTryUse = endTryUse;
        mState = state;
        ApplyThemeHelper.getInstance().setThemeItem(themeItem);
    }

    @Override
    public Response apply(Interceptor.Chain chain) {

        // When wallpaper setting is disallowed, a toast is shown and the chain continues with no
        // wallpaper change.
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return chain.proceed();
        }

        // The second argument is true only for the default theme id, and the third is true only
        // when state is 1.
        ApplyThemeHelper.getInstance().changeDesktopWallpaper(ThemeApp.getInstance(), android.text.TextUtils.equals(mThemeItem.getPackageId(), ThemeConstants.THEME_DEFAULT_ID), 1 == mState, mEndTryUse);
        
        return chain.proceed();
    }
}
