/*
 * Resolves the relative path of the deep-lock layer image for a wallpaper in use. It picks the
 * second-layer file when isNoDeep is set, and places the file under the user custom folder when
 * the custom sub type is 5001.
 */
package com.evmerel.theme.themeEditer.arouter;

import app.format.TextHelper;

import android.content.Context;

import androidx.profileinstaller.c_2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.evmerel.individualize.service.EditorResourceService;
import com.evmerel.theme.themeEditer.utils.FileCacheManager;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;
import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

@Route(path = "/editorResourceService/service")
public class EditorResourceServiceImpl implements EditorResourceService {

    @Override
    public void init(Context context) {

    }

    /**
     * The argument must be a ThemeWallpaperInfoInUse, or the cast throws. The custom parent path
     * is computed with 104 or 102 on every call, but it is only used for sub type 5001. For
     * example, isNoDeep true with a relative path x/y gives
     * /content/x/y/layer_deep_lock_second.png.
     */
    @Override
    public String getLayerDeepLockDir(ThemeWallpaperInfo themeWallpaperInfo, boolean isNoDeep) {

        ThemeWallpaperInfoInUse thinfo = (ThemeWallpaperInfoInUse) themeWallpaperInfo;

        String finalPath = isNoDeep ? "content/res/layer_deep_lock_second.png" : "/content/res/layer_deep_lock.png";
        int type = thinfo.customConvertInfo.customSubType;
        String relativeUserCustomParentPath = new FileCacheManager()
                .getRelativeUserCustomParentPath(thinfo, true,
                        isNoDeep ? 104 : 102);
        if(type == 5001 ) {
            String parentPath = TextHelper.concatThree("/content/", relativeUserCustomParentPath, "/layer_deep_lock.png");
            if(isNoDeep) {
                parentPath = TextHelper.concatThree("/content/", relativeUserCustomParentPath, "/layer_deep_lock_second.png");
            }
            finalPath = parentPath;
        }
        c_2.q("copyLayerDeepLock srcFileName=", finalPath, "EditorResourceServiceImpl");

        return finalPath;
    }
}
