/*
 * Exposes static wallpaper work as the StaticWallpaperService registered under the router path
 * /staticwallpaper/service. Each method is a thin pass-through. Scaled-stream requests go to the
 * static StaticWallpaperCropHelper methods, and apply, configuration and release calls go to the
 * StaticWallpaperApplyHelper singleton. Inner wallpaper names come from InnerWallpapers. The class
 * keeps no state of its own, so any shared state lives in those helpers.
 */
package com.evmerel.theme.staticwallpaper;

import android.content.Context;
import android.content.res.Configuration;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.StaticWallpaperService;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

import wallpaper.StaticWallpaperApplyHelper;
import wallpaper.StaticWallpaperCropHelper;

import java.io.InputStream;

import app.wallpaper3.WallpaperApplyCallback;

import com.evmerel.theme.base.IResLocalScan;
import com.evmerel.theme.base.ResLocalScan;
import com.evmerel.theme.common.ThemeConstants;

import wallpaper2.InnerWallpapers;

@Route(path = "/staticwallpaper/service")
public class StaticWallpaperServiceImpl implements StaticWallpaperService {
    /**
     * Nothing is set up here, since every other method reaches its helper afresh on each call.
     */
    @Override
    public void init(Context context) {

    }

    /**
     * This overload takes a position and an erase switch. The other overload takes a wallpaper
     * type and adds clearBitmap. Both return whatever stream the crop helper builds.
     */
    @Override
    public InputStream getScaleWallpaperStream(String filePath, int position, boolean eraseSwit, boolean isKeyguard) {
        return StaticWallpaperCropHelper.getScaleWallpaperStream(filePath,position,eraseSwit,isKeyguard);
    }

    /**
     * The three apply overloads differ only in whether smallCrop and setLock are passed, and each
     * forwards its arguments unchanged to the apply helper singleton.
     */
    @Override
    public void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeItem, boolean applyFirst, WallpaperApplyCallback callback, boolean smallCrop) {
        StaticWallpaperApplyHelper.getInstance().startApplyStaticWallpaper(context, themeItem, applyFirst, callback, smallCrop);
    }

    @Override
    public InputStream getScaleWallpaperStream(String selectedPath ,int wallpaperType,
                                               boolean fillet, boolean isKeyguard , boolean clearBitmap) {
        return StaticWallpaperCropHelper.getScaleWallpaperStream(selectedPath,wallpaperType,fillet,isKeyguard,clearBitmap);
    }

    @Override
    public void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeItem, boolean applyFirst,
                                          WallpaperApplyCallback callback, boolean setLock, boolean smallCrop) {
        StaticWallpaperApplyHelper.getInstance().startApplyStaticWallpaper(context, themeItem, applyFirst,callback,setLock, smallCrop);
    }

    @Override
    public void startApplyStaticWallpaper(Context context, ThemeWallpaperInfo themeItem, boolean applyFirst,
                                          WallpaperApplyCallback callback) {
        StaticWallpaperApplyHelper.getInstance().startApplyStaticWallpaper(context, themeItem, applyFirst,callback);
    }

    /**
     * Only a true value reaches the helper's sheet dialog update; a false value is dropped here,
     * so the helper is never told about a change back.
     */
    @Override
    public void filletChangeNotice(boolean angle) {
        if (angle) {
            StaticWallpaperApplyHelper.getInstance().updateVSheetListDialog(angle);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration configuration) {
        StaticWallpaperApplyHelper.getInstance().onConfigurationChanged(configuration);
    }

    /**
     * Releases what is held by the shared apply helper singleton, which every apply and
     * configuration call in this class also uses.
     */
    @Override
    public void releaseApplyHelper() {
        StaticWallpaperApplyHelper.getInstance().release();
    }

    /**
     * Static wallpapers are scanned like the other plain resource types, by type.
     */
    @Override
    public IResLocalScan provideResLocalScan() {
        return new ResLocalScan(ThemeConstants.WALLPAPER);
    }

    @Override
    public String getInnerWallpaperNameByPos(int position) {
        return InnerWallpapers.getWallpaperName(position);
    }

}
