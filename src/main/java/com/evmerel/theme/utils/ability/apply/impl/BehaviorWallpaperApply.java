/*
 * Applies the theme item's behavior wallpaper as one step of an interceptor chain. apply looks up
 * the wallpaper service, stores its outcome in result and passes control on. notifySuccess later
 * reads that stored outcome to decide whether to flag a resource-apply notification. Backup,
 * rollback and init do nothing here.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;

/**
 * 应用主题包中的行为壁纸
 */
public class BehaviorWallpaperApply implements Apply {

    private static final String TAG = "BehaviorWallpaperApply";

    private final ThemeItem themeItem;
    /**
     * Set only by apply, so notifySuccess depends on apply having run first; before that it is
     * null and no notification is flagged.
     */
    private ResApplyManager.Result result;

    public BehaviorWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        com.evmerel.theme.service.BehaviorWallpaperService wallpaperService = router.ServiceLocator.getService(com.evmerel.theme.service.BehaviorWallpaperService.class);
        // A missing service counts as FAILED rather than throwing, so result is non-null for the
        // log line and the chain still proceeds.
        result = wallpaperService != null ? wallpaperService.setBehaviorWallpaperFromOfficial(ThemeApp.getInstance(), themeItem) : ResApplyManager.Result.FAILED;
        ThemeLog.i(TAG,"behavior wallpaper apply " + result.name());
        return chain.proceed();
    }

    @Override
    public void notifySuccess(Interceptor.Response response) {
        if (result == ResApplyManager.Result.SUCCESS) {
            response.resApplyNotify = true;
        }
    }

    @Override
    public void backupData() {

    }

    @Override
    public void rollback() {

    }

    @Override
    public void init(Interceptor.Chain chain) {

    }

}
