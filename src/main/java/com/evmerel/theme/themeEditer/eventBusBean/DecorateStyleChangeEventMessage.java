/*
 * Tells listeners that a wallpaper's decoration style changed, carrying the wallpaper info, the
 * chosen style id and whether the wallpaper has a subject. The subject flag is a boxed Boolean
 * that starts true, so isHasSubject returns null only if a caller explicitly passes null to
 * setHasSubject.
 */
package com.evmerel.theme.themeEditer.eventBusBean;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

//壁纸样式修改
public final class DecorateStyleChangeEventMessage {
    private ThemeWallpaperInfo wallpaperInfo;
    private String styleId ;
    private Boolean isHasSubject=true;

    public String getStyleId() {
        return styleId;
    }

    public ThemeWallpaperInfo getWallpaperInfo() {
        return wallpaperInfo;
    }

    public Boolean isHasSubject() {
        return isHasSubject;
    }

    public void setHasSubject(Boolean hasSubject) {
        isHasSubject = hasSubject;
    }

    public void setStyleId(String styleId) {
        this.styleId = styleId;
    }

    public void setWallpaperInfo(ThemeWallpaperInfo wallpaperInfo) {
        this.wallpaperInfo = wallpaperInfo;
    }
}
