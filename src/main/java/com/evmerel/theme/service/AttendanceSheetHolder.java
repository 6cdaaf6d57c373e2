/*
 * Wallpaper-apply callback that broadcasts an in-app apply action carrying a ThemeItem built from
 * the behavior wallpaper in use. The isSuccess and wallpaperPath arguments are not read, so the
 * broadcast goes out the same way for every result.
 */
package com.evmerel.theme.service;

import android.content.Intent;

import com.evmerel.theme.ThemeApp;
import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.utils.ThemeLog;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

public final class AttendanceSheetHolder implements WallpaperApplyCallback {
    public final ThemeWallpaperInfoInUse wallpaperInfo;

    public AttendanceSheetHolder(ThemeWallpaperInfoInUse wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
    }

    @Override
    public void onResult(boolean isSuccess, String wallpaperPath) {
        ThemeLog.d("ThemeService", "Apply Behavior wallpaper success, sendBroadcast");
        Intent applyIntent = new Intent("com.vivo.action.theme.behavior.apply");
        ThemeItem themeItem = new ThemeItem();
        themeItem.setCategory(13);
        // The item copies the wallpaper's id.innerId and subType, so id must be non-null or
        // onResult throws a NullPointerException.
        ThemeWallpaperInfo info = wallpaperInfo;
        themeItem.setInnerId(info.id.innerId);
        themeItem.setBehaviortype(info.subType);
        themeItem.setUsage(true);
        applyIntent.putExtra("themeItem", themeItem);
        // setPackage makes the intent explicit to this app's package, so only this app's own
        // receivers get the broadcast.
        applyIntent.setPackage(ThemeApp.getInstance().getPackageName());
        ThemeApp.getInstance().sendBroadcast(applyIntent);
    }
}
