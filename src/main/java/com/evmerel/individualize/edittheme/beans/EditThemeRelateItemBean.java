package com.evmerel.individualize.edittheme.beans;

import com.evmerel.theme.wallpaper.bean.ThemeWallpaperInfo;

/**
 * One slot of an edited theme and the resource applied to it: the wallpaper (and for a two-layer
 * slot the second one), its template, the resource type and the scene it is applied in.
 */
public class EditThemeRelateItemBean {
    public String resId;
    public int type;
    /** The sub type within type: the edit theme sub type, or the unlock style id (-1 for none). */
    public int subType;
    public int templateType;
    public int originTemplateType;
    public int useResSubType;
    public int applyScene;
    public String infoString = "";
    public String filePath;
    public boolean isInnerRes;
    public boolean official;
    public boolean needConvertToDefault;
    public boolean outerSaveToEditTheme;
    public ThemeWallpaperInfo themeWallpaperInfo;
    public ThemeWallpaperInfo secondThemeWallpaperInfo;

    public String getResId() {
        return resId;
    }

    public void setResId(String resId) {
        this.resId = resId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getTemplateType() {
        return templateType;
    }

    public void setOriginTemplateType(int originTemplateType) {
        this.originTemplateType = originTemplateType;
    }

    public void setUseResSubType(int useResSubType) {
        this.useResSubType = useResSubType;
    }

    public int getApplyScene() {
        return applyScene;
    }

    public void setApplyScene(int applyScene) {
        this.applyScene = applyScene;
    }

    public String getFilePath() {
        return filePath;
    }

    public boolean isOfficial() {
        return official;
    }

    public void setOfficial(boolean official) {
        this.official = official;
    }

    public boolean getNeedConvertToDefault() {
        return needConvertToDefault;
    }

    public void setNeedConvertToDefault(boolean needConvertToDefault) {
        this.needConvertToDefault = needConvertToDefault;
    }

    public ThemeWallpaperInfo getThemeWallpaperInfo() {
        return themeWallpaperInfo;
    }

    public void setThemeWallpaperInfo(ThemeWallpaperInfo themeWallpaperInfo) {
        this.themeWallpaperInfo = themeWallpaperInfo;
    }
}
