/*
 * A builder that creates one WallpaperApplyDialogView up front from the context, the isDynamic
 * flag and filterType, then forwards each setter to that view and returns itself for chaining.
 * build() calls setData on the view and returns it, so setters should run before build.
 * updateItemList calls setData again to refresh the already-built view after later list changes.
 * Apart from the view, the builder holds no state.
 */
package com.evmerel.theme.widget;

import android.content.Context;

import java.util.ArrayList;

public class WallpaperApplyContentBuilder {
    private WallpaperApplyDialogView mWallpaperApplyDialogView;

    public WallpaperApplyContentBuilder(Context context, boolean isDynamic, int filterType) {
        mWallpaperApplyDialogView = new WallpaperApplyDialogView(context, isDynamic, filterType);
    }

    /**
     * Returns the same view instance on every call and runs setData each time, so calling build
     * twice does not create a second dialog.
     */
    public WallpaperApplyDialogView build() {
        mWallpaperApplyDialogView.setData();
        return mWallpaperApplyDialogView;
    }

    /**
     * 设置处于第几层菜单
     */
    public WallpaperApplyContentBuilder setDrawer(int level) {
        mWallpaperApplyDialogView.setDrawer(level);
        return this;
    }

    /**
     * 一级菜单可以操作的屏幕范围
     */
    public WallpaperApplyContentBuilder setDrawer1ApplyScreenRange(int drawer1ApplyScreenRange) {
        mWallpaperApplyDialogView.setDrawer1ApplyScreenRange(drawer1ApplyScreenRange);
        return this;
    }

    public WallpaperApplyContentBuilder setDrawer1ItemList(ArrayList<WallpaperApplyDialogView.ApplyType> applyTypes) {
        mWallpaperApplyDialogView.setDrawer1ItemList(applyTypes);
        return this;
    }

    /**
     * 一级菜单显示的标题
     */
    public WallpaperApplyContentBuilder setDrawer1Title(String title) {
        mWallpaperApplyDialogView.setDrawer1Title(title);
        return this;
    }

    /**
     * 二级菜单的选项列表
     */
    public WallpaperApplyContentBuilder setDrawer2ItemList(ArrayList<WallpaperApplyDialogView.ApplyType> drawer2ItemList) {
        mWallpaperApplyDialogView.setDrawer2ItemList(drawer2ItemList);
        return this;
    }

    /**
     * 二级菜单显示的标题
     */
    public WallpaperApplyContentBuilder setDrawer2Title(String title) {
        mWallpaperApplyDialogView.setDrawer2Title(title);
        return this;
    }

    /**
     * 设置抽屉背景
     */
    public WallpaperApplyContentBuilder setDrawerBackground(int color) {
        mWallpaperApplyDialogView.setDrawerBackground(color);
        return this;
    }

    public WallpaperApplyContentBuilder setDrawerListener(WallpaperApplyDialogView.OnActionListener onActionListener) {
        mWallpaperApplyDialogView.setOnActionListener(onActionListener);
        return this;
    }

    public WallpaperApplyContentBuilder setItemClickBackground(int colorId) {
        mWallpaperApplyDialogView.setItemClickBackground(colorId);
        return this;
    }

    /**
     * 设置底部navigationBar高度
     */
    public WallpaperApplyContentBuilder setNavigationBarHeight(int navigationBarHeight) {
        mWallpaperApplyDialogView.setNavigationBarHeight(navigationBarHeight);
        return this;
    }
    /**
     * Returns the builder rather than the view, so it can follow setters that change the lists
     * after build has been called.
     */
    public WallpaperApplyContentBuilder updateItemList() {
        mWallpaperApplyDialogView.setData();
        return this;
    }
}
