/*
 * Applies a live wallpaper. For a default item that needs the system default, it delegates to
 * ApplyThemeHelper with the caller-set from value and proceeds. Otherwise it prepares the chain's
 * ResApplyManager with the item and resolves the path of non-built-in items from the database. It
 * then asks the manager to set the live wallpaper, saving the background only on success. Both
 * outcomes proceed the chain, and notifySuccess flags the notification even after a failure.
 */
package com.evmerel.theme.utils.ability.apply.impl;

import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.livewallpaper.LiveWallpaperUtils;
import com.evmerel.theme.apply.ResApplyManager;
import com.evmerel.theme.apply.ApplyThemeHelper;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.utils.ability.apply.Apply;
import com.evmerel.theme.utils.ability.apply.Interceptor;
import com.evmerel.theme.wallpaper.utils.PaperUtils;

/**
 * 应用动态壁纸
 */
public class LiveWallpaperApply implements Apply {

    private static final String TAG = "LiveWallpaperApply";
    private final ThemeItem themeItem;
    private Context context;
    /**
     * Zero unless setFrom is called before apply; only the default-wallpaper branch reads it.
     */
    private int from;

    public LiveWallpaperApply(ThemeItem themeItem) {
        this.themeItem = themeItem;
    }

    public int getFrom() {
        return from;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    @Override
    public void init(Interceptor.Chain chain) {
        this.context = chain.context();
    }

    @Override
    public Interceptor.Response apply(Interceptor.Chain chain) {
        if (themeItem.isDefault() && wallpaper2.WallpaperHelper.isNeedSystemDefaultWallpaperForOS20()) {
            ApplyThemeHelper.getInstance().setSystemDefLiveWallpaperIfNeed(context, from);
            ThemeLog.i(TAG,"default live wallpaper apply success from" + from);
            return chain.proceed();
        }

        ResApplyManager resApplyManager = chain.resApplyManager();

        resApplyManager.setInitData(themeItem, true);
        // For items that are not built in, the item's own path is overwritten with the one stored
        // in the database under its package id, and notification is switched off on the item.
        if (!themeItem.getIsInnerRes()) { // 非内置资源从数据库获取路径
            themeItem.setPath(LiveWallpaperUtils.getPathNameFromDb(context, themeItem.getPackageId()));
            themeItem.setNoNotify(true);
        }
        resApplyManager.setLiveWallpaperSetType(1);
        if (resApplyManager.setLiveWallpaperIfNeed(context)) {
            resApplyManager.saveLivewallpaperBackground(context, 1);
            ThemeLog.i(TAG,"live wallpaper apply success");
        } else {
            ThemeLog.i(TAG,"live wallpaper apply failed");
        }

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
