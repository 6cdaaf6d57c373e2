/*
 * Holds the arguments of one wallpaper apply and forwards the asynchronous result to one of two
 * static handlers on EditerThemeTempleWallpaperApply. All fields are captured at construction and
 * passed on unchanged, followed by the success flag and the message.
 */
package com.evmerel.theme.apply.official.impl;

import com.evmerel.individualize.service.WallpaperOperateService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import app.wallpaper3.WallpaperApplyCallback;

public final class WallpaperApplyResultCallback implements WallpaperApplyCallback {
    public final int mode;
    public final EditerThemeTempleWallpaperApply apply;
    public final int type;
    public final WallpaperOperateService operateService;
    public final ThemeWallpaperInfoInUse currentWallpaperInfo;
    public final ThemeWallpaperInfoInUse newWallpaperInfo;
    public final WallpaperApplyCallback resultListener;
    /**
     * mode comes last among the arguments although it is the first field; it only picks the
     * handler and is not forwarded.
     */
    public WallpaperApplyResultCallback(EditerThemeTempleWallpaperApply apply, int type, WallpaperOperateService operateService, ThemeWallpaperInfoInUse currentWallpaperInfo, ThemeWallpaperInfoInUse newWallpaperInfo, WallpaperApplyCallback resultListener,int mode) {
        this.mode = mode;
        this.apply = apply;
        this.type = type;
        this.operateService = operateService;
        this.currentWallpaperInfo = currentWallpaperInfo;
        this.newWallpaperInfo = newWallpaperInfo;
        this.resultListener = resultListener;
    }

    @Override
    public final void onResult(boolean success, String message) {
        // Mode 0 routes to the desktop wallpaper handler; every other value, not just 1, routes to
        // applyCydaLioCallback.
        switch(mode){
            case 0:
                EditerThemeTempleWallpaperApply.applyDeskWallpaperCallback(apply,type,operateService,currentWallpaperInfo,newWallpaperInfo,resultListener,success,message);
                break;
            default:
                EditerThemeTempleWallpaperApply.applyCydaLioCallback(apply,type,operateService,currentWallpaperInfo,newWallpaperInfo,resultListener,success,message);
                break;
        }


    }
}
