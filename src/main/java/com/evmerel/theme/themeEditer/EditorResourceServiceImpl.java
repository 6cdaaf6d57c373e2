/*
 * Routed service that works out the path of the deep lock layer image for a wallpaper. It uses a
 * landscape or portrait file name. When the custom subtype is 5001, it swaps in a path under the
 * user's custom directory from FileCacheManager.
 */
package com.evmerel.theme.themeEditer;

import android.content.Context;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.EditorResourceService;
import com.evmerel.theme.themeEditer.utils.FileCacheManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

import logging.LogHelper;

@Route(path = "/editorResourceService/service")
public class EditorResourceServiceImpl implements EditorResourceService {

    @Override
    public String getLayerDeepLockDir(ThemeWallpaperInfo themeWallpaperInfo, boolean isLand) {
        String srcFileName = isLand ? "content/res/layer_deep_lock_second.png" : "/content/res/layer_deep_lock.png";
        // themeWallpaperInfo must really be a ThemeWallpaperInfoInUse, or this cast throws
        // ClassCastException.
        int wallpaperType = ((ThemeWallpaperInfoInUse) themeWallpaperInfo).customConvertInfo.customSubType;
        FileCacheManager fileUtil = new FileCacheManager();
        // 104 is passed for landscape and 102 for portrait; the looked-up path is used only for
        // subtype 5001.
        int type = isLand ? 104 : 102;
        String relativeUserCustomParentPath = fileUtil.getRelativeUserCustomParentPath((ThemeWallpaperInfoInUse) themeWallpaperInfo, true, type);
        if (wallpaperType == 5001) {
            if (isLand) {
                srcFileName = "/content/" + relativeUserCustomParentPath + "/layer_deep_lock_second.png";
            } else {
                srcFileName = "/content/" + relativeUserCustomParentPath + "/layer_deep_lock.png";
            }
        }
        LogHelper.logConcat("copyLayerDeepLock srcFileName=", srcFileName, "EditorResourceServiceImpl");
        return srcFileName;
    }

    /**
     * Nothing needs setting up; the service holds no state.
     */
    @Override
    public void init(Context context) {

    }
}
