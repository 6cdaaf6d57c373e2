/*
 * An ARouter provider with one lookup that returns a layer directory path String for a wallpaper
 * info, with an isInterceptIcon switch.
 */
package com.evmerel.individualize.service;

import com.alibaba.android.arouter.facade.template.IProvider;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

/**
 * description : 编辑主题子项管理
 */
public interface EditorResourceService extends IProvider {
    String getLayerDeepLockDir(ThemeWallpaperInfo themeWallpaperInfo,boolean
            isInterceptIcon);
}
