/*
 * Sets the lock screen wallpaper of a third-party theme as one chain step, and then calls
 * enableMagazineIfNeed. If setting the wallpaper is disallowed, it shows a toast and passes on
 * without changing anything. The constructor already registers the item with the shared helper.
 */
package com.evmerel.theme.apply.theme.impl;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.apply.R;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeUtils;
import com.evmerel.theme.utils.ToastUtils;

public class ThirdThemeLockWallpaperApply implements Apply {

    private final ThemeItem mThemeItem;
    private final boolean mEndTryUse;
    private final int mState;

    public ThirdThemeLockWallpaperApply(ThemeItem themeItem, boolean endTryUse, int state) {
        this.mThemeItem = themeItem;
        this.mEndTryUse = endTryUse;
        this.mState = state;
        ApplyThemeHelper.getInstance().setThemeItem(mThemeItem);
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        if (ThemeUtils.isDisallowSetWallpaper()) {
            ToastUtils.showToast(ThemeApp.getInstance(), R.string.wallpaper_setting_forbidden);
            return chain.proceed();
        }
        // Only an mState of 1 is passed as true; any other state passes false.
        ApplyThemeHelper.getInstance().changeLockScreenWallpaper(ThemeApp.getInstance(), mThemeItem.getPackageId(), 1 == mState, mEndTryUse);
        ApplyThemeHelper.getInstance().enableMagazineIfNeed();
        return chain.proceed();
    }
}
