/*
 * Applies an official behavior wallpaper as one link of an apply interceptor chain. apply fetches
 * the wallpaper service, stores its result in a field, logs it and always hands control on.
 * notifySuccess later reads that stored result, so apply must run first.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.apply.Response;
import com.evmerel.theme.apply.design.Apply;
import com.evmerel.theme.apply.design.Interceptor;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.service.BehaviorWallpaperService;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.apply.ResApplyManager;

import router.ServiceLocator;

public class BehaviorWallpaperApply implements Apply {

    private static final String TAG = "BehaviorWallpaperApply";
    private final ThemeItem themeItem;
    /**
     * Stays null when the service lookup fails, so notifySuccess then leaves the response
     * untouched.
     */
    private ResApplyManager.Result result;

    public BehaviorWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    @Override
    public Response apply(Interceptor.Chain chain) {
        BehaviorWallpaperService wallpaperService = ServiceLocator.getService(BehaviorWallpaperService.class);
        if (wallpaperService != null) {
            result = wallpaperService.setBehaviorWallpaperFromOfficial(ThemeApp.getInstance().getApplicationContext(), themeItem);
        }
        ThemeLog.i(TAG, "behavior wallpaper apply " + (result != null ? result.name() : null));
        // The chain continues whether the wallpaper was set or not.
        return chain.proceed();
    }

    @Override
    public void init(Interceptor.Chain chain) {

    }

    @Override
    public void notifySuccess(Response response) {
        // Only SUCCESS raises the notify flag; a null or any other result leaves the response as
        // it was.
        if (result == ResApplyManager.Result.SUCCESS) {
            response.resApplyNotify = true;
        }
    }
}
