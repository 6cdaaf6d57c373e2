/*
 * Declares the static-wallpaper operations that callers reach through this interface: applying a
 * wallpaper, adjusting fold-screen and full-screen navigation effects, driving a wallpaper preview
 * activity, and supplying the recommended, preset, downloading and downloaded lists. Every method
 * here is abstract, so results, threading and error handling come from whichever class implements
 * it.
 */
package com.evmerel.theme.service;

import android.app.Activity;
import android.content.Context;

import com.evmerel.theme.common.ThemeItem;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import com.evmerel.theme.apply.ApplyCallback;

import java.util.ArrayList;

public interface StaticWallpaperService extends IResProvider {
    /**
     * Reports its outcome through the ApplyCallback and returns nothing; the boolean overload
     * below takes no callback and returns its outcome directly.
     */
    void setFoldStaticWallpaper(Context context, ThemeWallpaperInfo info, ApplyCallback callback);
    boolean setFoldStaticWallpaper(Context context, ThemeWallpaperInfo info);
    /**
     * 切换折叠屏上下屏外壳护角效果
     * @param isUpLayer
     */
    void filletChangeNotice(boolean isUpLayer);
    /**
     * 真全面屏在上半屏切换时更换底部导航栏颜色
     * @param activity
     * @param isFull
     */
    void adjustDarkNavigationInDragUpLayout(Activity activity, boolean isFull);
    boolean instanceofWallpaperPreview(Activity activity);
    void gotoFullScreenPreview(Activity activity);

    void updateWallpaperPreviewBtnState(Activity activity);

    /**
     * 获取列表数据：推荐壁纸
     * @return 推荐壁纸
     */
    ArrayList<ThemeItem> getRecommendWallpaper();

    /**
     * 获取列表数据：预置壁纸
     * @return 预置壁纸
     */
    ArrayList<ThemeItem> loadSystemWallpaper();

    /**
     * 获取列表数据：下载中壁纸
     * @return 当前下载中壁纸
     */
    ArrayList<ThemeItem> getDownloadingWallpaper();

    /**
     * 获取列表数据：已下载壁纸
     * @return 已下载壁纸
     */
    ArrayList<ThemeItem> getDownloadWallpaper();
    /**
     * 根据内置壁纸位置,获取内置壁纸名称
     *
     * @param pos 内置壁纸位置
     * @return 内置壁纸名称
     */
    String getInnerWallpaperNameByPos(int pos);

    /**
     * 根据内置壁纸名称,获取内置壁纸id
     *
     * @param name 内置壁纸名称
     * @return 内置壁纸id
     */
    int getInnerWallpaperIdByName(String name);
    /**
     * 应用静态壁纸
     * @param context
     * @param themeWallpaperInfo
     * @param isHideset
     * @param callback
     */
    void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo, boolean isHideset, ApplyCallback callback);
    /**
     * Same as the four-argument form, with an extra isLockScreen flag.
     */
    void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo, boolean isHideset, boolean isLockScreen, ApplyCallback callback);

    /**
     * Same as the five-argument form, with an extra isPreLoadCall flag placed after the callback.
     */
    void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeWallpaperInfo, boolean isHideset, boolean isLockScreen, ApplyCallback callback, boolean isPreLoadCall);
}
