/*
 * Provider contract for applying static wallpapers and reading scaled wallpaper streams.
 * startApplyStaticWallpaper has three overloads, each adding one trailing boolean (first
 * unLockScreenDiff, then additionalFlag), and all report through WallpaperApplyCallback.
 * getScaleWallpaperStream likewise has a longer form that adds thumbType. A returned InputStream
 * is the caller's to close.
 */
package com.evmerel.individualize.service;

import android.content.Context;
import android.content.res.Configuration;

import com.evmerel.theme.service.IResProvider;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import java.io.InputStream;

import app.wallpaper3.WallpaperApplyCallback;

/**
 * description : 静态壁纸 Service
 */
public interface StaticWallpaperService extends IResProvider {

    void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo,
            boolean forcePullOn, WallpaperApplyCallback callback);

    void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo,
            boolean forcePullOn, WallpaperApplyCallback callback, boolean unLockScreenDiff);

    /**
     * The longest overload; the other two forms differ from it only by dropping trailing booleans.
     */
    void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo,
            boolean forcePullOn, WallpaperApplyCallback callback, boolean unLockScreenDiff,
            boolean additionalFlag);

    void onConfigurationChanged(Configuration newConfig);

    void releaseApplyHelper();

    /**
     * 是否是按壁纸分类分种类使用圆角壁纸的变更
     * @param unLockDiff  是否同一张壁纸区分解锁和不区分状态
     */
    void filletChangeNotice(boolean unLockDiff);

    InputStream getScaleWallpaperStream(String path, int sourceType, boolean
            isLockWallpaper, boolean outUriFd);

    /**
     * 动态壁纸本地缩略图取值
     */
    InputStream getScaleWallpaperStream(String path, int sourceType, boolean
            isLockWallpaper, boolean outUriFd, boolean thumbType);

    String getInnerWallpaperNameByPos(int wallpaperPos);
}
