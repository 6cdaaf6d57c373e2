/*
 * Value holder for a recomputed wallpaper view width and height plus a rate. There are no setters,
 * so the values are fixed once the constructor has run.
 */
package com.evmerel.theme.entrance.bean;

public class WallPaperResizeInfo {

    /**
     * rate is stored exactly as passed, with no check on its range.
     */
    private float rate;
    private int newWallpaperViewIvWidth; // 新的设置首页壁纸组件范围所计算出的新宽度
    private int newWallpaperViewIvHeight; // 新的设置首页壁纸组件范围所计算出的新高度

    public WallPaperResizeInfo(int newWallpaperViewIvW, int newWallpaperViewIvH, float r) {
        this.newWallpaperViewIvWidth = newWallpaperViewIvW;
        this.newWallpaperViewIvHeight = newWallpaperViewIvH;
        this.rate = r;
    }

    public int getNewWallpaperViewIvHeight() {
        return this.newWallpaperViewIvHeight;
    }

    public int getNewWallpaperViewIvWidth() {
        return this.newWallpaperViewIvWidth;
    }

    public float getRate() {
        return this.rate;
    }
}
