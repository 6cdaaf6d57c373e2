/*
 * Holds one wallpaper apply request for a foldable screen as public fields that callers read and
 * write directly. The constructor fills the main path, resource id, name, screen range, apply type
 * and local flag. The secondary path stays null until setSecondaryData is called, and innerId and
 * from stay 0 unless assigned.
 */
package com.evmerel.theme.wallpaper.bean;

/**
 * 折叠屏 应用资源通知实体
 */
public class FoldWallpaperData {
    public String secondartWallpaperPath;
    public String wallpaperPath;
    public int screenRange;
    public int applyType;
    public String resId;
    public int innerId;
    public String name;
    public int from;
    // 是否需要裁剪， 默认是true
    public boolean needCrop = true;
    // 是否是试用
    public boolean isTryUse = false;
    //是否停止试用
    public boolean isStopTrial = false;
    // 是否本地资源 true 表示本地 false 表示在线
    public boolean isInnerRes;


    public FoldWallpaperData(String wallpaperPath, String resId, String name, int screenRange, int applyType, boolean isInnerRes) {
        this.wallpaperPath = wallpaperPath;
        this.screenRange = screenRange;
        this.applyType = applyType;
        this.resId = resId;
        this.isInnerRes = isInnerRes;
        this.name = name;
    }

    public void setSecondaryData(String secondartWallpaperPath){
        this.secondartWallpaperPath = secondartWallpaperPath;
    }

}
