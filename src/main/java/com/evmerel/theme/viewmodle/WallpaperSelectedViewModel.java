/*
 * Holds the theme wallpaper currently in use as LiveData, so whoever shares this ViewModel can
 * post a selection and observe it.
 */
package com.evmerel.theme.viewmodle;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfoInUse;

public class WallpaperSelectedViewModel extends ViewModel {

    /**
     * Holds no value until something posts one.
     */
    public MutableLiveData<ThemeWallpaperInfoInUse> wallpaperSelectedLiveData = new MutableLiveData<>();

    public MutableLiveData<ThemeWallpaperInfoInUse> getWallpaperSelectedLiveData() {
        return wallpaperSelectedLiveData;
    }


}
