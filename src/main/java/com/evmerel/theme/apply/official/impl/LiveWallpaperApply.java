/*
 * Applies a live wallpaper as one step of an interceptor chain. init must run first so apply has
 * the chain's context. For a default item, when the OS check asks for it, apply has the service
 * set the system default live wallpaper using the from value. Otherwise it applies the item with
 * apply type 3 and the ModeCube source.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.theme.wallpaper.utils.PaperUtils;
import android.content.Context;

import com.evmerel.theme.apply.official.Apply;
import com.evmerel.theme.apply.official.Interceptor;
import com.evmerel.theme.common.ThemeConstants;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.individualize.service.LiveWallpaperService;
import com.evmerel.theme.utils.ability.apply.Response;
import com.evmerel.theme.utils.ThemeLog;


import router.ServiceLocator;

import app.init.LiveWallpaperHelper;

public class LiveWallpaperApply implements Apply {

    private static final String TAG = "LiveWallpaperApply";
    private final ThemeItem themeItem;
    /**
     * Null until init runs. apply passes it to the helper and the service unchanged.
     */
    private Context context;
    /**
     * Stays 0 unless setFrom is called before apply. Only the default branch reads it.
     */
    private int from;

    public LiveWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }


    @Override
    public Response apply(Interceptor.Chain chain) {
        if (themeItem.isDefault() && wallpaper2.WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()) {
                LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
                // A missing service skips the call, but the line after it still logs.
                if (liveWallpaperService != null) {
                    liveWallpaperService.setSystemDefLiveWallpaperIfNeed(context, from);
                }
                ThemeLog.info(TAG, "default live wallpaper apply success from" + from);
        } else {
            // Items that are not inner resources get their path from the database by package id,
            // and notifications are turned off, before the service applies them.
            if (!themeItem.getIsInnerRes()) {
                String path = LiveWallpaperHelper.getPathNameFromDb(context, themeItem.getPackageId());
                themeItem.setPath(path);
                themeItem.setNoNotify(true);
            }
            LiveWallpaperService liveWallpaperService = ServiceLocator.getService(LiveWallpaperService.class);
            if (liveWallpaperService != null) {
                ThemeLog.info(TAG, "live wallpaper apply result" + liveWallpaperService.startApplyWallpaperWithApplyType(context, themeItem, 3, ThemeConstants.LIVEWALLPAPER_APPLYFROM.ModeCube));
            }
        }
        // Both branches always continue the chain, whatever the service lookup returned.
        return chain.proceed();
    }

    @Override
    public void backupData() {

    }

    @Override
    public void init(Interceptor.Chain chain) {
        context = chain.context();
    }

    @Override
    public void notifySuccess(Response response) {
        // Sets the flag that asks for a resource-applied notification.
        response.resApplyNotify = true;

    }

    @Override
    public void rollback() {

    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }
}
