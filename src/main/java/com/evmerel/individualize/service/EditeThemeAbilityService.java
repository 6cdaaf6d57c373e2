/*
 * An ARouter provider for the second-level screens of theme editing. It saves an edit into the
 * current or a history theme, loads and exports thumbnails, looks up placeholders and releases
 * held resources. Both save methods take data of the same shape: a list of Integer keys, a
 * LinkedHashMap from Integer to an ordered map of Integer to EditThemeRelateItemBean, and a map
 * from Integer to a Pair of Boolean and bean. Both report to an ApplyStateListener.
 */
package com.evmerel.individualize.service;

import android.content.Context;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.individualize.edittheme.beans.EditThemeRelateItemBean;
import com.evmerel.theme.utils.ImageLoadUtils;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

import app.wallpaper3.ApplyFinishListener;
import app.wallpaper3.ApplyStateListener;

/**
 * description : 主题编辑的二级页面展示逻辑
 */
public interface EditeThemeAbilityService extends IProvider {

    void saveInCurrentEditeTheme(Context ctx, ArrayList<Integer> arrayList,
            LinkedHashMap<Integer, LinkedHashMap<Integer, EditThemeRelateItemBean>> applyData,
            HashMap<Integer, kotlin.Pair<Boolean, EditThemeRelateItemBean>> tempApplyParamMap,
            ApplyStateListener applyStateListener);

    /**
     * Unlike saveInCurrentEditeTheme, this one returns a boolean and takes an extra flag before
     * the listener.
     */
    boolean saveInHistoryEditeTheme(Context context, ArrayList<Integer> arrayList,
            LinkedHashMap<Integer, LinkedHashMap<Integer, EditThemeRelateItemBean>> map,
            HashMap<Integer, kotlin.Pair<Boolean, EditThemeRelateItemBean>> stringObjectHashMap, boolean flag,
            ApplyStateListener listener);

    boolean wallpaperFileIsSame(String path, String oldPath);

    /**
     * Overload without a type, next to showPlaceholderTypes(int), and with the same raw HashMap
     * return.
     */
    HashMap showPlaceholderTypes();

    /**
     * 加载占位图
     *
     * @param type
     * @return
     */
    HashMap showPlaceholderTypes(int type);


    ImageLoadUtils.ImageLoadInfo getWallpaperThumbBitmap(Context context, ThemeWallpaperInfo themeWallpaperInfo, int i);

    void releaseThumbPlugin(Context context);

    String getAodInfoByThemeWallpaperInfo(ThemeWallpaperInfoInUse defaultAodInUse);

    /**
     * Returns void, and completion goes to applyListener. expectedWidthPx is a target width in
     * pixels.
     */
    void exportThumbUnderKeyguard(
            Context context,
            ThemeWallpaperInfoInUse selectInfo,
            String systemThemeKey, String editThemePath, int id,
            int expectedWidthPx, ApplyFinishListener applyListener);

    void releaseDumpGLBitmap();
}
