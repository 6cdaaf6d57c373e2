/*
 * Carries a wallpaper change to its receivers as one mutable event: the new wallpaper info, a flag
 * telling receivers whether the desktop must be refreshed, and the hasChanegCydaLio flag. Both
 * flags start false and the info starts null until the sender calls the setters.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

//EventBus的POJOsEvent
public final class ChangeWallpaperEventMessage {
    private boolean hasChanegCydaLio ;
    private boolean needRefreshDesk;
    private ThemeWallpaperInfo wallpaperInfo;


    public boolean getHasChanegCydaLio() {
        return hasChanegCydaLio;
    }

    public boolean getNeedRefreshDesk() {
        return needRefreshDesk;
    }

    public ThemeWallpaperInfo getWallpaperInfo() {
        return wallpaperInfo;
    }


    public void setHasChanegCydaLio(boolean hasChanegCydaLio) {
        this.hasChanegCydaLio = hasChanegCydaLio;
    }

    public void setNeedRefreshDesk(boolean needRefreshDesk) {
        this.needRefreshDesk = needRefreshDesk;
    }

    public void setWallpaperInfo(ThemeWallpaperInfo wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
    }


}
